/*
 * Wraps a single list of NotifyComment entries, which reads as null until setList stores a
 * reference.
 */
package com.sysazo.tourstore.bean;

import java.util.ArrayList;

public class NotifyCommentList {
	private ArrayList<NotifyComment> list;

	public ArrayList<NotifyComment> getList() {
		return list;
	}

	public void setList(ArrayList<NotifyComment> list) {
		this.list = list;
	}
}
