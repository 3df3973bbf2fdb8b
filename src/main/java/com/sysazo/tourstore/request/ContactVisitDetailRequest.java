/*
 * Describes a POST call for one client-visit history record on the HistoryInfo path under
 * getBaseUrl2, identified by seller_id, client_visit_id and user_id.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class ContactVisitDetailRequest extends BaseRequest {

	public ContactVisitDetailRequest(Context context) {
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
