package com.sysazo.tourstore.bean;

/**
 * 工作流的子项
 */
public class WorkFlowContent {

	private String id;
	private String name;
	private String type;
	private String help;
	private String parent_id;
	private Message message;

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setHelp(String help) {
		this.help = help;
	}

	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}

	public Message getMessage() {
		return message;
	}

	public void setMessage(Message message) {
		this.message = message;
	}
}
