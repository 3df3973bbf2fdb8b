/*
 * Describes a POST to clickThePicture.action that carries a user, approval, company, status,
 * creator and executor id.
 */
package com.sysazo.approve.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import org.apache.http.client.methods.HttpPost;

public class PersonApproveListRequest extends BaseRequest {
	
	public String userId;
	public String approveId;
	public String corpNo;
	public String statusId;
	public String approveCreateUid;
	public String approveExecuteId;

	public PersonApproveListRequest(Context context) {
		super(context);
	}

	@Override
	public String requestMethod() {
		return HttpPost.METHOD_NAME;
	}

	@Override
	public String requestAbsoluteUrl() {
		return super.requestAbsoluteUrl() + "clickThePicture.action";
	}

	/**
	 * Each key equals its field name, so renaming a field does not change what the server
	 * receives; all six are put onto the base class's parameters.
	 */
	@Override
	public RequestParams requestParams() {
		RequestParams params = super.requestParams();
		params.put("userId", userId);
		params.put("approveId", approveId);
		params.put("corpNo", corpNo);
		params.put("statusId", statusId);
		params.put("approveCreateUid", approveCreateUid);
		params.put("approveExecuteId", approveExecuteId);
		return params;
	}

}
