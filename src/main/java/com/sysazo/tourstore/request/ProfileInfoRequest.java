/*
 * POST to the Member/index path under getBaseUrl, holding only the user and seller ids.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class ProfileInfoRequest extends BaseRequest {
	public ProfileInfoRequest(Context context) {
		super(context);
	}
	/*
	 * 参数说明：

  	 user_id : admin #用户登陆名
   	 seller_id : 23 #促销人员ID，
	 */

	public String user_id;
	public String seller_id;

	@Override
	public String requestAbsoluteUrl() {
		return BaseRequest.getBaseUrl() + "Public/Member/index";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

}
