/*
 * Wraps a single list of RedPointModel entries, which reads as null until setRedList stores a
 * reference.
 */
package com.sysazo.tourstore.bean;

import java.util.ArrayList;

public class RedPointBean {
	private ArrayList<RedPointModel> redList;

	public ArrayList<RedPointModel> getRedList() {
		return redList;
	}

	public void setRedList(ArrayList<RedPointModel> redList) {
		this.redList = redList;
	}

}
