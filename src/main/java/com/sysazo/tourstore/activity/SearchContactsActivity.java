/*
 * Lets the user search contacts passed in through the intent and either open a match or hand it
 * back to the caller. The "isList" extra picks one of two modes: a flat, sorted ListView backed by
 * SortGroupMemberAdapter, or an ExpandableListView backed by the inner myAdapter over pre-grouped
 * lists. Each keystroke in the search box runs filterData, which rebuilds the visible results and
 * switches between the result list and the no-contact text. Click handlers read from the results
 * filterData produced, and every touch on a list or on empty space hides the soft keyboard.
 */
package com.sysazo.tourstore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.adapters.SortGroupMemberAdapter;
import com.sysazo.tourstore.util.CharacterParser;
import com.sysazo.tourstore.util.MyTools;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.PinyinComparator;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.views.CircularImage;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_Contact;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchContactsActivity extends BaseShotImageActivity {

	private ExpandableListView el_main;
	private myAdapter el_adapter;
	/**
	 * Selects the mode for the whole activity; defaults to true, the flat list, when the extra is
	 * absent.
	 */
	private boolean isList;

	private EditText search_contacts_name;
	private TextView quxiao;
	private ListView sortListView;
	private ArrayList<tb_Contact> list;
	private ArrayList<ArrayList<tb_Contact>> el_list;
	private SortGroupMemberAdapter adapter;
	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;

	private int lastFirstVisibleItem = -1;

	private TextView tv_no_cantact;
	/**
	 * A null or empty value means clicking a flat-list contact opens its details; any other value
	 * means the click returns the contact to the caller instead.
	 */
	private String supplier_temp = "";
	/**
	 * Holds the grouped results of the latest filter in expandable mode. It is only assigned in
	 * filterData, and the expandable list only becomes visible there, so child clicks always index
	 * a list that filterData has set.
	 */
	private ArrayList<ArrayList<tb_Contact>> filterDateList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_contacts_main);

		characterParser = CharacterParser.getInstance();
		list = (ArrayList<tb_Contact>) getIntent().getSerializableExtra("list");
		el_list = (ArrayList<ArrayList<tb_Contact>>) getIntent()
				.getSerializableExtra("el_list");
		supplier_temp = getIntent().getStringExtra("supplier_temp");
		isList = getIntent().getBooleanExtra("isList", true);

		// 根据a-z进行排序
		pinyinComparator = new PinyinComparator();

		initView();
	}

	private void initView() {

		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		search_contacts_name = (EditText) findViewById(R.id.search_contacts_name);
		quxiao = (TextView) findViewById(R.id.quxiao);
		el_main = (ExpandableListView) findViewById(R.id.el_main);
		tv_no_cantact = (TextView) findViewById(R.id.tv_no_cantact);

		// Both lists start hidden and stay hidden until a non-empty search has at least one match.
		sortListView.setVisibility(View.GONE);
		el_main.setVisibility(View.GONE);

		if (isList) {
			adapter = new SortGroupMemberAdapter(SearchContactsActivity.this,
					list, new Handler());
			sortListView.setAdapter(adapter);
			// Sorts the intent's list in place with the same comparator that filterData uses.
			Collections.sort(list, pinyinComparator);
			// 这里要利用adapter.getItem(position)来获取当前position所对应的对象
			sortListView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {

							// Browse mode opens the details screen; pick mode returns result code
							// 123 with the contact under "supplier" and closes.
							if (MyTools.isNullOrEmpty(supplier_temp)) {
								Intent intent = new Intent(
										SearchContactsActivity.this,
										ContactsDetailActivity.class);
								intent.putExtra("contactsInfo",
										((tb_Contact) parent.getAdapter()
												.getItem(position)));
								startActivity(intent);
							} else {

								Intent intent = new Intent();
								intent.putExtra("supplier",
										((tb_Contact) parent.getAdapter()
												.getItem(position)));
								// 请注意这里使用的是setResult方法不是intent方法。
								setResult(123, intent);

								finish();
							}
						}
					});
			sortListView.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Hides the keyboard as soon as the list is touched; returning false lets the
					// list still scroll and handle item clicks.
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(
							search_contacts_name.getWindowToken(), 0);
					return false;
				}
			});
		} else {
			el_adapter = new myAdapter(el_list);
			el_main.setAdapter(el_adapter);
			el_main.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

				public boolean onChildClick(ExpandableListView parent,
						View v, int groupPosition, int childPosition, long id) {
					// With "isChoose" the contact goes back to the caller as result code 1 instead
					// of opening the details screen.
					if (getIntent().getBooleanExtra("isChoose", false)) {
						Intent intent = new Intent(
								SearchContactsActivity.this,
								ContactsDetailActivity.class);
						// Indexes filterDateList rather than el_list, because filtering drops
						// groups and children, so the positions no longer match the original
						// lists.
						intent.putExtra("contactsInfo", (Serializable)filterDateList.get(
								groupPosition).get(childPosition));
						SearchContactsActivity.this.setResult(1, intent);
						finish();
					} else {
						Intent intent = new Intent(
								SearchContactsActivity.this,
								ContactsDetailActivity.class);
						intent.putExtra("contactsInfo", (Serializable)filterDateList.get(
								groupPosition).get(childPosition));
						startActivity(intent);
					}
					return true;
				}
			});

			el_main.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(
							search_contacts_name.getWindowToken(), 0);
					return false;
				}
			});

		}
		// Filtering runs on every text change, including when the text is cleared, which resets
		// the view.
		search_contacts_name.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		quxiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});
		// Shows the keyboard on entry and resizes the layout so the results stay above it.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param filterStr
	 */
	private void filterData(String filterStr) {
		// Both branches keep a contact when its display name contains the search text anywhere, or
		// when characterParser.getSelling(name) starts with it. The display name is the name, or
		// the username when the name is empty.
		if (isList) {
			List<tb_Contact> filterDateList = new ArrayList<tb_Contact>();

			if (TextUtils.isEmpty(filterStr)) {
				// An empty search reuses the original list itself rather than a copy, so the sort
				// below reorders that list in place.
				filterDateList = list;
			} else {
				filterDateList.clear();
				for (tb_Contact sortModel : list) {
					String name = sortModel.getName();
					if (StringUtil.isEmpty(name)) {
						name = sortModel.getUsername();
					}
					// For example, the search "ab" keeps a contact named "Kabir" by substring, and
					// also any contact whose getSelling result begins with "ab".
					if (name.indexOf(filterStr.toString()) != -1
							|| characterParser.getSelling(name).startsWith(
									filterStr.toString())) {
						filterDateList.add(sortModel);
					}
				}
			}

			// 根据a-z进行排序
			Collections.sort(filterDateList, pinyinComparator);
			adapter.updateListView(filterDateList);
			// The list shows only for a non-empty search with matches. An empty search hides both
			// the list and the no-contact text, and a search with zero matches shows only the
			// text.
			if (filterStr.length() != 0 && filterDateList.size() != 0) {
				sortListView.setVisibility(View.VISIBLE);
				tv_no_cantact.setVisibility(View.GONE);
			} else {
				sortListView.setVisibility(View.GONE);
				if (TextUtils.isEmpty(filterStr)) {
					tv_no_cantact.setVisibility(View.GONE);
				} else {
					tv_no_cantact.setVisibility(View.VISIBLE);
				}
			}
		} else {

			// Writes the field, not a local, because the child-click handler reads this same list.
			filterDateList = new ArrayList<ArrayList<tb_Contact>>();
			if (TextUtils.isEmpty(filterStr)) {
				filterDateList = el_list;
			} else {
				for (ArrayList<tb_Contact> Contactlist : el_list) {
					ArrayList<tb_Contact> childlist = new ArrayList<tb_Contact>();
					for (tb_Contact contactBean : Contactlist) {
						String name = contactBean.getName();
						if (StringUtil.isEmpty(name)) {
							name = contactBean.getUsername();
						}
						if (name.indexOf(filterStr.toString()) != -1
								|| characterParser.getSelling(name)
										.startsWith(filterStr.toString())) {
							childlist.add(contactBean);
						}
					}
					// Groups left with no matches are dropped. For example, groups [[A,B],[C]]
					// searched so that only C matches become [[C]], and C moves to group position
					// 0.
					if (childlist.size() != 0) {
						filterDateList.add(childlist);
					}
				}

			}

			el_adapter.updateListView(filterDateList);
			// Collapses every group when the search is cleared and expands every group otherwise,
			// so matches are visible without tapping a header.
			if (TextUtils.isEmpty(filterStr)) {
				for (int i = 0; i < el_adapter.getGroupCount(); i++) {
					el_main.collapseGroup(i);
				}
			} else {
				for (int i = 0; i < el_adapter.getGroupCount(); i++) {
					el_main.expandGroup(i);
				}

			}

			if (filterStr.length() != 0 && filterDateList.size() != 0) {
				el_main.setVisibility(View.VISIBLE);
				tv_no_cantact.setVisibility(View.GONE);
			} else {
				el_main.setVisibility(View.GONE);
				if (TextUtils.isEmpty(filterStr)) {
					tv_no_cantact.setVisibility(View.GONE);
				} else {
					tv_no_cantact.setVisibility(View.VISIBLE);
				}
			}

		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Hides the keyboard on a press that no child view consumed, and consumes that press.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// 隐藏软键盘
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(search_contacts_name.getWindowToken(),
					0);
			return true;
		}
		return false;
	}

	/**
	 * Expandable adapter over a list of groups, where each group is a list of contacts.
	 * getGroupView reads child 0 of each group, so it relies on groups being non-empty, which
	 * filterData guarantees for filtered results.
	 */
	class myAdapter extends BaseExpandableListAdapter {

		private ArrayList<ArrayList<tb_Contact>> list;

		public myAdapter(ArrayList<ArrayList<tb_Contact>> list) {
			super();
			this.list = list;
		}

		/**
		 * Swaps the list reference rather than copying it, then redraws.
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

		/**
		 * Ids are plain positions and hasStableIds is false, so ids change whenever filtering
		 * drops groups.
		 */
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
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {

			GroupViewHorld horld;
			if (convertView == null) {
				horld = new GroupViewHorld();
				convertView = LayoutInflater.from(SearchContactsActivity.this)
						.inflate(R.layout.el_group_item, null);
				horld.head_tview = (TextView) convertView
						.findViewById(R.id.head_tview);

				convertView.setTag(horld);
			} else {
				horld = (GroupViewHorld) convertView.getTag();
			}
			// The header text comes from the group's first contact, chosen by the "type" extra: 0
			// gives the department, 1 the company address, 2 the company city. Any other value
			// leaves whatever text a recycled view already held.
			switch (getIntent().getIntExtra("type", -1)) {
			case 0:
				horld.head_tview.setText(list.get(groupPosition).get(0)
						.getDepartment());
				break;
			case 1:
				horld.head_tview.setText(list.get(groupPosition).get(0)
						.getCompany_address());
				break;
			case 2:
				horld.head_tview.setText(list.get(groupPosition).get(0)
						.getCompany_city());
				break;
			}
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {

			ChildViewHorld horld;
			if (convertView == null) {
				horld = new ChildViewHorld();
				convertView = LayoutInflater.from(SearchContactsActivity.this)
						.inflate(R.layout.el_child_item, null);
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
			// Shows the username first and falls back to the name when the username is empty. This
			// is the reverse of the order filterData matches on.
			horld.name.setText(list.get(groupPosition).get(childPosition)
					.getUsername());
			if (StringUtil.isEmpty(list.get(groupPosition).get(childPosition)
					.getUsername())) {
				horld.name.setText(list.get(groupPosition).get(childPosition)
						.getName());
			}

			MyUtils.showUserMask(SearchContactsActivity.this, list
					.get(groupPosition).get(childPosition).getHead(),
					horld.head, false);

			// Any value other than "0" shows the marker. INVISIBLE keeps its space so rows stay
			// aligned.
			if (list.get(groupPosition).get(childPosition).getImportant()
					.equals("0")) {
				horld.iv_important.setVisibility(View.INVISIBLE);
			} else {
				horld.iv_important.setVisibility(View.VISIBLE);
			}
			// The checkbox from the shared row layout is always hidden here, because this screen
			// never selects multiple contacts.
			horld.cb_check.setVisibility(View.GONE);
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
			CheckBox cb_check;
		}

		class GroupViewHorld {
			TextView head_tview;
		}
	}

}
