/*
 * Describes a POST call for seller-wide monthly work-report counts under getBaseUrl2, holding
 * season and year like CountPersonMonthlyRequest and differing only in path.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class CountSellerMonthlyRequest extends BaseRequest {

	public CountSellerMonthlyRequest(Context context) {
		super(context);
	}

	public String seller_id;
	public String user_id;
	public String season;
	public String year;

	@Override
	public String requestAbsoluteUrl() {
		return getBaseUrl2() + "Workreport/Workreport/CountSellerMonthly";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

}
