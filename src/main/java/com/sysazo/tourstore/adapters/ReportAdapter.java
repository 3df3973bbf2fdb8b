package com.sysazo.tourstore.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysazo.tourstore.bean.CountPersonList;
import com.sysazo.tourstore2.R;

import java.util.List;

/**
 * 个人汇报统计列表：type 0 每行一天，1 一周，2 一月；右边是该时段写的报告数
 */
public class ReportAdapter extends BaseAdapter {
	private Context context;
	private List<CountPersonList> list;
	private int type;

	public ReportAdapter(Context context, List<CountPersonList> list, int type) {
		this.context = context;
		this.list = list;
		this.type = type;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_person_report, null);
		}
		CountPersonList item = list.get(position);
		TextView tv_date = (TextView) convertView.findViewById(R.id.tv_date);
		TextView tv_count = (TextView) convertView.findViewById(R.id.tv_count);
		tv_date.setText(type == 0 ? item.getDate() : item.getStartdate() + " 至 " + item.getEnddate());
		tv_count.setText(item.getCount() + "篇");
		return convertView;
	}
}
