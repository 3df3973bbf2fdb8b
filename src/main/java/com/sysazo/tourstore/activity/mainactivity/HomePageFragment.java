/*
 * Builds and runs the home screen: a paged grid of the modules listed in the host intent's
 * CompetenceBean, an auto-scrolling picture carousel, and a list of locally stored store-visit
 * records. onCreateView inflates everything once, sorts the modules and hands them to
 * initViewPagerData, which lays them out eight per page and draws badges from the shared red-point
 * list that getRedPoint fills. The first location fix, and every resume after a stop, starts
 * initData2. It pulls store data page by page through the Handler (code 8), writes it to the local
 * database and moves on to province data (codes 6 and 7). Codes 1, 3 and 5, which this class never
 * posts itself, lead to getGroupList, which closes the loading dialog. onClick routes each grid
 * tile to its screen by the module sign in the tile's Bundle tag, and onStart reloads badges after
 * a badged tile was opened.
 */
package com.sysazo.tourstore.activity.mainactivity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.adapters.GroupExpandAbleListViewAdapter;
import com.sysazo.tourstore.adapters.HomePageFragmentViewPagerAdapter;
import com.sysazo.tourstore.bean.ActivityBean;
import com.sysazo.tourstore.bean.CompetenceBean;
import com.sysazo.tourstore.bean.GroupListBean;
import com.sysazo.tourstore.bean.HomePicListModel;
import com.sysazo.tourstore.bean.LoginModelBean;
import com.sysazo.tourstore.bean.NewsListBean;
import com.sysazo.tourstore.bean.RedPointBean;
import com.sysazo.tourstore.bean.RedPointModel;
import com.sysazo.tourstore.bean.StoresInfosAndStoresAttribute;
import com.sysazo.tourstore.bean.VisitedStoreItemData;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.GetGroupList;
import com.sysazo.tourstore.util.CharacterParser;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.InitContactUtil;
import com.sysazo.tourstore.util.LocationUtil;
import com.sysazo.tourstore.util.MySharePreferences;
import com.sysazo.tourstore.util.MyTools;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.SerializationUtils;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.SlideShowView;
import com.sysazo.tourstore.views.loopview.loopviewpager.adapter.ViewAdapter;
import com.sysazo.tourstore.views.loopview.loopviewpager.indicator.AnimatorCircleIndicator;
import com.sysazo.tourstore.views.loopview.loopviewpager.indicator.LinePageIndicator;
import com.sysazo.tourstore.views.loopview.loopviewpager.vp.AutoLoopViewPager;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_Contact;
import de.greenrobot.daoexample.tb_Province;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;
import com.sysazo.tourstore.bean.NavigationView;
import com.sysazo.tourstore.util.Utils;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;
import android.widget.Toast;
import com.sysazo.tourstore.bean.TempStoreAndAttrInfo;
import com.sysazo.tourstore.dao.TbProvinceDao;
import com.sysazo.tourstore.dao.TbStoreInfoDao;
import com.sysazo.tourstore.dao.TempOptionDao;
import com.sysazo.tourstore.request.GetStoresInfosAndAttributes;
import com.sysazo.tourstore.request.GetTrackRequest;
import com.sysazo.tourstore.service.SaveInfoService;
import de.greenrobot.daoexample.tb_StoreInfoDao;
import de.greenrobot.daoexample.tb_Store_AttributeDao;
import de.greenrobot.daoexample.tb_VisitStoreDao;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import android.content.Context;
import com.baidu.location.BDLocation;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.sysazo.tourstore.activity.NewsActivity;
import com.sysazo.tourstore.activity.NotifyActivity;
import com.sysazo.tourstore.activity.SignInActivity;
import com.sysazo.tourstore.activity.TrajectoryActivity;
import com.sysazo.tourstore.activity.homepageactivity.ApproveSurveyActivity;
import com.sysazo.tourstore.activity.homepageactivity.CommodityActivity;
import com.sysazo.tourstore.activity.homepageactivity.ContactPhoneActivity;
import com.sysazo.tourstore.activity.homepageactivity.ContactVisitActivity;
import com.sysazo.tourstore.activity.homepageactivity.PunchTheTimeClockActivity;
import com.sysazo.tourstore.activity.homepageactivity.QuestionListActivity;
import com.sysazo.tourstore.activity.homepageactivity.StoresActivity;
import com.sysazo.tourstore.activity.homepageactivity.VisitStoresActivity;
import com.sysazo.tourstore.activity.homepageactivity.VisitStoresStartActivity;
import com.sysazo.tourstore.activity.homepageactivity.WorkReportSurveyActivity;
import com.sysazo.tourstore.bean.IsRefush;
import com.sysazo.tourstore.models.Choose_CityMainModel;
import com.sysazo.tourstore.request.GetRedPointRequest;
import com.sysazo.tourstore.request.NewsListRequest;
import com.sysazo.tourstore.util.ShopHttpClient;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstoreschedule.activity.MainActivity;
import com.umeng.analytics.MobclickAgent;
import de.greenrobot.daoexample.tb_ProvinceDao;
import java.io.IOException;

public class HomePageFragment extends Fragment implements View.OnClickListener {

	/**
	 * Four parallel arrays with one entry per module. After the sort in onCreateView, index i in
	 * every array describes the same module. Both initViewPagerData and the click-Bundle loop at
	 * its end rely on that shared index.
	 */
	private LoginModelBean mHomePageFragment_ViewPager_itemInfos[];// 模块的信息
	private String mHomePageFragment_ViewPager_itemStrs[];// 模块的标题
	private String mHomePageFragment_ViewPager_itemFlags[];// 模块的标签
	private String mHomePageFragment_ViewPager_itemDrawables[];// 模块的图标
	/**
	 * 封装记录页面的容器
	 */
	private ArrayList<View> mHomePageFragment_ViewPager_PageViews;// 进住Viewpager数据
	/**
	 * Tiles in the order they were filled, which is module order, so element i is the tile for
	 * module i. The Bundle loop at the end of initViewPagerData pairs tiles and modules by that
	 * index. The list is cleared and refilled on every rebuild.
	 */
	private ArrayList<RelativeLayout> mHomePageFragment_ViewPager_ItemViews;// 进住Viewpager容器
	/**
	 * Views that onClick checks when a clicked view carries no Bundle tag; each is expected to
	 * carry a numeric module id string as its plain tag. Created empty in onCreateView.
	 */
	private ArrayList<RelativeLayout> mHomePageFragment_BeginVisiteStoresArrayList;

	/**
	 * Read from the host activity's intent under the key CompetenceBean. Parts of onCreateView and
	 * all of initExpandableListView call getModel on it without a null check, so the extra has to
	 * be present.
	 */
	private CompetenceBean mCompetenceBean;
	private ArrayList<LoginModelBean> modelBeans;
	/**
	 * The bean's module list in received order. The sorted view of the same entries lives in
	 * mHomePageFragment_ViewPager_itemInfos.
	 */
	private ArrayList<LoginModelBean> itemDatas;

	private ViewPager mHomePageFragment_ViewPager;

	private View mRootView;
	private View headerView, footerView;
	private ImageLoader imageLoader;
	private DisplayImageOptions imageLoaderOption;

	private LayoutInflater layoutInflater;
	private ExpandableListView mExpandableListView;
	private GroupExpandAbleListViewAdapter mExpandableListView_Adapter;
	private ArrayList<VisitedStoreItemData> mExpandableListView_ArrayListData;
	private HomePageFragmentViewPagerAdapter mHomePageFragmentViewPagerAdapter;
	/**
	 * Collects stores across all pages of one sync run. Callers that start a run with initData2(1)
	 * first replace it with an empty aggregate, because the background thread in initData2 appends
	 * into it and reads its content.
	 */
	private StoresInfosAndStoresAttribute mStoresInfosAndStoresAttribute_main;
	/**
	 * The most recent single-page response, or null after a failed sync. onClick hands this one,
	 * not the merged aggregate, to the store list screen.
	 */
	private StoresInfosAndStoresAttribute mStoresInfosAndStoresAttribute;
	/**
	 * Carousel in the header, filled from the news list or from its serialized copy, with a circle
	 * indicator that follows it.
	 */
	private AutoLoopViewPager viewPager;
	private LinePageIndicator animatorLineIndicator;
	private AnimatorCircleIndicator animatorCircleIndicator;
	private ViewAdapter viewAdapter;

	/**
	 * Slideshow in the header; this class only sets its height.
	 */
	private SlideShowView slideshowView;

	/**
	 * Edge-glow objects read out of the grid ViewPager by reflection in initViewPager; they stay
	 * null if the reflection fails.
	 */
	private EdgeEffectCompat leftEdge;
	private EdgeEffectCompat rightEdge;

	private ImageView mLeftOfTitle;
	private TextView mBettwenOfTitle;
	private TextView mRightOfTitle;
	private ImageView iv_choose_date;
	private DialogUtils dialogUtils;
	/**
	 * Loading dialog shown while a store sync runs. Every path that closes it also sets it back to
	 * null, and initData2 creates a new one only when it is null, so at most one is open at a
	 * time.
	 */
	private Dialog mDialog;
	private LocationUtil locationUtil;
	private VisitStoresActivity_BDLocationListener mBDLocation;
	/**
	 * Created with this fragment's handler, which gives it a way to post messages back to
	 * handleMessage.
	 */
	private InitContactUtil initContactUtil;
	private CharacterParser characterParser;
	/**
	 * Preferences file named location_info, re-created on each location fix.
	 */
	private MySharePreferences map_address;
	/**
	 * Page number used to start a sync; reset to 1 before each fresh run. Follow-up pages travel
	 * through the Handler message arg1 instead of this field.
	 */
	private int page = 1;

	/**
	 * Set when a tile carrying a badge count is opened; onStart then reloads the badges and clears
	 * the flag.
	 */
	private boolean isRefushRed = false;//是否需要刷新小红点

