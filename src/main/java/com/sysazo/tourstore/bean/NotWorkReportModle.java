package com.sysazo.tourstore.bean;

/**
 * 未汇报人员
 */
public class NotWorkReportModle {

	private String username;
	private String head;

	public String getUsername() {
		return username;
	}

	public String getHead() {
		return head;
	}
}
