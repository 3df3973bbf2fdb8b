/*
 * POST request to Public/Member/UpdateUserGesture under getBaseUrl2(), carrying seller_id, user_id
 * and the gesture value.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

/***
 * 修改手势密码
 */
public class UpdateUserGestureList extends BaseRequest {
	
	public String seller_id;
	public String user_id;
	/**
	 * Held as a String, and no encoding happens here.
	 */
	public String gesture;

	public UpdateUserGestureList(Context context) {
		super(context);
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

	@Override
	public String requestAbsoluteUrl() {
		return getBaseUrl2() + "Public/Member/UpdateUserGesture";
	}

}
