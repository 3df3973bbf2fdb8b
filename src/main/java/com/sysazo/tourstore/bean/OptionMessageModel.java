package com.sysazo.tourstore.bean;

/**
 * 竞品报告中一个选项的内容
 */
public class OptionMessageModel {

	private String option_name;
	private String content;

	public String getOption_name() {
		return option_name;
	}

	public String getContent() {
		return content;
	}
}
