/*
 * Wraps a single list of SignTotalInfo rows, which reads as null until setList stores a reference.
 */
package com.sysazo.tourstore.bean;

import java.util.ArrayList;

public class SignTotalBean {
	private ArrayList<SignTotalInfo> list;

	public ArrayList<SignTotalInfo> getList() {
		return list;
	}

	public void setList(ArrayList<SignTotalInfo> list) {
		this.list = list;
	}

}
