/*
 * Describes a POST call to the Im groupList path under getBaseUrl2 that asks for groups by
 * user_id.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

/**
 * 获取群组列表
 *
 */
public class GetGroupList extends BaseRequest {

	public GetGroupList(Context context) {
		super(context);
	}

	public String user_id;

	@Override
	public String requestMethod() {
		return "POST";
	}

	@Override
	public String requestAbsoluteUrl() {
		return getBaseUrl2() + "Im/Im/groupList";
	}

}
