/*
 * Wraps one list of Messagebean entries, null until setList runs; getList returns the stored list,
 * not a copy.
 */
package com.sysazo.tourstore.bean;

import java.util.ArrayList;

public class MessageContentBean {

	
	private ArrayList<Messagebean> list;

	public ArrayList<Messagebean> getList() {
		return list;
	}

	public void setList(ArrayList<Messagebean> list) {
		this.list = list;
	}
	
}
