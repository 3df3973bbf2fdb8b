/*
 * Describes a POST call that deletes one store attribute, chosen by id, on the Assistant store
 * path under getBaseUrl2, together with seller_id and user_id.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

/**
 * 删除商店属性
 */
public class DeleteStoreAttRequest extends BaseRequest {

	public DeleteStoreAttRequest(Context context) {
		super(context);
	}

	public String id;
	public String seller_id;
	public String user_id;

	@Override
	public String requestAbsoluteUrl() {
		return getBaseUrl2() + "Assistant/Store/DeleteStoreAttribute";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

}
