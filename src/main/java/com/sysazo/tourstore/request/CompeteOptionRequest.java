/*
 * Posts user_id and seller_id to the compete option index path under the second base URL and
 * receives the result through BaseRequest's JSON handler.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class CompeteOptionRequest extends BaseRequest{
    public CompeteOptionRequest(Context context) {
        super(context);
    }
    public String user_id;
    public String seller_id;
    @Override
    public String requestMethod() {
        return "POST";
    }

    @Override
    public String requestAbsoluteUrl() {
        StringBuilder url = new StringBuilder();
        url.append(getBaseUrl2());
        url.append("Seller/CompeteOption/Index");
        return url.toString();    }

}
