/*
 * Describes one commodity upload: a product id, a location, a combined coordinate string, an
 * execution date, and a list of option entries. Every value is set and read through plain
 * accessors, with no checks or conversion.
 */
package com.sysazo.tourstore.bean;

import java.util.ArrayList;

public class UploadCommodity {

	private String product_id;

	private String location;

	/**
	 * Longitude and latitude share this one string; this class never splits or validates it.
	 */
	private String longlat;

	private String execute_date;

	/**
	 * The list is stored by reference, not copied, so later changes to the caller's list change
	 * this object's options too.
	 */
	private ArrayList<OptionsCommodity> options;

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public String getLonglat() {
		return longlat;
	}

	public void setLonglat(String longlat) {
		this.longlat = longlat;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getExecute_date() {
		return execute_date;
	}

	public void setExecute_date(String execute_date) {
		this.execute_date = execute_date;
	}

	public ArrayList<OptionsCommodity> getOptions() {
		return options;
	}

	public void setOptions(ArrayList<OptionsCommodity> options) {
		this.options = options;
	}

	

}
