/*
 * POST request for one group's info, identified by group_id and the acting user_id, under
 * getBaseUrl2().
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class GroupInfoRequest extends BaseRequest {

	public String user_id;
	public String group_id;

	public GroupInfoRequest(Context context) {
		super(context);
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

	@Override
	public String requestAbsoluteUrl() {
		return getBaseUrl2() + "Im/Im/groupInfo";
	}

}
