/*
 * Posts userId, corpNo and attentionId to myAttention.action, appending them with add onto the
 * base params; results reach the HttpCmdBack after BaseRequest unwraps the content object.
 */
package com.sysazo.approve.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;

public class ApproveMyAttentionRequest extends BaseRequest {
	public String userId;
	public String corpNo;
	public String attentionId;

	public ApproveMyAttentionRequest(Context context) {
		super(context);
	}

	@Override
	public String requestAbsoluteUrl() {
		return super.requestAbsoluteUrl() + "myAttention.action";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

	@Override
	public RequestParams requestParams() {
		RequestParams params = super.requestParams();
		params.add("userId", userId);
		params.add("corpNo", corpNo);
		params.add("attentionId", attentionId);
		return params;
	}
}
