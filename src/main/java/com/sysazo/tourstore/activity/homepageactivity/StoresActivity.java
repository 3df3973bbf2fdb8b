/*
 * Shows two store lists and routes a tapped store to the next screen. The "my stores" tab (page
 * index 1) is filled from the local TB__STORE_INFO table on a background thread, and the "all
 * stores" tab (page index 3) is filled by a GetSysStoreRequest to the server. onCreate starts
 * Baidu location, and the location callback saves the coordinates and region to shared
 * preferences, seeds both tabs' area choices and runs the first local query. Two filter pop-ups
 * (PopWindowUtils for tab 1, PopWindowUtils1 for tab 3) and a search pop-up report changes through
 * listeners, which update fields and reload the matching list. A tapped store is routed by the
 * caller's "flag" extra to a questionnaire, commodity, visit or detail screen.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.adapters.NewStoreAdapter;
import com.sysazo.tourstore.adapters.NewStoreAdapterAll;
import com.sysazo.tourstore.bean.CompetenceBean;
import com.sysazo.tourstore.bean.EditOptionContentParams;
import com.sysazo.tourstore.bean.StoresInfosAndStoresAttribute_1;
import com.sysazo.tourstore.bean.SysStoreBean;
import com.sysazo.tourstore.dao.TbStoreInfoDao;
import com.sysazo.tourstore.models.CityModel;
import com.sysazo.tourstore.models.DistrictModel;
import com.sysazo.tourstore.models.ProvinceModel;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.CleanRedPointRequest;
import com.sysazo.tourstore.request.GetSysStoreRequest;
import com.sysazo.tourstore.util.CreateVisitStoreHelper;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.FileUtils;
import com.sysazo.tourstore.util.LocationUtil;
import com.sysazo.tourstore.util.MySharePreferences;
import com.sysazo.tourstore.util.MyTools;
import com.sysazo.tourstore.util.PopWindowUtils;
import com.sysazo.tourstore.util.PopWindowUtils1;
import com.sysazo.tourstore.util.SaveObjectUtils;
import com.sysazo.tourstore.util.SearchPopWindowUtil;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.XListView;
import com.sysazo.tourstore2.R;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.daoexample.tb_Compete;
import de.greenrobot.daoexample.tb_CompeteDao;
import de.greenrobot.daoexample.tb_Option;
import de.greenrobot.daoexample.tb_OptionDao;
import de.greenrobot.daoexample.tb_StoreInfo;
import de.greenrobot.daoexample.tb_StoreInfoDao;
import de.greenrobot.daoexample.tb_questionnaire;
import de.greenrobot.daoexample.tb_questionnaireDao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the title back and map views and the add and search buttons,
 * and as the check listener that switches between the two tabs.
 */
public class StoresActivity extends BaseShotImageActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {

	private ImageView mTitle_BackImg;							//返回按纽
	private RadioButton mTitle_AllOfOption;
	private RadioButton mTitle_NearbyOfOption;
	private RadioButton mTitle_ImportantOfOption;
	private TextView mTitle_Maptv;
	/**
	 * PROVINCE, Edit and ADD are request codes for startActivityForResult; Edit is also the result
	 * code that onActivityResult checks for.
	 */
	public static final int PROVINCE = 0x02c;
	public static final int Edit = 0x02d;
	public static final int ADD = 0x02e;
	private Context context;
	/**
	 * Public and static; this class only reads and clears it, in onStart, where a true value
	 * triggers a reload of the local list.
	 */
	public static boolean refush=false;
	
	public static StoresInfosAndStoresAttribute_1 all_andStoresAttribute;
	public static StoresInfosAndStoresAttribute_1 import_andStoresAttribute;
	public static StoresInfosAndStoresAttribute_1 nearby_andStoresAttribute;
	
	/**全部的data*/
	private TextView storesactivity_optionitemall_currentcity;
	private TextView storesactivity_optionitemimportant_currentcity;
	private XListView mListView_AllOfOption;
	private TextView mAddBtn_AllOfOption;
	
	/**常用的data*/
	private XListView mListView_ImportantOfOption;
	private TextView mAddBtn_ImportantOfOption;
	
	private EditText mSearchBox_AllOfOption;
	private EditText mSearchBox_ImportantOfOption;

	private LinearLayout mPage_AllOfOption;
	private LinearLayout mPage_ImportantOfOption;

	/**
	 * Page indexes: 1 is the local "my stores" tab and 3 is the server "all stores" tab; the
	 * middle radio button never changes them. mOldPage_Index keeps the page shown before the last
	 * check change so optionOfTitleChange can hide it.
	 */
	private int mOldPage_Index;
	private int mNewPage_Index;

	/**
	 * Server results for tab 3, appended page by page in getSysStore and read by the item-click
	 * handler at position-1.
	 */
	private ArrayList<tb_StoreInfo> infos_important;
	/**
	 * Local-table results for tab 1, filled 80 rows per page by getFillterStore and changed only
	 * on the UI thread.
	 */
	private List<tb_StoreInfo> infos_all;


	/**
	 * Permission data read from saved storage; only the function with sign "MD_TJMD" is looked
	 * for, to label and show the add buttons.
	 */
	private CompetenceBean mCompetenceBean;
	private NewStoreAdapter newStoreAdapter_all;
	private NewStoreAdapterAll newStoreAdapter_important;
	private NewStoreAdapter newStoreAdapter_nearby;
	private SearchPopWindowUtil searchPopWindowUtil;
	private tb_StoreInfoDao storeDao;
	private tb_questionnaireDao questionnaireDao;
	private List<tb_questionnaire> questionnaires;
	private tb_CompeteDao tb_competeDao;
	private List<tb_Compete> competes;
	/** 搜索关键字 */
	private String str_search;

	/**
	 * The three filter-bar entries are shared by both tabs; each click goes to the pop-up of the
	 * visible tab.
	 */
	private LinearLayout ll_nearby, ll_sort, ll_filter;
	private TextView tv_nearby, tv_sort, tv_filter;

	/**
	 * Pop-up for the local tab; its listener writes the my_* and local_* fields.
	 */
	private  PopWindowUtils popWindowUtils;
	
	/**
	 * Pop-up for the server tab; its listener writes the all_* fields and the server filter
	 * fields.
	 */
	private  PopWindowUtils1 popWindowUtils1;

	// ==================对话框
	private  Dialog dialog;
	/** 上一次选中的省份 */
	private String all_choose_province;
	/** 上一次选中的地区 */
	private String all_choose_city;
	/** 上一次选中的市区 */
	private String all_choose_area;
	/** 上一次选中的排序方式 */
	private int all_sort;

	/** 上一次选中的省份 */
	private String my_choose_province;
	/** 上一次选中的地区 */
	private String my_choose_city;
	/** 上一次选中的市区 */
	private String my_choose_area;
	/** 上一次选中的排序方式 */
	private int my_sort;

	/** 上一次选中的排序方式 */
	private String my_sort_name = "";

