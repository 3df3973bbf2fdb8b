/*
 * POST to the VisitStore/CountPersonByDate path under getBaseUrl2, holding a date plus the user
 * and seller ids.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class CountPersonByDateRequest extends BaseRequest {

	public String date;
	public String user_id;
	public String seller_id;

	public CountPersonByDateRequest(Context context) {
		super(context);
	}

	@Override
	public String requestAbsoluteUrl() {
		return BaseRequest.getBaseUrl2() + "Assistant/VisitStore/CountPersonByDate";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}
}
