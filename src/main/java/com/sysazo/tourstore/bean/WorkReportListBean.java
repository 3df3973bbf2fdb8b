/*
 * Serializable page of work report records: a list of TB_WORKREPORT rows and the paging data that
 * came with them.
 */
package com.sysazo.tourstore.bean;

import de.greenrobot.daoexample.TB_WORKREPORT;

import java.io.Serializable;
import java.util.ArrayList;

public class WorkReportListBean implements Serializable{

	
	private static final long serialVersionUID = 1L;
	/**
	 * Serializing this bean also writes each TB_WORKREPORT element and the pages object, so both
	 * must be serializable at runtime.
	 */
	private ArrayList<TB_WORKREPORT> list;
	private PageModle pages;
	public ArrayList<TB_WORKREPORT> getList() {
		return list;
	} 
	public void setList(ArrayList<TB_WORKREPORT> list) {
		this.list = list;
	}
	public PageModle getPages() {
		return pages;
	}
	public void setPages(PageModle pages) {
		this.pages = pages;
	}
	
	
}
