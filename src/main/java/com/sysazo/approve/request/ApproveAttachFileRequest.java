/*
 * Uploads one file for an approval to upload.action as a multipart POST, along with identifying
 * ids and two integer flags that default to 0. Constructing it raises the shared HTTP client's
 * timeout, which then applies to every later request.
 */
package com.sysazo.approve.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.sysazo.approve.manager.HttpManager;

import java.io.File;
import java.io.FileNotFoundException;

public class ApproveAttachFileRequest extends BaseRequest {
	public String corpNo;
	public String userId;
	public String deptId;
	public String approveId;
	public String path;
	public int isLastFile = 0;
	public int isReSend = 0;

	public ApproveAttachFileRequest(Context context) {
		super(context);
		// Set on the singleton client, so it stays in force after this upload; loopj counts it in
		// milliseconds, here about 8.3 minutes.
		HttpManager.getInstance().setTimeout(500000);
	}

	@Override
	public String requestAbsoluteUrl() {
		return super.requestAbsoluteUrl() + "upload.action";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

	@Override
	public RequestParams requestParams() {
		RequestParams requestParams = super.requestParams();
		requestParams.put("corpNo", corpNo);
		requestParams.put("userId", userId);
		requestParams.put("deptId", deptId);
		requestParams.put("approveId", approveId);
		requestParams.put("isLastFile", isLastFile + "");
		requestParams.put("isReSend", isReSend + "");
		// If the file cannot be found the exception is only printed, and the request goes out
		// without the uploadFile part.
		try {
			requestParams.put("uploadFile", new File(path));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return requestParams;
	}
}
