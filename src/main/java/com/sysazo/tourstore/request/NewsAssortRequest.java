/*
 * POST request to the news API's newsAssortList action under getNewsUrl(), carrying only a code
 * field.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class NewsAssortRequest extends BaseRequest {

	public String code;

	public NewsAssortRequest(Context context) {
		super(context);
	}

	@Override
	public String requestAbsoluteUrl() {
		return getNewsUrl() + "newsApi/newsAssortList.action";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

}
