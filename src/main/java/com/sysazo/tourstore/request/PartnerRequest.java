/*
 * POST request to the VisitStore Partner path under getBaseUrl2(), scoped by seller, user and
 * model, paged, and bounded by startdate and enddate.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class PartnerRequest extends BaseRequest {

	public String seller_id;
	public String user_id;
	public String page;
	public String limit;
	public String startdate;
	public String enddate;
	public String realize_model_id;

	public PartnerRequest(Context context) {
		super(context);
	}

	@Override
	public String requestAbsoluteUrl() {
		return getBaseUrl2() + "Assistant/VisitStore/Partner";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

}
