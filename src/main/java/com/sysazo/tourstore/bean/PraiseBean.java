/*
 * Holds one praise record as seven string fields: the praise's id, name, head, nickname, uid and
 * date, plus a visitstore_id. The snake_case field names carry straight into the accessor names,
 * so praise_id is read by getPraise_id and written by setPraise_id. Nothing is validated or
 * converted on the way in or out.
 */
package com.sysazo.tourstore.bean;

public class PraiseBean {
	private String praise_id;
	private String praise_name;
	private String praise_head;
	private String praise_nickname;
	private String praise_uid;
	/**
	 * Kept as raw text; any parsing or ordering of this date happens outside this class.
	 */
	private String praise_date;
	private String visitstore_id;
	
	
	public String getPraise_id() {
		return praise_id;
	}
	public void setPraise_id(String praise_id) {
		this.praise_id = praise_id;
	}
	public String getPraise_name() {
		return praise_name;
	}
	public void setPraise_name(String praise_name) {
		this.praise_name = praise_name;
	}
	public String getPraise_head() {
		return praise_head;
	}
	public void setPraise_head(String praise_head) {
		this.praise_head = praise_head;
	}
	public String getPraise_nickname() {
		return praise_nickname;
	}
	public void setPraise_nickname(String praise_nickname) {
		this.praise_nickname = praise_nickname;
	}
	public String getPraise_uid() {
		return praise_uid;
	}
	public void setPraise_uid(String praise_uid) {
		this.praise_uid = praise_uid;
	}
	public String getPraise_date() {
		return praise_date;
	}
	public void setPraise_date(String praise_date) {
		this.praise_date = praise_date;
	}
	public String getVisitstore_id() {
		return visitstore_id;
	}
	public void setVisitstore_id(String visitstore_id) {
		this.visitstore_id = visitstore_id;
	}
	
}
