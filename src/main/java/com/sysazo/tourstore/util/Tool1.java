/*
 * Static helpers for an Android app: Intent navigation with Bundle extras, progress and alert
 * dialogs, string storage in the default SharedPreferences, hashing and Base64 encoding, time
 * formatting, font sizes scaled to the screen, popup windows, fragment transactions and a button
 * press animation. Many methods cast the passed Context to Activity, so they need an Activity
 * context. The progress-dialog helpers share the static field diog: showDialog dismisses the
 * dialog it holds through closeDialog and stores a new one, and diaog also overwrites it. A shared
 * fixed thread pool is exposed for background work.
 */
package com.sysazo.tourstore.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Tool1 extends Activity{
	
	/**
	 * At most 31 tasks run at once and further tasks wait in the queue; nothing in this class
	 * shuts the pool down.
	 */
	public static ExecutorService fixedThreadPool= Executors.newFixedThreadPool(31);
	
	
	
	/**进度条**/
	public static  ProgressDialog diog ;
	/**
	 * 
	 * 关闭进度条
	 * 
	 * **/
	public static  void closeDialog(){
		// The reference is kept after dismiss. The next showDialog replaces it with a new dialog.
		if(diog!=null&&diog.isShowing()){
			diog.dismiss();	
		}		
	}
	/**
	 * 
	 * 显示进度条，没有时先创建
	 * 
	 * **/
	public static void showDialog(String messgae,Context cont) {
		// A new dialog is created on every call with the given message and context. A dialog
		// still showing is dismissed first.
		try {
			// dismiss can throw IllegalArgumentException when the old dialog's window is no longer
			// attached; it is ignored so the new dialog is still created.
			closeDialog();
		} catch (IllegalArgumentException e) {
		}
		// createDiaog has already shown the dialog, so diog holds a visible dialog that the back
		// key can cancel.
		diog=createDiaog(messgae, cont);
	}
	/**
	 * Shows a spinner dialog and stores it in diog as well as returning it, replacing any earlier
	 * reference without dismissing it.
	 */
	public static ProgressDialog  diaog(Context context,String title,int progress,int Imageid,String message,int max){
		diog= new ProgressDialog(context);
		diog.setTitle(title);
		diog.setIcon(Imageid);
		diog.setMessage(message);
		diog.setProgress(progress);
		diog.setMax(max);
		diog.setIndeterminate(false); //false 显示确定的进度值，true 显示未知的进度值
		diog.setCancelable(true);
		diog.setProgressStyle(ProgressDialog.STYLE_SPINNER); // STYLE_HORIZONTAL线条样式    STYLE_SPINNER 圆圈样式
		diog.show();
		return diog;
	}
	
	

	/**
	 * The caller gets name under the extra "name" with this result code, provided it started this
	 * Activity for a result.
	 */
	public static void ActivityFinish(Context context,String name,int code) {
		Intent intent = new Intent();
		intent.putExtra("name", name);
		((Activity) context).setResult(code, intent);
		((Activity) context).finish();
	}

	
	
	
	public static void activityQie(Context context,Class<?> ac,Boolean finsh) {
		
		// finsh is a boxed Boolean, so null throws NullPointerException here; true also finishes
		// the current Activity, so Back does not return to it.
		if(finsh){
			Intent t = new Intent(context, ac);
			((Activity) context).startActivity(t);	
			((Activity) context).finish();
		}else{
			Intent t = new Intent(context, ac);
			((Activity) context).startActivity(t);	
		}
		
	}
	public static int getSDKversion(){
		// Build.VERSION.SDK is the API level as text, e.g. "17" gives 17.
		return Integer.parseInt(android.os.Build.VERSION.SDK);
	}

	
	public static void activityQie(Context context,Class<?> ac,Boolean finsh,int message) {
	if(finsh){
		Intent t = new Intent(context, ac);
		Bundle bul=new Bundle();
		// The target reads this int with getIntExtra("key", ...).
		bul.putInt("key", message);
		t.putExtras(bul);
		((Activity) context).startActivity(t);	
		((Activity) context).finish();
	}else{
		Intent t = new Intent(context, ac);
		Bundle bul=new Bundle();
		bul.putInt("key", message);
		t.putExtras(bul);
		((Activity) context).startActivity(t);	
	}	
  }
	public static void activityQie(Context context,Class<?> ac,Boolean finsh,String message,int code) {
		if(finsh){
			Intent t = new Intent(context, ac);
			Bundle bul=new Bundle();
			// Two extras are sent: the int under "code" and the string under "key".
			bul.putInt("code", code);
			bul.putString("key", message);
			t.putExtras(bul);
			((Activity) context).startActivity(t);	
			((Activity) context).finish();
		}else{
			Intent t = new Intent(context, ac);
			Bundle bul=new Bundle();
			bul.putInt("code", code);
			bul.putString("key", message);
			t.putExtras(bul);
			((Activity) context).startActivity(t);	
		}	
  }

	public static void activityQie(Context context,Class<?> ac,Boolean finsh,String message) {
	if(finsh){
		Intent t = new Intent(context, ac);
		Bundle bul=new Bundle();
		// The target reads this with getStringExtra("key").
		bul.putString("key",message);
		t.putExtras(bul);
		((Activity) context).startActivity(t);	
		((Activity) context).finish();
	}else{
		Intent t = new Intent(context, ac);
		Bundle bul=new Bundle();
		bul.putString("key",message);
		t.putExtras(bul);
		((Activity) context).startActivity(t);	
	}	
  }
	public static void activityQie(Context context,Class<?> ac,Boolean finsh,Class message) {
	if(finsh){
		Intent t = new Intent(context, ac);
		Bundle bul=new Bundle();
		// The Class object goes in as a Serializable, which Class implements.
		bul.putSerializable("key",message);
		t.putExtras(bul);
		((Activity) context).startActivity(t);	
		((Activity) context).finish();
	}else{
		Intent t = new Intent(context, ac);
		Bundle bul=new Bundle();
		bul.putSerializable("key",message);
		t.putExtras(bul);
		((Activity) context).startActivity(t);	
	}	
  }
	
    //适配手机宽
	public static float getScreenWidth(Context cont){
		DisplayMetrics metrics = new DisplayMetrics(); 
		((Activity) cont).getWindowManager().getDefaultDisplay().getMetrics(metrics);
       // Pixel width of the default display in its current orientation, returned as a float
       // although it is a whole number.
       return metrics.widthPixels;
	}
	/*
	 * id控件id 
	 * */
	public static void  font(Context cont,int id,Typeface font){
		// Throws ClassCastException if the view is not a TextView, and NullPointerException if id
		// is not in the Activity's layout.
		TextView view=(TextView)((Activity) cont).findViewById(id);
		view.setTypeface(font);
	}
	
	
  //适配手机高  
	public static float getScreenHeight(Context cont){
		//获取屏幕的分辨率
		DisplayMetrics metrics = new DisplayMetrics(); 
		((Activity) cont).getWindowManager().getDefaultDisplay().getMetrics(metrics);
	   return metrics.heightPixels;
	}
	
	
	
  //全屏
	public static void setFullscreen(Context cont) {
		 // 去除标题栏 关键代码在super.onCreat(saveInstanceState)之前
		((Activity) cont).requestWindowFeature(Window.FEATURE_NO_TITLE);

		//隐藏状态栏
		((Activity) cont).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	
	
	/**progress 	进度条对象 
	 * * message 显示信息 
	 * * cancel  按back键  true 取消   false不取消
	 *  第一种样式
	 */
		public static void createDiaog(ProgressDialog progress,String message,boolean cancel) {
		
		    // The caller owns the passed dialog and must dismiss it.
		    progress.setMessage(message);
		    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER); // STYLE_HORIZONTAL线条样式       STYLE_SPINNER 圆圈样式
			progress.setCancelable(cancel);
			progress.show();
				
		}
/**
 *     第二种样式
 *     返回值是 进度条
 *     需要手动消毁  
 * **/
		public static ProgressDialog createDiaog(String message, Context context) {
			// A new dialog is made on each call; the caller must dismiss the returned instance.
			ProgressDialog progress = new ProgressDialog(context);
			progress.setMessage(message);
		    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER); // STYLE_HORIZONTAL线条样式       STYLE_SPINNER 圆圈样式
			progress.setCancelable(true);
			progress.show();
			return progress;
		}
		
	/**	
	 *   水平进度条
	 * **/
     public static ProgressDialog  createHorizontalDiaog(String message,Context context) {
    	    ProgressDialog progress = new ProgressDialog(context);
			progress.setMessage(message);
		    // The horizontal style shows a numeric bar that the caller advances with setProgress.
		    progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL); // STYLE_HORIZONTAL线条样式       STYLE_SPINNER 圆圈样式
			progress.setCancelable(true);
			progress.show();
			return progress;
	}	
		/*
		 * 显示活动内容对话框
		 * */
	public static void createDiaog(String message,boolean cancel,Context context) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle("活动内容");
		dialog.setMessage(message);
		// The only button just dismisses the dialog.
		dialog.setNegativeButton("返回", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				
			}
		});
	    dialog.create();
		dialog.show();
	}	
		
	
	
	
	//去处url修饰头 获取名字
	public static  String getRecevie(String name){
		return name.replace("/", "").replace(":","").replace("http","");
	}
	
	//格式化详情文本: "|&|" 换成 ":"，";" 换成换行
	public static String getdetailed(String s) {
		// replaceAll takes a regex, so |, & and ; are escaped; e.g. "Price|&|10;Time|&|2h" becomes
		// "Price:10\nTime:2h".
		s = s.replaceAll("\\|\\&\\|", "\\:");
		s = s.replaceAll("\\;", "\n");
		return s;
	}

		/*
		 * 
		 * display  显示   Toast.makeText
		 * 
		 * */
		public  static void display(String s,Context context){
			// Must run on a thread with a Looper; displayMessage wraps this for other threads.
			Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
		}
		/*
		 * @return 返回时间字符串
		 * 
		 * 格式yyyyMMddhhmmss 
		 * */
		public static String  getDate(){
			//时间  20120701184306
			SimpleDateFormat sim=new SimpleDateFormat("yyyyMMddHHmmss");
			// HH is the 24-hour clock, in the device's default time zone.
			return sim.format(new Date());
		}
		
		
	/*
	 * 全局保存
	 * */
	public static void   editData(Context context,String key,String msg){
		SharedPreferences  sava=PreferenceManager.getDefaultSharedPreferences(context);    	
		Editor edit = sava.edit();
		edit.putString(key, msg);
		// commit writes to disk on the calling thread before returning.
		edit.commit();
	}
	/**取异常返回空字符串**/
	public static String getData(Context  context,String key){
			String string = "";
			try {
				SharedPreferences sava=PreferenceManager.getDefaultSharedPreferences(context);
		        // A missing key yields the literal default "读取失败", not ""; only an exception gives
		        // "".
		        string=sava.getString(key, "读取失败");
			} catch (Exception e) {
				string="";
				e.printStackTrace();
			}
	
		return string; 
	}	
	/**取不到返回默认值message，异常返回空字符串**/
	public static String getData(Context context,String key,String message) {
		String s="";
		try {
			SharedPreferences  sava=PreferenceManager.getDefaultSharedPreferences(context);     	
			// A missing key yields message; an exception, such as ClassCastException when the
			// stored value is not a String, leaves s as "".
			s=sava.getString(key, message);
		} catch (Exception e) {
		}
		
		return s;
	}	
	
	
	
	
	/*
	 * 全局删除
	 * */
	public static void   delData(Context context,String key){
		SharedPreferences  sava=PreferenceManager.getDefaultSharedPreferences(context);
		Editor edit = sava.edit();
		// Removing a key that is absent changes nothing.
		edit.remove(key);
		edit.commit();
	}
	
	

	/*
	 * 清空数据
	 * */
	public static void  delPassword(Context  context){
		try {
			SharedPreferences  sava=PreferenceManager.getDefaultSharedPreferences(context);    
			Editor savaeditor=sava.edit();
			// Keys are overwritten with empty values, not removed, so getData returns "" for them
			// afterwards instead of its default.
			savaeditor.putString("password", "");
			savaeditor.putString("username", "");
			savaeditor.putBoolean("savaischeck", false);
			savaeditor.commit();
		} catch (Exception e) {
			System.out.println("删除异常");
			e.printStackTrace();
		}
	
	}

	/**
	 * Gives the list a fixed height equal to the sum of all row heights plus dividers, so every
	 * row is shown without internal scrolling. Each row view is built fresh from the adapter, so
	 * the cost grows with the item count.
	 */
	public static void  setListViewHeightBasedOnChildren(ListView    listView) {
		if (listView == null) {
			return;
		}
		ListAdapter  listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			// pre-condition
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			View listItem = listAdapter.getView(i, null, listView);
			// measure(0, 0) measures the row with UNSPECIFIED width and height.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		// Requires the list to have layout params already, i.e. to be attached to a parent.
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	public static void scroll_position(final ScrollView scroll, final int x, final int y) {
		// post queues the scroll on the UI thread behind pending work such as layout.
		scroll.post(new Runnable() {

			@Override
			public void run() {
				scroll.scrollTo(x, y);

			}
		});

	}
	
	/**
	 * Returns the SHA-1 of the UTF-8 bytes as 40 lowercase hex characters. Any exception,
	 * including a NullPointerException for null text, is caught, and the digits built so far are
	 * returned, which is "" if the digest was not produced.
	 */
	public static String SHA1_android(String text)  
	{  
	    MessageDigest md;  
	    StringBuffer sb = new StringBuffer();  
	    try  
	    {  
	        md = MessageDigest.getInstance("SHA-1");  
	        md.update(text.getBytes("UTF-8"));  
	        byte[] result=md.digest();  
	        for(byte b: result)  
	        {  
	            // b & 0xFF maps the signed byte to 0..255; values under 16 get a leading zero so
	            // each byte gives two digits, e.g. 0x0a gives "0a".
	            int value=b&0xFF;  
	            if(value<0x10)  
	                sb.append(0);  
	            sb.append(Integer.toHexString(value));  
	        }  
	    }catch (Exception e)  
	    {  
	           
	    }  
	    return sb.toString();  
	} 
	/**
	 * null or empty input returns null.
	 */
	public static String encryptBASE64(String str) {
		String resultReturn = null;
		if(null != str && 0 != str.length()){
			try {				
				byte[] sourceBytes = str.getBytes("UTF-8");
			    // The DEFAULT flag wraps lines at 76 characters and adds a trailing newline, e.g.
			    // "abc" gives "YWJj\n".
			    resultReturn = new String(android.util.Base64.encode(sourceBytes, 0, sourceBytes.length, android.util.Base64.DEFAULT), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				resultReturn = null;
			}
		}
		return resultReturn;
	}
	    
	/**
	 * Returns 32 lowercase hex characters; unlike SHA1_android, failures throw RuntimeException,
	 * and null input throws NullPointerException.
	 */
	public static String md5(String string) {
	    byte[] hash;
	    try {
	        hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
	    } catch (NoSuchAlgorithmException e) {
	        throw new RuntimeException("Huh, MD5 should be supported?", e);
	    } catch (UnsupportedEncodingException e) {
	        throw new RuntimeException("Huh, UTF-8 should be supported?", e);
	    }

	    StringBuilder hex = new StringBuilder(hash.length * 2);
	    for (byte b : hash) {
	        if ((b & 0xFF) < 0x10) hex.append("0");
	        hex.append(Integer.toHexString(b & 0xFF));
	    }
	    return hex.toString();
	}
	//返回UNIX时间戳
	public static String getUnixTimeStamp() {
		// Whole seconds since the epoch; the millisecond remainder is dropped.
		long time = System.currentTimeMillis() / 1000;
		return time + "";
	}
	
	//获取时间
	public static String getTimeStr( boolean isString) {
		String dateStr = "";
		// The clock is read in the Asia/Hong_Kong zone whatever the device zone is; true gives the
		// compact form "%Y%m%d%H%M%S", false the form with dashes and colons.
		Time localTime = new Time ("Asia/Hong_Kong");
		localTime.setToNow(); 
		if (!isString)
			dateStr = localTime.format("%Y-%m-%d %H:%M:%S");
		else
			dateStr = localTime.format("%Y%m%d%H%M%S");
		return dateStr;
	}
	
	public static String getTimeStr(String timeformat) {
		String dateStr = "";
		Time localTime = new Time ("Asia/Hong_Kong");
		localTime.setToNow(); 
		// timeformat uses strftime-style codes like those in getTimeStr(boolean).
		dateStr = localTime.format(timeformat);
		return dateStr;
	}
	
	
	
	public static String getSequenceString() {
		return null;
	}
	
	public static void createfragment(FragmentManager fm,Fragment fragment,int containerViewId,boolean cancel ){
		FragmentTransaction transaction = fm.beginTransaction();
		try {
			// Adds the fragment only if the manager does not hold it yet; any exception from this
			// check, such as a NullPointerException when getFragments returns null, falls back to
			// adding.
			if(!fm.getFragments().contains(fragment))
				transaction.add(containerViewId, fragment);
		} catch (Exception e) {
			transaction.add(containerViewId, fragment);
		}
	    // When cancel is true, Back undoes this transaction.
	    if(cancel)
	    transaction.addToBackStack(null);
	    // show makes an added but hidden fragment visible.
	    transaction.show(fragment);
	    // commitAllowingStateLoss does not throw after onSaveInstanceState, but that change can be
	    // lost when the Activity is restored.
	    transaction.commitAllowingStateLoss();
	    
	}
	
	
	/**
	 * 处理带ufeff的json
	 * @param in
	 * @return
	 */
	public static String JSONTokener(String in) {
		// consume an optional byte order mark (BOM) if it exists
		if (in != null && in.startsWith("\ufeff")) {
			in = in.substring(1);
		}
		// Only one leading U+FEFF is removed; null is returned unchanged.
		return in;
	}
	

	/**
	 * 转换时间
	 * @param time
	 * @return
	 */
	public static String getTime(int time) {
		// time is in seconds. Under 60 gives "N秒"; up to 3540 gives minutes to one decimal, e.g.
		// 90 gives "1.5分钟"; more gives hours, e.g. 5400 gives "1.5小时", and 3570 gives 59.5
		// minutes, so hours, printed "1.0小时". Zero gives "0小时".
		String s;
		if (time != 0) {
			float b = time / 60f;// 秒->分
			if (b < 1) {
				s = String.valueOf(time) + "秒";
			} else if (b <= 59) {
				s = String.valueOf(String.format("%.1f", b)) + "分钟";
			} else {
				float c = b / 60f;// 分->小时
				s = String.valueOf(String.format("%.1f", c)) + "小时";
			}
		} else {
			s = "0小时";
		}
		return s;
	}

	public static String toTime(long time) {

        // Input is milliseconds, e.g. 3725000 becomes 3725 s, so minute 62, hour 1, second 5, then
        // minute 2, printing "01:02:05"; hours do not wrap at 24.
        time /= 1000;


        long minute = time / 60;
        long hour = minute / 60;
        long second = time % 60;
        minute %= 60;
        return String.format("%02d:%02d:%02d", hour, minute, second);
    }
	
	
	/**时间格式化*/
	public static String getTime(long time) {
		// time is epoch milliseconds, formatted in the default time zone.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");		
		return formatter.format(new Date(time));
	}
	
	
    public static int adjustFontSize(Context mContext){
    	
	          int width = (int)getScreenWidth(mContext);
	          int height = (int)getScreenHeight(mContext);
	          // Scales by the longer side: side * 5 / 320, floored at 15, e.g. 1920 gives 30 and
	          // 480 gives 7, raised to 15.
	          int screenSize = width > height ? width : height;
	          int fontSize = (int) ((float) (screenSize * 5) / 320);
	          if(fontSize < 15){
	                fontSize = 15;
	          } 
	          return fontSize;
    }
    public static int TextSize(Context mContext){
 	          int width = (int)getScreenWidth(mContext);
	          int height = (int)getScreenHeight(mContext);
	          int screenSize = width > height ? width : height;
	          // Same scale with a floor of 30, e.g. 2560 gives 40 and 1920 gives 30.
	          int fontSize = (int) ((float) (screenSize * 5) / 320);
	          if(fontSize < 30){
	                fontSize = 30;
	          } 
	          return fontSize;
   }
	
    public static PopupWindow getPopUpWindow(Context context, View view,int mAnimationStyle) {
		// Full width, content height; focusable so it receives key events, and the background
		// drawable lets outside touches and Back dismiss it.
		PopupWindow	popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT
				, ViewGroup.LayoutParams.WRAP_CONTENT, false);

	
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		popupWindow.setAnimationStyle(mAnimationStyle);
		
		return popupWindow;
	}     
    public static PopupWindow getmusicPopUpWindow(Context context, View view,int mAnimationStyle) {
        // Built the same way as getPopUpWindow.
        PopupWindow    popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT
                                    , ViewGroup.LayoutParams.WRAP_CONTENT, false);

    
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.setAnimationStyle(mAnimationStyle);
        
        return popupWindow;
    }
    public static PopupWindow getPopWindow(Context context,View view,int mAnimationStyle){
		
    	// Fills the parent in both directions and is not focusable, so key events such as Back go
    	// to the window below.
    	PopupWindow	popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT
				, ViewGroup.LayoutParams.MATCH_PARENT, false);
    	popupWindow.setFocusable(false);
    	popupWindow.setOutsideTouchable(true);
    	popupWindow.setAnimationStyle(mAnimationStyle);
		
		return popupWindow;
		
	}
   
	public String getTimeStamp2Date(String timestampString){
	  // The argument is seconds since the epoch, multiplied by 1000 to milliseconds; text that is
	  // not a number throws NumberFormatException.
	  Long timestamp = Long.parseLong(timestampString)*1000;
	  String date = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(timestamp));
	  return date;
	}
	
    
	/**隐藏键盘**/
    
	 
		public static void hideKeyboard(Context context) {
			// INPUT_METHOD_SERVICE resolves through the Activity superclass. A focused view is
			// needed because the keyboard is hidden through its window token; HIDE_NOT_ALWAYS
			// leaves a keyboard that was shown with SHOW_FORCED.
			if (((Activity)context).getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
				InputMethodManager   imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
				if (((Activity) context).getCurrentFocus() != null)
					imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus()
							.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
	    }
	 
	 /**
	  * Lets background threads, such as tasks on fixedThreadPool, show a toast; on the UI thread
	  * it runs at once.
	  */
	 public static void displayMessage(final String message, final Context context) {
			((Activity) context).runOnUiThread(new Runnable() {
				public void run() {
					display(message,context);
				}
			});
		}
	 public static void createFragment(FragmentManager fm,Fragment fragment,int containerViewId,boolean cancel ){
			FragmentTransaction transaction = fm.beginTransaction();
			// Replace removes every fragment currently in the container containerViewId before adding this one.
			transaction.replace(containerViewId, fragment);
		    // When cancel is true, Back restores the fragments that were replaced.
		    if(cancel)
		    transaction.addToBackStack(null);
		    transaction.commitAllowingStateLoss();
	    }
	 
	 @SuppressLint("NewApi")
	public static void playButtonAnimation(View v) {
			// Below API 17 nothing animates. The view scales to 1.1 on both axes, then after anim1
			// back to 1; setDuration applies to each child, so the effect lasts about 200 ms.
			if (Tool1.getSDKversion() >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				ObjectAnimator anim1 = ObjectAnimator.ofFloat(v, "scaleX", 1.f, 1.1f);
				ObjectAnimator anim2 = ObjectAnimator.ofFloat(v, "scaleY", 1.f, 1.1f);
				ObjectAnimator anim3 = ObjectAnimator.ofFloat(v, "scaleX", 1.1f, 1.f);
				ObjectAnimator anim4 = ObjectAnimator.ofFloat(v, "scaleY", 1.1f, 1.f);
				AnimatorSet animSet = new AnimatorSet();
				animSet.play(anim1).with(anim2);
				animSet.play(anim3).with(anim4).after(anim1);
				animSet.setDuration(100);
				animSet.start();
			}
		}


}
