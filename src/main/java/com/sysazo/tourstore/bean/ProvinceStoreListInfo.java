/*
 * Groups StoreInfo entries under one province string; toString prints both fields, and the list's
 * own toString calls toString on each StoreInfo in turn.
 */
package com.sysazo.tourstore.bean;

import java.util.List;

public class ProvinceStoreListInfo {
	private String province;
	private List<StoreInfo> storeList;

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public List<StoreInfo> getStoreList() {
		return storeList;
	}

	public void setStoreList(List<StoreInfo> storeList) {
		this.storeList = storeList;
	}

	@Override
	public String toString() {
		return "ProvinceStoreListInfo [province=" + province + ", storeList=" + storeList + "]";
	}
}
