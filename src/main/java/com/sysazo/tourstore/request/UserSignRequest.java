/*
 * GET request to signinApi/getUserSigninBtn.action under getNewsUrl(), carrying only userId.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class UserSignRequest extends BaseRequest {

	public UserSignRequest(Context context) {
		super(context);
	}

	public String userId;

	@Override
	public String requestMethod() {
		return "GET";
	}

	@Override
	public String requestAbsoluteUrl() {
		return getNewsUrl() + "signinApi/getUserSigninBtn.action";
	}

}
