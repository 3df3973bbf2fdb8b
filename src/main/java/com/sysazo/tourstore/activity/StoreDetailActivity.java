/*
 * Shows one store's saved details, loads its visit history from the server and lets the user start
 * a new visit. onCreate reads the store passed in the intent and registers a callback so the edit
 * screen can hand back a changed record. Each onStart reloads that record from the local database
 * by its id, fills the text views, and sends the history request only when the store has a real
 * server id. markView acts as a loading or no-visits placeholder over the list. Starting a visit
 * creates a local visit record, counts the messages saved under it per top-level option, and opens
 * one of two screens.
 */
package com.sysazo.tourstore.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.adapters.VisitStoreAdapter;
import com.sysazo.tourstore.bean.EditOptionContentParams;
import com.sysazo.tourstore.bean.StoreInfo;
import com.sysazo.tourstore.bean.VisitStoreBean;
import com.sysazo.tourstore.dao.TbStoreInfoDao;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.VisitStoreRequest;
import com.sysazo.tourstore.util.CreateVisitStoreHelper;
import com.sysazo.tourstore.util.Loger;
import com.sysazo.tourstore.util.NiftyDialogUtils;
import com.sysazo.tourstore.util.ReturnBack;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore2.R;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.daoexample.tb_Option;
import de.greenrobot.daoexample.tb_OptionDao;
import de.greenrobot.daoexample.tb_StoreInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

import roboguice.inject.InjectView;

