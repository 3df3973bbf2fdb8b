/*
 * Posts the non-empty values among user_id, realize_model_id, seller_id and limit to the ranking
 * list path under BaseRequest's second base URL; the result comes back through BaseRequest's JSON
 * handling.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class ChartsRequest extends BaseRequest{
    public ChartsRequest(Context context) {
        super(context);
    }
    public String user_id;
    public String realize_model_id;
    public String seller_id;
    public String limit;
    @Override
    public String requestMethod() {
        return "POST";
    }

    @Override
    public String requestAbsoluteUrl() {
        StringBuilder url = new StringBuilder();
        url.append(getBaseUrl2());
        url.append("Assistant/RankingList/Index");
        return url.toString();
    }
}
