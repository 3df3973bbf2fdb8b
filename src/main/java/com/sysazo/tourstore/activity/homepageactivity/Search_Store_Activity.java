/*
 * Searches the current seller's locally stored stores by name and hands the chosen or edited store
 * back to the caller. When the "isNet" extra is false, onCreate loads stores and attributes from
 * the greenDAO session, and every non-empty edit of the search box rebuilds the result list
 * through ScreeningdData. A tapped result either goes straight back to the caller with result code
 * 101 or opens Store_Detail_Activity. An edit returned from that detail screen replaces the
 * matching row and is kept in storeInfo and store_handle_sign. Cancel or back then sets the shared
 * MyTools refresh flags and passes that store back with result code 45.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.adapters.NewStoreAdapter;
import com.sysazo.tourstore.bean.StoresInfosAndStoresAttribute_1;
import com.sysazo.tourstore.util.MyTools;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_StoreInfo;
import de.greenrobot.daoexample.tb_StoreInfoDao;
import de.greenrobot.daoexample.tb_Store_Attribute;
import de.greenrobot.daoexample.tb_Store_AttributeDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店搜索
 */
public class Search_Store_Activity extends BaseShotImageActivity {

	/** 返回 */
	private TextView quxiao;
	/** 搜索的列表 */
	private ListView search_store_list;
	/** 搜索的名称 */
	private EditText search_store_name;
	/** 适配器 */
	private NewStoreAdapter search_store_adapter;

	/** 本地门店属性 */
	private StoresInfosAndStoresAttribute_1 andStoresAttribute_1;

	/** 重要门店 */
	private ArrayList<tb_StoreInfo> infos_important;

	/** 门店属性标志 */
	private String store_sign;

	/** 门店处理标志 */
	private String store_handle_sign;

	/** 标志 */
	private boolean isNet;

	/** 门店信息 */
	private tb_StoreInfo storeInfo;

	/**
	 * When non-null, a tapped result is returned to the caller instead of opening the detail
	 * screen.
	 */
	private String sign;

