package com.sysazo.tourstore.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysazo.tourstore2.R;
import com.sysazo.tourstore.models.DistrictModel;

import java.util.List;

/**
 * 地区筛选的区县列表，数据随所选市变化，选中项高亮
 */
public class AreaAdapter extends BaseAdapter {
	private Context mContext;
	private List<DistrictModel> data;
	private int selectedPosition = 0;

	public AreaAdapter(Context context) {
		mContext = context;
	}

	public void setChildData(List<DistrictModel> data) {
		this.data = data;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = new TextView(mContext);
			int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
			tv.setPadding(padding, padding, padding, padding);
		}
		tv.setText(data.get(position).getName());
		tv.setTextColor(mContext.getResources().getColor(
				position == selectedPosition ? R.color.select_color : R.color.font_color));
		tv.setBackgroundColor(mContext.getResources().getColor(
				position == selectedPosition ? R.color.white : R.color.transparent));
		return tv;
	}
}
