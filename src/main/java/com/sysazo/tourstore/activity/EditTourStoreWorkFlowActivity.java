/*
 * Shows one locally stored store-inspection record with its store header and its first-level
 * option grids, and offers upload, view, delete, share and start-a-new-inspection actions.
 * onCreate reads the record's status fields through readyForGetData and builds an
 * UploadTourStoreHelper. Each onResume runs getNativeWorkflowList, whose background step loads the
 * visit, its store and three option lists through greenDAO, and whose result step fills the
 * screen. An upload first posts the text contents in uploadData, stores the returned server id and
 * statuses through updateStatus, then sends pending photos or videos one at a time through
 * uploadMedia. uploadMedia calls itself from its own callbacks and tracks progress in the shared
 * fields Count, UploadCount, upload and time. When the visit has no stored location, a Baidu
 * LocationClient is started; its listener feeds the handler, which writes the address back to the
 * visit row.
 */
package com.sysazo.tourstore.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.loopj.android.http.RequestParams;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.homepageactivity.BeginVisiteStoreActivity;
import com.sysazo.tourstore.adapters.FirstLevelOptionAdapter;
import com.sysazo.tourstore.bean.EditOptionContentParams;
import com.sysazo.tourstore.bean.StoreInfo;
import com.sysazo.tourstore.bean.TourStoreInfo;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.BaseRequest1;
import com.sysazo.tourstore.request.CommitWorkflow2ServiceRequest;
import com.sysazo.tourstore.request.UpdateShareStatueRequest;
import com.sysazo.tourstore.umshare.UmWeiXinShare;
import com.sysazo.tourstore.util.Constants;
import com.sysazo.tourstore.util.CreateVisitStoreHelper;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.FileUtils;
import com.sysazo.tourstore.util.LocalDataStatusUtil;
import com.sysazo.tourstore.util.Loger;
import com.sysazo.tourstore.util.MyAsyncTask;
import com.sysazo.tourstore.util.MyLocationHelper;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.NiftyDialogUtils;
import com.sysazo.tourstore.util.Parameters;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.TimeUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UploadTourStoreHelper;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.MyGridView;
import com.sysazo.tourstore2.R;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.daoexample.tb_Option;
import de.greenrobot.daoexample.tb_OptionDao;
import de.greenrobot.daoexample.tb_StoreInfo;
import de.greenrobot.daoexample.tb_StoreInfoDao;
import de.greenrobot.daoexample.tb_VisitStore;
import de.greenrobot.daoexample.tb_VisitStoreDao;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import roboguice.inject.InjectView;

/**
 * The activity is its own listener: it handles clicks on grid items, clicks on buttons, and touch
 * colour feedback for the two text buttons.
 */
