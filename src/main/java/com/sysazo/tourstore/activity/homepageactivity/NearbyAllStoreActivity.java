/*
 * Shows a list of stores for the user to pick one, in a mode taken from the "sign" intent extra.
 * In "nearby" mode it loads the current seller's stores in the saved city and starts a location
 * request. The location callback then keeps stores within 5000 of the saved position, sorted
 * nearest first. In "all" mode it loads every store, fills in missing distances from the saved
 * position, persists them and shows the list at once. Tapping a row returns that store with result
 * code 100 and closes the page; InitData and the location callback share andStoresAttribute_1 and
 * infos.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.adapters.NewStoreAdapter_1;
import com.sysazo.tourstore.bean.StoresInfosAndStoresAttribute_1;
import com.sysazo.tourstore.dao.TbStoreInfoDao;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.LocationUtil;
import com.sysazo.tourstore.util.MySharePreferences;
import com.sysazo.tourstore.util.MyTools;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_StoreInfo;
import de.greenrobot.daoexample.tb_StoreInfoDao;
import de.greenrobot.daoexample.tb_Store_Attribute;
import de.greenrobot.daoexample.tb_Store_AttributeDao;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 门店列表页面
 */
public class NearbyAllStoreActivity extends BaseShotImageActivity implements View.OnClickListener {
	private TextView title_name, right_btn;
	private ListView storesnearbyall_listview;
	private ImageView titlelayout_left;
	private NewStoreAdapter_1 newStoreAdapter;
	/**
	 * Store and attribute lists loaded once by BendiData in InitData; the location callback later
	 * filters and re-sorts its store list, so it must exist before location starts.
	 */
	private StoresInfosAndStoresAttribute_1 andStoresAttribute_1;
	/**
	 * Rows currently bound to the adapter; the item click handler reads the tapped store from it
	 * by position, so it is reassigned together with each new adapter.
	 */
	private List<tb_StoreInfo> infos;
	/**
	 * Mode from the "sign" intent extra, "nearby" or "all"; null or any other value leaves the
	 * store list empty.
	 */
	private String sign;
	private LocationUtil locationUtil;
	/**
	 * Created only in "nearby" mode; the location callback dismisses it.
	 */
	private Dialog mDialog;
	private Handler handler;
	private MySharePreferences map_address;
	/**
	 * Set from a non-zero fix; the delayed refresh reads the position through MyTools.getlat and
	 * getlng instead.
	 */
	public String lat = "";
	public String lng = "";
	public String city;
	public LocationClient mLocationClient = null;
	private SimpleDateFormat sf = null;

	/**
	 * Sorts the wrapper's store list in place by ascending integer distance with an exchange sort;
	 * every distance must parse as an integer, so it is applied only after the 5000 filter has
	 * dropped empty ones.
	 */
	private StoresInfosAndStoresAttribute_1 Screening_juli(StoresInfosAndStoresAttribute_1 Stores) {
		for (int i = 0; i < Stores.getStore().size() - 1; i++) {
			for (int j = i + 1; j < Stores.getStore().size(); j++) {
				if (Integer.valueOf(Stores.getStore().get(i).getDistance()) > Integer.valueOf(Stores.getStore().get(j).getDistance())) {
					tb_StoreInfo temp = Stores.getStore().get(i);
					Stores.getStore().set(i, Stores.getStore().get(j));
					Stores.getStore().set(j, temp);
				}
			}
		}
		return Stores;
	}

	/**
	 * Overwrites each store's distance in place with MyTools.Jisuan_distance from the given point;
	 * a store missing either coordinate gets "0", so it passes the 5000 filter and sorts ahead of
	 * stores with positive distances.
	 */
	private StoresInfosAndStoresAttribute_1 Distance_Screening( StoresInfosAndStoresAttribute_1 Stores, String lat, String lng) {
		for (int i = 0; i < Stores.getStore().size(); i++) {
			if(Stores.getStore().get(i).getLng()!=null && Stores.getStore().get(i).getLat()!=null && !Stores.getStore().get(i).getLng().equals("") && !Stores.getStore().get(i).getLat().equals("")){
				Stores.getStore().get(i).setDistance(MyTools.Jisuan_distance(lat, lng, Stores.getStore().get(i).getLat(),Stores.getStore().get(i).getLng()));
			}else{
				Stores.getStore().get(i).setDistance("0");
			}

		}
		return Stores;
	}  
	/**
	 * Keeps only stores with a non-empty distance of at most 5000. For example, distances "1200",
	 * "5000", "5001" and "" keep the first two. Distances are first recomputed from the given point. The result is a
	 * new wrapper with the original attribute list, and the input list is left as it was.
	 */
	private StoresInfosAndStoresAttribute_1 Distance_Screening_Nearby5000( StoresInfosAndStoresAttribute_1 Stores, String lat, String lng) {
		// Distance_Screening writes into the same store objects, so their distances change even
		// though the returned list is a new one.
		Stores = Distance_Screening(Stores, lat, lng);
		List< tb_StoreInfo > Storedd = new ArrayList< tb_StoreInfo >();
		tb_StoreInfo storeInfo = new  tb_StoreInfo();
	for (int i = 0; i < Stores.getStore().size(); i++) {
		  storeInfo = Stores.getStore().get(i);
			if(!MyTools.isNullOrEmpty(Stores.getStore().get(i).getDistance())&&Integer.valueOf(Stores.getStore().get(i).getDistance())<=5000){
				Storedd.add(storeInfo);
			}
		}
		Stores= new StoresInfosAndStoresAttribute_1(Storedd,Stores.getStoreAttribute());
		return Stores;
	}

