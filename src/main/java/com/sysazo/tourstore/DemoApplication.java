/*
 * Prepares shared, process-wide state when the app starts. It parses a province list from a
 * bundled XML asset into two static lists, records the screen size and creates two SQLite tables.
 * It then sets up a greenDAO session and the image loader, and clears the "isshow" preferences
 * when the version changes. It also counts started activities and starts the Rong IM client in the
 * main and push processes. Other code reaches the instance through getInstance(), which is only
 * assigned partway through onCreate.
 */
package com.sysazo.tourstore;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.WindowManager;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.sysazo.tourstore.bean.IsRefush;
import com.sysazo.tourstore.models.ProvinceModel;
import com.sysazo.tourstore.service.XmlParserHandler;
import com.sysazo.tourstore.util.ApkUtil;
import com.sysazo.tourstore.util.Constants;
import com.sysazo.tourstore.util.FileUtils;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.SqliteUtil;
import com.sysazo.tourstore.util.StartTrajectoryUtils;

import de.greenrobot.daoexample.DaoMaster;
import de.greenrobot.daoexample.DaoSession;

import io.rong.imkit.RongIM;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * 主应用程序入口
 */
public class DemoApplication extends Application {
	/**
	 * Assigned in onCreate after the XML parse, so getInstance() returns null until that point.
	 */
	private static DemoApplication mInstance = null;
	/**
	 * Both lists receive the same parsed provinces. Adding, removing or reordering items in one
	 * list leaves the other unchanged, but the ProvinceModel objects themselves are shared.
	 */
	public static List<ProvinceModel> provinceList = new ArrayList<ProvinceModel>();
	public static List<ProvinceModel> provinceList1 = new ArrayList<ProvinceModel>();
	public static int screen_width, screen_height;
	/**
	 * Number of activities that have started and not yet stopped; zero means none is in the
	 * started state.
	 */
	private int activityCount;
	public static int REQUEST_CODE_ASK_PERMISSIONS = 111;
	private static int showDuring = 0;
	private List<Activity> actList;
	
	/** 地图引擎，由地图界面首次使用时创建 */
	public BMapManager mBMapManager = null;

    private DaoMaster daoMaster;
    public DaoSession daoSession;
	public SQLiteDatabase db;

	public List<Activity> getActList() {
		return actList;
	}

