/*
 * Shows ranking lists for a model passed in the intent under "login_model_mean", split across
 * three pages (today, seven days, thirty days) in a ViewPager with matching tab labels. onCreate
 * reads the model, then fetches chart data with one of two requests chosen by the model's sign. On
 * success the three JSON objects from the response go into static ChartsMainBean fields, and a
 * Handler message triggers initData, which builds the fragments and attaches the adapter. Tab
 * clicks and page swipes both reset the labels with clean() and then highlight one, keeping the
 * labels and the pager in step. Without a network, an image replaces the pager, and tapping it
 * retries the fetch.
 */
package com.sysazo.tourstore.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysazo.tourstore.bean.ChartsMainBean;
import com.sysazo.tourstore.bean.LoginModelBean;
import com.sysazo.tourstore.fragments.SevenDayFragment;
import com.sysazo.tourstore.fragments.ThirtyDayFragment;
import com.sysazo.tourstore.fragments.TodayFragment;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.ChartsRequest;
import com.sysazo.tourstore.request.ContactVisitChartsRequest;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.Loger;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore2.R;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class FoundChartAvtivity extends FragmentActivity implements
		View.OnClickListener {
	public TextView tv_today;
	public TextView tv_sevenday;
	public TextView tv_thirtyday;
	public ViewPager viewpager;
	private Fragment todayFragment;
	private Fragment sevenFragment;
	private Fragment thirtyFragment;
	/**
	 * Backs the pager adapter; it is filled only in initData, and getCount reports its size.
	 */
	private ArrayList<Fragment> list = new ArrayList<Fragment>();
	private Dialog dialog;
	private DialogUtils dialogUtil;
	/**
	 * Static, and overwritten from the intent extra each time initView runs.
	 */
	public static LoginModelBean login_model_mean;
	private ImageView mLeftOfTitle;
	private TextView mBettwenOfTitle;
	private TextView mRightOfTitle;
	private Context instance;
	private ImageView iv_no_content;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.found_chart_activity);
		instance = this;
		// initView must run first because it loads login_model_mean, which the sign check below
		// reads.
		initView();
		viewpager.setVisibility(View.VISIBLE);
		iv_no_content.setVisibility(View.GONE);
		// Greys all labels, then highlights today to match the pager's first page.
		clean();
		tv_today.setTextColor(Color.parseColor("#9fe5dd"));
		// When the sign equals "KFBF" the contact-visit chart request is used; any other sign uses
		// the regular chart request.
		if (login_model_mean.getSign().equals("KFBF")) {
			getContactVisitChart();
		} else {
			getChart();
		}
	}

	/**
	 * Created on the main thread with the activity, so initData runs on the UI thread. The message
	 * content is ignored, and any message rebuilds the pages.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			initData();
		}
	};

	private void initView() {
		login_model_mean = (LoginModelBean) getIntent().getSerializableExtra(
				"login_model_mean");
		mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
		mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
		mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
		tv_today = (TextView) findViewById(R.id.tv_today);
		tv_sevenday = (TextView) findViewById(R.id.tv_sevenday);
		tv_thirtyday = (TextView) findViewById(R.id.tv_thirtyday);
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		iv_no_content = (ImageView) findViewById(R.id.iv_no_content);
		dialogUtil = new DialogUtils(instance);
		mBettwenOfTitle.setText(login_model_mean.getName() + "排行榜");
		mRightOfTitle.setVisibility(View.INVISIBLE);
		mLeftOfTitle.setOnClickListener(this);
		tv_today.setOnClickListener(this);
		tv_sevenday.setOnClickListener(this);
		tv_thirtyday.setOnClickListener(this);
		iv_no_content.setOnClickListener(this);
	}

	// 初始化数据
	private void initData() {
		// Each fragment is given the model's sign string.
		todayFragment = new TodayFragment(login_model_mean.getSign());
		sevenFragment = new SevenDayFragment(login_model_mean.getSign());
		thirtyFragment = new ThirtyDayFragment(login_model_mean.getSign());
		list.add(todayFragment);
		list.add(sevenFragment);
		list.add(thirtyFragment);
		viewpager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
		viewpager.setCurrentItem(0);
		viewpager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	// ViewPageadapter
	class ViewPagerAdapter extends FragmentPagerAdapter {

		public ViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Fragment getItem(int position) {
			return list.get(position);
		}

	}

	/**
	 * Resets all three tab labels to the grey default so the caller can highlight exactly one.
	 */
	private void clean() {
		tv_today.setTextColor(Color.parseColor("#979797"));
		tv_sevenday.setTextColor(Color.parseColor("#979797"));
		tv_thirtyday.setTextColor(Color.parseColor("#979797"));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.titlelayout_left) {
			finish();
		} else if (v.getId() == R.id.tv_today) {
			clean();
			tv_today.setTextColor(Color.parseColor("#9fe5dd"));
			viewpager.setCurrentItem(0);
		} else if (v.getId() == R.id.tv_sevenday) {
			clean();
			tv_sevenday.setTextColor(Color.parseColor("#9fe5dd"));
			viewpager.setCurrentItem(1);
		} else if (v.getId() == R.id.tv_thirtyday) {
			clean();
			tv_thirtyday.setTextColor(Color.parseColor("#9fe5dd"));
			viewpager.setCurrentItem(3);
		} else if (v.getId() == R.id.iv_no_content) {
			if (login_model_mean.getSign().equals("KFBF")) {
				getContactVisitChart();
			} else {
				getChart();
			}
		}

	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			clean();
			if (position == 0) {
				tv_today.setTextColor(Color.parseColor("#9fe5dd"));
			} else if (position == 1) {
				tv_sevenday.setTextColor(Color.parseColor("#9fe5dd"));
			} else if (position == 2) {
				tv_thirtyday.setTextColor(Color.parseColor("#9fe5dd"));
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

	}

	// 获取排行榜
	private void getChart() {
		if (MyUtils.isNetworkAvailable(instance)) {
			viewpager.setVisibility(View.VISIBLE);
			iv_no_content.setVisibility(View.GONE);
			ChartsRequest cmd = new ChartsRequest(instance);
			cmd.seller_id = String.valueOf(UserInfoUtils.getSeller_id());
			cmd.user_id = String.valueOf(UserInfoUtils.getUser_id());
			cmd.limit = "100";
			cmd.realize_model_id = login_model_mean.getId();
			cmd.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

				@Override
				public void onOkSuccess(Header[] headers,
						JSONObject conJsonObject) {
					Loger.e("success", conJsonObject.toString());
					try {
						// If a key is missing, an exception skips the remaining keys, but the ones
						// already assigned keep their new values. The handler fires only when all
						// keys were read, so no pages are built from partly updated data.
						ChartsMainBean.today1 = conJsonObject
								.getJSONObject("today");
						ChartsMainBean.sevenday1 = conJsonObject
								.getJSONObject("sevenday");
						ChartsMainBean.thirtyday1 = conJsonObject
								.getJSONObject("thirtyday");
						// Only reached when all three keys parsed, so the pages are built from a
						// complete set of data.
						handler.sendEmptyMessage(1);

					} catch (JSONException e) {

						e.printStackTrace();
					}
					// The loading dialog closes whether parsing succeeded or failed; cancelable is
					// restored first.
					dialog.setCancelable(true);
					dialog.cancel();
				}

				@Override
				public void onFailure(String errString) {
					Loger.e("fail", errString);
					dialog.setCancelable(true);
					dialog.cancel();
				}

			});
			cmd.startRequestWithoutAnimation();
			// The dialog is made non-cancelable so the user cannot dismiss it while waiting; both
			// callbacks make it cancelable again before closing it.
			dialog = dialogUtil.showSquareLoadingDialog("正在获取");
			dialog.setCancelable(false);
		} else {
			ToastUtils.show(this, "网络不可用，请检查网络");
			viewpager.setVisibility(View.GONE);
			iv_no_content.setVisibility(View.VISIBLE);
		}
	}

	// 获取KFBF排行榜
	private void getContactVisitChart() {
		if (MyUtils.isNetworkAvailable(instance)) {
			viewpager.setVisibility(View.VISIBLE);
			iv_no_content.setVisibility(View.GONE);
			ContactVisitChartsRequest cmd = new ContactVisitChartsRequest(
					instance);
			cmd.seller_id = String.valueOf(UserInfoUtils.getSeller_id());
			cmd.user_id = String.valueOf(UserInfoUtils.getUser_id());
			cmd.limit = "100";
			cmd.realize_model_id = login_model_mean.getId();
			cmd.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

				@Override
				public void onOkSuccess(Header[] headers,
						JSONObject conJsonObject) {
					Loger.e("success", conJsonObject.toString());
					try {
						ChartsMainBean.today1 = conJsonObject
								.getJSONObject("today");
						ChartsMainBean.sevenday1 = conJsonObject
								.getJSONObject("sevenday");
						ChartsMainBean.thirtyday1 = conJsonObject
								.getJSONObject("thirtyday");
						// Any message to the handler triggers initData, which creates the three
						// fragments from the freshly stored data.
						handler.sendEmptyMessage(1);

					} catch (JSONException e) {

						e.printStackTrace();
					}
					dialog.setCancelable(true);
					dialog.cancel();
				}

				@Override
				public void onFailure(String errString) {
					Loger.e("fail", errString);
					dialog.setCancelable(true);
					dialog.cancel();
				}

			});
			cmd.startRequestWithoutAnimation();
			dialog = dialogUtil.showSquareLoadingDialog("正在获取");
			dialog.setCancelable(false);
		} else {
			// Offline path: nothing is requested and no dialog opens; the image shown here lets
			// the user retry.
			ToastUtils.show(this, "网络不可用，请检查网络");
			viewpager.setVisibility(View.GONE);
			iv_no_content.setVisibility(View.VISIBLE);
		}
	}

}
