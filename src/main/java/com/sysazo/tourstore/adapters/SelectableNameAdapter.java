package com.sysazo.tourstore.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysazo.tourstore2.R;

import java.util.List;

/**
 * 筛选弹窗的单选列表(省、市、区县、排序方式)：每行一个名称，选中项高亮
 */
public abstract class SelectableNameAdapter<T> extends BaseAdapter {
	private Context mContext;
	protected List<T> data;
	private int selectedPosition = 0;

	public SelectableNameAdapter(Context context, List<T> data) {
		mContext = context;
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

	/**
	 * 一行显示的名称
	 */
	protected abstract String getName(T item);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = new TextView(mContext);
			int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
			tv.setPadding(padding, padding, padding, padding);
		}
		tv.setText(getName(data.get(position)));
		tv.setTextColor(mContext.getResources().getColor(
				position == selectedPosition ? R.color.select_color : R.color.font_color));
		tv.setBackgroundColor(mContext.getResources().getColor(
				position == selectedPosition ? R.color.white : R.color.transparent));
		return tv;
	}
}
