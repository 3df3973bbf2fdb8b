/*
 * Posts userId, corpNo and approveId to delApprove.action.
 */
package com.sysazo.approve.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;

/**
 * 审批删除
 */
public class ApproveDeleteRequest extends BaseRequest {
	public String userId;
	public String corpNo;
	public String approveId;

	public ApproveDeleteRequest(Context context) {
		super(context);
	}

	@Override
	public String requestAbsoluteUrl() {
		return super.requestAbsoluteUrl() + "delApprove.action";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

	@Override
	public RequestParams requestParams() {
		// Builds a fresh RequestParams instead of extending the base one, so nothing placed in the
		// base params is sent.
		RequestParams params = new RequestParams();
		params.put("userId", userId);
		params.put("corpNo", corpNo);
		params.put("approveId", approveId);
		return params;
	}
}
