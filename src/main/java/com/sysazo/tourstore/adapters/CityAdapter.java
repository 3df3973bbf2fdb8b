package com.sysazo.tourstore.adapters;

import android.content.Context;

import com.sysazo.tourstore.models.CityModel;

import java.util.List;

/**
 * 地区筛选的市列表，数据随所选省变化，选中项高亮
 */
public class CityAdapter extends SelectableNameAdapter<CityModel> {

	public CityAdapter(Context context) {
		super(context, null);
	}

	public void setChildData(List<CityModel> data) {
		this.data = data;
	}

	@Override
	protected String getName(CityModel item) {
		return item.getName();
	}
}
