/*
 * Wraps one list of NewAssortModel entries; getList returns the same reference that setList
 * stored, and null before that.
 */
package com.sysazo.tourstore.bean;

import java.util.ArrayList;

public class NewAssortBean {

	private ArrayList<NewAssortModel> list;

	public ArrayList<NewAssortModel> getList() {
		return list;
	}

	public void setList(ArrayList<NewAssortModel> list) {
		this.list = list;
	}
	
	
}
