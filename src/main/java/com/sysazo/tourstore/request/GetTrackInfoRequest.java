/*
 * Describes a POST request for track info: callers fill seller_id, user_id and date, and the URL
 * is getBaseUrl2() plus a fixed track path.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class GetTrackInfoRequest extends BaseRequest {

	public String seller_id;
	public String user_id;
	public String date;

	public GetTrackInfoRequest(Context context) {
		super(context);
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

	@Override
	public String requestAbsoluteUrl() {
		return getBaseUrl2() + "Track/TrackData/GetTrackInfo";
	}

}
