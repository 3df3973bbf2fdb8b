/*
 * Loads the current user's type-2 contacts for the current seller from the local SQLite table
 * tb_allPhone on a worker thread, then shows them in a list with a footer count. The worker sends
 * the rows to a main-thread handler, which appends them to SourceDateList, builds a new adapter
 * and updates the footer text. Tapping a row, or choosing a result in SearchContactsActivity
 * (request and result code 123), posts the chosen GroupMemberBean to MyTools.handler_supplier with
 * what 1 and closes ChoiceSupplierActivity.supplierActivity. Nothing is posted if that activity
 * reference is null.
 */
package com.sysazo.tourstore.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysazo.tourstore.activity.SearchContactsActivity;
import com.sysazo.tourstore.activity.homepageactivity.ChoiceSupplierActivity;
import com.sysazo.tourstore.bean.GroupMemberBean;
import com.sysazo.tourstore.util.MyTools;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.SqliteUtil;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.CircularImage;
import com.sysazo.tourstore2.R;

import java.util.ArrayList;

public class NameFragment_1 extends Fragment {
	private MyListViewAdapter adapter;
	/**
	 * Footer label showing the row count; it lives in listview_footer, not in the fragment's main
	 * layout.
	 */
	private TextView contacts_count;
	private ListView lv_main;
	private View view;
	/**
	 * Search bar looked up in the hosting activity's layout, so the activity must contain a view
	 * with id filter_edit.
	 */
	private RelativeLayout rl_search;
	private TextView tv_no;
	// 查询数据
	private Cursor cursor;
	/**
	 * Rows are collected by SelectContactThread and appended here by the handler. The handler, the
	 * search intent and the row clicks all read this same list.
	 */
	private ArrayList<GroupMemberBean> SourceDateList = new ArrayList<GroupMemberBean>();
	// 底部布局
	private View listview_footer;
	// Handle控制子线程执行完毕刷新ListView
	private Handler handler = new Handler()

