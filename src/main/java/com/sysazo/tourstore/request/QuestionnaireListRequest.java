/*
 * POST request for the questionnaire list of one seller and user, sent to the question API under
 * getNewsUrl().
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class QuestionnaireListRequest extends BaseRequest {

	public String sellerId;
	public String userId;

	public QuestionnaireListRequest(Context context) {
		super(context);
	}

	@Override
	public String requestAbsoluteUrl() {
		return getNewsUrl() + "questionApi/getQuestionnaireList.action";
	}

	@Override
	public String requestMethod() {
		return "POST";
	}

}
