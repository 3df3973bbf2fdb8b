/*
 * Wraps a single list of QuestionnaireModle entries, which reads as null until setList stores a
 * reference.
 */
package com.sysazo.tourstore.bean;

import java.util.ArrayList;

public class QuestionnaireListBean {
	private ArrayList<QuestionnaireModle> list;

	public ArrayList<QuestionnaireModle> getList() {
		return list;
	}

	public void setList(ArrayList<QuestionnaireModle> list) {
		this.list = list;
	}
}
