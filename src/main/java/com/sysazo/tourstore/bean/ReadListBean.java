package com.sysazo.tourstore.bean;

/**
 * 公告已读人员
 */
public class ReadListBean {

	private String userName;
	private String headImg;
	private String readTime;

	public String getUserName() {
		return userName;
	}

	public String getHeadImg() {
		return headImg;
	}

	public String getReadTime() {
		return readTime;
	}
}
