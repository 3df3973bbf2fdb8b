/*
 * Feeds a grid of one week's report figures for subordinates, in one of two modes chosen by the
 * sign string given to the constructor. In "number" mode each cell comes from a WeekListBean and
 * shows the weekday with a staffs/count ratio. That cell turns red and clickable into
 * NotReportSurveyActivity when the two strings differ. In "detail" mode each cell comes from a
 * StaffListForUser and shows the weekday with a reported or not-reported status, and reported
 * cells open OtherWorkReportActivity for that user and day. Both modes share one row layout and
 * ViewHolder and switch which parts are visible.
 */
package com.sysazo.tourstore.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysazo.tourstore.activity.homepageactivity.NotReportSurveyActivity;
import com.sysazo.tourstore.activity.homepageactivity.OtherWorkReportActivity;
import com.sysazo.tourstore.bean.StaffListForUser;
import com.sysazo.tourstore.bean.WeekListBean;
import com.sysazo.tourstore2.R;

import java.util.ArrayList;

/**一周内下属累计汇报详情Adapter*/
public class AllStaffReportGridViewAdapter extends BaseAdapter{
	/** 上下文对象 */
	private Context context;
	private ArrayList<WeekListBean> weekList;
	private ArrayList<StaffListForUser> staffList;
	private LayoutInflater inflater;
	/**
	 * Mode selector read on every getCount and getView call; only "number" and "detail" produce
	 * rows, any other value gives zero rows, and it must be non-null because equals is called on
	 * it.
	 */
	private String sign;
	/**
	 * Compared as text with each day's staff figure, not as a number, and shown as the ratio's
	 * denominator.
	 */
	private String count;// 汇报总数
	/**
	 * Passed unchanged as the "name" extra when a reported entry is opened.
	 */
	private String name;// 人的名字
	public AllStaffReportGridViewAdapter(Context context,
			ArrayList<WeekListBean> weekList,
			ArrayList<StaffListForUser> staffList, String sign, String count,String name) {
		super();
		this.context = context;
		this.sign = sign;
		this.count = count;
		this.staffList = staffList;
		this.weekList = weekList;
		inflater=LayoutInflater.from(context);
		this.name=name;
	}

