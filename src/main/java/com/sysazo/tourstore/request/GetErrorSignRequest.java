/*
 * Describes a POST call to the public GetErrorSign path under getBaseUrl2, with user_id as its
 * only field.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class GetErrorSignRequest extends BaseRequest {

	public GetErrorSignRequest(Context context) {
		super(context);
	}

	public String user_id;

	@Override
	public String requestAbsoluteUrl() {
		return getBaseUrl2() + "Public/Index/GetErrorSign";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

}
