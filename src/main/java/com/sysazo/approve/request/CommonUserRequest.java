/*
 * Posts five caller-set strings to commonUser.action; commonUserId and commonUserName are sent as
 * single strings, so the caller encodes any several values into them before sending.
 */
package com.sysazo.approve.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;

public class CommonUserRequest extends BaseRequest {
	public String userId;
	public String corpNo;
	public String commonUserId;
	public String sign;
	public String commonUserName;

	public CommonUserRequest(Context context) {
		super(context);
	}

	@Override
	public String requestAbsoluteUrl() {
		return super.requestAbsoluteUrl() + "commonUser.action";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

	@Override
	public RequestParams requestParams() {
		RequestParams parmas = super.requestParams();
		parmas.put("userId", userId);
		parmas.put("corpNo", corpNo);
		parmas.put("commonUserId", commonUserId);// 常用审批人ids
		parmas.put("sign", sign);
		parmas.put("commonUserName", commonUserName);// 常用审批人Name
		return parmas;
	}
}
