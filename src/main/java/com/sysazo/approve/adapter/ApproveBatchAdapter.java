package com.sysazo.approve.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysazo.approve.bean.MainBean;
import com.sysazo.approve.view.XSwipeListView;
import com.sysazo.tourstore2.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 批量审批列表: 点击一行勾选或取消, 选中数量通过 handler 的 msg.what 发出
 */
public class ApproveBatchAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	private List<MainBean.MainItem> listBeans = null;
	private Context context = null;
	private XSwipeListView swipeListView = null;
	private Handler handler = null;
	private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("M月d日");

	public ApproveBatchAdapter(Context context, List<MainBean.MainItem> listBeans,
			XSwipeListView swipeListView) {
		this.context = context;
		this.listBeans = listBeans;
		this.swipeListView = swipeListView;
		this.swipeListView.setOnItemClickListener(this);
		this.swipeListView.setRightViewWidth(0);
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return listBeans == null ? 0 : listBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return listBeans == null ? null : listBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder itemHolder = null;
		if (convertView == null) {
			convertView = LinearLayout.inflate(context, R.layout.approve_batch_item, null);
			itemHolder = new ItemHolder(convertView);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (ItemHolder) convertView.getTag();
		}
		MainBean.MainItem bean = listBeans.get(position);
		itemHolder.checkBox.setChecked(bean.isChecked);
		itemHolder.statueImg.setImageDrawable(getStatusDrawable(context, bean.statusId));
		itemHolder.titleTview.setText(bean.createUserName);
		itemHolder.dateTview.setText(simpleDateFormat.format(new Date(bean.createDate)));
		itemHolder.typeTview.setText(bean.typeName);
		itemHolder.contentTview.setText(bean.getDescription());
		return convertView;
	}

	/**
	 * statusId 2..7 对应 icon_state_1..6, 其他值无图
	 */
	static Drawable getStatusDrawable(Context context, int statusId) {
		int[] icons = { R.drawable.icon_state_1, R.drawable.icon_state_2, R.drawable.icon_state_3,
				R.drawable.icon_state_4, R.drawable.icon_state_5, R.drawable.icon_state_6 };
		if (statusId < 2 || statusId > 7) {
			return null;
		}
		return context.getResources().getDrawable(icons[statusId - 2]);
	}

	class ItemHolder {
		public CheckBox checkBox = null;
		public TextView dateTview = null;
		public TextView typeTview = null;
		public TextView titleTview = null;
		public TextView contentTview = null;
		public ImageView statueImg = null;

		public ItemHolder(View view) {
			checkBox = (CheckBox) view.findViewById(R.id.check_box);
			dateTview = (TextView) view.findViewById(R.id.dateTView);
			typeTview = (TextView) view.findViewById(R.id.typeNameTview);
			titleTview = (TextView) view.findViewById(R.id.titleTView);
			contentTview = (TextView) view.findViewById(R.id.contentTView);
			statueImg = (ImageView) view.findViewById(R.id.imgView);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int index = position - swipeListView.getHeaderViewsCount();
		if (listBeans == null || index < 0 || index >= listBeans.size()) {
			return;
		}
		MainBean.MainItem item = listBeans.get(index);
		item.isChecked = !item.isChecked;
		notifyChecked();
	}

	/**
	 * 全选
	 */
	public void selectAll() {
		if (listBeans != null) {
			for (MainBean.MainItem item : listBeans) {
				item.isChecked = true;
			}
		}
		notifyChecked();
	}

	private void notifyChecked() {
		int count = 0;
		if (listBeans != null) {
			for (MainBean.MainItem item : listBeans) {
				if (item.isChecked) {
					count++;
				}
			}
		}
		if (handler != null) {
			handler.sendEmptyMessage(count);
		}
		notifyDataSetChanged();
	}

	/**
	 * 选中审批的编号串, 如 [12,15]; 无选中时为 []
	 */
	public String getIdsList() {
		StringBuilder ids = new StringBuilder("[");
		if (listBeans != null) {
			for (MainBean.MainItem item : listBeans) {
				if (item.isChecked) {
					ids.append(ids.length() > 1 ? "," : "").append(item.approveId);
				}
			}
		}
		return ids.append("]").toString();
	}

	public void onRefresh(List<MainBean.MainItem> listBeans) {
		this.listBeans = listBeans;
		notifyDataSetChanged();
	}
}
