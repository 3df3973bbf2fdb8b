/*
 * Manages offline Baidu maps on a two-page pager. Page 0 lists cities already stored on the
 * device, with buttons that act on all of them at once. Page 1 lists every city that has an
 * offline map, filtered by a search box. onCreate builds the views, starts location and
 * initialises MKOfflineMap, then posts message 1 so initCityData fills both adapters later. The
 * adapters send messages 3 to 6 through the shared handler to start, delete, update or pause a
 * city, and the SDK reports download progress through onGetOfflineMapState.
 */
package com.sysazo.tourstore.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MKOLSearchRecord;
import com.baidu.mapapi.map.MKOLUpdateElement;
import com.baidu.mapapi.map.MKOfflineMap;
import com.baidu.mapapi.map.MKOfflineMapListener;
import com.baidu.mapapi.map.MapView;
import com.google.gson.Gson;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.adapters.CityListAdapter;
import com.sysazo.tourstore.adapters.MapViewPageAdapter;
import com.sysazo.tourstore.adapters.MyCityListAdapter;
import com.sysazo.tourstore.bean.MapRecordBean;
import com.sysazo.tourstore.util.CharacterParser;
import com.sysazo.tourstore.util.Loger;
import com.sysazo.tourstore.util.NetWorkMangaer;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore2.R;

import java.util.ArrayList;
import java.util.List;

