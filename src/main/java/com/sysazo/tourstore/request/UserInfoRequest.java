/*
 * POST request to Im/Im/getUserInfoById under getBaseUrl2(), with member_id as its only field.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

/***
 * 获取用户信息
 */
public class UserInfoRequest extends BaseRequest {
	
	public String member_id;

	public UserInfoRequest(Context context) {
		super(context);
	}

	@Override
	public String requestMethod() {
		return "POST";
	}
	
	@Override
	public String requestAbsoluteUrl() {
		return getBaseUrl2() + "Im/Im/getUserInfoById";
	}

}
