package com.sysazo.tourstore.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable result of a per-day count query: a list of date and count entries, an overall
 * count, a maximum, and paging data.
 */
public class VisitedStores_PerDayCount implements Serializable {
	private static final long serialVersionUID = -6714453000509322516L;
	private List<VisitedStores_DateAndCount> list;
	/**
	 * With the no-argument constructor, count and max start at 0, not null, so callers cannot tell
	 * an unset value from a real zero.
	 */
	private int count;
	private int max;
	private VisitedStore_Pages pages;

	public VisitedStores_PerDayCount() {
	}

	/**
	 * Stores the list and pages by reference and the two ints by value; nothing checks that max is
	 * at least every entry's count.
	 */
	public VisitedStores_PerDayCount(List<VisitedStores_DateAndCount> list,
			int count, int max, VisitedStore_Pages pages) {
		super();
		this.list = list;
		this.count = count;
		this.max = max;
		this.pages = pages;
	}

	public List<VisitedStores_DateAndCount> getList() {
		return list;
	}

	public void setList(List<VisitedStores_DateAndCount> list) {
		this.list = list;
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

	public VisitedStore_Pages getPages() {
		return pages;
	}

	public void setPages(VisitedStore_Pages pages) {
		this.pages = pages;
	}
	
	
}
