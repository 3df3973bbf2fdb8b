/*
 * Updates a schedule by POST, sending it as one json form field built by the caller. This is the
 * same shape of call as AddScheduleRequest, but it goes to the update path and does not log.
 */
package com.sysazo.tourstoreschedule.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

public class EditScheduleRequest extends BaseRequest {

	public EditScheduleRequest(Context context) {
		super(context);
	}

	public String json;

	@Override
	public String requestAbsoluteUrl() {
		return super.requestAbsoluteUrl() + "schedule/updateSchedule.action";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

	@Override
	public RequestParams requestParams() {
		RequestParams params = super.requestParams();
		params.add("json", json);
		return params;
	}

	@Override
	protected void insideParserData(Header[] headers, JSONObject jsonObject) {
		super.insideParserData(headers, jsonObject);
	}

}
