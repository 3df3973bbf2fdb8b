/*
 * Lets the user search for places by keyword within one city through the Baidu map search service
 * and sends the chosen place's coordinates back to the caller. The right-hand action reads the
 * keyword, starts an asynchronous POI search and shows a loading dialog. The search listener
 * closes the dialog, fills the shared list with one map per result and refreshes the adapter.
 * Tapping a row returns that row's coordinates with result code 1 and closes the screen.
 */
package com.sysazo.tourstore.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.adapters.LocationAdapet;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.Loger;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索位置
 * 
 */
public class SearchLocActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	
	private ListView listView = null;	//展示列表数据
	private EditText searchEview = null; 	//搜索内容的编辑框
	private DialogUtils dialog = null;		//显示加载框
	private String locCity = null;		//城市
	private MKSearch mSearch = null;
	/**
	 * Shared with the adapter built in onCreate, so it is changed in place and followed by
	 * notifyDataSetChanged; each row map holds "title", "lr", "geoPoint" and "sign".
	 */
	List<Map<Object,Object>>  list=new ArrayList<Map<Object,Object>>();
	LocationAdapet adapter;
	/**
	 * On message 1 this closes the loading dialog, but the list is refreshed only when the dialog
	 * was showing.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
				case 1:
					// 关闭加载框并刷新列表
					if (dialog != null && dialog.isShowing()) {
						dialog.cancelLoadingDialog();
						adapter.notifyDataSetChanged();
					}
					break;
				default:
					break;
			}
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_loc);
		// City that limits every search; getStringExtra gives null when the caller sent no
		// "locCity" extra.
		locCity=getIntent().getStringExtra("locCity");
		dialog=new DialogUtils(this);
		init(empty, "搜索", true);
		listView=(ListView) findViewById(R.id.listView);
		searchEview=(EditText) findViewById(R.id.tv_nav_title);
		adapter=new LocationAdapet(this, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		mSearch = new MKSearch();
		// Bound to the application's map manager; only onGetPoiResult acts on results, and every
		// other callback is left empty.
		mSearch.init(DemoApplication.getInstance().mBMapManager, new MKSearchListener(){
			@Override
			public void onGetPoiDetailSearchResult(int type, int error) {
			}

			@Override	
			public void onGetAddrResult(MKAddrInfo res, int error) {	
			}

			@Override
			public void onGetPoiResult(MKPoiResult res, int type, int error) {
				// Dismissed before the error check so the dialog closes on both failure and
				// success.
				if(dialog!=null && dialog.isShowing()){dialog.cancelLoadingDialog();}
			    // On a nonzero error code the list is not touched, so the previous results stay on
			    // screen.
			    if (error !=0 ) {
			    	Loger.e("error", error+"");
			    	Toast.makeText(SearchLocActivity.this, "亲，没有找到您所查询的地点", Toast.LENGTH_LONG).show();
			        return;
			    }else {
			    	ArrayList<MKPoiInfo> mkPoiInfos=res.getAllPoi();
			    	if(mkPoiInfos==null || mkPoiInfos.size()==0){
			    		Loger.e("res.poiList", "0");
			    		Toast.makeText(SearchLocActivity.this, "亲，没有找到您所查询的地点", Toast.LENGTH_LONG).show();
					    	return;
			    	}else{
			    		// Cleared first so a new search replaces earlier rows instead of adding to
			    		// them.
			    		list.clear();
		    			for(int i=0;i<mkPoiInfos.size();i++){
		    				Map<Object,Object> map=new HashMap<Object, Object>();
		    				map.put("title", mkPoiInfos.get(i).name);
		    				map.put("lr", mkPoiInfos.get(i).address);
		    				map.put("geoPoint", mkPoiInfos.get(i).pt);
		    				map.put("sign", 1);
		    				list.add(map);
			    		}
			    		// The adapter was built on this same list object, so it has to be told
			    		// that the contents changed.
			    		adapter.notifyDataSetChanged();
			    	}
			    	
			    }
			}
			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult res,int error) {
				
			}
			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult res,
					int error) {
				
			}
			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult res,
					int error) {
				
			}

			@Override
			public void onGetBusDetailResult(MKBusLineResult result, int iError) {
				
			}

			@Override
			public void onGetSuggestionResult(MKSuggestionResult res, int error) {
			}

			@Override
			public void onGetShareUrlResult(MKShareUrlResult result, int type,
					int error) {
				
			}});   
	        
	}

	@Override
	protected void initData() {
		
		
	}
	@Override
	public void rightOnclickEvent() {
		super.rightOnclickEvent();
		String keyWord=searchEview.getText().toString();
		// An empty keyword only shows a hint and starts no search.
		if(StringUtil.isEmpty(keyWord)){
			ToastUtils.show(getApplicationContext(), "请输入搜索关键字");
		}else{
			Loger.e("rightOnclickEvent", keyWord+":"+locCity);
			// Asynchronous: results arrive later in onGetPoiResult, which also closes the dialog
			// shown next.
			mSearch.poiSearchInCity(locCity, keyWord);
			dialog.showLoadingDialog("加载中");
		}
		
	}
	@Override
	protected void onDestroy() {
		// The search object is released before the base class tears the activity down.
		mSearch.destory();
		super.onDestroy();
		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		//获取点击的位置
		GeoPoint geoPoint=(GeoPoint) list.get(position).get("geoPoint");
		Intent intent=new Intent();
		// Both values are integer microdegrees, so 39.915 degrees is sent as 39915000.
		intent.putExtra("lng",geoPoint.getLongitudeE6());
		intent.putExtra("lat", geoPoint.getLatitudeE6());
		// Result code 1 rather than RESULT_OK, so the caller has to check for 1.
		setResult(1,intent);
		finish();
		Loger.e("onItemClick", geoPoint.getLatitudeE6()+":"+geoPoint.getLongitudeE6());
	}
	@Override
	protected void initUI() {
		
	}
	
}
