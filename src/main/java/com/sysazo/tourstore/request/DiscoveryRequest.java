/*
 * Describes a paged POST call to the visit-store Discovery path; unlike most requests here it is
 * built on getBaseUrl rather than getBaseUrl2.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class DiscoveryRequest extends BaseRequest {
	public DiscoveryRequest(Context context) {
		super(context);
	}
	
	public String seller_id;
	public String user_id;
	public String keyword;
	public String date;
	public String endDate;
	public String city_name;
	public String store_id;
	public String startDate;
	public String page;
	/**
	 * Gives ten items per page unless a caller overwrites it before sending.
	 */
	public String limit = "10";
	@Override
	public String requestAbsoluteUrl() {
		return getBaseUrl() + "Assistant/VisitStore/Discovery";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

}