public class OfflineManagerActivity extends BaseShotImageActivity implements
		View.OnClickListener, MKOfflineMapListener {

	private TextView loadCityTview = null;
	private TextView cityView = null;
	private ViewPager viewPager = null;

	private ListView cityLoadListView = null;// 已下载的离线地图信息列表
	private TextView allUpdateTview = null;// 全部更新
	private TextView allLoadTview = null;// 全部下载
	private TextView allPauseTview = null;// 全部暂停
	private List<MKOLUpdateElement> myCitysList = null;
	private MyCityListAdapter myCityAdapter = null;

	private EditText searchCityEview = null;// 查询城市
	private ExpandableListView cityListView = null;// 城市列表
	private List<MapRecordBean> citysList = null;
	private CharacterParser characterParser = null;
	private CityListAdapter cityListAdapter = null;

	private MKOfflineMap offLineMap = null;
	private MKOLUpdateElement mkUpdateInfo = null;
	private LocationClient locationClient = null;
	/**
	 * Name of the located city, set by the location listener; getMapRecordBean compares city names
	 * with it to choose the entry put first in the city list.
	 */
	private String currCity = null;
	/**
	 * IDs of stored cities as decimal strings. initCityData fills it from getAllUpdateInfo, a
	 * download request adds to it and a successful delete removes from it; getMapRecordBean reads
	 * it to set status 1 or 0.
	 */
	private List<String> cityIds = new ArrayList<String>();
	@SuppressWarnings("unused")
	private MapView mapView = null;

	private ImageView mLeftOfTitle;
	private TextView mBettwenOfTitle;
	private TextView mRightOfTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_offline_map);
		characterParser = CharacterParser.getInstance();
		initUI();
		initLocationClient();
		initOfflineMap();
		// City loading goes through the handler with a 100 ms delay, so initCityData runs after
		// onCreate has returned and the offline map is initialised. Message 1 is the only path
		// that creates both adapters, and several methods check for or need those adapters.
		Message msg = new Message();
		msg.what = 1;
		handler.sendMessageDelayed(msg, 100);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs each time the activity becomes visible; the non-WIFI warning appears only when a
		// network type name is returned.
		boolean netWorkFlag = NetWorkMangaer.isNetworkConnected(this);
		if(!netWorkFlag){
			ToastUtils.show(this, "网络异常请稍后重试!");
		}else{
			String networkTypeName = NetWorkMangaer.networkType(OfflineManagerActivity.this);
			if(networkTypeName!=null&&!networkTypeName.toUpperCase().equals("WIFI")){
				Toast.makeText(OfflineManagerActivity.this, "当前网络非WIFI网络，下载地图请慎重!", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * 初始化UI控件
	 */
	protected void initUI() {
		Loger.e("initUI-begin", "initUI-begin");
		loadCityTview = (TextView) findViewById(R.id.load_city_tview);
		cityView = (TextView) findViewById(R.id.city_tview);

		mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
		mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
		mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);

		mBettwenOfTitle.setText("离线地图");
		mRightOfTitle.setVisibility(View.INVISIBLE);

		mLeftOfTitle.setOnClickListener(this);
		loadCityTview.setOnClickListener(this);
		cityView.setOnClickListener(this);

		viewPager = (ViewPager) findViewById(R.id.viewPage);
		// Both pages are inflated here and handed to the pager adapter in order, so index 0 is the
		// stored-city list and index 1 the full city list. The lookups below search these page
		// views, not the activity layout.
		View leftView = LayoutInflater.from(this).inflate(R.layout.loaded_list_map, null);
		View rightView = LayoutInflater.from(this).inflate(R.layout.city_list_map, null);
		List<View> views = new ArrayList<View>();
		views.add(leftView);
		views.add(rightView);
		MapViewPageAdapter mapAdapter = new MapViewPageAdapter(views);
		viewPager.setAdapter(mapAdapter);

		Loger.e("viewPager", new StringBuilder(String.valueOf(viewPager.getChildCount())).toString());

		cityLoadListView = (ListView) leftView.findViewById(R.id.city_load_listView);
		allUpdateTview = (TextView) leftView.findViewById(R.id.all_update_tview);
		allLoadTview = (TextView) leftView.findViewById(R.id.all_load_tview);
		allPauseTview = (TextView) leftView.findViewById(R.id.all_load_tview);

		allUpdateTview.setOnClickListener(this);
		allLoadTview.setOnClickListener(this);
		allPauseTview.setOnClickListener(this);

		searchCityEview = (EditText) rightView.findViewById(R.id.search_city_eview);
		cityListView = (ExpandableListView) rightView.findViewById(R.id.city_listview);
		
		searchCityEview.addTextChangedListener(textWatcher);
		
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int currentItem) {
				// Page 0 marks city_tview as selected, which matches onClick sending city_tview to
				// item 0 and load_city_tview to item 1.
				if(currentItem==0){
					loadCityTview.setTextColor(getResources().getColor(R.color.un_select_color));
					cityView.setTextColor(getResources().getColor(R.color.select_color));
				}else{
					loadCityTview.setTextColor(getResources().getColor(R.color.select_color));
					cityView.setTextColor(getResources().getColor(R.color.un_select_color));
				}
				Loger.e("setOnPageChangeListener", new StringBuilder(
						String.valueOf(currentItem)).toString());
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	/**
	 * 定位当前位置
	 */
	private void initLocationClient() {
		locationClient = new LocationClient(this);
		LocationClientOption locationClientOption = new LocationClientOption();
		locationClientOption.setAddrType("all");
		locationClientOption.setOpenGps(true);
		// Asks for a fix every 3000 ms in bd09ll coordinates; the listener below decides when the
		// client stops.
		locationClientOption.setScanSpan(3000);
		locationClientOption.setCoorType("bd09ll");
		locationClientOption.setPoiExtraInfo(true);
		locationClientOption.disableCache(false);
		locationClient.setLocOption(locationClientOption);
		locationClient.registerLocationListener(new BDLocationListener() {
					@Override
					public void onReceivePoi(BDLocation location) {
						Loger.e("currCityPoi", "currCity:"
								+ location.getCity());
					}

					@Override
					public void onReceiveLocation(BDLocation location) {
						if (location != null) {
							currCity = location.getCity();
							Loger.e("currCity", "currCity:" + currCity);
							// Until initCityData has created cityListAdapter, a fix only stores
							// currCity and the client keeps running. The first fix after that
							// refreshes the adapter and stops location updates.
							if (cityListAdapter != null) {
								cityListAdapter.onRefresh(currCity);
								locationClient.stop();
							}
						}
					}
				});
		locationClient.start();
	}

	@SuppressWarnings("deprecation")
	private void initOfflineMap() {
		offLineMap = new MKOfflineMap();
		mapView = new MapView(this);
		// The MapView is used only to supply a controller to init, which also registers this
		// activity as the listener for offline-map state callbacks.
		offLineMap.init(mapView.getController(), this);
	}

	private void initCityData() {
		Loger.e("initCityData--all", new Gson().toJson(offLineMap.getHotCityList()));
		// Cities already stored locally. When the result is null or empty, cityIds stays unchanged
		// and the adapter receives the list exactly as returned.
		myCitysList = offLineMap.getAllUpdateInfo();

		if (myCitysList != null && myCitysList.size() > 0) {
			for (MKOLUpdateElement item : myCitysList) {
				cityIds.add(new StringBuilder(String.valueOf(item.cityID)).toString());
			}
		}
		myCityAdapter = new MyCityListAdapter(offLineMap, cityLoadListView, handler, this, myCitysList);
		cityLoadListView.setAdapter(myCityAdapter);

		offLineMap.getHotCityList();
		// cityIds must already be filled at this point, because getMapRecordBean looks up each
		// city ID there to mark it as downloaded.
		citysList = getMapRecordBean(offLineMap.getOfflineCityList());
		cityListAdapter = new CityListAdapter(cityListView, handler, this, citysList);
		cityListView.setAdapter(cityListAdapter);
	}

	@Override
	protected void onDestroy() {
		// Downloads are paused before the offline map is destroyed, and the references are cleared
		// afterwards. The location client is stopped separately even when the map was never
		// created.
		if (offLineMap != null) {
			if (myCityAdapter != null)
				myCityAdapter.pauseAll(offLineMap);
			offLineMap.destroy();
			mapView = null;
			offLineMap = null;
		}
		if (locationClient != null)
			locationClient.stop();
		locationClient = null;
		super.onDestroy();
	}

	/**
	 * 处理百度离线地图消息回调
	 */
	@Override
	public void onGetOfflineMapState(int type, int cityId) {
		// Only progress events update the stored-city adapter, by fetching the current element for
		// cityId and passing it to onRefresh. New-offline and version events are only logged, and
		// other types are ignored.
		switch (type) {
		case MKOfflineMap.TYPE_DOWNLOAD_UPDATE: {
			mkUpdateInfo = offLineMap.getUpdateInfo(cityId);
			myCityAdapter.onRefresh(mkUpdateInfo);
			Loger.e("mkUpdateInfo", new Gson().toJson(mkUpdateInfo));
		}
			break;
		case MKOfflineMap.TYPE_NEW_OFFLINE:
			Loger.e("TYPE_NEW_OFFLINE",
					new StringBuilder("更新城市ID：").append(cityId).toString());
			break;
		case MKOfflineMap.TYPE_VER_UPDATE:
			Loger.e("TYPE_VER_UPDATE",
					new StringBuilder("更新城市版本ID：").append(cityId)
							.toString());
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlelayout_left:
			finish();
			break;
		case R.id.city_tview:
			viewPager.setCurrentItem(0);
			break;
		case R.id.load_city_tview:
			viewPager.setCurrentItem(1);
			break;
		case R.id.all_update_tview:
			// The bulk actions check for the adapter because it exists only after the delayed
			// message 1 has been handled.
			if(myCityAdapter!=null){
				myCityAdapter.upDataAll(offLineMap);
			}
			break;
		case R.id.all_load_tview:
			if(myCityAdapter!=null){
				myCityAdapter.loadAll(offLineMap);
			}
			break;
		case R.id.all_pause_tview:
			if(myCityAdapter!=null){
				myCityAdapter.pauseAll(offLineMap);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * An empty query restores the full citysList. Otherwise a top-level city matches when its name
	 * contains the query or when characterParser.getSelling of the name starts with it; for
	 * example "州" keeps every name containing that character. Child cities are not matched on
	 * their own, and the result goes to cityListAdapter.updateListView.
	 */
	private void filterData(String filterStr) {
		List<MapRecordBean> filterDateList = new ArrayList<MapRecordBean>();

		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = citysList;
		} else {
			filterDateList.clear();
			for (MapRecordBean sortModel : citysList) {
				String name = sortModel.getCityName();
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser.getSelling(name).startsWith(
								filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}
		cityListAdapter.updateListView(filterDateList);
	}

	/**
	 * Converts SDK search records into MapRecordBean entries by copying ID, name, type and size.
	 * Status is 1 when the ID is in cityIds and 0 otherwise, and child cities are converted the
	 * same way into a nested list. When the input is null or empty, the result is an empty list.
	 */
	private List<MapRecordBean> getMapRecordBean(List<MKOLSearchRecord> items){
		// Starts as a type-2 placeholder; it is replaced by the entry, top-level or child, whose
		// name equals currCity.
		MapRecordBean curRecordBean = new MapRecordBean();
		curRecordBean.setCityType(2);
		List<MapRecordBean> arrayList = new ArrayList<MapRecordBean>();
		if(items!=null&&items.size()>0){
			for (MKOLSearchRecord item : items) {
				MapRecordBean mapRecordBean = new MapRecordBean();
				mapRecordBean.setCityID(item.cityID);
				mapRecordBean.setCityName(item.cityName);
				mapRecordBean.setCityType(item.cityType);
				if(cityIds.contains(new StringBuilder(String.valueOf(item.cityID)).toString())){
					mapRecordBean.setStatue(1);
				}else{
					mapRecordBean.setStatue(0);
				}
				mapRecordBean.setSize(item.size);
				if(item.cityName.equals(currCity)){
					curRecordBean = mapRecordBean;
				}

				// Children are converted only when the record has a child list and a size above 0.
				if(item.childCities!=null&&item.size>0){
					List<MapRecordBean> arrayList2 = new ArrayList<MapRecordBean>();
					for (MKOLSearchRecord itemTwo : item.childCities) {
						MapRecordBean mapRecordBean2 = new MapRecordBean();
						mapRecordBean2.setCityID(itemTwo.cityID);
						mapRecordBean2.setCityName(itemTwo.cityName);
						mapRecordBean2.setCityType(itemTwo.cityType);
						if(cityIds.contains(new StringBuilder(String.valueOf(itemTwo.cityID)).toString())){
							mapRecordBean2.setStatue(1);
						}else{
							mapRecordBean2.setStatue(0);
						}
						mapRecordBean2.setSize(itemTwo.size);
						if(itemTwo.cityName.equals(currCity)){
							curRecordBean = mapRecordBean2;
						}
						arrayList2.add(mapRecordBean2);
					}
					mapRecordBean.setChildCities(arrayList2);
				}
				// Checked on every pass, so while nothing matches currCity the placeholder is
				// named 定位中 with status 3. A later match swaps in a different object and leaves
				// that placeholder unused.
				if(StringUtil.isEmpty(curRecordBean.getCityName())){
					curRecordBean.setCityName("定位中");
					curRecordBean.setStatue(3);
				}
				arrayList.add(mapRecordBean);
				Loger.e("getMapRecordBean", new StringBuilder(String.valueOf(mapRecordBean.getCityName())).append(" : ").append(mapRecordBean.getCityType()).append(" : ").append(mapRecordBean.getStatueText()).toString());
			}
			// The located city, or the placeholder, is placed at index 0. A matched city therefore
			// also stays in its normal position, so a list of n records holds n + 1 entries.
			arrayList.add(0, curRecordBean);
		}
		Loger.e("arrayList", new Gson().toJson(arrayList));
		return arrayList;
	}
	
	/**
	 * Runs on the main thread for both this activity and the adapters. Message 1 loads city data;
	 * message 3 carries a MapRecordBean to download; messages 4, 5 and 6 carry an
	 * MKOLUpdateElement to delete, update or pause.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				initCityData();
				break;
			case 3:// 点击下载
				MapRecordBean mkRecord = (MapRecordBean) msg.obj;
				// The ID is recorded before the download starts, so a later rebuild of the city
				// list marks the city as stored. A new element with ratio 0 and status 2 is shown
				// in the stored list until progress callbacks refresh it.
				cityIds.add(new StringBuilder(String.valueOf(mkRecord.getCityID())).toString());
				MKOLUpdateElement mkolElement = new MKOLUpdateElement();
				mkolElement.cityID = mkRecord.getCityID();
				mkolElement.cityName = mkRecord.getCityName();
				mkolElement.update = false;
				mkolElement.ratio = 0;
				mkolElement.serversize = mkRecord.getSize();
				mkolElement.status = 2;
				myCityAdapter.addCity(mkolElement);
				offLineMap.start(mkRecord.getCityID());
				break;
			case 4:// 删除已下载离线地图
				MKOLUpdateElement mkElement = (MKOLUpdateElement) msg.obj;
				// cityIds and both adapters are changed only when remove reports success;
				// otherwise a toast names the city and nothing else changes.
				boolean statue = offLineMap.remove(mkElement.cityID);
				if (statue) {
					cityIds.remove(new StringBuilder(String.valueOf(mkElement.cityID)).toString());
					myCityAdapter.onDelete(mkElement.cityID);
					cityListAdapter.onRefresh(mkElement.cityID);
				} else {
					String markMsg = new StringBuilder(String.valueOf(mkElement.cityName)).append("离线地图删除失败").toString();
					ToastUtils.show(OfflineManagerActivity.this, markMsg);
				}
				break;
			case 5:// 更新离线地图
				MKOLUpdateElement mkElement1 = (MKOLUpdateElement) msg.obj;
				// An update reuses start with the same city ID; the SDK's current update info is
				// logged first.
				Loger.e("开始更新 ", new Gson().toJson(offLineMap.getUpdateInfo(mkElement1.cityID)));
				offLineMap.start(mkElement1.cityID);
				break;
			case 6:// 暂停下载地图
				MKOLUpdateElement mkElement2 = (MKOLUpdateElement) msg.obj;
				// Pausing affects only this city; the stored list changes through later progress
				// callbacks, not here.
				offLineMap.pause(mkElement2.cityID);
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Filtering runs on every change to the search text, through onTextChanged; the other two
	 * callbacks do nothing.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// 根据输入框输入值的改变来过滤搜索
			filterData(s.toString());
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void afterTextChanged(Editable s) {
		}
	};
}
