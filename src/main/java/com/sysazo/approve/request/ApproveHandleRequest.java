/*
 * Submits an action on an approval to approveExecuteSubmit.action: the acting user, a single
 * approveId or a batch approveIds value, a statusId, an annotation and an added signer's id. All
 * six fields are put in one pass, so the caller decides which ones are filled for a given action.
 */
package com.sysazo.approve.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;

/**
 * 审批执行
 * 
 * @param userId
 *            当前处理审批的用户id
 * 
 * @param approveId
 *            操作的审批id
 * @param approveIds
 *            批量同意拒绝的标识
 * @param content
 *            审批的批注
 * @param approveUserId
 *            加签的用户id
 */
public class ApproveHandleRequest extends BaseRequest {
	public String userId;
	public String approveId;
	public String approveIds;
	public String statusId;
	public String content;
	public String approveUserId;

	public ApproveHandleRequest(Context context) {
		super(context);
	}

	@Override
	public String requestAbsoluteUrl() {
		return super.requestAbsoluteUrl() + "approveExecuteSubmit.action";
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
		params.put("approveIds", approveIds);
		// Passed through as an opaque string; this class gives it no meaning.
		params.put("statusId", statusId);
		params.put("content", content);
		params.put("approveUserId", approveUserId);

		return params;
	}
}
