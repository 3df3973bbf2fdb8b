/*
 * Posts user, company, a start and end time and isMe to historyAll.action; it carries the same
 * keys as the history list request except statusId and approveExecuteId.
 */
package com.sysazo.approve.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;

/***
 * 我的审批历史
 * 
 * @param userId
 *            当前登录用户id
 * @param corpNo
 *            当前登录用户的公司
 * @param startTime
 *            开始时间
 * @param endTime
 *            结束时间
 */
public class ApproveHistoryRequest extends BaseRequest {
	public String userId;
	public String corpNo;
	public String startTime;
	public String endTime;
	public String isMe;

	public ApproveHistoryRequest(Context context) {
		super(context);
	}

	@Override
	public String requestAbsoluteUrl() {
		return super.requestAbsoluteUrl() + "historyAll.action";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

	@Override
	public RequestParams requestParams() {
		RequestParams params = super.requestParams();
		params.put("userId", userId);
		params.put("corpNo", corpNo);
		params.put("startTime", startTime);
		params.put("endTime", endTime);
		// As elsewhere, the isMe field is sent under the lowercase key "isme".
		params.put("isme", isMe);
		return params;
	}
}