	@Override
	public int getCount() {
		// The row count comes from the list that matches the mode; the other list is not read
		// here.
		if (sign.equals("number")) {
			return weekList.size();
		} else if(sign.equals("detail")){
			return staffList.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// No item object is returned; getView reads rows straight from the lists by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		// Inflate once and cache the child views in a ViewHolder stored as the tag, so recycled
		// views skip the findViewById lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.allstaffreport_number_item,
					null);
			viewholder = new ViewHolder();
			viewholder.time_name = (TextView) convertView.findViewById(R.id.time_name);
			viewholder.number_ratio = (TextView) convertView.findViewById(R.id.number_ratio);
			viewholder.status = (TextView) convertView.findViewById(R.id.status);
			viewholder.list_display_linear = (LinearLayout) convertView.findViewById(R.id.list_display_linear);
			viewholder.status_img = (TextView) convertView.findViewById(R.id.status_img);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		// Each branch resets visibility, colours, text and listeners, because a recycled view
		// still carries the settings of the row it last showed.
		if (sign.equals("number")) {
			viewholder.number_ratio.setVisibility(View.VISIBLE);
			viewholder.list_display_linear.setVisibility(View.GONE);
			// The weekday string is parsed as an int, 0 for Sunday through 6 for Saturday; a
			// non-numeric value throws NumberFormatException, and numbers outside 0–6 set no text.
			switch (Integer.parseInt(weekList.get(position).getWeekday())) {
			case 0:
				viewholder.time_name.setText("周日");
				break;
			case 1:
				viewholder.time_name.setText("周一");
				break;
			case 2:
				viewholder.time_name.setText("周二");
				break;
			case 3:
				viewholder.time_name.setText("周三");
				break;
			case 4:
				viewholder.time_name.setText("周四");
				break;
			case 5:
				viewholder.time_name.setText("周五");
				break;
			case 6:
				viewholder.time_name.setText("周六");
				break;
			}
			// A day is flagged when its staff figure differs from count as text, e.g. "3" against
			// "5" shows a red, clickable "3/5", while "5" against "5" shows a black "5/5".
			if (!weekList.get(position).getStaffs().equals(count)) {
				viewholder.number_ratio.setTextColor(context.getResources()
						.getColor(R.color.wxj_qian_red));
				viewholder.number_ratio
						.setBackgroundResource(R.drawable.red_login_edit_round);
				viewholder.number_ratio.setText(weekList.get(position)
						.getStaffs()
						+ "/" + count);
				viewholder.number_ratio.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(
								context, NotReportSurveyActivity.class);
						// Style "1" with startdate equal to enddate requests a single-day range.
						intent.putExtra("style", "1");
						intent.putExtra("startdate", 
								weekList.get(position).getDate());
						intent.putExtra("enddate", 
								weekList.get(position).getDate());
						context.startActivity(intent);
					}
				});
			}
			else {
				viewholder.number_ratio.setTextColor(context.getResources()
						.getColor(R.color.black));
				viewholder.number_ratio.setText(weekList.get(position)
						.getStaffs()
						+ "/" + count);
				viewholder.number_ratio
						.setBackgroundResource(R.drawable.gray_login_edit_round);
				// Clearing the listener stops a recycled cell from keeping the click handler of an
				// earlier red cell.
				viewholder.number_ratio.setOnClickListener(null);
			}
		} else if(sign.equals("detail")){
			switch (Integer.parseInt(staffList.get(position).getWeekday())) {
			case 0:
				viewholder.time_name.setText("周日");
				break;
			case 1:
				viewholder.time_name.setText("周一");
				break;
			case 2:
				viewholder.time_name.setText("周二");
				break;
			case 3:
				viewholder.time_name.setText("周三");
				break;
			case 4:
				viewholder.time_name.setText("周四");
				break;
			case 5:
				viewholder.time_name.setText("周五");
				break;
			case 6:
				viewholder.time_name.setText("周六");
				break;
			}
			viewholder.number_ratio.setVisibility(View.GONE);
			viewholder.list_display_linear.setVisibility(View.VISIBLE);
			// Only a count of exactly "0" counts as not reported; any other string is shown as
			// reported.
			if (staffList.get(position).getCount().equals("0")) {
				viewholder.status_img.setBackgroundResource(R.drawable.icon_sign_no_2x);
				viewholder.status.setTextColor(context.getResources()
						.getColor(R.color.wxj_qian_red));
				viewholder.status.setText("未汇报");
				viewholder.status_img.setOnClickListener(null);
				viewholder.status.setOnClickListener(null);
			} else {
				viewholder.status_img.setBackgroundResource(R.drawable.icon_sign_yes_2x);
				viewholder.status.setTextColor(context.getResources()
						.getColor(R.color.grey));
				viewholder.status.setText("已汇报");
				// The icon and the label open the same screen with the same extras, so either can
				// be tapped.
				viewholder.status_img.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(context,
								OtherWorkReportActivity.class);
						intent.putExtra("userid",
								staffList.get(position).getUser_id());
						intent.putExtra("startdate",
								staffList.get(position).getDate());
						intent.putExtra("enddate",
								staffList.get(position).getDate());
						intent.putExtra("name", name);
						intent.putExtra("style", "1");
						context.startActivity(intent);
					}
				});
				viewholder.status.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(context,
								OtherWorkReportActivity.class);
						intent.putExtra("userid",
								staffList.get(position).getUser_id());
						intent.putExtra("startdate",
								staffList.get(position).getDate());
						intent.putExtra("enddate",
								staffList.get(position).getDate());
						intent.putExtra("name", name);
						intent.putExtra("style", "1");
						context.startActivity(intent);
					}
				});
			}
		}
		return convertView;
	}

	class ViewHolder {
		LinearLayout list_display_linear;// 圖片布局
		TextView time_name, number_ratio,// 周期、数量 
			status,// 状态
			status_img;// 已汇报图片
	}

}