	public static DemoApplication getInstance() {
		return mInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		StartTrajectoryUtils.init(this);
		// The Baidu map SDK is initialized with the application context before any map view is
		// created.
		SDKInitializer.initialize(getApplicationContext());
		actList = new ArrayList<Activity>();
		// A failure opening or parsing the asset is only printed. Both province lists then stay
		// empty and startup continues.
		try {
			// 创建解析处理器
			XmlParserHandler handler = new XmlParserHandler();
			AssetManager asset = getAssets();
			// 得到流对象
			InputStream input = asset.open("province_data.xml");
			// 得到解析器
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser parser = spf.newSAXParser();
			// 解析输入流
			parser.parse(input, handler);
			input.close();
			provinceList1.addAll(handler.getDataList());
			provinceList.addAll(handler.getDataList());
		} catch (Exception e) {
			e.printStackTrace();
		}
		mInstance = this;
		
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

		// Pixel size of the default display in its orientation at launch; nothing here updates
		// these values on rotation.
		screen_width = wm.getDefaultDisplay().getWidth();
		screen_height = wm.getDefaultDisplay().getHeight();
		IsRefush.isRefush = true;
		
		SqliteUtil.getSQLite(mInstance, "tourStore-db");
		String CREATE_TABLE1 = "create table if not exists TB_ALLDEPARTMENT("
				+ "id integer primary key autoincrement,"
				+ "department varchar(120)," + "userId varchar(120)," + "sellerId varchar(120))";
		
		// "if not exists" makes creation a no-op on later launches, so existing rows survive.
		SqliteUtil.creatTable(CREATE_TABLE1);
		
		String CREATE_TABLE2 = "create table if not exists TB_ALLCOMPANY("
				+ "id integer primary key autoincrement,"
				+ "address varchar(60)," 
				+ "area varchar(60)," 
				+ "city varchar(60)," 
				+ "companyId varchar(120)," 
				+ "name varchar(120)," 
				+ "province varchar(120)," 
				+ "userId varchar(120)," 
				+ "sellerId varchar(120)," 
				+ "createdate TEXT)";
		SqliteUtil.creatTable(CREATE_TABLE2);
		FileUtils.createFolder(Constants.basic_dir);
		initImageLoader(getApplicationContext());
		Constants.version = MyUtils.getVersion(mInstance).versionName;
        // Opens the same database name that was passed to SqliteUtil above, and builds the DAO
        // session on that writable handle.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "tourStore-db", null);
        db = helper.getWritableDatabase();
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
        // The comparison is a case-insensitive string comparison. For example, "2.1" against a
        // stored "2.0" gives a positive result, so databaseUpdate runs.
        if(Constants.version.compareToIgnoreCase(ApkUtil.getLocalVersion())>0){
        	databaseUpdate(db);
        }
        // 判断软件版本是否变化，变化则清除isshow配置
        try {
			PackageManager manager = getPackageManager();
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
			String version = info.versionName;
			// Any difference, whether an upgrade or a downgrade, clears every key in the "isshow"
			// preferences. commit() writes them synchronously.
			if (!version.equals(ApkUtil.getLocalVersion())) {
				SharedPreferences sp = getSharedPreferences("isshow", MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.clear();
				editor.commit();
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			
			@Override
			public void onActivityStopped(Activity arg0) {
				activityCount--;
				// When the last started activity stops (for example, the count goes from 1 to 0 as
				// the app moves to the background), the red-point flag is raised for code that
				// reads IsRefush.
				if(activityCount == 0){
					IsRefush.redPointRefush = true;
				}
			}
			
			@Override
			public void onActivityStarted(Activity arg0) {
				activityCount++;
			}
			
			@Override
			public void onActivitySaveInstanceState(Activity arg0, Bundle arg1) {
				
			}
			
			@Override
			public void onActivityResumed(Activity arg0) {
				
			}
			
			@Override
			public void onActivityPaused(Activity arg0) {
				
			}
			
			@Override
			public void onActivityDestroyed(Activity arg0) {
				
			}
			
			@Override
			public void onActivityCreated(Activity arg0, Bundle arg1) {
				
			}
		});
        
        // Android runs Application.onCreate in every process of the app. This check limits
        // RongIM.init to the main process, named after the package, and to the "io.rong.push"
        // process.
        if (getApplicationInfo().packageName.equals(getCurProcessName(getApplicationContext())) ||
                "io.rong.push".equals(getCurProcessName(getApplicationContext()))) {
            RongIM.init(this);
        }
	}
	/**
	 * 地图引擎事件监听
	 */
	public static class MyGeneralListener implements MKGeneralListener {
	}

	/**
	 * Uses four loader threads and LIFO order, so the most recently requested images load first.
	 * Only one size of each image is kept in memory. The disk cache holds at most 50 MB
	 * (52,428,800 bytes) and 100 files, named by MD5.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context) 
		.threadPoolSize(4)
		.threadPriority(3)
		.denyCacheImageMultipleSizesInMemory()
		.tasksProcessingOrder(QueueProcessingType.LIFO)
		.discCacheFileCount(100)		
		.discCache(createDiscCache())
		.diskCacheFileNameGenerator(new Md5FileNameGenerator())			
		.diskCacheSize(50 * 1024 * 1024)	
		.writeDebugLogs() 								
		.build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * An LRU disk cache in icon_cache_dir with no reserve directory, capped at 50 MB and 100
	 * files. It returns null if the directory cannot be opened.
	 */
	private static DiskCache createDiscCache() {
		try {
			return new LruDiscCache(new File(Constants.icon_cache_dir), null,
					new Md5FileNameGenerator(), 50 * 1024 * 1024, 100);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
    public void databaseUpdate(SQLiteDatabase db){
    
    }
	/**
	 * Finds this process's name by matching its pid against the running processes. It returns null
	 * when no entry matches.
	 */
	public static String getCurProcessName(Context context) {

        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }
}
