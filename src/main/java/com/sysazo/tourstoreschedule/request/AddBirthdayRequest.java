/*
 * Describes the add-birthday call. The caller fills the public fields, and requestParams adds each
 * one to the params object inherited from BaseRequest. The call is sent by POST to a path appended
 * to the schedule API root. A successful reply passes through the inherited handler and reaches
 * the callback's onOkSuccess unchanged.
 */
package com.sysazo.tourstoreschedule.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

public class AddBirthdayRequest extends BaseRequest {

	public AddBirthdayRequest(Context context) {
		super(context);
	}

	public String uid;
	public String level;
	public String birthdayName;// 姓名
	public String birthdayId;
	public String birthdayTimeText;
	public String startTimeText;
	public String courtId;
	public String remindTime;// 提前 提醒

	@Override
	public String requestAbsoluteUrl() {
		return super.requestAbsoluteUrl() + "schedule/addBirthday.action";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

	@Override
	public RequestParams requestParams() {
		// The values go into BaseRequest's shared params instance, so every field must be set
		// before requestParams is called.
		RequestParams params = super.requestParams();
		params.add("uid", uid);
		params.add("level", level);
		params.add("birthdayName", birthdayName);
		params.add("birthdayId", birthdayId);
		params.add("birthdayTimeText", birthdayTimeText);
		params.add("startTimeText", startTimeText);
		params.add("courtId", courtId);
		params.add("remindTime", remindTime);
		return params;
	}

	@Override
	protected void insideParserData(Header[] headers, JSONObject jsonObject) {
		super.insideParserData(headers, jsonObject);
	}

}