public class StoreDetailActivity extends BaseActivity {
	private Activity instance;
	@InjectView(R.id.area_tview)
	TextView areaTview;
	@InjectView(R.id.visual_store_tview)
	LinearLayout startVisStore;
	@InjectView(R.id.tv_start_visitstore)
	TextView tv_start_visitstore;
	@InjectView(R.id.store_name_tview)
	TextView storeNameTview;
	@InjectView(R.id.shopkeeper_tview)
	TextView shopKeeperTview;
	@InjectView(R.id.contect_tview)
	TextView contectTview;
	@InjectView(R.id.listview)
	ListView listView;
	@InjectView(R.id.mark_view)
	ImageView markView;
	VisitStoreAdapter visitStoreAdapter;
	/**
	 * Holds the store record for every step: it starts as the intent extra and is replaced by each
	 * onStart reload and by the edit callback.
	 */
	private tb_StoreInfo tb_StoreInfo = null;
	private VisitStoreBean visitStoreBean = null;
	private TbStoreInfoDao tbStoreInfoDao = null;
	/**
	 * Built in initData with only the name and coordinates; it is the object passed to the map
	 * screen.
	 */
	private StoreInfo storeInfoForMap;
	private String server_id;
	private String defaultValue;
	/**
	 * Top-level options, loaded once from initUI; the visit button falls back on them when no
	 * messages are counted.
	 */
	private List<tb_Option> optionList;
	private String curVisitStoreId = "6";
	private String locationAddress = empty;
	private ReturnBack returnBack;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_detail);
		tbStoreInfoDao = new TbStoreInfoDao();
		tb_StoreInfo = (tb_StoreInfo)getIntent().getSerializableExtra("tb_StoreInfo");
		// The "tb_StoreInfo" extra must be present, because it is dereferenced here and in
		// onStart.
		Loger.e("tb_StoreInfo", tb_StoreInfo.getName()+":"+tb_StoreInfo.getId()+":"+tb_StoreInfo.getServer_id());
		initUI();
		// The loading image stays visible until the history request answers or onStart swaps in
		// the no-visits image.
		markView.setImageDrawable(getResources().getDrawable(R.drawable.histor_loading));
		markView.setVisibility(View.VISIBLE);
		// The callback goes into a static field on EditStoreActivity and is also kept here, so
		// onDestroy can tell whether the field still holds this instance's callback. Objects that
		// are not tb_StoreInfo are ignored.
		EditStoreActivity.onReturnBack = returnBack = new ReturnBack() {
			
			@Override
			public void onBack(Object object) {
				Loger.e("onReturnBack.onBack", "begin");
				if(null!=object&&object instanceof tb_StoreInfo){
					tb_StoreInfo = (tb_StoreInfo)object;
				}
				Loger.e("onReturnBack.onBack", "end");
			}
		};
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Reloads by local id each time the screen becomes visible, so changes saved by the edit
		// screen appear on return.
		tb_StoreInfo = tbStoreInfoDao.geTbStoreInfo(tb_StoreInfo.getId());
		String server_id = tb_StoreInfo.getServer_id();
		// A server id that is null, or that equals the default_value integer resource as text,
		// marks a store that has no server record. Such a store skips the request and shows the
		// no-visits image.
		String valueStr = String.valueOf(getResources().getInteger(R.integer.default_value));
		Loger.e("tb_StoreInfo", server_id+":"+valueStr);
		if(server_id!=null&&!server_id.equals(valueStr))
			startRequest();
		else{
			markView.setImageDrawable(getResources().getDrawable(R.drawable.no_store_visit));
			markView.setVisibility(View.VISIBLE);
		}
		// Runs right after the request has only been started, so the texts are filled before any
		// response arrives.
		initData();
		Loger.e("onStart", "onStart");
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		// Clears the shared field only when it still holds this activity's callback, so a
		// registration made by a newer instance survives.
		if (EditStoreActivity.onReturnBack == returnBack)
			EditStoreActivity.onReturnBack = null;
		super.onDestroy();
	}
	/**
	 * Asks the server for the visit records of this store under the current seller. Gson maps the
	 * JSON reply onto VisitStoreBean.
	 */
	private void startRequest(){
		VisitStoreRequest visitStoreRequest = new VisitStoreRequest(this);
		visitStoreRequest.seller_id = UserInfoUtils.getSeller_id();
		visitStoreRequest.store_id = (tb_StoreInfo.getServer_id());
		Loger.e("startRequest", visitStoreRequest.seller_id+"  "+visitStoreRequest.store_id);
		visitStoreRequest.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
			
			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				String result = conJsonObject.toString();
				Gson gson= new Gson();
				visitStoreBean = gson.fromJson(result, VisitStoreBean.class);
				Loger.e("onOkSuccess", result);
				// A non-empty list fills the ListView and hides the placeholder. An empty or
				// missing list shows the same no-visits image as a failed request.
				if(visitStoreBean.list!=null&&visitStoreBean.list.size()>0){
					visitStoreAdapter = new VisitStoreAdapter(StoreDetailActivity.this,visitStoreBean.list,listView);
					listView.setAdapter(visitStoreAdapter);
					markView.setVisibility(View.GONE);
				}
				else{
					markView.setImageDrawable(getResources().getDrawable(R.drawable.no_store_visit));
					markView.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void onFailure(String result) {
				markView.setImageDrawable(getResources().getDrawable(R.drawable.no_store_visit));
				markView.setVisibility(View.VISIBLE);
			}
		});
		visitStoreRequest.startRequest();
	}
	@Override
	protected void initData() {
		storeNameTview.setText(tb_StoreInfo.getName());
		shopKeeperTview.setText(tb_StoreInfo.getShopkeeper());
		contectTview.setText(tb_StoreInfo.getContact());
		storeInfoForMap = new StoreInfo();
		storeInfoForMap.setName(tb_StoreInfo.getName());
		storeInfoForMap.setLat(tb_StoreInfo.getLat());
		storeInfoForMap.setLng(tb_StoreInfo.getLng());
		locationAddress = tb_StoreInfo.getAddress();
		// An empty address leaves the area label with its layout text.
		if(!StringUtil.isEmpty(locationAddress))
			areaTview.setText(locationAddress);
	}
	@Override
	protected void initUI() {
		instance = this;
		String store = StringUtil.getResourceString(instance, R.string.module_store);
		String start = StringUtil.getResourceString(instance, R.string.word_start);
		String visitstore = StringUtil.getResourceString(instance, R.string.module_inspection);
		// The right-hand title button is handled by rightOnclickEvent.
		init(store+"详情", "编辑", true);
		tv_start_visitstore.setText(start+visitstore);
		// Underlines the address to mark it as a link to the map screen.
		areaTview.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		areaTview.getPaint().setAntiAlias(true);
		areaTview.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(storeInfoForMap!=null)
					go2MapActivity();
			}
		});
		// Loaded here, before the visit button can be tapped, because its handler reads
		// optionList.
		getFirstOptionList();
		startVisStore.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Each tap creates a new local visit record. curVisitStoreId must be assigned
				// before countMessagesPerParentOption, whose query filters on it.
				curVisitStoreId = CreateVisitStoreHelper.createOneLocalTourStore(tb_StoreInfo, empty, empty, UserInfoUtils.getModeId_HashMap().get("XD"))+"";
				countMessagesPerParentOption();
				// If messages were counted, the workflow screen opens for the new visit, and
				// REORDER_TO_FRONT brings an existing instance forward instead of stacking a new
				// one. If not, the visit screen opens with the top-level options.
				if(tempList!=null&&tempList.size()>0){
					intent.setClass(StoreDetailActivity.this, EditTourStoreWorkFlowActivity.class);
					intent.putExtra("tourStoreId", curVisitStoreId);
					intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(intent);
				}
				else if(optionList!=null&&optionList.size()>0){
					EditOptionContentParams contentParams =new EditOptionContentParams();
					intent.setClass(StoreDetailActivity.this, VisitStoreActivity.class);
					contentParams.setOptionList(optionList);
					contentParams.setStoreName(tb_StoreInfo.getName());
					contentParams.setCurOptionIndex(1);
					contentParams.setCurTourStoreId(curVisitStoreId);
					intent.putExtra("contentParams", contentParams);
					intent.putExtra("tourStoreId", curVisitStoreId);
					startActivity(intent);
				}
				else{
					System.err.println("optionList.size() > 0 "+(optionList.size()>0));
					NiftyDialogUtils.showGetServiceDataFailedNotification(StoreDetailActivity.this,"巡店流程为空,请到后台插入数据！" );
					
				}
			}
		});
	
	}
	/**
	 * Opens the edit screen with the current record. Changes come back through the ReturnBack
	 * callback and the onStart reload.
	 */
	@Override
	public void rightOnclickEvent() {
		super.rightOnclickEvent();
		Intent intent = new Intent();
		intent.putExtra("tb_StoreInfo", tb_StoreInfo);
		intent.setClass(getApplicationContext(), EditStoreActivity.class);
		startActivity(intent);
	}
	/**
	 * Selects top-level options (parent_id 0) for the current seller with Sign 1 and a Type other
	 * than 99, in ascending Order.
	 */
	private void getFirstOptionList(){
		tb_OptionDao optionDao = DemoApplication.getInstance().daoSession.getTb_OptionDao();
		QueryBuilder<tb_Option> qb_2 = optionDao.queryBuilder();
		 qb_2.where(tb_OptionDao.Properties.Parent_id.eq(0)).where(tb_OptionDao.Properties.Seller_id.eq(UserInfoUtils.getSeller_id())).
		 where(tb_OptionDao.Properties.Sign.eq(1)).where(tb_OptionDao.Properties.Type.notEq(99));
		optionList = qb_2.orderAsc(tb_OptionDao.Properties.Order).list();
	}
	/**
	 * Filled by countMessagesPerParentOption, with one entry per parent option that has saved messages.
	 */
	private List<TempSonOptionContentFlag> tempList;
	/**
	 * One row of the grouped message count: the parent option's name, its id and how many messages
	 * fall under it.
	 */
	public class TempSonOptionContentFlag {
		public int count;
		public String option_name;
		public String option_id;
	}
	// Counts the messages already saved for the current visit, grouped by parent option.
	private void countMessagesPerParentOption() {
		// Joins each message to its option O and O's parent T. The filters keep messages of this
		// visit, seller and user, and parent_id >= 1 keeps only child options. Grouping by parent
		// gives one row per top-level option.
		String sql = "SELECT T.name as option_name, O.parent_id AS option_id,  count(*) AS count FROM TB__VISIT_STORE__MESSAGE AS M INNER JOIN TB__OPTION AS O ON O._id = M.option_id INNER JOIN TB__OPTION as T ON T._id = O.PARENT_ID WHERE M.visitstore_id = " +curVisitStoreId+ " AND M.seller_id = "+UserInfoUtils.getSeller_id()+" AND O.parent_id >= 1 AND M.createuid = " + UserInfoUtils.getUser_id() + " GROUP BY O.parent_id";
		Cursor cursor = null;
		// If the query throws, cursor stays null and tempList keeps whatever value it had before.
		try {
			cursor = DemoApplication.getInstance().db.rawQuery(sql,
					null );
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (null != cursor) {
			// A fresh list is made per successful query, so zero rows give an empty list rather
			// than null.
			tempList=new ArrayList<TempSonOptionContentFlag>();
			while (cursor.moveToNext()) {
				TempSonOptionContentFlag option_content_flag=new TempSonOptionContentFlag();
				option_content_flag.option_name=(cursor.getString(cursor.getColumnIndex("option_name")));
				option_content_flag.option_id=(cursor.getString(cursor.getColumnIndex("option_id")));
				option_content_flag.count=(Integer.parseInt(cursor.getString(cursor.getColumnIndex("count"))));
				tempList.add(option_content_flag);
			}
			cursor.close();
		}
	}
	private void go2MapActivity(){
		
		if(null!=storeInfoForMap){
			Intent intent = new Intent(this,StoreInMapActivity.class);
			intent.putExtra("storeInfo", storeInfoForMap);
			startActivityForResult(intent, 100);
		}
	}
	
}
