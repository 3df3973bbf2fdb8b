/*
 * Sends a GET to service/sendMessage.action, a path under service/ rather than the schedule/ paths
 * of the neighbouring requests. A caller sets uid, id and url, which requestParams() appends to
 * the base parameters, and the reply goes to the base parser unchanged.
 */
package com.sysazo.tourstoreschedule.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

public class RemindRequest extends BaseRequest {

    public String uid;
    public String id;
    public String url;

    public RemindRequest(Context context) {
        super(context);
    }

    @Override
    public String requestAbsoluteUrl() {
        return super.requestAbsoluteUrl() + "service/sendMessage.action";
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
        // url is sent as an ordinary query value, not used as the request address.
        params.add("url", url);
        return params;
    }

    @Override
    protected void insideParserData(Header[] headers, JSONObject object) {
        super.insideParserData(headers, object);

    }
}
