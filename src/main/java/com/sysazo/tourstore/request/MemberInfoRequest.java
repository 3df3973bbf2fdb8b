/*
 * POST request for a member's info, keyed by user_id and seller_id, sent to the member index path
 * under getBaseUrl2().
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class MemberInfoRequest extends BaseRequest {

	public String user_id;
	public String seller_id;

	public MemberInfoRequest(Context context) {
		super(context);
	}

	@Override
	public String requestAbsoluteUrl() {
		return getBaseUrl2() + "Public/Member/index";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

}
