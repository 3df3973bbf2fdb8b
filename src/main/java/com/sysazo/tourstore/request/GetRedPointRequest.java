/*
 * Describes a GET call for approval-center red-dot data whose address is a fixed absolute URL, not
 * built from either base URL, with uid as its only field.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

/**
 * 获取审批中心红点
 */
public class GetRedPointRequest extends BaseRequest {

	public String uid;

	public GetRedPointRequest(Context context) {
		super(context);
	}

	@Override
	public String requestAbsoluteUrl() {
		return "http://approve.api.example/redGateway/red/getRedDate.action";
	}

	@Override
	public String requestMethod() {
		return "GET";
	}

}
