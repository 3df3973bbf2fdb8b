/*
 * Uploads a new head image by POST: the constructor stores the file path, and requestParams
 * attaches that file under "head" on top of the base parameters.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

public class ModifyHeadRequest extends BaseRequest {
	public String user_id;
	public String seller_id;
	private String filePath;

	public ModifyHeadRequest(Context context, String path) {
		super(context);
		this.filePath = path;
		// Clears the inherited defaultDialogSwitch flag for this upload.
		defaultDialogSwitch = false;
	}

	@Override
	public String requestAbsoluteUrl() {
		return getBaseUrl2() + "Public/Member/UpdateHead";
	}

	@Override
	public RequestParams requestParams() {
		RequestParams params = super.requestParams();
		try {
			params.put("head", new File(filePath));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		return params;
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

}
