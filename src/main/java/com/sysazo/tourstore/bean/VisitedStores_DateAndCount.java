package com.sysazo.tourstore.bean;

import java.io.Serializable;

/**
 * 某天的巡店次数
 */
public class VisitedStores_DateAndCount implements Serializable {

	private static final long serialVersionUID = 1L;

	private String date;
	private int count;
	private boolean parent;

	public VisitedStores_DateAndCount(String date, int count) {
		this.date = date;
		this.count = count;
	}

	public String getDate() {
		return date;
	}

	public int getCount() {
		return count;
	}

	public boolean isParent() {
		return parent;
	}

	public void setParent(boolean parent) {
		this.parent = parent;
	}
}
