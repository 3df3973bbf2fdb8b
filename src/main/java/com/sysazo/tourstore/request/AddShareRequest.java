/*
 * Defines a POST request to newsApi/addShare.action under getNewsUrl(), with code, newsId and
 * userId as public string fields.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class AddShareRequest extends BaseRequest{

	public AddShareRequest(Context context) {
		super(context);
	}
	
	public String code;
	public String newsId;
	public String userId;

	@Override
	public String requestAbsoluteUrl() {
		return getNewsUrl() + "newsApi/addShare.action";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}


}
