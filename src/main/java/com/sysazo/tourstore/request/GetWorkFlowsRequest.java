/*
 * Describes a GET request to the Option path, built on getBaseUrl() rather than getBaseUrl2();
 * callers set the id fields, view_type and sign.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class GetWorkFlowsRequest extends BaseRequest {

	public String id;
	public String seller_id;
	public String user_id;
	public String store_id;
	public String product_id;
	public String view_type;
	public String sign;

	public GetWorkFlowsRequest(Context context) {
		super(context);
	}

	@Override
	public String requestAbsoluteUrl() {
		return getBaseUrl() + "Assistant/Index/Option";
	}

	@Override
	public String requestMethod() {
		return "GET";
	}

}
