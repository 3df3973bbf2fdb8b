/*
 * Describes a POST that removes one approval attachment: the URL is the base URL plus
 * deleteFile.action, and requestParams puts the attachment id and the user id onto the base
 * class's parameters.
 */
package com.sysazo.approve.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import org.apache.http.client.methods.HttpPost;

/**
 * 
 *删除审批附件接口
 */
public class DeleteAttachFileRequest extends BaseRequest {
	
	public String id;//附件id
	public String userId;//登录用户id
	
	public DeleteAttachFileRequest(Context context) {
		super(context);
	}
	@Override
	public String requestAbsoluteUrl() {
		return super.requestAbsoluteUrl()+"deleteFile.action";
	}
	@Override
	public String requestMethod() {
		return HttpPost.METHOD_NAME;
	}
	@Override
	public RequestParams requestParams() {
		RequestParams params = super.requestParams();
		params.put("id", id);
		params.put("userId", userId);
		return params;
	}

}
