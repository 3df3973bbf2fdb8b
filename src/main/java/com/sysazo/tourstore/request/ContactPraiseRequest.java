/*
 * Describes a POST call for one client-visit history record, sent to the same HistoryInfo path
 * that ContactVisitDetailRequest uses, keyed by seller_id, client_visit_id and user_id.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class ContactPraiseRequest extends BaseRequest {

	public ContactPraiseRequest(Context context) {
		super(context);
	}
	
	public String seller_id;
	public String client_visit_id;
	public String user_id;
	
	@Override
	public String requestAbsoluteUrl() {
		return getBaseUrl2() + "Client/ClientVisit/HistoryInfo";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

}
