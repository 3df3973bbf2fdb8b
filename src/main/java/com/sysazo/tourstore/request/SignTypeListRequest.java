/*
 * POST request to signApi/getSignTypeList.action under getNewsUrl(), scoped only by sellerId.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class SignTypeListRequest extends BaseRequest {

	public SignTypeListRequest(Context context) {
		super(context);
	}

	/**
	 * Uses camelCase, like the other getNewsUrl() requests here.
	 */
	public String sellerId;

	@Override
	public String requestMethod() {
		return "POST";
	}

	@Override
	public String requestAbsoluteUrl() {
		return getNewsUrl() + "signApi/getSignTypeList.action";
	}
}
