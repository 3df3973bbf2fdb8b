/*
 * POST request for a user's work records between startdate and enddate, paged by page and limit;
 * model_sign picks the endpoint.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class MyWorkRequest extends BaseRequest {

	public String seller_id;
	public String user_id;
	public String page;
	public String limit;
	public String startdate;
	public String enddate;
	public String realize_model_id;
	public String model_sign;

	public MyWorkRequest(Context context) {
		super(context);
	}

	@Override
	public String requestAbsoluteUrl() {
		// Only the exact value "KFBF" selects the client-visit path; null or anything else goes to
		// the store-visit one.
		if ("KFBF".equals(model_sign)) {
			return getBaseUrl2() + "Client/ClientVisit/MyWork";
		} else {
			return getBaseUrl2() + "Assistant/VisitStore/MyWork";
		}
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

}
