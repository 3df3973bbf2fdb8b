package com.sysazo.tourstore.bean;

/**
 * 发现中的一条巡店记录
 */
public class DiscoverItemInfo {

	private String id;
	private String createuid;
	private String username;
	private String head;
	private String store_name;
	private String store_location;
	private String execute_date;

	public String getId() {
		return id;
	}

	public String getCreateuid() {
		return createuid;
	}

	public String getUsername() {
		return username;
	}

	public String getHead() {
		return head;
	}

	public String getStore_name() {
		return store_name;
	}

	public String getStore_location() {
		return store_location;
	}

	public String getExecute_date() {
		return execute_date;
	}
}
