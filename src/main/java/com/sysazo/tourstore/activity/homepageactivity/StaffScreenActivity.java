/*
 * Lets the user pick staff contacts grouped by department and returns them with result code 1011.
 * A single contact is picked by tapping it, or several are picked with checkboxes and confirmed
 * with the title button. On create, a worker thread loads the current user's and seller's contacts
 * through the DAO and the department names through raw SQL, then posts to a main-thread handler
 * that builds the expandable list from non-empty department groups. If no departments are stored
 * locally, it syncs once from the server, rewrites the local tables and reruns the load. The
 * chooseItem selection set is shared by the checkbox listeners, the search result handler and the
 * confirm button.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.graphics.Color;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.SearchContactsActivity;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.bean.CompanyBean;
import com.sysazo.tourstore.bean.ContactsBean;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.GetContactRequest;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.Loger;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.SqliteUtil;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.CircularImage;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_Contact;
import de.greenrobot.daoexample.tb_ContactDao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 选择员工界面
 */
public class StaffScreenActivity extends BaseShotImageActivity implements
		View.OnClickListener {
	private ExpandableListView el_main;
	private TextView contacts_count;
	private myAdapter adapter;

	/**
	 * One inner list per department, each holding at least one contact; the adapter keeps this
	 * same object, and the search screen receives it as an extra.
	 */
	private ArrayList<ArrayList<tb_Contact>> list = new ArrayList<ArrayList<tb_Contact>>();
	private ImageView mLeftOfTitle;
	private TextView mBettwenOfTitle;
	private TextView mRightOfTitle;
	private RelativeLayout rl_search;
	/**
	 * Total number of contacts across all groups, shown in the footer; it is added to each time
	 * initData builds groups.
	 */
	private int count;
	private Dialog dialog;
	private DialogUtils dialogUtils;
	private ArrayList<String> departments = new ArrayList<String>();
	/**
	 * True in multi-select mode: checkboxes and the confirm button are shown.
	 */
	private boolean more_sign;
	/**
	 * Contacts chosen so far, matched by id; it starts from the caller's "single_item" extra, or
	 * empty if that is absent.
	 */
	private ArrayList<tb_Contact> chooseItem;
	private View listview_footer;
	private String[] ids;
	private tb_ContactDao contactDao;
	private List<tb_Contact> contacts;
	/**
	 * Passed back unchanged in every result intent so the caller can tell which request is
	 * answered.
	 */
	private String single_sign;
	/**
	 * Set before the first network sync so that initData starts at most one sync per activity
	 * instance, even if the synced data still has no departments.
	 */
	private boolean sync_sign;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_department);
		dialogUtils = new DialogUtils(this); // 记得先实例化对象dialog
		listview_footer = LayoutInflater.from(this).inflate(
				R.layout.contacts_listview_footer, null);
		more_sign = getIntent().getBooleanExtra("more_sign", false);
		contactDao = ((DemoApplication) getApplication()).daoSession
				.getTb_ContactDao();
		// The caller must pass an ArrayList of tb_Contact here; any other serializable type fails
		// this cast.
		chooseItem = (ArrayList<tb_Contact>) getIntent().getSerializableExtra(
				"single_item");
		if (chooseItem == null) {
			chooseItem = new ArrayList<tb_Contact>();
		}
		initUI();
		// Database reads run off the main thread, and the results reach the UI through the
		// handler.
		SelectContactThread thread = new SelectContactThread();
		thread.start();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.titlelayout_left) {
			finish();
		} else if (v.getId() == R.id.filter_edit) {
			// 搜索
			Intent intent = new Intent(this, SearchContactsActivity.class);
			intent.putExtra("el_list", list);
			intent.putExtra("isList", false);
			intent.putExtra("type", 0);
			intent.putExtra("isChoose", true);
			startActivityForResult(intent, 1);
		} else if (v.getId() == R.id.titlelayout_right) {
			// 完成
			Intent intent = new Intent();
			intent.putExtra("single_sign", single_sign);
			intent.putExtra("single_item", chooseItem);
			setResult(1011, intent);
			finish();
		}
	}

	class SelectContactThread extends Thread {
		@Override
		public void run() {
			super.run();
			// Writes the shared contacts field from the worker thread; initData reads it only
			// after the handler message, which is sent once this query has finished.
			contacts = contactDao
					.queryBuilder()
					.where(tb_ContactDao.Properties.UserId.eq(UserInfoUtils
							.getUser_id() + ""),
							tb_ContactDao.Properties.SellerId
									.eq(UserInfoUtils.getSeller_id() + ""))
					.list();

			final String SELECT_DATA_DEPARTMENT = "select * from TB_ALLDEPARTMENT where userId="
					+ UserInfoUtils.getUser_id()
					+ " and sellerId="
					+ UserInfoUtils.getSeller_id();
			Cursor cursor = SqliteUtil.selset(SELECT_DATA_DEPARTMENT);
			// Column index 1 of each row is read as the department name that initData matches
			// against each contact's department.
			while (cursor.moveToNext()) {
				departments.add(cursor.getString(1));
			}
			cursor.close();
			// The message content is ignored; it only signals that contacts and departments are
			// loaded.
			handler.sendEmptyMessage(1);
		}
	}

	/**
	 * Created as the activity is constructed on the main thread, so handleMessage runs there and
	 * may touch views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			initData();
		};
	};

	/**
	 * Example: departments A and B, and contacts A/type "1", A/type "1" and B/type "0" give one
	 * group A of 2 and a count of 2; B is skipped because its group is empty. Empty groups are
	 * never added, which the adapter's group header relies on.
	 */
	protected void initData() {
		if (departments.size() != 0) {
			for (int companyCount = 0; companyCount < departments.size(); companyCount++) {// 循环部门
				Log.e("departments", departments.get(companyCount));
				ArrayList<tb_Contact> childlist = new ArrayList<tb_Contact>();
				for (int allCount = 0; allCount < contacts.size(); allCount++) {// 得到部门所有的员工
					if (departments.get(companyCount).equals(
							contacts.get(allCount).getDepartment())&&contacts.get(allCount).getType().equals("1")) {
						Log.e("AllContactsBean", contacts.get(allCount)
								.getDepartment());
						childlist.add(contacts.get(allCount));
					}
				}
				if(childlist.size()!=0){
					count += childlist.size();
					list.add(childlist);
				}
			}
			adapter = new myAdapter(list);
			el_main.setAdapter(adapter);
			contacts_count.setText("一起玩耍的小伙伴，共" + count + "个");
		} else if (!sync_sign) {
			sync_sign = true;
			getContact();
		}
	}

	private void getContact() {
		if (MyUtils.isNetworkAvailable(StaffScreenActivity.this)) {
			GetContactRequest cmd = new GetContactRequest(StaffScreenActivity.this);
			cmd.user_id = String.valueOf(UserInfoUtils.getUser_id());
			cmd.seller_id = String.valueOf(UserInfoUtils.getSeller_id());
			cmd.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
				@Override
				public void onOkSuccess(Header[] headers,JSONObject conJsonObject) {
					try {
						Loger.e("success", conJsonObject.toString());
						Gson gson = new Gson();
						ContactsBean contactsBean = gson.fromJson(
								conJsonObject.toString(), ContactsBean.class);
						// The dialog is made cancelable again before cancel so that it can be
						// dismissed.
						dialog.setCancelable(true);
						dialog.cancel();

						// Type 1 contacts are deleted before the fresh copies are inserted, so a
						// repeated sync does not duplicate them; the company and department tables
						// are cleared completely.
						final String DELEAT_DATA = "delete from TB__CONTACT where  type = 1";
						SqliteUtil.delect(DELEAT_DATA);
						
						final String DELEAT_DATA1 = "delete from TB_ALLCOMPANY ";
						SqliteUtil.delect(DELEAT_DATA1);
						final String DELEAT_DATA2 = "delete from TB_ALLDEPARTMENT";
						SqliteUtil.delect(DELEAT_DATA2);
						
										
						for (CompanyBean companyBean : contactsBean.getClient_company()) {
							insert2tb_allCompany(companyBean);
						}

						// This local list shadows the field of the same name and only tracks
						// department names already inserted, so each non-empty department is
						// written once.
						ArrayList<String> list = new ArrayList<String>();
						for (int i = 0; i < contactsBean.getList().size(); i++) {
							tb_Contact contactBean = contactsBean.getList()
									.get(i);
							contactBean.setUserId(String.valueOf(UserInfoUtils.getUser_id()));
							contactBean.setSellerId(String.valueOf(UserInfoUtils.getSeller_id()));
							contactDao.insert(contactBean);
							if (!StringUtil.isEmpty(contactBean.getDepartment())) {
								if (!list.contains(contactBean.getDepartment())) {
									list.add(contactBean.getDepartment());
									insert2tb_allDepartment(contactBean
											.getDepartment());
								}
							}
						}

						// Reloading through the thread calls initData again; sync_sign is already
						// true, so an empty result cannot trigger another sync.
						SelectContactThread thread = new SelectContactThread();
						thread.start();
						ToastUtils.show(StaffScreenActivity.this, "同步成功");
					} catch (Exception e) {
						e.printStackTrace();
						dialog.setCancelable(true);
						dialog.cancel();
						ToastUtils.show(StaffScreenActivity.this, "同步失败");
					}
				}
				@Override
				public void onFailure(String errString) {
					Loger.e("fail", errString);
					ToastUtils.show(StaffScreenActivity.this, errString);
					dialog.setCancelable(true);
					dialog.cancel();
				}

			});
			cmd.startRequestWithoutAnimation();
			// The loading dialog is non-cancelable until one of the callbacks closes it.
			dialog = dialogUtils.showSquareLoadingDialog("正在同步");
			dialog.setCancelable(false);
		} else {
			ToastUtils.show(this, "网络不可用，请检查网络");
		}
	}

	// 转义 SQL 字符串字面量中的单引号
	private static String escapeSql(Object value) {
		return String.valueOf(value).replace("'", "''");
	}

	private void insert2tb_allCompany(CompanyBean companyBean) {
		// Company fields are escaped before being placed in the literal; the user and seller ids
		// are inserted as returned by UserInfoUtils.
		final String INSERT_DATA = "insert into TB_ALLCOMPANY (address,area,city,companyId,name,province,userId,sellerId) values('"
				+ escapeSql(companyBean.getAddress()) + "','" + escapeSql(companyBean.getArea())
				+ "','" + escapeSql(companyBean.getCity()) + "','" + escapeSql(companyBean.getId())
				+ "','" + escapeSql(companyBean.getName()) +"','"
				+ escapeSql(companyBean.getProvince()) + "','" + UserInfoUtils.getUser_id() + "','"
				+ UserInfoUtils.getSeller_id() + "')";
		SqliteUtil.inseat(INSERT_DATA);
	}
	
	private void insert2tb_allDepartment(String name) {
		final String INSERT_DATA = "insert into TB_ALLDEPARTMENT (department,userId,sellerId) values('"
				+ escapeSql(name) + "','" + UserInfoUtils.getUser_id()  + "','"
				+ UserInfoUtils.getSeller_id() + "')";
		SqliteUtil.inseat(INSERT_DATA);
	}
	
	protected void initUI() {
		single_sign = getIntent().getStringExtra("single_sign");
		mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
		mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
		mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
		mRightOfTitle.setBackgroundColor(Color.TRANSPARENT);
		el_main = (ExpandableListView) findViewById(R.id.el_main);
		contacts_count = (TextView) listview_footer
				.findViewById(R.id.contacts_count);
		rl_search = (RelativeLayout) findViewById(R.id.filter_edit);
		// The footer is added as non-selectable, so tapping the count line does nothing.
		el_main.addFooterView(listview_footer, null, false);
		mLeftOfTitle.setOnClickListener(this);
		if (more_sign) {
			mRightOfTitle.setVisibility(View.VISIBLE);
		} else {
			mRightOfTitle.setVisibility(View.GONE);
		}
		mRightOfTitle.setText("确定");
		mBettwenOfTitle
				.setText(StringUtil.isEmpty(getIntent().getStringExtra("title")) ? "部门"
						: getIntent().getStringExtra("title"));
		rl_search.setOnClickListener(this);
		mRightOfTitle.setOnClickListener(this);
		// Tapping a contact returns just that tb_Contact under "single_item" and finishes, even in
		// multi-select mode, whereas the confirm button returns the chooseItem list.
		el_main.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				Intent intent = new Intent();
				intent.putExtra("single_sign", single_sign);
				intent.putExtra("single_item",
						(Serializable) list.get(groupPosition).get(
								childPosition));
				setResult(1011, intent);
				finish();
				return true;
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only replies from the search screen (request code 1) are handled; resultCode is not
		// checked, but a null intent is ignored.
		if (requestCode == 1 && data != null) {
			// In multi-select mode the searched contact is added to the selection and shown in
			// place instead of ending the screen.
			if (more_sign) {
				// 支持多选，有确定按钮
				tb_Contact chooseItems = (tb_Contact) data
						.getSerializableExtra("contactsInfo");
				if (chooseItem == null)
					chooseItem = new ArrayList<tb_Contact>();
				boolean isChosen = false;
				for (tb_Contact bean : chooseItem) {
					// Contacts are matched by id, so choosing the same person twice does not add a
					// duplicate.
					if (chooseItems.getId().equals(bean.getId())) {
						isChosen = true;
						break;
					}
				}
				if (!isChosen)
					chooseItem.add(chooseItems);

				// A new adapter makes every child view read chooseItem again, so the new checkbox
				// shows as ticked.
				adapter = new myAdapter(list);
				el_main.setAdapter(adapter);

				for (int group_position = 0; group_position < list.size(); group_position++) {
					ArrayList<tb_Contact> contacts = list.get(group_position);
					// Each group's first contact gives that group's department, since all contacts
					// in a group share it; the matching group is expanded and the contact scrolled
					// to.
					if (contacts.get(0).getDepartment()
							.equals(chooseItems.getDepartment())) {// 找到相同的部门
						for (int child_position = 0; child_position < contacts
								.size(); child_position++) {
							if (chooseItems.getId().equals(
									contacts.get(child_position).getId())) {
								el_main.expandGroup(group_position);
								el_main.setSelectedChild(group_position,
										child_position, true);
								return;
							}
						}
					}
				}
				return;
			}
			// In single-select mode the searched contact is returned as the result right away.
			Intent intent = new Intent();
			intent.putExtra("single_sign", single_sign);
			intent.putExtra("single_item",
					data.getSerializableExtra("contactsInfo"));
			setResult(1011, intent);
			finish();
		}
	}

	/**
	 * Shows one group per department, with a header, and one child per contact, with checkbox,
	 * avatar and important mark.
	 */
	class myAdapter extends BaseExpandableListAdapter {

		private ArrayList<ArrayList<tb_Contact>> list;

		public myAdapter(ArrayList<ArrayList<tb_Contact>> list) {
			this.list = list;
		}

		/**
		 * Swaps in a new backing list and asks the list view to redraw.
		 */
		public void updateListView(ArrayList<ArrayList<tb_Contact>> list) {
			this.list = list;
			notifyDataSetChanged();
		}

		@Override
		public int getGroupCount() {
			return this.list.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return this.list.get(groupPosition).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return this.list.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return this.list.get(groupPosition).get(childPosition);
		}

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
				convertView = LayoutInflater.from(StaffScreenActivity.this)
						.inflate(R.layout.el_group_item, null);
				horld.head_tview = (TextView) convertView
						.findViewById(R.id.head_tview);
				convertView.setTag(horld);
			} else {
				horld = (GroupViewHorld) convertView.getTag();
			}
			// The header reads the first contact's department, so each group must be non-empty,
			// which initData ensures.
			horld.head_tview.setText(this.list.get(groupPosition).get(0)
					.getDepartment());
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			// A new view is inflated for every child, so convertView and the holder are not
			// reused.
			ChildViewHorld horld = new ChildViewHorld();

			View view = LayoutInflater.from(StaffScreenActivity.this).inflate(
					R.layout.el_child_item, null);
			horld.name = (TextView) view.findViewById(R.id.name);
			horld.head = (CircularImage) view.findViewById(R.id.cl_head);
			horld.iv_important = (ImageView) view
					.findViewById(R.id.iv_important);
			horld.cb_check = (CheckBox) view.findViewById(R.id.cb_check);
			final tb_Contact childItemBean = this.list.get(groupPosition).get(
					childPosition);
			if (more_sign) {
				// 显示多选按钮
				horld.cb_check.setVisibility(View.VISIBLE);
			} else {
				horld.cb_check.setVisibility(View.GONE);
			}
			// Checkbox state comes from chooseItem by id, so it stays correct after scrolling or
			// after the adapter is rebuilt.
			boolean isCheck = false;
			for (tb_Contact bean : chooseItem) {
				if (childItemBean.getId().equals(bean.getId())) {
					isCheck = true;
					break;
				}
			}
			if (isCheck) {
				horld.cb_check.setChecked(true);
			} else {
				horld.cb_check.setChecked(false);
			}
			// The listener is attached after setChecked; on this freshly inflated view no listener
			// exists yet, so setting the initial state does not change chooseItem.
			horld.cb_check
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton btn,
								boolean isChecked) {
							// Unchecking removes the first entry with the same id and returns at
							// once, because continuing the for-each loop after remove would throw
							// ConcurrentModificationException.
							if (!isChecked) {
								// 取消
								for (tb_Contact bean : chooseItem) {
									if (childItemBean.getId().equals(
											bean.getId())) {
										chooseItem.remove(bean);
										return;
									}
								}
							} else {
								// Checking can only come from an unchecked state, which means the
								// contact was not yet in chooseItem, so no duplicate check is
								// needed.
								chooseItem.add(childItemBean);
							}
						}
					});
			horld.name.setText(childItemBean.getUsername());
			MyUtils.showUserMask(StaffScreenActivity.this,childItemBean.getHead(), horld.head, false);
			// INVISIBLE rather than GONE keeps the icon's space, so names stay aligned;
			// getImportant() must not be null here.
			if (childItemBean.getImportant().equals("0")) {
				horld.iv_important.setVisibility(View.INVISIBLE);
			} else {
				horld.iv_important.setVisibility(View.VISIBLE);
			}
			return view;
		}

		class GroupViewHorld {
			TextView head_tview;
		}

		class ChildViewHorld {
			TextView name;
			CheckBox cb_check;
			ImageView iv_important;
			CircularImage head;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}

}
