package com.sysazo.tourstore.bean;

/**
 * 竞品分析中的一个选项
 */
public class OptionInfo implements java.io.Serializable {

	private String name;
	private String content;

	public String getName() {
		return name;
	}

	public String getContent() {
		return content;
	}
}
