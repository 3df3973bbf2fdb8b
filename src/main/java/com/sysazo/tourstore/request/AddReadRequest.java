/*
 * Defines a POST request to notifyApi/addRead.action under getNewsUrl(), with code, notifyId and
 * userId as public string fields.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class AddReadRequest extends BaseRequest{

	public AddReadRequest(Context context) {
		super(context);
	}
	public String code;
	public String notifyId;
	public String userId;
	

	@Override
	public String requestAbsoluteUrl() {
		return getNewsUrl() + "notifyApi/addRead.action";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}


}
