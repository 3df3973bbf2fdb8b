/*
 * Shows one user's recorded track for a single day, with the day's total time and distance in a
 * list header and one row per route stop below it. onCreate fixes today's date, resolves the user
 * id and calls getTrackInfo. Its success callback parses the reply into infoBean and attaches a
 * MyAdapter, which reads that bean on every call. The calendar popup keeps a pending date of its
 * own. Its enter button writes that date to choose_date, updates the header label and calls
 * getTrackInfo again. The loading dialog field is shared between getTrackInfo and both request
 * callbacks.
 */
package com.sysazo.tourstore.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.bean.TrackInfoBean;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.GetTrackInfoRequest;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.KCalendar;
import com.sysazo.tourstore.views.XListView;
import com.sysazo.tourstore2.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONObject;

/**  
 * @Description: 行程详情页
 * @Title: TrajectoryDetailActivity.java 
 * @Package com.sysazo.tourstore.activity
 */ 
public class TrajectoryDetailActivity extends BaseShotImageActivity implements View.OnClickListener {

	private ImageView mLeftOfTitle;					//标题左边控件
	private TextView mBettwenOfTitle;				//标题中间控件
	private TextView mRightOfTitle;					//标题右边控件
	private ImageView iv_choose_date;
	private XListView lv_main;						//列表
	private View header_view;						//listview头布局view

	private TextView trajectory_tv_end_time;		//今日或所选日期
	private TextView trajectory_tv_total_time;		//总共时间
	private TextView trajectory_tv_total_distance;	//总行程 

	private Context mContext;
	private String user_id;
	private DialogUtils dialogUtils;
	private Dialog dialog;
	private TrackInfoBean infoBean;

