/*
 * Serializable result of a visited-store query. It combines the list of visited stores, a summary
 * count object, paging data, and a map of per-day counts held as strings. Several constructors
 * fill in only one part. Fields left out stay null until the matching setter is called.
 */
package com.sysazo.tourstore.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class VisitedStore_All implements Serializable {

	/**
	 * A fixed stream version; serialization also requires the list, count, pages and map contents
	 * to be serializable at runtime.
	 */
	private static final long serialVersionUID = -6162380768785156847L;

	/**
	 * 已到店列表
	 */
	private ArrayList<VisitedStore_List> list;
	/**
	 * 已到店汇总信息
	 */
	private VisitedStore_Count count;
	private VisitedStore_Pages pages;
	/**
	 * Keys and values are both strings; this class never parses the counts or checks the key
	 * format.
	 */
	private  HashMap<String,String>everydayCount;
	/**
	 * 无参构造
	 */
	public VisitedStore_All() {

	}

	/**
	 * Sets only the list; count, pages and everydayCount stay null.
	 */
	public VisitedStore_All(ArrayList<VisitedStore_List> list) {
		super();
		this.list = list;
	}

	/**
	 * Sets only the summary; list, pages and everydayCount stay null.
	 */
	public VisitedStore_All(VisitedStore_Count count) {
		super();
		this.count = count;
	}

	/**
	 * Sets only the paging data; list, count and everydayCount stay null.
	 */
	public VisitedStore_All(VisitedStore_Pages pages) {
		super();
		this.pages = pages;
	}

	/**
	 * Sets list, count and pages together; no constructor sets everydayCount, so only its setter
	 * fills it.
	 */
	public VisitedStore_All(ArrayList<VisitedStore_List> list,
			VisitedStore_Count count, VisitedStore_Pages pages) {
		super();
		this.list = list;
		this.count = count;
		this.pages = pages;
	}

	public ArrayList<VisitedStore_List> getList() {
		return list;
	}

	public void setList(ArrayList<VisitedStore_List> list) {
		this.list = list;
	}

	public VisitedStore_Count getCount() {
		return count;
	}

	public void setCount(VisitedStore_Count count) {
		this.count = count;
	}

	public VisitedStore_Pages getPages() {
		return pages;
	}

	public void setPages(VisitedStore_Pages pages) {
		this.pages = pages;
	}
	
	public HashMap<String, String> getEverydayCount() {
		return everydayCount;
	}

	public void setEverydayCount(HashMap<String, String> everydayCount) {
		this.everydayCount = everydayCount;
	}

}
