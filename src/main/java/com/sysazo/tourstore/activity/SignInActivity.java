/*
 * Shows a check-in screen: it gets a device location fix, shows it on a map, then asks the server
 * for the user's check-in counts at that spot and shows them in a banner that slides away. A
 * location fix or an address picked on the map screen sets lat and lng, and each then calls
 * getSignInfo. One loading dialog field is shared: each step that starts work shows a new dialog
 * there, and each callback cancels whichever dialog it holds at the time. The other entries open
 * the write, count and map-picker screens with the current place data.
 */
package com.sysazo.tourstore.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapView;
import com.google.gson.Gson;
import com.sysazo.tourstore.activity.homepageactivity.LocationMapActivity;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.bean.IsRefush;
import com.sysazo.tourstore.bean.SignInfoBean;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.CleanRedPointRequest;
import com.sysazo.tourstore.request.SignInInfoRequest;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.LocationUtil;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.CircularImage;
import com.sysazo.tourstore2.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONObject;

public class SignInActivity extends BaseShotImageActivity implements
		View.OnClickListener {
	private TextView mBettwenOfTitle;
	private ImageView mLeftOfTitle;
	private TextView mRightOfTitle;
	private Context mContext;
	private LocationUtil locationUtil;
	private DialogUtils dialogUtils;
	private Dialog dialog;

	/**
	 * Created with the activity and registered with LocationUtil in initLocation, so fixes arrive
	 * in onReceiveLocation below.
	 */
	private MyLocationListener myListener = new MyLocationListener();
	MapView mMapView = null;
	private TextView tv_sign_location;
	private TextView tv_sign_address;
	private BDLocation mLocation;
	private TextView tv_sign_username;
	private RelativeLayout rl_sign_top;
	private TextView tv_sign_time;
	private TextView tv_sign_choose_address;
	private LinearLayout ll_sign_write;
	private LinearLayout ll_sign_total;
	private CircularImage iv_face;
	private TextView tv_sign_desc;
	private TextView tv_sign_date;
	private TextView tv_sign_today_count;
	private SignInfoBean signInfoBean;
	/**
	 * Coordinates are kept as strings built from doubles; they stay null until the first good fix
	 * or map pick, so the extras sent from onClick may be null.
	 */
	private String lat;
	private String lng;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_in);
		locationUtil = new LocationUtil();
		mContext = this;
		dialogUtils = new DialogUtils(mContext);
		// Not cancelable, so the user cannot dismiss it before onReceiveLocation cancels it.
		dialog = dialogUtils.showSquareLoadingDialog("正在定位");
		dialog.setCancelable(false);
		initView();
		initLocation();
		// The static flag is cleared here and read in onStart; this class only ever sets it to
		// false.
		IsRefush.signRefush = false;
		// 清除推送小红点
		if (!StringUtil.isEmpty(getIntent().getStringExtra("redNum"))) {
			// Runs only when the launching intent carries a non-empty "redNum" extra, which is the
			// case for push notifications.
			cleanRedPoint();
		}
	}

	/**
	 * 清除小红点
	 */
	private void cleanRedPoint() {
		CleanRedPointRequest request = new CleanRedPointRequest(this);
		request.systemId = getIntent().getStringExtra("id");
		request.uid = String.valueOf(UserInfoUtils.getUser_id());
		request.num = getIntent().getStringExtra("redNum");
		request.sign = getIntent().getStringExtra("sign");
		// Both callbacks are empty, so whether the badge clear succeeds has no effect on this
		// screen.
		request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {

			}

			@Override
			public void onFailure(String errString) {

			}
		});
		request.startRequest();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The info is fetched again only while the shared flag is true; on first creation onCreate
		// has just set it false, so the first fetch comes from the location callback instead.
		if (IsRefush.signRefush) {
			getSignInfo();
		}
	}

	private void initLocation() {
		locationUtil.setLocationListener(myListener);
		locationUtil.startLocation();
	}

	@Override
	protected void onPause() {
		// The MapView is assigned in initView, which onCreate runs before any of these lifecycle
		// callbacks, so it is non-null here.
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Stops both the plain location updates and the map-side locating before the map view is
		// destroyed.
		locationUtil.stopLocation();
		locationUtil.stopLocationInMap();
		mMapView.onDestroy();
		super.onDestroy();
	}

	private void initView() {
		mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
		mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
		mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
		tv_sign_location = (TextView) findViewById(R.id.tv_sign_location);
		tv_sign_address = (TextView) findViewById(R.id.tv_sign_address);
		tv_sign_username = (TextView) findViewById(R.id.tv_sign_username);
		rl_sign_top = (RelativeLayout) findViewById(R.id.rl_sign_top);
		tv_sign_time = (TextView) findViewById(R.id.tv_sign_time);
		tv_sign_choose_address = (TextView) findViewById(R.id.tv_sign_choose_address);
		ll_sign_write = (LinearLayout) findViewById(R.id.ll_sign_write);
		ll_sign_total = (LinearLayout) findViewById(R.id.ll_sign_total);
		iv_face = (CircularImage) findViewById(R.id.iv_face);
		tv_sign_desc = (TextView) findViewById(R.id.tv_sign_desc);
		tv_sign_date = (TextView) findViewById(R.id.tv_sign_date);
		tv_sign_today_count = (TextView) findViewById(R.id.tv_sign_today_count);
		
		SimpleDateFormat df = new SimpleDateFormat("HH:mm");// 设置日期格式
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		// The time is captured once, when the screen is built, and is not refreshed; the write
		// screen receives this same text.
		tv_sign_time.setText(df.format(curDate));
		
		mBettwenOfTitle.setText("签到");
		mLeftOfTitle.setOnClickListener(this);
		mRightOfTitle.setVisibility(View.INVISIBLE);

		// 地图初始化
		mMapView = (MapView) findViewById(R.id.mapView_all);
		locationUtil.setMapView(mMapView);
		tv_sign_location.setOnClickListener(this);
		tv_sign_choose_address.setOnClickListener(this);
		ll_sign_write.setOnClickListener(this);
		ll_sign_total.setOnClickListener(this);
		// The summary banner stays hidden until getSignInfo succeeds and makes it visible.
		rl_sign_top.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.titlelayout_left) {
			finish();
		} else if (v.getId() == R.id.tv_sign_location) {
			requestLocClick();
		} else if (v.getId() == R.id.tv_sign_choose_address) {
			Intent map = new Intent(mContext, LocationMapActivity.class);
			map.putExtra("lat", lat);
			map.putExtra("lng", lng);
			map.putExtra("address", tv_sign_address.getText().toString());
			// 55 is the request code that onActivityResult matches to read back the picked
			// coordinates and address.
			startActivityForResult(map, 55);
		} else if (v.getId() == R.id.ll_sign_write) {
			Intent intent = new Intent(mContext, SignInWriteActivity.class);
			intent.putExtra("time", tv_sign_time.getText().toString());
			intent.putExtra("date", tv_sign_date.getText().toString());
			intent.putExtra("address", tv_sign_address.getText().toString());
			// Before any fix mLocation is null, so province, city and area go out as null extras
			// instead of throwing.
			intent.putExtra("province", mLocation == null ? null : mLocation.getProvince());
			intent.putExtra("city", mLocation == null ? null : mLocation.getCity());
			intent.putExtra("area", mLocation == null ? null : mLocation.getDistrict());
			intent.putExtra("lng", lng);
			intent.putExtra("lat", lat);
			startActivity(intent);
		} else if (v.getId() == R.id.ll_sign_total) {
			Intent intent = new Intent(mContext, SignInCountActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * 重新定位
	 */
	public void requestLocClick() {
		locationUtil.startLocation();
		// Each relocate shows a new dialog in the shared field; the next onReceiveLocation cancels
		// it.
		dialog = dialogUtils.showSquareLoadingDialog("正在定位");
	}

	public class MyLocationListener implements LocationUtil.MyBaiDuLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			Log.e("ssssssss", "定位失败了呗");
			dialog.setCancelable(true);
			// Made cancelable before cancel so the same dialog can be closed whether or not it was
			// locked in onCreate.
			dialog.cancel();
			mLocation = location;
			if (location == null) {
				ToastUtils.show(mContext, "获取位置信息失败，请重新尝试。");
			} else if (location.getLocType() == 63) {
				ToastUtils.show(mContext, "获取位置信息失败，请重新尝试。");
			} else if (location.getLocType() == 62) {
				ToastUtils.show(mContext, "获取位置信息失败，请重新尝试。");
			} else if (location.getLocType() == 167) {
				ToastUtils.show(mContext, "获取位置信息失败，请确认开始获取位置信息权限。");
			} else {
				// Only on this branch do lat and lng get set and the server query run. Updates are
				// stopped only here, so after a failure branch the locator keeps running and a
				// later fix can arrive again.
				locationUtil.locationInMap(location);
				lat = location.getLatitude() + "";
				lng = location.getLongitude() + "";
				getSignInfo();
				tv_sign_address.setText(location.getAddrStr());
				locationUtil.stopLocation();
			}
		}
	}

	/**
	 * 微打卡前查询签到信息
	 */
	private void getSignInfo() {
		// With no network only a toast is shown, and no dialog is opened.
		if (MyUtils.isNetworkAvailable(this)) {
			SignInInfoRequest request = new SignInInfoRequest(mContext);
			request.userId = String.valueOf(UserInfoUtils.getUser_id());
			request.lat = lat;
			request.lng = lng;
			request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
				@Override
				public void onOkSuccess(Header[] headers,
						JSONObject conJsonObject) {
					dialog.setCancelable(true);
					dialog.cancel();
					rl_sign_top.setVisibility(View.VISIBLE);
					Gson gson = new Gson();
					signInfoBean = gson.fromJson(conJsonObject.toString(),
							SignInfoBean.class);
					tv_sign_desc.setText("本月你在这个位置签到过 "
							+ signInfoBean.getMonthLocationSignCount() + " 次");
					tv_sign_date.setText(signInfoBean.getCurrentDate() + " ("
							+ signInfoBean.getCurrentWeek() + ")");
					tv_sign_today_count.setText("今日你已经签到 "
							+ signInfoBean.getTodaySignCount() + " 次");
					tv_sign_username.setText(UserInfoUtils.getUser_name());
					MyUtils.showUserMask(mContext,
							UserInfoUtils.getUser_head(), iv_face, false);
					// Message 1 after 3 s sets the slide-up animation on the banner, and message 2
					// at 4.5 s hides it; both go to the handler below.
					handler.sendEmptyMessageDelayed(1, 3000);
					handler.sendEmptyMessageDelayed(2, 4500);
				}

				@Override
				public void onFailure(String errString) {
					ToastUtils.show(mContext, errString);
					dialog.setCancelable(true);
					dialog.cancel();
				}
			});
			request.startRequestWithoutAnimation();
			// The dialog is shown after the request starts and put into the shared field, which is
			// the one the callbacks above cancel.
			dialog = dialogUtils.showSquareLoadingDialog("正在获取");
			dialog.setCancelable(false);
		} else {
			ToastUtils.show(this, "网络不可用，请检查网络");
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Any what other than 1, here the 2 sent at 4.5 s, hides the banner.
			if (msg.what == 1) {
				rl_sign_top.setAnimation(AnimationUtils.loadAnimation(mContext,
						R.anim.out_to_up));
			}else{
				rl_sign_top.setVisibility(View.GONE);
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles only the map picker's result. A null intent, such as when the picker returns no
		// data, leaves the location and info unchanged.
		if (requestCode == 55) {
			IsRefush.signRefush = false;
			if (data != null) {
				locationUtil.refushLocationInMap(
						data.getDoubleExtra("lat", 0.0),
						data.getDoubleExtra("lng", 0.0));
				tv_sign_address.setText(data.getStringExtra("address"));
				// Missing extras fall back to 0.0, which then becomes the string "0.0" and is sent
				// to the server.
				lat = data.getDoubleExtra("lat", 0.0) + "";
				lng = data.getDoubleExtra("lng", 0.0) + "";
				getSignInfo();
			}
		}
	}
}
