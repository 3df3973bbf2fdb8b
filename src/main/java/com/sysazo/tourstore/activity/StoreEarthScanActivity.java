/*
 * Displays the signed-in seller's stores as pins on a Baidu map and lets the user page through
 * store cards under it. onCreate builds the UI, starts a one-shot location client and creates the
 * shared marker overlay. onStart picks the starting zoom and center from the last saved city, but
 * only once per process because of the static noFresh flag. When the first location fix arrives, a
 * delayed task loads the stores for lastCity, redraws the pins, builds the card pager and appends
 * a green pin for the user's position. Every pin bitmap is drawn from one reusable layout view, so
 * marker rendering must stay on the main thread.
 */
package com.sysazo.tourstore.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MKMapStatus;
import com.baidu.mapapi.map.MKMapStatusChangeListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.TextOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.adapters.ViewPageAdapter;
import com.sysazo.tourstore.dao.TbProvinceDao;
import com.sysazo.tourstore.dao.TbStoreInfoDao;
import com.sysazo.tourstore.util.GeoPointHelper;
import com.sysazo.tourstore.util.Loger;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_Province;
import de.greenrobot.daoexample.tb_StoreInfo;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

/**
 * Hosts three map tabs (all, nearby, important), but stores, overlays and location data are
 * handled only on mapView_all; the other two map views only have their visibility and lifecycle
 * managed here.
 */
