package com.sysazo.tourstore.bean;

import java.io.Serializable;

/**
 * 终端调研记录
 */
public class TerminalResearchInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String store_id;
	private String name;
	private String location;
	private String shopkeeper;
	private String contact;
	private String longlat;
	private String execute_date;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getStore_id() {
		return store_id;
	}

	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}

	public String getName() {
		return name;
	}

	public String getLocation() {
		return location;
	}

	public String getShopkeeper() {
		return shopkeeper;
	}

	public String getContact() {
		return contact;
	}

	public String getLonglat() {
		return longlat;
	}

	public String getExecute_date() {
		return execute_date;
	}
}
