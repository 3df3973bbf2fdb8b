/*
 * Shows one recorded store inspection or client visit and lets the user act on it. It reads the
 * local visit row with greenDAO and fills in the store or contact card. It then builds a two-level
 * list of option answers: headings, each followed by its text answers, photo grids and recordings.
 * That list comes from a local SQL join when offline, or from a server response whose media is
 * first downloaded into a cache. The data moves along one path: scanTourStoreList is split into
 * first- and second-level lists, refreshSecondOptionScanTourStoreList sums scores and attaches
 * media files, and addContentView inflates the views. Uploaded visits get praise and comment
 * counts, like/unlike, comments and sharing; visits not yet uploaded get delete, edit and a
 * required-field check before upload, with results coming back through ScanTourStoreHandler.
 */
package com.sysazo.tourstore.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.homepageactivity.BeginVisiteStoreActivity;
import com.sysazo.tourstore.activity.homepageactivity.ContactVisitActivity;
import com.sysazo.tourstore.activity.homepageactivity.Store_Detail_Activity;
import com.sysazo.tourstore.adapters.ScanPhotoGVAdapter;
import com.sysazo.tourstore.bean.DonwloadResInfo;
import com.sysazo.tourstore.bean.EditOptionContentParams;
import com.sysazo.tourstore.bean.IsRefush;
import com.sysazo.tourstore.bean.RecordDetailHeaderInfo;
import com.sysazo.tourstore.bean.ScanTourStoreInfo;
import com.sysazo.tourstore.bean.StoreInfo;
import com.sysazo.tourstore.bean.VisitStoreDetailBean;
import com.sysazo.tourstore.bean.VisitStoreListInfo;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.BaseRequest.HttpCmdCallback;
import com.sysazo.tourstore.request.BaseRequest.HttpDownloadCallback;
import com.sysazo.tourstore.request.ContactAddPraiseRequest;
import com.sysazo.tourstore.request.ContactDelPraiseRequest;
import com.sysazo.tourstore.request.ContactPraiseRequest;
import com.sysazo.tourstore.request.DownloadImageRequest;
import com.sysazo.tourstore.request.ScanTourStoreInfoRequest;
import com.sysazo.tourstore.request.VisitStoreAddPraiseRequest;
import com.sysazo.tourstore.request.VisitStoreDelPraiseRequest;
import com.sysazo.tourstore.request.VisitStoreDetailRequest;
import com.sysazo.tourstore.umshare.UmWeiXinShare;
import com.sysazo.tourstore.util.BitmapUtils;
import com.sysazo.tourstore.util.Constants;
import com.sysazo.tourstore.util.CreateVisitStoreHelper;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.FileUtils;
import com.sysazo.tourstore.util.JsonUtils;
import com.sysazo.tourstore.util.LocalDataStatusUtil;
import com.sysazo.tourstore.util.Loger;
import com.sysazo.tourstore.util.MyAsyncTask;
import com.sysazo.tourstore.util.MyAsyncTask.MyResponser;
import com.sysazo.tourstore.util.MyTools;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.Parameters;
import com.sysazo.tourstore.util.SqliteUtil;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.TimeUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.util.VisiteStoreUpLoadUtil;
import com.sysazo.tourstore.views.AlertDialog;
import com.sysazo.tourstore.views.MyGridView;
import com.sysazo.tourstore2.R;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.daoexample.tb_Contact;
import de.greenrobot.daoexample.tb_ContactDao;
import de.greenrobot.daoexample.tb_Option;
import de.greenrobot.daoexample.tb_OptionDao;
import de.greenrobot.daoexample.tb_StoreInfo;
import de.greenrobot.daoexample.tb_StoreInfoDao;
import de.greenrobot.daoexample.tb_Store_Attribute;
import de.greenrobot.daoexample.tb_Store_AttributeDao;
import de.greenrobot.daoexample.tb_VisitStore;
import de.greenrobot.daoexample.tb_VisitStoreDao;
import de.greenrobot.daoexample.tb_VisitStore_Message;
import de.greenrobot.daoexample.tb_VisitStore_MessageDao;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 巡店结果查看页面（门店巡店与客户拜访）
 * 
 */
