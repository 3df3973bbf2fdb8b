/*
 * POST request to Assistant/Research/SyncData, built on getBaseUrl() rather than getBaseUrl2().
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class SyncProductDataRequest extends BaseRequest {

	public SyncProductDataRequest(Context context) {
		super(context);
		// Clears the base class's defaultDialogSwitch right after super has run.
		defaultDialogSwitch=false;
	}

	public String user_id;
	public String seller_id;

	@Override
	public String requestMethod() {
		return "POST";
	}

	@Override
	public String requestAbsoluteUrl() {
		return getBaseUrl() + "Assistant/Research/SyncData";
	}

}
