package com.sysazo.tourstore.bean;

/**
 * 公告未读人员
 */
public class NotReadListBean {

	private String userName;
	private String headImg;

	public String getUserName() {
		return userName;
	}

	public String getHeadImg() {
		return headImg;
	}
}
