/*
 * Lets the user pick people to notify on an approval, from either a flat list of already-selected
 * contacts or an expandable organization tree. onStart fetches the organization data, builds both
 * adapters and wires them to the shared handler. The adapters report selection changes through
 * handler messages, which keep conBeans and preSelect in step. The search box filters whichever
 * tab indexPage names. The OK button returns the picked person or people to the caller, depending
 * on which adapter last made a selection.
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
import com.sysazo.approve.adapter.ApproveInformOrganizationAdapter;
import com.sysazo.approve.bean.ApproveContactsBean;
import com.sysazo.approve.bean.PersonBean;
import com.sysazo.approve.request.BaseRequest;
import com.sysazo.approve.request.ContactRequest;
import com.sysazo.approve.util.Loger;
import com.sysazo.tourstore2.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class ApproveInformContanctActivity extends BaseActivity implements View.OnClickListener{

	private ApproveContactAdapter contactAdapter = null;
	private ApproveInformOrganizationAdapter informOriganAdapter = null;
	TextView searchTview;
	LinearLayout favourateLayout;
	LinearLayout contactLayout;
	TextView favoutateTview;
	TextView contactTview;
	TextView okTview;
	ListView favListView;
	ExpandableListView expListView;
	private List<PersonBean> conBeans = null;
	List<ApproveContactsBean.ApproveContactBean.PersonBean> bean;
	private List<ApproveContactsBean.ApproveContactBean> beans = null;
	private Context context = null;
	private int preSelect = -1;//0是联系人	1是组织
	private int indexPage = 1;//0是联系人	1是组织
	private String informUids;
	private String approveUids;
	
	/**
	 * Message 0 clears the organization selection and message 1 clears the contact selection, so
	 * only one source is active at a time; preSelect records which one, and the OK button reads
	 * from that adapter. Message 2 carries a toggled PersonBean. Message 3 passes arg1 to the
	 * organization adapter's refresh.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				if (informOriganAdapter != null) {
					informOriganAdapter.resertSelect();
				}
				preSelect = 0;
			}else if (msg.what == 1) {
				if (contactAdapter != null) {
					contactAdapter.resertSelect();
				}
				preSelect = 1;
			}else if (msg.what == 2) {
				// A person with isSelect 1 is put at the front of conBeans; any other value
				// removes the first entry with the same id.
				PersonBean bean = (PersonBean) msg.obj;
				if (bean.getIsSelect() == 1) {
					if (conBeans == null) {
						conBeans = new ArrayList<PersonBean>();
					}
					conBeans.add(0, bean);
					contactAdapter.notifyDataSetChanged();
				}else{
					if (conBeans != null && conBeans.size() > 0) {
						for (PersonBean cbean : conBeans) {
							if (cbean.getId() == bean.getId()) {
								conBeans.remove(cbean);
								// The loop stops right after the removal, so iteration does not
								// continue over the list it just changed.
								break;
							}
						}
						contactAdapter.notifyDataSetChanged();
					}
				}
			}else if (msg.what == 3) {
				informOriganAdapter.refresh(msg.arg1);
			}
		};
	};
	
	
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.approve_contact_activity);
		context = this;
		informUids = getIntent().getStringExtra("informUids");
		approveUids = getIntent().getStringExtra("approveUids");
		Loger.e("approve", "getIntent--informUids"+informUids+"--approveUids--"+approveUids);
		init("返回", "知会人","");
		initUI();
		
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every onStart, so returning to this screen re-fetches the data and rebuilds both
		// adapters and conBeans.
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
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String keyWord = s.toString();
				Loger.e("onTextChanged", keyWord);
				// Empty text restores the full list in either branch, and any other text filters
				// by substring.
				if (indexPage == 0) {//联系人搜索
					searchPerson(keyWord);
				}else{//组织
					searchOrganation(keyWord);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
	}
	
	private void startRequest() {
		ContactRequest request = new ContactRequest(this);
		request.corpNo = cache.getCourID();
		request.userId = cache.getUID();
		request.setHttpCmdBack(new BaseRequest.HttpCmdBack() {
			@Override
			public void onSuccess(Header[] headers, JSONObject conJsonObject) {
				// The organization adapter is built first. informUids then pre-selects people and
				// expands each group the adapter reports for them, and removeApprovePosition is
				// given approveUids.
				ApproveContactsBean contacts = gson.fromJson(conJsonObject.toString(), ApproveContactsBean.class);
				beans = contacts.contacts;
				informOriganAdapter = new ApproveInformOrganizationAdapter(ApproveInformContanctActivity.this, beans, expListView);
				expListView.setAdapter(informOriganAdapter);
				if (informUids != null && !informUids.equals("")) {
					informOriganAdapter.onPreRefresh(informUids);
					List<Integer> poss = informOriganAdapter.getPosition(informUids);
					for (Integer position : poss) {
						expListView.expandGroup(position);
					}
				}
				if (approveUids!=null && !approveUids.equals("")) {
					informOriganAdapter.removeApprovePosition(approveUids);
				}
				
				// Runs after the pre-selection calls, so conBeans reflects whatever isSelect flags
				// they leave on beans.
				initConBeans();
				contactAdapter = new ApproveContactAdapter(ApproveInformContanctActivity.this, conBeans, favListView);
				favListView.setAdapter(contactAdapter);
				// The handlers are attached only after both adapters exist, so messages that touch
				// either adapter arrive once both are built.
				informOriganAdapter.setHandler(handler);
				contactAdapter.setHandler(handler);
				int count = 0;
				if (conBeans!=null) {
					count = conBeans.size();
				}
				
			}
			
			@Override
			public void onProgress(int bytesWritten, int totalSize) {}
			
			@Override
			public void onFailure(Header[] headers, String errorMsg) {
				if (errorMsg != null && !errorMsg.isEmpty()) {
					Toast.makeText(ApproveInformContanctActivity.this, errorMsg, Toast.LENGTH_LONG).show();
				}
				
			}
		});
		request.startRequest();
	}

	@Override
	protected void initData() {
		super.initData();
	 
	}
	
	/**
	 * Flattens the groups into one list of every employee with isSelect 1, tagging each with its
	 * group name; groups A(1,0,1) and B(0) give two entries, both from A.
	 */
	private void initConBeans(){
		conBeans = new ArrayList<PersonBean>();
		if (beans != null && beans.size() > 0) {
			for (ApproveContactsBean.ApproveContactBean item : beans) {
				Loger.e("json", gson.toJson(item));
				if (item.emps!=null) {
					for (ApproveContactsBean.ApproveContactBean.PersonBean bean : item.emps) {
						if (bean.isSelect==1) {
							conBeans.add(new PersonBean(bean.uid, bean.name, item.name, 1));
						}
				}
			}
		  }
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.favourate_layout://常联系人
			favourateLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.people_tab_no_select));
			contactLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.people_tab_select));
			favoutateTview.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_favorite_hover), null, null, null);
			contactTview.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_organization), null, null, null);
			favListView.setVisibility(View.VISIBLE);
			expListView.setVisibility(View.GONE);
			// Clearing the text runs the watcher while indexPage still names the tab being left,
			// so that tab's full list is restored before the switch.
			searchTview.setText("");
			indexPage = 0;
			break;
		case R.id.contact_layout://组织结构
			favourateLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.people_tab_select));
			contactLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.people_tab_no_select));
			favoutateTview.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_favorite), null, null, null);
			contactTview.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_organization_hover), null, null, null);
			favListView.setVisibility(View.GONE);
			expListView.setVisibility(View.VISIBLE);
			searchTview.setText("");
			indexPage = 1;
			break;
		// Result code 1 is returned in every branch, with an empty intent when nothing was
		// selected.
		case R.id.ok_tview:
			Intent intent = new Intent();
			if (preSelect == -1) {
				this.finish();
			}else if (preSelect == 0) {//常联系人
				if (contactAdapter != null) {
					PersonBean bean = contactAdapter.getSelect();
					if (bean != null) {
						intent.putExtra("name", bean.getName());
						// The uid is sent as a string, built from the numeric id.
						intent.putExtra("uid", bean.getId()+"");
					}
				}
			}else if (preSelect == 1) {//组织
				if (informOriganAdapter != null) {
					// Multi-selection from the tree is stored in the bean field and sent as one
					// Serializable extra.
					bean = informOriganAdapter.getAllSelect();
					if (bean != null) {
						intent.putExtra("personBean", (Serializable)bean);
					}
				}
			}
			setResult(1, intent);
			this.finish();
			break;

		default:
			break;
		}
	}
	
	//搜索联系人
	private void searchPerson(String keyWord) {
		if (keyWord.isEmpty()) {
			if (contactAdapter != null) {
				contactAdapter.onRefresh(conBeans);
			}
		}else{
			ArrayList<PersonBean> beans = new ArrayList<PersonBean>();
			if (conBeans != null && conBeans.size() > 0) {
				for (PersonBean personBean : conBeans) {
					// Matching is a case-sensitive substring test, so "张" matches "张三".
					if (personBean.getName().contains(keyWord)) {
						beans.add(personBean);
					}
				}
			}
			if (contactAdapter != null) {
				contactAdapter.onRefresh(beans);
			}
		}
	}
	
	//搜索组织
	private void searchOrganation(String keyWord) {
		// Empty text hands back the original group list; other text builds filtered copies,
		// leaving beans untouched for the next search.
		if (keyWord.isEmpty()) {
			if (informOriganAdapter != null) {
				informOriganAdapter.onRefresh(beans);
			}
		}else{
			List<ApproveContactsBean.ApproveContactBean> items = new ArrayList<ApproveContactsBean.ApproveContactBean>();
			if (beans != null && beans.size() > 0) {
				// ApproveContactBean is an inner class, so an outer ApproveContactsBean is needed
				// to create copies.
				ApproveContactsBean bean = new ApproveContactsBean();
				for (ApproveContactsBean.ApproveContactBean approveContacts : beans) {
					ApproveContactsBean.ApproveContactBean item = bean.new ApproveContactBean();
					item.name = approveContacts.name;
					item.emps = new ArrayList<ApproveContactsBean.ApproveContactBean.PersonBean>();
					if (approveContacts.emps!=null && approveContacts.emps.size()>0) {
						for (ApproveContactsBean.ApproveContactBean.PersonBean personBean : approveContacts.emps) {
							if (personBean.name.contains(keyWord)) {
								item.emps.add(personBean);
								Loger.e("searchOrganation", personBean.name);
						}
					}
				}
					// Groups with no matching person are dropped: groups A(x1, y) and B(z)
					// searched with "x" leave only A holding x1. When beans is null or empty, the
					// adapter is not refreshed.
					if (item.emps.size()>0) {
						items.add(item);
					}
				}
				if (informOriganAdapter!= null) {
					informOriganAdapter.onRefresh(items);
				}
			}
		}
	}
}
