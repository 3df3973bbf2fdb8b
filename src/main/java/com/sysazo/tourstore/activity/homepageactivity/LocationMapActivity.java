/*
 * Lets the user fine-tune a location on a Baidu map and hand it back to the launching screen. The
 * starting point comes from intent extras, or, when there is no "lat" extra, from a fresh fix
 * delivered to MyLocationListener. Both paths put a "当前位置" row first in list and then start a
 * nearby POI search whose results are appended as further rows. Each row is a map keyed title, lr,
 * lat, lng, sign, area, city and province. Tapping a row copies its values into the selection
 * fields, and the 完成 button returns those fields as the activity result.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.sysazo.tourstore.adapters.LocationAdapet;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.LocationUtil;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地图 页面
 *
 */
public class LocationMapActivity extends WX_BaseActivity {
	private MapView bmapView;
	private ImageView button1;
	private ListView listView1;
	private LocationAdapet adapet;
	/**
	 * Rows shown by the adapter, which is built around this same list object, so rows are changed
	 * in place and then notifyDataSetChanged is called instead of setting a new list.
	 */
	private List<Map<Object, Object>> list = new ArrayList<Map<Object, Object>>();
	private List<Poi> pois = new ArrayList<Poi>();
	/**
	 * Current selection; these and the address fields below are what the 完成 button returns, set
	 * from intent extras, from each location fix and from each row tap.
	 */
	private double lat;
	private double lng;
	

