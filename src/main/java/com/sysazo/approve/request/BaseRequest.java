/*
 * Base for every API call: the constructor builds a loopj response handler bound to this instance,
 * and startRequest shows a loading dialog, then sends the request through the HttpManager
 * singleton, which reads the URL, verb and parameters that subclasses override. On a response the
 * dialog is closed and the JSON envelope is parsed; status.ret equal to 1 hands the content object
 * to the HttpCmdBack, and anything else reports a failure string.
 */
package com.sysazo.approve.request;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sysazo.approve.manager.HttpManager;
import com.sysazo.approve.util.DialogUtils;
import com.sysazo.approve.util.Loger;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络的基类
 */
public class BaseRequest {
	/**
	 * Shared prefix; requestAbsoluteUrl adds "/api/" and subclasses add their action, e.g.
	 * ".../approve/api/delApprove.action".
	 */
	protected final String BASE_URL = "https://v2.approve.example/approve";
	/**
	 * Envelope keys: status holds ret, 1 meaning success, plus msg on failure; content holds the
	 * payload.
	 */
	protected final String CONTENT = "content";
	protected final String STATE = "status";
	protected final String RESULT = "ret";

	protected final String POST = "POST";
	protected final String GET = "GET";
	protected RequestParams params = null; // 请求的参数
	protected Context activityContext = null;
	protected HttpCmdBack httpCmdBack = null; // 请求的回调
	protected AsyncHttpResponseHandler asyncHttpResponseHandler;
	public DialogUtils dialogUtil = null;

	public interface HttpCmdBack {
		public void onSuccess(Header[] headers, JSONObject result);

		public void onFailure(Header[] headers, String msgError);

		public void onProgress(int writed, int total);
	}

	/**
	 * 带回调的构造
	 */
	public BaseRequest(RequestParams params, Context context,
			HttpCmdBack requestCallback) {
		// The handler reads dialogUtil and httpCmdBack through this instance when a response
		// arrives, so values assigned after it is created are still seen.
		this.asyncHttpResponseHandler = getAsyncHttpResponseHandle();
		if (null != params) {
			this.params = params;
		}
		if (null != context) {
			this.activityContext = context;
		}
		if (null != requestCallback) {
			this.httpCmdBack = requestCallback;
		}
		// dialogUtil has no initializer, so it is null here and a helper is created every time,
		// passing the context argument even when it is null.
		if (null == dialogUtil) {
			dialogUtil = new DialogUtils(context);
		}

	}

	public BaseRequest(Context context) {
		this.asyncHttpResponseHandler = getAsyncHttpResponseHandle();
		this.params = new RequestParams();
		if (null != context) {
			this.activityContext = context;
		}
		dialogUtil = new DialogUtils(context);
	}

	/**
	 * 请求的绝对 url地址
	 */
	public String requestAbsoluteUrl() {
		return BASE_URL + "/api/";
	}

	/**
	 * 请求的方式
	 */
	public String requestMethod() {
		return POST;
	}

	/**
	 * 请求的参数
	 */
	public RequestParams requestParams() {
		return this.params;
	}

	/**
	 * 直接响应的结果
	 */
	private AsyncHttpResponseHandler getAsyncHttpResponseHandle() {
		return new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				dialogUtil.cancelLoadingDialog();

				if (null != httpCmdBack) {
					String jsonString = new String(responseBody);

					Loger.e("jsonString-fuck", jsonString);
					try {
						JSONObject allObject = new JSONObject(jsonString);

						// Example: {"status":{"ret":1},"content":{...}} forwards content;
						// {"status":{"ret":0,"msg":"x"}} calls onFailure with "x"; a missing key
						// or non-JSON body throws JSONException and yields the fixed error text.
						int mRet = allObject.getJSONObject(STATE).getInt(
								RESULT);
						if (mRet == 1) {
							// 成功
							JSONObject contentJsonObject = allObject
									.getJSONObject(CONTENT);
							insideParserData(headers, contentJsonObject);
						} else {
							// 失败
							String errorString = allObject.getJSONObject(STATE)
									.getString("msg");
							if (null != httpCmdBack) {
								httpCmdBack
										.onFailure(headers, errorString);
							}
						}
					} catch (JSONException e) {
						if (null != httpCmdBack) {
							httpCmdBack
									.onFailure(headers, "网络访问出错了");
						}
						Loger.e("onSuccess", e.getLocalizedMessage());
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				dialogUtil.cancelLoadingDialog();
				// With a body present, onFailure runs once with the raw body; otherwise once with
				// the fixed message.
				if (null != responseBody) {
					String jsonString = new String(responseBody);
					Loger.e("fuck", jsonString);

					if (null != httpCmdBack) {
						httpCmdBack.onFailure(headers, jsonString);
					}

				} else if (null != httpCmdBack) {
					httpCmdBack.onFailure(headers, "网络异常请稍后重试!");
				}

			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				// 进度百分比
				int count = (int) (bytesWritten * 1.0 / totalSize * 100.0);

				// The logged percentage is only for logging; e.g. 512 of 2048 bytes gives 25. If
				// totalSize is 0 the division gives infinity or NaN, which the int cast turns into
				// Integer.MAX_VALUE or 0.
				Loger.e("bytesWritten-totalSize", bytesWritten + " : "
						+ totalSize + "  : " + count);

				if (null != httpCmdBack) {
					httpCmdBack.onProgress(bytesWritten, totalSize);
				}
			}

		};
	}

	public AsyncHttpResponseHandler getAsyncHttpResponseHandler() {
		return asyncHttpResponseHandler;
	}

	/**
	 * 启动动画
	 */
	protected void startRequestAnimation() {
	}

	/**
	 * 停止动画
	 */
	protected void stopAnimation() {
	}

	public void startRequest() {
		dialogUtil.showLoadingDialog("");
		HttpManager.getInstance().parserRequest(this);
	}

	public void startRequestWithoutAnimation() {
		HttpManager.getInstance().parserRequest(this);
	}

	/**
	 * 解析数据
	 */
	protected void insideParserData(Header[] headers, JSONObject jsonObject) {
		// Default hook forwards content unchanged; onSuccess reaches it only after checking
		// httpCmdBack is non-null.
		httpCmdBack.onSuccess(headers, jsonObject);
	}

	/**
	 * Required after the single-context constructor, which sets no callback.
	 */
	public void setHttpCmdBack(HttpCmdBack httpCmdBack) {
		this.httpCmdBack = httpCmdBack;
	}

}
