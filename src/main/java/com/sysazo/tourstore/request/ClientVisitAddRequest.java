/*
 * Posts a client visit record to the ClientVisit save path under the second base URL: the
 * contents, client, execute date and resources to delete, plus user, model and seller ids. Empty
 * fields are left out.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class ClientVisitAddRequest extends BaseRequest{
    public ClientVisitAddRequest(Context context) {
        super(context);
    }
    public String user_id;
    public String realize_model_id;
    public String seller_id;
    public String contents;
    public String client_id;
    public String delete_resources;
    public String execute_date;

    @Override
    public String requestMethod() {
        return "POST";
    }

    @Override
    public String requestAbsoluteUrl() {
        StringBuilder url = new StringBuilder();
        url.append(getBaseUrl2());
        url.append("Client/ClientVisit/Save");
        return url.toString();
    }

}
