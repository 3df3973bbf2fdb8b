/*
 * Shows one visit record loaded from the server. The header holds the visitor's name, face and
 * time, plus an optional panel for the visited store read from the local greenDAO database; below
 * it is a list of top-level options, each with its child answers shown as text or as image grids.
 * onCreate binds the views and builds the menu popup, but it loads nothing. onStart loads only
 * when the static IsRefush.guyRefush is set, and the "isContact" extra picks the contact-visit
 * request or the store-visit request. Both loaders parse the JSON into detailBean, regroup its
 * flat option list into parent/child rows in list, and hand list to a new MyAdapter. Praise,
 * unpraise and the comment screens all raise guyRefush through flag.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.AddCommentActivity;
import com.sysazo.tourstore.activity.ChartDetailsActivity;
import com.sysazo.tourstore.activity.ContactsDetailActivity;
import com.sysazo.tourstore.activity.HistoryByOptionId;
import com.sysazo.tourstore.activity.MyMseeageDetailActivity;
import com.sysazo.tourstore.activity.ViewPagerTextActivity;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.bean.IsRefush;
import com.sysazo.tourstore.bean.LoginModelBean;
import com.sysazo.tourstore.bean.ResourcesModle;
import com.sysazo.tourstore.bean.VisitStoreDetailBean;
import com.sysazo.tourstore.bean.VisitStoreDetailListModel;
import com.sysazo.tourstore.bean.VisitStoreDetailListbean;
import com.sysazo.tourstore.request.BaseRequest.HttpCmdCallback;
import com.sysazo.tourstore.request.ContactVisitDetailRequest;
import com.sysazo.tourstore.request.VisitStoreAddPraiseRequest;
import com.sysazo.tourstore.request.VisitStoreDelPraiseRequest;
import com.sysazo.tourstore.request.VisitStoreDetailRequest;
import com.sysazo.tourstore.umshare.UmWeiXinShare;
import com.sysazo.tourstore.util.DataUtils;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.MyTools;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.util.Utils;
import com.sysazo.tourstore.views.CircularImage;
import com.sysazo.tourstore.views.FullyExpandListView;
import com.sysazo.tourstore.views.MyGridView;
import com.sysazo.tourstore2.R;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.daoexample.DaoSession;
import de.greenrobot.daoexample.tb_Contact;
import de.greenrobot.daoexample.tb_ContactDao;
import de.greenrobot.daoexample.tb_StoreInfo;
import de.greenrobot.daoexample.tb_StoreInfoDao;
import de.greenrobot.daoexample.tb_Store_Attribute;
import de.greenrobot.daoexample.tb_Store_AttributeDao;
import de.greenrobot.daoexample.tb_VisitStoreDao;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 访店明细详情
 * 
 */
public class VisitStoreDetailActivity extends BaseShotImageActivity implements OnClickListener {

	private ImageView iv_no_content;
	/**
	 * Id read from the "visitstore_id" extra. It is sent as visitstore_id for store visits and as
	 * client_visit_id for contact visits.
	 */
	private String visitstore_id;
	private RelativeLayout ll_have_content;
	private TextView tv_parse_count;
	private TextView tv_comment_count;
	private TextView tv_guy_prase;
	private TextView tv_guy_comment;
	/**
	 * Grouped rows that MyAdapter reads. Each entry pairs one top-level option (parent id "0")
	 * with its children, and the list is cleared and rebuilt on every successful load.
	 */
	private ArrayList<VisitStoreDetailListbean> list = new ArrayList<VisitStoreDetailListbean>();
	private FullyExpandListView lv_main;
	private MyAdapter adapter;
	private Context mContext;
	private View headerView;
	private DialogUtils dialogUtils;
	private Dialog dialog;
	private TextView tv_visitstore_name;
	private TextView tv_visitstore_time;
	private TextView tv_visitstore_time1;
	private CircularImage iv_visitstore_face;
	/**
	 * Read from the intent before initView runs. When it is non-null, tapping the face opens the
	 * chat screen, and it is forwarded to the chat and store-detail screens.
	 */
	private LoginModelBean login_model_mean;
	/**
	 * Stays null until the first successful load. The face click, share, store-detail menu entry
	 * and history links all read it.
	 */
	private VisitStoreDetailBean detailBean;
	/**
	 * User whose visit is shown, taken from "user_id". It is sent as the request user_id, as
	 * acclaimed_user_id when praising, and as "id" to the chat screen.
	 */
	private String userId;
	/**
	 * Assigned in initStoreView, which onCreate runs before any load can start, so initUrlData and
	 * showCurrentStore can use it.
	 */
	private DaoSession daoSession;
	private tb_ContactDao contactDao;
	/**
	 * Result of the contact query made by the popup menu's detail entry in contact mode.
	 */
	private List<tb_Contact> contacts;
	// 我是否处理过该访店记录标识
	private boolean flag = false;

	private TextView mBettwenOfTitle;// 标题
	private TextView mRightOfTitle;
	private LinearLayout mTopUpShowLinearLayout;// 上面的门店对象

	private TextView mTopUpShowLinearLayout_bettwen_name;// 上面门店的名称
	private ImageView mTopUpShowLinearLayout_bettwen_important;// 重点门店的标识
	private TextView mTopUpShowLinearLayout_bettwen_city;
	private TextView mTopUpShowLinearLayout_bettwen_type;
	private TextView mTopUpShowLinearLayout_bettwen_teamwork;
	private TextView mTopUpShowLinearLayout_bettwen_address;
	private TextView mTopUpShowLinearLayout_bettwen_visited;
	private TextView mTopUpShowLinearLayout_bettwen_distance;
	private ImageView mTopUpShowLinearLayout_right;// 上面的动态图
	private ImageView mLeftOfTitle;

	private LinearLayout ll_visitstore_detail;

	private LinearLayout ll_visitstore_share;

