package com.sysazo.tourstore.bean;

import java.util.ArrayList;

/**
 * 门店属性
 */
public class StoreAttBean {

	private ArrayList<StoreAttributeModel> storeAttribute;

	public ArrayList<StoreAttributeModel> getStoreAttribute() {
		return storeAttribute;
	}
}
