/*
 * POST request that adds a comment with a starlevel to the report report_id, on behalf of user and
 * seller, under getBaseUrl2().
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class ReportAddCommentRequest extends BaseRequest {

	public String seller_id;
	public String user_id;
	public String report_id;
	public String content;
	public String starlevel;

	public ReportAddCommentRequest(Context context) {
		super(context);
	}

	@Override
	public String requestAbsoluteUrl() {
		return getBaseUrl2() + "Workreport/Workreport/AddComment";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

}
