/*
 * Binds store attribute tags into grid cells, showing each attribute's name and highlighting the
 * cell when the attribute reports itself as selected. getItemResource names the layout for each
 * cell, and views are looked up through the ViewHolder passed in.
 */
package com.sysazo.tourstore.adapters;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysazo.tourstore.util.SimpleBaseAdapter;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_Store_Attribute;

import java.util.List;

public class StoreAttribulteAdapter extends SimpleBaseAdapter<tb_Store_Attribute> {
	private int selectItem = -1;
	public StoreAttribulteAdapter(Context context, List<tb_Store_Attribute> data) {
		super(context, data);
	}

	@Override
	public int getItemResource() {
		return R.layout.item_gv_company_type;
	}

	public void setSelectItem(int posi) {
		this.selectItem = posi;
	}
	@Override
	public View getItemView(int position, View convertView,
			ViewHolder holder) {
		TextView tv_sonTag = (TextView) holder.getView(R.id.tv_sonTag);
		RelativeLayout rl_sonTag = (RelativeLayout) holder.getView(R.id.rl_sonTag);
		String firTagName = getItem(position).getName();
		// An empty name shows as blank text.
		if (StringUtil.isEmpty(firTagName)) {
			firTagName = "";
		}
		tv_sonTag.setText(firTagName);
		// The normal background and dark text are set on every bind, so a recycled cell that was
		// highlighted returns to normal before the selected check.
		rl_sonTag.setBackgroundResource(R.drawable.bg_yes_or_no);
		tv_sonTag.setTextColor(0xff2f2f2f);
		if (getItem(position).isSelected()) {
			rl_sonTag.setBackgroundResource(R.drawable.bg_yes_or_no_hover);
			tv_sonTag.setTextColor(0xffffffff);
		}
		return convertView;
	}

}
