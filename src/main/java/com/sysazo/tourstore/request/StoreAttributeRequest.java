/*
 * POST request to Assistant/Store/StoreAttribute under getBaseUrl2(), carrying only seller_id;
 * SaveStoreAttRequest posts to the sibling SaveStoreAttribute path.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class StoreAttributeRequest extends BaseRequest{

	public StoreAttributeRequest(Context context) {
		super(context);
	}
	
	public String seller_id;

	@Override
	public String requestMethod() {
		return "POST";
	}
	@Override
	public String requestAbsoluteUrl() {
		return getBaseUrl2()+"Assistant/Store/StoreAttribute";
	}
}
