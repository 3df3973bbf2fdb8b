/*
 * Defines a POST request to Workreport/Workreport/Add under getBaseUrl2(). Its public string
 * fields cover location and coordinates, summary and plan text, and the user lists for reuser,
 * remind and view, along with an id.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class AddworkReportRequest extends BaseRequest{

	
	
	public AddworkReportRequest(Context context) {
		super(context);
	}
	
	public String user_id;
	public String delete_resources;
	public String seller_id;
	public String location;
	/**
	 * Latitude and longitude are kept as separate strings here, not as one combined value.
	 */
	public String lat;
	public String lng;
	public String today_summary;
	public String tomorrow_plan;
	public String reuser_id;
	public String remind_users;
	public String style;
	public String experience;
	public String remark;
	public String view_status;
	public String view_users;

	public String id;
	
	
	@Override
	public String requestAbsoluteUrl() {
		return getBaseUrl2() + "Workreport/Workreport/Add";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}
	
	

}
