/*
 * POST request to Assistant/Register/ValidatePhone under getBaseUrl2(), with phone as its only
 * field and no seller or user id.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class ValidatePhoneRequest extends BaseRequest {

	public ValidatePhoneRequest(Context context) {
		super(context);
	}

	public String phone;

	@Override
	public String requestMethod() {
		return "POST";
	}

	@Override
	public String requestAbsoluteUrl() {
		return getBaseUrl2() + "Assistant/Register/ValidatePhone";
	}
}
