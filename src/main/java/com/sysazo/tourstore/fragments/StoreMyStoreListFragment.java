/*
 * Lists the stores belonging to the current seller and user, filtered by a state taken from an
 * integer resource, in a swipe list with no header or footer. Both onStart and onResume post
 * initData, so the data is queried and a new adapter is built on each start and resume. refresh
 * narrows the shown stores by name, and shownList always points at the list the adapter displays
 * so that clicks resolve to the right store. The adapter is given this fragment's handler: a
 * message with what 1 shows the empty marker and any other value hides it.
 */
package com.sysazo.tourstore.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.sysazo.tourstore.activity.StoreDetailActivity;
import com.sysazo.tourstore.adapters.StoreStoreInfoAdapter;
import com.sysazo.tourstore.dao.TbStoreInfoDao;
import com.sysazo.tourstore.util.CreateVisitStoreHelper;
import com.sysazo.tourstore.util.Loger;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.XSwipeListView;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_StoreInfo;

import java.util.ArrayList;
import java.util.List;

public class StoreMyStoreListFragment extends Fragment {
	
	private String seller_id = null;
	private int uid = -1;
	private String lastCity = "";
	private TbStoreInfoDao tbStoreInfoDao = null;
	private List<tb_StoreInfo> storeList = null;
	/**
	 * A reused buffer for filter results, cleared on each non-empty filter.
	 */
	private List<tb_StoreInfo> storeInfosTemp = null;
	/**
	 * Whichever list the adapter currently shows, either storeList or storeInfosTemp; row clicks
	 * index into it.
	 */
	private List<tb_StoreInfo> shownList = null;
	private StoreStoreInfoAdapter adapter = null;
	private XSwipeListView listView = null;
	private ImageView markView;
	private int createType = -1;
	private int storeState = -1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		seller_id = UserInfoUtils.getSeller_id() + "";
		uid = UserInfoUtils.getUser_id();
		// The state passed to the store query comes from the default_value integer resource.
		storeState = getResources().getInteger(R.integer.default_value);
		storeList = new ArrayList<tb_StoreInfo>();
		storeInfosTemp = new ArrayList<tb_StoreInfo>();
		tbStoreInfoDao = new TbStoreInfoDao();
		createType = getArguments().getInt("type", -1);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my_store, container, false);
		listView = (XSwipeListView) view.findViewById(R.id.store_listview);
		// Without a header or footer, a click position is used directly as an index into
		// the list the adapter currently shows.
		listView.removeHeaderView(listView.getHeaderView());
		// Pull-to-load is turned off; this list loads everything in one query.
		listView.setPullLoadEnable(false);
		markView = (ImageView) view.findViewById(R.id.mark_view);
		listView.removeFooterView(listView.getFootView());
		listView.setDividerHeight(0);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reads from shownList, so after filtering, position 0 is the first matching store
				// and not the first store overall.
				tb_StoreInfo tb_StoreInfo = shownList.get(position);
				if (createType != 1) {
					Intent intent = new Intent();
					intent.putExtra("tb_StoreInfo", tb_StoreInfo);
					intent.setClass(getActivity().getApplicationContext(), StoreDetailActivity.class);
					startActivity(intent);
				} else {
					CreateVisitStoreHelper.createVisit(getActivity(), tb_StoreInfo, UserInfoUtils.getModeId_HashMap().get("XD"));
				}
			}
		});
		return view;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Together with the post in onResume, a normal start runs initData twice.
		handler.post(runnable);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		handler.post(runnable);
	}
	
	private Handler handler = new Handler() {
		// Only the adapter, after setHandler, sends messages here; what 1 shows the empty marker
		// and any other value hides it.
		public void handleMessage(Message message) {
			if (message.what == 1) {
				markView.setVisibility(View.VISIBLE);
			} else {
				markView.setVisibility(View.GONE);
			}
		};
	};

	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			initData();
			
		}
		
	};
	public void initData() {
		// Store list for this seller and user at storeState; it is logged below with the same
		// three values.
		storeList = tbStoreInfoDao.getMyStoreList(seller_id, uid, storeState);
		// A reload resets the view to the full list, so any filter applied earlier is dropped.
		shownList = storeList;
		Loger.e("getMyStoreList", seller_id+" : "+uid+" : "+storeState);
		if (storeList != null && storeList.size() > 0) {
			markView.setVisibility(View.GONE);
		} else {
			markView.setVisibility(View.VISIBLE);
		}
		
		// The adapter is given the list view and its right-side view width, which it needs to lay
		// out the swipe action area.
		adapter = new StoreStoreInfoAdapter(getActivity(), storeList, listView.getRightViewWidth(), listView);
		listView.setAdapter(adapter);

		// The handler is attached after the adapter is built, so the adapter's marker messages go
		// to this fragment.
		adapter.setHandler(handler);
	}
	
	/**
	 * 搜索框过滤功能刷新
	 * @param filterStr
	 */
	public void refresh(String filterStr) {
		// initData must have run first so that adapter and storeList exist. For example, the
		// filter "店" over names "A店" and "B" keeps only "A店"; matching is a case-sensitive
		// substring test and null entries are skipped. A null or empty filter restores the full
		// list.
		if (filterStr != null && !filterStr.isEmpty()) {
			storeInfosTemp.clear();
			for (tb_StoreInfo tb_StoreInfo : storeList) {
				if (tb_StoreInfo != null) {
					if (tb_StoreInfo.getName().contains(filterStr)) {
						storeInfosTemp.add(tb_StoreInfo);
					}
				}
			}
			adapter.setStoreList(storeInfosTemp);
			shownList = storeInfosTemp;
		} else {
			adapter.setStoreList(storeList);
			shownList = storeList;
		}
		// Redraws the rows after the adapter has been given the new list.
		adapter.notifyDataSetChanged();
	}

}
