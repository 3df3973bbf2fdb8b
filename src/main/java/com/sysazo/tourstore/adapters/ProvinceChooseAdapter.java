/*
 * Supplies province items to a list and maps between list positions and alphabetical sections,
 * keyed by each province's first-character field.
 */
package com.sysazo.tourstore.adapters;

import android.content.Context;
import android.view.View;

import com.sysazo.tourstore.util.MyTools;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_Province;

import java.util.List;

public class ProvinceChooseAdapter extends MyBaseAdapter<tb_Province> {

	public ProvinceChooseAdapter(Context context, List<tb_Province> data) {
		super(context, data);
	}

	@Override
	public int getItemResource(int pos) {
		return R.layout.province_choose_item;
	}

	@Override
	public View getItemView(int position, View convertView, ViewHolder holder) {
		return convertView;
	}

	/**
	 * The section is the char code of the field's first character, or 0 when the field is null or
	 * empty. For example, "G" gives 71.
	 */
	public int getSectionForPosition(int position) {
		return MyTools.isNullOrEmpty(data.get(position).getFirstchar()) ?0: data.get(position).getFirstchar().charAt(0);
	}

	/**
	 * Scans from the top and returns the first index whose upper-cased first character equals the
	 * section, or -1 if no province matches.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < data.size(); i++) {
			String sortStr = data.get(i).getFirstchar();
			char firstChar = MyTools.isNullOrEmpty(sortStr) ? 0 : sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

}
