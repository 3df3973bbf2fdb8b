/*
 * Describes a POST call for one person's weekly work-report counts under getBaseUrl2, where a
 * single date field picks the week instead of a date range.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class CountPersonWeeklyRequest extends BaseRequest {

	public CountPersonWeeklyRequest(Context context) {
		super(context);
		
	}
	
	public String seller_id;
	public String user_id;
	public String date;

	@Override
	public String requestAbsoluteUrl() {
		return getBaseUrl2() + "Workreport/Workreport/CountPersonWeekly";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

}
