/*
 * Shows, for one date, which of the seller's users have signed in and which have not, in two
 * grids. onCreate takes the date from the "date" extra, builds the views and calls initUrlData.
 * That request parses the reply into totalBean, removes duplicate users from the signed list into
 * lists, and then creates both MyAdapter instances, which read those two fields. Tapping the date
 * label opens PopupWindows, a calendar popup. Its confirm button writes the chosen day back into
 * date and calls initUrlData again, which refreshes both grids and counts.
 */
package com.sysazo.tourstore.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.bean.NotSignListBean;
import com.sysazo.tourstore.bean.SignInListModle;
import com.sysazo.tourstore.bean.SignInfoTotalBean;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.NotAndSignUserRequest;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.CircularImage;
import com.sysazo.tourstore.views.KCalendar;
import com.sysazo.tourstore.views.NoScrollGridView;
import com.sysazo.tourstore2.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONObject;

public class SignInNoActivity extends BaseShotImageActivity implements
		View.OnClickListener {

	private ImageView mLeftOfTitle;
	private TextView mBettwenOfTitle;
	private TextView mRightOfTitle;
	private NoScrollGridView gv_no_main, gv_yes_main;
	private SignInfoTotalBean totalBean;
	private Context context;
	private DialogUtils dialogUtils;
	private Dialog dialog;
	private String date;
	KCalendar calendar;
	private TextView tv_sign_map_date;
	private TextView tv_no_count;
	private TextView tv_yes_count;
	private ArrayList<SignInListModle> lists = new ArrayList<SignInListModle>();
	private MyAdapter adapter_yes;
	private MyAdapter adapter_no;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_no_sign);
		context = this;
		dialogUtils = new DialogUtils(context);
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
		date = df.format(new Date(System.currentTimeMillis()));

		// The date passed in the extra replaces the formatted current date, and it is the value
		// used by the label, the request and the calendar.
		date = this.getIntent().getStringExtra("date");
		initView();
		initUrlData();
	}

	private void initView() {
		mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
		mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
		mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
		gv_no_main = (NoScrollGridView) findViewById(R.id.gv_no_main);
		gv_yes_main = (NoScrollGridView) findViewById(R.id.gv_yes_main);
		tv_sign_map_date = (TextView) findViewById(R.id.tv_sign_map_date);
		tv_no_count = (TextView) findViewById(R.id.tv_no_count);
		tv_yes_count = (TextView) findViewById(R.id.tv_yes_count);

		mBettwenOfTitle.setText("签到概况");
		mLeftOfTitle.setOnClickListener(this);
		mRightOfTitle.setVisibility(View.INVISIBLE);
		tv_sign_map_date.setText(date + "   ");
		tv_sign_map_date.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.titlelayout_left) {
			finish();

		} else if (v.getId() == R.id.tv_sign_map_date) {

			// The popup shows itself from its constructor, anchored at the bottom of the view with
			// id main, so nothing needs to be kept from this call.
			new PopupWindows(this, this.findViewById(R.id.main));
		}
	}

	// 加载签到数据
	private void initUrlData() {
		// The request sends the logged-in seller id and the current date. The success callback
		// must run before the adapters exist, because they read totalBean and lists.
		NotAndSignUserRequest request = new NotAndSignUserRequest(context);

		request.sellerId = String.valueOf(UserInfoUtils.getSeller_id());
		request.date = date;
		request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				Gson gson = new Gson();
				totalBean = gson.fromJson(conJsonObject.toString(),
						SignInfoTotalBean.class);
				lists.clear();
				for (int i = 0; i < totalBean.getSignList().size(); i++) {
					boolean flag = false;
					if (i != 0) {
						for (SignInListModle str : lists) {
							if (str.getUserId().equals(
									totalBean.getSignList().get(i).getUserId())) {

								flag = true;
								break;
							}
						}
						if (!flag) {
							lists.add(totalBean.getSignList().get(i));
						}
					} else {
						lists.add(totalBean.getSignList().get(i));
					}
				}

				// New adapters are made on every reload, so the grids always show the latest
				// totalBean and lists.
				adapter_yes = new MyAdapter(true);
				adapter_no = new MyAdapter(false);
				gv_no_main.setAdapter(adapter_no);
				gv_yes_main.setAdapter(adapter_yes);

				// The not-signed count is the raw list size, while the signed count uses the
				// deduplicated lists.
				tv_no_count.setText("未签到  (" + totalBean.getNotSignList().size()
						+ "个)");
				tv_yes_count.setText("已签到  (" + lists.size() + "个)");

				// The loading dialog was made non-cancellable when the request started. Both
				// callbacks make it cancellable again and close it.
				dialog.setCancelable(true);
				dialog.cancel();
			}

			@Override
			public void onFailure(String errString) {
				ToastUtils.show(context, errString);
				dialog.setCancelable(true);
				dialog.cancel();
			}
		});
		request.startRequestWithoutAnimation();
		// The loading dialog stays up and cannot be dismissed by the user until one of the
		// callbacks closes it.
		dialog = dialogUtils.showSquareLoadingDialog("正在加载");
		dialog.setCancelable(false);

	}

	/**
	 * One adapter class serves both grids. isYes chooses the source: lists for the signed grid, or
	 * totalBean's not-signed list otherwise.
	 */
	class MyAdapter extends BaseAdapter {

		boolean isYes = false;

		public MyAdapter(boolean isYes) {
			super();
			this.isYes = isYes;
		}

		@Override
		public int getCount() {
			if (isYes) {
				return lists.size();
			} else {
				return totalBean.getNotSignList().size();
			}

		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			ViewHorld horld;
			if (convertView == null) {
				horld = new ViewHorld();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.sign_total_gridview_item, null);
				horld.name = (TextView) convertView.findViewById(R.id.tv_name);
				horld.count = (TextView) convertView.findViewById(R.id.tv_count);
				horld.iv_face = (CircularImage) convertView
						.findViewById(R.id.iv_face);

				convertView.setTag(horld);
			} else {
				horld = (ViewHorld) convertView.getTag();
			}

			if (isYes) {
				// The count is made visible again here because a recycled cell may come from a
				// branch that hid it.
				horld.count.setVisibility(View.VISIBLE);
				horld.name.setText(lists.get(position).getUserName());
				horld.count.setText("共"
						+ lists.get(position).getTodaySignCount() + "次");
				if (!StringUtil.isEmpty(lists.get(position).getHeadImg())) {
					String headPath = lists.get(position).getHeadImg();
					// A path with a '.' gets "_50_50" before the last extension, so
					// "a/face.jpg" becomes "a/face_50_50.jpg".
					if (headPath.lastIndexOf(".") >= 0) {
						headPath = headPath.substring(0, headPath.lastIndexOf("."))
								+ "_50_50"
								+ headPath.substring(headPath.lastIndexOf("."),
										headPath.length());
					}
					MyUtils.showUserMask(context, headPath, horld.iv_face,
							false);
				}
				// The listener is set again on every bind, so a recycled cell opens the user at
				// its current position. The user id and the selected date are passed to
				// SignInCountActivity.
				horld.iv_face.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(context,
								SignInCountActivity.class);
						intent.putExtra("userId", lists.get(position)
								.getUserId());
						intent.putExtra("date", date);
						startActivity(intent);
					}
				});
			} else {
				// Not-signed users have no sign count, so that text is hidden.
				horld.count.setVisibility(View.GONE);
				horld.name.setText(totalBean.getNotSignList().get(position)
						.getUserName());
				if (!StringUtil.isEmpty(totalBean.getNotSignList().get(position)
						.getHeadImg())) {
					String headPath = totalBean.getNotSignList().get(position)
							.getHeadImg();
					// The same "_50_50" suffix is inserted before the last extension as in the
					// signed branch.
					if (headPath.lastIndexOf(".") >= 0) {
						headPath = headPath.substring(0, headPath.lastIndexOf("."))
								+ "_50_50"
								+ headPath.substring(headPath.lastIndexOf("."),
										headPath.length());
					}
					MyUtils.showUserMask(context, headPath, horld.iv_face,
							false);
				}
			}

			return convertView;
		}

		class ViewHorld {
			TextView name;
			TextView count;
			CircularImage iv_face;

		}
	}

	/**
	 * PopupWindow,内含日历
	 */
	public class PopupWindows extends PopupWindow {
		/**
		 * Holds the day tapped in the calendar. It starts at the activity's date so that
		 * confirming without a tap reloads the same day.
		 */
		private String selectedDate = date;

		public PopupWindows(final Context mContext, View parent) {
			View view = View.inflate(mContext, R.layout.popupwindow_calendar,
					null);
			// The calendar is stored in the activity field, and the listeners below reach it
			// through that field.
			calendar = (KCalendar) view.findViewById(R.id.popupwindow_calendar);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.translucent_zoom_in));
			LinearLayout ll_popup = (LinearLayout) view
					.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.push_bottom_in_1));
			setWidth(ViewGroup.LayoutParams.FILL_PARENT);
			setHeight(ViewGroup.LayoutParams.FILL_PARENT);
			// A background drawable together with outside-touchable lets a touch outside the
			// content dismiss the popup.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			final TextView popupwindow_calendar_month = (TextView) view
					.findViewById(R.id.popupwindow_calendar_month);
			Button popupwindow_calendar_bt_enter = (Button) view
					.findViewById(R.id.popupwindow_calendar_bt_enter);
			Button popupwindow_calendar_bt_nolimit = (Button) view
					.findViewById(R.id.popupwindow_calendar_bt_nolimit);
			popupwindow_calendar_bt_nolimit.setVisibility(View.GONE);
			popupwindow_calendar_month.setText(calendar.getCalendarYear()
					+ "年" + calendar.getCalendarMonth() + "月");

			// 直接显示所选日期的月份
			if (date != null) {
				// For a year-month-day string, the year is the text before the first '-' and the
				// month is the text between the first and last '-'. The calendar opens on that
				// month with that day highlighted.
				int years = Integer.parseInt(date.substring(0,
						date.indexOf("-")));
				int month = Integer
						.parseInt(date.substring(date.indexOf("-") + 1,
								date.lastIndexOf("-")));
				popupwindow_calendar_month.setText(years + "年" + month + "月");
				calendar.showCalendar(years, month);
				calendar.setCalendarDayBgColor(date, R.drawable.select);

			}

			// 监听所选中的日期
			calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {
				public void onCalendarClick(int row, int col, String dateFormat) {
					int month = Integer
							.parseInt(dateFormat.substring(
									dateFormat.indexOf("-") + 1,
									dateFormat.lastIndexOf("-")));

					// A tapped day can belong to the month before or after the one shown. A
					// difference of 1, or -11 across a year boundary (shown month 1, tapped month
					// 12 gives 1-12 = -11), means the previous month, so the calendar steps back.
					// The mirrored test steps forward.
					if (calendar.getCalendarMonth() - month == 1
							|| calendar.getCalendarMonth() - month == -11) {
						calendar.lastMonth();

					} else if (month - calendar.getCalendarMonth() == 1
							|| month - calendar.getCalendarMonth() == -11) {
						calendar.nextMonth();

					} else {
						// Only a day in the shown month is selected. date is changed and the data
						// reloaded only when the confirm button is pressed.
						selectedDate = dateFormat;
						calendar.removeAllBgColor();
						calendar.setCalendarDayBgColor(selectedDate, R.drawable.select);

					}
				}

				@Override
				public void onCalendarNorClick() {// 是不可用的天
					// Called when a day that cannot be chosen is tapped. The toast shows the
					// currently confirmed date.
					Toast.makeText(mContext, "不可选" + date, Toast.LENGTH_SHORT)
							.show();
				}

				@Override
				public void onCalendarDatesClick(String startDate,
						String endDate) {
				}

			});

			calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {

				@Override
				public void onCalendarDateChanged(int year, int month) {
					// Keeps the header in step when the month changes through the arrows, the
					// today button or a tap on an adjacent month.
					popupwindow_calendar_month.setText(year + "年" + month + "月");
				}
			});
			// 监听当前月份
			LinearLayout popupwindow_calendar_last_month = (LinearLayout) view
					.findViewById(R.id.popupwindow_calendar_last_month);
			popupwindow_calendar_last_month
					.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							calendar.lastMonth();
						}

					});
			LinearLayout popupwindow_calendar_next_month = (LinearLayout) view
					.findViewById(R.id.popupwindow_calendar_next_month);
			popupwindow_calendar_next_month
					.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							calendar.nextMonth();
						}
					});
			// 监听当前日期
			TextView popupwindow_calendar_now = (TextView) view
					.findViewById(R.id.popupwindow_calendar_now);
			popupwindow_calendar_now.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					calendar.toNow();
				}

			});
			// 监听确定按钮
			popupwindow_calendar_bt_enter
					.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// The popup is closed first. Then the chosen day becomes the activity
							// date before initUrlData reads it, and the label is updated to match.
							dismiss();
							date = selectedDate;
							initUrlData();
							tv_sign_map_date.setText(date + "    ");
						}

					});
		}
	}

}
