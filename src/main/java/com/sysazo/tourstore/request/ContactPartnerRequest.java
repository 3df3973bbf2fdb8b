/*
 * Describes a paged POST call for client-visit partner data under getBaseUrl2, where callers set
 * seller, user, startdate, enddate, limit, page and realize_model_id before sending.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class ContactPartnerRequest extends BaseRequest {

	public ContactPartnerRequest(Context context) {
		super(context);
	}

	public String seller_id;
	public String user_id;
	public String startdate;
	public String enddate;
	public String limit;
	public String page;
	public String realize_model_id;

	@Override
	public String requestAbsoluteUrl() {
		return getBaseUrl2() + "Client/ClientVisit/Partner";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

}
