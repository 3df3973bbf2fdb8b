/*
 * Describes a POST call to the Im createGroup path under getBaseUrl2, where callers set user_id,
 * group_name, and members as a single string.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

/**
 * 创建群组
 *
 */
public class CreatGroupRequest extends BaseRequest{
	public CreatGroupRequest(Context context) {
		super(context);
	}
	public String user_id;
	public String group_name;
	public String members;
	@Override
	public String requestMethod() {
		return "POST";
	}

	@Override
	public String requestAbsoluteUrl() {
		
		return getBaseUrl2() + "Im/Im/createGroup";
	}

	

}