public class ScanTourStoreActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Always this activity; anonymous callbacks use it as the Context instead of an outer-class
	 * reference.
	 */
	private ScanTourStoreActivity instance;
	/**
	 * Server-side id of the visit, read from the tb_VisitStore row. It is sent as visitstore_id or
	 * client_visit_id in the praise and count requests and passed to the comment screens. It stays
	 * "" while no row has been found.
	 */
	private String server_id = "";
	/**
	 * Local tb_VisitStore primary key, taken as a string from the intent. Several places parse it
	 * with Long.valueOf or Integer.parseInt, so a missing or non-numeric extra throws there.
	 */
	private String tourStoreId = "";
	/**
	 * optionId and lastOptionId are scratch values used only by
	 * refreshSecondOptionScanTourStoreList to spot consecutive rows of the same option.
	 */
	private String optionId = "";
	private String lastOptionId = "";
	private String user_id = "";
	/**
	 * Defaults to true when the intent has no "offline" extra. It picks between the local SQL path
	 * and the server request, and it decides how showDataAndView and showHeaderInfo behave.
	 */
	private boolean offline = true;
	/**
	 * Raw rows, one per option joined with each of its media sources. The lists below are derived
	 * from it and are rebuilt on every load.
	 */
	private List<ScanTourStoreInfo> scanTourStoreList;
	/**
	 * Rows whose parent id is 0, in query order. They become the headings.
	 */
	private List<ScanTourStoreInfo> firstOptionScanTourStoreList = new ArrayList<ScanTourStoreInfo>();
	/**
	 * Rows whose parent id is not 0. In online mode, cacheServiceImages iterates this list and
	 * counts completions against its size.
	 */
	private List<ScanTourStoreInfo> secondOptionScanTourStoreList = new ArrayList<ScanTourStoreInfo>();
	/**
	 * Copy of the second-level rows made for rendering. Each row gets its photo list and recording
	 * path attached. The same option can appear more than once, once per joined source row.
	 */
	private List<ScanTourStoreInfo> newSecondOptionScanTourStoreList = new ArrayList<ScanTourStoreInfo>();
	private RecordDetailHeaderInfo header;
	/**
	 * mCurrenContact is set only for client visits and mCurrenStoreInfo only for store visits. The
	 * two branches of initUI fill one of them.
	 */
	private tb_Contact mCurrenContact;
	private tb_StoreInfo mCurrenStoreInfo;
	private StoreInfo storeInfoForMap;
	private tb_VisitStoreDao visitStoreDao;
	/**
	 * curOffVisitStore is assigned as a side effect of getCurOfflinStore or getCurOfflinContact.
	 * Delete, edit, upload, share and the local SQL all dereference it, so one of those two
	 * methods must run first.
	 */
	private tb_StoreInfo curOfflinStore;
	private tb_VisitStore curOffVisitStore;
	private LinearLayout focusView;
	private LinearLayout scan_view_content;
	private String TAG = "ScanTourStoreActivity : ";
	/**
	 * Every photo adapter created in addContentView is kept here so onDestroy can release its
	 * bitmaps.
	 */
	private List<ScanPhotoGVAdapter> adapterList = new ArrayList<ScanPhotoGVAdapter>();
	/**
	 * Sum of second-level scores, counting each option once. It is shown in brackets after any
	 * heading of type 100.
	 */
	private int score = 0;
	private DisplayImageOptions options;
	private Dialog dialog;
	private DialogUtils dialogUtils;
	UmWeiXinShare umWeiXinShare;
	LinearLayout body;
	/**
	 * True when the local visit status is 1 or 3, which this screen treats as already uploaded.
	 * The title's right button then shares; otherwise it opens the store or contact detail page.
	 */
	private boolean UpLoadOrFenXiang = false;
	public static final int UPLOAD_SUCCESS = 1;
	public static final int DELETE_SUCCESS = 2;
	/**
	 * Created in a field initializer, so it binds to the thread that builds the activity.
	 * VisiteStoreUpLoadUtil and the share helper post UPLOAD_SUCCESS and DELETE_SUCCESS to it.
	 */
	private ScanTourStoreHandler handler = new ScanTourStoreHandler();
	private String execute_date = "";
	/**
	 * Counts second-level entries whose media step has finished in online mode. The page renders
	 * once this count equals secondOptionScanTourStoreList.size().
	 */
	private int curTimes = 0;

	@SuppressWarnings("deprecation")
	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.activity_scam_tour_store_detail);
		// Must be set before initUI, because getCurOfflinStore and getCurOfflinContact query
		// through this DAO.
		visitStoreDao = DemoApplication.getInstance().daoSession
				.getTb_VisitStoreDao();
		scan_view_content = (LinearLayout) findViewById(R.id.view_workflow_content);
		instance = this;
		// Display options used only for network store thumbnails. The default picture appears
		// while loading, for an empty URI and on failure, and images are cached in memory and on
		// disk.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_pic_2x)
				.showImageForEmptyUri(R.drawable.default_pic_2x)
				.showImageOnFail(R.drawable.default_pic_2x).cacheInMemory(true)
				.cacheOnDisc(true).build();
		initUI();
	}

	@SuppressLint("InflateParams")
	@Override
	protected void initUI() {
		scrollView1 = (ScrollView) findViewById(R.id.scrollView1);
		mark_view = (ImageView) findViewById(R.id.mark_view);
		visit_store_content = (LinearLayout) findViewById(R.id.visit_store_content);
		iv_user_pic = (ImageView) findViewById(R.id.iv_user_pic);
		tv_user_name = (TextView) findViewById(R.id.tv_user_name);
		tv_store_name = (TextView) findViewById(R.id.tv_store_name);
		tv_comment_time = (TextView) findViewById(R.id.tv_comment_time);
		tv_store_address = (TextView) findViewById(R.id.tv_store_address);
		delete_bianji_upload_relativelayout = (RelativeLayout) findViewById(R.id.delete_bianji_upload_relativelayout);
		deletevisitestore = (TextView) findViewById(R.id.deletevisitestore);
		uploadvisitestore = (TextView) findViewById(R.id.uploadvisitestore);
		bianjivisitestore = (TextView) findViewById(R.id.bianjivisitestore);
		upload_flag = (TextView) findViewById(R.id.upload_flag);
		imageView1 = (ImageView) findViewById(R.id.imageView1);
		ll_upload = (LinearLayout)findViewById(R.id.ll_upload);
		ll_comment = (LinearLayout)findViewById(R.id.ll_comment);
		tv_guy_prase = (TextView)findViewById(R.id.tv_guy_prase);
		tv_guy_comment = (TextView)findViewById(R.id.tv_guy_comment);
		tv_parse_count = (TextView)findViewById(R.id.tv_parse_count);
		tv_comment_count = (TextView)findViewById(R.id.tv_comment_count);

		/*
		 * 加载门店列表项布局
		 */
		store_item = LayoutInflater.from(this).inflate(
				R.layout.new_store_adapter_item_2, null);
		visit_store_content.addView(store_item);
		tourStoreId = getIntent().getStringExtra("tourStoreId");
		offline = getIntent().getBooleanExtra("offline", true);
		user_id = getIntent().getStringExtra("user_id");
		// The "isContact" extra is read again in many places and selects client-visit behaviour
		// throughout the class. Here it hides imageView1.
		if(getIntent().getBooleanExtra("isContact", false)){
			imageView1.setVisibility(View.INVISIBLE);
		}
		//获取server_id
		tb_VisitStoreDao storeDao = DemoApplication.getInstance().daoSession.getTb_VisitStoreDao();
		// Looks up server_id early so the praise and comment actions have it. When no row matches,
		// server_id stays "" and showHeaderInfo tries the lookup once more for uploaded visits.
		if(!MyTools.isNullOrEmpty(tourStoreId)){
			List<tb_VisitStore> stores = storeDao.queryBuilder().where(tb_VisitStoreDao.Properties.Id.eq(Long.valueOf(tourStoreId))).list();
			if(null!=stores && !stores.isEmpty()){
				server_id = stores.get(0).getServer_id();
			}else{
				Log.v("sss1", "没有查询到巡店内容");
			}
		}
		// dialogUtils must exist before any count or praise request, because those methods store
		// its loading dialog in the dialog field.
		dialogUtils = new DialogUtils(ScanTourStoreActivity.this);
		// The lookup also fills curOffVisitStore and execute_date. If the visit or its
		// contact/store is missing, the screen closes before any data is loaded or any listener is
		// attached.
		if (getIntent().getBooleanExtra("isContact", false)) {
			mCurrenContact = getCurOfflinContact();
			if (null == mCurrenContact) {
				Toast.makeText(this, "当前客户已不在本地存储中", Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
			// In client-visit mode SetDisplayStoreContent ignores its storeInfo argument and reads
			// mCurrenContact, so the null mCurrenStoreInfo passed here is not used.
			SetDisplayStoreContent(mCurrenStoreInfo, store_item);
		} else {
			mCurrenStoreInfo = getCurOfflinStore();
			if (null == mCurrenStoreInfo) {
				Toast.makeText(this, "当前门店已不在本地存储中", Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
			SetDisplayStoreContent(mCurrenStoreInfo, store_item);
		}
		// Offline renders at once from the local tables. Online, rendering is deferred until every
		// media item has been downloaded or found in the cache.
		if (offline) {
			initSacnTourStoreData();
		} else {
			getSacnTourStoreDataFromService();
		}
		deletevisitestore.setOnClickListener(this);
		bianjivisitestore.setOnClickListener(this);
		uploadvisitestore.setOnClickListener(this);
		ll_comment.setOnClickListener(this);
		// Only store visits let the title bar toggle the store card. For client visits
		// ll_nav_title gets no listener.
		if(!getIntent().getBooleanExtra("isContact", false)){
			ll_nav_title.setOnClickListener(this);
		}
		// Listeners are attached even to views that showHeaderInfo may hide; onClick tells the
		// sources apart by identity.
		tv_guy_prase.setOnClickListener(this);
		tv_guy_comment.setOnClickListener(this);
		tv_store_name.setOnClickListener(this);
		tv_store_address.setOnClickListener(this);
	}

	ScrollView scrollView1;
	ImageView mark_view;
	LinearLayout visit_store_content;
	ImageView iv_user_pic;
	TextView tv_user_name;
	TextView tv_store_name;
	TextView tv_comment_time;
	TextView tv_store_address;
	RelativeLayout delete_bianji_upload_relativelayout;
	TextView deletevisitestore;
	TextView uploadvisitestore;
	TextView bianjivisitestore;
	TextView upload_flag;
	ImageView imageView1;
	LinearLayout ll_upload;
	LinearLayout ll_comment;
	TextView tv_guy_prase;
	TextView tv_guy_comment;
	TextView tv_parse_count;
	TextView tv_comment_count;
	/**
	 * Offline, this picks the title's right-button text from the stored status and renders right
	 * away. Online, it is called once for each second-level entry as its media step finishes. Only
	 * the call that brings curTimes up to the list size renders, so the page is built once. For
	 * example, with 3 entries the third completion triggers showView.
	 */
	private void showDataAndView() {
		// 如果是离线的 就直接显示出数据，否则还需要网络请求数据
		if (offline) {
			// Parses tourStoreId with Integer.parseInt, so an id beyond int range throws here even
			// though other lookups use Long.
			int status = LocalDataStatusUtil
					.getTb_VisitStore_Status(Integer.parseInt(tourStoreId));
			if (status == 1 || status == 3) {
				init("全部", "分享", true);
			} else {
				init("全部", "", true);
			}
			showView();
		} else {
			// 如果当前巡店已加载完成
			if (curTimes == secondOptionScanTourStoreList.size()) {
				showView();
			}
		}

	}

	/**
	 * Rebuilds the whole content area each time it runs, so repeated calls after an upload or a
	 * re-download do not stack duplicate views.
	 */
	private void showView() {
		// Recomputes the score and media attachments first, because addContentView reads both.
		refreshSecondOptionScanTourStoreList();
		scan_view_content.removeAllViews();
		// 添加view
		focusView = (LinearLayout) View.inflate(instance,
				R.layout.content_workflow_focus_point, null);
		// The focus view is added first and focused last, after the content is in place.
		scan_view_content.addView(focusView);
		// Offline, showHeaderInfo sets curOfflinStore, which addContentView reads next to decide
		// whether the per-option history links are visible. That is why the header step comes
		// first.
		showHeaderInfo();
		addContentView();
		// 显示该页面
		scrollView1.setVisibility(View.VISIBLE);
		focusView.requestFocus(); //使当前页面拥有焦点
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
		// IsRefush.guyRefush is a shared static flag. When it is set, the counts are fetched again
		// once and the flag is cleared, even if the network was unavailable.
		if (IsRefush.guyRefush) {
			if (MyUtils.isNetworkAvailable(ScanTourStoreActivity.this)) {
				if (getIntent().getBooleanExtra("isContact", false)) {
					getContactPraise();
				}else{
					initUrlData();
				}				
			} else {
				ToastUtils.show(ScanTourStoreActivity.this,
						"网络不可用，请检查网络");
			}
			IsRefush.guyRefush = false;
		}
		
	}
	

	/**
	 * 从服务器获取数据
	 */
	private void getSacnTourStoreDataFromService() {
		// Turns on the shared Loger debug flag for the whole app, not just this screen.
		Loger.DEBUG = true;
		final ScanTourStoreInfoRequest scanTourStoreRequest = new ScanTourStoreInfoRequest(
				instance);
		scanTourStoreRequest.seller_id = UserInfoUtils.getSeller_id() + "";
		scanTourStoreRequest.user_id = user_id;
		scanTourStoreRequest.visitstore_id = tourStoreId;
		scanTourStoreRequest
				.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
					@Override
					public void onOkSuccess(Header[] headers,
							JSONObject conJsonObject) {
						// The header fields are parsed by Gson from the whole response object. The
						// option rows are extracted separately by JsonUtils.
						Gson gson = new Gson();
						header = gson.fromJson(conJsonObject.toString(),
								RecordDetailHeaderInfo.class);
						scanTourStoreList = JsonUtils
								.getSacnTourStoreDataList(conJsonObject);
						// A null or empty option list shows the empty-state mark_view and stops.
						// Nothing is split, cached or rendered.
						if(null==scanTourStoreList || scanTourStoreList.size()<=0){
							scrollView1.setVisibility(View.GONE);
							mark_view.setVisibility(View.VISIBLE);
							return;
						}else{
							scrollView1.setVisibility(View.VISIBLE);
							mark_view.setVisibility(View.GONE);
						}
						// The list is split before caching, because cacheServiceImages walks
						// secondOptionScanTourStoreList and compares its completion count against
						// that list's size.
						getEveryGradeOptionListByScanTourStoreList();
						cacheServiceImages();
					}
					@Override
					public void onFailure(String errString) {
						scrollView1.setVisibility(View.GONE);
						mark_view.setVisibility(View.VISIBLE);
					}
				});
		scanTourStoreRequest.startRequestWithoutAnimation();
	}
	
	
	/**
	 * Views of the inflated store card. SetDisplayStoreContent binds them.
	 */
	ImageView store_img;
	TextView store_name;
	TextView store_address_city;
	TextView store_address;
	TextView store_is_Cooperation;
	TextView store_kind;
	TextView distance_me;
	TextView store_is_type_1, store_is_acreage_1;
	ImageView store_important_sign;
	LinearLayout display_distance;
	ImageView store_checkbox_1;
	TextView visitstoresstartactivity_nearbystores_up_show_visited;

	View store_item;

	/**
	 * Fills the store card. For client visits it uses the contact's name, city, address and avatar
	 * and hides the store-only chips. For store visits it shows the visited-today badge, the
	 * attribute chips, the importance mark, the thumbnail and the distance.
	 */
	@SuppressWarnings("static-access")
	private void SetDisplayStoreContent(tb_StoreInfo storeInfo,
			View convertView) {
		store_name = (TextView) convertView.findViewById(R.id.store_name_1);
		store_address_city = (TextView) convertView
				.findViewById(R.id.store_address_city_1);
		store_kind = (TextView) convertView.findViewById(R.id.store_kind_1);
		store_is_Cooperation = (TextView) convertView
				.findViewById(R.id.store_is_Cooperation_1);
		store_address = (TextView) convertView.findViewById(R.id.store_address_1);
		store_is_type_1 = (TextView) convertView
				.findViewById(R.id.store_is_type_1);
		store_is_acreage_1 = (TextView) convertView
				.findViewById(R.id.store_is_acreage_1);
		distance_me = (TextView) convertView.findViewById(R.id.distance_me_1);
		store_img = (ImageView) convertView.findViewById(R.id.store_img_1);
		store_important_sign = (ImageView) convertView
				.findViewById(R.id.store_important_sign_1);
		display_distance = (LinearLayout) convertView
				.findViewById(R.id.display_distance_1);
		store_checkbox_1 = (ImageView) convertView
				.findViewById(R.id.store_checkbox_1);
		visitstoresstartactivity_nearbystores_up_show_visited = (TextView) convertView
				.findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_visited);

		store_checkbox_1.setVisibility(View.GONE);

		tb_VisitStoreDao visitStoreDao = DemoApplication.getInstance().daoSession.getTb_VisitStoreDao();
		List<tb_VisitStore> stores = visitStoreDao.queryBuilder().where(tb_VisitStoreDao.Properties.Id.eq(Long.valueOf(tourStoreId))).list();
		// Uses "-1" as the model id when the visit row is missing. It is passed to hasVisitedStore
		// for the badge check.
		String mode_id = "-1";
		if(null!=stores && !stores.isEmpty()){
			mode_id = stores.get(0).getRealize_model_id()+"";
		}
		if (getIntent().getBooleanExtra("isContact", false)) {
			// Concatenating with "" turns a null contact field into the text "null" rather than
			// throwing.
			store_name.setText(""+mCurrenContact.getName());
			store_address_city.setText(""+mCurrenContact.getCompany_city());
			store_address.setText(""+mCurrenContact.getCompany_address());
			
			store_img.setImageResource(R.drawable.icon_user_head_defult);
			if (!MyTools.isNullOrEmpty(mCurrenContact.getHead())) {
				ImageLoader.getInstance().displayImage(
						mCurrenContact.getHead(),
						store_img);
			} else {
				store_img.setImageResource(R.drawable.icon_user_head_defult);
			}
			display_distance.setVisibility(View.GONE);
			store_is_Cooperation.setVisibility(View.GONE);
			store_kind.setVisibility(View.GONE);
			store_is_type_1.setVisibility(View.GONE);
			store_is_acreage_1.setVisibility(View.GONE);
			store_important_sign.setVisibility(View.GONE);
			
		}else{
		    //当前日期
	        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	        String time=sdf.format(new java.util.Date(System.currentTimeMillis()));
			boolean flag = visitStoreDao.hasVisitedStore(storeInfo.getId(), time, mode_id);
			if (flag) {
				visitstoresstartactivity_nearbystores_up_show_visited
						.setVisibility(View.VISIBLE);
			} else {
				visitstoresstartactivity_nearbystores_up_show_visited
						.setVisibility(View.GONE);
			}

			tb_StoreInfo trueInfo = storeInfo;
			store_name.setText(""+trueInfo.getName());
			store_address_city.setText(""+trueInfo.getCity());
			store_address.setText(""+trueInfo.getAddress());
			
			// 状态
			if (trueInfo.getStatus_id() == null
					|| "null".equals("" + trueInfo.getStatus_id())) {
				store_is_Cooperation.setVisibility(View.GONE);
			} else {
				List<tb_Store_Attribute> attributeList = Screening_Attr(
						trueInfo.getStatus_id(), "status");
				if (!(attributeList == null || attributeList.isEmpty())) {
					store_is_Cooperation.setVisibility(View.VISIBLE);
					store_is_Cooperation.setText(attributeList.get(0)
							.getName());
				} else {
					store_is_Cooperation.setVisibility(View.GONE);
				}
			}
			// 级别
			if (MyTools.isNullOrEmpty("" + trueInfo.getLevel_id())
					|| "null".equals("" + trueInfo.getLevel_id())) {
				store_kind.setVisibility(View.GONE);
			} else {
				List<tb_Store_Attribute> attributeList = Screening_Attr(
						trueInfo.getLevel_id(), "level");
				if (!(attributeList == null || attributeList.isEmpty())) {
					store_kind.setVisibility(View.VISIBLE);
					store_kind.setText(attributeList.get(0).getName());
				} else {
					store_kind.setVisibility(View.GONE);
				}
			}
			// 类型
			if (MyTools.isNullOrEmpty("" + trueInfo.getType_id())
					|| "null".equals("" + trueInfo.getType_id())) {
				store_is_type_1.setVisibility(View.GONE);
			} else {
				List<tb_Store_Attribute> attributeList = Screening_Attr(
						trueInfo.getType_id(), "type");
				if (!(attributeList == null || attributeList.isEmpty())) {
					store_is_type_1.setVisibility(View.VISIBLE);
					store_is_type_1.setText(attributeList.get(0).getName());
				} else {
					store_is_type_1.setVisibility(View.GONE);
				}
			}
			// 面积
			if (MyTools.isNullOrEmpty("" + trueInfo.getAcreage_id())
					|| "null".equals("" + trueInfo.getAcreage_id())) {
				store_is_acreage_1.setVisibility(View.GONE);
			} else {
				List<tb_Store_Attribute> attributeList = Screening_Attr(
						trueInfo.getAcreage_id(), "acreage");
				if (!(attributeList == null || attributeList.isEmpty())) {
					store_is_acreage_1.setVisibility(View.VISIBLE);
					store_is_acreage_1.setText(attributeList.get(0).getName());
				} else {
					store_is_acreage_1.setVisibility(View.GONE);
				}
			}
			// 是否是重点
			if (trueInfo.getImportant() == null) {
				store_important_sign.setVisibility(View.GONE);
			} else {
				if (trueInfo.getImportant() == 0) {
					store_important_sign.setVisibility(View.GONE);

				} else if (trueInfo.getImportant() == 1) {
					store_important_sign.setVisibility(View.VISIBLE);
				}
			}

			String img_path = trueInfo.getImg();
			// The default picture is set first so a recycled or failed load still shows something.
			// Then the image is loaded either from the network or from a local file.
			store_img.setImageResource(R.drawable.default_pic_2x);
			if (!MyTools.isNullOrEmpty(img_path)) {
				if (MyTools
						.panduan_is_cunzai(img_path, "http://img.shop.example")) {// 网络
					ImageLoader.getInstance().displayImage(
							juequ(img_path),
							store_img, options);
				} else {// 本地
					ImageLoader.getInstance().displayImage(
							"file://" + img_path, store_img);
				}
			} else {
				store_img.setImageResource(R.drawable.default_pic_2x);
			}

			// The distance row appears only when a distance is stored. MyTools.Backdistance
			// formats the parsed value.
			if (storeInfo.getDistance() != null) {
				display_distance.setVisibility(View.VISIBLE);
				distance_me.setText(MyTools.Backdistance(Double
						.valueOf(storeInfo.getDistance())));
			} else {
				display_distance.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Inserts "_200_150" before the last dot of a non-empty path, so "a/b/pic.jpg" becomes
	 * "a/b/pic_200_150.jpg". Null or empty input is returned unchanged. A non-empty path with no
	 * dot makes substring(0, -1) throw.
	 */
	private String juequ(String d) {
		String s;
		if (!MyTools.isNullOrEmpty(d)) {
			int index = d.lastIndexOf(".");
			s = d.substring(0, index);
			s = s + "_200_150" + d.substring(index);
		} else {
			s = d;
		}
		return s;
	}

	/**
	 * Maps judge to an attribute type: "status" to 1, "level" to 2, "type" to 3 and "acreage" to
	 * 4. It returns at most the first matching row, or an empty list when none match. Any other
	 * judge returns every row with that id, whatever its type.
	 */
	private List<tb_Store_Attribute> Screening_Attr(long id, String judge) {
		tb_Store_AttributeDao storeDao = DemoApplication.getInstance().daoSession
				.getTb_Store_AttributeDao();
		List<tb_Store_Attribute> store_Attributes = new ArrayList<tb_Store_Attribute>();
		if (judge.equals("status")) {
			List<tb_Store_Attribute> attributes = storeDao
					.queryBuilder()
					.where(tb_Store_AttributeDao.Properties.Id.eq(id))
					.where(tb_Store_AttributeDao.Properties.Type.eq(1)).list();
			if (!(attributes == null || attributes.isEmpty())) {
				store_Attributes.add(attributes.get(0));
			}
		} else if (judge.equals("level")) {
			List<tb_Store_Attribute> attributes = storeDao
					.queryBuilder()
					.where(tb_Store_AttributeDao.Properties.Id.eq(id))
					.where(tb_Store_AttributeDao.Properties.Type.eq(2)).list();
			if (!(attributes == null || attributes.isEmpty())) {
				store_Attributes.add(attributes.get(0));
			}
		} else if (judge.equals("type")) {
			List<tb_Store_Attribute> attributes = storeDao
					.queryBuilder()
					.where(tb_Store_AttributeDao.Properties.Id.eq(id))
					.where(tb_Store_AttributeDao.Properties.Type.eq(3)).list();
			if (!(attributes == null || attributes.isEmpty())) {
				store_Attributes.add(attributes.get(0));
			}
		} else if (judge.equals("acreage")) {
			List<tb_Store_Attribute> attributes = storeDao
					.queryBuilder()
					.where(tb_Store_AttributeDao.Properties.Id.eq(id))
					.where(tb_Store_AttributeDao.Properties.Type.eq(4)).list();
			if (!(attributes == null || attributes.isEmpty())) {
				store_Attributes.add(attributes.get(0));
			}
		} else {
			store_Attributes = storeDao.queryBuilder()
					.where(tb_Store_AttributeDao.Properties.Id.eq(id)).list();
		}
		return store_Attributes;
	}

	/**
	 * Fills the header and sets the upload state. Online, it uses the server header and always
	 * offers sharing. Offline, it uses the local user and visit, switches between the uploaded and
	 * not-uploaded layouts, and builds a local header so sharing has data.
	 */
	private void showHeaderInfo() {
		if (!offline && null != header) {
			init("全部", "分享", true);
			// storeInfoForMap keeps the store name and coordinates from whichever source filled
			// the header.
			storeInfoForMap = new StoreInfo();
			storeInfoForMap.setName(header.getStore_name());
			storeInfoForMap.setLat(header.getStore_lat());
			storeInfoForMap.setLng(header.getStore_lng());
			MyUtils.showUserMask(instance, header.getHead(), iv_user_pic, false);
			tv_user_name.setText(header.getUsername());
			tv_store_name.setText(header.getStore_name());
			tv_comment_time.setText(header.getExecute_date());
			String address = header.getStore_location();
			// An empty store address falls back to a fixed string resource.
			if (StringUtil.isEmpty(address))
				address = getResources().getString(R.string.store_address);
			tv_store_address.setText(address);
		}
		if (offline) {
			MyUtils.showUserMask(instance, UserInfoUtils.getUser_head(),
					iv_user_pic, false);
			tv_user_name.setText(UserInfoUtils.getUser_name());
			// Reloads the store, which also refreshes curOffVisitStore and execute_date from the
			// database. That is how the status check below sees a status changed by an upload.
			curOfflinStore = getCurOfflinStore();
			// The title is the store name, or the contact name for client visits, or a generic
			// detail title when neither is known.
			String title = "巡店详情";
			if (null != curOfflinStore) {
				title = curOfflinStore.getName();
			} else if (null != mCurrenContact) {
				title = mCurrenContact.getName();
			}
			init(title, "scanActivity", true);
			// Statuses 1 and 3 both count as uploaded. Upload, delete and edit are hidden, and the
			// praise and comment bar appears.
			if (curOffVisitStore.getStatus() == 1
					|| curOffVisitStore.getStatus() == 3) {
				uploadvisitestore.setVisibility(View.GONE);
				upload_flag.setText("已上传");
				upload_flag.setBackgroundResource(R.drawable.upload_box);
				UpLoadOrFenXiang = true;
				delete_bianji_upload_relativelayout.setVisibility(View.GONE);
				ll_upload.setVisibility(View.VISIBLE);
				//如果server_id为空，重新从数据库查询一次
				if(MyTools.isNullOrEmpty(server_id)){
					tb_VisitStoreDao storeDao = DemoApplication.getInstance().daoSession.getTb_VisitStoreDao();
					List<tb_VisitStore> stores = storeDao.queryBuilder().where(tb_VisitStoreDao.Properties.Id.eq(Long.valueOf(tourStoreId))).list();
					if(null!=stores && !stores.isEmpty()){
						server_id = stores.get(0).getServer_id();
					}
				}
				//已上传的巡店，还需要点赞和评论的信息请求
				if(MyUtils.isNetworkAvailable(ScanTourStoreActivity.this)){
					if (getIntent().getBooleanExtra("isContact", false)) {
						getContactPraise();
					}else{
						initUrlData();
					}	
						
				}else{
					ToastUtils.show(ScanTourStoreActivity.this,
							"网络不可用，请检查网络");
				}
			} else {	
				uploadvisitestore.setVisibility(View.VISIBLE);		
				upload_flag.setText("未上传");
				upload_flag.setBackgroundResource(R.drawable.unupload_box);
				UpLoadOrFenXiang = false;
				delete_bianji_upload_relativelayout.setVisibility(View.VISIBLE);
				ll_upload.setVisibility(View.GONE);
			}
			
			tv_comment_time.setText(execute_date);
			if (null != curOfflinStore) {
				storeInfoForMap = new StoreInfo();
				// Builds a header from local user and store data, with empty strings for the other
				// text fields. rightOnclickEvent passes it to the share helper in offline mode. It
				// is built only when the store was found.
				header = new RecordDetailHeaderInfo(UserInfoUtils.getUser_name(),
						UserInfoUtils.getUser_head(), curOfflinStore.getName(),
						curOfflinStore.getAddress(), "", "", "",
						curOfflinStore.getLat(), curOfflinStore.getLng(),
						UserInfoUtils.getUser_id() + "",
						UserInfoUtils.getSeller_id() + "",
						curOffVisitStore.getServer_id(), "0");
				storeInfoForMap.setName(curOfflinStore.getName());
				storeInfoForMap.setLat(curOfflinStore.getLat());
				storeInfoForMap.setLng(curOfflinStore.getLng());
				tv_store_name.setText(curOfflinStore.getName());
				String address = curOfflinStore.getAddress();
				if (StringUtil.isEmpty(address))
					address = getResources().getString(R.string.store_address);
				tv_store_address.setText(address);
			}
		}
	}

	/**
	 * 
	 * @return 当前巡店对应的门店
	 */
	private tb_StoreInfo getCurOfflinStore() {
		QueryBuilder<tb_VisitStore> visitStoreQB = visitStoreDao
				.queryBuilder()
				.where(tb_VisitStoreDao.Properties.Id.eq(tourStoreId));
		// A count query runs first, then the same query is listed and its first row taken. That
		// costs two queries per call.
		if (visitStoreQB.buildCount().count() > 0) {
			curOffVisitStore = visitStoreQB.list().get(0);
			execute_date = TimeUtil.getXListTime(curOffVisitStore.getExecute_date()); 
			
			tb_StoreInfoDao storeInfoDao = DemoApplication.getInstance().daoSession
					.getTb_StoreInfoDao();
			QueryBuilder<tb_StoreInfo> storeInfoQB = storeInfoDao
					.queryBuilder()
					.where(tb_StoreInfoDao.Properties.Server_id.eq(curOffVisitStore.getStore_id()));
			if (storeInfoQB.buildCount().count() > 0) {
				return storeInfoQB.list().get(0);
			}
		}
		return null;
	}
	
	/**
	 * 
	 * @return 当前巡店对应的客户
	 */
	private tb_Contact getCurOfflinContact() {
		QueryBuilder<tb_VisitStore> visitStoreQB = visitStoreDao
				.queryBuilder()
				.where(tb_VisitStoreDao.Properties.Id.eq(tourStoreId));
		if (visitStoreQB.buildCount().count() > 0) {
			curOffVisitStore = visitStoreQB.list().get(0);
			execute_date = TimeUtil.getXListTime(curOffVisitStore.getExecute_date());
			String sql = "select * from TB__CONTACT WHERE id="+curOffVisitStore.getStore_id();
			Cursor cursor = SqliteUtil.selset(sql);
			tb_Contact contact = null;
			// If more than one row matched, the last one read wins. The cursor is closed before
			// returning.
			while (cursor.moveToNext()) {
				contact = new tb_Contact(
						cursor.getLong(cursor.getColumnIndex("_id")),
						 cursor.getString(cursor.getColumnIndex("Age")),
						 cursor.getString(cursor.getColumnIndex("Client_id")), 
						 cursor.getString(cursor.getColumnIndex("Company_address")),
						 cursor.getString(cursor.getColumnIndex("Company_city")),
						 cursor.getString(cursor.getColumnIndex("Company_name")),
						 cursor.getString(cursor.getColumnIndex("Company_province")),
						 cursor.getString(cursor.getColumnIndex("Department_name")),
						 cursor.getString(cursor.getColumnIndex("Email")),
						 cursor.getString(cursor.getColumnIndex("Firstchar")),
						 cursor.getString(cursor.getColumnIndex("Head")),
						 cursor.getString(cursor.getColumnIndex("Hobbies")),
						 cursor.getString(cursor.getColumnIndex("Id")),
						 cursor.getString(cursor.getColumnIndex("Name")), 
						 cursor.getString(cursor.getColumnIndex("Phone")),
						 cursor.getString(cursor.getColumnIndex("Position_id")),
						 cursor.getString(cursor.getColumnIndex("Position_name")),
						 cursor.getString(cursor.getColumnIndex("Qq")),
						 cursor.getString(cursor.getColumnIndex("Remark")),
						 cursor.getString(cursor.getColumnIndex("Sex")),
						 cursor.getString(cursor.getColumnIndex("Tel")), 
						 cursor.getString(cursor.getColumnIndex("Telphone")),
						 cursor.getString(cursor.getColumnIndex("Wechat")),
						 cursor.getString(cursor.getColumnIndex("VISIT_NUM")), 
						 cursor.getString(cursor.getColumnIndex("VISIT_LAST_TIME")),
						 cursor.getString(cursor.getColumnIndex("CREATEDATE")), 
						 cursor.getString(cursor.getColumnIndex("USERNAME")),
						 cursor.getString(cursor.getColumnIndex("DEPARTMENT")), 
						 cursor.getString(cursor.getColumnIndex("DES")),
						 cursor.getString(cursor.getColumnIndex("TYPE")),										 
						 cursor.getString(cursor.getColumnIndex("IMPORTANT")), 
						 cursor.getString(cursor.getColumnIndex("SIGNATURE")),
										UserInfoUtils.getUser_id()+"", 
										UserInfoUtils.getSeller_id()+"");
			}
			cursor.close();
			return contact;
		}
		return null;
	}
	/**
	 * 添加一级和二级目录，显示。
	 */
	 @SuppressLint("InflateParams")
	 private void addContentView() {
		 BitmapUtils.dip2px(instance, (int)getResources().getDimension(R.dimen.iv_first_option_width));
		 BitmapUtils.dip2px(instance, (int)getResources().getDimension(R.dimen.iv_first_option_height));

		 for (int i = 0; i < firstOptionScanTourStoreList.size(); i++) {
			 ScanTourStoreInfo info = firstOptionScanTourStoreList.get(i);
			 String firstOptionId = info.getOption_id();
			 int optionType = info.getOption_type();
			 // Options of type 999 get no heading. Their children are skipped too, because
			 // children are added only inside a heading's pass.
			 if (optionType == 999) {// 类型999的选项不显示
				 continue;
			 }
			 LinearLayout view_item_head = (LinearLayout) View.inflate(instance,
					 R.layout.item_scan_tourstore_first_option_textview, null);
			 TextView firstOption = (TextView) view_item_head
					 .findViewById(R.id.tv_step_title_item_workflow);
			 TextView histroyOption = (TextView) view_item_head
					 .findViewById(R.id.tv_step_title_item_workflow_history);
			 // The history link stays visible only when a local store with a non-empty server id
			 // other than "0" is known. Online and client visits have no curOfflinStore, so it is
			 // hidden for them.
			 if(null==curOfflinStore){
				 histroyOption.setVisibility(View.INVISIBLE);
			 }else{
			 if (curOfflinStore.getServer_id() == null
			    		|| "".equals(curOfflinStore.getServer_id())
			    		|| "0".equals(curOfflinStore.getServer_id())) {
			    	histroyOption.setVisibility(View.INVISIBLE);
			    }
			 }
			 System.out.println("这个type = " + optionType);
			 // Type 100 headings show the summed score, for example a name followed by "(15)" when
			 // score is 15.
			 if (optionType == 100) {//分数
				 firstOption.setText(info.getOption_name() + "(" + score + ")");
			 }
			 else {
				 firstOption.setText(info.getOption_name());
				 
			 }
			 // The loop index is copied into a final local so the click listener can capture it.
			 // The click reads the option from the list when clicked.
			 final int ls_Position =i;
			 histroyOption.setOnClickListener(new OnClickListener() {
				 @Override
				 public void onClick(View v) {
					 Intent intent = new Intent(ScanTourStoreActivity.this,HistoryByOptionId.class);
					 intent.putExtra("store_id", curOfflinStore.getServer_id());
					 intent.putExtra("option_id", firstOptionScanTourStoreList.get(ls_Position).getOption_id());
					 intent.putExtra("name", firstOptionScanTourStoreList.get(ls_Position).getOption_name());
					 intent.putExtra("isContact", getIntent().getBooleanExtra("isContact", false));
					 startActivity(intent);
				 }
			 });
			 ImageView iv_first_option =  (ImageView)view_item_head
					 .findViewById(R.id.iv_first_option);
			 // The first heading gets the top connector image and later headings get the middle
			 // one.
			 if(i==0){
				iv_first_option.setBackgroundResource(R.drawable.groupexpandablelistview_point_up);
			 }else{
				 iv_first_option.setBackgroundResource(R.drawable.groupexpandablelistview_point_bettwen);
			 }
			 scan_view_content.addView(view_item_head);
			 List<ScanTourStoreInfo> list = new ArrayList<ScanTourStoreInfo>();
			 list.clear();
			 for (int j = 0; j < newSecondOptionScanTourStoreList.size(); j++) {
				 // The child's parent id is parsed as an int and compared as text with the
				 // heading's id, so "07" matches heading "7". A non-numeric parent id throws.
				 int sonOptionParentId = Integer.parseInt(newSecondOptionScanTourStoreList
						 .get(j).getOption_parent_id());
				 if (firstOptionId.equals(sonOptionParentId + "")) {
					 int sonOptionType = newSecondOptionScanTourStoreList
							 .get(j).getOption_type();
					 // Types 4, 6 and 12 are media options and get the photo-grid card. Every
					 // other type gets a text row.
					 if (sonOptionType == 4 || sonOptionType == 6 || sonOptionType == 12) {
						 RelativeLayout view_scan_tourstore_son_option = (RelativeLayout) View
								 .inflate(instance,
								 R.layout.item_scan_tourstore_son_option_photoview,
								 null);
						 final TextView sonOptionName = (TextView) view_scan_tourstore_son_option
								 .findViewById(R.id.tv_sonOptionName);
						 sonOptionName
								 .setText(newSecondOptionScanTourStoreList
										 .get(j).getOption_name());
						 MyGridView gv_sonOption_photo = (MyGridView) view_scan_tourstore_son_option
								 .findViewById(R.id.gv_sonOption_photo);
						 gv_sonOption_photo.setPreventScroll(true);
						 TextView gv_sonOption_photo_wu = (TextView) view_scan_tourstore_son_option
								 .findViewById(R.id.gv_sonOption_photo_wu);
						 String resOptionId = newSecondOptionScanTourStoreList
								 .get(j).getOption_id();
						 // The card is tagged with its option id. The loop below removes any
						 // earlier card with the same tag, so an option repeated once per source
						 // row ends up as one card, placed after the latest copy.
						 view_scan_tourstore_son_option
								 .setTag(newSecondOptionScanTourStoreList
										 .get(j).getOption_id());
						 for(int k=0;k<scan_view_content.getChildCount();k++){
								// Only these tagged cards are RelativeLayouts in the container;
								// headings, text rows and the focus view are LinearLayouts. That
								// makes the String cast of the tag hold.
								if(scan_view_content.getChildAt(k) instanceof RelativeLayout){
									RelativeLayout view_scan_tourstore_son_option_ = (RelativeLayout)scan_view_content.getChildAt(k);
									String tag_con = (String)view_scan_tourstore_son_option_.getTag();
									if(tag_con.equals(newSecondOptionScanTourStoreList.get(j).getOption_id())){
										scan_view_content.removeViewAt(k);
									}
								}
							}
						 	scan_view_content.addView(view_scan_tourstore_son_option);
							List<DonwloadResInfo> datalist = newSecondOptionScanTourStoreList
									.get(j).getSonOptionResList();
							// With no attached photos the grid is hidden and a "none" label
							// appears instead.
							if (datalist.size() == 0) {
								gv_sonOption_photo.setVisibility(View.GONE);
								gv_sonOption_photo_wu.setVisibility(View.VISIBLE);
							} else {
								gv_sonOption_photo.setVisibility(View.VISIBLE);
								gv_sonOption_photo_wu.setVisibility(View.GONE);
							}
							// An adapter is created only when there are photos, and each one is
							// remembered for release in onDestroy.
							if (gv_sonOption_photo != null && datalist.size() > 0) {
							ScanPhotoGVAdapter adapter = new ScanPhotoGVAdapter(
									instance, datalist, tourStoreId, resOptionId);
								gv_sonOption_photo.setAdapter(adapter);
								adapterList.add(adapter);
							}
							String recordResPath = newSecondOptionScanTourStoreList
								.get(j).getRecordResPath();
							// 添加录音的按钮，以及其普通状态
							RelativeLayout rl_play_record = (RelativeLayout) view_scan_tourstore_son_option
								.findViewById(R.id.rl_play_record);
							// The recording row stays hidden unless
							// refreshSecondOptionScanTourStoreList found a local audio file for
							// this option.
							if (!StringUtil.isEmpty(recordResPath)) {
								System.out.println("recordResPath : "
										+ recordResPath);
								rl_play_record.setVisibility(View.VISIBLE);
								MyUtils.setRecordViewContent(rl_play_record,
										recordResPath);
							}
						 
					 } else {
						 LinearLayout view_scan_tourstore_son_option = (LinearLayout) View
								 .inflate(
										 instance,
										 R.layout.item_scan_tourstore_son_option_textview,
										 null);
						 TextView sonOptionName = (TextView) view_scan_tourstore_son_option
								 .findViewById(R.id.tv_sonOptionName);
						 TextView sonOptionValue = (TextView) view_scan_tourstore_son_option
								 .findViewById(R.id.tv_sonOptionValue);
						 // The name and the content are trimmed only when non-empty. Null or empty
						 // values pass through unchanged.
						 if (newSecondOptionScanTourStoreList.get(j)
								 .getOption_name() != null
								 && !"".equals(newSecondOptionScanTourStoreList
										 .get(j).getOption_name())) {
							 sonOptionName
									 .setText(newSecondOptionScanTourStoreList
											 .get(j).getOption_name().trim());
						 } else {
							 sonOptionName
									 .setText(newSecondOptionScanTourStoreList
											 .get(j).getOption_name());
						 }
						 String contentValue = "";
						 if (newSecondOptionScanTourStoreList.get(j)
								 .getContent() != null
								 && !"".equals(newSecondOptionScanTourStoreList
										 .get(j).getContent())) {
							 contentValue = newSecondOptionScanTourStoreList
									 .get(j).getContent().trim();
						 } else {
							 contentValue = newSecondOptionScanTourStoreList
									 .get(j).getContent();
						 }

						 // Type 1 holds a yes/no answer stored as "0" or "1" and is shown as a
						 // word. An empty result, or empty content of any type, displays "无".
						 if (sonOptionType == 1) {
							 contentValue = radioState2Str(contentValue);
						 }
						 if (StringUtil.isEmpty(contentValue)) {
							 sonOptionValue.setText("无");
						 } else {

							 sonOptionValue.setText(contentValue);
						 }
						 scan_view_content.addView(view_scan_tourstore_son_option);
					 }
				 }
			 }
		 }
	 }

	/**
	 * 单选项的值转换为“是”/“否”
	 */
	private String radioState2Str(String content) {
		String result = "";
		if ("0".equals(content))
			result = "否";
		if ("1".equals(content))
			result = "是";
		return result;
	}

	/**
	 * 离线状态，初始化巡店的数据
	 */
	private void initSacnTourStoreData() {
		String scanTourStoreSQL = "";
		// Lists every option of the current seller and model: sign 4 for client visits, sign 1 for
		// store visits. Left joins attach this visit's answer and that answer's sign-1 sources, so
		// an unanswered option still yields a row, and an answer with several sources yields one
		// row per source. Rows are sorted by option order.
		if (getIntent().getBooleanExtra("isContact", false)) {
			//客户拜访的巡店
			scanTourStoreSQL = "select O._id as option_id, O.name as option_name, O.REQUIRED, O.icon as option_icon, O.type as option_type, O.`order` as option_order,  O.PARENT_ID as option_parent_id, O.seller_id, M.OPTION_TYPE , M._id AS id, M.content, M.visitstore_id, M.score, S.PATH as source_path, S.TYPE as source_type "
					+ "FROM TB__OPTION AS O "
					+ "LEFT JOIN TB__VISIT_STORE__MESSAGE AS M ON M.option_id = O._id AND M.VISITSTORE_ID="
					+ tourStoreId
					+ " "
					+ "LEFT JOIN TB__MESSAGE__SOURCE AS S ON S.MESSAGE_ID = M._id AND S.sign = 1 AND M.visitstore_id = "
					+ tourStoreId
					+ " AND M.createuid = "
					+ UserInfoUtils.getUser_id()
					+ " "
					+ "WHERE O.seller_id = "
					+ UserInfoUtils.getSeller_id()
					+ " AND O.realize_model_id = "
					+ curOffVisitStore.getRealize_model_id()
					+ " "
					+ "AND O.sign = 4 "
					+ "ORDER BY O.`ORDER` ASC";
		} else {
		//门店拜访的巡店
		scanTourStoreSQL = "select O._id as option_id, O.name as option_name, O.REQUIRED, O.icon as option_icon, O.type as option_type, O.`order` as option_order,  O.PARENT_ID as option_parent_id, O.seller_id, M.OPTION_TYPE , M._id AS id, M.content, M.visitstore_id, M.score, S.PATH as source_path, S.TYPE as source_type "
				+ "FROM TB__OPTION AS O "
				+ "LEFT JOIN TB__VISIT_STORE__MESSAGE AS M ON M.option_id = O._id AND M.VISITSTORE_ID="
				+ tourStoreId
				+ " "
				+ "LEFT JOIN TB__MESSAGE__SOURCE AS S ON S.MESSAGE_ID = M._id AND S.sign = 1 AND M.visitstore_id = "
				+ tourStoreId
				+ " AND M.createuid = "
				+ UserInfoUtils.getUser_id()
				+ " "
				+ "WHERE O.seller_id = "
				+ UserInfoUtils.getSeller_id()
				+ " AND O.realize_model_id = "
				+ curOffVisitStore.getRealize_model_id()
				+ " "
				+ "AND O.sign = 1 "
				+ "ORDER BY O.`ORDER` ASC";
		}
		System.out.println("sql : " + scanTourStoreSQL);
		Cursor cursor = null;
		// A query error is only logged. The cursor stays null, no rows are read, and the split
		// below runs on whatever scanTourStoreList already holds.
		try {
			cursor = DemoApplication.getInstance().db
					.rawQuery(scanTourStoreSQL, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (cursor != null) {
			scanTourStoreList = new ArrayList<ScanTourStoreInfo>();
			// Columns are read by the aliases and names used in the SELECT. Renaming a column or
			// alias in the SQL requires changing the matching getColumnIndex call.
			while (cursor.moveToNext()) {
				ScanTourStoreInfo scanInfo = new ScanTourStoreInfo();
				scanInfo.setOption_id(cursor.getString(cursor
						.getColumnIndex("option_id")));
				scanInfo.setOption_name(cursor.getString(cursor
						.getColumnIndex("option_name")));
				scanInfo.setOption_type(cursor.getInt(cursor
						.getColumnIndex("option_type")));
				scanInfo.setOption_order(cursor.getInt(cursor
						.getColumnIndex("option_order")));
				scanInfo.setSeller_id(cursor.getInt(cursor
						.getColumnIndex("SELLER_ID")));
				scanInfo.setMessage_id(cursor.getString(cursor
						.getColumnIndex("id")));
				scanInfo.setContent(cursor.getString(cursor
						.getColumnIndex("CONTENT")));
				scanInfo.setTourstore_id(cursor.getString(cursor
						.getColumnIndex("VISITSTORE_ID")));
				scanInfo.setOption_parent_id(cursor.getString(cursor
						.getColumnIndex("option_parent_id")));
				scanInfo.setSource_path(cursor.getString(cursor
						.getColumnIndex("source_path")));
				scanInfo.setSource_type(cursor.getString(cursor
						.getColumnIndex("source_type")));
				scanInfo.setType(cursor.getInt(cursor
						.getColumnIndex("OPTION_TYPE")));
				scanInfo.setScore(cursor.getInt(cursor
						.getColumnIndex("SCORE")));
				scanInfo.setRequired(cursor.getInt(cursor
						.getColumnIndex("REQUIRED")));
				scanTourStoreList.add(scanInfo);
			}
			cursor.close();
		}
		// In the offline path showDataAndView renders at once, so splitting must happen before it.
		getEveryGradeOptionListByScanTourStoreList();
		showDataAndView();
	}

	/**
	 * 解析出scanTourStoreList中的一级选项，二级选项
	 */
	private void getEveryGradeOptionListByScanTourStoreList() {
		firstOptionScanTourStoreList.clear();
		secondOptionScanTourStoreList.clear();
		for (ScanTourStoreInfo info : scanTourStoreList) {
			int parentId = Integer.parseInt(info.getOption_parent_id());
			info.getOption_type();
			if (parentId == 0) {// 一级选项
				firstOptionScanTourStoreList.add(info);
			} else {
					secondOptionScanTourStoreList.add(info);
			}
		}
	}

	/**
	 * 对secondOptionScanTourStoreList服务器消息进行处理，将同一个选项的消息放在一起所用 同时，将同一选项下的所所有的图片显示在一组中
	 */
	private void refreshSecondOptionScanTourStoreList() {
		score = 0;
		lastOptionId = "";
		newSecondOptionScanTourStoreList.clear();
		for (ScanTourStoreInfo info : secondOptionScanTourStoreList) {
			optionId = info.getOption_id();
			if (!lastOptionId.equals(optionId)) {
				score = score + info.getScore();
			}
			System.out.println("这个人不乖 = 分数 = " + score);
			newSecondOptionScanTourStoreList.add(info);
			lastOptionId = optionId;
		}
		// Second pass: for each copied row, scans every raw row with the same option id whose
		// source path exists on disk. Type "1" sources are collected as photos with their download
		// header; a type "2" source sets the recording path, and the last match wins. Remote URLs
		// that were never cached fail the exists check and are left out.
		for (ScanTourStoreInfo info2 : newSecondOptionScanTourStoreList) {
			ArrayList<DonwloadResInfo> sonOptionResList = new ArrayList<DonwloadResInfo>();
			for (ScanTourStoreInfo info1 : scanTourStoreList) {
				String sourcePath = info1.getSource_path();
				if (StringUtil.isEmpty(sourcePath))
					continue;
				File f = new File(sourcePath);
				if (f.exists()) {
					if (info2.getOption_id()
							.equals(info1.getOption_id())) {
						if ("1".equals(info1.getSource_type())) {
							DonwloadResInfo resInfo = new DonwloadResInfo(
									sourcePath, info1.getDownloadHeadr());
							sonOptionResList.add(resInfo);
						}
						if ("2".equals(info1.getSource_type())) {
							info2.setRecordResPath(info1.getSource_path());
						}
					}
				}
			}
			info2.setSonOptionResList(sonOptionResList);
		}
	}

	/**
	 * 图片缓存数据文件
	 */
	private void cacheServiceImages() {
		List<String> localPhotoList = MyUtils
				.getFilePathList(Constants.icon_cache_dir);
		// The counter is reset before the loop, because completions may arrive synchronously (a
		// cache hit or a non-media row) or later from download callbacks.
		curTimes = 0;
		for (final ScanTourStoreInfo info : secondOptionScanTourStoreList) {
			// 图片、音频下载
			int type = info.getOption_type();
			if (type == 4 || type == 6 || type == 12) {
				String returnRequestUrl = info.getSource_path();
				Loger.i(TAG, "returnRequestUrl: " + returnRequestUrl);
				final String requestUrl = MyUtils
						.downloadUrlFormat2Measure(returnRequestUrl);
				final String sourceType = info.getSource_type();
				Loger.i(TAG, "requestUrl: " + requestUrl);
				// 将源数据的路径保存起来，待调用图片的时候重新计算图片的地址
				String downloadHeadr = "";
				// Stores the source URL up to its last slash on the row; it is passed into
				// DonwloadResInfo later.
				if (!StringUtil.isEmpty(returnRequestUrl)) {
					downloadHeadr = returnRequestUrl.substring(0,
							returnRequestUrl.lastIndexOf("/"));
				}
				info.setDownloadHeadr(downloadHeadr);
				// The cache file name is the final path segment of the formatted URL; presence in
				// the cache is checked with MyUtils.notConstainStr against the files already in
				// icon_cache_dir.
				final String requestUrl_name = requestUrl.substring(requestUrl
						.lastIndexOf("/") + 1);
				if (!StringUtil.isEmpty(requestUrl_name)) {
					if (MyUtils.notConstainStr(requestUrl_name,
							localPhotoList)) {
						if("1".equals(sourceType)){
							DownloadImageRequest cmd = new DownloadImageRequest(
									instance, requestUrl);
							cmd.setHttpDownloadCallback(new HttpDownloadCallback() {
								@Override
								public void downloaded(byte[] data,
										boolean isDownloadOk) {
									// A failed image download still counts as finished so the page
									// can render. source_path keeps the remote value and the photo
									// is filtered out later.
									if (data == null) {
										Loger.i("data", "data == null..");
										curTimes++;
										showDataAndView();
									} else {
										curTimes++;
										FileUtils.write2Folder(data,
												Constants.icon_cache_dir,
												requestUrl_name);
										info.setSource_path(Constants.icon_cache_dir + requestUrl_name);
										showDataAndView();
									}
								}
							});
							cmd.startDownloadRequest();
						}
						// Audio is fetched on MyAsyncTask behind a loading dialog. source_path is
						// pointed at the cache location before the download runs, and the count
						// advances in postResult.
						if ("2".equals(sourceType)) {// 音频文件
							final DialogUtils dialogUtil = new DialogUtils(
									instance);
							MyAsyncTask task = new MyAsyncTask(
									new MyResponser() {
										@Override
										public Parameters preGetDatas() {
											// 显示加载中提示视图
											dialogUtil
													.showSquareLoadingDialog("");
											return null;
										}
										@Override
										public void postResult(
												Object resultObj) {
											// 隐藏加载中提示视图
											dialogUtil.cancelLoadingDialog();
											curTimes++;
											showDataAndView();
										}
										@Override
										public Object getInfoData(
												Parameters params) {
											String save_file_name = requestUrl_name;
											info.setSource_path(Constants.icon_cache_dir + save_file_name);
											return MyUtils.downloadAudioFile(
													requestUrl, save_file_name);
										}
									});
							WeakReference<MyAsyncTask> weakref = new WeakReference<MyAsyncTask>(
									task);
							weakref.get().execute();
						}
					} else {
						curTimes++;
						String localSourcePath = MyUtils
								.getItmeWhichConstainStr(requestUrl_name,
										localPhotoList);
						info.setSource_path(localSourcePath);
						showDataAndView();
					}
				} else {
					curTimes++;
					showDataAndView();
				}
			} else {
				curTimes++;
				showDataAndView();
			}

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if (adapterList != null) {
			for (ScanPhotoGVAdapter adapter : adapterList) {
				adapter.releaseBitmaps();
			}
		}
	}

	@Override
	protected void initData() {
	}

	@Override
	public void rightOnclickEvent() {
		super.rightOnclickEvent();
		if (UpLoadOrFenXiang) {
			umWeiXinShare = new UmWeiXinShare(ScanTourStoreActivity.this,
					Integer.valueOf(tourStoreId), handler, curOfflinStore, curOffVisitStore);
			umWeiXinShare.updateShareStatusNew(header, mark_view);
		} else {
			
			if(getIntent().getBooleanExtra("isContact", false)){
				tb_ContactDao contactDao = DemoApplication.getInstance().daoSession.getTb_ContactDao();
				QueryBuilder<tb_Contact> contactQB = contactDao
						.queryBuilder()
						.where(tb_ContactDao.Properties.Id.eq(curOffVisitStore.getStore_id()));
				if (contactQB.buildCount().count() > 0) {
					tb_Contact contact = contactQB.list().get(0);
					Intent intent = new Intent(this,ContactsDetailActivity.class);
					intent.putExtra("contactsInfo", contact);
					intent.putExtra("isContactVisit", true);
					// The model id is read from the user's model map under the "KFBF" key and
					// passed on to the contact detail page.
					intent.putExtra("modelId", UserInfoUtils.getModeId_HashMap().get("KFBF"));
					startActivity(intent);
				}
				
			}else{
			tb_StoreInfoDao storeInfoDao = DemoApplication.getInstance().daoSession
					.getTb_StoreInfoDao();
			QueryBuilder<tb_StoreInfo> storeInfoQB = storeInfoDao
					.queryBuilder()
					.where(tb_StoreInfoDao.Properties.Server_id.eq(curOffVisitStore.getStore_id()));
			if (storeInfoQB.buildCount().count() > 0) {
				Intent intent = new Intent(this,Store_Detail_Activity.class);
				intent.putExtra("store_info",storeInfoQB.list().get(0));
				startActivity(intent);
			}
			}
		}
	}


	@Override
	public void onClick(View view) {
		if (view == deletevisitestore) {
			// Client visits are deleted locally: their answer messages first, then the visit row,
			// and the screen closes. Store visits go through VisiteStoreUpLoadUtil, which reports
			// DELETE_SUCCESS to the handler.
			if(getIntent().getBooleanExtra("isContact", false)){
				tb_VisitStore_MessageDao messageDao = DemoApplication.getInstance().daoSession.getTb_VisitStore_MessageDao();
				List<tb_VisitStore_Message> messages = messageDao.queryBuilder().where(tb_VisitStore_MessageDao.Properties.Visitstore_id.eq(curOffVisitStore.getId())).list();
				if(null!=messages){
					for (tb_VisitStore_Message tb_VisitStore_Message : messages) {
						messageDao.delete(tb_VisitStore_Message);
					}
				}
				visitStoreDao.delete(curOffVisitStore);
				ToastUtils.show(instance, "删除成功");
				finish();
			}else{
				VisiteStoreUpLoadUtil mVisiteStoreUpLoadUtil = VisiteStoreUpLoadUtil.getInstance(this);
				mVisiteStoreUpLoadUtil.deleteVisitedStore(this, getData(tourStoreId), handler);
			}
		} else if (view == bianjivisitestore) {
			
			// Editing opens the visit editor with this visit's first-level options, starting at
			// index 1 and pointing at this tourStoreId. This screen then finishes. The store
			// branch also sets the static MyTools.storeInfo to the current store.
			if(getIntent().getBooleanExtra("isContact", false)){
				Intent intents = new Intent();
				EditOptionContentParams contentParams = new EditOptionContentParams();
				intents.setClass(ScanTourStoreActivity.this, BeginVisiteStoreActivity.class);
				contentParams.setOptionList(getFirstOptionList(curOffVisitStore.getRealize_model_id()+""));
				contentParams.setStoreName(mCurrenContact.getName());
				contentParams.setCurOptionIndex(1);
				contentParams.setCurTourStoreId(tourStoreId);
				intents.putExtra("contentParams", contentParams);
				intents.putExtra("tourStoreId", tourStoreId);
				intents.putExtra("store_address", mCurrenContact.getCompany_name());
				intents.putExtra("isContact", true);
				startActivity(intents);
				finish();
			}else{
			Intent intent = new Intent(ScanTourStoreActivity.this, BeginVisiteStoreActivity.class);
			EditOptionContentParams contentParams = new EditOptionContentParams();
			contentParams.setStoreName(curOfflinStore.getName());
			contentParams.setOptionList(getFirstOptionList());
			contentParams.setCurOptionIndex(1);
			contentParams.setCurTourStoreId(tourStoreId);
			intent.putExtra("contentParams", contentParams);
			intent.putExtra("store_address", curOfflinStore.getAddress());
			MyTools.storeInfo = null;
			MyTools.storeInfo = curOfflinStore;
			startActivity(intent);
			finish();
			}
		} else if (view == uploadvisitestore) {
			//上传前校验必填项是否填写完整
			boolean is_continue = true;			
			for (int i = 0; i < firstOptionScanTourStoreList.size(); i++) {
				final ScanTourStoreInfo info = firstOptionScanTourStoreList.get(i);
				String firstOptionId = info.getOption_id();
				int optionType = info.getOption_type();
				if (optionType == 999) {// 类型999的选项不校验
					continue;
				}

				for (int j = 0; j < newSecondOptionScanTourStoreList.size(); j++) {
					 List<DonwloadResInfo> datalist = new ArrayList<DonwloadResInfo>();
					 datalist.clear();
					int sonOptionParentId = Integer.parseInt(newSecondOptionScanTourStoreList
							.get(j).getOption_parent_id());
					if (firstOptionId.equals(sonOptionParentId + "")) {
						int sonOptionType = newSecondOptionScanTourStoreList
								.get(j).getOption_type();
						if (sonOptionType == 4 || sonOptionType == 6 || sonOptionType == 12) {
							// A required flag of null or anything other than 1 makes the row
							// optional and skips it.
							if(null!=newSecondOptionScanTourStoreList.get(j).getRequired() && 1==newSecondOptionScanTourStoreList.get(j).getRequired()){
							 datalist = newSecondOptionScanTourStoreList
									 .get(j).getSonOptionResList();
							}else{
								continue;
							}
							if (sonOptionType == 4) {
								String recordResPath = newSecondOptionScanTourStoreList
										.get(j).getRecordResPath();
								if(StringUtil.isEmpty(recordResPath)&&datalist.isEmpty()){
									is_continue = false;
									new AlertDialog(ScanTourStoreActivity.this)
											.builder()
											.setTitle("温馨提示")
											.setMsg("请将必填项填写完整后再上传")
											.setNegativeButton("取消",
													new OnClickListener() {
														@Override
														public void onClick(View v) {
														}
													})
											.setPositiveButton("编辑",
													new OnClickListener() {
														@Override
														public void onClick(View v) {
															//打开编辑页面
															if(getIntent().getBooleanExtra("isContact", false)){																
																initEditData(info);
															}else{
																Intent intent = new Intent(ScanTourStoreActivity.this, BeginVisiteStoreActivity.class);
																EditOptionContentParams contentParams = new EditOptionContentParams();
																contentParams.setStoreName(curOfflinStore.getName());
																contentParams.setOptionList(getFirstOptionList());
																contentParams.setCurOptionIndex(1);
																contentParams.setCurTourStoreId(tourStoreId);
																intent.putExtra("contentParams", contentParams);
																intent.putExtra("option_name", info.getOption_name());
																intent.putExtra("store_address", curOfflinStore.getAddress());
																MyTools.storeInfo = null;
																MyTools.storeInfo = curOfflinStore;
																startActivity(intent);
															}
															finish();
														}
													}).show();
									// This break leaves only the inner loop. The is_continue check
									// after the inner loop then breaks the outer one.
									break;
								}
							} else{
								if(datalist.isEmpty()){
									is_continue = false;
									new AlertDialog(ScanTourStoreActivity.this)
											.builder()
											.setTitle("温馨提示")
											.setMsg("请将必填项填写完整后再上传")
											.setNegativeButton("取消",
													new OnClickListener() {
														@Override
														public void onClick(View v) {
														}
													})
											.setPositiveButton("编辑",
													new OnClickListener() {
														@Override
														public void onClick(View v) {
															//打开编辑页面
															if(getIntent().getBooleanExtra("isContact", false)){																
																initEditData(info);
															}else{
																Intent intent = new Intent(ScanTourStoreActivity.this, BeginVisiteStoreActivity.class);
																EditOptionContentParams contentParams = new EditOptionContentParams();
																contentParams.setStoreName(curOfflinStore.getName());
																contentParams.setOptionList(getFirstOptionList());
																contentParams.setCurOptionIndex(1);
																contentParams.setCurTourStoreId(tourStoreId);
																intent.putExtra("contentParams", contentParams);
																intent.putExtra("option_name", info.getOption_name());
																intent.putExtra("store_address", curOfflinStore.getAddress());
																MyTools.storeInfo = null;
																MyTools.storeInfo = curOfflinStore;
																startActivity(intent);
															}
															finish();
														}
													}).show();
									break;
								}								
							}
						} else {
							if(null!=newSecondOptionScanTourStoreList.get(j).getRequired() && 1==newSecondOptionScanTourStoreList.get(j).getRequired()){
								if(sonOptionType != 1){
									String contentValue = "";
									if (newSecondOptionScanTourStoreList.get(j)
											.getContent() != null
											&& !"".equals(newSecondOptionScanTourStoreList
													.get(j).getContent())) {
										contentValue = newSecondOptionScanTourStoreList
												.get(j).getContent().trim();
									} else {
										contentValue = newSecondOptionScanTourStoreList
												.get(j).getContent();
									}

									if (sonOptionType == 1) {
										contentValue = radioState2Str(contentValue);
									}
									if (!StringUtil.isEmpty(contentValue)) {
										continue;
									}else{
										is_continue = false;
										new AlertDialog(ScanTourStoreActivity.this)
												.builder()
												.setTitle("温馨提示")
												.setMsg("请将必填项填写完整后再上传")
												.setNegativeButton("取消",
														new OnClickListener() {
															@Override
															public void onClick(View v) {
															}
														})
												.setPositiveButton("编辑",
														new OnClickListener() {
															@Override
															public void onClick(View v) {
																//打开编辑页面
																if(getIntent().getBooleanExtra("isContact", false)){																
																	initEditData(info);
																}else{																	
																Intent intent = new Intent(ScanTourStoreActivity.this, BeginVisiteStoreActivity.class);
																EditOptionContentParams contentParams = new EditOptionContentParams();
																contentParams.setStoreName(curOfflinStore.getName());
																contentParams.setOptionList(getFirstOptionList());
																contentParams.setCurOptionIndex(1);
																contentParams.setCurTourStoreId(tourStoreId);
																intent.putExtra("contentParams", contentParams);
																intent.putExtra("option_name", info.getOption_name());
																intent.putExtra("store_address", curOfflinStore.getAddress());
																MyTools.storeInfo = null;
																MyTools.storeInfo = curOfflinStore;
																startActivity(intent);
																}
																finish();
															}
														}).show();
										break;
									}
								}
							}
							else{
								continue;
							}	
						}
					}
				}
				// Moves on to the next heading only while every check so far has passed.
				if(is_continue){
					continue;
				}else{
					break;
				}
			}
			// After all checks pass, the visit summary from getData is handed to the uploader,
			// which posts UPLOAD_SUCCESS to the handler on success.
			if(is_continue){
				VisiteStoreUpLoadUtil mVisiteStoreUpLoadUtil = VisiteStoreUpLoadUtil.getInstance(this);
				mVisiteStoreUpLoadUtil.groupExpandUpLoadVisitedStore(getIntent().getBooleanExtra("isContact", false),
						ScanTourStoreActivity.this, getData(tourStoreId), handler,null);
			}
		}else if((view == tv_store_name || view == tv_store_address) && null != mCurrenStoreInfo){
			Intent intent = new Intent(this,Store_Detail_Activity.class);
			intent.putExtra("store_info", mCurrenStoreInfo);
			startActivity(intent);
		}else if(view == tv_guy_prase){
			// The button text decides the action. The like label contains "赞" and sends a like;
			// the cancel label does not and removes the like.
			if(tv_guy_prase.getText().toString().contains("赞")){
				addPraise();
			}else{
				deletePraise();
			}
		}else if(view == tv_guy_comment){
			// Both comment entries pass server_id, which is "" when the visit has no server id
			// yet.
			Intent intent = new Intent(this,AddCommentActivity.class);
			intent.putExtra("visitstore_id", server_id);
			intent.putExtra("isContact", getIntent().getBooleanExtra("isContact", false));
			startActivity(intent);
		}else if(view == ll_comment){
			Intent intent = new Intent(this,MyMseeageDetailActivity.class);
			intent.putExtra("visitstore_id", server_id);
			intent.putExtra("isContact", getIntent().getBooleanExtra("isContact", false));
			startActivity(intent);
		}else if(view == ll_nav_title){
			//显示或隐藏门店信息
			if(visit_store_content.getVisibility()==View.VISIBLE){
				visit_store_content.setVisibility(View.GONE);
			}else if(visit_store_content.getVisibility()==View.GONE){
				scrollView1.scrollTo(1, 1);
				visit_store_content.setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * 打开编辑页面
	 */
	private void initEditData(ScanTourStoreInfo info) {
		//创建本地拜访记录，用其id作为巡店id
		EditOptionContentParams contentParams = new EditOptionContentParams();
		String tourStoreId = CreateVisitStoreHelper.createOneLocalContact(mCurrenContact, "1111", 
				mCurrenContact.getCompany_address(),curOffVisitStore.getRealize_model_id())+"";
		Intent intent = new Intent(this, BeginVisiteStoreActivity.class);
		contentParams.setStoreName(mCurrenContact.getName());
		contentParams.setOptionList(getFirstOptionList(curOffVisitStore.getRealize_model_id()+""));
		contentParams.setCurOptionIndex(1);
		contentParams.setCurTourStoreId(tourStoreId);
		intent.putExtra("contentParams", contentParams);
		intent.putExtra("option_name", info.getOption_name());
		intent.putExtra("store_address", mCurrenContact.getCompany_address());
		intent.putExtra("tourStoreId", tourStoreId);
		intent.putExtra("isContact", true);
		startActivity(intent);
	}
 	/**
	 * 门店巡店的一级选项列表
	 */
	public List<tb_Option> getFirstOptionList() {
		// First-level options (parent 0) for store visits: current seller, sign 1 and this visit's
		// model, sorted by order. It matches the option set of the store-visit SQL.
		tb_OptionDao optionDao = DemoApplication.getInstance().daoSession.getTb_OptionDao();
		QueryBuilder<tb_Option> optionQB = optionDao.queryBuilder().where(tb_OptionDao.Properties.Parent_id.eq(0)).
				where(tb_OptionDao.Properties.Seller_id.eq(UserInfoUtils.getSeller_id())).
				where(tb_OptionDao.Properties.Sign.eq(1))
				.where(tb_OptionDao.Properties.Realize_model_id.eq(curOffVisitStore.getRealize_model_id()));
		return optionQB.orderAsc(tb_OptionDao.Properties.Order).list();
	}
	
	/**
 * 客户拜访的一级选项列表
 */
	public List<tb_Option> getFirstOptionList(String Realize_model_id) {
		// Same query for client visits with sign 4, using the model id given as a string.
		tb_OptionDao optionDao = DemoApplication.getInstance().daoSession.getTb_OptionDao();
		QueryBuilder<tb_Option> optionQB = optionDao.queryBuilder().where(tb_OptionDao.Properties.Parent_id.eq(0)).
				where(tb_OptionDao.Properties.Seller_id.eq(UserInfoUtils.getSeller_id())).
				where(tb_OptionDao.Properties.Sign.eq(4))
				.where(tb_OptionDao.Properties.Realize_model_id.eq(Realize_model_id));
		return optionQB.orderAsc(tb_OptionDao.Properties.Order).list();
	}
	
	/**
	 * Builds the summary the upload and delete helpers take. Store visits join the visit to its
	 * store by server id, limited to this visit, seller and creator; the last row read wins, and
	 * null is returned when nothing matches. Client visits are assembled from the cached visit and
	 * contact, with the execute date used for the create and modify dates and "0" as the system
	 * store id.
	 */
	private VisitStoreListInfo getData(String visiteStoreId) {
		VisitStoreListInfo store = null;
		if(!(getIntent().getBooleanExtra("isContact", false))){
		SQLiteDatabase db = DemoApplication.getInstance().db;
		String sql = "select V._id, V.seller_id, V.store_id,V.server_id, S.name as store_name, S.server_id as store_server_id,"
				+ "V.execute_date, V.longlat, V.location, V.status,S.system_store_id,S.address as store_address,S.state as store_status,"
				+ "V.createdate, V.createuid, V.modifydate, V.realize_model_id, V.modifyuid "
				+ "FROM TB__VISIT_STORE as V "
				+ "INNER JOIN TB__STORE_INFO as S ON S.SERVER_ID=V.store_id AND V._id = "
				+ visiteStoreId
				+ " AND S.seller_id="
				+ UserInfoUtils.getSeller_id()
				+ " AND V.createuid="
				+ UserInfoUtils.getUser_id();
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			store = new VisitStoreListInfo();
			store.setId(cursor.getString(cursor
					.getColumnIndex("_id")));
			store.setSeller_id(cursor
					.getString(cursor
							.getColumnIndex("SELLER_ID")));
			store.setStore_name(cursor.getString(cursor
					.getColumnIndex("store_name")));
			store.setStore_server_id(cursor.getString(cursor
					.getColumnIndex("store_server_id")));
			store.setExecute_date(cursor
					.getString(cursor
							.getColumnIndex("EXECUTE_DATE")));
			store.setLonglat(cursor
					.getString(cursor
							.getColumnIndex("LONGLAT")));
			store.setLocation(cursor
					.getString(cursor
							.getColumnIndex("LOCATION")));
			store.setStatus(cursor
					.getString(cursor
							.getColumnIndex("STATUS")));
			store.setStore_address(cursor.getString(cursor
					.getColumnIndex("store_address")));
			store.setStore_status(cursor.getString(cursor
					.getColumnIndex("store_status")));

			store.setCreatedate(cursor
					.getString(cursor
							.getColumnIndex("CREATEDATE")));
			store.setCreateuid(cursor
					.getString(cursor
							.getColumnIndex("CREATEUID")));
			store.setModifydate(cursor
					.getString(cursor
							.getColumnIndex("MODIFYDATE")));
			store.setModifyuid(cursor
					.getString(cursor
							.getColumnIndex("MODIFYUID")));
			store.setStore_id(cursor
					.getString(cursor
							.getColumnIndex("STORE_ID")));
			store.setRealize_model_id(cursor.getString(cursor
					.getColumnIndex("REALIZE_MODEL_ID")));
			store.setSystem_store_id(cursor.getString(cursor.getColumnIndex("system_store_id")));
		}
		cursor.close();
		return store;
		}else{
			store = new VisitStoreListInfo();
			store.setId(""+curOffVisitStore.getId());
			store.setSeller_id(UserInfoUtils.getSeller_id()+"");
			store.setStore_name(mCurrenContact.getName());
			store.setStore_server_id(mCurrenContact.getId());
			store.setExecute_date(curOffVisitStore.getExecute_date());
			store.setLonglat(curOffVisitStore.getLonglat());
			store.setLocation(curOffVisitStore.getLocation());
			store.setStatus(curOffVisitStore.getStatus()+"");
			store.setStore_address(mCurrenContact.getCompany_address());
			store.setStore_status(curOffVisitStore.getStatus()+"");
			store.setCreatedate(curOffVisitStore.getExecute_date());
			store.setCreateuid(UserInfoUtils.getUser_id()+"");
			store.setModifydate(curOffVisitStore.getExecute_date());
			store.setModifyuid(UserInfoUtils.getUser_id()+"");
			store.setStore_id(mCurrenContact.getId());
			store.setRealize_model_id(curOffVisitStore.getRealize_model_id()+"");
			store.setSystem_store_id("0");
			return store;
		}
	}
	
	 /**
	  * Handler处理消息
	  * 
	  */
	 public class ScanTourStoreHandler extends Handler {
		 @Override
		 public void handleMessage(Message msg) {
			 // UPLOAD_SUCCESS marks the visit uploaded. A client visit then returns to
			 // ContactVisitActivity; a store visit reloads its local data, so showHeaderInfo
			 // re-reads the stored status and switches to the uploaded layout. DELETE_SUCCESS
			 // hides the actions and closes the screen.
			 switch (msg.what) {
			 case UPLOAD_SUCCESS:
				uploadvisitestore.setVisibility(View.GONE);
		        upload_flag.setText("已上传");
		        upload_flag.setBackgroundResource(R.drawable.upload_box);
		        if(getIntent().getBooleanExtra("isContact", false)){
		    		Intent intent = new Intent(instance,ContactVisitActivity.class);
		    		startActivity(intent);
		    		finish();
		    	}else{
		    		initSacnTourStoreData();
		    	}
				 break;
			 case DELETE_SUCCESS:
				 delete_bianji_upload_relativelayout.setVisibility(View.GONE);
				finish();
				 break;
			 }
		 }
	 }
		
		/**
		 * 获取客户拜访的点赞和评论数
		 */
		private void getContactPraise() {
			ContactPraiseRequest request = new ContactPraiseRequest(ScanTourStoreActivity.this);
			request.seller_id = String.valueOf(UserInfoUtils.getSeller_id());
			request.user_id = ""+UserInfoUtils.getUser_id();
			request.client_visit_id = server_id;
	Log.v("sss1", "巡店id是:"+request.client_visit_id+" user_id是:"+request.user_id+" seller_id是:"+request.seller_id);
			request.setHttpCmdCallback(new HttpCmdCallback() {
				@Override
				public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
					Log.e("", conJsonObject.toString());
					Gson gson = new Gson();
					VisitStoreDetailBean detailBean = gson.fromJson(conJsonObject.toString(), VisitStoreDetailBean.class);
					tv_parse_count.setText(detailBean.getPraise_count());
					tv_comment_count.setText(detailBean.getComment_count());
					if(detailBean.getIs_praise().equals("0")){
						tv_guy_prase.setText("  赞  ");
					}else{
						tv_guy_prase.setText("取消");
					}
					dialog.setCancelable(true);
					dialog.dismiss();
				}

				@Override
				public void onFailure(String errString) {
					ToastUtils.show(ScanTourStoreActivity.this, errString);
					dialog.setCancelable(true);
					dialog.dismiss();
				}
			});
			request.startRequestWithoutAnimation();
			dialog = dialogUtils.showSquareLoadingDialog("正在加载");
			dialog.setCancelable(false);
		}
		/**
		 * 获取巡店的点赞和评论数
		 */
		private void initUrlData() {
			VisitStoreDetailRequest request = new VisitStoreDetailRequest(ScanTourStoreActivity.this);
			request.seller_id = String.valueOf(UserInfoUtils.getSeller_id());
			request.user_id = ""+UserInfoUtils.getUser_id();
			request.visitstore_id = server_id;
	Log.v("sss1", "巡店id是:"+request.visitstore_id+" user_id是:"+request.user_id+" seller_id是:"+request.seller_id);
			request.setHttpCmdCallback(new HttpCmdCallback() {
				@Override
				public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
					Log.e("", conJsonObject.toString());
					Gson gson = new Gson();
					VisitStoreDetailBean detailBean = gson.fromJson(conJsonObject.toString(), VisitStoreDetailBean.class);
					tv_parse_count.setText(detailBean.getPraise_count());
					tv_comment_count.setText(detailBean.getComment_count());
					if(detailBean.getIs_praise().equals("0")){
						tv_guy_prase.setText("  赞  ");
					}else{
						tv_guy_prase.setText("取消");
					}
					dialog.setCancelable(true);
					dialog.dismiss();
				}

				@Override
				public void onFailure(String errString) {
					ToastUtils.show(ScanTourStoreActivity.this, errString);
					dialog.setCancelable(true);
					dialog.dismiss();
				}
			});
			request.startRequestWithoutAnimation();
			dialog = dialogUtils.showSquareLoadingDialog("正在加载");
			dialog.setCancelable(false);
		}
		/**
		 * 点赞调接口
		 */
		private void addPraise(){
			if(MyUtils.isNetworkAvailable(ScanTourStoreActivity.this)){
				if(getIntent().getBooleanExtra("isContact", false)){
					ContactAddPraiseRequest request = new ContactAddPraiseRequest(ScanTourStoreActivity.this);
					request.seller_id = String.valueOf(UserInfoUtils.getSeller_id());
					request.user_id = String.valueOf(UserInfoUtils.getUser_id());
					request.client_visit_id = server_id;
					request.acclaimed_user_id = String.valueOf(UserInfoUtils.getUser_id());
					request.setHttpCmdCallback(new HttpCmdCallback() {
						@Override
						public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
							ToastUtils.show(ScanTourStoreActivity.this,"点赞成功");
							tv_guy_prase.setText("取消");
							int praise_count = Integer.parseInt(tv_parse_count.getText().toString())+1;
							tv_parse_count.setText(praise_count+"");
							dialog.setCancelable(true);
							dialog.cancel();
						}
						@Override
						public void onFailure(String errString) {
							ToastUtils.show(ScanTourStoreActivity.this,errString);
							dialog.setCancelable(true);
							dialog.cancel();
						}
					});
					request.startRequestWithoutAnimation();
				}else{
					VisitStoreAddPraiseRequest request = new VisitStoreAddPraiseRequest(ScanTourStoreActivity.this);
					request.seller_id = String.valueOf(UserInfoUtils.getSeller_id());
					request.user_id = String.valueOf(UserInfoUtils.getUser_id());
					request.visitstore_id = server_id;
					request.acclaimed_user_id = String.valueOf(UserInfoUtils.getUser_id());
					request.setHttpCmdCallback(new HttpCmdCallback() {
						@Override
						public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
							ToastUtils.show(ScanTourStoreActivity.this,"点赞成功");
							tv_guy_prase.setText("取消");
							int praise_count = Integer.parseInt(tv_parse_count.getText().toString())+1;
							tv_parse_count.setText(praise_count+"");
							dialog.setCancelable(true);
							dialog.cancel();
						}
						@Override
						public void onFailure(String errString) {
							ToastUtils.show(ScanTourStoreActivity.this,errString);
							dialog.setCancelable(true);
							dialog.cancel();
						}
					});
					request.startRequestWithoutAnimation();
				}
				
				dialog = dialogUtils.showSquareLoadingDialog("正在提交");
				dialog.setCancelable(false);
			}else{
				ToastUtils.show(ScanTourStoreActivity.this,"网络不可用，请检查网络");
			}
		}
		/**
		 * 取消点赞调接口
		 */
		private void deletePraise(){
			if(MyUtils.isNetworkAvailable(ScanTourStoreActivity.this)){
				if(getIntent().getBooleanExtra("isContact", false)){
					ContactDelPraiseRequest request = new ContactDelPraiseRequest(ScanTourStoreActivity.this);
					request.seller_id = String.valueOf(UserInfoUtils.getSeller_id());
					request.user_id = String.valueOf(UserInfoUtils.getUser_id());
					request.client_visit_id = server_id;
					request.setHttpCmdCallback(new HttpCmdCallback() {
						@Override
						public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
							ToastUtils.show(ScanTourStoreActivity.this,"取消成功");
							tv_guy_prase.setText("  赞  ");
							int praise_count = Integer.parseInt(tv_parse_count.getText().toString())-1;
							tv_parse_count.setText(praise_count+"");
							dialog.setCancelable(true);
							dialog.cancel();
						}
						@Override
						public void onFailure(String errString) {
							ToastUtils.show(ScanTourStoreActivity.this,errString);
							dialog.setCancelable(true);
							dialog.cancel();
						}
					});
					request.startRequestWithoutAnimation();
				}else{
					VisitStoreDelPraiseRequest request = new VisitStoreDelPraiseRequest(ScanTourStoreActivity.this);
					request.seller_id = String.valueOf(UserInfoUtils.getSeller_id());
					request.user_id = String.valueOf(UserInfoUtils.getUser_id());
					request.visitstore_id = server_id;
					request.setHttpCmdCallback(new HttpCmdCallback() {
						@Override
						public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
							ToastUtils.show(ScanTourStoreActivity.this,"取消成功");
							tv_guy_prase.setText("  赞  ");
							int praise_count = Integer.parseInt(tv_parse_count.getText().toString())-1;
							tv_parse_count.setText(praise_count+"");
							dialog.setCancelable(true);
							dialog.cancel();
						}
						@Override
						public void onFailure(String errString) {
							ToastUtils.show(ScanTourStoreActivity.this,errString);
							dialog.setCancelable(true);
							dialog.cancel();
						}
					});
					request.startRequestWithoutAnimation();
				}
				
				dialog = dialogUtils.showSquareLoadingDialog("正在提交");
				dialog.setCancelable(false);
			}else{
				ToastUtils.show(ScanTourStoreActivity.this,"网络不可用，请检查网络");
			}
		}
}
