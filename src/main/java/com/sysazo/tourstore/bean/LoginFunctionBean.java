package com.sysazo.tourstore.bean;

import java.io.Serializable;

/**
 * 功能权限
 */
public class LoginFunctionBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String sign;

	public String getName() {
		return name;
	}

	public String getSign() {
		return sign;
	}
}
