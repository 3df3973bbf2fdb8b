package com.sysazo.tourstore.bean;

import java.io.Serializable;

/**
 * 巡店记录
 */
public class VisitedStore_List implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private Integer store_id;
	private String name;
	private String location;
	private String longlat;
	private String img;
	private String execute_date;

	public Integer getId() {
		return id;
	}

	public Integer getStore_id() {
		return store_id;
	}

	public String getName() {
		return name;
	}

	public String getLocation() {
		return location;
	}

	public String getLonglat() {
		return longlat;
	}

	public String getImg() {
		return img;
	}

	public String getExecute_date() {
		return execute_date;
	}
}
