/*
 * Shows the current user's companies as an expandable list: each company is a group, and its
 * children are the stored contacts whose company equals that company's name and whose type is "2".
 * Companies and contacts are both read from local SQLite tables filtered by user and seller id,
 * then grouped in initData and handed to the inner adapter. Choosing a contact, by tapping a child
 * or by getting one back from the search screen, sends it in a Message with what 1 to
 * MyTools.handler_supplier and finishes ChoiceSupplierActivity.supplierActivity, but only while
 * that reference is non-null.
 */
package com.sysazo.tourstore.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysazo.tourstore.activity.SearchContactsActivity;
import com.sysazo.tourstore.activity.homepageactivity.ChoiceSupplierActivity;
import com.sysazo.tourstore.bean.CompanyBean;
import com.sysazo.tourstore.bean.GroupMemberBean;
import com.sysazo.tourstore.util.MyTools;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.SqliteUtil;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.CircularImage;
import com.sysazo.tourstore2.R;

import java.io.Serializable;
import java.util.ArrayList;

public class CompanyFragment_1 extends Fragment {
	private View view;
	private View listview_footer;
	private ExpandableListView el_main;
	private TextView tv_no;
	private RelativeLayout rl_search;
	private TextView contacts_count;
	/**
	 * One child list per company, in the same order as companyBeans; the group view takes its
	 * title from companyBeans at the same index, so the two lists must stay aligned.
	 */
	private ArrayList<ArrayList<GroupMemberBean>> list = new ArrayList<ArrayList<GroupMemberBean>>();
	private ArrayList<CompanyBean> companyBeans = new ArrayList<CompanyBean>();
	private ArrayList<GroupMemberBean> groupMemberBeans = new ArrayList<GroupMemberBean>();
	private myAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		view = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_company_1, null);
		listview_footer = LayoutInflater.from(getActivity()).inflate(
				R.layout.contacts_listview_footer, null);
		// initView must run first, because initData sets the adapter on el_main and writes to
		// contacts_count, both of which initView looks up.
		initView();
		initData();
		return view;
	}

	/**
	 * Rebuilds all three lists from scratch on each call, then pairs every company with every
	 * contact. Example: 3 companies and 10 contacts give 3 groups, and each group holds only the
	 * contacts with an exactly equal company name and type "2".
	 */
	private void initData() {
		companyBeans.clear();
		groupMemberBeans.clear();
		list.clear();
		companyBeans.addAll(GetCompanyData());
		groupMemberBeans.addAll(GetAllPhotoData());
		for (int i = 0; i < companyBeans.size(); i++) {
			ArrayList<GroupMemberBean> childlist = new ArrayList<GroupMemberBean>();
			for (int j = 0; j < groupMemberBeans.size(); j++) {
				// Exact, case-sensitive name equality; a contact whose company name is spelled
				// differently lands in no group.
				if (companyBeans
						.get(i)
						.getName()
						.equals(groupMemberBeans.get(j)
								.getCompany()) && groupMemberBeans.get(j).getType().equals("2")) {
					childlist.add(groupMemberBeans.get(j));
				}
			}
			// Added even when empty, so a company with no matching contacts still keeps its group
			// slot and the indexes stay in step with companyBeans.
			list.add(childlist);
		}
		Log.v("sss1", "数量是:" + list.size() + " " + companyBeans.size());
		adapter = new myAdapter(list);
		el_main.setAdapter(adapter);
		// The count shows the number of groups, which is the number of companies, not the number
		// of contacts.
		contacts_count.setText("公司，共" + list.size() + "个");
	}

	/**
	 * Reads only rows for the current user and seller. Fields are read by column position, 1
	 * through 6, so this depends on the table's column order; column 0 is not read.
	 */
	private ArrayList<CompanyBean> GetCompanyData() {
		ArrayList<CompanyBean> list = new ArrayList<CompanyBean>();
		String SELECT_DATA1 = "select * from TB_ALLCOMPANY where userId="
				+ UserInfoUtils.getUser_id()
				+ " and sellerId="
				+ UserInfoUtils.getSeller_id();
		Cursor cursor = SqliteUtil.selset(SELECT_DATA1);
		while (cursor.moveToNext()) {
			CompanyBean fm = new CompanyBean();
			fm.setAddress(cursor.getString(1));
			fm.setArea(cursor.getString(2));
			fm.setCity(cursor.getString(3));
			fm.setId(cursor.getString(4));
			fm.setName(cursor.getString(5));
			fm.setProvince(cursor.getString(6));

			list.add(fm);
		}
		cursor.close();
		return list;
	}

	/**
	 * Like GetCompanyData, fields are read by position, here columns 1 through 18; column 14 fills
	 * the type that initData filters on.
	 */
	private ArrayList<GroupMemberBean> GetAllPhotoData() {
		ArrayList<GroupMemberBean> SourceDateList = new ArrayList<GroupMemberBean>();
		String SELECT_DATA = "select * from TB_ALLPHONE where userId="
				+ UserInfoUtils.getUser_id()
				+ " and sellerId="
				+ UserInfoUtils.getSeller_id();
		Cursor cursor = SqliteUtil.selset(SELECT_DATA);
		while (cursor.moveToNext()) {
			GroupMemberBean sortModel = new GroupMemberBean();
			sortModel.setContactId(cursor.getString(1));
			sortModel.setName(cursor.getString(2));
			sortModel.setUsername(cursor.getString(3));
			sortModel.setPhone(cursor.getString(4));
			sortModel.setEmail(cursor.getString(5));
			sortModel.setCompany(cursor.getString(6));
			sortModel.setAddress(cursor.getString(7));
			sortModel.setProvince(cursor.getString(8));
			sortModel.setCity(cursor.getString(9));
			sortModel.setHead(cursor.getString(10));
			sortModel.setDepartment_name(cursor.getString(11));
			sortModel.setPosition(cursor.getString(12));
			sortModel.setDes(cursor.getString(13));
			sortModel.setType(cursor.getString(14));
			sortModel.setImportant(cursor.getString(15));
			sortModel.setSignature(cursor.getString(16));
			sortModel.setSortLetters(cursor.getString(17));
			sortModel.setDepartment(cursor.getString(18));
			SourceDateList.add(sortModel);
		}
		cursor.close();
		return SourceDateList;
	}

	private void initView() {
		el_main = (ExpandableListView) view.findViewById(R.id.el_main);
		tv_no = (TextView) view.findViewById(R.id.tv_no);
		// Looked up in the hosting activity's layout, not this fragment's, so the search bar
		// belongs to the activity.
		rl_search = (RelativeLayout) getActivity().findViewById(
				R.id.filter_edit);

		contacts_count = (TextView) listview_footer
				.findViewById(R.id.contacts_count);
		// Passing false makes the footer unselectable, so taps on the count row are not treated as
		// list clicks.
		el_main.addFooterView(listview_footer, null, false);

		// 子列表 的点击事件
		el_main.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
										int groupPosition, int childPosition, long id) {
				// With no ChoiceSupplierActivity alive, the tap does nothing; returning true still
				// marks it as handled.
				if (ChoiceSupplierActivity.supplierActivity != null) {
					Message message = new Message();
					Bundle bundle = new Bundle();
					bundle.putSerializable("supplier", (Serializable) list.get(groupPosition)
							.get(childPosition));
					message.setData(bundle);
					message.what = 1;
					MyTools.handler_supplier.sendMessage(message);
					ChoiceSupplierActivity.supplierActivity.finish();
				}
				return true;
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 123 is both the request code sent in setUserVisibleHint and the result code expected
		// back; if either differs or data is null, the result is ignored.
		if (requestCode == 123 && resultCode == 123 && data != null) {
			GroupMemberBean bean = (GroupMemberBean) data
					.getSerializableExtra("supplier");
			if (ChoiceSupplierActivity.supplierActivity != null) {
				Message message = new Message();
				Bundle bundle = new Bundle();
				bundle.putSerializable("supplier", bean);
				message.setData(bundle);
				message.what = 1;
				MyTools.handler_supplier.sendMessage(message);
				ChoiceSupplierActivity.supplierActivity.finish();
			}
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// Runs each time the fragment becomes visible, replacing any listener set earlier on
			// the shared search view.
			rl_search.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							SearchContactsActivity.class);
					// The search screen receives the whole grouped list, and its choice comes back
					// through onActivityResult under code 123.
					intent.putExtra("el_list", list);
					intent.putExtra("isList", false);
					intent.putExtra("type", 1);
					startActivityForResult(intent, 123);
				}
			});
		}
	}

	/**
	 * Holds its own reference to the grouped list, which updateListView can swap out; group titles
	 * still come from the outer companyBeans.
	 */
	class myAdapter extends BaseExpandableListAdapter {
		private ArrayList<ArrayList<GroupMemberBean>> list;

		public void updateListView(ArrayList<ArrayList<GroupMemberBean>> list) {
			this.list = list;
			notifyDataSetChanged();
		}

		public myAdapter(ArrayList<ArrayList<GroupMemberBean>> list) {
			this.list = list;
		}

		@Override
		public int getGroupCount() {
			return list.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return list.get(groupPosition).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return list.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return list.get(groupPosition).get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			// Ids are plain positions, consistent with hasStableIds returning false.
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
		public View getGroupView(int groupPosition, boolean isExpanded,
								 View convertView, ViewGroup parent) {
			GroupViewHorld horld = null;
			// Holder pattern: the view lookups are done once per inflated row and reused when
			// convertView is recycled.
			if (convertView == null) {
				horld = new GroupViewHorld();
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.el_group_item, null);
				horld.head_tview = (TextView) convertView
						.findViewById(R.id.head_tview);
				convertView.setTag(horld);
			} else {
				horld = (GroupViewHorld) convertView.getTag();
			}
			horld.head_tview.setText(companyBeans.get(groupPosition).getName());
			return convertView;
		}

		class GroupViewHorld {
			TextView head_tview;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
								 boolean isLastChild, View convertView, ViewGroup parent) {
			ChildViewHorld horld = null;
			if (convertView == null) {
				horld = new ChildViewHorld();
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.el_child_item, null);
				horld.name = (TextView) convertView.findViewById(R.id.name);
				horld.head = (CircularImage) convertView
						.findViewById(R.id.cl_head);
				horld.iv_important = (ImageView) convertView
						.findViewById(R.id.iv_important);
				convertView.setTag(horld);
			} else {
				horld = (ChildViewHorld) convertView.getTag();
			}
			// Shows the contact's name unless it is null, empty or the literal text "null"; in
			// those cases the username is shown instead.
			if (list.get(groupPosition).get(childPosition).getName() != null
					&& !list.get(groupPosition).get(childPosition).getName()
					.equals("null")
					&& !list.get(groupPosition).get(childPosition).getName()
					.equals("")) {
				horld.name.setText(list.get(groupPosition).get(childPosition)
						.getName());
			} else {
				horld.name.setText(list.get(groupPosition).get(childPosition)
						.getUsername());
			}
			MyUtils.showUserMask(getActivity(), list.get(groupPosition)
					.get(childPosition).getHead(), horld.head, false);
			// An importance of "0" hides the marker with INVISIBLE, which keeps its space in the
			// row; any other value shows it.
			if (list.get(groupPosition).get(childPosition).getImportant()
					.equals("0")) {
				horld.iv_important.setVisibility(View.INVISIBLE);
			} else {
				horld.iv_important.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		class ChildViewHorld {
			TextView name;
			CircularImage head;
			ImageView iv_important;
		}
	}
}
