/*
 * Loads store-visit records saved on the device through the greenDAO tb_VisitStoreDao. Each row
 * map is turned into a VisitedStoreItemData, and the list is shown in an expandable list with
 * every group open. While the screen exists, the static VisitBean.flag is true; onDestroy clears
 * it.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.adapters.GroupExpandAbleListViewAdapter;
import com.sysazo.tourstore.bean.VisitBean;
import com.sysazo.tourstore.bean.VisitedStoreItemData;
import com.sysazo.tourstore.views.GroupExpandAbleListView;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_VisitStoreDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 显示本地保存的丢失巡店数据。
 */
public class VisitErrActivity extends WX_BaseActivity {

	private GroupExpandAbleListView listView1;
	private GroupExpandAbleListViewAdapter mExpandableListView_Adapter;
	private ArrayList<VisitedStoreItemData> mExpandableListView_ArrayListData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_visit_err);
		super.onCreate(savedInstanceState);
		// VisitBean.flag is static shared state. It stays true from this point until this
		// activity's onDestroy.
		VisitBean.flag = true;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		VisitBean.flag = false;
	}

	@Override
	protected void InitView() {
		super.InitView();

		workreport_left.setVisibility(View.VISIBLE);
		workreport_left.setOnClickListener(this);
		workreport_title.setVisibility(View.VISIBLE);
		workreport_title.setText("丢失的巡店");

		listView1 = (GroupExpandAbleListView) findViewById(R.id.listView1);
		// The list is created here, then cleared and refilled by initExpandableListView.
		mExpandableListView_ArrayListData = new ArrayList<VisitedStoreItemData>();


		initExpandableListView();
	}

	private void initExpandableListView() {
		tb_VisitStoreDao visitStoreDao = ((DemoApplication) this.getApplication()).daoSession.getTb_VisitStoreDao();
		List<Map<String, String>> mExpandableListViewData_List = visitStoreDao.getLocalVisitStoreDataList();

		mExpandableListView_ArrayListData.clear();
		for (int i = 0; i < mExpandableListViewData_List.size(); i++) {
			Map<String, String> map = mExpandableListViewData_List.get(i);
			// id, status, store_id and server_id are each parsed with Integer.valueOf. A missing
			// or non-numeric value throws NumberFormatException and stops loading.
			VisitedStoreItemData visitedStoreItemData = new VisitedStoreItemData(Integer.valueOf(map.get("id")),
					map.get("name"), map.get("address"), map.get("execute_date"), map.get("img"),
					Integer.valueOf(map.get("status")), Integer.valueOf(map.get("store_id")),
					Integer.valueOf(map.get("server_id")), map.get("longlat"), "");

			mExpandableListView_ArrayListData.add(visitedStoreItemData);
		}
		Log.v("sss1","巡店里拿出的数据是:"+mExpandableListView_ArrayListData.toString());
		mExpandableListView_Adapter = new GroupExpandAbleListViewAdapter(null, VisitErrActivity.this,
				mExpandableListView_ArrayListData, null, null, "");

		listView1.setAdapter(mExpandableListView_Adapter);
		// The group count comes from the adapter, so with three records groups 0 to 2 are all
		// expanded.
		for (int i = 0; i < mExpandableListView_Adapter.getGroupCount(); i++) {
			listView1.expandGroup(i);
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.workreport_left:
			this.finish();
			break;

		default:
			break;
		}
	}
}
