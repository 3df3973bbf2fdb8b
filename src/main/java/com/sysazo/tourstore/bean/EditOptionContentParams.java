/*
 * Serializable parameter bundle with a store name, a current tour store id, a list of tb_Option, a
 * current option position, a longlat String and an address. The fields are filled through setters
 * after the implicit no-arg constructor. toString prints all of them, including the list through
 * List.toString.
 */
package com.sysazo.tourstore.bean;

import de.greenrobot.daoexample.tb_Option;

import java.io.Serializable;
import java.util.List;

/**
 * 添加新品推荐内容编辑 所需参数
 */
public class EditOptionContentParams implements Serializable {

	private static final long serialVersionUID = 1634767154598158387L;

	private String storeName;

	private String curTourStoreId;

	/**
	 * Serializing this bean also serializes the list and each tb_Option in it, so both the
	 * concrete list type and its elements must be serializable.
	 */
	private List<tb_Option> optionList;

	/**
	 * Starts at 1 rather than 0; used directly as a List index, 1 would select the second
	 * tb_Option, and a one-element list would throw IndexOutOfBoundsException.
	 */
	private int curOptionIndex = 1;

	/**
	 * Both coordinates live in one String; nothing here splits or validates it.
	 */
	private String longlat;

	private String locationAddress;

	

	public String getCurTourStoreId() {
		return curTourStoreId;
	}

	public void setCurTourStoreId(String curTourStoreId) {
		this.curTourStoreId = curTourStoreId;
	}

	public List<tb_Option> getOptionList() {
		return optionList;
	}

	public void setOptionList(List<tb_Option> optionList) {
		this.optionList = optionList;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public int getCurOptionIndex() {
		return curOptionIndex;
	}

	public void setCurOptionIndex(int curOptionIndex) {
		this.curOptionIndex = curOptionIndex;
	}

	public String getLonglat() {
		return longlat;
	}

	public void setLonglat(String longlat) {
		this.longlat = longlat;
	}

	public String getLocationAddress() {
		return locationAddress;
	}

	public void setLocationAddress(String locationAddress) {
		this.locationAddress = locationAddress;
	}

	@Override
	public String toString() {
		return "EditOptionContentParams [storeName=" + storeName + ", curTourStoreId=" + curTourStoreId + ", optionList="
				+ optionList + ", curOptionIndex=" + curOptionIndex + ", longlat=" + longlat + ", locationAddress="
				+ locationAddress + "]";
	}

}
