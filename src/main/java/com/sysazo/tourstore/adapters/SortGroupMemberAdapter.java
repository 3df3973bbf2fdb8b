package com.sysazo.tourstore.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.SimpleBaseAdapter;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_Contact;

import java.util.List;

/**
 * 通讯录联系人列表, 按首字母分组, 每组第一个联系人上方显示字母
 */
public class SortGroupMemberAdapter extends SimpleBaseAdapter<tb_Contact> implements SectionIndexer {
	private Handler handler;

	public SortGroupMemberAdapter(Context context, List<tb_Contact> list, Handler handler) {
		super(context, list);
		this.handler = handler;
	}

	public void updateListView(List<tb_Contact> list) {
		refreshList(list);
	}

	@Override
	public int getItemResource() {
		return R.layout.sort_group_member_item;
	}

	@Override
	public View getItemView(int position, View convertView, ViewHolder holder) {
		TextView tv_catalog = holder.getView(R.id.tv_catalog);
		tb_Contact contact = getItem(position);
		// 该分组的第一个联系人显示字母
		if (position == getPositionForSection(getSectionForPosition(position))) {
			tv_catalog.setVisibility(View.VISIBLE);
			tv_catalog.setText(contact.getFirstchar());
		} else {
			tv_catalog.setVisibility(View.GONE);
		}
		((TextView) holder.getView(R.id.tv_name)).setText(contact.getName());
		((TextView) holder.getView(R.id.tv_position)).setText(contact.getPosition_name());
		MyUtils.showUserMask(context, contact.getHead(), (ImageView) holder.getView(R.id.iv_head), false);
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
			if (getSectionForPosition(i) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		String first = getItem(position).getFirstchar();
		return first == null || first.length() == 0 ? '#' : first.toUpperCase().charAt(0);
	}
}
