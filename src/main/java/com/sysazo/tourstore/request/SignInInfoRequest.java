/*
 * GET request to signApi/getUserTodaySignInfo.action under getNewsUrl(), carrying userId and a
 * lat/lng pair.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class SignInInfoRequest extends BaseRequest {

	public SignInInfoRequest(Context context) {
		super(context);
	}


	public String userId;
	/**
	 * The coordinates are Strings, and no parsing happens here.
	 */
	public String lat;
	public String lng;

	@Override
	public String requestMethod() {
		return "GET";
	}

	@Override
	public String requestAbsoluteUrl() {
		return getNewsUrl() + "signApi/getUserTodaySignInfo.action";
	}
}
