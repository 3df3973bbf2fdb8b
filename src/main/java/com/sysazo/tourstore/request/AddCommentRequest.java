/*
 * Defines a POST request whose URL is getBaseUrl2() followed by Assistant/VisitStore/AddComment,
 * with user_id, seller_id, visitstore_id and content as public string fields.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class AddCommentRequest extends BaseRequest{

	public AddCommentRequest(Context context) {
		super(context);
	}
	
	public String user_id;
	public String seller_id;
	public String visitstore_id;
	public String content;

	@Override
	public String requestAbsoluteUrl() {
		return getBaseUrl2() + "Assistant/VisitStore/AddComment";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

}
