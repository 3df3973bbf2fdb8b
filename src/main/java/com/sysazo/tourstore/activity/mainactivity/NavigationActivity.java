/*
 * Hosts the app's main screen: a five-tab bottom bar of fragments whose middle "+" tab opens a
 * full-screen popup grid of modules instead of switching tabs. On creation it starts a background
 * upload service when it isn't running, starts push, and connects the chat client. It then filters
 * the permission bean from the launching intent into the grid's module list and the static sign
 * lists, and only then builds the tabs. Tapping a grid cell launches the screen for that module's
 * sign. While the activity is resumed, a hard shake opens a feedback sheet that can capture a
 * screenshot and save it to a file.
 */
package com.sysazo.tourstore.activity.mainactivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.MyReceiveUnreadCountChangedListener;
import com.sysazo.tourstore.activity.AdviceActivity;
import com.sysazo.tourstore.activity.NotifySendActivity;
import com.sysazo.tourstore.activity.ShotImageViewActivity;
import com.sysazo.tourstore.activity.SignInActivity;
import com.sysazo.tourstore.activity.homepageactivity.ApproveSurveyActivity;
import com.sysazo.tourstore.activity.homepageactivity.ContactPhoneActivity;
import com.sysazo.tourstore.activity.homepageactivity.EditAndAddStore_Activity;
import com.sysazo.tourstore.activity.homepageactivity.QuestionListActivity;
import com.sysazo.tourstore.activity.homepageactivity.StoresActivity;
import com.sysazo.tourstore.activity.homepageactivity.WorkReportSurveyActivity;
import com.sysazo.tourstore.bean.ActivityBean;
import com.sysazo.tourstore.bean.CompetenceBean;
import com.sysazo.tourstore.bean.IsRefush;
import com.sysazo.tourstore.bean.LoginFunctionBean;
import com.sysazo.tourstore.bean.LoginModelBean;
import com.sysazo.tourstore.bean.NavigationView;
import com.sysazo.tourstore.bean.ProductListBean;
import com.sysazo.tourstore.bean.TrajectoryFlag;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.ProductListRequest;
import com.sysazo.tourstore.rongyexpand.GZHBProvider;
import com.sysazo.tourstore.rongymessage.GZHBMessage;
import com.sysazo.tourstore.service.SendOldDataService;
import com.sysazo.tourstore.service.TimingService;
import com.sysazo.tourstore.util.AlarmManagerUtil;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.MyTools;
import com.sysazo.tourstore.util.RongCloudUserInfo;
import com.sysazo.tourstore.util.ShotOpenUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UpdateManager;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.util.Utils;
import com.sysazo.tourstore.views.ActionSheetDialog;
import com.sysazo.tourstore2.R;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.daoexample.tb_Seller_Brand;
import de.greenrobot.daoexample.tb_Seller_BrandDao;
import de.greenrobot.daoexample.tb_Seller_Product;
import de.greenrobot.daoexample.tb_Seller_ProductDao;
import de.greenrobot.daoexample.tb_StoreInfo;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.ImageInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imkit.widget.provider.VoIPInputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 主页面
 */
