/*
 * Shows contacts of type "2" in an expandable list with one group per company whose name matches,
 * and a footer counting the groups. onCreateView restores the contact list, company list and
 * choose flag from the arguments, then initView finds the views and wires taps, and initData
 * builds the shared list and sets myAdapter on it. When isChoose is set, a child tap sends the
 * contact through MyTools.handler_supplier and finishes the activity; otherwise it opens
 * ContactsDetailActivity. While visible, the fragment owns the activity's filter_edit tap, which
 * opens SearchContactsActivity with the grouped list and type 1.
 */
package com.sysazo.tourstore.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysazo.tourstore.activity.ContactsDetailActivity;
import com.sysazo.tourstore.activity.SearchContactsActivity;
import com.sysazo.tourstore.bean.CompanyBean;
import com.sysazo.tourstore.util.MyTools;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.views.CircularImage;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_Contact;

import java.io.Serializable;
import java.util.ArrayList;

public class CompanyFragment extends Fragment {
	private myAdapter adapter;
	private ExpandableListView el_main;
	private TextView tv_no;
	/**
	 * One inner list per company. The same object is given to myAdapter, so taps and the search
	 * intent read the groups exactly as they are drawn.
	 */
	private ArrayList<ArrayList<tb_Contact>> list = new ArrayList<ArrayList<tb_Contact>>();
	private View view;
	private RelativeLayout rl_search;
	/**
	 * True only when the three-argument constructor set it; it makes a child tap return the
	 * contact to the caller.
	 */
	private boolean isChoose = false;
	private View listview_footer;
	private TextView contacts_count;
	private ArrayList<tb_Contact> contacts;
	private ArrayList<CompanyBean> companys;

	public CompanyFragment() {
	}

	/**
	 * The lists are kept in the arguments and only read when the view is built, so they come back
	 * when the system makes the fragment again.
	 */
	public CompanyFragment(ArrayList<tb_Contact> contacts,
			ArrayList<CompanyBean> companys)

	{
		this.contacts = contacts;
		this.companys = companys;
		Bundle args = new Bundle();
		args.putSerializable("contacts", contacts);
		args.putSerializable("companys", companys);
		setArguments(args);

	}

	/**
	 * Like the two-list constructor, but it also stores isChoose in the arguments. Without that
	 * key the flag reads back as false.
	 */
	public CompanyFragment(ArrayList<tb_Contact> contacts,
			ArrayList<CompanyBean> companys, boolean isChoose)

