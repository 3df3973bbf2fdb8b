package com.sysazo.tourstore.bean;

import java.util.ArrayList;

/**
 * 拜访记录的消息详情
 */
public class MessageDetailMainBean {

	private String username;
	private String head;
	private String execute_date;
	private String store_name;
	private String store_location;
	private String client_name;
	private String client_location;
	private ArrayList<CommentBean> comment;
	private ArrayList<PraiseBean> praise;

	public String getUsername() {
		return username;
	}

	public String getHead() {
		return head;
	}

	public String getExecute_date() {
		return execute_date;
	}

	public String getStore_name() {
		return store_name;
	}

	public String getStore_location() {
		return store_location;
	}

	public String getClient_name() {
		return client_name;
	}

	public String getClient_location() {
		return client_location;
	}

	public ArrayList<CommentBean> getComment() {
		return comment;
	}

	public ArrayList<PraiseBean> getPraise() {
		return praise;
	}
}
