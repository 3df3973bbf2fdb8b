/*
 * A dialog that shows a view supplied by the caller under a title, with OK and Cancel buttons. The
 * content view is attached once, in onCreate, when the dialog is first built. OK calls the
 * callback and then closes the dialog, while Cancel only closes it.
 */
package com.sysazo.approve.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysazo.tourstore2.R;

public class DateTimeDialog extends AlertDialog implements View.OnClickListener {
	private Context mContext;
	private String mTitle;
	private View mContentView;
	private ClickCallback callback;

	public DateTimeDialog(Context context, String title,
			View contentView, ClickCallback clickCallback) {
		super(context);
		mContext = context;
		// Tapping outside the dialog does not dismiss it, so only the two buttons or the back key
		// close it.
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
		// Android allows a view only one parent, so the content view passed in must not already
		// sit in another layout.
		ll.addView(mContentView);
		findViewById(R.id.d_tv_ok).setOnClickListener(this);
		findViewById(R.id.d_tv_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.d_tv_ok:
			// The callback runs while the dialog is still showing, and cancel() closes it
			// afterwards.
			callback.onOkCallBack();
			cancel();
			break;
		case R.id.d_tv_cancel:
			cancel();
			break;

		}

	}

	public interface ClickCallback {
		public void onOkCallBack();
	}
}
