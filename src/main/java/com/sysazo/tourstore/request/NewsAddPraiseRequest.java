/*
 * POST request that adds a praise to the news item newsId for userId, with code, sent to the news
 * API under getNewsUrl().
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class NewsAddPraiseRequest extends BaseRequest {

	public String newsId;
	public String userId;
	public String code;

	public NewsAddPraiseRequest(Context context) {
		super(context);
	}

	@Override
	public String requestAbsoluteUrl() {
		return getNewsUrl() + "newsApi/addPraise.action";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

}
