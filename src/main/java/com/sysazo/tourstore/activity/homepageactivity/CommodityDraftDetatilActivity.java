/*
 * Shows one saved product-survey draft for a store and lets the user delete it, edit it or upload
 * it. onCreate reads the draft id, model id and store from the intent and loads that draft's
 * survey rows from greenDAO. MyAdapter shows one row per surveyed product, with its option
 * answers, under a header holding the user, visit time and store card. Upload first rebuilds
 * uploadCommoditys from the database. If the store's server id is negative, the store is posted
 * first and the survey upload runs from that request's success callback; otherwise the survey is
 * posted at once. The static IsRefush flags are set on delete, edit and upload.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.bean.IsRefush;
import com.sysazo.tourstore.bean.OptionsCommodity;
import com.sysazo.tourstore.bean.UploadCommodity;
import com.sysazo.tourstore.request.AddCompeteRequest;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.BaseRequest1;
import com.sysazo.tourstore.request.NewStoreUpdataRequest;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.MyTools;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.util.Utils;
import com.sysazo.tourstore.views.AlertDialog;
import com.sysazo.tourstore.views.CircularImage;
import com.sysazo.tourstore.views.FullyExpandListView;
import com.sysazo.tourstore2.R;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.daoexample.DaoSession;
import de.greenrobot.daoexample.tb_Compete;
import de.greenrobot.daoexample.tb_CompeteDao;
import de.greenrobot.daoexample.tb_Compete_Survey;
import de.greenrobot.daoexample.tb_Compete_SurveyDao;
import de.greenrobot.daoexample.tb_Compete_Survey_Message;
import de.greenrobot.daoexample.tb_Compete_Survey_MessageDao;
import de.greenrobot.daoexample.tb_Seller_Product;
import de.greenrobot.daoexample.tb_Seller_ProductDao;
import de.greenrobot.daoexample.tb_StoreInfo;
import de.greenrobot.daoexample.tb_StoreInfoDao;
import de.greenrobot.daoexample.tb_Store_AttributeDao;
import de.greenrobot.daoexample.tb_VisitStoreDao;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class CommodityDraftDetatilActivity extends BaseShotImageActivity implements OnClickListener{
	private TextView uploadvisitestore,bianjivisitestore;
	private Context mContext;
	private TextView mRightOfTitle;
	private TextView deletevisitestore;
	private ImageView mLeftOfTitle;
	private TextView mBettwenOfTitle;
	private LinearLayout mTopUpWaitLinearLayout;
	/**
	 * Survey model id from the intent, 0 when absent; it filters the displayed surveys and is
	 * passed on to the edit screen.
	 */
	private int modelId;
	private FullyExpandListView lv_main;
	private DaoSession daoSession;
	private de.greenrobot.daoexample.tb_Compete_SurveyDao tb_compete_surveyDao;//调查的问题
	private de.greenrobot.daoexample.tb_Seller_ProductDao tb_seller_productDao;//商品表，用来取logo和名称
	private de.greenrobot.daoexample.tb_Compete_Survey_MessageDao tb_compete_survey_messageDao;//信息表，用来去选项
	/**
	 * Filled once in onCreate and read by MyAdapter for both the row count and each row's product
	 * and answers.
	 */
	private List<tb_Compete_Survey> surveys;
	private CircularImage iv_face;
	private View headerView;
	private TextView tv_username;
	private TextView tv_date,tv_time;
	private MyAdapter adapter;
	private TextView visitstoresstartactivity_nearbystores_up_show_storetype,visitstoresstartactivity_nearbystores_up_show_storeacreage;
	private LinearLayout mTopUpShowLinearLayout;
	private TextView mTopUpShowLinearLayout_bettwen_name;
	private ImageView mTopUpShowLinearLayout_bettwen_important;
	private TextView mTopUpShowLinearLayout_bettwen_city;
	private TextView mTopUpShowLinearLayout_bettwen_type;
	private TextView mTopUpShowLinearLayout_bettwen_teamwork;
	private TextView mTopUpShowLinearLayout_bettwen_address;
	private TextView mTopUpShowLinearLayout_bettwen_visited;
	private TextView mTopUpShowLinearLayout_bettwen_distance;
	private ImageView mTopUpShowLinearLayout_right;
	/**
	 * The store this draft belongs to. After a successful store upload in Updata it is reloaded
	 * from the database, so uploadCommodityInfo then sends the newly saved server id.
	 */
	private tb_StoreInfo storeInfo;
	private tb_StoreInfoDao storeDao;
	/**
	 * Shared by both upload paths: Updata assigns its loading dialog here, and uploadCommodityInfo
	 * then replaces it with its own, which its callbacks cancel.
	 */
	private Dialog dialog;
	private DialogUtils dialogUtils;
	private List<tb_Compete> competes;
	private de.greenrobot.daoexample.tb_CompeteDao tb_competeDao;
	/**
	 * Rebuilt from the database by initUpoadData just before each upload and serialised by Gson
	 * into the request's contents.
	 */
	private ArrayList<UploadCommodity> uploadCommoditys;
	private ScrollView scrollView;
	/**
	 * Store card inside the list header; tapping the title toggles its visibility.
	 */
	private FrameLayout fl_store_info;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commodaity_detail);
		mContext = this;
		// Defaults to 0, so a missing extra matches only surveys whose model id is 0.
		modelId = getIntent().getIntExtra("modelId",0);
		dialogUtils = new DialogUtils(mContext);
		uploadCommoditys = new ArrayList<UploadCommodity>();
		tb_compete_surveyDao = DemoApplication.getInstance().daoSession.getTb_Compete_SurveyDao();
		tb_seller_productDao = DemoApplication.getInstance().daoSession.getTb_Seller_ProductDao();
		tb_compete_survey_messageDao = DemoApplication.getInstance().daoSession.getTb_Compete_Survey_MessageDao();
		tb_competeDao = DemoApplication.getInstance().daoSession.getTb_CompeteDao();
		// initView reads storeInfo.getName() right away, so this extra must be present.
		storeInfo = (tb_StoreInfo) getIntent().getSerializableExtra("storeData");
		String id = getIntent().getStringExtra("id");
		// Both conditions are combined, so only rows of this draft under the current model are
		// listed. If none match, the adapter shows just the header.
		surveys = tb_compete_surveyDao.queryBuilder().where
				(tb_Compete_SurveyDao.Properties.Realize_model_id.eq(modelId)).where
				(tb_Compete_SurveyDao.Properties.Compete_id.eq(id)).list();
		// No ORDER BY is used, so the list arrives in database order and is shown reversed.
		Collections.reverse(surveys);
		// initView must run first, because it inflates headerView and initStoreView looks up the
		// store card's views inside it.
		initView();
		initStoreView();
	}
	@Override
	protected void onStart() {
		super.onStart();
		// status 0 means the draft has not been uploaded yet. The success callback writes status 1
		// back into this intent, so a later onStart keeps the button hidden.
		if(getIntent().getIntExtra("status", 0) == 0){
    		uploadvisitestore.setVisibility(View.VISIBLE);
    	}else{
    		uploadvisitestore.setVisibility(View.GONE);
    	}
	}
	private void initView() {
		// The header is inflated without a parent and is attached to the list further down.
		headerView = LayoutInflater.from(mContext).inflate(R.layout.activity_commodaity_detail_header, null);
		mLeftOfTitle = (ImageView)findViewById(R.id.titlelayout_left);//返回按鈕
		mBettwenOfTitle = (TextView)findViewById(R.id.titlelayout_bettwen);//名称的textview
		mRightOfTitle = (TextView)findViewById(R.id.titlelayout_right);//右侧textView
		lv_main = (FullyExpandListView) findViewById(R.id.lv_main);
		tv_time = (TextView) headerView.findViewById(R.id.tv_time);
		tv_date = (TextView) headerView.findViewById(R.id.tv_date);
		iv_face = (CircularImage) headerView.findViewById(R.id.iv_face);
		tv_username = (TextView) headerView.findViewById(R.id.tv_username);
		deletevisitestore = (TextView)findViewById(R.id.deletevisitestore);
		uploadvisitestore = (TextView)findViewById(R.id.uploadvisitestore);
		bianjivisitestore = (TextView)findViewById(R.id.bianjivisitestore);
		scrollView = (ScrollView) findViewById(R.id.scrollView1);
		tv_username.setText(UserInfoUtils.getUser_name());
		MyUtils.showUserMask(mContext, UserInfoUtils.getUser_head(), iv_face, false);
		tv_time.setText(getIntent().getStringExtra("time"));
		tv_date.setText(getIntent().getStringExtra("week"));
		// The header is added before the adapter is set, so it sits above every survey row.
		lv_main.addHeaderView(headerView);
		adapter = new MyAdapter();
		lv_main.setAdapter(adapter);
		mBettwenOfTitle.setText(storeInfo.getName());
		mRightOfTitle.setVisibility(View.GONE);
		mLeftOfTitle.setOnClickListener(this);
		deletevisitestore.setOnClickListener(this);
		uploadvisitestore.setOnClickListener(this);
		bianjivisitestore.setOnClickListener(this);
		// Tapping the store name in the title toggles the store card in the header.
		mBettwenOfTitle.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlelayout_left:
			finish();
			break;
		case R.id.titlelayout_bettwen:
			if(fl_store_info.getVisibility()==View.GONE){
				fl_store_info.setVisibility(View.VISIBLE);
				// The card sits at the top of the header, so scrolling to the top brings the card
				// that was just shown into view.
				scrollView.scrollTo(0, 0);
			}else{
				fl_store_info.setVisibility(View.GONE);
			}
			break;
		case R.id.deletevisitestore:
			new AlertDialog(this).builder().setTitle("提示").setMsg("您确定要删除本条商品分析么？").setNegativeButton("取消", new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			}).setPositiveButton("确定", new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Marks the draft list for reload before the rows are removed.
					IsRefush.commodityDraftRefush = true;
					// The three deletes run in one transaction, all keyed by this draft's id:
					// answer messages first, then survey rows, then the compete row itself.
					DemoApplication.getInstance().db.beginTransaction();
					String detele = "delete from TB_COMPETE_SURVEY_MESSAGE where COMPETE_ID=?";
					DemoApplication.getInstance().db.execSQL(detele, new Object[]{getIntent().getStringExtra("id")});
					String detele1 = "delete from TB_COMPETE_SURVEY where COMPETE_ID=?";
					DemoApplication.getInstance().db.execSQL(detele1, new Object[]{getIntent().getStringExtra("id")});
					String detele2 = "delete from TB_COMPETE where _id=?";
					DemoApplication.getInstance().db.execSQL(detele2, new Object[]{getIntent().getStringExtra("id")});
					DemoApplication.getInstance().db.setTransactionSuccessful();
					DemoApplication.getInstance().db.endTransaction();
					finish();
				}
			}).show();
			break;
		case R.id.bianjivisitestore:
			// The editor reopens the draft from storeData and modelId, and this screen closes so
			// that it is not left showing stale data.
			IsRefush.commodityDraftRefush = true;
			Intent intent = new Intent(this, CommodityEditActivity.class);
			intent.putExtra("storeData", storeInfo);
			intent.putExtra("modelId", modelId);
			startActivity(intent);
			finish();
			break;
		case R.id.uploadvisitestore:
			// Rebuilds the payload first, because both branches below end in uploadCommodityInfo,
			// which serialises uploadCommoditys.
			initUpoadData();
			// A negative server id means the store has no server record yet, so Updata posts it
			// first. For example, "-3" goes to Updata, while "15" or "0" uploads directly. A
			// non-numeric id makes parseInt throw NumberFormatException.
			if(Integer.parseInt(storeInfo.getServer_id()) < 0){
				Updata();
			}else{
				uploadCommodityInfo();
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Turns every survey row of the draft into an UploadCommodity with its answered options. This
	 * query filters on the draft id only, not on the model id.
	 */
	private void initUpoadData() {
		uploadCommoditys.clear();
		List<tb_Compete_Survey> surveys = tb_compete_surveyDao.queryBuilder().where(tb_Compete_SurveyDao.Properties.Compete_id.eq(getIntent().getStringExtra("id"))).list();
		for(tb_Compete_Survey tb_Compete_Survey:surveys){
			UploadCommodity commodity = new UploadCommodity();
			ArrayList<OptionsCommodity> options = new ArrayList<OptionsCommodity>();
			commodity.setExecute_date(tb_Compete_Survey.getCreatedate());
			commodity.setLocation(tb_Compete_Survey.getLocation());
			commodity.setLonglat(tb_Compete_Survey.getLonglat());
			commodity.setProduct_id(String.valueOf(tb_Compete_Survey.getProduct_id()));
			// Answers are matched on draft, product and survey row together, so two surveys of the
			// same product in one draft keep separate option lists.
			List<tb_Compete_Survey_Message> messages = tb_compete_survey_messageDao.queryBuilder().where(tb_Compete_Survey_MessageDao.Properties.Compete_id.eq(tb_Compete_Survey.getCompete_id())).
					where(tb_Compete_Survey_MessageDao.Properties.Product_id.eq(tb_Compete_Survey.getProduct_id())).where
					(tb_Compete_Survey_MessageDao.Properties.Compete_survey_id.eq(tb_Compete_Survey.getId())).list();
			for(tb_Compete_Survey_Message tb_Compete_Survey_Message:messages){
				OptionsCommodity option = new OptionsCommodity();
				option.setId(String.valueOf(tb_Compete_Survey_Message.getOption_id()));
				option.setValue(tb_Compete_Survey_Message.getContent());
				options.add(option);
			}
			// A survey with no matching messages is still uploaded, with an empty options list.
			commodity.setOptions(options);
			uploadCommoditys.add(commodity);
		}
	}
	/**
	 * Posts the survey payload for storeInfo's current server id. With no network it only shows a
	 * toast and leaves the draft as it is.
	 */
	private void uploadCommodityInfo() {
		if(MyUtils.isNetworkAvailable(this)){
			Gson gson = new Gson();
			AddCompeteRequest request = new AddCompeteRequest(mContext);
			request.seller_id = String.valueOf(UserInfoUtils.getSeller_id());
			request.store_id = String.valueOf(storeInfo.getServer_id());
			request.user_id = String.valueOf(UserInfoUtils.getUser_id());
			request.realize_model_id = String.valueOf(getIntent().getIntExtra("modelId",0));
			request.longlat = getIntent().getStringExtra("longlat");
			request.location = getIntent().getStringExtra("storeAddress");
			request.execute_date = getIntent().getStringExtra("date");
			// Serialises the whole list as a JSON array. For example, two surveys give a
			// two-element array, each element holding its product_id, date, location, longlat and
			// options.
			request.contents = gson.toJson(uploadCommoditys);
			// Server id of the draft, from the intent, defaulting to 0.
			request.id = String.valueOf(getIntent().getIntExtra("serverId",0));
			request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
				
				@Override
				public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
					// The loading dialog is made non-cancelable when it is shown, so each callback
					// re-enables it before cancelling it.
					dialog.setCancelable(true);
					dialog.cancel();
					// Both the uploaded list and the draft list are flagged to reload.
					IsRefush.commodityRefush = true;
					IsRefush.commodityDraftRefush = true;
					Log.e("sss", storeInfo.getServer_id());
					// The local compete row is found by this draft's id. If none matches, no row is
					// updated, but the upload button is still hidden.
					competes = tb_competeDao.queryBuilder().where(tb_CompeteDao.Properties.Id.eq(
							getIntent().getStringExtra("id"))).list();
					if(competes.size() > 0){
						tb_Compete compete = competes.get(0);
						// Status 1 marks the row as uploaded. If the response has no readable
						// "id", the JSONException is only printed, and the row is still saved with
						// status 1 and its old server id.
						compete.setStatus(1);
						try {
							compete.setServer_id(Integer.parseInt(conJsonObject.getString("id")));
						} catch (JSONException e) {
							e.printStackTrace();
						}
						tb_competeDao.insertOrReplace(compete);
					}
					uploadvisitestore.setVisibility(View.GONE);
					// Stored in this activity's intent so that onStart keeps the upload button
					// hidden.
					getIntent().putExtra("status", 1);
				}
				
				@Override
				public void onFailure(String errString) {
					// On failure the draft stays as it was and can be uploaded again.
					ToastUtils.show(mContext, errString);
					dialog.setCancelable(true);
					dialog.cancel();
				}
			});
			request.startRequestWithoutAnimation();
			dialog = dialogUtils.showSquareLoadingDialog("正在上传");
			dialog.setCancelable(false);
		}else{
			ToastUtils.show(this, "网络不可用，请检查网络");
		}
	}
	/**
	 * Posts the local store to the "Assistant/Store/Add" endpoint as multipart params. On success
	 * it saves the returned store locally and then starts the survey upload. On failure it only
	 * closes the dialog.
	 */
	private void Updata() {
		RequestParams params = new RequestParams();
		NewStoreUpdataRequest storeUpdataRequest = new NewStoreUpdataRequest(mContext,params,"Assistant/Store/Add");
		// The image is attached only when the path is non-empty and not the literal text "null". A
		// missing file is printed and the store is sent without its image.
		if(MyTools.isNullOrEmpty(storeInfo.getImg()) || storeInfo.getImg().equals("null")){
			
		}else{
			File file = new File(storeInfo.getImg());
			try {
				params.put("img", file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		params.put("important", storeInfo.getImportant());
		params.put("lng", storeInfo.getLng());
		params.put("lat", storeInfo.getLat());
		params.put("content", storeInfo.getContent());
		params.put("seller_id", storeInfo.getSeller_id());
		params.put("user_id", UserInfoUtils.getUser_id());
		// Positive server ids are sent as is, and anything else as 0. This method is reached only
		// with a negative id, so it sends 0.
		if(Integer.parseInt(storeInfo.getServer_id())>0 ){
			params.put("store_id", storeInfo.getServer_id());
		}else {
			params.put("store_id", 0);
		}
		params.put("name", storeInfo.getName());
		params.put("province", storeInfo.getProvince());
		params.put("city", storeInfo.getCity());
		params.put("area", storeInfo.getArea());
		params.put("shopkeeper", storeInfo.getShopkeeper());
		params.put("contact", storeInfo.getContact());
		params.put("location", storeInfo.getAddress());
		params.put("sid", UserInfoUtils.getSid());
		params.put("client_id", storeInfo.getClient_id());
		try {
			// The four attribute ids are sent as one JSON string built by ZH_JSON.
			params.put("attribute", ZH_JSON(storeInfo));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		dialog = new DialogUtils(mContext).showSquareLoadingDialog("上传门店中");
		storeUpdataRequest.setHttpCmdCallback(new BaseRequest1.HttpCmdCallback() {
			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				dialog.dismiss();
				Log.v("sss1","门店内容返回的数据是:"+conJsonObject.toString());
				try {
					Gson gson = new Gson();
					// The response body is parsed straight into a tb_StoreInfo, and its
					// server-side id is copied into server_id.
					tb_StoreInfo content = gson.fromJson(conJsonObject.toString(),
							tb_StoreInfo.class);
					if(content != null){
						content.setServer_id(String.valueOf(content.getId()));
						// 计算距离
						if (!MyTools.isNullOrEmpty(MyTools.getlat(mContext))) {
							content.setDistance(MyTools.Jisuan_distance(MyTools.getlat(mContext), MyTools
									.getlng(mContext), content.getLat(), content.getLng()));
						}
						content.setSeller_id(UserInfoUtils.getSeller_id());
						List<tb_StoreInfo> storeInfos = MyTools.StoresData();
						// With a server id present, the local row is found by matching server_id
						// in MyTools.StoresData(), and its local id is copied onto the new content
						// so that insertOrReplace overwrites that row.
						if(! MyTools.isNullOrEmpty(storeInfo.getServer_id())){
							for(int i=0;i<storeInfos.size();i++){
								if(storeInfo.getServer_id().equals(storeInfos.get(i).getServer_id())){
									content.setId(storeInfos.get(i).getId());
									// State mapping taken from the matched local row: null or 0
									// becomes 1, 2 becomes 3, and any other value keeps whatever
									// the response parsed to.
									if(MyTools.isNullOrEmpty(storeInfos.get(i).getState()+"")||storeInfos.get(i).getState()==null){
										content.setState(1);
									}else{
										if(storeInfos.get(i).getState().intValue() == 2){
											content.setState(3);
										}else if(storeInfos.get(i).getState().intValue() == 0){
											content.setState(1);
										}
									}
									break;
								}
							}
							storeDao = DemoApplication.getInstance().daoSession.getTb_StoreInfoDao();
							QueryBuilder<tb_StoreInfo> storeQB = storeDao.queryBuilder().where(tb_StoreInfoDao.Properties.Id.eq(content.getId()));
							// The row is replaced only if a row with that id already exists. No
							// new row is inserted here.
							if (storeQB.buildCount().count() > 0) {
								Log.v("sss1","编辑替换");
								storeDao.insertOrReplace(content);
							}
						}else {
							storeDao = DemoApplication.getInstance().daoSession.getTb_StoreInfoDao();
							// Without a server id the row is matched by storeInfo's local id, and
							// its state is set to 1 when found.
							QueryBuilder<tb_StoreInfo> storeQB = storeDao.queryBuilder().where(tb_StoreInfoDao.Properties.Id.eq(storeInfo.getId()));
							if (storeQB.buildCount().count() > 0) {
								Log.v("sss1","添加替换");
								content.setId(storeInfo.getId());
								content.setState(1);
								storeDao.insertOrReplace(content);
							}else {
								Log.v("sss1","未找到:"+storeInfo.toString());
							}
						}
						// Each store list screen that has been opened (its status is not 0) is
						// flagged to refresh.
						if (MyTools.is_all_status != 0) {
							MyTools.is_refesh_all = true;
						}
						if (MyTools.is_nearby_status != 0) {
							MyTools.is_refesh_nearby = true;
						}
						if (MyTools.is_important_status != 0) {
							MyTools.is_refesh_important = true;
						}
					}
					// Reloads storeInfo from the row just saved, so the survey upload sends the
					// new server id. If no row matches, get(0) throws; the catch below only prints
					// it, and storeInfo keeps its old value.
					storeInfo = storeDao.queryBuilder().where(tb_StoreInfoDao.Properties.Id.eq(storeInfo.getId())).list().get(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Log.v("sss1","返回的数据是:"+conJsonObject.toString());
				// Runs even if parsing or saving above failed, so the survey is still posted with
				// whatever server id storeInfo holds.
				uploadCommodityInfo();
			}
			@Override
			public void onFailure(String errString) {
				dialog.dismiss();
			}
		});
		storeUpdataRequest.startRequest();
	}
	/**
	 * Packs the four attribute ids into one JSON string, for example
	 * {"attribute_1":3,"attribute_2":1,"attribute_3":5,"attribute_4":2} for status, level, type
	 * and acreage ids 3, 1, 5 and 2.
	 */
	private String ZH_JSON(tb_StoreInfo putInfo) throws JSONException {
		JSONObject object = new JSONObject();
		object.put("attribute_1", putInfo.getStatus_id());
		object.put("attribute_2", putInfo.getLevel_id());
		object.put("attribute_3", putInfo.getType_id());
		object.put("attribute_4", putInfo.getAcreage_id());
		return object.toString();
	}
	/**
	 * Fills the header's store card from storeInfo and the local attribute and visit tables. It
	 * needs daoSession set and the card views bound by initStoreView.
	 */
	private void showCurrentStore() {
		mTopUpWaitLinearLayout.setVisibility(View.INVISIBLE);
		mTopUpShowLinearLayout.setVisibility(View.VISIBLE);
		mTopUpShowLinearLayout_bettwen_name.setText(storeInfo.getName());
		// The important icon shows only when the flag is exactly 1; null or any other value hides
		// it.
		if (storeInfo.getImportant() != null) {
			if (storeInfo.getImportant() == 1) {
				mTopUpShowLinearLayout_bettwen_important
						.setVisibility(View.VISIBLE);
			} else {
				mTopUpShowLinearLayout_bettwen_important
						.setVisibility(View.GONE);
			}
		} else {
			mTopUpShowLinearLayout_bettwen_important.setVisibility(View.GONE);
		}
		mTopUpShowLinearLayout_bettwen_city.setText(storeInfo.getCity());
		tb_Store_AttributeDao storeAttributeDao = daoSession
				.getTb_Store_AttributeDao();
		// Attribute name and type pairs for this store. Each loop below fills one view from the
		// first entry whose typename matches its label.
		List<Map<String, String>> dataList = storeAttributeDao
				.getTbStoreAttributeNameAndType(storeInfo.getId());
		// 设置团队和门店类型
		for (Map<String, String> map : dataList) {
			// Each non-matching entry hides the view until a match shows it and breaks the loop.
			// If dataList is empty, the view's visibility is left untouched.
			if (!"".equals(map.get("typename"))
					&& "门店状态".equals(map.get("typename"))) {
				mTopUpShowLinearLayout_bettwen_teamwork.setVisibility(View.VISIBLE);
				mTopUpShowLinearLayout_bettwen_teamwork.setText(map.get("name"));
				break;
			}else{
				mTopUpShowLinearLayout_bettwen_teamwork.setVisibility(View.GONE);
			}
		}
		for (Map<String, String> map : dataList) {
			if (!"".equals(map.get("typename"))
					&& "门店级别".equals(map.get("typename"))) {
				mTopUpShowLinearLayout_bettwen_type.setVisibility(View.VISIBLE);
				mTopUpShowLinearLayout_bettwen_type.setText(map.get("name"));
				break;
			}else{
				mTopUpShowLinearLayout_bettwen_type.setVisibility(View.GONE);
			}
		}
		for (Map<String, String> map : dataList) {
			if (!"".equals(map.get("typename"))
					&& "门店类型".equals(map.get("typename"))) {
				visitstoresstartactivity_nearbystores_up_show_storetype.setVisibility(View.VISIBLE);
				visitstoresstartactivity_nearbystores_up_show_storetype.setText(map.get("name"));
				break;
			}else{
				visitstoresstartactivity_nearbystores_up_show_storetype.setVisibility(View.GONE);
			}
		}
		for (Map<String, String> map : dataList) {
			if (!"".equals(map.get("typename"))
					&& "门店面积".equals(map.get("typename"))) {
				visitstoresstartactivity_nearbystores_up_show_storeacreage.setVisibility(View.VISIBLE);
				visitstoresstartactivity_nearbystores_up_show_storeacreage.setText(map.get("name"));
				break;
			}else{
				visitstoresstartactivity_nearbystores_up_show_storeacreage.setVisibility(View.GONE);
			}
		}
		mTopUpShowLinearLayout_bettwen_address.setText(storeInfo.getAddress());
		// 查询一个门店今天是否拜访过
		tb_VisitStoreDao visitStoreDao = daoSession.getTb_VisitStoreDao();
		// Checks visits for this store today, formatted yyyy-MM-dd, under the user's current mode.
		boolean hasVisited = visitStoreDao.hasVisitedStore(storeInfo.getId(),
				new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())),
				String.valueOf(UserInfoUtils.getCurrent_Mode_Id()));
		if (hasVisited) {
			mTopUpShowLinearLayout_bettwen_visited.setVisibility(View.VISIBLE);
		} else {
			mTopUpShowLinearLayout_bettwen_visited.setVisibility(View.GONE);
		}
		// Shows the stored distance in metres as is; it is not recomputed here.
		mTopUpShowLinearLayout_bettwen_distance.setText("距您"
				+ storeInfo.getDistance() + "米");
		if (storeInfo.getImg() != null && !"".equals(storeInfo.getImg().trim())) {// 有图片
			if (storeInfo.getImg().startsWith("http")) {// 网络图片
				ImageLoader.getInstance().displayImage(storeInfo.getImg(), mTopUpShowLinearLayout_right);
			} else {// 本地图片
				ImageLoader.getInstance().displayImage("file://" + storeInfo.getImg(), mTopUpShowLinearLayout_right);
			}
		} else {// 无图片
			mTopUpShowLinearLayout_right
					.setImageResource(R.drawable.icon_default);
		}
	}
	/**
	 * Binds the store card views inside headerView and then fills them.
	 */
	private void initStoreView() {
			// 初始化控件
			mTopUpWaitLinearLayout = (LinearLayout) headerView.findViewById(R.id.visitstoresstartactivity_nearbystores_up_wait);
			mTopUpShowLinearLayout = (LinearLayout) headerView.findViewById(R.id.visitstoresstartactivity_nearbystores_up_show);
			mTopUpShowLinearLayout_bettwen_name = (TextView) headerView.findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_name);
			mTopUpShowLinearLayout_bettwen_important = (ImageView) headerView.findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_important);
			mTopUpShowLinearLayout_bettwen_city = (TextView) headerView.findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_city);
			mTopUpShowLinearLayout_bettwen_type = (TextView) headerView.findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_type);
			mTopUpShowLinearLayout_bettwen_teamwork = (TextView) headerView.findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_teamwork);
			mTopUpShowLinearLayout_bettwen_address = (TextView) headerView.findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_address);
			mTopUpShowLinearLayout_bettwen_visited = (TextView) headerView.findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_visited);
			mTopUpShowLinearLayout_bettwen_distance = (TextView) headerView.findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_distance);
			visitstoresstartactivity_nearbystores_up_show_storetype = (TextView) headerView.findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_storetype);
			visitstoresstartactivity_nearbystores_up_show_storeacreage = (TextView) headerView.findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_storeacreage);
			mTopUpShowLinearLayout_right = (ImageView) headerView.findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_right);
			fl_store_info  = (FrameLayout)headerView.findViewById(R.id.fl_store_info);
			// Must be set before showCurrentStore, which gets the attribute and visit DAOs from
			// it.
			daoSession = DemoApplication.getInstance().daoSession;
			showCurrentStore();
	}
	/**
	 * Renders one list row per entry of surveys: the product's name and logo, followed by a label
	 * and value pair for each answered option.
	 */
	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return surveys.size();
		}

		@Override
		public Object getItem(int position) {
			// Not used by this screen, so no item or id is provided.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHorld horld;
			// Recycles row views through the ViewHorld tag, so the three child views are looked up
			// only once per inflated row.
			if(convertView == null){
				horld = new ViewHorld();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.commodity_detail_list_item, null);
				horld.tv_visitstore_partent_name = (TextView) convertView.findViewById(R.id.tv_visitstore_partent_name);
				horld.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
				horld.rl_content = (LinearLayout) convertView.findViewById(R.id.rl_content);
				convertView.setTag(horld);
			}else{
				horld = (ViewHorld) convertView.getTag();
			}
			// A recycled row still holds the previous row's answer views, so they are cleared
			// before the new ones are added.
			horld.rl_content.removeAllViews();
			// The product is looked up by id, and get(0) requires a matching product row to exist.
			List<tb_Seller_Product> products = tb_seller_productDao.queryBuilder().where(tb_Seller_ProductDao.Properties.Id.eq(surveys.get(position).getProduct_id())).list();
			horld.tv_visitstore_partent_name.setText(products.get(0).getName());
			MyUtils.showUserMask(mContext, products.get(0).getUrl(), horld.iv_head, false);
			// Same three-key match as in initUpoadData, so the screen shows exactly the options
			// that would be uploaded.
			List<tb_Compete_Survey_Message> messages = tb_compete_survey_messageDao.queryBuilder()
					.where(tb_Compete_Survey_MessageDao.Properties.Compete_id.eq(surveys.get(position).getCompete_id()))
					.where(tb_Compete_Survey_MessageDao.Properties.Product_id.eq(surveys.get(position).getProduct_id()))
					.where(tb_Compete_Survey_MessageDao.Properties.Compete_survey_id.eq(surveys.get(position).getId())).list();
			// Each message adds two views: the option name in grey at 14sp, then its content in
			// teal at 11sp. For example, three answers add six TextViews.
			for(tb_Compete_Survey_Message messages1:messages){
				TextView name = new TextView(mContext);
				TextView content = new TextView(mContext);
				LayoutParams tv_name_params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				// The name gets a 10dp top margin and the content gets 5dp, which groups each
				// label with its value; both are indented 5dp on the left.
				tv_name_params.setMargins(Utils.dip2px(mContext, 5), Utils.dip2px(mContext, 10), 0, 0);
				name.setLayoutParams(tv_name_params);
				name.setGravity(Gravity.BOTTOM);
				name.setTextColor(Color.parseColor("#646464"));
				name.setTextSize(14);
				name.setText(messages1.getOption_name());
				LayoutParams tv_content_params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				tv_content_params.setMargins(Utils.dip2px(mContext, 5), Utils.dip2px(mContext, 5), 0, 0);
				content.setLayoutParams(tv_content_params);
				content.setGravity(Gravity.BOTTOM);
				content.setTextColor(Color.parseColor("#05c8b8"));
				content.setTextSize(11);
				if(!StringUtil.isEmpty(messages1.getContent())){
					content.setText(messages1.getContent());
				}else{
					// Empty content shows a placeholder text instead of a blank line.
					content.setText("暂无描述信息");
				}
				horld.rl_content.addView(name);
				horld.rl_content.addView(content);
			}
			return convertView;
		}
		/**
		 * Holds a row's product name, logo and answer container so that getView can reuse them.
		 */
		class ViewHorld{
			TextView tv_visitstore_partent_name;
			ImageView iv_head;
			LinearLayout rl_content;
		}
	}
	
	
}
