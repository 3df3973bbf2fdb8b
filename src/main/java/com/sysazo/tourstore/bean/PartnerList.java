package com.sysazo.tourstore.bean;

import java.io.Serializable;

/**
 * 同事的巡店记录
 */
public class PartnerList implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String user_id;
	private String store_id;
	private String username;
	private String nickname;
	private String signature;
	private String head;
	private String store_name;
	private String location;
	private String praise;
	private String comment;
	private String img;
	private String execute_date;

	public String getId() {
		return id;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getStore_id() {
		return store_id;
	}

	public String getUsername() {
		return username;
	}

	public String getNickname() {
		return nickname;
	}

	public String getSignature() {
		return signature;
	}

	public String getHead() {
		return head;
	}

	public String getStore_name() {
		return store_name;
	}

	public String getLocation() {
		return location;
	}

	public String getPraise() {
		return praise;
	}

	public String getComment() {
		return comment;
	}

	public String getImg() {
		return img;
	}

	public String getExecute_date() {
		return execute_date;
	}
}
