/*
 * Shows the current seller's stores in the user's last selected city as a plain list, with an
 * image marker shown when there are none. Each onResume posts a runnable to a handler that reruns
 * initData, so the list is re-queried and a new adapter is built every time the fragment resumes.
 * The "type" argument decides what a row tap does: 1 creates a visit for that store through
 * CreateVisitStoreHelper using the "XD" mode id. Any other value opens StoreDetailActivity with
 * the store.
 */
package com.sysazo.tourstore.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.sysazo.tourstore.activity.StoreDetailActivity;
import com.sysazo.tourstore.adapters.StoreStoreInfoAdapter;
import com.sysazo.tourstore.dao.TbStoreInfoDao;
import com.sysazo.tourstore.util.CreateVisitStoreHelper;
import com.sysazo.tourstore.util.Loger;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_StoreInfo;

import java.util.ArrayList;
import java.util.List;

public class StoreAllStoreListFragment extends Fragment {
	private String seller_id = null;
	private String lastCity = "";
	private TbStoreInfoDao tbStoreInfoDao = null;
	private List<tb_StoreInfo> storeList = null;
	private StoreStoreInfoAdapter adapter = null;
	private ListView listView = null;
	private ImageView markView = null;
	private StoreAllStoreListFragment allStoreListFragment = null;
	private int createType = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The seller id is turned into a String by concatenation, which is the form the DAO query
		// takes.
		seller_id = UserInfoUtils.getSeller_id() + "";
		allStoreListFragment = this;
		storeList = new ArrayList<tb_StoreInfo>();
		tbStoreInfoDao = new TbStoreInfoDao();
		// The fragment must be created with an arguments bundle; a missing "type" key leaves -1,
		// which means open the store detail.
		createType = getArguments().getInt("type", -1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_all_store, container, false);
		listView = (ListView) view.findViewById(R.id.all_listView);
		markView = (ImageView) view.findViewById(R.id.mark_view);
		listView.setDividerHeight(0);
		listView.setDivider(null);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		lastCity = UserInfoUtils.getLastCity();
		// Posting defers initData to a later pass of the handler's queue instead of running it
		// inside onResume, and the city is re-read on each resume.
		handler.post(runnable);
		Loger.e("all_fragment_onStart", "onStart");
	}

	public StoreAllStoreListFragment getInstance() {
		return allStoreListFragment;
	}
	
	public void initData() {
		lastCity = UserInfoUtils.getLastCity();
		// The 0 and ">" arguments set the store-state condition, and lastCity limits results to
		// that city.
		storeList = tbStoreInfoDao.getTb_StoreInfoListByState(seller_id, 0, ">", lastCity);
		// A null or empty result shows the empty marker; otherwise the marker is hidden.
		if (storeList != null && storeList.size() > 0) {
			markView.setVisibility(View.GONE);
		} else {
			markView.setVisibility(View.VISIBLE);
		}
		adapter = new StoreStoreInfoAdapter(getActivity(), storeList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The click position is used directly as an index into storeList, the same list
				// the adapter was built from.
				tb_StoreInfo tb_StoreInfo = storeList.get(position);
				if(createType != 1){
					Intent intent = new Intent();
					intent.putExtra("tb_StoreInfo", tb_StoreInfo);
					intent.setClass(allStoreListFragment.getActivity().getApplicationContext(), StoreDetailActivity.class);
					startActivity(intent);
				}else{
					CreateVisitStoreHelper.createVisit(getActivity(), tb_StoreInfo, UserInfoUtils.getModeId_HashMap().get("XD"));
				}
				
			}
		});
	}
	
	private Handler handler = new Handler() {
	};
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			initData();
		}
	};
	
}