	/**
	 * 加载页
	 */
	private int page = 1;
	/**
	 * page counts server pages and local_page counts local pages; local pages hold 80 rows, so
	 * local_page 3 reads from offset 160.
	 */
	private int local_page = 1;
	/**
	 * Keyword sent to the server as request.name, kept apart from str_search, which both tabs
	 * share.
	 */
	private StringBuffer search_name = new StringBuffer();
	/** 经度纬度 */
	public  String lat = "", lng = "";
	/**
	 * Run-count logs for the local query and the server request, written to files in onDestroy.
	 */
	private StringBuffer local_sb = new StringBuffer();
	private StringBuffer net_sb = new StringBuffer();


	/**
	 * Server filter and sort values for tab 3, set by popWindowUtils1's listener and sent as they
	 * are by getSysStore; is_important holds 1 or 0.
	 */
	private String not_visit_day;
	private String heat;
	private String order;
	private String distance;
	private String order_visit_num;
	private int is_important;

	private  LocationUtil locationUtil;
	public  DialogUtils dialogUtils;
	// 坐标的实体
	private  MySharePreferences map_address;
	// 地址实体的Key
	public static final String location_info = "location_info";
	//城市名字
	public String city;
	
	private Handler handler;
	
	/**
	 * Counters appended to local_sb and net_sb on each run.
	 */
	private int local_position;
	private int net_position;

	/**
	 * Filter values for tab 1, used when building the local SQL; local_heat "1", "2" or "3" picks
	 * a heat range.
	 */
	private int local_is_important;
	private String local_not_visit_day;
	private String local_heat;

	public Animation animation;
	
