package com.sysazo.tourstore.models;

/**
 * 接口返回的状态
 */
public class StatusModel {

	private String ret;
	private String msg;

	public String getRet() {
		return ret;
	}

	public String getMsg() {
		return msg;
	}
}
