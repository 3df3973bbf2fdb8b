/*
 * Describes a POST call for the address book under getBaseUrl2, keyed by seller_id and user_id.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class GetContactRequest extends BaseRequest {

	public GetContactRequest(Context context) {
		super(context);
		// Set after super(context), so it overrides whatever the base constructor chose.
		defaultDialogSwitch = false;
	}
	
	public String seller_id;
	public String user_id;
	
	@Override
	public String requestAbsoluteUrl() {
		return getBaseUrl2() + "Addressbook/Index/Index";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

}
