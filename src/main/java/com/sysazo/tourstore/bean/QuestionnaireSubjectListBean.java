package com.sysazo.tourstore.bean;

import java.util.ArrayList;

/**
 * 问卷的题目列表
 */
public class QuestionnaireSubjectListBean {

	private ArrayList<QuestionnaireSubjects> list;

	public ArrayList<QuestionnaireSubjects> getList() {
		return list;
	}
}
