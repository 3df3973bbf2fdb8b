/*
 * Marks one message as read with a GET to schedule/readMessage.action, a path appended to the base
 * request's URL. A caller fills uid, courtId and id before the request runs, and the reply goes to
 * the base parser unchanged.
 */
package com.sysazo.tourstoreschedule.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

public class ReadMessageRequest extends BaseRequest {

    public String uid;
    public String courtId;
    public String id;



    public ReadMessageRequest(Context context) {
        super(context);
    }

    @Override
    public String requestAbsoluteUrl() {
        return super.requestAbsoluteUrl() + "schedule/readMessage.action";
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
        // isRead is fixed at "1"; no field lets a caller send another value.
        params.add("isRead", "1");
        return params;
    }

    @Override
    protected void insideParserData(Header[] headers, JSONObject object) {
        super.insideParserData(headers, object);

    }
}
