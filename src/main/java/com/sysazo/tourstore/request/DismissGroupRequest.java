/*
 * Describes a POST call to the Im dismissGroup path under getBaseUrl2, naming the group by
 * group_id and carrying user_id.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

/**
 * 解散群
 *
 */
public class DismissGroupRequest extends BaseRequest{
	public DismissGroupRequest(Context context) {
		super(context);
	}
	public String group_id;
	public String user_id;
	@Override
	public String requestMethod() {
		return "POST";
	}

	@Override
	public String requestAbsoluteUrl() {
		
		return getBaseUrl2() + "Im/Im/dismissGroup";
	}

}
