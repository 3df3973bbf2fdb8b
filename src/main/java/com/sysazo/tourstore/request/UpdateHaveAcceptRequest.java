/*
 * POST request whose status field starts at "1" and which carries id, userId, sellerId and
 * trackId.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class UpdateHaveAcceptRequest extends BaseRequest {

	public UpdateHaveAcceptRequest(Context context) {
		super(context);
		// Clears the base class's defaultDialogSwitch.
		defaultDialogSwitch=false;
	}
	
	public String id;
	public String status = "1";
	public String userId;
	public String sellerId;
	public String trackId;

	@Override
	public String requestMethod() {
		return "POST";
	}

	@Override
	public String requestAbsoluteUrl() {
		// Returns a fixed absolute address, not one built from a base-URL helper.
		return "http://v2.schedule-host.example/scheduleweb/schedule/updateHaveAccept.action";
	}
	
}
