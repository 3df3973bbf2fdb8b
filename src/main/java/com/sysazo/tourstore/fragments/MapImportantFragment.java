/*
 * Shows a Baidu map that finds the device once, loads the stores of the located city, puts one pin
 * per store on the map and links the pins to a ViewPager of store cards. onCreateView runs
 * InitView, which runs initUI to start the LocationClient. The first fix reaches
 * MyLocationListenner, which after 300 ms fills tb_StoreInfos through initAreaData, starts
 * initBaiDuMap and binds the pager in initStoreItem. initBaiDuMap's worker thread sends one
 * message per store to mapHandler, which builds the pins on the handler's thread, then adds the
 * location pin and closes the loading dialog. Pin order in mapOlyers matches page order in the
 * pager, and every pin image is drawn from one shared inflated layout.
 */
package com.sysazo.tourstore.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.sysazo.tourstore.activity.StoreEarthScanActivity;
import com.sysazo.tourstore.adapters.ViewPageAdapter;
import com.sysazo.tourstore.dao.TbProvinceDao;
import com.sysazo.tourstore.dao.TbStoreInfoDao;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.Loger;
import com.sysazo.tourstore.util.MyTools;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_StoreInfo;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

public class MapImportantFragment extends Fragment {

    private static boolean noFresh = false;

    @InjectView(R.id.viewPage_important)
    ViewPager viewPager_important;
    @InjectView(R.id.map_important)
    FrameLayout map_important;
    @InjectView(R.id.store_layout_important)
    LinearLayout storeLayout_important;

    /**
     * Set in initUI from the inflated layout; every overlay and controller call in this class goes
     * through this view.
     */
    private MapView mapView_important = null;
    private MapController baiduMap = null;
    /**
     * Holds store pins in the same order as tb_StoreInfos, so a pin index is also a pager page
     * index; the location pin is appended after them.
     */
    private Mapoverlay mapOlyers = null;
    private TextOverlay textOverlays = null;
    private MyLocationOverlay myLocationOverlay = null;
    private TbStoreInfoDao tbStoreInfoDao = null;
    private TbProvinceDao tbProvinceDao = null;
    private List<tb_StoreInfo> tb_StoreInfos = null;
    private List<TbStoreInfoDao.ListBean> listBeans = null;
    /**
     * Index of the pin and page now highlighted; setSelected redraws this pin as unselected before
     * moving the highlight.
     */
    private int preViewIndex = 0;
    private ViewPageAdapter viewPageAdapter = null;
    private String lastProvince = "";
    private String lastCity = "";
    private String lastArea = "";
    private int indexPage = 1;
    /**
     * Zoom level captured when the first location load runs, then compared against MIN_AREA_LEVEL.
     */
    private float preZoom = 0;
    private int seller_id = 0;
    private int uid = 0;

    StoreEarthScanActivity activity;

    private String title;
    private DialogUtils dialogUtils;
    private Handler handler;

    /**
     * Zoom bands used to classify map status. The bands leave gaps, so a zoom of 6.5 or 10 falls
     * in no band, while 11.5 falls in the area band.
     */
    class MapLevelType {
        public static final float MAX_PROVINCE_LEVEL = 6.0f;
        public static final float MIN_PROVINCE_LEVEL = 5.5f;
        public static final float MAX_CITY_LEVEL = 8.0f;
        public static final float MIN_CITY_LEVEL = 7.0f;
        public static final float MAX_AREA_LEVEL = 12.0f;
        public static final float MIN_AREA_LEVEL = 11.0f;
        public static final float LARGAR_AREA_LEVEL = 13.0f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Unregisters before stopping so no late fix reaches a listener whose views are being torn
     * down.
     */
    @Override
    public void onDestroyView() {
        if (mLocClient != null) {
            mLocClient.unRegisterLocationListener(myListener);
            mLocClient.stop();
        }
        super.onDestroyView();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v("sss1", "经过这里important");
        View main_view = inflater.inflate(R.layout.mapimportantfragment_main, null);
        dialogUtils = new DialogUtils(getActivity());

        InitView(main_view);
        return main_view;
    }

