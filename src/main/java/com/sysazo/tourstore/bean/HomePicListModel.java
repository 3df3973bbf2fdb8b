package com.sysazo.tourstore.bean;

import java.io.Serializable;

/**
 * 新闻轮播图
 */
public class HomePicListModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String picUrl1;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getPicUrl1() {
		return picUrl1;
	}
}
