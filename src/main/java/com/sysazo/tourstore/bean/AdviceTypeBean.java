package com.sysazo.tourstore.bean;

/**
 * 功能意见，操作意见，产品意见的名字和id
 */
public class AdviceTypeBean {

	/**
	 * Static defaults that must stay paired with type_id, which starts at 1.
	 */
	public static String type_name = "功能意见";
	
	/**
	 * 1.功能意见 2.操作意见 3.产品意见
	 */
	public static String type_id = "1";
	
}
