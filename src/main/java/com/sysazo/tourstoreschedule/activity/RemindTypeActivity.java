/*
 * Shows the reminder-type screen. onCreate sets the layout, and initView looks up the list and
 * back views and builds a RemindTypeRequest bound to this activity, with a callback for the
 * response.
 */
package com.sysazo.tourstoreschedule.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.sysazo.tourstore2.R;
import com.sysazo.tourstoreschedule.request.BaseRequest;
import com.sysazo.tourstoreschedule.request.RemindTypeRequest;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 提醒方式
 */
public class RemindTypeActivity extends BaseActivity{
    private RemindTypeRequest request;
    private ListView listView = null;
    private TextView backtbx = null;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findViewById can return the listView and back_tbx views
		// that initView looks up.
		setContentView(R.layout.schedule_remind_type);
	}
    
    private void initView(){
    	listView = (ListView)findViewById(R.id.listView);
        backtbx = (TextView)findViewById(R.id.back_tbx);
        
        request = new RemindTypeRequest(this);
        // On success the callback receives the response headers and the parsed JSON body; on
        // failure it receives the raw body bytes and the error.
        request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
			
			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				
			}
			
			@Override
			public void onFailure(Header[] headers, byte[] responseBody, Throwable error) {
				
			}
		});
    }
    
}
