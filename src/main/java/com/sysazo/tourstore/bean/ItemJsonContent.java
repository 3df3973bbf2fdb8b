package com.sysazo.tourstore.bean;

/**
 * 工作流选项的内容, 上传时转成 json
 */
public class ItemJsonContent {

	private String id;
	private String value;

	public ItemJsonContent(String id, String value) {
		this.id = id;
		this.value = value;
	}

	public String getId() {
		return id;
	}

	public String getValue() {
		return value;
	}
}
