/*
 * Defines a POST request to notifyApi/addComment.action under getNewsUrl(), with code, notifyId,
 * userId and content as public string fields.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class AddNotifyCommentRequest extends BaseRequest{

	public AddNotifyCommentRequest(Context context) {
		super(context);

	}
	
	
	public String code;
	public String notifyId;
	public String userId;
	public String content;

	@Override
	public String requestAbsoluteUrl() {
		return getNewsUrl() + "notifyApi/addComment.action";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}


}
