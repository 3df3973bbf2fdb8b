/*
 * Shows the current module's visit statistics and a paged, grouped history of visits, with a
 * draft-box header built from records stored on the device. onCreate sets up the views, starts
 * location updates and shows or hides the date-chooser icon based on cached permissions. It then
 * sends a red-point clearing request when one is asked for, requests page 1 through initData and
 * counts the local drafts. Each response to initData adds server records to
 * mVisitStoresHistory_EL_ArrayListData and rebuilds the expandable list, and a page-1 response
 * also resets that list and fills the counters. Pull-to-refresh drives the shared page field:
 * refresh sets it to 1 and load-more increments it.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.google.gson.Gson;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.adapters.GroupExpandAbleListViewAdapter;
import com.sysazo.tourstore.bean.CompetenceBean;
import com.sysazo.tourstore.bean.LoginModelBean;
import com.sysazo.tourstore.bean.VisitedStoreItemData;
import com.sysazo.tourstore.bean.VisitedStore_All;
import com.sysazo.tourstore.bean.VisitedStore_List;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.CleanRedPointRequest;
import com.sysazo.tourstore.request.GetAllVisitStores;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.LocationUtil;
import com.sysazo.tourstore.util.MySharePreferences;
import com.sysazo.tourstore.util.MyTools;
import com.sysazo.tourstore.util.SaveObjectUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.GroupExpandAbleListView;
import com.sysazo.tourstore.views.PullToRefreshLayout;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_VisitStoreDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class VisitStoresActivity extends BaseShotImageActivity implements View.OnClickListener {
	private ImageView mLeftOfTitle;
	private TextView mBettwenOfTitle;
	private TextView mRightOfTitle;
	private TextView mTodayNum_TV;
	private TextView mYestodayNum_TV;
	private TextView mSevendayNum_TV;
	private RelativeLayout mVisitStoresTotalNum_Rl;
	private TextView mVisitStoresTotalNum_TV;
	private GroupExpandAbleListView mVisitStoresHistory_EL;
	/**
	 * Latitude and longitude multiplied by 1E6 and truncated to int, so 30.123456 becomes
	 * 30123456; only the location listener sets them.
	 */
	private int mGeoPoint_Latitude;
	private int mGeoPoint_Longtitude;
	private VisitStoresActivity_BDLocationListener mBDLocation;
	private LocationClient mLocationClient = null;
	private ArrayList<VisitedStoreItemData> mVisitStoresHistory_EL_ArrayListData;
	private GroupExpandAbleListViewAdapter mVisitStoresHistory_EL_Adapter;
	private VisitedStore_All mVisitedStore_All;
	private LocationUtil locationUtil;
    private ImageView iv_choose_date;
    private CompetenceBean mCompetenceBean;
    private PullToRefreshLayout refresh_view;
    /**
     * Page number that initData sends; a value of 1 makes the response clear the list and refresh
     * the counters.
     */
    private int page = 1;
    /**
     * The cached login model whose id equals the current module id; it stays null when permissions
     * are not cached or no model matches.
     */
    public LoginModelBean bean;
    private TextView activityvisitstores_visitstoresnumupflag;
    private TextView tv_null;
    private tb_VisitStoreDao mLocalVisitStoreDao;
    private LinearLayout activityvisitstores_caogaoxiang;
    /**
     * Local records for the current module, status "2" first and then "0";
     * initExpandableListViewAndShow replaces this list on each call.
     */
    private List<Map<String, String>> caogaoxiang_List = new ArrayList<Map<String,String>>();
    private TextView tv_draft_box;
    private View header_view;
    private MySharePreferences map_address;
    private DialogUtils dialogUtils;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_visitstores);
		
		locationUtil = new LocationUtil();
		dialogUtils = new DialogUtils(this);
		mLocalVisitStoreDao = DemoApplication.getInstance().daoSession.getTb_VisitStoreDao(); 
		initView();
		// Must run after initView, because it sets iv_choose_date's visibility, and before the
		// model lookup below, because it loads mCompetenceBean.
		getMyselfLocation();//获取位置
		// The clearing request is sent only when the launching intent carries a non-empty redNum
		// extra.
		if (!StringUtil.isEmpty(getIntent().getStringExtra("redNum"))) {
			cleanRedPoint();
		}
		// Asynchronous: the counters and list are filled later, in the request callback.
		initData();
		
		initExpandableListViewAndShow();
		
		if (mCompetenceBean != null && mCompetenceBean.getModel() != null) {
			// Takes the first model whose id matches; the loop variable shadows the field, hence
			// the assignment through this.
			for (LoginModelBean bean : mCompetenceBean.getModel()) {
				if (bean.getId().equals(UserInfoUtils.getCurrent_Mode_Id())) {
					this.bean = bean;
					break;
				}
			}
		}
	}

	private void initView() {
		mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
		mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
		mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
	    iv_choose_date = (ImageView) findViewById(R.id.iv_choose_date);
	    iv_choose_date.setImageResource(R.drawable.selector_rightoftitle);
	    tv_null = (TextView) findViewById(R.id.tv_null);
		mBettwenOfTitle.setText(UserInfoUtils.getCurrent_Mode_name()+"统计");
		mRightOfTitle.setVisibility(View.GONE);
        activityvisitstores_visitstoresnumupflag = (TextView) findViewById(R.id.activityvisitstores_visitstoresnumupflag);
        
        tv_null.setText("还没有" + UserInfoUtils.getCurrent_Mode_name() + "记录，请记得添加哟！");
        activityvisitstores_visitstoresnumupflag.setText("累计" + UserInfoUtils.getCurrent_Mode_name() + "（次）");
        
		mTodayNum_TV = (TextView) findViewById(R.id.activityvisitstores_todaynum);
		mYestodayNum_TV = (TextView) findViewById(R.id.activityvisitstores_Yesterdaynum);
		mSevendayNum_TV = (TextView) findViewById(R.id.activityvisitstores_sevendaysnum);
		mVisitStoresTotalNum_Rl = (RelativeLayout) findViewById(R.id.activityvisitstores_visitstoresnumlayout);
		mVisitStoresTotalNum_TV = (TextView) findViewById(R.id.activityvisitstores_visitstoresnum);
		activityvisitstores_caogaoxiang = (LinearLayout) findViewById(R.id.activityvisitstores_caogaoxiang);
		// The header is inflated with no parent and added to the draft container; its tv_draft_box
		// is the click target that onClick handles.
		header_view = LayoutInflater.from(this).inflate(R.layout.work_report_header, null);
		tv_draft_box = (TextView) header_view.findViewById(R.id.tv_draft_box);
		activityvisitstores_caogaoxiang.addView(header_view);
		tv_draft_box.setOnClickListener(this);
		
		mVisitStoresHistory_EL = (GroupExpandAbleListView) findViewById(R.id.activityvisitstores_expandablelistview);
		mVisitStoresHistory_EL_ArrayListData = new ArrayList<VisitedStoreItemData>();
		mBDLocation = new VisitStoresActivity_BDLocationListener();
		locationUtil.setLocationListener(mBDLocation);
		refresh_view = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		// Both handlers report completion with code 0 right after starting the request, so the
		// indicator closes before initData's response arrives.
		refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				page = 1;
				initData();
				pullToRefreshLayout.refreshFinish(0);
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// Increments on every load-more, whether or not the previous page returned items.
				page++;
				initData();
				pullToRefreshLayout.loadmoreFinish(0);
			}
		});
		
		mVisitStoresHistory_EL.setFocusable(false);
		
		mLeftOfTitle.setOnClickListener(this);
		iv_choose_date.setOnClickListener(this);
		mVisitStoresTotalNum_Rl.setOnClickListener(this);
		
	}
	
	private void initExpandableListViewAndShow() {
		// The shared static draft list is cleared and refilled from the same query, so it matches
		// the count shown here.
		MyTools.caogaoxiang_List.clear();
		caogaoxiang_List.clear();
		// The draft count is the sum of both queries; 2 records with status "2" and 1 with status
		// "0" show as 草稿箱（3）.
		caogaoxiang_List = mLocalVisitStoreDao.getLocalVisitStoreDataList(String.valueOf(UserInfoUtils.getCurrent_Mode_Id()), "2");
		caogaoxiang_List.addAll(mLocalVisitStoreDao.getLocalVisitStoreDataList(String.valueOf(UserInfoUtils.getCurrent_Mode_Id()), "0"));
		// With no drafts the whole header container is hidden.
		if (caogaoxiang_List != null && !caogaoxiang_List.isEmpty()) {
			MyTools.caogaoxiang_List.addAll(caogaoxiang_List);
			activityvisitstores_caogaoxiang.setVisibility(View.VISIBLE);
			tv_draft_box.setText("　草稿箱（" + caogaoxiang_List.size() + "）");
		}else{
			activityvisitstores_caogaoxiang.setVisibility(View.GONE);
		}
	}
	

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.titlelayout_left:
			finish();
			break;
		case R.id.iv_choose_date:
			Intent intent=new Intent(VisitStoresActivity.this,StoresActivity.class);
			// Passes the current module id and flag 1 to StoresActivity.
			intent.putExtra("modelId", UserInfoUtils.getCurrent_Mode_Id());
			intent.putExtra("flag", 1);
			startActivity(intent);
			break;
		case R.id.tv_draft_box:
			Intent mIntent = new Intent(this, Visit_CaoGaoXiang_Activity.class);
			startActivity(mIntent);
			break;
		case R.id.activityvisitstores_visitstoresnumlayout:
			Intent mIntent2 = new Intent(VisitStoresActivity.this, VisitedStoresHistroyDataActivity.class);
			// Forwards sign and modelId from this screen's own launching intent, with modelId
			// defaulting to 0, whereas the date chooser sends the current module id.
			mIntent2.putExtra("sign", getIntent().getStringExtra("sign"));
            mIntent2.putExtra("modelId", getIntent().getIntExtra("modelId", 0));
			startActivity(mIntent2);
			break;

		default:
			break;
		}
	}

	/**
	 * Builds the request from the stored seller, user and module ids and the current page. Success
	 * and failure both close the loading dialog that is shown after the request starts.
	 */
	private void initData() {
		
		GetAllVisitStores mGetAllVisitStores = new GetAllVisitStores(this);
		mGetAllVisitStores.mSellerId = UserInfoUtils.getSeller_id();
		mGetAllVisitStores.mUserId = UserInfoUtils.getUser_id();
		mGetAllVisitStores.realize_model_id = UserInfoUtils.getCurrent_Mode_Id() + "";
		mGetAllVisitStores.mPage = page;
		mGetAllVisitStores.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				dialogUtils.cancelLoadingDialog();
				try {
					Gson gson = new Gson();
					// Any exception from here on is caught and printed, which can leave the screen
					// partly updated.
					mVisitedStore_All = gson.fromJson(conJsonObject.toString(), VisitedStore_All.class);
					// Page 1 discards the accumulated items, so a refresh replaces the list
					// instead of duplicating it.
					if (page == 1) {
						mVisitStoresHistory_EL_ArrayListData.clear();
					}
					
					for (int i = 0; i < mVisitedStore_All.getList().size(); i++) {
						VisitedStore_List mVisitedStore_List = mVisitedStore_All.getList().get(i);
						// Each server record becomes one item with status 1; the record id is
						// passed as both the first and the eighth argument, and the last argument
						// is empty.
						mVisitStoresHistory_EL_ArrayListData.add(new VisitedStoreItemData(Integer.parseInt( mVisitedStore_List.getId()+""), mVisitedStore_List.getName(), mVisitedStore_List.getLocation(), mVisitedStore_List.getExecute_date(), mVisitedStore_List.getImg(), 1, mVisitedStore_List.getStore_id(), Integer.parseInt( mVisitedStore_List.getId()+""), mVisitedStore_List.getLonglat(), ""));
					}
				
					
					// Each page-1 response (first load or refresh) fills the counters and the
					// per-day map. Later pages only rebuild the list.
					if (page == 1) {
						// Keys are the part of execute_date before the first space, so "d t" gives
						// "d". A date is stored once, and only if it appears both in this page's
						// items and in the response's everydayCount object.
						HashMap<String, String> everydayCount = new HashMap<String, String>();
						JSONObject jsonObject_EveryDayCount = conJsonObject.getJSONObject("everydayCount");
						ArrayList<VisitedStore_List> list = mVisitedStore_All.getList();
						for (int i = 0; i < list.size(); i++) {
							VisitedStore_List item = list.get(i);
							String timeDateStr = item.getExecute_date().split(" ")[0];
							if (!everydayCount.containsKey(timeDateStr)) {
								if (jsonObject_EveryDayCount.has(timeDateStr)) {
									String dayCount = jsonObject_EveryDayCount.getString(timeDateStr);
									everydayCount.put(timeDateStr, dayCount);
								}
							}
						}
						// Counter texts come from the parsed count object; a missing count makes
						// these calls throw, and the catch below handles that.
						mVisitedStore_All.setEverydayCount(everydayCount);
						mTodayNum_TV.setText(mVisitedStore_All.getCount().getTodayCount() + "");
						mYestodayNum_TV.setText(mVisitedStore_All.getCount().getYesterdayCount() + "");
						mSevendayNum_TV.setText(mVisitedStore_All.getCount().getSevendayCount() + "");
						mVisitStoresTotalNum_TV.setText(mVisitedStore_All.getCount().getCount() + "");
						
						// The adapter is rebuilt over the whole accumulated list, then every group
						// is expanded.
						mVisitStoresHistory_EL_Adapter = new GroupExpandAbleListViewAdapter(null, VisitStoresActivity.this, mVisitStoresHistory_EL_ArrayListData, null, null, "");
						mVisitStoresHistory_EL.setAdapter(mVisitStoresHistory_EL_Adapter);
						for (int i = 0; i < mVisitStoresHistory_EL_Adapter.getGroupCount(); i++) {
							mVisitStoresHistory_EL.expandGroup(i);
						}
						// Returning true consumes group clicks, so the expanded groups cannot be
						// collapsed.
						mVisitStoresHistory_EL.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

							@Override
							public boolean onGroupClick(ExpandableListView arg0, View arg1, int arg2, long arg3) {
								return true;
							}
						});
					} else {
						// Later pages rebuild the list the same way but leave the counters and
						// per-day map untouched.
						mVisitStoresHistory_EL_Adapter = new GroupExpandAbleListViewAdapter(null, VisitStoresActivity.this, mVisitStoresHistory_EL_ArrayListData, null, null, "");
						mVisitStoresHistory_EL.setAdapter(mVisitStoresHistory_EL_Adapter);
						for (int i = 0; i < mVisitStoresHistory_EL_Adapter.getGroupCount(); i++) {
							mVisitStoresHistory_EL.expandGroup(i);
						}
						mVisitStoresHistory_EL.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

							@Override
							public boolean onGroupClick(ExpandableListView arg0, View arg1, int arg2, long arg3) {
								return true;
							}
						});
					}
					
					
					// The pull-to-refresh area is hidden whenever no items have been loaded.
					if (mVisitStoresHistory_EL_ArrayListData.size()>0) {
						refresh_view.setVisibility(View.VISIBLE);
					}else {
						refresh_view.setVisibility(View.GONE);
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String errString) {
				dialogUtils.cancelLoadingDialog();
				// On failure the items already loaded stay on screen.
				if (mVisitStoresHistory_EL_ArrayListData.size()>0) {
					refresh_view.setVisibility(View.VISIBLE);
				}else {
					refresh_view.setVisibility(View.GONE);
				}
				// Any exception from showing the toast is swallowed.
				try {
					Toast.makeText(VisitStoresActivity.this, errString, Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
				}
				
			}
		});
		mGetAllVisitStores.startRequestWithoutAnimation();
		// The dialog is shown after the request starts; both callbacks cancel it.
		dialogUtils.showSquareLoadingDialog("正在加载");
	}
	
	private class VisitStoresActivity_BDLocationListener implements LocationUtil.MyBaiDuLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Receives location fixes from LocationUtil and stores them in the "location_info"
			// preferences.
			mGeoPoint_Latitude = (int) (location.getLatitude() * 1E6);
			mGeoPoint_Longtitude = (int) (location.getLongitude() * 1E6);
			// A new preferences wrapper is created for each fix.
			map_address=new MySharePreferences(VisitStoresActivity.this,"location_info");
			// A zero latitude or longitude is not written, so the previously stored value is kept.
			if (location.getLatitude() != 0) {
				map_address.put("lat",location.getLatitude()+"");
			}
			if (location.getLongitude() != 0) {
				map_address.put("lng",location.getLongitude()+"");
			}
			if (location.getCity() != null) {
				// The city is stored through jiequ, so "成都市" is saved as "成都".
				map_address.put("city",jiequ(location.getCity())+"");
			}
			
		}

		public void onReceivePoi(BDLocation arg0) {
		}
	}

	//获取自己当前的位置
	private void getMyselfLocation() {
		locationUtil.startLocation();
		// The function id is built from the module id: module 5 gives "XD_5_TJXD". The icon is
		// visible only if a cached function's sign equals it.
		String function_id = "XD_" + UserInfoUtils.getCurrent_Mode_Id() + "_TJXD"; // 当前模块统计巡店给定功能的id
        mCompetenceBean = SaveObjectUtils.readOAuth(this); // 获取缓存的权限bean
        boolean is_display; // 是否显示某个功能
        // Missing permissions, a null function list or an empty one all hide the icon.
        if (mCompetenceBean != null && mCompetenceBean.getFucntion() != null && mCompetenceBean.getFucntion().size() != 0) {
            is_display = false;
            for (int i = 0; i < mCompetenceBean.getFucntion().size(); i++) {
                if (function_id.equals(mCompetenceBean.getFucntion().get(i).getSign())) {
                    is_display = true;
                    break;
                }
            }
            if (is_display) {
                iv_choose_date.setVisibility(View.VISIBLE);

            } else {
            	iv_choose_date.setVisibility(View.GONE);
                
            }
        }
        else{
        	iv_choose_date.setVisibility(View.GONE);
        }
	}
	
	@Override
	protected void onDestroy() {
		// Location updates are stopped before the activity is torn down.
		locationUtil.stopLocation();
		super.onDestroy();
	}
	
	private void cleanRedPoint() {
        CleanRedPointRequest cleanRecordRequest = new CleanRedPointRequest(this);
        // The request fields come from the launching intent's id, redNum and sign extras; both
        // callbacks ignore the result.
        cleanRecordRequest.systemId = getIntent().getStringExtra("id");
        cleanRecordRequest.uid = String.valueOf(UserInfoUtils.getUser_id());
        cleanRecordRequest.num = getIntent().getStringExtra("redNum");
        cleanRecordRequest.sign = getIntent().getStringExtra("sign");
        cleanRecordRequest.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

            @Override
            public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {

            }

            @Override
            public void onFailure(String errString) {

            }

        });
        cleanRecordRequest.startRequest();
    }

/**
 * Removes every "市" character from the city name; null yields "成都". The only caller passes a
 * non-null city.
 */
private String jiequ(String city){
	if (city != null) {
		city = city.replace("市", "");
	}else {
		city="成都";
	}
	return city;
}
	
	

}
