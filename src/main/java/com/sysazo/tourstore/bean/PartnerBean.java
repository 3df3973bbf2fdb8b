/*
 * Serializable wrapper for one ArrayList of PartnerList; ArrayList itself serializes, so whether
 * the whole object graph serializes depends on PartnerList.
 */
package com.sysazo.tourstore.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PartnerBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private ArrayList<PartnerList> list;

	public ArrayList<PartnerList> getList() {
		return list;
	}

	public void setList(ArrayList<PartnerList> list) {
		this.list = list;
	}
}
