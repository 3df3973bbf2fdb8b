/*
 * Posts a RequestParams built by the caller to the BaseRequest1 getBaseUrl plus a path the caller
 * gives, so the caller chooses both body and endpoint.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 上传图片
 */
public class ContactUploadImageRequest extends BaseRequest1 {

	/**
	 * Returned unchanged by requestParams, so whatever the caller put in is exactly what gets
	 * posted.
	 */
	private RequestParams params;

	private String URl;

	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();

	public ContactUploadImageRequest(Context context, RequestParams param,
			String URL) {
		super(context);
		this.params = param;
		this.URl = URL;
	}

	@Override
	public String requestAbsoluteUrl() {
		return getBaseUrl() + URl;
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

	@Override
	public RequestParams requestParams() {
		return params;
	}

}
