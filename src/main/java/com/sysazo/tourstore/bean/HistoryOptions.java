package com.sysazo.tourstore.bean;

import java.util.ArrayList;

/**
 * 历史记录中的一个选项
 */
public class HistoryOptions {

	private String option_name;
	private String content;
	private ArrayList<ResourcesModle> resources;

	public String getOption_name() {
		return option_name;
	}

	public String getContent() {
		return content;
	}

	public ArrayList<ResourcesModle> getResources() {
		return resources;
	}
}
