/*
 * Carries a list of chart entries together with a separate self string; instances are plain
 * holders filled through setters, and both fields start null.
 */
package com.sysazo.tourstore.bean;

import java.util.ArrayList;

public class ChartsBean {

	private ArrayList<ChartBean> list;
	private String self;
	
	public ChartsBean(){}

	public ArrayList<ChartBean> getList() {
		return list;
	}

	public void setList(ArrayList<ChartBean> list) {
		this.list = list;
	}

	public String getSelf() {
		return self;
	}

	public void setSelf(String self) {
		this.self = self;
	}
	
}
