/*
 * Holds one answer option as four plain strings. Because score is text, it must be parsed before
 * it can be summed: "3" and "2" concatenate to "32" rather than adding up to 5.
 */
package com.sysazo.tourstore.bean;

public class QuestionOptions {
	private String opId;
	private String opVal;
	private String score;
	private String sbId;

	public String getSbId() {
		return sbId;
	}

	public void setSbId(String sbId) {
		this.sbId = sbId;
	}

	public String getOpId() {
		return opId;
	}

	public void setOpId(String opId) {
		this.opId = opId;
	}

	public String getOpVal() {
		return opVal;
	}

	public void setOpVal(String opVal) {
		this.opVal = opVal;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

}
