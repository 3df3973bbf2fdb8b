package com.sysazo.tourstore.rongyparcel;

/**
 * 工作汇报消息的内容, 以 json 放在 GZHBMessage 中发送
 */
public class GZHBMessageBean {

	private String title;
	private String content;
	private String userId;
	/**
	 * 工作汇报的id
	 */
	private String mId;
	private String date;

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getMId() {
		return mId;
	}

	public void setMId(String mId) {
		this.mId = mId;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
