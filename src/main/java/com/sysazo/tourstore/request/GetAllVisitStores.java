/*
 * Describes a paged POST call for visit stores under getBaseUrl2, where requestParams adds seller,
 * user, realize_model_id, a fixed limit and page to the inherited parameters.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;

public class GetAllVisitStores extends BaseRequest {

	public GetAllVisitStores(Context context) {
		super(context);
	}

	public String realize_model_id;

	public int mSellerId;
	public int mUserId;
	public int mLimit;
	public int mPage;

	public String mStartDate;

	public String mEndDate;
	@Override
	public RequestParams requestParams() {
		RequestParams requestParams = super.requestParams();
		// Ints become decimal text, so an unset mSellerId is sent as "0".
		requestParams.add("seller_id", String.valueOf(mSellerId));
		requestParams.add("user_id", String.valueOf(mUserId));
		requestParams.add("realize_model_id", realize_model_id);
		// Page size is fixed at fifteen on every call.
		requestParams.add("limit", "15");
		requestParams.add("page",String.valueOf(mPage));
		return requestParams;
	}

	@Override
	public String requestAbsoluteUrl() {
		return getBaseUrl2() + "Assistant/VisitStore/Index";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

}
