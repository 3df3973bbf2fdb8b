/*
 * GET request for the Province/Area path under getBaseUrl, with a city_id field that callers set.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class AreaListRequest extends BaseRequest{

	public String city_id;
	public AreaListRequest(Context context) {
		super(context);
	}

	@Override
	public String requestAbsoluteUrl() {
		return BaseRequest.getBaseUrl() + "Assistant/Province/Area";

	}

	@Override
	public String requestMethod() {
		return "GET";
	}

}
