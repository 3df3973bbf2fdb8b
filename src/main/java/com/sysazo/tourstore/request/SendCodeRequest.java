/*
 * POST request to Assistant/Register/SendCode that carries only a phone field, with no seller or
 * user id.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class SendCodeRequest extends BaseRequest {

	public SendCodeRequest(Context context) {
		super(context);
	}
	
	public String phone;

	@Override
	public String requestMethod() {
		return "POST";
	}

	@Override
	public String requestAbsoluteUrl() {
		return getBaseUrl2() + "Assistant/Register/SendCode";
	}
}
