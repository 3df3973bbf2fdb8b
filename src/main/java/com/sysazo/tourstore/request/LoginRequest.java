/*
 * POST to the Login/index path under getBaseUrl2, holding credentials, the device imei and a
 * lastRequestTime.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class LoginRequest extends BaseRequest {
	public LoginRequest(Context context) {
		super(context);
		// Turns off the base class's defaultDialogSwitch.
		defaultDialogSwitch = false;
	}

	public String username;
	public String password;
	public String imei;
	public String lastRequestTime;
	@Override
	public String requestAbsoluteUrl() {
		return BaseRequest.getBaseUrl2() + "Assistant/Login/index";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

}
