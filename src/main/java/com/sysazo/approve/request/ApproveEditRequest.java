/*
 * Posts an edited approval to updateApprove.action with the same three parameters as the add
 * request: the form json, the isUpload integer sent as text, and informUids.
 */
package com.sysazo.approve.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;

/**
 * 编辑审批单
 */
public class ApproveEditRequest extends BaseRequest {
	public String json;
	public int isUpload;
	public String informUids;

	public ApproveEditRequest(Context context) {
		super(context);
	}

	@Override
	public String requestAbsoluteUrl() {
		return super.requestAbsoluteUrl() + "updateApprove.action";
	}

	@Override
	public RequestParams requestParams() {
		RequestParams params = super.requestParams();
		params.add("json", json);
		params.add("isUpload", isUpload + "");
		params.add("informUids", informUids);
		return params;
	}

	@Override
	public String requestMethod() {
		return "POST";
	}
}
