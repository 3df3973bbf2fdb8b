/*
 * Requests the schedule list with a GET to schedule/list.action, sending uid, courtId and date on
 * top of the base parameters. removeParams() lets a caller drop one key from the inherited params
 * field.
 */
package com.sysazo.tourstoreschedule.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

public class ScheduleTodayRequest extends BaseRequest {

    public String uid;
    public String courtId;
    public String date;

    public ScheduleTodayRequest(Context context) {
        super(context);
    }

    @Override
    public String requestAbsoluteUrl() {
        return super.requestAbsoluteUrl() + "schedule/list.action";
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
        params.add("date", date);
        return params;
    }

    /**
     * Removes key, for example "date", from the inherited params field rather than from the object
     * requestParams() returns.
     */
    public void removeParams(String key){
        this.params.remove(key);
    }

    @Override
    protected void insideParserData(Header[] headers, JSONObject object) {
        super.insideParserData(headers, object);

    }
}
