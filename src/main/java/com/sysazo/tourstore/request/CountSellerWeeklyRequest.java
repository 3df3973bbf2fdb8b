/*
 * Describes a POST call for seller-wide weekly work-report counts under getBaseUrl2, with one date
 * field choosing the week; only the path differs from CountPersonWeeklyRequest.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class CountSellerWeeklyRequest extends BaseRequest {

	public CountSellerWeeklyRequest(Context context) {
		super(context);
	}

	public String seller_id;
	public String user_id;
	public String date;

	@Override
	public String requestAbsoluteUrl() {
		return getBaseUrl2() + "Workreport/Workreport/CountSellerWeekly";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

}
