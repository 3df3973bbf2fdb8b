/*
 * POST request to Addressbook/Index/SetImportant under getBaseUrl2(), holding the important flag
 * plus id and type.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

/***
 * 标记重点客户提交request
 */
public class SetImportantRequest extends BaseRequest {
	
	public String seller_id;
	public String user_id;
	/**
	 * This is a String, not a boolean, and the class does no conversion.
	 */
	public String important;
	public String id;
	public String type;
	
	public SetImportantRequest(Context context) {
		super(context);
	}

	@Override
	public String requestMethod() {
		return "POST";
	}
	
	@Override
	public String requestAbsoluteUrl() {
		return getBaseUrl2() + "Addressbook/Index/SetImportant";
	}

}
