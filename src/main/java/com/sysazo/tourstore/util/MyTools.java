/*
 * Static helpers and process-wide shared state for the app's screens. Location strings are read
 * back from the location_info preferences. Distances come from one of two paths: a spherical
 * law-of-cosines formula on doubles, given a metre or kilometre unit through Backdistance and
 * BackXXXDian, or DistanceUtil on string coordinates. Photos are loaded by getimage, which
 * subsamples while decoding and hands the result to compressImage for JPEG re-encoding. SetShuiyin
 * and SetShuiyin_1 copy a photo, shade a bottom strip and let SetBackground write the time, name
 * and store name into it. Other helpers show or hide views by looking up a composed sign in a
 * function list, check phone numbers and push a launcher badge count.
 */
package com.sysazo.tourstore.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.bean.EditOptionContentParams;
import com.sysazo.tourstore.bean.LoginFunctionBean;
import com.sysazo.tourstore.bean.LoginModelBean;
import com.sysazo.tourstore.request.BaseRequest;

import de.greenrobot.daoexample.tb_StoreInfo;
import de.greenrobot.daoexample.tb_StoreInfoDao;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyTools {
	/**
	 * 地球半径
	 */
	static double DEF_PI = 3.14159265359;		// PI
	static double DEF_2PI = 6.28318530712;		// 2*PI
	/**
	 * Degrees-to-radians factor; GetLongDistance multiplies every coordinate by it before the trig
	 * calls.
	 */
	static double DEF_PI180 = 0.01745329252;	// PI/180.0
	/**
	 * Sphere radius in metres, so the arc length GetLongDistance computes comes out in metres.
	 */
	static double DEF_R = 6370693.5;			// radius of earth

	/**
	 * 导航店铺还是标注店铺 0 是全部 1是我的店铺
	 */
	public static int is_all_status = 0;
	/**
	 * These status and refresh flags are plain static fields, so every screen in the process reads
	 * and writes the same values, and they return to their initial values only when the class is
	 * loaded again.
	 */
	public static int is_important_status = 0;
	public static int is_nearby_status = 0;

	/**
	 * 这个是是否刷新，上面有刷新按钮的那个功能
	 */
	public static boolean is_refesh_all = false;
	public static boolean is_refesh_nearby = false;
	public static boolean is_refesh_important = false;

	public static boolean is_refesh_important_city = false;//拜访统计中的重要城市

	public static boolean is_clean_pic = true;//是否清除图片状态0 不清除 1清除
	public static boolean Visit_store_is_refesh = false;

	/**
	 * Null until some caller assigns it, so anything posting through it has to check for null
	 * first.
	 */
	public static Handler handler_map;//刷新地图的handler

	public static Handler handler_supplier;

	public static Bitmap temp_bitmap = null;
	public static String Option_main_ID_temp = "";
	public static String longlat_temp = "";
	public static String address_temp = "";
	public static EditOptionContentParams params_temp = new EditOptionContentParams();
	public static boolean is_company_refesh = false;
	public static boolean is_jingxiaoshang = false;//判断经销商还是终端
	public static String photo_temp_storename = "";//水印的店铺名称

	/**
	 * Shared plain ArrayList with no locking; callers on different threads have to coordinate
	 * access themselves.
	 */
	public static List<Map<String, String>> caogaoxiang_List = new ArrayList<Map<String, String>>();

	//评论的状态
	public static boolean is_no_pinglun = false;//true 是未评论  全参数是评论方法
	public static boolean is_all_pinglun = false;//false 是未评论  全参数是评论方法

	public static tb_StoreInfo storeInfo;

	/**
	 * Both URLs are read once at class initialization, so a value BaseRequest would return later
	 * is not picked up here.
	 */
	public static final String base_url = BaseRequest.getBaseUrl();
	public static final String base_url_1 = BaseRequest.getBaseUrl2();
	/**
	 * One pool of 20 worker threads shared by the whole process; tasks beyond 20 wait in its
	 * unbounded queue.
	 */
	public static ExecutorService fixedThreadPool = Executors
			.newFixedThreadPool(20);
	// 图片接口
	public static final String judge_Img_str = "http://v2.images.example";//用来判断该图片是否是远程图片的

	/**
	 * 保存草稿箱用的字符串
	 */
	public static String lastPicPath;

	/**
	 * Each location getter builds a fresh MySharePreferences over the location_info file and
	 * returns "" when the key was never stored, so an empty string means no value has been saved
	 * yet.
	 */
	public static String getlng(Context context) {
		MySharePreferences mySharePreferences = new MySharePreferences(context,
				"location_info");
		String lng = mySharePreferences.get("lng", "");
		return lng;
	}

	public static String getlat(Context context) {
		MySharePreferences mySharePreferences = new MySharePreferences(context,
				"location_info");
		String lat = mySharePreferences.get("lat", "");
		return lat;
	}

	public static String getcity(Context context) {
		MySharePreferences mySharePreferences = new MySharePreferences(context,
				"location_info");
		String city = mySharePreferences.get("city", "");
		return city;
	}

	/**
	 * 选择城市
	 *
	 * @param context
	 * @return
	 */
	public static String getchoose_city(Context context) {
		MySharePreferences mySharePreferences = new MySharePreferences(context,
				"location_info");
		String choose_city = mySharePreferences.get("choose_city", "");
		return choose_city;
	}

	/**
	 * 计算两个经纬度之间的距离
	 *
	 * @param lon1
	 * @param lat1
	 * @param lon2
	 * @param lat2
	 * @return
	 */

	public static String GetLongDistance(double lon1, double lat1, double lon2,
										 double lat2) {

		// Takes longitude first, unlike Jisuan_distance and Jisuan_distance_double, which take
		// latitude first.
		double ew1 = lon1;
		double ns1 = lat1;
		double ew2 = lon2;
		double ns2 = lat2;

		// The clamp below matters because floating-point rounding can push the cosine slightly
		// above 1 for identical or very close points, and Math.acos would then return NaN.
		double distance;
		// 角度换算
		ew1 = ew1 * DEF_PI180;
		ns1 = ns1 * DEF_PI180;
		ew2 = ew2 * DEF_PI180;
		ns2 = ns2 * DEF_PI180;
		// 求大圆劣弧与球心所夹的角(弧度)
		distance = Math.sin(ns1) * Math.sin(ns2) + Math.cos(ns1)
				* Math.cos(ns2) * Math.cos(ew1 - ew2);
		// 调整到[-1..1]范围内，避免溢出
		if (distance > 1.0)
			distance = 1.0;
		else if (distance < -1.0)
			distance = -1.0;
		// 求大圆劣弧长度
		distance = DEF_R * Math.acos(distance);

		// Worked example: two equator points one degree apart give an angle of 0.01745329252 rad
		// and 6370693.5 × 0.01745329252 ≈ 111190 m, which Backdistance turns into "111千米".
		return Backdistance(distance);
	}

	public static String Backdistance(double distance) {
		// The test is strictly greater than 1000, so exactly 1000 m stays "1000米". 1500 m becomes
		// 1.5, which rounds half-up to "2千米", and 999.5 m rounds to "1000米".
		if (distance > 1000) {
			distance = distance / 1000;
			return String.valueOf(BackXXXDian(distance, 0)) + "千米";
		} else {
			return String.valueOf(BackXXXDian(distance, 0)) + "米";
		}

	}

	/**
	 * 四舍五入保留weishu位小数
	 *
	 * @param shu
	 * @param weishu
	 * @return
	 */
	public static String BackXXXDian(double shu, int weishu) {
		// new BigDecimal(double) keeps the exact binary value, so rounding acts on that: 2.675 at
		// two places gives 2.67 because the stored double is slightly below 2.675.
		BigDecimal b = new BigDecimal(shu);
		BigDecimal f1 = b.setScale(weishu, BigDecimal.ROUND_HALF_UP);
		return f1.toString();
	}

	/**
	 * 判断是否存在
	 *
	 * @param content
	 * @param Sign
	 * @return
	 */
	public static boolean panduan_is_cunzai(String content, String Sign) {
		// Plain substring test; a null argument on either side throws NullPointerException.
		int a = content.indexOf(Sign);
		if (a >= 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 判断字符串为空
	 *
	 * @param str
	 * @return
	 */
	public static boolean isNullOrEmpty(String str) {
		boolean b = false;
		// The literal text "null" also counts as empty, matched case-sensitively, while
		// whitespace-only strings such as " " do not.
		if (str == null || str.equals("") || str.equals("null")) {
			b = true;
		}

		return b;
	}

	/**
	 * 获取两个经纬度之间的距离 double
	 *
	 * @return
	 */
	public static double Jisuan_distance_double(String lat1, String lng1,
												String lat2, String lng2) {
		LatLng p1 = null;
		LatLng p2 = null;
		int lat_first_double = (int) (Double.valueOf(lat1) * 1e6);
		int lng_first_double = (int) (Double.valueOf(lng1) * 1e6);
		int lat_second_double = (int) (Double.valueOf(lat2) * 1e6);
		int lng_second_double = (int) (Double.valueOf(lng2) * 1e6);
		// LatLng takes latitude then longitude. Double.valueOf throws NumberFormatException for
		// non-numeric text and NullPointerException for null, and DistanceUtil returns metres.
		p1 = new LatLng(Double.valueOf(lat1), Double.valueOf(lng1));
		p2 = new LatLng(Double.valueOf(lat2), Double.valueOf(lng2));
		return DistanceUtil.getDistance(p1, p2);
	}

	/**
	 * 获取两个经纬度之间的距离 String
	 *
	 * @return
	 */
	public static String Jisuan_distance(String lat1, String lng1, String lat2,
										 String lng2) {
		LatLng p1 = null;
		LatLng p2 = null;
		int lat_first_double = (int) (Double.valueOf(lat1) * 1e6);
		int lng_first_double = (int) (Double.valueOf(lng1) * 1e6);
		int lat_second_double = (int) (Double.valueOf(lat2) * 1e6);
		int lng_second_double = (int) (Double.valueOf(lng2) * 1e6);
		p1 = new LatLng(Double.valueOf(lat1), Double.valueOf(lng1));
		p2 = new LatLng(Double.valueOf(lat2), Double.valueOf(lng2));
		// Returns whole metres as text with no unit, so 1234.5 m becomes "1235"; GetLongDistance,
		// by contrast, switches to kilometres.
		return BackXXXDian(DistanceUtil.getDistance(p1, p2), 0);
	}

	/**
	 * 获得当前日期的字符串格式
	 *
	 * @return
	 */
	public static String getDate() {
		Date currentTime = new Date();
		// A new formatter on each call avoids sharing a SimpleDateFormat, which is not
		// thread-safe; it uses the device's default time zone and locale.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateString = formatter.format(currentTime);
		return dateString;
	}

	/**
	 * 获得自定义当前日期的字符串格式
	 *
	 * @param timegeshi "yyyy-MM-dd-HH-mm-ss"
	 * @return
	 */
	public static String getDate(String timegeshi) {
		Date currentTime = new Date();
		// An invalid pattern makes the SimpleDateFormat constructor throw
		// IllegalArgumentException.
		SimpleDateFormat formatter = new SimpleDateFormat(timegeshi);
		String dateString = formatter.format(currentTime);
		return dateString;
	}

	/**
	 * 得到离线数据
	 *
	 * @return
	 */
	public static List<tb_StoreInfo> StoresData() {

		// Loads every row of the store table through the greenDAO session kept on the application
		// object, on the calling thread, so a large table holds up whoever calls it.
		tb_StoreInfoDao storeDao = DemoApplication.getInstance().daoSession
				.getTb_StoreInfoDao();

		return storeDao.queryBuilder().list();
	}

	/***
	 * 获取本机内存的中图片
	 *
	 * @param url
	 * @return
	 */
	public static Bitmap getLoacalBitmap(String url) {
		// Returns null when the file is missing, unreadable or not a decodable image; the finally
		// block closes the stream even when decoding fails.
		Bitmap bitmap = null;
		try {
			FileInputStream fis = new FileInputStream(url);
			try {
				bitmap = BitmapFactory.decodeStream(fis); // /把流转化为Bitmap图片
			} finally {
				fis.close();
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 得到我自己的店铺数据
	 *
	 * @param tb_StoreInfo 总数据
	 * @return
	 */
	public static List<tb_StoreInfo> MyStoresData(
			List<tb_StoreInfo> tb_StoreInfo) {
		List<tb_StoreInfo> mylist = new ArrayList<tb_StoreInfo>();
		for (int i = 0; i < tb_StoreInfo.size(); i++) {
			// Rows with a null state are skipped outright. Because of the || short-circuit, the
			// creator id is compared with the current user id only when state is 0.
			if (tb_StoreInfo.get(i).getState() != null) {
				// 状态不为0，或者是自己创建的
				if (tb_StoreInfo.get(i).getState().intValue() != 0
						|| tb_StoreInfo.get(i).getCreateuid().intValue() == UserInfoUtils
								.getUser_id()) {
					//添加
					mylist.add(tb_StoreInfo.get(i));
				}
			}

		}
		return mylist;
	}

	/**
	 * Two-pass decode: the first pass reads only the dimensions, the second decodes with
	 * inSampleSize. Example: 3000x2000 gives be = 6, which the decoder rounds down to the power of
	 * two 4, giving 750x500. A square image is scaled by its width.
	 */
	public static Bitmap getimage(String srcPath) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 开始读入图片，此时把options.inJustDecodeBounds 设回true了
		newOpts.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, decodeFile returns null and only fills outWidth and
		// outHeight, so no pixel memory is spent on the full-size image.
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);// 此时返回bm为空

		// Must be reset before the second decodeFile, otherwise that call would also return null.
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		// 现在主流手机比较多是480*800分辨率，所以高和宽我们设置为
		float hh = 800f;// 这里设置高度为800f
		float ww = 480f;// 这里设置宽度为480f
		// 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;// be=1表示不缩放
		// Tall example: 1000x2400 takes the second branch, so be = 3; the decoder uses 2 and
		// returns 500x1200.
		if (w >= h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {// 如果高度高的话根据宽度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;// 设置缩放比例
		// 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
		bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		return compressImage(bitmap);// 压缩好比例大小后再进行质量压缩

	}

	public static Bitmap compressImage(Bitmap image) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The first encode at quality 100 gives the starting size. The loop then re-encodes at
		// 100, 90, and so on down to 0, stopping once the size is at most 100 KB or quality 0 has
		// been tried.
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int options = 100;
		// Integer division means anything under 101 × 1024 = 103424 bytes counts as 100 KB and
		// ends the loop; for example, 103000 / 1024 = 100.
		while (baos.toByteArray().length / 1024 > 100 && options >= 0) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
			baos.reset();// 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;// 每次都减少10
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		// The result is a new bitmap decoded from the final JPEG bytes. It has the same pixel size
		// as the input but carries the compression loss, and the input bitmap is left as it was.
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
		return bitmap;
	}

	/**
	 * Copies the photo onto a new ARGB_8888 bitmap of the same size, shades a 22 dip strip along
	 * the bottom, writes the text there and saves to MyUtils.compress2Path; a failed save is only
	 * printed.
	 */
	public static void SetShuiyin(String time, String name, String storename,
								  Context context, Bitmap photo, float midu) {
		int width = photo.getWidth();
		int hight = photo.getHeight();
		System.out.println("宽" + width + "高" + hight);
		// Source and destination rectangles both equal the photo size, so the photo is copied
		// pixel for pixel onto a mutable bitmap that can be drawn on.
		Bitmap icon = Bitmap.createBitmap(width, hight, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(icon);

		Paint photoPaint = new Paint();
		photoPaint.setDither(true);
		photoPaint.setFilterBitmap(true);
		photoPaint.setAntiAlias(true);
		Rect src = new Rect(0, 0, photo.getWidth(), photo.getHeight());
		Rect dst = new Rect(0, 0, width, hight);
		canvas.drawBitmap(photo, src, dst, photoPaint);

		// 画进去的水印

		Rect canse = new Rect(0, photo.getHeight() - Utils.dip2px(context, 22), photo.getWidth(),
				photo.getHeight());// left,top,right,bottom
		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		// Alpha 100 of 255 makes the black strip translucent, so the photo shows through behind
		// the text.
		paint.setAlpha(100);
		canvas.drawRect(canse, paint);
		// The text size is set before reading font metrics, so the baseline below is computed for
		// the same 14 dip size that SetBackground draws with.
		paint.setTextSize(Utils.dip2px(context, 14));

		Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
		// Centres the text box vertically in the strip: with a strip from 1000 to 1066 and metrics
		// top -50, bottom 13, the baseline is 1000 + 33 - 31 + 50 = 1052.
		int baseline = canse.top + (canse.bottom - canse.top) / 2
				- (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top;

		SetBackground(icon, time, name, storename, context, midu, baseline);
		try {
			// Any exception from the save is printed and the method returns normally, so callers
			// cannot tell a failed save from a good one.
			ImgTool.savajpg_1(MyUtils.compress2Path, icon);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static Bitmap SetBackground(Bitmap watermark, String time,
									   String name, String storename, Context context, float midu,
									   int hight) {
		// 初始化画布

		Canvas canvas = new Canvas(watermark);
		// 初始化画笔
		float size = 14;
		Paint textPaint = new Paint();
		// The size 14 is in dip and is converted to pixels for the paint; text is drawn 10 px from
		// the left edge with its baseline at hight.
		textPaint.setTextSize(Utils.dip2px(context, size));
		textPaint.setTypeface(Typeface.SANS_SERIF);
		textPaint.setColor(Color.WHITE);
		textPaint.setAntiAlias(true);
		// 当前内容
		String content = time + "  " + name + "  " + storename;

		// maxline is the screen width in pixels divided by the number 14, using the screen rather
		// than the bitmap width. On a 1080-pixel screen it is about 77.1, so content of 78 or more
		// characters is cut to its first 76 and "..." is added.
		float maxline = getscreening_width(context) / size;
		if (content.length() >= maxline) {
			String temp = content.substring(0, (int) (maxline - 1));
			temp = temp + "...";

			// 画文本
			canvas.drawText(temp, 10, hight, textPaint);

		} else {

			// 画文本
			canvas.drawText(content, 10, hight, textPaint);

		}

		// The passed bitmap is drawn on in place and returned as the same object, so it must be
		// mutable; null parts of the content appear as the text "null".
		return watermark;
	}

	/**
	 * 获取当前屏幕的宽度
	 *
	 * @param context
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static int getscreening_width(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// Pixel width of the default display in its current orientation, so the value changes when
		// the device rotates.
		int width = wm.getDefaultDisplay().getWidth();
		return width;
	}

	/**
	 * 用全选标识判断权限 显示功能
	 *
	 * @param bean
	 * @param fucntion
	 * @param v
	 * @param sign
	 * @return
	 */
	public static View Judge_quanxian_Display(LoginModelBean bean,
											  ArrayList<LoginFunctionBean> fucntion, View v, String sign) {
		// Example key: bean sign "store", id 5 and sign "add" give "store_5_add", which must equal
		// a function's sign exactly, case included.
		String contetn = bean.getSign() + "_" + bean.getId() + "_" + sign;
		boolean is_display = false;
		for (int i = 0; i < fucntion.size(); i++) {
			if (contetn.equals(fucntion.get(i).getSign())) {
				is_display = true;
				break;
			}
		}
		if (is_display) {
			v.setVisibility(View.VISIBLE);
		} else {
			// GONE also removes the view from layout, so neighbouring views close the gap; the
			// same view is returned.
			v.setVisibility(View.GONE);
		}

		return v;

	}

	/**
	 * 用全选标识判断权限 返回bean
	 *
	 * @param bean
	 * @param fucntion
	 * @param sign
	 * @return
	 */
	public static LoginModelBean Judge_quanxian_Display(LoginModelBean bean,
														ArrayList<LoginFunctionBean> fucntion, String sign) {
		String contetn = bean.getSign() + "_" + bean.getId() + "_" + sign;
		boolean is_display = false;
		for (int i = 0; i < fucntion.size(); i++) {
			if (contetn.equals(fucntion.get(i).getSign())) {
				is_display = true;
				// The caller's bean is changed in place: its name becomes the matched function's
				// name before it is returned.
				bean.setName(fucntion.get(i).getName());

				break;
			}
		}

		if (is_display) {
			return bean;
		} else {
			// No match returns null, so callers must null-check the result before using it.
			return null;
		}

	}

	/**
	 * 用全选标识判断权限 显示功能
	 *
	 * @param bean
	 * @param fucntion
	 * @param v
	 * @param sign
	 * @param text_cankao
	 * @return
	 */
	public static View Judge_quanxian_Display_1(LoginModelBean bean,
												ArrayList<LoginFunctionBean> fucntion, View v, String sign,
												TextView text_cankao) {
		String contetn = bean.getSign() + "_" + bean.getId() + "_" + sign;
		boolean is_display = false;
		for (int i = 0; i < fucntion.size(); i++) {
			if (contetn.equals(fucntion.get(i).getSign())) {
				is_display = true;
				// On a match the label shows the function's name; with no match, the label keeps
				// whatever text it already had.
				text_cankao.setText(fucntion.get(i).getName());

				break;
			}
		}
		if (is_display) {
			v.setVisibility(View.VISIBLE);
		} else {
			v.setVisibility(View.GONE);
		}

		return v;

	}

	/**
	 * 根据手机的分辨率从 dip 的单位 转成为 px(像素)
	 */
	public static int dipToPx(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds positive values to the nearest pixel: 14 dip at density 2.75 is 38.5,
		// plus 0.5 gives 39. Negative values truncate toward zero instead.
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * 根据正则表达式判断手机号
	 *
	 * @param mobiles
	 * @return
	 */
	public static boolean isMobileNO(String mobiles) {

		// Accepts exactly 11 digits starting with 13, 15 (third digit anything but 4) or 18, such
		// as "13812345678". Other prefixes, spaces or a leading plus sign fail, and null throws
		// NullPointerException.
		Pattern p = Pattern
				.compile("^((13[0-9])|(15[^4,\\D])|(18[0,0-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);

		return m.matches();
	}

	/**
	 * Same drawing as SetShuiyin, except the strip is a fixed 82 pixels tall whatever the screen
	 * density, and the stamped bitmap is returned instead of being saved.
	 */
	public static Bitmap SetShuiyin_1(String time, String name,
									  String storename, Context context, Bitmap photo, float midu) {
		int width = photo.getWidth();
		int hight = photo.getHeight();
		System.out.println("宽" + width + "高" + hight);
		Bitmap icon = Bitmap.createBitmap(width, hight, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(icon);

		Paint photoPaint = new Paint();
		photoPaint.setDither(true);
		photoPaint.setFilterBitmap(true);
		photoPaint.setAntiAlias(true);
		Rect src = new Rect(0, 0, photo.getWidth(), photo.getHeight());
		Rect dst = new Rect(0, 0, width, hight);
		canvas.drawBitmap(photo, src, dst, photoPaint);

		// 画进去的水印

		Rect canse = new Rect(0, photo.getHeight() - 82, photo.getWidth(),
				photo.getHeight());// left,top,right,bottom
		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setAlpha(100);
		canvas.drawRect(canse, paint);

		Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
		int baseline = canse.top + (canse.bottom - canse.top) / 2
				- (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top;

		return SetBackground(icon, time, name, storename, context, midu,
				baseline);
	}

	public static void Pop_up_box(Activity context, View v) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// Hides the keyboard through the window token of the activity's decor view, then asks
			// to show it for v; if the manager is null, both calls are skipped.
			imm.hideSoftInputFromWindow(context.getWindow().getDecorView()
					.getWindowToken(), 0);
			imm.showSoftInput(v, 0);
		}
	}


	public static void setBadgeCount(Context context, int count) {
		// Clamps the count to 0..99, so 150 becomes 99 and -3 becomes 0. Only devices whose
		// manufacturer string matches the one checked get anything sent; on all others the method
		// does nothing.
		int realcount = (count <= 0 ? 0 : Math.max(0, Math.min(count, 99)));
		if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
			sendToXiaoMi(context, realcount);
		}
	}

	private static void sendToXiaoMi(Context context, int count) {
		try {
			// Sets the count by reflection on a vendor class. If that class is missing or any step
			// throws, the catch block falls back to a broadcast instead.
			Class<?> miuiNotificationClass = Class.forName("android.app.MiuiNotification");
			Object miuiNotification = miuiNotificationClass.newInstance();
			Field field = miuiNotification.getClass().getDeclaredField("messageCount");
			field.setAccessible(true);
			field.set(miuiNotification, count);
		} catch (Exception e) {
			e.printStackTrace();
			Intent intent = new Intent("android.intent.action.APPLICATION_MESSAGE_UPDATE");
			// The component extra is "package/launcherActivity", and a count of 0 is sent as an
			// empty string.
			intent.putExtra("android.intent.extra.update_application_component_name", context.getPackageName() + "/" + getLauncherClassName(context));
			intent.putExtra("android.intent.extra.update_application_message_text", (count == 0 ? "" : String.valueOf(count)));
			context.sendBroadcast(intent);
		}
	}

	private static String getLauncherClassName(Context context) {

		PackageManager packageManager = context.getPackageManager();

		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setPackage(context.getPackageName());
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		// Looks up the app's own launcher activity, first among default-category matches and then
		// again without that flag.
		ResolveInfo resolveInfo = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
		if (resolveInfo == null) {
			resolveInfo = packageManager.resolveActivity(intent, 0);
		}
		return resolveInfo.activityInfo.name;
	}


}
