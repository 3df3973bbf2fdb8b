/*
 * Binds work report records to the rows of a list widget, one row per report, showing its creation
 * time, summary, plan, experience and remark text, its period type and its review state. getView
 * inflates the row layout only when no view is recycled and caches the row's children in a
 * ViewHolder kept as the view's tag. It then fills those children from the report at that
 * position. The name and avatar on every row come from UserInfoUtils rather than from the report,
 * so all rows show the same person.
 */
package com.sysazo.tourstore.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysazo.tourstore.util.DataUtils;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.CircularImage;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.TB_WORKREPORT;

import java.util.ArrayList;

public class WorkReport_Adapter2 extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Stored by reference, not copied; getCount and getView read it on every call, so the caller
	 * must call notifyDataSetChanged after changing it.
	 */
	private ArrayList<TB_WORKREPORT> list;

	public WorkReport_Adapter2(Context context, ArrayList<TB_WORKREPORT> list) {

		this.context = context;
		inflater = LayoutInflater.from(context);
		this.list = list;
	}

	/**
	 * Caches the children of one inflated row so that rebinding a recycled row skips findViewById.
	 */
	class ViewHolder {
		CircularImage iv_head;
		TextView tv_name, workreport_item_todayzongjie_type,
				workreport_item_todayzongjie_content,
				workreport_item_todayplan_type,
				workreport_item_todayplan_content,
				workreport_item_tommoryplan_type,
				workreport_item_tommoryplan_content,
				workreport_item_experience_content, workreport_item_data,
				workreport_item_detail_time_1, workreport_item_detail_time_2,
				workreport_item_content_type, workreport_item_commenter,
				item_Operation_type;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when items are removed or reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// With no row to recycle, inflate one, look up each child once and attach the holder as
		// the tag; the else branch relies on that tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.workreport_list_item_2,
					null);
			holder = new ViewHolder();
			holder.iv_head = (CircularImage) convertView
					.findViewById(R.id.iv_head);
			holder.workreport_item_data = (TextView) convertView
					.findViewById(R.id.workreport_item_data);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.workreport_item_todayzongjie_type = (TextView) convertView
					.findViewById(R.id.workreport_item_todayzongjie_type);
			holder.workreport_item_todayzongjie_content = (TextView) convertView
					.findViewById(R.id.workreport_item_todayzongjie_content);
			holder.workreport_item_tommoryplan_type = (TextView) convertView
					.findViewById(R.id.workreport_item_tommoryplan_type);
			holder.workreport_item_tommoryplan_content = (TextView) convertView
					.findViewById(R.id.workreport_item_tommoryplan_content);
			holder.workreport_item_experience_content = (TextView) convertView
					.findViewById(R.id.workreport_item_experience_content);
			holder.workreport_item_detail_time_1 = (TextView) convertView
					.findViewById(R.id.workreport_item_detail_time_1);
			holder.workreport_item_detail_time_2 = (TextView) convertView
					.findViewById(R.id.workreport_item_detail_time_2);
			holder.workreport_item_content_type = (TextView) convertView
					.findViewById(R.id.workreport_item_content_type);
			holder.workreport_item_commenter = (TextView) convertView
					.findViewById(R.id.workreport_item_commenter);
			holder.item_Operation_type = (TextView) convertView
					.findViewById(R.id.item_Operation_type);
			holder.workreport_item_todayplan_content = (TextView) convertView
					.findViewById(R.id.workreport_item_todayplan_content);
			holder.workreport_item_todayplan_type = (TextView) convertView
					.findViewById(R.id.workreport_item_todayplan_type);
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();

		}
		String createDate = null;
		// 转换时间戳
		try {
			createDate = DataUtils.getDateToString(Long.parseLong(list.get(
					position).getCreatedate()));
		} catch (NumberFormatException e) {
			createDate = list.get(position).getCreatedate();
		}

		// The text needs a '-', a space and a ':'. For text shaped yyyy-MM-dd HH:mm:ss,
		// indexOf('-') is 4 and lastIndexOf(':') is 16, so substring(5, 16) gives MM-dd HH:mm and
		// drops the year and the seconds.
		holder.workreport_item_data.setText(createDate.substring(
				createDate.indexOf("-") + 1, createDate.lastIndexOf(":")));
		holder.workreport_item_todayzongjie_content.setText(list
				.get(position).getToday_summary());
		holder.workreport_item_tommoryplan_content.setText(list.get(position)
				.getTomorrow_plan());
		holder.workreport_item_experience_content.setText(list.get(position)
				.getExperience());
		holder.workreport_item_todayplan_content.setText(list.get(position)
				.getRemark());
		// Starts at the space itself, so with the same shape subSequence(10, 16) yields ' HH:mm'
		// with a leading space.
		holder.workreport_item_detail_time_1.setText(createDate.subSequence(
				createDate.indexOf(" "), createDate.lastIndexOf(":"))); // 时
		// Yields '/yyyy-MM-dd(' plus whatever DataUtils.getWeek returns for the part before the
		// space, followed by ')'.
		holder.workreport_item_detail_time_2.setText("/"
				+ createDate.substring(0, createDate.indexOf(" "))
				+ "("
				+ DataUtils.getWeek(createDate.substring(0,
						createDate.indexOf(" "))) + ")");// 日

		// Style picks the period word for the badge and the three section headings: 1 is daily, 2
		// weekly and 3 monthly. Any other value sets none of them, so a recycled row keeps its
		// earlier labels.
		if (list.get(position).getStyle() == 1) {
			holder.workreport_item_content_type.setText("日报");
			holder.workreport_item_todayzongjie_type.setText("本日工作总结");
			holder.workreport_item_tommoryplan_type.setText("明日工作计划");
			holder.workreport_item_todayplan_type.setText("今日工作计划");
		} else if (list.get(position).getStyle() == 2) {
			holder.workreport_item_content_type.setText("周报");
			holder.workreport_item_todayzongjie_type.setText("本周工作总结");
			holder.workreport_item_tommoryplan_type.setText("下周工作计划");
			holder.workreport_item_todayplan_type.setText("本周工作计划");
		} else if (list.get(position).getStyle() == 3) {
			holder.workreport_item_content_type.setText("月报");
			holder.workreport_item_todayzongjie_type.setText("本月工作总结");
			holder.workreport_item_tommoryplan_type.setText("下月工作计划");
			holder.workreport_item_todayplan_type.setText("本月工作计划");
		}

		// When the reviewer name is empty, the bare label is still written so that a recycled row
		// drops the previous name.
		if (!StringUtil.isEmpty(list.get(position).getReuser_username())) {
			holder.workreport_item_commenter.setText("点评人："
					+ list.get(position).getReuser_username());
		} else {
			holder.workreport_item_commenter.setText("点评人：");
		}

		// Status 0 shows a red unreviewed badge and status 1 hides it; any other status leaves the
		// badge as it was last set.
		if (list.get(position).getReuser_status() == 0) {
			holder.item_Operation_type.setVisibility(View.VISIBLE);
			holder.item_Operation_type.setText("未点评");
			holder.item_Operation_type
					.setBackgroundResource(R.drawable.no_review);
			holder.item_Operation_type.setTextColor(Color.RED);
		} else if (list.get(position).getReuser_status() == 1) {
			holder.item_Operation_type.setVisibility(View.GONE);
			holder.item_Operation_type.setText("已点评");
			holder.item_Operation_type
					.setBackgroundResource(R.drawable.have_review);
			holder.item_Operation_type.setTextColor(Color.parseColor("#72a86a"));
		}

		// Every row gets this same name; the avatar loads through MyUtils.showUserMask only when a
		// head value is present.
		holder.tv_name.setText(UserInfoUtils.getUser_name());
		if (!StringUtil.isEmpty(UserInfoUtils.getUser_head())) {

			MyUtils.showUserMask(context, UserInfoUtils.getUser_head(),
					holder.iv_head, false);
		}

		return convertView;
	}

	private String Judge_content(String content) { // 判读内容是否多行

		int newlineIndex = content.indexOf("\n");

		// When newlineIndex is not -1 it is always below the length, so only the -1 test decides the branch.
		if (newlineIndex < content.length() && newlineIndex != -1) { // 包含换行符同时位置小于字符串长度
			return content.substring(0, newlineIndex) + "...";
		} else {
			return content;
		}

	}
}
