/*
 * Shows attachments as selectable rows and keeps a separate list of those picked. A click toggles
 * the checked flag stored on the bean, adds or removes the bean in the selection list, reports the
 * new selection count through an optional Handler as the message's what value, and redraws.
 * setControl must be called with the ListView for clicks to reach the adapter, and reset unchecks
 * everything and reports zero.
 */
package com.sysazo.approve.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sysazo.approve.bean.ApproveAttachFileBean;
import com.sysazo.tourstore2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：附件列表界面Adapter
 */
public class ApproveFileListAdapter extends BaseAdapter implements
		AdapterView.OnItemClickListener {

	// Context
	private Context context;
	// 数据列表
	private List<ApproveAttachFileBean> fileBeans;
	// 消息通知
	private Handler handler;
	// 选中列表
	private List<ApproveAttachFileBean> selectBeans;
	// ListView
	private ListView listView;

	public ApproveFileListAdapter(Context context,
			 List<ApproveAttachFileBean> fileBeans) {
		super();
		this.context = context;
		this.fileBeans = fileBeans;
		// The selection list starts empty and is filled only by onItemClick.
		selectBeans = new ArrayList<ApproveAttachFileBean>();
	}

	@Override
	public int getCount() {
		return fileBeans != null ? fileBeans.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return fileBeans != null ? fileBeans.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = null;
		ItemHolder itemHolder = null;
		if (convertView == null) {
			view = LinearLayout.inflate(context,
					R.layout.approve_file_activity_item, null);
			itemHolder = new ItemHolder(view);
			view.setTag(itemHolder);
		} else {
			view = convertView;
			itemHolder = (ItemHolder) view.getTag();
		}

		// 组装数据
		ApproveAttachFileBean bean = fileBeans.get(position);

		itemHolder.titleTview.setText(bean.getName());
		// The size is shown as the view's hint text.
		itemHolder.sizeTview.setHint(bean.getSize());
		// The icon is drawn from the bean's own flag, so a recycled row always reflects the data.
		if (bean.isChecked()) {
			itemHolder.iconImgView.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.file_icon_select));
		} else {
			itemHolder.iconImgView.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.file_icon_no_select));
		}

		return view;
	}

	public void setControl(ListView listView) {
		this.listView = listView;
		// Registering here is what routes row clicks to onItemClick.
		this.listView.setOnItemClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// 读取实体
		ApproveAttachFileBean bean = fileBeans.get(position);
		if (bean.isChecked()) {
			bean.setChecked(false);

			// 在集合中删除当前项
			if (selectBeans.contains(bean)) {
				// contains and remove match by the bean's equals.
				selectBeans.remove(bean);
			}

		} else {
			bean.setChecked(true);
			// 在集合中加入当前项
			selectBeans.add(bean);
		}

		// 选中状态信息接收 (附件数量)
		if (handler != null) {
			// E.g. two files checked and then one clicked again sends what = 1.
			handler.sendEmptyMessage(selectBeans.size());
		}

		// Redraws so the row's icon matches its new flag.
		notifyDataSetChanged();
	}

	/**
	 * 缓存控件
	 */
	class ItemHolder {

		public ImageView iconImgView;
		public TextView titleTview;
		public TextView sizeTview;

		public ItemHolder(View view) {
			titleTview = (TextView) view.findViewById(R.id.title_tview);
			sizeTview = (TextView) view.findViewById(R.id.size_tview);
			iconImgView = (ImageView) view.findViewById(R.id.icon_imgview);
		}
	}

	/**
	 * 设置消息处理
	 */
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * 返回已选中的项
	 */
	public List<ApproveAttachFileBean> getFileList() {
		// A live reference that keeps changing with later clicks and reset.
		return selectBeans;
	}

	/**
	 * 执行重置操作 (全选－>取消全选)
	 */
	public void reset() {
		// With a null data list nothing happens, and no message is sent.
		if (fileBeans != null) {

			for (ApproveAttachFileBean b : fileBeans) {
				b.setChecked(false);
			}

			selectBeans.clear();
			if (handler != null) {
				handler.sendEmptyMessage(0);
			}
			notifyDataSetChanged();
		}
	}
}
