/*
 * Process-wide singleton wrapping one AsyncHttpClient that every request object is sent through.
 * parserRequest reads the HTTP verb from the request's own requestMethod and hands its absolute
 * URL, parameters and response handler to the shared client. Because the client is shared,
 * setTimeout changes the timeout for all later requests, not only the caller's.
 */
package com.sysazo.approve.manager;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sysazo.approve.request.BaseRequest;

public class HttpManager {
	private static final String TAG = HttpManager.class.getSimpleName();
	private AsyncHttpClient client = null;
	private static HttpManager httpManager = null;
	private static final Object mInstanceSync = new Object();

	/**
	 * Use single
	 */
	public static HttpManager getInstance() {
		// Locking on a private object means only one instance is created even when threads race on
		// first use; the lock is taken on every call.
		synchronized (mInstanceSync) {
			if (null == httpManager) {
				httpManager = new HttpManager();
			}
		}
		return httpManager;
	}

	private HttpManager() {
		client = new AsyncHttpClient();
	}

	private void get(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		client.get(url, params, responseHandler);
	}

	private void post(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		client.post(url, params, responseHandler);
	}

	/**
	 * 将请求分发到不同的方法
	 */
	public void parserRequest(BaseRequest baseRequest) {
		// Any value other than "GET", with case ignored, is sent as POST.
		if (baseRequest.requestMethod().equalsIgnoreCase("GET")) {
			get(baseRequest.requestAbsoluteUrl(), baseRequest.requestParams(),
					baseRequest.getAsyncHttpResponseHandler());
		} else {
			post(baseRequest.requestAbsoluteUrl(), baseRequest.requestParams(),
					baseRequest.getAsyncHttpResponseHandler());
		}
	}

	/**
	 * 设置超时的时间
	 */
	public void setTimeout(int timeOut) {
		if (client != null) {
			client.setTimeout(timeOut);
		}
	}
}
