/*
 * GET request to signinApi/userSigninRecordPage.action under getNewsUrl(), filtered by month,
 * status, region type and timeId, and paged by currentPage.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class SigninRecordPageRequest extends BaseRequest {

	public SigninRecordPageRequest(Context context) {
		super(context);
	}

	public String userId;
	public String monthDate;
	public String signinStatus;
	public String regionType;
	public String timeId;
	public String currentPage ;
	/**
	 * Page size defaults to "10"; currentPage starts null.
	 */
	public String pageSize = "10";

	@Override
	public String requestMethod() {
		return "GET";
	}

	@Override
	public String requestAbsoluteUrl() {
		return getNewsUrl() + "signinApi/userSigninRecordPage.action";
	}
}
