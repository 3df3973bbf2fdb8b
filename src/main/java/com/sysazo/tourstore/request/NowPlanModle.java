/*
 * Holds one plan record as plain string fields, each behind a matching getter and setter with no
 * conversion or checks, so dates and ids keep whatever text they were set with.
 */
package com.sysazo.tourstore.request;

public class NowPlanModle {
	/**
	 * createdate and modifydate carry no date type, so they order only as text unless the caller
	 * parses them.
	 */
	private String createdate;
	private String id;
	private String modifydate;
	private String seller_id;
	private String style;
	/**
	 * tomorrow_plan and style are free text as well; nothing here limits their values.
	 */
	private String tomorrow_plan;
	private String user_id;// 用户id

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getModifydate() {
		return modifydate;
	}

	public void setModifydate(String modifydate) {
		this.modifydate = modifydate;
	}

	public String getSeller_id() {
		return seller_id;
	}

	public void setSeller_id(String seller_id) {
		this.seller_id = seller_id;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getTomorrow_plan() {
		return tomorrow_plan;
	}

	public void setTomorrow_plan(String tomorrow_plan) {
		this.tomorrow_plan = tomorrow_plan;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	

}
