package com.sysazo.tourstore.bean;

import java.util.ArrayList;

/**
 * Wraps one list of question options so it can travel as a single object; the setter stores the
 * caller's list itself, not a copy.
 */
public class UploadQuestionOptions {
	private ArrayList<QuestionOptions> optionList;

	public ArrayList<QuestionOptions> getOptionList() {
		return optionList;
	}

	public void setOptionList(ArrayList<QuestionOptions> optionList) {
		this.optionList = optionList;
	}
	
}
