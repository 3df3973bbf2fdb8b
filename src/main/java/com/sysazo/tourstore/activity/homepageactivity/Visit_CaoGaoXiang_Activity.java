/*
 * Lists the current module's drafts stored on the device, records with status "2" followed by
 * status "0", in a grouped list that stays expanded. onStart reloads them from the DAO every time
 * the screen becomes visible and closes the screen when none remain. The title bar fields and
 * click dispatch come from WX_BaseActivity.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.adapters.GroupExpandAbleListViewAdapter;
import com.sysazo.tourstore.bean.VisitedStoreItemData;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.GroupExpandAbleListView;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_VisitStoreDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Visit_CaoGaoXiang_Activity extends WX_BaseActivity {

	private GroupExpandAbleListView activityvisitstores_expandablelistview_caogaoxiang;
	private GroupExpandAbleListViewAdapter mVisitStoresHistory_EL_Adapter;
	private List<Map<String, String>> caogaoxiang_List = new ArrayList<Map<String,String>>();
	private ArrayList<VisitedStoreItemData> mVisitStoresHistory_EL_ArrayListData = new ArrayList<VisitedStoreItemData>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.visit_caogaoxiang_main);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Both lists are cleared and the adapter notified, so stale rows disappear before the
		// reload.
		caogaoxiang_List.clear();
		mVisitStoresHistory_EL_ArrayListData.clear();
		if (mVisitStoresHistory_EL_Adapter != null) {
			mVisitStoresHistory_EL_Adapter.notifyDataSetChanged();
		}
		
		tb_VisitStoreDao dao = ((DemoApplication)getApplication()).daoSession.getTb_VisitStoreDao(); 
		// The list is replaced by a new DAO result for the current module.
		caogaoxiang_List = dao.getLocalVisitStoreDataList(String.valueOf(UserInfoUtils.getCurrent_Mode_Id()), "2");
		caogaoxiang_List.addAll(dao.getLocalVisitStoreDataList(String.valueOf(UserInfoUtils.getCurrent_Mode_Id()), "0"));
		// When no drafts remain, the screen closes itself.
		if (!caogaoxiang_List.isEmpty()) {
			InitData();
		}else{
			finish();
		}
	}

	@Override
	protected void InitView() {
		super.InitView();
		workreport_left.setVisibility(View.VISIBLE);
		workreport_left.setOnClickListener(this);
		workreport_title.setVisibility(View.VISIBLE);
		workreport_title.setText("草稿箱");
		activityvisitstores_expandablelistview_caogaoxiang = (GroupExpandAbleListView) findViewById(R.id.activityvisitstores_expandablelistview_caogaoxiang);
	}
	
	private void InitData() {
		for (int i = 0; i < caogaoxiang_List.size(); i++) {
			Map<String, String> map = caogaoxiang_List.get(i);
			// Each map's id, status, store_id and server_id are parsed with Integer.valueOf; a
			// missing or non-numeric value throws NumberFormatException.
			mVisitStoresHistory_EL_ArrayListData.add(new VisitedStoreItemData(Integer.valueOf(map.get("id")), map.get("name"), map.get("address"), map.get("execute_date"), map.get("img"), Integer.valueOf(map.get("status")), Integer.valueOf(map.get("store_id")), Integer.valueOf(map.get("server_id")), map.get("longlat"), ""));
		}
		// The adapter is rebuilt on each onStart, every group is expanded, and group clicks are
		// consumed so groups cannot collapse.
		mVisitStoresHistory_EL_Adapter = new GroupExpandAbleListViewAdapter(null, this, mVisitStoresHistory_EL_ArrayListData, null, null, "");
		activityvisitstores_expandablelistview_caogaoxiang.setAdapter(mVisitStoresHistory_EL_Adapter);
		for (int i = 0; i < mVisitStoresHistory_EL_Adapter.getGroupCount(); i++) {
			activityvisitstores_expandablelistview_caogaoxiang.expandGroup(i);
		}
		activityvisitstores_expandablelistview_caogaoxiang.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView arg0, View arg1, int arg2, long arg3) {
				return true;
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first; then the back arrow closes the screen.
		super.onClick(v);
		
		switch (v.getId()) {
		case R.id.workreport_left:
			finish();
			break;

		default:
			break;
		}
		
	}

	
}
