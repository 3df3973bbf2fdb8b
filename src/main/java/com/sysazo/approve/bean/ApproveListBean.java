package com.sysazo.approve.bean;

/**
 * 主界面列表的一条审批
 */
public class ApproveListBean {
	private int id;
	private String title;
	private String context;
	private String dateTime;
	private int count;
	private int state;
	private String stateText;

	public void setId(int id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setStateText(String stateText) {
		this.stateText = stateText;
	}
}
