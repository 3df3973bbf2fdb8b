package com.sysazo.tourstore.bean;

/**
 * 我的工作列表项
 */
public class MyWorkListBean {

	private String id;
	private String store_id;
	private String client_id;
	private String username;
	private String head;
	private String name;
	private String location;
	private String client_name;
	private String company_name;
	private String company_location;
	private String praise;
	private String comment;
	private String img;
	private String execute_date;

	public String getId() {
		return id;
	}

	public String getStore_id() {
		return store_id;
	}

	public String getClient_id() {
		return client_id;
	}

	public String getUsername() {
		return username;
	}

	public String getHead() {
		return head;
	}

	public String getName() {
		return name;
	}

	public String getLocation() {
		return location;
	}

	public String getClient_name() {
		return client_name;
	}

	public String getCompany_name() {
		return company_name;
	}

	public String getCompany_location() {
		return company_location;
	}

	public String getPraise() {
		return praise;
	}

	public String getComment() {
		return comment;
	}

	public String getImg() {
		return img;
	}

	public String getExecute_date() {
		return execute_date;
	}
}
