/*
 * POST request to Assistant/Register/ValidateSMSCode under getBaseUrl2(), carrying the phone and
 * the code to be checked.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class ValidateSMSCodeRequest extends BaseRequest {

	public ValidateSMSCodeRequest(Context context) {
		super(context);
	}
	
	public String phone;
	public String code;

	@Override
	public String requestMethod() {
		return "POST";
	}

	@Override
	public String requestAbsoluteUrl() {
		return getBaseUrl2() + "Assistant/Register/ValidateSMSCode";
	}
}
