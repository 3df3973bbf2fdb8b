/*
 * Cancels a birthday entry through a GET to schedule/cancelBirthday.action. A caller sets uid, id
 * and courtId, requestParams() appends them to the base parameters, and the reply goes to the base
 * parser unchanged.
 */
package com.sysazo.tourstoreschedule.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

public class RemoveBirthdayRequest extends BaseRequest {

    public String uid;
    public String id;
    public String courtId;

    public RemoveBirthdayRequest(Context context) {
        super(context);
    }

    @Override
    public String requestAbsoluteUrl() {
        return super.requestAbsoluteUrl() + "schedule/cancelBirthday.action";
    }

    @Override
    public String requestMethod() {
        return "GET";
    }

    @Override
    public RequestParams requestParams() {
        // No field is checked here, so whatever the caller left in uid, id and courtId is passed
        // as is.
        RequestParams params = super.requestParams();
        params.add("uid", uid);
        params.add("id", id);
        params.add("courtId", courtId);
        return params;
    }

    @Override
    protected void insideParserData(Header[] headers, JSONObject object) {
        super.insideParserData(headers, object);

    }
}
