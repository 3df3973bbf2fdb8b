/*
 * Asks whether to save a work report and returns result code 1000 to its caller in every case.
 * Only the save button adds "isSave" set to true; not saving, cancelling and the back key all
 * return an empty intent.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore2.R;

/**
 * 保存汇报
 */
public class WorkReportSaveActivity extends BaseShotImageActivity implements
		View.OnClickListener {
	private RelativeLayout workreport_save,workreport_not_save,workreport_cancel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.workreportsave_main);
		InitView();
	}

	private void InitView() {
		workreport_save = (RelativeLayout) findViewById(R.id.workreport_save);
		workreport_not_save = (RelativeLayout) findViewById(R.id.workreport_not_save);
		workreport_cancel = (RelativeLayout) findViewById(R.id.workreport_cancel);
		workreport_save.setOnClickListener(this);
		workreport_not_save.setOnClickListener(this);
		workreport_cancel.setOnClickListener(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			// Back returns the same result as not saving, so the caller sees no "isSave" extra.
			setResult(1000, intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.workreport_save:
			Intent intent = new Intent();
			// This extra is the only way the caller can tell a save from the other choices.
			intent.putExtra("isSave", true);
			setResult(1000, intent);
			finish();
			break;
		case R.id.workreport_not_save:
			Intent intent_1 = new Intent();
			setResult(1000,intent_1);
			finish();
			break;
		case R.id.workreport_cancel:
			Intent intent_2 = new Intent();
			setResult(1000,intent_2);
			finish();
			break;
		default:
			break;
		}
		
	}
}
