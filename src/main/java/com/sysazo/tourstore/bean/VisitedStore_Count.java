package com.sysazo.tourstore.bean;

import java.io.Serializable;

/**
 * 巡店次数统计
 */
public class VisitedStore_Count implements Serializable {

	private static final long serialVersionUID = 1L;

	private int todayCount;
	private int yesterdayCount;
	private int sevendayCount;
	private int count;

	public int getTodayCount() {
		return todayCount;
	}

	public int getYesterdayCount() {
		return yesterdayCount;
	}

	public int getSevendayCount() {
		return sevendayCount;
	}

	public int getCount() {
		return count;
	}
}
