/*
 * Hosts the store-discovery tab: two swappable child fragments listing all stores or the user's
 * own, plus entries for search, city selection, scanning and store creation. A Baidu
 * LocationClient is started from a background thread when the view is built. Each fix is saved
 * through UserInfoUtils and posted to the handler, which updates the city label and reloads the
 * all-stores list. pageIndex records which child is shown; tab clicks and the static callback
 * handed to CreateStoreActivity keep it in step. A broadcast receiver, live between onStart and
 * onStop, shows a toast when reverse geocoding fails.
 */
package com.sysazo.tourstore.fragments;

import android.graphics.Color;
import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.sysazo.tourstore.activity.CreateStoreActivity;
import com.sysazo.tourstore.activity.SearchStoreActivity;
import com.sysazo.tourstore.activity.SelectCityActivity;
import com.sysazo.tourstore.activity.StoreEarthScanActivity;
import com.sysazo.tourstore.util.Loger;
import com.sysazo.tourstore.util.MyLocationHelper;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.ReturnBack;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore2.R;

import roboguice.inject.InjectView;

/**
 * Tab2 发现门店Fragment
 */
public class TabFragment2 extends GeneralFragment implements View.OnClickListener {

    private static final long serialVersionUID = 4629898396320081084L;
    @InjectView(R.id.ll_nav_left)
    LinearLayout ll_nav_left;
    @InjectView(R.id.tv_nav_left)
    TextView tv_left;
    @InjectView(R.id.current_city_tview)
    TextView current_city_tview;
    @InjectView(R.id.ll_nav_right)
    LinearLayout storeAddLayouyt;
    @InjectView(R.id.search_layout)
    LinearLayout search_layout;
    @InjectView(R.id.tv_nav_right)
    TextView tv_right;
    @InjectView(R.id.all_store_tview)
    TextView allStoreTview;
    @InjectView(R.id.my_store_tview)
    TextView myStoreTview;
    @InjectView(R.id.earch_scan_tview)
    TextView earchScanTview;
    @InjectView(R.id.right_layout)
    LinearLayout right_layout;
    @InjectView(R.id.left_layout)
    LinearLayout left_layout;
    @InjectView(R.id.et_search)
    TextView et_search;
    /**
     * 1 ：所有门店 2 ：我的门店
     * */
    private int pageIndex = 1;
    /**
     * The host activity's platform FragmentManager, used for every swap inside
     * R.id.store_fragment.
     */
    private FragmentManager fragmentManager = null;
    /**
     * Both children are created once in onCreate and reused on every swap.
     */
    private StoreAllStoreListFragment allStoreListFragment = null;
    private StoreMyStoreListFragment myStoreListFragment = null;
    private FragmentActivity instance;
    private int createType = 1;
    private String longlat = "";
    private String locationAddress = "";
    /**
     * Shown in the city view until a last city has been stored.
     */
    private String defaultMark = "所有地区(正在定位)";
    private boolean getLongLat = false;
    private boolean getLocationAddress = false;
    /**
     * Acts only on "getReverse_GeoCodeInfo_failed_action" and ignores any other action. It is
     * registered in onStart and unregistered in onStop, so it only receives while the fragment is
     * started.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("BroadcastReceiver __ onReceive");
            String action = intent.getAction();
            if ("getReverse_GeoCodeInfo_failed_action".equals(action)) {
                ToastUtils.showInCenter(instance, "由于网络不佳，定位失败!");
                if (localtionHelper != null) {
                    localtionHelper.getReverseInfoFailed = true;
                }
            }
        }
    };
    private MyLocationHelper localtionHelper;
    /**
     * what 1 is posted by MyLocationListener after every location fix. Each fix that passes the
     * checks reloads the all-stores list and shows it again while that tab is selected.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Set on every fix message, whether or not the checks below pass.
                    getLongLat = true;
                    // Reads back the "longitude,latitude" string the listener has just stored.
                    longlat = UserInfoUtils.getLonLat();
                    Loger.e("longlat", "定位："+longlat);
                    // longlat 内容为（经度，纬度）
                    if (!StringUtil.isEmpty(longlat)
                            && MyUtils.isNetworkAvailable(instance)) {
                        // The BDLocation kept by the listener supplies the address string.
                        if(null != location1){
                            locationAddress = location1.getAddrStr();
                            String city = UserInfoUtils.getLastCity();
                            current_city_tview.setText(String.format("当前城市(%s)", city));
                            // The swap uses commitAllowingStateLoss because a fix can arrive after
                            // the activity has saved its state, where commit would throw.
                            if (pageIndex == 1) {
                                fragmentManager
                                        .beginTransaction()
                                        .replace(R.id.store_fragment,
                                                allStoreListFragment,
                                                "allStoreListFragment")
                                                .commitAllowingStateLoss();
                            }
                            // Called even while the my-stores tab is showing, so the all-stores
                            // fragment reloads for the new location.
                            allStoreListFragment.initData();
                        }
                        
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
        instance = getActivity();
        // Built from the application context. The listener and option it later uses are field
        // initializers, so they already exist here.
        mLocationClient = new LocationClient(instance.getApplicationContext()); // 声明LocationClient类
        fragmentManager = instance.getFragmentManager();
        allStoreListFragment = new StoreAllStoreListFragment();
        myStoreListFragment = new StoreMyStoreListFragment();
        Bundle bundle = new Bundle();
        // Both children get the same bundle, holding the last city as it stood when this fragment
        // was created.
        bundle.putString("lastCity", UserInfoUtils.getLastCity());
        allStoreListFragment.setArguments(bundle);
        myStoreListFragment.setArguments(bundle);
        // 创建门店后需要的回调
        CreateStoreActivity.onReturnBack = new ReturnBack() {

            @SuppressLint("NewApi")
            @Override
            public void onBack(Object object) {
                Loger.e("CreateStoreActivity.onReturnBack.onBack", "begin");
                current_city_tview.setVisibility(View.GONE);
                left_layout.setBackgroundColor(Color.TRANSPARENT);
                allStoreTview.setTextColor(getResources().getColor(
                        R.color.white));
                right_layout.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.tab_select));
                myStoreTview.setTextColor(getResources().getColor(
                        R.color.top_font_color));
                // commitAllowingStateLoss lets the swap go through even if the activity has
                // already saved its state.
                fragmentManager
                        .beginTransaction()
                        .replace(R.id.store_fragment, myStoreListFragment)
                .commitAllowingStateLoss();
                // Once this is 2, later location fixes no longer swap the all-stores list into the
                // container.
                pageIndex = 2;
                Loger.e("CreateStoreActivity.onReturnBack.onBack", "end");
            }
        };
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupUI(view);
        // Replaces when the child is already attached and adds otherwise; either way it becomes
        // the fragment in store_fragment under the tag "allStoreListFragment".
        if (allStoreListFragment.isAdded()) {
            fragmentManager
                    .beginTransaction()
                    .replace(R.id.store_fragment, allStoreListFragment,
                            "allStoreListFragment")
                    .commit();
        } else {
            fragmentManager
                    .beginTransaction()
                    .add(R.id.store_fragment, allStoreListFragment,
                            "allStoreListFragment").commit();
        }

        Loger.e("onViewCreated", "onViewCreated");
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            final ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_store, container,
                false);
        // Location setup runs on a new thread that prepares its own Looper before registering the
        // listener and starting the client. requestLocation asks for a fix at once, and results
        // arrive through MyLocationListener.
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                mLocationClient.registerLocationListener(myListener); // 注册监听函数
                // Coordinate type "bd09ll" is set here. The address type "all" requests address
                // data, so location1.getAddrStr has something to return in the handler.
                option.setCoorType("bd09ll");
                // 设置返回的定位结果坐标系
                option.setAddrType("all");
                mLocationClient.setLocOption(option);
                mLocationClient.start();
                mLocationClient.requestLocation();
                Loger.e("定位", "开始定位");
            }
        }.start();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The saved city is shown if there is one, otherwise defaultMark.
        String city = UserInfoUtils.getLastCity();
        if(city != null && !city.isEmpty()){
            current_city_tview.setText(String.format("当前城市(%s)", city));
        }else{
            current_city_tview.setText(defaultMark);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("getReverse_GeoCodeInfo_failed_action");
        // Paired with unregisterReceiver in onStop.
        instance.registerReceiver(receiver, filter);

    }

    @Override
    public void onResume() {
        super.onResume();
        Loger.e("onResume", "ficl");

    }

    @Override
    public void onStop() {
        super.onStop();
        if (receiver != null) {
            instance.unregisterReceiver(receiver);
        }
    }

    @Override
    public void onDestroyView() {
        // Removing the listener, stopping the client and dropping any queued fix message keep the
        // handler from touching views after they are gone.
        mLocationClient.unRegisterLocationListener(myListener);
        mLocationClient.stop();
        handler.removeMessages(1);
        super.onDestroyView();
    }

    @Override
    protected void initData() {
    }

    /**
     * 初始化 UI
     * 
     * @see com.sysazo.tourstore.fragments.GeneralFragment#setupUI(android.view.View)
     */
    @Override
    protected void setupUI(View view) {
        initUI();
        initData();
    }

