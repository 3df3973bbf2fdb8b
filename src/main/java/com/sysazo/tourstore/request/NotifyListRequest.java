/*
 * POST request for a page of notices (currentPage, pageSize) with code and userId, sent to the
 * notify API under getNewsUrl().
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class NotifyListRequest extends BaseRequest {

	public String code;
	public String userId;
	public String currentPage;
	public String pageSize;

	public NotifyListRequest(Context context) {
		super(context);
	}

	@Override
	public String requestAbsoluteUrl() {
		return getNewsUrl() + "notifyApi/notifyList.action";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

}
