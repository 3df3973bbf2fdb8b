package com.sysazo.tourstore.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sysazo.tourstore.activity.EditTerminalProductActivity_New;
import com.sysazo.tourstore.bean.TerminalResearchInfo;
import com.sysazo.tourstore.util.SimpleBaseAdapter;
import com.sysazo.tourstore2.R;

import java.util.List;

/**
 * 终端调研记录列表：每行一次访店（日期、店名、地址），点开看这次访店的竞品分析
 */
public class TerminalResearchAdapter extends SimpleBaseAdapter<TerminalResearchInfo> {

	public TerminalResearchAdapter(Context context, List<TerminalResearchInfo> list) {
		super(context, list);
	}

	@Override
	public int getItemResource() {
		return R.layout.tour_store_cell2;
	}

	@Override
	public View getItemView(int position, View convertView, ViewHolder holder) {
		TerminalResearchInfo info = getItem(position);
		((TextView) holder.getView(R.id.tv_exeTime)).setText(info.getExecute_date());
		((TextView) holder.getView(R.id.tv_name)).setText(info.getName());
		((TextView) holder.getView(R.id.tv_addr)).setText(info.getLocation());
		holder.getView(R.id.item_right).setVisibility(View.GONE);
		return convertView;
	}

	/**
	 * 选择某条记录
	 * @param type "2" 查看并编辑这次访店的竞品分析
	 */
	public void setSelectedItem(int position, String type) {
		if (position < 0 || position >= getCount() || !"2".equals(type)) {
			return;
		}
		Intent intent = new Intent(context, EditTerminalProductActivity_New.class);
		intent.putExtra("from", "update");
		intent.putExtra("visitStoreInfo", getItem(position));
		context.startActivity(intent);
	}
}
