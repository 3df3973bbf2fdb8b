/*
 * Fills a grid of week rows in one of two modes, picked by sign. In "number" mode each
 * WeekListBean gives one row with a week label and a reported/total ratio; a short ratio in red
 * opens NotReportSurveyActivity. In "detail" mode each StaffListForUser gives one row with a week
 * label and a reported or not-reported status; reported rows open OtherWorkReportActivity. Both
 * modes inflate the same row layout and switch between the ratio view and the status block by
 * visibility.
 */
package com.sysazo.tourstore.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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

public class AllStaffReportGridViewWeekAdapter extends BaseAdapter
{

	private Context context;
	private LayoutInflater inflater;
	private ArrayList<WeekListBean> weekList;
	private ArrayList<StaffListForUser> staffList;
	/**
	 * "number" reads weekList and "detail" reads staffList; any other value makes getCount return
	 * 0, so getView is never reached.
	 */
	private String sign;
	/**
	 * Total used as the denominator of the ratio; it is compared as a string with each week's
	 * staffs value, so "5" and "05" count as different.
	 */
	private String count;
	private String name;

	public AllStaffReportGridViewWeekAdapter(Context context,
			ArrayList<WeekListBean> weekList, ArrayList<StaffListForUser> staffList,
			String sign, String count, String name)
	{
		this.context = context;
		this.sign = sign;
		this.count = count;
		this.staffList = staffList;
		this.weekList = weekList;
		this.inflater = LayoutInflater.from(context);
		this.name = name;
	}

