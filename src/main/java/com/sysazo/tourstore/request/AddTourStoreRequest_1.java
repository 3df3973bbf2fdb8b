/*
 * Request object for a POST to the Store/Add path under getBaseUrl2. Its public fields hold store
 * details, position, region and an image File.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

import java.io.File;

public class AddTourStoreRequest_1 extends BaseRequest {

	public AddTourStoreRequest_1(Context context) {
		super(context);
	}

	public String store_id;
	/**
	 * user_id is a primitive int, so it is 0 until set, while seller_id and important are Integer
	 * and stay null when unset.
	 */
	public int user_id;
	public Integer seller_id;
	public String longlat;
	public String location;
	public String name;	
	public String contact;
	public String shopkeeper;
	public String sid;
	public String attribute;
	public String lat;
	public String lng;
	public String province;
	public String city;
	public String area;
	public String content;
	public Integer important;
	public File img;

	@Override
	public String requestAbsoluteUrl() {
		return BaseRequest.getBaseUrl2() + "Assistant/Store/Add";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

}
