/*
 * Shows a seller's stores on a Baidu map as grouped markers whose level follows the zoom: province
 * counts at zoom 5.5–6, city counts at 7–8, area counts at 11–12, and single stores with a
 * swipeable card pager from 13 up. Every finished map move goes to initData, which picks a band
 * and reloads only when the zoom enters that band from outside it, fetching rows into listBeans or
 * tb_StoreInfos. Marker rebuilding is posted to mapHandler, which replaces every marker and then
 * closes the loading dialog. The fields lastProvince and lastCity choose the region the next load
 * queries; they are set from the launching intent, from reverse geocoding or from marker taps.
 */
package com.sysazo.tourstore.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.inner.GeoPoint;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.sysazo.tourstore.adapters.ViewPageAdapter;
import com.sysazo.tourstore.dao.TbProvinceDao;
import com.sysazo.tourstore.dao.TbStoreInfoDao;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.LocationUtil;
import com.sysazo.tourstore.util.Loger;
import com.sysazo.tourstore.util.MyTools;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_StoreInfo;

import java.util.ArrayList;
import java.util.List;

public class MapAllFragment extends Fragment {
	LinearLayout storeLayout_all = null;
	ViewPager viewPager_all = null;
	FrameLayout map_all = null;
    private  MapView mapView = null;
    private  BaiduMap baiduMap = null;
	private TbStoreInfoDao tbStoreInfoDao = null;
    private TbProvinceDao tbProvinceDao = null;
    /**
     * Stores for the current area at zoom 13 and above, kept only when both lat and lng are
     * non-empty; entry i, pager page i and marker i refer to the same store.
     */
    private List <tb_StoreInfo> tb_StoreInfos = null;
    /**
     * Grouped rows drawn as count pins, told apart by type 1, 2 or 3; the index stored in a
     * marker's extraInfo points into this list.
     */
    private List <TbStoreInfoDao.ListBean> listBeans = null;
    /**
     * Markers on the map, in the order of the list they were built from; each initBaiDuMap run
     * empties and refills it.
     */
    private List<Marker> markers = new ArrayList<Marker>();
    private int preViewIndex = 0;
    private ViewPageAdapter viewPageAdapter = null;
    /**
     * Region names used as query keys for the next city or area load, kept without a trailing 省 or
     * 市.
     */
    private String lastProvince = "";
    private String lastCity = "";
    private String lastArea = "";
    /**
     * Page number passed to every DAO query; nothing here changes it from 1.
     */
    private int indexPage = 1;
    /**
     * Zoom at which the last band reload started; initData reloads only when the new zoom lies
     * outside the band that holds this value.
     */
    private float preZoom = 0f;
    private int seller_id = 0;
    private int uid = 0;
    private String title ;
    private boolean isFirstLoad = true;
    private TextView countTview = null;
    private ImageView bgImageView = null;
    private View view;
    /**
     * Page whose marker has the selected icon; onPageSelected resets that marker before it
     * highlights the new page.
     */
    private int position = 0;
    /**
     * True when the launching intent gave no city; then, from zoom 7 up, the region is taken from
     * the map centre by reverse geocoding.
     */
    private boolean isAll = false;
    private DialogUtils dialogUtils;
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// noFresh is static and outlives any one fragment, so each new view resets it to false.
		noFresh = false;
		View mainView = inflater.inflate(R.layout.mapallfragment_main, null);
		storeLayout_all = (LinearLayout) mainView.findViewById(R.id.store_layout_all);
		viewPager_all = (ViewPager) mainView.findViewById(R.id.viewPage_all);
        map_all = (FrameLayout) mainView.findViewById(R.id.map_all);
        // dialogUtils must exist before initUI runs, because initUI shows the loading dialog at
        // once.
        locationUtil = new LocationUtil();
        dialogUtils = new DialogUtils(getActivity());
        // view, countTview and bgImageView form the marker template that getBitMap redraws for
        // every icon.
        view = mainView.findViewById(R.id.layout);
        countTview = (TextView) mainView.findViewById(R.id.countTview);
        bgImageView = (ImageView) mainView.findViewById(R.id.imageView);
        
