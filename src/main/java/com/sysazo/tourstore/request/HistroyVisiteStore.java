/*
 * POST request for store visit history, paged by page and limit (default "10"), scoped by seller,
 * store and realize_model_id.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class HistroyVisiteStore extends BaseRequest {

	public String page;
	public String limit = "10";
	public String realize_model_id;
	public String seller_id;
	public String store_id;

	public HistroyVisiteStore(Context context) {
		super(context);
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

	@Override
	public String requestAbsoluteUrl() {
		return BaseRequest.getBaseUrl2() + "Assistant/VisitStore/History";
	}

}
