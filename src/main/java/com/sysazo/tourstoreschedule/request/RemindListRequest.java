/*
 * Sends a GET to schedule/initRemindTime.action with no parameters of its own beyond the base
 * ones, and passes the JSON reply straight to the base parser. RemindTypeRequest reaches the same
 * path with the same code.
 */
package com.sysazo.tourstoreschedule.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

public class RemindListRequest extends BaseRequest {

    public RemindListRequest(Context context) {
        super(context);
    }

    @Override
    public String requestAbsoluteUrl() {
        return super.requestAbsoluteUrl() + "schedule/initRemindTime.action";
    }

    @Override
    public String requestMethod() {
        return "GET";
    }

    @Override
    public RequestParams requestParams() {
        return super.requestParams();
    }

    @Override
    protected void insideParserData(Header[] headers, JSONObject object) {
        super.insideParserData(headers, object);

    }
}
