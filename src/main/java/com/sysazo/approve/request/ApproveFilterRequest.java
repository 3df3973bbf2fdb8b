/*
 * Posts corpNo, userId and isMe to chooseApprove.action.
 */
package com.sysazo.approve.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;

/**
 * @param userId
 *            当前登录用户id
 * @param isMe
 *            是否是我发起的审批
 */
public class ApproveFilterRequest extends BaseRequest {
	public String corpNo;
	public String userId;
	public String isMe;

	public ApproveFilterRequest(Context context) {
		super(context);
	}

	@Override
	public String requestAbsoluteUrl() {
		return super.requestAbsoluteUrl() + "chooseApprove.action";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

	@Override
	public RequestParams requestParams() {
		RequestParams params = super.requestParams();
		params.put("corpNo", corpNo);
		params.put("userId", userId);
		// The wire key is lowercase "isme" although the field is isMe; renaming the key changes
		// what the endpoint receives.
		params.put("isme", isMe);
		return params;
	}
}
