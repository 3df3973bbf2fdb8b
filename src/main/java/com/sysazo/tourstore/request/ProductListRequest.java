/*
 * POST request for a seller's compete-product list, with user_id and realize_model_id, under
 * getBaseUrl2().
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class ProductListRequest extends BaseRequest {

	public String seller_id;
	public String user_id;
	public String realize_model_id;

	public ProductListRequest(Context context) {
		super(context);
	}

	@Override
	public String requestAbsoluteUrl() {
		return getBaseUrl2() + "Seller/CompeteProduct/GetListBySellerId";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

}
