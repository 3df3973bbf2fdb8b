/*
 * Pairs a list of SignTotalDetailModle records with a PageModle holding the paging counters for
 * that list; the two are set separately, and nothing here checks that they agree.
 */
package com.sysazo.tourstore.bean;

import java.util.ArrayList;

public class SignTotalDetailBean {
	private ArrayList<SignTotalDetailModle> list;
	private PageModle pages;

	public ArrayList<SignTotalDetailModle> getList() {
		return list;
	}

	public void setList(ArrayList<SignTotalDetailModle> list) {
		this.list = list;
	}

	public PageModle getPages() {
		return pages;
	}

	public void setPages(PageModle pages) {
		this.pages = pages;
	}

}
