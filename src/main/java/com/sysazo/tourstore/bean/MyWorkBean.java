/*
 * Wraps one list of MyWorkListBean entries; getList returns the stored reference, which is null
 * until setList runs.
 */
package com.sysazo.tourstore.bean;

import java.util.ArrayList;

public class MyWorkBean {

	private ArrayList<MyWorkListBean> list;
	public ArrayList<MyWorkListBean> getList() {
		return list;
	}
	public void setList(ArrayList<MyWorkListBean> list) {
		this.list = list;
	}
	
}
