package com.sysazo.tourstore.managers;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.BaseRequest1;
import com.sysazo.tourstore.util.Loger;

/**
 * 类名称：HttpManager
 * 类描述：所有请求经由这里发出，单例类，共用一个 AsyncHttpClient
 */
public class HttpManager {
	private static final String TAG = "HttpManager";
	private AsyncHttpClient client = null;
	private static HttpManager httpManager = null;
	private static final Object mInstanceSync = new Object();

	public static HttpManager getInstance() {
		synchronized (mInstanceSync) {
			if (httpManager == null) {
				httpManager = new HttpManager();
			}
		}
		return httpManager;
	}

	private HttpManager() {
		client = new AsyncHttpClient();
	}

	private void send(String method, String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		Loger.e(TAG, url + " " + params);
		// 与登录共用会话 cookie (同 ShopHttpClient)
		client.setCookieStore(new PersistentCookieStore(DemoApplication.getInstance()));
		// 除 GET 外都按 POST 发送
		if (method.equalsIgnoreCase("GET")) {
			client.get(url, params, responseHandler);
		} else {
			client.post(url, params, responseHandler);
		}
	}

	public void parserRequest(BaseRequest request) {
		send(request.requestMethod(), request.requestAbsoluteUrl(), request.requestParams(),
				request.getAsyncHttpResponseHandler());
	}

	public void parserRequest(BaseRequest1 request) {
		send(request.requestMethod(), request.requestAbsoluteUrl(), request.requestParams(),
				request.getAsyncHttpResponseHandler());
	}

	/**
	 * 下载，结果为字节
	 */
	public void parserDownloadRequest(BaseRequest request) {
		send(request.requestMethod(), request.requestAbsoluteUrl(), request.requestParams(),
				request.getDownloadResponseHandler());
	}

	public void parserDownloadRequest(BaseRequest1 request) {
		send(request.requestMethod(), request.requestAbsoluteUrl(), request.requestParams(),
				request.getDownloadResponseHandler());
	}

	/**
	 * 下载音频，结果为文件
	 */
	public void parserDownloadAudioRequest(BaseRequest request) {
		send(request.requestMethod(), request.requestAbsoluteUrl(), request.requestParams(),
				request.getAudioResponseHandler());
	}
}
