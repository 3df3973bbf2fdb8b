/*
 * Drives the settings screen for the logged-in user. onCreate wires the rows and four slide
 * switches in initView, then fetches error signs while a non-cancelable loading dialog blocks the
 * screen. Each switch starts from a ShotOpenUtil flag and writes it back when slid. Exiting first
 * checks the local database for stores or visits with state 0 or 2 and asks for confirmation if
 * any are found, then logs out on a background thread. Clearing the cache wipes the image loader
 * caches and three image directories, and the handler dismisses the loading dialog when the worker
 * thread finishes.
 */
package com.sysazo.tourstore.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.homepageactivity.StoreAttActivity;
import com.sysazo.tourstore.activity.homepageactivity.VisitErrActivity;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.activity.mainactivity.NavigationActivity;
import com.sysazo.tourstore.bean.ActivityBean;
import com.sysazo.tourstore.bean.IsRefush;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.GetErrorSignRequest;
import com.sysazo.tourstore.service.TrajectoryService;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.ShotOpenUtil;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.AlertDialog;
import com.sysazo.tourstore.views.SlideSwitch;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_StoreInfo;
import de.greenrobot.daoexample.tb_StoreInfoDao;
import de.greenrobot.daoexample.tb_VisitStoreDao;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class SettingActivity extends BaseShotImageActivity implements View.OnClickListener{
	private LinearLayout ll_about_app;
	private LinearLayout ll_offline_map;
	private LinearLayout ll_change_password;
	private LinearLayout ll_clean_cache;
	private LinearLayout ll_lose_main;
	private ImageView mLeftOfTitle;
	private TextView mBettwenOfTitle, mRightOfTitle;
	private TextView tv_exit;
	private LinearLayout ll_notice;
	private LinearLayout ll_add_storearr;
	/**
	 * Loading dialog shared by the error-sign request and cache clearing; each flow puts a new
	 * dialog here and cancels or dismisses it when done.
	 */
	private Dialog dialog;
	private SharedPreferences sharedPreferences;
	/**
	 * Same object as this; used as the Context and Activity inside listeners and threads.
	 */
	private Activity instance;
	private DialogUtils dialogUtils;
	private SlideSwitch ss_shot,ss_shot1;
	private LinearLayout ll_set_gesture;
	private TextView tv_gesture;
	private SlideSwitch ss_music;
	private SlideSwitch ss_notice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		instance=this;
		dialogUtils = new DialogUtils(instance);
		// These preferences are only written on exit, where "IsFirst" is set back to true.
		sharedPreferences = this.getSharedPreferences("InstallAndLoginForTheFirstTime", MODE_PRIVATE);
		initView();
		getErrSign();
	}

	private void initView() {
		tv_exit = (TextView) findViewById(R.id.tv_exit);
		mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
		mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
		mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
		ll_about_app = (LinearLayout) findViewById(R.id.ll_about_app);
		ll_offline_map = (LinearLayout) findViewById(R.id.ll_offline_map);
		ll_change_password = (LinearLayout) findViewById(R.id.ll_change_password);
		ll_clean_cache = (LinearLayout) findViewById(R.id.ll_clean_cache);
		ll_lose_main = (LinearLayout) findViewById(R.id.ll_lose_main);
		ss_shot = (SlideSwitch) findViewById(R.id.ss_shot);
		ss_shot1= (SlideSwitch) findViewById(R.id.ss_shot1);
		ss_music = (SlideSwitch) findViewById(R.id.ss_music);
		ss_notice = (SlideSwitch) findViewById(R.id.ss_notice);
		ll_set_gesture = (LinearLayout) findViewById(R.id.ll_set_gesture);
		tv_gesture = (TextView) findViewById(R.id.tv_gesture);
		ll_notice = (LinearLayout) findViewById(R.id.ll_notice);
		ll_add_storearr = (LinearLayout) findViewById(R.id.ll_add_storearr);
		ll_lose_main.setVisibility(View.GONE);
		mLeftOfTitle.setVisibility(View.VISIBLE);
		mRightOfTitle.setVisibility(View.INVISIBLE);
		mBettwenOfTitle.setText("设置");
		// A non-null stored gesture answer means a gesture exists, so the row offers a reset
		// instead of a first-time setup.
		if (UserInfoUtils.getGestureAnswer()!=null) {
			tv_gesture.setText("重置手势密码");
		}else {
			tv_gesture.setText("设置手势密码");
		}
		// Each switch is set to match its stored flag before its listener is attached.
		if (ShotOpenUtil.getIsOpen(instance)) {
			ss_shot.setState(true);
		} else {
			ss_shot.setState(false);
		}
		if (ShotOpenUtil.getIsOpen1(instance)) {
			ss_shot1.setState(true);
		} else {
			ss_shot1.setState(false);
		}
		// The notice row only appears when NavigationActivity.signs includes "DK" or "GZHB".
		if (NavigationActivity.signs.contains("DK") || NavigationActivity.signs.contains("GZHB")) {
			ll_notice.setVisibility(View.VISIBLE);
		} else {
			ll_notice.setVisibility(View.GONE);
		}
		if (ShotOpenUtil.getIsOpenMusic(instance)) {
			ss_music.setState(true);
		} else {
			ss_music.setState(false);
		}
		if (ShotOpenUtil.getIsOpenNotice(instance)) {
			ss_notice.setState(true);
		} else {
			ss_notice.setState(false);
		}
		mLeftOfTitle.setOnClickListener(this);
		tv_exit.setOnClickListener(this);
		ll_about_app.setOnClickListener(this);
		ll_offline_map.setOnClickListener(this);
		ll_change_password.setOnClickListener(this);
		ll_clean_cache.setOnClickListener(this);
		ll_lose_main.setOnClickListener(this);
		ll_add_storearr.setOnClickListener(this);
		ll_set_gesture.setOnClickListener(this);
		// Each switch writes its flag as soon as it slides, so no save step is needed when leaving
		// the screen.
		ss_shot.setSlideListener(new SlideSwitch.SlideListener() {
			@Override
			public void open() {
				ShotOpenUtil.saveIsOpen(instance, true);
			}

			@Override
			public void close() {
				ShotOpenUtil.saveIsOpen(instance, false);
			}
		});
		ss_shot1.setSlideListener(new SlideSwitch.SlideListener() {
			@Override
			public void open() {
				ShotOpenUtil.saveIsOpen1(instance, true);
			}

			@Override
			public void close() {
				ShotOpenUtil.saveIsOpen1(instance, false);
			}
		});
		ss_music.setSlideListener(new SlideSwitch.SlideListener() {
			@Override
			public void open() {
				ShotOpenUtil.saveIsOpenMusic(instance, true);
			}

			@Override
			public void close() {
				ShotOpenUtil.saveIsOpenMusic(instance, false);
			}
		});
		ss_notice.setSlideListener(new SlideSwitch.SlideListener() {
			@Override
			public void open() {
				ShotOpenUtil.saveIsOpenNotice(instance, true);
			}
			@Override
			public void close() {
				ShotOpenUtil.saveIsOpenNotice(instance, false);
			}
		});
	}
	/**
	 * Collects the current user's stores with state 0 or 2 through two separate queries; the exit
	 * flow treats any result as stores not yet uploaded. Records with any other state are not
	 * counted.
	 */
	private List<tb_StoreInfo> StoresData() {
		tb_StoreInfoDao storeDao = DemoApplication.getInstance().daoSession.getTb_StoreInfoDao();
		List<tb_StoreInfo> tb_StoreInfos = new ArrayList<tb_StoreInfo>();
		tb_StoreInfos.addAll(storeDao.queryBuilder().where(tb_StoreInfoDao.Properties.State.eq(0))
				.where(tb_StoreInfoDao.Properties.Createuid.eq(Integer.valueOf(UserInfoUtils.getUser_id()))).list());
		tb_StoreInfos.addAll(storeDao.queryBuilder().where(tb_StoreInfoDao.Properties.State.eq(2))
				.where(tb_StoreInfoDao.Properties.Createuid.eq(Integer.valueOf(UserInfoUtils.getUser_id()))).list());
		return tb_StoreInfos;
	}

	/**
	 * Deletes depth-first: a directory's children go before the directory itself, since
	 * File.delete removes only empty directories. A null listFiles result, as on an I/O error, is
	 * handled like an empty directory, and a path that does not exist is ignored.
	 */
	public void DeleteFile(File file) {
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				File[] childFile = file.listFiles();
				if (childFile == null || childFile.length == 0) {
					file.delete();
				} else {
					for (File f : childFile) {
						DeleteFile(f);
					}
					file.delete();
				}
			}
		}
	}

	/**
	 * Joins the local visit records returned for state 0 and for state 2; a non-empty result makes
	 * the exit flow warn about visits not yet uploaded.
	 */
	private List<Map<String, String>> VisitStoresData() {
		tb_VisitStoreDao visitStoreDao = ((DemoApplication) getApplication()).daoSession.getTb_VisitStoreDao();
		List<Map<String, String>> mExpandableListViewData_List = new ArrayList<Map<String, String>>();
		mExpandableListViewData_List.addAll(visitStoreDao.getLocalVisitStoreDataList(0));
		mExpandableListViewData_List.addAll(visitStoreDao.getLocalVisitStoreDataList(2));
		return mExpandableListViewData_List;
	}
	/**
	 * Asks for confirmation, then on OK sets "IsFirst" back to true and does the logout work on a
	 * new thread: clears login data and the saved profile, stops TrajectoryService, raises
	 * IsRefush.isRefush, finishes this screen, brings LoginActivity forward and finishes
	 * ActivityBean.index.
	 */
	private void Exit() {
		DialogUtils.showStandardDialog(instance, "", "", "", new DialogUtils.ButtonCallbackListener() {
			@Override
			public void okCallback() {
				sharedPreferences.edit().putBoolean("IsFirst", true).commit();
				new Thread() {
					@Override
					public void run() {
						UserInfoUtils.logout();
						UserInfoUtils.saveMyProfile("");
						Intent intent = new Intent();  
						intent.setClass(instance,TrajectoryService.class);  
						stopService(intent);
						IsRefush.isRefush = true;
						finish();
						Intent curIntent = new Intent(instance, LoginActivity.class);
						curIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						startActivity(curIntent);
						ActivityBean.index.finish();
					};
				}.start();
			}
			
			@Override
			public void cancelCallback() {
				
			}
		});
	}
	@Override
	public void onClick(View v) {
		// Unuploaded stores are checked before unuploaded visits, so at most one warning is shown;
		// in either dialog the continue button goes on to Exit, and with nothing pending Exit runs
		// directly.
		if (v.getId() == R.id.tv_exit) {
			List<tb_StoreInfo> infos = StoresData(); 
			List<Map<String, String>> maps = VisitStoresData(); 
			if (infos != null && !infos.isEmpty()) {
				new AlertDialog(this)
						.builder()
						.setTitle("提示")
						.setMsg("你有未上传的门店存在，请上传再退出！")
						.setNegativeButton("马上上传",
								new View.OnClickListener() {
									@Override
									public void onClick(
											View v) {
									}
								})
						.setPositiveButton("继续退出",new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										Exit();
									}
								}).show();
			} else if (maps != null && !maps.isEmpty()) {
				new AlertDialog(this)
						.builder()
						.setTitle("提示")
						.setMsg("你有未上传的巡店存在，请上传再退出！")
						.setNegativeButton("马上上传",
								new View.OnClickListener() {
									@Override
									public void onClick(
											View v) {
									}
								})
						.setPositiveButton("继续退出",
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										Exit();
									}
								}).show();
			} else {
				Exit();
			}
		} else if (v.getId() == R.id.titlelayout_left) {
			finish();
		} else if (v.getId() == R.id.ll_about_app) {
			Intent intent = new Intent(this, AboutActivity.class);
			startActivity(intent);
		} else if (v.getId() == R.id.ll_offline_map) {
			// no action
		} else if (v.getId() == R.id.ll_change_password) {
			Intent intent = new Intent(this, ModifyPasswordActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
		} else if (v.getId() == R.id.ll_clean_cache) {
			// On confirm, a non-cancelable loading dialog is shown, the image loader's disk and
			// memory caches are cleared on this thread, and the three directories are deleted on a
			// worker thread.
			new AlertDialog(instance).builder().setTitle("提示").setMsg("清除缓存后，本地图片将会全部删除，届时您未上传的门店图片和巡店图片也将会一并删除，建议您将未上传的门店或巡店上传后在清除缓存，是否继续清除缓存？")
					.setNegativeButton("取消", new View.OnClickListener() {
						@Override
						public void onClick(View v) {

						}
					}).setPositiveButton("确定", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog = dialogUtils.showSquareLoadingDialog("正在清理缓存");
							dialog.show();
							dialog.setCancelable(false);
							ImageLoader.getInstance().clearDiskCache();
							ImageLoader.getInstance().clearMemoryCache();
							new Thread() {
								@Override
								public void run() {
									DeleteFile(new File(getApplicationContext().getFilesDir().getAbsolutePath() + "/TourStore/"));
									DeleteFile(new File(Environment.getExternalStorageDirectory() + "/TourStoreImage/"));
									DeleteFile(new File(Environment.getExternalStorageDirectory() + "/TourStore/"));
									// Message 1 tells the handler to dismiss the loading dialog
									// once every directory has been deleted.
									handler.sendEmptyMessage(1);
								}
							}.start();
						}
					}).show();
		} else if (v.getId() == R.id.ll_lose_main) {
			Intent intent = new Intent(this, VisitErrActivity.class);
			startActivity(intent);
		} else if (v.getId() == R.id.ll_add_storearr) {
			Intent intent = new Intent(this, StoreAttActivity.class);
			startActivity(intent);
		} else if (v.getId() == R.id.ll_set_gesture) {
			Intent intent = new Intent(this, SetGestureLockActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Created with the activity, so its messages are handled on the main thread; only what == 1 is
	 * acted on and other messages are ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				dialog.dismiss();
				break;
			}
		};
	};
	
/**
 * Sends the error-sign request for the current user, then shows a non-cancelable loading dialog.
 * Success and failure do the same thing: make the dialog cancelable, cancel it and keep the
 * ll_lose_main row hidden, so the response body is never read here.
 */
private void getErrSign(){
		
		GetErrorSignRequest request = new GetErrorSignRequest(instance);
		request.user_id = String.valueOf(UserInfoUtils.getUser_id());
		request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
			
			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				dialog.setCancelable(true);
				dialog.cancel();
				ll_lose_main.setVisibility(View.GONE);
			}
			
			@Override
			public void onFailure(String errString) {
				dialog.setCancelable(true);
				dialog.cancel();
				ll_lose_main.setVisibility(View.GONE);
			}
		});
		request.startRequestWithoutAnimation();
		dialog = dialogUtils.showSquareLoadingDialog("正在获取");
		dialog.show();
		dialog.setCancelable(false);
	}

}
