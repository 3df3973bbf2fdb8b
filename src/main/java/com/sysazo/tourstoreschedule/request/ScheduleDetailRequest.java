/*
 * Loads one schedule entry by GET, choosing between two endpoints through wantMoreData while
 * sending the same four parameters to either. A caller sets uid, courtId, id and tempScheduleTime,
 * and the reply goes to the base parser unchanged.
 */
package com.sysazo.tourstoreschedule.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

public class ScheduleDetailRequest extends BaseRequest {
    private static final String TAG = "ScheduleDetailRequest";
    public String uid;
    public String courtId;
    public String id;
    public String tempScheduleTime;
    /**
     * True, the default, picks scheduleDetail.action and false picks getSchedule.action; being a
     * boxed Boolean, a null here makes requestAbsoluteUrl() throw NullPointerException on
     * unboxing.
     */
    public Boolean wantMoreData = true;

    public ScheduleDetailRequest(Context context) {
        super(context);
    }

    @Override
    public String requestAbsoluteUrl() {

        if(wantMoreData){
            return super.requestAbsoluteUrl() + "schedule/scheduleDetail.action";
        } else {
            return super.requestAbsoluteUrl() + "schedule/getSchedule.action";
        }
    }

    @Override
    public String requestMethod() {
        return "GET";
    }

    @Override
    public RequestParams requestParams() {
        RequestParams params = super.requestParams();
        params.add("uid", uid);
        params.add("courtId", courtId);
        params.add("id", id);
        params.add("tempScheduleTime", tempScheduleTime);
        return params;
    }

    @Override
    protected void insideParserData(Header[] headers, JSONObject object) {
        super.insideParserData(headers, object);

    }
}
