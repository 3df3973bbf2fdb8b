/*
 * GET request for the Store/ListByProvince path under getBaseUrl, with an int seller_id.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class StoreListRequest extends BaseRequest{

	/**
	 * Being a primitive int, it reads 0 until set.
	 */
	public int seller_id;
	public StoreListRequest(Context context) {
		super(context);
	}
	@Override
	public String requestAbsoluteUrl() {
		return BaseRequest.getBaseUrl() + "Assistant/Store/ListByProvince";
	}

	@Override
	public String requestMethod() {
		return "GET";
	}
}
