/*
 * POST to the Province/All path under getBaseUrl. It declares no fields of its own.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class ProvinceListRequest extends BaseRequest{

	public ProvinceListRequest(Context context) {
		super(context);
	}
	
	@Override
	public String requestAbsoluteUrl() {
		return BaseRequest.getBaseUrl() + "Assistant/Province/All";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

}
