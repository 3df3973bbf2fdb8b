/*
 * POST to the Index/deleteResource path under getBaseUrl. Its fields name the resource by visit or
 * product id, type and filename.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class DeleteMediaRequest extends BaseRequest {

	public DeleteMediaRequest(Context context) {
		super(context);
		// Turns off the base class's defaultDialogSwitch.
		defaultDialogSwitch = false;
	}

	public String user_id;
	public String seller_id;

	public String visitstore_id;
	public String product_id;
	/*
	 * 
   参数：
   visitstore_id  : 24 #拜访门店ID，门店拜访时必须提交此参数。
   product_id : 7  #竞品编号，竞品备注时必须提交此参数
   type : 3 #资源类型
   fileanme: 20140829-150039_53-pr-01.MP3 #资源名称
   
   */
	public String type;
	public String filename;
	public String option_id;
	public String research_id;

	@Override
	public String requestAbsoluteUrl() {
		return BaseRequest.getBaseUrl()	+ "Assistant/Index/deleteResource";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

}
