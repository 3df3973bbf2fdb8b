/*
 * Shows the reason a schedule message was refused, using the intent extras navTitle, refuseTitle
 * and refuseContent. The back button finishes the activity.
 */
package com.sysazo.tourstoreschedule.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sysazo.tourstore2.R;

/**
 * 查看拒绝理由
 */
public class ScheduleMessageRefuseActivity extends Activity {

	TextView mBacktTextView = null; // 返回按钮
	TextView mEditTextView = null; // 编辑按钮
	TextView mNavTitleTextView = null; // 标题导航标题栏
	TextView mTitleTextView = null; // 消息标题
	TextView mContentTextView = null; // 拒绝理由

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schedule_message_refuse_reason); // 加载布局

		// 实例化UI
		mBacktTextView = (TextView) findViewById(R.id.cancel_btn);
		mEditTextView = (TextView) findViewById(R.id.save_btn);
		mNavTitleTextView = (TextView) findViewById(R.id.nav_title);
		mTitleTextView = (TextView) findViewById(R.id.schedule_message_refuse_reason_title);
		mContentTextView = (TextView) findViewById(R.id.schedule_message_refuse_reason_content);

		// The shared navigation layout includes a save button that this screen does not use, so it
		// is hidden.
		mEditTextView.setVisibility(View.GONE);
		mBacktTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();				
			}
		});
		mNavTitleTextView.setText(getIntent().getStringExtra("navTitle")); // 设置标题栏
		mTitleTextView.setText(getIntent().getStringExtra("refuseTitle")); // 设置标题
		
		
		// A missing or empty refuseContent shows a fixed "not filled in" text instead of an empty
		// reason.
		if(getIntent().getStringExtra("refuseContent")==null||getIntent().getStringExtra("refuseContent").equals("")){
			mContentTextView.setText("拒绝理由：未填写理由"); // 设置拒绝理由
		}else{
			mContentTextView.setText("拒绝理由："+getIntent().getStringExtra("refuseContent")); // 设置拒绝理由
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
