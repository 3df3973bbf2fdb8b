/*
 * Shows the company contact list as an expandable list of groups and people, and lets the user
 * pick people. The picks are returned as a JSON map from uid to name. Invitees passed in as JSON
 * under "id_list_key" are copied by initUids into uidStrings and personMap before the request, so
 * they start out checked and counted. When ContectBookRequest succeeds, the current user is
 * removed, preselected people are marked and their groups expanded. Child clicks toggle entries in
 * personMap; save returns that map and cancel returns the original invitees. In single-select
 * mode, the first click returns that PersonModel instead. Typing in the search box rebuilds the
 * list filtered by name.
 */
package com.sysazo.tourstoreschedule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sysazo.tourstore2.R;
import com.sysazo.tourstoreschedule.SharedPreferences.AppSharedPreferences;
import com.sysazo.tourstoreschedule.adapter.ContectBookAdapter;
import com.sysazo.tourstoreschedule.adapter.MyExpandListViewAdapter;
import com.sysazo.tourstoreschedule.model.ContactsModel;
import com.sysazo.tourstoreschedule.model.TJBaseObject;
import com.sysazo.tourstoreschedule.request.BaseRequest;
import com.sysazo.tourstoreschedule.request.ContectBookRequest;
import com.sysazo.tourstoreschedule.util.Common;
import com.sysazo.tourstoreschedule.util.Loger;
import com.sysazo.tourstoreschedule.util.VersionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class ContectBookActivity extends BaseActivity {

	private ExpandableListView listView = null;
	private TextView cancelTbx = null;
	private TextView saveTbx = null;
	private EditText searchTitleTbx = null;
	private ContectBookRequest request = null;
	private ContectBookAdapter adapter = null;
	ContactsModel model = null;
	private TextView selectCountTbx = null;
	public static ArrayList<String> ids = null;
	public ArrayList<String> uidStrings = new ArrayList<String>();
	/**
	 * When true, a child click closes the screen at once and returns that person.
	 */
	private Boolean isSignalSelect = false;

	List<Map<String, String>> invitees = new ArrayList<Map<String, String>>();
	/**
	 * Current selection as uid to display name. It is what save returns and what the count label
	 * shows.
	 */
	Map<String, String> personMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schedule_contact_book);
		selectCountTbx = (TextView) findViewById(R.id.select_counttbx);

		// The target type is the raw runtime class of the list, so Gson parses each element as a
		// generic map; initUids later reads "uid" and "uname" from each map.
		invitees = TJBaseObject.gson.fromJson(
				this.getIntent().getStringExtra("id_list_key"),
				invitees.getClass());
		isSignalSelect = this.getIntent().getBooleanExtra("isSignalSelect",
				false);

		personMap = new HashMap<String, String>();

		String acountID = AppSharedPreferences.getCourtId(ContectBookActivity.this);
		// initUids needs personMap and selectCountTbx already set, because it fills the map and
		// writes the count label.
		initUids();
		// InitEvent finds listView, which the success callback below uses when it sets the
		// adapter.
		InitEvent();
		VersionManager versionManager = new VersionManager(
				getApplicationContext());
		request = new ContectBookRequest(this);
		request.corpNo = acountID;
		request.version = versionManager.getVersionString();

		request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				String json = conJsonObject.toString();
				Log.e("tag", json);
				model = (ContactsModel) ContactsModel.newObjectFromJson(json,
						ContactsModel.class);
				if (model != null) {
					if (model.contacts != null && model.contacts.size() > 0) {
						String uid = AppSharedPreferences
								.getUid(ContectBookActivity.this);
						MyExpandListViewAdapter adapter = new MyExpandListViewAdapter(
								ContectBookActivity.this, model.contacts);
						// Only the first entry matching the current user is removed. Breaking
						// right after remove leaves the for-each before its iterator advances
						// again, so changing the list being walked does not disturb the loop.
						boolean isBreak = false;
						for (ContactsModel.EmpsModel item : model.contacts) {
							if (item == null || item.emps == null)
								continue;
							for (ContactsModel.PersonModel modelItem : item.emps) {
								if (modelItem.uid.equals(uid)) {
									item.emps.remove(modelItem);
									isBreak = true;
									break;
								}
							}
							if (isBreak)
								break;
						}
						// 创建数组保存一级列表中有选中的二级可
						int[] nums = new int[model.contacts.size()];
						for (int i = 0; i < model.contacts.size(); i++) {
							nums[i] = -1;// 初始化为-1
							ContactsModel.EmpsModel empsModel = model.contacts
									.get(i);
							if (empsModel != null && empsModel.emps != null) {
								for (int j = 0; j < empsModel.emps.size(); j++) {
									ContactsModel.PersonModel modelItem = empsModel.emps
											.get(j);
									if (uidStrings != null
											&& uidStrings
													.contains(modelItem.uid)) {
										// Every person is set explicitly to true or false here, so
										// the check state depends only on uidStrings and not on
										// the response.
										modelItem.hasChecked = true;
										nums[i] = i;// 保存有选中二级可列表的一级列表ID
									} else
										modelItem.hasChecked = false;
								}

							}
						}
						// The adapter is set before expandGroup, which works on the adapter's
						// groups.
						listView.setAdapter(adapter);
						for (int num : nums) {
							if (num != -1)// 展开有选中二级列表的一级列表
								listView.expandGroup(num);
						}

					} else {
						Toast.makeText(ContectBookActivity.this, "通讯录无数据",
								Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(ContectBookActivity.this, "通讯录无数据",
							Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFailure(Header[] headers, byte[] responseBody, Throwable error) {
				Toast.makeText(ContectBookActivity.this, "数据加载失败", Toast.LENGTH_LONG).show();
			}
		});
		request.startRequest();
	}

	/**
	 * 初始化事件
	 */
	private void InitEvent() {
		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.cancel_btn: {
					Map<String, String> map = new HashMap<String, String>();
					// Cancel rebuilds the map from the invitees passed in, skipping blank uids. It
					// returns that map with RESULT_OK, so clicks made on this screen are not
					// included.
					if (invitees != null && invitees.size() > 0) {
						for (Map<String, String> item : invitees) {
							String key = item.get("uid");
							String value = item.get("uname");
							if (key != null && !key.equals(""))
								map.put(key, value);
						}
					}
					Intent intent = new Intent();
					Gson gson = new Gson();
					String jsonString = gson.toJson(map);
					intent.putExtra("person", jsonString);
					setResult(RESULT_OK, intent);
					Loger.e("contect", jsonString);
					finish();
				}
					break;
				case R.id.save_btn:
					CheckOK();
					break;
				}
			}
		};

		listView = (ExpandableListView) findViewById(R.id.listView1);
		cancelTbx = (TextView) findViewById(R.id.cancel_btn);
		saveTbx = (TextView) findViewById(R.id.save_btn);
		searchTitleTbx = (EditText) findViewById(R.id.search_person_name);

		cancelTbx.setOnClickListener(onClickListener);
		saveTbx.setOnClickListener(onClickListener);
		listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				Common.hideSoftInput(v.getWindowToken(), ContectBookActivity.this);
				// Returning false lets the list expand or collapse the group after the keyboard is
				// hidden.
				return false;
			}
		});
		listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				String key = "";
				String value = "";
				// The uid and name come from the row TextView's tag and text. If there is no tag,
				// personMap is left unchanged while hasChecked still flips below.
				TextView textView = (TextView) v.findViewById(R.id.list_item);
				if (textView != null && textView.getTag() != null) {
					key = textView.getTag().toString();
					value = textView.getText().toString();
				}
				ContactsModel.PersonModel model = (ContactsModel.PersonModel) parent
						.getExpandableListAdapter().getChild(groupPosition,
								childPosition);
				model.hasChecked = !model.hasChecked;
				CheckBox checkBox;
				View cbx = v.findViewById(R.id.item_checked);
				if (cbx != null && cbx instanceof CheckBox) {
					checkBox = (CheckBox) cbx;
					if (checkBox != null) {
						// The checkbox's current state decides the update: checked removes the uid
						// and unchecks, unchecked adds it and checks.
						if (checkBox.isChecked()) {
							if (key != null && key != "")
								personMap.remove(key);
							checkBox.setChecked(false);
						} else {
							if (key != null && key != "")
								personMap.put(key, value);
							checkBox.setChecked(true);
						}
					}
				}

				selectCountTbx.setText("已选择" + personMap.size() + "人");
				// In single-select mode the clicked person is returned as a Serializable extra,
				// whether this click checked or unchecked them.
				if (isSignalSelect) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("personBir", model);
					intent.putExtras(bundle);
					setResult(RESULT_OK, intent);
					finish();
				}
				
				return false;
			}
		});

		if (searchTitleTbx != null) {
			searchTitleTbx.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					// The list is rebuilt on every change. Empty text matches every name, because
					// contains of an empty string is true, so clearing the box brings back the
					// full list.
					String userName = searchTitleTbx.getText().toString();
					SearchPerson(userName);

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});
		}

	}

	/**
	 * 根据person名称针对联系人的搜索
	 * 
	 * @param personName
	 *            用户名称
	 */
	private void SearchPerson(String personName) {
		if (model != null) {
			List<ContactsModel.EmpsModel> empsModels = new ArrayList<ContactsModel.EmpsModel>();

			String uid = AppSharedPreferences
					.getUid(getApplicationContext());

			// Each non-empty group is copied into a new EmpsModel that holds only people whose
			// name contains the text, leaving out the current user. The same PersonModel objects
			// are reused, so their hasChecked state carries over.
			for (ContactsModel.EmpsModel item : model.contacts) {
				if (item.emps == null || item.emps.size() == 0) {
					continue;
				}
				ContactsModel contacts = new ContactsModel();
				ContactsModel.EmpsModel empsModel = contacts.new EmpsModel();

				empsModel.name = item.name;
				empsModel.emps = new ArrayList<ContactsModel.PersonModel>();
				for (ContactsModel.PersonModel modelItem : item.emps) {
					if (modelItem.uid.equals(uid)
							|| !modelItem.name.contains(personName)) {
						continue;
					}
					empsModel.emps.add(modelItem);
				}
				// Groups left with no match are dropped, so group positions in the filtered list
				// can differ from the full list.
				if (empsModel.emps.size() > 0)
					empsModels.add(empsModel);
			}
			MyExpandListViewAdapter adapter = new MyExpandListViewAdapter(this,
					empsModels);
			listView.setAdapter(adapter);
			// All filtered groups are expanded so every match is visible.
			for (int i = 0; i < empsModels.size(); i++) {
				listView.expandGroup(i);
			}

		} else {
			Toast.makeText(ContectBookActivity.this, "通讯录无数据", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 初始化联系人列表
	 */
	private void initUids() {
		// The list is cleared first, so calling this again does not add duplicate uids.
		uidStrings.clear();
		if (invitees != null && invitees.size() > 0) {
			for (Map map : invitees) {
				// Each invitee map needs non-null "uid" and "uname", because toString is called on
				// both.
				uidStrings.add(map.get("uid").toString());
				personMap.put(map.get("uid").toString(), map.get("uname")
						.toString());
			}
		}
		selectCountTbx.setText("已选择" + personMap.size() + "人");
	}

	/**
	 * 判断联系人是否存在
	 * 
	 * @param uid
	 *            联系人ID
	 * @return 如果存在则返回true，反之为false
	 */
	private boolean isExist(String uid) {
		// Linear scan: true only if uid equals an entry of uidStrings; false when the list is null
		// or empty.
		if (uidStrings != null && uidStrings.size() > 0) {
			for (String _uid : uidStrings) {
				if (_uid.equals(uid))
					return true;
			}
			return false;
		} else
			return false;
	}

	private void CheckOK() {
		Intent intent = new Intent();
		Gson gson = new Gson();
		// Save returns the current personMap as JSON, along with a "level" extra of 2, and closes
		// with RESULT_OK.
		String jsonString = gson.toJson(personMap);
		intent.putExtra("person", jsonString);
		intent.putExtra("level", 2);
		setResult(RESULT_OK, intent);
		Loger.e("contect", jsonString);
		finish();
	}
}
