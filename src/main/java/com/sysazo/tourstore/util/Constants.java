/*
 * Holds app-wide constants: client version and type, company type keys with their display labels,
 * share text and links, companion app package names, media request codes, storage paths rooted at
 * basic_dir on external storage, camera window size, capture limit and workflow step input type
 * codes. Some values, such as version and the window sizes, are non-final statics that other code
 * can change.
 */
package com.sysazo.tourstore.util;

import android.os.Environment;

import com.sysazo.tourstore.request.BaseRequest;

/**
 * 保存常用常量
 */
public class Constants {

	/**
	 * 当前版本
	 */
	public static String version = "1.0";

	/**
	 * 客户端类型 固定为android
	 */
	public static final String client_type = "android";

	/**
	 * 开发者模式
	 */
	public static class Config {
		public static final boolean DEVELOPER_MODE = false;
	}

	/**
	 * 企业类型 - 厂商
	 */
	public static final int COMPANY_TYPE_FACTORY_KEY = 1;
	/**
	 * Display label for key 1; each company type key is followed by its label.
	 */
	public static final String COMPANY_TYPE_FACTORY_VLAUE = "厂商";

	/**
	 * 企业类型 - 代理商
	 */
	public static final int COMPANY_TYPE_AGENCY_KEY = 2;
	public static final String COMPANY_TYPE_AGENCY_VLAUE = "代理商";

	/**
	 * 企业类型 - 经销商
	 */
	public static final int COMPANY_TYPE_DISTRIBUTOR_KEY = 3;
	public static final String COMPANY_TYPE_DISTRIBUTOR_VLAUE = "经销商";

	/**
	 * 分享内容及地址
	 */
	public static final String SHARE_CONTENT = "到此一游";
	/**
	 * Built once when this class initializes, from BaseRequest.getBaseUrl2(); it ends with "id="
	 * so the record id is appended directly.
	 */
	public static final String SHARE_URL = BaseRequest.getBaseUrl2() + "Index/visitStoreShare?id=";
	/**
	 * Also computed once at class initialization, here from BaseRequest.getShareUrl2().
	 */
	public static final String SHARE_LOGO = BaseRequest.getShareUrl2() + "public/se7en/images/visitStoreShareIcon.png";
	/**
	 * 增值模块包名及名称
	 */
	public static final String PACKAGE_NAME_NOTIFY = "com.sysazo.notify";
	public static final String PACKAGE_NAME_NEWS = "com.sysazo.news";
	public static final String PACKAGE_NAME_SCHEDULE = "com.sysazo.tourstoreschedule";
	/**
	 * Value keys and display names follow, one of each per companion package above; the address
	 * book package, value and name are declared together at the end.
	 */
	public static final String APK_VALUE_SCHEDULE = "schedule";
	public static final String APK_VALUE_NOTIFY = "notify";
	public static final String APK_VALUE_NEWS = "information";
	public static final String APK_NAME_SCHEDULE = "日程管理";
	public static final String APK_NAME_NOTIFY = "通知";
	public static final String APK_NAME_NEWS = "行业资讯";
	public static final String PACKAGE_NAME_ADDRESS_BOOK = "com.sysazo.phonebook";
	public static final String APK_VALUE_ADDRESS_BOOK = "addressbook";
	public static final String APK_NAME_ADDRESS_BOOK = "通讯录";

	/**
	 * 拍照请求标记
	 */
	public static final int code_request_photo = 0x0;

	/**
	 * 录音请求标记
	 */
	public static final int code_request_record = 0x1;

	/**
	 * 相册请求标记
	 */
	public static final int code_request_album = 0x2;

	/**
	 * 基础文件存储根目录
	 */
	public static final String basic_dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/TourStore";

	/**
	 * 临时图片存放目录
	 */
	public static final String temp_photo_dir = basic_dir + "/temp-image/";

	/**
	 * 照片资源存放目录
	 */
	public static final String photoDir = basic_dir + "/image/";
	/**
	 * 产品照片资源存放目录
	 */
	public static final String product_image_dir = basic_dir + "/product-image/";

	/**
	 * 录音资源存放目录
	 */
	public static final String recordDir = basic_dir + "/record/";

	/**
	 * 行动(Todo)模块__摄像头执行界面高度
	 */
	public static int mWindowHeight = 800;

	/**
	 * 行动(Todo)模块__摄像头执行界面宽度
	 */
	public static int mWindowWidth = 480;

	/**
	 * 行动(Todo)模块__最大允许拍摄数
	 */
	public static int MAX_CAPTURE_COUNT = 9;

	/**
	 * 默认区域文本
	 */
	public static String defaultStr = "全部区域";

	/**
	 * Workflow Content Part step's input type
	 */
	public static final int workflow_content_step_input_type_title = 0x0;
	/**
	 * Codes are not contiguous: 0x8, 0xd and 0xe are unassigned here, and money (0xb) is declared
	 * after add_images (0xc), so match on the constants, not on position.
	 */
	public static final int workflow_content_step_input_type_radiobutton = 0x1;
	public static final int workflow_content_step_input_type_textbox = 0x2;
	public static final int workflow_content_step_input_type_textfield = 0x3;
	public static final int workflow_content_step_input_type_media = 0x4;
	public static final int workflow_content_step_input_type_date = 0x5;
	public static final int workflow_content_step_input_type_image = 0x6;
	public static final int workflow_content_step_input_type_number = 0x7;
	public static final int workflow_content_step_input_type_single_selection = 0x9;
	public static final int workflow_content_step_input_type_multi_selection = 0xa;
	public static final int workflow_content_step_input_type_add_images = 0xc;
	public static final int workflow_content_step_input_type_money = 0xb;
	public static final int workflow_content_step_input_type_location = 0xf;
	/**
	 * 0x10 is 16, one past the location code 0xf.
	 */
	public static final int workflow_content_step_input_type_data_month = 0x10;

	/**
	 * Workflow icon cache directory
	 */
	public static final String icon_cache_dir = basic_dir + "/workflow_icon_cache/";

	public static final String IMAGE_SUFFIX = "_300_300";

	/**
	 * Plain string constant; anything matching on it must use this exact value, case and
	 * underscores included.
	 */
	public static final String REVERSE_GEOCODE_INFO_FAILED_ACTION = "getReverse_GeoCodeInfo_failed_action";

	/**
	 * 日志文件
	 */
	public static final String logDir = basic_dir + "/tourstore_logcat.txt";

}
