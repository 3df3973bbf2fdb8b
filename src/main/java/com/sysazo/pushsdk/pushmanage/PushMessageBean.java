/*
 * Holds a push payload parsed by Gson, plus nested holders for the fields of each module's
 * otherParameter. Its lookup methods turn the pushApp and module numbers into a package name and
 * an activity name by indexing two string-array resources.
 */
package com.sysazo.pushsdk.pushmanage;

import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore2.R;

import java.io.Serializable;

/**
 * 推送消息封装对象
 */
public class PushMessageBean implements Serializable {

	public int module;
	public int pushType;
	public String otherParameter;
	public int pushApp;
	// module 分类的常量
	public String moduleTypeValue = "module";

	/**
	 * 获取当前推送应用的包名
	 */
	public String getPackageName(int pushApp) {

		// The number is used directly as an array index. With three entries, for example, pushApp
		// 2 returns the third one and pushApp 3 returns an empty string.
		String[] packagesName = DemoApplication.getInstance().getResources()
				.getStringArray(R.array.push_app_type);
		if (packagesName != null && packagesName.length > pushApp) {

			return packagesName[pushApp];
		}
		return "";
	}

	/**
	 * Same lookup as the package name, against the module array; an index at or past its length
	 * returns an empty string.
	 */
	public String getAppActivityName(int module) {
		String[] activityName = DemoApplication.getInstance().getResources()
				.getStringArray(R.array.push_app_module_type);
		if (activityName != null && activityName.length > module) {
			return activityName[module];
		}
		return "";
	}

	/**
	 * 推送类型
	 */
	public class PushType {

		// 通知
		public static final int PUSH_NOTIFACTION = 1;
		// 普通消息
		public static final int PUSH_MESSAGE = 2;
		// 富媒体
		public static final int PUSH_RICH_MEDIA = 3;
	}

	/**
	 * 日程实体类
	 */
	public class Schedule {
		public int id;// 日程ID
		public int module;// 模块
	}

	/**
	 * 巡店
	 */
	public class PatrolShop {
		public int user_id;
		public int store_id;
		public int seller_id;
		public int visitstore_id;// 巡店ID
		public String visitstore_date;// 巡店日期
		public int module;// 模块
	}

	/**
	 * 统计进入终端调研
	 */
	public class CompetitiveAnalysis {
		public int user_id;
		public int store_id;
		public int seller_id;
		public int research_id;// 调研ID
		public String research_date;// 调研日期
		public int module;// 模块
	}

	/**
	 * 资讯
	 */
	public class Information {

		public int id;// 资讯ID
		public int category_id;// 分类ID
		public int module;// 模块
	}

	/**
	 * 通知
	 */
	public class Notify {

		public int id;// 通知ID
		public int module;// 模块
	}

}
