/*
 * Carries a list of tb_Seller_Brand records and a list of tb_Seller_Product records side by side;
 * the class keeps no link between a brand and its products, and both lists stay null until set.
 */
package com.sysazo.tourstore.bean;

import de.greenrobot.daoexample.tb_Seller_Brand;
import de.greenrobot.daoexample.tb_Seller_Product;

import java.util.ArrayList;

public class ProductListBean {
	private ArrayList<tb_Seller_Brand> brand;
	private ArrayList<tb_Seller_Product> product;

	public ArrayList<tb_Seller_Brand> getBrand() {
		return brand;
	}

	public void setBrand(ArrayList<tb_Seller_Brand> brand) {
		this.brand = brand;
	}

	public ArrayList<tb_Seller_Product> getProduct() {
		return product;
	}

	public void setProduct(ArrayList<tb_Seller_Product> product) {
		this.product = product;
	}
}
