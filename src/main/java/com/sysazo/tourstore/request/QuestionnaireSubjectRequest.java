/*
 * POST request for the subjects of one questionnaire under getNewsUrl(), with userId and paging
 * fields.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class QuestionnaireSubjectRequest extends BaseRequest {

	public String questionnaireId;
	/**
	 * currentPage and pageSize hold "0" until the caller changes them.
	 */
	public String currentPage = "0";
	public String pageSize = "0";
	public String userId;

	public QuestionnaireSubjectRequest(Context context) {
		super(context);
	}

	@Override
	public String requestAbsoluteUrl() {
		return getNewsUrl() + "questionApi/getQuestionnaireSubjectList.action";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

}
