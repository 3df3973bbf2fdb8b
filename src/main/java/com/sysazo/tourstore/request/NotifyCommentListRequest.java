/*
 * POST request for a page of comments on one notice, given notifyId, currentPage and pageSize,
 * sent under getNewsUrl().
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class NotifyCommentListRequest extends BaseRequest {

	public String notifyId;
	public String currentPage;
	public String pageSize;

	public NotifyCommentListRequest(Context context) {
		super(context);
	}

	@Override
	public String requestAbsoluteUrl() {
		return getNewsUrl() + "notifyApi/commentList.action";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

}
