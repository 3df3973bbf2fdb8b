/*
 * One static list of tb_Seller_Product shared across the process, null until assigned.
 */
package com.sysazo.tourstore.bean;

import de.greenrobot.daoexample.tb_Seller_Product;

import java.util.List;

/**
 * 商品列表实例
 */
public class CommodityProductsBean {
	public static List<tb_Seller_Product> products;

}
