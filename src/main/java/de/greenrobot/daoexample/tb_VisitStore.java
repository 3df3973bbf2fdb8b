/*
 * Mutable record of thirteen fields keyed by a Long id, filled through one of three constructors
 * or through setters. Unlike the string-dated records beside it, it keeps its creation and
 * modification times as java.util.Date objects, while execute_date stays a String. Getters return
 * stored references directly, and toString lists every field.
 */
package de.greenrobot.daoexample;

import java.util.Date;

public class tb_VisitStore {

	private Long id;
	private Integer seller_id;
	/**
	 * A String identifier held alongside the Long id; the two are set separately and nothing ties
	 * one to the other.
	 */
	private String server_id;
	/**
	 * Long, not Integer like the other reference fields, so callers must pass a Long value such as
	 * 7L.
	 */
	private Long store_id;
	/** 执行日期 */
	private String execute_date;
	/** 经纬度 */
	private String longlat;
	/** 经纬度文本 */
	private String location;
	/**
	 * Date is mutable and the reference is stored as given, so a caller that later changes the
	 * passed Date changes this record too; the same holds for modifydate.
	 */
	private Date createdate;
	private Integer createuid;
	private Integer modifyuid;
	private Date modifydate;
	private Integer status;
	private Integer realize_model_id;

	public tb_VisitStore() {
	}

	public tb_VisitStore(Long id) {
		this.id = id;
	}

	/**
	 * Assigns each argument to the same-named field in declaration order; the Date and String date
	 * parameters sit in different positions, so argument order matters when calling it.
	 */
	public tb_VisitStore(Long id, Integer seller_id, String server_id,
			Long store_id, String execute_date, String longlat,
			String location, Date createdate, Integer createuid,
			Integer modifyuid, Date modifydate, Integer status,
			Integer realize_model_id) {
		super();
		this.id = id;
		this.seller_id = seller_id;
		this.server_id = server_id;
		this.store_id = store_id;
		this.execute_date = execute_date;
		this.longlat = longlat;
		this.location = location;
		this.createdate = createdate;
		this.createuid = createuid;
		this.modifyuid = modifyuid;
		this.modifydate = modifydate;
		this.status = status;
		this.realize_model_id = realize_model_id;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getSeller_id() {
		return seller_id;
	}

	public void setSeller_id(Integer seller_id) {
		this.seller_id = seller_id;
	}

	public String getServer_id() {
		return server_id;
	}

	public void setServer_id(String server_id) {
		this.server_id = server_id;
	}

	public Long getStore_id() {
		return store_id;
	}

	public void setStore_id(Long store_id) {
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

	/**
	 * Returns the stored Date instance itself, so calling a setter on the result alters this
	 * record's value.
	 */
	public Date getCreatedate() {
		return createdate;
	}

	public void setCreatedate(Date createdate) {
		this.createdate = createdate;
	}

	public Integer getCreateuid() {
		return createuid;
	}

	public void setCreateuid(Integer createuid) {
		this.createuid = createuid;
	}

	public Integer getModifyuid() {
		return modifyuid;
	}

	public void setModifyuid(Integer modifyuid) {
		this.modifyuid = modifyuid;
	}

	public Date getModifydate() {
		return modifydate;
	}

	public void setModifydate(Date modifydate) {
		this.modifydate = modifydate;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getRealize_model_id() {
		return realize_model_id;
	}

	public void setRealize_model_id(Integer realize_model_id) {
		this.realize_model_id = realize_model_id;
	}

	/**
	 * Date fields print through Date's own toString, and unset fields print as null.
	 */
	@Override
	public String toString() {
		return "tb_VisitStore [id=" + id + ", seller_id=" + seller_id
				+ ", server_id=" + server_id + ", store_id=" + store_id
				+ ", execute_date=" + execute_date + ", longlat=" + longlat
				+ ", location=" + location + ", createdate=" + createdate
				+ ", createuid=" + createuid + ", modifyuid=" + modifyuid
				+ ", modifydate=" + modifydate + ", status=" + status
				+ ",realize_model_id=" + realize_model_id + "]";
	}

}
