/*
 * Submits a sign-in as a POST to signinApi/signin.action under getNewsUrl(), with an optional
 * photo file read from img_path.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.sysazo.tourstore.util.StringUtil;

import java.io.File;
import java.io.FileNotFoundException;

public class SignRequest extends BaseRequest {
	public SignRequest(Context context) {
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
		// Extends the base class's params instead of starting a new set.
		RequestParams requestParams = super.requestParams();
		// Unlike SignAgainRequest, the only gate is StringUtil.isEmpty, so a path containing
		// "null" is still tried.
		if (!StringUtil.isEmpty(img_path)) {
			try {
				// A missing file makes put throw FileNotFoundException; the trace is printed and
				// the request proceeds without the photo.
				requestParams.put("file", new File(img_path));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		return requestParams;
	}

	@Override
	public String requestAbsoluteUrl() {
		return getNewsUrl() + "signinApi/signin.action";
	}
}
