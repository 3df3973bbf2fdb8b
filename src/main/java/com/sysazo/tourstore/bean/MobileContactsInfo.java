package com.sysazo.tourstore.bean;

import java.io.Serializable;

/**
 * 手机通讯录中的联系人
 */
public class MobileContactsInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String phone;
	private String head;

	public MobileContactsInfo(String name, String phone, String head) {
		this.name = name;
		this.phone = phone;
		this.head = head;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getHead() {
		return head;
	}
}
