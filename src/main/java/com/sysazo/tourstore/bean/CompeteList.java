/*
 * Groups a PageBean for paging, a CompeteCount for counts and a list of CompeteListBean entries in
 * one object. Each part is reachable through a getter and a setter and stays null until set. The
 * getters return the stored references, not copies.
 */
package com.sysazo.tourstore.bean;

import java.util.ArrayList;

/**
 * 竟品报告model
 */
public class CompeteList {
	
	/**
	 * 页码model
	 */
	private PageBean pages;
	
	public PageBean getPages() {
		return pages;
	}
	public void setPages(PageBean pages) {
		this.pages = pages;
	}

	/**
	 * 月本周统计count
	 */
	private CompeteCount count;
	
	public CompeteCount getCount() {
		return count;
	}
	public void setCount(CompeteCount count) {
		this.count = count;
	}

	/**
	 * 列表
	 */
	private ArrayList<CompeteListBean> list;
	
	public ArrayList<CompeteListBean> getList() {
		return list;
	}
	public void setList(ArrayList<CompeteListBean> list) {
		this.list = list;
	}

}
