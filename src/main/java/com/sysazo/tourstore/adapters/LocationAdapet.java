package com.sysazo.tourstore.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysazo.tourstore.util.SimpleBaseAdapter;
import com.sysazo.tourstore2.R;

import java.util.List;
import java.util.Map;

/**
 * 地图选点的位置列表：每行 "title" 名称、"lr" 地址，"sign" 为 0 的一行打勾(当前选中)
 */
public class LocationAdapet extends SimpleBaseAdapter<Map<Object, Object>> {

	public LocationAdapet(Context context, List<Map<Object, Object>> list) {
		super(context, list);
	}

	@Override
	public int getItemResource() {
		return R.layout.item_location_adapet;
	}

	@Override
	public View getItemView(int position, View convertView, ViewHolder holder) {
		Map<Object, Object> map = getItem(position);
		((TextView) holder.getView(R.id.tv_title)).setText(String.valueOf(map.get("title")));
		Object address = map.get("lr");
		((TextView) holder.getView(R.id.tv_address)).setText(address == null ? "" : address.toString());
		ImageView iv_check = holder.getView(R.id.iv_check);
		iv_check.setVisibility("0".equals(String.valueOf(map.get("sign"))) ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}
