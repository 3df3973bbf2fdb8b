/*
 * Lets the user pick one of their own stores as a filter, with a "不限" row on top and a search box.
 * Each start reloads the stores for the current seller and user from the local table into
 * storeList, and tempStoreList holds the rows shown. A pick writes the store id and name to
 * FilterInfoPrefer and closes the screen without a result intent.
 */
package com.sysazo.tourstore.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.sysazo.tourstore.adapters.StoreFilterAdapter;
import com.sysazo.tourstore.dao.TbStoreInfoDao;
import com.sysazo.tourstore.util.FilterInfoPrefer;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_StoreInfo;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

/**
 * 选择门店页面
 */
public class SelectStoreActivity4Filter extends BaseActivity {
	/**
	 * Set in initUI during onCreate, so it is non-null when onStart's initData hands it to the
	 * adapter.
	 */
	private SelectStoreActivity4Filter instance;
	@InjectView(R.id.store_listview)
	ListView listView;
	@InjectView(R.id.search_city)
	EditText et_search;
	@InjectView(R.id.mark_view)
	ImageView markView;
	private TbStoreInfoDao tbStoreInfoDao = null;
	private List<tb_StoreInfo> storeList = null;
	private List<tb_StoreInfo> tempStoreList = null;
	private StoreFilterAdapter adapter = null;
	private String sellerID = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_store_4filter);
		// The seller id is passed to the store query as a string.
		sellerID = String.valueOf(UserInfoUtils.getSeller_id());
		tbStoreInfoDao = new TbStoreInfoDao();
		storeList = new ArrayList<tb_StoreInfo>();
		tempStoreList = new ArrayList<tb_StoreInfo>();
		initUI();
	}

	@Override
	protected void onStart() {
		super.onStart();
		initData();
	}

	@Override
	protected void initData() {
		storeList = tbStoreInfoDao.getMyStoreList(sellerID, UserInfoUtils.getUser_id(), 0);
		// A null result becomes an empty list so the sentinel can still be added.
		if (storeList == null) {
			storeList = new ArrayList<tb_StoreInfo>();
		}
		// The empty mark is decided before 不限 is added, so it shows for a user with no stores even
		// though the list then holds one row.
		if (storeList != null && storeList.size() > 0) {
			markView.setVisibility(View.GONE);
		} else {
			markView.setVisibility(View.VISIBLE);
		}
		// 列表首项为“不限”
		storeList.add(
				0,
				new tb_StoreInfo(Long.valueOf(-1), Integer.valueOf(-1), "0",
						Integer.valueOf(-1), Integer.valueOf(-1), "", "",
						"", "不限", "", "", "", Integer.valueOf(0), Integer
								.valueOf(0), "", Integer.valueOf(0), "", "",
						"", Integer.valueOf(0), Integer.valueOf(0), Integer
								.valueOf(0), "", Integer.valueOf(0)));
		// Resets the shown rows to the full list on every start.
		tempStoreList.clear();
		tempStoreList.addAll(storeList);
		adapter = new StoreFilterAdapter(instance, tempStoreList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Picking 不限 stores id "-1" and name 不限, since its Long id -1 concatenated with ""
				// gives "-1".
				FilterInfoPrefer.setFilterStoreId(tempStoreList.get(position).getId()
						+ "");
				FilterInfoPrefer.setFilterStoreName(tempStoreList.get(position)
						.getName());

				adapter.refreshList(tempStoreList);
				finish();
			}

		});
	}

	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Rebuilds the shown rows by substring match on store names; empty text restores every
			// named row including 不限.
			tempStoreList.clear();
			String storeName = et_search.getText().toString();
			for (tb_StoreInfo info : storeList) {
				System.out.println("info.getName() : " + info.getName());
				if (info.getName() != null) {
					if (info.getName().contains(storeName))
						tempStoreList.add(info);
				}
			}
			adapter.refreshList(tempStoreList);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	@Override
	protected void initUI() {
		
		init("门店", empty, true);
		instance = this;
		// The watcher is attached once, in onCreate, and filters against whatever storeList the
		// last start loaded.
		et_search.addTextChangedListener(textWatcher);
	}

}
