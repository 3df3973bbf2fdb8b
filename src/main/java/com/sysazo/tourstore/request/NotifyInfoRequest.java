/*
 * POST request for one notice's details by notifyId, with userId and code, sent to the notify API
 * under getNewsUrl().
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class NotifyInfoRequest extends BaseRequest {

	public String notifyId;
	public String userId;
	public String code;

	public NotifyInfoRequest(Context context) {
		super(context);
	}

	@Override
	public String requestAbsoluteUrl() {
		return getNewsUrl() + "notifyApi/notifyInfo.action";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

}
