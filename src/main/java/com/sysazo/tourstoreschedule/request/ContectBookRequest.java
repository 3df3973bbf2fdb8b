/*
 * Loads the contacts list by GET from the second base address. requestAbsoluteUrl builds on
 * requestAbsoluteUrl2 rather than the schedule API root, and requestParams sends corpNo, version
 * and client_type.
 */
package com.sysazo.tourstoreschedule.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 功能描述：通讯录
 */
public class ContectBookRequest extends BaseRequest {

	public ContectBookRequest(Context context) {
		super(context);
	}

	public String corpNo;
	/**
	 * Starts as android; callers may overwrite it before the parameters are built.
	 */
	public String client_type = "android";
	public String version;

	@Override
	public String requestAbsoluteUrl() {
		return super.requestAbsoluteUrl2() + "Schedule/Department/Index";
	}

	@Override
	public String requestMethod() {
		return "GET";
	}

	@Override
	public RequestParams requestParams() {
		RequestParams params = super.requestParams();
		params.add("corpNo", corpNo);
		params.add("client_type", client_type);
		params.add("version", version);
		return params;
	}

	@Override
	protected void insideParserData(Header[] headers, JSONObject jsonObject) {
		super.insideParserData(headers, jsonObject);
	}

}
