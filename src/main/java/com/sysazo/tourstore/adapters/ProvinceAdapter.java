package com.sysazo.tourstore.adapters;

import android.content.Context;

import com.sysazo.tourstore.models.ProvinceModel;

import java.util.List;

/**
 * 地区筛选的省列表，选中项高亮
 */
public class ProvinceAdapter extends SelectableNameAdapter<ProvinceModel> {

	public ProvinceAdapter(Context context, List<ProvinceModel> data) {
		super(context, data);
	}

	@Override
	protected String getName(ProvinceModel item) {
		return item.getName();
	}
}
