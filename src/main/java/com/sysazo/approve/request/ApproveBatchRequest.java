/*
 * Posts userId, corpNo and approveExecuteId to findBatchApprove.action; response handling comes
 * entirely from BaseRequest.
 */
package com.sysazo.approve.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;

public class ApproveBatchRequest extends BaseRequest {
	public String userId;
	public String corpNo;
	public String approveExecuteId;

	public ApproveBatchRequest(Context context) {
		super(context);
	}

	@Override
	public String requestAbsoluteUrl() {
		return super.requestAbsoluteUrl() + "findBatchApprove.action";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

	@Override
	public RequestParams requestParams() {
		RequestParams params = super.requestParams();
		// put replaces any earlier value under the same key, unlike add in sibling requests.
		params.put("userId", userId);
		params.put("corpNo", corpNo);
		params.put("approveExecuteId", approveExecuteId);
		return params;
	}
}
