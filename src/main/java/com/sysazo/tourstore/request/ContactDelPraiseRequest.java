/*
 * Removes a praise from a client visit by posting the seller, user and visit ids to the
 * ClientVisit DeletePraise path under the second base URL; unlike adding, it sends no acclaimed
 * user id.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class ContactDelPraiseRequest extends BaseRequest{
    public String seller_id;
    public String user_id;
    public String client_visit_id;
    public ContactDelPraiseRequest(Context context) {
        super(context);
    }

    @Override
    public String requestMethod() {
        return "POST";
    }

    @Override
    public String requestAbsoluteUrl() {
        StringBuilder url = new StringBuilder();
        url.append(getBaseUrl2());
        url.append("Client/ClientVisit/DeletePraise");
        return url.toString();
    }

}
