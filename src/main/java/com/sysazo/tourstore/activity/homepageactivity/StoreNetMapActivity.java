/*
 * Shows the user's stores as a list paired with a Baidu map, with one numbered marker per store,
 * and sends a tapped store on to the next screen. Filter values arrive as intent extras.
 * getSysStore sends them with the current page, and its callback rebuilds infos_all, the adapter,
 * the markers and the info window. infos_all, overlays and the list rows share one order, so a
 * list position less the header row, a marker's index and a store index all point at the same
 * store. A tap looks the store up in the local database, and intentStore picks the target activity
 * from the flag extra.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.adapters.NewStoreAdapterAll;
import com.sysazo.tourstore.bean.EditOptionContentParams;
import com.sysazo.tourstore.bean.SysStoreBean;
import com.sysazo.tourstore.dao.TbStoreInfoDao;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.GetSysStoreRequest;
import com.sysazo.tourstore.util.CreateVisitStoreHelper;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.LocationUtil;
import com.sysazo.tourstore.util.MySharePreferences;
import com.sysazo.tourstore.util.MyTools;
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

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class StoreNetMapActivity extends WX_BaseActivity {

	/**
	 * Both are read once from the intent. getSysStore strips the province suffix in place, so
	 * later calls find nothing left to strip.
	 */
	private String all_choose_city,all_choose_province;// 选中的城市
	
	private TextView titlelayout_right,titlelayout_bettwen;
	private ImageView titlelayout_left;
	private XListView xlv_main;

	private LocationUtil locationUtil;
	private DialogUtils dialogUtils;
	MapView bmapView;

	private MySharePreferences map_address;
	
	
	
	

	/**
	 * Holds only the current page's stores. Each successful non-empty response replaces it rather
	 * than appending to it.
	 */
	private List<tb_StoreInfo> infos_all=new ArrayList<tb_StoreInfo>();//全部
	
	private NewStoreAdapterAll newStoreAdapter_all;
	/**
	 * Filter values copied from the intent extras and sent with every request. A missing extra
	 * stays null.
	 */
	private String heat,order,distance,not_visit_day,order_visit_num;
	private int is_important;
	/**
	 * 1-based page number sent with each request. onLoadMore raises it, and the callback lowers it
	 * again when a later page comes back empty.
	 */
	private int page=1;

	private String str_search;

	/**
	 * Scratch list filled by the local-database lookup on each tap. intentStore reads only its
	 * first row, which is the newest by createdate.
	 */
	private List<tb_StoreInfo> stores=new ArrayList<tb_StoreInfo>();
	
	private TbStoreInfoDao infoDao=new TbStoreInfoDao();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		// These preferences supply the located province, city, lat and lng that getSysStore sends.
		map_address = new MySharePreferences(this,
				"location_info");
		// initView must run first because it creates dialogUtils and locationUtil and finds the
		// views that initEvent and getSysStore use. getInentData must run before the first request
		// reads the filters.
		initView();
		getInentData();
		initEvent();
		getSysStore();

	}




	

	private void initEvent() {
		
		titlelayout_left.setOnClickListener(this);
		bmapView.getMap().setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
			
			@Override
			public void onMapLoaded() {
				// Puts the map's focus point at the horizontal middle and a quarter of the way
				// down the screen. On a 1080 by 1920 display that is (540, 480), so the point the
				// map centres on is drawn near the top instead of the middle.
				Point targetScreen = new Point(getWindowManager().getDefaultDisplay().getWidth()/2,getWindowManager().getDefaultDisplay().getHeight()/4);
				MapStatus.Builder builder = new MapStatus.Builder();
				builder.targetScreen(targetScreen);
				bmapView.getMap().animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
			}
		});
		
		bmapView.getMap().setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			
			@Override
			public boolean onMarkerClick(Marker marker) {
				
				// The marker title must parse as an integer store index. Anything else throws
				// NumberFormatException. The list position adds the header row.
				xlv_main.setSelection(Integer.parseInt(marker.getTitle()) + 1);
				// The marker's position in overlays is used as an index into infos_all, as both
				// lists share the same order.
				getInfoWindow(overlays.indexOf(marker));
				return false;
			}
		});
		
		xlv_main.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// A refresh starts again from the first page and turns pull-up loading back on
				// after an empty page has turned it off.
				page = 1;
				xlv_main.setPullLoadEnable(true);
				xlv_main.stopRefresh();
				getSysStore();
			}

			@Override
			public void onLoadMore() {
				// The page is raised before the request. If the request comes back empty, the
				// callback lowers it again.
				page++;
				xlv_main.stopLoadMore();
				getSysStore();
			}
		});

		xlv_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				try {
					
					// stores is emptied first because the lookup adds rows to it and intentStore
					// reads its first element.
					stores.clear();
					// position-1 skips the header row. A tap on the header gives index -1, whose
					// exception is caught below. An id of 0 means the store has no server id, so
					// the local row is found by system_store_id instead.
					if (infos_all.get(position-1).getId() == 0) {
						String sql = "select * from TB__STORE_INFO where system_store_id = ?"
								+ " and seller_id= "
								+ UserInfoUtils.getSeller_id()
								+ " Order by createdate desc";
						Cursor cursor = DemoApplication.getInstance().db
								.rawQuery(sql, new String[] { String.valueOf(infos_all.get(position-1).getSystem_store_id()) });
						
						
						infoDao.getSourceList(cursor, stores);
						if (stores.size() > 0) {
							intentStore(position);
						}else{
							Intent intent = new Intent(context,
									EditAndAddStore_Activity.class);
							intent.putExtra("sign", "edit");
							intent.putExtra("store_info", (Serializable) infos_all
									.get(position-1));
							startActivityForResult(intent, 45);
						}
					} else {
						String sql = "select * from TB__STORE_INFO where SERVER_ID = ?"
								+ " and seller_id= "
								+ UserInfoUtils.getSeller_id()
								+ " Order by createdate desc";
						Cursor cursor = DemoApplication.getInstance().db
								.rawQuery(sql, new String[] { String.valueOf(infos_all.get(position-1).getId()) });
						
						
						infoDao.getSourceList(cursor, stores);
						// In this branch, a store with a server id but no local row does nothing
						// on tap.
						if (stores.size() > 0) {
							intentStore(position);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}


		});
		
		
		
		xlv_main.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if(scrollState==SCROLL_STATE_IDLE  ){
					// Example: with the header and the first two stores scrolled off,
					// firstVisibleItem is 3 and lvFirstVisibleItem is 2, so the third store's
					// marker is raised, centred and labelled.
					if(infos_all.size()>0&&lvFirstVisibleItem<infos_all.size()){
						if(overlays.size()>0){
							// Every marker is lowered first so that only the store at the top of
							// the list is drawn above the rest.
							for (Overlay overlay : overlays) {
								overlay.setZIndex(0);
							}
							overlays.get(lvFirstVisibleItem).setZIndex(1);
						}
						locationUtil
						.moveLocationInMap(infos_all.get(lvFirstVisibleItem).getLat(),infos_all.get(lvFirstVisibleItem).getLng());
				        getInfoWindow(lvFirstVisibleItem);
					}
				}
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// The first visible store index, less the header row, is recorded here so the idle
				// handler above can use it.
				lvFirstVisibleItem=Math.max(firstVisibleItem-1, 0);
			}
		});

	}
	/**
	 * Starts at 0, so an idle event before any scroll targets the first store.
	 */
	private int lvFirstVisibleItem;

	private void initView() {
		dialogUtils=new DialogUtils(context);
		locationUtil=new LocationUtil();
		xlv_main = (XListView) findViewById(R.id.xlv_main);
		bmapView= (MapView)findViewById(R.id.bmapView);
		titlelayout_left = (ImageView) findViewById(R.id.titlelayout_left);
		titlelayout_bettwen = (TextView) findViewById(R.id.titlelayout_bettwen);
		titlelayout_right=(TextView)findViewById(R.id.titlelayout_right);
		titlelayout_right.setVisibility(View.GONE);
		titlelayout_bettwen.setText("所有门店");
		xlv_main.setPullLoadEnable(true);//可以上拉加载更多
		xlv_main.setPullRefreshEnable(true);
		// Binds the map so that the later moveLocationInMap, addOverlayInMap and cleanMap calls
		// act on this view.
		locationUtil.setMapView(bmapView);
		
	}

	/**
	 * Missing string extras leave the filters null, and is_important defaults to 0. getSysStore
	 * reads these fields on every request, including refreshes and further pages.
	 */
	private void getInentData() {
		all_choose_city = getIntent().getStringExtra("my_choose_city");
		all_choose_province = getIntent().getStringExtra("my_choose_province");
		heat = getIntent().getStringExtra("heat");
		is_important = getIntent().getIntExtra("is_important", 0);
		str_search = getIntent().getStringExtra("str_search");
		order_visit_num = getIntent().getStringExtra("order_visit_num");
		order = getIntent().getStringExtra("order");
		distance = getIntent().getStringExtra("distance");
		not_visit_day=getIntent().getStringExtra("not_visit_day");
		
		
	}

	/**
	 * 全部门店列表
	 */
	private void getSysStore() {
		
     // A province ending in 市 loses that character and any other loses 省, so the server gets the
     // bare name.
     if(!StringUtil.isEmpty(all_choose_province)){
			
			if(all_choose_province.endsWith("市")){
				all_choose_province=all_choose_province.replace("市", "");
			}else{
				all_choose_province=all_choose_province.replace("省", "");
			}
			
		}
		
		dialogUtils.showSquareLoadingDialog("正在加载...");
		GetSysStoreRequest request = new GetSysStoreRequest(this);
		request.seller_id = UserInfoUtils.getSeller_id();
		request.user_id = UserInfoUtils.getUser_id();
		request.province = all_choose_province;
		// City is sent only for a specific choice. When a province was chosen, its 市 is removed as
		// well.
		if(!"全部".equals(all_choose_city)){
			if(!StringUtil.isEmpty(all_choose_province)){
				request.city=all_choose_city.replace("市", "");
			}else{
				request.city = all_choose_city;
			}
		}
		// The area extra is read fresh on each request and sent unless it is 全部.
		if (!"全部".equals(getIntent().getStringExtra("my_choose_area"))) {
				request.area = getIntent().getStringExtra("my_choose_area");
		}
		// A distance filter replaces the chosen province and city with the located ones from
		// preferences, stripped by the same rules.
		if (!StringUtil.isEmpty(distance)) {// 附近门店时使用定位的省市
			if(map_address.get("province","").endsWith("市")){
				request.province = map_address.get("province","").replace("市", "");
			}else{
				request.province = map_address.get("province","").replace("省", "");
			}
			request.city = map_address.get("city","").replace("市", "");
		}

		request.name = str_search;
		// The stored coordinates default to empty strings when no location has been saved.
		request.lat = map_address.get("lat","");
		request.lng = map_address.get("lng","");
		request.is_important = is_important + "";
		request.is_visit = "";
		request.heat = heat;
		request.order = order;
		request.distance = distance;
		request.order_visit_num = order_visit_num;
		request.page = page;
		
		request.not_visit_day = not_visit_day;
		request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				Gson gson = new Gson();
				List<tb_StoreInfo> temp_infos_important = gson.fromJson(conJsonObject.toString(), SysStoreBean.class).getStore();
				
				// An empty later page keeps the current list and markers, undoes the page
				// increment and stops pull-up loading.
				if ((temp_infos_important == null || temp_infos_important.isEmpty()) && page > 1) {
					page--;
					ToastUtils.show(context, "已经没有更多数据");
					xlv_main.setPullLoadEnable(false);
					dialogUtils.cancelLoadingDialog();
					return;
				}
				// Each page replaces infos_all instead of extending it, so the list and the
				// markers always show one page at a time.
				infos_all.clear();
				if (temp_infos_important != null) {
					infos_all.addAll(temp_infos_important);
				}
				newStoreAdapter_all = new NewStoreAdapterAll(context,infos_all,"search");
				xlv_main.setAdapter(newStoreAdapter_all);
				
				locationUtil.cleanMap();
				// 覆盖物下标需与当前列表一致
				overlays.clear();
				if (infos_all != null && infos_all.size() > 0) {
					locationUtil.cleanMap();
					// The map starts on the first store with its info window shown, matching the
					// top row of the list.
					locationUtil
							.moveLocationInMap(infos_all.get(0).getLat(),infos_all.get(0).getLng());
					getInfoWindow(0);
					// Marker i uses icon i from img_resources and is added to overlays at index i,
					// which keeps the overlay order equal to the infos_all order. Each lat and lng
					// string must parse as a double.
					for (int i = 0; i<infos_all.size();i++) {
						overlays.add( locationUtil.addOverlayInMap(Double.parseDouble(infos_all.get(i).getLat()),Double.parseDouble(infos_all.get(i).getLng()), BitmapDescriptorFactory.fromBitmap(getViewBitmap(i)),i));
					}
					
				}else{
					// An empty page turns off pull-up loading. A refresh turns it back on.
					ToastUtils.show(context, "已经没有更多数据");
					xlv_main.setPullLoadEnable(false);
				}
				
				dialogUtils.cancelLoadingDialog();
			}

			@Override
			public void onFailure(String errString) {
				// On failure the list and markers are left as they were.
				dialogUtils.cancelLoadingDialog();
				ToastUtils.show(context, "请求失败，请检查您的网络连接");
			}

		});
		request.startRequestWithoutAnimation();

	}

	 	/**
	 	 * Marker icons by store index, where store i gets entry i. The valid range is 0 to 9.
	 	 */
	 	private int[] img_resources=new int[] {
	 		R.drawable.icon_marka, R.drawable.icon_markb, R.drawable.icon_markc,
			R.drawable.icon_markd, R.drawable.icon_marke, R.drawable.icon_markf,
			R.drawable.icon_markg, R.drawable.icon_markh, R.drawable.icon_marki,
			R.drawable.icon_markj, };
	 	
	 	
	 	private ArrayList<Overlay> overlays = new ArrayList<Overlay>();
		
	/**
	 * Decodes the drawable at index addViewCount of img_resources into the bitmap used for that
	 * store's marker.
	 */
	private Bitmap getViewBitmap(int addViewCount) { 
		return BitmapFactory.decodeResource(getResources(),img_resources[addViewCount]);
	} 
	
	/**
	 * Shows the name of store number check in a window at its map position, where -87 is the
	 * window's vertical offset. The store's lat and lng strings must parse as doubles.
	 */
	private void getInfoWindow(int check){
		View oval_line_view= LayoutInflater.from(context).inflate(R.layout.store_location_view,null);
		Button bt_name=(Button) oval_line_view.findViewById(R.id.bt_name);
		bt_name.setText(infos_all.get(check).getName());
		LatLng pt=new LatLng(Double.parseDouble(infos_all.get(check).getLat()), Double.parseDouble(infos_all.get(check).getLng()));
		InfoWindow mInfoWindow = new InfoWindow(oval_line_view, pt, -87);
		bmapView.getMap().showInfoWindow(mInfoWindow);
	}
	

	
	
	/**
	 * Picks the next screen from the flag extra: 2 for competitor entry, 1 to begin a visit, and 0
	 * or missing for store details. Other values do nothing. posiyon is a list position, so
	 * posiyon-1 indexes infos_all, while stores.get(0) is the matching local row.
	 */
	private void intentStore(int posiyon) {
		tb_StoreInfo storeInfo = stores.get(0);
		if(getIntent().getIntExtra("flag", 0)==2){ //签到的竞品录入
			SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd");  
			String date= sdf.format(new Date());
			//判断是否签到，
			tb_CompeteDao tb_competeDao=DemoApplication.getInstance().daoSession.getTb_CompeteDao();
			// Finds competitor records for this seller, user, local store id and model id.
			List<tb_Compete> competes=tb_competeDao.queryBuilder()
					.where(tb_CompeteDao.Properties.Seller_id.eq(UserInfoUtils.getSeller_id()))
					.where(tb_CompeteDao.Properties.createuid.eq(UserInfoUtils.getUser_id()))
					.where(tb_CompeteDao.Properties.Store_id.eq(storeInfo.getId()))
					.where(tb_CompeteDao.Properties.Realize_model_id.eq(getIntent().getIntExtra("modelId",0)))
					.list();
			if(competes.size()>0){
				boolean flag=false;
				for (tb_Compete compete2 : competes) {
					String date_i=compete2.getCreatedate();
					// The part of createdate before its first space is compared with today's
					// yyyy-MM-dd text. A match opens the edit screen, and otherwise the add screen
					// opens.
					date_i=date_i.substring(0, date_i.indexOf(" "));
					if(date.equals(date_i)){
						Intent intent=new Intent(this,CommodityEditActivity.class);
						// The server list entry, not the local row, is passed as storeData.
						intent.putExtra("storeData",infos_all.get(posiyon-1) );
						intent.putExtra("modelId", getIntent().getIntExtra("modelId",0));
						this.startActivity(intent);
						this.finish();
						flag=true;
						break;
					}
				}
				if(!flag){
					Intent intent=new Intent(this,CommodityAddActivity.class);
					intent.putExtra("storeData",infos_all.get(posiyon-1) );
					intent.putExtra("modelId", getIntent().getIntExtra("modelId",0));
					this.startActivity(intent);
					this.finish();
				}
			}else{
				Intent intent=new Intent(this,CommodityAddActivity.class);
				intent.putExtra("storeData",infos_all.get(posiyon-1) );
				intent.putExtra("modelId", getIntent().getIntExtra("modelId",0));
				this.startActivity(intent);
				this.finish();
			}
		}else if (getIntent().getIntExtra("flag", 0) == 1) {// 开始拜访
			Intent intent = new Intent();
			EditOptionContentParams contentParams = new EditOptionContentParams();//option传值对象
			
			// Creates a local visit record from the store, a "lng,lat" string, its address and the
			// model id. The returned value becomes the string id passed to the visit screen.
			String localTourStoreId = CreateVisitStoreHelper.createOneLocalTourStore(storeInfo,
					storeInfo.getLng() +","+ storeInfo.getLat(),storeInfo.getAddress(),getIntent().getIntExtra("modelId", 0))+ "";
			
			intent.setClass(this,BeginVisiteStoreActivity.class);
			// 看到的第一个部分
			contentParams.setOptionList(getFirstOptionList(getIntent().getIntExtra("modelId", 0)+""));
			contentParams.setStoreName(storeInfo.getName());
			// The visit screen starts at option index 1 with the model's top-level options.
			contentParams.setCurOptionIndex(1);
			contentParams.setCurTourStoreId(localTourStoreId);
			intent.putExtra("contentParams", contentParams);
			intent.putExtra("tourStoreId", localTourStoreId);
			intent.putExtra("store_address", storeInfo.getAddress());
			MyTools.storeInfo = null;
			// The chosen local row is also kept in the static MyTools.storeInfo.
			MyTools.storeInfo=storeInfo;
			startActivity(intent);
			finish();
		} else if (getIntent().getIntExtra("flag", 0) == 0) {// 进入门店基本信息
			try {
				Intent intent = new Intent(this, Store_Detail_Activity.class);
				intent.putExtra("store_info", storeInfo);
				// This branch keeps the activity open and waits for a result with request code 45,
				// unlike the other two.
				startActivityForResult(intent, 45);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Filters the options by the current seller, sign 1 and the given model id, and sorts them
	 * ascending by Order.
	 */
	public List<tb_Option> getFirstOptionList(String Realize_model_id) {// 将parent_id为0的option取出来作为第一个展示的部分

		tb_OptionDao optionDao = DemoApplication.getInstance().daoSession.getTb_OptionDao();

		QueryBuilder<tb_Option> optionQB = optionDao.queryBuilder().where(
				tb_OptionDao.Properties.Parent_id.eq(0))
				.where(tb_OptionDao.Properties.Seller_id.eq(UserInfoUtils.getSeller_id()))
				.where(tb_OptionDao.Properties.Sign.eq(1))
				.where(tb_OptionDao.Properties.Realize_model_id.eq(Realize_model_id));
		List<tb_Option> optionList = optionQB.orderAsc(
				tb_OptionDao.Properties.Order).list();
		return optionList;
	}


	@Override
	public void onClick(View v) {
		// Only the back arrow is handled. initEvent registers this activity as its listener.
		switch (v.getId()) {
		case R.id.titlelayout_left:
			finish();
			break;
		
		}
	}

}
