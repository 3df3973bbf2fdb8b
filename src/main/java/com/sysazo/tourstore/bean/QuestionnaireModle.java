package com.sysazo.tourstore.bean;

/**
 * 问卷
 */
public class QuestionnaireModle {

	private String id;
	private String title;
	private String discription;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getDiscription() {
		return discription;
	}
}
