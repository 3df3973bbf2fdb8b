/*
 * Home screen that greets the user, shows the app version, starts an update check and routes five
 * module buttons plus the notice text. Module one opens an in-app activity, while the others
 * launch activities in separate packages by explicit class name, passing user and seller ids. When
 * that launch throws, installApk opens an APK already downloaded to disk or, if none exists, hands
 * the package to a per-module ApkUtil. Back must be pressed twice within two seconds to finish,
 * and on destroy SaveInfoService is started unless IsStopService.isStop is true.
 */
package com.sysazo.tourstore.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysazo.tourstore.MainActivity;
import com.sysazo.tourstore.service.SaveInfoService;
import com.sysazo.tourstore.util.ApkUtil;
import com.sysazo.tourstore.util.BitmapUtils;
import com.sysazo.tourstore.util.IsStopService;
import com.sysazo.tourstore.util.Loger;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UpdateManager;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore2.R;

import java.io.File;

import roboguice.inject.InjectView;

/** 
* @ClassName: IndexActivity 
*/
public class IndexActivity extends BaseActivity {
	private final static String TAG = "IndexActivity : ";
	/**
	 * Set in onCreate and used as the Context inside the anonymous click listeners.
	 */
	private IndexActivity instance;
	/** 公告  */
	@InjectView(R.id.tv_notice)
	private TextView tv_notice;
	/** 一级模块界面  */
	@InjectView(R.id.iv_module1)
	private Button iv_module1;
	@InjectView(R.id.iv_module2)
	private Button iv_module2;
	@InjectView(R.id.iv_module3)
	private Button iv_module3;
	@InjectView(R.id.iv_module4)
	private Button iv_module4;
	@InjectView(R.id.iv_module5)
	private Button iv_module5;
	@InjectView(R.id.tv_curVersonName)
	private TextView tv_curVersonName;
	@InjectView(R.id.tv_userinfo)
	private TextView tv_userinfo;
	/**
	 * One ApkUtil per external module, created in initUI and reused by checkAppInstall on every
	 * attempt for that package.
	 */
	private ApkUtil NEWSApkUtil;
	private ApkUtil NOTIFYApkUtil;
	private ApkUtil SCHEDULEApkUtil;
	private ApkUtil ADDRESS_BOOKApkUtil;
	/**
	 * Starting at 0 makes the first Back press always show the exit toast.
	 */
	private long exitTime = 0;
	LinearLayout.LayoutParams params;
	Toast toast;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index);
		Log.d("IndexActivity", "首页启动");
		instance = this;
		init("首页", "", false);
		// A 26dp square converted to pixels for the title bar's right button; it must exist before
		// setTitleBarRightButton applies it.
		int width_height = BitmapUtils.dip2px(instance, 26);
		params = new LinearLayout.LayoutParams(width_height, width_height);
		setTitleBarRightButton();
		initUI();
	}
	
	@Override
	public void leftOnclickEvent() {
		Intent intent = new Intent(instance, FeedBackActivity.class);
		startActivity(intent);
	}
	
	private void setTitleBarRightButton() {
		// The text is emptied so that only the background drawable, the profile icon, is visible.
		tv_right.setText("");
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setLayoutParams(params);
		tv_right.setBackgroundResource(R.drawable.btn_index_right_profile_select);
	}
	
	public void rightOnclickEvent() {
		super.rightOnclickEvent();
		Intent intent = new Intent(instance,ProfileActivity.class);
		startActivity(intent);
	}


	@Override
	protected void onStart() {
		// onStart runs each time the activity becomes visible, so the greeting is rebuilt from
		// UserInfoUtils every time and the image loader's memory cache is cleared.
		super.onStart();
		String userinfo_pre = "你好, ";
		tv_userinfo.setText(userinfo_pre + UserInfoUtils.getUser_name());
		//释放图片内存缓存
		ImageLoader.getInstance().clearMemoryCache();
	}

	@Override
	protected void initData() {//检查APK升级
		// Runs from initUI, so the update check starts during onCreate.
		new UpdateManager(instance).checkUpdate(null);
	}

	@Override
	protected void initUI() {//初始化UI
		//版本显示版本号
		tv_curVersonName.setText("当前版本：" + MyUtils.getVersionName(instance));
		initData();
		NEWSApkUtil = new ApkUtil(instance);
		NOTIFYApkUtil = new ApkUtil(instance);
		SCHEDULEApkUtil = new ApkUtil(instance);
		ADDRESS_BOOKApkUtil = new ApkUtil(instance);
		
		//模块一
		iv_module1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(instance,MainActivity.class));
			}
		});
		
		//模块二(日程管理)
		iv_module2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				go2Schedule();
			}
		});
		//模块三(通讯录)
		iv_module3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				go2AddressBook();
			}
		});
		//模块四(通知)
		iv_module4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				go2Notify();
			}
		});
		//模块五(资讯)
		iv_module5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				go2News();
			}
		});
		//跳转至通知模块
		tv_notice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The notice text leads to the same target as module four.
				go2Notify();
			}
		});
		
		
	}
	/**
	 * 跳转到资讯
	 */
	private void go2News() {
		// startActivity throws ActivityNotFoundException when the target activity does not exist,
		// and the catch then falls back to installApk with that module's download URL.
		try {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// Key spelling differs between modules: news and notify get usercode and courtId,
			// schedule gets uid, courtid and name, and the phone book gets only seller_id.
			bundle.putString("usercode",	UserInfoUtils.getUser_id() + "");
			bundle.putString("courtId",	UserInfoUtils.getSeller_id() + "");
			intent.setClassName("com.sysazo.news","com.sysazo.news.act.AdvisoryActivity");
			intent.putExtras(bundle);
			startActivity(intent);
			System.err.println("通知已安装..");
		} catch (Exception e) {
			System.err.println("通知未安装..");
			installApk("com.sysazo.news", ApkUtil.getApkURL("url_news"), "行业资讯");
		}
	}

	/**
	 * 跳转至通知
	 */
	private void go2Notify() {
		try {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("usercode",	UserInfoUtils.getUser_id() + "");
			bundle.putString("courtId",	UserInfoUtils.getSeller_id() + "");
			intent.setClassName("com.sysazo.notify", "com.sysazo.notify.act.AdvisoryActivity");
			intent.putExtras(bundle);
			startActivity(intent);
		} catch (Exception e) {
			installApk("com.sysazo.notify", ApkUtil.getApkURL("url_notify"), "通知");
		}
	}

	/**
	 * 跳转至日程
	 */
	private void go2Schedule() {
		try {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("uid", UserInfoUtils.getUser_id() + "");
			bundle.putString("courtid", UserInfoUtils.getSeller_id() + "");
			bundle.putString("name", UserInfoUtils.getUser_name());
			intent.setClassName(
					"com.sysazo.tourstoreschedule",
					"com.sysazo.tourstoreschedule.activity.MainActivity");
			intent.putExtras(bundle);
			startActivity(intent);
		} catch (Exception e) {
			installApk("com.sysazo.tourstoreschedule", ApkUtil.getApkURL("url_schedule"), "日程管理");
		}
	}

	/**
	 * 跳转至通讯录
	 */
	private void go2AddressBook() {
		try {
			Intent intent = new Intent();
			Bundle bundle2AddressBook = new Bundle();
			bundle2AddressBook.putString("seller_id", UserInfoUtils.getSeller_id() + "");
			intent.setClassName("com.sysazo.phonebook", "com.sysazo.phonebook.activity.MainActivity");
			intent.putExtras(bundle2AddressBook);
			startActivity(intent);
		} catch (Exception e) {
			installApk("com.sysazo.phonebook", ApkUtil.getApkURL("url_address_book"), "通讯录");
		}
	}

	private void installApk(String apkPackageName,String downUrl, String appName) {
		//123456.apk
		String destPath =  getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/" + downUrl.hashCode() + ".apk";
		File file = new File(destPath);
		// An existing regular file is opened with ACTION_VIEW and the APK MIME type, which hands
		// it to the system package installer.
		if(file.exists() && file.isFile()) {
			Loger.i(TAG, "通知apk存在..");
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			startActivity(intent);
		}else {
			Loger.i(TAG, "通知apk不存在..");
			// With no file on disk, checking and downloading are left to ApkUtil.checkApp.
			checkAppInstall(apkPackageName,downUrl,appName);
		}
	}

	/**
	 * The four known packages reuse their own ApkUtil, so repeated taps go through one instance
	 * each; any other package gets a new instance on every call.
	 */
	private void checkAppInstall(String checkApkPackageName, String downUrl,String appName) {
		ApkUtil checkApkUtil;
		if (checkApkPackageName.equals("com.sysazo.news")) {
			checkApkUtil = NEWSApkUtil;
		} else if (checkApkPackageName.equals("com.sysazo.notify")) {
			checkApkUtil = NOTIFYApkUtil;
		}  else if (checkApkPackageName.equals("com.sysazo.tourstoreschedule")) {
			checkApkUtil = SCHEDULEApkUtil;
		} else if (checkApkPackageName.equals("com.sysazo.phonebook")) {
			checkApkUtil = ADDRESS_BOOKApkUtil;
		} else {
			checkApkUtil = new ApkUtil(instance);
		}
		checkApkUtil.checkApp(checkApkPackageName, downUrl,appName);
	}

	//双击退出程序
	@Override
	public void onBackPressed() {
		// Example: a press at 10000 ms shows the toast and stores 10000; a press at 11500 ms (1500
		// apart) finishes; a press at 12500 ms (2500 apart) shows the toast again.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			toast = ToastUtils.showInCenter(instance, "再按一次退出");
			exitTime = System.currentTimeMillis();
		} else {
			// This branch is reached only after the first branch has run once and assigned toast.
			toast.cancel();
			finish();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d("主界面", "被销毁");
		Log.d("服务是否启动", IsStopService.isStop+"");		
		// The service is started only while IsStopService.isStop is false.
		if(IsStopService.isStop == false){
			Log.d("启动服务", "");
			startService(new Intent(this,SaveInfoService.class));
		}
	}
}
