/*
 * Shows one user's attendance totals for a chosen month, split into a start-of-work entry and an
 * end-of-work entry. onCreate builds the month tables and calls initView and then initUrlData.
 * initUrlData sends a request for choose_monthDate and fills the count cells from the parsed
 * response, which is kept in totalBean. onClick reads totalBean and choose_monthDate to open a
 * detail list, and a month picked in the title sheet updates choose_monthDate and fetches again.
 * The shared intent gets its userId once in onCreate, and each cell tap rewrites the other extras.
 */
package com.sysazo.tourstore.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.bean.SignTotalBean;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.SigninTotalRequest;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.ActionSheetDialog;
import com.sysazo.tourstore2.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 考勤统计
 */
public class SigninTotalActivity extends BaseShotImageActivity implements
		View.OnClickListener {
	private Context mContext;
	private ImageView titlelayout_left, iv_no_content;
	private TextView tv_late_am, tv_late_pm, tv_noSign_am, tv_noSign_pm,
			tv_offLimits_am, tv_offLimits_pm, tv_onTime_am, tv_onTime_pm,
			titlelayout_bettwen;
	private TextView tv_onTime_count_am, tv_late_count_am,
			tv_offLimits_count_am, tv_noSign_count_am, tv_onTime_count_pm,
			tv_late_count_pm, tv_offLimits_count_pm, tv_noSign_count_pm,tv_time_am,tv_time_pm;
	private ScrollView sl_have_content;
	private LinearLayout ll_titlelayout_bettwen, ll_sign_total;
	/**
	 * Last parsed response. It stays null until a request succeeds, so onClick checks it before it
	 * indexes the list.
	 */
	private SignTotalBean totalBean;
	private int position;
	private String user_id;
	private DialogUtils dialogUtils;
	private Dialog dialog;
	/**
	 * One intent reused for every count-cell tap. userId is put once in onCreate, and each tap
	 * overwrites the remaining extras before starting the list screen.
	 */
	private Intent intent;

	/**
	 * Parallel to str_months: index i holds the display name of month i+1.
	 */
	private ArrayList<String> months = new ArrayList<String>(); // 月份的显示名称
	private ArrayList<String> str_months = new ArrayList<String>();// 存放的时间
	private String current_date;// 当前时间
	/**
	 * Current month number (1 to 12). The picker offers only months 1..count of the current year.
	 */
	private int count;
	/**
	 * Month key sent to the server and forwarded to the list screens. It starts at the current
	 * month.
	 */
	private String choose_monthDate = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_total);
		mContext = this;
		// Created here so the userId extra is set once for all later cell taps.
		intent = new Intent(mContext, SignTotalListActivity.class);
		dialogUtils = new DialogUtils(mContext);
		user_id = getIntent().getStringExtra("userId");
		// With no userId passed in, the logged-in user's id is used.
		if (StringUtil.isEmpty(user_id)) {
			user_id = String.valueOf(UserInfoUtils.getUser_id());
		}
		intent.putExtra("userId", user_id);
		// 当前年份
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
		String date = sdf.format(new Date());

		SimpleDateFormat current_sdf = new SimpleDateFormat("yyyy-MM");
		current_date = current_sdf.format(new Date());
		choose_monthDate = current_date;

		months.add("一月");
		str_months.add(date + "-01");
		months.add("二月");
		str_months.add(date + "-02");
		months.add("三月");
		str_months.add(date + "-03");
		months.add("四月");
		str_months.add(date + "-04");
		months.add("五月");
		str_months.add(date + "-05");
		months.add("六月");
		str_months.add(date + "-06");
		months.add("七月");
		str_months.add(date + "-07");
		months.add("八月");
		str_months.add(date + "-08");
		months.add("九月");
		str_months.add(date + "-09");
		months.add("十月");
		str_months.add(date + "-10");
		months.add("十一月");
		str_months.add(date + "-11");
		months.add("十二月");
		str_months.add(date + "-12");
		// Takes the month part of current_date. A value ending "-03" gives "03", which is trimmed
		// to "3", so count is 3 and the picker lists 一月 to 三月. A value ending "-11" has no leading
		// zero and gives 11.
		String time = current_date.substring((current_date.indexOf("-") + 1),
				current_date.length());
		if (time.startsWith("0")) {
			time = time.substring(1, 2);
		}
		count = Integer.parseInt(time);
		// initView must run first because initUrlData changes the visibility of views that it
		// looks up.
		initView();
		initUrlData();
	}

	/**
	 * With a network, shows the content and requests data for choose_monthDate. Without one, shows
	 * the no-content image, and tapping that image calls this method again.
	 */
	private void initUrlData() {

		if (MyUtils.isNetworkAvailable(mContext)) {
			sl_have_content.setVisibility(View.VISIBLE);
			iv_no_content.setVisibility(View.GONE);
			SigninTotalRequest request = new SigninTotalRequest(mContext);
			request.userId = user_id;
			request.monthDate = choose_monthDate;
			request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

				@Override
				public void onOkSuccess(Header[] headers,
						JSONObject conJsonObject) {
					// The whole response object is mapped onto SignTotalBean, and the result
					// replaces the earlier totalBean even when its list is short.
					Gson gson = new Gson();
					totalBean = gson.fromJson(conJsonObject.toString(),
							SignTotalBean.class);
					// Index 0 is treated as the start-of-work entry and index 1 as the end-of-work
					// entry. A short or missing list lands in the catch, which shows a toast and
					// clears the shown values.
					try {
						tv_time_am.setText("上班："+totalBean.getList().get(0).getTime());
						tv_onTime_count_am.setText(totalBean.getList().get(0)
								.getOnTimeCount() + "次");
						tv_late_count_am.setText(totalBean.getList().get(0)
								.getLateCount() + "次");
						tv_offLimits_count_am.setText(totalBean.getList()
								.get(0).getOutRegionCount() + "次");
						tv_noSign_count_am.setText(totalBean.getList().get(0)
								.getDonotSigninCount() + "次");

						tv_time_pm.setText("下班："+totalBean.getList().get(1).getTime());
						tv_onTime_count_pm.setText(totalBean.getList().get(1)
								.getOnTimeCount() + "次");
						// The end-of-work row shows the leave-early count in the late column.
						tv_late_count_pm.setText(totalBean.getList().get(1)
								.getLeaveEarlyCount() + "次");
						tv_offLimits_count_pm.setText(totalBean.getList()
								.get(1).getOutRegionCount() + "次");
						tv_noSign_count_pm.setText(totalBean.getList().get(1)
								.getDonotSigninCount() + "次");
					} catch (Exception e) {
						e.printStackTrace();
						tv_time_am.setText("");
						tv_onTime_count_am.setText("");
						tv_late_count_am.setText("");
						tv_offLimits_count_am.setText("");
						tv_noSign_count_am.setText("");
						tv_time_pm.setText("");
						tv_onTime_count_pm.setText("");
						tv_late_count_pm.setText("");
						tv_offLimits_count_pm.setText("");
						tv_noSign_count_pm.setText("");
						ToastUtils.show(mContext, "暂无打卡数据");
					}

					// The loading dialog was made non-cancelable, so it is made cancelable again
					// before it is dismissed.
					dialog.setCancelable(true);
					dialog.cancel();
				}

				@Override
				public void onFailure(String errString) {
					ToastUtils.show(mContext, errString);
					dialog.setCancelable(true);
					dialog.cancel();
				}
			});
			// The request is started first, and the non-cancelable loading dialog is shown right
			// after. Both callbacks dismiss that dialog through the dialog field, which each call
			// replaces.
			request.startRequestWithoutAnimation();

			dialog = dialogUtils.showSquareLoadingDialog("正在加载");
			dialog.setCancelable(false);
		} else {
			ToastUtils.show(SigninTotalActivity.this, "请检查您的网络是否正确连接");
			sl_have_content.setVisibility(View.GONE);
			iv_no_content.setVisibility(View.VISIBLE);
		}
	}

	private void initView() {
		ll_titlelayout_bettwen = (LinearLayout) findViewById(R.id.ll_titlelayout_bettwen);
		titlelayout_left = (ImageView) findViewById(R.id.titlelayout_left);
		titlelayout_bettwen = (TextView) findViewById(R.id.titlelayout_bettwen);
		tv_onTime_count_am = (TextView) findViewById(R.id.tv_onTime_count_am);
		tv_late_count_am = (TextView) findViewById(R.id.tv_late_count_am);
		tv_offLimits_count_am = (TextView) findViewById(R.id.tv_offLimits_count_am);
		tv_noSign_count_am = (TextView) findViewById(R.id.tv_noSign_count_am);
		tv_onTime_count_pm = (TextView) findViewById(R.id.tv_onTime_count_pm);
		tv_late_count_pm = (TextView) findViewById(R.id.tv_late_count_pm);
		tv_offLimits_count_pm = (TextView) findViewById(R.id.tv_offLimits_count_pm);
		tv_noSign_count_pm = (TextView) findViewById(R.id.tv_noSign_count_pm);

		tv_onTime_am = (TextView) findViewById(R.id.tv_onTime_am);
		tv_late_am = (TextView) findViewById(R.id.tv_late_am);
		tv_offLimits_am = (TextView) findViewById(R.id.tv_offLimits_am);
		tv_noSign_am = (TextView) findViewById(R.id.tv_noSign_am);

		tv_onTime_pm = (TextView) findViewById(R.id.tv_onTime_pm);
		tv_late_pm = (TextView) findViewById(R.id.tv_late_pm);
		tv_offLimits_pm = (TextView) findViewById(R.id.tv_offLimits_pm);
		tv_noSign_pm = (TextView) findViewById(R.id.tv_noSign_pm);

		iv_no_content = (ImageView) findViewById(R.id.iv_no_content);
		sl_have_content = (ScrollView) findViewById(R.id.sl_have_content);
		ll_sign_total = (LinearLayout) findViewById(R.id.ll_sign_total);
		tv_time_am = (TextView) findViewById(R.id.tv_time_am);
		tv_time_pm = (TextView) findViewById(R.id.tv_time_pm);
		// Content is visible by default until a failed network check hides it.
		sl_have_content.setVisibility(View.VISIBLE);
		iv_no_content.setVisibility(View.GONE);
		iv_no_content.setOnClickListener(this);
		titlelayout_left.setOnClickListener(this);
		ll_titlelayout_bettwen.setOnClickListener(this);

		tv_onTime_am.setOnClickListener(this);
		tv_late_am.setOnClickListener(this);
		tv_offLimits_am.setOnClickListener(this);
		tv_noSign_am.setOnClickListener(this);
		tv_onTime_pm.setOnClickListener(this);
		tv_late_pm.setOnClickListener(this);
		tv_offLimits_pm.setOnClickListener(this);
		tv_noSign_pm.setOnClickListener(this);
		ll_sign_total.setOnClickListener(this);
	}

	/**
	 * Back, retry and month-picker taps are handled first. Every other tap except the totals area
	 * then has to pass the data guard before the count cells can index entries 0 and 1.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_no_content) {
			initUrlData();
		} else if (v.getId() == R.id.titlelayout_left) {
			finish();
		} else if (v.getId() == R.id.ll_titlelayout_bettwen) { // 点击标题，弹出月份选择
			ActionSheetDialog menuDialog = new ActionSheetDialog(this);
			menuDialog.builder();
			menuDialog.setTitle("请选择");
			menuDialog.setCanceledOnTouchOutside(true);
			menuDialog.setCancelable(true);
			// One sheet item for each month up to the current one. For example, with count 3 the
			// sheet holds three items.
			for (int i = 0; i < count; i++) { // 显示月份，点击进行跳转到对应月
				final String month = months.get(i);
				final String monthDate = str_months.get(i);
				// The index is kept as the title tag and later read back as the position extra.
				final int p = i;
				menuDialog.addSheetItem(month, null,
						new ActionSheetDialog.OnSheetItemClickListener() {

							@Override
							public void onClick(int which) {
								// The current month is labelled 本月 and any earlier month by its
								// name.
								if (!current_date.equals(monthDate)) {
									titlelayout_bettwen.setText(month);
								} else {
									titlelayout_bettwen.setText("本月");
								}
								titlelayout_bettwen.setTag(p);
								// The new month takes effect only through this field. initUrlData
								// reads it, and later taps forward it.
								choose_monthDate = monthDate;
								initUrlData();
							}
						});
			}

			menuDialog.show();

		} else if (v.getId() != R.id.ll_sign_total && (totalBean == null
				|| totalBean.getList() == null || totalBean.getList().size() < 2)) {
			ToastUtils.show(mContext, "暂无打卡数据");
		} else if (v.getId() == R.id.tv_onTime_am) {
			intent.putExtra("timeId", totalBean.getList().get(0).getTimeId());
			intent.putExtra("monthDate", choose_monthDate);
			intent.putExtra("type", "1");
			intent.putExtra("regionType", "");
			intent.putExtra("signinStatus", "3");
			intent.putExtra("count", totalBean.getList().get(0).getOnTimeCount());
			intent.putExtra("title", "准时");
			startActivity(intent);
		} else if (v.getId() == R.id.tv_late_am) {
			intent.putExtra("timeId", totalBean.getList().get(0).getTimeId());
			intent.putExtra("monthDate", choose_monthDate);
			intent.putExtra("type", "1");
			intent.putExtra("regionType", "");
			intent.putExtra("signinStatus", "1");
			intent.putExtra("count", totalBean.getList().get(0).getLateCount());
			intent.putExtra("title", "迟到");
			startActivity(intent);
		} else if (v.getId() == R.id.tv_offLimits_am) {
			intent.putExtra("timeId", totalBean.getList().get(0).getTimeId());
			intent.putExtra("monthDate", choose_monthDate);
			intent.putExtra("type", "1");
			intent.putExtra("regionType", "2");
			intent.putExtra("signinStatus", "");
			intent.putExtra("count", totalBean.getList().get(0).getOutRegionCount());
			intent.putExtra("title", "范围外");
			startActivity(intent);
		} else if (v.getId() == R.id.tv_noSign_am) {
			intent.putExtra("timeId", totalBean.getList().get(0).getTimeId());
			intent.putExtra("monthDate", choose_monthDate);
			intent.putExtra("type", "1");
			intent.putExtra("regionType", "");
			intent.putExtra("signinStatus", "0");
			intent.putExtra("count", totalBean.getList().get(0).getDonotSigninCount());
			intent.putExtra("title", "未打卡");
			startActivity(intent);
		} else if (v.getId() == R.id.tv_onTime_pm) {
			intent.putExtra("timeId", totalBean.getList().get(1).getTimeId());
			intent.putExtra("monthDate", choose_monthDate);
			intent.putExtra("type", "2");
			intent.putExtra("regionType", "");
			intent.putExtra("signinStatus", "3");
			intent.putExtra("count", totalBean.getList().get(1).getOnTimeCount());
			intent.putExtra("title", "准时");
			startActivity(intent);
		} else if (v.getId() == R.id.tv_late_pm) {
			intent.putExtra("timeId", totalBean.getList().get(1).getTimeId());
			intent.putExtra("monthDate", choose_monthDate);
			intent.putExtra("type", "2");
			intent.putExtra("regionType", "");
			intent.putExtra("signinStatus", "2");
			intent.putExtra("count", totalBean.getList().get(1).getLeaveEarlyCount());
			intent.putExtra("title", "早退");
			startActivity(intent);
		} else if (v.getId() == R.id.tv_offLimits_pm) {
			intent.putExtra("timeId", totalBean.getList().get(1).getTimeId());
			intent.putExtra("monthDate", choose_monthDate);
			intent.putExtra("type", "2");
			intent.putExtra("regionType", "2");
			intent.putExtra("signinStatus", "");
			intent.putExtra("count", totalBean.getList().get(1).getOutRegionCount());
			intent.putExtra("title", "范围外");
			startActivity(intent);
		} else if (v.getId() == R.id.tv_noSign_pm) {
			intent.putExtra("timeId", totalBean.getList().get(1).getTimeId());
			intent.putExtra("monthDate", choose_monthDate);
			intent.putExtra("type", "2");
			intent.putExtra("regionType", "");
			intent.putExtra("signinStatus", "0");
			intent.putExtra("count", totalBean.getList().get(1).getDonotSigninCount());
			intent.putExtra("title", "未打卡");
			startActivity(intent);
		}else if (v.getId() == R.id.ll_sign_total) {
			// Opens the record list only when both entries carry a non-empty total.
			if(totalBean != null && totalBean.getList() != null && totalBean.getList().size()>1
					&& !StringUtil.isEmpty(totalBean.getList().get(0).getTotalSigninCount())
					&& !StringUtil.isEmpty(totalBean.getList().get(1).getTotalSigninCount())){
				// This local intent hides the shared field, so the shared extras are left
				// unchanged.
				Intent intent = new Intent(mContext,
						SignTotalRecordListActivity.class);
				intent.putExtra("monthDate", choose_monthDate);
				intent.putExtra("position", (Integer) titlelayout_bettwen.getTag());
				// Both totals are parsed as ints and added, so "12" and "8" give a count of 20. A
				// non-numeric total makes parseInt throw.
				int company_total = Integer.parseInt(totalBean.getList().get(0).getTotalSigninCount());
				int brand_total = Integer.parseInt(totalBean.getList().get(1).getTotalSigninCount());
				intent.putExtra("count",company_total+brand_total);
				startActivity(intent);
			}else{
				ToastUtils.show(mContext, "您暂未设置打卡信息");
			}
			
		}
	}
}