	/**
	 * Removes every "市" character, the form used for the saved city and the City query in
	 * BendiData; null gives a fixed default city.
	 */
	private String jiequ(String str) {
		return str != null?str.replace("市", ""):"成都";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nearbyall_main);
		 //实例化定位
	    locationUtil = new LocationUtil();
	    //定位监听
	    locationUtil.setLocationListener(new mBDLocationListener());
	    // Initview has to run before InitData, because it reads sign, which BendiData and InitData
	    // branch on.
	    Initview();
		InitData();
	}

	private void InitData() {
		andStoresAttribute_1 = BendiData();
		if (sign != null) {
			if (sign.equals("nearby")) {
				// The user cannot cancel this dialog; it stays until the location callback fires,
				// and only that callback fills the list.
				mDialog = new DialogUtils(this).showSquareLoadingDialog(
						"定位中，请稍后");
				mDialog.setCancelable(false);
			     locationUtil.startLocation();
			} else if (sign.equals("all")) {

				// Probes at most seven stores, indexes 0 to 6, because the i > 5 break comes after
				// the check. If one has no distance, every distance is recomputed from the saved
				// position and written to the database once. For example, distances "100", ""
				// trigger at index 1.
				for (int i = 0; i < andStoresAttribute_1.getStore().size(); i++) {
					if (MyTools.isNullOrEmpty(andStoresAttribute_1.getStore().get(i).getDistance())) {
						infos = 	Distance_Screening(
								andStoresAttribute_1, MyTools.getlat(this),
								MyTools.getlng(this)).getStore();
						TbStoreInfoDao infoDao = new TbStoreInfoDao();
						infoDao.updateStoreData(infos);
						Log.v("sss1", "经过这里");
						break;
					}
					if (i > 5 ) {
						break;
					}
				}
				// Distance_Screening mutated this same wrapper, so the list carries any recomputed
				// distances; it is shown in load order, unsorted.
				infos = andStoresAttribute_1.getStore();

				newStoreAdapter = new NewStoreAdapter_1(NearbyAllStoreActivity.this, infos);
				storesnearbyall_listview.setAdapter(newStoreAdapter);
		
			}
		}

	}

	public void Initview() {
		sign = getIntent().getStringExtra("sign");
		handler = new Handler();
		title_name = (TextView) findViewById(R.id.title_name);
		right_btn = (TextView) findViewById(R.id.right_btn);
		right_btn.setOnClickListener(this);
		right_btn.setVisibility(View.INVISIBLE);
		titlelayout_left = (ImageView) findViewById(R.id.titlelayout_left);
		storesnearbyall_listview = (ListView) findViewById(R.id.storesnearbyall_listview);
		if (sign != null) {
			if (sign.equals("nearby")) {
				title_name.setText(getResources().getString(R.string.store_nearby));

			} else if (sign.equals("all")) {
				title_name.setText(getResources().getString(R.string.store_all));
			}
		}

		storesnearbyall_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				((ImageView) view.findViewById(R.id.store_checkbox_1)).setPressed(true);
				// Both modes attach the tapped store as "store_info"; with any other sign the
				// intent has no extra.
				Intent intent = new Intent();
				if (sign.equals("nearby")) {
					intent.putExtra("store_info",
							(Serializable) infos.get(position));
				} else if (sign.equals("all")) {
					intent.putExtra("store_info",
							(Serializable) infos.get(position));
				}
				System.out.println("附近和所有:" + infos.get(position).toString());
				setResult(100, intent);
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only the back image id closes the page; the right button is hidden, so nothing reaches
		// the default case from it in normal use.
		switch (v.getId()) {
		case R.id.titlelayout_left:
			finish();
			break;
		default:
			break;
		}
	}

	private StoresInfosAndStoresAttribute_1 BendiData() {
		tb_StoreInfoDao storeDao =  DemoApplication.getInstance().daoSession.getTb_StoreInfoDao();
		tb_Store_AttributeDao AttributeDao = DemoApplication.getInstance().daoSession.getTb_Store_AttributeDao();
		List< tb_StoreInfo > localStoreList = new ArrayList<>();
		if(sign!=null){
			if (sign.equals("nearby")) {
				 // Queries stores whose City equals the saved city after jiequ and whose Seller_id
				 // equals the current user's. It orders them by their previously stored distance,
				 // then passes them through MyTools.MyStoresData.
				 localStoreList= MyTools
						
				.MyStoresData(Screening_juli(storeDao.queryBuilder().where(tb_StoreInfoDao.Properties.City.eq(jiequ(MyTools.getcity(this)))).where(tb_StoreInfoDao.Properties.Seller_id.eq(Integer.valueOf(UserInfoUtils.getSeller_id()))).list()));
				Log.v("sss1", "附近的门店数量是:"+localStoreList.size());
			} else if (sign.equals("all")) {
				 localStoreList=  MyTools.MyStoresData(new TbStoreInfoDao().getTbStoreinfo_Data("", ""));
			}
		}

		// Attributes are loaded unfiltered in both modes.
		List< tb_Store_Attribute > attributes = AttributeDao.queryBuilder().list();

		return new StoresInfosAndStoresAttribute_1(localStoreList, attributes);

	}


	/**
	 * Exchange sort in place by stored distance. When both distances are non-empty the larger
	 * moves right; if either is empty the pair is swapped unconditionally. Trace ["", "500",
	 * "200"]: i=0 gives ["500","","200"], then ["200","","500"]; i=1 gives ["200","500",""].
	 */
	private List< tb_StoreInfo > Screening_juli(List < tb_StoreInfo > Stores) {
		for (int i = 0; i < Stores.size() - 1; i++) {
			for (int j = i + 1; j < Stores.size(); j++) {
				if(!MyTools.isNullOrEmpty(Stores.get(i).getDistance()) && !MyTools.isNullOrEmpty(Stores.get(j).getDistance())){
					if (Integer.valueOf(Stores.get(i).getDistance()) > Integer.valueOf(Stores.get(j).getDistance())) {
						tb_StoreInfo temp = Stores.get(i);
						Stores.set(i, Stores.get(j));
						Stores.set(j, temp);
					}
				}else{
					tb_StoreInfo temp = Stores.get(i);
					Stores.set(i, Stores.get(j));
					Stores.set(j, temp);
				}
			
			}
		}
		return Stores;
	}

	/***
	 * 接收定位结果，保存位置并刷新附近门店列表
	 */
	class mBDLocationListener implements LocationUtil.MyBaiDuLocationListener {

	  @Override
	  public void onReceiveLocation(BDLocation location) {
	    // Location is started only in "nearby" mode, where InitData created this dialog.
	    mDialog.dismiss();
	    map_address =new MySharePreferences(NearbyAllStoreActivity.this,"location_info");
	    // A zero latitude or longitude counts as no fix, so the field and the saved preference
	    // keep their previous values.
	    if(location.getLatitude()!=0){
	      lat = ""+location.getLatitude();
	      map_address.put("lat", ""+location.getLatitude()); 
	    }
	    if(location.getLongitude()!=0){
	      lng = ""+location.getLongitude();
	      map_address.put("lng", ""+location.getLongitude());

	    }
	    // Without a city the list is never refreshed, and the nearby page stays empty after the
	    // dialog closes.
	    if (location.getCity() != null) {
	      map_address.put("city", "" + jiequ(location.getCity()));
	      city = location.getCity();

	      // Refreshes 200 ms later on the handler's thread. The stores were already queried by
	      // BendiData using the city saved before this fix.
	      handler.postDelayed(new Runnable() {

	        @Override
	        public void run() {

	          if (andStoresAttribute_1.getStore() != null&& sign!=null) {
	            if (sign.equals("nearby")){
	            	// Keeps stores within 5000 first, then sorts the survivors nearest first. Both
	            	// steps use distances recomputed from the saved position.
	            	infos = Screening_juli(Distance_Screening_Nearby5000(andStoresAttribute_1, MyTools.getlat(NearbyAllStoreActivity.this),
		                    MyTools.getlng(NearbyAllStoreActivity.this))).getStore();
	                // A new adapter is bound each time, and infos is replaced in step so item
	                // clicks map to the shown rows.
	                newStoreAdapter = new NewStoreAdapter_1(NearbyAllStoreActivity.this, infos);
	                storesnearbyall_listview.setAdapter(newStoreAdapter);   
	            }
	          }
	        }
	      }, 200);
	      
	    }
	  }

	}
}
