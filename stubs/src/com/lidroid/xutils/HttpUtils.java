// Stand-in for xUtils' HttpUtils (com.lidroid.xutils): only the members the app calls. The request
// is sent by loopj's AsyncHttpClient, which is on the class path; its answer goes to the callback.
package com.lidroid.xutils;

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

	public void send(HttpRequest.HttpMethod method, String url, RequestParams params,
			final RequestCallBack<String> callBack) {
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