        /*从启动页面取得省市，去掉末尾的“省”“市”*/
       lastCity = getActivity().getIntent().getStringExtra("city");
       lastProvince = getActivity().getIntent().getStringExtra("province");
       // replace drops every 市 in the name, e.g. 广州市 becomes 广州; a city that StringUtil reports as
       // empty is kept as it is.
       lastCity = StringUtil.isEmpty(lastCity)?lastCity:(lastCity.endsWith("市")?lastCity.replace("市", ""):lastCity);
       if(StringUtil.isEmpty(lastCity)){
    	   isAll =true;
       }
       // A trailing 省 is removed, or failing that a trailing 市, e.g. 湖北省 becomes 湖北.
       lastProvince = StringUtil.isEmpty(lastProvince)?lastProvince:(lastProvince.endsWith("省")?lastProvince.replace("省", ""):(lastProvince.endsWith("市")?lastProvince.replace("市", ""):lastProvince));
       seller_id = UserInfoUtils.getSeller_id();
       uid = UserInfoUtils.getUser_id();
       // Both DAOs are created before initUI, whose worker thread queries at once.
       tbStoreInfoDao = new TbStoreInfoDao();
       tbProvinceDao = new TbProvinceDao();
       initUI(mainView);
		return mainView;
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}


	private  void  initUI(View v){
		title = StringUtil.getResourceString(getActivity(), R.string.module_store);
		mapView = (MapView) v.findViewById(R.id.mapView);
		baiduMap = mapView.getMap();
		/*隐藏比例尺和缩放控件*/
		mapView.showScaleControl(false);
		mapView.showZoomControls(false);
        baiduMap.setMapType(1);
		viewPager_all=(ViewPager) v.findViewById(R.id.viewPage_all);
		/*初始化百度地图*/
			LatLng latLng = new LatLng(34.7466, 113.625368);
			// Zoom 5.5 equals MIN_PROVINCE_LEVEL and preZoom is set to match, so the first
			// status-change callback at this zoom sees the province band as loaded and fetches
			// nothing more.
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(latLng,5.5f);
			baiduMap.setMapStatus(mapStatusUpdate);
			preZoom = 5.5f;
			dialogUtils.showLoadingDialog("正在加载");
			// The province query runs off the UI thread; initBaiDuMap then hands the drawing to
			// mapHandler.
			new Thread(){
				@Override
				public void run() {
					super.run();
					initProvinceData();
					initBaiDuMap(listBeans);
				}
			}.start();
		baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
			@Override
			public void onMapStatusChangeStart(MapStatus arg0) {
				
			}
			
			@Override
			public void onMapStatusChangeFinish(final MapStatus mapStatus) {
				// With a city given at launch, zoom changes reuse lastProvince and lastCity;
				// otherwise, from zoom 7 up, initData waits for the reverse-geocode result.
				if(isAll){
					if(mapStatus.zoom>=7.0f){
						locationUtil.startreverseGeoCode(mapStatus.target.latitude, mapStatus.target.longitude,new OnGetGeoCoderResultListener() {
							@Override
							public void onGetGeoCodeResult(GeoCodeResult result) {
							}
							@Override
							public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
								// If any part of the answer is missing, initData is skipped for
								// this move, so preZoom and the markers stay as they were.
								if(result==null||result.getAddressDetail()==null||result.getAddressDetail().city==null||result.getAddressDetail().province==null){
									return;
								}
								lastProvince = result.getAddressDetail().province;
								lastCity = result.getAddressDetail().city;
								// Same trimming as at startup, so names from geocoding match the
								// form of names from the intent.
								lastCity = lastCity.endsWith("市")?lastCity.replace("市", ""):lastCity;
								lastProvince = lastProvince.endsWith("省")?lastProvince.replace("省", ""):(lastProvince.endsWith("市")?lastProvince.replace("市", ""):lastProvince);
								Log.e("lastCity-----------",lastCity);
								initData(mapStatus);
							}
						});
					}else{
						initData(mapStatus);
					}
				}else{
					initData(mapStatus);
				}
			}
			
			@Override
			public void onMapStatusChange(MapStatus arg0) {
				
			}
		});
		baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			
			@Override
			public boolean onMarkerClick(Marker marker) {
				// While the store pager shows, any tap only jumps to the first card; otherwise the
				// marker's index selects the grouped row it was built from.
				if(viewPager_all.getVisibility()==View.VISIBLE){
					viewPager_all.setCurrentItem(0);
				}else {
					if (marker instanceof Marker) {
						int index = marker.getExtraInfo().getInt("index");
						if(listBeans!=null&&listBeans.size()>0){
							TbStoreInfoDao.ListBean listBean = listBeans.get(index);
							// Tapping zooms into the next band, and the status change that follows
							// makes initData load it: province (type 1) goes to zoom 7, the city
							// band, which is queried by this name unless reverse geocoding
							// replaces it; city (type 2) goes to 11, the area band; area (type 3)
							// goes to 13, the store band.
							if(listBean.type==1){
								MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(new LatLng(listBean.lat,listBean.lng),7.0f);
								baiduMap.setMapStatus(mapStatusUpdate);
								lastProvince = listBean.name;
							}else if(listBean.type==2){
								MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(new LatLng(listBean.lat,listBean.lng),11.0f);
								baiduMap.setMapStatus(mapStatusUpdate);
								lastCity = listBean.name;
							}else if(listBean.type==3){
								MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(new LatLng(listBean.lat,listBean.lng),13.0f);
								baiduMap.setMapStatus(mapStatusUpdate);
								lastArea = listBean.name;
							}
							Loger.e("onTap","index="+index+"   "+listBean.type+" ： "+listBean.name+" : "+lastCity);
						}
					}
				}
				// Returning true consumes the tap.
				return true;
			}
		});
		viewPager_all.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				Log.e("onPageSelected",arg0+"------arg0");
				Log.e("onPageSelected",position+"------position");
				// Example: moving from page 0 to page 2 gives markers[0] the big blue pin and
				// markers[2] the big red one, raises it to the top, animates the centre to store 2
				// and sets position to 2. This works because initBaiDuMap() builds one marker per
				// store in list order.
				Marker marker = markers.get(position);
				BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(getBitMap(tb_StoreInfos.get(position).getName(),false));
				marker.setIcon(bitmapDescriptor);
				marker = markers.get(arg0);
				bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(getBitMap(tb_StoreInfos.get(arg0).getName(),true));
				marker.setIcon(bitmapDescriptor);
				marker.setToTop();
				LatLng latLng = new LatLng(Double.parseDouble(tb_StoreInfos.get(arg0).getLat()),Double.parseDouble(tb_StoreInfos.get(arg0).getLng()));
				MapStatus.Builder builder = new MapStatus.Builder();
				builder.target(latLng);
				baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
				position = arg0;
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				Log.e("onPageScrollStateChanged",arg0+"");
			}
		});
	}

	private GeoPoint convertToGeoPoint(double latitude, double longitude) {  
	    return new GeoPoint((int)(latitude * 1E6), (int)(longitude * 1E6));
	}
	/**
	 * 初始化省级数据
	 */
	private void initProvinceData(){
		// Runs on a worker thread; the caller passes the result on to initBaiDuMap.
		listBeans = tbStoreInfoDao.getProvinceData(seller_id,uid,indexPage);
	}
	/**
	 * 初始化城市级别数据
	 */
	private void initCityData(String province){
		Loger.e("initCityData",province);
		// City rows are queried by province name in its trimmed form.
		listBeans = tbStoreInfoDao.getCityData(seller_id,province,uid,indexPage);
	}
	/**
	 * 初始化地区数据
	 */
	private void initAreaData(String city){
		Loger.e("initAreaData",city);
		// Area rows are queried by city name in its trimmed form.
		listBeans = tbStoreInfoDao.getAreaData(seller_id,city,uid,indexPage);
	}
	/**
	 * 初始化地区门店数据
	 */
	private void initAreaData(String cityArea,int indexPage){
		Log.e("----------cityArea",cityArea);
		Log.e("indexPage",indexPage+"");
		String sellerID = String.valueOf(UserInfoUtils.getSeller_id());
		List<tb_StoreInfo> lists = tbStoreInfoDao.getTb_StoreInfoListFromEarth(sellerID, uid, cityArea, indexPage);
		// A new list is made on every call, so an empty result leaves tb_StoreInfos empty, not
		// null, and initStoreItem then hides the pager.
		tb_StoreInfos = new ArrayList<tb_StoreInfo>();
		if(lists!=null&&lists.size()>0){
			for(tb_StoreInfo tb_StoreInfo:lists){
				// Stores without lat or lng are dropped, so marker building can parse both
				// coordinates.
				if((!StringUtil.isEmpty(tb_StoreInfo.lat))&&!StringUtil.isEmpty(tb_StoreInfo.lng)){
					tb_StoreInfos.add(tb_StoreInfo);
				}
			}
			Loger.e(" initData", "tb_StoreInfos.size()="+tb_StoreInfos.size()+" ");
		}else{

			// The toast names the saved last city when one exists, e.g. city X gives 亲，赶快建立X地区
			// followed by title and 吧!; otherwise it uses 该地区.
			String areaName = UserInfoUtils.getLastCity();
			String message = "";
			if(areaName!= null&&!areaName.isEmpty()){
				message = areaName + "地区";
				message = "亲，赶快建立" + message + title + "吧!";
			}else {
				message = "亲，赶快建立该地区" + title + "吧!";
			}
			ToastUtils.show(getActivity(),message);
		}
	}

	/**
	 * 百度地图显示汇总标记
	 */
	public void initBaiDuMap(final List<TbStoreInfoDao.ListBean> listBeans){
		// Markers are built on mapHandler, not here, because getBitMap draws into shared views.
		// The whole redraw runs as one task there, so loads do not interleave. Message 273
		// carries the bean and its list position; 1092 is queued after all of them, so
		// the loading dialog closes only once every marker has been added.
		mapHandler.post(new Runnable() {
			@Override
			public void run() {
				// Setting the list inside the runnable keeps listBeans equal to the list the new
				// markers index into when marker taps read it.
				MapAllFragment.this.listBeans = listBeans;
				// clear() removes the overlays from the map; the loop then also empties markers,
				// so the new indices start at 0.
				baiduMap.clear();
				if(markers.size()>0){
					for (Marker marker:markers) {
						marker.remove();
					}
					markers.clear();
				}
				if(listBeans!=null&&listBeans.size()>0){
					for(int i = 0 ; i <listBeans.size();i++){
						Message message = Message.obtain();
						message.what = 273;
						message.arg1 = i;
						message.obj = listBeans.get(i);
						// Since handleMessage is called directly, markers are appended in list
						// order, which keeps markers.get(i) paired with listBeans.get(i).
						mapHandler.handleMessage(message);
					}
				}
				mapHandler.sendEmptyMessage(1092);
			}
		});
	}

	/**
	 * 清理百度地图上无效的坐标，包括经纬度为空的
	 * @param storeInfos
	 * @return
	 */
	private List<tb_StoreInfo> clearVainData(List<tb_StoreInfo> storeInfos){
		if(storeInfos!=null&&storeInfos.size()>0){
			List<tb_StoreInfo> items = new ArrayList<tb_StoreInfo>();
			for(tb_StoreInfo tb_StoreInfo:storeInfos){
				if(StringUtil.isEmpty(tb_StoreInfo.getLat())||StringUtil.isEmpty(tb_StoreInfo.getLng())){
					items.add(tb_StoreInfo);
				}
			}
			storeInfos.removeAll(items);
			return storeInfos;
		}else{
			return storeInfos;
		}
	}

	private LocationUtil locationUtil;
	
	public void initStoreItem(){
		// The card list is rebuilt from tb_StoreInfos; position goes back to 0 because store 0 is
		// the one drawn as selected.
		if(tb_StoreInfos!=null&&tb_StoreInfos.size()>0){
			viewPager_all.setVisibility(View.VISIBLE);
			viewPageAdapter = new ViewPageAdapter(tb_StoreInfos, getActivity(),MyTools.getlng(getActivity()),MyTools.getlat(getActivity()),MyTools.getcity(getActivity()));
			position = 0;
			viewPager_all.setAdapter(viewPageAdapter);
			viewPager_all.setOffscreenPageLimit(1);
			// The adapter reports through this listener into the static noFresh flag.
			viewPageAdapter.onFreshListener = new ViewPageAdapter.OnFreshListener() {
				@Override
				public void setOnFresh(boolean isFresh) {
					noFresh = isFresh;
				}
			};
		}else{
			viewPager_all.setVisibility(View.GONE);
		}
	}

	public  Bitmap getBitMap(String mark,boolean isSelected){
		// Renders the shared template: it sets text and pin, measures with UNSPECIFIED specs so
		// the view takes the size its content needs, lays it out at that size and captures it from
		// the drawing cache.
		countTview.setText(mark);
		if(isSelected){
			// Store pins use the big drawables: red when selected, blue otherwise.
			bgImageView.setImageDrawable(getResources().getDrawable(R.drawable.pin_red_big));
		}else{
			bgImageView.setImageDrawable(getResources().getDrawable(R.drawable.pin_blue_big));
		}
		/**实现bitmap自适应内容*/
		view.measure(View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));
		view.layout(0,0, view.getMeasuredWidth(),view.getMeasuredHeight());
		view.buildDrawingCache();
		// The cache is copied before destroyDrawingCache releases it, so the returned bitmap stays
		// usable.
		Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
		view.destroyDrawingCache();
		return  bitmap;
	}
	public  Bitmap getBitMap(int count,boolean isSelected){
		// Count pins use the small drawables with the colours swapped: pin_blue when selected;
		// message 273 always passes true.
		countTview.setText(String.valueOf(count));
		if(isSelected){
			bgImageView.setImageDrawable(getResources().getDrawable(R.drawable.pin_blue));
		}else{
			bgImageView.setImageDrawable(getResources().getDrawable(R.drawable.pin_red));
		}
		/**实现bitmap自适应内容*/
		view.measure(View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));
		view.layout(0,0, view.getMeasuredWidth(),view.getMeasuredHeight());
		view.buildDrawingCache();
		Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
		view.destroyDrawingCache();
		return  bitmap;
	}

	private void setSelected(final int position){
		mapView.postDelayed(new Runnable() {
			@Override
			public void run() {
				try{
					tb_StoreInfo storeInfo = tb_StoreInfos.get(preViewIndex);
				}catch (Exception e){
					tb_StoreInfo storeInfo = tb_StoreInfos.get(tb_StoreInfos.size()-1);
				}
			}
		},150);
	}

	@Override
	public void onPause() {
		super.onPause();
		// MapView needs each lifecycle call passed on so it can pause and resume its rendering.
		mapView.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
	}
	@Override
	public void onDestroy() {
		// Queued redraw runnables and the 1092 message are dropped before the MapView is
		// destroyed, so they do not run against it.
		mapHandler.removeCallbacksAndMessages(null);
		dialogUtils.cancelLoadingDialog();
		mapView.onDestroy();
		super.onDestroy();
	}
	/**
	 * 地图显示等级属性
	 */
	class MapLevelType{
		//最小的地区级别(地图上显示)
		public static final float MIN_AREA_LEVEL = 11f;
		//最大的地区级别(地图上显示)
		public static final float MAX_AREA_LEVEL = 12f;
		//最小的城市级别(地图上显示)
		public static final float MIN_CITY_LEVEL = 7f;
		//最大的城市级别(地图上显示)
		public static final float MAX_CITY_LEVEL = 8f;
		//最小的省级别(地图上显示)
		public static final float MIN_PROVINCE_LEVEL = 5.5f;
		//最大的省级别(地图上显示)
		public static final float MAX_PROVINCE_LEVEL = 6f;
		//以上显示门店列表的级别(集合列表显示)
		public static final float LARGAR_AREA_LEVEL = 13.0f;
	}

	private static boolean noFresh = false;
	public MapView getMapView_all() {
		return mapView;
	}

	public void setMapView_all(MapView mapView_all) {
		this.mapView = mapView_all;
	}
	@SuppressWarnings("deprecation")
	public void initBaiDuMap(){
		// Same redraw as initBaiDuMap(list), but for single stores with message 274; it reads the
		// tb_StoreInfos field when the runnable runs, not when it is posted.
		mapHandler.post(new Runnable() {
			@Override
			public void run() {
				baiduMap.clear();
				if(markers.size()>0){
					for (Marker marker:markers) {
						marker.remove();
					}
					markers.clear();
				}
				if(tb_StoreInfos!=null&&tb_StoreInfos.size()>0){
					for(int i = 0 ; i <tb_StoreInfos.size();i++){
						Message message = Message.obtain();
						message.what = 274;
						message.arg1 = i;
						message.obj = tb_StoreInfos.get(i);
						mapHandler.handleMessage(message);
					}
				}
				mapHandler.sendEmptyMessage(1092);
			}
		});
	}
	int count = 1;
	/**
	 * new Handler() binds to the Looper of the thread that constructs the fragment; posts and
	 * messages from worker threads run there.
	 */
	private Handler mapHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// 273 turns a grouped row into a count pin at its lat and lng that carries its list
			// index; the first row also recentres the map and keeps the zoom.
			if(msg.what==273){
				TbStoreInfoDao.ListBean listBean = (TbStoreInfoDao.ListBean)msg.obj;
				MarkerOptions markerOption = new MarkerOptions();
				Log.e("经纬度","name:"+listBean.name+"-------------lat:"+listBean.lat+"---------lng:"+listBean.lng);
				LatLng latLng = new LatLng(listBean.lat, listBean.lng);
				markerOption.position(latLng);
				Bundle bundle = new Bundle();
				bundle.putInt("index", msg.arg1);
				markerOption.extraInfo(bundle);
				BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(getBitMap(listBean.count,true));
				markerOption.icon(bitmapDescriptor);
				Marker marker = (Marker) baiduMap.addOverlay(markerOption);
				if(msg.arg1==0){
					MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
					baiduMap.setMapStatus(mapStatusUpdate);
				}
				markers.add(marker);
			}else if(msg.what==274){
				tb_StoreInfo listBean = (tb_StoreInfo)msg.obj;
				MarkerOptions markerOption = new MarkerOptions();
				// The coordinates are parsed from the strings that passed the non-empty filter in
				// initAreaData.
				LatLng latLng = new LatLng(Double.parseDouble(listBean.getLat()), Double.parseDouble(listBean.getLng()));
				markerOption.position(latLng);
				Bundle bundle = new Bundle();
				bundle.putInt("index", msg.arg1);
				markerOption.extraInfo(bundle);

				BitmapDescriptor bitmapDescriptor;
				// Only the first store gets zIndex 1 and the selected big red pin, which matches
				// page 0 and the position 0 set in initStoreItem.
				if(tb_StoreInfos.indexOf(listBean)==0){
					markerOption.zIndex(1);
					bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(getBitMap(listBean.getName(),true));
					markerOption.icon(bitmapDescriptor);
					/**默认显示选中第一个点 第一个显示在显示*/
					MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
					baiduMap.setMapStatus(mapStatusUpdate);
				}else{
					bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(getBitMap(listBean.getName(),false));
					markerOption.icon(bitmapDescriptor);
				}

				Marker marker = (Marker) baiduMap.addOverlay(markerOption);
				markers.add(marker);
			}else if(msg.what==1092){
				dialogUtils.cancelLoadingDialog();
			}
		}
	};
	/**
	 * Bands: province 5.5–6, city 7–8, area 11–12, stores 13 and up. A zoom in a gap, such as 9.5,
	 * only hides the pager and leaves preZoom alone, so going back to the band loaded last does
	 * not reload it.
	 */
	private void initData(MapStatus arg0) {
		Loger.e("regMapStatusChangeListener", "arg0.zoom="+arg0.zoom);
		float zoomLevle = arg0.zoom;
		Loger.e("regMapStatusChangeListener", "preZoom="+preZoom);
		Loger.e("regMapStatusChangeListener", "lastCity="+lastCity);
		// The pager is hidden after every move; only the store branch shows it again.
		viewPager_all.setVisibility(View.GONE);
		if(zoomLevle<=MapLevelType.MAX_PROVINCE_LEVEL&&zoomLevle>=MapLevelType.MIN_PROVINCE_LEVEL){
			/*显示省级汇总标记点*/
			if(!(preZoom<=MapLevelType.MAX_PROVINCE_LEVEL&&preZoom>=MapLevelType.MIN_PROVINCE_LEVEL)){
				dialogUtils.showLoadingDialog("正在加载");
				preZoom = zoomLevle;
				new Thread(){
					@Override
					public void run() {
						super.run();
						initProvinceData();
						initBaiDuMap(listBeans);
						Loger.e("regMapStatusChangeListener", "开始省级门店汇总显示");
					}
				}.start();
			}
		}else if(zoomLevle<=MapLevelType.MAX_CITY_LEVEL&&zoomLevle>=MapLevelType.MIN_CITY_LEVEL){
			/*显示市级汇总标记点*/
			if(!(preZoom<=MapLevelType.MAX_CITY_LEVEL&&preZoom>=MapLevelType.MIN_CITY_LEVEL)){
				dialogUtils.showLoadingDialog("正在加载");
				preZoom = zoomLevle;
				new Thread(){
					@Override
					public void run() {
						super.run();
						// City rows for lastProvince, which a province marker tap or reverse
						// geocoding sets beforehand.
						initCityData(lastProvince);
						initBaiDuMap(listBeans);
						Loger.e("regMapStatusChangeListener", "开始城市门店汇总显示");
					}
				}.start();
			}
			if(viewPager_all.getVisibility()==View.VISIBLE){
				viewPager_all.setVisibility(View.GONE);
			}
		}else if(zoomLevle>=MapLevelType.MIN_AREA_LEVEL&&zoomLevle<=MapLevelType.MAX_AREA_LEVEL){
			if(!(preZoom>=MapLevelType.MIN_AREA_LEVEL&&preZoom<=MapLevelType.MAX_AREA_LEVEL)){
				dialogUtils.showLoadingDialog("正在加载");
				preZoom = zoomLevle;
				new Thread(){
					@Override
					public void run() {
						super.run();
						// Area rows for lastCity.
						initAreaData(lastCity);
						initBaiDuMap(listBeans);
						Loger.e("regMapStatusChangeListener", "开始区域门店汇总显示");
					}
				}.start();
			}
		}else if(zoomLevle>=MapLevelType.LARGAR_AREA_LEVEL){
			// The pager is shown even for a zoom change inside the store band that does not
			// reload.
			viewPager_all.setVisibility(View.VISIBLE);
			if(!(preZoom>=MapLevelType.LARGAR_AREA_LEVEL)){
				dialogUtils.showLoadingDialog("正在加载");
				preZoom = zoomLevle;
				// Unlike the other bands, the store query and the adapter setup run on the calling
				// thread; only marker drawing goes to a worker, which posts it to mapHandler.
				initAreaData(lastCity, indexPage);
				initStoreItem();
				/*地图改变大小后重新显示地图覆盖物*/
				new Thread(){
					@Override
					public void run() {
						super.run();
						initBaiDuMap();
					}
				}.start();
			}
		}
	}

}
