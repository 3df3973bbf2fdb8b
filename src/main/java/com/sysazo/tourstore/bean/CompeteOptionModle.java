package com.sysazo.tourstore.bean;

import java.util.ArrayList;

/**
 * 竞品属性选项
 */
public class CompeteOptionModle {

	private String id;
	private String name;
	private String icon;
	private String type;
	private String required;
	private ArrayList<CompeteOptionValues> values;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public String getType() {
		return type;
	}

	public String getRequired() {
		return required;
	}

	public ArrayList<CompeteOptionValues> getValues() {
		return values;
	}
}
