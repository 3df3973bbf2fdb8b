/*
 * Asks for version information with a GET built on the base class's second base URL plus
 * Public/Version/Index. It sends client_type, default "1", and application_name, which the caller
 * sets, and the reply goes to the base parser unchanged.
 */
package com.sysazo.tourstoreschedule.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

public class VersionRequest extends BaseRequest {

    public String client_type = "1";
    public String application_name;

    public VersionRequest(Context context) {
        super(context);
    }

    @Override
    public String requestAbsoluteUrl() {
        // Builds on requestAbsoluteUrl2() instead of the URL the schedule requests use.
        return super.requestAbsoluteUrl2() + "Public/Version/Index";
    }

    @Override
    public String requestMethod() {
        return "GET";
    }

    @Override
    public RequestParams requestParams() {
        RequestParams params = super.requestParams();
        params.add("client_type",client_type);
        params.add("application_name",application_name);
        return params;
    }

    @Override
    protected void insideParserData(Header[] headers, JSONObject object) {
        super.insideParserData(headers, object);

    }
}
