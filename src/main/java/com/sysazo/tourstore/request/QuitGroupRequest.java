/*
 * POST request by which user_id leaves the group given by group_id, sent under getBaseUrl2().
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class QuitGroupRequest extends BaseRequest {

	public String user_id;
	public String group_id;

	public QuitGroupRequest(Context context) {
		super(context);
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

	@Override
	public String requestAbsoluteUrl() {
		return getBaseUrl2() + "Im/Im/quitGroup";
	}

}
