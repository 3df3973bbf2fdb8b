package com.sysazo.tourstore.request;

import android.content.Context;

public class WorkReportDetailRequest extends BaseRequest {
	public String report_id;
	public String user_id;
	public String seller_id;
	public WorkReportDetailRequest(Context activity) {
		super(activity);
	}
	
	@Override
	public String requestAbsoluteUrl() {
		StringBuilder url = new StringBuilder();
		// This report endpoint is resolved against getBaseUrl2(), the same base the trajectory
		// upload uses.
		url.append(getBaseUrl2()).append("Workreport/Workreport/GetInfo");
		return url.toString();
	}
	
	@Override
	public String requestMethod() {
		return "POST";
	}
}
