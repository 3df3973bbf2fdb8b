package com.sysazo.tourstore.bean;

import java.io.Serializable;

/**
 * 巡店记录的头部信息
 */
public class TourStoreInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String store_id;
	private String store_name;
	private String location;
	private String shopkeeper;
	private String contact;
	private String longlat;
	private String execute_date;
	private String agent_name;
	private String system_name;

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

	public String getStore_name() {
		return store_name;
	}

	public void setStore_name(String store_name) {
		this.store_name = store_name;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getShopkeeper() {
		return shopkeeper;
	}

	public void setShopkeeper(String shopkeeper) {
		this.shopkeeper = shopkeeper;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public void setLonglat(String longlat) {
		this.longlat = longlat;
	}

	public String getExecute_date() {
		return execute_date;
	}

	public void setExecute_date(String execute_date) {
		this.execute_date = execute_date;
	}

	public String getAgent_name() {
		return agent_name;
	}

	public String getSystem_name() {
		return system_name;
	}
}
