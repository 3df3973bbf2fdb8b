/*
 * Wraps one list of CompeteOptionModle, null until setList runs; getList returns that same list,
 * so a caller's edits change this bean.
 */
package com.sysazo.tourstore.bean;

import java.util.ArrayList;

public class CompeteOptionBean {

	
	private ArrayList<CompeteOptionModle> list;
	
	public ArrayList<CompeteOptionModle> getList() {
		return list;
	}
	public void setList(ArrayList<CompeteOptionModle> list) {
		this.list = list;
	}

	
}
