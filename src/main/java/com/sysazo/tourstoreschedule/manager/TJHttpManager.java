/*
 * Sends HTTP requests described by BaseRequest objects through one shared AsyncHttpClient owned by
 * a lazily created singleton. parserRequest logs the URL and parameters, then chooses GET or POST
 * from the request. It passes the URL, the parameters and the request's own response handler to
 * the client, so results reach that handler rather than this class.
 */
package com.sysazo.tourstoreschedule.manager;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sysazo.tourstoreschedule.request.BaseRequest;
import com.sysazo.tourstoreschedule.util.Loger;

/**  
 * 类名称：TJHttpManager  
 * 类描述：处理HTTP请求管理类，单例类  
 */
public class TJHttpManager {

	private final static String TAG = "TJHttpManager";

	private AsyncHttpClient client = null;

	private static TJHttpManager tjHttpManager = null;
	/** Sync mInstance */
	private static final Object mInstanceSync = new Object();

	/**
	 * Built while holding mInstanceSync, so only one client exists even if first calls happen at
	 * the same time.
	 */
	public static TJHttpManager getInstance() {
		synchronized (mInstanceSync) {
			if (tjHttpManager == null) {
				tjHttpManager = new TJHttpManager();
			}
		}
		return tjHttpManager;
	}

	private TJHttpManager() {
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

	public void parserRequest(BaseRequest baseRequest) {
		Loger.e("request_log", baseRequest.requestAbsoluteUrl());
		Loger.e("request_log", baseRequest.requestParams().toString());
		// Any method other than GET, compared without regard to case, is sent as POST; for example
		// "get" becomes a GET and "PUT" becomes a POST.
		if (baseRequest.requestMethod().equalsIgnoreCase("GET"))
			this.get(baseRequest.requestAbsoluteUrl(),
					baseRequest.requestParams(),
					baseRequest.getAsyncHttpResponseHandler());
		else
			this.post(baseRequest.requestAbsoluteUrl(),
					baseRequest.requestParams(),
					baseRequest.getAsyncHttpResponseHandler());
	}
}
