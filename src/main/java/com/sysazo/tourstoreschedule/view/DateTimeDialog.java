/*
 * Shows a dialog that puts a caller-supplied content view between a title and OK/cancel buttons
 * from a shared dialog layout; OK runs the callback and then closes the dialog, while cancel only
 * closes it.
 */
package com.sysazo.tourstoreschedule.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysazo.tourstore2.R;

public class DateTimeDialog extends AlertDialog implements View.OnClickListener {

	private ClickCallback callback;
	private Context mContext;
	private View mContentView;
	private String mTitle;

	public interface ClickCallback {
		void onOkCallBack();
	}

	public DateTimeDialog(Context context, String title, View contentView, ClickCallback clickCallback) {
		super(context);
		mContext = context;
		mTitle = title;
		mContentView = contentView;
		callback = clickCallback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schedule_datetime_dialog);
		TextView tv_title = (TextView) findViewById(R.id.d_tv_title);
		tv_title.setText(mTitle);
		LinearLayout ll = (LinearLayout) findViewById(R.id.d_ll_center);
		// The content view is attached here, not in the constructor, so it must not already have a
		// parent or addView throws.
		ll.addView(mContentView);
		findViewById(R.id.d_tv_ok).setOnClickListener(this);
		findViewById(R.id.d_tv_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.d_tv_ok:
			// The callback runs before cancel() and is called without a null check, so one must be
			// supplied.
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
