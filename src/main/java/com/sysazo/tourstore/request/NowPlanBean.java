/*
 * Wraps a list of NowPlanModle records behind a getter and setter; the list stays null until it is
 * set.
 */
package com.sysazo.tourstore.request;

import java.util.ArrayList;

public class NowPlanBean {
	private ArrayList<NowPlanModle> list;

	public ArrayList<NowPlanModle> getList() {
		return list;
	}

	public void setList(ArrayList<NowPlanModle> list) {
		this.list = list;
	}
	
	
}
