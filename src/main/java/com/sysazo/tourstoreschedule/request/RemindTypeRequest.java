/*
 * Sends a GET to schedule/initRemindTime.action with only the base parameters and hands the JSON
 * reply to the base parser untouched. Its code matches RemindListRequest exactly, so both classes
 * reach the same endpoint.
 */
package com.sysazo.tourstoreschedule.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

public class RemindTypeRequest extends BaseRequest {

    public RemindTypeRequest(Context context) {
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
