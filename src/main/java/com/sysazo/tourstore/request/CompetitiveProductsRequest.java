/*
 * GET request for the Compete/Index path under getBaseUrl, with user, seller and item id fields
 * that callers fill in.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class CompetitiveProductsRequest extends BaseRequest {
	public CompetitiveProductsRequest(Context context) {
		super(context);
	}
	public String user_id;
	public String seller_id;
	public String id;
	@Override
	public String requestAbsoluteUrl() {
		return BaseRequest.getBaseUrl() + "Assistant/Compete/Index";
	}

	@Override
	public String requestMethod() {
		return "GET";
	}
}
