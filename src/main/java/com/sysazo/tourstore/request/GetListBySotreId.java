/*
 * Describes a paged POST call for competitors of one store under getBaseUrl2, keyed by seller_id,
 * store_id and user_id, with dates, realize_model_id and ten per page by default.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

/**
 * 根据店铺id获取竞争对手列表
 */
public class GetListBySotreId extends BaseRequest {
	public GetListBySotreId(Context context) {
		super(context);
	}

	public String seller_id;
	public String store_id;
	public String user_id;
	public String limit = "10";
	public String page;
	public String startdate;
	public String enddate;
	public String realize_model_id;

	@Override
	public String requestMethod() {
		return "POST";
	}

	@Override
	public String requestAbsoluteUrl() {
		return getBaseUrl2() + "Seller/Compete/GetListBySotreId";
	}

}
