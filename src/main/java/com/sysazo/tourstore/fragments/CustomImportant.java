/*
 * Shows the signed-in user's important contacts of type "2" in a list whose footer counts them.
 * onCreateView inflates the views, gets the contact DAO and calls initUI to wire the row clicks
 * and, if the page is already visible, the host activity's search bar. Each onStart starts
 * SelectContactThread, which queries the contact table and signals handler, which then sets a new
 * adapter and the footer count. Rows open ContactsDetailActivity; the search bar opens
 * SearchContactsActivity with a copy of the contacts list, which every part reads and only the
 * thread replaces.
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

import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.ContactsDetailActivity;
import com.sysazo.tourstore.activity.SearchContactsActivity;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.CircularImage;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_Contact;
import de.greenrobot.daoexample.tb_ContactDao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CustomImportant extends Fragment {
	private View view;
	private ListView lv_main;
	/**
	 * Empty until the first query finishes, so early clicks see no contacts instead of null.
	 */
	private List<tb_Contact> contacts = new ArrayList<tb_Contact>();
	private TextView tv_no;
	private View listview_footer;
	private TextView contacts_count;
	private Cursor cursor;
	private MyListViewAdapter adapter;
	private tb_ContactDao contactDao;
	private RelativeLayout rl_search;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the parent check below only matters if the view has one
		// already.
		view = inflater.inflate(R.layout.fragment_important, null);

		ViewGroup mRootViewParent = (ViewGroup) view.getParent();
		if (mRootViewParent != null) {
			mRootViewParent.removeView(view);

		}
		// The DAO comes from the session that DemoApplication holds, the same source the other
		// contact fragments use.
		contactDao = ((DemoApplication) getActivity().getApplication()).daoSession
				.getTb_ContactDao();
		listview_footer = LayoutInflater.from(getActivity()).inflate(
				R.layout.contacts_listview_footer, null);
		initUI();
		return view;

	}

	@Override
	public void onStart() {
		super.onStart();
		// A query runs on each start, so the list reloads after returning from the detail or
		// search screen.
		SelectContactThread thread = new SelectContactThread();
		thread.start();
		Log.e("CustomImportant", "onStart");
	}

	/**
	 * Created with the fragment, so it uses that thread's looper and updates the views there
	 * rather than on the query thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A fresh adapter is set for each result so that it holds the list object the query
			// last stored.
			adapter = new MyListViewAdapter(contacts);
			lv_main.setAdapter(adapter);
			// Three contacts give the footer text "客户，共3位".
			contacts_count.setText("客户，共" + contacts.size() + "位");
		}
	};

	private void initUI() {
		lv_main = (ListView) view.findViewById(R.id.lv_main);
		tv_no = (TextView) view.findViewById(R.id.tv_no);
		contacts_count = (TextView) listview_footer
				.findViewById(R.id.contacts_count);
		// Because the footer is added as not selectable, its taps never reach onItemClick, and
		// with no header a row's position is its index in contacts.
		lv_main.addFooterView(listview_footer, null, false);

		// The search bar lives in the host activity and is shared with other fragments, so the
		// fragment that set its listener last decides which list the search screen gets.
		rl_search = (RelativeLayout) getActivity().findViewById(
				R.id.filter_edit);
		// setUserVisibleHint may have run before the views existed and done nothing then;
		// repeating it here binds the search bar once rl_search is set.
		if (getUserVisibleHint()) {
			setUserVisibleHint(true);
		}

		lv_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						ContactsDetailActivity.class);
				// The Serializable cast picks that putExtra overload, which needs tb_Contact to be
				// serializable.
				intent.putExtra("contactsInfo",
						(Serializable) contacts.get(position));
				startActivity(intent);
			}
		});
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Before the view exists rl_search is unassigned; initUI calls this again once it is.
		if (isVisibleToUser && rl_search != null) {
			rl_search.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							SearchContactsActivity.class);
					Log.e("CompanyImportant", contacts.size() + "");
					// The copy keeps what the search screen receives fixed even if a later query
					// replaces contacts.
					intent.putExtra("list", new ArrayList<tb_Contact>(contacts));
					startActivity(intent);
				}
			});
		}
	}

	/**
	 * Holds the list it was given and shows one row per contact; the footer is added by the
	 * ListView, not counted here.
	 */
	class MyListViewAdapter extends BaseAdapter {
		private List<tb_Contact> list;

		public MyListViewAdapter(List<tb_Contact> list) {
			this.list = list;
		}

		public void updateListView(List<tb_Contact> list) {
			this.list = list;
			notifyDataSetChanged();
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Recycled rows keep their ViewHolder in the tag; the fields below are set on every bind
		 * so a reused row does not show the earlier contact's values.
		 */
		public View getView(final int position, View view, ViewGroup arg2) {
			ViewHolder viewHolder = null;
			if (null == view) {
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(CustomImportant.this.getActivity())
						.inflate(R.layout.fragment_name_item, null);
				viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
				viewHolder.tvLetter = (TextView) view
						.findViewById(R.id.catalog);
				viewHolder.tv_type = (TextView) view.findViewById(R.id.tv_type);
				viewHolder.right_login_head = (CircularImage) view
						.findViewById(R.id.right_login_head);
				viewHolder.iv_important = (ImageView) view
						.findViewById(R.id.iv_important);

				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			viewHolder.tvLetter.setVisibility(View.GONE);
			// A name that is empty or the literal text "null" falls back to the username.
			if (list.get(position).getName().equals("")
					|| list.get(position).getName().equals("null")) {
				viewHolder.tvTitle.setText(list.get(position).getUsername());
			} else {
				viewHolder.tvTitle.setText(list.get(position).getName());
			}
			// For this list the tag is blue and shows the contact's company name.
			viewHolder.tv_type.setBackgroundResource(R.drawable.contacts_textview);
			viewHolder.tv_type.setTextColor(Color.parseColor("#4fa5d5"));
			viewHolder.tv_type.setText(list.get(position).getCompany_name());
			viewHolder.tv_type.setText(list.get(position).getCompany_name());

			// The avatar is loaded only when a head value is present.
			if (!StringUtil.isEmpty(list.get(position).getHead())) {
				MyUtils.showUserMask(getActivity(), list.get(position)
						.getHead(), viewHolder.right_login_head, false);
			}
			// Only "0" hides the star; the query keeps only Important "1", so each row here shows
			// it.
			if (list.get(position).getImportant().equals("0")) {
				viewHolder.iv_important.setVisibility(View.INVISIBLE);
			} else {
				viewHolder.iv_important.setVisibility(View.VISIBLE);
			}

			return view;

		}

		class ViewHolder {
			// 首字母提示文本框
			TextView tvLetter;
			// 名字
			TextView tvTitle;
			TextView tv_type;
			CircularImage right_login_head;
			ImageView iv_important;

		}

	}

	/**
	 * Reads from the database off the UI thread and signals handler when done.
	 */
	class SelectContactThread extends Thread {
		@Override
		public void run() {
			super.run();
			// Rows must match type "2", important "1", and the signed-in user's user and seller
			// ids compared as strings, so a seller id of 7 matches "7".
			contacts = contactDao
					.queryBuilder()
					.where(tb_ContactDao.Properties.Type.eq("2"),
							tb_ContactDao.Properties.Important.eq("1"),
							tb_ContactDao.Properties.UserId.eq(UserInfoUtils
									.getUser_id() + ""),
							tb_ContactDao.Properties.SellerId
									.eq(UserInfoUtils.getSeller_id() + "")).list();
			// The empty message only triggers the handler, which reads the contacts field just
			// stored.
			handler.sendEmptyMessage(1);
		}
	}
}
