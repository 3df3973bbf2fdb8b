/*
 * Posts a filtered history query to findHistoryAll.action: user and company, a statusId, a start
 * and end time, the isMe flag under the key "isme", and approveExecuteId. Times are sent as given
 * strings, so their format is entirely up to the caller.
 */
package com.sysazo.approve.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;

public class ApproveHistoryListRequest extends BaseRequest {
	public String userId;
	public String corpNo;
	public String statusId;
	public String startTime;
	public String endTime;
	public String isMe;
	public String approveExecuteId;

	public ApproveHistoryListRequest(Context context) {
		super(context);
	}

	@Override
	public String requestAbsoluteUrl() {
		return super.requestAbsoluteUrl() + "findHistoryAll.action";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

	@Override
	public RequestParams requestParams() {
		RequestParams parmas = super.requestParams();
		parmas.put("userId", userId);
		parmas.put("corpNo", corpNo);
		parmas.put("statusId", statusId);
		parmas.put("startTime", startTime);
		parmas.put("endTime", endTime);
		parmas.put("isme", isMe);
		parmas.put("approveExecuteId", approveExecuteId);

		return parmas;
	}
}
