package com.sysazo.tourstore.bean;

import java.util.ArrayList;

/**
 * 问卷题目
 */
public class QuestionnaireSubjects {

	private String id;
	private String title;
	private String subjectType;
	private ArrayList<SubjectOptionListModle> optionList;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getSubjectType() {
		return subjectType;
	}

	public ArrayList<SubjectOptionListModle> getOptionList() {
		return optionList;
	}
}
