/*
 * Wraps a list of commodities to upload behind a getter and setter; the list is null until set,
 * not empty.
 */
package com.sysazo.tourstore.bean;

import java.util.ArrayList;

public class UploadCommodityBean {

	private ArrayList<UploadCommodity> commoditys;
	
	public UploadCommodityBean(){}

	

	public ArrayList<UploadCommodity> getCommoditys() {
		return commoditys;
	}



	public void setCommoditys(ArrayList<UploadCommodity> commoditys) {
		this.commoditys = commoditys;
	}
	
	
	
}
