package com.sysazo.tourstore.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.sysazo.tourstore2.R;

/**
 * 该类使用单例模式
 */
public class SharePopUpWindow extends PopupWindow {


	private SharePopUpWindow(View view) {
		super(view);
	}

	private static SharePopUpWindow instance;
	private static Context context;

	/**
	 * Calls from the same context return the same window and ignore their view. A call from
	 * another context gets a new window with its own view.
	 */
	public static SharePopUpWindow getInstance(Context ct,View view) {
		if (instance == null || context != ct) {
			context=ct;
			instance = new SharePopUpWindow(view);
			
			WindowManager m = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics dm = new DisplayMetrics();
			m.getDefaultDisplay().getMetrics(dm);
			// The width is fixed to the screen width measured at creation.
			instance.setWidth(dm.widthPixels); // 设置popupwindow 的宽度
			// 设置 显示动画
			instance.setAnimationStyle(R.style.ShareDialogAnim);
			instance.setFocusable(true);
			// Focusable plus outside-touchable lets a tap outside dismiss the window.
			instance.setOutsideTouchable(true);
			instance.setBackgroundDrawable(new ColorDrawable(
					context.getResources().getColor(R.color.grey)));
			
			
		}
		return instance;
	}


}
