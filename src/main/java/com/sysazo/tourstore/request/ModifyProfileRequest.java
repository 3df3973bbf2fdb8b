package com.sysazo.tourstore.request;

import android.content.Context;

public class ModifyProfileRequest extends BaseRequest {

	public ModifyProfileRequest(Context context) {
		super(context);
	}

	/*
	 * nickname : sddf 用户登陆ID seller_id : 16 促销人员编号 email : qq : wechat :
	 */

	public String nickname;
	public String user_id;
	public String seller_id;
	public String email;
	public String qq;
	public String wechat;

	// email : #邮件 qq : # QQ号 wechat : #微信号

	@Override
	public String requestAbsoluteUrl() {
		// Under Public rather than Assistant, on the getBaseUrl host, the same host the profile
		// read uses.
		return BaseRequest.getBaseUrl() + "Public/Member/UpdateInformation";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}
}
