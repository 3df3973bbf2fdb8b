package com.sysazo.tourstore.bean;

/**
 * 公告列表项
 */
public class NotifyListBean {

	private String id;
	private String title;
	private String content;
	private String createdate;
	private String status;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getCreatedate() {
		return createdate;
	}

	public String getStatus() {
		return status;
	}
}
