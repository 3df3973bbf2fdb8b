package com.sysazo.tourstore.bean;

import java.util.List;

/**
 * 工作流
 */
public class WorkFlowInfo {

	private String id;
	private String name;
	private String icon;
	private String type;
	private String help;
	private Message message;
	private List<WorkFlowContent> flowContentList;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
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

	public Message getMessage() {
		return message;
	}

	public void setMessage(Message message) {
		this.message = message;
	}

	public List<WorkFlowContent> getFlowContentList() {
		return flowContentList;
	}

	public void setFlowContentList(List<WorkFlowContent> flowContentList) {
		this.flowContentList = flowContentList;
	}
}
