/*
 * Defines a POST request to newsApi/addComment.action under getNewsUrl(), with code, newsId,
 * userId and content as public string fields.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class AddNewsCommentRequest extends BaseRequest {


    public AddNewsCommentRequest(Context context) {
        super(context);
    }

    public String code;
    public String newsId;
    public String userId;
    public String content;

    @Override
    public String requestAbsoluteUrl() {
        return getNewsUrl() + "newsApi/addComment.action";
    }

    @Override
    public String requestMethod() {
        return "POST";
    }

}
