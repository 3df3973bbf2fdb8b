/*
 * Submits a repeated sign-in as a POST to signinApi/signinAgain.action under getNewsUrl(),
 * optionally attaching a photo read from img_path.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

public class SignAgainRequest extends BaseRequest {
	public SignAgainRequest(Context context) {
		super(context);
	}

	public String content;
	public String area;
	public String isInRegion;
	public String isPhoto;
	public String location;
	public String city;
	public String provice;
	public String signinTime;

	public String signinSubType;
	public String signinTimeType;
	public String sellerId;
	public String userId;
	/**
	 * Local path of the photo; requestParams decides whether it is attached.
	 */
	public String img_path;

	public String timeId;
	public String lat;
	public String lng;


	@Override
	public String requestMethod() {
		return "POST";
	}

	@Override
	public com.loopj.android.http.RequestParams requestParams() {
		// Builds on the base class's params rather than a fresh set.
		RequestParams requestParams = super.requestParams();
		// The photo is skipped when img_path is null or contains the text "null" anywhere, for
		// example the string "null" itself.
		if (img_path != null && !img_path.contains("null")) {

			try {
				requestParams.put("file", new File(img_path));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		return requestParams;
	}

	@Override
	public String requestAbsoluteUrl() {
		return getNewsUrl() + "signinApi/signinAgain.action";
	}
}
