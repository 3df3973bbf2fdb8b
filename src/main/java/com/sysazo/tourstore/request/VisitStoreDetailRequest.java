/*
 * POST request to Assistant/VisitStore/HistoryInfo2 under getBaseUrl2(), carrying seller_id,
 * user_id and visitstore_id; ScanTourStoreInfoRequest has the same fields and path.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class VisitStoreDetailRequest extends BaseRequest {

	public VisitStoreDetailRequest(Context context) {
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
		return getBaseUrl2()+"Assistant/VisitStore/HistoryInfo2";
	}

}
