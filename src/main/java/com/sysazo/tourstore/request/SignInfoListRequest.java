/*
 * POST request to signApi/getUserSignInfoPage.action under getNewsUrl(), scoped by userId and date
 * and paged by currentPage and pageSize.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class SignInfoListRequest extends BaseRequest {

	public SignInfoListRequest(Context context) {
		super(context);
	}

	public String userId;
	public String date;
	public String currentPage ;
	/**
	 * Defaults to "10"; currentPage has no default and stays null unless set.
	 */
	public String pageSize = "10";

	@Override
	public String requestMethod() {
		return "POST";
	}

	@Override
	public String requestAbsoluteUrl() {
		return getNewsUrl() + "signApi/getUserSignInfoPage.action";
	}
}
