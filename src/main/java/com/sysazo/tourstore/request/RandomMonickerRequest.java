/*
 * POST to the Monicker/getMonicker path under getBaseUrl2. It declares no fields of its own.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class RandomMonickerRequest extends BaseRequest {

	public RandomMonickerRequest(Context context) {
		super(context);
		// Turns off the base class's defaultDialogSwitch.
		defaultDialogSwitch = false;
	}

	@Override
	public String requestAbsoluteUrl() {
		return BaseRequest.getBaseUrl2() + "Public/Monicker/getMonicker";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}
}
