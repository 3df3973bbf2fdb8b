/*
 * Shows a pinyin-sorted contact list with a header of shortcut rows, a footer showing the contact
 * count, a letter side bar and a floating letter title. onCreate builds the views, opens a loading
 * dialog and hands the handler to InitContactUtil, whose messages fill the shared contacts list
 * and the adapter. The SectionIndexer methods map first-letter character codes to list indices,
 * and the side bar and scroll listener use them for jumping and for the floating title.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.sysazo.tourstore.activity.AddContactsActivity;
import com.sysazo.tourstore.activity.ContactsDetailActivity;
import com.sysazo.tourstore.activity.CustomActivity;
import com.sysazo.tourstore.activity.DepartmentActivity;
import com.sysazo.tourstore.activity.ImportantActivity;
import com.sysazo.tourstore.activity.SearchContactsActivity;
import com.sysazo.tourstore.adapters.SortGroupMemberAdapter;
import com.sysazo.tourstore.bean.IsRefush;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.InitContactUtil;
import com.sysazo.tourstore.util.PinyinComparator;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.views.SideBar;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_Contact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Sections are plain char codes of each contact's first letter, not indices into an array, which
 * is why getSections has nothing to return.
 */
public class ChooseContactActivity extends WX_BaseActivity implements
		SectionIndexer{
	private SideBar sideBar;
	private TextView tv_dialog;
	private ListView sortListView;
	private PinyinComparator pinyinComparator;
	private InitContactUtil initContactUtil;
	/**
	 * Stays null until the handler's first message and is replaced by each later one; the indexer
	 * methods, the scroll listener and the search click all read it.
	 */
	private List<tb_Contact> contacts;
	private SortGroupMemberAdapter adapter;
	private DialogUtils dialogUtils;
	private Dialog dialog;
	private ImageView mLeftOfTitle;
	private TextView mBettwenOfTitle;
	private TextView mRightOfTitle;
	private RelativeLayout rl_search;
	private View listview_header;
	private View listview_footer;
	private LinearLayout ll_important;
	private LinearLayout ll_department;
	private LinearLayout ll_custom;
	private TextView contacts_count; // 联系人数
	private LinearLayout titleLayout;
	/**
	 * Runs on the main thread and is given to both InitContactUtil and the adapter. The what codes
	 * are 1 for contacts read, 3 to close the dialog and 5 for a finished sync.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {// 已取得联系人列表，为空时发起请求
				Bundle bundle = (Bundle) msg.obj;
				contacts = (List<tb_Contact>) bundle.getSerializable("contacts");
				// An empty result leaves the loading dialog open and asks for the contacts again,
				// so a later message must close it.
				if (contacts == null || contacts.size() == 0) {
					initContactUtil.startGetContactRequest();
				} else {
					dialog.cancel();
					if(adapter==null){
						adapter = new SortGroupMemberAdapter(context, contacts,handler);
						sortListView.setAdapter(adapter);
					}else{
						adapter.updateListView(contacts);
					}
					Collections.sort(contacts, pinyinComparator);
					contacts_count.setText("联系人，共" + contacts.size() + "个");
				}
				// Cleared whether or not a request was started.
				IsRefush.isRefush = false;
			}else if(msg.what==3){// 关闭加载框
				dialog.cancel();
			}else if(msg.what==5){ // 联系人同步完成
				Bundle bundle = (Bundle) msg.obj;
				contacts = (List<tb_Contact>) bundle.getSerializable("contacts");
				ToastUtils.show(context, "同步成功");
				if(adapter==null){
					adapter = new SortGroupMemberAdapter(context, contacts,handler);
					sortListView.setAdapter(adapter);
				}else{
					adapter.updateListView(contacts);
				}
				Collections.sort(contacts, pinyinComparator);
				// The dialog is made cancelable again before it is closed.
				dialog.setCancelable(true);
				dialog.cancel();
				contacts_count.setText("联系人，共" + contacts.size() + "个");
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_contact);
		initViews();
		dialogUtils = new DialogUtils(context);
		dialog = dialogUtils.showSquareLoadingDialog("正在获取通讯录");
		initContactUtil = new InitContactUtil(context, handler,true);
		initContactUtil.startSelectCompany();
	}

	private void initViews() {
		mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
		mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
		mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
		mLeftOfTitle.setVisibility(View.VISIBLE);
		mBettwenOfTitle.setText("选择联系人");
		mRightOfTitle.setVisibility(View.GONE);
		listview_header = LayoutInflater.from(this).inflate(R.layout.contacts_listview_header, null);
		listview_footer = LayoutInflater.from(this).inflate(R.layout.contacts_listview_footer, null);
		ll_important = (LinearLayout) listview_header.findViewById(R.id.ll_important);
		ll_department = (LinearLayout) listview_header.findViewById(R.id.ll_department);
		ll_custom = (LinearLayout) listview_header.findViewById(R.id.ll_custom);
		contacts_count = (TextView) listview_footer.findViewById(R.id.contacts_count);
		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		ll_important.setOnClickListener(this);
		ll_department.setOnClickListener(this);
		ll_custom.setOnClickListener(this);
		mLeftOfTitle.setOnClickListener(this);
		// These checks keep a second initViews call from adding the header and footer twice.
		if (sortListView.getHeaderViewsCount() == 0) {
			sortListView.addHeaderView(listview_header);
		}
		if (sortListView.getFooterViewsCount() == 0) {
			// Passing false makes the count footer unselectable, so taps on it do not reach the
			// item listener.
			sortListView.addFooterView(listview_footer, null, false);
		}
		pinyinComparator = new PinyinComparator();
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		tv_dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(tv_dialog);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				if (adapter == null) {
					return;
				}
				// If contact 2 is the first 'B' and there is one header row, the list jumps to row
				// 3. A letter with no contacts returns -1 and the list does not move.
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					sortListView.setSelection(position + sortListView.getHeaderViewsCount());
				}
			}
		});
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position < sortListView.getHeaderViewsCount()) {
					return;
				}
				Intent intent = new Intent(ChooseContactActivity.this, ContactsDetailActivity.class);
				// parent.getAdapter() is the header-wrapping adapter, so position already counts
				// the header row. Taps on the header itself are ignored above.
				intent.putExtra("contactsInfo", (tb_Contact) parent.getAdapter().getItem(position));
				startActivity(intent);
			}
		});
		
		sortListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			// Starting at -1 makes the first onScroll call always reset the title and set its
			// letter.
			private int lastFirstVisibleItem = -1;

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// When the header row is on top, firstContact is -1, and at the last contact
				// firstContact + 1 is past the end. In both cases, and before contacts is loaded,
				// the lookups throw and the catch skips this frame.
				try {
					// Sections are first-letter char codes. With contacts A, A, B and contact
					// index 1 at the top, nextSection is 'B', whose first row is 2 = 1 + 1. So the
					// next row starts a new letter and the floating title gets pushed.
					int firstContact = firstVisibleItem - sortListView.getHeaderViewsCount();
					int section = getSectionForPosition(firstContact);
					int nextSection = getSectionForPosition(firstContact + 1);
					int nextSecPosition = getPositionForSection(+nextSection);
					// On a new top row the title margin is reset and the title shows the letter of
					// the first contact in the top row's section.
					if (firstVisibleItem != lastFirstVisibleItem) {
						ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
						params.topMargin = 0;
						titleLayout.setLayoutParams(params);
						tv_dialog.setText(contacts.get(getPositionForSection(section)).getFirstchar());
					}
					// The title is only pushed when the row after the top row starts a new letter.
					// With a 40 px title and a top row whose bottom is at 25 px, the margin
					// becomes 25 - 40 = -15, so the title slides up as the next letter arrives.
					if (nextSecPosition == firstContact + 1) {
						View childView = view.getChildAt(0);
						if (childView != null) {
							int titleHeight = titleLayout.getHeight();
							int bottom = childView.getBottom();
							ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
							if (bottom < titleHeight) {
								float pushedDistance = bottom - titleHeight;
								params.topMargin = (int) pushedDistance;
								titleLayout.setLayoutParams(params);
							} else {
								if (params.topMargin != 0) {
									params.topMargin = 0;
									titleLayout.setLayoutParams(params);
								}
							}
						}
					}
					lastFirstVisibleItem = firstVisibleItem;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		rl_search = (RelativeLayout) findViewById(R.id.filter_edit1);
		rl_search.setOnClickListener(this);
	}

	@Override
	public Object[] getSections() {
		// No section array is given, so callers must use the char-code methods below.
		return null;
	}

	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < contacts.size(); i++) {
			String sortStr = contacts.get(i).getFirstchar();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the char code of the contact's first letter with no case change. An index
		// outside the list throws.
		return contacts.get(position).getFirstchar().charAt(0);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ll_important) {
			Intent intent = new Intent(this, ImportantActivity.class);
			startActivity(intent);
		} else if (v.getId() == R.id.ll_department) {
			Intent intent = new Intent(this, DepartmentActivity.class);
			startActivity(intent);
		} else if (v.getId() == R.id.ll_custom) {
			Intent intent = new Intent(this, CustomActivity.class);
			startActivity(intent);
		} else if (v.getId() == R.id.filter_edit1) {// 搜索
			Intent intent = new Intent(this, SearchContactsActivity.class);
			// Search gets a new ArrayList, empty before any contacts have loaded. Later changes to
			// contacts therefore do not touch the list already placed in the intent.
			intent.putExtra("list", contacts == null ? new ArrayList<tb_Contact>() : new ArrayList<tb_Contact>(contacts));
			startActivity(intent);
		} else if (v.getId() == R.id.iv_choose_date) {
			Intent intent = new Intent(this, AddContactsActivity.class);
			startActivity(intent);
		}else if(v.getId() == R.id.titlelayout_left){
			finish();
		}
	}
}
