/*
 * POST request for visit history by option, paged by page and limit; the isContact flag chooses
 * between the client-visit and store-visit endpoints.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class HistoryByOptionIdRequest extends BaseRequest {

	public String page;
	/**
	 * Pages hold 10 entries unless the caller overrides limit.
	 */
	public String limit = "10";
	public String client_id;
	public String seller_id;
	public String store_id;
	public String option_id;
	public boolean isContact;

	public HistoryByOptionIdRequest(Context context) {
		super(context);
	}

	@Override
	public String requestAbsoluteUrl() {
		// isContact defaults to false, so the store-visit path is used unless it is set.
		if (isContact) {
			return BaseRequest.getBaseUrl2() + "Client/ClientVisit/HistoryByOptionId";
		}
		return getBaseUrl2() + "Assistant/VisitStore/HistoryByOptionId";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

}
