/*
 * POST request to Assistant/VisitStore/HistoryInfo2 under getBaseUrl2(), carrying seller_id,
 * user_id and visitstore_id.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class ScanTourStoreInfoRequest extends BaseRequest {

	public ScanTourStoreInfoRequest(Context context) {
		super(context);
	}

	public String seller_id;
	public String user_id;
	public String visitstore_id;

	@Override
	public String requestMethod() {
		return "POST";
	}

	@Override
	public String requestAbsoluteUrl() {
		// VisitStoreDetailRequest builds this same path.
		return getBaseUrl2() + "Assistant/VisitStore/HistoryInfo2";
	}

}
