/*
 * POST to the Feedback/UploadResource path under getBaseUrl2. It holds a feedback id, a source id
 * and the File to upload.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

import java.io.File;

public class FeedBackPicRequest extends BaseRequest{
	
	public String client_source_id;
	public String feedback_id;
	public File file;

	
	public FeedBackPicRequest(Context context) {
		super(context);
	}

	@Override
	public String requestAbsoluteUrl() {
		return BaseRequest.getBaseUrl2() + "Public/Feedback/UploadResource";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

}
