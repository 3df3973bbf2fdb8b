/*
 * Sends a POST with caller-built parameters to a caller-given path under BaseRequest1's base URL.
 * It uses BaseRequest1's response handling, where a successful reply must carry content as a JSON
 * object.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommitWorkflow2ServiceRequest extends BaseRequest1 {
    private RequestParams params;
    private String URl;
    public CommitWorkflow2ServiceRequest(Context context,RequestParams params,String url) {
        super(context);
        this.params=params;
        this.URl=url;
    }

    private List<Map<String, String>> list = new ArrayList<Map<String, String>>();

    @Override
    public String requestMethod() {
        return "POST";
    }

    @Override
    public String requestAbsoluteUrl() {
        // The path is appended as given to a base that already ends in a slash.
        StringBuilder url = new StringBuilder(getBaseUrl());
        url.append(URl);
        return url.toString();
    }
    @Override
    public RequestParams requestParams() {
        // Returns the supplied params unchanged instead of scanning fields by reflection; the
        // private fields of this class would never be scanned anyway.
        return params;
    }
}
