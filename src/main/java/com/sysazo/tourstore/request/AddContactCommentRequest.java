/*
 * Defines a POST request to Client/ClientVisit/AddComment under getBaseUrl2(), with user_id,
 * seller_id, client_visit_id and content as public string fields.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class AddContactCommentRequest extends BaseRequest {

	public AddContactCommentRequest(Context context) {
		super(context);
	}
	
	public String user_id;
	public String seller_id;
	public String client_visit_id;
	public String content;

	@Override
	public String requestAbsoluteUrl() {
		return getBaseUrl2() + "Client/ClientVisit/AddComment";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

}
