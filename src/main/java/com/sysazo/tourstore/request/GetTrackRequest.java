/*
 * Builds a POST request that looks up a track by user, appending seller_id, user_id and
 * device_type to the base parameters before sending to a path under getBaseUrl2().
 */
package com.sysazo.tourstore.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;

public class GetTrackRequest extends BaseRequest {

	public GetTrackRequest(Context context) {
		super(context);
		// Clears the inherited defaultDialogSwitch flag for this request.
		defaultDialogSwitch = false;
	}

	public String seller_id = null;
	public String user_id = null;
	public String device_type = null;

	@Override
	public RequestParams requestParams() {
		// Starting from the base parameters means the three fields are added on top of whatever
		// the base class supplies.
		RequestParams params = super.requestParams();
		params.add("seller_id", seller_id);
		params.add("user_id", user_id);
		params.add("device_type", device_type);
		return params;
	}

	@Override
	public String requestAbsoluteUrl() {
		return getBaseUrl2() + "Seller/SellerTrackData/GetTrackByUserId";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

}
