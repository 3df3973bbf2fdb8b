/*
 * Shows a confirmation dialog whose center holds a text view with the given message, inside the
 * same title and OK/cancel shell. OK runs the callback and then closes the dialog; cancel only
 * closes it.
 */
package com.sysazo.tourstoreschedule.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysazo.tourstore2.R;

public class MyAlertDialog extends AlertDialog implements View.OnClickListener {

	private ClickCallback callback;
	private Context mContext;
	private View mContentView;
	private String mTitle;
	private String msg;
	private TextView tv;

	public interface ClickCallback {
		void onOkCallBack();
	}

	public MyAlertDialog(Context context, String title,String msg, ClickCallback clickCallback) {
		super(context);
		mContext = context;
		mTitle = title;
		// Inflated without a parent in the constructor; its text is set in onCreate after the view
		// is attached.
		mContentView = LayoutInflater.from(mContext).inflate(R.layout.schedule_my_alert_txt, null);
		callback = clickCallback;
		this.msg = msg;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schedule_datetime_dialog);
		TextView tv_title = (TextView) findViewById(R.id.d_tv_title);
		tv_title.setText(mTitle);
		LinearLayout ll = (LinearLayout) findViewById(R.id.d_ll_center);
		ll.addView(mContentView);
		findViewById(R.id.d_tv_ok).setOnClickListener(this);
		findViewById(R.id.d_tv_cancel).setOnClickListener(this);
		
		tv = (TextView) mContentView.findViewById(R.id.al_tv_txt);
		tv.setTextColor(getContext().getResources().getColor(R.color.font_color));
		tv.setText(msg);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.d_tv_ok:
			// Runs the callback before cancel(); there is no null check, so a callback must be
			// passed.
			callback.onOkCallBack();
			cancel();
			break;
		case R.id.d_tv_cancel:
			cancel();
			break;
		default:
			break;
		}
	}

}
