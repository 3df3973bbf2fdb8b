package com.sysazo.tourstore.bean;

/**
 * 新闻
 */
public class NewsModel {

	private String id;
	private String title;
	private String picUrl1;
	private String createdate;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getPicUrl1() {
		return picUrl1;
	}

	public String getCreatedate() {
		return createdate;
	}
}
