/*
 * A two-button confirmation dialog. The constructor inflates a text body, and onCreate puts it
 * inside the titled frame layout, wires both buttons and sets the message. Pressing OK runs the
 * caller's callback and then closes the dialog; Cancel only closes it.
 */
package com.sysazo.tourstore.util;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysazo.tourstore2.R;

public class MyAlertDialog extends AlertDialog implements View.OnClickListener{
	private Context mContext;
	private String mTitle;
	private View mContentView;
	private ClickCallback callback;
	private String msg;
	public MyAlertDialog(Context context, String title,String msg,ClickCallback clickCallback) {
		super(context);
		mContext = context;
		mTitle = title;
		// Inflated with no parent so that onCreate can add it into the frame's center container.
		mContentView = LayoutInflater.from(mContext).inflate(R.layout.my_alert_txt, null);
		callback = clickCallback;
		this.msg = msg;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.datetime_dialog);
		
		TextView tv_title = (TextView)findViewById(R.id.d_tv_title);
		tv_title.setText(mTitle);
		
		LinearLayout ll = (LinearLayout)findViewById(R.id.d_ll_center);
		ll.addView(mContentView);
		
		findViewById(R.id.d_tv_ok).setOnClickListener(this);
		findViewById(R.id.d_tv_cancel).setOnClickListener(this);
		
		tv = (TextView)mContentView.findViewById(R.id.al_tv_txt);
		tv.setText(msg);
	}
	
	private TextView tv;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.d_tv_ok:					// 确认
			// The callback runs before cancel, so it runs while the dialog is still open;
			// clickCallback must be non-null for OK to work.
			callback.onOkCallBack();
			cancel();
			break;
		case R.id.d_tv_cancel:				// 取消
			cancel();
			break;
		}
	}
	
	
	public interface ClickCallback{
		void onOkCallBack();
	}

}
