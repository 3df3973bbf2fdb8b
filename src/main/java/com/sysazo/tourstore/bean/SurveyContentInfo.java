package com.sysazo.tourstore.bean;

import com.google.gson.Gson;
import java.util.List;

/**
 * 上传的一条调研, toString 即上传的 json
 */
public class SurveyContentInfo {

	private String product_id;
	private String option_id;
	private String id;
	private String survey_id;
	private List<Tag> tag;
	private List<ItemJsonContent> message;

	public SurveyContentInfo(String product_id, String option_id, String id) {
		this.product_id = product_id;
		this.option_id = option_id;
		this.id = id;
	}

	public void setSurvey_id(String survey_id) {
		this.survey_id = survey_id;
	}

	public void setTag(List<Tag> tag) {
		this.tag = tag;
	}

	public void setMessage(List<ItemJsonContent> message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
}
