package com.sysazo.tourstore.bean;

/**
 * This static code starts null and persists across screens until overwritten.
 */
public class CommodityCodeBean {

	/**
	 * 全国商品大调查 编码
	 * 提交时带入该编码
	 */
	public static String code;
}
