/*
 * Describes a POST to getApprove.action for the inbox list, sending the same six filter fields as
 * MainRequest.
 */
package com.sysazo.approve.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import org.apache.http.client.methods.HttpPost;

/**
 * 
 *收件箱列表接口
 */
public class ReceiveApproveRequest extends BaseRequest {
	
	public String userId;

	public String corpNo;

	public String approveExecuteId;
	
	public String statusId;
	
	public String typeId;
	
	public String attentionId;

	public ReceiveApproveRequest(Context context) {
		super(context);
	}

	@Override
	public String requestMethod() {
		return HttpPost.METHOD_NAME;
	}

	@Override
	public String requestAbsoluteUrl() {
		return super.requestAbsoluteUrl() + "getApprove.action";
	}

	@Override
	public RequestParams requestParams() {
		// Starts from an empty RequestParams instead of super.requestParams(), so nothing the base
		// class would add goes with this call; only the six fields below are sent.
		RequestParams params = new RequestParams();
		params.put("userId", userId);
		params.put("corpNo", corpNo);
		params.put("approveExecuteId", approveExecuteId);
		params.put("statusId", statusId);
		params.put("typeId", typeId);
		params.put("attentionId", attentionId);
		return params;
	}

}
