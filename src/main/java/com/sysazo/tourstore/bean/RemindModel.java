package com.sysazo.tourstore.bean;

/**
 * 工作汇报的抄送人
 */
public class RemindModel {

	private String user_name;

	public String getUser_name() {
		return user_name;
	}
}
