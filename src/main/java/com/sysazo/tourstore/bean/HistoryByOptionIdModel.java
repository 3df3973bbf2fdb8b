package com.sysazo.tourstore.bean;

import java.util.ArrayList;

/**
 * 按选项查看的一条历史记录
 */
public class HistoryByOptionIdModel {

	private String execute_date;
	private ArrayList<HistoryOptions> options;

	public String getExecute_date() {
		return execute_date;
	}

	public ArrayList<HistoryOptions> getOptions() {
		return options;
	}
}
