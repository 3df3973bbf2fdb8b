/*
 * Builds the same title-plus-content dialog with OK and Cancel buttons, but its callback has a
 * method for each button. Each button calls its callback method first and then closes the dialog.
 * Closing with the back key goes through cancel() without onClick, so neither callback method
 * runs.
 */
package com.sysazo.approve.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysazo.tourstore2.R;

public class DateTimeDialog2 extends AlertDialog implements View.OnClickListener {
	private Context mContext;
	private String mTitle;
	private View mContentView;
	private ClickCallback callback;

	public DateTimeDialog2(Context context, String title,
			View contentView, ClickCallback clickCallback) {
		super(context);
		mContext = context;
		// Outside taps are ignored, so a choice reaches the callback only through one of the two
		// buttons.
		setCanceledOnTouchOutside(false);
		this.mTitle = title;
		this.mContentView = contentView;
		callback = clickCallback;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.approve_datetime_dialog);
		TextView tv_title = (TextView) findViewById(R.id.d_tv_title);
		tv_title.setText(mTitle);
		LinearLayout ll = (LinearLayout) findViewById(R.id.d_ll_center);
		// Because a view can have only one parent, the same content view cannot be shown in a
		// second dialog until it is removed from this one.
		ll.addView(mContentView);
		findViewById(R.id.d_tv_ok).setOnClickListener(this);
		findViewById(R.id.d_tv_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.d_tv_ok:
			callback.onOkCallBack();
			cancel();
			break;
		case R.id.d_tv_cancel:
			// Unlike OK, Cancel also notifies the caller before the dialog closes.
			callback.onCancelCallBack();
			cancel();
			break;

		}

	}

	public interface ClickCallback {
		public void onOkCallBack();
		public void onCancelCallBack();
	}
}
