/*
 * Feeds a grid of subordinate report figures grouped by month, in one of two modes chosen by the
 * sign string given to the constructor. In "number" mode each cell comes from a MonthListBean and
 * shows a month label with a staffs/count ratio. When the two strings differ, the cell turns red
 * and opens NotReportSurveyActivity for that month's start and end dates. In "detail" mode each
 * cell comes from a StaffListForUser and shows the month with a reported or not-reported status,
 * and reported cells open OtherWorkReportActivity for the user over that range. Both modes share
 * one row layout and ViewHolder, switch which parts are visible, and derive the month label from
 * the text after the first hyphen.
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
import com.sysazo.tourstore.bean.MonthListBean;
import com.sysazo.tourstore.bean.StaffListForUser;
import com.sysazo.tourstore2.R;

import java.util.ArrayList;

public class AllStaffReportGridViewMonthAdapter extends BaseAdapter{
	/** 上下文对象 */
	private Context context;
	private ArrayList<MonthListBean> monthList;
	private ArrayList<StaffListForUser> staffList;
	private LayoutInflater inflater;
	/**
	 * Mode selector read on every getCount and getView call; only "number" and "detail" produce
	 * rows, any other value yields none, and a null value throws on equals.
	 */
	private String sign;
	/**
	 * Compared as text with each month's staff figure and shown as the ratio's denominator.
	 */
	private String count;// 汇报总数
	/**
	 * Forwarded unchanged as the "name" extra when a reported entry is opened.
	 */
	private String name;// 人的名字
	
	public AllStaffReportGridViewMonthAdapter(Context context,
			ArrayList<MonthListBean> monthList,
			ArrayList<StaffListForUser> staffList, String sign, String count,String name) {
		super();
		this.context = context;
		this.sign = sign;
		this.count = count;
		this.staffList = staffList;
		this.monthList = monthList;
		inflater=LayoutInflater.from(context);
		this.name=name;
	}

	@Override
	public int getCount() {
		// The row count comes from the list matching the mode; the other list is not touched here.
		if (sign.equals("number")) {
			return monthList.size();
		}else if (sign.equals("detail")) {
			return staffList.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// No item object is returned; rows are read from the lists by position in getView.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		// The row layout is inflated once per view and its children are cached in a ViewHolder
		// kept as the tag for recycled views.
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
		// Visibility, colours, text and listeners are all reset on every call, since a recycled
		// view keeps whatever the previous row set.
		if (sign.equals("number")) {
			viewholder.number_ratio.setVisibility(View.VISIBLE);
			viewholder.list_display_linear.setVisibility(View.GONE);
			// The label comes from the text after the first hyphen compared with "01" to "12",
			// e.g. "abc-07" gives indexOf 3, substring from 4 is "07", so 七月. With no hyphen
			// indexOf is -1 and the whole string is compared. An unmatched value sets no text, and
			// a null month throws here because this branch has no try block.
			String date = monthList.get(position).getMonth();
			if (date.substring(date.indexOf("-") + 1, date.length())
					.equals("01")) {
				viewholder.time_name.setText("一月");
			} else if (date.substring(date.indexOf("-") + 1, date.length())
					.equals("02")) {
				viewholder.time_name.setText("二月");
			} else if (date.substring(date.indexOf("-") + 1, date.length())
					.equals("03")) {
				viewholder.time_name.setText("三月");
			} else if (date.substring(date.indexOf("-") + 1, date.length())
					.equals("04")) {
				viewholder.time_name.setText("四月");
			} else if (date.substring(date.indexOf("-") + 1, date.length())
					.equals("05")) {
				viewholder.time_name.setText("五月");
			} else if (date.substring(date.indexOf("-") + 1, date.length())
					.equals("06")) {
				viewholder.time_name.setText("六月");
			} else if (date.substring(date.indexOf("-") + 1, date.length())
					.equals("07")) {
				viewholder.time_name.setText("七月");
			} else if (date.substring(date.indexOf("-") + 1, date.length())
					.equals("08")) {
				viewholder.time_name.setText("八月");
			} else if (date.substring(date.indexOf("-") + 1, date.length())
					.equals("09")) {
				viewholder.time_name.setText("九月");
			} else if (date.substring(date.indexOf("-") + 1, date.length())
					.equals("10")) {
				viewholder.time_name.setText("十月");
			} else if (date.substring(date.indexOf("-") + 1, date.length())
					.equals("11")) {
				viewholder.time_name.setText("十一月");
			} else if (date.substring(date.indexOf("-") + 1, date.length())
					.equals("12")) {
				viewholder.time_name.setText("十二月");
			} 
			// Months whose staff figure differs from count as text, e.g. "2" against "6", show a
			// red, clickable "2/6"; equal strings show a black ratio with no click handler.
			if (!monthList.get(position).getStaffs().equals(count)) {
				viewholder.number_ratio.setTextColor(context.getResources()
						.getColor(R.color.wxj_qian_red));
				viewholder.number_ratio
						.setBackgroundResource(R.drawable.red_login_edit_round);
				viewholder.number_ratio.setText(monthList.get(position)
						.getStaffs()
						+ "/" + count);
				viewholder.number_ratio.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(
								context, NotReportSurveyActivity.class);
						// Style "3" is paired with the bean's own start and end dates, so the
						// range spans the month rather than a single day.
						intent.putExtra("style", "3");
						intent.putExtra("startdate", 
								monthList.get(position).getStartdate());
						intent.putExtra("enddate", 
								monthList.get(position).getEnddate());
						context.startActivity(intent);
					}
				});
			} else {
				viewholder.number_ratio.setTextColor(context.getResources()
						.getColor(R.color.black));
				viewholder.number_ratio.setText(monthList.get(position)
						.getStaffs()
						+ "/" + count);
				viewholder.number_ratio
						.setBackgroundResource(R.drawable.gray_login_edit_round);
				// Removing the listener keeps a recycled cell from reacting with the handler of an
				// earlier flagged month.
				viewholder.number_ratio.setOnClickListener(null);
			}
		} else if (sign.equals("detail")) {
			// Any exception while reading or slicing the month, such as a null value, is printed
			// and skipped, so time_name keeps its previous text and the status part is still
			// filled in below.
			try {
				String date = staffList.get(position).getMonth();
				if (date.substring(date.indexOf("-") + 1, date.length())
						.equals("01")) {
					viewholder.time_name.setText("一月");
				} else if (date.substring(date.indexOf("-") + 1, date.length())
						.equals("02")) {
					viewholder.time_name.setText("二月");
				} else if (date.substring(date.indexOf("-") + 1, date.length())
						.equals("03")) {
					viewholder.time_name.setText("三月");
				} else if (date.substring(date.indexOf("-") + 1, date.length())
						.equals("04")) {
					viewholder.time_name.setText("四月");
				} else if (date.substring(date.indexOf("-") + 1, date.length())
						.equals("05")) {
					viewholder.time_name.setText("五月");
				} else if (date.substring(date.indexOf("-") + 1, date.length())
						.equals("06")) {
					viewholder.time_name.setText("六月");
				} else if (date.substring(date.indexOf("-") + 1, date.length())
						.equals("07")) {
					viewholder.time_name.setText("七月");
				} else if (date.substring(date.indexOf("-") + 1, date.length())
						.equals("08")) {
					viewholder.time_name.setText("八月");
				} else if (date.substring(date.indexOf("-") + 1, date.length())
						.equals("09")) {
					viewholder.time_name.setText("九月");
				} else if (date.substring(date.indexOf("-") + 1, date.length())
						.equals("10")) {
					viewholder.time_name.setText("十月");
				} else if (date.substring(date.indexOf("-") + 1, date.length())
						.equals("11")) {
					viewholder.time_name.setText("十一月");
				} else if (date.substring(date.indexOf("-") + 1, date.length())
						.equals("12")) {
					viewholder.time_name.setText("十二月");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			viewholder.number_ratio.setVisibility(View.GONE);
			viewholder.list_display_linear.setVisibility(View.VISIBLE);
			// Only the exact string "0" marks the month as not reported; both click targets are
			// then cleared.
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
				// For reported months the user id, the bean's start and end dates, style "3" and
				// name are sent, matching the range used in "number" mode.
				viewholder.status_img.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(context,
								OtherWorkReportActivity.class);
						intent.putExtra("userid",
								staffList.get(position).getUser_id());
						intent.putExtra("startdate",
								staffList.get(position).getStartdate());
						intent.putExtra("enddate",
								staffList.get(position).getEnddate());
						intent.putExtra("style", "3");
						intent.putExtra("name", name);
						context.startActivity(intent);
					}
				});
				// The label carries the same extras as the icon, so tapping either opens the same
				// report.
				viewholder.status.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(context,
								OtherWorkReportActivity.class);
						intent.putExtra("userid",
								staffList.get(position).getUser_id());
						intent.putExtra("startdate",
								staffList.get(position).getStartdate());
						intent.putExtra("enddate",
								staffList.get(position).getEnddate());
						intent.putExtra("name", name);
						intent.putExtra("style", "3");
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
