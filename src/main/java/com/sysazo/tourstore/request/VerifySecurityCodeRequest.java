/*
 * POST request to Public/Member/VerificationIdentifyingCode under getBaseUrl2(), carrying
 * seller_id, user_id, phone and code; SecurityCodeRequest calls the paired GetIdentifyingCode
 * path.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class VerifySecurityCodeRequest extends BaseRequest{

	public VerifySecurityCodeRequest(Context context) {
		super(context);
	}
	
	public String seller_id;
	public String user_id;  
	public String phone;
	public String code;
	
	@Override
	public String requestMethod() {
		return "POST";
	}
	
	@Override
	public String requestAbsoluteUrl() {
		return getBaseUrl2()+"Public/Member/VerificationIdentifyingCode";
	}


}
