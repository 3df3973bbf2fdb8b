/*
 * Shows the app's about screen: a title bar, the installed version name and four rows that each
 * start a different action. initUI binds the views and sends every click to onClick, which
 * switches on the view id to reopen the splash introduction, run an update check, share the
 * download link, open the feedback screen or close. The update check is given mHandler, which
 * reacts to only one message code. shareAppUrl builds its share helper on the first tap and reuses
 * it after that.
 */
package com.sysazo.tourstore.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ant.liao.R;
import com.sysazo.tourstore.SplashActivity;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.umshare.UmWeiXinShare;
import com.sysazo.tourstore.util.Constants;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.UpdateManager;
import com.sysazo.tourstore.views.CircularImage;

/**
 * 关于行走传单
 */
@SuppressLint("HandlerLeak")
public class AboutActivity extends BaseShotImageActivity implements View.OnClickListener {

	LinearLayout ll_welcome, ll_my_tourstore_uploaded, ll_check_version,ll_feedback;

	CircularImage about_app_icon;
	TextView about_verson;

	private TextView mBettwenOfTitle, mRightOfTitle;
	private ImageView mLeftOfTitle;
	private AboutActivity instance;
	UmWeiXinShare umWeiXinShare;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		initUI();
	}

	protected void initUI() {
		// instance is set first because the version lookup, the intents, the update manager and
		// the toast all take it as their Context.
		instance = this;
		mLeftOfTitle = (ImageView) findViewById(com.sysazo.tourstore2.R.id.titlelayout_left);
		mBettwenOfTitle = (TextView) findViewById(com.sysazo.tourstore2.R.id.titlelayout_bettwen);
		mRightOfTitle = (TextView) findViewById(com.sysazo.tourstore2.R.id.titlelayout_right);
		about_app_icon = (CircularImage) findViewById(com.sysazo.tourstore2.R.id.about_app_icon);
		about_verson = (TextView) findViewById(com.sysazo.tourstore2.R.id.about_verson);
		ll_welcome = (LinearLayout) findViewById(com.sysazo.tourstore2.R.id.ll_welcome);
		ll_my_tourstore_uploaded = (LinearLayout) findViewById(com.sysazo.tourstore2.R.id.ll_my_tourstore_uploaded);
		ll_check_version = (LinearLayout) findViewById(com.sysazo.tourstore2.R.id.ll_check_version);
		ll_feedback = (LinearLayout) findViewById(com.sysazo.tourstore2.R.id.ll_feedback);

		mBettwenOfTitle.setText("关于");
		mLeftOfTitle.setOnClickListener(this);
		// INVISIBLE rather than GONE keeps the right-hand slot's space, so the centred title does
		// not shift.
		mRightOfTitle.setVisibility(View.INVISIBLE);

		about_verson.setText("版本号 ："
				+ MyUtils.getVersionName(instance));
		ll_welcome.setOnClickListener(this);
		ll_check_version.setOnClickListener(this);
		ll_my_tourstore_uploaded.setOnClickListener(this);
		ll_feedback.setOnClickListener(this);
		mLeftOfTitle.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击进入软件介绍页面
		case com.sysazo.tourstore2.R.id.ll_welcome:
			Intent intent = new Intent(instance, SplashActivity.class);
			// With SINGLE_TOP, a splash instance already on top of the stack gets this intent
			// instead of a new one being created; fromProfile is passed as true for SplashActivity
			// to read.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("fromProfile", true);
			startActivity(intent);
			break;
		// 检查更新
		case com.sysazo.tourstore2.R.id.ll_check_version:
			UpdateManager updateManager = new UpdateManager(instance);
			// The result of the check arrives through mHandler rather than as a return value.
			updateManager.checkUpdate(mHandler);
			break;
		case com.sysazo.tourstore2.R.id.ll_my_tourstore_uploaded:
			shareAppUrl();
			
			break;
		case com.sysazo.tourstore2.R.id.ll_feedback:
			startActivity(new Intent(instance, AdviceActivity.class));
			break;
		case com.sysazo.tourstore2.R.id.titlelayout_left:
			finish();
			break;
		
		default:
			break;
		}
		

	}
	private void shareAppUrl() {
		// The helper is created on the first share and kept in the field, so later taps reuse it.
		if (umWeiXinShare == null) {
			umWeiXinShare = new UmWeiXinShare(instance);
		}
		
		String appName = getString(com.sysazo.tourstore2.R.string.app_name);
		String shareUrl = getString(com.sysazo.tourstore2.R.string.app_download_url);
		String shareContent = getString(com.sysazo.tourstore2.R.string.share_content);
		
		// Only the app name, the download URL, the fixed logo constant and the share text carry
		// values; the third argument is an empty string and the fifth is null.
		umWeiXinShare.startWeiXinShare(appName, shareUrl, "", Constants.SHARE_LOGO, null, shareContent);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			super.handleMessage(msg);
			// Only message code 3 gets feedback; any other code from the update check is ignored
			// here.
			if (msg.what == 3) {
				Toast.makeText(instance, "已是最新版本！", Toast.LENGTH_SHORT).show();
			}
		};
	};

}
