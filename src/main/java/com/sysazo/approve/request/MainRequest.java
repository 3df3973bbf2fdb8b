/*
 * Describes a POST to findAllApprove.action for the full approval list. The six public fields act
 * as filters and are copied, under their own names, into the parameters the base class builds.
 * Fields left unset stay null, so callers fill them before requestParams runs.
 */
package com.sysazo.approve.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import org.apache.http.client.methods.HttpPost;

/**
 * 查询全部审批接口
 */
public class MainRequest extends BaseRequest {
	
	public String userId;

	public String corpNo;

	public String approveExecuteId;
	
	public String statusId;
	
	public String typeId;
	
	public String attentionId;

	public MainRequest(Context context) {
		super(context);
	}

	@Override
	public String requestMethod() {
		return HttpPost.METHOD_NAME;
	}

	@Override
	public String requestAbsoluteUrl() {
		return super.requestAbsoluteUrl() + "findAllApprove.action";
	}

	@Override
	public RequestParams requestParams() {
		RequestParams params = super.requestParams();
		params.put("userId", userId);
		params.put("corpNo", corpNo);
		params.put("approveExecuteId", approveExecuteId);
		params.put("statusId", statusId);
		params.put("typeId", typeId);
		params.put("attentionId", attentionId);
		return params;
	}
	
}
