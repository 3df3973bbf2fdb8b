/*
 * Shows work reports as list rows, each with a creation time split into several formats, type
 * labels chosen by report style, a reviewer line, a review-status badge and an optional selection
 * icon. getView inflates workreport_list_item only when no recycled view is given and caches its
 * views in a ViewHolder tag; each call then rewrites the row's fields from list. The name and
 * avatar come from UserInfoUtils rather than from the report.
 */
package com.sysazo.tourstore.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysazo.tourstore.util.DataUtils;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.CircularImage;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.TB_WORKREPORT;

import java.util.ArrayList;

public class WorkReport_Adapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private ArrayList<TB_WORKREPORT> list;
	/**
	 * When true each row shows the selection icon, whose checked or unchecked image follows the
	 * report's isSelect flag.
	 */
	private boolean isCheckShow;

	public WorkReport_Adapter(Context context,
			ArrayList<TB_WORKREPORT> list, boolean isCheckShow) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.list = list;
		this.isCheckShow = isCheckShow;
	}

	@Override
	public int getCount() {
		// The list must not be null; an empty list gives an empty view.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.workreport_list_item, null);
			holder = new ViewHolder();
			
			holder.iv_head = (CircularImage) convertView.findViewById(R.id.iv_head);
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
			holder.tv_delete = (TextView)convertView.findViewById(R.id.tv_delete);
			holder.iv_choose =  (ImageView)convertView.findViewById(R.id.iv_choose);
					
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The delete button is hidden on every row.
		holder.tv_delete.setVisibility(View.GONE);
		if(isCheckShow){
			holder.iv_choose.setVisibility(View.VISIBLE);
		}else{
			holder.iv_choose.setVisibility(View.GONE);
		}
		if(list.get(position).isSelect()){
			holder.iv_choose.setImageResource(R.drawable.icon_cantact_check);
		}else{
			holder.iv_choose.setImageResource(R.drawable.icon_cantact_uncheck);
		}

		// The time text must contain "-", ":" and a space, because the substrings below look them
		// up and a missing one gives -1 and makes substring throw; for text shaped like yyyy-MM-dd
		// HH:mm:ss the header keeps MM-dd HH:mm.
		String time;
		// A numeric createdate is treated as a timestamp and formatted by
		// DataUtils.getDateToString; when Long.parseLong fails, the stored text is used as it is.
		try {
			time = DataUtils.getDateToString(Long.parseLong(list.get(position)
					.getCreatedate()));
		} catch (NumberFormatException e) {
			time = list.get(position).getCreatedate();
		}
		// 封装数据
		holder.workreport_item_data
				.setText(time.substring(time.indexOf("-") + 1,
						time.lastIndexOf(":")));

		holder.workreport_item_todayzongjie_content.setText(list.get(position)
				.getToday_summary());
		holder.workreport_item_tommoryplan_content.setText(list.get(position)
				.getTomorrow_plan());
		holder.workreport_item_experience_content
				.setText(list.get(position).getExperience());
		holder.workreport_item_todayplan_content.setText(list.get(position)
				.getRemark());
		// subSequence starts at the space itself, so for yyyy-MM-dd HH:mm:ss the text is " HH:mm"
		// with a leading space and no seconds.
		holder.workreport_item_detail_time_1.setText(time.subSequence(
				time.indexOf(" "), time.lastIndexOf(":")));

		// The date part before the space is shown as "/yyyy-MM-dd(" followed by its weekday from
		// DataUtils.getWeek and ")".
		holder.workreport_item_detail_time_2.setText("/"
				+ time.substring(0, time.indexOf(" "))
				+ "("
				+ DataUtils.getWeek(time.substring(0, time.indexOf(" ")))
				+ ")");
		// Styles 1, 2 and 3 select daily, weekly and monthly wording for the type badge and the
		// three section headings; any other value leaves the headings a recycled row already had.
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

		// An empty reviewer name still shows the "点评人：" prefix with nothing after it.
		if (!StringUtil.isEmpty(list.get(position).getReuser_username())) {
			holder.workreport_item_commenter.setText("点评人："
					+ list.get(position).getReuser_username());
		} else {
			holder.workreport_item_commenter.setText("点评人：");
		}

		// Status 0 shows a red unreviewed badge; status 1 fills in the reviewed badge but hides
		// it, and other values keep the badge as it was.
		if (list.get(position).getReuser_status().intValue() == 0) {
			holder.item_Operation_type.setVisibility(View.VISIBLE);
			holder.item_Operation_type.setText("未点评");
			holder.item_Operation_type.setBackgroundResource(R.drawable.no_review);
			holder.item_Operation_type.setTextColor(Color.RED);

		} else if (list.get(position).getReuser_status().intValue() == 1) {
			holder.item_Operation_type.setVisibility(View.GONE);
			holder.item_Operation_type.setText("已点评");
			holder.item_Operation_type.setBackgroundResource(R.drawable.have_review);
			holder.item_Operation_type.setTextColor(Color.parseColor("#72a86a"));
		}
		// Every row shows the name from UserInfoUtils, not a per-report author, and the avatar is
		// loaded only when UserInfoUtils has a head value, so otherwise the view keeps its
		// previous image.
		holder.tv_name.setText(UserInfoUtils.getUser_name());
		if(!StringUtil.isEmpty(UserInfoUtils.getUser_head())){

			MyUtils.showUserMask(context, UserInfoUtils.getUser_head(), holder.iv_head, false);
		}
		return convertView;
	}

	/**
	 * Cuts content at its first newline and appends "...", so "a\nb" becomes "a..."; text without
	 * a newline comes back unchanged.
	 */
	private String Judge_content(String content) {
		int len = content.indexOf("\n");
		if (len < content.length() && len != -1) {
			return content.substring(0, len) + "...";
		} else {
			return content;
		}
	}

	class ViewHolder {
		CircularImage iv_head;
		TextView workreport_item_data;

		TextView workreport_item_todayzongjie_content;
		TextView workreport_item_tommoryplan_content;
		TextView workreport_item_experience_content;
		TextView workreport_item_detail_time_1;
		TextView workreport_item_detail_time_2;
		TextView workreport_item_content_type;
		TextView workreport_item_commenter;

		TextView item_Operation_type;
		TextView tv_name;
		TextView workreport_item_todayzongjie_type;
		TextView workreport_item_tommoryplan_type;
		TextView workreport_item_todayplan_type;
		TextView workreport_item_todayplan_content;
		ImageView iv_choose;
		TextView tv_delete;
	}

}
