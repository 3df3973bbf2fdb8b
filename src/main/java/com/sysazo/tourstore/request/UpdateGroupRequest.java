/*
 * POST request to Im/Im/updateGroupInfo under getBaseUrl2(), carrying group_id, group_name,
 * user_id and an announcement.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;

public class UpdateGroupRequest extends BaseRequest {
	public UpdateGroupRequest(Context context) {
		super(context);
	}

	public String group_id;

	public String group_name;
	public String user_id;

	public String announcement;

	@Override
	public RequestParams requestParams() {
		// Adds to the base class's params; a null announcement is left out, so the request then
		// carries no announcement key at all.
		RequestParams params = super.requestParams();
		// An empty announcement is sent too, so a cleared description is saved.
		if (announcement != null) {
			params.put("announcement", announcement);
		}
		return params;
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

	@Override
	public String requestAbsoluteUrl() {
		return getBaseUrl2() + "Im/Im/updateGroupInfo";
	}
}
