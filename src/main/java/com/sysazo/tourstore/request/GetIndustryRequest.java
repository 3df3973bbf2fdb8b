/*
 * Describes a POST call to the register GetIndustry path under getBaseUrl2; it declares no fields
 * of its own.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

/**
 * 获取行业类型
 */
public class GetIndustryRequest extends BaseRequest {

	public GetIndustryRequest(Context context) {
		super(context);
	}

	@Override
	public String requestAbsoluteUrl() {
		return getBaseUrl2() + "Assistant/Register/GetIndustry";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

}
