/*
 * Describes a POST feedback call under getBaseUrl2 whose file field holds a local path that
 * requestParams turns into an attachment.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.sysazo.tourstore.util.StringUtil;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 意见反馈
 */
public class FeedBackRequest extends BaseRequest {

	public FeedBackRequest(Context context) {
		super(context);
	}

	public String user_id;
	public String login_id;
	public String type;
	public String content;
	public String email;
	public String contact;
	public String phone_model;
	public String app_version;
	public String file;
	public String app_name;
	public String feedback_type;
	
	/**
	 * The inherited parameters may hold file as plain text, so that entry is removed first, and a
	 * File is attached only when the path is not empty.
	 */
	public RequestParams requestParams() {
		RequestParams params = super.requestParams();
		params.remove("file");
		if (!StringUtil.isEmpty(file)) {
			try {
				params.put("file", new File(file));
			} catch (FileNotFoundException e) {
				// A missing file is only logged, so the feedback still goes out with no
				// attachment.
				e.printStackTrace();
			}
		}
		return params;
	}

	@Override
	public String requestAbsoluteUrl() {
		return getBaseUrl2() + "Public/feedback/index";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

}
