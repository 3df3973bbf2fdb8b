/*
 * Updates an existing birthday by POST, sending the same fields as the add call plus id, which
 * names the record to change. Values are set with put, which replaces any value already held under
 * a key in BaseRequest's params instance, so building the parameters a second time does not repeat
 * keys.
 */
package com.sysazo.tourstoreschedule.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

public class EditBirthdayRequest extends BaseRequest {

	public EditBirthdayRequest(Context context) {
		super(context);

	}

	public String id;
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
		return super.requestAbsoluteUrl() + "schedule/updateBirthday.action";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

	@Override
	public RequestParams requestParams() {
		RequestParams params = super.requestParams();
		params.put("id", id);
		params.put("uid", uid);
		params.put("level", level);
		params.put("birthdayName", birthdayName);
		params.put("birthdayId", birthdayId);
		params.put("birthdayTimeText", birthdayTimeText);
		params.put("startTimeText", startTimeText);
		params.put("courtId", courtId);
		params.put("remindTime", remindTime);

		return params;
	}

	@Override
	protected void insideParserData(Header[] headers, JSONObject jsonObject) {
		super.insideParserData(headers, jsonObject);
	}
}
