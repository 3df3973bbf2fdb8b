/*
 * GET request for the Version/list path under getBaseUrl, with a type field.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class AuxiliaryInfoRequest extends BaseRequest{
	/**
	 * Holds "1" unless a caller replaces it.
	 */
	public String type = "1";
	public AuxiliaryInfoRequest(Context context) {
		super(context);
	}

	@Override
	public String requestAbsoluteUrl() {
		return BaseRequest.getBaseUrl() + "Public/Version/list";
	}

	@Override
	public String requestMethod() {
		return "GET";
	}

}
