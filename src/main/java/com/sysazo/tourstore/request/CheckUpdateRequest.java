/*
 * POST to the Version/Index path under getBaseUrl2, with application_name preset to "main".
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class CheckUpdateRequest extends BaseRequest{
	public String application_name = "main";
	public CheckUpdateRequest(Context context) {
		super(context);
		// Turns off the base class's defaultDialogSwitch for this request.
		defaultDialogSwitch = false;
	}

	@Override
	public String requestAbsoluteUrl() {
		return BaseRequest.getBaseUrl2() + "Public/Version/Index";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

}
