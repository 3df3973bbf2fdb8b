/*
 * GET request to signinApi/userSigninTotalRecordPage.action under getNewsUrl() for one user and
 * month, paged by currentPage and pageSize.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class SigninTotalRecordPageRequest extends BaseRequest {

	public SigninTotalRecordPageRequest(Context context) {
		super(context);
	}

	public String userId;
	public String monthDate;
	public String currentPage ;
	/**
	 * Defaults to "10", as in SigninRecordPageRequest.
	 */
	public String pageSize = "10";

	@Override
	public String requestMethod() {
		return "GET";
	}

	@Override
	public String requestAbsoluteUrl() {
		return getNewsUrl() + "signinApi/userSigninTotalRecordPage.action";
	}
}
