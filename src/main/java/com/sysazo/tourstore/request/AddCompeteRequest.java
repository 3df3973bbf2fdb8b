/*
 * Defines a POST request to Seller/Compete/Add under getBaseUrl2(). Its public string fields
 * include seller and user ids, location, longlat, execute_date, realize_model_id, store_id,
 * contents and id.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class AddCompeteRequest extends BaseRequest{

	public AddCompeteRequest(Context context) {
		super(context);
	}

	public String seller_id;
	public String user_id;
	public String location;
	public String longlat;
	public String execute_date;
	public String realize_model_id;
	public String store_id;
	public String contents;

	public String id;
	@Override
	public String requestAbsoluteUrl() {
		return getBaseUrl2() + "Seller/Compete/Add";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

}