public class NavigationActivity extends FragmentActivity implements
		SensorEventListener {

	// 定义FragmentTabHost对象
	public FragmentTabHost mBottomNavigation;
	/**
	 * Set to this activity in initData and used as the Context for the adapter, dialogs, intents
	 * and dip conversions, so anything that reads it must run after initData.
	 */
	private Context mInstance;
	// 定义一个布局打气
	private LayoutInflater mlayoutinInflater;
	// 定义数组来存放Fragment界面
	private Class mFragmentArray[] = { HomePageFragment.class,
			MessageFragment.class, ElseFragment.class,
			DiscoverFragment.class, MeFragment.class };
	/**
	 * Read from the "CompetenceBean" intent extra; the launching intent must supply it, because
	 * initData dereferences it without a null check.
	 */
	private CompetenceBean mCompetenceBean;

	/**
	 * Modules shown in the popup grid, in the order the permission bean lists them; a grid
	 * position is an index into this list.
	 */
	private ArrayList<LoginModelBean> models = new ArrayList<LoginModelBean>();
	// 修改bottom时这个需要跟着修改变化
	// 定义数组来存放按钮图片
	private int mBottomNavigationIconArray[] = {
			R.drawable.selector_navigationhomepage,
			R.drawable.selector_navigationcontact,
			R.drawable.main_btn_selector,
			R.drawable.selector_navigationdiscover,
			R.drawable.selector_navigationme };

	/**
	 * Kept so the second back press can cancel the toast that the first press showed.
	 */
	private Toast mExitToast;
	/**
	 * Time of the last back press that showed the exit toast; 0 makes the first press always take
	 * the toast branch.
	 */
	private long mExitTimeToBefore = 0;

	@Override
	protected void onStart() {
		super.onStart();
		// Cleared here and set again in onPause, so it is true only while the activity is paused.
		isPause = false;

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screenshot helper is created before the sensor listener is registered in onResume,
		// because shake handling uses it.
		setContentView(R.layout.activity_navigation);
		screenshot = new GlobalScreenshot(this);

		// 检测是否重新安装有旧数据传入服务器
		if (!Utils.isServiceRunning(getApplicationContext(),
				"com.sysazo.tourstore.service.SendOldDataService")) {
			Intent sendOldData = new Intent(getApplicationContext(),
					SendOldDataService.class);
			startService(sendOldData);
		}

		// The list is static and is replaced on each creation, so every reader elsewhere sees the
		// signs of the latest instance.
		signs = new ArrayList<String>();
		// 百度推送
		PushManager.startWork(this, 0,
				Utils.getMetaValue(this, "api_key"));
		// Connects the chat client before the tabs are built; the connect callbacks finish
		// asynchronously.
		connect();
		// initData also calls init, so the tab host is set up only after the module and sign lists
		// exist.
		initData();
		AlarmManagerUtil.init(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		// Registered in onResume and unregistered in onPause, so shakes are detected only while
		// this screen is in the foreground.
		sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	protected void onPause() {
		super.onPause();
		isPause = true;
		((SensorManager) getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
	}

	// 初始化数据
	@SuppressWarnings("unchecked")
	private void init() {
		// Called at the end of initData, which sets mInstance first; getNavigationIconView needs
		// mInstance for its dip conversions.
		mlayoutinInflater = LayoutInflater.from(this);
		mBottomNavigation = (FragmentTabHost) findViewById(android.R.id.tabhost);
		mBottomNavigation.setup(this, getSupportFragmentManager(),
				R.id.navigation_content);
		// Index i ties together the fragment class, the title and the icon arrays, so all three
		// must keep the same length and order (five entries here).
		for (int i = 0; i < mFragmentArray.length; i++) {
			TabHost.TabSpec tabSpec = mBottomNavigation
					.newTabSpec(mBottomNavigationTitleArray[i]);// 标识Fragment
			tabSpec.setIndicator(getNavigationIconView(i));
			mBottomNavigation.addTab(tabSpec, mFragmentArray[i], null);
		}
		// Removes the separators so the raised middle icon sits flush with its neighbours.
		mBottomNavigation.getTabWidget().setDividerDrawable(null);
		// Child 2 is the "+" tab; replacing its click listener means a tap shows the popup and
		// never switches to ElseFragment.
		mBottomNavigation.getTabWidget().getChildAt(2)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showPop();
					}
				});
	}

	private DisplayImageOptions imageLoaderOption;
	private ImageLoader imageLoader;
	/**
	 * Static so other screens can check which module signs the user has; filled in initData.
	 */
	public static ArrayList<String> signs;
	/**
	 * Function-permission signs from the bean; cleared and rebuilt on each initData.
	 */
	public static ArrayList<String> fucntion_signs = new ArrayList<String>();
	private tb_Seller_ProductDao tb_seller_productDao;
	private DialogUtils dialogUtils;

	private void initData() {
		// Sets the launcher badge to 15.
		MyTools.setBadgeCount(this, 15); // 小数字
		ActivityBean.index = this;
		// A fresh list that getNavigationIconView fills with one red-dot layout per tab, in tab
		// order, so views.get(i) is the dot of tab i.
		NavigationView.views = new ArrayList<LinearLayout>();
		mInstance = this;
		dialogUtils = new DialogUtils(mInstance);
		tb_seller_productDao = DemoApplication.getInstance().daoSession
				.getTb_Seller_ProductDao();
		imageLoader = ImageLoader.getInstance();
		// Shared by every grid cell: placeholder while loading, failure image for empty or failed
		// URLs, memory and disk caching, and a 1000 ms fade-in.
		imageLoaderOption = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.homepage_item_loading)
				.showImageForEmptyUri(R.drawable.homepage_item_loadfailse)
				.showImageOnFail(R.drawable.homepage_item_loadfailse)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(1000)).build();
		mCompetenceBean = (CompetenceBean) getIntent().getSerializableExtra(
				"CompetenceBean");

		// Function signs are collected first because the module filter below checks them.
		fucntion_signs.clear();
		for (LoginFunctionBean bean : mCompetenceBean.getFucntion()) {
			fucntion_signs.add(bean.getSign());
		}
		// Filter rules: XD needs "XD_<id>_TJXD" (id 3 needs "XD_3_TJXD"); MD needs "MD_TJMD"; TZ
		// needs "TZ_FBTZ"; GZHB, GZSP, SPFX, QD, DY and KFBF always pass. DK goes into signs only,
		// so it gets no grid cell. Any other sign is dropped from both lists.
		signs.clear();
		for (LoginModelBean bean : mCompetenceBean.getModel()) {
			if (bean.getSign().equals("XD")
					&& fucntion_signs.contains("XD_" + bean.getId() + "_TJXD")) {
				models.add(bean);
				signs.add(bean.getSign());
			} else if (bean.getSign().equals("GZHB")
					|| bean.getSign().equals("GZSP")
					|| bean.getSign().equals("SPFX")
					|| bean.getSign().equals("QD")
					|| bean.getSign().equals("DY")
					|| bean.getSign().equals("KFBF")) {
				models.add(bean);
				signs.add(bean.getSign());
			} else if (bean.getSign().equals("MD")
					&& fucntion_signs.contains("MD_TJMD")) {
				models.add(bean);
				signs.add(bean.getSign());
			} else if (bean.getSign().equals("TZ")
					&& fucntion_signs.contains("TZ_FBTZ")) {
				models.add(bean);
				signs.add(bean.getSign());
			} else if (bean.getSign().equals("XD")
					&& fucntion_signs.contains("XD_" + bean.getId() + "_TJXD")) {
				models.add(bean);
				signs.add(bean.getSign());
			} else if (bean.getSign().equals("DK")) {
				signs.add(bean.getSign());
			}
		}
		init();
		// Runs last, once the screen is fully built.
		checkWhetherTheAppNeedToUpgrade();
	}

	private PopupWindow popupWindow;

	private void showPop() {
		// A new popup and grid are built on every tap of the "+" tab.
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.main_popup_window, null);
		int height = getWindowManager().getDefaultDisplay().getHeight() / 3;
		// Full-screen and focusable, so it takes input until it is dismissed.
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT, true);

		popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
		GridView gridView1 = (GridView) contentView
				.findViewById(R.id.gridView1);
		LinearLayout ll_close = (LinearLayout) contentView
				.findViewById(R.id.ll_close);
		gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter reads the same models list, so position maps straight to the tapped
				// module, and its sign picks the target screen.
				if ("XD".equals(models.get(position).getSign())) {
					MobclickAgent.onEvent(NavigationActivity.this, "xd_bottom");
					Intent intent = new Intent(mInstance,
							StoresActivity.class);
					intent.putExtra("id", models.get(position).getId());
					startActivity(intent);
				} else if ("MD".equals(models.get(position).getSign())) {
					MobclickAgent.onEvent(NavigationActivity.this, "md_bottom");
					Intent intent = new Intent(mInstance,
							EditAndAddStore_Activity.class);
					intent.putExtra("sign", "add");
					intent.putExtra("id", models.get(position).getId());
					// Request code 45 is what onActivityResult checks to handle the saved store.
					startActivityForResult(intent, 45);
				} else if ("DY".equals(models.get(position).getSign())) {
					Intent intent = new Intent(mInstance,
							QuestionListActivity.class);
					// The module id must be a numeric string, or parseInt throws
					// NumberFormatException.
					intent.putExtra("modelId", Integer.parseInt(models.get(position).getId()));
					intent.putExtra("sign", models.get(position).getSign());
					startActivity(intent);
				} else if ("GZHB".equals(models.get(position).getSign())) {
					Intent intent = new Intent(mInstance,
							WorkReportSurveyActivity.class);
					MobclickAgent.onEvent(NavigationActivity.this,
							"gzhb_bottom");
					intent.putExtra("id", models.get(position).getId());
					intent.putExtra("sign", models.get(position).getSign());
					startActivity(intent);
				} else if ("GZSP".equals(models.get(position).getSign())) {
					MobclickAgent.onEvent(NavigationActivity.this, "gzsp_bottom");
					// GZSP passes the user id, seller id and user name in a bundle as strings,
					// next to the module id and sign.
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("uid", String.valueOf(UserInfoUtils
							.getUser_id()));
					bundle.putString("courtid", String.valueOf(UserInfoUtils
							.getSeller_id()));
					bundle.putString("name", UserInfoUtils.getUser_name());
					intent.putExtra("id", models.get(position).getId());
					intent.putExtra("sign", models.get(position).getSign());
					intent.putExtras(bundle);
					intent.setClass(mInstance, ApproveSurveyActivity.class);
					startActivity(intent);
				} else if ("SPFX".equals(models.get(position).getSign())) {
					// Loads every row in the local product table. If there are any, it opens the
					// product stores screen at once; if not, initUrlData fetches and stores the
					// data first and then opens the same screen.
					List<tb_Seller_Product> products = tb_seller_productDao
							.queryBuilder().list();
					if (products.size() > 0) {
						Intent intent = new Intent(mInstance,
								StoresActivity.class);
						intent.putExtra("modelId",
								Integer.parseInt(models.get(position).getId()));
						intent.putExtra("flag", 2);
						intent.putExtra("sign", models.get(position).getSign());
						startActivity(intent);
					} else {
						initUrlData(models.get(position).getId(), position);
					}
				} else if ("QD".equals(models.get(position).getSign())) {
					MobclickAgent.onEvent(NavigationActivity.this, "qd_bottom");
					Intent intent = new Intent(mInstance,
							SignInActivity.class);
					intent.putExtra("id", models.get(position).getId());
					intent.putExtra("sign", models.get(position).getSign());
					startActivity(intent);
				} else if ("TZ".equals(models.get(position).getSign())) {
					MobclickAgent.onEvent(NavigationActivity.this, "tz_bottom");
					Intent intent = new Intent(mInstance,
							NotifySendActivity.class);
					startActivity(intent);
				} else if ("KFBF".equals(models.get(position).getSign())) {
					MobclickAgent.onEvent(NavigationActivity.this, "kfbf_bottom");
					Intent intent = new Intent(mInstance,
							ContactPhoneActivity.class);
					intent.putExtra("modelId",
							Integer.parseInt(models.get(position).getId()));
					intent.putExtra("modelName", models.get(position).getName());
					startActivity(intent);
				}
				// Runs for every tap, including signs with no branch and a pending product fetch,
				// so the grid closes right away.
				popupWindow.dismiss();
			}
		});

		ll_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		gridView1.setAdapter(new MyAdapter());
		// A background drawable is set before showing; with outside touches disabled, the close
		// button or a cell tap dismisses it.
		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.main_pop_window_bg));
		popupWindow.setOutsideTouchable(false);
		if (!popupWindow.isShowing()) {
			// Anchored at the centre of the root view with id main.
			popupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER,
					0, 0);
		}
	}

	/**
	 * One cell per entry in models, using the view-holder pattern so recycled rows skip
	 * findViewById.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return models.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHorld horld;
			// A new row is inflated only when there is nothing to recycle; otherwise the holder
			// comes from the view's tag.
			if (convertView == null) {
				horld = new ViewHorld();
				convertView = LayoutInflater.from(mInstance).inflate(
						R.layout.main_listview_item, null);
				horld.name = (TextView) convertView.findViewById(R.id.tv_name);
				horld.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
				convertView.setTag(horld);
			} else {
				horld = (ViewHorld) convertView.getTag();
			}
			// The icon URL loads asynchronously with the shared options, so a recycled cell may
			// show the placeholder first.
			imageLoader.displayImage(models.get(position).getIcon(),
					horld.icon, imageLoaderOption);
			horld.name.setText(models.get(position).getName());
			return convertView;
		}

		class ViewHorld {
			TextView name;
			ImageView icon;
		}
	};

	private View getNavigationIconView(int tabNum) {
		// Builds the indicator for tab tabNum: an icon from the icon array and a title from the
		// title array.
		View view = mlayoutinInflater.inflate(
				R.layout.activity_navigationiconitem, null);
		ImageView imageView = (ImageView) view
				.findViewById(R.id.navigationitem_icon);
		TextView textView = (TextView) view
				.findViewById(R.id.navigationitem_title);
		textView.setText(mBottomNavigationTitleArray[tabNum]);
		// The middle tab hides its "+" text and gets a 40dp square icon with a 5dp bottom margin,
		// so it stands out from the other four.
		if (tabNum == 2) {
			textView.setVisibility(View.GONE);
			imageView.setBackgroundResource(mBottomNavigationIconArray[tabNum]);
			LinearLayout.LayoutParams _Params = new LinearLayout.LayoutParams(Utils.dip2px(mInstance, 40),
					Utils.dip2px(mInstance, 40));
			_Params.bottomMargin = Utils.dip2px(mInstance, 5);
			imageView.setLayoutParams(_Params);
		} else {
			imageView.setBackgroundResource(mBottomNavigationIconArray[tabNum]);
		}
		// Every tab starts with its red dot hidden; the dot is stored in NavigationView.views so
		// it can be shown later.
		LinearLayout point = (LinearLayout) view
				.findViewById(R.id.main_red_ll);
		point.setVisibility(View.GONE);
		NavigationView.views.add(point);
		return view;
	}

	// 底部的文字
	private String mBottomNavigationTitleArray[] = { "首页", "消息",
			"+", "发现", "我的" };

	// 检查更新
	public void checkWhetherTheAppNeedToUpgrade() {
		// Runs the updater's check with a null argument.
		UpdateManager manager = new UpdateManager(this);
		// 检查软件更新
		manager.checkUpdate(null);
	}

	@Override
	public void onBackPressed() { // 在主界面弹出退出提示
		// Double-press to exit. A press more than 2000 ms after the last recorded one shows the
		// toast and records the time; a press within 2000 ms finishes. Presses at t=0 and t=1500
		// exit; at t=0 and t=2500 the second only shows the toast again. The toast is never null
		// in the else branch, because the first press always takes the if branch.
		if ((System.currentTimeMillis() - mExitTimeToBefore) > 2000) {
			mExitToast = Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT);
			mExitTimeToBefore = System.currentTimeMillis();
			mExitToast.show();
		} else {
			mExitToast.cancel();
			this.finish();
			// 退出
			IsRefush.isRefush = true;
			// Static flags set on exit so other screens can see the main screen closed.
			ActivityBean.mainRefush = true;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Teardown: disconnect the chat client, reset the trajectory flag, and stop the timing
		// service.
		RongIM.getInstance().disconnect();
		TrajectoryFlag.isEnd = false;
		stopService(new Intent(this, TimingService.class));
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results from the store editor started with code 45 are handled, and only when it
		// also returns 45.
		if (requestCode == 45 && resultCode == 45) {
			if (data != null) {
				String store_handle_sign = data.getStringExtra("store_handle_sign");
				// The edited store comes back serialized; the current user id is stamped onto it
				// before matching.
				tb_StoreInfo data2 = (tb_StoreInfo) data.getSerializableExtra("store_info");
				if(data2!=null){
					data2.setUserId(UserInfoUtils.getUser_id());
				}
				// Only a non-empty handle sign triggers matching; Handle_Data then needs
				// store_info to be non-null, since it calls toString on it.
				if (!MyTools.isNullOrEmpty(store_handle_sign)) {
					Log.v("sss1", "开始更新：" + store_handle_sign);
					Handle_Data(store_handle_sign, data2);
				}
			}
		}
	}

	/**
	 * Matches the returned store against the list from MyTools.StoresData(). If it has a server
	 * id, the local id of the row with the same server id is copied onto it. If not, the list row
	 * with the same id is replaced by it.
	 */
	private void Handle_Data(String sign, tb_StoreInfo data) {
		Log.v("sss1", "插入的数据是:" + data.toString() + " " + sign);
		List<tb_StoreInfo> storeinfos = MyTools.StoresData();
		if (!MyTools.isNullOrEmpty(data.getServer_id())) {
			for (int i = 0; i < storeinfos.size(); i++) {
				// Rows with no server id are skipped, so only stores already known to the server
				// can match.
				if (!MyTools.isNullOrEmpty(storeinfos.get(i).getServer_id())) {
					if (data.getServer_id()
							.equals(storeinfos.get(i).getServer_id())) {
						data.setId(storeinfos.get(i).getId());
						break;
					}
				}
			}
		} else {
			for (int i = 0; i < storeinfos.size(); i++) {
				if (storeinfos.get(i).getId() == data.getId()) {
					storeinfos.set(i, data);
					break;
				}
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	// 重力感应
	@Override
	public void onSensorChanged(SensorEvent event) {
		// Only accelerometer events are handled, and only when the screenshot feature is switched
		// on.
		int sensorType = event.sensor.getType();
		float[] values = event.values;
		if (sensorType == Sensor.TYPE_ACCELEROMETER) {
			/***
			 * 正常情况下，任意轴数值最大就在9.8~10之间， 只有在突然摇晃手机的时候，瞬时加速度才会突然增大或减少。
			 * 监听x轴或y轴的加速度大于17的时候，可以认为手机正在摇晃
			 */
			if (ShotOpenUtil.getIsOpen(this)) {
				// At rest an axis reads about 9.8 m/s², so 17 on x or y means a sudden jerk.
				// x=18.2 triggers; x=9.8 from simply tilting does not.
				if ((Math.abs(values[0]) > 17 || Math.abs(values[1]) > 17)) {

					// A new sheet opens only if none exists or the last one is closed, so
					// continuous shaking doesn't stack dialogs.
					if (dialog == null) {
						showDialog();
					} else {
						if (!dialog.isShowing()) {
							showDialog();
						}
					}

				}
			}
		}
	}

	private GlobalScreenshot screenshot;
	private ActionSheetDialog dialog;
	public void showDialog() {
		// A new sheet is built each call. It has two items and can't be cancelled by back or an
		// outside tap.
		dialog = new ActionSheetDialog(
				NavigationActivity.this);
		dialog.builder()
				.setTitle("请选择反馈问题类型")
				.addSheetItem("截屏，反馈问题", null,
						new ActionSheetDialog.OnSheetItemClickListener() {

							@Override
							public void onClick(int which) {
								isShow = true;
								// Captures the whole decor view; the Runnable passed in is empty.
								Bitmap mBitmap = screenshot.takeScreenshot(
										getWindow().getDecorView(),
										new Runnable() {

											@Override
											public void run() {
											}
										}, true, true);
								try {
									// A fixed file in the external storage root, overwritten by
									// each capture.
									File mCaptureFile = new File(
											Environment
													.getExternalStorageDirectory()
													.getAbsolutePath(),
											"ShotImage.jpg");
									BufferedOutputStream bos = new BufferedOutputStream(
											new FileOutputStream(mCaptureFile));
									try {
										// Compressed as JPEG at quality 70; close runs in finally
										// so the stream is released even if compress or flush
										// throws.
										mBitmap.compress(
												Bitmap.CompressFormat.JPEG, 70, bos);
										bos.flush();
									} finally {
										bos.close();
									}
									// The viewer starts only after the file is written; on an IO
									// error the trace is printed and nothing opens.
									Intent intent = new Intent(
											NavigationActivity.this,
											ShotImageViewActivity.class);
									intent.putExtra("pic",
											mCaptureFile.getAbsolutePath());
									startActivity(intent);
								} catch (FileNotFoundException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}

							}
						})
				.addSheetItem("直接反馈", null, new ActionSheetDialog.OnSheetItemClickListener() {

					@Override
					public void onClick(int which) {
						isShow = true;

						Intent intent = new Intent(NavigationActivity.this,
								AdviceActivity.class);
						// Marks this feedback as coming from the shake flow.
						intent.putExtra("isShot", true);
						startActivity(intent);
					}
				}).setCancelable(false).show();
	}

	private Dialog dialog2;

	/**
	 * Fetches the product and brand lists for one module and seller, stores them locally, then
	 * opens the product stores screen for that module.
	 */
	private void initUrlData(final String modelid, final int position) {
		ProductListRequest request = new ProductListRequest(mInstance);
		request.seller_id = String.valueOf(UserInfoUtils.getSeller_id());
		request.user_id = String.valueOf(UserInfoUtils.getUser_id());
		request.realize_model_id = modelid;
		request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				// The loading dialog is cancelable only during creation; it is made cancelable
				// again before cancel so the callback can close it.
				dialog2.setCancelable(true);
				dialog2.cancel();
				// 解析
				Gson gson = new Gson();
				ProductListBean bean = gson.fromJson(conJsonObject.toString(),
						ProductListBean.class);
				SQLiteDatabase db = DemoApplication.getInstance().db;
				tb_Seller_BrandDao tb_seller_brandDao = DemoApplication
						.getInstance().daoSession.getTb_Seller_BrandDao();
				// In one transaction it deletes the seller's brands and this module's products for
				// the seller, then inserts the fetched rows. Without setTransactionSuccessful the
				// whole batch rolls back.
				db.beginTransaction(); // 手动设置开始事务
				tb_seller_brandDao.delete(UserInfoUtils.getSeller_id());
				tb_seller_productDao.delete(
						Integer.parseInt(modelid),
						UserInfoUtils.getSeller_id());
				for (tb_Seller_Product entity : bean.getProduct()) {
					tb_seller_productDao.insert(entity);
				}
				for (tb_Seller_Brand entity : bean.getBrand()) {
					tb_seller_brandDao.insert(entity);
				}
				db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
				db.endTransaction(); // 处理完成
				Intent intent = new Intent(mInstance,
						StoresActivity.class);
				// position still indexes models, so it opens the same module the user tapped.
				intent.putExtra("modelId",
						Integer.parseInt(models.get(position).getId()));
				intent.putExtra("sign", models.get(position).getSign());
				intent.putExtra("flag", 2);
				startActivity(intent);

			}

			@Override
			public void onFailure(String info) {
				// On failure the server's message is shown as a toast and the dialog is closed; no
				// screen opens.
				ToastUtils.show(mInstance, info);
				dialog2.setCancelable(true);
				dialog2.cancel();
			}
		});
		request.startRequestWithoutAnimation();
		// The loading dialog is created right after the request starts and can't be cancelled, so
		// the user waits for a callback.
		dialog2 = dialogUtils.showSquareLoadingDialog("正在获取商品信息");
		dialog2.setCancelable(false);

	}

	private void connect() {
		// Connects only in the main process, where the process name equals the package name, so
		// other app processes don't open a second connection.
		if (getApplicationInfo().packageName.equals(DemoApplication
				.getCurProcessName(DemoApplication.getInstance())))
			RongIM.connect(UserInfoUtils.getImToken(),
					new RongIMClient.ConnectCallback() {
						@Override
						public void onTokenIncorrect() {
							Log.e("LoginActivity", "--onTokenIncorrect");
						}

						@Override
						public void onSuccess(String userid) {
							Log.e("LoginActivity", "--onSuccess" + userid);
							// Unread-count changes in private and group chats go to the app's
							// listener, which can update the tab dots.
							if (RongIM.getInstance() != null) {
								RongIM.getInstance()
										.setOnReceiveUnreadCountChangedListener(
												new MyReceiveUnreadCountChangedListener(),
												Conversation.ConversationType.PRIVATE,
												Conversation.ConversationType.GROUP);
								RongIM.getInstance().setMessageAttachedUserInfo(
										true);
							}
							// The custom work-report message type is registered before the input
							// panels that send it are set up.
							RongIM.registerMessageType(GZHBMessage.class);
							// Private chats get image, camera, voice-call and work-report buttons;
							// group chats (provider1) get the same minus voice call.
							InputProvider.ExtendProvider[] provider = {
									new ImageInputProvider(RongContext
											.getInstance()),// 图片
									new CameraInputProvider(RongContext
											.getInstance()),// 相机
									new VoIPInputProvider(RongContext
											.getInstance()),// 语音
									new GZHBProvider(RongContext.getInstance()) };// 工作汇报

							InputProvider.ExtendProvider[] provider1 = {
									new ImageInputProvider(RongContext
											.getInstance()),// 图片
									new CameraInputProvider(RongContext
											.getInstance()),// 相机
									new GZHBProvider(RongContext.getInstance()) };// 工作汇报

							RongIM.getInstance().resetInputExtensionProvider(
									Conversation.ConversationType.PRIVATE, provider);

							RongIM.getInstance().resetInputExtensionProvider(
									Conversation.ConversationType.GROUP, provider1);
							// User names and avatars are looked up locally by user id; true asks
							// the kit to cache the results.
							RongIM.setUserInfoProvider(
									new RongIM.UserInfoProvider() {
										@Override
										public UserInfo getUserInfo(
												String userId) {
											return RongCloudUserInfo
													.selectUserInfoById(userId);
										}
									}, true);

						}

						@Override
						public void onError(RongIMClient.ErrorCode errorCode) {
							Log.e("LoginActivity", "--onError" + errorCode);
						}
					});
	}

	/**
	 * Set to true by both feedback sheet items.
	 */
	private boolean isShow = true;
	/**
	 * True between onPause and the next onStart.
	 */
	private boolean isPause = false;

}
