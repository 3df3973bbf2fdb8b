/*
 * Base for every request in the package. A subclass supplies the address, the HTTP method and the
 * form fields by overriding requestAbsoluteUrl, requestMethod and requestParams, and startRequest
 * hands the object to TJHttpManager. asyncHttpResponseHandler, exposed through
 * getAsyncHttpResponseHandler, closes the loading dialog and looks for a success flag in the JSON
 * body. It then calls insideParserData, whose default forwards the content object to the
 * HttpCmdCallback. HTTP errors, unreadable JSON and replies without the flag go to the callback's
 * onFailure instead.
 */
package com.sysazo.tourstoreschedule.request;

import android.app.Dialog;
import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sysazo.approve.util.DialogUtils;
import com.sysazo.tourstoreschedule.manager.TJHttpManager;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：所有网络任务基类
 */
public class BaseRequest {
	public static final String base_url = "http://v2.scheduleapi.example";// 日程对外接口
	public static final String base_url2 = "http://v2.example/";// 通讯录
	/**
	 * JSON keys read from a reply: the top-level content object, the top-level status object, and
	 * the result number inside content.
	 */
	protected final String CONTENT = "content";
	protected final String STATE = "status";
	protected final String RESULT = "result";
	public DialogUtils dialogUtil = null;
	protected Context activityContext;
	protected RequestParams params;
	protected Dialog dialog;
	protected HttpCmdCallback httpCmdCallback;
	/**
	 * The callback must be set before the reply arrives; otherwise a successful reply is dropped
	 * after the dialog closes.
	 */
	protected AsyncHttpResponseHandler asyncHttpResponseHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			dialogUtil.cancelLoadingDialog();
			if (httpCmdCallback != null) {
				// The body is decoded with the platform's default charset.
				String response = new String(responseBody);
				try {
					JSONObject jsonObject = new JSONObject(response);
					// A reply with no content object throws here, and the catch below reports it
					// as a failure.
					JSONObject contentJsonObject = jsonObject.getJSONObject(CONTENT);
					int result = 0;
					if (contentJsonObject.has(RESULT)) {
						result = contentJsonObject.getInt(RESULT);
					}
					int ret = 0;
					if (jsonObject.has(STATE)) {
						JSONObject stateJson = jsonObject.getJSONObject(STATE);
						if (stateJson.has("ret")) {
							ret = stateJson.getInt("ret");
						}
					}
					// Either flag equal to 1 counts as success, and each defaults to 0 when
					// absent. Example: content {result:0} with status {ret:1} succeeds, while a
					// reply holding only content and no result fails.
					if (result == 1 || ret == 1) {
						insideParserData(headers, contentJsonObject);
					} else {
						// a missing "resultDesc" also ends in the failure callback
						contentJsonObject.getString("resultDesc");
						if (httpCmdCallback != null) {
							httpCmdCallback.onFailure(headers, responseBody, null);
						}
					}
				} catch (JSONException e) {
					if (httpCmdCallback != null) {
						httpCmdCallback.onFailure(headers, responseBody, null);
					}
				}
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			dialogUtil.cancelLoadingDialog();
			if (responseBody != null) {
				String response = new String(responseBody);
			}

			if (httpCmdCallback != null) {
				httpCmdCallback.onFailure(headers, responseBody, error);
			}
		}

	};

	/**
	 * The context is stored only when non-null, but DialogUtils is always created with it, so
	 * every request built here has a dialog helper for startRequest and the handler.
	 */
	public BaseRequest(Context context) {
		params = new RequestParams();
		if (null != context) {
			activityContext = context;
		}
		dialogUtil = new DialogUtils(context);
	}

	public BaseRequest(RequestParams params, Context context, HttpCmdCallback requestCallback) {
		if (null != params) {
			this.params = params;
		}
		if (null != context) {
			activityContext = context;
		}
		if (null != requestCallback) {
			httpCmdCallback = requestCallback;
		}
		if (null == dialogUtil) {
			dialogUtil = new DialogUtils(context);
		}
	}

	public String requestAbsoluteUrl() {
		return base_url + "/api/";
	}

	public String requestAbsoluteUrl2() {
		return base_url2 + "Api/";
	}

	/**
	 * When the shared IsFromService switch is set, this call skips the loading dialog and clears
	 * the switch, so the next startRequest on any request shows the dialog again.
	 */
	public void startRequest() {
		if (!IsFromService) {
			dialogUtil.showLoadingDialog("");
		} else {
			IsFromService = false;
		}
		TJHttpManager.getInstance().parserRequest(this);
	}

	/**
	 * Same hand-off, but no loading dialog is shown and IsFromService is left as it is; the
	 * handler still calls cancelLoadingDialog when the reply comes.
	 */
	public void startRequestWithoutAnimation() {
		TJHttpManager.getInstance().parserRequest(this);
	}

	protected void startRequestAnimation() {

	}

	private Dialog getAnimDialog() {
		return dialog;
	}

	/**
	 * Any exception from dismiss is swallowed, including the one thrown when no dialog was
	 * assigned.
	 */
	protected void stopAnimation() {
		try {
			getAnimDialog().dismiss();
		} catch (Exception e) {
		}
	}

	/**
	 * Default success path, which every subclass shown reaches through super: only the content
	 * object, not the whole reply, goes to onOkSuccess.
	 */
	protected void insideParserData(Header[] headers, JSONObject jsonObject) {
		httpCmdCallback.onOkSuccess(headers, jsonObject);
	}

	/**
	 * onFailure receives a null error when the HTTP call succeeded but the reply was rejected or
	 * could not be parsed.
	 */
	public interface HttpCmdCallback {

		public void onOkSuccess(Header[] headers, JSONObject jSonObject);

		public void onFailure(Header[] headers, byte[] responseBody, Throwable error);
	}

	public String requestMethod() {
		return "POST";
	}

	public RequestParams requestParams() {
		return params;
	}

	public AsyncHttpResponseHandler getAsyncHttpResponseHandler() {
		return asyncHttpResponseHandler;
	}

	public void setHttpCmdCallback(HttpCmdCallback httpCmdCallback) {
		this.httpCmdCallback = httpCmdCallback;
	}

	/**
	 * Static, so one value is shared by all requests; only startRequest reads and resets it.
	 */
	public static boolean IsFromService = false;
}
