/*
 * Describes one store attribute to be saved, sent as a POST to the
 * Assistant/Store/SaveStoreAttribute path under the getBaseUrl2() base.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class SaveStoreAttRequest extends BaseRequest{

	public SaveStoreAttRequest(Context context) {
		super(context);
	}
	
	public String seller_id;
	public String user_id;
	public String id;
	/**
	 * 文本标签：text ，颜色标签：color
	 */
	public String type;
	/**
	 * 文本标签详情颜色标签无
	 */
	public String name;
	/**
	 * 显示顺序排序
	 */
	public String sort;
	/**
	 * 颜色值#FF0000
	 */
	public String color;
	@Override
	public String requestMethod() {
		return "POST";
	}
	@Override
	public String requestAbsoluteUrl() {
		// The endpoint path is fixed; only the base from getBaseUrl2() varies.
		return getBaseUrl2()+"Assistant/Store/SaveStoreAttribute";
	}
}
