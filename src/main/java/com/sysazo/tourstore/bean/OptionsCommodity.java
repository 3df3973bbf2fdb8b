package com.sysazo.tourstore.bean;

/**
 * 上传竞品时一个选项的值
 */
public class OptionsCommodity {

	private String id;
	private String value;

	public void setId(String id) {
		this.id = id;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
