/*
 * POST request to the sign API's getDayNotAndSignUser action for one seller and one date, under
 * getNewsUrl().
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class NotAndSignUserRequest extends BaseRequest {

	public String sellerId;
	public String date;

	public NotAndSignUserRequest(Context context) {
		super(context);
	}

	@Override
	public String requestAbsoluteUrl() {
		return getNewsUrl() + "signApi/getDayNotAndSignUser.action";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

}
