/*
 * Describes a paged POST call for the MyWork list of client visits under getBaseUrl2, where
 * callers set seller, user, startdate, enddate, limit, page and realize_model_id first.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class ContactVisitListRequest extends BaseRequest {

	public ContactVisitListRequest(Context context) {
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
		return getBaseUrl2() + "Client/ClientVisit/MyWork";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

}
