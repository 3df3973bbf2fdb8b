/*
 * POST to the SellerTrackData/UploadTrack path under getBaseUrl. requestParams takes the
 * base-class params and adds the seller, member and track ids and the data string to them.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;

public class TrajectoryRequest extends BaseRequest {

	public TrajectoryRequest(Context context) {
		super(context);
	}

	public String seller_id;
	public String member_id;
	public String track_id;
	public String data;

	@Override
	public String requestAbsoluteUrl() {
		return BaseRequest.getBaseUrl() + "Seller/SellerTrackData/UploadTrack";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

	@Override
	public RequestParams requestParams() {
		RequestParams params = super.requestParams();
		// Adds the four fields under their own names on top of whatever the base class built, in
		// this fixed order.
		params.add("seller_id", seller_id);
		params.add("member_id", member_id);
		params.add("track_id", track_id);
		params.add("data", data);
		return params;
	}

}
