/*
 * Lists all of the signed-in user's contacts of type "2", with no importance filter, and a footer
 * that counts them. onCreateView reads the isChoose flag from the arguments, builds the views in
 * initView and starts one SelectContactThread, which queries the contact table and signals handler
 * to set a new adapter. A row tap either opens ContactsDetailActivity or, in choose mode, sends
 * the contact to MyTools.handler_supplier and closes the host activity. The host activity's search
 * bar opens SearchContactsActivity with a copy of the contacts list, which the thread replaces and
 * the other parts read.
 */
package com.sysazo.tourstore.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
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
import com.sysazo.tourstore.util.MyTools;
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

public class NameFragment extends Fragment {
	private View view;
	private ListView lv_main;
	/**
	 * Empty until the query finishes, so a search-bar tap before then passes an empty list.
	 */
	private List<tb_Contact> contacts = new ArrayList<tb_Contact>();
	private TextView tv_no;
	private View listview_footer;
	private TextView contacts_count;
	private MyListViewAdapter adapter;
	private tb_ContactDao contactDao;
	private RelativeLayout rl_search;
	/**
	 * Set after initView has found rl_search, so setUserVisibleHint rebinds the search bar only
	 * once it exists.
	 */
	private boolean isFirst = false;
	/**
	 * When true, a row tap hands the contact back to the caller instead of opening its details.
	 */
	private boolean isChoose = false;

	/**
	 * The system needs this no-argument constructor to recreate the fragment; the flag then comes
	 * only from the saved arguments.
	 */
	public NameFragment() {
	}

	/**
	 * Only the flag is stored, in the arguments too, so it comes back when the system makes the
	 * fragment again. A fragment that a caller creates through the empty constructor always opens
	 * details.
	 */
	public NameFragment(boolean isChoose) {
		this.isChoose = isChoose;
		Bundle args = new Bundle();
		args.putBoolean("isChoose", isChoose);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The value from the arguments replaces the field, so it survives the system recreating
		// the fragment.
		if (getArguments() != null) {
			isChoose = getArguments().getBoolean("isChoose");
		}
		// Inflated with no parent; the ListView and footer are found on it in initView.
		view = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_name, null);
		listview_footer = LayoutInflater.from(getActivity()).inflate(
				R.layout.contacts_listview_footer, null);
		contactDao = ((DemoApplication) getActivity().getApplication()).daoSession
				.getTb_ContactDao();
		initView();
		contacts.clear();
		// The query runs once per view creation, not on each start, so returning from another
		// screen does not reload the list.
		SelectContactThread thread = new SelectContactThread();
		thread.start();
		isFirst = true;
		return view;
	}

	/**
	 * Created with the fragment, so its messages are handled on that thread's looper rather than
	 * on the query thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			adapter = new MyListViewAdapter(contacts);
			lv_main.setAdapter(adapter);
			// For example, 12 matching contacts make the footer read "客户，共12位".
			contacts_count.setText("客户，共" + contacts.size() + "位");
		}
	};


	private void initView() {
		lv_main = (ListView) view.findViewById(R.id.lv_main);
		tv_no = (TextView) view.findViewById(R.id.tv_no);
		contacts_count = (TextView) listview_footer
				.findViewById(R.id.contacts_count);
		// Added as not selectable, so footer taps skip onItemClick; with no header, position
		// indexes contacts directly.
		lv_main.addFooterView(listview_footer, null, false);
		// The search bar belongs to the host activity, so the listener set here can be replaced by
		// other fragments or by setUserVisibleHint.
		rl_search = (RelativeLayout) getActivity().findViewById(
				R.id.filter_edit);
		rl_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						SearchContactsActivity.class);
				intent.putExtra("list", new ArrayList<tb_Contact>(contacts));
				startActivity(intent);
			}
		});
		lv_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// In choose mode the contact goes back through a message with what 1 and the key
				// "supplier", and the host activity is then finished, which closes the picker.
				if (isChoose) {
					Message msg = Message.obtain();
					Bundle bd = new Bundle();
					bd.putSerializable("supplier", (Serializable) contacts.get(position));
					msg.setData(bd);
					msg.what = 1;
					MyTools.handler_supplier.sendMessage(msg);
					getActivity().finish();
				} else {
					// Otherwise the contact is passed to the detail screen; the cast selects the
					// Serializable overload of putExtra.
					Intent intent = new Intent(getActivity(),
							ContactsDetailActivity.class);
					intent.putExtra("contactsInfo",
							(Serializable) contacts.get(position));
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// When this page becomes visible again, this listener replaces the earlier one and also
		// sends "type" 0 to the search screen.
		if (isVisibleToUser && isFirst) {
			rl_search.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							SearchContactsActivity.class);
					// Copying the list fixes what the search screen gets, even if a later query
					// replaces contacts.
					intent.putExtra("list", new ArrayList<tb_Contact>(contacts));
					intent.putExtra("type", 0);
					startActivity(intent);
				}
			});
		}
	}

	/**
	 * Shows one row per contact in the list passed in; getCount returns that list's size.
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
		 * Rows are recycled with a ViewHolder kept in the tag; each bind sets every field again so
		 * reused rows do not keep an earlier contact's values.
		 */
		public View getView(final int position, View view, ViewGroup arg2) {
			ViewHolder viewHolder = null;
			if (null == view) {
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(NameFragment.this.getActivity())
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
			// An empty name or the literal "null" shows the username instead.
			if (list.get(position).getName().equals("")
					|| list.get(position).getName().equals("null")) {
				viewHolder.tvTitle.setText(list.get(position).getUsername());
			} else {
				viewHolder.tvTitle.setText(list.get(position).getName());
			}
			// In this list the blue tag shows the contact's company address.
			viewHolder.tv_type.setBackgroundResource(R.drawable.contacts_textview);
			viewHolder.tv_type.setTextColor(Color.parseColor("#4fa5d5"));
			viewHolder.tv_type
					.setText(list.get(position).getCompany_address());

			// The avatar is loaded only when the contact has a head value.
			if (!StringUtil.isEmpty(list.get(position).getHead())) {
				MyUtils.showUserMask(getActivity(), list.get(position)
						.getHead(), viewHolder.right_login_head, false);
			}
			// Only "0" hides the star; since this query does not filter on importance, rows here
			// can differ.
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
	 * Queries the database off the UI thread and then signals handler.
	 */
	class SelectContactThread extends Thread {
		@Override
		public void run() {
			super.run();
			// Unlike the important lists, there is no Important condition: every type "2" contact
			// whose user and seller ids, compared as strings, match the signed-in user is kept.
			contacts = contactDao
					.queryBuilder()
					.where(tb_ContactDao.Properties.Type.eq("2"),
							tb_ContactDao.Properties.UserId.eq(UserInfoUtils
									.getUser_id() + ""),
							tb_ContactDao.Properties.SellerId
									.eq(UserInfoUtils.getSeller_id() + "")).list();
			// The message has no payload; the handler reads the contacts field set just above.
			handler.sendEmptyMessage(1);
		}
	}
}
