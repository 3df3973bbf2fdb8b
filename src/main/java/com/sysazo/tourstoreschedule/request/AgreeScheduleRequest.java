/*
 * Answers a schedule invitation by POST to the accept-invite path, sending uid, courtId, id,
 * status (the answer) and refuse (the reason). MessagelistRefuseRequest builds the same parameters
 * for the same path.
 */
package com.sysazo.tourstoreschedule.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

public class AgreeScheduleRequest extends BaseRequest {

	public AgreeScheduleRequest(Context context) {
		super(context);
	}

	private static final String TAG = "ScheduleDetailRequest";
	public String uid;
	public String id;
	public String courtId;
	public String status;// 接受拒绝
	public String refuse;// 理由

	@Override
	public String requestAbsoluteUrl() {
		return super.requestAbsoluteUrl() + "schedule/acceptInvite.action";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

	@Override
	public RequestParams requestParams() {
		// The keys are added to the inherited params object in this order, and refuse is added
		// whatever status holds.
		RequestParams params = super.requestParams();
		params.add("uid", uid);
		params.add("courtId", courtId);
		params.add("id", id);
		params.add("status", status);// 接受拒绝

		params.add("refuse", refuse);// 理由
		return params;
	}

	@Override
	protected void insideParserData(Header[] headers, JSONObject jsonObject) {
		super.insideParserData(headers, jsonObject);
	}
}
