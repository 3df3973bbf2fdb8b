/*
 * Shows the current address and lets the user request or re-request a location through
 * MyLocationHelper. A fix comes back to the handler as message 1 with a "longlat" string. The
 * handler then reads the helper's BDLocation, displays the address with a suffix and passes it to
 * LocateListener. A broadcast receiver registered on the context resets the UI when reverse
 * geocoding fails, and cancelMyReceiver must be called to unregister it. In layout edit mode
 * nothing is inflated, so previews never touch location or receivers.
 */
package com.sysazo.tourstore.views;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.sysazo.tourstore.util.MyLocationHelper;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore2.R;

public class LocateView extends LinearLayout {
	private String longlat = "";
	private String locationAddress = "";
	private LinearLayout ll_click_get_location;
	private ProgressBar click_get_pb_loading;
	private ProgressBar pb_loading;
	private TextView tv_locate_result;
	private TextView tv_locate;
	private RelativeLayout ll_locate;
	private TextView tv_click_get_location;
	private LinearLayout ll_locate_result;
	private MyLocationHelper localtionHelper;
	private Button btn_select;
	private LinearLayout ll_loacation;
	private Context mContext;

	public LocateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (isInEditMode()) {
			return;
		} else
			initWithContext(context);
	}

	public LocateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (isInEditMode()) {
			return;
		} else
			initWithContext(context);

	}

	public LocateView(Context context) {
		super(context);
		if (isInEditMode()) {
			return;
		} else
			initWithContext(context);
	}

	/**
	 * The handler, click listener and receiver fields are initialised after super() and before
	 * this runs, so setupUI can use them.
	 */
	private void initWithContext(Context context) {
		mContext = context;
		inflate(context, R.layout.self_locate_view, this);
		initView();
	}

	private void initView() {
		ll_loacation = ((LinearLayout) findViewById(R.id.ll_loacation));
		ll_click_get_location = ((LinearLayout) findViewById(R.id.ll_click_get_location));
		click_get_pb_loading = ((ProgressBar) findViewById(R.id.click_get_pb_loading));
		tv_click_get_location = ((TextView) findViewById(R.id.tv_click_get_location));
		pb_loading = ((ProgressBar) findViewById(R.id.pb_loading));
		tv_locate = ((TextView) findViewById(R.id.tv_locate));
		ll_locate = ((RelativeLayout) findViewById(R.id.ll_locate));
		ll_locate_result = ((LinearLayout) findViewById(R.id.ll_locate_result));
		tv_locate_result = ((TextView) findViewById(R.id.tv_locate_result));

		btn_select = ((Button) findViewById(R.id.btn_select));

		setupUI();
	}

	protected void setupUI() {
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("getReverse_GeoCodeInfo_failed_action");
		// Registers on the given context. It stays registered until cancelMyReceiver is called.
		mContext.registerReceiver(receiver, mFilter);
		localtionHelper = new MyLocationHelper(mContext, handler);
		refreshLocationInfo();

		ll_click_get_location.setOnClickListener(clickListener);
		btn_select.setOnClickListener(clickListener);
		tv_locate.setOnClickListener(clickListener);

	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {

			// Only message 1 is handled. Without a network the result area is shown, the spinner
			// stops and tv_locate is re-enabled, but the address is left unchanged.
			case 1:
				longlat = msg.getData().getString("longlat");
				if (!MyUtils.isNetworkAvailable(mContext)) {
					ll_click_get_location.setVisibility(View.GONE);
					ll_locate_result.setVisibility(View.VISIBLE);
					localtionHelper.cancelSendtReverseInfoFailedBroadcast();
					pb_loading.setVisibility(View.GONE);
					tv_locate.setEnabled(true);
					ll_locate.setVisibility(View.VISIBLE);
				}
				// Requires both a non-empty longlat and a network. Offline fixes never reach the
				// listener.
				if (!StringUtil.isEmpty(longlat)
						&& MyUtils.isNetworkAvailable(mContext)) {
					BDLocation bdLocation = localtionHelper.getWhat();
					ll_locate.setVisibility(View.VISIBLE);
					ll_locate_result.setVisibility(View.VISIBLE);
					ll_click_get_location.setVisibility(View.GONE);
					String locAttrSuffix = getResources().getString(
							R.string.location_attr_suffix);

					// Every successful fix replaces the address and sends it to the listener.
					locationAddress = bdLocation.getAddrStr() + locAttrSuffix;
					if (mLocateListener != null) {
						mLocateListener.getAddress(locationAddress);
					}

					// The success path cancels the pending failure broadcast, so the receiver does
					// not reset the UI afterwards.
					localtionHelper.cancelSendtReverseInfoFailedBroadcast();
					pb_loading.setVisibility(View.GONE);
					tv_locate_result.setVisibility(View.VISIBLE);
					tv_locate.setTextColor(0xFF3BB79B);
					tv_locate.setText(R.string.reget_cur_location);
					tv_locate_result.setText(locationAddress);
					tv_locate.setEnabled(true);
				}

				break;

			}

		}

	};
	private View.OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_click_get_location:
				click_get_pb_loading.setVisibility(View.VISIBLE);
				tv_click_get_location.setText(R.string.getting_cur_location);
				localtionHelper.getLocation();
				break;

			case R.id.tv_locate:
				// Disables the tapped link so repeated taps cannot start more requests. The
				// handler or the failure receiver re-enables it.
				v.setEnabled(false);
				tv_locate.setText(R.string.getting_cur_location);
				tv_locate_result.setVisibility(View.GONE);
				pb_loading.setVisibility(View.VISIBLE);
				localtionHelper.getLocation();
				break;
				
			case R.id.btn_select:
				
				// Hides the whole location block before passing it to the listener, so the
				// listener can decide whether to show it again.
				ll_loacation.setVisibility(View.GONE);
				if (mLocateListener != null) {
					mLocateListener.selectCallBack(ll_loacation);
			}
			}
		}
	};


	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			System.out.println("BroadcastReceiver __ onReceive");
			if ("getReverse_GeoCodeInfo_failed_action"
					.equals(intent.getAction())) {
				ll_click_get_location.setVisibility(View.GONE);
				ll_locate_result.setVisibility(View.VISIBLE);
				tv_locate.setEnabled(true);
				pb_loading.setVisibility(View.INVISIBLE);
				ll_locate.setVisibility(View.VISIBLE);
				// Records the failure on the helper's public flag as well as updating the UI.
				localtionHelper.getReverseInfoFailed = true;
			}
		}

	};

	/**
	 * Starts in the "not obtained" text and colour. It switches to the result and "re-get" state
	 * only when an address is already stored.
	 */
	private void refreshLocationInfo() {
		tv_locate.setText(R.string.no_get_cur_location);
		tv_locate.setTextColor(0xFFB83B35);
		if (!StringUtil.isEmpty(locationAddress)) {
			tv_locate_result.setVisibility(View.VISIBLE);
			tv_locate_result.setText(locationAddress);
			tv_locate.setText(R.string.reget_cur_location);
			tv_locate.setTextColor(0xFF3BB79B);
		}
		// setFlags replaces every paint flag with underline alone, so anti-aliasing has to be
		// turned back on afterwards.
		tv_locate.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_locate.getPaint().setAntiAlias(true);
	}

	public void cancelMyReceiver() {
		if (receiver != null) {
			// Nulling the field makes later calls do nothing, instead of unregistering twice,
			// which throws IllegalArgumentException.
			mContext.unregisterReceiver(receiver);
			receiver = null;
		}
	}

	// 添加监听事件
	private LocateListener mLocateListener;

	/**
	 * getAddress receives each successfully resolved address, and selectCallBack receives the
	 * hidden location block when the select button is tapped.
	 */
	public interface LocateListener {
		void getAddress(String address);
		void selectCallBack(View v);
	}

	public void setLocateListener(LocateListener l) {
		this.mLocateListener = l;
	}

}
