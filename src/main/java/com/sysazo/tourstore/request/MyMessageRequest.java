/*
 * POST request for the user's messages, paged by page and limit, sent with seller_id to the member
 * message path under getBaseUrl2().
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class MyMessageRequest extends BaseRequest {

	public String seller_id;

	public String user_id;
	public String page;
	public String limit;

	public MyMessageRequest(Context context) {
		super(context);
	}

	@Override
	public String requestAbsoluteUrl() {
		return getBaseUrl2() + "Public/Member/GetMyMessage";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

}
