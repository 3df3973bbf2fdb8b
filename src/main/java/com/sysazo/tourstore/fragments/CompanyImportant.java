/*
 * Shows the signed-in user's contacts that have type "1" and are marked important, as a list with
 * a footer that counts them. onCreateView inflates the list and footer, gets the contact DAO and
 * wires the clicks in initUI. Each onStart runs SelectContactThread, which queries the greenDAO
 * contact table and then signals handler, which builds a new adapter over the result. The contacts
 * field is the state everything shares: the thread replaces it, and the handler, adapter, row
 * clicks and the search bar's click all read it.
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

public class CompanyImportant extends Fragment {
	private View view;
	private ListView lv_main;
	/**
	 * Starts as an empty list so that a tap on the search bar before the first query finishes
	 * passes an empty list instead of null.
	 */
	private List<tb_Contact> contacts = new ArrayList<tb_Contact>();
	private TextView tv_no;
	private View listview_footer;
	private TextView contacts_count;
	private Cursor cursor;
	private MyListViewAdapter adapter;
	private tb_ContactDao contactDao;
	private RelativeLayout rl_search;
	/**
	 * Set only after initUI has found rl_search, so setUserVisibleHint can rebind the search bar
	 * only once that view exists.
	 */
	private boolean isFirst = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root is null, so the layout is inflated without a parent; the parent check below
		// only acts if the view already has one.
		view = inflater.inflate(R.layout.fragment_important, null);

		ViewGroup mRootViewParent = (ViewGroup) view.getParent();
		if (mRootViewParent != null) {
			mRootViewParent.removeView(view);

		}
		// The DAO comes from the session that DemoApplication holds, so every fragment here reads
		// the same database.
		contactDao = ((DemoApplication) getActivity().getApplication()).daoSession
				.getTb_ContactDao();
		listview_footer = LayoutInflater.from(getActivity()).inflate(
				R.layout.contacts_listview_footer, null);
		initUI();
		// Set after initUI because setUserVisibleHint can be called before onCreateView, while
		// rl_search is still null.
		isFirst = true;
		return view;

	}

	@Override
	public void onStart() {
		super.onStart();
		// A new query runs on every start, so the list is reloaded when the user comes back from
		// the detail or search screen.
		SelectContactThread thread = new SelectContactThread();
		thread.start();
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that creates the fragment, so
	 * handleMessage touches the views on that thread and not on the query thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A new adapter is built each time instead of calling updateListView, so the list
			// always reflects the latest list object that the thread stored in contacts.
			adapter = new MyListViewAdapter(contacts);
			lv_main.setAdapter(adapter);
			// For example, a query that returns 3 rows makes the footer read "一起玩耍的小伙伴，共3位".
			contacts_count.setText("一起玩耍的小伙伴，共" + contacts.size() + "位");
		}
	};

	private void initUI() {
		lv_main = (ListView) view.findViewById(R.id.lv_main);
		tv_no = (TextView) view.findViewById(R.id.tv_no);
		contacts_count = (TextView) listview_footer
				.findViewById(R.id.contacts_count);
		// Passing false marks the footer as not selectable, so taps on it do not reach the item
		// click listener. With no header, a row's position is also its index in contacts.
		lv_main.addFooterView(listview_footer, null, false);

		// The search bar belongs to the host activity, not to this fragment, so several fragments
		// can set its listener, and the last one to set it decides which list the search screen
		// gets.
		rl_search = (RelativeLayout) getActivity().findViewById(
				R.id.filter_edit);
		rl_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						SearchContactsActivity.class);
				// A copy is taken at click time, so a later query that replaces contacts does not
				// change what the search screen received.
				intent.putExtra("list", new ArrayList<tb_Contact>(contacts));
				startActivity(intent);
			}
		});

		lv_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						ContactsDetailActivity.class);
				intent.putExtra("contactsInfo",
						(Serializable) contacts.get(position));
				startActivity(intent);
			}
		});
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Rebinding when this page becomes visible points the shared search bar back at this
		// fragment's list after another page took it over.
		if (isVisibleToUser && isFirst) {
			rl_search.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							SearchContactsActivity.class);
					Log.e("CompanyImportant", contacts.size() + "");
					intent.putExtra("list", new ArrayList<tb_Contact>(contacts));
					startActivity(intent);
				}
			});
		}
	}

	/**
	 * Binds one row per contact in the list passed in; getCount follows that list, so the footer
	 * is the only row beyond it.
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
		 * Rows are recycled through a ViewHolder stored as the view's tag; every bind below sets
		 * the letter, title, type tag and star again so a reused row shows the new contact's
		 * values.
		 */
		public View getView(final int position, View view, ViewGroup arg2) {
			ViewHolder viewHolder = null;
			if (null == view) {
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(
						CompanyImportant.this.getActivity()).inflate(
						R.layout.fragment_name_item, null);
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
			// Falls back to the username when StringUtil reports the display name as empty.
			if (StringUtil.isEmpty(list.get(position).getName())) {
				viewHolder.tvTitle.setText(list.get(position).getUsername());
			} else {
				viewHolder.tvTitle.setText(list.get(position).getName());
			}
			// Important contacts show their department in a green tag.
			viewHolder.tv_type
					.setBackgroundResource(R.drawable.contacts_textview1);
			viewHolder.tv_type.setTextColor(Color.parseColor("#c4deae"));
			viewHolder.tv_type.setText(list.get(position).getDepartment());

			// The avatar is loaded only when the contact has a head value.
			if (!StringUtil.isEmpty(list.get(position).getHead())) {
				MyUtils.showUserMask(getActivity(), list.get(position)
						.getHead(), viewHolder.right_login_head, false);
			}
			// Only the exact string "0" hides the star; any other value, such as "1", shows it.
			// Since the query keeps only Important "1", every row here shows it.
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
	 * Runs the database query off the UI thread and hands the result over through handler.
	 */
	class SelectContactThread extends Thread {
		@Override
		public void run() {
			super.run();
			// Every condition must hold: type "1", important "1", and the user and seller ids of
			// the signed-in user, turned into strings; a user id of 42 is compared as "42".
			contacts = contactDao
					.queryBuilder()
					.where(tb_ContactDao.Properties.Type.eq("1"),
							tb_ContactDao.Properties.Important.eq("1"),
							tb_ContactDao.Properties.UserId.eq(UserInfoUtils
									.getUser_id() + ""),
							tb_ContactDao.Properties.SellerId
									.eq(UserInfoUtils.getSeller_id() + "")).list();
			// The message carries no data; the handler reads the contacts field that this thread
			// just set.
			handler.sendEmptyMessage(1);
		}
	}
}
