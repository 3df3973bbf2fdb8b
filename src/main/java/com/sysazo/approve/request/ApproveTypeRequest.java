/*
 * Posts corpNo and userId to addApprovePre.action using add on the base params; like the other
 * subclasses it changes only the URL suffix, parameters and verb, leaving response handling to
 * BaseRequest.
 */
package com.sysazo.approve.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;

/**
 * 获取审批单类型的请求
 */
public class ApproveTypeRequest extends BaseRequest {
	public String userId;
	public String corpNo;

	public ApproveTypeRequest(Context context) {
		super(context);
	}

	@Override
	public String requestAbsoluteUrl() {
		return super.requestAbsoluteUrl() + "addApprovePre.action";
	}

	@Override
	public RequestParams requestParams() {
		RequestParams params = super.requestParams();
		params.add("corpNo", corpNo);
		params.add("userId", userId);
		return params;
	}

	@Override
	public String requestMethod() {
		return "POST";
	}
}
