/*
 * Asks approveDescribe.action for one approval, posting the current user, the approval id and the
 * creator's user id; the parsed content object reaches the caller through the HttpCmdBack set on
 * the request.
 */
package com.sysazo.approve.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;

/**
 * 审批详情
 */
public class ApproveDetailRequest extends BaseRequest {
	public String userId;
	public String approveId;
	public String createApproveUid;

	public ApproveDetailRequest(Context context) {
		super(context);
	}

	@Override
	public String requestAbsoluteUrl() {
		return super.requestAbsoluteUrl() + "approveDescribe.action";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

	@Override
	public RequestParams requestParams() {
		RequestParams params = super.requestParams();
		params.put("userId", userId);
		params.put("approveId", approveId);
		params.put("createApproveUid", createApproveUid);
		return params;
	}
}
