/*
 * Mutable holder for one work-report record in which every field is a String, including ids,
 * statuses, coordinates and user lists. No parsing, validation or conversion happens here; each
 * value is stored and returned exactly as given. Field and accessor names keep the snake_case
 * form, e.g. remind_users with getRemind_users.
 */
package com.sysazo.tourstore.bean;

public class AddWorkReportBean {

	/**
	 * Held as text; no date parsing or format check is done, so any String is accepted.
	 */
	private String createdate;
	private String experience;
	private String id;
	/**
	 * Latitude and longitude are two separate Strings here; no numeric check is done, so "abc" is
	 * stored as readily as "31.2".
	 */
	private String lat;
	private String lng;
	private String location;
	/**
	 * Each user field is a single String rather than a list, so several users, if present, share
	 * one String whose format this class does not enforce.
	 */
	private String remind_users;
	private String reuser_id;
	/**
	 * Status values are unvalidated Strings, so any code or null is accepted and returned
	 * unchanged.
	 */
	private String reuser_status;
	private String seller_id;
	private String style;
	private String today_summary;
	private String tomorrow_plan;
	private String user_id;
	private String view_status;
	private String view_users;
	
	public String getCreatedate() {
		return createdate;
	}
	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}
	public String getExperience() {
		return experience;
	}
	public void setExperience(String experience) {
		this.experience = experience;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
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
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public String getRemind_users() {
		return remind_users;
	}
	public void setRemind_users(String remind_users) {
		this.remind_users = remind_users;
	}
	public String getReuser_id() {
		return reuser_id;
	}
	public void setReuser_id(String reuser_id) {
		this.reuser_id = reuser_id;
	}
	public String getReuser_status() {
		return reuser_status;
	}
	public void setReuser_status(String reuser_status) {
		this.reuser_status = reuser_status;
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
	public String getToday_summary() {
		return today_summary;
	}
	public void setToday_summary(String today_summary) {
		this.today_summary = today_summary;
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
	public String getView_status() {
		return view_status;
	}
	public void setView_status(String view_status) {
		this.view_status = view_status;
	}

	public String getView_users() {
		return view_users;
	}
	public void setView_users(String view_users) {
		this.view_users = view_users;
	}
	
	
}
