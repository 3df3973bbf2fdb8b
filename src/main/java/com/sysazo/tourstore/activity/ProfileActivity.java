/*
 * Shows the signed-in user's profile page: name, phone, avatar and visit statistics, plus entries
 * that open editing, visit lists, password change, product sync, about and logout. Each time the
 * screen resumes it asks the server for the profile. A successful reply is parsed into MyProfile
 * and its raw JSON is cached through UserInfoUtils. A failed request falls back to that cached
 * JSON, so the page still fills when offline. showDataAndViews then writes whichever parts of the
 * profile are present into the views and replays the entry animations.
 */
package com.sysazo.tourstore.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sysazo.tourstore.bean.MyProfile;
import com.sysazo.tourstore.bean.ProfileInfo;
import com.sysazo.tourstore.bean.StatisticsInfo;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.ProfileInfoRequest;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.FilterInfoPrefer;
import com.sysazo.tourstore.util.IsStopService;
import com.sysazo.tourstore.util.Loger;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.TimeUtil;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.CircularImage;
import com.sysazo.tourstore2.R;

import java.util.Calendar;

import org.apache.http.Header;
import org.json.JSONObject;

import roboguice.inject.InjectView;

public class ProfileActivity extends BaseActivity implements View.OnClickListener {
	private static String TAG = "ProfileActivity : ";
	/**
	 * Holds the module_inspection resource text; it is set in initUI.
	 */
	private String word_inspection;

	/**
	 * Set to this in initUI; initData and every click handler pass it as the Context, so initUI
	 * must run first, which onCreate ensures before any onResume.
	 */
	private ProfileActivity instance;
	@InjectView(R.id.rl_total_tourStore)
	RelativeLayout rl_total_tourStore;
	@InjectView(R.id.rl_month_tourStore)
	RelativeLayout rl_month_tourStore;
	@InjectView(R.id.profile_user_pic)
	CircularImage profile_user_pic;
	@InjectView(R.id.profile_user_name)
	TextView profile_user_name;
	@InjectView(R.id.profile_user_company)
	TextView profile_user_company;
	@InjectView(R.id.profile_modify_mark)
	CircularImage profile_modify_mark;

	// 信息
	@InjectView(R.id.tv_total_tourStore)
	TextView tv_total_tourStore;
	@InjectView(R.id.tv_total_tourStore_label)
	TextView tv_total_tourStore_label;

	@InjectView(R.id.tv_month_tourStore)
	TextView tv_month_tourStore;
	@InjectView(R.id.tv_month_tourStore_label)
	TextView tv_month_tourStore_label;

	@InjectView(R.id.tv_cur_month_rank)
	TextView tv_cur_month_rank;
	@InjectView(R.id.tv_cur_month_rank_label)
	TextView tv_cur_month_rank_label;

	@InjectView(R.id.tv_aboutInfo)
	TextView tv_aboutInfo;
	@InjectView(R.id.ll_aboutInfo)
	LinearLayout ll_aboutInfo;

	@InjectView(R.id.ll_exit)
	LinearLayout ll_exit;

	// 修改密码
	@InjectView(R.id.ll_modify_password)
	LinearLayout ll_modify_password;

	// 离线地图
	@InjectView(R.id.ll_offline_map)
	LinearLayout ll_offline_map;

	@InjectView(R.id.ll_sync_product)
	LinearLayout ll_sync_product;

