package com.sysazo.tourstore.models;

/**
 * 区
 */
public class DistrictModel {

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
