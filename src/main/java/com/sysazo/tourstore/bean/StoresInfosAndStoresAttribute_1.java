package com.sysazo.tourstore.bean;

import de.greenrobot.daoexample.tb_StoreInfo;
import de.greenrobot.daoexample.tb_Store_Attribute;
import java.util.List;

/**
 * 本地的门店及门店属性
 */
public class StoresInfosAndStoresAttribute_1 {

	private List<tb_StoreInfo> store;
	private List<tb_Store_Attribute> storeAttribute;

	public StoresInfosAndStoresAttribute_1(List<tb_StoreInfo> store,
			List<tb_Store_Attribute> storeAttribute) {
		this.store = store;
		this.storeAttribute = storeAttribute;
	}

	public List<tb_StoreInfo> getStore() {
		return store;
	}

	public List<tb_Store_Attribute> getStoreAttribute() {
		return storeAttribute;
	}
}
