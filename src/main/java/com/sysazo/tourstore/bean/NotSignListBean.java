package com.sysazo.tourstore.bean;

/**
 * 未签到人员
 */
public class NotSignListBean {

	private String userName;
	private String headImg;

	public String getUserName() {
		return userName;
	}

	public String getHeadImg() {
		return headImg;
	}
}
