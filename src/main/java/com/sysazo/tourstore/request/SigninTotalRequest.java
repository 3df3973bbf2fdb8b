/*
 * GET request to signinApi/userSigninRecordTotal.action under getNewsUrl(), carrying only userId
 * and monthDate and no paging fields.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class SigninTotalRequest extends BaseRequest {

	public SigninTotalRequest(Context context) {
		super(context);
	}

	public String userId;
	public String monthDate;

	@Override
	public String requestMethod() {
		return "GET";
	}

	@Override
	public String requestAbsoluteUrl() {
		return getNewsUrl() + "signinApi/userSigninRecordTotal.action";
	}
}
