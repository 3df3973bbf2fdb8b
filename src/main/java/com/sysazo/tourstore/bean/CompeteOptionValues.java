package com.sysazo.tourstore.bean;

/**
 * 竞品属性选值
 */
public class CompeteOptionValues {

	private String id;
	private String option_id;
	private String realize_model_id;
	private String value;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setOption_id(String option_id) {
		this.option_id = option_id;
	}

	public void setRealize_model_id(String realize_model_id) {
		this.realize_model_id = realize_model_id;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
