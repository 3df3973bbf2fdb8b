package com.sysazo.tourstore.bean;

/**
 * 新闻分类
 */
public class NewAssortModel {

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