	{

		// Receives the worker's rows and must run on the thread that owns this handler, because it
		// touches the ListView and footer.
		@Override
		public void handleMessage(Message msg) {
			// Appends rather than replaces; onCreateView clears the list before starting the
			// worker, so after one load the list holds one query's rows.
			SourceDateList.addAll((ArrayList<GroupMemberBean>) msg.obj);
			// Each load builds a fresh adapter over the same SourceDateList object, so the
			// adapter, the search intent and row clicks all see the same data.
			adapter = new MyListViewAdapter(SourceDateList);
			lv_main.setAdapter(adapter);

			// Example: three rows gives the footer text "客户，共3位".
			contacts_count.setText("客户，共" + SourceDateList.size() + "位");

		}

	};
	/**
	 * Becomes true only after onCreateView has run initView, so setUserVisibleHint never touches
	 * rl_search before it has been looked up.
	 */
	private boolean isFirst = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_name_1, null);
		listview_footer = LayoutInflater.from(getActivity()).inflate(
				R.layout.contacts_listview_footer, null);
		initView();
		// Clearing before the worker starts keeps a re-created view from showing the previous rows
		// twice.
		SourceDateList.clear();
		SelectContactThread thread = new SelectContactThread();
		thread.start();
		// 首次启动判断
		isFirst = true;
		return view;
	}

	private void initView() {
		lv_main = (ListView) view.findViewById(R.id.lv_main);
		tv_no = (TextView) view.findViewById(R.id.tv_no);
		contacts_count = (TextView) listview_footer
				.findViewById(R.id.contacts_count);
		// 添加底部采编人员数量TextView
		lv_main.addFooterView(listview_footer, null, false);
		rl_search = (RelativeLayout) getActivity()
				.findViewById(R.id.filter_edit);
		// 设置search的点击监听
		rl_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						SearchContactsActivity.class);
				// The whole list goes to the search screen as a serializable extra; a chosen
				// contact comes back through onActivityResult.
				intent.putExtra("list", SourceDateList);
				// Request code 123 must match the check in onActivityResult.
				startActivityForResult(intent, 123);

			}

		});

		lv_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// If no supplier-choosing activity is open, a row click does nothing.
				if (ChoiceSupplierActivity.supplierActivity != null) {
					Message message = new Message();
					Bundle bundle = new Bundle();
					bundle.putSerializable("supplier", SourceDateList.get(position));
					message.setData(bundle);
					message.what = 1;
					// The receiver reads the bean under the key "supplier" with what set to 1; the
					// search-result path sends the same message shape.
					MyTools.handler_supplier.sendMessage(message);
					ChoiceSupplierActivity.supplierActivity.finish();
				}

			}
		});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// All three must hold: this request, a result code of 123 set by the search screen, and a
		// non-null intent. Anything else, such as a cancel, is ignored.
		if (requestCode == 123 && resultCode == 123 && data != null) {
			GroupMemberBean supplierBean = (GroupMemberBean) data
					.getSerializableExtra("supplier");
			if (ChoiceSupplierActivity.supplierActivity != null) {
				Message message = new Message();
				Bundle bundle = new Bundle();
				bundle.putSerializable("supplier", supplierBean);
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
		// Replaces the search listener with an equivalent one that also logs the list size;
		// isFirst keeps this from running before the view exists.
		if (isVisibleToUser && isFirst) {
			// 设置search的点击监听
			rl_search.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							SearchContactsActivity.class);
					Log.e("CompanyImportant", SourceDateList.size() + "");
					intent.putExtra("list", SourceDateList);
					startActivityForResult(intent, 123);

				}

			});

		}
	}

	/**
	 * Runs the contact query off the main thread and hands the rows back to the handler.
	 */
	class SelectContactThread extends Thread {

		@Override
		public void run() {
			super.run();
			// Filters on the current user id, type 2 and the current seller id, with the values
			// placed straight into the SQL text.
			String SELECT_DATA = "select * from tb_allPhone where userId="
					+ UserInfoUtils.getUser_id() + " and type =" + 2
					+ " and sellerId=" + UserInfoUtils.getSeller_id();
			// The cursor is kept in the fragment field and closed once all rows have been read.
			cursor = SqliteUtil.selset(SELECT_DATA);
			ArrayList<GroupMemberBean> rows = new ArrayList<GroupMemberBean>();

			// Columns are read by index from 1 to 18 and column 0 is skipped, so this mapping
			// depends on the column order of tb_allPhone.
			while (cursor.moveToNext()) {
				GroupMemberBean item = new GroupMemberBean();
				String contactId = cursor.getString(1);
				String name = cursor.getString(2);
				String user_name = cursor.getString(3);
				String phone = cursor.getString(4);
				String email = cursor.getString(5);
				String company = cursor.getString(6);
				String address = cursor.getString(7);
				String provice = cursor.getString(8);
				String city = cursor.getString(9);
				String head = cursor.getString(10);
				String department_name = cursor.getString(11);
				String position = cursor.getString(12);
				String des = cursor.getString(13);
				String type = cursor.getString(14);
				String important = cursor.getString(15);
				String signature = cursor.getString(16);
				String sortLetters = cursor.getString(17);
				String department = cursor.getString(18);

				item.setContactId(contactId);
				item.setName(name);
				item.setUsername(user_name);
				item.setPhone(phone);
				item.setEmail(email);
				item.setCompany(company);
				item.setAddress(address);
				item.setProvince(provice);
				item.setCity(city);
				item.setHead(head);
				item.setDepartment_name(department_name);
				item.setPosition(position);
				item.setDes(des);
				item.setType(type);
				item.setImportant(important);
				item.setSignature(signature);
				item.setSortLetters(sortLetters);
				item.setDepartment(department);
				rows.add(item);

			}

			// Closed before the handoff; the rows have already been copied into beans.
			cursor.close();

			// The what value is not read; the message carries the rows for the list refresh.
			handler.sendMessage(handler.obtainMessage(1, rows));

		}

	}

	/**
	 * Holds a reference to the list passed in (SourceDateList), not a copy, and draws each contact
	 * row.
	 */
	class MyListViewAdapter extends BaseAdapter {
		private ArrayList<GroupMemberBean> list;

		// 用来更新Adapter里面的List
		public void updateListView(ArrayList<GroupMemberBean> sortList) {
			this.list = sortList;
			notifyDataSetChanged();
		}

		public MyListViewAdapter(ArrayList<GroupMemberBean> inviteList) {

			list = inviteList;

		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		/**
		 * Reuses row views through a ViewHolder stored in the view's tag, so the findViewById
		 * lookups happen only when a row is first inflated.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;

			if (convertView == null)
			{

				holder = new ViewHolder();

				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.fragment_name_item, null);

				holder.tvTitle = (TextView) convertView
						.findViewById(R.id.title);
				holder.tvLetter = (TextView) convertView
						.findViewById(R.id.catalog);
				holder.tv_type = (TextView) convertView
						.findViewById(R.id.tv_type);
				holder.right_login_head = (CircularImage) convertView
						.findViewById(R.id.right_login_head);
				holder.iv_important = (ImageView) convertView
						.findViewById(R.id.iv_important);

				convertView.setTag(holder);

			} else
			{

				holder = (ViewHolder) convertView.getTag();

			}
			// The alphabet catalog header is always hidden in this list.
			holder.tvLetter.setVisibility(View.GONE);
			// A blank name or the literal text "null" falls back to the username; getName must not
			// return null here.
			if (list.get(position).getName().equals("")
					|| list.get(position).getName().equals("null")) {
				holder.tvTitle.setText(list.get(position).getUsername());
			}else{
				holder.tvTitle.setText(list.get(position).getName());
			}
			
			holder.tv_type.setBackgroundResource(R.drawable.contacts_textview);
			holder.tv_type.setTextColor(Color.parseColor("#4fa5d5"));
			holder.tv_type.setText(list.get(position).getCompany());
			// 用户头像的显示
			if (!StringUtil.isEmpty(list.get(position).getHead())) {
				MyUtils.showUserMask(getActivity(), list.get(position)
						.getHead(), holder.right_login_head, false);
			}
			// 重要联系人图标
			if (list.get(position).getImportant().equals("0")) {
				holder.iv_important.setVisibility(View.INVISIBLE);
			} else {

				holder.iv_important.setVisibility(View.VISIBLE);

			}

			return convertView;

		}

		class ViewHolder {
			ImageView iv_important;
			CircularImage right_login_head;
			TextView tvLetter;
			TextView tvTitle;
			TextView tv_type;
		}
	}

}
