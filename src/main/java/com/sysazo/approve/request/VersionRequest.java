/*
 * GET request for version data: appends approve/version.action to the base URL and adds app_type
 * and device_apptype to the base parameters.
 */
package com.sysazo.approve.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;

public class VersionRequest extends BaseRequest {
	
	public String app_type;
	public String device_apptype;
	
	public VersionRequest(Context context) {
		super(context);
	}

	@Override
	public String requestAbsoluteUrl() {
		return super.requestAbsoluteUrl() + "approve/version.action";
	}

	@Override
	public String requestMethod() {
		return "GET";
	}

	@Override
	public RequestParams requestParams() {
		// Set app_type and device_apptype before the request is sent, since they are copied into
		// the params here.
		RequestParams params = super.requestParams();
		params.put("app_type", app_type);
		params.put("device_apptype", device_apptype);
		return params;
	}

}