	/**
	 * Set by getRedPoint when the list holds a GZSP_ZS or GZHB_ZS entry. Only then does a GZSP or
	 * GZHB tile show a badge, and the badge is taken from that summary entry.
	 */
	private boolean gzspRed = false;//关注商品小红点
	private boolean gzhbRed = false;//关注活动小红点
	private RedPointBean pointBean;
	/**
	 * Same list object as ActivityBean.pointModels once getRedPoint has run, so entries removed
	 * through either name are gone from both.
	 */
	private ArrayList<RedPointModel> pointModels;
	/**
	 * Last news response; its HomePicList feeds the carousel.
	 */
	private NewsListBean newsListbean;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@SuppressWarnings("unchecked")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view tree is built only on the first call. Later calls return the cached mRootView,
		// so location start and the network loads run once per fragment instance.
		if (mRootView == null) {
			locationUtil = new LocationUtil();
			initContactUtil=new InitContactUtil(getActivity(), handler);
			dialogUtils = new DialogUtils(getActivity());
			// Clears the shared red-point list, so the first grid render below shows no badges
			// until getRedPoint delivers fresh data.
			ActivityBean.pointModels = null;
			mRootView = inflater.inflate(
					R.layout.fragment_navigationhomepage, container,
					false);
			// The header holds the module grid, the carousel and the slideshow, and becomes the
			// ExpandableListView header further down. The footer is the empty-list placeholder
			// that initExpandableListView adds or removes.
			headerView = LayoutInflater.from(getActivity()).inflate(
					R.layout.homepage_index, null);
			footerView = LayoutInflater
					.from(getActivity())
					.inflate(R.layout.homepage_index_foot,
							null);
			mLeftOfTitle = (ImageView) mRootView
					.findViewById(R.id.titlelayout_left);
			mBettwenOfTitle = (TextView) mRootView
					.findViewById(R.id.titlelayout_bettwen);
			mRightOfTitle = (TextView) mRootView
					.findViewById(R.id.titlelayout_right);
			iv_choose_date = (ImageView) mRootView
					.findViewById(R.id.iv_choose_date);
			mLeftOfTitle.setVisibility(View.INVISIBLE);
			mRightOfTitle.setVisibility(View.INVISIBLE);
			// Clicking the date icon acts as a tap on the second bottom tab of the host. The cast
			// requires the host activity to be a NavigationActivity.
			iv_choose_date.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 切换到底部导航的第二个标签
					((NavigationActivity) getActivity()).mBottomNavigation
							.getTabWidget().getChildAt(1).callOnClick();
				}
			});

			mBettwenOfTitle.setText("快销365");
			// Location starts before any store sync, because the listener's first fix is what
			// launches initData2 for this view.
			mBDLocation = new VisitStoresActivity_BDLocationListener();
			locationUtil.setLocationListener(mBDLocation);
			locationUtil.startLocation();

			mHomePageFragment_ViewPager = (ViewPager) headerView
					.findViewById(R.id.homepagefragment_viewpager);
			// Runs after mHomePageFragment_ViewPager is assigned, since it reflects on that
			// instance.
			initViewPager();
			viewPager = (AutoLoopViewPager) headerView.findViewById(R.id.viewPager);
			animatorCircleIndicator = (AnimatorCircleIndicator) headerView.findViewById(R.id.animatorCircleIndicator);
			animatorLineIndicator = (LinePageIndicator) headerView.findViewById(R.id.animatorLineIndicator);
			slideshowView=(SlideShowView) headerView.findViewById(R.id.slideshowView);

			// The slideshow and carousel heights are two fifths of the display width. On a display
			// 1080 pixels wide, 1080 * 2 / 5 = 432 pixels.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, getActivity().getWindowManager().getDefaultDisplay().getWidth() * 2 / 5);
			slideshowView.setLayoutParams(params);

			FrameLayout.LayoutParams param_ = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, getActivity().getWindowManager().getDefaultDisplay().getWidth() * 2 / 5);
			viewPager.setLayoutParams(param_);

			mCompetenceBean = (CompetenceBean) getActivity().getIntent()
					.getSerializableExtra("CompetenceBean");

			// Collects the modules whose sign is XD. Each module needs a non-null sign, because
			// equals is called on it.
			modelBeans = new ArrayList<LoginModelBean>();

			/*
			 * 通过掉接口获取前面传送过来的结果
			 */
			if (mCompetenceBean != null) {
				if (mCompetenceBean.getModel() != null) {
					if (!mCompetenceBean.getModel().isEmpty()) {
						for (int i = 0; i < mCompetenceBean.getModel().size(); i++) {
							if (mCompetenceBean.getModel().get(i).getSign()
									.equals("XD")) {
								modelBeans.add(mCompetenceBean.getModel().get(
										i));
							}
						}
					}
				}
				
			} 

			
			// Stores the id of the first XD module named 巡店 in the shared ActivityBean.modelId. If
			// none matches, modelId keeps whatever value it had.
			for (int i = 0; i < modelBeans.size(); i++) {
				if (modelBeans.get(i).getName().equals("巡店")) {
					ActivityBean.modelId = modelBeans.get(i).getId();
					break;
				}
			}

			// Unlike the guarded block above, this line needs mCompetenceBean and its model list
			// to be non-null.
			itemDatas = mCompetenceBean.getModel();
			mHomePageFragment_ViewPager_itemInfos = new LoginModelBean[itemDatas.size()];
			mHomePageFragment_ViewPager_itemFlags = new String[itemDatas.size()];
			mHomePageFragment_ViewPager_itemDrawables = new String[itemDatas.size()];
			mHomePageFragment_ViewPager_itemStrs = new String[itemDatas.size()];
			// Copies the list into an array so it can be reordered without changing itemDatas.
			for (int i = 0; i < itemDatas.size(); i++) {
				mHomePageFragment_ViewPager_itemInfos[i] = itemDatas.get(i);
			}
			// 按sort排序模块
			for (int i = 0; i < mHomePageFragment_ViewPager_itemInfos.length - 1; i++) {
				for (int j = i + 1; j < mHomePageFragment_ViewPager_itemInfos.length; j++) {
					if (mHomePageFragment_ViewPager_itemInfos[i].getSort()
							.compareTo(
									mHomePageFragment_ViewPager_itemInfos[j]
											.getSort()) > 0) {
						LoginModelBean _loginModelBean = mHomePageFragment_ViewPager_itemInfos[i];
						mHomePageFragment_ViewPager_itemInfos[i] = mHomePageFragment_ViewPager_itemInfos[j];
						mHomePageFragment_ViewPager_itemInfos[j] = _loginModelBean;
					}
				}
			}

			// Registers every module in the two maps returned by UserInfoUtils, one from sign to
			// id and one from id to name. A sign or id seen twice keeps the later module's value.
			// Integer.valueOf requires every id to be a numeric string.
			HashMap<String, Integer> ModeId_HashMap = UserInfoUtils
					.getModeId_HashMap();
			HashMap<Integer, String> ModeName_HashMap = UserInfoUtils
					.getModeName_HashMap();
			// Splits each sorted module into the icon, name and sign arrays at the same index.
			for (int i = 0; i < mHomePageFragment_ViewPager_itemInfos.length; i++) {
				mHomePageFragment_ViewPager_itemDrawables[i] = mHomePageFragment_ViewPager_itemInfos[i]
						.getIcon();// 模块的图标
				mHomePageFragment_ViewPager_itemStrs[i] = mHomePageFragment_ViewPager_itemInfos[i]
						.getName();// 模块的标题
				mHomePageFragment_ViewPager_itemFlags[i] = mHomePageFragment_ViewPager_itemInfos[i]
						.getSign();// 模块的标签
				ModeId_HashMap.put(
						mHomePageFragment_ViewPager_itemInfos[i].getSign(),
						Integer.valueOf(mHomePageFragment_ViewPager_itemInfos[i].getId()));
				ModeName_HashMap.put(
						Integer.valueOf(mHomePageFragment_ViewPager_itemInfos[i].getId()),
						mHomePageFragment_ViewPager_itemInfos[i].getName());

			}
			imageLoader = ImageLoader.getInstance();
			// Tile icons show a loading image while they load and a failure image for empty or
			// failed URIs. They are cached in memory and on disk, respect EXIF orientation and
			// fade in over 1000 ms.
			imageLoaderOption = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.homepage_item_loading)
					.showImageForEmptyUri(
							R.drawable.homepage_item_loadfailse)
					.showImageOnFail(R.drawable.homepage_item_loadfailse)
					.cacheInMemory(true).cacheOnDisk(true)
					.considerExifParams(true)
					.displayer(new FadeInBitmapDisplayer(1000)).build();

			mHomePageFragment_ViewPager_PageViews = new ArrayList<View>();
			mHomePageFragment_ViewPager_ItemViews = new ArrayList<RelativeLayout>();
			layoutInflater = LayoutInflater.from(getActivity());
			// Builds the grid now, before any red-point data exists, so the tiles appear without
			// badges; getRedPoint calls this method again when data arrives.
			initViewPagerData();

			// 今日拜访的门店内容
			mHomePageFragment_BeginVisiteStoresArrayList = new ArrayList<RelativeLayout>();
			// 初始化ExpandableListView
			mExpandableListView = (ExpandableListView) mRootView
					.findViewById(R.id.homepagefragment_expandablelistview);
			// 初始化内存
			mExpandableListView_ArrayListData = new ArrayList<VisitedStoreItemData>();
			// The header is added before any adapter exists, because initExpandableListView sets
			// the adapter later, from onResume.
			mExpandableListView.addHeaderView(headerView);
			// With a network, badges, track settings and carousel pictures are fetched by three
			// independent requests. Without one, only the carousel is restored, from the list
			// serialized by the last successful getNewsList.
			if (MyUtils.isNetworkAvailable(getActivity())) {

				getRedPoint();
				getTrackInfo();
				getNewsList();
			} else {
				// 无网络时使用本地缓存的轮播图
				try {
					ArrayList<HomePicListModel> datas = (ArrayList<HomePicListModel>) SerializationUtils.deSerialization(UserInfoUtils.getNewsLoop());
					viewPager.setVisibility(View.VISIBLE);
					animatorCircleIndicator.setVisibility(View.VISIBLE);

					viewAdapter = new ViewAdapter(getActivity(),datas);
					viewPager.setAdapter(viewAdapter);
					animatorCircleIndicator.setViewPager(viewPager);
					viewPager.setInterval(4000);
					viewPager.startAutoScroll();
				}catch (Exception e){
					e.printStackTrace();
					// Any failure to restore the cached pictures hides the carousel and its
					// indicator.
					viewPager.setVisibility(View.GONE);
					animatorCircleIndicator.setVisibility(View.GONE);
				}
			}



		}

		// The cached root view may still be attached to the container from an earlier call. A View
		// can have only one parent, so it is detached before being returned.
		ViewGroup parent = (ViewGroup) mRootView.getParent();

		if (parent != null) {
			parent.removeView(mRootView);
		}
		return mRootView;
	}

	/**
	 * Bound to the thread that constructed the fragment, so the background threads in initData2
	 * and postData post here to get back to it. This class itself posts only codes 6, 7 and 8; the
	 * same handler is passed to InitContactUtil.
	 */
	private Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// msg.obj is a Bundle that holds the contact list under the key contacts. An empty
				// or absent list asks InitContactUtil to fetch contacts; otherwise group data is
				// loaded next.
				case 1:
					Bundle bundle=(Bundle) msg.obj;
					List<tb_Contact> tb_Contacts = (List<tb_Contact>) bundle.getSerializable("contacts");
					if (tb_Contacts==null||tb_Contacts.size()==0) {
						initContactUtil.startGetContactRequest();
					}else{
						getGroupList();
					}
					break;
				// Codes 3 and 5 both go straight to loading group data.
				case 3:
					getGroupList();
					break;
				case 5:
					getGroupList();
					break;
				// Province rows read at the end of a store sync. An empty table is refilled from
				// the server by postData, whose thread then posts code 7; otherwise company
				// selection starts right away.
				case 6:
					List<tb_Province> tb_Provinces=(List<tb_Province>) msg.obj;
					if (tb_Provinces==null||tb_Provinces.isEmpty()) {
						RequestParams p = new RequestParams();
						postData(MyTools.base_url_1 + "Assistant/Province/All", 1, p);
					}else{
						initContactUtil.startSelectCompany();
					}
					break;
				// Posted by postData's thread once the province table has been rewritten.
				case 7:
					initContactUtil.startSelectCompany();
					break;
				// Requests the next store page. arg1 holds the page just finished, so the
				// pre-increment asks for the following one: with page 1 of 3 done, arg1 = 1 leads
				// to initData2(2). Without a network the chain ends here.
				case 8:
					if (MyUtils.isNetworkAvailable(getActivity())) {
						initData2(++msg.arg1);
					}

					break;
			}
		}
	};

	/**
	 * Last step of the initialization chain. If the static GroupListBean.groupList is still null,
	 * it requests the group list; on success it stores the list, closes the loading dialog and
	 * shows a toast. If the list is already loaded, no request is made, the dialog closes at once,
	 * and judge_first picks the toast: initial setup before the first onStop, store sync after it.
	 */
	private void getGroupList() {
		GetGroupList mGroupList = new GetGroupList(DemoApplication.getInstance());
		mGroupList.user_id = "" + UserInfoUtils.getUser_id();
		mGroupList.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				Gson gson = new Gson();
				GroupListBean groupListBean = gson.fromJson(
						conJsonObject.toString(), GroupListBean.class);
				// Kept in a static field, so every later call in this process takes the no-request
				// branch.
				GroupListBean.groupList = groupListBean.getGroupList();
				if (mDialog != null) {
					mDialog.cancel();
					mDialog = null;
				}

				ToastUtils.show(
						getActivity(), "初始化信息成功");
			}

			@Override
			public void onFailure(String erroString) {
				ToastUtils.show(getActivity(),
						"获取讨论组信息失败，请重新进入并获取！");
				if (mDialog != null) {
					mDialog.cancel();
					mDialog = null;
				}
			}
		});
		if (GroupListBean.groupList == null) {

			mGroupList.startRequestWithoutAnimation();
		} else {
			if (mDialog != null) {
				mDialog.cancel();
				mDialog = null;
			}
			if (!judge_first)
				ToastUtils.show(getActivity(),
						"初始化信息成功");
			else
				ToastUtils.show(getActivity(),
						"同步门店成功");
		}
	}

	/**
	 * Starts false and becomes true in onStop. While it is true, onResume runs a fresh store sync,
	 * and the dialog and toast texts speak of syncing stores instead of initial setup.
	 */
	private boolean judge_first = false; //避免进主界面后再同步门店，弹出初始化成功而错误


    /**
     * 初始化ViewPager显示的内容
     */
    private void initViewPagerData() {
        // Rebuilds every grid page from the parallel arrays and the badge list, then resets the
        // adapter, the click Bundles and the first tab's badge. isShowRedPoint ends up true if any
        // tile's badge was made visible.
        boolean isShowRedPoint = false;
        // Both lists are cleared because this method runs again on every red-point response.
        mHomePageFragment_ViewPager_PageViews.clear();
        mHomePageFragment_ViewPager_ItemViews.clear();
        // The loop runs length / 8 + 1 times: once for each full page of 8, plus once for the
        // remainder. With 12 modules it builds page 0 (modules 0 to 7) and page 1 (modules 8 to
        // 11). With 16 modules the third pass finds a remainder of 0 and adds nothing. With 0
        // modules no page is built.
        for (int viewindex = 0; viewindex < mHomePageFragment_ViewPager_itemDrawables.length / 8 + 1; viewindex++) {
            // 计算初始第几组数据，对应drawable里第几个元素
            // 已完成8的整数倍
            View viewPagerItem = null;
            // A fresh eight-slot layout is inflated on every pass, even on a final pass that adds
            // nothing.
            viewPagerItem = layoutInflater.inflate(R.layout.homepagefragment_viewpageritem_eight, null);
            int getValueIndexBegin = 0;
            int getValueIndexFinish = 0;
            // Every pass except the last fills all eight slots. getValueIndexBegin walks the
            // module index from viewindex * 8, so page 1 starts at module 8.
            if (viewindex != mHomePageFragment_ViewPager_itemDrawables.length / 8) {
                getValueIndexBegin = viewindex * 8;
                // 由于绑定页面视图前已计算了8的整数倍，所以此时数组下标未越界
                // 记录页面4个上layoutItem对象
                RelativeLayout up_linearlayout1 = (RelativeLayout) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_up1);
                ImageView up_imageView1 = (ImageView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_up_imageview1);
                TextView up_textView1 = (TextView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_up_textview1);
                TextView up_point_textView1 = (TextView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_up_redpoint_textview1);
                // Slot up1 holds the first module of the page, at index viewindex * 8.
                imageLoader.displayImage(mHomePageFragment_ViewPager_itemDrawables[getValueIndexBegin], up_imageView1, imageLoaderOption);
                // 显示红点
                if (ActivityBean.pointModels != null) {
                	// The badge starts hidden, and only a match in the scan below makes it
                	// visible. A null shared list means no badge data yet and leaves every badge
                	// hidden.
                	up_point_textView1.setVisibility(View.GONE);
                    // An entry matches this module when its systemId equals the module id and its
                    // sign equals the module sign. GZHB and GZSP tiles accept every entry, because
                    // their badge comes from a separate summary entry.
                    for (RedPointModel point : ActivityBean.pointModels) {
                        boolean isSpOrFb = false;
                        if(mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZHB")||mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZSP")){
                        	isSpOrFb=true;
                        }
                    	if (((mHomePageFragment_ViewPager_itemInfos[getValueIndexBegin].getId().equals(point.getSystemId())) && (mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals(point.getSign()))) || isSpOrFb) {
							// A GZHB tile with a GZHB_ZS entry present shows that summary entry.
							// The scan ends after the first entry, and nothing is removed from the
							// shared list.
							if (mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZHB")&&gzhbRed) {
								for (int i = 0; i < pointModels.size(); i++) {
									if (pointModels.get(i).getSign().equals("GZHB_ZS")) {
										// The count is also kept on the tile under R.id.redNum.
										// The Bundle built at the end of this method copies it
										// out, so the opened screen receives it.
										up_linearlayout1.setTag(R.id.redNum, pointModels.get(i).getNum());
										isShowRedPoint = true;
										up_point_textView1.setVisibility(View.VISIBLE);
										// redType picks the badge style: A shows the count, B an
										// ellipsis, C an empty dot and D the word new. Any other
										// type leaves the badge visible with whatever text the
										// layout gave it.
										if (pointModels.get(i).getRedType().equals("A")) {
											up_point_textView1.setText(pointModels.get(i).getNum());
										} else if (pointModels.get(i).getRedType().equals("B")) {
											up_point_textView1.setText(".  .  .");
										} else if (pointModels.get(i).getRedType().equals("C")) {
											// Type C shrinks the badge to an 8 by 8 dp dot: the
											// minimum width is dropped and fixed layout params
											// replace the layout's own.
											up_point_textView1.setMinWidth(0);
											up_point_textView1.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
											up_point_textView1.setText("");
										} else if (pointModels.get(i).getRedType().equals("D")) {
											up_point_textView1.setText("new");
										}
									}
								}
								break;
							}
							else if(mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZSP")&&gzspRed){
								for (int i = 0; i < pointModels.size(); i++) {
									if (pointModels.get(i).getSign().equals("GZSP_ZS")) {
										up_linearlayout1.setTag(R.id.redNum, pointModels.get(i).getNum());
										isShowRedPoint = true;
										up_point_textView1.setVisibility(View.VISIBLE);
										if (pointModels.get(i).getRedType().equals("A")) {
											up_point_textView1.setText(pointModels.get(i).getNum());
										} else if (pointModels.get(i).getRedType().equals("B")) {
											up_point_textView1.setText(".  .  .");
										} else if (pointModels.get(i).getRedType().equals("C")) {
											up_point_textView1.setMinWidth(0);
											up_point_textView1.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
											up_point_textView1.setText("");
										} else if (pointModels.get(i).getRedType().equals("D")) {
											up_point_textView1.setText("new");
										}
									}
								}
								break;
							}else{
								// Only ordinary modules use the matching entry itself. A GZHB or
								// GZSP tile whose summary flag is false arrives here, does nothing
								// and moves to the next entry, so its badge stays hidden.
								if(!isSpOrFb){
									up_linearlayout1.setTag(R.id.redNum, point.getNum());
									isShowRedPoint = true;
									up_point_textView1.setVisibility(View.VISIBLE);
									if (point.getRedType().equals("A")) {
										up_point_textView1.setText(point.getNum());
									} else if (point.getRedType().equals("B")) {
										up_point_textView1.setText(".  .  .");
									} else if (point.getRedType().equals("C")) {
										up_point_textView1.setMinWidth(0);
										up_point_textView1.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
										up_point_textView1.setText("");
									} else if (point.getRedType().equals("D")) {
										up_point_textView1.setText("new");
									}
									// A used entry is taken out of the shared list, so it cannot
									// badge another tile or a later rebuild. The break right after
									// the removal stops the for-each before it advances over the
									// changed list.
									ActivityBean.pointModels.remove(point);
									break;
								}
							}
						} else {
							if (!isShowRedPoint) {
								isShowRedPoint = false;
							}
						}
                    }
                }else{
                	up_point_textView1.setVisibility(View.GONE);
                }

                // The post-increment moves the index on to the next slot's module.
                up_textView1.setText(mHomePageFragment_ViewPager_itemStrs[getValueIndexBegin++]);
                // 保存view至数组
                mHomePageFragment_ViewPager_ItemViews.add(up_linearlayout1);
                up_linearlayout1.setVisibility(View.VISIBLE);
                
                RelativeLayout up_linearlayout2 = (RelativeLayout) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_up2);
                ImageView up_imageView2 = (ImageView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_up_imageview2);
                TextView up_textView2 = (TextView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_up_textview2);
                TextView up_point_textView2 = (TextView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_up_redpoint_textview2);
                // Slot up2 shows module viewindex * 8 + 1, for example module 9 on page 1.
                imageLoader.displayImage(mHomePageFragment_ViewPager_itemDrawables[getValueIndexBegin], up_imageView2, imageLoaderOption);
                up_linearlayout2.setTag(R.id.modelId,itemDatas.get(getValueIndexBegin).getId());
                // 显示红点
                if (ActivityBean.pointModels != null) {
                	up_point_textView2.setVisibility(View.GONE);
                    // Tiles are scanned in order and matched entries are consumed. If two tiles
                    // share both id and sign, only the earlier tile gets the badge.
                    for (RedPointModel point : ActivityBean.pointModels) {
                        boolean isSpOrFb = false;
                        if(mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZHB")||mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZSP")){
                        	isSpOrFb=true;
                        }
                    	if (((mHomePageFragment_ViewPager_itemInfos[getValueIndexBegin].getId().equals(point.getSystemId())) && (mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals(point.getSign()))) || isSpOrFb) {
							// When the summary flag is set, the GZHB path ends the scan at the
							// very first entry, whatever it holds, because every entry counts as a
							// match for this tile.
							if (mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZHB")&&gzhbRed) {
								for (int i = 0; i < pointModels.size(); i++) {
									if (pointModels.get(i).getSign().equals("GZHB_ZS")) {
										up_linearlayout2.setTag(R.id.redNum, pointModels.get(i).getNum());
										isShowRedPoint = true;
										up_point_textView2.setVisibility(View.VISIBLE);
										if (pointModels.get(i).getRedType().equals("A")) {
											up_point_textView2.setText(pointModels.get(i).getNum());
										} else if (pointModels.get(i).getRedType().equals("B")) {
											up_point_textView2.setText(".  .  .");
										} else if (pointModels.get(i).getRedType().equals("C")) {
											up_point_textView2.setMinWidth(0);
											up_point_textView2.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
											up_point_textView2.setText("");
										} else if (pointModels.get(i).getRedType().equals("D")) {
											up_point_textView2.setText("new");
										}
									}
								}
								break;
							}
							else if(mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZSP")&&gzspRed){
								for (int i = 0; i < pointModels.size(); i++) {
									if (pointModels.get(i).getSign().equals("GZSP_ZS")) {
										up_linearlayout2.setTag(R.id.redNum, pointModels.get(i).getNum());
										isShowRedPoint = true;
										up_point_textView2.setVisibility(View.VISIBLE);
										if (pointModels.get(i).getRedType().equals("A")) {
											up_point_textView2.setText(pointModels.get(i).getNum());
										} else if (pointModels.get(i).getRedType().equals("B")) {
											up_point_textView2.setText(".  .  .");
										} else if (pointModels.get(i).getRedType().equals("C")) {
											up_point_textView2.setMinWidth(0);
											up_point_textView2.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
											up_point_textView2.setText("");
										} else if (pointModels.get(i).getRedType().equals("D")) {
											up_point_textView2.setText("new");
										}
									}
								}
								break;
							}else{
								if(!isSpOrFb){
									up_linearlayout2.setTag(R.id.redNum, point.getNum());
									isShowRedPoint = true;
									up_point_textView2.setVisibility(View.VISIBLE);
									if (point.getRedType().equals("A")) {
										up_point_textView2.setText(point.getNum());
									} else if (point.getRedType().equals("B")) {
										up_point_textView2.setText(".  .  .");
									} else if (point.getRedType().equals("C")) {
										up_point_textView2.setMinWidth(0);
										up_point_textView2.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
										up_point_textView2.setText("");
									} else if (point.getRedType().equals("D")) {
										up_point_textView2.setText("new");
									}
									// If no entry matches, R.id.redNum is never set on this tile,
									// and the Bundle built later carries a null redNum for it.
									ActivityBean.pointModels.remove(point);
									break;
								}
							}
						} else {
							if (!isShowRedPoint) {
								isShowRedPoint = false;
							}
						}
                    }
                }else{
                	up_point_textView2.setVisibility(View.GONE);
                }
                up_textView2.setText(mHomePageFragment_ViewPager_itemStrs[getValueIndexBegin++]);
                // 保存view至数组
                mHomePageFragment_ViewPager_ItemViews.add(up_linearlayout2);
                up_linearlayout2.setVisibility(View.VISIBLE);
                
                RelativeLayout up_linearlayout3 = (RelativeLayout) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_up3);
                ImageView up_imageView3 = (ImageView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_up_imageview3);
                TextView up_textView3 = (TextView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_up_textview3);
                TextView up_point_textView3 = (TextView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_up_redpoint_textview3);
                // Slot up3 shows module viewindex * 8 + 2.
                up_linearlayout3.setTag(R.id.modelId,itemDatas.get(getValueIndexBegin).getId());
                imageLoader.displayImage(mHomePageFragment_ViewPager_itemDrawables[getValueIndexBegin], up_imageView3, imageLoaderOption);
                // 显示红点
                if (ActivityBean.pointModels != null) {
                    // Here the GZHB and GZSP test is made once, outside the entry loop, since the
                    // module does not change between entries; the result is the same as in the
                    // first two slots.
                    boolean isSpOrFb = false;
                    if(mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZHB")||mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZSP")){
                    	isSpOrFb=true;
                    }
                	up_point_textView3.setVisibility(View.GONE);
                    for (RedPointModel point : ActivityBean.pointModels) {
                    	if (((mHomePageFragment_ViewPager_itemInfos[getValueIndexBegin].getId().equals(point.getSystemId())) && (mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals(point.getSign()))) || isSpOrFb) {
							if (mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZHB")&&gzhbRed) {
								for (int i = 0; i < pointModels.size(); i++) {
									if (pointModels.get(i).getSign().equals("GZHB_ZS")) {
										up_linearlayout3.setTag(R.id.redNum, pointModels.get(i).getNum());
										isShowRedPoint = true;
										up_point_textView3.setVisibility(View.VISIBLE);
										if (pointModels.get(i).getRedType().equals("A")) {
											up_point_textView3.setText(pointModels.get(i).getNum());
										} else if (pointModels.get(i).getRedType().equals("B")) {
											up_point_textView3.setText(".  .  .");
										} else if (pointModels.get(i).getRedType().equals("C")) {
											up_point_textView3.setMinWidth(0);
											up_point_textView3.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
											up_point_textView3.setText("");
										} else if (pointModels.get(i).getRedType().equals("D")) {
											up_point_textView3.setText("new");
										}
									}
								}
								break;
							}
							else if(mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZSP")&&gzspRed){
								for (int i = 0; i < pointModels.size(); i++) {
									if (pointModels.get(i).getSign().equals("GZSP_ZS")) {
										up_linearlayout3.setTag(R.id.redNum, pointModels.get(i).getNum());
										isShowRedPoint = true;
										up_point_textView3.setVisibility(View.VISIBLE);
										if (pointModels.get(i).getRedType().equals("A")) {
											up_point_textView3.setText(pointModels.get(i).getNum());
										} else if (pointModels.get(i).getRedType().equals("B")) {
											up_point_textView3.setText(".  .  .");
										} else if (pointModels.get(i).getRedType().equals("C")) {
											up_point_textView3.setMinWidth(0);
											up_point_textView3.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
											up_point_textView3.setText("");
										} else if (pointModels.get(i).getRedType().equals("D")) {
											up_point_textView3.setText("new");
										}
									}
								}
								break;
							}else{
								if(!isSpOrFb){
									up_linearlayout3.setTag(R.id.redNum, point.getNum());
									isShowRedPoint = true;
									up_point_textView3.setVisibility(View.VISIBLE);
									if (point.getRedType().equals("A")) {
										up_point_textView3.setText(point.getNum());
									} else if (point.getRedType().equals("B")) {
										up_point_textView3.setText(".  .  .");
									} else if (point.getRedType().equals("C")) {
										up_point_textView3.setMinWidth(0);
										up_point_textView3.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
										up_point_textView3.setText("");
									} else if (point.getRedType().equals("D")) {
										up_point_textView3.setText("new");
									}
                                    ActivityBean.pointModels.remove(point);
									break;
								}
							}
						} else {
							if (!isShowRedPoint) {
								isShowRedPoint = false;
							}
						}
                    }
                }else{
                	up_point_textView3.setVisibility(View.GONE);
                }
                up_textView3.setText(mHomePageFragment_ViewPager_itemStrs[getValueIndexBegin++]);
                // 保存view至数组
                mHomePageFragment_ViewPager_ItemViews.add(up_linearlayout3);
                up_linearlayout3.setVisibility(View.VISIBLE);
                
                RelativeLayout up_linearlayout4 = (RelativeLayout) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_up4);
                ImageView up_imageView4 = (ImageView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_up_imageview4);
                TextView up_textView4 = (TextView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_up_textview4);
                TextView up_point_textView4 = (TextView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_up_redpoint_textview4);
                // Slot up4 shows module viewindex * 8 + 3, the last one in the upper row.
                up_linearlayout4.setTag(R.id.modelId, itemDatas.get(getValueIndexBegin).getId());
                imageLoader.displayImage(mHomePageFragment_ViewPager_itemDrawables[getValueIndexBegin], up_imageView4, imageLoaderOption);
                // 显示红点
                if (ActivityBean.pointModels != null) {
                	up_point_textView4.setVisibility(View.GONE);
                    for (RedPointModel point : ActivityBean.pointModels) {
                    	boolean isSpOrFb = false;
                        if(mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZHB")||mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZSP")){
                        	isSpOrFb=true;
                        }
                    	if (((mHomePageFragment_ViewPager_itemInfos[getValueIndexBegin].getId().equals(point.getSystemId())) && (mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals(point.getSign()))) || isSpOrFb) {
							if (mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZHB")&&gzhbRed) {
								for (int i = 0; i < pointModels.size(); i++) {
									if (pointModels.get(i).getSign().equals("GZHB_ZS")) {
										up_linearlayout4.setTag(R.id.redNum, pointModels.get(i).getNum());
										isShowRedPoint = true;
										up_point_textView4.setVisibility(View.VISIBLE);
										if (pointModels.get(i).getRedType().equals("A")) {
											up_point_textView4.setText(pointModels.get(i).getNum());
										} else if (pointModels.get(i).getRedType().equals("B")) {
											up_point_textView4.setText(".  .  .");
										} else if (pointModels.get(i).getRedType().equals("C")) {
											up_point_textView4.setMinWidth(0);
											up_point_textView4.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
											up_point_textView4.setText("");
										} else if (pointModels.get(i).getRedType().equals("D")) {
											up_point_textView4.setText("new");
										}
									}
								}
								break;
							}
							else if(mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZSP")&&gzspRed){
								for (int i = 0; i < pointModels.size(); i++) {
									if (pointModels.get(i).getSign().equals("GZSP_ZS")) {
										up_linearlayout4.setTag(R.id.redNum, pointModels.get(i).getNum());
										isShowRedPoint = true;
										up_point_textView4.setVisibility(View.VISIBLE);
										if (pointModels.get(i).getRedType().equals("A")) {
											up_point_textView4.setText(pointModels.get(i).getNum());
										} else if (pointModels.get(i).getRedType().equals("B")) {
											up_point_textView4.setText(".  .  .");
										} else if (pointModels.get(i).getRedType().equals("C")) {
											up_point_textView4.setMinWidth(0);
											up_point_textView4.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
											up_point_textView4.setText("");
										} else if (pointModels.get(i).getRedType().equals("D")) {
											up_point_textView4.setText("new");
										}
									}
								}
								break;
							}else{
								if(!isSpOrFb){
									up_linearlayout4.setTag(R.id.redNum, point.getNum());
									isShowRedPoint = true;
									up_point_textView4.setVisibility(View.VISIBLE);
									if (point.getRedType().equals("A")) {
										up_point_textView4.setText(point.getNum());
									} else if (point.getRedType().equals("B")) {
										up_point_textView4.setText(".  .  .");
									} else if (point.getRedType().equals("C")) {
										up_point_textView4.setMinWidth(0);
										up_point_textView4.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
										up_point_textView4.setText("");
									} else if (point.getRedType().equals("D")) {
										up_point_textView4.setText("new");
									}
									ActivityBean.pointModels.remove(point);
									break;
								}
							}
						} else {
							if (!isShowRedPoint) {
								isShowRedPoint = false;
							}
						}
                    }
                }else{
                	up_point_textView4.setVisibility(View.GONE);
                }
                up_textView4.setText(mHomePageFragment_ViewPager_itemStrs[getValueIndexBegin++]);
                // 保存view至数组
                mHomePageFragment_ViewPager_ItemViews.add(up_linearlayout4);
                up_linearlayout4.setVisibility(View.VISIBLE);
                
                // --下面4个--
                RelativeLayout down_linearlayout1 = (RelativeLayout) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_down1);
                ImageView down_imageView1 = (ImageView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_down_imageview1);
                TextView down_textView1 = (TextView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_down_textview1);
                TextView down_point_textView1 = (TextView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_down_redpoint_textview1);
                // The lower row starts at module viewindex * 8 + 4, so on page 0 this slot shows
                // module 4.
                down_linearlayout1.setTag(R.id.modelId,itemDatas.get(getValueIndexBegin).getId());
                imageLoader.displayImage(mHomePageFragment_ViewPager_itemDrawables[getValueIndexBegin], down_imageView1, imageLoaderOption);
                // 显示红点
                if (ActivityBean.pointModels != null) {
                    boolean isSpOrFb = false;
                    if(mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZHB")||mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZSP")){
                    	isSpOrFb=true;
                    }
                	down_point_textView1.setVisibility(View.GONE);
                    for (RedPointModel point : ActivityBean.pointModels) {
                        if (((mHomePageFragment_ViewPager_itemInfos[getValueIndexBegin].getId().equals(point.getSystemId())) && (mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals(point.getSign()))) || isSpOrFb) {
							if (mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZHB")&&gzhbRed) {
								for (int i = 0; i < pointModels.size(); i++) {
									if (pointModels.get(i).getSign().equals("GZHB_ZS")) {
										down_linearlayout1.setTag(R.id.redNum, pointModels.get(i).getNum());
										isShowRedPoint = true;
										down_point_textView1.setVisibility(View.VISIBLE);
										if (pointModels.get(i).getRedType().equals("A")) {
											down_point_textView1.setText(pointModels.get(i).getNum());
										} else if (pointModels.get(i).getRedType().equals("B")) {
											down_point_textView1.setText(".  .  .");
										} else if (pointModels.get(i).getRedType().equals("C")) {
											down_point_textView1.setMinWidth(0);
											down_point_textView1.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
											down_point_textView1.setText("");
										} else if (pointModels.get(i).getRedType().equals("D")) {
											down_point_textView1.setText("new");
										}
									}
								}
								break;
							}
							else if(mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZSP")&&gzspRed){
								for (int i = 0; i < pointModels.size(); i++) {
									if (pointModels.get(i).getSign().equals("GZSP_ZS")) {
										down_linearlayout1.setTag(R.id.redNum, pointModels.get(i).getNum());
										isShowRedPoint = true;
										down_point_textView1.setVisibility(View.VISIBLE);
										if (pointModels.get(i).getRedType().equals("A")) {
											down_point_textView1.setText(pointModels.get(i).getNum());
										} else if (pointModels.get(i).getRedType().equals("B")) {
											down_point_textView1.setText(".  .  .");
										} else if (pointModels.get(i).getRedType().equals("C")) {
											down_point_textView1.setMinWidth(0);
											down_point_textView1.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
											down_point_textView1.setText("");
										} else if (pointModels.get(i).getRedType().equals("D")) {
											down_point_textView1.setText("new");
										}
									}
								}
								break;
							}
							else{
								if(!isSpOrFb){
									down_linearlayout1.setTag(R.id.redNum, point.getNum());
									isShowRedPoint = true;
									down_point_textView1.setVisibility(View.VISIBLE);
									if (point.getRedType().equals("A")) {
										down_point_textView1.setText(point.getNum());
									} else if (point.getRedType().equals("B")) {
										down_point_textView1.setText(".  .  .");
									} else if (point.getRedType().equals("C")) {
										down_point_textView1.setMinWidth(0);
										down_point_textView1.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
										down_point_textView1.setText("");
									} else if (point.getRedType().equals("D")) {
										down_point_textView1.setText("new");
									}
									ActivityBean.pointModels.remove(point);
									break;
								}
							}
						} else {
							if (!isShowRedPoint) {
								isShowRedPoint = false;
							}
						}
                    }
                }else{
                	down_point_textView1.setVisibility(View.GONE);
                }
                down_textView1.setText(mHomePageFragment_ViewPager_itemStrs[getValueIndexBegin++]);
                // 保存view至数组
                mHomePageFragment_ViewPager_ItemViews.add(down_linearlayout1);
                down_linearlayout1.setVisibility(View.VISIBLE);
                
                RelativeLayout down_linearlayout2 = (RelativeLayout) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_down2);
                ImageView down_imageView2 = (ImageView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_down_imageview2);
                TextView down_textView2 = (TextView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_down_textview2);
                TextView down_point_textView2 = (TextView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_down_redpoint_textview2);
                // Slot down2 shows module viewindex * 8 + 5.
                down_linearlayout2.setTag(R.id.modelId, itemDatas.get(getValueIndexBegin).getId());
                imageLoader.displayImage(mHomePageFragment_ViewPager_itemDrawables[getValueIndexBegin], down_imageView2, imageLoaderOption);
                // 显示红点
                if (ActivityBean.pointModels != null) {
                    boolean isSpOrFb = false;
                    if(mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZHB")||mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZSP")){
                    	isSpOrFb=true;
                    }
                	down_point_textView2.setVisibility(View.GONE);
                    for (RedPointModel point : ActivityBean.pointModels) {
                    	if (((mHomePageFragment_ViewPager_itemInfos[getValueIndexBegin].getId().equals(point.getSystemId())) && (mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals(point.getSign()))) || isSpOrFb) {
							if (mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZHB")&&gzhbRed) {
								for (int i = 0; i < pointModels.size(); i++) {
									if (pointModels.get(i).getSign().equals("GZHB_ZS")) {
										down_linearlayout2.setTag(R.id.redNum, pointModels.get(i).getNum());
										isShowRedPoint = true;
										down_point_textView2.setVisibility(View.VISIBLE);
										if (pointModels.get(i).getRedType().equals("A")) {
											down_point_textView2.setText(pointModels.get(i).getNum());
										} else if (pointModels.get(i).getRedType().equals("B")) {
											down_point_textView2.setText(".  .  .");
										} else if (pointModels.get(i).getRedType().equals("C")) {
											down_point_textView2.setMinWidth(0);
											down_point_textView2.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
											down_point_textView2.setText("");
										} else if (pointModels.get(i).getRedType().equals("D")) {
											down_point_textView2.setText("new");
										}
									}
								}
								break;
							}
							else if(mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZSP")&&gzspRed){
								for (int i = 0; i < pointModels.size(); i++) {
									if (pointModels.get(i).getSign().equals("GZSP_ZS")) {
										down_linearlayout2.setTag(R.id.redNum, pointModels.get(i).getNum());
										isShowRedPoint = true;
										down_point_textView2.setVisibility(View.VISIBLE);
										if (pointModels.get(i).getRedType().equals("A")) {
											down_point_textView2.setText(pointModels.get(i).getNum());
										} else if (pointModels.get(i).getRedType().equals("B")) {
											down_point_textView2.setText(".  .  .");
										} else if (pointModels.get(i).getRedType().equals("C")) {
											down_point_textView2.setMinWidth(0);
											down_point_textView2.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
											down_point_textView2.setText("");
										} else if (pointModels.get(i).getRedType().equals("D")) {
											down_point_textView2.setText("new");
										}
									}
								}
								break;
							}
							else{
								if(!isSpOrFb){
									down_linearlayout2.setTag(R.id.redNum, point.getNum());
									isShowRedPoint = true;
									down_point_textView2.setVisibility(View.VISIBLE);
									if (point.getRedType().equals("A")) {
										down_point_textView2.setText(point.getNum());
									} else if (point.getRedType().equals("B")) {
										down_point_textView2.setText(".  .  .");
									} else if (point.getRedType().equals("C")) {
										down_point_textView2.setMinWidth(0);
										down_point_textView2.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
										down_point_textView2.setText("");
									} else if (point.getRedType().equals("D")) {
										down_point_textView2.setText("new");
									}
									ActivityBean.pointModels.remove(point);
									break;
								}
							}
						} else {
							if (!isShowRedPoint) {
								isShowRedPoint = false;
							}
						}
                    }
                }else{
                	down_point_textView2.setVisibility(View.GONE);
                }
                down_textView2.setText(mHomePageFragment_ViewPager_itemStrs[getValueIndexBegin++]);
                // 保存view至数组
                mHomePageFragment_ViewPager_ItemViews.add(down_linearlayout2);
                down_linearlayout2.setVisibility(View.VISIBLE);
                
                RelativeLayout down_linearlayout3 = (RelativeLayout) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_down3);
                ImageView down_imageView3 = (ImageView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_down_imageview3);
                TextView down_textView3 = (TextView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_down_textview3);
                TextView down_point_textView3 = (TextView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_down_redpoint_textview3);
                // Slot down3 shows module viewindex * 8 + 6.
                down_linearlayout3.setTag(R.id.modelId, itemDatas.get(getValueIndexBegin).getId());
                imageLoader.displayImage(mHomePageFragment_ViewPager_itemDrawables[getValueIndexBegin], down_imageView3, imageLoaderOption);
                // 显示红点
                if (ActivityBean.pointModels != null) {
                    boolean isSpOrFb = false;
                    if(mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZHB")||mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZSP")){
                    	isSpOrFb=true;
                    }
                	down_point_textView3.setVisibility(View.GONE);
                    for (RedPointModel point : ActivityBean.pointModels) {
                    	if (((mHomePageFragment_ViewPager_itemInfos[getValueIndexBegin].getId().equals(point.getSystemId())) && (mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals(point.getSign()))) || isSpOrFb) {
							if (mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZHB")&&gzhbRed) {
								for (int i = 0; i < pointModels.size(); i++) {
									if (pointModels.get(i).getSign().equals("GZHB_ZS")) {
										down_linearlayout3.setTag(R.id.redNum, pointModels.get(i).getNum());
										isShowRedPoint = true;
										down_point_textView3.setVisibility(View.VISIBLE);
										if (pointModels.get(i).getRedType().equals("A")) {
											down_point_textView3.setText(pointModels.get(i).getNum());
										} else if (pointModels.get(i).getRedType().equals("B")) {
											down_point_textView3.setText(".  .  .");
										} else if (pointModels.get(i).getRedType().equals("C")) {
											down_point_textView3.setMinWidth(0);
											down_point_textView3.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
											down_point_textView3.setText("");
										} else if (pointModels.get(i).getRedType().equals("D")) {
											down_point_textView3.setText("new");
										}
									}
								}
								break;
							}
							else if(mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZSP")&&gzspRed){
								for (int i = 0; i < pointModels.size(); i++) {
									if (pointModels.get(i).getSign().equals("GZSP_ZS")) {
										down_linearlayout3.setTag(R.id.redNum, pointModels.get(i).getNum());
										isShowRedPoint = true;
										down_point_textView3.setVisibility(View.VISIBLE);
										if (pointModels.get(i).getRedType().equals("A")) {
											down_point_textView3.setText(pointModels.get(i).getNum());
										} else if (pointModels.get(i).getRedType().equals("B")) {
											down_point_textView3.setText(".  .  .");
										} else if (pointModels.get(i).getRedType().equals("C")) {
											down_point_textView3.setMinWidth(0);
											down_point_textView3.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
											down_point_textView3.setText("");
										} else if (pointModels.get(i).getRedType().equals("D")) {
											down_point_textView3.setText("new");
										}
									}
								}
								break;
							}
							else{
								if(!isSpOrFb){
									down_linearlayout3.setTag(R.id.redNum, point.getNum());
									isShowRedPoint = true;
									down_point_textView3.setVisibility(View.VISIBLE);
									if (point.getRedType().equals("A")) {
										down_point_textView3.setText(point.getNum());
									} else if (point.getRedType().equals("B")) {
										down_point_textView3.setText(".  .  .");
									} else if (point.getRedType().equals("C")) {
										down_point_textView3.setMinWidth(0);
										down_point_textView3.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
										down_point_textView3.setText("");
									} else if (point.getRedType().equals("D")) {
										down_point_textView3.setText("new");
									}
									ActivityBean.pointModels.remove(point);
									break;
								}
							}
						} else {
							if (!isShowRedPoint) {
								isShowRedPoint = false;
							}
						}
                    }
                }else{
                	down_point_textView3.setVisibility(View.GONE);
                }
                down_textView3.setText(mHomePageFragment_ViewPager_itemStrs[getValueIndexBegin++]);
                // 保存view至数组
                mHomePageFragment_ViewPager_ItemViews.add(down_linearlayout3);
                down_linearlayout3.setVisibility(View.VISIBLE);
                
                RelativeLayout down_linearlayout4 = (RelativeLayout) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_down4);
                ImageView down_imageView4 = (ImageView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_down_imageview4);
                TextView down_textView4 = (TextView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_down_textview4);
                TextView down_point_textView4 = (TextView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_down_redpoint_textview4);
                // Slot down4 shows module viewindex * 8 + 7, the last module of a full page; page
                // 1 ends at module 15.
                down_linearlayout4.setTag(R.id.modelId, itemDatas.get(getValueIndexBegin).getId());
                imageLoader.displayImage(mHomePageFragment_ViewPager_itemDrawables[getValueIndexBegin], down_imageView4, imageLoaderOption);
                // 显示红点
                if (ActivityBean.pointModels != null) {
                    boolean isSpOrFb = false;
                    if(mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZHB")||mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZSP")){
                    	isSpOrFb=true;
                    }
                	down_point_textView4.setVisibility(View.GONE);
                    for (RedPointModel point : ActivityBean.pointModels) {
                    	if (((mHomePageFragment_ViewPager_itemInfos[getValueIndexBegin].getId().equals(point.getSystemId())) && (mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals(point.getSign()))) || isSpOrFb) {
							if (mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZHB")&&gzhbRed) {
								for (int i = 0; i < pointModels.size(); i++) {
									if (pointModels.get(i).getSign().equals("GZHB_ZS")) {
										down_linearlayout4.setTag(R.id.redNum, pointModels.get(i).getNum());
										isShowRedPoint = true;
										down_point_textView4.setVisibility(View.VISIBLE);
										if (pointModels.get(i).getRedType().equals("A")) {
											down_point_textView4.setText(pointModels.get(i).getNum());
										} else if (pointModels.get(i).getRedType().equals("B")) {
											down_point_textView4.setText(".  .  .");
										} else if (pointModels.get(i).getRedType().equals("C")) {
											down_point_textView4.setMinWidth(0);
											down_point_textView4.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
											down_point_textView4.setText("");
										} else if (pointModels.get(i).getRedType().equals("D")) {
											down_point_textView4.setText("new");
										}
									}
								}
								break;
							}
							else if(mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZSP")&&gzspRed){
								for (int i = 0; i < pointModels.size(); i++) {
									if (pointModels.get(i).getSign().equals("GZSP_ZS")) {
										down_linearlayout4.setTag(R.id.redNum, pointModels.get(i).getNum());
										isShowRedPoint = true;
										down_point_textView4.setVisibility(View.VISIBLE);
										if (pointModels.get(i).getRedType().equals("A")) {
											down_point_textView4.setText(pointModels.get(i).getNum());
										} else if (pointModels.get(i).getRedType().equals("B")) {
											down_point_textView4.setText(".  .  .");
										} else if (pointModels.get(i).getRedType().equals("C")) {
											down_point_textView4.setMinWidth(0);
											down_point_textView4.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
											down_point_textView4.setText("");
										} else if (pointModels.get(i).getRedType().equals("D")) {
											down_point_textView4.setText("new");
										}
									}
								}
								break;
							}
							else{
								if(!isSpOrFb){
									down_linearlayout4.setTag(R.id.redNum, point.getNum());
									isShowRedPoint = true;
									down_point_textView4.setVisibility(View.VISIBLE);
									if (point.getRedType().equals("A")) {
										down_point_textView4.setText(point.getNum());
									} else if (point.getRedType().equals("B")) {
										down_point_textView4.setText(".  .  .");
									} else if (point.getRedType().equals("C")) {
										down_point_textView4.setMinWidth(0);
										down_point_textView4.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
										down_point_textView4.setText("");
									} else if (point.getRedType().equals("D")) {
										down_point_textView4.setText("new");
									}
									ActivityBean.pointModels.remove(point);
									break;
								}
							}
						} else {
							if (!isShowRedPoint) {
								isShowRedPoint = false;
							}
						}
                    }
                }else{
                	down_point_textView4.setVisibility(View.GONE);
                }
                down_textView4.setText(mHomePageFragment_ViewPager_itemStrs[getValueIndexBegin++]);
                // 保存view至数组
                mHomePageFragment_ViewPager_ItemViews.add(down_linearlayout4);
                down_linearlayout4.setVisibility(View.VISIBLE);
                // The page is added only after all eight slots are filled; getValueIndexBegin now
                // equals (viewindex + 1) * 8.
                mHomePageFragment_ViewPager_PageViews.add(viewPagerItem);
            } else {
                // 初始化余数个数据
            	int lastPageCount =  mHomePageFragment_ViewPager_itemDrawables.length % 8;
            	//里子中有12个元素，最后一页的余数为4
            	if (lastPageCount > 0) {
            		// The final partial page covers modules from viewindex * 8 up to, but not
            		// including, viewindex * 8 + lastPageCount. With 12 modules, begin is 8 and
            		// finish is 12.
            		getValueIndexBegin = viewindex * 8;
            		getValueIndexFinish = viewindex * 8 + lastPageCount;
            		// 从本页第一个位置起逐个落入下一个case，填满余数个位置后跳出
            		switch (getValueIndexBegin%8) {
					// getValueIndexBegin % 8 is always 0 here, so filling always starts at slot
					// up1 and falls through case by case until the check at the end of a case
					// breaks out.
					case 0:{//1
						RelativeLayout up_linearlayout1 = (RelativeLayout) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_up1);
						ImageView up_imageView1 = (ImageView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_up_imageview1);
						TextView up_textView1 = (TextView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_up_textview1);
						TextView up_point_textView1 = (TextView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_up_redpoint_textview1);
						up_linearlayout1.setTag(R.id.modelId, itemDatas.get(getValueIndexBegin).getId());
						imageLoader.displayImage(mHomePageFragment_ViewPager_itemDrawables[getValueIndexBegin], up_imageView1, imageLoaderOption);
						// The badge rules in the remainder slots are the same as on full pages.
						if (ActivityBean.pointModels != null) {
			                boolean isSpOrFb = false;
			                if(mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZHB")||mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZSP")){
			                	isSpOrFb=true;
			                }
			            	up_point_textView1.setVisibility(View.GONE);
			                for (RedPointModel point : ActivityBean.pointModels) {
			                	if (((mHomePageFragment_ViewPager_itemInfos[getValueIndexBegin].getId().equals(point.getSystemId())) && (mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals(point.getSign()))) || isSpOrFb) {
									if (mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZHB")&&gzhbRed) {
										for (int i = 0; i < pointModels.size(); i++) {
											if (pointModels.get(i).getSign().equals("GZHB_ZS")) {
												up_linearlayout1.setTag(R.id.redNum, pointModels.get(i).getNum());
												isShowRedPoint = true;
												up_point_textView1.setVisibility(View.VISIBLE);
												if (pointModels.get(i).getRedType().equals("A")) {
													up_point_textView1.setText(pointModels.get(i).getNum());
												} else if (pointModels.get(i).getRedType().equals("B")) {
													up_point_textView1.setText(".  .  .");
												} else if (pointModels.get(i).getRedType().equals("C")) {
													up_point_textView1.setMinWidth(0);
													up_point_textView1.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
													up_point_textView1.setText("");
												} else if (pointModels.get(i).getRedType().equals("D")) {
													up_point_textView1.setText("new");
												}
											}
										}
										// This break leaves the for-each over badge entries, not
										// the switch, so falling through to the next case
										// continues as normal.
										break;
									}
									else if(mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZSP")&&gzspRed){
										for (int i = 0; i < pointModels.size(); i++) {
											if (pointModels.get(i).getSign().equals("GZSP_ZS")) {
												up_linearlayout1.setTag(R.id.redNum, pointModels.get(i).getNum());
												isShowRedPoint = true;
												up_point_textView1.setVisibility(View.VISIBLE);
												if (pointModels.get(i).getRedType().equals("A")) {
													up_point_textView1.setText(pointModels.get(i).getNum());
												} else if (pointModels.get(i).getRedType().equals("B")) {
													up_point_textView1.setText(".  .  .");
												} else if (pointModels.get(i).getRedType().equals("C")) {
													up_point_textView1.setMinWidth(0);
													up_point_textView1.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
													up_point_textView1.setText("");
												} else if (pointModels.get(i).getRedType().equals("D")) {
													up_point_textView1.setText("new");
												}
											}
										}
										break;
									}else{
										if(!isSpOrFb){
											up_linearlayout1.setTag(R.id.redNum, point.getNum());
											isShowRedPoint = true;
											up_point_textView1.setVisibility(View.VISIBLE);
											if (point.getRedType().equals("A")) {
												up_point_textView1.setText(point.getNum());
											} else if (point.getRedType().equals("B")) {
												up_point_textView1.setText(".  .  .");
											} else if (point.getRedType().equals("C")) {
												up_point_textView1.setMinWidth(0);
												up_point_textView1.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
												up_point_textView1.setText("");
											} else if (point.getRedType().equals("D")) {
												up_point_textView1.setText("new");
											}
											ActivityBean.pointModels.remove(point);
											break;
										}
									}
								} else {
									if (!isShowRedPoint) {
										isShowRedPoint = false;
									}
								}
			                }
			            }else{
			            	up_point_textView1.setVisibility(View.GONE);
			            }
						
						up_textView1.setText(mHomePageFragment_ViewPager_itemStrs[getValueIndexBegin++]);
						mHomePageFragment_ViewPager_ItemViews.add(up_linearlayout1);
						up_linearlayout1.setVisibility(View.VISIBLE);
						// This break sits outside the entry loop and is the one that leaves the
						// switch. With 9 modules in all, begin reaches finish 9 here and only up1
						// is filled.
						if (getValueIndexBegin == getValueIndexFinish) {
							break;
						}
					}
					case 1:{//2
						RelativeLayout up_linearlayout2 = (RelativeLayout) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_up2);
						ImageView up_imageView2 = (ImageView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_up_imageview2);
						TextView up_textView2 = (TextView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_up_textview2);
						TextView up_point_textView2 = (TextView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_up_redpoint_textview2);
						up_linearlayout2.setTag(R.id.modelId, itemDatas.get(getValueIndexBegin).getId());
						imageLoader.displayImage(mHomePageFragment_ViewPager_itemDrawables[getValueIndexBegin], up_imageView2, imageLoaderOption);
						if (ActivityBean.pointModels != null) {
			                boolean isSpOrFb = false;
			                if(mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZHB")||mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZSP")){
			                	isSpOrFb=true;
			                }
			            	up_point_textView2.setVisibility(View.GONE);
			                for (RedPointModel point : ActivityBean.pointModels) {
			                	if (((mHomePageFragment_ViewPager_itemInfos[getValueIndexBegin].getId().equals(point.getSystemId())) && (mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals(point.getSign()))) || isSpOrFb) {
									if (mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZHB")&&gzhbRed) {
										for (int i = 0; i < pointModels.size(); i++) {
											if (pointModels.get(i).getSign().equals("GZHB_ZS")) {
												up_linearlayout2.setTag(R.id.redNum, pointModels.get(i).getNum());
												isShowRedPoint = true;
												up_point_textView2.setVisibility(View.VISIBLE);
												if (pointModels.get(i).getRedType().equals("A")) {
													up_point_textView2.setText(pointModels.get(i).getNum());
												} else if (pointModels.get(i).getRedType().equals("B")) {
													up_point_textView2.setText(".  .  .");
												} else if (pointModels.get(i).getRedType().equals("C")) {
													up_point_textView2.setMinWidth(0);
													up_point_textView2.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
													up_point_textView2.setText("");
												} else if (pointModels.get(i).getRedType().equals("D")) {
													up_point_textView2.setText("new");
												}
											}
										}
										break;
									}
									else if(mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZSP")&&gzspRed){
										for (int i = 0; i < pointModels.size(); i++) {
											if (pointModels.get(i).getSign().equals("GZSP_ZS")) {
												up_linearlayout2.setTag(R.id.redNum, pointModels.get(i).getNum());
												isShowRedPoint = true;
												up_point_textView2.setVisibility(View.VISIBLE);
												if (pointModels.get(i).getRedType().equals("A")) {
													up_point_textView2.setText(pointModels.get(i).getNum());
												} else if (pointModels.get(i).getRedType().equals("B")) {
													up_point_textView2.setText(".  .  .");
												} else if (pointModels.get(i).getRedType().equals("C")) {
													up_point_textView2.setMinWidth(0);
													up_point_textView2.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
													up_point_textView2.setText("");
												} else if (pointModels.get(i).getRedType().equals("D")) {
													up_point_textView2.setText("new");
												}
											}
										}
										break;
									}else{
										if(!isSpOrFb){
											up_linearlayout2.setTag(R.id.redNum, point.getNum());
											isShowRedPoint = true;
											up_point_textView2.setVisibility(View.VISIBLE);
											if (point.getRedType().equals("A")) {
												up_point_textView2.setText(point.getNum());
											} else if (point.getRedType().equals("B")) {
												up_point_textView2.setText(".  .  .");
											} else if (point.getRedType().equals("C")) {
												up_point_textView2.setMinWidth(0);
												up_point_textView2.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
												up_point_textView2.setText("");
											} else if (point.getRedType().equals("D")) {
												up_point_textView2.setText("new");
											}
											ActivityBean.pointModels.remove(point);
											break;
										}
									}
								} else {
									if (!isShowRedPoint) {
										isShowRedPoint = false;
									}
								}
			                }
			            }else{
			            	up_point_textView2.setVisibility(View.GONE);
			            }
						
						up_textView2.setText(mHomePageFragment_ViewPager_itemStrs[getValueIndexBegin++]);
						mHomePageFragment_ViewPager_ItemViews.add(up_linearlayout2);
						up_linearlayout2.setVisibility(View.VISIBLE);
						// With two leftover modules (10 in all), filling stops here after up2.
						if (getValueIndexBegin == getValueIndexFinish) {
							break;
						}
					}
					case 2:{//3
						RelativeLayout up_linearlayout3 = (RelativeLayout) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_up3);
						ImageView up_imageView3 = (ImageView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_up_imageview3);
						TextView up_textView3 = (TextView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_up_textview3);
						TextView up_point_textView3 = (TextView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_up_redpoint_textview3);
						up_linearlayout3.setTag(R.id.modelId, itemDatas.get(getValueIndexBegin).getId());
						imageLoader.displayImage(mHomePageFragment_ViewPager_itemDrawables[getValueIndexBegin], up_imageView3, imageLoaderOption);
						if (ActivityBean.pointModels != null) {
			                boolean isSpOrFb = false;
			                if(mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZHB")||mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZSP")){
			                	isSpOrFb=true;
			                }
			            	up_point_textView3.setVisibility(View.GONE);
			                for (RedPointModel point : ActivityBean.pointModels) {
			                	if (((mHomePageFragment_ViewPager_itemInfos[getValueIndexBegin].getId().equals(point.getSystemId())) && (mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals(point.getSign()))) || isSpOrFb) {
									if (mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZHB")&&gzhbRed) {
										for (int i = 0; i < pointModels.size(); i++) {
											if (pointModels.get(i).getSign().equals("GZHB_ZS")) {
												up_linearlayout3.setTag(R.id.redNum, pointModels.get(i).getNum());
												isShowRedPoint = true;
												up_point_textView3.setVisibility(View.VISIBLE);
												if (pointModels.get(i).getRedType().equals("A")) {
													up_point_textView3.setText(pointModels.get(i).getNum());
												} else if (pointModels.get(i).getRedType().equals("B")) {
													up_point_textView3.setText(".  .  .");
												} else if (pointModels.get(i).getRedType().equals("C")) {
													up_point_textView3.setMinWidth(0);
													up_point_textView3.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
													up_point_textView3.setText("");
												} else if (pointModels.get(i).getRedType().equals("D")) {
													up_point_textView3.setText("new");
												}
											}
										}
										break;
									}
									else if(mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZSP")&&gzspRed){
										for (int i = 0; i < pointModels.size(); i++) {
											if (pointModels.get(i).getSign().equals("GZSP_ZS")) {
												up_linearlayout3.setTag(R.id.redNum, pointModels.get(i).getNum());
												isShowRedPoint = true;
												up_point_textView3.setVisibility(View.VISIBLE);
												if (pointModels.get(i).getRedType().equals("A")) {
													up_point_textView3.setText(pointModels.get(i).getNum());
												} else if (pointModels.get(i).getRedType().equals("B")) {
													up_point_textView3.setText(".  .  .");
												} else if (pointModels.get(i).getRedType().equals("C")) {
													up_point_textView3.setMinWidth(0);
													up_point_textView3.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
													up_point_textView3.setText("");
												} else if (pointModels.get(i).getRedType().equals("D")) {
													up_point_textView3.setText("new");
												}
											}
										}
										break;
									}else{
										if(!isSpOrFb){
											up_linearlayout3.setTag(R.id.redNum, point.getNum());
											isShowRedPoint = true;
											up_point_textView3.setVisibility(View.VISIBLE);
											if (point.getRedType().equals("A")) {
												up_point_textView3.setText(point.getNum());
											} else if (point.getRedType().equals("B")) {
												up_point_textView3.setText(".  .  .");
											} else if (point.getRedType().equals("C")) {
												up_point_textView3.setMinWidth(0);
												up_point_textView3.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
												up_point_textView3.setText("");
											} else if (point.getRedType().equals("D")) {
												up_point_textView3.setText("new");
											}
											ActivityBean.pointModels.remove(point);
											break;
										}
									}
								} else {
									if (!isShowRedPoint) {
										isShowRedPoint = false;
									}
								}
			                }
			            }else{
			            	up_point_textView3.setVisibility(View.GONE);
			            }
						
						up_textView3.setText(mHomePageFragment_ViewPager_itemStrs[getValueIndexBegin++]);
						mHomePageFragment_ViewPager_ItemViews.add(up_linearlayout3);
						up_linearlayout3.setVisibility(View.VISIBLE);
						// With three leftover modules (11 in all), filling stops after up3.
						if (getValueIndexBegin == getValueIndexFinish) {
							break;
						}
					}
					case 3:{//4
						RelativeLayout up_linearlayout4 = (RelativeLayout) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_up4);
						ImageView up_imageView4 = (ImageView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_up_imageview4);
						TextView up_textView4 = (TextView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_up_textview4);
						TextView up_point_textView4 = (TextView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_up_redpoint_textview4);
						up_linearlayout4.setTag(R.id.modelId, itemDatas.get(getValueIndexBegin).getId());
						imageLoader.displayImage(mHomePageFragment_ViewPager_itemDrawables[getValueIndexBegin], up_imageView4, imageLoaderOption);
						if (ActivityBean.pointModels != null) {
			                boolean isSpOrFb = false;
			                if(mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZHB")||mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZSP")){
			                	isSpOrFb=true;
			                }
			            	up_point_textView4.setVisibility(View.GONE);
			                for (RedPointModel point : ActivityBean.pointModels) {
			                	if (((mHomePageFragment_ViewPager_itemInfos[getValueIndexBegin].getId().equals(point.getSystemId())) && (mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals(point.getSign()))) || isSpOrFb) {
									if (mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZHB")&&gzhbRed) {
										for (int i = 0; i < pointModels.size(); i++) {
											if (pointModels.get(i).getSign().equals("GZHB_ZS")) {
												up_linearlayout4.setTag(R.id.redNum, pointModels.get(i).getNum());
												isShowRedPoint = true;
												up_point_textView4.setVisibility(View.VISIBLE);
												if (pointModels.get(i).getRedType().equals("A")) {
													up_point_textView4.setText(pointModels.get(i).getNum());
												} else if (pointModels.get(i).getRedType().equals("B")) {
													up_point_textView4.setText(".  .  .");
												} else if (pointModels.get(i).getRedType().equals("C")) {
													up_point_textView4.setMinWidth(0);
													up_point_textView4.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
													up_point_textView4.setText("");
												} else if (pointModels.get(i).getRedType().equals("D")) {
													up_point_textView4.setText("new");
												}
											}
										}
										break;
									}
									else if(mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZSP")&&gzspRed){
										for (int i = 0; i < pointModels.size(); i++) {
											if (pointModels.get(i).getSign().equals("GZSP_ZS")) {
												up_linearlayout4.setTag(R.id.redNum, pointModels.get(i).getNum());
												isShowRedPoint = true;
												up_point_textView4.setVisibility(View.VISIBLE);
												if (pointModels.get(i).getRedType().equals("A")) {
													up_point_textView4.setText(pointModels.get(i).getNum());
												} else if (pointModels.get(i).getRedType().equals("B")) {
													up_point_textView4.setText(".  .  .");
												} else if (pointModels.get(i).getRedType().equals("C")) {
													up_point_textView4.setMinWidth(0);
													up_point_textView4.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
													up_point_textView4.setText("");
												} else if (pointModels.get(i).getRedType().equals("D")) {
													up_point_textView4.setText("new");
												}
											}
										}
										break;
									}else{
										if(!isSpOrFb){
											up_linearlayout4.setTag(R.id.redNum, point.getNum());
											isShowRedPoint = true;
											up_point_textView4.setVisibility(View.VISIBLE);
											if (point.getRedType().equals("A")) {
												up_point_textView4.setText(point.getNum());
											} else if (point.getRedType().equals("B")) {
												up_point_textView4.setText(".  .  .");
											} else if (point.getRedType().equals("C")) {
												up_point_textView4.setMinWidth(0);
												up_point_textView4.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
												up_point_textView4.setText("");
											} else if (point.getRedType().equals("D")) {
												up_point_textView4.setText("new");
											}
											ActivityBean.pointModels.remove(point);
											break;
										}
									}
								} else {
									if (!isShowRedPoint) {
										isShowRedPoint = false;
									}
								}
			                }
			            }else{
			            	up_point_textView4.setVisibility(View.GONE);
			            }
						
						up_textView4.setText(mHomePageFragment_ViewPager_itemStrs[getValueIndexBegin++]);
						mHomePageFragment_ViewPager_ItemViews.add(up_linearlayout4);
						up_linearlayout4.setVisibility(View.VISIBLE);
						// With four leftover modules (12 in all), filling stops after up4, and the
						// lower row keeps the state the layout gave it.
						if (getValueIndexBegin == getValueIndexFinish) {
							break;
						}
					}
					case 4:{//5
						RelativeLayout down_linearlayout1 = (RelativeLayout) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_down1);
						ImageView down_imageView1 = (ImageView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_down_imageview1);
						TextView down_textView1 = (TextView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_down_textview1);
						TextView down_point_textView1 = (TextView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_down_redpoint_textview1);
						down_linearlayout1.setTag(R.id.modelId, itemDatas.get(getValueIndexBegin).getId());
						imageLoader.displayImage(mHomePageFragment_ViewPager_itemDrawables[getValueIndexBegin], down_imageView1, imageLoaderOption);
						if (ActivityBean.pointModels != null) {
			                boolean isSpOrFb = false;
			                if(mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZHB")||mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZSP")){
			                	isSpOrFb=true;
			                }
			            	down_point_textView1.setVisibility(View.GONE);
			                for (RedPointModel point : ActivityBean.pointModels) {
			                	if (((mHomePageFragment_ViewPager_itemInfos[getValueIndexBegin].getId().equals(point.getSystemId())) && (mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals(point.getSign()))) || isSpOrFb) {
									if (mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZHB")&&gzhbRed) {
										for (int i = 0; i < pointModels.size(); i++) {
											if (pointModels.get(i).getSign().equals("GZHB_ZS")) {
												down_linearlayout1.setTag(R.id.redNum, pointModels.get(i).getNum());
												isShowRedPoint = true;
												down_point_textView1.setVisibility(View.VISIBLE);
												if (pointModels.get(i).getRedType().equals("A")) {
													down_point_textView1.setText(pointModels.get(i).getNum());
												} else if (pointModels.get(i).getRedType().equals("B")) {
													down_point_textView1.setText(".  .  .");
												} else if (pointModels.get(i).getRedType().equals("C")) {
													down_point_textView1.setMinWidth(0);
													down_point_textView1.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
													down_point_textView1.setText("");
												} else if (pointModels.get(i).getRedType().equals("D")) {
													down_point_textView1.setText("new");
												}
											}
										}
										break;
									}
									else if(mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZSP")&&gzspRed){
										for (int i = 0; i < pointModels.size(); i++) {
											if (pointModels.get(i).getSign().equals("GZSP_ZS")) {
												down_linearlayout1.setTag(R.id.redNum, pointModels.get(i).getNum());
												isShowRedPoint = true;
												down_point_textView1.setVisibility(View.VISIBLE);
												if (pointModels.get(i).getRedType().equals("A")) {
													down_point_textView1.setText(pointModels.get(i).getNum());
												} else if (pointModels.get(i).getRedType().equals("B")) {
													down_point_textView1.setText(".  .  .");
												} else if (pointModels.get(i).getRedType().equals("C")) {
													down_point_textView1.setMinWidth(0);
													down_point_textView1.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
													down_point_textView1.setText("");
												} else if (pointModels.get(i).getRedType().equals("D")) {
													down_point_textView1.setText("new");
												}
											}
										}
										break;
									}else{
										if(!isSpOrFb){
											down_linearlayout1.setTag(R.id.redNum, point.getNum());
											isShowRedPoint = true;
											down_point_textView1.setVisibility(View.VISIBLE);
											if (point.getRedType().equals("A")) {
												down_point_textView1.setText(point.getNum());
											} else if (point.getRedType().equals("B")) {
												down_point_textView1.setText(".  .  .");
											} else if (point.getRedType().equals("C")) {
												down_point_textView1.setMinWidth(0);
												down_point_textView1.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
												down_point_textView1.setText("");
											} else if (point.getRedType().equals("D")) {
												down_point_textView1.setText("new");
											}
											ActivityBean.pointModels.remove(point);
											break;
										}
									}
								} else {
									if (!isShowRedPoint) {
										isShowRedPoint = false;
									}
								}
			                }
			            }else{
			            	down_point_textView1.setVisibility(View.GONE);
			            }
						
						down_textView1.setText(mHomePageFragment_ViewPager_itemStrs[getValueIndexBegin++]);
						mHomePageFragment_ViewPager_ItemViews.add(down_linearlayout1);
						down_linearlayout1.setVisibility(View.VISIBLE);
						// With five leftover modules (13 in all), filling stops after down1.
						if (getValueIndexBegin == getValueIndexFinish) {
							break;
						}
					}
					case 5:{//6
						RelativeLayout down_linearlayout2 = (RelativeLayout) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_down2);
						ImageView down_imageView2 = (ImageView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_down_imageview2);
						TextView down_textView2 = (TextView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_down_textview2);
						TextView down_point_textView2 = (TextView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_down_redpoint_textview2);
						down_linearlayout2.setTag(R.id.modelId, itemDatas.get(getValueIndexBegin).getId());
						imageLoader.displayImage(mHomePageFragment_ViewPager_itemDrawables[getValueIndexBegin], down_imageView2, imageLoaderOption);
						if (ActivityBean.pointModels != null) {
			                boolean isSpOrFb = false;
			                if(mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZHB")||mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZSP")){
			                	isSpOrFb=true;
			                }
			            	down_point_textView2.setVisibility(View.GONE);
			                for (RedPointModel point : ActivityBean.pointModels) {
			                	if (((mHomePageFragment_ViewPager_itemInfos[getValueIndexBegin].getId().equals(point.getSystemId())) && (mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals(point.getSign()))) || isSpOrFb) {
									if (mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZHB")&&gzhbRed) {
										for (int i = 0; i < pointModels.size(); i++) {
											if (pointModels.get(i).getSign().equals("GZHB_ZS")) {
												down_linearlayout2.setTag(R.id.redNum, pointModels.get(i).getNum());
												isShowRedPoint = true;
												down_point_textView2.setVisibility(View.VISIBLE);
												if (pointModels.get(i).getRedType().equals("A")) {
													down_point_textView2.setText(pointModels.get(i).getNum());
												} else if (pointModels.get(i).getRedType().equals("B")) {
													down_point_textView2.setText(".  .  .");
												} else if (pointModels.get(i).getRedType().equals("C")) {
													down_point_textView2.setMinWidth(0);
													down_point_textView2.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
													down_point_textView2.setText("");
												} else if (pointModels.get(i).getRedType().equals("D")) {
													down_point_textView2.setText("new");
												}
											}
										}
										break;
									}
									else if(mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZSP")&&gzspRed){
										for (int i = 0; i < pointModels.size(); i++) {
											if (pointModels.get(i).getSign().equals("GZSP_ZS")) {
												down_linearlayout2.setTag(R.id.redNum, pointModels.get(i).getNum());
												isShowRedPoint = true;
												down_point_textView2.setVisibility(View.VISIBLE);
												if (pointModels.get(i).getRedType().equals("A")) {
													down_point_textView2.setText(pointModels.get(i).getNum());
												} else if (pointModels.get(i).getRedType().equals("B")) {
													down_point_textView2.setText(".  .  .");
												} else if (pointModels.get(i).getRedType().equals("C")) {
													down_point_textView2.setMinWidth(0);
													down_point_textView2.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
													down_point_textView2.setText("");
												} else if (pointModels.get(i).getRedType().equals("D")) {
													down_point_textView2.setText("new");
												}
											}
										}
										break;
									}else{
										if(!isSpOrFb){
											down_linearlayout2.setTag(R.id.redNum, point.getNum());
											isShowRedPoint = true;
											down_point_textView2.setVisibility(View.VISIBLE);
											if (point.getRedType().equals("A")) {
												down_point_textView2.setText(point.getNum());
											} else if (point.getRedType().equals("B")) {
												down_point_textView2.setText(".  .  .");
											} else if (point.getRedType().equals("C")) {
												down_point_textView2.setMinWidth(0);
												down_point_textView2.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
												down_point_textView2.setText("");
											} else if (point.getRedType().equals("D")) {
												down_point_textView2.setText("new");
											}
											ActivityBean.pointModels.remove(point);
											break;
										}
									}
								} else {
									if (!isShowRedPoint) {
										isShowRedPoint = false;
									}
								}
			                }
			            }else{
			            	down_point_textView2.setVisibility(View.GONE);
			            }
						
						down_textView2.setText(mHomePageFragment_ViewPager_itemStrs[getValueIndexBegin++]);
						mHomePageFragment_ViewPager_ItemViews.add(down_linearlayout2);
						down_linearlayout2.setVisibility(View.VISIBLE);
						// With six leftover modules (14 in all), filling stops after down2.
						if (getValueIndexBegin == getValueIndexFinish) {
							break;
						}
					}
					case 6:{//7
						RelativeLayout down_linearlayout3 = (RelativeLayout) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_down3);
						ImageView down_imageView3 = (ImageView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_down_imageview3);
						TextView down_textView3 = (TextView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_down_textview3);
						TextView down_point_textView3 = (TextView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_down_redpoint_textview3);
						down_linearlayout3.setTag(R.id.modelId, itemDatas.get(getValueIndexBegin).getId());
						imageLoader.displayImage(mHomePageFragment_ViewPager_itemDrawables[getValueIndexBegin], down_imageView3, imageLoaderOption);
						if (ActivityBean.pointModels != null) {
			                boolean isSpOrFb = false;
			                if(mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZHB")||mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZSP")){
			                	isSpOrFb=true;
			                }
			            	down_point_textView3.setVisibility(View.GONE);
			                for (RedPointModel point : ActivityBean.pointModels) {
			                	if (((mHomePageFragment_ViewPager_itemInfos[getValueIndexBegin].getId().equals(point.getSystemId())) && (mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals(point.getSign()))) || isSpOrFb) {
									if (mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZHB")&&gzhbRed) {
										for (int i = 0; i < pointModels.size(); i++) {
											if (pointModels.get(i).getSign().equals("GZHB_ZS")) {
												down_linearlayout3.setTag(R.id.redNum, pointModels.get(i).getNum());
												isShowRedPoint = true;
												down_point_textView3.setVisibility(View.VISIBLE);
												if (pointModels.get(i).getRedType().equals("A")) {
													down_point_textView3.setText(pointModels.get(i).getNum());
												} else if (pointModels.get(i).getRedType().equals("B")) {
													down_point_textView3.setText(".  .  .");
												} else if (pointModels.get(i).getRedType().equals("C")) {
													down_point_textView3.setMinWidth(0);
													down_point_textView3.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
													down_point_textView3.setText("");
												} else if (pointModels.get(i).getRedType().equals("D")) {
													down_point_textView3.setText("new");
												}
											}
										}
										break;
									}
									else if(mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZSP")&&gzspRed){
										for (int i = 0; i < pointModels.size(); i++) {
											if (pointModels.get(i).getSign().equals("GZSP_ZS")) {
												down_linearlayout3.setTag(R.id.redNum, pointModels.get(i).getNum());
												isShowRedPoint = true;
												down_point_textView3.setVisibility(View.VISIBLE);
												if (pointModels.get(i).getRedType().equals("A")) {
													down_point_textView3.setText(pointModels.get(i).getNum());
												} else if (pointModels.get(i).getRedType().equals("B")) {
													down_point_textView3.setText(".  .  .");
												} else if (pointModels.get(i).getRedType().equals("C")) {
													down_point_textView3.setMinWidth(0);
													down_point_textView3.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
													down_point_textView3.setText("");
												} else if (pointModels.get(i).getRedType().equals("D")) {
													down_point_textView3.setText("new");
												}
											}
										}
										break;
									}else{
										if(!isSpOrFb){
											down_linearlayout3.setTag(R.id.redNum, point.getNum());
											isShowRedPoint = true;
											down_point_textView3.setVisibility(View.VISIBLE);
											if (point.getRedType().equals("A")) {
												down_point_textView3.setText(point.getNum());
											} else if (point.getRedType().equals("B")) {
												down_point_textView3.setText(".  .  .");
											} else if (point.getRedType().equals("C")) {
												down_point_textView3.setMinWidth(0);
												down_point_textView3.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
												down_point_textView3.setText("");
											} else if (point.getRedType().equals("D")) {
												down_point_textView3.setText("new");
											}
											ActivityBean.pointModels.remove(point);
											break;
										}
									}
								} else {
									if (!isShowRedPoint) {
										isShowRedPoint = false;
									}
								}
			                }
			            }else{
			            	down_point_textView3.setVisibility(View.GONE);
			            }
						
						down_textView3.setText(mHomePageFragment_ViewPager_itemStrs[getValueIndexBegin++]);
						mHomePageFragment_ViewPager_ItemViews.add(down_linearlayout3);
						down_linearlayout3.setVisibility(View.VISIBLE);
						// With seven leftover modules (15 in all), filling stops after down3.
						if (getValueIndexBegin == getValueIndexFinish) {
							break;
						}
					}
					case 7:{//8
						RelativeLayout down_linearlayout4 = (RelativeLayout) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_down4);
						ImageView down_imageView4 = (ImageView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_down_imageview4);
						TextView down_textView4 = (TextView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_down_textview4);
						TextView down_point_textView4 = (TextView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_down_redpoint_textview4);
						down_linearlayout4.setTag(R.id.modelId, itemDatas.get(getValueIndexBegin).getId());
						imageLoader.displayImage(mHomePageFragment_ViewPager_itemDrawables[getValueIndexBegin], down_imageView4, imageLoaderOption);
						if (ActivityBean.pointModels != null) {
			                boolean isSpOrFb = false;
			                if(mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZHB")||mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZSP")){
			                	isSpOrFb=true;
			                }
			            	down_point_textView4.setVisibility(View.GONE);
			                for (RedPointModel point : ActivityBean.pointModels) {
			                	if (((mHomePageFragment_ViewPager_itemInfos[getValueIndexBegin].getId().equals(point.getSystemId())) && (mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals(point.getSign()))) || isSpOrFb) {
									if (mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZHB")&&gzhbRed) {
										for (int i = 0; i < pointModels.size(); i++) {
											if (pointModels.get(i).getSign().equals("GZHB_ZS")) {
												down_linearlayout4.setTag(R.id.redNum, pointModels.get(i).getNum());
												isShowRedPoint = true;
												down_point_textView4.setVisibility(View.VISIBLE);
												if (pointModels.get(i).getRedType().equals("A")) {
													down_point_textView4.setText(pointModels.get(i).getNum());
												} else if (pointModels.get(i).getRedType().equals("B")) {
													down_point_textView4.setText(".  .  .");
												} else if (pointModels.get(i).getRedType().equals("C")) {
													down_point_textView4.setMinWidth(0);
													down_point_textView4.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
													down_point_textView4.setText("");
												} else if (pointModels.get(i).getRedType().equals("D")) {
													down_point_textView4.setText("new");
												}
											}
										}
										break;
									}
									else if(mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZSP")&&gzspRed){
										for (int i = 0; i < pointModels.size(); i++) {
											if (pointModels.get(i).getSign().equals("GZSP_ZS")) {
												down_linearlayout4.setTag(R.id.redNum, pointModels.get(i).getNum());
												isShowRedPoint = true;
												down_point_textView4.setVisibility(View.VISIBLE);
												if (pointModels.get(i).getRedType().equals("A")) {
													down_point_textView4.setText(pointModels.get(i).getNum());
												} else if (pointModels.get(i).getRedType().equals("B")) {
													down_point_textView4.setText(".  .  .");
												} else if (pointModels.get(i).getRedType().equals("C")) {
													down_point_textView4.setMinWidth(0);
													down_point_textView4.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
													down_point_textView4.setText("");
												} else if (pointModels.get(i).getRedType().equals("D")) {
													down_point_textView4.setText("new");
												}
											}
										}
										break;
									}else{
										if(!isSpOrFb){
											down_linearlayout4.setTag(R.id.redNum, point.getNum());
											isShowRedPoint = true;
											down_point_textView4.setVisibility(View.VISIBLE);
											if (point.getRedType().equals("A")) {
												down_point_textView4.setText(point.getNum());
											} else if (point.getRedType().equals("B")) {
												down_point_textView4.setText(".  .  .");
											} else if (point.getRedType().equals("C")) {
												down_point_textView4.setMinWidth(0);
												down_point_textView4.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
												down_point_textView4.setText("");
											} else if (point.getRedType().equals("D")) {
												down_point_textView4.setText("new");
											}
											ActivityBean.pointModels.remove(point);
											break;
										} 
									}
								} else {
									if (!isShowRedPoint) {
										isShowRedPoint = false;
									}
								}
			                }
			            }else{
			            	down_point_textView4.setVisibility(View.GONE);
			            }
						
						down_textView4.setText(mHomePageFragment_ViewPager_itemStrs[getValueIndexBegin++]);
						mHomePageFragment_ViewPager_ItemViews.add(down_linearlayout4);
						down_linearlayout4.setVisibility(View.VISIBLE);
						if (getValueIndexBegin == getValueIndexFinish) {
							break;
						}
					}
					default:
						break;
					}
            		// The partial page is added only when lastPageCount > 0, so a module count
            		// divisible by 8 ends without an empty page.
            		mHomePageFragment_ViewPager_PageViews.add(viewPagerItem);
            	}
            }
        }
        // A new adapter is built on every rebuild, the grid jumps back to page 0, and the line
        // indicator is re-attached to follow it.
        mHomePageFragmentViewPagerAdapter = new HomePageFragmentViewPagerAdapter(mHomePageFragment_ViewPager_PageViews);
        mHomePageFragment_ViewPager.setAdapter(mHomePageFragmentViewPagerAdapter);
        mHomePageFragment_ViewPager.setCurrentItem(0);
        animatorLineIndicator.setViewPager(mHomePageFragment_ViewPager);
        
        // Pairs tile i with module i through the shared index, then replaces the tile's plain tag
        // with a Bundle of sign, id, badge count and name for onClick to read. Keyed tags such as
        // R.id.redNum are separate from the plain tag and remain in place.
        for (int i = 0; i < mHomePageFragment_ViewPager_ItemViews.size(); i++) {
            Bundle bd = new Bundle();// 给每个item中的每个view传递唯一值
            bd.putString("itemflag", mHomePageFragment_ViewPager_itemFlags[i]);
            bd.putString("itemmodeid", mHomePageFragment_ViewPager_itemInfos[i].getId());
            // Null when no badge was set on this tile; onClick forwards the value only when
            // StringUtil.isEmpty reports it as not empty.
            bd.putString("redNum", (String) mHomePageFragment_ViewPager_ItemViews.get(i).getTag(R.id.redNum));// 如果有多余的数字递到下一个界面显示
            bd.putString("itemmodename", mHomePageFragment_ViewPager_itemInfos[i].getName());
            mHomePageFragment_ViewPager_ItemViews.get(i).setTag(bd);
            mHomePageFragment_ViewPager_ItemViews.get(i).setOnClickListener(this);
        }
        // 给主界面的tab加红点
        if (isShowRedPoint) {
            // The first entry of the static NavigationView.views list is the badge on this page's
            // bottom tab; it is shown exactly when some tile badge was shown in this rebuild.
            NavigationView.views.get(0).setVisibility(View.VISIBLE);
        } else {
            NavigationView.views.get(0).setVisibility(View.GONE);
        }

    }

	/**
	 * Fetches one page of store data for the current seller. A run starts at page 1 after
	 * mStoresInfosAndStoresAttribute_main has been reset. Each response is merged on a background
	 * thread, further pages are requested through Handler code 8, and the last page writes
	 * preferences and the database before posting code 6.
	 */
	private void initData2(final int page) {
		GetStoresInfosAndAttributes cmd = new GetStoresInfosAndAttributes(getActivity().getApplicationContext());
		cmd.mSellerId = String.valueOf(UserInfoUtils.getSeller_id());
		cmd.page = page;

		// The preferences hold the state of the last completed sync: IsFirst, the user who ran it,
		// its finish time, and the Ranges, Views and Views_type values returned with it.
		final SharedPreferences time_pf = getActivity().getSharedPreferences("InstallAndLoginForTheFirstTime", Context.MODE_PRIVATE);
		boolean first_install_flag = time_pf.getBoolean("IsFirst", true);// 每次安装之后都应该是true
		int user_id_temp = time_pf.getInt("User_id", 0);// 每次安装都是0

		// 非首次安装，或者是同一用户登录时，带上上次请求的参数
		if (!first_install_flag || user_id_temp == UserInfoUtils.getUser_id()) {
			// Incremental request: the saved time and scope are sent along. On a fresh install
			// IsFirst is true and User_id is 0, so a full request without these values goes out
			// unless the current user id is 0. If no finish time was saved, the run is abandoned
			// with a toast, the dialog is closed and no request is sent.
			cmd.mLastRequestTime = time_pf.getString("TheLastTime", null);
			cmd.mRanges = time_pf.getString("Ranges", null);
			cmd.views = time_pf.getString("Views", null);
			cmd.views_type = time_pf.getString("Views_type", null);
			if (cmd.mLastRequestTime == null || "".equals(cmd.mLastRequestTime)) {
				mStoresInfosAndStoresAttribute = null;
				Toast.makeText(getActivity(), "门店信息获取失败，请重新进入并获取!", Toast.LENGTH_SHORT).show();
				if (mDialog != null) {
					mDialog.cancel();
					mDialog = null;
				}
				return;
			}
		}
		cmd.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

			@Override
			public void onOkSuccess(Header[] headers, final JSONObject conJsonObject) {
				// Parsing, distance computation and database writes run on a new thread; the
				// results reach the main thread only through handler messages.
				new Thread() {

					@Override
					public void run() {
						mStoresInfosAndStoresAttribute = new StoresInfosAndStoresAttribute(conJsonObject);
						// Work happens only if at least one part of the response was parsed. When
						// all four parts are null, the thread ends without posting anything, so
						// neither a next page nor the province step follows.
						if (mStoresInfosAndStoresAttribute.getContent() != null
								|| mStoresInfosAndStoresAttribute.getPages() != null
								|| mStoresInfosAndStoresAttribute.getStore() != null
								|| mStoresInfosAndStoresAttribute.getStoreAttribute() != null) {
							// 对拿来的所有的门店数据排序
							List<TempStoreAndAttrInfo> bottom_List = new ArrayList<TempStoreAndAttrInfo>();
							for (int i = 0; i < mStoresInfosAndStoresAttribute.getStore().size(); i++) {

								TempStoreAndAttrInfo ls_Infos = mStoresInfosAndStoresAttribute.getStore().get(i);

								// A distance from the current location is set only for stores that
								// have both coordinates; stores lacking either one go into
								// bottom_List.
								if (ls_Infos.getLat() != null && !"".equals(ls_Infos.getLat()) && ls_Infos.getLng() != null
										&& !"".equals(ls_Infos.getLng())) {

									// 先判断经纬度谁大谁小
									if (Double.parseDouble(ls_Infos.getLat()) > 100) {
										// 纬度大于一百，那么证明是经纬度颠倒了
										ls_Infos.setDistance(MyTools.Jisuan_distance(
												MyTools.getlat(getActivity()),
												MyTools.getlng(getActivity()),
												ls_Infos.getLng(),
												ls_Infos.getLat()));
									} else {
										// 正常的经纬度
										ls_Infos.setDistance(MyTools.Jisuan_distance(
												MyTools.getlat(getActivity()),
												MyTools.getlng(getActivity()),
												ls_Infos.getLat(),
												ls_Infos.getLng()));
									}

								} else {
									// 没有经纬度的门店放到最后
									bottom_List.add(mStoresInfosAndStoresAttribute.getStore().get(i));
								}

							}

							// Stores without coordinates move to the end while the others keep
							// their order; nothing is sorted by distance here. With stores A (no
							// coordinates), B and C, the list becomes B, C, A.
							mStoresInfosAndStoresAttribute.getStore().removeAll(bottom_List);
							mStoresInfosAndStoresAttribute.getStore().addAll(bottom_List);

							// Attributes and content are kept from the first page that supplies
							// them; later pages only add stores.
							if (mStoresInfosAndStoresAttribute_main.getStoreAttribute() == null
									|| mStoresInfosAndStoresAttribute_main.getStoreAttribute().isEmpty()) {
								mStoresInfosAndStoresAttribute_main.setStoreAttribute(mStoresInfosAndStoresAttribute
										.getStoreAttribute());
							}

							if (mStoresInfosAndStoresAttribute_main.getContent() == null) {
								mStoresInfosAndStoresAttribute_main.setContent(mStoresInfosAndStoresAttribute.getContent());
							}

							// 将门店内容添加到一个集合中
							if (mStoresInfosAndStoresAttribute_main.getStore() != null
									&& !mStoresInfosAndStoresAttribute_main.getStore().isEmpty()) {
								// The page's stores are appended to the run's merged list, so page
								// 2 follows page 1.
								mStoresInfosAndStoresAttribute_main.getStore().addAll(
										mStoresInfosAndStoresAttribute.getStore());
							} else {
								mStoresInfosAndStoresAttribute_main.setStore(mStoresInfosAndStoresAttribute.getStore());
							}

							// 得到当前是第几页数据
							int temp = Integer.valueOf(mStoresInfosAndStoresAttribute.getPages().getPage());
							// 得到总共几页数据
							int countPag = Integer.valueOf(mStoresInfosAndStoresAttribute.getPages().getCountPag());
							// While pages remain, the current page number rides in arg1 and the
							// thread returns before anything is saved. Preferences and the
							// database are therefore written only once, after the last page. With
							// page 2 of 3 just done, the message asks for page 3.
							if (temp < countPag) {
								// 说明需要再发送消息，请求下一页数据
								int pages = page;
								Message msg = Message.obtain();
								msg.what = 8;
								msg.arg1 = pages;
								handler.sendMessage(msg);
								return;
							}

							// 改变SharedPreferences
							time_pf.edit().putBoolean("IsFirst", false).commit();
							// The finish time is formatted as yyyy-MM-dd HH:mm:ss in local time
							// and is sent as mLastRequestTime on the next incremental run. Each
							// value is committed with its own edit.
							SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							time_pf
									.edit()
									.putString("TheLastTime",
											format.format(new Date(System.currentTimeMillis()))).commit();
							time_pf
									.edit()
									.putString("Ranges",
											mStoresInfosAndStoresAttribute_main.getContent().getRanges()).commit();
							time_pf
									.edit()
									.putString("Views", mStoresInfosAndStoresAttribute_main.getContent().getViews())
									.commit();
							time_pf
									.edit()
									.putString("Views_type",
											mStoresInfosAndStoresAttribute_main.getContent().getViews_type())
									.commit();
							// Saving the user id lets a later login by the same user send the
							// incremental parameters.
							time_pf.edit().putInt("User_id", UserInfoUtils.getUser_id()).commit();

							// When change is 1, this seller's store rows with state 1, 2 or 3 and
							// the whole attribute table are cleared before the merged stores are
							// written with batchUpdateStoreDataNew. Any other value writes through
							// batchUpdateStoreDataNew_1 without those deletions.
							if (mStoresInfosAndStoresAttribute_main.getContent().getChange() == 1) {
								// 先将state为1、2、3的门店数据删除
								detele_alrealy_updata();
								// 首先清楚门店属性表的数据
								tb_Store_AttributeDao mtb_Store_AttributeDao = ((DemoApplication) getActivity()
										.getApplication()).daoSession.getTb_Store_AttributeDao();
								mtb_Store_AttributeDao.deleteAll();
								TbStoreInfoDao mTbStoreInfoDao = new TbStoreInfoDao();
								mTbStoreInfoDao.batchUpdateStoreDataNew(mStoresInfosAndStoresAttribute_main
										.getStore());
							} else {
								TbStoreInfoDao mTbStoreInfoDao = new TbStoreInfoDao();
								mTbStoreInfoDao.batchUpdateStoreDataNew_1(mStoresInfosAndStoresAttribute_main
										.getStore());
							}
							// 把门店属性存入数据库
							TempOptionDao.batchUpdateStoreAttrs(mStoresInfosAndStoresAttribute_main
									.getStoreAttribute());
							// Province rows are read here, off the main thread, and handed to code
							// 6, which chooses between a server fetch and company selection.
							TbProvinceDao mTbProvinceDao = new TbProvinceDao();
							@SuppressWarnings("unchecked")
							List<tb_Province> mtb_Province_List = mTbProvinceDao.getTb_ProvinceList();
							Message msg = Message.obtain();
							msg.what = 6;
							msg.obj = mtb_Province_List;
							handler.sendMessage(msg);
							return;
						}
					}
				}.start();
				// Runs right after the thread starts, not after it finishes: carousel auto-scroll
				// resumes at a 4000 ms interval.
				viewPager.setInterval(4000L);
				viewPager.startAutoScroll();
			}

			@Override
			public void onFailure(String errString) {
				viewPager.setInterval(4000L);
				viewPager.startAutoScroll();

				// A failed page still moves the chain on: with province rows present company
				// selection starts, otherwise provinces are fetched first.
				TbProvinceDao mTbProvinceDao = new TbProvinceDao();
				List<tb_Province> mTb_Province_List = mTbProvinceDao.getTb_ProvinceList();
				if (mTb_Province_List != null && !mTb_Province_List.isEmpty()) {
					// 说明省市级数据有了
					initContactUtil.startSelectCompany();
				} else {
					// 重新获取省市级数据
					RequestParams params = new RequestParams();
					String ADRESS = MyTools.base_url_1 + "Assistant/Province/All";
					postData(ADRESS, 1, params);

				}

				// With this field null, a later MD tile click opens the store list without store
				// data.
				mStoresInfosAndStoresAttribute = null;
				ToastUtils.show(getActivity(), "门店信息获取失败，请重新进入并获取!");
			}
		});
		// No request and no dialog are made when the user id is -1. The dialog is created after
		// the request starts and only if none is open, so follow-up pages reuse the same dialog,
		// and the user cannot cancel it.
		if (UserInfoUtils.getUser_id() != -1) {
			cmd.startRequestWithoutAnimation();
			if (mDialog == null) {
				if (judge_first) {
					mDialog = dialogUtils.showSquareLoadingDialog("正在同步门店数据");
				} else {
					mDialog = dialogUtils.showSquareLoadingDialog("正在初始化数据");
				}
				mDialog.setCancelable(false);
			}
		}
	}

	private void detele_alrealy_updata() {
		// 删除当前商家下state为1、2、3的门店数据
		SQLiteDatabase mSQLiteDatabase = DemoApplication.getInstance().db;
		// Deletes this seller's TB__STORE_INFO rows with STATE 1, 2 or 3 inside a transaction. Any
		// exception is logged, and endTransaction then rolls back because setTransactionSuccessful
		// was never reached.
		SQLiteStatement sqlListStatment;
		String sql = "";
		mSQLiteDatabase.beginTransaction();
		try {
			// The seller id from UserInfoUtils is concatenated into the SQL as a number.
			sql = "DELETE FROM TB__STORE_INFO WHERE ( STATE = 1 OR STATE = 3 OR STATE = 2) AND SELLER_ID = "
					+ UserInfoUtils.getSeller_id();
			sqlListStatment = mSQLiteDatabase.compileStatement(sql);
			sqlListStatment.executeUpdateDelete();
			sqlListStatment.close();

			mSQLiteDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			Log.v("sss1", "错误是:" + e.getMessage());
		} finally {
			mSQLiteDatabase.endTransaction();
		}
	}


	/**
	 * Requests track settings for this user and seller with device_type 2. On success it sets the
	 * trajectory flag to 1, saves custom_content.otherParameter as a JSON string and starts
	 * SaveInfoService; if either key is absent, getJSONObject throws, the exception is printed and
	 * the service is not started. On failure the flag is cleared to an empty string.
	 */
	private void getTrackInfo() {
		GetTrackRequest cmd = new GetTrackRequest(getActivity());
		cmd.user_id = String.valueOf(UserInfoUtils.getUser_id());
		cmd.seller_id = String.valueOf(UserInfoUtils.getSeller_id());
		cmd.device_type = "2";
		cmd.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

			@Override
			public void onOkSuccess(Header[] headers, final JSONObject conJsonObject) {
				Log.e("LoginconJsonObject", conJsonObject.toString());
				try {

					UserInfoUtils.setTrajectoryFlag("1");
					UserInfoUtils.setTrajectoryInfo(conJsonObject.getJSONObject("custom_content")
							.getJSONObject("otherParameter").toString());

					Intent i = new Intent(getActivity(), SaveInfoService.class);
					getActivity().startService(i);
				} catch (Exception e1) {
					e1.printStackTrace();
				}

			}

			@Override
			public void onFailure(String errString) {
				Log.e("errString", errString);
				UserInfoUtils.setTrajectoryFlag("");
			}
		});
		cmd.startRequestWithoutAnimation();
	}

	/**
	 * Reads the private mLeftEdge and mRightEdge fields of the grid ViewPager into leftEdge and
	 * rightEdge. getDeclaredField looks only at the exact runtime class and throws instead of
	 * returning null, so on any mismatch the exception is printed and both fields stay null.
	 */
	private void initViewPager() {
		try {
			Field mLeftEdgeField = mHomePageFragment_ViewPager.getClass().getDeclaredField("mLeftEdge");
			Field mRightEdgeField = mHomePageFragment_ViewPager.getClass().getDeclaredField("mRightEdge");
			if (mLeftEdgeField != null && mRightEdgeField != null) {
				mLeftEdgeField.setAccessible(true);
				mRightEdgeField.setAccessible(true);

				leftEdge = (EdgeEffectCompat) mLeftEdgeField.get(mHomePageFragment_ViewPager);
				rightEdge = (EdgeEffectCompat) mRightEdgeField.get(mHomePageFragment_ViewPager);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * After a stop (judge_first true), each resume starts a new sync from page 1 with an empty
	 * aggregate, provided a network is available. The visit list is reloaded on every resume,
	 * including the first one after onCreateView.
	 */
	@Override
	public void onResume() {
		super.onResume();

		if (judge_first) {
			Log.e("onResume", "onResume");
			mStoresInfosAndStoresAttribute_main = new StoresInfosAndStoresAttribute(new ArrayList<TempStoreAndAttrInfo>(),
					new ArrayList());

			page = 1;
			if (MyUtils.isNetworkAvailable(getActivity())) {
				initData2(page);
			}
		}

		initExpandableListView();

	}

	/**
	 * Marks that the fragment has left the screen once, which switches later resumes to sync mode.
	 */
	@Override
	public void onStop() {
		super.onStop();
		judge_first = true;
		Log.e("homepage", "onStop");
	}

	// 加载本地巡店记录列表
	private void initExpandableListView() {
		// Uses the id of the last module whose name contains 巡店, or 0 if there is none; unlike the
		// loop in onCreateView, this one does not stop at the first match.
		int model_id1 = 0;
		for (int i = 0; i < mCompetenceBean.getModel().size(); i++) {
			if (mCompetenceBean.getModel().get(i).getName().contains("巡店")) {
				model_id1 = Integer.parseInt(mCompetenceBean.getModel().get(i).getId());
			}
		}
		tb_VisitStoreDao mTb_VisitStoreDao = ((DemoApplication) getActivity().getApplication()).daoSession
				.getTb_VisitStoreDao();
		// Each row map needs numeric strings under id, status, store_id and server_id, because
		// Integer.valueOf throws on null or non-numeric values.
		List<Map<String, String>> mExpandableListViewData_List = mTb_VisitStoreDao.getLocalVisitStoreDataList2(model_id1);
		// 清空上次的缓存数据
		mExpandableListView_ArrayListData.clear();
		for (int i = 0; i < mExpandableListViewData_List.size(); i++) {
			Map<String, String> mMap = mExpandableListViewData_List.get(i);
			int id = Integer.valueOf(mMap.get("id"));
			String name = mMap.get("name");
			String address = mMap.get("address");
			String date = mMap.get("execute_date");
			String femaleCount = mMap.get("img");
			int state = Integer.valueOf(mMap.get("status"));
			int store_id = Integer.valueOf(mMap.get("store_id"));
			int server_id = Integer.valueOf(mMap.get("server_id"));
			String longlat = mMap.get("longlat");

			mExpandableListView_ArrayListData.add(new VisitedStoreItemData(id, name, address, date, femaleCount, state,
					store_id, server_id, longlat, ""));
			Log.e("sss1", "巡店里拿出的数据是:" + mMap.get("name"));

		}
		// The footer is removed first so that repeated resumes never attach it twice; it is added
		// back only when the list is empty.
		mExpandableListView.removeFooterView(footerView);

		if (mExpandableListView_ArrayListData.size() == 0) {
			// 没有数据时显示脚注
			mExpandableListView.addFooterView(footerView);
		} else {
			mExpandableListView.removeFooterView(footerView);
		}
		// A new adapter is built on each call; only the visit list is passed, and the other
		// arguments are null or empty.
		mExpandableListView_Adapter = new GroupExpandAbleListViewAdapter(null, getActivity(),
				mExpandableListView_ArrayListData, null, null, "");
		mExpandableListView.setAdapter(mExpandableListView_Adapter);
		// Returning true consumes group clicks, so groups cannot be collapsed; every group is
		// expanded right after.
		mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView arg0, View arg1, int arg2, long arg3) {
				return true;
			}
		});
		for (int i = 0; i < mExpandableListView_Adapter.getGroupCount(); i++) {
			mExpandableListView.expandGroup(i);
		}
	}

	// 过滤
	public ArrayList<VisitedStoreItemData> Filter_Data(ArrayList<VisitedStoreItemData> mList) {
		// Removes, in place, each record whose store id is no longer in the local store table, and
		// returns the same list. Stepping i back after a removal re-checks the element that moved
		// into that index: with records for stores 5, 9 and 7 where 9 is gone, index 1 is checked
		// again and now holds store 7. An empty input yields a new empty list instead of the
		// argument.
		if (!mList.isEmpty()) {
			for (int i = 0; i < mList.size(); i++) {
				if (!MyTools.isNullOrEmpty(mList.get(i).getStoreId() + "")) {
					// 根据storeid去门店数据库查询该门店是否还存在
					if (!Stores_Data_judge_id(mList.get(i).getStoreId() + "")) {
						mList.remove(i);
						i--;
					}
				}
			}
			return mList;
		} else {
			mList = new ArrayList<VisitedStoreItemData>();
		}
		return mList;
	}

	public boolean Stores_Data_judge_id(String store_id) {
		// 根据id去数据库里查数据
		tb_StoreInfoDao mTb_StoreInfoDao = DemoApplication.getInstance().daoSession.getTb_StoreInfoDao();
		// Looks up tb_StoreInfo rows whose Id equals store_id and returns true when at least one
		// exists.
		List<?> mListStore = mTb_StoreInfoDao.queryBuilder().where(tb_StoreInfoDao.Properties.Id.eq(store_id)).list();
		// 判断这个门店id还存在吗？
		if (mListStore.size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Grid tiles carry the Bundle built in initViewPagerData as their plain tag. Any other view is
	 * matched against mHomePageFragment_BeginVisiteStoresArrayList.
	 */
	@Override
	public void onClick(View v) {
		Bundle bd = null;
		if (v.getTag() instanceof Bundle) {
			bd = (Bundle) v.getTag();
		}
		if (bd != null) {
			// Each sign opens its own screen. Most branches log an analytics event and pass the
			// sign and module id. When the tile had a badge count, they also pass it as redNum and
			// set isRefushRed, so onStart reloads the badges on return.
			if ("XD".equals(bd.getString("itemflag"))) {
				MobclickAgent.onEvent(getActivity(), "xd_top");
				Intent xdIntent = new Intent(getActivity(),
						VisitStoresActivity.class);
				if(!StringUtil.isEmpty( bd.getString("redNum"))){
					xdIntent.putExtra("redNum", bd.getString("redNum"));
					isRefushRed=true;
				}
				xdIntent.putExtra( "id",((Bundle)v.getTag()).getString("itemmodeid"));
				xdIntent.putExtra("sign", bd.getString("itemflag"));
				// The store-visit branch also records this module as current in UserInfoUtils; the
				// id has to be numeric.
				UserInfoUtils.setCurrent_Mode_Id(Integer.valueOf(((Bundle)v.getTag()).getString("itemmodeid")));
				UserInfoUtils.setCurrent_Mode_name(((Bundle)v.getTag()).getString("itemmodename"));
				startActivity(xdIntent);
			} else if ("MD".equals(bd.getString("itemflag"))) {
				MobclickAgent.onEvent(getActivity(), "md_top");
				Intent mdIntent = new Intent(getActivity(), StoresActivity.class);

				// Passes the last single-page store response when one exists.
				if (mStoresInfosAndStoresAttribute != null) {
					mdIntent.putExtra("mStoresInfosAndStoresAttribute", mStoresInfosAndStoresAttribute);
				}
				if(!StringUtil.isEmpty( bd.getString("redNum"))){
					mdIntent.putExtra("redNum", bd.getString("redNum"));
					isRefushRed=true;
				}
				mdIntent.putExtra("id",((Bundle)v.getTag()).getString("itemmodeid"));
				mdIntent.putExtra("sign", bd.getString("itemflag"));
				startActivity(mdIntent);
			} else if ("GJ".equals(bd.getString("itemflag"))) {
				MobclickAgent.onEvent(getActivity(), "gj_top");
				Intent gjIntent = new Intent(getActivity(),
						TrajectoryActivity.class);
				if(!StringUtil.isEmpty( bd.getString("redNum"))){
					gjIntent.putExtra("redNum", bd.getString("redNum"));
					isRefushRed=true;
				}
				gjIntent.putExtra("sign", bd.getString("itemflag"));
				gjIntent.putExtra("id",((Bundle)v.getTag()).getString("itemmodeid"));
				startActivity(gjIntent);
			} else if ("HYZX".equals(bd.getString("itemflag"))) {
				    MobclickAgent.onEvent(getActivity(), "zx_top");
				Intent zxIntent = new Intent(getActivity(),
						NewsActivity.class);
				if(!StringUtil.isEmpty( bd.getString("redNum"))){
					zxIntent.putExtra("redNum", bd.getString("redNum"));
					isRefushRed=true;
				}
				
				zxIntent.putExtra("sign", bd.getString("itemflag"));
				zxIntent.putExtra("id",((Bundle)v.getTag()).getString("itemmodeid"));
				startActivity(zxIntent);
			} else if ("TZ".equals(bd.getString("itemflag"))) {
				MobclickAgent.onEvent(getActivity(), "tz_top");
				Intent tzIntent = new Intent(getActivity(),
						NotifyActivity.class);
				if(!StringUtil.isEmpty( bd.getString("redNum"))){
					tzIntent.putExtra("redNum", bd.getString("redNum"));
					isRefushRed=true;
				}
				tzIntent.putExtra("sign", bd.getString("itemflag"));
				tzIntent.putExtra("id",((Bundle)v.getTag()).getString("itemmodeid"));
				startActivity(tzIntent);
			} else if ("XJ".equals(bd.getString("itemflag"))) {
				// The XJ tile shows only a toast and opens no screen.
				Toast.makeText(getActivity(), "你点击了下家按钮!",
						Toast.LENGTH_SHORT).show();
			} else if ("RC".equals(bd.getString("itemflag"))) {
				// The schedule screen receives the user id, the seller id as courtid, and the user
				// name as extras.
				Intent rcgl = new Intent(getActivity(), MainActivity.class);
				Bundle bundle=new Bundle();
				bundle.putString("uid", String.valueOf(UserInfoUtils.getUser_id()));
				bundle.putString("courtid", String.valueOf(UserInfoUtils.getSeller_id()));
				bundle.putString("name",String.valueOf(UserInfoUtils.getUser_name()));
				if(!StringUtil.isEmpty( bd.getString("redNum"))){
					rcgl.putExtra("redNum", bd.getString("redNum"));
					isRefushRed=true;
				}
				rcgl.putExtra("sign", bd.getString("itemflag"));
				rcgl.putExtra("id",((Bundle)v.getTag()).getString("itemmodeid"));
				rcgl.putExtras(bundle);
				startActivity(rcgl);
			} else if ("DK".equals(bd.getString("itemflag"))) {
				MobclickAgent.onEvent(getActivity(), "dk_top");
				Intent qdIntent = new Intent(getActivity(),
						PunchTheTimeClockActivity.class);
				if(!StringUtil.isEmpty( bd.getString("redNum"))){
					qdIntent.putExtra("redNum", bd.getString("redNum"));
					isRefushRed=true;
				}
				qdIntent.putExtra("sign", bd.getString("itemflag"));
				qdIntent.putExtra("id",((Bundle)v.getTag()).getString("itemmodeid"));
				startActivity(qdIntent);
			} else if ("QD".equals(bd.getString("itemflag"))) {
				MobclickAgent.onEvent(getActivity(), "qd_top");
				Intent qdIntent = new Intent(getActivity(), SignInActivity.class);
				if(!StringUtil.isEmpty( bd.getString("redNum"))){
					qdIntent.putExtra("redNum", bd.getString("redNum"));
					isRefushRed=true;
				}
				qdIntent.putExtra("sign", bd.getString("itemflag"));
				qdIntent.putExtra("id",((Bundle)v.getTag()).getString("itemmodeid"));
				startActivity(qdIntent);
			} else if ("DY".equals(bd.getString("itemflag"))) {
				Intent dyIntent = new Intent(getActivity(), QuestionListActivity.class);
				if(!StringUtil.isEmpty( bd.getString("redNum"))){
					dyIntent.putExtra("redNum", bd.getString("redNum"));
					isRefushRed=true;
				}
				dyIntent.putExtra("sign", bd.getString("itemflag"));
				// DY, SPFX, KFBF and KHTXL send the module id as an int under modelId, so it has
				// to parse as an integer.
				dyIntent.putExtra("modelId", Integer.parseInt(((Bundle)v.getTag()).getString("itemmodeid")));
				startActivity(dyIntent);
			}
			else if ("GZHB".equals(bd.getString("itemflag"))) {
				MobclickAgent.onEvent(getActivity(), "gzhb_top");
				Intent gzhbIntent = new Intent(getActivity(), WorkReportSurveyActivity.class);
				// GZHB does not use redNum. It copies count, sign and system id from the GZHB and
				// GZHB_FGWD entries, with the last entry winning for a repeated sign, and clears
				// isRefushRed instead of setting it. Any exception while reading the entries is
				// printed, and the screen still opens.
				try {
					if(pointModels!=null){
						for (RedPointModel	moedel:pointModels) {
							if(moedel.getSign() .equals("GZHB")){
								gzhbIntent.putExtra("gzhbNum",moedel.getNum());
								gzhbIntent.putExtra("gzhbSign", moedel.getSign());
								gzhbIntent.putExtra("gzhbId", moedel.getSystemId());
								
								isRefushRed=false;
							}
							if(moedel.getSign() .equals("GZHB_FGWD")){
								gzhbIntent.putExtra("fgwdNum",moedel.getNum());
								gzhbIntent.putExtra("fgwdSign", moedel.getSign());
								gzhbIntent.putExtra("fgwdId", moedel.getSystemId());
								isRefushRed=false;
							}
							
						}
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				startActivity(gzhbIntent);
			}else if ("GZSP".equals(bd.getString("itemflag"))) {
				MobclickAgent.onEvent(getActivity(), "gzsp_top");
				Intent gzhbIntent = new Intent(getActivity(), ApproveSurveyActivity.class);
				try {
					if(pointModels!=null){
						for (RedPointModel	moedel:pointModels) {
							
							// Only the GZSP entry whose systemId equals this tile's module id is
							// forwarded, while GZSP_WSDD entries are taken whatever their id.
							if(moedel.getSign() .equals("GZSP") &&moedel.getSystemId(). equals(((Bundle)v.getTag()).getString("itemmodeid"))){
								gzhbIntent.putExtra("gzspNum",moedel.getNum());
								gzhbIntent.putExtra("gzspSign", moedel.getSign());
								gzhbIntent.putExtra("gzspId", moedel.getSystemId());
								isRefushRed=false;
							}
							if(moedel.getSign() .equals("GZSP_WSDD")){
								gzhbIntent.putExtra("wsddNum",moedel.getNum());
								gzhbIntent.putExtra("wsddSign", moedel.getSign());
								gzhbIntent.putExtra("wsddId", moedel.getSystemId());
								isRefushRed=false;
							}
							
						}
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				startActivity(gzhbIntent);
			}else if ("SPFX".equals(bd.getString("itemflag"))) {
				Intent spfxIntent = new Intent(getActivity(), CommodityActivity.class);
				if(!StringUtil.isEmpty( bd.getString("redNum"))){
					spfxIntent.putExtra("redNum", bd.getString("redNum"));
					isRefushRed=true;
				}
				spfxIntent.putExtra("sign", bd.getString("itemflag"));
				spfxIntent.putExtra("modelId", Integer.parseInt(((Bundle)v.getTag()).getString("itemmodeid")));
				startActivity(spfxIntent);
			}
			else if ("KFBF".equals(bd.getString("itemflag"))) {
				MobclickAgent.onEvent(getActivity(), "kfbf_top");
				Intent kfbfIntent = new Intent(getActivity(), ContactVisitActivity.class);
				kfbfIntent.putExtra("modelId", Integer.parseInt(((Bundle)v.getTag()).getString("itemmodeid")));
				kfbfIntent.putExtra("sign", bd.getString("itemflag"));
				startActivity(kfbfIntent);
			}else if ("KHTXL".equals(bd.getString("itemflag"))) {
				MobclickAgent.onEvent(getActivity(), "khtxl_top");
				Intent khtxlIntent = new Intent(getActivity(), ContactPhoneActivity.class);
				khtxlIntent.putExtra("modelId", Integer.parseInt(((Bundle)v.getTag()).getString("itemmodeid")));
				khtxlIntent.putExtra("modelName", ((Bundle)v.getTag()).getString("itemmodename"));
				startActivity(khtxlIntent);
			}
		} else {
			// Fallback for views without a Bundle tag: a view found in the list opens the visit
			// start screen after the current module is set from its string tag.
			for (int i = 0; i < mHomePageFragment_BeginVisiteStoresArrayList
					.size(); i++) {
				if (v == mHomePageFragment_BeginVisiteStoresArrayList.get(i)) {
					Intent beginVisiteStoresIntent = new Intent(getActivity(),
							VisitStoresStartActivity.class);
					UserInfoUtils.setCurrent_Mode_Id(Integer.valueOf((String) mHomePageFragment_BeginVisiteStoresArrayList
							.get(i).getTag()));
					startActivity(beginVisiteStoresIntent);
				}
			}
		}
	}

	/**
	 * 定位监听器
	 */
	private class VisitStoresActivity_BDLocationListener implements
			LocationUtil.MyBaiDuLocationListener {

		/**
		 * Saves latitude, longitude and city into location_info, skipping a zero coordinate and a
		 * null city, then starts a fresh store sync and stops location updates.
		 */
		@Override
		public void onReceiveLocation(BDLocation location) {

			map_address = new MySharePreferences(getActivity(), "location_info");
			if (location.getLatitude() != 0) {
				map_address.put("lat", "" + location.getLatitude());
			}
			if (location.getLongitude() != 0) {
				map_address.put("lng", "" + location.getLongitude());
			}
			// The city is saved with every 市 character removed.
			if (location.getCity() != null) {
				map_address.put("city", "" + jiequ(location.getCity()));
			}

			// A Handler built without a Looper argument binds to the looper of the thread running
			// this callback. The sync is queued there and runs after the position has been saved,
			// resetting the aggregate and the page before calling initData2(1).
			new Handler() {

				@Override
				public void handleMessage(Message msg) {
					mStoresInfosAndStoresAttribute_main = new StoresInfosAndStoresAttribute(
							new ArrayList(), new ArrayList());
					page = 1;
					if (MyUtils.isNetworkAvailable(getActivity())) {
						initData2(page);
					}

					Log.e("onReceiveLocation", "onReceiveLocation");
					// Location is stopped once the sync has been started.
					locationUtil.stopLocation();
				}

			}.sendEmptyMessage(0);
		}
	}

	/**
	 * 去掉城市名中的“市”字，城市为空时返回成都
	 */
	private String jiequ(String s) {

		// Every 市 in the name is removed, and null yields 成都; the caller in this class only passes
		// a non-null city.
		if (s != null) {
			return s.replace("市", "");
		} else {
			return "成都";
		}
	}

	/**
	 * 停止定位
	 */
	@Override
	public void onDestroy() {
		// Location is stopped before the superclass call.
		locationUtil.stopLocation();
		super.onDestroy();
	}


	public int dpToPx(Context context, float dpValue) {
		// Multiplying by the display density and adding 0.5 before truncation rounds to the
		// nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px, and 8 dp at density 2 gives
		// 16.5, truncated to 16.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Posts params to url. On success it rebuilds the local province table on a background thread
	 * and then posts code 7, so company selection starts. On failure company selection starts
	 * anyway, along with a toast.
	 */
	public void postData(String url, int method_tag, RequestParams params) {
		characterParser = CharacterParser.getInstance();
		ShopHttpClient.post(url, params,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  final JSONObject response) {

						// The try only wraps starting the thread; exceptions thrown inside run()
						// are not caught by it.
						try {
							new Thread() {
								public void run() {

									//解析数据
									Gson gson = new Gson();
									Choose_CityMainModel choose_CityMainModel = gson
											.fromJson(response.toString(),
													Choose_CityMainModel.class);

									// An entry without a first letter gets one from the pinyin of
									// its name, upper-cased, and keeps it only if it is a single
									// letter from A to Z. An empty pinyin string would make
									// substring throw inside the thread.
									for (int i = 0; i < choose_CityMainModel
											.getContent().getList().size(); i++) {
										if( MyTools.isNullOrEmpty(	 choose_CityMainModel
												.getContent().getList().get(i).getFirstchar())){
											String pinyin = characterParser.getSelling(choose_CityMainModel
													.getContent().getList().get(i).getName());
											String sortString = pinyin.substring(0, 1).toUpperCase();
											if (sortString.matches("[A-Z]")) {
												choose_CityMainModel
														.getContent().getList().get(i).setFirstchar(sortString.toUpperCase());
											}
										}

									}

									// 清空省份表后批量写入新的省市区数据
									TbProvinceDao conversationDao = new TbProvinceDao();
									tb_ProvinceDao dao = DemoApplication
											.getInstance().daoSession
											.getTb_ProvinceDao();
									// The table is emptied before the batch insert, so afterwards
									// it holds only the latest server list.
									dao.deleteAll();
									conversationDao
											.batchInsertProvince_City_Area(choose_CityMainModel
													.getContent().getList());

									handler.sendEmptyMessage(7);

								};
							}.start();

						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {

						initContactUtil.startSelectCompany();

						ToastUtils.show(getActivity(), "获取省份信息失败，请重新进入并获取!");
					}

				});
	}

	/**
	 * Fetches badge entries for the user and shares the list through ActivityBean.pointModels. It
	 * then recomputes the GZSP and GZHB summary flags and rebuilds the grid so the badges appear.
	 * A failure is ignored, and the grid keeps its previous badges.
	 */
	private void getRedPoint() {
		GetRedPointRequest request = new GetRedPointRequest(getActivity());
		request.uid = UserInfoUtils.getUser_id() + "";
		request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

			@Override
			public void onOkSuccess(Header[] headers,
					final JSONObject conJsonObject) {
				
				Gson gson = new Gson();
				pointBean = gson.fromJson(conJsonObject.toString(),
						RedPointBean.class);
				Log.e("红点", conJsonObject.toString());
				// Both fields point at one list. initViewPagerData removes matched entries from
				// it, so after a rebuild pointModels no longer holds them either, which limits
				// what onClick can forward.
				pointModels=pointBean.getRedList();
				ActivityBean.pointModels=pointModels;
				
				// The flags are reset first, so a summary entry that has disappeared turns its
				// badge off.
				gzspRed = false;
				gzhbRed = false;
				for (int i = 0; i < pointModels.size(); i++) {
					
					if(pointModels.get(i).getSign().equals("GZSP_ZS")){
						gzspRed = true;
					}
					if(pointModels.get(i).getSign().equals("GZHB_ZS")){
						gzhbRed = true;
					}
				}
				initViewPagerData();
			}

			@Override
			public void onFailure(String errString) {
			}
		});
		request.startRequestWithoutAnimation();
	}
	@Override
	public void onStart() {
		super.onStart();
		// Reloads badges when a badged tile was opened from this fragment, or when the static
		// IsRefush.redPointRefush flag was raised, and then clears both flags. isRefushRed starts
		// false, so only the static flag can cause a reload on the first onStart.
		if (isRefushRed || IsRefush.redPointRefush) {
			getRedPoint();
			isRefushRed=false;
			IsRefush.redPointRefush =false;
		}
	}

	/**
	 * Requests the first page of up to six carousel items, with fixed code and fid values and an
	 * empty pubTime.
	 */
	public  void getNewsList(){
		NewsListRequest request = new NewsListRequest(getActivity());
		request.code = "49";
		request.fid = "39";
		request.userId = String.valueOf(UserInfoUtils.getUser_id());
		request.pubTime = "";
		request.currentPage = "1";
		request.pageSize = "6";
		request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

			@Override
			public void onOkSuccess(Header[] headers,
					final JSONObject conJsonObject) {

				Gson gson = new Gson();
				newsListbean = gson.fromJson(conJsonObject.toString(),
						NewsListBean.class);
				// An empty or absent picture list hides the carousel and its indicator. Otherwise
				// a new adapter is attached, scrolling every 4000 ms, and the list is serialized
				// into UserInfoUtils for starts without a network.
				if(newsListbean.getHomePicList()==null||newsListbean.getHomePicList().size()==0){
					viewPager.setVisibility(View.GONE);
					animatorCircleIndicator.setVisibility(View.GONE);
				}else {
					viewPager.setVisibility(View.VISIBLE);
					animatorCircleIndicator.setVisibility(View.VISIBLE);
					viewAdapter = new ViewAdapter(getActivity(),newsListbean.getHomePicList());
					viewPager.setAdapter(viewAdapter);
					animatorCircleIndicator.setViewPager(viewPager);
					viewPager.setInterval(4000);
					viewPager.startAutoScroll();
					try {
						UserInfoUtils.setNewsLoop(SerializationUtils.serialize(newsListbean.getHomePicList()));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(String errString) {
				// On failure, the list serialized by the last success is shown; if reading it
				// throws, the carousel and indicator are hidden.
				try {
					@SuppressWarnings("unchecked")
					ArrayList<HomePicListModel> list = (ArrayList<HomePicListModel>) SerializationUtils.deSerialization(UserInfoUtils.getNewsLoop());
					viewPager.setVisibility(View.VISIBLE);
					animatorCircleIndicator.setVisibility(View.VISIBLE);
					viewAdapter = new ViewAdapter(getActivity(),list);
					viewPager.setAdapter(viewAdapter);
					animatorCircleIndicator.setViewPager(viewPager);

					viewPager.setInterval(4000);
					viewPager.startAutoScroll();
				} catch (Exception e) {
					e.printStackTrace();
					viewPager.setVisibility(View.GONE);
					animatorCircleIndicator.setVisibility(View.GONE);
				}
			}
		});
		request.startRequestWithoutAnimation();
	}
}