    private void initUI() {
        String store = StringUtil.getResourceString(instance,
                R.string.module_store);
        // Keeps only the last two characters of module_store when it is longer than two: a
        // four-character string becomes its final two. Shorter strings are used whole.
        int storeLen = store.length();
        if (storeLen > 2) {
            store = store.substring(storeLen - 2);
        }
        // The search hint comes from StringUtil, built from two resource ids.
        String edittextHit = StringUtil.getResourceString(instance,
                R.string.store_list_edittext_hint, R.string.module_store);
        String word_create = StringUtil.getResourceString(instance,
                R.string.word_create);
        String btnRightWord = new StringBuilder(String.valueOf(word_create)).append(store)
                .toString();
        // Empty title, with a right button reading word_create followed by the shortened store
        // word.
        initView("", btnRightWord, true);
        
        allStoreTview.setText("所有" + store);
        et_search.setHint(edittextHit);
        // Every clickable view routes to onClick, which dispatches by view id.
        tv_right.setOnClickListener(this);
        myStoreTview.setOnClickListener(this);
        allStoreTview.setOnClickListener(this);
        ll_nav_left.setOnClickListener(this);
        search_layout.setOnClickListener(this);
        current_city_tview.setOnClickListener(this);
        storeAddLayouyt.setOnClickListener(this);
        earchScanTview.setOnClickListener(this);
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 门店搜索
            case R.id.search_layout:
                Intent intent = new Intent(instance, SearchStoreActivity.class);
                startActivity(intent);
                break;
                // 当前城市
            case R.id.current_city_tview:
                Intent intent1 = new Intent(instance,
                        SelectCityActivity.class);
                startActivity(intent1);
                break;
            // 二维码扫描门店
            case R.id.earch_scan_tview:
                Intent intent3 = new Intent(instance,
                        StoreEarthScanActivity.class);
                // Passes the current tab, 1 or 2, as the extra "pageIndex".
                intent3.putExtra("pageIndex", pageIndex);
                startActivity(intent3);
                break;
            case R.id.ll_nav_left:
                getActivity().finish();
                break;
            // 添加门店
            case R.id.ll_nav_right:
                Intent intent2 = new Intent(instance, CreateStoreActivity.class);
                startActivity(intent2);
                break;
            // 添加门店 有文字的按钮是${word_create} ${module_store}
            case R.id.tv_nav_right:
                Intent intent4 = new Intent(instance, CreateStoreActivity.class);
                startActivity(intent4);
                break;
            // Shows the city view, highlights the left tab, and swaps the all-stores child into
            // the container.
            case R.id.all_store_tview:
                current_city_tview.setVisibility(View.VISIBLE);
                left_layout.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.tab_select));
                allStoreTview.setTextColor(getResources().getColor(
                        R.color.top_font_color));
                right_layout.setBackgroundColor(Color.TRANSPARENT);
                myStoreTview.setTextColor(getResources().getColor(R.color.white));
                //!important ,replace not add
                fragmentManager.beginTransaction()
                        .replace(R.id.store_fragment, allStoreListFragment).commit();
                // Keeps location fixes swapping and refreshing the all-stores child while this tab
                // is showing.
                pageIndex = 1;
                break;
            case R.id.my_store_tview:
                // Mirror of the all-stores case: the city view is hidden, the right tab
                // highlighted and the my-stores child swapped in.
                current_city_tview.setVisibility(View.GONE);
                left_layout.setBackgroundColor(Color.TRANSPARENT);
                allStoreTview.setTextColor(getResources().getColor(R.color.white));
                right_layout.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.tab_select));
                myStoreTview.setTextColor(getResources().getColor(R.color.top_font_color));
                fragmentManager.beginTransaction()
                        .replace(R.id.store_fragment, myStoreListFragment).commit();
                pageIndex = 2;
                break;
        }
        Loger.e("onClick", " onClick " + v.getId());
    }

    private void initView(String navTitle,
            String rightButtonTitle,
            boolean showLeft) {
        // Only the left label's visibility and the right button's text and visibility are set
        // here.
        tv_left.setVisibility(showLeft ? View.VISIBLE : View.GONE);
        if (StringUtil.isEmpty(rightButtonTitle)) {
            tv_right.setVisibility(View.GONE);
        } else {
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setText(rightButtonTitle);
        }
    }

    /**
     * Created in onCreate, started on the thread launched in onCreateView, and stopped in
     * onDestroyView.
     */
    private LocationClient mLocationClient = null;
    private BDLocationListener myListener = new MyLocationListener();
    //百度地图的Location
    private BDLocation location1;
    private LocationClientOption option = new LocationClientOption();

    /**
     * Each non-null fix is kept in location1, written to UserInfoUtils as "longitude,latitude" and
     * signalled to the handler with what 1. Null fixes are ignored.
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                location1 = location;
                Log.d("巡店",
                        location.getLongitude() + "," + location.getLatitude());
                double longtitude = location.getLongitude();
                double latitude = location.getLatitude();
                // For example, longitude 116.4 and latitude 39.9 are stored as "116.4,39.9", the
                // order the handler's comment gives.
                UserInfoUtils.setLonLat(longtitude + "," + latitude);
                // The UI work happens in handleMessage on the handler's looper, not in this
                // callback.
                handler.sendEmptyMessage(1);
            }
        }

        @Override
        public void onReceivePoi(BDLocation arg0) {
        }
    }
}
