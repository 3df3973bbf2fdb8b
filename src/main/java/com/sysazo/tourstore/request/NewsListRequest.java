/*
 * POST request for a page of news, set by currentPage and pageSize and also carrying code, userId,
 * fid and pubTime, under getNewsUrl().
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class NewsListRequest extends BaseRequest {

	public String code;
	public String userId;
	public String currentPage;
	public String pageSize;
	public String fid;
	public String pubTime;

	public NewsListRequest(Context context) {
		super(context);
	}

	@Override
	public String requestAbsoluteUrl() {
		return getNewsUrl() + "newsApi/newsList.action";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

}
