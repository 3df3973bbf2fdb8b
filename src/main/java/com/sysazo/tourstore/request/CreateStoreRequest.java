/*
 * POST to the Store/Add path under getBaseUrl. Its fields hold a new store's name, contacts and
 * region.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class CreateStoreRequest extends BaseRequest {

	public CreateStoreRequest(Context context) {
		super(context);
	}

	public String user_id;
	/**
	 * seller_id is a primitive int, so it reads 0 when unset, unlike the String fields, which stay
	 * null.
	 */
	public int seller_id;
	public String name;
	public String contact;
	public String agent;
	public String system;
	public String shopkeeper;
	public String area;
	public String city;
	public String province;
	
	

	@Override
	public String requestAbsoluteUrl() {
		return BaseRequest.getBaseUrl() + "Assistant/Store/Add";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

}
