// Stand-in for xUtils' HttpUtils (com.lidroid.xutils): only the members the app calls. The request
// is sent by loopj's AsyncHttpClient, which is on the class path; its answer goes to the callback.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.Header;
import org.apache.http.client.CookieStore;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

public class HttpUtils {
	private final AsyncHttpClient client = new AsyncHttpClient();

	public HttpUtils configCookieStore(CookieStore cookieStore) {
		client.setCookieStore(cookieStore);
		return this;
	}

	public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<String> callBack) {
		// as with xUtils, a request may be sent from any thread and its answer comes on the main thread
		if (Looper.myLooper() != Looper.getMainLooper()) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					send(method, url, params, callBack);
				}
			});
			return;
		}
		TextHttpResponseHandler handler = new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				callBack.onSuccess(new ResponseInfo<String>(statusCode, responseString));
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				String msg = throwable != null ? throwable.getMessage() : responseString;
				callBack.onFailure(new HttpException(statusCode, msg, throwable), msg);
			}
		};
		if (method == HttpRequest.HttpMethod.GET) {
			client.get(url, params.toLoopj(), handler);
		} else {
			client.post(url, params.toLoopj(), handler);
		}
	}
}
