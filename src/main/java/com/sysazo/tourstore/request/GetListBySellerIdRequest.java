/*
 * Describes a paged POST call for a seller's work-report list under getBaseUrl2, filtered by date
 * range and style, with a page size that defaults to ten.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

/**
 * 工作汇报分页列表
 *
 */
public class GetListBySellerIdRequest extends BaseRequest {
	public GetListBySellerIdRequest(Context context) {
		super(context);
	}

	public String seller_id;
	public String startdate;
	public String enddate;
	public String style;
	public String page;
	public String limit = "10";

	@Override
	public String requestAbsoluteUrl() {
		return getBaseUrl2() + "Workreport/Workreport/GetListBySellerId";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

}
