package com.sysazo.tourstore.bean;

import java.util.ArrayList;

/**
 * 根据分类加载历史记录
 */
public class HistoryByOptionIdBean {

	private ArrayList<HistoryByOptionIdModel> list;
	
	public ArrayList<HistoryByOptionIdModel> getList() {
		return list;
	}
	public void setList(ArrayList<HistoryByOptionIdModel> list) {
		this.list = list;
	}
	
}
