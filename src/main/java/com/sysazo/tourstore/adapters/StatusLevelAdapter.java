package com.sysazo.tourstore.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysazo.tourstore.util.SimpleBaseAdapter;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_Store_Attribute;

import java.util.List;

/**
 * 门店属性(状态、等级、类型、面积)列表, 已选的一项打勾
 */
public class StatusLevelAdapter extends SimpleBaseAdapter<tb_Store_Attribute> {
	private String selectedId;

	public StatusLevelAdapter(Context context, List<tb_Store_Attribute> list, String selectedId) {
		super(context, list);
		this.selectedId = selectedId;
	}

	@Override
	public int getItemResource() {
		return R.layout.statuslevel_item;
	}

	@Override
	public View getItemView(int position, View convertView, ViewHolder holder) {
		TextView tv_name = holder.getView(R.id.tv_name);
		ImageView iv_check = holder.getView(R.id.iv_check);
		tb_Store_Attribute attribute = getItem(position);
		tv_name.setText(attribute.getName());
		iv_check.setVisibility(String.valueOf(attribute.getId()).equals(selectedId) ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
