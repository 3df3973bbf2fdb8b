/*
 * Fetches the schedule list by GET. uid and courtId are always sent, while text, type and recordId
 * are sent only when StringUtil reports them neither null nor empty. A blank search, type or
 * paging id therefore leaves that filter out of the query.
 */
package com.sysazo.tourstoreschedule.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.sysazo.tourstoreschedule.util.StringUtil;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 功能描述：全部类型的列表
 */
public class AllSchedulelistRequest extends BaseRequest {

	public AllSchedulelistRequest(Context context) {
		super(context);

	}

	public String uid;
	public String courtId;
	public String text;// 名称和描述
	public String type;// 类型
	public String recordId;// 翻页

	@Override
	public String requestAbsoluteUrl() {
		return super.requestAbsoluteUrl() + "schedule/list.action";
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
		// Example: with text set to an empty string, type set and recordId null, only uid, courtId
		// and type are sent.
		if (!StringUtil.isNullOrEmpty(text)) {
			params.add("text", text);
		}
		if (!StringUtil.isNullOrEmpty(type)) {
			params.add("type", type);
		}
		if (!StringUtil.isNullOrEmpty(recordId)) {
			params.add("recordId", recordId);
		}
		return params;
	}

	@Override
	protected void insideParserData(Header[] headers, JSONObject jsonObject) {
		super.insideParserData(headers, jsonObject);
	}

}
