/*
 * Creates a schedule by POST. The whole schedule travels as one form field, json, holding text
 * that the caller builds. The finished parameters are logged under TAG before they are returned,
 * and the reply reaches the callback through BaseRequest's handler.
 */
package com.sysazo.tourstoreschedule.request;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 功能描述：创建日程
 */
public class AddScheduleRequest extends BaseRequest {

	public AddScheduleRequest(Context context) {
		super(context);
	}

	private static final String TAG = "AddScheduleRequest";
	public String json;

	@Override
	public String requestAbsoluteUrl() {
		return super.requestAbsoluteUrl() + "schedule/addSchedule.action";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

	@Override
	public RequestParams requestParams() {
		RequestParams params = super.requestParams();
		params.add("json", json);
		Log.i(TAG, params.toString());
		return params;
	}

	@Override
	protected void insideParserData(Header[] headers, JSONObject jsonObject) {
		super.insideParserData(headers, jsonObject);
	}

}