	/**
	 * Date sent with each track request, in yyyy-MM-dd form; only the popup's enter button
	 * replaces it.
	 */
	private String choose_date;
	/**
	 * Today's date, captured once in onCreate and compared with choose_date to decide whether the
	 * header reads 今日.
	 */
	private String current_date;


	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trajectory_detail);
		SimpleDateFormat current_sdf = new SimpleDateFormat("yyyy-MM-dd");
		// Both fields start from the same formatted string, so the first request asks for today's
		// track.
		current_date = choose_date = current_sdf.format(new Date());

		mContext = TrajectoryDetailActivity.this;
		dialogUtils = new DialogUtils(mContext);
		user_id = getIntent().getStringExtra("userId");
		//如果userid为空,默认为当前用户
		if(StringUtil.isEmpty(user_id)){
			user_id = String.valueOf(UserInfoUtils.getUser_id());
		}

		// initView must run before getTrackInfo, because the request callbacks write to the header
		// text views and the list that it looks up.
		initView();

		getTrackInfo();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		// Inflated without a parent so it can become the list header below; the three header text
		// views are looked up inside this view, not in the activity layout.
		header_view = LayoutInflater.from(this).inflate(R.layout.trajectory_list_header, null);
		mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
		mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
		mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
		iv_choose_date = (ImageView) findViewById(R.id.iv_choose_date);
		lv_main = (XListView) findViewById(R.id.lv_main);


		trajectory_tv_total_time = (TextView) header_view.findViewById(R.id.trajectory_tv_total_time);
		trajectory_tv_total_distance = (TextView) header_view.findViewById(R.id.trajectory_tv_total_distance);
		trajectory_tv_end_time = (TextView) header_view.findViewById(R.id.trajectory_tv_end_time);
		// The header is added only once here; later requests only replace the adapter, so it stays
		// above whatever rows are shown.
		lv_main.addHeaderView(header_view);

		mBettwenOfTitle.setText("行程");
		mLeftOfTitle.setOnClickListener(this);
		iv_choose_date.setOnClickListener(this);
		mRightOfTitle.setVisibility(View.INVISIBLE);
		iv_choose_date.setVisibility(View.VISIBLE);
		lv_main.setPullLoadEnable(false); 					// 设置加载更多功能失效
		lv_main.setPullRefreshEnable(false); 				// 设置刷新功能失效
	}

	public void onClick(View v) {

		if(v.getId() == R.id.titlelayout_left){

			finish();
		}else if(v.getId() == R.id.iv_choose_date){
			// The popup shows itself from its own constructor, anchored to the activity's main
			// layout, so no reference to it is kept.
			new PopupWindows(mContext, findViewById(R.id.main));
		}
	}

	/**
	 * 获取行程详情
	 */
	private void getTrackInfo() {
		// The request carries the seller id from stored user info, the resolved user_id and the
		// current choose_date.
		GetTrackInfoRequest request = new GetTrackInfoRequest(mContext);
		request.seller_id = String.valueOf(UserInfoUtils.getSeller_id());
		request.user_id = user_id;
		request.date = choose_date;

		request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {

				Gson gson = new Gson();
				// infoBean is replaced on each successful reply; MyAdapter reads this field live
				// rather than holding a copy, which is why a new adapter is set right after.
				infoBean = gson.fromJson(conJsonObject.toString(), TrackInfoBean.class);

				//设置头部总时间和总里程
				trajectory_tv_total_time.setText("走了"+infoBean.getTimecount());
				trajectory_tv_total_distance.setText("约"+infoBean.getRoadcount()+"公里");
				lv_main.setVisibility(View.VISIBLE);
				lv_main.setAdapter(new MyAdapter());

				// Undoes the non-cancelable setting applied when the dialog was shown, then
				// dismisses it.
				dialog.setCancelable(true);
				dialog.cancel();

			}

			public void onFailure(String errString) {

				ToastUtils.show(mContext, errString);
				//使listview空显示，显示空
				if(errString.contains("没有轨迹记录")){
					lv_main.setVisibility(View.GONE);
				}

				dialog.setCancelable(true);
				dialog.cancel();

				lv_main.setPullLoadEnable(false); // 设置加载更多功能失效
				lv_main.setPullRefreshEnable(false); // 设置刷新功能失效

			}

		});

		// Both callbacks call dialog.cancel(), so they rely on the next line having assigned
		// dialog before any reply is handled.
		request.startRequestWithoutAnimation();  
		dialog = dialogUtils.showSquareLoadingDialog("正在获取");
		// Blocks back-press dismissal of the loading dialog until a callback makes it cancelable
		// again.
		dialog.setCancelable(false);
	}

	/**
	 * 
	 * 自定义listveiw adapter
	 */
	class MyAdapter extends BaseAdapter{


		@Override
		public int getCount() {

			// infoBean is always set before a MyAdapter is created; an empty route gives no rows
			// below the header.
			return infoBean.getRoute().size();
		}

		@Override
		public Object getItem(int position) {

			// Rows are built straight from infoBean in getView, so no item object or id is
			// provided.
			return null;
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHorldNor horldNor = null;
			ViewHorldLong horldLong = null;

			if(convertView == null){

				if (getItemViewType(position) == 0) {

					horldNor = new ViewHorldNor();
					convertView = LayoutInflater.from(TrajectoryDetailActivity.this.mContext).inflate(R.layout.trajectory_list_item_nor, null);
					horldNor.tv_start_time = (TextView) convertView.findViewById(R.id.trajectory_tv_start_time);
					horldNor.tv_end_time = (TextView) convertView.findViewById(R.id.trajectory_tv_end_time);
					horldNor.tv_address = (TextView) convertView.findViewById(R.id.trajectory_tv_address);
					horldNor.tv_time = (TextView) convertView.findViewById(R.id.trajectory_tv_time);
					horldNor.fl_icon = (FrameLayout) convertView.findViewById(R.id.trajectory_fl_icon);

					convertView.setTag(horldNor);
				} else {

					horldLong = new ViewHorldLong();
					convertView = LayoutInflater.from(TrajectoryDetailActivity.this.mContext).inflate(R.layout.trajectory_list_item_long, null);
					horldLong.tv_start_time = (TextView) convertView.findViewById(R.id.trajectory_tv_start_time);
					horldLong.tv_end_time = (TextView) convertView.findViewById(R.id.trajectory_tv_end_time);
					horldLong.tv_address = (TextView) convertView.findViewById(R.id.trajectory_tv_address);
					horldLong.tv_time = (TextView) convertView.findViewById(R.id.trajectory_tv_time);
					horldLong.fl_icon = (FrameLayout) convertView.findViewById(R.id.trajectory_fl_icon);

					convertView.setTag(horldLong);
				}
			} else {

				// The holder is cast by row type; ListView recycles a view only into a row of the
				// same type because getViewTypeCount reports two types, so the tag set when the
				// view was inflated matches.
				if (getItemViewType(position) == 0) {

					horldNor = (ViewHorldNor) convertView.getTag();
				} else {

					horldLong = (ViewHorldLong) convertView.getTag();
				}
			}
			String time = infoBean.getRoute().get(position).getTime();
			if(getItemViewType(position) == 0){

				// Keeps the text from after the first '-' up to before the last ':'; a value
				// shaped as yyyy-MM-dd HH:mm:ss becomes MM-dd HH:mm. Normal rows fill only this
				// time and the address.
				horldNor.tv_end_time.setText(time.substring(time.indexOf("-")+1, time.lastIndexOf(":")));
				horldNor.tv_address.setText(infoBean.getRoute().get(position).getAddress());
			}else{
				// Rows with a stay duration show arrival and leaving times, the address and the
				// remaintime text.
				String endTime = infoBean.getRoute().get(position).getLasttime();
				horldLong.tv_start_time.setText(time.substring(time.indexOf("-")+1, time.lastIndexOf(":")));
				horldLong.tv_end_time.setText(endTime.substring(time.indexOf("-")+1, endTime.lastIndexOf(":")));
				horldLong.tv_address.setText(infoBean.getRoute().get(position).getAddress());
				horldLong.tv_time.setText(infoBean.getRoute().get(position).getRemaintime());
			}
			return convertView;
		}

		//返回不同的布局
		@Override
		public int getViewTypeCount() {

			// Must equal the number of distinct values getItemViewType returns, which are 0 and 1.
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			//getRemaintime()为空时使用普通布局，否则使用带逗留时间的布局
			boolean isEmpty = StringUtil.isEmpty(infoBean.getRoute().get(position).getRemaintime());

			if (isEmpty) {
				return 0;
			} else {
				return 1;
			}
		}

		class ViewHorldNor{

			TextView tv_start_time;

			TextView tv_end_time;

			TextView tv_address;

			TextView tv_time;

			FrameLayout fl_icon;

		}

		class ViewHorldLong{

			TextView tv_start_time;

			TextView tv_end_time;

			TextView tv_address;

			TextView tv_time;

			FrameLayout fl_icon;
		}
	}

	/**
	 * Shared with the popup's listeners; each new PopupWindows replaces it with the calendar from
	 * its own layout.
	 */
	KCalendar calendar;

	/*************日历popupWindow开始******************/
	public class PopupWindows extends PopupWindow {  
		/**
		 * Pending selection, taken from choose_date when the popup opens, so pressing enter
		 * without tapping a day requests the same date again.
		 */
		private String picked = choose_date;

		public PopupWindows(final Context mContext, View parent) {
			View view = View.inflate(mContext, R.layout.popupwindow_calendar, null);
			calendar = (KCalendar)view.findViewById(R.id.popupwindow_calendar);
			view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.translucent_zoom_in));
			LinearLayout ll_popup = (LinearLayout)view.findViewById(R.id.ll_popup); 
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_1));
			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.MATCH_PARENT); 
			// A background is set together with focusable and outside-touchable so that touching
			// outside closes the popup.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);  
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();
			final TextView popupwindow_calendar_month = (TextView) view.findViewById(R.id.popupwindow_calendar_month);
			Button popupwindow_calendar_bt_enter = (Button) view.findViewById(R.id.popupwindow_calendar_bt_enter);
			Button popupwindow_calendar_bt_nolimit = (Button) view.findViewById(R.id.popupwindow_calendar_bt_nolimit);
			//需要时显示
			popupwindow_calendar_bt_nolimit.setVisibility(View.GONE);

			//初始化日历
			popupwindow_calendar_month.setText(calendar.getCalendarYear()+"年"+calendar.getCalendarMonth()+"月");
			if(choose_date!=null){
				// For a choose_date shaped yyyy-MM-dd, the year is the text before the first '-',
				// and the month is the text between the two dashes, so a month part of 07 parses
				// to 7. The grid then opens on that month with the chosen day highlighted.
				int years = Integer.parseInt(choose_date.substring(0, choose_date.indexOf("-")));
				int month = Integer.parseInt(choose_date.substring(choose_date.indexOf("-")+1, choose_date.lastIndexOf("-")));
				popupwindow_calendar_month.setText(years+"年"+month+"月");
				calendar.showCalendar(years, month);
				calendar.setCalendarDayBgColor(choose_date, R.drawable.select);
			}
			//监听所选中的日期
			calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {

				public void onCalendarClick(int row, int col, String dateFormat) {

					//点击上个月
					int month = Integer.parseInt(dateFormat.substring(dateFormat.indexOf("-")+1, dateFormat.lastIndexOf("-")));
					// Tapping a day from a neighbouring month pages the calendar instead of
					// selecting the day. With month 3 shown, a tapped month of 2 gives 3-2=1 and
					// pages back. With month 1 shown, a December day gives 1-12=-11, also back.
					// With 12 shown, a January day gives 1-12=-11 and pages forward.
					if(calendar.getCalendarMonth()-month==1//跨年跳转
							||calendar.getCalendarMonth()-month==-11){
						calendar.lastMonth();
					}
					//点击下个月
					else if(month-calendar.getCalendarMonth()==1//跨年跳转
							||month-calendar.getCalendarMonth()==-11){
						calendar.nextMonth();
					}
					else{
						// Selecting a day only updates the highlight. choose_date, the header text
						// and the track list change only when the enter button is pressed.
						picked = dateFormat;
						calendar.removeAllBgColor();
						calendar.setCalendarDayBgColor(picked, R.drawable.select);
					}
				}

				public void onCalendarNorClick() {

					// Shown for a day the calendar reports as not selectable; the text carries the
					// current choose_date, not the tapped day.
					Toast.makeText(mContext, "不可选"+choose_date, Toast.LENGTH_SHORT).show();
				}

				public void onCalendarDatesClick(String startDate, String endDate) {

				}
			});

			//监听当前月份
			calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {

				public void onCalendarDateChanged(int year, int month) {

					// Keeps the month title in sync however the grid changes month, whether by
					// buttons, day taps or toNow.
					popupwindow_calendar_month.setText(year+"年"+month+"月");
				}
			});

			//上月监听按钮
			LinearLayout popupwindow_calendar_last_month = (LinearLayout) view.findViewById(R.id.popupwindow_calendar_last_month);
			popupwindow_calendar_last_month.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					calendar.lastMonth();
				}
			});
			//下月监听按钮
			LinearLayout popupwindow_calendar_next_month = (LinearLayout) view.findViewById(R.id.popupwindow_calendar_next_month);
			popupwindow_calendar_next_month.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					calendar.nextMonth();
				}
			});
			//回到当前月按钮
			TextView popupwindow_calendar_now = (TextView) view.findViewById(R.id.popupwindow_calendar_now);
			popupwindow_calendar_now.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					calendar.toNow();
				}
			});
			popupwindow_calendar_bt_enter.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// The popup closes first; the pending date is then committed.
					dismiss();
					choose_date = picked;
					// The header reads 今日 for today's date; otherwise it shows the part after the
					// first '-', so yyyy-MM-dd shows as MM-dd.
					if(choose_date.equals(current_date)){
						trajectory_tv_end_time.setText("今日");
					}else{
						trajectory_tv_end_time.setText(choose_date.subSequence(choose_date.indexOf("-")+1, choose_date.length()));
					}
					// Reloads with the new date; on success this replaces infoBean and the list
					// adapter.
					getTrackInfo();
				}
			});


		}  
	}
	/*************日历popupWindow结束******************/

}
