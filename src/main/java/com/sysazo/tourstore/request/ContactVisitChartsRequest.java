/*
 * Describes a POST call for the client ranking list under getBaseUrl2, filtered by seller_id,
 * user_id and realize_model_id, with a limit the caller sets.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class ContactVisitChartsRequest extends BaseRequest {

	public ContactVisitChartsRequest(Context context) {
		super(context);
	}

	public String seller_id;
	public String user_id;
	public String realize_model_id;
	public String limit;

	@Override
	public String requestAbsoluteUrl() {
		return getBaseUrl2() + "Client/RankingList/Index";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

}
