/*
 * Contacts tab that lists the user's contacts grouped by first letter, with three shortcut rows in
 * a header (important contacts, departments, customers) and a footer showing the total.
 * InitContactUtil does the loading: onCreateView starts it behind a loading dialog, and results
 * come back to the handler. The handler fills contacts and companys, builds or updates the
 * SortGroupMemberAdapter, sorts the list and closes the dialog. Pull-to-refresh, and onStart when
 * the IsRefush flag is set, request a fresh fetch the same way. The side letter bar and the scroll
 * listener both map between list rows and letter sections, offsetting by the header count.
 */
package com.sysazo.tourstore.activity.mainactivity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.sysazo.tourstore.bean.CompanyBean;
import com.sysazo.tourstore.bean.IsRefush;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.InitContactUtil;
import com.sysazo.tourstore.util.PinyinComparator;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.SideBar;
import com.sysazo.tourstore.views.XListView;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_Contact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactFragment extends Fragment implements View.OnClickListener, SectionIndexer {
	private SideBar sideBar;
	private TextView tv_dialog;
	private XListView sortListView;
	private PinyinComparator pinyinComparator;
	private DialogUtils dialogUtil;
	private Dialog dialog;
	private InitContactUtil initContactUtil;
	private View listview_header, listview_footer;
	private View mRootView;
	private List<tb_Contact> contacts;
	private ArrayList<CompanyBean> companys;
	private TextView tvNofriends;
	private ImageView mLeftOfTitle;
	private TextView mBettwenOfTitle;
	private TextView mRightOfTitle;
	private ImageView iv_choose_date;
	private LinearLayout ll_important, ll_department, ll_custom;
	private TextView contacts_count;
	private RelativeLayout rl_search;
	private LinearLayout titleLayout;
	/**
	 * Starts at -1, which no real row index equals, so the first onScroll call always updates the
	 * pinned title text.
	 */
	private int lastFirstVisibleItem = -1;
	private SortGroupMemberAdapter adapter;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.activity_contacts, container, false); // 关联布局文件
		mLeftOfTitle = (ImageView) mRootView.findViewById(R.id.titlelayout_left);
		mBettwenOfTitle = (TextView) mRootView.findViewById(R.id.titlelayout_bettwen);
		mRightOfTitle = (TextView) mRootView.findViewById(R.id.titlelayout_right);
		// 初始化标题布局
		mLeftOfTitle.setVisibility(View.VISIBLE);
		mBettwenOfTitle.setText("联系");
		mRightOfTitle.setVisibility(View.GONE);
		iv_choose_date = (ImageView) mRootView.findViewById(R.id.iv_choose_date);
		iv_choose_date.setImageResource(R.drawable.selector_rightoftitle);
		iv_choose_date.setVisibility(View.VISIBLE);
		iv_choose_date.setOnClickListener(this);
		mLeftOfTitle.setOnClickListener(this);

		initViews();

		dialogUtil = new DialogUtils(getActivity());
		dialog = dialogUtil.showSquareLoadingDialog("正在获取通讯录");

		// 初始化联系人工具类
		initContactUtil = new InitContactUtil(getActivity(), handler);
		// startSelectCompany reports back through the handler passed above; message 1 closes this
		// dialog once it carries a non-empty contact list.
		initContactUtil.startSelectCompany();

		bindingDataAndUi();
		return mRootView;

	}

	@Override
	public void onStart() {
		super.onStart();
		// IsRefush.isRefush is a static flag; the handler clears it after each message 1, so a set
		// flag triggers one refetch on the next onStart.
		if (IsRefush.isRefush) {
			dialog = dialogUtil.showSquareLoadingDialog("正在更新通讯录");
			initContactUtil.startGetContactRequest();
		}

	}

	/**
	 * 初始化View
	 */
	private void initViews() {
		listview_header = LayoutInflater.from(getActivity()).inflate(R.layout.contacts_listview_header, null);
		listview_footer = LayoutInflater.from(getActivity()).inflate(R.layout.contacts_listview_footer, null);

		tvNofriends = (TextView) mRootView.findViewById(R.id.title_layout_no_friends);
		ll_important = (LinearLayout) listview_header.findViewById(R.id.ll_important);// 重要联系人
		ll_department = (LinearLayout) listview_header.findViewById(R.id.ll_department);// 部门列表
		ll_custom = (LinearLayout) listview_header.findViewById(R.id.ll_custom);// 客户列表
		contacts_count = (TextView) listview_footer.findViewById(R.id.contacts_count);// 所有联系人个数
		sortListView = (XListView) mRootView.findViewById(R.id.country_lvcountry);

		ll_important.setOnClickListener(this);
		ll_department.setOnClickListener(this);
		ll_custom.setOnClickListener(this);

		sortListView.addHeaderView(listview_header);
		// The footer is added as not selectable, so tapping the count row fires no item click.
		sortListView.addFooterView(listview_footer, null, false);
		sortListView.setPullRefreshEnable(true);// 打开下拉刷新
		sortListView.setPullLoadEnable(false);// 关闭加载刷新

		sortListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// 重新获取联系人
				dialog = dialogUtil.showSquareLoadingDialog("正在获取通讯录");
				// The pull indicator is stopped at once; the loading dialog shown above stays open
				// until the handler receives the result.
				sortListView.setRefreshTime("");
				sortListView.stopRefresh();
				initContactUtil.startGetContactRequest();
			}

			@Override
			public void onLoadMore() {

			}
		});

		pinyinComparator = new PinyinComparator();

		sideBar = (SideBar) mRootView.findViewById(R.id.sidrbar);
		tv_dialog = (TextView) mRootView.findViewById(R.id.dialog);
		sideBar.setTextView(tv_dialog);

		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				if (adapter == null) {
					return;
				}
				// Asks the adapter for the first contact index of the touched letter and, when
				// found, adds the header count to turn it into a list row; e.g. the first "B"
				// contact at index 3 with one header row selects row 4.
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
				Intent intent = new Intent(getActivity(), ContactsDetailActivity.class);
				// With a header view added, the list's adapter counts the header row, so
				// getItem(position) maps the clicked row correctly. Type "1" sets isContactVisit
				// to false. Type "2" adds modelId only when "KFBF" is present. Header taps are
				// ignored above.
				intent.putExtra("contactsInfo", (tb_Contact) parent.getAdapter().getItem(position));
				intent.putExtra("isContactVisit", !((tb_Contact) parent.getAdapter().getItem(position)).getType().equals("1"));
				if (((tb_Contact) parent.getAdapter().getItem(position)).getType().equals("2")) {
					if(UserInfoUtils.getModeId_HashMap().get("KFBF")!=null)
					intent.putExtra("modelId", UserInfoUtils.getModeId_HashMap().get("KFBF").intValue());
				}
				startActivity(intent);
			}
		});

		sortListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				try {
					// Converts the list row to a contacts index by removing header rows. While the
					// header is on top this gives -1, so contacts.get(-1) throws and the catch
					// below swallows it, as it also does when contacts is still null before the
					// first load.
					int contactIndex = firstVisibleItem - sortListView.getHeaderViewsCount();
					int section = getSectionForPosition(contactIndex);
					int nextSection = getSectionForPosition(contactIndex + 1);
					int nextSecPosition = getPositionForSection(+nextSection);
					// Only when the top row changes is the pinned title reset to its normal
					// position and relabeled with the first letter of the top row's section.
					if (firstVisibleItem != lastFirstVisibleItem) {
						ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
						params.topMargin = 0;
						titleLayout.setLayoutParams(params);
						tv_dialog.setText(contacts.get(getPositionForSection(section)).getFirstchar());
					}
					// When the row just below the top one starts a new section, the pinned title
					// is pushed up by the overlap. For example, a 40 px title over a top row whose
					// bottom is at 25 px gets topMargin -15, and once the bottom is back at 40 or
					// more the margin returns to 0.
					if (nextSecPosition == contactIndex + 1) {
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
		rl_search = (RelativeLayout) mRootView.findViewById(R.id.filter_edit1); // 搜索联系人

		rl_search.setOnClickListener(this);
	}

	private void bindingDataAndUi() {
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getSectionForPosition(int position) {
		// The section value is the character code of the contact's first letter; e.g. "Z" gives
		// 90, which getPositionForSection matches against each contact's uppercased first letter.
		// An out-of-range position or a null list throws, and onScroll catches that.
		return contacts.get(position).getFirstchar().charAt(0);
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		// Linear scan that returns the first index whose uppercased first letter equals the
		// section code; with contacts sorted by the handler this is the start of that letter's
		// group. Returns -1 when no contact matches.
		for (int i = 0; i < contacts.size(); i++) {
			String sortStr = contacts.get(i).getFirstchar();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == sectionIndex) {
				return i;
			}
		}
		return -1;
	}

	public void onClick(View v) {
		if (v.getId() == R.id.ll_important) { // 重要联系人
			Intent intent = new Intent(getActivity(), ImportantActivity.class);
			startActivity(intent);
		} else if (v.getId() == R.id.ll_department) { // 部门列表
			Intent intent = new Intent(getActivity(), DepartmentActivity.class);
			// Each target screen gets a copy of contacts, or an empty list before loading
			// finishes, so the extra is never null; companys below gets the same empty-list
			// fallback.
			intent.putExtra("contacts", contacts == null ? new ArrayList<tb_Contact>() : new ArrayList<tb_Contact>(contacts));
			startActivity(intent);
		} else if (v.getId() == R.id.ll_custom) { // 客户列表
			Intent intent = new Intent(getActivity(), CustomActivity.class);
			intent.putExtra("contacts", contacts == null ? new ArrayList<tb_Contact>() : new ArrayList<tb_Contact>(contacts));
			intent.putExtra("companys", companys == null ? new ArrayList<CompanyBean>() : companys);
			startActivity(intent);
		} else if (v.getId() == R.id.filter_edit1) { // 搜索
			Intent intent = new Intent(getActivity(), SearchContactsActivity.class);
			intent.putExtra("list", contacts == null ? new ArrayList<tb_Contact>() : new ArrayList<tb_Contact>(contacts));
			startActivity(intent);
		}else if(v.getId() == R.id.iv_choose_date){
			Intent intent = new Intent(getActivity(), AddContactsActivity.class);
			startActivity(intent);
		}else if(v.getId() == R.id.titlelayout_left){
			getActivity().finish();
		}
	}

	/**
	 * Created by the field initializer during construction, so it exists before onCreateView hands
	 * it to InitContactUtil and the adapter. The no-argument Handler binds to the creating
	 * thread's Looper, so messages are handled on that thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Message 1 carries a load result in a Bundle under the keys "contacts" and
			// "companys".
			if (msg.what == 1) {
				Bundle data = (Bundle) msg.obj;
				contacts = (List<tb_Contact>) data.getSerializable("contacts");
				companys = (ArrayList<CompanyBean>) data.getSerializable("companys");
				if ((contacts == null) || (contacts.size() == 0)) {
					// An empty or missing list is not shown; startGetContactRequest is called
					// instead, and the loading dialog stays open until a later message.
					initContactUtil.startGetContactRequest();

				} else {
					dialog.cancel();
					if (adapter == null) {

						adapter = new SortGroupMemberAdapter(getActivity(), contacts, handler);
						sortListView.setAdapter(adapter);
					} else {
						adapter.updateListView(contacts);
					}
					// Sorting with PinyinComparator happens in place, after the list is handed to
					// the adapter; the section lookups and onScroll index into this sorted order.
					Collections.sort(contacts, pinyinComparator);
					contacts_count.setText("联系人，共" + contacts.size() + "个");
				}
				IsRefush.isRefush = false;
			} else if (msg.what == 3) {
				// Message 3 only closes the loading dialog and leaves the current list as it is.
				dialog.cancel();

			} else if (msg.what == 5) {

				// Message 5 uses the same data keys as message 1, but it shows the list even when
				// empty, toasts a sync success and leaves IsRefush untouched.
				Bundle data = (Bundle) msg.obj;
				contacts = (List<tb_Contact>) data.getSerializable("contacts");
				companys = (ArrayList<CompanyBean>) data.getSerializable("companys");
				// The toast is skipped when the fragment is detached, since getActivity then
				// returns null.
				if (getActivity() != null)
					ToastUtils.show(getActivity(), "同步成功");

				if (adapter == null) {

					adapter = new SortGroupMemberAdapter(getActivity(), contacts, handler);
					sortListView.setAdapter(adapter);
				} else {
					adapter.updateListView(contacts);
				}
				Collections.sort(contacts, pinyinComparator);
				dialog.setCancelable(true);
				dialog.cancel();

				contacts_count.setText("联系人，共" + contacts.size() + "个");

			}
		}
	};
}
