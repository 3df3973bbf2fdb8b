/*
 * Changes how far ahead a schedule reminder fires, by GET with courtId, uid, id and remindTime. It
 * uses put, so each key holds a single value in the shared params object even if the parameters
 * are built again.
 */
package com.sysazo.tourstoreschedule.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

public class EditScheduleAlertRequest extends BaseRequest {

	public EditScheduleAlertRequest(Context context) {
		super(context);
	}

	public String uid;
	public String id;
	public String remindTime;
	public String courtId;

	@Override
	public String requestAbsoluteUrl() {
		return super.requestAbsoluteUrl() + "schedule/updateScheduleReminTime.action";
	}

	@Override
	public String requestMethod() {
		return "GET";
	}

	@Override
	public RequestParams requestParams() {
		RequestParams params = super.requestParams();
		params.put("courtId", courtId);
		params.put("uid", uid);
		params.put("id", id);
		params.put("remindTime", remindTime);// 提前的时间
		return params;
	}

	@Override
	protected void insideParserData(Header[] headers, JSONObject jsonObject) {
		super.insideParserData(headers, jsonObject);
	}
}
