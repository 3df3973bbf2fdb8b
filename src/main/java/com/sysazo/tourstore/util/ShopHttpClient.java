/*
 * Sends GET and POST requests through one shared AsyncHttpClient. Before each request it attaches
 * a PersistentCookieStore backed by the app's preferences, so cookies kept from earlier responses
 * go out with later requests. Results reach the caller's handler asynchronously, and both methods
 * return at once.
 */
package com.sysazo.tourstore.util;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.sysazo.tourstore.DemoApplication;

public class ShopHttpClient {
	private static AsyncHttpClient client = new AsyncHttpClient();

	public static void get(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		PersistentCookieStore myCookieStore = new PersistentCookieStore(
				DemoApplication.getInstance());
		client.setCookieStore(myCookieStore);
		client.get(url, params, responseHandler);
	}

	public static void post(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		PersistentCookieStore myCookieStore = new PersistentCookieStore(
				DemoApplication.getInstance());
		client.setCookieStore(myCookieStore);
		client.post(url, params, responseHandler);
	}
}
