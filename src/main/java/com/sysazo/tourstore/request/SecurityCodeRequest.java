/*
 * POST request to Public/Member/GetIdentifyingCode under getBaseUrl2(), carrying seller, user and
 * phone fields.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class SecurityCodeRequest extends BaseRequest {
	
	public SecurityCodeRequest(Context context) {
		super(context);
	}

	public String seller_id;
	public String user_id;
	/**
	 * The phone is a plain String, and this class does no format check on it.
	 */
	public String phone;
	
	@Override
	public String requestMethod() {
		return "POST";
	}

	@Override
	public String requestAbsoluteUrl() {
		return getBaseUrl2() + "Public/Member/GetIdentifyingCode";
	}

}
