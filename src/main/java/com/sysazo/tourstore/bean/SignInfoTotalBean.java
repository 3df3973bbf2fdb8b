/*
 * Splits results into two independent lists, NotSignListBean entries and SignInListModle records;
 * each list stays null until its own setter runs.
 */
package com.sysazo.tourstore.bean;

import java.util.ArrayList;

public class SignInfoTotalBean {
	private ArrayList<NotSignListBean> notSignList;
	private ArrayList<SignInListModle> signList;

	public ArrayList<NotSignListBean> getNotSignList() {
		return notSignList;
	}

	public void setNotSignList(ArrayList<NotSignListBean> notSignList) {
		this.notSignList = notSignList;
	}

	public ArrayList<SignInListModle> getSignList() {
		return signList;
	}

	public void setSignList(ArrayList<SignInListModle> signList) {
		this.signList = signList;
	}

}
