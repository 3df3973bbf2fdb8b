/*
 * Describes a GET call whose URL is the caller's full address, used as given with no base URL in
 * front.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;

public class DownloadImageRequest extends BaseRequest {

	private String requestUrl;
	
	public DownloadImageRequest(Context context,String requestUrl) {
		super(context);
		this.requestUrl = requestUrl;
	}

	@Override
	public String requestAbsoluteUrl() {
		return  requestUrl;
	}

	/**
	 * Starts from the inherited parameters and removes any entry whose key equals the URL string
	 * before returning them.
	 */
	public RequestParams requestParams(){
		RequestParams params = super.requestParams();
		params.remove(requestUrl);
		return params;
	}
	
	@Override
	public String requestMethod() {
		return "GET";
	}

}
