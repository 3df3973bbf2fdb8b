/*
 * Lets the user pick one approver from either a favourites list or an organisation tree loaded
 * through ContactRequest, and returns the choice to the caller. onCreate reads approveUids and
 * informUids from the launching intent and builds the views, and onStart sends the request. Its
 * success callback builds both adapters, derives the favourites from employees flagged isSelect ==
 * 1, and hands both adapters the shared handler. Adapters report taps through handler messages,
 * which clear the other list's selection and record preSelect. The search field filters whichever
 * tab indexPage names, and the confirm button returns name and uid with result code 1.
 */
package com.sysazo.approve.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sysazo.approve.BaseActivity;
import com.sysazo.approve.adapter.ApproveContactAdapter;
import com.sysazo.approve.adapter.ApproveOrganizationAdapter;
import com.sysazo.approve.bean.ApproveContactsBean;
import com.sysazo.approve.bean.ApproveContactsBean.ApproveContactBean;
import com.sysazo.approve.bean.PersonBean;
import com.sysazo.approve.request.BaseRequest;
import com.sysazo.approve.request.ContactRequest;
import com.sysazo.approve.util.Loger;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore2.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

//人员企业详细列表
public class ApproveContanctActivity extends BaseActivity implements
		View.OnClickListener {

	TextView searchTview;// 搜素textview

	LinearLayout favourateLayout;// 收藏布局
	LinearLayout contactLayout;// 联系人布局
	TextView favoutateTview;// 收藏textview
	TextView contactTview;// 联系人textview

	ListView favListView;// 收藏列表

	ExpandableListView expListView;// 全部

	private ApproveContactAdapter contactAdapter = null;

	private ApproveOrganizationAdapter origanAdapter = null;

	private List<PersonBean> conBeans = null; // 常用联系人

	private List<ApproveContactBean> beans = null;

	private Context context = null;

	TextView okTview;// 确定textview

	// 0--常用联系人 1--组织架构
	private int preSelect = -1;

	// 0--收藏 1--全部
	private int indexPage = 1;

	/**
	 * Read from the intent; when non-empty, the organisation adapter preselects it and its group
	 * is expanded after loading.
	 */
	private String approveUids; // 审批人的uid

	/**
	 * When non-empty, passed to the organisation adapter's removeInformPosition before the
	 * approver preselection is applied.
	 */
	private String informUids; // 通知人的uid

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.approve_contact_activity);
		approveUids = this.getIntent().getStringExtra("approveUids");
		informUids = getIntent().getStringExtra("informUids");
		// Copies the seller and user ids into the inherited cache each time the screen is created.
		cache.setCourID(String.valueOf(UserInfoUtils.getSeller_id()));
		cache.setUID(String.valueOf(UserInfoUtils.getUser_id()));
		Loger.e("approve", "getIntent-approveUids" + approveUids
				+ "--informUids--" + informUids);
		this.context = this;
		init("返回", "审批人", "");
		initUI();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Running the request here repeats it on every return to the foreground, so both adapters
		// and the favourites list are rebuilt from the server response each time.
		startRequest();
	}

	@Override
	protected void initUI() {
		super.initUI();
		searchTview = (TextView) findViewById(R.id.search_tview);
		favourateLayout = (LinearLayout) findViewById(R.id.favourate_layout);
		contactLayout = (LinearLayout) findViewById(R.id.contact_layout);
		favoutateTview = (TextView) findViewById(R.id.favourite_tview);
		contactTview = (TextView) findViewById(R.id.contact_tview);
		favListView = (ListView) findViewById(R.id.fav_listview);
		expListView = (ExpandableListView) findViewById(R.id.exp_listview);
		okTview = (TextView) findViewById(R.id.ok_tview);
		favourateLayout.setOnClickListener(this);
		contactLayout.setOnClickListener(this);
		okTview.setOnClickListener(this);
		searchTview.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// indexPage starts at 1, so typing before any tab is tapped searches the
				// organisation tree; an empty keyword restores the unfiltered list.
				String keyWord = s.toString();
				Loger.e("onTextChanged", keyWord);
				if (indexPage == 0)
					searchPerson(keyWord);
				else
					searchOrganation(keyWord);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	private void startRequest() {
		ContactRequest request = new ContactRequest(this);
		request.corpNo = String.valueOf(UserInfoUtils.getSeller_id());
		request.userId = String.valueOf(UserInfoUtils.getUser_id());
		request.setHttpCmdBack(new BaseRequest.HttpCmdBack() {

			@Override
			public void onSuccess(Header[] headers, JSONObject conJsonObject) {

				// The whole response is parsed with the inherited gson; contacts holds one entry
				// per department, each with its emps.
				ApproveContactsBean contacts = gson.fromJson(conJsonObject
						.toString(), ApproveContactsBean.class);

				beans = contacts.contacts; // 组织架构

				origanAdapter = new ApproveOrganizationAdapter(
						ApproveContanctActivity.this, beans, expListView);
				expListView.setAdapter(origanAdapter);

				// Inform uids are removed from the tree before the approver is preselected.
				if (informUids != null && !informUids.equals(""))
					origanAdapter.removeInformPosition(informUids);

				if (approveUids != null && !approveUids.equals("")) {
					origanAdapter.onPreRefresh(approveUids);
					// Opens the group whose index getPosition reports for the preselected approver
					// uid.
					expListView.expandGroup(origanAdapter
							.getPosition(approveUids));
				}

				// Must run after beans is assigned, since the favourites are derived from the
				// freshly parsed departments.
				initConBeans(); // 初始化常用联系人

				contactAdapter = new ApproveContactAdapter(
						ApproveContanctActivity.this, conBeans, favListView);

				favListView.setAdapter(contactAdapter);

				// Both adapters share one handler, which is how a tap in one list clears the
				// selection in the other.
				origanAdapter.setHandler(handler);

				contactAdapter.setHandler(handler);
				int length = 0;
				if (conBeans != null) {
					length = conBeans.size();
				}

			}

			@Override
			public void onFailure(Header[] headers, String errorMsg) {
				// A null or empty error message shows nothing.
				if (errorMsg != null && !errorMsg.isEmpty()) {
					Toast.makeText(ApproveContanctActivity.this, errorMsg, Toast.LENGTH_LONG)
							.show();
				}
			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) {

			}
		});
		request.startRequest();
	}

	@Override
	protected void initData() {
		super.initData();
	}

	/**
	 * Rebuilds conBeans from scratch, with one PersonBean per employee flagged isSelect == 1,
	 * tagged with the department name. Example: a department "Sales" with A (isSelect 1) and B
	 * (isSelect 0) yields one entry, A in Sales. Departments with null emps are skipped, and a
	 * null or empty beans leaves an empty list.
	 */
	private void initConBeans() {
		conBeans = new ArrayList<PersonBean>();
		if (beans != null && beans.size() > 0) {
			for (ApproveContactBean item : beans) {
				String json = gson.toJson(item);
				Loger.e("json", json);
				if (item.emps == null)
					continue;
				for (ApproveContactsBean.ApproveContactBean.PersonBean bean : item.emps) {
					if (bean.isSelect == 1) {
						conBeans.add(new com.sysazo.approve.bean.PersonBean(
								bean.uid, bean.name, item.name, 1));
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		// The tab branches swap backgrounds, icons and visibility between the two lists.
		switch (v.getId()) {
		case R.id.favourate_layout:
			favourateLayout.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.people_tab_no_select));
			contactLayout.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.people_tab_select));
			favoutateTview.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
					R.drawable.icon_favorite_hover),null, null, null);
			contactTview.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
					R.drawable.icon_organization),null, null, null);
			favListView.setVisibility(View.VISIBLE);
			expListView.setVisibility(View.GONE);
			// Clearing the field fires the watcher while indexPage still names the previous tab,
			// so that tab's full list is restored before indexPage switches.
			searchTview.setText("");
			indexPage = 0;
			break;
		case R.id.contact_layout:
			favourateLayout.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.people_tab_select));
			contactLayout.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.people_tab_no_select));
			
			favoutateTview.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
					R.drawable.icon_favorite),null, null, null);
			contactTview.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
					R.drawable.icon_organization_hover),null, null, null);
			favListView.setVisibility(View.GONE);
			expListView.setVisibility(View.VISIBLE);
			searchTview.setText("");
			indexPage = 1;
			break;
		case R.id.ok_tview:
			Intent intent = new Intent();
			// preSelect stays -1 until an adapter sends message 0 or 1, so confirming with nothing
			// tapped closes without setting a result.
			if (preSelect == -1) {
				finish();
			} else if (preSelect == 0) {
				if (contactAdapter != null) {
					com.sysazo.approve.bean.PersonBean bean = contactAdapter
							.getSelect();
					if (bean != null) {
						intent.putExtra("name", bean.getName());
						intent.putExtra("uid", bean.getId() + "");
					}
				}
			} else if (preSelect == 1) {
				if (origanAdapter != null) {
					ApproveContactsBean.ApproveContactBean.PersonBean bean = origanAdapter.getSelect();
					if (bean != null) {
						intent.putExtra("name", bean.name);
						intent.putExtra("uid", bean.uid + "");
					}
				}
			}
			// When the chosen adapter has no selection, the intent carries no extras but result
			// code 1 is still set.
			setResult(1, intent);

			finish();
			break;
		}
	}

	/**
	 * Message codes: 0 clears the organisation selection and marks favourites as the source, 1
	 * does the reverse, 2 adds or removes a favourite carried in obj, and 3 asks the organisation
	 * adapter to refresh the index in arg1.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 0){
				if(origanAdapter != null){
					origanAdapter.resertSelect();
				}
				preSelect = 0;
			}else if(msg.what == 1){
				if(contactAdapter != null){
					contactAdapter.resertSelect();
				}
				preSelect = 1;
			}else if(msg.what == 2){
				com.sysazo.approve.bean.PersonBean person = (com.sysazo.approve.bean.PersonBean)msg.obj;
				// A flag of 1 inserts the person at the head of the favourites, and any other
				// value removes the first entry with the same id.
				if(person.getIsSelect() == 1){
					if(conBeans == null)
						conBeans = new ArrayList<com.sysazo.approve.bean.PersonBean>();
					conBeans.add(0, person);
					contactAdapter.notifyDataSetChanged();
				}else{
					if(conBeans != null && conBeans.size() > 0){
						for(com.sysazo.approve.bean.PersonBean bean:conBeans){
							if(bean.getId() == person.getId()){
								conBeans.remove(bean);
								// Breaking right after the removal avoids continuing the for-each
								// over a list that has just changed, which would throw
								// ConcurrentModificationException.
								break;
							}
						}
						contactAdapter.notifyDataSetChanged();
					}else{
						return;
					}
				}
			}else if(msg.what == 3){
				origanAdapter.refresh(msg.arg1);
			}	
		}

	};

	/**
	 * Keeps favourites whose name contains the keyword, matched as a case-sensitive substring.
	 * Example: "Li" matches "Li Lei" but not "li". An empty keyword shows the full conBeans again.
	 */
	private void searchPerson(String keyWord) {
		if (keyWord.isEmpty()) {
			if (contactAdapter != null)
				contactAdapter.onRefresh(conBeans);
		} else {
			ArrayList<com.sysazo.approve.bean.PersonBean> beans = new ArrayList<com.sysazo.approve.bean.PersonBean>();
			if (conBeans != null && conBeans.size() > 0) {
				for (com.sysazo.approve.bean.PersonBean personBean : conBeans) {
					if (personBean.getName().contains(keyWord))
						beans.add(personBean);
				}
			}
			if (contactAdapter != null)
				contactAdapter.onRefresh(beans);
		}
	}

	/**
	 * Builds new department objects that hold only the matching employees and drops departments
	 * left empty, so beans itself is never changed and an empty keyword can restore it. With an
	 * empty beans list the adapter is not refreshed at all.
	 */
	private void searchOrganation(String keyWord) {
		if (keyWord.isEmpty()) {
			if (origanAdapter != null)
				origanAdapter.onRefresh(beans);
		} else {
			List<ApproveContactBean> items = new ArrayList<ApproveContactBean>();
			if (beans != null && beans.size() > 0) {
				ApproveContactsBean bean = new ApproveContactsBean();
				for (ApproveContactBean approveContactBean : beans) {
					// ApproveContactBean is an inner class, so each copy needs an enclosing
					// ApproveContactsBean instance, and the unused bean above serves as that
					// instance.
					ApproveContactBean item = bean.new ApproveContactBean();
					item.name = approveContactBean.name;
					item.emps = new ArrayList<ApproveContactsBean.ApproveContactBean.PersonBean>();
					if (approveContactBean.emps != null
							&& approveContactBean.emps.size() > 0) {
						for (ApproveContactsBean.ApproveContactBean.PersonBean personBean : approveContactBean.emps) {
							if (personBean.name.contains(keyWord)){
								item.emps.add(personBean);
								Loger.e("searchOrganation", personBean.name);
							}										
						}
					}
					if (item.emps.size() > 0) {
						items.add(item);
					}
				}

				if (origanAdapter != null)
					origanAdapter.onRefresh(items);
			}
		}
	}

}
