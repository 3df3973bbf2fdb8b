/*
 * POST request that picks Client/ClientVisit/DeletePraise when isContact is true and
 * Assistant/VisitStore/DeletePraise otherwise.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class VisitStoreDelPraiseRequest extends BaseRequest{

	public VisitStoreDelPraiseRequest(Context context) {
		super(context);
	}
	/**
	 * 随行拜访id
	 */
	public String visitstore_id;
	/**
	 * 联系人拜访id
	 */
	public String client_visit_id;
	/**
	 * 卖家id
	 */
	public String seller_id;
	/**
	 * 用户id
	 */
	public String user_id;
	/**
	 * 判断是否是联系人
	 */
	public boolean isContact;
	
	@Override	
	public String requestMethod() {
		return "POST";
	}
	@Override
	public String requestAbsoluteUrl() {
		// For example, if isContact is left at its default of false, the request goes to the
		// Assistant/VisitStore path.
		if(isContact){
			return getBaseUrl2()+"Client/ClientVisit/DeletePraise";
		}else{
			return getBaseUrl2()+"Assistant/VisitStore/DeletePraise";
		}
	}
	
}
