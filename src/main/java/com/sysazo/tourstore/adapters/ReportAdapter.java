package com.sysazo.tourstore.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sysazo.tourstore.bean.CountPersonList;
import com.sysazo.tourstore.util.SimpleBaseAdapter;
import com.sysazo.tourstore2.R;

import java.util.List;

/**
 * 个人汇报统计列表：type 0 每行一天，1 一周，2 一月；右边是该时段写的报告数
 */
public class ReportAdapter extends SimpleBaseAdapter<CountPersonList> {
	private int type;

	public ReportAdapter(Context context, List<CountPersonList> list, int type) {
		super(context, list);
		this.type = type;
	}

	@Override
	public int getItemResource() {
		return R.layout.item_person_report;
	}

	@Override
	public View getItemView(int position, View convertView, ViewHolder holder) {
		CountPersonList item = getItem(position);
		TextView tv_date = holder.getView(R.id.tv_date);
		TextView tv_count = holder.getView(R.id.tv_count);
		tv_date.setText(type == 0 ? item.getDate() : item.getStartdate() + " 至 " + item.getEnddate());
		tv_count.setText(item.getCount() + "篇");
		return convertView;
	}
}
