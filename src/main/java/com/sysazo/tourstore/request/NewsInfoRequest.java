/*
 * POST request for one news item's details by newsId and userId, sent to the news API under
 * getNewsUrl().
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class NewsInfoRequest extends BaseRequest {

	public String newsId;
	public String userId;

	public NewsInfoRequest(Context context) {
		super(context);
	}

	@Override
	public String requestAbsoluteUrl() {
		return getNewsUrl() + "newsApi/newsInfo.action";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

}
