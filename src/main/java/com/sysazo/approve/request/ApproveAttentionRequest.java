/*
 * Posts userId, corpNo, approveId and sign to attentionApprove.action; set the fields before
 * starting, because requestParams reads them at send time.
 */
package com.sysazo.approve.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;

/**
 * 
 * 关注审批单
 */
public class ApproveAttentionRequest extends BaseRequest {
	public String userId;
	public String corpNo;
	public String approveId;
	public String sign;

	public ApproveAttentionRequest(Context context) {
		super(context);
	}

	@Override
	public String requestAbsoluteUrl() {
		return super.requestAbsoluteUrl() + "attentionApprove.action";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

	@Override
	public RequestParams requestParams() {
		// Appends to the params object made in the base constructor rather than a fresh one.
		RequestParams params = super.requestParams();
		params.add("userId", userId);
		params.add("corpNo", corpNo);
		params.add("approveId", approveId);
		params.add("sign", sign);
		return params;
	}
}
