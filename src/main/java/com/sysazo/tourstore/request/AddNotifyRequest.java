/*
 * Defines a POST request to notifyApi/addNotify.action under getNewsUrl(), with code, uid, title,
 * contacts and content as public string fields.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class AddNotifyRequest extends BaseRequest{


	public AddNotifyRequest(Context context) {
		super(context);
	}
	
	public String code;
	public String uid;
	public String title;
	public String contacts;
	public String content;
	@Override
	public String requestMethod() {
		return "POST";
	}

	@Override
	public String requestAbsoluteUrl() {
		return getNewsUrl() + "notifyApi/addNotify.action";
	}

}
