/*
 * Holds one praise record as seven strings: praise id, name, head, monicker, uid and date, plus
 * the visitstore_id it belongs to. Every value, including the date, is kept as text with no
 * parsing, and all start null until their setters are called.
 */
package com.sysazo.tourstore.bean;

public class PartnerPraiseBean {
	private String praise_id;
	private String praise_name;
	private String praise_head;
	private String praise_monicker;
	private String praise_uid;
	private String praise_date;
	private String visitstore_id;
	public PartnerPraiseBean(){}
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
	public String getPraise_monicker() {
		return praise_monicker;
	}
	public void setPraise_monicker(String praise_monicker) {
		this.praise_monicker = praise_monicker;
	}
	public String getPraise_uid() {
		return praise_uid;
	}
	public void setPraise_uid(String praise_uid) {
		this.praise_uid = praise_uid;
	}
	/**
	 * Returns the date as the raw string it was given; callers must parse it before comparing
	 * dates.
	 */
	public String getPraise_date() {
		return praise_date;
	}
	public void setPraise_date(String praise_date) {
		this.praise_date = praise_date;
	}
	/**
	 * The visitstore_id is kept as plain text; nothing here checks that it refers to an existing
	 * record.
	 */
	public String getVisitstore_id() {
		return visitstore_id;
	}
	public void setVisitstore_id(String visitstore_id) {
		this.visitstore_id = visitstore_id;
	}
	
	
}
