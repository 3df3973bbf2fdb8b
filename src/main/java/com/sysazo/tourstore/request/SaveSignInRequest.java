/*
 * Sends a sign-in record by POST to the sign API: requestParams starts from the base parameters,
 * attaches each photo path as a numbered file part, then puts the thirteen string fields by name.
 */
package com.sysazo.tourstore.request;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class SaveSignInRequest extends BaseRequest {

	public String userId;
	public String sellerId;
	public String signDate;
	public String signTime;
	public String province;
	public String city;
	public String area;
	public String location;
	public String lng;
	public String lat;
	public String note;
	public String sourceType;
	public String signTypeId;

	/**
	 * Must be non-null before requestParams runs, since the loop calls size() on it; an empty list
	 * sends no file parts.
	 */
	public ArrayList<String> paths;

	public SaveSignInRequest(Context context) {
		super(context);
	}

	@Override
	public String requestAbsoluteUrl() {
		return getNewsUrl() + "signApi/saveUserSignInfo.action";
	}

	@Override
	public RequestParams requestParams() {
		RequestParams params = super.requestParams();
		// Drops any "paths" key from the base parameters so the list itself is not sent alongside
		// the file parts.
		params.remove("paths");
		for (int i = 0; i < paths.size(); i++) {
			try {
				// Parts are numbered from 1, so two paths go as "file1" and "file2"; a missing
				// file is logged and skipped, leaving its number unused.
				params.put("file" + (i + 1), new File(paths.get(i).toString()));
			} catch (FileNotFoundException e) {
				Log.w("SaveSignInRequest", "File not found, not attached: " + paths.get(i), e);
			}
		}
		params.put("userId", userId);
		params.put("sellerId", sellerId);
		params.put("signDate", signDate);
		params.put("signTime", signTime);
		params.put("province", province);
		params.put("city", city);
		params.put("area", area);
		params.put("location", location);
		params.put("lng", lng);
		params.put("lat", lat);
		params.put("note", note);
		params.put("sourceType", sourceType);
		params.put("signTypeId", signTypeId);
		Log.v("sss1", "提交的数据是:" + params.toString());
		return params;
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

}