public class EditTourStoreWorkFlowActivity extends BaseActivity implements
		AdapterView.OnItemClickListener,View.OnClickListener,View.OnTouchListener {
	
	@InjectView(R.id.tv_name) TextView tv_name;
	@InjectView(R.id.btn_edit) Button btn_edit;
	@InjectView(R.id.tv_visit_date) TextView tv_visit_date;
	@InjectView(R.id.tv_store_address) TextView tv_store_address;
	@InjectView(R.id.tv_shopkeeper) TextView tv_shopkeeper;
	@InjectView(R.id.tv_contact_way) TextView tv_contact_way;
	@InjectView(R.id.rl_upload) RelativeLayout rl_upload;
	@InjectView(R.id.rl_scan) RelativeLayout rl_scan;
	@InjectView(R.id.rl_delete) RelativeLayout rl_delete;
	@InjectView(R.id.btn_history_record) TextView btn_history_record;
	@InjectView(R.id.gv_workflow) MyGridView  listview;
	@InjectView(R.id.gv_proReport) MyGridView listview2;
	@InjectView(R.id.gv_customer) MyGridView listview3;
	@InjectView(R.id.btn_new_tour_store) TextView btn_new_tour_store;
	@InjectView(R.id.title_module_vs) TextView title_module_vs;
	@InjectView(R.id.rl_productReport) RelativeLayout rl_productReport;	
	@InjectView(R.id.re_customer) RelativeLayout re_customer;
	@InjectView(R.id.tv_managerlabel) TextView tv_managerlabel;
	@InjectView(R.id.scrollView1) ScrollView scrollView;
	/**
	 * Built only when both curStoreInfo and curVisitStore are loaded; the workflow grid click
	 * reads its store name.
	 */
	private TourStoreInfo headInfo;
	private tb_StoreInfo curStoreInfo;
	/**
	 * Filled by the background load and replaced by updateLocationOfDatabase; it stays null if no
	 * row matches the current seller and creator.
	 */
	private tb_VisitStore curVisitStore;
	/**
	 * Each of the three lists holds top-level options (Parent_id 0, current seller, Sign 1); they
	 * differ only by Type: not 99 here, 99 for reports, 100 for customers.
	 */
	private List<tb_Option> optionList;
	private List<tb_Option> reportList;
	private List<tb_Option> customerList;
	/**
	 * dialog tracks the contents post and dialog1 the media chain; both are handed to
	 * uploadHelper.initDialog.
	 */
	private ProgressDialog dialog,dialog1;
	/**
	 * Holds the most recent media request; uploadData uses its own local request instead.
	 */
	private CommitWorkflow2ServiceRequest request;
	private EditTourStoreWorkFlowActivity instance;
	private SQLiteDatabase db;
	/**
	 * Count is the number of media items queued after a successful contents post, and UploadCount
	 * is how many of them have succeeded. The chain is finished when the two are equal.
	 */
	private int Count =0;
	private int UploadCount =0;
	/**
	 * Overwritten in initBasicData from the "tourStoreId" extra. It is passed to Integer.parseInt
	 * and spliced into SQL, so it must be a decimal integer string.
	 */
	private String curVisitStoreId = "6";
	private String newVisitStoreId = "";
	private Long store_id = null;
	/**
	 * Re-read from the database on every readyForGetData.
	 */
	private int visitStatus = -1;
	/**
	 * Takes visitStatus only while it is still 0, and uploadData sets it to 2 after a partial
	 * upload, so the two values can differ.
	 */
	private int visitStatusN = 0;
	private int seller_id=-1;
	private int store_status=-1;
	private List<TempSonOptionContentFlag> tempList;
	/**
	 * Longlat and Location are the copies sent with uploads and are taken from the visit row. The
	 * lowercase longlat and locationAddress hold live values from the location client.
	 */
	private String Longlat="0";
	private String Location="0";
	/**
	 * Sent as store_id unless store_status is 0.
	 */
	private String Store_server_id="0";
	private String execute_date = "";
	/**
	 * Progress percentage for dialog1, and a retry counter shared by the whole media chain; both
	 * are reset only when a contents post succeeds.
	 */
	private int upload=0;
	private int time=0;
	/**
	 * Queue of media rows still to send; the head item, at index 0, is the next one to upload.
	 */
	private List<Map<String, String>> sourceList = new ArrayList<Map<String,String>>();
	/**
	 * Rows from uploadHelper.getData(), keyed by names such as OPTION_TYPE, source_path, id and
	 * source_sign.
	 */
	private List<Map<String, String>> list = new ArrayList<Map<String,String>>();
	private StoreInfo storeInfoForMap;
	UploadTourStoreHelper uploadHelper;
	/**
	 * True only between onCreate and the first postResult, so the scroll jumps to the top once per
	 * creation and not on later resumes.
	 */
	private boolean notReturn = false;
	private LocationClient mLocationClient = null;
	private BDLocationListener myListener = new MyLocationListener();// 位置监听
	private LocationClientOption option = new LocationClientOption();// 位置配置
	/**
	 * Last fix from MyLocationListener; the handler reads its address string.
	 */
	private BDLocation location1;
	private int status;
	private String longlat ="";
	private String locationAddress = "";
	private MyLocationHelper localtionHelper;
	/**
	 * Reacts to a failed reverse-geocode broadcast by toasting and flagging the failure on
	 * localtionHelper.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// The action must match the one added to the IntentFilter in initUI.
			if ("getReverse_GeoCodeInfo_failed_action".equals(intent.getAction())) {
				ToastUtils.show(instance, "由于网络不佳，定位失败!");
				localtionHelper.getReverseInfoFailed = true;
			}
		}
	};
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// 定位到自己精确的经纬度
				longlat = UserInfoUtils.getLonLat();
				// Nothing is written when no coordinates have been saved or the device is offline.
				if (StringUtil.isEmpty(longlat)
						|| !MyUtils.isNetworkAvailable(instance)) {
					return;
				} else {
					String suffix = getResources().getString(R.string.location_attr_suffix);
					//得到定位到自己的地址
					locationAddress = location1.getAddrStr()+suffix;
					Log.d("1111", locationAddress);
					// Writes the new longlat and locationAddress into the visit row.
					updateLocationOfDatabase();
				}
				break;

			default:
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_tour_score);
		// The order matters: initBasicData fills curVisitStoreId and the helper, and initUI sets
		// instance and registers the receiver.
		initBasicData();
		initUI();
		notReturn = true;
	}

	private void initBasicData() {
		dialog = new ProgressDialog(this);
		dialog1 = new ProgressDialog(this);
		curVisitStoreId = getIntent().getStringExtra("tourStoreId");
		db = DemoApplication.getInstance().db;
		// Must run before the helper is built, because it fills visitStatusN, which the
		// constructor receives.
		readyForGetData();
		uploadHelper = new UploadTourStoreHelper(curVisitStoreId,visitStatusN);
		//跟数据库中本地巡店单有关的信息
		list = uploadHelper.getData();
		uploadHelper.initDialog(dialog, dialog1);
	}

	/**
	 * Greys out and disables the start button when CreateVisitStoreHelper.checkTourStoreIdIsToday
	 * returns true; otherwise it enables the button in black.
	 */
	private void checkIsTodayTourStore() {
		// 如果巡店日期不是今天，不能巡店
		if (CreateVisitStoreHelper.checkTourStoreIdIsToday(curVisitStoreId)) {
			btn_new_tour_store.setEnabled(false);
			btn_new_tour_store.setTextColor(getResources().getColor(
					R.color.bottom_tab_no_selected));
		} else {
			btn_new_tour_store.setEnabled(true);
			btn_new_tour_store.setTextColor(Color.BLACK);
		}
	}

	/**
	 * Uses reflection to set the private mShowing flag two superclasses above the dialog's runtime
	 * class, which is Dialog for a ProgressDialog. Callers pass true so that the dismiss() that
	 * follows sees the dialog as showing. A missing field is caught and only printed.
	 */
	private void isQuit(DialogInterface dialog, boolean isquit) {
		Field field;
		try {
			field = dialog.getClass().getSuperclass().getSuperclass()
					.getDeclaredField("mShowing");
			field.setAccessible(true);

			field.set(dialog, isquit);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initData() {
		if (!"".equals(curVisitStoreId)) {
			getNativeWorkflowList(curVisitStoreId);
		}
	}

	private void readyForGetData() {
		// Each value comes from a local table through LocalDataStatusUtil; a non-numeric id throws
		// NumberFormatException here.
		Store_server_id = LocalDataStatusUtil.getTb_Store_Server_Id(Integer.parseInt(curVisitStoreId));
		store_id = LocalDataStatusUtil.getTb_VisitStore_Store_id(curVisitStoreId+"");
		store_status = LocalDataStatusUtil.getTb_Store_Status(store_id);
		visitStatus = LocalDataStatusUtil.getTb_VisitStore_Status(Integer.parseInt(curVisitStoreId));
		// For example, if visitStatus reads 2 on the first call, visitStatusN becomes 2 and is no
		// longer overwritten by later calls.
		if (visitStatusN == 0) {
			//如果visitstatusN为0 则全部设置为visitstatus
			visitStatusN = visitStatus;
		}
		//经纬度
		longlat = LocalDataStatusUtil.getTb_VisitStore_Longlat(Integer.parseInt(curVisitStoreId));
		Longlat = longlat;
		Location = LocalDataStatusUtil.getTb_VisitStore_Location(Integer.parseInt(curVisitStoreId));
		seller_id = LocalDataStatusUtil.getTb_VisitStore_Seller_id(Integer.parseInt(curVisitStoreId));
		//巡店日期
		execute_date = LocalDataStatusUtil.getTb_VisitStore_execute_date(Integer.parseInt(curVisitStoreId));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, so the header and the content flags are re-read each time the
		// screen returns to the foreground.
		initData();
	}

	@Override
	protected void initUI() {
		// Set first, because the receiver, the handler and the callbacks all use instance.
		instance = this;
		String store = StringUtil.getResourceString(instance,
				R.string.module_store);
		String inspection = StringUtil.getResourceString(instance,
				R.string.module_inspection);
		String start_visitstore = StringUtil.getResourceString(instance,
				R.string.ets_start_today_visitstore, R.string.module_inspection);
		String history_record = StringUtil.getResourceString(instance,
				R.string.ets_history_visitstore, R.string.module_inspection);
		// Appends a colon to the label text that comes from the layout.
		tv_managerlabel.setText(tv_managerlabel.getText()+":");
		btn_new_tour_store.setText(start_visitstore);
		btn_history_record.setText(history_record);
		title_module_vs.setText(inspection + "内容");
		tv_name.setText(store + "信息");
		IntentFilter filter = new IntentFilter();
		filter.addAction("getReverse_GeoCodeInfo_failed_action");
		registerReceiver(receiver, filter);
		localtionHelper = new MyLocationHelper(instance,handler);
		listview.setOnItemClickListener(this);
		listview.setPreventScroll(true);
		listview2.setOnItemClickListener(this);
		listview2.setPreventScroll(true);
		listview3.setOnItemClickListener(this);
		listview3.setPreventScroll(true);
		btn_history_record.setOnClickListener(this);
		// onTouch only recolours the text and returns false, so onClick still fires.
		btn_history_record.setOnTouchListener(this);
		btn_new_tour_store.setOnClickListener(this);
		btn_new_tour_store.setOnTouchListener(this);
		tv_store_address.setOnClickListener(this);
		rl_upload.setOnClickListener(this);
		rl_scan.setOnClickListener(this);
		rl_delete.setOnClickListener(this);
		btn_edit.setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parentView, View view, int position,
			long id) {
		switch (parentView.getId()) {
		case R.id.gv_workflow:
			Intent intent = new Intent(this,BeginVisiteStoreActivity.class);
			EditOptionContentParams contentParams = new EditOptionContentParams();
			// headInfo is non-null here only because the grid adapter is set in the same branch
			// that builds it.
			contentParams.setStoreName(headInfo.getStore_name());
			contentParams.setOptionList(this.optionList);
			// Option indexes are 1-based: position 0 becomes index 1, matching the index
			// startTodayTourStore passes.
			contentParams.setCurOptionIndex(position+1);
			contentParams.setCurTourStoreId(this.curVisitStoreId);
			intent.putExtra("contentParams",contentParams);
			startActivity(intent);
			this.finish();
			break;
		case R.id.gv_proReport:
			Intent reportIntent = new Intent(this,PoductsReportActivity.class);
			reportIntent.putExtra("tourStoreId", curVisitStoreId);
			reportIntent.putExtra("title", reportList.get(position).getName());
			reportIntent.putExtra("firstOptionId",""+reportList.get(position).getId());
			startActivity(reportIntent);
			break;
		case R.id.gv_customer:
			Intent counterinfo = new Intent(this,CustomerActivity.class);
			counterinfo.putExtra("tourStoreId", curVisitStoreId);
			counterinfo.putExtra("firstOptionId",""+customerList.get(position).getId());
			startActivity(counterinfo);
			break;
		}
	}
	
	@Override
	public void rightOnclickEvent() {
		super.rightOnclickEvent();
		if (!StringUtil.isEmpty(tv_right.getText().toString())) {
			updateShareStatus(UserInfoUtils.getSeller_id(),
					UserInfoUtils.getUser_id(), curVisitStore.getServer_id());
		}
	}
	
	/**
	 * Runs the greenDAO queries in getInfoData off the main thread and applies them in postResult.
	 * The task returns null, so all results travel through fields.
	 */
	private void getNativeWorkflowList(final String curVisitStoreId2) {
		MyAsyncTask task = new MyAsyncTask(new MyAsyncTask.MyResponser() {

			@Override
			public Parameters preGetDatas() {
				return null;
			}

			@Override
			public void postResult(Object result) {
				// postResult uses the fields set in getInfoData: it rebuilds the header and then
				// refreshes the status fields.
				checkIsTodayTourStore();
				initHeadInfoAndShowData();
				readyForGetData();
				if (notReturn) {
					scrollView.scrollTo(0, 0);
				}
				notReturn = false;
				//读取状态判断分享按钮是否显示
				int visitStoreStatus = LocalDataStatusUtil.getTb_VisitStore_Status(Integer.parseInt(curVisitStoreId2));
				// The share button is only touched when a visit row for the current user was
				// found.
				if (curVisitStore != null) {
					if (visitStoreStatus == 1 || visitStoreStatus == 3) {
						tv_right.setVisibility(View.VISIBLE);
						tv_right.setText("分享");
					} else {
						tv_right.setVisibility(View.GONE);
						tv_right.setText(empty);
					}
				}
			}

			@Override
			public Object getInfoData(Parameters params) {
				//获取在会话中创建的数据操作
				tb_VisitStoreDao curDao = DemoApplication.getInstance().daoSession.getTb_VisitStoreDao();
				// 并不是所有的Id对应的巡店任务都是属于当前用户的
				QueryBuilder<tb_VisitStore> visitStoreBuilder = curDao.queryBuilder()
						.where(tb_VisitStoreDao.Properties.Id.eq(curVisitStoreId2))
						.where(tb_VisitStoreDao.Properties.Seller_id.eq(UserInfoUtils.getSeller_id()))
						.where(tb_VisitStoreDao.Properties.Createuid.eq(UserInfoUtils.getUser_id()));
				// The count is checked first so that list().get(0) never runs on an empty result.
				if (visitStoreBuilder.buildCount().count() > 0) {
					curVisitStore = visitStoreBuilder.list().get(0);
					//读取当前该任务对应的门店信息
					tb_StoreInfoDao storeInfoDao = DemoApplication.getInstance().daoSession.getTb_StoreInfoDao();
					QueryBuilder<tb_StoreInfo> queryBuilder = storeInfoDao.queryBuilder().where(tb_StoreInfoDao.Properties.Id.eq(curVisitStore.getStore_id()));
					if (queryBuilder.buildCount().count() >0) {
						curStoreInfo = queryBuilder.list().get(0);
						storeInfoForMap = new StoreInfo();
						storeInfoForMap.setName(curStoreInfo.getName());
						storeInfoForMap.setLat(curStoreInfo.getLat());
						storeInfoForMap.setLng(curStoreInfo.getLng());
					}
					//该巡店任务的经纬度位置信息
					longlat = curVisitStore.getLonglat();
					locationAddress = curVisitStore.getLocation();
				}
				tb_OptionDao optionDao = DemoApplication.getInstance().daoSession.getTb_OptionDao();
				QueryBuilder<tb_Option> builder1 = optionDao.queryBuilder()
						.where(tb_OptionDao.Properties.Parent_id.eq(0))
						.where(tb_OptionDao.Properties.Seller_id.eq(UserInfoUtils
								.getSeller_id()))
						.where(tb_OptionDao.Properties.Sign.eq(1))
						.where(tb_OptionDao.Properties.Type.notEq(99));
				// Only the workflow list is sorted by Order; the report and customer lists keep
				// query order.
				optionList = builder1.orderAsc(tb_OptionDao.Properties.Order).list();
				QueryBuilder<tb_Option> builder2 = optionDao.queryBuilder()
						.where(tb_OptionDao.Properties.Parent_id.eq(0))
						.where(tb_OptionDao.Properties.Seller_id.eq(UserInfoUtils
								.getSeller_id()))
						.where(tb_OptionDao.Properties.Sign.eq(1))
						.where(tb_OptionDao.Properties.Type.eq(99));
				reportList = builder2.list();
				QueryBuilder<tb_Option> builder3 = optionDao.queryBuilder()
						.where(tb_OptionDao.Properties.Parent_id.eq(0))
						.where(tb_OptionDao.Properties.Seller_id.eq(UserInfoUtils
								.getSeller_id()))
						.where(tb_OptionDao.Properties.Sign.eq(1))
						.where(tb_OptionDao.Properties.Type.eq(100));
				customerList = builder3.list();
				return null;
			}

		});
		WeakReference<MyAsyncTask> wrTask = new WeakReference<MyAsyncTask>(task);
		// get() cannot return null here, because the local task variable still holds a strong
		// reference.
		wrTask.get().execute();
	}

	private void initHeadInfoAndShowData() {
		// Does nothing until both the visit and its store have loaded.
		if (curStoreInfo != null && curVisitStore != null) {
			headInfo = new TourStoreInfo();
			headInfo.setStore_id(curStoreInfo.getId() + "");
			headInfo.setStore_name(curStoreInfo.getName());
			headInfo.setExecute_date(curVisitStore.getExecute_date());
			headInfo.setLocation(curVisitStore.getLocation());
			headInfo.setLonglat(curVisitStore.getLonglat());
			headInfo.setId(curVisitStore.getId() + "");
			headInfo.setShopkeeper(curStoreInfo.getShopkeeper());
			headInfo.setContact(curStoreInfo.getContact());
			String visitDate = "";
			new Date();
			if (headInfo.getExecute_date() != null) {
				// A null execute date leaves the date label blank.
				visitDate = TimeUtil.getXListTime(headInfo.getExecute_date());
			}
			tv_visit_date.setText(visitDate);
			//显示标题
			init(headInfo.getStore_name(), "", true);
			// Underlined because tapping the address opens the map screen.
			tv_store_address.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			tv_store_address.getPaint().setAntiAlias(true);
			String storeAddress = curStoreInfo.getAddress();
			if (!StringUtil.isEmpty(storeAddress)) {
				tv_store_address.setText(storeAddress);
			}
			// Locating starts only when the visit has no stored location. The previous client is
			// stopped first, so repeated resumes do not leave several clients registered.
			if (StringUtil.isEmpty(headInfo.getLocation())) {
				// 重新实例化一个LocationClient类
				stopLocationClient();
				mLocationClient = new LocationClient(getApplicationContext());
				// 注册监听函数
				mLocationClient.registerLocationListener(myListener);
				// 这里面设置一些定位服务需要的参数
				option.setOpenGps(true);
				// 设置坐标类型
				option.setCoorType("bd09ll");
				// 返回地址信息
				option.setAddrType("all");
				mLocationClient.setLocOption(option);
				// 开始定位
				mLocationClient.start();
				// 请求离线定位
				mLocationClient.requestOfflineLocation();
			}
			tv_shopkeeper.setText(headInfo.getShopkeeper());
			tv_contact_way.setText(headInfo.getContact());
			// Sets the hasContent flags on optionList before the adapter is built from it.
			countMessagesPerParentOption();
			FirstLevelOptionAdapter adapter = new FirstLevelOptionAdapter(instance, optionList);
			listview.setAdapter(adapter);
			// The report and customer sections are shown when their lists are non-empty; nothing
			// here hides them again.
			if (reportList!=null && reportList.size() > 0) {
				rl_productReport.setVisibility(View.VISIBLE);
				FirstLevelOptionAdapter adapter4ProReport = new FirstLevelOptionAdapter(instance, reportList);
				listview2.setAdapter(adapter4ProReport);
			}
			if (customerList!=null && customerList.size() > 0) {
				re_customer.setVisibility(View.VISIBLE);
				FirstLevelOptionAdapter adaptercont = new FirstLevelOptionAdapter(instance, customerList);
				listview3.setAdapter(adaptercont);
			}
		}
	}
	
	
	/**
	 * 统计当前巡店任务中每个一级Option下已有内容的子选项，并在一级Option上加上标记
	 */
	private void countMessagesPerParentOption() {
		// Counts this visit's messages for the current seller and creator, grouped by each message
		// option's parent. For example, three messages on children 11 and 12 of option 5 give one
		// row: the name of option 5, "5", 3.
		String sql = "SELECT T.name as option_name, O.parent_id AS option_id, "
				+ " count(*) AS count FROM TB__VISIT_STORE__MESSAGE AS M "
				+ "INNER JOIN TB__OPTION AS O ON O._id = M.option_id "
				+ "INNER JOIN TB__OPTION as T ON T._id = O.PARENT_ID "
				+ "WHERE M.visitstore_id = " + curVisitStoreId
				+ " AND M.seller_id = " + UserInfoUtils.getSeller_id()
				+ " AND O.parent_id >= 1 "
				+ "AND M.createuid = "+UserInfoUtils.getUser_id()
				+ " GROUP BY O.parent_id";
	    Cursor cursor = null;
	    try{
	      // A query exception leaves the cursor null, so the flags and tempList keep their
	      // previous values.
	      cursor = DemoApplication.getInstance().db.rawQuery(sql, null);
	    }catch(Exception e){
	      e.printStackTrace();
	    }
	    if (null != cursor) {
	      tempList = new ArrayList<TempSonOptionContentFlag>();
	      while (cursor.moveToNext()) {
	        TempSonOptionContentFlag flag = new TempSonOptionContentFlag();
	        flag.option_name = cursor.getString(cursor.getColumnIndex("option_name"));
	        flag.option_id = cursor.getString(cursor.getColumnIndex("option_id"));
	        flag.count = Integer.parseInt(cursor.getString(cursor.getColumnIndex("count")));
	        tempList.add(flag);
	      }
	      // Each option is cleared and then set when any row's parent id string equals its id; for
	      // example, id 5 matches "5". The name and count columns are not used.
	      for (tb_Option option : optionList) {
	        option.setHasContent(false);
	        for (TempSonOptionContentFlag flag : tempList) {
	          if (flag.option_id.equals(option.getId()+"")) {
	            option.setHasContent(true);
	          }
	        }
	      }
	      cursor.close();
	    }
	  }
	
	@Override 
	protected void onDestroy() {
		super.onDestroy();
		cancelMyReceiver();
		stopLocationClient();
		System.gc();
	}

	/**
	 * Nulling the client makes a second call a no-op.
	 */
	private void stopLocationClient() {
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(myListener);
			mLocationClient.stop();
			mLocationClient = null;
		}
	}

	/**
	 * Nulling the receiver prevents a second unregisterReceiver call. It also drops the upload
	 * lists and the helper reference.
	 */
	private void cancelMyReceiver() {
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
		sourceList = null;
		list = null;
		if (uploadHelper != null) {
			uploadHelper.storeInfoList = null;
		}
		uploadHelper = null;
	}

	/**
	 * One row of the count query in countMessagesPerParentOption. Only option_id is used to set the flags.
	 */
	public class TempSonOptionContentFlag{
	  public String option_name;
	  public String option_id;
	  public int count;
	  @Override
	  public String toString() {
	      return "TempSonOptionContentFlag [option_name=" + option_name
	              + ", option_id=" + option_id + ", count=" + count + "]";
	    }
	}
	
	/**
	 * 获取到地址后，需要储存到数据库
	 */
	private void updateLocationOfDatabase() {
		tb_VisitStoreDao curDao = DemoApplication.getInstance().daoSession.getTb_VisitStoreDao();
		QueryBuilder<tb_VisitStore> visitStoreBuilder = curDao.queryBuilder().where(tb_VisitStoreDao.Properties.Id.eq(curVisitStoreId));
		if (visitStoreBuilder.buildCount().count() > 0 ) {
			curVisitStore = visitStoreBuilder.list().get(0);
			//巡店任务的经纬度位置信息
			curVisitStore.setLonglat(longlat);
			curVisitStore.setLocation(locationAddress);
			curDao.insertOrReplace(curVisitStore);
		}
	}
	
	/**
	 * Reports the share to the server, then opens a WeChat share whose link is Constants.SHARE_URL
	 * plus the visit's server id. For example, store "A" and user "B" give the text "A，B到此一游",
	 * with "A" as the title.
	 */
	private void updateShareStatus(int seller_id, int user_id,String visitstore_id) {
		UpdateShareStatueRequest updateShareStatueRequest = new UpdateShareStatueRequest(instance);
		updateShareStatueRequest.seller_id = String.valueOf(seller_id);
		updateShareStatueRequest.user_id = String.valueOf(user_id);
		updateShareStatueRequest.visitstore_id = visitstore_id;
		updateShareStatueRequest.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				String shareUrl= Constants.SHARE_URL +  curVisitStore.getServer_id();
				String shareContent;
				if (curStoreInfo != null) {
					shareContent = curStoreInfo.getName()+"，"+ UserInfoUtils.getUser_name()+"到此一游";
				}else {
					shareContent = UserInfoUtils.getUser_name()+"到此一游";
				}
				Log.e("updateShareStatus33", shareUrl);
				if (umWeiXinShare == null ) {
					// Created on the first successful share and reused afterwards.
					umWeiXinShare = new UmWeiXinShare(instance);
				}
				umWeiXinShare.startWeiXinShare(curStoreInfo != null ? curStoreInfo.getName() : shareContent, shareUrl, null, Constants.SHARE_LOGO, null, shareContent);
			}
			@Override
			public void onFailure(String errString) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				// Shows the server's error text.
				Toast.makeText(instance, errString, Toast.LENGTH_SHORT).show();
				Log.e("updateShareStatus33", "出错了"+errString);
			}
		});
		updateShareStatueRequest.startRequest();
	}

	private int getVisitStoreStatus(int curVisitStoreId) {
		return LocalDataStatusUtil.getTb_VisitStore_Status(curVisitStoreId);
	}
	UmWeiXinShare umWeiXinShare;
	
	/**
	 * Serialises the message contents, store content and deleted resources through the helper and
	 * posts them to Assistant/Index/CreateWorkflow. On success it queues media for uploadMedia.
	 */
	protected void uploadData() {
		String contents = uploadHelper.compileString(list);
		String store_content = UploadTourStoreHelper.compileString1(uploadHelper);
		String delete_resources = uploadHelper.comPileString2();
		RequestParams params = getParams(contents, store_content,delete_resources);
		status = getVisitStoreStatus(Integer.parseInt(curVisitStoreId));
		 // This put replaces the store_content value that getParams set: it is blank for statuses
		 // 1 and 3.
		 if ((visitStatus == 1) || (visitStatus == 3) ) {
		     params.put("store_content","");
		 }else {
		     params.put("store_content",store_content);
		 }
		String survey_content = uploadHelper.getSurveyContentParam();
		params.put("contents_survey", survey_content);
		System.out.println("...");
		System.out.println(".survey_content : " + survey_content);
		CommitWorkflow2ServiceRequest request = new CommitWorkflow2ServiceRequest(this,params,"Assistant/Index/CreateWorkflow");
		request.setHttpCmdCallback(new BaseRequest1.HttpCmdCallback() {
			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				try {
					// Resets the chain state before counting the media for this upload.
					UploadCount = 0;
					upload =0;
					time = 0;
					Count = 0;
					sourceList.clear();
					String json = conJsonObject.toString();
					Loger.e("conJsonObject", json);
					// A missing key throws JSONException, which the catch below only prints, so
					// the steps after it are skipped.
					updateStatus(conJsonObject);
					String id = conJsonObject.getString("id");
					Loger.e("json", json + "   /n   " + id);
					// Saves the server id on the local visit row, for later uploads and for the
					// share link.
					setVisitStoreServerID(id);
					dialog.setProgressNumberFormat("");
					dialog.setProgress(100);
					dialog.dismiss();
					for (int j = 0; j < list.size(); j++) {
						String o_type = list.get(j).get("OPTION_TYPE");
						// Rows of OPTION_TYPE 4, 6 or 12 that have a source_path are queued as
						// media, and their message status is set to 2.
						if ((o_type.equals("4") || o_type.equals("6") || o_type.equals("12"))
								&& list.get(j).get("source_path") != null) {
							Count++;
							sourceList.add(list.get(j));
							//表示有图片或视频还需要上传，所以本地记录改为未上传
							LocalDataStatusUtil.setTb_VisitStore_Message_Status(list.get(j).get("id"),2);
						}
					}
					// upload was just reset to 0, so this branch runs only when Count is 0, that
					// is, when there is no media.
					if (Count == upload) {
						// 如果没有图片,直接提示成功
						Toast.makeText(instance,"上传成功", Toast.LENGTH_SHORT)
								.show();
						//当前巡店单上传完成，标记为----上传完成
						LocalDataStatusUtil.setTb_VisitStore_Status(curVisitStoreId,1);
						initData();
						isQuit(dialog1, true);
						if (dialog1.isShowing()) {
							dialog1.dismiss();
						}
					} else {
						Log.i("更改巡店状态为2", Count+"");
						//当前巡店单标记为----部分上传
						LocalDataStatusUtil.setTb_VisitStore_Status(curVisitStoreId,2);
						visitStatusN = 2;
					}
					// 每次只上传第一个资源，其余的在回调中依次上传
					if (sourceList.size() > 0) {
						dialog1.setProgressNumberFormat("");
						dialog1.show();
						// The row's "id" is the message id used for status updates once its
						// sources finish.
						uploadMedia(0, conJsonObject.getString("id"),sourceList.get(0).get("id"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(String errString) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				Log.i("dddd", errString);
				Toast.makeText(instance,"上传失败，请重新上传", Toast.LENGTH_SHORT).show();
			}
		});
		request.startRequest();
	}

	/**
	 * Sends one queued media item along with its visit, option and location fields. On success it
	 * removes the item, advances the progress, and either finishes or sends the new head item.
	 */
	private void uploadMedia(final int srcPos,final String server_visitstore_id, final String messageId) {
		RequestParams params = new RequestParams();
		// The source_sign goes to the server as type and chooses which status tables are updated
		// on success.
		String uploadingSourceSign = sourceList.get(srcPos).get("source_sign");
		params.put("type", uploadingSourceSign);
		params.put("seller_id", sourceList.get(srcPos).get("SELLER_ID"));
		params.put("user_id", UserInfoUtils.getUser_id());
		params.put("visitstore_id", server_visitstore_id);
		params.put("option_id", sourceList.get(srcPos).get("OPTION_ID"));
		params.put("location", Location);
		params.put("longlat", Longlat);
		params.put("client_source_id", sourceList.get(srcPos).get("source_id"));
		params.put("survey_id", LocalDataStatusUtil.getTb_Survey_server_id(messageId));
		try {
			File file = new File(sourceList.get(srcPos).get("source_path"));
			// When the file is missing, its source row is deleted and the request is still sent,
			// without a file part.
			if (file.isFile() && file.exists()) {
				// 文件存在时才上传
				params.put("file", file);
			} else {
				// 如果文件不存在,则将这条数据删除
				LocalDataStatusUtil.delete_Tb_Message_Source(Integer.parseInt(sourceList.get(srcPos).get("source_id")));
			}
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		request = new CommitWorkflow2ServiceRequest(this,params,"Assistant/Index/UploadResource");
		request.setHttpCmdCallback(new BaseRequest1.HttpCmdCallback() {

			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				try {
					// Marks the source through the client_source_id that the server echoes back.
					LocalDataStatusUtil.setTb_Message_Source_Status(Integer.parseInt(conJsonObject.getString("client_source_id")), 1);
					// Read before the remove below, while srcPos still points at this item.
					String uploadingSourceSign = sourceList.get(srcPos).get("source_sign");
					/**
					 * <h3>巡店单状态变更:</h3>
					 * 因为所有的上传是都是异步的，不能粗略根据图片上传的返回值来来判断InspectionMessage
					 * 的状态(2,3)<br/>
					 * 所以，需要判断当前InspectionMessage中所有图片上传完毕才可以改变InspectionMessage的状态
					 * <br/>
					 * 在上面一步已经标记当前inspectionMessage中的一个资源已经上传完毕，此处开始判断当前InspectionMessage
					 * 中所有的资源是否已经上传完毕
					 */
					boolean allSourcesUploaded = LocalDataStatusUtil.uploadedSources4CurMessage(messageId,uploadingSourceSign);//该InspectionMessage下所有资源是否上传完毕
					if (allSourcesUploaded) {
						//改变本地数据状态
						if (("2").equals(uploadingSourceSign)) {
							int surveyId = LocalDataStatusUtil.setTb_Survey_Message_Status(messageId,3);
							if (surveyId != -1) {
								if (LocalDataStatusUtil.uploadedSurveyMessage4CurSurvey(surveyId)) {
									//所有问答更改为上传完成
									LocalDataStatusUtil.setTb_Survey_Status4upload(surveyId);
								}
							}
						}else {
							LocalDataStatusUtil.setTb_VisitStore_Message_Status(messageId, 3);
						}
					}
					// 上传成功个数
					UploadCount++;
					dialog1.setProgressNumberFormat("");
					Log.i("上传图片数量", "UploadCount:   "+UploadCount+"count:    "+Count); 
					// Callers pass srcPos 0, so removing it makes the next pending item the new
					// head.
					sourceList.remove(srcPos);
					upload = upload + 100/Count;
					dialog1.setProgress(upload);
					// All items are done: close the dialog, mark the visit status 1 and reload.
					if (Count == UploadCount) {
						isQuit(dialog1, true);
						if (dialog1.isShowing()) {
							dialog1.dismiss();
						}
							Toast.makeText(instance,"上传成功", Toast.LENGTH_SHORT).show();
							//当前巡店单上传完成，标记为----上传完成
							LocalDataStatusUtil.setTb_VisitStore_Status(curVisitStoreId,1);
							initData();
					} else {
						// When uploadHelper.cancle is set, the chain stops here and reports the
						// remainder, for example "3张上传失败" when Count is 5 and UploadCount is 2,
						// then clears the flag.
						if (!uploadHelper.cancle) {
							if (sourceList.size() > 0) {
								uploadMedia(0, server_visitstore_id, sourceList.get(0).get("id"));
							}
						} else {
							if (Count != UploadCount) {
								Toast.makeText(instance,Count - UploadCount + "张上传失败", Toast.LENGTH_SHORT).show();
								}
							isQuit(dialog1, true);
							if (dialog1.isShowing()) {
								dialog1.dismiss();
							}
							uploadHelper.cancle =false;
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		@Override
		public void onFailure(String errString) {
			Log.i("上传图片失败", errString);
			// The failed item stays at the head and is resent. time counts retries for the whole
			// chain: failures one to three retry, and the fourth failure, seeing time 3, stops and
			// marks the visit status 2.
			if (time == 3) {
				isQuit(dialog1, true);
				if (dialog1.isShowing()) {
					dialog1.dismiss();
				}
				//上传失败，记录本地状态
				LocalDataStatusUtil.setTb_VisitStore_Status(curVisitStoreId,2);
				Toast.makeText(instance,"上传图片失败，请重新上传", Toast.LENGTH_SHORT).show();
			} else {
				if (!uploadHelper.cancle) {
					if (sourceList.size() > 0) {
						uploadMedia(0,server_visitstore_id, sourceList.get(0).get("id"));
					}
					time++;
				} else {
					if (Count != UploadCount) {
						Toast.makeText(instance,Count - UploadCount + "张上传失败", Toast.LENGTH_SHORT).show();
					}
					isQuit(dialog1, true);
					if (dialog1.isShowing()) {
						dialog1.dismiss();
					}
					uploadHelper.cancle = false;
				}
			}
		}
		});
		request.startRequest();
	}

	/**
	 * Applies the server's reply in one transaction on db. The store's status moves 0 to 1 or 2 to
	 * 3 with the server store id; each message in messageAuccess moves 0 to 1 or 2 to 3; each
	 * surveyMessageSuccess entry with ret 1 gets its server id and upload statuses.
	 */
	private void updateStatus(JSONObject conJsonObject) throws JSONException {
		String store_id = conJsonObject.getString("store_id");
		status = getVisitStoreStatus(Integer.parseInt(curVisitStoreId));
		//以下执行多条语句
		db.beginTransaction();
		try {
			if (status == 0) {
				// Requires curStoreInfo to be loaded.
				LocalDataStatusUtil.setTb_Store_Status(curStoreInfo.getId()+"",Integer.parseInt(store_id),1);
			}else if (status ==2) {
				LocalDataStatusUtil.setTb_Store_Status(curStoreInfo.getId()+"",Integer.parseInt(store_id),3);
			}
			Loger.e("updateStatus-store_id", store_id + "");
			JSONArray ja = conJsonObject.getJSONArray("messageAuccess");
			for (int i = 0; i < ja.length(); i++) {
				//OPTION_TYPE=4,6,12的需要先上传图片
				int surveyMessageStatus = LocalDataStatusUtil.getTb_VisitStore_Message_Status(Integer.parseInt(ja.getJSONObject(i).getString("id")));
				if (surveyMessageStatus == 0) {
					LocalDataStatusUtil.setTb_VisitStore_Message_Status(ja.getJSONObject(i).getString("id"),1);
				}else if (surveyMessageStatus == 2) {
					LocalDataStatusUtil.setTb_VisitStore_Message_Status(ja.getJSONObject(i).getString("id"),3);
				}
			}
			//更改问答_点详情状态
			JSONArray successSurveyMsgResultAry = conJsonObject.getJSONArray("surveyMessageSuccess");
			for (int i = 0; i < successSurveyMsgResultAry.length(); i++) {
				int ret = successSurveyMsgResultAry.getJSONObject(i).getInt("ret");
				String localSurveyId = successSurveyMsgResultAry.getJSONObject(i).getString("client_id");
				String serverSurveyId = successSurveyMsgResultAry.getJSONObject(i).getString("survey_id");
				if (ret ==1) {
					//更新问答的服务器端的ID
					LocalDataStatusUtil.updageServerSurveyId(localSurveyId,serverSurveyId);
					//更新问答的状态
					LocalDataStatusUtil.setTb_Survey_Tag_Status(localSurveyId);
					//更新问答点详情为上传完成
					LocalDataStatusUtil.setAllTb_Survey_Message_Status(localSurveyId);
				}
			}
			// Marked successful only if every step above succeeds; any exception rolls back in
			// endTransaction and propagates to uploadData.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	private RequestParams getParams(String contents,String store_content,String delete_resources) {
		RequestParams params = new RequestParams();
		params.put("type", "1");
		params.put("seller_id", seller_id);
		params.put("user_id", UserInfoUtils.getUser_id());
		// store_id is sent as "0" when the local store status is 0, and as the stored server id
		// otherwise.
		if (store_status == 0) {
			params.put("store_id","0");
		}else {
			params.put("store_id",Store_server_id);
		}
		params.put("execute_date",execute_date);
		params.put("longlat", Longlat);
		params.put("location", Location);
		params.put("contents", contents);
		params.put("store_content", store_content);
		params.put("delete_resources", delete_resources);
		return params;
	}
	/**
	 * Expects the visit row to exist; list().get(0) throws IndexOutOfBoundsException when it does
	 * not.
	 */
	private void setVisitStoreServerID(String server_id) {
		String id = this.curVisitStoreId;
		tb_VisitStoreDao dao = DemoApplication.getInstance().daoSession.getTb_VisitStoreDao();
		tb_VisitStore tb_VisitStore1 = dao.queryBuilder().where(tb_VisitStoreDao.Properties.Id.eq(id)).limit(1).list().get(0);
		tb_VisitStore1.setServer_id(server_id);
		dao.update(tb_VisitStore1);

	}

	/**
	 * Deletes the local files of OPTION_TYPE 4 and 6 rows in list, which was loaded at creation or
	 * at the last upload click.
	 */
	protected void deleteSource() {
		for (int j = 0; j < list.size(); j++) {

			if (list.get(j).get("OPTION_TYPE").equals("4")|| list.get(j).get("OPTION_TYPE").equals("6")) {
				if (list.get(j).get("source_path") != null) {
					boolean isDeleFIle = FileUtils.deleteFile(list.get(j).get("source_path"));
					Log.i("是否删除文件", isDeleFIle+"");
				}
			}

		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_edit:
			intent.putExtra("tb_StoreInfo",curStoreInfo);
			intent.setClass(instance, EditStoreActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_store_address:
			if (storeInfoForMap != null) {
				intent.setClass(instance,StoreInMapActivity.class);
				intent.putExtra("storeInfo",storeInfoForMap);
				startActivityForResult(intent, 100);
			}
			break;
		case R.id.btn_new_tour_store:
			startTodayTourStore();
			break;
		case R.id.btn_history_record:	 
			intent.setClass(instance,StoreDetailActivity.class);
			intent.putExtra("tb_StoreInfo",curStoreInfo);
			//若该界面已存在，则将其移到前台
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			break;
		case R.id.rl_upload:
			// Re-reads the statuses and rebuilds the helper data so that the upload uses the
			// current database state.
			if (MyUtils.isNetworkAvailable(instance)) {
				readyForGetData();
				uploadHelper.setTourStoreStatus(visitStatusN);
				list = uploadHelper.getData();
				uploadHelper.initDialog(dialog, dialog1);
				// Uploads only in status 0 or 2; the first store entry must have both lat and lng,
				// or the helper prompts for them.
				if ((visitStatus == 0 ) || (visitStatus == 2)) {
					if (!StringUtil.isEmpty(uploadHelper.storeInfoList.get(0).getLat()) && !StringUtil.isEmpty(uploadHelper.storeInfoList.get(0).getLng())) {
						dialog.show();
						uploadData(); 
					}else {
						uploadHelper.promptAddLngLat(instance,curStoreInfo);
					}
				}else {
					Toast.makeText(this, "没有更改信息", Toast.LENGTH_SHORT).show();
				}
				
			}else {
				NiftyDialogUtils.showNoNetConnectionNotification(instance);
			}
			break;
		case R.id.rl_scan:
			intent.setClass(instance,ScanTourStoreActivity.class);
			intent.putExtra("tourStoreId",curVisitStoreId+"");
			intent.putExtra("user_id",UserInfoUtils.getUser_id()+"");
			intent.putExtra("offline", true);
			startActivity(intent);
			break;
		case R.id.rl_delete:
			String promptMsg = getString(R.string.prompt_msg_del); 
			DialogUtils.showStandardDialog(this, promptMsg, "", "",
					new DialogUtils.ButtonCallbackListener() {

						@Override
						public void okCallback() {
							// Files go first, then the visit row. Sources are deleted before
							// messages, because the subquery finds them through the message rows.
							deleteSource();
							LocalDataStatusUtil.del_Tb_VisitStore_Status(Integer.parseInt(curVisitStoreId));
							db.execSQL("delete from TB__MESSAGE__SOURCE WHERE MESSAGE_ID IN (select _id from TB__VISIT_STORE__MESSAGE WHERE VISITSTORE_ID="+ curVisitStoreId+")");
							db.execSQL("delete from TB__VISIT_STORE__MESSAGE WHERE VISITSTORE_ID="+ curVisitStoreId);
							MyUtils.deleteAllSurveyInfos(curVisitStoreId);
							//删除成功后，直接关闭
							instance.finish();
						}
						@Override
						public void cancelCallback() {
						}
					});
			break;
		case R.id.tv_locate:
			v.setEnabled(false);
			break;
		}
	}

	private void startTodayTourStore() {
		Intent intent = new Intent();
		// Creates a local visit for the current store under the mode id stored at key "XD". If the
		// returned id equals the current one, nothing happens.
		newVisitStoreId = CreateVisitStoreHelper.createOneLocalTourStore(
				this.curStoreInfo,this.empty,this.empty,UserInfoUtils.getModeId_HashMap().get("XD")) + "";
		if (!curVisitStoreId.equals(newVisitStoreId)) {
			// 先判断optionList的size必须大于0，才能执行后面的代码
			if (optionList != null && optionList.size() > 0) {
				EditOptionContentParams contentParams = new EditOptionContentParams();
				intent.setClass(instance, BeginVisiteStoreActivity.class);
				contentParams.setOptionList(optionList);// 添加所有的一级选项的列表
				contentParams.setStoreName(curStoreInfo.getName());
				contentParams.setCurOptionIndex(1);//默认巡店项为第一项
				contentParams.setCurTourStoreId(newVisitStoreId);
				intent.putExtra("contentParams", contentParams);
				// 把当前的新的巡店单id也放进Intent里
				intent.putExtra("tourStoreId", newVisitStoreId);
				startActivity(intent);
				// This screen closes after handing the new visit to BeginVisiteStoreActivity.
				finish();
			} else {
				System.err.println("optionList.size() > 0 "+(optionList != null && optionList.size() > 0));
				NiftyDialogUtils
						.showGetServiceDataFailedNotification(
								instance,
								"巡店流程为空,请到后台插入数据！");
			}
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The cast holds because the listener is attached only to the two TextViews in initUI.
		TextView tv = (TextView) v;
		switch (event.getAction()) {
	      case MotionEvent.ACTION_DOWN:
	        tv.setTextColor(getResources().getColor(R.color.bottom_tab_no_selected));
	        break;
	      case MotionEvent.ACTION_UP:
	    	tv.setTextColor(Color.BLACK);
	        break;
		}
		// Returning false lets the click listener still receive the tap.
		return false;
	}
	
	
	/**
	 * Stores each fix, saves "longitude,latitude" and the city and province names, then posts
	 * message 1. For example, "杭州市" is saved as "杭州" and "浙江省" as "浙江".
	 */
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				location1 = location;
				UserInfoUtils.setLonLat(location.getLongitude() + ","
						+ location.getLatitude());
				if (location.getCity() != null) {
					UserInfoUtils.setLastCity(location.getCity().replace("市", ""));
				}
				if (location.getProvince() != null) {
					UserInfoUtils.setLastProvince(location.getProvince().replaceAll("[省市]", ""));
				}
				handler.sendEmptyMessage(1);
			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

}
