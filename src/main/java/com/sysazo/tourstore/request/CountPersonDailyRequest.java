/*
 * Describes a POST call for one person's daily work-report counts under getBaseUrl2, bounded by
 * the caller's startdate and enddate for the given seller and user.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class CountPersonDailyRequest extends BaseRequest {

	public CountPersonDailyRequest(Context context) {
		super(context);
	}

	public String seller_id;
	public String user_id;
	public String startdate;
	public String enddate;

	@Override
	public String requestAbsoluteUrl() {
		return getBaseUrl2() + "Workreport/Workreport/CountPersonDaily";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

}
