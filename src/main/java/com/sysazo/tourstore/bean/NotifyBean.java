/*
 * Wraps a single list of NotifyListBean entries, which reads as null until setList stores a
 * reference.
 */
package com.sysazo.tourstore.bean;

import java.util.ArrayList;

public class NotifyBean {

	private ArrayList<NotifyListBean> list;

	public ArrayList<NotifyListBean> getList() {
		return list;
	}

	public void setList(ArrayList<NotifyListBean> list) {
		this.list = list;
	}

}
