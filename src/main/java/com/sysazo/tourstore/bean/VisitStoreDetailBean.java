package com.sysazo.tourstore.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 拜访记录详情
 */
public class VisitStoreDetailBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String user_id;
	private String seller_id;
	private String store_id;
	private String store_name;
	private String store_location;
	private String client_name;
	private String username;
	private String head;
	private String execute_date;
	private String praise_count;
	private String comment_count;
	private String is_praise;
	private ArrayList<VisitStoreDetailListModel> list;

	public String getId() {
		return id;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getSeller_id() {
		return seller_id;
	}

	public String getStore_id() {
		return store_id;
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

	public String getUsername() {
		return username;
	}

	public String getHead() {
		return head;
	}

	public String getExecute_date() {
		return execute_date;
	}

	public String getPraise_count() {
		return praise_count;
	}

	public String getComment_count() {
		return comment_count;
	}

	public String getIs_praise() {
		return is_praise;
	}

	public ArrayList<VisitStoreDetailListModel> getList() {
		return list;
	}
}
