/*
 * Describes a POST call for one person's monthly work-report counts under getBaseUrl2, selected by
 * season and year rather than by a start and end date.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class CountPersonMonthlyRequest extends BaseRequest {

	public CountPersonMonthlyRequest(Context context) {
		super(context);
	}

	public String seller_id;
	public String user_id;
	public String season;
	public String year;

	@Override
	public String requestAbsoluteUrl() {
		return getBaseUrl2() + "Workreport/Workreport/CountPersonMonthly";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

}
