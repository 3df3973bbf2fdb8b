/*
 * Describes a paged POST store search under getBaseUrl2, where requestParams puts the ids, name,
 * the important and visited flags, and page into the inherited parameters.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;

/**
 * 搜索系统店铺
 */
public class GetSysStoreRequest extends BaseRequest {

	public GetSysStoreRequest(Context context) {
		super(context);
	}

	/** 账号id */
	public int user_id;
	/** 账号所属商家 */
	public int seller_id;
	/** 模糊搜索 */
	public String name;
	/** 是否为重点 */
	public String is_important;
	/** 是否是我拜访过的 */
	public String is_visit;
	public int page;
	public String limit = "10";

	public String area;
	public String province;
	public String city;
	public String lat;
	public String lng;
	public String heat;
	public String order;
	public String order_visit_num;
	public String not_visit_day;
	public String distance;

	@Override
	public RequestParams requestParams() {
		RequestParams params = super.requestParams();
		// RequestParams.put turns the int ids into decimal text, so ids left unset go out as "0".
		params.put("user_id", user_id);
		params.put("seller_id", seller_id);
		params.put("name", name);
		params.put("is_important", is_important);
		params.put("is_visit", is_visit);
		// page goes out as text the same way, so 2 becomes "2".
		params.put("page", page);
		return params;
	}

	@Override
	public String requestAbsoluteUrl() {
		return getBaseUrl2() + "Assistant/Store/Search";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

}
