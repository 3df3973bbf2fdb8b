/*
 * POST request that removes the listed members from the group given by group_id, acting as
 * user_id, under getBaseUrl2().
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class KickGroupRequest extends BaseRequest {

	public String user_id;
	public String group_id;
	public String members;

	public KickGroupRequest(Context context) {
		super(context);
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

	@Override
	public String requestAbsoluteUrl() {
		return getBaseUrl2() + "Im/Im/kickGroup";
	}

}