	/**
	 * The last parsed profile, from either the server or the cache; null until one of them
	 * succeeds.
	 */
	private MyProfile mProFileInfo = null;
	/**
	 * Taken from mProFileInfo.getInfo(); the avatar click needs it, and it is passed to
	 * ProfileEditActivity.
	 */
	private ProfileInfo profileInfo = null;
	private StatisticsInfo statsInfo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile);
		initUI();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume refreshes the page after ProfileEditActivity saves changes and
		// finishes.
		initData();
	}

	@Override
	protected void initData() {
		ProfileInfoRequest cmd = new ProfileInfoRequest(instance);
		cmd.seller_id = UserInfoUtils.getSeller_id() + "";
		cmd.user_id = UserInfoUtils.getUser_id() + "";
		cmd.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				Loger.e("success", conJsonObject.toString());
				Gson gson = new Gson();
				mProFileInfo = gson.fromJson(conJsonObject.toString(),
						MyProfile.class);
				// The raw reply is cached so that a later failed request can still render this
				// profile.
				UserInfoUtils.saveMyProfile(conJsonObject.toString());
				showDataAndViews();
			}

			@Override
			public void onFailure(String errString) {
				Loger.e("fail", errString);
				Gson gson = new Gson();
				// Logout stores an empty string here, so after logging out a failed request leaves
				// the views unchanged rather than showing the previous user.
				String profileJson = UserInfoUtils.getMyProfile();
				if (!StringUtil.isEmpty(profileJson)) {
					mProFileInfo = gson.fromJson(profileJson, MyProfile.class);
					showDataAndViews();
				}
			}
		});
		cmd.startRequestWithoutAnimation();
	}

	@Override
	protected void initUI() {
		instance = this;
		init("个人中心", "", true);
		word_inspection = StringUtil.getResourceString(instance,
				R.string.module_inspection);

		// Each label is looked up through StringUtil with module_inspection as a second resource
		// argument, so the three statistics labels share that module word.
		String total_tourStore = StringUtil.getResourceString(instance,
				R.string.profile_total_tourStore_label, R.string.module_inspection);
		String month_tourStore = StringUtil.getResourceString(instance,
				R.string.profile_month_tourStore_label, R.string.module_inspection);
		String cur_month_rank = StringUtil.getResourceString(instance,
				R.string.profile_cur_month_rank_label, R.string.module_inspection);
		String appName = StringUtil.getResourceString(instance,
				R.string.app_name);
		String text = "关于" + appName;
		tv_total_tourStore_label.setText(total_tourStore);
		tv_month_tourStore_label.setText(month_tourStore);
		tv_cur_month_rank_label.setText(cur_month_rank);
		tv_aboutInfo.setText(text);

		ll_modify_password.setOnClickListener(this);
		ll_sync_product.setOnClickListener(this);
		profile_modify_mark.setOnClickListener(this);
		ll_offline_map.setOnClickListener(this);
		rl_total_tourStore.setOnClickListener(this);
		rl_month_tourStore.setOnClickListener(this);
		ll_aboutInfo.setOnClickListener(this);
		ll_exit.setOnClickListener(this);
		profile_user_pic.setOnClickListener(this);
	}

	private void showDataAndViews() {

		// The statistics and the user info are checked separately, so a reply that carries only
		// one of them still fills its part of the screen.
		if (mProFileInfo != null && mProFileInfo.getStatistics() != null) {
			statsInfo = mProFileInfo.getStatistics();
			tv_total_tourStore
					.setText(statsInfo.getCount() == null ? "" : statsInfo
							.getCount());
			tv_month_tourStore.setText(statsInfo.getMonthCount() == null ? ""
					: statsInfo.getMonthCount());
			// The rate arrives as a string; a null rate shows as 0%, and the int cast drops the
			// fraction, so "87.6" is shown as "87%".
			float f = statsInfo.getVisitStoreRate() == null ? 0f : Float
					.valueOf(statsInfo.getVisitStoreRate());
			tv_cur_month_rank.setText((int) f + "%");
		}
		if (mProFileInfo != null && mProFileInfo.getInfo() != null) {
			// The edit mark is made visible only once user info exists, which is what supplies the
			// profileInfo that the edit screen receives.
			profile_modify_mark.setVisibility(View.VISIBLE);
			profileInfo = mProFileInfo.getInfo();
			profile_user_name.setText(profileInfo.getUser_name());
			profile_user_company.setText(profileInfo.getPhone());

			MyUtils.showUserMask(instance, profileInfo.getHead(),
					profile_user_pic, false);
		}
		// Runs even when neither block above applied, so the animations replay on every load,
		// including a cache fallback.
		setAnimationForViews();

	}

	private void setAnimationForViews() {
		AnimationSet as = (AnimationSet) AnimationUtils.loadAnimation(instance,
				R.anim.view_show_anim);
		// The offset set is shared by the edit mark, name and company views, so those three
		// animate together, separately from the avatar.
		AnimationSet offsetAs = (AnimationSet) AnimationUtils.loadAnimation(
				instance, R.anim.view_show_offset_anim);

		profile_user_pic.setAnimation(as);
		profile_modify_mark.setAnimation(offsetAs);
		profile_user_name.setAnimation(offsetAs);
		profile_user_company.setAnimation(offsetAs);

		as.start();
		offsetAs.start();
	}

	@Override
	public void rightOnclickEvent() {
		super.rightOnclickEvent();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.profile_user_pic:
			// 开启弹出框，遮罩层Mask详细界面
			if (profileInfo == null) {
				break;
			}
			Intent intent = new Intent(instance, ProfileMaskDetailActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("maskUrl", profileInfo.getHead());
			startActivity(intent);
			break;
		case R.id.profile_modify_mark:
			// 去修改个人信息
			Intent intent1 = new Intent(instance, ProfileEditActivity.class);
			intent1.putExtra("profileInfo", profileInfo);
			intent1.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent1);
			break;
		case R.id.rl_total_tourStore:
			// 全部拜访门店
			FilterInfoPrefer.setFilterDate("");
			Intent intent2 = new Intent(instance, MyTourStoreActivity.class);
			intent2.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent2.putExtra("isTtotal", true);
			startActivity(intent2);
			break;
		case R.id.rl_month_tourStore:
			// 本月拜访门店
			FilterInfoPrefer.setFilterDate(TimeUtil.clanderTodatetime(
					Calendar.getInstance(), "yyyy-MM"));
			Intent intent3 = new Intent(instance, MyTourStoreActivity.class);
			intent3.putExtra("isTtotal", false);
			intent3.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent3);
			break;
		case R.id.ll_modify_password:
			// 修改密码
			Intent intent4 = new Intent(instance, ModifyPasswordActivity.class);
			intent4.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent4);
			break;
		case R.id.ll_sync_product:
			// 同步信息
			DialogUtils dialogUtil = new DialogUtils(instance);
			// The loading dialog is handed to MyUtils.getProductDataInfos together with the
			// Context.
			Dialog dialog = dialogUtil.showSquareLoadingDialog("正在同步信息...");
			MyUtils.getProductDataInfos(instance, dialog, null);
			break;
		case R.id.ll_aboutInfo:
			// 关于
			Intent intent5 = new Intent(instance, AboutActivity.class);
			intent5.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent5);
			break;
		case R.id.ll_exit:
			DialogUtils.showStandardDialog(instance, "", "",
					"", new DialogUtils.ButtonCallbackListener() {

						@Override
						public void okCallback() {
							Log.d("注销","注销");
							Log.d("注销", IsStopService.isStop+"");
							new Thread() {
								public void run() {

									// 退出登录
									UserInfoUtils.logout();
									// Clearing the cached profile keeps the next user's failed
									// load from showing this user's data.
									UserInfoUtils.saveMyProfile("");
									// This screen is finished and the login screen is started, so
									// pressing back from login does not return to the profile.
									finish();
									Intent curIntent = new Intent(instance,
											LoginActivity.class);
									curIntent
											.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
									startActivity(curIntent);
								};
							}.start();
						}

						@Override
						public void cancelCallback() {
						}
					});

			break;
		default:
			break;
		}
	}

	/********* 从线程中更新视图 *********/
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		// Message code 1 shows the toast saying the app is already the latest version; all other
		// codes are ignored.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				Toast.makeText(instance, "已是最新版本！", Toast.LENGTH_SHORT).show();
			}
		};
	};

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

}
