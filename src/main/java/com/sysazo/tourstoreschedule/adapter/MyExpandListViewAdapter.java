package com.sysazo.tourstoreschedule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sysazo.tourstore2.R;
import com.sysazo.tourstoreschedule.model.ContactsModel;

import java.util.List;

/**
 * 通讯录：一级为分组，二级为组员（名字的 tag 为 uid，勾选框为 hasChecked）
 */
public class MyExpandListViewAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<ContactsModel.EmpsModel> groups;

	public MyExpandListViewAdapter(Context context, List<ContactsModel.EmpsModel> groups) {
		this.context = context;
		this.groups = groups;
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<ContactsModel.PersonModel> emps = groups.get(groupPosition).emps;
		return emps == null ? 0 : emps.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).emps.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					android.R.layout.simple_expandable_list_item_1, parent, false);
		}
		ContactsModel.EmpsModel group = groups.get(groupPosition);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(group.name + "（"
				+ getChildrenCount(groupPosition) + "）");
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.schedule_contact_item,
					parent, false);
		}
		ContactsModel.PersonModel person = (ContactsModel.PersonModel) getChild(groupPosition,
				childPosition);
		TextView name = (TextView) convertView.findViewById(R.id.list_item);
		name.setText(person.name);
		name.setTag(person.uid);
		((CheckBox) convertView.findViewById(R.id.item_checked)).setChecked(person.hasChecked);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
