/*
 * A POST request to the Public/Index/UpdatePushToken path, joined onto the second base URL from
 * BaseRequest. Building the parameters and parsing the response are left to BaseRequest unchanged.
 * The public fields hold the push token, push user id and uid. The client type is fixed at "1".
 */
package com.sysazo.pushsdk.pushmanage;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.sysazo.tourstore.request.BaseRequest;

import org.apache.http.Header;
import org.json.JSONObject;

public class UpdatePushTokenRequest extends BaseRequest {

	private Context context = null;
	public final String client_type = "1";
	public String push_token = null;
	public String push_userid = null;
	public String uid = null;

	public UpdatePushTokenRequest(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public RequestParams requestParams() {
		return super.requestParams();
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

	@Override
	protected void insideParserData(Header[] headers, JSONObject responseBody) {
		super.insideParserData(headers, responseBody);
	}

	@Override
	public String requestAbsoluteUrl() {
		return getBaseUrl2() + "Public/Index/UpdatePushToken";
	}

}
