/*
 * Requests a per-day count of visited stores by POST; requestParams turns the int fields into
 * strings and adds them with the two model strings, while model_sign picks which of two endpoints
 * receives the request.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;

public class GetVisitedStoresPerDayCount extends BaseRequest {

	/**
	 * The int fields default to 0, so an unset limit or page goes out as "0".
	 */
	public int mLimit;
	public int mPage;
	public int mSellerId;
	public int mUser_id;
	public String realize_model_id;
	public String model_sign;

	public GetVisitedStoresPerDayCount(Context context) {
		super(context);
	}

	@Override
	public RequestParams requestParams() {
		RequestParams params = super.requestParams();
		params.add("user_id", String.valueOf(mUser_id));
		params.add("seller_id", String.valueOf(mSellerId));
		params.add("limit", String.valueOf(mLimit));
		params.add("page", String.valueOf(mPage));
		params.add("realize_model_id", realize_model_id);
		params.add("model_sign", model_sign);
		return params;
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

	@Override
	public String requestAbsoluteUrl() {
		// Calling equals on the literal means a null model_sign just fails the test; null or any
		// value other than "KFBF" goes to the Assistant path.
		if ("KFBF".equals(model_sign)) {
			return getBaseUrl2() + "Client/ClientVisit/CountPerson";
		} else {
			return getBaseUrl2() + "Assistant/VisitStore/CountPerson";
		}
	}

}
