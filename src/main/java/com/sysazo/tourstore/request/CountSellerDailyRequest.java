/*
 * Describes a POST call for seller-wide daily work-report counts under getBaseUrl2, holding the
 * same four fields as CountPersonDailyRequest and differing only in path.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class CountSellerDailyRequest extends BaseRequest {

	public CountSellerDailyRequest(Context context) {
		super(context);
	}

	public String seller_id;
	public String user_id;
	public String startdate;
	public String enddate;

	@Override
	public String requestAbsoluteUrl() {
		return getBaseUrl2() + "Workreport/Workreport/CountSellerDaily";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

}
