/*
 * POSTs caller-built parameters to a caller-given path appended to getBaseUrl(), extending
 * BaseRequest1.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;

public class NewStoreUpdataRequest extends BaseRequest1 {

	private String URl;
	private RequestParams params;

	public NewStoreUpdataRequest(Context context, RequestParams params,String URL) {
		super(context);
		this.params = params;
		this.URl=URL;
	}

	@Override
	public String requestAbsoluteUrl() {
		return getBaseUrl() + URl;
	}

	@Override
	public RequestParams requestParams() {
		// Returns the passed-in params as they are, without super.requestParams(), so only the
		// caller's entries are sent.
		return params;
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

}
