/*
 * Describes a POST call for one competitor's history record on the Seller Compete path under
 * getBaseUrl2, keyed by seller_id, compete_id and user_id.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class GetCompeteDetailRequest extends BaseRequest {

	public GetCompeteDetailRequest(Context context) {
		super(context);
	}

	public String seller_id;
	public String compete_id;
	public String user_id;

	@Override
	public String requestAbsoluteUrl() {
		return getBaseUrl2() + "Seller/Compete/HistoryInfo";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

}
