/*
 * Shows the user's contacts grouped by department in an expandable list. onCreate reads the
 * contact list from the launching intent, starts a background thread that loads department names
 * from a local SQLite table for the current user and seller, and then builds the UI. When the
 * thread finishes it messages a handler, which on the main thread sorts contacts of type "1" into
 * one group per department, drops empty groups, and installs the adapter and the total count.
 * Tapping a contact opens its details, and tapping the search box hands the grouped list to the
 * search screen.
 */
package com.sysazo.tourstore.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.SqliteUtil;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.CircularImage;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_Contact;

import java.io.Serializable;
import java.util.ArrayList;

public class DepartmentActivity extends BaseShotImageActivity implements View.OnClickListener{
	private TextView mRightOfTitle;
	private TextView mBettwenOfTitle;
	private ImageView mLeftOfTitle;
	private ExpandableListView el_main;
	private myAdapter adapter;
	/**
	 * One inner list per department that has at least one matching contact, in the order the
	 * departments were queried; the adapter and both click handlers read this same list.
	 */
	private ArrayList<ArrayList<tb_Contact>> list = new ArrayList<ArrayList<tb_Contact>>();
	private ArrayList<tb_Contact> contacts;
	private ArrayList<String> departments = new ArrayList<String>();
	private RelativeLayout rl_search;
	private View listview_footer;
	private TextView contacts_count;
	/**
	 * Running total of contacts placed into groups; it starts at zero and is only added to in
	 * initData.
	 */
	private int count;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_department);
		listview_footer = LayoutInflater.from(this).inflate(
				R.layout.contacts_listview_footer, null);
		// initData walks this list, so the launching intent has to supply the "contacts" extra.
		contacts=(ArrayList<tb_Contact>) getIntent().getSerializableExtra("contacts");
		/**
		 * 部门
		 */
		SelectContactThread thread=new SelectContactThread();
		// The handler was created on the main thread, so its message is only handled after
		// onCreate returns, by which point initUI has set el_main and contacts_count for initData.
		thread.start();

		initUI();
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.titlelayout_left){
			finish();
			
		}else if(v.getId() == R.id.filter_edit){
			Intent searchIntent = new Intent(this,SearchContactsActivity.class);
			// Until the handler has run initData, this list is still empty, so a search opened
			// that early gets no groups.
			searchIntent.putExtra("el_list", list);
			searchIntent.putExtra("isList", false);
			searchIntent.putExtra("type", 0);
			startActivity(searchIntent);

		}
	}
	
	
	
	class SelectContactThread extends Thread{
		@Override
		public void run() {
			super.run();
			
			// Rows are filtered by the current user id and seller id; column index 1 of each row
			// is read as the department name.
			String SELECT_DATA = "select * from TB_ALLDEPARTMENT where userId="+UserInfoUtils.getUser_id()+" and sellerId="+UserInfoUtils.getSeller_id();
			Cursor cursor=SqliteUtil.selset(SELECT_DATA);
			while (cursor.moveToNext()) {
				departments.add(cursor.getString(1));
			}
			cursor.close();
			// The message code is not checked; any message makes the handler call initData.
			handler.sendEmptyMessage(1);
			
		}
	}

	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			initData();
		};
	};

	protected void initData() {

		for (int i = 0; i < departments.size(); i++) {
			ArrayList<tb_Contact> childlist = new ArrayList<>();

			for (int j = 0; j < contacts.size(); j++) {
				// A contact is kept only if its department matches exactly and its type is "1".
				// For example, departments [Sales, Ops] and contacts A(Sales, 1), B(Sales, 0),
				// C(Ops, 1) give groups [[A], [C]] and a count of 2. Contacts whose department is
				// not in the table never appear.
				if (departments.get(i).equals(contacts.get(j).getDepartment())&&contacts.get(j).getType().equals("1")) {
					childlist.add(contacts.get(j));
				}
			}

			// Skipping empty groups guarantees every group has a first child, which getGroupView
			// reads for the header.
			if (childlist.size() != 0) {
				count=count+childlist.size();
				list.add(childlist);
			}
		}
		
		adapter = new myAdapter(list);
		el_main.setAdapter(adapter);
		contacts_count.setText("一起玩耍的小伙伴，共"+count+"个");
	}

	class myAdapter extends BaseExpandableListAdapter {

		private ArrayList<ArrayList<tb_Contact>> list;

		public myAdapter(ArrayList<ArrayList<tb_Contact>> list) {
			this.list = list;
		}

		/**
		 * Swaps in a new grouped list and tells the list view to redraw from it.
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
			// Ids are simply positions, which fits hasStableIds returning false.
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
			GroupViewHorld horld;
			if (convertView == null) {
				horld = new GroupViewHorld();
				convertView = LayoutInflater.from(DepartmentActivity.this).inflate(
						R.layout.el_group_item, null);
				horld.head_tview = (TextView) convertView.findViewById(R.id.head_tview);
				convertView.setTag(horld);
			} else {
				horld = (GroupViewHorld) convertView.getTag();
			}
			// Groups hold no name of their own, so the header shows the department of the first
			// contact in the group.
			horld.head_tview.setText(list.get(groupPosition).get(0)
					.getDepartment());
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			ChildViewHorld horld;
			if (convertView == null) {
				horld = new ChildViewHorld();
				convertView = LayoutInflater.from(DepartmentActivity.this).inflate(
						R.layout.el_child_item, null);
				horld.name = (TextView) convertView.findViewById(R.id.name);
				horld.head = (CircularImage) convertView.findViewById(R.id.cl_head);
				horld.iv_important = (ImageView) convertView.findViewById(R.id.iv_important);
				horld.cb_check = (CheckBox) convertView.findViewById(R.id.cb_check);
				convertView.setTag(horld);
			} else {
				horld = (ChildViewHorld) convertView.getTag();
			}
			horld.name.setText(list.get(groupPosition).get(childPosition)
					.getUsername());
			// The checkbox in the shared child layout is always hidden on this screen.
			horld.cb_check.setVisibility(View.GONE);

			MyUtils.showUserMask(DepartmentActivity.this, list.get(groupPosition).get(childPosition).getHead() , horld.head, false);

			// An important value of "0" hides the marker; any other value shows it. INVISIBLE
			// keeps the marker's space, so names stay aligned.
			if (list.get(groupPosition).get(childPosition).getImportant().equals("0")) {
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

		class GroupViewHorld {

			TextView head_tview;
		}

		class ChildViewHorld {

			TextView name;
			CircularImage head;
			ImageView iv_important;
			CheckBox cb_check;
		}

	}

	protected void initUI() {
		el_main = (ExpandableListView) findViewById(R.id.el_main);

		mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
		mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
		mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
		contacts_count=(TextView) listview_footer.findViewById(R.id.contacts_count);
		rl_search=(RelativeLayout) findViewById(R.id.filter_edit);
		// The footer carries the contact count and is added with null data and as not selectable,
		// so it does not respond to taps.
		el_main.addFooterView(listview_footer, null, false);
		mLeftOfTitle.setOnClickListener(this);
		mRightOfTitle.setVisibility(View.INVISIBLE);
		mBettwenOfTitle.setText("部门");
		rl_search.setOnClickListener(this);

		el_main.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {

				Intent contactsintent = new Intent(
						DepartmentActivity.this, ContactsDetailActivity.class);
				// The tapped contact is sent as a serializable extra, using the same group and
				// child positions the adapter displays.
				contactsintent.putExtra("contactsInfo", (Serializable) list.get(groupPosition)
						.get(childPosition));

				startActivity(contactsintent);

				// Returning true reports the click as handled.
				return true;
			}
		});
	}
}