	/**
	 * Order matters here. initView must run first because it finds tv_nearby, tv_sort and
	 * tv_filter, which the pop-up helpers receive, and it creates dialogUtils, which the locating
	 * dialog needs. initPopListener needs the pop-ups and the search helper to exist. The first
	 * local load waits for the location callback.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homepagefragmentstores);
		context = this;

		storeDao = DemoApplication.getInstance().daoSession.getTb_StoreInfoDao();
		questionnaireDao = DemoApplication.getInstance().daoSession.getTb_questionnaireDao();

		locationUtil = new LocationUtil();
		locationUtil.setLocationListener(mBDLocationListener);
		initView();
		popWindowUtils = new PopWindowUtils(this, findViewById(R.id.main),
				tv_nearby, tv_sort, tv_filter);
		popWindowUtils1 = new PopWindowUtils1(this, findViewById(R.id.main),
				tv_nearby, tv_sort, tv_filter);

		searchPopWindowUtil = new SearchPopWindowUtil(this, findViewById(R.id.tab));

		initPopListener();
		dialog=dialogUtils.showSquareLoadingDialog("正在定位中");
		locationUtil.startLocation();
		
		mTitle_Maptv.setVisibility(View.VISIBLE);
		mTitle_Maptv.setOnClickListener(this);

		mTitle_BackImg.setOnClickListener(this);
		mTitle_AllOfOption.setOnCheckedChangeListener(this);
		mTitle_NearbyOfOption.setOnCheckedChangeListener(this);
		mTitle_ImportantOfOption.setOnCheckedChangeListener(this);   

		// Both indexes start at 1, so when setChecked changes the first button's state,
		// onCheckedChanged lays out tab 1 by hiding and then showing page 1.
		mOldPage_Index = 1;
		mNewPage_Index = 1;

		mTitle_AllOfOption.setChecked(true);

		// A non-empty "redNum" extra makes cleanRedPoint send that count with the "id" and "sign"
		// extras.
		if(!StringUtil.isEmpty(getIntent().getStringExtra("redNum"))) {
			cleanRedPoint();
		}

	}     
	
	/**
	 * A set refush flag is cleared before the reload, so the list reloads only once per setting.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if (refush) {
			refush = false;
			getFillterStore();
		}
		
	}

	/**
	 * Finds the views, wires the list, search and filter-bar listeners, and sets the add buttons
	 * from the permissions. onCreate depends on the views and helpers created here.
	 */
	private void initView() {
		tv_nearby = (TextView) findViewById(R.id.tv_nearby);
		tv_sort = (TextView) findViewById(R.id.tv_sort);
		tv_filter = (TextView) findViewById(R.id.tv_filter);
		ll_filter = (LinearLayout) findViewById(R.id.ll_filter);
		// Each of the three filter-bar entries works the same way: cleanFliterView blackens all
		// labels, the entry highlights its own label, and it opens its pop-up on popWindowUtils
		// when tab 1 is showing, otherwise on popWindowUtils1.
		ll_filter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cleanFliterView();
				tv_filter.setTextColor(Color.parseColor("#ea794d"));
				if (mNewPage_Index == 1) {
					popWindowUtils.showfilterPupupWindow();
				} else {
					popWindowUtils1.showfilterPupupWindow();

				}
			}
		});
		ll_nearby = (LinearLayout) findViewById(R.id.ll_nearby);
		ll_sort = (LinearLayout) findViewById(R.id.ll_sort);
		ll_sort.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				cleanFliterView();
				tv_sort.setTextColor(Color.parseColor("#ea794d"));

				if (mNewPage_Index == 1) {
					popWindowUtils.showSortPupupWindow();
				} else {
					popWindowUtils1.showSortPupupWindow();

				}
			}
		});
		ll_nearby.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cleanFliterView();
				tv_nearby.setTextColor(Color.parseColor("#ea794d"));

				if (mNewPage_Index == 1) {
					popWindowUtils.showNearPupupWindow();
				} else {
					popWindowUtils1.showNearPupupWindow();

				}
			}
		});
		// Both lists are created before any loader runs, so the adapters can wrap them and the
		// loaders can clear and append in place.
		infos_all = new ArrayList<tb_StoreInfo>();
		infos_important = new ArrayList<tb_StoreInfo>();
		// Created here; onCreate shows the locating dialog with it after initView returns.
		dialogUtils = new DialogUtils(this);
		mCompetenceBean = SaveObjectUtils.readOAuth(StoresActivity.this);
		

		mTitle_BackImg = (ImageView)findViewById(R.id.titlelayout_left);
		mTitle_AllOfOption = (RadioButton)findViewById(R.id.titlelayout_option1);
		mTitle_NearbyOfOption = (RadioButton)findViewById(R.id.titlelayout_option2);
		mTitle_ImportantOfOption = (RadioButton)findViewById(R.id.titlelayout_option3);
		mTitle_Maptv = (TextView)findViewById(R.id.titlelayout_right);
		
		storesactivity_optionitemall_currentcity = (TextView)findViewById(R.id.storesactivity_optionitemall_currentcity);
		storesactivity_optionitemimportant_currentcity = (TextView)findViewById(R.id.storesactivity_optionitemimportant_currentcity);
		
		mListView_AllOfOption = (XListView)findViewById(R.id.storesactivity_optionitemall_listview);
		mListView_AllOfOption.setPullRefreshEnable(true);
		mListView_AllOfOption.setPullLoadEnable(true);
		
		mListView_ImportantOfOption = (XListView)findViewById(R.id.storesactivity_optionitemimportant_listview);
		mListView_ImportantOfOption.setPullRefreshEnable(true);
		mListView_ImportantOfOption.setPullLoadEnable(true);
		// Server paging: refresh sets page to 1 so getSysStore replaces infos_important, and
		// load-more increments page so results append. stopRefresh and stopLoadMore run right
		// after the request starts, not when its response arrives.
		mListView_ImportantOfOption.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				page = 1;
				getSysStore();
				mListView_ImportantOfOption.stopRefresh();
			}
			
			@Override
			public void onLoadMore() {
				page++;
				getSysStore();
				mListView_ImportantOfOption.stopLoadMore();
			}
		});
		
		
		// Local paging works the same way with local_page; getFillterStore clears infos_all only
		// when local_page is 1.
		mListView_AllOfOption.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				local_page = 1;
				getFillterStore();
				mListView_AllOfOption.stopRefresh();
			}
			
			@Override
			public void onLoadMore() {
				local_page++;
				getFillterStore();
				mListView_AllOfOption.stopLoadMore();
			}
		});
		

		// Passes the raw position; intentStore reads the adapter item at position-1.
		mListView_AllOfOption.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				
				intentStore(position, false);
			}
		});

		// Maps a server row to a local record in the shared stores list, then opens it with
		// intentStore(position, true), which uses stores.get(0), the newest match by createdate.
		// The row is infos_important.get(position-1) because positions are offset by one.
		mListView_ImportantOfOption.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					// stores is shared with intentStore, so it is cleared before each lookup;
					// otherwise an earlier match would be opened.
					stores.clear();
				  // Id 0 means the row is matched to local rows through system_store_id. With no
				  // match, the editor opens in edit mode with the server record.
				  if(infos_important.get(position-1).getId() == 0){
					  String sql= "select * from TB__STORE_INFO where system_store_id = ? and seller_id= "+UserInfoUtils.getSeller_id()+" Order by createdate desc";
					  Log.e("TRUE", sql);
					  Cursor cursor = DemoApplication.getInstance().db.rawQuery(sql, new String[] { String.valueOf(infos_important.get(position-1).getSystem_store_id()) });
					  infoDao.getSourceList(cursor, stores);
					  cursor.close();
					  if(stores.size()>0){
						  intentStore(position, true);
					  }else{
						  Intent intent = new Intent(StoresActivity.this,
									EditAndAddStore_Activity.class);
							intent.putExtra("sign", "edit");
				    		intent.putExtra("store_info", infos_important.get(position-1));
							startActivityForResult(intent, Edit);
					  }
				  }else{
					  String sql = null;
					  // For a nonzero id, state 0 matches id against the local _id column and any
					  // other state matches SERVER_ID; with no match nothing opens.
					  if(infos_important.get(position-1).getState() == 0){
						   sql= "select * from TB__STORE_INFO where _id = ? and seller_id= "+UserInfoUtils.getSeller_id()+" Order by createdate desc";
					  }else{
						   sql= "select * from TB__STORE_INFO where SERVER_ID = ? and seller_id= "+UserInfoUtils.getSeller_id()+" Order by createdate desc";
					  }
					  Cursor cursor = DemoApplication.getInstance().db.rawQuery(sql, new String[] { String.valueOf(infos_important.get(position-1).getId()) });
					  infoDao.getSourceList(cursor, stores);
					  cursor.close();
					  if(stores.size()>0){
						  intentStore(position, true);
					  }
					  Log.e("FALSE", sql);
				  }
				} catch (Exception e) {
					// An exception from the lookup, including an out-of-range position, is printed
					// and the click does nothing more.
					e.printStackTrace();
				}
			}
		});
		
		// Tab labels are "我的门店" (my stores) for the first button and "所有门店" (all stores) for the
		// third.
		mTitle_AllOfOption.setText("我的门店");
		mTitle_ImportantOfOption.setText("所有门店");

		mTitle_Maptv.setText("地图");

		handler = new Handler();

		mAddBtn_AllOfOption = (TextView)findViewById(R.id.storesactivity_optionitemall_addstoresbtn);
		mAddBtn_ImportantOfOption = (TextView)findViewById(R.id.storesactivity_optionitemimportant_addstoresbtn);
		boolean is_display = false;

		// The loop stops at the first function with sign "MD_TJMD" and uses its name on both add
		// buttons; with no permissions or no such function, both buttons are hidden.
		if (mCompetenceBean != null && mCompetenceBean.getFucntion() != null && !mCompetenceBean.getFucntion().isEmpty()) {
			for(int i=0;i<mCompetenceBean.getFucntion().size();i++){
				if(mCompetenceBean.getFucntion().get(i).getSign().equals("MD_TJMD")){
					mAddBtn_AllOfOption.setText(mCompetenceBean.getFucntion().get(i).getName());
					mAddBtn_ImportantOfOption.setText(mCompetenceBean.getFucntion().get(i).getName());
					is_display = true;
					break;
				}
			}
		}
		if (is_display) {
			mAddBtn_AllOfOption.setVisibility(View.VISIBLE);
			mAddBtn_ImportantOfOption.setVisibility(View.VISIBLE);
		} else {
			mAddBtn_AllOfOption.setVisibility(View.GONE);
			mAddBtn_ImportantOfOption.setVisibility(View.GONE);
		}

		mPage_AllOfOption = (LinearLayout)findViewById(R.id.storesactivity_optionitemall);
		mPage_ImportantOfOption = (LinearLayout)findViewById(R.id.storesactivity_optionitemimportant);

		mSearchBox_AllOfOption = (EditText)findViewById(R.id.storesactivity_optionitemall_searchstoresrl);
		mSearchBox_ImportantOfOption = (EditText)findViewById(R.id.storesactivity_optionitemimportant_searchstoresrl);

		// Focusing a search box opens the search pop-up instead, with true marking the server tab
		// and false the local one, seeded with the current keyword. Clearing focus lets the next
		// tap gain focus and reopen it.
		mSearchBox_ImportantOfOption.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					searchPopWindowUtil.showPupupWindow(true,str_search);
					mSearchBox_ImportantOfOption.clearFocus();

				}

			}
		});

		mSearchBox_AllOfOption.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					searchPopWindowUtil.showPupupWindow(false,str_search);
					mSearchBox_AllOfOption.clearFocus();
				}

			}
		});

	}

	/**
	 * The id switch opens the province picker or the editor in add mode or the search screen. The
	 * back and map title views are checked after the switch by identity, because their ids are not
	 * among the cases.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.storesactivity_optionitemall_currentcity:
			Intent provinceIntent = new Intent(this, ScreenProvinceActivity.class);
			startActivityForResult(provinceIntent, PROVINCE);
			break;
		case R.id.storesactivity_optionitemimportant_currentcity:
			Intent provinceIntent1 = new Intent(this,ScreenProvinceActivity.class);
			startActivityForResult(provinceIntent1, PROVINCE);
			break;

		case R.id.storesactivity_optionitemall_addstoresbtn:
			Intent addIntent = new Intent(this, EditAndAddStore_Activity.class);
			addIntent.putExtra("sign", "add");
			startActivityForResult(addIntent, Edit);
			break;
		case R.id.storesactivity_optionitemnearby_addstoresbtn:
			Intent addIntent1 = new Intent(this, EditAndAddStore_Activity.class);
			addIntent1.putExtra("sign", "add");
			startActivityForResult(addIntent1, Edit);
			break;
		case R.id.storesactivity_optionitemnearby_searchstoresrl:
			Intent searchIntent = new Intent(this, Search_Store_Activity.class);
			searchIntent.putExtra("store_sign", "store_sign");
			startActivityForResult(searchIntent, Edit);
			break;
		case R.id.storesactivity_optionitemimportant_addstoresbtn:
			Intent addIntent2 = new Intent(this, EditAndAddStore_Activity.class);
			addIntent2.putExtra("sign", "add");
			startActivityForResult(addIntent2, Edit);
			break;
		}
		if (view==mTitle_BackImg) {
			finish();
		}else if (view==mTitle_Maptv) {
			// Tab 3 opens the server map with the same area, sort and filter values getSysStore
			// sends; tab 1 opens the store map with the local tab's province and city.
			if(mNewPage_Index == 3){
				Intent intent = new Intent(this,StoreNetMapActivity.class);
				intent.putExtra("str_search", str_search);
				intent.putExtra("my_choose_city", all_choose_city);
				intent.putExtra("my_choose_province", all_choose_province);
				intent.putExtra("my_choose_area", all_choose_area);
				intent.putExtra("order_visit_num", order_visit_num);
				intent.putExtra("order", order);
				intent.putExtra("distance", distance);
				intent.putExtra("not_visit_day", not_visit_day);
				intent.putExtra("heat", heat);
				intent.putExtra("is_important", is_important);
				startActivity(intent);
			}else{
				//跳转到门店地图
				Intent mapIntent = new Intent(this, StoreMapFragmentActivity.class);
				mapIntent.putExtra("city", my_choose_city);
				mapIntent.putExtra("province", my_choose_province);
				startActivity(mapIntent);
			}
		}
	}

	/**
	 * Result data is read only when both the request and result codes equal Edit and data is
	 * present. The returned store gets the current user id and the handle sign is only logged;
	 * neither list is reloaded here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.v("sss1", "门店界面:" + requestCode + " " + resultCode);

		if (requestCode == Edit) {
			if (resultCode == Edit) {
				if (data != null) {
					String store_handle_sign = data.getStringExtra("store_handle_sign");
					tb_StoreInfo storeInfo = (tb_StoreInfo) data.getSerializableExtra("store_info");
				    if (storeInfo != null) {
						storeInfo.setUserId(UserInfoUtils.getUser_id());
					}

					if (!MyTools.isNullOrEmpty(store_handle_sign)) {
						Log.v("sss1", "开始更新：" + store_handle_sign);
					}
				}
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Checking tab 1 sets index 1. Checking tab 3 sets index 3 and starts the first server load
	 * only while its adapter does not exist, so later switches keep the loaded results. Unchecked
	 * events and the middle button leave the index alone, so optionOfTitleChange re-applies the
	 * current page. mOldPage_Index is updated last so the next call hides this page.
	 */
	@Override
	public void onCheckedChanged(CompoundButton view, boolean isChecked) {
		if (view==mTitle_AllOfOption) {
			if (isChecked) {
				mNewPage_Index = 1;

			}
		}  else if (view==mTitle_ImportantOfOption) {
			if (isChecked) {
				if (newStoreAdapter_important == null) {
					getSysStore();
				}
				mNewPage_Index = 3;

			}
		}
		optionOfTitleChange();
		mOldPage_Index = mNewPage_Index;
	}

	/**
	 * First hides the previous page and resets its title color, then shows the new page and
	 * restores its filter label, its keyword and its pop-up selections.
	 */
	private void optionOfTitleChange() {
		switch (mOldPage_Index) {
		case 1:
			mTitle_AllOfOption.setTextColor(getResources().getColor(R.color.white));
			mPage_AllOfOption.setVisibility(View.GONE);
			break;
		case 3:
			mTitle_ImportantOfOption.setTextColor(getResources().getColor(R.color.white));
			mPage_ImportantOfOption.setVisibility(View.GONE);
			break;
		default:

			break;
		}

		switch (mNewPage_Index) {
		case 1:
			mTitle_Maptv.setVisibility(View.VISIBLE);
			// Tab 1 label: an empty city shows "全国" (nationwide). In "附近" (nearby) mode the city
			// field holds a distance label, so it is shown; otherwise the area is shown.
			if (StringUtil.isEmpty(my_choose_city)) {
				tv_nearby.setText("全国");
			}else {
				if ("附近".equals(my_choose_province)) {
					tv_nearby.setText(my_choose_city);

				} else {

					tv_nearby.setText(my_choose_area);
				}
			}
			// Puts tab 1's filter values back into popWindowUtils; a local_is_important of 0 maps
			// to false and any other value to true.
			popWindowUtils.no_visit_num = local_not_visit_day;
			popWindowUtils.isImportant = local_is_important ==0?false:true;
			popWindowUtils.heat = local_heat;
			// str_search is shared by both tabs, so each switch reloads it from the visible tab's
			// search box.
			str_search = mSearchBox_AllOfOption.getText().toString();
			setAreaChoose(my_choose_province, my_choose_city, my_choose_area);
			setSortSelect(my_sort);
			mTitle_AllOfOption.setTextColor(getResources().getColor(R.color.titleoptionstrcolor));
			mPage_AllOfOption.setVisibility(View.VISIBLE);
			break;
		case 3:
			mTitle_Maptv.setVisibility(View.VISIBLE);
			// Tab 3 label: "附近" shows the city field (the distance label), anything else shows the
			// area.
			if ("附近".equals(all_choose_province)) {
				tv_nearby.setText(all_choose_city);

			} else {
				tv_nearby.setText(all_choose_area);
			}
			// Tab 3's server filter values are written into popWindowUtils here as well, and
			// setSortSelect always targets popWindowUtils.
			popWindowUtils.heat = heat;
			popWindowUtils.no_visit_num = not_visit_day;
			popWindowUtils.isImportant = is_important ==0?false:true;
			str_search = mSearchBox_ImportantOfOption.getText().toString();
			setAreaChoose(all_choose_province, all_choose_city, all_choose_area);
			setSortSelect(all_sort);
			mTitle_ImportantOfOption.setTextColor(getResources().getColor(R.color.titleoptionstrcolor));
			mPage_ImportantOfOption.setVisibility(View.VISIBLE);
			break;
		default:

			break;
		}
	}
	
	/**
	 * Dismisses any open loading dialog, writes the run-count logs, then finishes destruction.
	 */
	@Override
	protected void onDestroy() {
		
		if(dialog!=null){
			dialog.dismiss();
		}
		
		try {
			// A failed write is printed and ignored so destruction still continues.
			FileUtils.saveToSDCard("SuCrashForLocationDialog.txt", local_sb.toString());
			FileUtils.saveToSDCard("SuCrashForNetDialog.txt", net_sb.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	/**
	 * Forwards the caller's "id", "redNum" and "sign" extras with the user id; both callbacks are
	 * empty, so the outcome does not affect this screen.
	 */
	private  void cleanRedPoint() {
		CleanRedPointRequest request = new CleanRedPointRequest(this);
		request.systemId = getIntent().getStringExtra("id");
		request.uid = String.valueOf(UserInfoUtils.getUser_id());
		request.num = getIntent().getStringExtra("redNum");
		request.sign = getIntent().getStringExtra("sign");
		request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {

			}

			@Override
			public void onFailure(String errString) {

			}
		});
		request.startRequestWithoutAnimation();
	}

	/**
	 * Connects the three pop-ups to the list loaders. The popWindowUtils listener drives the local
	 * query and the popWindowUtils1 listener drives the server request. Search results go to
	 * whichever tab the pop-up reports.
	 */
	private void initPopListener() {
		popWindowUtils
				.setChangedListener(new PopWindowUtils.onChangedListener() {

					// The position is kept for setSortSelect, and the name is kept because
					// getFillterStore picks its ORDER BY by matching text inside my_sort_name.
					@Override
					public void onSortChanged(String name, int position) {
						local_page = 1;
						my_sort= position;
						my_sort_name = name;
							getFillterStore();
					}

					@Override
					public void onAreaChanged(String province, String city,
							String area) {
						// An area change clears the keyword and the search box and restarts at the
						// first page.
						str_search = "";
						mSearchBox_AllOfOption.setText(str_search);
						local_page = 1;

						// For "全国" (nationwide) the province and city are emptied, and
						// getFillterStore skips the region clause when the city is empty; the area
						// keeps its old value.
						if (province.equals("全国")) {
							my_choose_province = "";
							my_choose_city = "";
							storesactivity_optionitemall_currentcity.setText("当前位置(" + "全国" + ")");
							tv_nearby.setText("全国");
						} else if (province.equals("附近")) {
							// In "附近" mode the city holds a distance label such as "500米";
							// getFillterStore strips "米" and filters DISTANCE+1 < 500.
							my_choose_province = province;
							my_choose_city = city;
							my_choose_area = "";
							tv_nearby.setText(city);
							storesactivity_optionitemall_currentcity.setText("当前位置(附近)");
						} else if (city.equals("全部")) {
							// City "全部" (all) filters on the whole province, and the label shows
							// the province.
							my_choose_province = province;
							my_choose_city = city;
							my_choose_area = "";
							tv_nearby.setText(my_choose_province);
							storesactivity_optionitemall_currentcity.setText("当前位置(" + my_choose_province + ")");
						} else {
							// A specific choice filters by area, or by city when the area is "全部".
							my_choose_province = province;
							my_choose_city = city;
							my_choose_area = area;
							if ("全部".equals(my_choose_area)) {
								tv_nearby.setText(my_choose_city);
							} else {
								tv_nearby.setText(my_choose_area);
							}
							storesactivity_optionitemall_currentcity.setText("当前位置(" + my_choose_city + ")");
						}
						getFillterStore();
					}

					@Override
					public void onFiltterChanged(boolean isImportant,
							String no_visit_num, String heat) {
						// isImportant is stored as 1 or 0; getFillterStore adds "IMPORTANT = 1"
						// only for 1.
						local_page = 1;
						local_not_visit_day = no_visit_num;
						if(isImportant){
							local_is_important = 1;
						}else{
							local_is_important = 0;
						}
						local_heat = heat;
							getFillterStore();
					}
				});

		popWindowUtils1
				.setChangedListener(new PopWindowUtils1.onChangedListener() {

					@Override
					public void onSortChanged(String name, int position) {
						// Each known sort label sets one of order and order_visit_num and blanks
						// the other. For example, "最少拜访次数" (fewest visits) gives order "" and
						// order_visit_num "asc". A label that matches none keeps the previous
						// values. page is reset to 1 so the results replace the list.
						page = 1;
						all_sort = position;

						if (name.contains("最热门店")) {
							order_visit_num = "";
							order = "heat";
						} else if (name.contains("最少拜访次数")) {
							order = "";
							order_visit_num = "asc";
						} else if (name.contains("最多拜访次数")) {
							order = "";
							order_visit_num = "desc";
						} else if (name.contains("最大未拜访天数")) {
							order_visit_num = "";
							order = "not_visit_day";
						} else if (name.contains("离我最近")) {
							order_visit_num = "";
							order = "distance";
						}
						getSysStore();
					}

					@Override
					public void onAreaChanged(String province, String city,
							String area) {

						// Clears the keyword, the box and search_name so the next server request
						// does not filter by name.
						str_search = "";
						mSearchBox_ImportantOfOption.setText(str_search);
						search_name.delete(0, search_name.length());

						all_choose_province = province;
						all_choose_city = city;
						all_choose_area = area;

						// The five labels "500米" to "5000米" become distance "500" to "5000". With
						// a distance set, getSysStore sends the located province and city; any
						// other choice clears distance.
						if ("500米".equals(city)) {
							distance = "500";
							tv_nearby.setText(city);

						} else if ("1000米".equals(city)) {
							distance = "1000";
							tv_nearby.setText(city);

						} else if ("1500米".equals(city)) {
							distance = "1500";
							tv_nearby.setText(city);

						} else if ("3000米".equals(city)) {
							distance = "3000";
							tv_nearby.setText(city);

						} else if ("5000米".equals(city)) {
							distance = "5000";
							tv_nearby.setText(city);
						} else {
							distance = "";
							// Label: area "全部" shows the city, city "全部" shows the province, and
							// otherwise the area is shown.
							if ("全部".equals(area)) {
								tv_nearby.setText(city);
							} else {
								if ("全部".equals(city)) {
									tv_nearby.setText(province);
								} else {
									tv_nearby.setText(area);
								}
							}
						}

						// The current-location text shows the province for "附近" or for city "全部",
						// and the city otherwise.
						if ("附近".equals(province)) {
							storesactivity_optionitemimportant_currentcity.setText("当前位置（" + province + "）");

						} else {
							if ("全部".equals(city)) {
								storesactivity_optionitemimportant_currentcity.setText("当前位置（" + province + "）");

							} else {
								storesactivity_optionitemimportant_currentcity.setText("当前位置（" + city + "）");

							}
						}
						page = 1;
						getSysStore();
					}

					@Override
					public void onFiltterChanged(boolean isImportant, String no_visit_num, String heat) {
							// Stores the server filter values, with isImportant as 1 or 0, and
							// reloads from the first page.
							not_visit_day = no_visit_num;
							StoresActivity.this.heat = heat;
							if(isImportant){
								is_important = 1;
							}else{
								is_important = 0;
								}
							page = 1;
							getSysStore();
					}
				});

		// isNet true sends the keyword to tab 3 through search_name and getSysStore; false reloads
		// the local list, which reads str_search.
		searchPopWindowUtil.setOnSearchListener(new SearchPopWindowUtil.OnSearchListener() {
			
			@Override
			public void onSearch(String str_search, boolean isNet) {
				StoresActivity.this.str_search = str_search;
				if(isNet){
					mSearchBox_ImportantOfOption.setText(str_search);
					page = 1;
					search_name.delete(0, search_name.length());
					search_name.append(mSearchBox_ImportantOfOption.getText().toString());
					getSysStore();
				}else{
					local_page = 1;
					mSearchBox_AllOfOption.setText(str_search);
					getFillterStore();
				}
			}
		});

	}

	/**
	 * stores is shared by the item-click handler and intentStore(…, true); infoDao fills a list
	 * with tb_StoreInfo objects from cursor rows.
	 */
	List<tb_StoreInfo>stores = new ArrayList<tb_StoreInfo>();
	TbStoreInfoDao infoDao = new TbStoreInfoDao();
	/**
	 * Builds and runs the local query on a new thread, one thread per call, then posts the rows to
	 * the UI thread. Page 1 replaces infos_all and later pages append.
	 */
	private void getFillterStore() {

		new Thread(){
			@Override
			public void run() {
				StringBuffer sb_sql = new StringBuffer();
				// 查询参数，与语句中的 ? 一一对应
				ArrayList<String> sql_args = new ArrayList<String>();
				local_position++;
				local_sb.append("本地查找数据库代码，执行第"+local_position+"次\n");
				// Each region clause ends in "and", so the seller_id clause that is always added
				// closes the WHERE. Example: province "广东省", city "广州市", area "全部" gives " city =
				// ? and seller_id= …" with the argument "广州".
				sb_sql.append("select * from TB__STORE_INFO where");
				if (!StringUtil.isEmpty(my_choose_city)) {

					if (my_choose_province.equals("附近")) {
						// The distance label becomes a bound: "1000米" gives "DISTANCE+1 <1000
						// and".
						sb_sql.append(" DISTANCE+1 <"+my_choose_city.replace("米", "")+" and");
					} else {
						if("全部".equals(my_choose_area)){
							sb_sql.append(" city = ? and");
							sql_args.add(my_choose_city.replace("市", ""));
						}else{
							if("全部".equals(my_choose_city)){
								// City "全部" with a specific area filters the whole province, with
								// "省" and "市" removed, so "广东省" becomes "广东".
								sb_sql.append(" province = ? and");
								sql_args.add(my_choose_province.replace("省", "").replace("市", ""));

							}else{
								sb_sql.append(" area = ? and");
								sql_args.add(String.valueOf(my_choose_area));
							}
						}
					}
				}
				sb_sql.append(" seller_id= "+UserInfoUtils.getSeller_id());

				// Heat buckets: "1" gives heat < 5, "2" gives 5 < heat < 10, "3" gives heat > 10;
				// other values add nothing.
				if (!StringUtil.isEmpty(local_heat)) {
					if (local_heat.equals("1")) {
						sb_sql.append(" and heat < 5");
					} else if (local_heat.equals("2")) {
						sb_sql.append(" and heat > 5 and heat <10");

					} else if (local_heat.equals("3")) {
						sb_sql.append(" and heat > 10 ");

					}
				}
				if (local_is_important == 1) {
					sb_sql.append(" and IMPORTANT = 1");
				}
				
				// The keyword is bound as a parameter wrapped in % for a substring match.
				if (!StringUtil.isEmpty(str_search)) {
					sb_sql.append(" and name like ?");
					sql_args.add("%"+str_search+"%");
				}

				// Sort is chosen by text inside my_sort_name. "离我最近" (nearest) and an empty or
				// unmatched name both keep only rows with lat > 1, lng > 1 and an address, ordered
				// by DISTANCE+1 ascending.
				if(my_sort_name.contains("最热门店")){
					sb_sql.append(" Order by heat desc");
				}else if(my_sort_name.contains("最少拜访次数")){
					sb_sql.append(" Order by visit_num asc");
				}else if(my_sort_name.contains("最多拜访次数")){
					sb_sql.append(" Order by visit_num desc");
				}else if(my_sort_name.contains("最大未拜访天数")){
					sb_sql.append(" Order by visit_last_time asc");
				}else if(my_sort_name.contains("离我最近")){
					sb_sql.append(" and lat > 1 and lng > 1 and address is not null Order by DISTANCE+1 asc");
				}else if(my_sort_name.contains("创建时间")){
					sb_sql.append(" Order by  createdate desc");
				}else{
					sb_sql.append(" and lat > 1 and lng > 1 and address is not null Order by DISTANCE+1 asc");
				}
				// 80 rows per page: local_page 2 gives "limit 80 offset 80".
				sb_sql.append(" limit 80 offset " + ((local_page - 1) * 80));
		
				Log.e("su-------------->",sb_sql.toString());
				Cursor cursor = DemoApplication.getInstance().db.rawQuery(sb_sql.toString(), sql_args.toArray(new String[sql_args.size()]));
				// first_page is taken with the query, so the UI step clears infos_all according to
				// the page actually read, even if local_page changes before it runs.
				final boolean first_page = local_page == 1;
				ArrayList<tb_StoreInfo> temp_infos_all = new ArrayList<tb_StoreInfo>();
				temp_infos_all = (ArrayList<tb_StoreInfo>) infoDao.getSourceList(cursor, temp_infos_all);
				final ArrayList<tb_StoreInfo> new_infos_all = temp_infos_all;
				cursor.close();
				Log.e("su-------------->",new_infos_all.size()+"");
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// infos_all is changed only here on the UI thread; the adapter is created
						// on the first result and only notified after that.
						if (first_page) {
							infos_all.clear();
						}
						infos_all.addAll(new_infos_all);
						 
						if (newStoreAdapter_all == null) {
							newStoreAdapter_all = new NewStoreAdapter(StoresActivity.this,infos_all,"store_sign");
							mListView_AllOfOption.setAdapter(newStoreAdapter_all);
							
						}else{
							newStoreAdapter_all.notifyDataSetChanged_zidingy();
						}
					}
				});
			}
		}.start();
		
	}

	/**
	 * Turns saved province, city and area names into selection indexes on the visible tab's
	 * pop-up. Names match with contains, so a saved "广东" selects "广东省". The search stops at the
	 * first matching province and the first matching city. The district loop does not break, so
	 * the last matching district is selected. An empty province does nothing.
	 */
	private void setAreaChoose(String save_province, String save_city,
			String save_area) {
		if (StringUtil.isEmpty(save_province)) {

		} else {
			if (mNewPage_Index == 1) {
				for (int i = 0; i < DemoApplication.provinceList.size(); i++) {
					ProvinceModel province = DemoApplication.provinceList.get(i);

					if (province.getName().contains(save_province)) {
						popWindowUtils.setProvinceSelect(i);

						// Only tab 1's list is checked for "全国", which sets the label and selects
						// no city.
						if (province.getName().equals("全国")) {
							tv_nearby.setText("全国");
							return;
						}

						// With no saved city or no city list, the first city is selected.
						if (StringUtil.isEmpty(save_city) || province.getCityList() == null) {
							popWindowUtils.setCitySelect(0);
							return;
						}

						for (int j = 0; j < province.getCityList().size(); j++) {
							CityModel city = province.getCityList().get(j);
							if (city.getName().contains(save_city)) {

								// A "全部" city selects index 0 and labels the province.
								if (city.getName().equals("全部")) {
									tv_nearby.setText(province.getName());
									popWindowUtils.setCitySelect(0);
									return;
								}

								popWindowUtils.setCitySelect(j);
								if (city.getDistrictList() == null) {
									return;
								}
								for (int h = 0; h < city.getDistrictList()
										.size(); h++) {
									DistrictModel district = city
											.getDistrictList().get(h);
									// contains is applied per district, so every matching district
									// is selected in turn and the last one stays.
									if (district.getName().contains(save_area)) {
										popWindowUtils.setAreaSelect(h);
									}
								}
								return;
							}
						}
						return;
					}
				}
			} else {

				// Tab 3 follows the same steps with provinceList1 and popWindowUtils1, without the
				// "全国" check.
				for (int i = 0; i < DemoApplication.provinceList1.size(); i++) {
					ProvinceModel province = DemoApplication.provinceList1
							.get(i);

					if (province.getName().contains(save_province)) {
						popWindowUtils1.setProvinceSelect(i);
						if (StringUtil.isEmpty(save_city) || province.getCityList() == null) {
							popWindowUtils1.setCitySelect(0);
							return;
						}

						for (int j = 0; j < province.getCityList().size(); j++) {
							CityModel city = province.getCityList().get(j);
							if (city.getName().contains(save_city)) {

								if (city.getName().equals("全部")) {
									tv_nearby.setText(province.getName());
									popWindowUtils1.setCitySelect(0);
									return;
								}

								popWindowUtils1.setCitySelect(j);
								if (city.getDistrictList() == null) {
									return;
								}
								for (int h = 0; h < city.getDistrictList()
										.size(); h++) {
									DistrictModel district = city
											.getDistrictList().get(h);
									if (district.getName().contains(save_area)) {
										popWindowUtils1.setAreaSelect(h);
									}
								}
								return;
							}
						}
						return;
					}
				}
			}
		}
	}

	/**
	 * Always targets popWindowUtils, whichever tab is showing.
	 */
	private void setSortSelect(int position) {
		popWindowUtils.setSortSelect(position);
	}

	/**
	 * 门店列表
	 */
	private void getSysStore() {
		// The request runs only when neither lat nor lng contains "4.9E"; otherwise a
		// location-failure toast is shown. Empty lat and lng, as before the first fix, pass this
		// check.
		if (!(lat.contains("4.9E")||lng.contains("4.9E"))) {
			
				// Changes all_choose_province itself: a name ending in "市" loses "市", so "北京市"
				// becomes "北京"; any other name loses "省".
				if(!StringUtil.isEmpty(all_choose_province)){
					if(all_choose_province.endsWith("市")){
						all_choose_province = all_choose_province.replace("市", "");
					}else{
						all_choose_province = all_choose_province.replace("省", "");
					}
				}
			
			dialog = dialogUtils.showSquareLoadingDialog("正在加载...");
			GetSysStoreRequest request = new GetSysStoreRequest(StoresActivity.this);
			request.seller_id = UserInfoUtils.getSeller_id(); // 获取销售商ID
			request.user_id = UserInfoUtils.getUser_id();// 获取用户ID
			request.province = all_choose_province;// 省份
			// City "全部" leaves request.city unset; otherwise "市" is removed.
			if(!"全部".equals(all_choose_city)){
				if(!StringUtil.isEmpty(all_choose_city)){
					request.city = all_choose_city.replace("市", "");
				}else{
					request.city = all_choose_city;
				}
			}
			// With a distance filter, province and city come from the located address saved in
			// map_address, using the same suffix rules.
			if (!StringUtil.isEmpty(distance)) {
				if(map_address.get("province", "").endsWith("市")){
					request.province = map_address.get("province", "").replace("市", "");
				}else{
					request.province = map_address.get("province", "").replace("省", "");
				}
				request.city = map_address.get("city", "").replace("市", "");// 城市
			}
			// Area "全部" leaves request.area unset.
			if(!"全部".equals(all_choose_area)){
				request.area = all_choose_area;// 县区
			}
			// Only a search from the "all stores" tab sets search_name, and its area change
			// clears it along with the search box.
			request.name = search_name.toString();// 搜索关键字
			request.lat = lat;// 纬度
			request.lng = lng;// 经度
			request.is_important = is_important+"";// 是否重点门店0=不重点,1=重点
			request.is_visit = "";// 是否拜访
			request.heat = heat;// 热度
			request.order = order;// 排序方式
			request.distance = distance;
			request.order_visit_num = order_visit_num;// 拜访次数排序：asc=低至高，desc=高至低
			request.page = page;// 分页
			request.not_visit_day = not_visit_day;
			request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
				
				// Page 1 replaces infos_important and later pages append. A null store list leaves
				// the list as it is. The adapter is created on the first response and only
				// notified after that.
				@Override
				public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
					dialog.dismiss();
					net_position++;
					net_sb.append("网络请求门店列表代码，执行第"+net_position+"次\n");
					Gson gson = new Gson();
					List<tb_StoreInfo> temp_infos_important = gson.fromJson(conJsonObject.toString(),SysStoreBean.class).getStore();
										
        			if(page==1){
        				infos_important.clear();
        			}
					if(temp_infos_important!=null){
						infos_important.addAll(temp_infos_important);
					}
					
	            	if (newStoreAdapter_important == null) {
	        			newStoreAdapter_important = new NewStoreAdapterAll(StoresActivity.this,infos_important,"store_sign1");
	        			mListView_ImportantOfOption.setAdapter(newStoreAdapter_important);
	        			
	        		}else{
	        			newStoreAdapter_important.notifyDataSetChanged();
	        		}
					
				}
				
				@Override
				public void onFailure(String errString) {
					// On failure the loading dialog closes and the server's error text is shown;
					// the list keeps its rows.
					dialog.dismiss();
					ToastUtils.show(StoresActivity.this, errString);
	
				}
			});
			request.startRequestWithoutAnimation();
		}else{
			ToastUtils.show(context, "对不起，定位失败，请重新进入尝试");
		}
		
	}
	
	/**
	 * 
	 * 获取一级选项
	 */
	public List<tb_Option> getFirstOptionList(String Realize_model_id) {
		// Returns the top-level options (Parent_id 0) for this seller with Sign 1 and the given
		// model id, ordered by Order ascending. intentStore passes these to the visit screen.
		tb_OptionDao optionDao = DemoApplication.getInstance().daoSession
				.getTb_OptionDao();
		QueryBuilder<tb_Option> optionQB = optionDao.queryBuilder().where(
				tb_OptionDao.Properties.Parent_id.eq(0));

		optionQB = optionQB.where(
				tb_OptionDao.Properties.Seller_id.eq(UserInfoUtils
						.getSeller_id())).where(
				tb_OptionDao.Properties.Sign.eq(1)).where(
				tb_OptionDao.Properties.Realize_model_id.eq(Realize_model_id));

		List<tb_Option> optionList = optionQB.orderAsc(
				tb_OptionDao.Properties.Order).list();

		return optionList;
	}
	
	
	/**
	 * @param position
	 * @param isNet 是否是网络还是本地
	 */
	private void intentStore(int position, boolean isNet) {
		
		// isNet true reads the store found by the item-click lookup in stores; false reads the
		// local adapter item at position-1. The "flag" extra then chooses the next screen, and
		// flags other than 0 to 3 open nothing.
		tb_StoreInfo storeInfo;
		if (isNet) {
			storeInfo = stores.get(0);
		}else{
			storeInfo = (tb_StoreInfo) newStoreAdapter_all.getItem(position-1);
		}
		
		
		// Flag 3 opens the first questionnaire for this seller and the "modelId" extra with the
		// chosen store, then closes this screen.
		if(getIntent().getIntExtra("flag", 0)==3){
			
			/**
			 * 跳到新的添加问卷
			 */
			
			
			questionnaires = questionnaireDao.queryBuilder().where(tb_questionnaireDao.Properties.Seller_id.eq(UserInfoUtils.getSeller_id())).
                     where(tb_questionnaireDao.Properties.Realize_model_id.eq(getIntent().getIntExtra("modelId", 0))).list();
			
			Intent intent = new Intent(this,QuestionSubjectActivity.class);
			intent.putExtra("questionData", questionnaires.get(0));
			intent.putExtra("storeData", storeInfo);
			intent.putExtra("modelId", getIntent().getIntExtra("modelId", 0));
			startActivity(intent);
			finish();
			
		}else 
		/**
		 * 商品编辑及添加页面跳转
		 */
		if(getIntent().getIntExtra("flag", 0)==2){
			
			// Flag 2 looks for this user's records of this store and model; one created today
			// opens the commodity editor, otherwise the add screen opens.
			Date date = new Date();
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			String currentDate=format.format(date);
			tb_competeDao = DemoApplication.getInstance().daoSession.getTb_CompeteDao();
			competes = tb_competeDao.queryBuilder().where(tb_CompeteDao.Properties.Seller_id.eq(UserInfoUtils.getSeller_id())).
                    where(tb_CompeteDao.Properties.createuid.eq(UserInfoUtils.getUser_id())).
                    where(tb_CompeteDao.Properties.Store_id.eq(storeInfo.getId())).
                    where(tb_CompeteDao.Properties.Realize_model_id.eq(getIntent().getIntExtra("modelId", 0))).list();
	
			if(competes.size()>0){
				for(tb_Compete compete : competes){
					String data = compete.getCreatedate();
					// The date part, the text before the first space of createdate, is compared
					// with today's yyyy-MM-dd string.
					data = data.substring(0, data.indexOf(" "));
					if(currentDate.equals(data)){
						Intent intent = new Intent(this,CommodityEditActivity.class);
						intent.putExtra("storeData", storeInfo);
						intent.putExtra("modelId", getIntent().getIntExtra("modelId", 0));
						startActivity(intent);
						finish();
						return;
					}
				}
			}
			// Reached when no record is from today, including when there are none.
			Intent intent = new Intent(this,CommodityAddActivity.class);
			intent.putExtra("storeData", storeInfo);
			intent.putExtra("modelId", getIntent().getIntExtra("modelId", 0));
			startActivity(intent);
			finish();

		}else 
			/**
			 * 从导航界面点击进来
			 */
		if(getIntent().getIntExtra("flag", 0)==1){
			
			
			// Flag 1 creates a local visit record and starts the visit screen with the store's
			// top-level options, starting at option index 1.
			Intent visitIntent = new Intent();
			EditOptionContentParams contentParams = new EditOptionContentParams();
			
				// The location string is built as "lng,lat", longitude first; the returned id is
				// turned into a string and passed as both the current tour store id and an extra.
				String tourStoreId = CreateVisitStoreHelper.createOneLocalTourStore(storeInfo, storeInfo.getLng()
						+ "," + storeInfo.getLat(), storeInfo.getAddress(), getIntent().getIntExtra("modelId", 0))
						+ "";

				visitIntent.setClass(StoresActivity.this, BeginVisiteStoreActivity.class);
				contentParams.setOptionList(getFirstOptionList(getIntent().getIntExtra("modelId", 0)+""));
				contentParams.setStoreName(storeInfo.getName());
				contentParams.setCurOptionIndex(1);
				contentParams.setCurTourStoreId(tourStoreId);
				visitIntent.putExtra("contentParams", contentParams);
				visitIntent.putExtra("tourStoreId", tourStoreId);
				visitIntent.putExtra("store_address", storeInfo.getAddress());
				// The chosen store is also put in the static MyTools.storeInfo.
				MyTools.storeInfo = null;
				MyTools.storeInfo = storeInfo;
				 
				startActivity(visitIntent);
				finish();
				
			}else
		/**
		 * 从门店管理界面跳转过来
		 */
			if(getIntent().getIntExtra("flag", 0)==0){
				// Flag 0, the default when no flag is passed, opens the store detail screen with
				// request code Edit.
				try {
					Intent intent = new Intent(StoresActivity.this,Store_Detail_Activity.class);
					intent.putExtra("store_info", storeInfo);
					startActivityForResult(intent,Edit);
				} catch (Exception e) {
					e.printStackTrace();
				}
				

		}
	}
	
	// 定位监听
		public  LocationUtil.MyBaiDuLocationListener mBDLocationListener = new LocationUtil.MyBaiDuLocationListener() {

			// Handles a location fix: closes the locating dialog, saves the fix, seeds both tabs'
			// areas and loads the local list.
			@Override
			public void onReceiveLocation(BDLocation location) {
				dialog.dismiss();
				map_address = new MySharePreferences(StoresActivity.this, location_info);
				// A zero latitude or longitude is not stored, so lat and lng keep their previous
				// values, which are empty before the first fix.
				if (location.getLatitude() != 0) {
					lat = location.getLatitude() + "";
					map_address.put("lat", location.getLatitude() + "");
				}
				if (location.getLongitude() != 0) {
					lng = location.getLongitude() + "";
					map_address.put("lng", location.getLongitude() + "");
				}
				if (location.getDistrict() != null) {
					map_address.put("area", location.getDistrict() + "");
				}
				if (location.getCity() != null) {
					map_address.put("city", location.getCity() + "");
				}

				if (location.getProvince() != null) {
					map_address.put("province", location.getProvince() + "");
				}

				// Both tabs get the same province, city and district from the fix; any of these
				// may be null.
				all_choose_province = my_choose_province = location.getProvince();
				all_choose_city = my_choose_city = location.getCity();
				all_choose_area = my_choose_area = location.getDistrict();

				// With no city the labels show "全国"; otherwise the filter label shows the district
				// and the location labels show the city.
				if(location.getCity()==null){
					tv_nearby.setText("全国");
					storesactivity_optionitemimportant_currentcity.setText("当前位置（" + "全国" + "）");
					storesactivity_optionitemall_currentcity.setText("当前位置（" + "全国" + "）");
				}else{
					tv_nearby.setText(location.getDistrict());
					storesactivity_optionitemimportant_currentcity.setText("当前位置（" + location.getCity() + "）");
					storesactivity_optionitemall_currentcity.setText("当前位置（" + location.getCity() + "）");

				}

				// Only the visible tab's pop-up is synced here, and only the local list is loaded;
				// the server list loads when tab 3 is first checked or refreshed.
				setAreaChoose(location.getProvince(), location.getCity(),
						location.getDistrict());
				getFillterStore();

				// Location updates stop after this fix is handled.
				locationUtil.stopLocation();
			}
		};
		
		/**
		 * Parses time with sf's "yyyy-MM-dd HH:mm:ss" pattern into the shared d field and returns
		 * its milliseconds since the epoch.
		 */
		public long getStringToDate(String time){
	        try
	        {
	            d = sf.parse(time);
	        }catch(Exception e){
	        }
	        return d.getTime();
}
		/**
		 * Formatter and result shared by getStringToDate.
		 */
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d = null;

/**
 * Resets all three filter-bar labels to black so that only the entry just clicked is highlighted.
 */
private void cleanFliterView() {
	tv_nearby.setTextColor(Color.BLACK);
	tv_sort.setTextColor(Color.BLACK);
	tv_filter.setTextColor(Color.BLACK);

}
}
