/*
 * Describes a paged POST call for a person's competitor list under getBaseUrl2.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

/**
 * 获取竞争对手分页列表
 *
 */
public class GetCompeteListRequest extends BaseRequest {
	public GetCompeteListRequest(Context context) {
		super(context);
	}

	public String seller_id;
	public String user_id;
	/**
	 * Defaults are ten per page and "0" for both dates, so untouched dates still carry "0".
	 */
	public String limit = "10";
	public String page;
	public String startdate = "0";
	public String enddate = "0";
	public String realize_model_id;

	@Override
	public String requestAbsoluteUrl() {
		return getBaseUrl2() + "Seller/Compete/GetPersonList";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

}
