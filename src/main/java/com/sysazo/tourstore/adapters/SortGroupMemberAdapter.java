package com.sysazo.tourstore.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_Contact;

import java.util.List;

/**
 * 通讯录联系人列表, 按首字母分组, 每组第一个联系人上方显示字母
 */
public class SortGroupMemberAdapter extends BaseAdapter implements SectionIndexer {
	private Context mContext;
	private List<tb_Contact> list;
	private Handler handler;

	public SortGroupMemberAdapter(Context context, List<tb_Contact> list, Handler handler) {
		mContext = context;
		this.list = list;
		this.handler = handler;
	}

	public void updateListView(List<tb_Contact> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.sort_group_member_item, null);
			holder = new ViewHolder();
			holder.tv_catalog = (TextView) convertView.findViewById(R.id.tv_catalog);
			holder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_position = (TextView) convertView.findViewById(R.id.tv_position);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		tb_Contact contact = list.get(position);
		// 该分组的第一个联系人显示字母
		if (position == getPositionForSection(getSectionForPosition(position))) {
			holder.tv_catalog.setVisibility(View.VISIBLE);
			holder.tv_catalog.setText(contact.getFirstchar());
		} else {
			holder.tv_catalog.setVisibility(View.GONE);
		}
		holder.tv_name.setText(contact.getName());
		holder.tv_position.setText(contact.getPosition_name());
		MyUtils.showUserMask(mContext, contact.getHead(), holder.iv_head, false);
		return convertView;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	/**
	 * 首字母为section的第一个联系人的位置, 没有时为-1
	 */
	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String first = list.get(i).getFirstchar();
			if (first != null && first.length() > 0 && first.toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		String first = list.get(position).getFirstchar();
		return first == null || first.length() == 0 ? '#' : first.toUpperCase().charAt(0);
	}

	static class ViewHolder {
		TextView tv_catalog;
		ImageView iv_head;
		TextView tv_name;
		TextView tv_position;
	}
}
