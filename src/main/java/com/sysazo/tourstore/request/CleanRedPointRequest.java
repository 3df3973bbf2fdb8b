/*
 * Sends a GET to a fixed address outside BaseRequest's base URLs, with num, sign, uid, systemId
 * and lastId as parameters whenever they are non-empty.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class CleanRedPointRequest extends BaseRequest {
    public String num;
    public String sign; //密钥
    public String uid;//用户id
    public String systemId;//系统id
    /**
     * Defaults to "10", so lastId is sent unless the caller clears it.
     */
    public String lastId="10";
    public CleanRedPointRequest(Context context) {
        super(context);
    }
    @Override
    public String requestMethod() {

        return "GET";
    }

    @Override
    public String requestAbsoluteUrl() {
        return "http://approve.api.approval-service.example/redGateway/red/delRedDate.action";
    }
}
