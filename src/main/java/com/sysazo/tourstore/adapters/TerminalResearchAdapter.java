package com.sysazo.tourstore.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysazo.tourstore.activity.EditTerminalProductActivity_New;
import com.sysazo.tourstore.bean.TerminalResearchInfo;
import com.sysazo.tourstore2.R;

import java.util.List;

/**
 * 终端调研记录列表：每行一次访店（日期、店名、地址），点开看这次访店的竞品分析
 */
public class TerminalResearchAdapter extends BaseAdapter {
	private Context context;
	private List<TerminalResearchInfo> list;

	public TerminalResearchAdapter(Context context, List<TerminalResearchInfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.tour_store_cell2, null);
		}
		TerminalResearchInfo info = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_exeTime)).setText(info.getExecute_date());
		((TextView) convertView.findViewById(R.id.tv_name)).setText(info.getName());
		((TextView) convertView.findViewById(R.id.tv_addr)).setText(info.getLocation());
		convertView.findViewById(R.id.item_right).setVisibility(View.GONE);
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
		intent.putExtra("visitStoreInfo", list.get(position));
		context.startActivity(intent);
	}
}
