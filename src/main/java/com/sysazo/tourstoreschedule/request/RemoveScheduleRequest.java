/*
 * Cancels a schedule entry through a GET to schedule/cancelSchedule.action. Besides uid, id and
 * courtId it also sends type and tempScheduleTime on top of the base parameters, and the reply
 * goes to the base parser unchanged.
 */
package com.sysazo.tourstoreschedule.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

public class RemoveScheduleRequest extends BaseRequest {

    public String uid;
    public String id;
    public String courtId;
    public String type;
    public String tempScheduleTime;

    public RemoveScheduleRequest(Context context) {
        super(context);
    }

    @Override
    public String requestAbsoluteUrl() {
        return super.requestAbsoluteUrl() + "schedule/cancelSchedule.action";
    }

    @Override
    public String requestMethod() {
        return "GET";
    }

    @Override
    public RequestParams requestParams() {
        RequestParams params = super.requestParams();
        params.add("uid", uid);
        params.add("id", id);
        params.add("courtId", courtId);
        params.add("type", type);
        // tempScheduleTime is sent as the raw string the caller set; no date formatting happens
        // here.
        params.add("tempScheduleTime", tempScheduleTime);
        return params;
    }

    @Override
    protected void insideParserData(Header[] headers, JSONObject object) {
        super.insideParserData(headers, object);

    }
}
