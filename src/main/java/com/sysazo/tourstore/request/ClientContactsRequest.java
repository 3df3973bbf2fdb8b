/*
 * Posts user and seller ids, view and range filters and lastRequestTime to the client contacts
 * path under the second base URL.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class ClientContactsRequest extends BaseRequest {
    public ClientContactsRequest(Context context) {
        super(context);
        // Keeps the network-error toast and the download loading dialog off for this request.
        defaultDialogSwitch = false;
    }

    public String user_id;
    public String seller_id;
    public String lastRequestTime;
    public String views_type;
    public String ranges;
    public String views;

    @Override
    public String requestMethod() {
        return "POST";
    }

    @Override
    public String requestAbsoluteUrl() {
        StringBuilder url = new StringBuilder();
        url.append(getBaseUrl2());
        url.append("Client/ClientContacts/client");
        return url.toString();
    }
}
