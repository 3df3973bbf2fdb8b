package com.sysazo.tourstore.views;

import java.text.SimpleDateFormat;
import java.util.Date;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 显示当前时间 (HH:mm:ss), 显示在窗口中时每秒更新.
 */
public class DigitalClock extends TextView {
	private final SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
	private final Runnable ticker = new Runnable() {
		@Override
		public void run() {
			setText(format.format(new Date()));
			postDelayed(this, 1000 - System.currentTimeMillis() % 1000);
		}
	};

	public DigitalClock(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		ticker.run();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		removeCallbacks(ticker);
	}
}
