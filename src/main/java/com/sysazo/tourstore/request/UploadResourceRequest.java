/*
 * POST request to Workreport/Workreport/UploadResource under getBaseUrl() that sends exactly the
 * RequestParams handed to its constructor.
 */
package com.sysazo.tourstore.request;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.RequestParams;

public class UploadResourceRequest extends BaseRequest1 {

	private RequestParams params;

	/**
	 * 采用有参构造，一次传递所有的参数
	 * 
	 * @param context
	 * @param params
	 */
	public UploadResourceRequest(Context context, RequestParams params) {
		super(context);
		this.params = params;
		// Calls toString on params, so params must not be null.
		Log.v("sss1", "提交的参数是:" + params.toString());
	}

	@Override
	public String requestAbsoluteUrl() {
		Log.v("sss1", "接口地址是:" + getBaseUrl() + "Workreport/Workreport/UploadResource");
		return getBaseUrl() + "Workreport/Workreport/UploadResource";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

	@Override
	public RequestParams requestParams() {
		// Returns the stored object itself without merging the base class's params, so any later
		// changes the caller makes to it are sent too.
		return params;
	}

}
