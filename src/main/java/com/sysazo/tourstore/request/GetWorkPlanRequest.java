/*
 * POST request for a work plan by seller, user, date and style, sent to a fixed path under
 * getBaseUrl2().
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class GetWorkPlanRequest extends BaseRequest {

	public String seller_id;
	public String user_id;
	public String date;
	public String style;

	public GetWorkPlanRequest(Context context) {
		super(context);
	}

	@Override
	public String requestAbsoluteUrl() {
		return getBaseUrl2() + "Workreport/Workreport/GetWorkPlan";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}
	

}
