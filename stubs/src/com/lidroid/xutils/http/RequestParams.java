// Stand-in for xUtils' RequestParams (com.lidroid.xutils): form fields, handed on to loopj's
// RequestParams when the request is sent.
package com.lidroid.xutils.http;

public class RequestParams {
	private final com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();

	public void addBodyParameter(String name, String value) {
		params.put(name, value);
	}

	public com.loopj.android.http.RequestParams toLoopj() {
		return params;
	}
}
