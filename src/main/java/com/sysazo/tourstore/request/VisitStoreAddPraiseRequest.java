/*
 * POST request whose endpoint depends on isContact: the ClientVisit path for contacts and the
 * VisitStore path otherwise, both under getBaseUrl2().
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class VisitStoreAddPraiseRequest extends BaseRequest{

	public VisitStoreAddPraiseRequest(Context context) {
		super(context);
	}
	
	/**
	 * 随行拜访ID
	 */
	public String visitstore_id;
	/**
	 * 联系人拜访id
	 */
	public String client_visit_id;
	/**
	 * 卖家ID
	 */
	public String seller_id;
	/**
	 * 用户id
	 */
	public String user_id;
	/**
	 * 被赞的id
	 */
	public String acclaimed_user_id;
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
		// A boolean field defaults to false, so if the flag is never set the request posts to
		// Assistant/VisitStore/AddPraise.
		if(isContact){
			return getBaseUrl2()+"Client/ClientVisit/addPraise";
		}else{
			return getBaseUrl2()+"Assistant/VisitStore/AddPraise";
		}
	}
}
