/*
 * Describes a POST call for one client-visit message, sent to getBaseUrl2 plus a fixed path, with
 * seller_id and client_visit_id set by the caller first.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class ContactGetMessageByIdRequest extends BaseRequest {

	public ContactGetMessageByIdRequest(Context context) {
		super(context);
	}

	public String seller_id;
	public String client_visit_id;

	@Override
	public String requestAbsoluteUrl() {
		return getBaseUrl2() + "Client/ClientVisit/GetMessageById";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

}
