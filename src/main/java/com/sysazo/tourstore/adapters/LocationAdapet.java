package com.sysazo.tourstore.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysazo.tourstore2.R;

import java.util.List;
import java.util.Map;

/**
 * 地图选点的位置列表：每行 "title" 名称、"lr" 地址，"sign" 为 0 的一行打勾(当前选中)
 */
public class LocationAdapet extends BaseAdapter {
	private Context context;
	private List<Map<Object, Object>> list;

	public LocationAdapet(Context context, List<Map<Object, Object>> list) {
		this.context = context;
		this.list = list;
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
			convertView = View.inflate(context, R.layout.item_location_adapet, null);
		}
		Map<Object, Object> map = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_title)).setText(String.valueOf(map.get("title")));
		Object address = map.get("lr");
		((TextView) convertView.findViewById(R.id.tv_address)).setText(address == null ? "" : address.toString());
		ImageView iv_check = (ImageView) convertView.findViewById(R.id.iv_check);
		iv_check.setVisibility("0".equals(String.valueOf(map.get("sign"))) ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}
