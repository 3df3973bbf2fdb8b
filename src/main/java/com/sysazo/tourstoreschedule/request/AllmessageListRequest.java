/*
 * Fetches the message list by GET, sending uid, courtId, type and recordId with no blank check,
 * unlike the schedule list request. Each call to requestAbsoluteUrl prints the full address to
 * standard output and then builds the string again for the return value.
 */
package com.sysazo.tourstoreschedule.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 功能描述：消息列表
 */
public class AllmessageListRequest extends BaseRequest {

	public AllmessageListRequest(Context context) {
		super(context);
	}

	public String uid;
	public String courtId;
	public String type;// 消息类型
	public String recordId;// 翻页

	@Override
	public String requestAbsoluteUrl() {
		System.out.println(super.requestAbsoluteUrl() + "schedule/messageList.action");
		return super.requestAbsoluteUrl() + "schedule/messageList.action";

	}

	@Override
	public String requestMethod() {
		return "GET";
	}

	@Override
	public RequestParams requestParams() {
		RequestParams params = super.requestParams();
		params.add("uid", uid);
		params.add("courtId", courtId);
		params.add("type", type);
		params.add("recordId", recordId);

		return params;
	}

	@Override
	protected void insideParserData(Header[] headers, JSONObject jsonObject) {
		super.insideParserData(headers, jsonObject);
	}

}
