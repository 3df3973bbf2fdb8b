/*
 * Posts a new approval form to addApprove.action; callers fill the public fields before starting,
 * since requestParams reads them only when the request is sent.
 */
package com.sysazo.approve.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;

/**
 * 新增审批单
 * 
 * @param json
 *            添加审批的json
 * @param isUpload
 *            是否上传
 * @param informUids
 *            抄送用户
 */
public class ApproveAddRequest extends BaseRequest {
	public String json;
	public int isUpload;
	public String informUids;

	public ApproveAddRequest(Context context) {
		super(context);
	}

	@Override
	public String requestAbsoluteUrl() {
		return super.requestAbsoluteUrl() + "addApprove.action";
	}

	@Override
	public RequestParams requestParams() {
		RequestParams params = super.requestParams();
		params.add("json", json);
		// The integer goes out as its decimal text, e.g. 1 becomes "1".
		params.add("isUpload", "" + isUpload);
		params.add("informUids", informUids);
		return params;
	}

	@Override
	public String requestMethod() {
		return "POST";
	}
}
