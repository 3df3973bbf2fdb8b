/*
 * POST request to Public/Member/UnreadMsgNums under getBaseUrl2(), carrying seller_id and user_id.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

/***
 * 获取未读消息数量
 */
public class UnreadMsgNumsRequest extends BaseRequest {
	
	public UnreadMsgNumsRequest(Context context) {
		super(context);
	}
	
	public String seller_id;
	/**
	 * There are no other fields, so the request has no paging or filter values.
	 */
	public String user_id;
	
	@Override
	public String requestMethod() {
		return "POST";
	}

	@Override
	public String requestAbsoluteUrl() {
		return getBaseUrl2() + "Public/Member/UnreadMsgNums";
	}

}
