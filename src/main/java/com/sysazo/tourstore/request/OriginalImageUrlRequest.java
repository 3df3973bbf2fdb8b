/*
 * POST to the VisitStore/GetImageUrl path under getBaseUrl. It names an image by visit id and
 * filename, together with the user and seller ids.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class OriginalImageUrlRequest extends BaseRequest {
	public OriginalImageUrlRequest(Context context) {
		super(context);
	}

	/**
	 * 用户登陆名
	 */
	public String user_id;

	/**
	 * 促销人员编号
	 */
	public String seller_id;

	/**
	 * 拜访表ID
	 */
	public String visitstore_id;

	/**
	 * 文件名
	 */
	public String filename;

	@Override
	public String requestAbsoluteUrl() {
		return BaseRequest.getBaseUrl() + "Assistant/VisitStore/GetImageUrl";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

}
