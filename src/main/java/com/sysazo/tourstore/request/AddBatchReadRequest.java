/*
 * Defines a POST request to notifyApi/addBatchRead.action appended to getNewsUrl(), with code,
 * userId and notifyId as public string fields.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class AddBatchReadRequest extends BaseRequest{

	public AddBatchReadRequest(Context context) {
		super(context);
	}
	public String code;
	public String userId;
	public String notifyId;

	@Override
	public String requestAbsoluteUrl() {
		return getNewsUrl() + "notifyApi/addBatchRead.action";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}


}