	private String sign_1;
	/**
	 * Rows currently listed; onActivityResult swaps an edited store into this list by index so the
	 * open adapter can redraw it without a new search.
	 */
	private List<tb_StoreInfo> storeInfos;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_store_main);
		// When isNet is true, InitData never runs, so andStoresAttribute_1 stays null and typing
		// only hides the list instead of filtering.
		isNet = getIntent().getBooleanExtra("isNet", false);
		sign = getIntent().getStringExtra("sign");
		store_sign = getIntent().getStringExtra("store_sign");
		Initview();
		if (!isNet) {
			InitData();
		}
	}

	@SuppressWarnings("unused")
	private void Initview() {
		// Normalised to "" so NewStoreAdapter always gets a non-null store_sign.
		if (MyTools.isNullOrEmpty(store_sign)) {
			store_sign = "";
		}
		storeInfos=new ArrayList<tb_StoreInfo>();
		search_store_name = (EditText) findViewById(R.id.search_store_name);
		search_store_list = (ListView) findViewById(R.id.search_store_list);
		//list 选择点击
		search_store_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				if (sign != null) {
					Intent intent = new Intent();
					intent.putExtra("store_info",
							(tb_StoreInfo) search_store_adapter.getItem(position));
					// Result code 101 marks "store picked from search"; the whole tb_StoreInfo
					// travels as the "store_info" extra.
					setResult(101, intent);
					System.out.println("搜索:"+search_store_adapter.getItem(position).toString());
					finish();
				} else {
					Intent intent = new Intent(Search_Store_Activity.this,
							Store_Detail_Activity.class);
					intent.putExtra("store_info",
							(tb_StoreInfo) search_store_adapter.getItem(position));
					// Request code 45 is the one onActivityResult checks, and the detail screen
					// must also answer with 45.
					startActivityForResult(intent, 45);
				}
			}
		});
		quxiao = (TextView) findViewById(R.id.quxiao);
		quxiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Each status flag that is non-zero asks the matching list screen to reload once
				// this search closes.
				if (MyTools.is_all_status != 0) {
					MyTools.is_refesh_all = true;
				}
				if (MyTools.is_nearby_status != 0) {
					MyTools.is_refesh_nearby = true;
				}
				if (MyTools.is_important_status != 0) {
					MyTools.is_refesh_important = true;
				}
				// In network mode this click only sets the refresh flags and does not close the
				// screen.
				if (!isNet) {
					if (storeInfo != null) {
						Intent intentt = new Intent();
						Log.v("sss1", "标志是:" + store_handle_sign);
						intentt.putExtra("store_info", storeInfo);
						intentt.putExtra("store_handle_sign", store_handle_sign);
						setResult(45, intentt);
					}
					finish();
				}
			}
		});
		//监听编辑框
		search_store_name.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// Clearing the text only relabels the button and leaves the previous results on
				// screen.
				if (!MyTools.isNullOrEmpty(s.toString())) {
					if (!isNet) {
						search_store_list.setVisibility(View.VISIBLE);
						// 不为空
						storeInfos.clear();
						// Filters the full local set on every change, not the previous results.
						// Typing "a" then "ab" runs two full scans, and each gets a new adapter.
						storeInfos = ScreeningdData(
								andStoresAttribute_1,
								s.toString()).getStore();
						search_store_adapter = new NewStoreAdapter(Search_Store_Activity.this,
								storeInfos,store_sign);
						search_store_list.setAdapter(search_store_adapter);
						search_store_adapter.notifyDataSetChanged();
					} else {
						// In network mode no local search happens; the button text becomes "搜索".
						search_store_list.setVisibility(View.GONE);
						quxiao.setText("搜索");
					}
				} else {
					quxiao.setText("取消");
				}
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Same result handling as the cancel button, but it applies whether or not isNet is set.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (MyTools.is_all_status != 0) {
				MyTools.is_refesh_all = true;
			}
			if (MyTools.is_nearby_status != 0) {
				MyTools.is_refesh_nearby = true;
			}
			if (MyTools.is_important_status != 0) {
				MyTools.is_refesh_important = true;
			}
			if (storeInfo != null) {
				Intent intentt = new Intent();
				Log.v("sss1", "标志是:" + store_handle_sign);
				intentt.putExtra("store_info", storeInfo);
				intentt.putExtra("store_handle_sign", store_handle_sign);
				setResult(45, intentt);
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 按名称筛选门店
	 * 
	 * @return 过滤好的数据
	 */
	protected StoresInfosAndStoresAttribute_1 ScreeningdData(
			StoresInfosAndStoresAttribute_1 mSortList, String Comparison_name) {
		List<tb_StoreInfo> mSortLists = new ArrayList<tb_StoreInfo>();
		// Keeps the original order of the stores and includes a store when
		// MyTools.panduan_is_cunzai(name, typed text) is true. The new holder carries null
		// attributes, so only getStore() is meaningful on it.
		for (int i = 0; i < mSortList.getStore().size(); i++) {
			if (MyTools.panduan_is_cunzai(mSortList.getStore().get(i)
					.getName(), Comparison_name)) {
				mSortLists.add(mSortList.getStore().get(i));
			}
		}
		StoresInfosAndStoresAttribute_1 newList = new StoresInfosAndStoresAttribute_1(
				mSortLists, null);
		return newList;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Hides the soft keyboard opened by the search box, using the window's decor view token.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(
					this.getWindow().getDecorView().getWindowToken(), 0);
		}
	}

	/**
	 * 本地数据
	 */
	private void InitData() {
		tb_StoreInfoDao storeDao = DemoApplication.getInstance().daoSession
				.getTb_StoreInfoDao();
		tb_Store_AttributeDao AttributeDao = DemoApplication.getInstance().daoSession
				.getTb_Store_AttributeDao();
		// Only stores whose Seller_id equals the logged-in seller are queried before
		// MyTools.MyStoresData processes them; attributes are read unfiltered.
		List<tb_StoreInfo> localStoreList = MyTools.MyStoresData(storeDao
				.queryBuilder()
				.where(tb_StoreInfoDao.Properties.Seller_id.eq(UserInfoUtils.getSeller_id()))
				.list());
		List<tb_Store_Attribute> attributes = AttributeDao.queryBuilder().list();
		Log.v("sss1", "数据是:" + localStoreList.size());
		andStoresAttribute_1 = new StoresInfosAndStoresAttribute_1(localStoreList,attributes);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 45) {
			if (resultCode == 45) {
				if (data != null) {
					// The last edited store and its handle sign are kept even when no row is
					// replaced, so cancel or back can still report them.
					store_handle_sign = data
							.getStringExtra("store_handle_sign");
					storeInfo = (tb_StoreInfo) data
							.getSerializableExtra("store_info");
					if (!MyTools.isNullOrEmpty(store_handle_sign)) {
						Log.v("sss1", "开始更新："+store_handle_sign);
						// With no search run yet, nothing is replaced and the adapter is not
						// touched.
						if (!storeInfos.isEmpty()) {
							// Stores are first matched by server_id. A store without one is
							// matched by local id within the current results.
							if (!MyTools.isNullOrEmpty(storeInfo.getServer_id())) {
								for (int i = 0; i < storeInfos.size(); i++) {
									if (!MyTools.isNullOrEmpty(storeInfos
											.get(i).getServer_id())) {
										if (storeInfos.get(i).getServer_id().equals(storeInfo.getServer_id())) {
											storeInfos.set(i, storeInfo);
											break;
										}
									}
								}
							} else {
								// Only consulted when the edited store has no id of its own.
								List<tb_StoreInfo> Infos = MyTools
										.StoresData();
								if (!MyTools.isNullOrEmpty(storeInfo.getId()+ "")) {
									for (int j = 0; j < storeInfos.size(); j++) {
										if (storeInfos.get(j).getId() == storeInfo.getId()) {
											storeInfos.set(j, storeInfo);
											break;
										}
									}
								} else {
									// An edited store without an id is given the id of the last
									// entry in MyTools.StoresData() and then matched by that id.
									storeInfo.setId(Infos.get(Infos.size() - 1).getId());
									for (int j = 0; j < storeInfos.size(); j++) {
										if (storeInfos.get(j).getId() == storeInfo.getId()) {
											storeInfos.set(j, storeInfo);
											break;
										}
									}
								}
							}
							// Rows were changed in place, so a notify is enough to redraw them.
							search_store_adapter.notifyDataSetChanged();
						}
					}
				}
			}
		}
	}
}
