/*
 * Marks a schedule for reminding by GET to the remark-schedule path, sending uid, scheduleId,
 * remarkTimeText and status as query parameters. The public fields are copied into the inherited
 * params object only when requestParams runs.
 */
package com.sysazo.tourstoreschedule.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 功能描述：选择提醒标记
 */
public class ChooseSignRequest extends BaseRequest {

	public ChooseSignRequest(Context context) {
		super(context);
	}

	public String uid;
	public String scheduleId;
	public String remarkTimeText;
	public String status;// 类型

	@Override
	public String requestAbsoluteUrl() {
		return super.requestAbsoluteUrl() + "schedule/remarkSchedule.action";
	}

	@Override
	public String requestMethod() {
		return "GET";
	}

	@Override
	public RequestParams requestParams() {
		RequestParams params = super.requestParams();
		params.add("uid", uid);
		params.add("scheduleId", scheduleId);
		params.add("remarkTimeText", remarkTimeText);
		params.add("status", status);
		return params;
	}

	@Override
	protected void insideParserData(Header[] headers, JSONObject jsonObject) {
		super.insideParserData(headers, jsonObject);
	}

}
