package com.sysazo.tourstore.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysazo.tourstore2.R;

/**
 * 标题下拉框的选项列表
 */
public class TitalSpinnerAdapter extends BaseAdapter {
	private String[] datas;
	private Context context;

	public TitalSpinnerAdapter(String[] datas, Context context) {
		this.datas = datas;
		this.context = context;
	}

	@Override
	public int getCount() {
		return datas.length;
	}

	@Override
	public Object getItem(int position) {
		return datas[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_tital_spinner, null);
		}
		((TextView) convertView.findViewById(R.id.tv_name)).setText(datas[position]);
		return convertView;
	}
}