    DemoApplication app;

    /**
     * Order matters here: the shared BMapManager must exist before initUI creates the map and
     * before mSearch.init uses it. The pin layout views are cached first because getBitMap reuses
     * them for every marker.
     */
    private void InitView(View v) {
        view = v.findViewById(R.id.layout);
        countTview = (TextView) v.findViewById(R.id.countTview);
        bgImageView = (ImageView) v.findViewById(R.id.imageView);
        handler = new Handler();
        app = (DemoApplication) this.getActivity().getApplication();
        // The manager lives on the application object and is created only when it is still null,
        // so later instances of this fragment reuse it.
        if (app.mBMapManager == null) {
            app.mBMapManager = new BMapManager(this.getActivity());
            app.mBMapManager.init(new DemoApplication.MyGeneralListener());
        }

        Loger.e("indexPage", indexPage + "");
        // Seller and user ids are read once here and passed to every DAO query.
        seller_id = UserInfoUtils.getSeller_id();
        uid = UserInfoUtils.getUser_id();

        initUI(v);
        tbStoreInfoDao = new TbStoreInfoDao();
        tbProvinceDao = new TbProvinceDao();
        // Built with a null default marker, so every item gets its own marker through setMarker
        // before it is added.
        mapOlyers = new Mapoverlay(null, mapView_important);
        textOverlays = new TextOverlay(mapView_important);
        myLocationOverlay = new MyLocationOverlay(mapView_important);
        myLocationOverlay.enableCompass();
        myLocationOverlay.setLocationMode(MyLocationOverlay.LocationMode.FOLLOWING);
        myLocationOverlay.setMarker(null);

        mSearch = new MKSearch();

        // Every callback here only writes a log line, so search results, including the reverse
        // geocode asked for on the first fix, change no fragment state.
        mSearch.init(app.mBMapManager, new MKSearchListener() {

            @Override
            public void onGetPoiDetailSearchResult(int type, int error) {
                Log.v("sss1", "输出onGetPoiResult");
            }

            @Override
            public void onGetAddrResult(MKAddrInfo res, int error) {

            }

            @Override
            public void onGetPoiResult(MKPoiResult res, int type,
                                       int error) {
                Log.v("sss1", "输出onGetPoiResult");
            }

            @Override
            public void onGetDrivingRouteResult(MKDrivingRouteResult res,
                                                int error) {
                Log.v("sss1", "输出onGetDrivingRouteResult");
            }

            @Override
            public void onGetTransitRouteResult(MKTransitRouteResult res,
                                                int error) {
                Log.v("sss1", "输出onGetTransitRouteResult");
            }

            @Override
            public void onGetWalkingRouteResult(MKWalkingRouteResult res,
                                                int error) {
                Log.v("sss1", "输出onGetWalkingRouteResult");
            }

            @Override
            public void onGetBusDetailResult(MKBusLineResult result, int iError) {
                Log.v("sss1", "输出onGetBusDetailResult");
            }

            @Override
            public void onGetSuggestionResult(MKSuggestionResult res, int arg1) {
                Log.v("sss1", "输出onGetSuggestionResult");
            }

            @Override
            public void onGetShareUrlResult(MKShareUrlResult result, int arg1,
                                            int error) {
                Log.v("sss1", "输出onGetShareUrlResult");
            }
        });

    }
    public void initUI(View v) {
        title = StringUtil.getResourceString(getActivity(), R.string.module_store);
        mapView_important = (MapView) v.findViewById(R.id.mapView_important);
        // Reassigns the pager from the inflated view, so the field points at this layout's pager
        // whatever was injected.
        viewPager_important = (ViewPager) v.findViewById(R.id.viewPage_important);
        // Double-tap zoom and the built-in controls are turned off, and the map starts at zoom 7
        // until the first fix changes it.
        mapView_important.setDoubleClickZooming(false);
        mapView_important.setBuiltInZoomControls(false);
        baiduMap = mapView_important.getController();
        mapView_important.getController().setZoom(7);
        mapView_important.getController().enableClick(true);

        //启动百度地图定位
        mLocClient = new LocationClient(getActivity());
        // Created before the client starts so the listener always has an object to write the fix
        // into.
        locData = new LocationData();
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll");
        // Asks for a fix every 1000 ms, but the listener stops the client once it has handled a
        // fix.
        option.setScanSpan(1000);
        option.setAddrType("all");//返回的定位结果包含地址信息
        mLocClient.setLocOption(option);
        mLocClient.start();


        // Sorts each zoom change into the province, city or area band of MapLevelType; none of the
        // branches changes state.
        mapView_important.regMapStatusChangeListener(new MKMapStatusChangeListener() {
            @Override
            public void onMapStatusChange(MKMapStatus arg0) {
                Loger.e("regMapStatusChangeListener", "arg0.zoom=" + arg0.zoom);
                float zoomLevle = arg0.zoom;
                if (zoomLevle <= MapLevelType.MAX_PROVINCE_LEVEL && zoomLevle >= MapLevelType.MIN_PROVINCE_LEVEL) {
                    //如果显示为省份：
                } else if (zoomLevle <= MapLevelType.MAX_CITY_LEVEL && zoomLevle >= MapLevelType.MIN_CITY_LEVEL) {
                    //如果显示为城市：
                } else if (zoomLevle >= MapLevelType.MIN_AREA_LEVEL && zoomLevle <= MapLevelType.MAX_AREA_LEVEL) {
                    //如果显示为地区：
                    if (preZoom >= MapLevelType.MIN_AREA_LEVEL) {
                    }
                }
            }
        });

        // Each page change runs setSelected, so the highlighted pin follows the visible store
        // card.
        viewPager_important.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                setSelected(index);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    //省份数据
    private void initProvinceData() {
        // Fills listBeans with grouped province counts for seller, user and page;
        // initBaiDuMap(List) turns such beans into pins with count labels.
        listBeans = tbStoreInfoDao.getProvinceData(seller_id, uid, indexPage);
    }

    //城市数据
    private void initCityData(String province) {
        listBeans = tbStoreInfoDao.getCityData(seller_id, uid, indexPage);
    }

    private void initAreaData(String city) {
        listBeans = tbStoreInfoDao.getAreaData(seller_id, uid, indexPage);
    }

    /**
     * Queries the city's important stores and keeps only rows that have both lat and lng.
     * tb_StoreInfos is replaced by a new list even when the query returns nothing, so a null or
     * empty result leaves an empty list and initStoreItem then hides the pager.
     */
    private void initAreaData(String cityArea, int indexPage) {
        String sellerID = String.valueOf(UserInfoUtils.getSeller_id());
        Log.v("sss1", sellerID + " " + uid + " " + cityArea + " " + indexPage);
        List<tb_StoreInfo> lists = tbStoreInfoDao.getTb_StoreInfoListFromEarth_important(sellerID, uid, cityArea, indexPage);
        tb_StoreInfos = new ArrayList<tb_StoreInfo>();
        if (lists != null && lists.size() > 0) {
            for (tb_StoreInfo tb_StoreInfo : lists) {
                if (StringUtil.isEmpty(tb_StoreInfo.lat) || StringUtil.isEmpty(tb_StoreInfo.lng)) {
                    continue;
                }
                tb_StoreInfos.add(tb_StoreInfo);
            }
            Loger.e(" initData", "tb_StoreInfos.size()=" + tb_StoreInfos.size() + " ");
        } else {
            // This local shadows the lastCity field; the message names the saved city when one
            // exists, otherwise it uses a generic wording.
            String lastCity = UserInfoUtils.getLastCity();
            String mesString = "";
            if (lastCity != null && !lastCity.isEmpty()) {
                //不为空
                mesString = "亲，赶快建立" + lastCity + "地区" + title + "吧!";
            } else {
                mesString = "亲，赶快建立该地区" + title + "吧!";
            }
            ToastUtils.show(getActivity(), mesString);
        }
    }

    /**
     * The overlays are cleared on the calling thread, and the rest runs on a worker thread.
     * Messages to mapHandler run in the order sent: first one 273 per store, then the post that
     * adds mapOlyers, then the refresh, then 1092. So all pins exist before the overlay is
     * attached, and the location pin comes last.
     */
    public void initBaiDuMap() {
        //删除所有点
        mapView_important.getOverlays().clear();
        mapOlyers.removeAll();
        textOverlays.removeAll();
        mapView_important.refresh();

        new Thread() {
            @Override
            public void run() {
                // Reassigns the shared list from the worker thread; the pager adapter built in
                // initStoreItem receives this same list.
                tb_StoreInfos = clearVainData(tb_StoreInfos);
                if (tb_StoreInfos != null && tb_StoreInfos.size() > 0) {
                    for (tb_StoreInfo item : tb_StoreInfos) {
                        Message message = Message.obtain();
                        message.what = 273;
                        message.obj = item;
                        mapHandler.sendMessage(message);
                    }
                    mapHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mapView_important.getOverlays().add(mapOlyers);
                        }
                    });
                }
                // The refresh and the 1092 message are sent even when there are no stores, so the
                // loading dialog is dismissed in every case.
                mapHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mapView_important.refresh();
                    }
                });
                mapHandler.sendEmptyMessage(1092);
            }
        }.start();
    }

    /**
     * Synchronous variant for grouped beans: each pin shows the bean's count on the small pin
     * image, and pins are added in list order.
     */
    public void initBaiDuMap(List<TbStoreInfoDao.ListBean> listBeans) {
        //删除所有点
        mapView_important.getOverlays().clear();
        mapOlyers.removeAll();
        textOverlays.removeAll();
        mapView_important.refresh();

        if (listBeans != null && listBeans.size() > 0) {
            for (TbStoreInfoDao.ListBean listBean : listBeans) {
                GeoPoint geoPoint = convertToGeoPoint(listBean.lat, listBean.lng);
                OverlayItem overlayItem = new OverlayItem(geoPoint, listBean.name, "");
                Bitmap bitmap = getBitMap(listBean.count, false);
                overlayItem.setMarker(new BitmapDrawable(bitmap));
                mapOlyers.addItem(overlayItem);
            }
            mapView_important.getOverlays().add(mapOlyers);
            if (preZoom >= MapLevelType.MIN_AREA_LEVEL) {
            }
        }
        mapView_important.refresh();
    }

    /**
     * The adapter gets the last fix's coordinates as strings and its address. Touches on the pager
     * are consumed, so pages change only when onTap calls setCurrentItem after a pin tap.
     */
    public void initStoreItem() {
        if (tb_StoreInfos != null && tb_StoreInfos.size() > 0) {
            viewPageAdapter = new ViewPageAdapter(tb_StoreInfos, getActivity(), locData.longitude + "", locData.latitude + "", myaddress);
            viewPager_important.setAdapter(viewPageAdapter);
            viewPager_important.setOffscreenPageLimit(1);
            viewPager_important.setOnTouchListener(new View.OnTouchListener() {
                @Override
                //拦截 ViewPager 上的所有触摸事件
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true swallows every touch event, so the user cannot swipe between
                    // pages.
                    return true;
                }
            });
            viewPageAdapter.onFreshListener = new ViewPageAdapter.OnFreshListener() {
                @Override
                public void setOnFresh(boolean freshState) {
                }
            };
        } else {
            Log.v("sss1", "数据为空");
            // With no stores the pager is hidden; Mapoverlay.onTap then does not show it, because
            // it also checks that tb_StoreInfos is non-empty.
            viewPager_important.setVisibility(View.GONE);
            //地方没数据
        }
    }

    /**
     * Converts degrees to the integer microdegrees GeoPoint expects, truncating toward zero; for
     * example 30.6571234 becomes 30657123.
     */
    private GeoPoint convertToGeoPoint(double lat, double lng) {
        return new GeoPoint((int) (lat * 1E6), (int) (lng * 1E6));
    }

    /**
     * Runs after 150 ms on the map view. It redraws the old pin with the unselected image, moves
     * preViewIndex, redraws the new pin as selected and centres the map on it. For example, moving
     * from page 0 to page 2 makes pin 0 unselected, sets preViewIndex to 2 and highlights pin 2.
     */
    private void setSelected(final int index) {
        mapView_important.postDelayed(new Runnable() {
            @Override
            public void run() {
                Loger.e("setSelected", "index=" + index + "  : preViewIndex= " + preViewIndex);
                Log.v("sss1", "index=" + index + "  : preViewIndex= " + preViewIndex + "门店数量是:" + tb_StoreInfos.size());
                tb_StoreInfo tb_StoreInfo = null;
                try {
                    tb_StoreInfo = tb_StoreInfos.get(preViewIndex);
                } catch (Exception e) {
                    tb_StoreInfo = tb_StoreInfos.get(tb_StoreInfos.size() - 1);
                }
                mapOlyers.getItem(preViewIndex).setMarker(new BitmapDrawable(getBitMap(tb_StoreInfo.getName(), false)));
                preViewIndex = index;
                tb_StoreInfo = tb_StoreInfos.get(index);
                OverlayItem overlayItem = mapOlyers.getItem(index);
                overlayItem.setMarker(new BitmapDrawable(getBitMap(tb_StoreInfo.getName(), true)));
                // The overlay list is cleared and mapOlyers re-added so the map picks up the
                // changed markers; any other overlay in the list is dropped.
                mapView_important.getOverlays().clear();
                mapView_important.getOverlays().add(mapOlyers);
                baiduMap.setCenter(overlayItem.getPoint());
                mapView_important.refresh();
            }
        }, 150);
    }

    private TextView countTview = null;
    private ImageView bgImageView = null;
    private View view = null;

    /**
     * Draws the shared pin layout offscreen: it measures with UNSPECIFIED so the layout takes its
     * natural size, lays out at that size, and copies the drawing cache into a new bitmap before
     * destroying the cache. Because the views are shared, every call changes them, so calls must
     * stay on the UI thread.
     */
    public Bitmap getBitMap(boolean isSelected) {
        if (isSelected) {
            bgImageView.setImageDrawable(getResources().getDrawable(R.drawable.pin_blue_big));
        } else {
            bgImageView.setImageDrawable(getResources().getDrawable(R.drawable.pin_red_big));
        }

        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.destroyDrawingCache();
        return bitmap;
    }


    /**
     * Same drawing as above with the number in the label and the small pins: blue when selected,
     * red otherwise.
     */
    public Bitmap getBitMap(int count, boolean isSelected) {
        countTview.setText(String.valueOf(count));
        if (isSelected) {
            bgImageView.setImageDrawable(getResources().getDrawable(R.drawable.pin_blue));
        } else {
            bgImageView.setImageDrawable(getResources().getDrawable(R.drawable.pin_red));
        }

        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.destroyDrawingCache();
        return bitmap;
    }

    /**
     * Shows the store name in the label; selected uses pin_red_big and unselected uses
     * pin_blue_big.
     */
    public Bitmap getBitMap(String mark, boolean isSelected) {
        countTview.setText(mark);
        if (isSelected) {
            bgImageView.setImageDrawable(getResources().getDrawable(R.drawable.pin_red_big));
        } else {
            bgImageView.setImageDrawable(getResources().getDrawable(R.drawable.pin_blue_big));
        }

        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.destroyDrawingCache();
        return bitmap;
    }

    //清空无效的数据
    private List<tb_StoreInfo> clearVainData(List<tb_StoreInfo> tb_StoreInfos) {
        if (tb_StoreInfos != null && tb_StoreInfos.size() > 0) {
            List<tb_StoreInfo> items = new ArrayList<tb_StoreInfo>();
            for (tb_StoreInfo tb_StoreInfo : tb_StoreInfos) {
                if (StringUtil.isEmpty(tb_StoreInfo.getLat()) || StringUtil.isEmpty(tb_StoreInfo.getLng())) {
                    //为空，删除
                    items.add(tb_StoreInfo);
                } else {
                    continue;
                }
            }
            tb_StoreInfos.removeAll(items);
            return tb_StoreInfos;

        } else {
            return tb_StoreInfos;
        }
    }

    /**
     * Handles only zoom code 2: if the saved latitude, city or longitude is missing, it shows a
     * long toast asking the user to locate again.
     */
    private void Change_Map_Data(int zoom) {
        switch (zoom) {
            case 2:
                if (MyTools.isNullOrEmpty(MyTools.getlat(getActivity())) || MyTools.isNullOrEmpty(MyTools.getcity(getActivity())) || MyTools.isNullOrEmpty(MyTools.getlng(getActivity()))) {
                    Toast.makeText(getActivity(), "定位失败，请重新定位", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Removes every 市 character, so 成都市 becomes 成都; a null city falls back to 成都.
     */
    private String jiequ(String s) {
        if (s != null) {
            return s.replace("市", "");
        }
        return "成都";
    }

    /**
     * Scales to exactly the given size without filtering, so the aspect ratio is not kept.
     */
    public static Bitmap decodeBitmap(Bitmap bmp, int displayWidth, int displayHeight) {
        return Bitmap.createScaledBitmap(bmp, displayWidth, displayHeight, false);
    }

    /**
     * Overlay of store pins whose tap handler drives the pager, so pin taps and page changes stay
     * in sync through setSelected.
     */
    class Mapoverlay extends ItemizedOverlay<OverlayItem> {

        public Mapoverlay(Drawable defaultMarker, MapView mapView) {
            super(defaultMarker, mapView);
        }

        /**
         * index is the tapped item's index in mapOlyers and is used directly as the page index.
         * When the pager is hidden and stores exist, the first tap shows it and zooms to 16.
         */
        @Override
        protected boolean onTap(int index) {
            if (viewPager_important.getVisibility() == View.VISIBLE) {
                viewPager_important.setCurrentItem(index);
            } else if (tb_StoreInfos != null && tb_StoreInfos.size() > 0) {
                viewPager_important.setVisibility(View.VISIBLE);
                viewPager_important.setCurrentItem(index);
                mapView_important.getController().setZoom(16f);
                mapView_important.refresh();
                Log.v("sss1", "点击:" + index);
            }
            return super.onTap(index);
        }

        @Override
        public boolean onTap(GeoPoint point, MapView mapView) {
            return super.onTap(point, mapView);
        }
    }

    /**
     * Created during field initialisation, so it is bound to the looper of the thread that
     * constructs the fragment, and pin building runs there rather than on initBaiDuMap's worker.
     */
    private Handler mapHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 273:
                    //添加门店
                    double lat = (Double.parseDouble((((tb_StoreInfo) msg.obj).lat).trim()));
                    double lng = Double.parseDouble((((tb_StoreInfo) msg.obj).lng).trim());
                    OverlayItem overlayItem = null;
                    GeoPoint geoPoint = null;
                    // A latitude above 90 cannot be valid, so the two values are taken as swapped.
                    // For example, lat 104.06 and lng 30.67 give the point (30.67, 104.06).
                    if (lat > 90) {
                        geoPoint = convertToGeoPoint(lng, lat);
                        overlayItem = new OverlayItem(geoPoint, ((tb_StoreInfo) msg.obj).getName(), "");
                    } else {
                        geoPoint = convertToGeoPoint(lat, lng);
                        overlayItem = new OverlayItem(geoPoint, ((tb_StoreInfo) msg.obj).getName(), "");
                    }
                    // count starts at 1 and is never reset, so only the first store pin added in
                    // this fragment's life gets the selected image.
                    if (count == 1) {
                        count++;
                        Bitmap bitmap = getBitMap(((tb_StoreInfo) msg.obj).getName(), true);
                        overlayItem.setMarker(new BitmapDrawable(bitmap));
                    } else {
                        Bitmap bitmap = getBitMap(((tb_StoreInfo) msg.obj).getName(), false);
                        overlayItem.setMarker(new BitmapDrawable(bitmap));
                    }

                    mapOlyers.addItem(overlayItem);
                    break;
                case 1092:
                    // The location pin is appended after every store pin, so store indices still
                    // match pager pages; setting the field to null stops a repeated 1092 from
                    // adding it twice.
                    if (locationItem != null) {
                        mapOlyers.addItem(locationItem);
                        locationItem = null;
                        mapView_important.refresh();
                    }
                    dialogUtils.cancelLoadingDialog();
                    break;
            }
        }
    };


    private boolean isFirstLoad = true;

    // 定位相关
    LocationClient mLocClient;
    float lat = 0;
    float lng = 0;
    LocationData locData = null;
    public MyLocationListenner myListener = new MyLocationListenner();

    boolean isRequest = false;

    /**
     * Cleared after the first fix, so only the first fix, or one with isRequest set, triggers the
     * animated move and the store load.
     */
    boolean isFirstLoc = true;// 是否首次定位

    MKSearch mSearch = null;
    private String lat_1 = "";
    private String lng_1 = "";
    private String myaddress = "";
    /**
     * Read and raised only by mapHandler's 273 case to mark the first pin.
     */
    int count = 1;
    /**
     * Set inside the delayed runnable and consumed by message 1092. Both run on the main looper
     * and the runnable finishes before any queued message is handled, so the item is set by the
     * time 1092 runs.
     */
    private OverlayItem locationItem = null;

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(final BDLocation location) {
            if (location == null)
                return;
            if (mapView_important.getMapStatus() != null && mapView_important.getMapStatus().zoom != 20) {
                //当地图状态不为空时，才放大地图级别
                mapView_important.getController().setZoom(20);
            }
            mapView_important.getController().setZoom(14);
            locData.latitude = location.getLatitude();
            locData.longitude = location.getLongitude();
            locData.accuracy = location.getRadius();
            locData.direction = location.getDerect();
            myaddress = location.getAddrStr();
            myLocationOverlay.setData(locData);
            try {
                mapView_important.refresh();
                mLocClient.stop();
            } catch (Exception e) {
            }

            if (isRequest || isFirstLoc) {
                Log.d("LocationOverlay", "receive location, animate to it");
                final GeoPoint geoPoint = new GeoPoint((int) (locData.latitude * 1e6), (int) (locData.longitude * 1e6));
                baiduMap.animateTo(geoPoint);
                // Starts a reverse geocode of the fix through mSearch.
                mSearch.reverseGeocode(geoPoint);
                isRequest = false;
                try {
                    myLocationOverlay.setLocationMode(MyLocationOverlay.LocationMode.FOLLOWING);
                } catch (Exception e) {
                }
                // The store load waits 300 ms and runs only if the map reports a status; if the
                // status is null nothing is loaded, and isFirstLoc is already false.
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        MKMapStatus status = null;
                        status = mapView_important.getMapStatus();
                        if (status != null) {
                            preZoom = status.zoom;
                            // The city name, with 市 removed by jiequ, selects which stores the DAO
                            // returns.
                            initAreaData(jiequ(location.getCity()), indexPage);
                            dialogUtils.showLoadingDialog("正在加载");
                            initBaiDuMap();
                            initStoreItem();
                            // The green location icon is scaled to 45 by 50 pixels before it
                            // becomes the location pin's marker.
                            Bitmap bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.location_share_icon_green), 45, 50, false);
                            OverlayItem overlayItem = new OverlayItem(geoPoint, location.getCity(), "");
                            overlayItem.setMarker(new BitmapDrawable(bitmap));
                            locationItem = overlayItem;
                            Log.v("sss1", "开始展示定位后的数据");
                            try {
                                mapView_important.refresh();
                                mLocClient.stop();
                            } catch (Exception e) {
                            }
                        }
                    }
                }, 300);
            }
            // Cleared after every fix, so a later fix reaches the loading block only when
            // isRequest is true.
            isFirstLoc = false;
        }

        @Override
        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    public MapView getMapView_important() {
        return mapView_important;
    }

    public void setMapView_important(MapView mapView_important) {
        this.mapView_important = mapView_important;
    }


}
