package com.sysazo.tourstore.bean;

import java.io.Serializable;

/**
 * 个人资料
 */
public class ProfileInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String user_name;
	private String nickname;
	private String head;
	private String phone;
	private String email;
	private String qq;
	private String wechat;

	public String getUser_name() {
		return user_name;
	}

	public String getNickname() {
		return nickname;
	}

	public String getHead() {
		return head;
	}

	public String getPhone() {
		return phone;
	}

	public String getEmail() {
		return email;
	}

	public String getQq() {
		return qq;
	}

	public String getWechat() {
		return wechat;
	}
}
