/*
 * Describes a paged POST call for one user's work reports under getBaseUrl2, where callers set
 * seller_id, user_id, dates, style, page and limit, which has no default.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class GetListByUserIdRequest extends BaseRequest {

	public GetListByUserIdRequest(Context context) {
		super(context);
	}

	public String seller_id;
	public String startdate;
	public String enddate;
	public String user_id;
	public String page;
	public String limit;
	public String style;

	@Override
	public String requestAbsoluteUrl() {
		return getBaseUrl2() + "Workreport/Workreport/GetListByUserId";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

}
