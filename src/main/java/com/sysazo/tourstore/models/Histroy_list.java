package com.sysazo.tourstore.models;

import java.io.Serializable;
import java.util.List;

/**
 * 门店的巡店历史
 */
public class Histroy_list implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String user_id;
	private String store_id;
	private String username;
	private String nickname;
	private String signature;
	private String head;
	private String store_name;
	private String location;
	private String execute_date;
	private List<String> imgs;

	public String getId() {
		return id;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getStore_id() {
		return store_id;
	}

	public String getUsername() {
		return username;
	}

	public String getNickname() {
		return nickname;
	}

	public String getSignature() {
		return signature;
	}

	public String getHead() {
		return head;
	}

	public String getStore_name() {
		return store_name;
	}

	public String getLocation() {
		return location;
	}

	public String getExecute_date() {
		return execute_date;
	}

	public List<String> getImgs() {
		return imgs;
	}
}
