package com.sysazo.tourstore.adapters;

import android.content.Context;

import com.sysazo.tourstore.models.DistrictModel;

import java.util.List;

/**
 * 地区筛选的区县列表，数据随所选市变化，选中项高亮
 */
public class AreaAdapter extends SelectableNameAdapter<DistrictModel> {

	public AreaAdapter(Context context) {
		super(context, null);
	}

	public void setChildData(List<DistrictModel> data) {
		this.data = data;
	}

	@Override
	protected String getName(DistrictModel item) {
		return item.getName();
	}
}