	private TextView title_name;
	private TextView right_btn;
	private LocationUtil locationUtil;
	private DialogUtils dialogUtils;
	private String address;
	private String area;
	private String city;
	private String province;
	  private ImageView titlelayout_left;
	  private String itemname;
	  private String optionId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// locationUtil must exist with its listener before initView, which passes it the map view,
		// and before initData, which may start location right away.
		locationUtil = new LocationUtil();
		locationUtil.setLocationListener(new MyLocationListener());
		dialogUtils = new DialogUtils(context);
		initView();
		initData();
		initEvent();
	}

	private void initEvent() {
		button1.setOnClickListener(this);
		titlelayout_left.setOnClickListener(this);
		right_btn.setOnClickListener(this);
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Recentres the map on the tapped row; the coordinates were stored as boxed
				// doubles, so the Double casts match.
				locationUtil.moveLocationInMap((Double)list.get(position).get("lat"), (Double)list.get(position).get("lng"));
				// Only the tapped row ends with sign "0" and every other row with "1"; e.g.
				// tapping row 2 of three leaves rows 0 and 1 at "1" and row 2 at "0".
				for (Map<Object, Object> map : list) {
					map.remove("sign");
					map.put("sign", "1");
				}
				list.get(position).remove("sign");
				list.get(position).put("sign","0");
				// The tapped row becomes the selection that the 完成 button returns.
				lat = (Double) list.get(position).get("lat");
				lng = (Double) list.get(position).get("lng");
				address = (String) list.get(position).get("lr");
				area = (String) list.get(position).get("area");
				city = (String) list.get(position).get("city");
				province = (String) list.get(position).get("province");
				adapet.notifyDataSetChanged();
			}
		});
		bmapView.getMap().setOnMapStatusChangeListener(
				new BaiduMap.OnMapStatusChangeListener() {

					@Override
					public void onMapStatusChangeStart(MapStatus status) {
					}

					@Override
					public void onMapStatusChangeFinish(MapStatus status) {
					}

					@Override
					public void onMapStatusChange(MapStatus status) {
					}
				});

	}

	private void initView() {
		bmapView = (MapView) findViewById(R.id.bmapView);
		button1 = (ImageView) findViewById(R.id.button1);
		listView1 = (ListView) findViewById(R.id.listView1);

		titlelayout_left = (ImageView) findViewById(R.id.titlelayout_left);
		title_name = (TextView) findViewById(R.id.title_name);
		right_btn = (TextView) findViewById(R.id.right_btn);
		locationUtil.setMapView(bmapView);
		// 取消地图的Logo
		View zoom = bmapView.getChildAt(1);
		// Child index 1 is hidden only when it exists and is an image or zoom control, so other
		// child layouts of the map view are left alone.
		if (zoom != null
				&& (zoom instanceof ImageView || zoom instanceof ZoomControls))
			zoom.setVisibility(View.INVISIBLE);

	}

	private void initData() {
		title_name.setText("地点微调");
		right_btn.setText("完成");
		// The loading dialog stays up until a POI result arrives and onGetPoiResult cancels it.
		dialogUtils.showSquareLoadingDialog("正在获取位置信息");
		itemname = StringUtil.isEmpty(getIntent().getStringExtra("itemname"))?"":getIntent().getStringExtra("itemname");
		optionId = StringUtil.isEmpty(getIntent().getStringExtra("optionId"))?"":getIntent().getStringExtra("optionId");
		// Intent coordinates arrive as strings; when "lat" is present the page starts from them
		// and skips the location request, otherwise startLocation leads to MyLocationListener,
		// which builds the same first row.
		if(!StringUtil.isEmpty(getIntent().getStringExtra("lat"))){
			lat = Double.parseDouble(getIntent().getStringExtra("lat"));
			lng = Double.parseDouble(getIntent().getStringExtra("lng"));
			address = StringUtil.isEmpty(getIntent().getStringExtra("address"))?"":getIntent().getStringExtra("address");
			area = StringUtil.isEmpty(getIntent().getStringExtra("area"))?"":getIntent().getStringExtra("area");
			city = StringUtil.isEmpty(getIntent().getStringExtra("city"))?"":getIntent().getStringExtra("city");
			province = StringUtil.isEmpty(getIntent().getStringExtra("province"))?"":getIntent().getStringExtra("province");
			// The starting position becomes row 0 with sign 0 before the POI search appends its
			// results.
			list.clear();
			HashMap<Object, Object> map = new HashMap<Object, Object>();
			map.put("title", "当前位置");
			map.put("lr", address);
			map.put("lat", lat);
			map.put("lng", lng);
			map.put("sign", 0);
			map.put("area", area);
			map.put("city", city);
			map.put("province", province);
			list.add(map);
			locationUtil.startNearPoiSearch(lat, lng, myGetPoiSearchResultListener);
			locationUtil.moveLocationInMap(lat, lng);
		}else{
			locationUtil.startLocation();
		}

	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlelayout_left:
			this.finish();
			break;
		// Requests a new fix; MyLocationListener then clears the list and searches POIs again
		// around the new point.
		case R.id.button1:
			locationUtil.startLocation();
			break;
		case R.id.right_btn:
			// Returns the current selection with result code 55, together with itemname and
			// optionId echoed back from the launching intent.
			Intent i = new Intent();
			i.putExtra("lat", lat);
			i.putExtra("lng", lng);
			i.putExtra("address", address);
			i.putExtra("area", area);
			i.putExtra("city", city);
			i.putExtra("province", province);
			i.putExtra("itemname", itemname);
			i.putExtra("optionId", optionId);
			setResult(55, i);
			this.finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		// Releases location updates, the POI search and the map view before the base class tears
		// down.
		locationUtil.stopLocation();
		locationUtil.getPoiSearch().destroy();
		bmapView.onDestroy();
		super.onDestroy();
	}



	/**
	 * 定位监听类
	 * 
	 */
	public class MyLocationListener implements LocationUtil.MyBaiDuLocationListener {


		@Override
		public void onReceiveLocation(BDLocation location) {
			// Each fix replaces the selection fields and the whole list, so earlier POI rows are
			// dropped before the new search fills it again.
			lat = location.getLatitude();
			lng = location.getLongitude();
			address = location.getAddrStr();
			area = location.getDistrict();
			city = location.getCity();
			province = location.getProvince();
			locationUtil.moveLocationInMap(location.getLatitude(),
					location.getLongitude());
			list.clear();
			HashMap<Object, Object> map = new HashMap<Object, Object>();
			map.put("title", "当前位置");
			map.put("lr", location.getAddrStr());
			map.put("lat", location.getLatitude());
			map.put("lng", location.getLongitude());
			map.put("sign", 0);
			map.put("area",location.getDistrict());
			map.put("city",location.getCity());
			map.put("province",location.getProvince());
			list.add(map);
			// The adapter is only created by the first POI result, so it may still be null here.
			if (adapet != null) {
				adapet.notifyDataSetChanged();
			}
			locationUtil.startNearPoiSearch(location.getLatitude(), location.getLongitude(), myGetPoiSearchResultListener);

		}

	}

	
	

	/**
	 * Receives both nearby-search results and detail results from locationUtil's POI search.
	 */
	public OnGetPoiSearchResultListener myGetPoiSearchResultListener = new OnGetPoiSearchResultListener() {

		@Override
		public void onGetPoiResult(PoiResult result) {
			// 获取附近POI检索结果
			if (result != null && result.getAllPoi() != null) {
				// Each POI row takes name, address and coordinates from the POI, but area, city
				// and province from the current fields rather than from the POI.
				for (PoiInfo poiInfo : result.getAllPoi()) {
					Log.e("poiInfo",poiInfo.uid+"-------------"+poiInfo.name);
					HashMap<Object, Object> map = new HashMap<Object, Object>();
					map.put("title", poiInfo.name);
					map.put("lr", poiInfo.address);
					map.put("lat", poiInfo.location.latitude);
					map.put("lng", poiInfo.location.longitude);
					map.put("sign", 1);
					map.put("area", area);
					map.put("city", city);
					map.put("province", province);
					list.add(map);
				}
			}
			// The first result creates and attaches the adapter; later results only refresh it.
			if (adapet == null) {
				adapet = new LocationAdapet(context, list);
				listView1.setAdapter(adapet);
			} else {
				adapet.notifyDataSetChanged();
			}
			dialogUtils.cancelLoadingDialog();
			// Location updates stop once POIs are loaded, so a new fix needs the button1 handler.
			locationUtil.stopLocation();
		}

		@Override
		public void onGetPoiDetailResult(PoiDetailResult result) {
			// 获取Place详情页检索结果
			Log.e("onGetPoiDetailResult", result.getName());
			// Each detail result becomes one more row with sign 1.
			HashMap<Object, Object> map = new HashMap<Object, Object>();
			map.put("title", result.getName());
			map.put("lr", result.getAddress());
			map.put("lat", result.getLocation().latitude);
			map.put("lng", result.getLocation().longitude);
			map.put("sign", 1);
			map.put("area", area);
			map.put("city", city);
			map.put("province", province);
			list.add(map);
			// getPoiInfo has already advanced current_poi_posititon, so while it is below
			// pois.size() the next detail is requested; e.g. with three pois, results one and two
			// chain the next request and the third refreshes the list and closes the dialog.
			if(current_poi_posititon!=pois.size()){
				getPoiInfo();
			}else{
				if (adapet == null) {
					adapet = new LocationAdapet(context, list);
					listView1.setAdapter(adapet);
				} else {
					adapet.notifyDataSetChanged();
				}
				dialogUtils.cancelLoadingDialog();
			}
		} 
	};
	/**
	 * Index of the next entry in pois whose detail getPoiInfo will request.
	 */
	private int current_poi_posititon=0;
	/**
	 * Requests the detail for the entry in pois at the current index and then advances the index;
	 * pois must be non-empty and the index below its size.
	 */
	private void getPoiInfo() {
		Log.e("id---------",pois.get(current_poi_posititon).getId()+"");
		locationUtil.getPoiSearch().searchPoiDetail(
				(new PoiDetailSearchOption()).poiUid(pois.get(current_poi_posititon).getId()));
		current_poi_posititon ++ ;
	}

}