	@Override
	public int getCount()
	{
		// The row count comes from whichever list the mode reads, so the other list is never
		// indexed in that mode.
		if (sign.equals("number"))
		{
			return weekList.size();
		}
		else if (sign.equals("detail"))
		{
			return staffList.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{

		ViewHolder viewholder;

		// A recycled row keeps the holder stored in its tag; a new one is inflated once and its
		// child views are looked up only here.
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.allstaffreport_number_item,
					null);

			viewholder = new ViewHolder();

			viewholder.time_name = (TextView) convertView
					.findViewById(R.id.time_name);

			viewholder.number_ratio = (TextView) convertView
					.findViewById(R.id.number_ratio);

			viewholder.status = (TextView) convertView
					.findViewById(R.id.status);

			viewholder.list_display_linear = (LinearLayout) convertView
					.findViewById(R.id.list_display_linear);

			viewholder.status_img = (TextView)convertView.findViewById(R.id.status_img);

			convertView.setTag(viewholder);

		}
		else
		{
			viewholder = (ViewHolder) convertView.getTag();
		}

		if (sign.equals("number"))
		{
			// The ratio view and the status block are exclusive; detail mode sets them the
			// opposite way, so a row recycled from either mode shows correctly.
			viewholder.number_ratio.setVisibility(View.VISIBLE);
			viewholder.list_display_linear.setVisibility(View.GONE);
			// The week must parse as an integer or this throws; 1 to 5 map to the week labels, and
			// any other number leaves the label as an earlier binding set it.
			switch (Integer.parseInt(weekList.get(position).getWeek()))
			{
				case 1:
					viewholder.time_name.setText("第一周");
					break;
				case 2:
					viewholder.time_name.setText("第二周");
					break;
				case 3:
					viewholder.time_name.setText("第三周");
					break;
				case 4:
					viewholder.time_name.setText("第四周");
					break;
				case 5:
					viewholder.time_name.setText("第五周");
					break;
			}
			// A plain string comparison decides completeness: staffs "3" with count "5" gives a
			// red, clickable "3/5", while staffs "5" gives a black "5/5" on a gray background.
			if (!(weekList.get(position).getStaffs()).equals(count))
			{
				viewholder.number_ratio.setTextColor(context.getResources()
						.getColor(R.color.wxj_qian_red));

				viewholder.number_ratio
						.setBackgroundResource(R.drawable.red_login_edit_round);

				viewholder.number_ratio.setText(weekList.get(position).getStaffs()
						+ "/" + count);

				viewholder.number_ratio.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						// The survey screen gets style "2" plus this week's start and end dates;
						// position is final, so the listener reads the row it was bound to.
						Intent intent = new Intent(context,
								NotReportSurveyActivity.class);
						intent.putExtra("style", "2");
						intent.putExtra("startdate", weekList.get(position)
								.getStartdate());
						intent.putExtra("enddate", weekList.get(position)
								.getEnddate());
						context.startActivity(intent);
					}
				});
			}
			else
			{
				viewholder.number_ratio.setTextColor(context.getResources().getColor(R.color.black));
				viewholder.number_ratio.setText(weekList.get(position).getStaffs() + "/" + count);
				viewholder.number_ratio.setBackgroundResource(R.drawable.gray_login_edit_round);
				// Clearing the listener stops a recycled row that was red from still opening the
				// survey screen.
				viewholder.number_ratio.setOnClickListener(null);
			}

		}

		else if (sign.equals("detail"))
		{
			switch (Integer.parseInt(staffList.get(position).getWeek()))
			{
				case 1:
					viewholder.time_name.setText("第一周");
					break;
				case 2:
					viewholder.time_name.setText("第二周");
					break;
				case 3:
					viewholder.time_name.setText("第三周");
					break;
				case 4:
					viewholder.time_name.setText("第四周");
					break;
				case 5:
					viewholder.time_name.setText("第五周");
					break;
			}
			viewholder.number_ratio.setVisibility(View.GONE);
			viewholder.list_display_linear.setVisibility(View.VISIBLE);

			// A count of exactly "0" means the staff member has not reported; any other string,
			// such as "2", is treated as reported.
			if (staffList.get(position).getCount().equals("0"))
			{
				viewholder.status_img.setBackgroundResource(R.drawable.icon_sign_no_2x);
				viewholder.status.setTextColor(context.getResources().getColor(
						R.color.wxj_qian_red));
				viewholder.status.setText("未汇报");
				// Both listeners are cleared so a row recycled from a reported entry does not open
				// a report.
				viewholder.status_img.setOnClickListener(null);
				viewholder.status.setOnClickListener(null);

			}
			else
			{
				viewholder.status_img.setBackgroundResource(R.drawable.icon_sign_yes_2x);
				viewholder.status.setTextColor(context.getResources().getColor(R.color.grey));
				viewholder.status.setText("已汇报");
				Log.e("Startdate", staffList.get(position).getStartdate());
				Log.e("Enddate", staffList.get(position).getEnddate());

				// The icon and the status text start the same screen with the same extras: user
				// id, this entry's date range, the adapter's name and style "2".
				viewholder.status_img.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						Intent intent = new Intent(context,
								OtherWorkReportActivity.class);
						intent.putExtra("userid", staffList.get(position)
								.getUser_id());
						intent.putExtra("startdate",
								staffList.get(position).getStartdate());
						intent.putExtra("enddate", staffList.get(position)
								.getEnddate());
						intent.putExtra("name", name);
						intent.putExtra("style", "2");
						context.startActivity(intent);
					}
				});

				viewholder.status.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,
								OtherWorkReportActivity.class);
						intent.putExtra("userid", staffList.get(position)
								.getUser_id());
						intent.putExtra("startdate", staffList.get(position)
								.getStartdate());
						intent.putExtra("enddate", staffList.get(position)
								.getEnddate());
						intent.putExtra("name", name);
						intent.putExtra("style", "2");
						context.startActivity(intent);
					}
				});

			}
		}
		return convertView;
	}

	/**
	 * Caches one row's child views so each rebind skips findViewById.
	 */
	class ViewHolder
	{

		TextView time_name;
		TextView number_ratio;
		TextView status;
		TextView status_img;
		LinearLayout list_display_linear;
	}
}
