/*
 * POST request to signApi/getTotalSignPage.action under getNewsUrl(), scoped by sellerId and date
 * and paged by currentPage.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class SignInfoTotalListRequest extends BaseRequest {

	public SignInfoTotalListRequest(Context context) {
		super(context);
	}

	public String sellerId;
	public String date;
	public String currentPage ;
	/**
	 * Defaults to "0" here, unlike the "10" used by the other paged sign requests.
	 */
	public String pageSize = "0";

	@Override
	public String requestMethod() {
		return "POST";
	}

	@Override
	public String requestAbsoluteUrl() {
		return getNewsUrl() + "signApi/getTotalSignPage.action";
	}
}
