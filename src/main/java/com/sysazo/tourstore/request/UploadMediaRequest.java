/*
 * POST to the Index/UploadResource path under BaseRequest1's base URL. It sends a RequestParams
 * object that the caller builds in full and passes to the constructor.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;

public class UploadMediaRequest extends BaseRequest1 {

	public UploadMediaRequest(Context context, RequestParams params) {
		super(context);
		this.params = params;
	}

	private RequestParams params;

	@Override
	public String requestAbsoluteUrl() {
		return BaseRequest1.getBaseUrl() + "Assistant/Index/UploadResource";
	}

	@Override
	public RequestParams requestParams() {
		// The base call's return value is not used. The params object given to the constructor is
		// returned itself.
		super.requestParams();
		return params;
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

}
