package com.sysazo.tourstore.bean;

import java.io.Serializable;

/**
 * 模块权限
 */
public class LoginModelBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String sign;
	private String icon;
	private String sort;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getIcon() {
		return icon;
	}

	public String getSort() {
		return sort;
	}
}
