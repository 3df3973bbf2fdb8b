package com.sysazo.tourstore.bean;

import java.util.ArrayList;

/**
 * 竞品报告详情
 */
public class CompeteDetail {

	private String username;
	private String head;
	private String execute_date;
	private String store_id;
	private String store_name;
	private ArrayList<CompeteProducts> surveys;

	public String getUsername() {
		return username;
	}

	public String getHead() {
		return head;
	}

	public String getExecute_date() {
		return execute_date;
	}

	public String getStore_id() {
		return store_id;
	}

	public String getStore_name() {
		return store_name;
	}

	public ArrayList<CompeteProducts> getSurveys() {
		return surveys;
	}
}
