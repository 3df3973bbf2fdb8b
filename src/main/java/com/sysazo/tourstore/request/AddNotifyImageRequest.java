/*
 * Defines a POST upload to notifyApi/phoneUploadPic.action under getNewsUrl(). requestParams turns
 * the uploadFile path into a file part.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

public class AddNotifyImageRequest extends BaseRequest{

	public String code;
	public String uploadFile;
	public String notifyId;
	/**
	 * Defaults to "1" unless the caller changes it.
	 */
	public String flag = "1";

	public AddNotifyImageRequest(Context context) {
		super(context);
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

	@Override
	public RequestParams requestParams() {
		RequestParams params = super.requestParams();
		File file = null;
		// Removing any existing uploadFile entry first means the key carries only the file part,
		// not the path string.
		params.remove("uploadFile");
		try {
			file = new File(uploadFile);
			params.put("uploadFile", file);
		} catch (FileNotFoundException e) {
			// If the file is missing, the request goes out without uploadFile.
			e.printStackTrace();
		}
		return params;
	}




	@Override
	public String requestAbsoluteUrl() {
		return getNewsUrl() + "notifyApi/phoneUploadPic.action";
	}


}
