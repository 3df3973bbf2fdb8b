/*
 * POST request that adds members to the group named by group_id on behalf of user_id, under
 * getBaseUrl2().
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class JoinGroupRequest extends BaseRequest {

	public String user_id;
	public String group_id;
	public String members;

	public JoinGroupRequest(Context context) {
		super(context);
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

	@Override
	public String requestAbsoluteUrl() {
		return getBaseUrl2() + "Im/Im/joinGroup";
	}

}
