/*
 * Holds a list of SignTyleListModle entries behind a getter and a setter; the list is null until
 * it is set.
 */
package com.sysazo.tourstore.request;

import java.util.ArrayList;

public class SignTyleListBean {
	private ArrayList<SignTyleListModle> signTyleList;

	public ArrayList<SignTyleListModle> getSignTyleList() {
		return signTyleList;
	}

	public void setSignTyleList(ArrayList<SignTyleListModle> signTyleList) {
		this.signTyleList = signTyleList;
	}

	
}
