package com.sysazo.tourstore.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 每天巡店次数的列表
 */
public class VisitedStores_DateAndCountAndSoOn {

	private List<VisitedStores_DateAndCount> list = new ArrayList<VisitedStores_DateAndCount>();
	private int count;
	private int max;
	private int countPage;

	public List<VisitedStores_DateAndCount> getList() {
		return list;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getMax() {
		return max;
	}

	public void setMax(int max) {
		this.max = max;
	}

	public void setCountPage(int countPage) {
		this.countPage = countPage;
	}
}