	/**
	 * Placeholder layout that showCurrentStore hides once a local store is shown.
	 */
	private LinearLayout mTopUpWaitLinearLayout;
	private FrameLayout fl_store_info;
	private ScrollView scrollView1;
	private TextView visitstoresstartactivity_nearbystores_up_show_storetype;
	private TextView visitstoresstartactivity_nearbystores_up_show_storeacreage;
	private ImageView iv_bottom;
	/**
	 * Chosen after each store-visit load: true when a local store matched. It decides whether a
	 * title tap toggles fl_store_info or shows the no-permission toast.
	 */
	private boolean is_display_store = true;
	private LinearLayout ll_comment;
	/**
	 * First local tb_StoreInfo whose server id and seller match the loaded record.
	 * showCurrentStore renders it.
	 */
	private tb_StoreInfo mCurrentShowStore;
	private ImageView iv_choose_date;
	private View popView;
	/**
	 * Menu popup built once in initPopopWindow and shown below iv_choose_date. The local variable
	 * in showPopupWindow shadows it and is a separate window.
	 */
	private PopupWindow popupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_visitstore_detail);
		contactDao = ((DemoApplication) getApplication()).daoSession.getTb_ContactDao();
		mContext = this;
		dialogUtils = new DialogUtils(mContext);
		// The header must be inflated before initView and initStoreView, which find the header's
		// child views in it. initView later adds it to lv_main as a list header.
		headerView = LayoutInflater.from(mContext).inflate(R.layout.visitstore_detail_header, null);

		// Read before initView, because initView attaches the face click listener only when this
		// is non-null.
		login_model_mean = (LoginModelBean) getIntent().getSerializableExtra("login_model_mean");
		userId = getIntent().getStringExtra("user_id");

		visitstore_id = getIntent().getStringExtra("visitstore_id");
		// Configures the process-wide ImageLoader singleton each time an instance of this activity
		// is created.
		initImageLoader(mContext);
		initView();
		initStoreView();

		// Runs after initView. It reads "isContact" from the intent to label the menu's first
		// entry.
		initPopopWindow();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// No reload happens here. The new extras take effect in the next load, which onStart
		// starts only if guyRefush is set.
		super.onNewIntent(intent);
		setIntent(intent);
		userId = intent.getStringExtra("user_id");
		visitstore_id = intent.getStringExtra("visitstore_id");
		login_model_mean = (LoginModelBean) intent.getSerializableExtra("login_model_mean");
		// setIntent is called, so later reads of "isContact", "store_id" and "signature" use the
		// new extras, as these three fields do.
		if (null != login_model_mean) {
			// This only adds a listener. A face listener attached for an earlier intent stays in
			// place when the new intent carries no login_model_mean.
			iv_visitstore_face.setOnClickListener(this);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Loading depends wholly on this static flag, so a caller that wants fresh data must leave
		// it true before this screen starts.
		if (IsRefush.guyRefush) {
			if (MyUtils.isNetworkAvailable(this)) {
				if (getIntent().getBooleanExtra("isContact", false)) {
					initContactUrlData();
				} else {
					initUrlData();
				}
			} else {
				ToastUtils.show(this, "网络不可用，请检查网络");
				iv_no_content.setVisibility(View.VISIBLE);
				ll_have_content.setVisibility(View.GONE);
			}
		}
		// Cleared right after a load is started. The asynchronous success callback may set it
		// again later when flag is true, so the next onStart reloads.
		IsRefush.guyRefush = false;
	}

	/**
	 * Full-screen, focusable pager of images that starts at position. Each page's image dismisses
	 * the popup on click.
	 */
	@SuppressLint("NewApi")
	private void showPopupWindow(int position, ArrayList<ResourcesModle> list) {

		ArrayList<View> pageview = new ArrayList<View>();
		View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_window, null);
		final PopupWindow popupWindow = new PopupWindow(contentView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
		popupWindow.setTouchable(true);

		for (ResourcesModle resourcesModle : list) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.pop_window_item, null);
			ImageView iv = (ImageView) view.findViewById(R.id.iv);
			// 关闭
			iv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					popupWindow.dismiss();
				}
			});
			// Pages are inflated once per call and kept in pageview, so the pager adds and removes
			// the same view objects rather than building new ones.
			ImageLoader.getInstance().displayImage(resourcesModle.getSource_path(), iv);
			pageview.add(view);
		}

		ViewPager viewPager = (ViewPager) contentView.findViewById(R.id.viewpager);
		PagerAdapter mPagerAdapter = new PagerAdapter() {

			@Override
			public int getCount() {
				return pageview.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Identity comparison works because instantiateItem returns the page view itself
				// as its key.
				return view == object;
			}

			// Uses the older View-container overloads of PagerAdapter. The container is cast to
			// ViewPager to remove the stored page at position.
			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView(pageview.get(position));
			}

			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(pageview.get(position));
				return pageview.get(position);
			}
		};

		viewPager.setAdapter(mPagerAdapter);
		viewPager.setCurrentItem(position);

		// 需要设置一下此参数，点击外边可消失
		popupWindow.setTouchInterceptor(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false; // 这里如果返回true的话，touch事件将被拦截
								// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击事件就无效了
			}
		});
		// 要为popWindow设置一个背景才有效
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.trans_bg));
		// Anchored on the activity's R.id.main view and centred, and with FILL_PARENT sizes it
		// covers the screen.
		popupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER, 0, 0);
	}

	/**
	 * Settings: worker threads below normal priority, one cached size per image in memory, disk
	 * cache files named by an MD5 of the URL, and LIFO order so the most recently requested image
	 * loads first.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
        .threadPriority(Thread.NORM_PRIORITY - 2)
        .denyCacheImageMultipleSizesInMemory()
        .discCacheFileNameGenerator(new Md5FileNameGenerator())
        .tasksProcessingOrder(QueueProcessingType.LIFO)
        .writeDebugLogs()
        .build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}

	/**
	 * Shows the content area, fills the store-visit request with seller, user and visit ids, and
	 * starts it. It then shows a loading dialog that cannot be cancelled, and either callback
	 * re-enables cancel and closes it.
	 */
	private void initUrlData() {
		ll_have_content.setVisibility(View.VISIBLE);
		iv_no_content.setVisibility(View.GONE);

		VisitStoreDetailRequest request = new VisitStoreDetailRequest(mContext);
		request.seller_id = UserInfoUtils.getSeller_id() + "";
		request.user_id = userId;
		request.visitstore_id = visitstore_id;
		request.setHttpCmdCallback(new HttpCmdCallback() {

			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				Log.e("", conJsonObject.toString());
				Gson gson = new Gson();
				// The whole response body is mapped onto VisitStoreDetailBean, and the counters
				// are set from its string fields.
				detailBean = gson.fromJson(conJsonObject.toString(), VisitStoreDetailBean.class);
				tv_parse_count.setText(detailBean.getPraise_count());
				tv_comment_count.setText(detailBean.getComment_count());

				// is_praise "0" shows the praise label, anything else shows the cancel label.
				// onClick tests this text for "赞", so the label also holds the praise state.
				if (detailBean.getIs_praise().equals("0")) {
					tv_guy_prase.setText("  赞  ");
				} else {
					tv_guy_prase.setText("取消");
				}

				// flag is true once this user has praised, unpraised or opened a comment screen
				// here. A reload then raises guyRefush again.
				if (flag) {
					IsRefush.guyRefush = true;
				}

				// Grouping is a nested pass over the flat list. Each entry with parent id "0"
				// becomes a row, and the row gathers every entry whose parent id equals its
				// option_id. For example, A(id 5, parent 0), B(id 7, parent 5) and C(id 8, parent
				// 9) give one row, A with child B; C is not shown because no top-level option 9
				// exists. Rows and children keep server order.
				list.clear();
				for (VisitStoreDetailListModel parentModel : detailBean.getList()) {
					VisitStoreDetailListbean detailListbean = new VisitStoreDetailListbean();
					detailListbean.setChildMode(new ArrayList<VisitStoreDetailListModel>());
					if (parentModel.getOption_parent_id().equals("0")) {
						detailListbean.setParentMode(parentModel);
						Log.e("外层名称", parentModel.getOption_name());

						for (VisitStoreDetailListModel childModel : detailBean.getList()) {
							if (!childModel.getOption_parent_id().equals("0") && childModel.getOption_parent_id().equals(parentModel.getOption_id())) {
								detailListbean.getChildMode().add(childModel);
								Log.e("子模块名称", childModel.getOption_name());
							}
						}
						list.add(detailListbean);
					}
				}
				// A fresh adapter is set on every load and replaces the previous one.
				adapter = new MyAdapter();
				lv_main.setAdapter(adapter);
				mBettwenOfTitle.setText(detailBean.getStore_name());
				// The store panel comes only from the local database: the first tb_StoreInfo with
				// the record's store id and the current seller. With no match the panel is hidden,
				// and title taps show the no-permission toast.
				tb_StoreInfoDao storeInfoDao = daoSession.getTb_StoreInfoDao();
				List<tb_StoreInfo> localStoreInfosList = storeInfoDao.queryBuilder().where(tb_StoreInfoDao.Properties.Server_id.eq(detailBean.getStore_id()))
						.where(tb_StoreInfoDao.Properties.Seller_id.eq(UserInfoUtils.getSeller_id())).list();
				if (localStoreInfosList != null && !localStoreInfosList.isEmpty()) {
					is_display_store = true;
					mCurrentShowStore = localStoreInfosList.get(0);
					showCurrentStore();
				} else {
					is_display_store = false;
					fl_store_info.setVisibility(View.GONE);
				}
				tv_visitstore_name.setText(detailBean.getUsername());
				// For a value shaped like yyyy-MM-dd HH:mm:ss, the first label gets the text from
				// the first space to the last colon, " HH:mm" with its leading space. The second
				// label gets "/yyyy-MM-dd(week)", with the weekday text from DataUtils.getWeek.
				String str_data_time = detailBean.getExecute_date();
				tv_visitstore_time.setText(str_data_time.subSequence(
						str_data_time.indexOf(" "), str_data_time.lastIndexOf(":")));
				tv_visitstore_time1.setText("/"
						+ str_data_time.substring(0, str_data_time.indexOf(" "))
						+ "("
						+ DataUtils.getWeek(str_data_time.substring(0, str_data_time
								.indexOf(" "))) + ")");
				MyUtils.showUserMask(mContext, detailBean.getHead(), iv_visitstore_face, false);
				// The dialog is closed only after every view has been filled.
				dialog.setCancelable(true);
				dialog.dismiss();
			}

			// Shows the server message and finishes the activity, so a failed load leaves the
			// screen.
			@Override
			public void onFailure(String errString) {
				ToastUtils.show(mContext, errString);
				finish();
				dialog.setCancelable(true);
				dialog.dismiss();
			}
		});
		// The dialog is assigned after the request starts. The callbacks read the field when they
		// run, so they close this dialog.
		request.startRequestWithoutAnimation();
		dialog = dialogUtils.showSquareLoadingDialog("正在加载");
		dialog.setCancelable(false);
	}

	/**
	 * Same flow as initUrlData, but it uses ContactVisitDetailRequest keyed by client_visit_id and
	 * titles the screen with the client name. There is no store lookup, so is_display_store and
	 * the store panel are left as they are.
	 */
	private void initContactUrlData() {
		ll_have_content.setVisibility(View.VISIBLE);
		iv_no_content.setVisibility(View.GONE);

		ContactVisitDetailRequest request = new ContactVisitDetailRequest(mContext);
		request.seller_id = UserInfoUtils.getSeller_id() + "";
		request.user_id = userId;
		request.client_visit_id = visitstore_id;
		// The parse, praise label, flag handling and grouping below match the store-visit loader
		// step for step, so a change to one usually belongs in both.
		request.setHttpCmdCallback(new HttpCmdCallback() {

			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				Log.e("", conJsonObject.toString());
				Gson gson = new Gson();
				detailBean = gson.fromJson(conJsonObject.toString(), VisitStoreDetailBean.class);

				tv_parse_count.setText(detailBean.getPraise_count());
				tv_comment_count.setText(detailBean.getComment_count());

				if (detailBean.getIs_praise().equals("0")) {
					tv_guy_prase.setText("  赞  ");
				} else {
					tv_guy_prase.setText("取消");
				}

				if (flag) {
					IsRefush.guyRefush = true;
				}

				list.clear();
				for (VisitStoreDetailListModel parentModel : detailBean.getList()) {
					VisitStoreDetailListbean detailListbean = new VisitStoreDetailListbean();
					detailListbean.setChildMode(new ArrayList<VisitStoreDetailListModel>());
					if (parentModel.getOption_parent_id().equals("0")) {
						detailListbean.setParentMode(parentModel);
						Log.e("外层名称", parentModel.getOption_name());

						for (VisitStoreDetailListModel childModel : detailBean.getList()) {
							if (!childModel.getOption_parent_id().equals("0") && childModel.getOption_parent_id().equals(parentModel.getOption_id())) {
								detailListbean.getChildMode().add(childModel);
								Log.e("子模块名称", childModel.getOption_name());
							}
						}
						list.add(detailListbean);
					}
				}
				adapter = new MyAdapter();
				lv_main.setAdapter(adapter);

				mBettwenOfTitle.setText(detailBean.getClient_name());
				tv_visitstore_name.setText(detailBean.getUsername());
				String str_data_time = detailBean.getExecute_date();

				tv_visitstore_time.setText(str_data_time.subSequence(
						str_data_time.indexOf(" "), str_data_time.lastIndexOf(":")));
				tv_visitstore_time1.setText("/"
						+ str_data_time.substring(0, str_data_time.indexOf(" "))
						+ "("
						+ DataUtils.getWeek(str_data_time.substring(0, str_data_time
								.indexOf(" "))) + ")");
				MyUtils.showUserMask(mContext, detailBean.getHead(), iv_visitstore_face, false);
				dialog.setCancelable(true);
				dialog.dismiss();
			}

			@Override
			public void onFailure(String errString) {
				ToastUtils.show(mContext, errString);
				finish();
				dialog.setCancelable(true);
				dialog.dismiss();
			}
		});
		request.startRequestWithoutAnimation();
		dialog = dialogUtils.showSquareLoadingDialog("正在加载");
		dialog.setCancelable(false);
	}

	/**
	 * Title-bar and bottom views come from the activity layout. The visitor name, time and face
	 * come from headerView.
	 */
	private void initView() {
		//选择日期
		iv_choose_date = (ImageView) this.findViewById(R.id.iv_choose_date);
		// 左侧按钮
		mLeftOfTitle = (ImageView) this.findViewById(R.id.titlelayout_left);
		// 中间
		mBettwenOfTitle = (TextView) this.findViewById(R.id.titlelayout_bettwen);
		// 右侧按钮
		mRightOfTitle = (TextView) this.findViewById(R.id.titlelayout_right);

		lv_main = (FullyExpandListView) findViewById(R.id.lv_main);
		tv_parse_count = (TextView) findViewById(R.id.tv_parse_count);
		tv_comment_count = (TextView) findViewById(R.id.tv_comment_count);
		tv_guy_prase = (TextView) findViewById(R.id.tv_guy_prase);
		tv_guy_comment = (TextView) findViewById(R.id.tv_guy_comment);
		tv_visitstore_name = (TextView) headerView.findViewById(R.id.tv_visitstore_name);
		tv_visitstore_time = (TextView) headerView.findViewById(R.id.tv_visitstore_time);
		tv_visitstore_time1 = (TextView) headerView.findViewById(R.id.tv_visitstore_time1);
		iv_visitstore_face = (CircularImage) headerView.findViewById(R.id.iv_visitstore_face);

		iv_no_content = (ImageView) findViewById(R.id.iv_no_content);
		ll_have_content = (RelativeLayout) findViewById(R.id.ll_have_content);
		ll_comment = (LinearLayout) findViewById(R.id.ll_comment);
		scrollView1 = (ScrollView) findViewById(R.id.scrollView1);
		iv_bottom = (ImageView) findViewById(R.id.iv_bottom);

		// The empty image doubles as a retry button (see onClick).
		iv_no_content.setOnClickListener(this);
		tv_guy_prase.setOnClickListener(this);
		tv_guy_comment.setOnClickListener(this);
		ll_comment.setOnClickListener(this);
		// Without login_model_mean the face is not clickable, so the chat screen, which needs
		// detailBean, opens only from this path.
		if (null != login_model_mean) {
			iv_visitstore_face.setOnClickListener(this);
		}
		iv_choose_date.setOnClickListener(this);
		// Store visits: a title tap toggles the store panel and iv_bottom is shown. Contact visits
		// get neither.
		if (!getIntent().getBooleanExtra("isContact", false)) {
			mBettwenOfTitle.setOnClickListener(this);
			iv_bottom.setVisibility(View.VISIBLE);
		} else {
			iv_bottom.setVisibility(View.GONE);
		}
		mLeftOfTitle.setOnClickListener(this);
		// INVISIBLE rather than GONE, so the right title slot keeps its space and the title layout
		// does not shift.
		mRightOfTitle.setVisibility(View.INVISIBLE);
		iv_choose_date.setVisibility(View.VISIBLE);
		// As a list header, the visitor and store panel scroll together with the option rows.
		lv_main.addHeaderView(headerView);
	}

	/**
	 * Dispatches on the clicked view's id. Every branch reads ids and "isContact" from the current
	 * intent, which onNewIntent replaces.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.titlelayout_left) {
			finish();
		} else if (v.getId() == R.id.iv_no_content) {
			if (MyUtils.isNetworkAvailable(this)) {
				if (getIntent().getBooleanExtra("isContact", false)) {
					initContactUrlData();
				} else {
					initUrlData();
				}
			} else {
				ToastUtils.show(this, "网络不可用，请检查网络");
			}
		} else if (v.getId() == R.id.tv_guy_prase) {
			// "  赞  " contains 赞 and triggers addPraise. "取消" does not, so it triggers
			// deletePraise.
			if (tv_guy_prase.getText().toString().contains("赞")) {
				addPraise();// 点赞
			} else {
				deletePraise();// 取消赞
			}
		} else if (v.getId() == R.id.tv_guy_comment) {
			// Marks this screen as touched, so the next successful load here raises guyRefush.
			flag = true;
			Intent intent = new Intent(mContext, AddCommentActivity.class);
			intent.putExtra("visitstore_id", getIntent().getStringExtra("visitstore_id"));
			intent.putExtra("isContact", getIntent().getBooleanExtra("isContact", false));
			startActivity(intent);
		} else if (v.getId() == R.id.ll_comment) {
			flag = true;
			Intent intent = new Intent(mContext, MyMseeageDetailActivity.class);
			intent.putExtra("visitstore_id", getIntent().getStringExtra("visitstore_id"));
			intent.putExtra("isContact", getIntent().getBooleanExtra("isContact", false));
			startActivity(intent);
		} else if (v.getId() == R.id.iv_choose_date) {
			// Drops the menu popup built in initPopopWindow below the calendar icon.
			popupWindow.showAsDropDown(v, 0, 0);
		} else if (v.getId() == R.id.iv_visitstore_face) {
			// Set before leaving, so onStart reloads on return unless the flag is cleared in
			// between.
			IsRefush.guyRefush = true;
			Intent intent = new Intent(this, ChartDetailsActivity.class);
			intent.putExtra("seller_id", UserInfoUtils.getSeller_id() + "");
			intent.putExtra("id", userId);
			intent.putExtra("nickName", detailBean.getUsername());
			intent.putExtra("signature", getIntent().getStringExtra("signature"));
			intent.putExtra("head", detailBean.getHead());
			intent.putExtra("login_model_mean", login_model_mean);
			startActivity(intent);
		} else if (v.getId() == R.id.titlelayout_bettwen) {
			// The scroll to the top makes the newly shown panel visible. A hidden panel simply
			// collapses.
			if (is_display_store) {
				if (fl_store_info.getVisibility() == View.GONE) {
					fl_store_info.setVisibility(View.VISIBLE);
					scrollView1.scrollTo(0, 0);
				} else {
					fl_store_info.setVisibility(View.GONE);
				}
			} else {
				Toast.makeText(mContext, "对不起，你没有查看该门店的权限！", Toast.LENGTH_LONG).show();
			}

		}
	}

	/**
	 * Created on the first share and reused after that.
	 */
	UmWeiXinShare umWeiXinShare;

	private void shareAppUrl() {
		if (umWeiXinShare == null) {
			umWeiXinShare = new UmWeiXinShare(this);
		}
		// Passes the loaded record, which is null if no load has succeeded.
		umWeiXinShare.updateShareStatus(detailBean);
	}

	/**
	 * Builds the menu once. It has a detail entry that opens a contact or store detail screen, and
	 * a share entry.
	 */
	private void initPopopWindow() {
		popView = LayoutInflater.from(mContext).inflate(R.layout.visitstore_popupwindow, null);
		popupWindow = new PopupWindow(popView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		// 这里如果不设置透明会导致，在软键盘未隐藏的情况下按下了返回键，popWindow就会消失
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		// Focusable with a background and outside touch enabled, so a tap outside or the back key
		// dismisses it.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		TextView tv_sign_today_count = (TextView) popView.findViewById(R.id.tv_sign_today_count);
		if (getIntent().getBooleanExtra("isContact", false)) {
			tv_sign_today_count.setText("客户详情");
		} else {
			tv_sign_today_count.setText("门店详情");
		}
		// These fields are assigned only here. The null checks just skip a second lookup.
		if (null == ll_visitstore_detail) {
			ll_visitstore_detail = (LinearLayout) popView.findViewById(R.id.ll_visitstore_detail);
		}
		if (null == ll_visitstore_share) {
			ll_visitstore_share = (LinearLayout) popView.findViewById(R.id.ll_visitstore_share);
		}
		ll_visitstore_detail.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				if (getIntent().getBooleanExtra("isContact", false)) {
					// Contact mode: local contacts matching the logged-in user, the seller and id
					// equal to the "store_id" extra. The first match is passed on as Serializable.
					contacts = contactDao.queryBuilder()
							.where(tb_ContactDao.Properties.UserId.eq(UserInfoUtils.getUser_id() + ""), tb_ContactDao.Properties.SellerId.eq(UserInfoUtils.getSeller_id() + ""),
									tb_ContactDao.Properties.Id.eq(getIntent().getStringExtra("store_id"))).list();
					Intent intent = new Intent(mContext, ContactsDetailActivity.class);
					intent.putExtra("contactsInfo", (Serializable) contacts.get(0));
					intent.putExtra("isContactVisit", true);
					// Mode id looked up under the "KFBF" key and unboxed with intValue.
					intent.putExtra("modelId", UserInfoUtils.getModeId_HashMap().get("KFBF").intValue());
					startActivity(intent);
				} else {
					// Before the first load there is no store id, so the tap only closes the menu.
					if (null == detailBean) {
						return;
					}
					// A null result means no local row matches this seller, and the no-permission
					// toast is shown instead.
					tb_StoreInfo info = getCurOfflinStore(detailBean.getStore_id());
					if (null != info) {
						Intent intent = new Intent(VisitStoreDetailActivity.this, Store_Detail_Activity.class);
						intent.putExtra("store_info", getCurOfflinStore(detailBean.getStore_id()));
						intent.putExtra("login_model_mean", login_model_mean);
						intent.putExtra("sigi", "no");
						startActivity(intent);
					} else {
						Toast.makeText(VisitStoreDetailActivity.this, "对不起，你没有查看该门店的权限！", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		ll_visitstore_share.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				shareAppUrl();
			}
		});
	}

	/**
	 * Matches on server id and returns the first match, or null when there is none. Like the
	 * lookup after loading, it filters by seller.
	 */
	private tb_StoreInfo getCurOfflinStore(String id) {
		// Uses the application-wide session, the same one daoSession points to.
		tb_StoreInfoDao storeInfoDao = DemoApplication.getInstance().daoSession.getTb_StoreInfoDao();
		QueryBuilder<tb_StoreInfo> storeInfoQB = storeInfoDao.queryBuilder().where(tb_StoreInfoDao.Properties.Server_id.eq(id))
				.where(tb_StoreInfoDao.Properties.Seller_id.eq(UserInfoUtils.getSeller_id()));
		// Counts first and fetches the rows only when at least one exists.
		if (storeInfoQB.buildCount().count() > 0) {
			return storeInfoQB.list().get(0);
		}

		return null;
	}

	/**
	 * One row per grouped parent option. Each row contains a history link and one block per child
	 * answer.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is ignored. Child blocks are
			// built fresh each time, so no child views from another row can carry over.
			ViewHorld horld = new ViewHorld();
			View view1 = LayoutInflater.from(mContext).inflate(R.layout.visitstore_detail_item, null);
			horld.tv_visitstore_partent_name = (TextView) view1.findViewById(R.id.tv_visitstore_partent_name);
			horld.ll_parent_mian = (LinearLayout) view1.findViewById(R.id.ll_parent_mian);
			horld.tv_history = (TextView) view1.findViewById(R.id.tv_history);

			horld.tv_visitstore_partent_name.setText(list.get(position).getParentMode().getOption_name());
			// Opens the option history for this parent option's id and name, with the store id and
			// the contact flag.
			horld.tv_history.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, HistoryByOptionId.class);
					String store_id = getIntent().getStringExtra("store_id");

					// The "store_id" extra is used unless it is empty or the literal text "null".
					// Otherwise the loaded record's store id is used, read inside a try block.
					if (!MyTools.isNullOrEmpty(store_id) && !store_id.equals("null")) {
						intent.putExtra("store_id", getIntent().getStringExtra("store_id"));
					} else {
						try {
							intent.putExtra("store_id", detailBean.getStore_id());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					intent.putExtra("option_id", list.get(position).getParentMode().getOption_id());
					intent.putExtra("name", list.get(position).getParentMode().getOption_name());
					intent.putExtra("isContact", getIntent().getBooleanExtra("isContact", false));
					startActivity(intent);
				}
			});

			// Each child becomes a vertical block: its name, then either a text answer or an image
			// grid.
			for (int i = 0; i < list.get(position).getChildMode().size(); i++) {
				final VisitStoreDetailListModel chileModel = list.get(position).getChildMode().get(i);

				LinearLayout ll_child = new LinearLayout(mContext);
				ll_child.setOrientation(LinearLayout.VERTICAL);
				LayoutParams ll_params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				ll_child.setLayoutParams(ll_params);

				TextView tv_name = new TextView(mContext);
				tv_name.setText(chileModel.getOption_name());
				LayoutParams tv_name_params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				tv_name_params.setMargins(Utils.dip2px(mContext, 5), Utils.dip2px(mContext, 10), 0, 0);
				tv_name.setLayoutParams(tv_name_params);
				tv_name.setGravity(Gravity.BOTTOM);
				tv_name.setTextColor(Color.parseColor("#646464"));
				tv_name.setTextSize(14);
				tv_name.setText(chileModel.getOption_name());
				TextView tv_content = new TextView(mContext);
				tv_content.setText(list.get(position).getChildMode().get(i).getContent());
				LayoutParams tv_content_params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				tv_content_params.setMargins(Utils.dip2px(mContext, 5), Utils.dip2px(mContext, 5), 0, 0);
				tv_content.setLayoutParams(tv_content_params);
				tv_content.setGravity(Gravity.BOTTOM);
				tv_content.setTextColor(Color.parseColor("#05c8b8"));
				tv_content.setTextSize(11);
				// Text rules: empty content gives "暂无描述信息". When option_type is set and equals 1,
				// "1" gives "是", "0" gives "否", and any other content gives the no-description
				// text. With any other type the raw content set above stays. Example: type "2"
				// with content "abc" shows "abc".
				if (!StringUtil.isEmpty(chileModel.getContent())) {
					if (!MyTools.isNullOrEmpty(chileModel.getOption_type())) {
						if (Integer.valueOf(chileModel.getOption_type()) == 1) {
							if (chileModel.getContent().equals("1") || chileModel.getContent().equals("0")) {
								if (Integer.valueOf(chileModel.getContent()) == 1) {
									tv_content.setText("是 ");
								} else {
									tv_content.setText("否");
								}
							} else {
								tv_content.setText("暂无描述信息");
							}
						}
					} else {
						tv_content.setText(chileModel.getContent());
					}
				} else {
					tv_content.setText("暂无描述信息");
				}

				// Auto-fit columns 80 dp wide. setPreventScroll(true) is set so the grid sits
				// inside the scrolling list.
				MyGridView gv = new MyGridView(mContext);
				LayoutParams gv_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				gv_params.setMargins(Utils.dip2px(mContext, 5), Utils.dip2px(mContext, 5), Utils.dip2px(mContext, 5), 0);
				gv.setLayoutParams(gv_params);
				gv.setColumnWidth(Utils.dip2px(mContext, 80));
				gv.setHorizontalSpacing(Utils.dip2px(mContext, 3));
				gv.setVerticalSpacing(Utils.dip2px(mContext, 8));
				gv.setNumColumns(GridView.AUTO_FIT);
				gv.setPreventScroll(true);
				gv.setSelected(false);
				// A tap opens the full image viewer with this child's resources, starting at the
				// tapped index.
				gv.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int pi, long id) {
						Intent intent = new Intent(mContext, ViewPagerTextActivity.class);
						intent.putExtra("list", chileModel.getResources());
						intent.putExtra("position", pi);
						startActivity(intent);
					}
				});

				ll_child.addView(tv_name);
				// The grid replaces the text answer only when the child has at least one resource.
				if (list.get(position).getChildMode().get(i).getResources().size() == 0) {
					ll_child.addView(tv_content);
				} else {
					gv.setAdapter(new Myadapter(chileModel.getResources()));
					ll_child.addView(gv);
				}

				// Blocks are appended to the row's container in child order.
				horld.ll_parent_mian.addView(ll_child);
			}
			return view1;
		}

		class ViewHorld {
			TextView tv_visitstore_partent_name;
			LinearLayout ll_parent_mian;
			TextView tv_history;
		}

		/**
		 * Grid adapter over one child's image resources. It inflates a new cell for every
		 * position.
		 */
		class Myadapter extends BaseAdapter {

			private ArrayList<ResourcesModle> list;

			public Myadapter(ArrayList<ResourcesModle> list) {
				this.list = list;
			}

			@Override
			public int getCount() {
				return list.size();
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = LayoutInflater.from(mContext).inflate(R.layout.visitstore_detail_grid_item, null);
				ImageView iv = (ImageView) view.findViewById(R.id.iv);
				if (!StringUtil.isEmpty(list.get(position).getSource_path())) {
					String path = list.get(position).getSource_path();
					// Requests a thumbnail by swapping the extension. For example, "a/b/pic.png"
					// becomes "a/b/pic_300_300.jpg".
					path = path.substring(0, path.lastIndexOf(".")) + "_300_300.jpg";
					// The placeholder shows until the asynchronous load finishes.
					iv.setImageResource(R.drawable.bg_null);
					ImageLoader.getInstance().displayImage(path, iv);
				}

				return view;
			}

		}
	}

	/*
	 * 点赞
	 */
	private void addPraise() {
		// Sends both visitstore_id and client_visit_id from the same extra. isContact tells the
		// request which one applies, and acclaimed_user_id names the visit's user.
		if (MyUtils.isNetworkAvailable(this)) {
			VisitStoreAddPraiseRequest request = new VisitStoreAddPraiseRequest(mContext);
			request.seller_id = UserInfoUtils.getSeller_id() + "";
			request.user_id = UserInfoUtils.getUser_id() + "";
			request.visitstore_id = getIntent().getStringExtra("visitstore_id");
			request.acclaimed_user_id = userId;
			request.isContact = getIntent().getBooleanExtra("isContact", false);
			request.client_visit_id = getIntent().getStringExtra("visitstore_id");
			request.setHttpCmdCallback(new HttpCmdCallback() {

				@Override
				public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
					// On success it updates locally instead of reloading: it sets flag and
					// guyRefush, flips the label and adds one to the counter parsed from its own
					// text, so "3" becomes "4".
					flag = true;
					IsRefush.guyRefush = true;
					ToastUtils.show(mContext, "点赞成功");
					tv_guy_prase.setText("取消");
					tv_parse_count.setText((Integer.parseInt(tv_parse_count.getText().toString()) + 1) + "");

					dialog.setCancelable(true);
					dialog.cancel();
				}

				@Override
				public void onFailure(String errString) {
					ToastUtils.show(mContext, errString);
					dialog.setCancelable(true);
					dialog.cancel();
				}
			});
			request.startRequestWithoutAnimation();
			// Shown after the request starts, as in the loaders, and closed with cancel in either
			// callback.
			dialog = dialogUtils.showSquareLoadingDialog("正在提交");
			dialog.setCancelable(false);
		} else {
			ToastUtils.show(this, "网络不可用，请检查网络");
		}
	}

	/*
	 * 删除赞
	 */
	private void deletePraise() {
		// Mirror of addPraise without acclaimed_user_id. On success the counter text drops by one
		// and the label goes back to "  赞  ".
		if (MyUtils.isNetworkAvailable(this)) {
			VisitStoreDelPraiseRequest request = new VisitStoreDelPraiseRequest(mContext);
			request.seller_id = UserInfoUtils.getSeller_id() + "";
			request.user_id = UserInfoUtils.getUser_id() + "";
			request.visitstore_id = getIntent().getStringExtra("visitstore_id");
			request.isContact = getIntent().getBooleanExtra("isContact", false);
			request.client_visit_id = getIntent().getStringExtra("visitstore_id");
			request.setHttpCmdCallback(new HttpCmdCallback() {

				@Override
				public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
					flag = true;
					IsRefush.guyRefush = true;
					ToastUtils.show(mContext, "取消成功");
					tv_guy_prase.setText("  赞  ");
					tv_parse_count.setText((Integer.parseInt(tv_parse_count.getText().toString()) - 1) + "");
					dialog.setCancelable(true);
					dialog.cancel();
				}

				@Override
				public void onFailure(String errString) {
					ToastUtils.show(mContext, errString);
					dialog.setCancelable(true);
					dialog.cancel();
				}
			});
			request.startRequestWithoutAnimation();
			dialog = dialogUtils.showSquareLoadingDialog("正在提交");
			dialog.setCancelable(false);
		} else {
			ToastUtils.show(this, "网络不可用，请检查网络");
		}
	}

	/**
	 * 显示上层门店，如果有
	 */
	private void showCurrentStore() {

		// Called only after mCurrentShowStore is set. It swaps the wait layout for the store
		// panel.
		mTopUpWaitLinearLayout.setVisibility(View.INVISIBLE);

		mTopUpShowLinearLayout.setVisibility(View.VISIBLE);
		mTopUpShowLinearLayout_bettwen_name.setText(mCurrentShowStore.getName());// 名称
		// Only an important value of 1 shows the marker. Null or any other value hides it.
		if (mCurrentShowStore.getImportant() != null) {
			if (mCurrentShowStore.getImportant() == 1) {
				mTopUpShowLinearLayout_bettwen_important.setVisibility(View.VISIBLE);// 重点门店标识
			} else {
				mTopUpShowLinearLayout_bettwen_important.setVisibility(View.GONE);// 重点门店标识
			}
		} else {
			mTopUpShowLinearLayout_bettwen_important.setVisibility(View.GONE);// 重点门店标识

		}
		mTopUpShowLinearLayout_bettwen_city.setText(mCurrentShowStore.getCity());// 城市
		// Each attribute is shown only when its id is non-null and its string form is not "null".
		// The label is the name of the first row Screening_Attr returns, and with no row the view
		// is hidden.
		if (mCurrentShowStore.getStatus_id() != null && !"null".equals(mCurrentShowStore.getStatus_id() + "")) {// --分店  总店
			List<tb_Store_Attribute> attributeList = Screening_Attr(mCurrentShowStore.getStatus_id(), "status");
			if (attributeList != null && !attributeList.isEmpty()) {
				mTopUpShowLinearLayout_bettwen_teamwork.setVisibility(View.VISIBLE);
				mTopUpShowLinearLayout_bettwen_teamwork.setText(attributeList.get(0).getName());

			} else {
				mTopUpShowLinearLayout_bettwen_teamwork.setVisibility(View.GONE);
			}

		} else {
			mTopUpShowLinearLayout_bettwen_teamwork.setVisibility(View.GONE);
		}
		if (mCurrentShowStore.getLevel_id() != null && !"null".equals(mCurrentShowStore.getLevel_id() + "")) {
			List<tb_Store_Attribute> attributeList = Screening_Attr(mCurrentShowStore.getLevel_id(), "level");
			if (attributeList != null && !attributeList.isEmpty()) {
				mTopUpShowLinearLayout_bettwen_type.setVisibility(View.VISIBLE);//门店等级
				mTopUpShowLinearLayout_bettwen_type.setText(attributeList.get(0).getName());//门店等级
			} else {
				mTopUpShowLinearLayout_bettwen_type.setVisibility(View.GONE);//门店等级
			}
		} else {
			mTopUpShowLinearLayout_bettwen_type.setVisibility(View.GONE);//门店等级
		}

		if (mCurrentShowStore.getType_id() != null && !"null".equals(mCurrentShowStore.getType_id() + "")) {
			List<tb_Store_Attribute> attributeList = Screening_Attr(mCurrentShowStore.getType_id(), "type");
			if (attributeList != null && !attributeList.isEmpty()) {
				visitstoresstartactivity_nearbystores_up_show_storetype.setVisibility(View.VISIBLE);//门店类型
				visitstoresstartactivity_nearbystores_up_show_storetype.setText(attributeList.get(0).getName());
			} else {
				visitstoresstartactivity_nearbystores_up_show_storetype.setVisibility(View.GONE);//门店类型
			}
		} else {
			visitstoresstartactivity_nearbystores_up_show_storetype.setVisibility(View.GONE);//门店类型
		}

		if (mCurrentShowStore.getAcreage_id() != null && !"null".equals(mCurrentShowStore.getAcreage_id() + "")) {
			List<tb_Store_Attribute> attributeList = Screening_Attr(mCurrentShowStore.getAcreage_id(), "acreage");
			if (attributeList != null && !attributeList.isEmpty()) {
				visitstoresstartactivity_nearbystores_up_show_storeacreage.setVisibility(View.VISIBLE);//面积
				visitstoresstartactivity_nearbystores_up_show_storeacreage.setText(attributeList.get(0).getName());
			} else {
				visitstoresstartactivity_nearbystores_up_show_storeacreage.setVisibility(View.GONE);//面积
			}
		} else {
			visitstoresstartactivity_nearbystores_up_show_storeacreage.setVisibility(View.GONE);//面积
		}

		mTopUpShowLinearLayout_bettwen_address.setText(mCurrentShowStore.getAddress());// 地址
		// Today's local date as yyyy-MM-dd and the current mode id decide whether the "visited
		// today" label appears.
		tb_VisitStoreDao visitStoreDao = daoSession.getTb_VisitStoreDao();
		boolean hasVisited = visitStoreDao.hasVisitedStore(mCurrentShowStore.getId(), new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())), UserInfoUtils
				.getCurrent_Mode_Id() + "");
		if (hasVisited) {
			mTopUpShowLinearLayout_bettwen_visited.setVisibility(View.VISIBLE);
		} else {
			mTopUpShowLinearLayout_bettwen_visited.setVisibility(View.GONE);
		}
		mTopUpShowLinearLayout_bettwen_distance.setText("距您" + mCurrentShowStore.getDistance() + "米");// 距离
		if (mCurrentShowStore.getImg() != null && !"".equals(mCurrentShowStore.getImg().trim())) {
			if (mCurrentShowStore.getImg().startsWith("http")) {// 网络图片
				ImageLoader.getInstance().displayImage(mCurrentShowStore.getImg(), mTopUpShowLinearLayout_right);
			} else {
				// SD卡中的图片
				ImageLoader.getInstance().displayImage(("file://" + mCurrentShowStore.getImg()), mTopUpShowLinearLayout_right);
			}
		} else {
			mTopUpShowLinearLayout_right.setImageResource(R.drawable.icon_default);// 默认图
		}
	}

	/**
	 * Maps judge to an attribute type code: status 1, level 2, type 3, acreage 4. For those it
	 * returns at most the first matching row; any other judge returns every row with the id,
	 * whatever its type. It returns an empty list when nothing matches.
	 */
	private List<tb_Store_Attribute> Screening_Attr(long id, String judge) {
		tb_Store_AttributeDao storeDao = DemoApplication.getInstance().daoSession.getTb_Store_AttributeDao();
		List<tb_Store_Attribute> store_Attributes = new ArrayList<tb_Store_Attribute>();
		if (judge.equals("status")) {
			List<tb_Store_Attribute> attributes = storeDao.queryBuilder().where(tb_Store_AttributeDao.Properties.Id.eq(id)).where(tb_Store_AttributeDao.Properties.Type.eq(1)).list();
			if (attributes != null && !attributes.isEmpty()) {
				store_Attributes.add(attributes.get(0));
			}
		} else if (judge.equals("level")) {
			List<tb_Store_Attribute> attributes = storeDao.queryBuilder().where(tb_Store_AttributeDao.Properties.Id.eq(id)).where(tb_Store_AttributeDao.Properties.Type.eq(2)).list();
			if (attributes != null && !attributes.isEmpty()) {
				store_Attributes.add(attributes.get(0));
			}
		} else if (judge.equals("type")) {
			List<tb_Store_Attribute> attributes = storeDao.queryBuilder().where(tb_Store_AttributeDao.Properties.Id.eq(id)).where(tb_Store_AttributeDao.Properties.Type.eq(3)).list();
			if (attributes != null && !attributes.isEmpty()) {
				store_Attributes.add(attributes.get(0));
			}
		} else if (judge.equals("acreage")) {
			List<tb_Store_Attribute> attributes = storeDao.queryBuilder().where(tb_Store_AttributeDao.Properties.Id.eq(id)).where(tb_Store_AttributeDao.Properties.Type.eq(4)).list();
			if (attributes != null && !attributes.isEmpty()) {
				store_Attributes.add(attributes.get(0));
			}
		} else {
			store_Attributes = storeDao.queryBuilder().where(tb_Store_AttributeDao.Properties.Id.eq(id)).list();
		}
		return store_Attributes;
	}

	/**
	 * Binds the store panel's views inside headerView, so it must run after the header is
	 * inflated.
	 */
	private void initStoreView() {

		mTopUpWaitLinearLayout = (LinearLayout) headerView.findViewById(R.id.visitstoresstartactivity_nearbystores_up_wait);// 上面布局
		mTopUpShowLinearLayout = (LinearLayout) headerView.findViewById(R.id.visitstoresstartactivity_nearbystores_up_show);// 上面布局

		mTopUpShowLinearLayout_bettwen_name = (TextView) headerView.findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_name);//名字
		mTopUpShowLinearLayout_bettwen_important = (ImageView) headerView.findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_important);// 重点门店标识

		mTopUpShowLinearLayout_bettwen_city = (TextView) headerView.findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_city);// 城市

		mTopUpShowLinearLayout_bettwen_type = (TextView) headerView.findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_type);//门店等级

		mTopUpShowLinearLayout_bettwen_teamwork = (TextView) headerView.findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_teamwork);

		mTopUpShowLinearLayout_bettwen_address = (TextView) headerView.findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_address);// 地址

		mTopUpShowLinearLayout_bettwen_visited = (TextView) headerView.findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_visited);//今天已经拜访
		mTopUpShowLinearLayout_bettwen_distance = (TextView) headerView.findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_distance);// 距离

		visitstoresstartactivity_nearbystores_up_show_storetype = (TextView) headerView.findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_storetype);//门店类型
		visitstoresstartactivity_nearbystores_up_show_storeacreage = (TextView) headerView.findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_storeacreage);//面积
		mTopUpShowLinearLayout_right = (ImageView) headerView.findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_right);// 动态图
		fl_store_info = (FrameLayout) headerView.findViewById(R.id.fl_store_info);
		// Shared session used for the store lookup after a load and for the visited-today check.
		daoSession = DemoApplication.getInstance().daoSession;
	}

}
