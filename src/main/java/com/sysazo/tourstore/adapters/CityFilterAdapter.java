/*
 * Renders province records as rows in a city filter list, showing a flag beside the row whose name
 * equals the city stored as the current filter. Row views and their lookups come from
 * SimpleBaseAdapter through the holder.
 */
package com.sysazo.tourstore.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysazo.tourstore.util.FilterInfoPrefer;
import com.sysazo.tourstore.util.SimpleBaseAdapter;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_Province;

import java.util.List;

public class CityFilterAdapter extends SimpleBaseAdapter<tb_Province> {

	public CityFilterAdapter(Context context, List<tb_Province> data) {
		super(context, data);
	}

	@Override
	public int getItemResource() {
		return R.layout.item_filter_city;
	}

	@Override
	public View getItemView(int position, View convertView, ViewHolder holder) {

		TextView tv_cityName = (TextView) holder.getView(R.id.tv_cityName);
		ImageView iv_flag = (ImageView) holder.getView(R.id.iv_flag);

		String filterCity = FilterInfoPrefer.getFilterCity();

		String cityName = getItem(position).getName();
		// A missing or empty name becomes an empty string, so equals below is never called on
		// null.
		if (StringUtil.isEmpty(cityName)) {
			cityName = "";
		}

		tv_cityName.setText(cityName);
		// Hidden first so that, when the view is reused, the flag only stays on the matching row.
		iv_flag.setVisibility(View.INVISIBLE);
		if (cityName.equals(filterCity)) {
			iv_flag.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

}
