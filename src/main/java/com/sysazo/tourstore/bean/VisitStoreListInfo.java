/*
 * Serializable record of one planned store visit. It holds the store's name, address and several
 * ids, the seller id, the planned execution date, the location and combined coordinates, and
 * create/modify audit fields. Every field is a string set and read through plain accessors. The
 * toString method joins the values into one readable line.
 */
package com.sysazo.tourstore.bean;

import java.io.Serializable;

public class VisitStoreListInfo implements Serializable {

	/**
	 * An explicit stream version, so serialized instances stay readable across builds only while
	 * this value and the field layout stay compatible.
	 */
	private static final long serialVersionUID = -1146338207634107796L;

	/**
	 * 地址
	 */
	private String store_address;

	/**
	 * 主键ID
	 */
	private String id;
	/**
	 * 拜访计划ID
	 */
	private String server_id;

	/**
	 * 到店名称
	 */
	private String store_name;

	/**
	 * 到店主键ID
	 */
	private String store_server_id;

	/**
	 * 拜访实现时间
	 */
	private String execute_date;

	/**
	 * Longitude and latitude in one string; this class never splits or checks it.
	 */
	private String longlat;

	private String location;

	private String createdate;

	private String modifydate;

	/**
	 * A separate field from store_status further down; this class never relates the two values.
	 */
	private String status;

	private String createuid;

	/**
	 * Together with createuid, createdate and modifydate, these audit fields are only stored here;
	 * nothing in this class updates them.
	 */
	private String modifyuid;

	private String store_status;

	/**
	 * 终端编码或存储ID
	 */
	private String system_store_id;
	
	/**
	 * 关联拜访问卷模板ID
	 */
		private String realize_model_id;

	public String getSystem_store_id() {
		return system_store_id;
	}

	public void setSystem_store_id(String system_store_id) {
		this.system_store_id = system_store_id;
	}

	public String getStore_address() {
		return store_address;
	}

	public void setStore_address(String store_address) {
		this.store_address = store_address;
	}

	public String getServer_id() {
		return server_id;
	}

	public void setServer_id(String server_id) {
		this.server_id = server_id;
	}

	public String getCreateuid() {
		return createuid;
	}

	public void setCreateuid(String createuid) {
		this.createuid = createuid;
	}

	/**
	 * 销售代表ID
	 */
	private String seller_id;

	/**
	 * 门店ID
	 */
	private String store_id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSeller_id() {
		return seller_id;
	}

	public void setSeller_id(String seller_id) {
		this.seller_id = seller_id;
	}

	public String getStore_name() {
		return store_name;
	}

	public void setStore_name(String store_name) {
		this.store_name = store_name;
	}

	public String getStore_server_id() {
		return store_server_id;
	}

	public void setStore_server_id(String store_server_id) {
		this.store_server_id = store_server_id;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStore_id() {
		return store_id;
	}

	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}

	public String getExecute_date() {
		return execute_date;
	}

	public void setExecute_date(String execute_date) {
		this.execute_date = execute_date;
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

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getModifydate() {
		return modifydate;
	}

	public void setModifydate(String modifydate) {
		this.modifydate = modifydate;
	}

	public String getModifyuid() {
		return modifyuid;
	}

	public void setModifyuid(String modifyuid) {
		this.modifyuid = modifyuid;
	}

	public String getStore_status() {
		return store_status;
	}

	public void setStore_status(String store_status) {
		this.store_status = store_status;
	}

	/**
	 * A static accessor that returns the fixed stream version constant, not any value from an
	 * instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * @return the realize_model_id
	 */
	public String getRealize_model_id() {
		return realize_model_id;
	}

	/**
	 * @param realize_model_id the realize_model_id to set
	 */
	public void setRealize_model_id(String realize_model_id) {
		this.realize_model_id = realize_model_id;
	}

	@Override
	public String toString() {
		// Builds the text by plain concatenation, so an unset field prints as the word null. For
		// example, a record with only store_name set to "A" shows store_name=A, and every other
		// field shows =null. The text covers every field except system_store_id. Fields appear in
		// the order written here, not in declaration order.
		return "VisitStoreListInfo [store_address=" + store_address
				+ ", server_id=" + server_id + ", id=" + id + ", seller_id="
				+ seller_id + ", store_name=" + store_name
				+ ", store_server_id=" + store_server_id + ", status=" + status
				+ ", store_id=" + store_id + ", execute_date=" + execute_date
				+ ", longlat=" + longlat + ", location=" + location
				+ ", createdate=" + createdate + ", createuid=" + createuid
				+ ", modifydate=" + modifydate + ", modifyuid=" + modifyuid
				+ ", store_status=" + store_status + ", realize_model_id="
				+ realize_model_id + "]";
	}
}
