package com.sysazo.tourstore.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_Store_Attribute;

import java.util.List;

/**
 * 门店属性(状态、等级、类型、面积)列表, 已选的一项打勾
 */
public class StatusLevelAdapter extends BaseAdapter {
	private Context mContext;
	private List<tb_Store_Attribute> list;
	private String selectedId;

	public StatusLevelAdapter(Context context, List<tb_Store_Attribute> list, String selectedId) {
		mContext = context;
		this.list = list;
		this.selectedId = selectedId;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.statuslevel_item, null);
		}
		TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		ImageView iv_check = (ImageView) convertView.findViewById(R.id.iv_check);
		tb_Store_Attribute attribute = list.get(position);
		tv_name.setText(attribute.getName());
		iv_check.setVisibility(String.valueOf(attribute.getId()).equals(selectedId) ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
