/*
 * POST request to Public/Member/UpdateInformation under getBaseUrl2(), carrying profile fields
 * such as nickname, signature, email, wechat and qq.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

/***
 * 修改用户信息
 */
public class UpdateInformationRequest extends BaseRequest {
	
	public String seller_id;
	public String user_id;
	public String user_name;
	public String nickname;
	public String signature;
	public String email;
	public String wechat;
	public String qq;
	
	public UpdateInformationRequest(Context context) {
		super(context);
		// Set after super, so it overrides whatever value the base constructor left in
		// defaultDialogSwitch.
		defaultDialogSwitch = false;
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

	@Override
	public String requestAbsoluteUrl() {
		return getBaseUrl2() + "Public/Member/UpdateInformation";
	}

}
