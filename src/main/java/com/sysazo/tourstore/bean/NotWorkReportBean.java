/*
 * Groups a list of TB_WORKREPORT records with a separate list of NotWorkReportModle entries; the
 * class keeps no link between the two lists, and each field reads as null until its setter stores
 * a reference.
 */
package com.sysazo.tourstore.bean;

import de.greenrobot.daoexample.TB_WORKREPORT;

import java.util.ArrayList;

public class NotWorkReportBean {
	private ArrayList<TB_WORKREPORT> list;
	private ArrayList<NotWorkReportModle> notWorkreport;
	public ArrayList<TB_WORKREPORT> getList() {
		return list;
	}
	public void setList(ArrayList<TB_WORKREPORT> list) {
		this.list = list;
	}
	public ArrayList<NotWorkReportModle> getNotWorkreport() {
		return notWorkreport;
	}
	public void setNotWorkreport(ArrayList<NotWorkReportModle> notWorkreport) {
		this.notWorkreport = notWorkreport;
	}
}
