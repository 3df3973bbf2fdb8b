/*
 * Carries the full detail of one work report. It holds the author's name and head value, the
 * report date and location, a star level, and the day's summary, next-day plan and experience. It
 * also holds attached resources, reminders, the reviewing user's id, status and name, like and
 * comment counts, the comment list, and a remark. Counts and levels stay strings, and the lists
 * are stored by reference. This class is not Serializable, so it cannot be passed where a
 * Serializable value is required.
 */
package com.sysazo.tourstore.bean;

import java.util.ArrayList;

public class WorkReportDetailBean {

	private String head;
	private String username;
	private String createdate;
	/**
	 * Stored as text; this class never checks whether it is a number or within any range.
	 */
	private String starlevel;
	private String location;
	private String today_summary;
	/**
	 * Kept by reference; it is null until setResource is called, so callers must check before
	 * iterating.
	 */
	private ArrayList<ResourceListModel> resource;
	private String tomorrow_plan;
	private String experience;
	/**
	 * Kept by reference; null until setRemind runs.
	 */
	private ArrayList<RemindModel> remind;
    
	private String id;
	private String reuser_id;  
	/**
	 * Stored only as text; this class does not connect the value to reuser_id or reuser_username.
	 */
	private String reuser_status; 
	private String reuser_username;
	private String seller_id;
	private String user_id;
	private String style;
	/**
	 * Both praise_count and comment_count are strings that callers must parse to do arithmetic.
	 */
	private String praise_count;
	private String modifydate;
	/**
	 * Set on its own; nothing keeps it equal to the size of the comment list below.
	 */
	private String comment_count;
	/**
	 * The comment entries themselves, stored by reference; null until setComment is called.
	 */
	private ArrayList<WorkReportComment> comment;
	/**备注*/
	private String remark;
	
	public ArrayList<RemindModel> getRemind() {
		return remind;
	}
	public void setRemind(ArrayList<RemindModel> remind) {
		this.remind = remind;
	}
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
	public String getHead() {
		return head;
	}
	public void setHead(String head) {
		this.head = head;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public String getModifydate() {
		return modifydate;
	}
	public void setModifydate(String modifydate) {
		this.modifydate = modifydate;
	}  
	public String getPraise_count() {
		return praise_count;
	}
	public void setPraise_count(String praise_count) {
		this.praise_count = praise_count;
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
	public String getReuser_username() {
		return reuser_username;
	}
	public void setReuser_username(String reuser_username) {
		this.reuser_username = reuser_username;
	}
	public String getSeller_id() {
		return seller_id;
	}
	public void setSeller_id(String seller_id) {
		this.seller_id = seller_id;
	}
	public String getStarlevel() {
		return starlevel;
	}
	public void setStarlevel(String starlevel) {
		this.starlevel = starlevel;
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
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public ArrayList<ResourceListModel> getResource() {
		return resource;
	}
	public void setResource(ArrayList<ResourceListModel> resource) {
		this.resource = resource;
	}
	public String getComment_count() {
		return comment_count;
	}
	public void setComment_count(String comment_count) {
		this.comment_count = comment_count;
	}
	public ArrayList<WorkReportComment> getComment() {
		return comment;
	}
	public void setComment(ArrayList<WorkReportComment> comment) {
		this.comment = comment;
	}
	/**
	 * @return the remark
	 */
	public String getRemark() {
		return remark;
	}
	/**
	 * @param remark the remark to set
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}
    
	

}
