/*
 * POST request to Assistant/VisitStore/updateShareStatus under getBaseUrl2(), carrying seller_id,
 * user_id and visitstore_id.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;

public class UpdateShareStatueRequest extends BaseRequest{
	
	public String seller_id;
	public String user_id;
	public String visitstore_id;
	
	public UpdateShareStatueRequest(Context context) {
		super(context);
	}

	@Override
	public String requestMethod() {
		return "POST";
	}
	
	@Override
	public String requestAbsoluteUrl() {
		return getBaseUrl2()+"Assistant/VisitStore/updateShareStatus";
	}
	
	@Override
	public RequestParams requestParams() {
		// The three ids are added by hand onto the base class's params, in a fixed order.
		RequestParams params =  super.requestParams();
		params.add("seller_id", seller_id);
		params.add("user_id", user_id);
		params.add("visitstore_id", visitstore_id);
		return params;
	}

}
