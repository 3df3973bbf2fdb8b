package com.sysazo.tourstore.bean;

import java.io.Serializable;

/**
 * 门店信息
 */
public class StoreInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private long id;
	private String name;
	private String province;
	private String city;
	private String area;
	private String location;
	private String lat;
	private String lng;
	private String shopkeeper;
	private String contact;
	private String important;
	private String content;
	private String status;
	private int client_id;
	private int level_id;
	private int status_id;
	private int type_id;
	private int acreage_id;
	private int system_store_id;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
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

	public String getImportant() {
		return important;
	}

	public void setImportant(String important) {
		this.important = important;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getClient_id() {
		return client_id;
	}

	public void setClient_id(int client_id) {
		this.client_id = client_id;
	}

	public int getLevel_id() {
		return level_id;
	}

	public void setLevel_id(int level_id) {
		this.level_id = level_id;
	}

	public int getStatus_id() {
		return status_id;
	}

	public void setStatus_id(int status_id) {
		this.status_id = status_id;
	}

	public int getType_id() {
		return type_id;
	}

	public void setType_id(int type_id) {
		this.type_id = type_id;
	}

	public int getAcreage_id() {
		return acreage_id;
	}

	public void setAcreage_id(int acreage_id) {
		this.acreage_id = acreage_id;
	}

	public int getSystem_store_id() {
		return system_store_id;
	}

	public void setSystem_store_id(int system_store_id) {
		this.system_store_id = system_store_id;
	}
}
