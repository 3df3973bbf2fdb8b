/*
 * Describes a paged POST call for work reports under getBaseUrl2, with requestParams adding each
 * filter to the inherited parameters.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.sysazo.tourstore.util.StringUtil;

public class GetListByReuserId extends BaseRequest {
	public GetListByReuserId(Context context) {
		super(context);
	}

	public String seller_id;

	public String startdate;

	public String enddate;

	public String user_id;

	public String page;

	public String limit;

	public String style;

	public String create_uid;
	
	public String reuser_status;

	@Override
	public RequestParams requestParams() {
		RequestParams requestParams = super.requestParams();
		requestParams.add("seller_id", seller_id);
		// When StringUtil.isEmpty reports startdate empty, an empty string goes in its place, so
		// the key is always present; enddate works the same way.
		if (!StringUtil.isEmpty(startdate)) {
			requestParams.add("startdate", startdate);
		} else {
			requestParams.add("startdate", "");
		}
		if (!StringUtil.isEmpty(enddate)) {
			requestParams.add("enddate", enddate);
		} else {
			requestParams.add("enddate", "");
		}
		// The remaining fields are added as they stand, so a null field is passed straight to
		// RequestParams.add.
		requestParams.add("user_id", user_id);
		requestParams.add("page", page);
		requestParams.add("limit", limit);
		requestParams.add("style", style);
		requestParams.add("reuser_status", reuser_status);
		return requestParams;
	}

	@Override
	public String requestAbsoluteUrl() {
		return getBaseUrl2() + "Workreport/Workreport/GetListByReuserId";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

}
