/*
 * Posts a paged, date-bounded query for client visits to the ClientVisit index path under the
 * second base URL: startdate, enddate and page, plus user, model and seller ids.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class ClientVisitRequest extends BaseRequest{
    public ClientVisitRequest(Context context) {
        super(context);
    }
    public String user_id;
    public String realize_model_id;
    public String seller_id;
    public String startdate;
    public String enddate;
    public String page;
    @Override
    public String requestMethod() {
        return "POST";
    }

    @Override
    public String requestAbsoluteUrl() {
        StringBuilder url = new StringBuilder();
        url.append(getBaseUrl2());
        url.append("Client/ClientVisit/Index");
        return url.toString();
    }
}
