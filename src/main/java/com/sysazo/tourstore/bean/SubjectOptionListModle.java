package com.sysazo.tourstore.bean;

/**
 * 问卷题目的选项
 */
public class SubjectOptionListModle {

	private String optionId;
	private String optionValue;
	private String lowestScore;
	private String highestScore;

	public String getOptionId() {
		return optionId;
	}

	public String getOptionValue() {
		return optionValue;
	}

	public String getLowestScore() {
		return lowestScore;
	}

	public String getHighestScore() {
		return highestScore;
	}
}