public class StoreEarthScanActivity extends BaseShotImageActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Zoom-level bounds for the map. onStart uses MIN_PROVINCE_LEVEL (5.5) as the country-wide
     * starting zoom when the whole region is shown.
     */
    class MapLevelType {

        /**
         * 省级
         */
        public static final float MAX_PROVINCE_LEVEL = 6.0f;
        /**
         * 省级
         */
        public static final float MIN_PROVINCE_LEVEL = 5.50f;

        /**
         * 市级
         */
        public static final float MAX_CITY_LEVEL = 8.0f;
        /**
         * 市级
         */
        public static final float MIN_CITY_LEVEL = 7.0f;

        /**
         * 区域最小级别
         */
        public static final float MIN_AREA_LEVEL = 11.0f;
        /**
         * 区域最大级别
         */
        public static final float MAX_AREA_LEVEL = 12.0f;

        /**
         * 大区域级别
         */
        public static final float LARGAR_AREA_LEVEL = 13.0f;
    }


    /**
     * 用于显示地图状态的面板
     */
    private TextView mTitle_Maptv;
    private ImageView mTitle_BackImg;
    /**
     * Three radio buttons acting as tabs; checking one calls onCheckedChanged, which maps them to
     * the page indices 1, 2 and 3.
     */
    private RadioButton mTitle_AllOfOption, mTitle_NearbyOfOption,
            mTitle_ImportantOfOption;
    /**
     * 记录分页的状态信息
     */
    private int mOldPage_Index;
    /**
     * The tab index being switched to, 1 to 3, paired with mOldPage_Index so optionOfTitleChange
     * can hide the old tab before showing the new one.
     */
    private int mNewPage_Index;
    /**
     * 所有门店，重要门店，附近门店 SumStatistics
     */
    @InjectView(R.id.store_layout_all)
    LinearLayout storeLayout_all;
    @InjectView(R.id.store_layout_important)
    LinearLayout storeLayout_important;
    @InjectView(R.id.store_layout_nearby)
    LinearLayout storeLayout_nearby;
    //底部条目
    @InjectView(R.id.viewPage_all)
    ViewPager viewPager_all;
    @InjectView(R.id.viewPage_important)
    ViewPager viewPager_important;
    @InjectView(R.id.viewPage_nearby)
    ViewPager viewPager_nearby;

    /**
     * initUI assigns the three frame fields again with findViewById, so they hold the same views
     * however injection behaves.
     */
    @InjectView(R.id.map_all)
    FrameLayout map_all;
    @InjectView(R.id.map_important)
    FrameLayout map_important;
    @InjectView(R.id.map_nearby)
    FrameLayout map_nearby;

    /**
     * 地图信息
     */
    private MapView mapView_all = null; // 地图View
    /**
     * This map view and the next one get only visibility changes and pause, resume and destroy
     * calls; no overlays are attached to them.
     */
    private MapView mapView_nearby = null; // 地图View
    private MapView mapView_important = null; // 地图View

    /**
     * Controller of mapView_all; every zoom, center and animate call in this class goes through it
     * or through mapView_all.getController().
     */
    private MapController baiduMap = null;

    /**
     * One overlay reused for the lifetime of the activity; each redraw empties it with removeAll
     * and fills it again, so item index i always matches tb_StoreInfos index i.
     */
    private Mapoverlay mapOlyers = null;
    /**
     * Created on mapView_all and emptied on every redraw; no text is added to it here.
     */
    private TextOverlay textOverlays = null;
    /**
     * Holds the latest fix from the location listener. onStart removes it from the overlay list
     * whenever it centers the map on a saved point.
     */
    private MyLocationOverlay myLocationOverlay = null;

    /**
     * 数据查询AppDao
     **/
    private TbStoreInfoDao tbStoreInfoDao = null;
    /**
     * Resolves a city name to a row with lat and lng, used by onStart to center the map on the
     * last saved city.
     */
    private TbProvinceDao tbProvinceDao = null;

    /**
     * Stores shown as pins and pager cards. initAreaData(String, int) replaces the list, and its
     * order ties each overlay item index to the ViewPager page of the same index.
     */
    private List<tb_StoreInfo> tb_StoreInfos = null;
    private List<TbStoreInfoDao.ListBean> listBeans = null;

    /**
     * Localized module name, placed into the empty-area toast text.
     */
    private String title;

    private int preViewIndex = 0;

    /**
     * Rebuilt by initStoreItem each time the store list is loaded, because the list reference
     * itself is replaced.
     */
    private ViewPageAdapter viewPageAdapter = null;

    /**
     * Filled from UserInfoUtils in onStart; lastCity may be null, empty, the sentinel "全部" or a
     * city name, and each case sets a different starting view.
     */
    private String lastProvince = "";
    private String lastCity = "";
    private String lastArea = "";

    /**
     * Read from the "pageIndex" intent extra with a default of 1 and passed to every DAO store
     * query; when it is not 1, the first onStart opens on the wide province view.
     */
    private int indexPage = 0;
    /**
     * Zoom level recorded just before stores are loaded after the first location fix.
     */
    private float preZoom = 0.0f;

    /**
     * Read once in onCreate and passed to the store queries together with uid.
     */
    private int seller_id = 0;
    private int uid = 0;

    /**
     * Lets the indexPage != 1 branch in onStart run only once per instance; afterwards the saved
     * city decides the view.
     */
    private boolean isFirstLoad = true;

    StoreEarthScanActivity activity;
    /**
     * countTview, bgImageView and view form the marker template. The getBitMap methods set its
     * text and pin image, lay it out and copy it into a Bitmap.
     */
    private TextView countTview = null;
    private ImageView bgImageView = null;
    private View view = null;

    /**
     * Static, so once any instance has run the onStart setup, every later onStart in the process
     * skips it, including those of new instances, until the process restarts.
     */
    private static boolean noFresh = false;

    /**
     * Created in onCreate on the main thread, so the delayed work it posts from the location
     * callback runs there, where views may be touched.
     */
    private Handler handler;

    float lat = 0;
    float lng = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the content view and marker template must exist before initUI, and
        // initUI must run before the overlays are built, because they bind to the mapView_all it
        // finds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earth_scan);
        view = findViewById(R.id.layout);
        countTview = (TextView) findViewById(R.id.countTview);
        bgImageView = (ImageView) findViewById(R.id.imageView);
        handler = new Handler();
        //获取百度地图引用
        app = (DemoApplication) this.getApplication();
        // The map manager lives on the application object and is built and initialized only once;
        // later instances reuse it, including MKSearch.init below.
        if (app.mBMapManager == null) {
            app.mBMapManager = new BMapManager(this.getApplicationContext());
            app.mBMapManager.init(new DemoApplication.MyGeneralListener());
        }


        // Defaults to 1 when the extra is missing.
        indexPage = getIntent().getIntExtra("pageIndex", 1);
        Loger.e("indexPage", indexPage + "");

        // Both ids are read once here and reused by all later DAO calls except
        // initAreaData(String, int), which reads the seller id again.
        seller_id = UserInfoUtils.getSeller_id();
        uid = UserInfoUtils.getUser_id();

        initUI();
        tbStoreInfoDao = new TbStoreInfoDao();
        tbProvinceDao = new TbProvinceDao();

        // A null default marker is passed because every OverlayItem gets its own bitmap marker
        // before it is added.
        mapOlyers = new Mapoverlay(null, mapView_all);
        textOverlays = new TextOverlay(mapView_all);

        myLocationOverlay = new MyLocationOverlay(mapView_all);

        myLocationOverlay.enableCompass();
        myLocationOverlay.setLocationMode(MyLocationOverlay.LocationMode.FOLLOWING);
        // A null marker is set on the location overlay; the user's position is drawn instead as a
        // green OverlayItem added in the location callback.
        myLocationOverlay.setMarker(null);

        // Every callback only logs or does nothing, so the result of the reverseGeocode call in
        // the location listener is dropped in the empty onGetAddrResult.
        mSearch = new MKSearch();
        mSearch.init(app.mBMapManager, new MKSearchListener() {
            @Override
            public void onGetPoiResult(MKPoiResult res, int type, int error) {
                Log.v("sss1", "输出onGetPoiResult");
            }

            @Override
            public void onGetPoiDetailSearchResult(int type, int error) {
                Log.v("sss1", "输出onGetPoiResult");
            }


            @Override
            public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
                Log.v("sss1", "输出onGetDrivingRouteResult");
            }

            @Override
            public void onGetTransitRouteResult(MKTransitRouteResult res, int error) {
                Log.v("sss1", "输出onGetTransitRouteResult");
            }

            @Override
            public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {
                Log.v("sss1", "输出onGetWalkingRouteResult");
            }

            @Override
            public void onGetAddrResult(MKAddrInfo res, int error) {
            }

            @Override
            public void onGetBusDetailResult(MKBusLineResult result, int iError) {
                Log.v("sss1", "输出onGetBusDetailResult");
            }

            @Override
            public void onGetSuggestionResult(MKSuggestionResult res, int error) {
                Log.v("sss1", "输出onGetSuggestionResult");
            }

            @Override
            public void onGetShareUrlResult(MKShareUrlResult result, int type,
                                            int error) {
                Log.v("sss1", "输出onGetShareUrlResult");
            }
        });
    }

    @Override
    protected void onStart() {
        // Runs on every return to the activity. The setup block runs once per process, while the
        // GeoPointHelper check at the end runs every time.
        super.onStart();
        activity = this;
        if (!noFresh) {
            //1.1 设置默认显示的城市或者省份地图中点
            lastCity = UserInfoUtils.getLastCity();
            lastProvince = UserInfoUtils.getLastProvince();

            Log.v("sss1", lastCity + " " + lastProvince);

            GeoPoint geoPoint = null;
            // The status object is edited in place and only takes effect when setMapStatus is
            // called below; overlooking 0 keeps the map flat.
            MKMapStatus mapStatus = mapView_all.getMapStatus();
            mapStatus.overlooking = 0;
            // Old stores are dropped and the pager hidden, so no stale cards show before the next
            // location fix reloads them.
            if (tb_StoreInfos != null && tb_StoreInfos.size() > 0) {
                tb_StoreInfos.clear();
            }
            viewPager_all.setVisibility(View.GONE);
            // For example, indexPage 2 on the first start gives zoom 5.5 centered on the fixed
            // point, and lastCity is forced to "全部", so the city lookup below is skipped.
            if (indexPage != 1 && isFirstLoad) {
                mapStatus.zoom = MapLevelType.MIN_PROVINCE_LEVEL;
                mapStatus.targetGeo = convertToGeoPoint(34.7466, 113.625368);
                lastCity = "全部";
                isFirstLoad = false;
            } else {
                // With no saved city the zoom becomes 5 and the center is left unchanged; a named
                // city gets zoom 7 and is centered by the lookup below.
                if (lastCity == null || lastCity.isEmpty()) {
                    mapStatus.zoom = 5.0f;
                } else {
                    if (lastCity.equals("全部")) {
                        mapStatus.zoom = MapLevelType.MIN_PROVINCE_LEVEL;
                        mapStatus.targetGeo = convertToGeoPoint(34.7466, 113.625368);
                    } else {
                        mapStatus.zoom = 7.0f;
                    }
                }
            }
            baiduMap.setMapStatus(mapStatus);
            mapView_all.refresh();
            if (lastCity != null && !lastCity.equals("全部")) {
                //2.以上次记录的城市为地图中心点
                tb_Province province = tbProvinceDao.getTb_Province(lastCity, 2);
                if (province != null) {
                    geoPoint = convertToGeoPoint(province.getLat(), province.getLng());
                    baiduMap.setCenter(geoPoint);
                    mapView_all.getOverlays().remove(myLocationOverlay);

                    // Clears the helper's flag so the check below does not center the map a second
                    // time in the same call.
                    GeoPointHelper.setUpdateState(false);
                    mapView_all.refresh();
                }
            }
            noFresh = true;
        }

        // When GeoPointHelper's update flag is set, the map centers on its stored point, and the
        // flag is cleared so this happens only once.
        if (GeoPointHelper.getUpdateState()) {
            baiduMap.setCenter(GeoPointHelper.getGeoPoint());
            mapView_all.getOverlays().remove(myLocationOverlay);

            GeoPointHelper.setUpdateState(false);
            mapView_all.refresh();
            Log.v("sss1", "过");
        }
    }

    /**
     * 根据当前地图加载省触发的函数
     */
    private void initProvinceData() {
        listBeans = tbStoreInfoDao.getProvinceData(seller_id, uid, indexPage);
    }

    /**
     * 根据当前地图加载省市触发的函数
     */
    private void initCityData(String province) {
        listBeans = tbStoreInfoDao.getCityData(seller_id, uid, indexPage);
    }

    /**
     * 根据当前地图加载的省市区触发的函数
     */
    private void initAreaData(String city) {
        listBeans = tbStoreInfoDao.getAreaData(seller_id, uid, indexPage);
    }

    /**
     * 根据当前地图加载的省市区触发的函数
     */
    private void initAreaData(String cityArea, int indexPage) {
        // The seller id is read again and passed as a String, unlike the int seller_id the other
        // queries use.
        String S_SELLER_ID = String.valueOf(UserInfoUtils.getSeller_id());
        List<tb_StoreInfo> lists = tbStoreInfoDao.getTb_StoreInfoListFromEarth(S_SELLER_ID, uid, cityArea, indexPage);
        // A new list replaces the field on each call, so the overlay and pager must be rebuilt
        // afterwards, as the location callback does.
        tb_StoreInfos = new ArrayList<tb_StoreInfo>();
        if (lists != null && lists.size() > 0) {
            for (tb_StoreInfo info : lists) {
                // Stores with an empty lat or lng are left out here, before clearVainData runs, so
                // every kept entry has text that initBaiDuMap can parse.
                if (StringUtil.isEmpty(info.lat) || StringUtil.isEmpty(info.lng)) {
                    continue;
                }
                tb_StoreInfos.add(info);
            }
            Loger.e(" initData", "tb_StoreInfos.size()=" + tb_StoreInfos.size() + " ");
        } else {
            // With no stores, the toast names the last saved city when there is one; otherwise it
            // uses a generic area phrase. tb_StoreInfos stays empty in both cases.
            String desName = UserInfoUtils.getLastCity();
            if (desName != null && !desName.isEmpty()) {
                desName = "亲，赶快建立" + desName + "地区" + title + "吧!";
            } else {
                desName = "亲，赶快建立该地区" + title + "吧!";
            }
            ToastUtils.show(getApplicationContext(), desName);
        }
    }


    /**
     * 初始化百度地图
     */
    public void initBaiDuMap() {
        // Clearing the overlay list removes every overlay, including myLocationOverlay, and leaves
        // only the store overlay added below.
        mapView_all.getOverlays().clear();
        mapOlyers.removeAll();
        textOverlays.removeAll();
        mapView_all.refresh();

        tb_StoreInfos = clearVainData(tb_StoreInfos);

        if (tb_StoreInfos != null && tb_StoreInfos.size() > 0) {
            // count only marks the first store: it gets getBitMap(name, true), which uses
            // pin_red_big; all others get pin_blue_big.
            int count = 1;
            for (tb_StoreInfo info : tb_StoreInfos) {
                Loger.e("initBaiDuMap", info.getName() + ":" + info.getArea() + ":" + info.lat + " : " + info.lng);
                // trim handles padded text, but non-numeric text throws NumberFormatException here
                // and stops the rebuild partway through.
                double lat = Double.parseDouble(info.lat.trim());
                double lng = Double.parseDouble(info.lng.trim());
                GeoPoint geoPoint = convertToGeoPoint(lat, lng);

                OverlayItem overlayItem = new OverlayItem(geoPoint, info.getName(), "");

                if (count == 1) {
                    ++count;
                    Bitmap bitmap = getBitMap(info.getName(), true);
                    overlayItem.setMarker(new BitmapDrawable(bitmap));
                } else {
                    Bitmap bitmap = getBitMap(info.getName(), false);
                    overlayItem.setMarker(new BitmapDrawable(bitmap));
                }

                mapOlyers.addItem(overlayItem);
            }
            // The overlay is added once, after all items are in it, and only when there is at
            // least one store.
            mapView_all.getOverlays().add(mapOlyers);
            Loger.e("initBaiDuMap", tb_StoreInfos.size() + "");
        }
        mapView_all.refresh();
    }

    /**
     * 初始化百度地图
     */
    public void initBaiDuMap(List<TbStoreInfoDao.ListBean> listBeans) {
        mapView_all.getOverlays().clear();
        mapOlyers.removeAll();
        textOverlays.removeAll();
        mapView_all.refresh();

        // Each bean becomes one pin whose label is its count, drawn with the small red pin. The
        // overlay is attached only when the list is not empty.
        if (listBeans != null && listBeans.size() > 0) {
            for (TbStoreInfoDao.ListBean info : listBeans) {
                GeoPoint geoPoint = convertToGeoPoint(info.lat, info.lng);

                OverlayItem overlayItem = new OverlayItem(geoPoint, info.name, "");

                Bitmap bitmap = getBitMap(info.count, false);
                overlayItem.setMarker(new BitmapDrawable(bitmap));
                mapOlyers.addItem(overlayItem);
            }
            mapView_all.getOverlays().add(mapOlyers);
            if (preZoom >= 11) {
            }
        }
        mapView_all.refresh();
    }

    /**
     * 初始化下面的图标项目
     */
    public void initStoreItem() {

        // The adapter gets the current fix as text in longitude, latitude order plus the
        // reverse-geocoded address. Before any fix these are the LocationData defaults and an
        // empty address.
        if (tb_StoreInfos != null && tb_StoreInfos.size() > 0) {
            viewPageAdapter = new ViewPageAdapter(tb_StoreInfos, StoreEarthScanActivity.this, locData.longitude + "", locData.latitude + "", myaddress);
            viewPager_all.setAdapter(viewPageAdapter);
            // Keeps one page on each side in memory besides the current card.
            viewPager_all.setOffscreenPageLimit(1);

            // Returning true consumes every touch, so the user cannot swipe cards; the page
            // changes only through setCurrentItem in Mapoverlay.onTap.
            viewPager_all.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });

            viewPageAdapter.onFreshListener = new ViewPageAdapter.OnFreshListener() {

                @Override
                public void setOnFresh(boolean isFresh) {
                }
            };
        } else {
            // An empty or null list hides the pager, so a later marker tap cannot show an empty
            // pager.
            Log.v("sss1", "数据为空");
            viewPager_all.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化UI
     */
    private void initUI() {
        // Runs once from onCreate and sets up title options, map views, the location client and
        // the map listeners; baiduMap and locData are created here, and later code depends on
        // them.
        title = StringUtil.getResourceString(this, R.string.module_store);
        mTitle_BackImg = (ImageView) findViewById(R.id.titlelayout_left);
        mTitle_AllOfOption = (RadioButton) findViewById(R.id.titlelayout_option1);
        mTitle_NearbyOfOption = (RadioButton) findViewById(R.id.titlelayout_option2);
        mTitle_ImportantOfOption = (RadioButton) findViewById(R.id.titlelayout_option3);
        mTitle_Maptv = (TextView) findViewById(R.id.titlelayout_right);
        // The right-hand title text is hidden but keeps its space in the layout.
        mTitle_Maptv.setVisibility(View.INVISIBLE);
        mTitle_BackImg.setOnClickListener(this);
        mTitle_AllOfOption.setOnCheckedChangeListener(this);
        mTitle_NearbyOfOption.setOnCheckedChangeListener(this);
        mTitle_ImportantOfOption.setOnCheckedChangeListener(this);

        mTitle_AllOfOption.setText("所有");
        mTitle_NearbyOfOption.setText("附近");
        mTitle_ImportantOfOption.setText("重要");

        //初始化地图ID
        mapView_all = (MapView) findViewById(R.id.mapView_all);
        mapView_nearby = (MapView) findViewById(R.id.mapView_nearby);
        mapView_important = (MapView) findViewById(R.id.mapView_important);

        // The injected pager and frames are looked up again, so these fields point to the views in
        // the layout set above.
        viewPager_all = (ViewPager) findViewById(R.id.viewPage_all);

        map_all = (FrameLayout) findViewById(R.id.map_all);
        map_nearby = (FrameLayout) findViewById(R.id.map_nearby);
        map_important = (FrameLayout) findViewById(R.id.map_important);

        // Double-tap zoom and the built-in zoom buttons are turned off, so zoom changes come only
        // from gestures and code.
        mapView_all.setDoubleClickZooming(false);
        mapView_all.setBuiltInZoomControls(false);
        baiduMap = mapView_all.getController();

        // Starts at zoom 7; onStart and the first location fix change it later.
        mapView_all.getController().setZoom(7.0f);
        mapView_all.getController().enableClick(true);//可以触发onTap点击

        /*
         * 定位功能
		 */
        mLocClient = new LocationClient(this);
        locData = new LocationData();
        // The listener is registered before start so the first fix is not missed; it stops the
        // client itself once a fix is handled.
        mLocClient.registerLocationListener(myListener);

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        // bd09ll gives Baidu-datum lat/lng that match the map, and the "all" address type fills
        // getAddrStr and getCity, which the listener reads.
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Requests a fix every 1000 ms, but the listener calls stop after handling a fix.
        option.setScanSpan(1000);
        option.setAddrType("all");
        mLocClient.setLocOption(option);
        mLocClient.start();
        mapView_all.regMapStatusChangeListener(new MKMapStatusChangeListener() {

            @Override
            public void onMapStatusChange(MKMapStatus mapStatus) {
                Loger.e("regMapStatusChangeListener", "arg0.zoom=" + mapStatus.zoom);
                float level = mapStatus.zoom;

                if ((level <= MapLevelType.MAX_PROVINCE_LEVEL && level >= MapLevelType.MIN_PROVINCE_LEVEL) ||
                        (level <= MapLevelType.MAX_CITY_LEVEL && level >= MapLevelType.MIN_CITY_LEVEL) ||
                        !(level >= MapLevelType.MIN_AREA_LEVEL && level <= MapLevelType.MAX_AREA_LEVEL) || (preZoom >= 11.0f)) {
                }
            }

        });

        viewPager_all.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // Both indices start at 1, so the setChecked below fires onCheckedChanged, which hides and
        // then shows the All map again, leaving it visible.
        mOldPage_Index = 1;
        mNewPage_Index = 1;
        mTitle_AllOfOption.setChecked(true);
    }

    private void setSelected(final int index) {
        //选中的显示成蓝色，记录上一次蓝色的条目
        mapView_all.postDelayed(new Runnable() {
            public void run() {
                Loger.e("setSelected", "index=" + index + "  : preViewIndex= " + preViewIndex);
                tb_StoreInfo storeInfo = tb_StoreInfos.get(preViewIndex);
                OverlayItem item1 = mapOlyers.getItem(preViewIndex);
                item1.setMarker(new BitmapDrawable(getBitMap(storeInfo.getName(), false)));
                preViewIndex = index;

                storeInfo = tb_StoreInfos.get(index);
                OverlayItem item = mapOlyers.getItem(index);
                item.setMarker(new BitmapDrawable(getBitMap(storeInfo.getName(), true)));

                mapView_all.getOverlays().clear();
                mapView_all.getOverlays().add(mapOlyers);
                baiduMap.setCenter(item.getPoint());
                mapView_all.refresh();
            }
        }, 150);
    }

    @Override
    protected void onPause() {
        // Each MapView is paused after the activity itself is paused.
        super.onPause();
        /**
         * MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
         */
        mapView_all.onPause();
        mapView_nearby.onPause();
        mapView_important.onPause();
    }


    @Override
    protected void onResume() {
        /**
         * MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
         */
        mapView_all.onResume();
        mapView_nearby.onResume();
        mapView_important.onResume();
        // The map views resume before the activity's own onResume.
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        /**
         * MapView的生命周期与Activity同步，当activity销毁时需调用MapView.destroy()
         */
        mLocClient.unRegisterLocationListener(myListener);
        // The listener is removed before the client stops; all three map views are destroyed
        // before super.onDestroy.
        mLocClient.stop();
        mapView_all.destroy();
        mapView_nearby.destroy();
        mapView_important.destroy();
        super.onDestroy();
    }


    //转换成GeoPoint对象
    private GeoPoint convertToGeoPoint(double lat, double lng) {
        // Converts degrees to integer microdegrees, truncating toward zero; for example, 30.5
        // becomes 30500000.
        return new GeoPoint((int) (lat * 1E6), (int) (lng * 1E6));
    }

    //获得BitMap
    public Bitmap getBitMap(boolean isSelected) {
        // countTview keeps whatever text the previous getBitMap call set, since this version does
        // not change it.
        if (isSelected) {
            bgImageView.setImageDrawable(getResources().getDrawable(R.drawable.pin_blue_big));
        } else {
            bgImageView.setImageDrawable(getResources().getDrawable(R.drawable.pin_red_big));
        }
        // UNSPECIFIED lets the template measure to its natural size; layout must run before
        // buildDrawingCache or the cache would be empty.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        view.buildDrawingCache();
        // The cache is copied into a new Bitmap because destroyDrawingCache frees the original
        // right after.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.destroyDrawingCache();
        return bitmap;
    }

    //获得BitMap
    public Bitmap getBitMap(int count, boolean isSelected) {
        // Draws the count over the small pin, blue when selected and red otherwise, for the
        // per-region markers.
        countTview.setText(String.valueOf(count));
        if (isSelected) {
            bgImageView.setImageDrawable(getResources().getDrawable(R.drawable.pin_blue));
        } else {
            bgImageView.setImageDrawable(getResources().getDrawable(R.drawable.pin_red));
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.destroyDrawingCache();
        return bitmap;
    }

    //获得BitMap
    public Bitmap getBitMap(String mark, boolean isSelected) {
        // Draws a store name over the large pin; selected gives pin_red_big, unselected gives
        // pin_blue_big.
        countTview.setText(mark);
        if (isSelected) {
            bgImageView.setImageDrawable(getResources().getDrawable(R.drawable.pin_red_big));
        } else {
            bgImageView.setImageDrawable(getResources().getDrawable(R.drawable.pin_blue_big));
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.destroyDrawingCache();
        return bitmap;
    }


    /**
     * 清除脏数据
     */
    private List<tb_StoreInfo> clearVainData(List<tb_StoreInfo> storeInfos) {
        // Removes entries with empty lat or lng from the list passed in and returns that same
        // list; a null or empty list comes back unchanged.
        if (storeInfos != null && storeInfos.size() > 0) {

            List<tb_StoreInfo> items = new ArrayList<tb_StoreInfo>();

            for (tb_StoreInfo info : storeInfos) {
                if (StringUtil.isEmpty(info.getLat()) || StringUtil.isEmpty(info.getLng())) {
                    items.add(info);
                }
            }
            storeInfos.removeAll(items);

            return storeInfos;
        }
        return storeInfos;
    }

    //页面切换
    private void optionOfTitleChange() {
        // Hides the frame and map of mOldPage_Index and resets its label color, then shows the
        // frame and map of mNewPage_Index; indices outside 1 to 3 match no case.
        switch (mOldPage_Index) {
            case 1:
                mTitle_AllOfOption.setTextColor(getResources().getColor(
                        R.color.white));
                map_all.setVisibility(View.GONE);
                mapView_all.setVisibility(View.GONE);
                break;
            case 2:
                mTitle_NearbyOfOption.setTextColor(getResources().getColor(
                        R.color.white));
                map_nearby.setVisibility(View.GONE);
                mapView_nearby.setVisibility(View.GONE);
                break;
            case 3:
                mTitle_ImportantOfOption.setTextColor(getResources().getColor(
                        R.color.white));
                map_important.setVisibility(View.GONE);
                mapView_important.setVisibility(View.GONE);
                break;
        }

        switch (mNewPage_Index) {
            case 1:
                mTitle_AllOfOption.setTextColor(getResources().getColor(
                        R.color.titleoptionstrcolor));
                map_all.setVisibility(View.VISIBLE);
                mapView_all.setVisibility(View.VISIBLE);
                break;
            case 2:
                mTitle_NearbyOfOption.setTextColor(getResources().getColor(
                        R.color.titleoptionstrcolor));
                map_nearby.setVisibility(View.VISIBLE);
                mapView_nearby.setVisibility(View.VISIBLE);
                break;
            case 3:
                mTitle_ImportantOfOption.setTextColor(getResources().getColor(
                        R.color.titleoptionstrcolor));
                map_important.setVisibility(View.VISIBLE);
                mapView_important.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void MapChange(int index) {
        switch (index) {
            case 1:
                map_all.setVisibility(View.VISIBLE);
                map_nearby.setVisibility(View.GONE);
                map_important.setVisibility(View.GONE);
                break;
            case 2:
                map_all.setVisibility(View.GONE);
                map_nearby.setVisibility(View.VISIBLE);
                map_important.setVisibility(View.GONE);
                break;
            case 3:
                map_all.setVisibility(View.GONE);
                map_nearby.setVisibility(View.GONE);
                map_important.setVisibility(View.VISIBLE);
                break;
        }

    }

    private String jiequ(String s) {
        return s != null ? s.replace("市", "") : "成都";
    }

    /**
     * Scales to exactly the given size without filtering, so the aspect ratio can change.
     */
    public static Bitmap decodeBitmap(Bitmap bmp, int displayWidth,
                                      int displayHeight) {
        return Bitmap.createScaledBitmap(bmp, displayWidth, displayHeight, false);
    }

    /*百度地图Start*/
    // 定位相关
    LocationClient mLocClient;
    /**
     * Created when the field is initialized, so it already exists when initUI registers it in
     * onCreate.
     */
    public MyLocationListenner myListener = new MyLocationListenner();

    LocationData locData = null;
    boolean isRequest = false;
    /**
     * Lets the center-and-load block in the location callback run for the first fix only.
     */
    boolean isFirstLoc = true;
    /*百度地图End*/
    DemoApplication app;
    MKSearch mSearch = null;
    private String lat_1 = "";
    private String lng_1 = "";
    /**
     * The last reverse-geocoded address from the location client; it starts empty and is passed to
     * the pager adapter.
     */
    private String myaddress = "";

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {
        /**
         * Runs on each fix. The first fix centers the map, queries the stores and draws pins and
         * cards. Every fix also stops the client, so later fixes come only after a restart.
         */
        @Override
        public void onReceiveLocation(final BDLocation location) {

            if (location == null) {
                return;
            }
            // The zoom is set to 20 when it is not already 20 and then always set to 14, so every
            // fix leaves the map at zoom 14.
            if (mapView_all.getMapStatus() != null && mapView_all.getMapStatus().zoom != 20.0f) {
                mapView_all.getController().setZoom(20.0f);
            }
            mapView_all.getController().setZoom(20.0f - 6);

            // Accuracy and direction are copied too, so myLocationOverlay can draw the accuracy
            // circle and heading.
            locData.latitude = location.getLatitude();
            locData.longitude = location.getLongitude();
            // 如果不显示定位精度圈，将accuracy赋值为0即可
            locData.accuracy = location.getRadius();
            // 此处可以设置 locData的方向信息, 如果定位 SDK 未返回方向信息，用户可以自己实现罗盘功能添加方向信息。
            locData.direction = location.getDerect();

            myaddress = location.getAddrStr();

            // 更新定位数据
            myLocationOverlay.setData(locData);
            // 更新图层数据执行刷新后生效
            try {
                // The overlay data takes effect only after refresh; stopping the client here ends
                // location updates, and exceptions from either call are ignored.
                mapView_all.refresh();
                mLocClient.stop();
            } catch (Exception e) {
            }

            // 是手动触发请求或首次定位时，移动到定位点
            if (isRequest || isFirstLoc) {
                // Only the first fix, or one with isRequest set, moves the map; otherwise just the
                // location data above is updated.
                Log.d("LocationOverlay", "receive location, animate to it");
                final GeoPoint p = new GeoPoint((int) (locData.latitude * 1e6),
                        (int) (locData.longitude * 1e6));
                baiduMap.animateTo(p);
                // Starts an address lookup for the fix; its result arrives in the empty
                // onGetAddrResult callback and is not used.
                mSearch.reverseGeocode(p);
                isRequest = false;
                try {
                    myLocationOverlay.setLocationMode(MyLocationOverlay.LocationMode.FOLLOWING);
                } catch (Exception e) {
                }
                // Runs 300 ms later on the main thread through handler; the map status is read
                // again inside, so preZoom reflects the map at that time.
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        MKMapStatus zoomLevle = mapView_all.getMapStatus();
                        if (zoomLevle != null) {
                            preZoom = zoomLevle.zoom;
                            // Order matters: load the list, redraw pins (which clears mapOlyers),
                            // build the pager, then append the location pin. The location pin's
                            // index therefore equals the store count and has no matching card.
                            initAreaData(lastCity, indexPage);
                            initBaiDuMap();
                            initStoreItem();
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                                    R.drawable.location_share_icon_green);
                            // Scaled to 45 by 50 pixels without filtering.
                            bitmap = Bitmap.createScaledBitmap(bitmap, 45, 50, false);
                            OverlayItem overlayItem = new OverlayItem(p, location.getCity(), "");
                            overlayItem.setMarker(new BitmapDrawable(bitmap));
                            mapOlyers.addItem(overlayItem);
                            Log.v("sss1", "开始展示定位后的数据");
                            //更新图层数据执行刷新后生效
                            try {
                                mapView_all.refresh();
                                mLocClient.stop();
                            } catch (Exception e) {
                            }
                        }
                    }
                }, 300);
            }
            // Cleared after the first handled fix, even when the delayed task has not run yet.
            isFirstLoc = false;
        }

        /**
         * Returns at once whether or not a location is given; nothing is done with POI results.
         */
        public void onReceivePoi(BDLocation poiLocation) {
            if (poiLocation == null) {
                return;
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Only the back image is handled; it closes the activity.
        switch (v.getId()) {
            case R.id.titlelayout_left:
                finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only checked events change mNewPage_Index. For example, checking Nearby while on All
        // sets it to 2, hides the All map, shows the Nearby map, and then mOldPage_Index becomes
        // 2. Unchecked events leave both indices as they were.
        if (buttonView == mTitle_AllOfOption) {
            if (isChecked) {
                mNewPage_Index = 1;
                optionOfTitleChange();
            }
        } else if (buttonView == mTitle_NearbyOfOption) {
            if (isChecked) {
                mNewPage_Index = 2;
                optionOfTitleChange();
            }
        } else if (buttonView == mTitle_ImportantOfOption) {
            if (isChecked) {
                mNewPage_Index = 3;
                optionOfTitleChange();
            }
        }
        mOldPage_Index = mNewPage_Index;
    }

    /**
     * 层次View
     */
    class Mapoverlay extends ItemizedOverlay<OverlayItem> {

        /**
         * Wraps the item overlay for mapView_all; a tap on a marker arrives at onTap(int) with the
         * item's index.
         */
        public Mapoverlay(Drawable marker, MapView mapView) {
            super(marker, mapView);
        }

        @Override
        protected boolean onTap(int index) {

            // For store pins the tapped index equals the ViewPager page, since items are added in
            // tb_StoreInfos order.
            if (viewPager_all.getVisibility() == View.VISIBLE) {
                //点击之后不添加数据
                viewPager_all.setCurrentItem(index);
            } else {
                // A hidden pager is revealed only when tb_StoreInfos is non-empty. Otherwise the tap
                // changes nothing here.
                if (tb_StoreInfos != null && tb_StoreInfos.size() > 0) {
                    viewPager_all.setVisibility(View.VISIBLE);
                    viewPager_all.setCurrentItem(index);
                    Log.v("sss1", "点击:" + index);
                }
            }
            // Calls the base implementation after the pager update and returns its result.
            return super.onTap(index);
        }

        /**
         * Taps that do not hit a marker go straight to the base class.
         */
        @Override
        public boolean onTap(GeoPoint p, MapView mapView) {
            return super.onTap(p, mapView);
        }
    }

}
