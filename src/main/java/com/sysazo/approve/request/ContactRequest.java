/*
 * Describes a GET call for the contact list: the endpoint is the base URL plus getcontacts.action,
 * and requestParams adds corpNo and userId to the parameters the base class builds, so both fields
 * must be set before it is called.
 */
package com.sysazo.approve.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import org.apache.http.client.methods.HttpGet;

/**
 * 获取通讯录接口
 */
public class ContactRequest extends BaseRequest {

    public ContactRequest(Context context) {
        super(context);
    }

    @Override
    public String requestMethod() {
        return HttpGet.METHOD_NAME;
    }

    public String corpNo;

    public String userId;

    @Override
    public String requestAbsoluteUrl() {
        return super.requestAbsoluteUrl() + "getcontacts.action";
    }

    @Override
    public RequestParams requestParams() {
        RequestParams params = super.requestParams();
        params.add("corpNo", corpNo);
        params.add("userId", userId);
        return params;
    }

}
