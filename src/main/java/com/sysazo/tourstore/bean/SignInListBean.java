/*
 * Bundles a list of SignInListModle records with two string counters, notSignUserCount and
 * signUserCount. The counters are stored separately and are not derived from the list, so the
 * list's size need not match either of them.
 */
package com.sysazo.tourstore.bean;

import java.util.ArrayList;

public class SignInListBean {
	private String notSignUserCount;
	private String signUserCount;
	private ArrayList<SignInListModle> list;

	public ArrayList<SignInListModle> getList() {
		return list;
	}

	public void setList(ArrayList<SignInListModle> list) {
		this.list = list;
	}

	public String getNotSignUserCount() {
		return notSignUserCount;
	}

	public void setNotSignUserCount(String notSignUserCount) {
		this.notSignUserCount = notSignUserCount;
	}

	public String getSignUserCount() {
		return signUserCount;
	}

	public void setSignUserCount(String signUserCount) {
		this.signUserCount = signUserCount;
	}

}
