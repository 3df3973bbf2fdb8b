package com.sysazo.tourstore.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;

/**
 * 拜访店历史
 */
public class VisitStoreRequest extends BaseRequest{
	public int seller_id;
	public String store_id;
	public VisitStoreRequest(Context activity) {
		super(activity);
	}
	@Override
	public String requestAbsoluteUrl() {
		StringBuilder url = new StringBuilder();
		url.append(getBaseUrl()).append("Assistant/VisitStore/History");
		return url.toString();
	}
	@Override
	public RequestParams requestParams() {
		RequestParams params = super.requestParams();
		// seller_id is an int, so an unset value is sent as "0"; store_id is passed through
		// unchanged.
		params.add("seller_id", String.valueOf(seller_id));
		params.add("store_id", store_id);
		return params;
	}
	@Override
	public String requestMethod() {
		return "GET";
	}
}
