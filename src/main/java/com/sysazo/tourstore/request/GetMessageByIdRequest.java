/*
 * Describes a POST call for one visit-store message under getBaseUrl2, chosen by seller_id and
 * visitstore_id.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class GetMessageByIdRequest extends BaseRequest {
	public GetMessageByIdRequest(Context context) {
		super(context);
	}

	public String seller_id;
	public String visitstore_id;

	@Override
	public String requestAbsoluteUrl() {
		return getBaseUrl2() + "Assistant/VisitStore/GetMessageById";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

}
