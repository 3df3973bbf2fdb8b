/*
 * POST to the Compete/Delete path under getBaseUrl. It holds the user, seller, research, product
 * and store ids that pick the record.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class DeleteCompeteRequest extends BaseRequest {
	public DeleteCompeteRequest(Context context) {
		super(context);
	}

	public String user_id;
	// seller_id : 23 #促销员ID
	public String seller_id;
	// research_id : 13 #详情编号
	public String research_id;
	public String product_id;
	public String store_id;

	@Override
	public String requestAbsoluteUrl() {
		return BaseRequest.getBaseUrl()	+ "Assistant/Compete/Delete";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

}