	{
		this.contacts = contacts;
		this.companys = companys;
		this.isChoose = isChoose;
		Bundle args = new Bundle();
		args.putSerializable("contacts", contacts);
		args.putSerializable("companys", companys);
		args.putBoolean("isChoose", isChoose);
		setArguments(args);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Values come from the arguments rather than the constructor fields, so they are still
		// there after the system rebuilds the fragment.
		contacts = (ArrayList<tb_Contact>) getArguments().getSerializable("contacts");
		companys = (ArrayList<CompanyBean>) getArguments().getSerializable("companys");
		isChoose = getArguments().getBoolean("isChoose");
		view = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_company, null);
		listview_footer = LayoutInflater.from(getActivity()).inflate(
				R.layout.contacts_listview_footer, null);
		// Order matters: initData needs el_main and contacts_count, which initView finds.
		initView();
		initData();
		return view;

	}

	private void initData() {
		// Group contacts of type "2" by company name
		list.clear();

		// When either list is null, no groups are built; the adapter is still set and the footer
		// reads 0.
		if (companys == null || contacts == null) {
		} else {
			// Contacts join a group when their company name equals the company's name and their
			// type is "2". No check for repeated names is made, so companies X, Y, X give three
			// groups, two of them for X.
			for (int companyCount = 0; companyCount < companys.size(); companyCount++) {
				ArrayList<tb_Contact> childlist = new ArrayList<tb_Contact>();
				for (int allCount = 0; allCount < contacts.size(); allCount++) {
					if (companys.get(companyCount)
							.getName()
							.equals(contacts.get(allCount).getCompany_name())
							&& contacts.get(allCount).getType().equals("2"))
						childlist.add(contacts.get(allCount));
				}
				// Only non-empty groups are added, which lets the group header read element 0.
				if (childlist.size() > 0) {
					list.add(childlist);
				}
			}
		}
		adapter = new myAdapter(list);

		el_main.setAdapter(adapter);
		// Counts groups, not contacts: two matching companies give "公司，共2个".
		contacts_count.setText("公司，共" + list.size() + "个");

	}

	private void initView() {
		el_main = (ExpandableListView) view.findViewById(R.id.el_main);

		tv_no = (TextView) view.findViewById(R.id.tv_no);

		// rl_search is found once here and reused in setUserVisibleHint, so that listener relies
		// on initView having run.
		rl_search = (RelativeLayout) getActivity().findViewById(
				R.id.filter_edit);
		contacts_count = (TextView) listview_footer
				.findViewById(R.id.contacts_count);
		// Not selectable, so taps on the count row are ignored.
		el_main.addFooterView(listview_footer, null, false);

		el_main.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {

				// Positions index the fragment's list, which is the adapter's list unless
				// updateListView has replaced it.
				if (isChoose) {

					Message msg = Message.obtain();
					Bundle data = new Bundle();
					data.putSerializable("supplier", (Serializable) list.get(groupPosition)
							.get(childPosition));
					msg.setData(data);
					msg.what = 1;
					// The contact goes under "supplier" with what set to 1, and the activity
					// finishes straight after, so choosing ends the screen.
					MyTools.handler_supplier.sendMessage(msg);
					getActivity().finish();
				} else {
					Intent intent = new Intent(getActivity(),
							ContactsDetailActivity.class);
					intent.putExtra("contactsInfo", (Serializable) list.get(
							groupPosition).get(childPosition));
					startActivity(intent);
				}
				// True consumes the tap.
				return true;

			}
		});

	}

	// 当前展示给用户的fragment
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		if (isVisibleToUser == true) {

			// Rebound each time this page becomes visible, so the shared filter view opens the
			// search for this page's data.
			rl_search.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							SearchContactsActivity.class);

					intent.putExtra("el_list", list);
					intent.putExtra("isList", false);
					// 1 marks company groups; AreaFragment sends 2 for its city groups.
					intent.putExtra("type", 1);

					startActivity(intent);

				}
			});

		}
	}

	class myAdapter extends BaseExpandableListAdapter {

		private ArrayList<ArrayList<tb_Contact>> list;

		public myAdapter(ArrayList<ArrayList<tb_Contact>> list) {
			super();
			this.list = list;

		}

		/**
		 * Replaces the list reference and redraws. The fragment's own list is not updated by this
		 * call.
		 */
		public void updateListView(ArrayList<ArrayList<tb_Contact>> list) {
			this.list = list;
			notifyDataSetChanged();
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
			// Ids are positions and hasStableIds returns false, so ids do not follow a contact
			// when the list changes.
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
			// Inflates a row and caches its views in the tag only for a new row; a recycled row
			// reuses the cached holder.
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

			// Every group has an element 0, and its contacts share one company name, so the first
			// contact names the group.
			horld.head_tview.setText((list.get(groupPosition).get(0)
					.getCompany_name()));

			return convertView;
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
				horld.cb_check = (CheckBox) convertView
						.findViewById(R.id.cb_check);
				convertView.setTag(horld);
			} else {
				horld = (ChildViewHorld) convertView.getTag();
			}

			// Falls back to the username when the name is null, empty or the text "null".
			if (list.get(groupPosition).get(childPosition).getName() != null
					&& !list.get(groupPosition).get(childPosition).getName()
							.equals("null")
					&& !list.get(groupPosition).get(childPosition).getName()
							.equals("")) {
				horld.name
						.setText(list.get(groupPosition).get(childPosition)
								.getName());
			} else {
				horld.name.setText(list.get(groupPosition).get(childPosition)
						.getUsername());
			}
			MyUtils.showUserMask(getActivity(), list.get(groupPosition)
					.get(childPosition).getHead(), horld.head, false);

			// "0" hides the mark but keeps its space; any other value shows it. It is set on each
			// call so a recycled row does not keep the old state.
			if (list.get(groupPosition).get(childPosition).getImportant()
					.equals("0"))
				horld.iv_important.setVisibility(View.INVISIBLE);
			else
				horld.iv_important.setVisibility(View.VISIBLE);

			// The checkbox is hidden on every call, so recycled rows never show it.
			horld.cb_check.setVisibility(View.GONE);

			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		class GroupViewHorld {
			TextView head_tview;
		}

		/**
		 * Caches the child row's views in its tag for reuse.
		 */
		class ChildViewHorld {

			TextView name;
			CircularImage head;
			ImageView iv_important;
			CheckBox cb_check;
		}

	}

}
