package com.sysazo.tourstore.bean;

/**
 * 调研的标签
 */
public class Tag {

	private String name;

	public Tag(String name) {
		this.name = name;
	}
}
