/*
 * POST request to Assistant/VisitStore/Index under getBaseUrl2() for one page, filtered by
 * realize_model_id and a startdate to enddate range.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class VisitStoreListRequest extends BaseRequest {

	public VisitStoreListRequest(Context context) {
		super(context);
	}
	
	/**
	 * 用户ID
	 */
	public String user_id;
	
	/**
	 * 卖家ID
	 */
	public String seller_id;
	
	/**
	 * 实行模式
	 */
	public String realize_model_id;
	
	/**
	 * 开始时间
	 */
	public String startdate;
	
	/**
	 * 结束时间
	 */
	public String enddate;
	
	/**
	 * 第几页
	 */
	public String page;
	
	/**
	 * 每页条目数
	 */
	public String limit;
	
	

	/**
	 * page and limit have no defaults here, unlike pageSize in the sign requests.
	 */
	@Override
	public String requestMethod() {
		return "POST";
	}
	@Override
	public String requestAbsoluteUrl() {
		return getBaseUrl2()+"Assistant/VisitStore/Index";
	}
}
