package com.sysazo.tourstore.bean;

/**
 * 我的消息
 */
public class Messagebean {

	private String object_id;
	private String type;
	private String nickname;
	private String head;
	private String store_img;
	private String content;
	private String createdate;

	public String getObject_id() {
		return object_id;
	}

	public String getType() {
		return type;
	}

	public String getNickname() {
		return nickname;
	}

	public String getHead() {
		return head;
	}

	public String getStore_img() {
		return store_img;
	}

	public String getContent() {
		return content;
	}

	public String getCreatedate() {
		return createdate;
	}
}
