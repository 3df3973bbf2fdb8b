/*
 * Loads the main schedule view by GET for uid and courtId over the range from date to endDate.
 * requestParams adds these keys to the params object kept by BaseRequest. ClearParams removes all
 * four keys, so a reused instance can build them again without the old values.
 */
package com.sysazo.tourstoreschedule.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

public class MainRequest extends BaseRequest {

	public MainRequest(Context context) {
		super(context);

	}

	public String uid;
	public String courtId;
	public String date;
	public String endDate;

	@Override
	public String requestAbsoluteUrl() {
		return super.requestAbsoluteUrl() + "schedule/main.action";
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
		params.add("date", date);
		params.add("endDate", endDate);
		return params;
	}

	@Override
	protected void insideParserData(Header[] headers, JSONObject jsonObject) {
		super.insideParserData(headers, jsonObject);
	}

	public void ClearParams() {
		super.params.remove("uid");
		super.params.remove("courtId");
		super.params.remove("date");
		super.params.remove("endDate");
	}

}
