package com.sysazo.tourstore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.sysazo.tourstore.activity.GestureLockActivity;
import com.sysazo.tourstore.activity.LoginActivity;
import com.sysazo.tourstore.guide.GuideAdapter;
import com.sysazo.tourstore.util.ApkUtil;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore2.R;

/**
 * 启动页: 本版本第一次启动(或从"关于"进入)时显示引导页, 否则停留片刻后进入登录;
 * 设置过手势密码的用户进入手势密码登录
 */
public class SplashActivity extends Activity {

	private static final int[] GUIDE_RES = { R.drawable.guide_one_bg, R.drawable.guide_two_bg,
			R.drawable.guide_three_bg, R.drawable.guide_four_bg };

	private Handler handler = new Handler();

	private Runnable go2Login = new Runnable() {
		@Override
		public void run() {
			Intent intent;
			if (!StringUtil.isEmpty(UserInfoUtils.getGestureAnswer())
					&& !StringUtil.isEmpty(UserInfoUtils.getLocalPassWord())) {
				intent = new Intent(SplashActivity.this, GestureLockActivity.class);
			} else {
				intent = new Intent(SplashActivity.this, LoginActivity.class);
			}
			startActivity(intent);
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		boolean fromProfile = getIntent().getBooleanExtra("fromProfile", false);
		// 引导页看完后GuideAdapter保存版本号
		if (fromProfile || !MyUtils.getVersionName(this).equals(ApkUtil.getLocalVersion())) {
			ViewPager vp_guide = (ViewPager) findViewById(R.id.vp_guide);
			vp_guide.setVisibility(View.VISIBLE);
			vp_guide.setAdapter(new GuideAdapter(this, GUIDE_RES, fromProfile));
		} else {
			handler.postDelayed(go2Login, 2000);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(go2Login);
	}
}
