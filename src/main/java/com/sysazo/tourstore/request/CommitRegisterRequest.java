/*
 * Posts registration data to the register path under the second base URL: company name, address,
 * industry, phone, code, password and its confirmation, and type. Fields left empty are not sent.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

public class CommitRegisterRequest extends BaseRequest{
    public CommitRegisterRequest(Context context) {
        super(context);
    }
    public String company_name;
    public String address;
    public String industry;
    public String phone;
    public String code;
    public String password;
    public String password_confirm;
    public String type;
    @Override
    public String requestMethod() {
        return "POST";
    }

    @Override
    public String requestAbsoluteUrl() {
        StringBuilder url = new StringBuilder();
        url.append(getBaseUrl2());
        url.append("Assistant/Register/Index");
        return url.toString();
    }

}
