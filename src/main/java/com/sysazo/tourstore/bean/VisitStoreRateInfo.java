/*
 * Holds a store count and a visit rate, both as strings, so no numeric checking or formatting
 * happens here.
 */
package com.sysazo.tourstore.bean;

public class VisitStoreRateInfo {

	private String storeCount;
	
	private String visitStoreRate;

	public String getStoreCount() {
		return storeCount;
	}

	public void setStoreCount(String storeCount) {
		this.storeCount = storeCount;
	}

	public String getVisitStoreRate() {
		return visitStoreRate;
	}

	public void setVisitStoreRate(String visitStoreRate) {
		this.visitStoreRate = visitStoreRate;
	}

	/**
	 * Prints both string fields as given; a field that was never set appears as null.
	 */
	@Override
	public String toString() {
		return "visitStoreRateInfo [storeCount=" + storeCount
				+ ", visitStoreRate=" + visitStoreRate + "]";
	}
	
	
}
