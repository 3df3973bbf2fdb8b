/*
 * POST request that updates a member's password; callers fill phone, code and both password
 * fields, which go with the user and seller ids to the member path.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class ModifyPasswordRequest extends BaseRequest {

	public ModifyPasswordRequest(Context context) {
		super(context);
	}

	public String user_id;
	public String seller_id;

	public String phone;
	public String code;
	public String password;
	public String password2;

	@Override
	public String requestAbsoluteUrl() {
		return getBaseUrl2() + "Public/Member/UpdatePassword";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}
}
