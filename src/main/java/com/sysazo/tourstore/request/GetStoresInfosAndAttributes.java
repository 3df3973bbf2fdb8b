/*
 * Describes a paged POST call for stores and their attributes under getBaseUrl2, with
 * requestParams adding each field to the inherited parameters.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;

public class GetStoresInfosAndAttributes extends BaseRequest {

	public GetStoresInfosAndAttributes(Context context) {
		super(context);
	}

	public String mRanges;
	
	public String mSellerId;
	
	public String mLastRequestTime;
	
	public int page;
	
	public String views;
	
	public String views_type;

	@Override
	public RequestParams requestParams() {
		RequestParams requestParams = super.requestParams();
		// String.valueOf keeps a String as it is, except that null becomes the text "null".
		requestParams.add("seller_id", String.valueOf(mSellerId));
		// Leaving mLastRequestTime null or "" omits the lastRequestTime key entirely.
		if (mLastRequestTime!=null && !"".equals(mLastRequestTime)) {
			requestParams.add("lastRequestTime", mLastRequestTime);
		}
		requestParams.add("ranges", mRanges);
		// page is an int, so it goes out as text: 3 becomes "3", and unset becomes "0".
		requestParams.add("page", page+"");
		requestParams.add("views", views);
		requestParams.add("views_type", views_type);
		return requestParams;
	}

	@Override
	public String requestAbsoluteUrl() {
		return getBaseUrl2() + "Assistant/Store/Index2";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

}
