package com.sysazo.tourstore.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sysazo.tourstore.util.SimpleBaseAdapter;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_Province;

import java.util.List;

/**
 * 省、市、区县列表(下拉框与城市选择)，每行显示名称
 */
public class ProvinceCityAdapter extends SimpleBaseAdapter<tb_Province> {

	public ProvinceCityAdapter(Context context, List<tb_Province> data) {
		super(context, data);
	}

	public void setItems(List<tb_Province> items) {
		data = items;
		notifyDataSetChanged();
	}

	@Override
	public int getItemResource() {
		return R.layout.item_province_city;
	}

	@Override
	public View getItemView(int position, View convertView, ViewHolder holder) {
		TextView tv_name = holder.getView(R.id.tv_name);
		tv_name.setText(getItem(position).getName());
		return convertView;
	}
}
