package com.sysazo.tourstore.bean;

import java.util.ArrayList;

/**
 * 竞品报告列表项
 */
public class CompeteListBean {

	private String id;
	private String username;
	private String store_name;
	private String location;
	private String execute_date;
	private ArrayList<CompeteProducts> products;

	public String getId() {
		return id;
	}

	public String getUsername() {
		return username;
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

	public ArrayList<CompeteProducts> getProducts() {
		return products;
	}
}
