/*
 * Request object for a POST to the Index/CreateParts path under getBaseUrl. Its public fields hold
 * the store, user and seller ids, the position and the type.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class AddTourStoreRequest extends BaseRequest {

	public AddTourStoreRequest(Context context) {
		super(context);
	}

	public String user_id;
	public String store_id;
	public String seller_id;
	public String longlat;
	public String location;
	public String type;

	@Override
	public String requestAbsoluteUrl() {
		return BaseRequest.getBaseUrl() + "Assistant/Index/CreateParts";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

}
