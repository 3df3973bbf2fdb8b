/*
 * Fetches one birthday record by GET, chosen by id for the given uid and courtId; the reply's
 * content object is passed unchanged to onOkSuccess.
 */
package com.sysazo.tourstoreschedule.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

public class BirthdayDetailRequest extends BaseRequest {

	public BirthdayDetailRequest(Context context) {
		super(context);
	}

	private static final String TAG = "BirthdayDetailRequest";
	public String uid;
	public String id;
	public String courtId;

	@Override
	public String requestAbsoluteUrl() {
		return super.requestAbsoluteUrl() + "schedule/getBirthday.action";
	}

	@Override
	public String requestMethod() {
		return "GET";
	}

	@Override
	public RequestParams requestParams() {
		// The three keys go into BaseRequest's params instance, so set the fields before the
		// parameters are built.
		RequestParams params = super.requestParams();
		params.add("uid", uid);
		params.add("courtId", courtId);
		params.add("id", id);
		return params;
	}

	@Override
	protected void insideParserData(Header[] headers, JSONObject jsonObject) {
		super.insideParserData(headers, jsonObject);
	}
}
