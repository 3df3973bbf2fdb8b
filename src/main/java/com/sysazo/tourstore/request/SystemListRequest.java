/*
 * GET request for the System/Index path under getBaseUrl, with an int seller_id that is 0 until
 * set.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class SystemListRequest extends BaseRequest{

	public int seller_id;
	public SystemListRequest(Context context) {
		super(context);
	}
	@Override
	public String requestAbsoluteUrl() {
		return BaseRequest.getBaseUrl() + "Assistant/System/Index";
	}

	@Override
	public String requestMethod() {
		return "GET";
	}
}
