/*
 * POST request for one client's visit history, paged by page and limit (default "10"), sent to the
 * client-visit History path.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class HistroyVisiteContact extends BaseRequest {

	public String page;
	public String limit = "10";
	public String client_id;
	public String seller_id;

	public HistroyVisiteContact(Context context) {
		super(context);
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

	@Override
	public String requestAbsoluteUrl() {
		return getBaseUrl2() + "Client/ClientVisit/History";
	}

}
