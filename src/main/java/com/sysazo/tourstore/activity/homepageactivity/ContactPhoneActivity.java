/*
 * Shows the signed-in user's type-2 contacts from the local greenDAO table in a paged
 * pull-to-refresh list, and syncs that table from the server first when a network is available.
 * onStart calls requestDate, which on success upserts the returned person list and saves the
 * returned permission strings in shared preferences for the next request; on failure or offline it
 * simply reads the local table. Every read goes through getDataBySql, which rebuilds one raw query
 * from the current sort column, visit-count filter, search text and page, then setContactData
 * fills the single contacts list the adapter shows. Sort, filter and search handlers reset page to
 * 1 so the list is rebuilt instead of appended.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.AddContactsActivity;
import com.sysazo.tourstore.activity.ContactsDetailActivity;
import com.sysazo.tourstore.adapters.ClientVisitAdapter;
import com.sysazo.tourstore.bean.ClientsContactBean;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.ClientContactsRequest;
import com.sysazo.tourstore.util.ContactPopWindowUtils;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.ClearEditText;
import com.sysazo.tourstore.views.XListView;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_Contact;
import de.greenrobot.daoexample.tb_ContactDao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class ContactPhoneActivity extends Activity implements View.OnClickListener {

	private ImageView titlelayout_left, iv_choose_date;
	private TextView titlelayout_right;
	private TextView title_name;
	private XListView lv_main;
	private ClearEditText et_search;
	private TextView tv_search;
	private LinearLayout ll_main, ll_search_main, ll_search;
	private LinearLayout ll_sort, ll_filter;
	private TextView tv_sort, tv_filter;
	private Context mContext;
	private Dialog dialog;
	private ClientVisitAdapter adapter;
	private DialogUtils dialogUtils;
	private ContactPopWindowUtils popWindowUtils;
	private ClientsContactBean contactBean;
	private tb_ContactDao contactDao;
	// 标识是否刷新
	public static boolean isRefush = true;
	/**
	 * One list instance shared with the adapter: setContactData clears it for page 1 and appends
	 * for later pages, so adapter.setRefush always receives this same object.
	 */
	private List<tb_Contact> contacts = new ArrayList<tb_Contact>();
	// 分页用的 标识第几页
	private int page = 1;
	// 时间（最后一次拜访之间），名称（首字母排序）
	private String sort = "VISIT_LAST_TIME";
	/**
	 * Upper bound on VISIT_NUM as a numeric string, set by onFiltterChanged; "0" means no visit
	 * filter is added to the query.
	 */
	private String str_visit_num = "0";
	// 用于立即搜索
	private StringBuffer sb_sql = new StringBuffer();
	/**
	 * List size before the latest load, which getContacts compares against to detect that a later
	 * page added no rows.
	 */
	private int count;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_visit);
		mContext = ContactPhoneActivity.this;
		// Order matters: initEvent registers listeners on views and on popWindowUtils created in
		// initView, and initData creates dialogUtils and contactDao, which requestDate in onStart
		// needs.
		initView();
		initEvent();
		initData();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The static flag limits the server sync to the first start; returning from the detail or
		// add screens does not request again unless isRefush has been set true.
		if (isRefush) {
			requestDate();
			isRefush = false;
		}
	}

	private void getContacts() {
		count = contacts.size();
		getDataBySql();
		// Load-more is switched back on before each load because the empty-list branch below turns
		// it off.
		lv_main.setPullLoadEnable(true);
		if (adapter!=null) {
			// count holds the list size from before this load. If loading more leaves the size
			// unchanged, the toast is shown and the adapter is not touched. On the first call the
			// adapter is null, so no comparison is made.
			if (page > 1 && contacts.size()==count) {
				ToastUtils.show(mContext, "对不起，暂无更多客户");
				return;
			}
			count=contacts.size();
		}
		Log.e("--contacts-------", contacts.size() + "");
		// An empty result, e.g. page 1 with no stored rows, shows the no-clients toast and
		// disables load-more.
		if (contacts != null && contacts.size() > 0) {
			if (adapter != null) {
				adapter.setRefush(contacts);
			} else {
				adapter = new ClientVisitAdapter(mContext, contacts);
				lv_main.setAdapter(adapter);
			}
		} else {
			ToastUtils.show(mContext, "对不起，暂无客户");
			lv_main.setPullLoadEnable(false);
		}
	}

	private void requestDate() {
		if (MyUtils.isNetworkAvailable(this)) {
			final SharedPreferences sharedPreferences = mContext.getSharedPreferences(
					"InstallAndLoginForTheFirstTime", Context.MODE_PRIVATE);
			ClientContactsRequest request = new ClientContactsRequest(mContext);
			request.user_id = UserInfoUtils.getUser_id() + "";
			request.seller_id = UserInfoUtils.getSeller_id() + "";
			// The ranges and views strings saved from the previous successful response are sent
			// back with this request.
			request.ranges = sharedPreferences.getString("ContactRanges", "");
			request.views = sharedPreferences.getString("ContactViews", "");
			request.views_type = sharedPreferences.getString("ContactViews_type", "");
			request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
				@Override
				public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
					// This is the dialog created just after the request is started below.
					dialog.cancel();
					Gson gson=new Gson();
					 contactBean = gson.fromJson(conJsonObject.toString(), ClientsContactBean.class);
					sharedPreferences
							.edit()
							.putString(
									"ContactTheLastTime",
									new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System
											.currentTimeMillis()))).commit();
					// Each permission field is stored, with missing or empty values saved as an
					// empty string, so the next requestDate can send it.
					sharedPreferences.edit()
							.putString("ContactRanges",
									StringUtil.isEmpty(contactBean.competence.ranges) ? "" : contactBean.competence.ranges)
							.commit();
					sharedPreferences
							.edit()
							.putString("ContactViews",
									StringUtil.isEmpty(contactBean.competence.views) ? "" : contactBean.competence.views)
							.commit();
					sharedPreferences
							.edit()
							.putString("ContactViews_type",
									StringUtil.isEmpty(contactBean.competence.views_type) ? ""
											: contactBean.competence.views_type).commit();
					// For each server contact, an existing row with the same type, user, seller
					// and server Id is looked up; copying its local _id makes insertOrReplace
					// overwrite that row instead of adding a duplicate. Example: server Id "17"
					// already stored under _id 5 gets _id 5, and row 5 is replaced.
					for (tb_Contact contact : contactBean.person) {
						List<tb_Contact> contacts = contactDao.queryBuilder()
								.where(tb_ContactDao.Properties.Type.eq("2"),
										tb_ContactDao.Properties.UserId.eq(UserInfoUtils.getUser_id() + ""),
										tb_ContactDao.Properties.SellerId.eq(UserInfoUtils.getSeller_id() + ""),
										tb_ContactDao.Properties.Id.eq(contact.getId())).list();
						if (contacts != null && contacts.size() > 0) {
							contact.set_id(contacts.get(0).get_id());
						}
						// Type "2" and the user and seller ids are stamped so the where clause in
						// getDataBySql matches these rows.
						contact.setType("2");
						contact.setUserId(UserInfoUtils.getUser_id() + "");
						contact.setSellerId(UserInfoUtils.getSeller_id() + "");
						contactDao.insertOrReplace(contact);
					}

					// Reads the current page from the now-updated table; onRefresh has already set
					// page to 1.
					getContacts();
				}

				@Override
				public void onFailure(String errString) {
					dialog.cancel();
					ToastUtils.show(mContext, errString);
					// 重新加载第一页的数据
					page = 1;
					getContacts();
				}
			});
			request.startRequestWithoutAnimation();
			// Not cancelable by the user; both callbacks cancel it.
			dialog = dialogUtils.showSquareLoadingDialog("正在获取客户");
			dialog.setCancelable(false);
		} else {
			// Offline, whatever is already stored locally is shown.
			getContacts();
		}
	}

	private void initData() {
		titlelayout_right.setVisibility(View.GONE);
		iv_choose_date.setImageResource(R.drawable.selector_rightoftitle);
		iv_choose_date.setVisibility(View.VISIBLE);
		iv_choose_date.setOnClickListener(this);
		title_name.setText("客户通讯录");
		dialogUtils = new DialogUtils(mContext);
		// The DAO comes from the application's shared DaoSession.
		contactDao = ((DemoApplication) getApplication()).daoSession.getTb_ContactDao();
	}


	private void initEvent() {
		titlelayout_left.setOnClickListener(this);
		titlelayout_right.setOnClickListener(this);
		ll_search.setOnClickListener(this);
		//下拉刷新
		lv_main.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Page 1 makes setContactData clear the list before the resync reloads it.
				page = 1;
				requestDate();
				lv_main.stopRefresh();
			}

			@Override
			public void onLoadMore() {
				// Load-more reads only the local table, never the server; with 80 rows per page,
				// page 2 reads rows 81 to 160.
				page++;
				getContacts();
				lv_main.stopLoadMore();
			}
		});
		//点item项进入联系人详情
		lv_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 去详情界面
				Intent intent = new Intent(mContext, ContactsDetailActivity.class);
				// The clicked contact is passed as an extra; Intent.putExtra accepts an object
				// only as Serializable or Parcelable.
				intent.putExtra("contactsInfo", (tb_Contact) parent.getAdapter().getItem(position));
				intent.putExtra("modelName", getIntent().getStringExtra("modelName"));
				intent.putExtra("isContactVisit", true);
				// modelId is added only when the map has an entry for the KFBF key.
				if (UserInfoUtils.getModeId_HashMap().get("KFBF")!=null) {
					intent.putExtra("modelId", UserInfoUtils.getModeId_HashMap().get("KFBF").intValue());
				}
				startActivity(intent);
			}
		});
		//点筛选项显示popwindow
		ll_filter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cleanFliterView();
				// Both labels are reset to black first, so only the header that opened the popup
				// is highlighted.
				tv_filter.setTextColor(Color.parseColor("#ea794d"));
				// 显示popwindow
				popWindowUtils.showfilterPupupWindow();
			}
		});
		//点击排序项显示popwindow
		ll_sort.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cleanFliterView();
				tv_sort.setTextColor(Color.parseColor("#ea794d"));

				popWindowUtils.showSortPupupWindow();
			}
		});
		//点筛选或排序项中的选项改变联系人
		popWindowUtils.setChangedListener(new ContactPopWindowUtils.onChangedListener() {
			@Override
			public void onSortChanged(String name, int position) {
				page = 1;
				if (name.contains("拜访时间")) {
					sort = "VISIT_LAST_TIME";
					getDataBySql();
					if (adapter != null) adapter.setRefush(contacts);
				} else if (name.contains("创建时间")) {
					sort = "CREATEDATE";
					getDataBySql();
					if (adapter != null) adapter.setRefush(contacts);
				}if (name.contains("名称")) {
					sort = "Firstchar";
					getDataBySql();
					if (adapter != null) adapter.setRefush(contacts);
				}
			}
			
			@Override
			public void onFiltterChanged(String visit_num) {
				page = 1;
				// The last character of the option text is dropped and the rest kept if it parses
				// as an integer, e.g. "10x" gives "10" and the filter visit_num <= 10; text that
				// does not parse gives "0", which removes the filter.
				String s = visit_num.substring(0, visit_num.length() - 1);
				try {
					Integer.parseInt(s);
				} catch (NumberFormatException e) {
					e.printStackTrace();
					s="0";
				}
				str_visit_num = s;
				Log.e("-------", s);
				getDataBySql();
				if (contacts == null) {
					contacts = new ArrayList<tb_Contact>();
				}
				if (adapter != null) adapter.setRefush(contacts);
			}
		});
		//搜索的点（输入内容）
		et_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Clearing the text switches the label to cancel mode, reloads the unfiltered list
				// and turns pulling back on; any non-empty text only changes the label, and the
				// search itself runs from the editor action.
				if (StringUtil.isEmpty(s.toString())) {
					tv_search.setText("取消搜索");
					if (contacts == null) {
						return;
					}
					getDataBySql();
					if (adapter != null) adapter.setRefush(contacts);
					lv_main.setPullRefreshEnable(true);
					lv_main.setPullLoadEnable(true);
				} else {
					tv_search.setText("开始搜索");
				}
			}
		});
		//搜索的点（点击软键盘）
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Fires on the keyboard search action or an Enter key event; returning true
				// consumes it.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					// The label set in afterTextChanged decides: cancel mode closes the search
					// panel, otherwise the search runs from page 1 with refresh and load-more
					// turned off until the text is cleared.
					if (tv_search.getText().toString().equals("取消搜索")) {
						ll_search_main.setVisibility(View.GONE);
						ll_main.setVisibility(View.VISIBLE);
					} else {
						lv_main.setPullRefreshEnable(false);
						lv_main.setPullLoadEnable(false);
						page = 1;
						getDataBySql();
						if (adapter != null) adapter.setRefush(contacts);
					}
					return true;
				}
				return false;
			}
		});
	}

	private void initView() {

		titlelayout_left = (ImageView) findViewById(R.id.titlelayout_left);
		titlelayout_right = (TextView) findViewById(R.id.titlelayout_right);
		iv_choose_date = (ImageView) findViewById(R.id.iv_choose_date);
		title_name = (TextView) findViewById(R.id.titlelayout_bettwen);
		lv_main = (XListView) findViewById(R.id.lv_main);
		ll_sort = (LinearLayout) findViewById(R.id.ll_sort);
		ll_filter = (LinearLayout) findViewById(R.id.ll_filter);
		tv_sort = (TextView) findViewById(R.id.tv_sort);
		tv_filter = (TextView) findViewById(R.id.tv_filter);
		ll_search = (LinearLayout) findViewById(R.id.ll_search);
		ll_main = (LinearLayout) findViewById(R.id.main);
		tv_search = (TextView) findViewById(R.id.tv_search);
		ll_search_main = (LinearLayout) findViewById(R.id.ll_search_main);
		ll_search = (LinearLayout) findViewById(R.id.ll_search);
		et_search = (ClearEditText) findViewById(R.id.et_search);
		// Built here with the sort and filter labels so initEvent can register its change listener
		// on it.
		popWindowUtils = new ContactPopWindowUtils(mContext, ll_main, tv_sort, tv_filter);
		lv_main.setPullLoadEnable(true);
		lv_main.setPullRefreshEnable(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlelayout_left:
			finish();
			break;
		case R.id.iv_choose_date:
			Intent intent = new Intent(mContext, AddContactsActivity.class);
			startActivity(intent);
			break;
		// Swaps the main panel for the search panel.
		case R.id.ll_search:
			ll_search_main.setVisibility(View.VISIBLE);
			ll_main.setVisibility(View.GONE);
			break;
		// Same branching as the editor-action handler, driven by the button label.
		case R.id.tv_search:
			if (tv_search.getText().toString().equals("取消搜索")) {
				ll_search_main.setVisibility(View.GONE);
				ll_main.setVisibility(View.VISIBLE);
			} else {
				lv_main.setPullRefreshEnable(false);
				lv_main.setPullLoadEnable(false);
				page = 1;
				getDataBySql();
				if (adapter != null) adapter.setRefush(contacts);
			}
			break;
		default:
			break;
		}
	}

	private void cleanFliterView() {
		tv_sort.setTextColor(Color.BLACK);
		tv_filter.setTextColor(Color.BLACK);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resets the flag so the next instance syncs with the server again.
		isRefush = true;
	}

	/**
	 * Builds and runs the query for the current sort, filter, search text and page, then hands the
	 * cursor to setContactData.
	 */
	private void getDataBySql() {

		// The buffer is reused across calls, so it is emptied before the new query is built.
		sb_sql.delete(0, sb_sql.length());
		// type=2 and the user and seller ids match the rows stamped in requestDate.
		sb_sql.append("select * from TB__CONTACT where type=2 and USERID = "+UserInfoUtils.getUser_id() +" and SELLERID = "+UserInfoUtils.getSeller_id());
		//筛选，如果拜访次数不为0，加上拜访次数不超过X次的语句
		if (!str_visit_num.equals("0")) {
			sb_sql.append(" and visit_num <= "+str_visit_num);
		}
		
		// 搜索内容作为参数绑定，不直接拼进语句
		sb_sql.append(" and name like ?");
		// Name order is ascending; the two time columns are sorted descending.
		if (sort.equals("Firstchar")) {
			sb_sql.append(" order by " + sort + " asc");
		}else{
			sb_sql.append(" order by " + sort + " desc");
		}
		
		// 80 rows per page; page 3 gives offset 160.
		sb_sql.append(" limit "+80+" offset "+(page-1)*80);

		Log.e("--sb_sql--", sb_sql.toString());
		// Only the search text is bound as a parameter; wrapped in % it matches names containing
		// it anywhere, and empty text matches every row with a non-null name.
		Cursor cursor = contactDao.getDatabase().rawQuery(sb_sql.toString(),
				new String[] { "%" + et_search.getText().toString() + "%" });
		setContactData(cursor);
	}

	/**
	 * Page 1 replaces the list contents; any later page appends to them.
	 */
	private void setContactData(Cursor cursor) {
		if (page == 1) {
			contacts.clear();
		}
		while (cursor.moveToNext()) {
			// Each column is looked up by name, in the argument order of the tb_Contact
			// constructor.
			tb_Contact contact = new tb_Contact(cursor.getLong(cursor.getColumnIndex("_id")),
					cursor.getString(cursor.getColumnIndex("Age")),
					cursor.getString(cursor.getColumnIndex("Client_id")),
					cursor.getString(cursor.getColumnIndex("Company_address")),
					cursor.getString(cursor.getColumnIndex("Company_city")),
					cursor.getString(cursor.getColumnIndex("Company_name")),
					cursor.getString(cursor.getColumnIndex("Company_province")),
					cursor.getString(cursor.getColumnIndex("Department_name")),
					cursor.getString(cursor.getColumnIndex("Email")),
					cursor.getString(cursor.getColumnIndex("Firstchar")), cursor.getString(cursor.getColumnIndex("Head")),
					cursor.getString(cursor.getColumnIndex("Hobbies")), cursor.getString(cursor.getColumnIndex("Id")),
					cursor.getString(cursor.getColumnIndex("Name")), cursor.getString(cursor.getColumnIndex("Phone")),
					cursor.getString(cursor.getColumnIndex("Position_id")),
					cursor.getString(cursor.getColumnIndex("Position_name")), cursor.getString(cursor.getColumnIndex("Qq")),
					cursor.getString(cursor.getColumnIndex("Remark")), cursor.getString(cursor.getColumnIndex("Sex")),
					cursor.getString(cursor.getColumnIndex("Tel")), cursor.getString(cursor.getColumnIndex("Telphone")),
					cursor.getString(cursor.getColumnIndex("Wechat")),
					cursor.getString(cursor.getColumnIndex("VISIT_NUM")),
					cursor.getString(cursor.getColumnIndex("VISIT_LAST_TIME")),
					cursor.getString(cursor.getColumnIndex("CREATEDATE")),
					cursor.getString(cursor.getColumnIndex("USERNAME")),
					cursor.getString(cursor.getColumnIndex("DEPARTMENT")),
					cursor.getString(cursor.getColumnIndex("DES")),
					cursor.getString(cursor.getColumnIndex("TYPE")),
					cursor.getString(cursor.getColumnIndex("IMPORTANT")),
					cursor.getString(cursor.getColumnIndex("SIGNATURE")),
					cursor.getString(cursor.getColumnIndex("USERID")),
					cursor.getString(cursor.getColumnIndex("SELLERID")));
			contacts.add(contact);
		}
		// The cursor is closed once every row has been read.
		cursor.close();
		Log.e("--ss--", contacts.size() + "");
	}

}
