/*
 * Defines a POST request to Addressbook/Index/AddClient under getBaseUrl2(). Its public fields
 * hold the contact details, and requestParams adds the file at the path in head as a multipart
 * part.
 */
package com.sysazo.tourstore.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

public class AddContactRequest extends BaseRequest {

    public AddContactRequest(Context context) {
        super(context);
    }

    /**
     * Holds a local file path rather than image data, and it must be non-null, because
     * requestParams passes it to new File.
     */
    public String head;
    public String city;

    public String user_id;
    public String seller_id;
    public String name;
    public String phone;
    public String company;
    public String address;
    public String area;
    public String province;
    public String department_name;
    public String qq;
    public String position;
    public String tel;
    public String sex;
    public String age;
    public String hobbies;
    public String email;
    public String remark;
    public String wechat;

    public String id;

    @Override
    public RequestParams requestParams() {
        // Starts from the parameters built by BaseRequest and only adds the head file to them.
        RequestParams params = super.requestParams();
        File file = null;
        try {
            file = new File(head);
            // RequestParams.put throws FileNotFoundException when the file does not exist. That
            // case is caught and logged, and the params are still returned without the head part.
            params.put("head", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return params;
    }


    @Override
    public String requestAbsoluteUrl() {
        return getBaseUrl2() + "Addressbook/Index/AddClient";
    }

    @Override
    public String requestMethod() {
        return "POST";
    }

}
