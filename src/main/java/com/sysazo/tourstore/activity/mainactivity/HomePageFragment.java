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
import com.sysazo.tourstore.util.LocalDataStatusUtil;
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

public class HomePageFragment extends Fragment implements View.OnClickListener {

	private LoginModelBean mHomePageFragment_ViewPager_itemInfos[];// 模块的信息
	private String mHomePageFragment_ViewPager_itemStrs[];// 模块的标题
	private String mHomePageFragment_ViewPager_itemFlags[];// 模块的标签
	private String mHomePageFragment_ViewPager_itemDrawables[];// 模块的图标
	private ArrayList<View> mHomePageFragment_ViewPager_PageViews;// 进住Viewpager数据
	private ArrayList<RelativeLayout> mHomePageFragment_ViewPager_ItemViews;// 进住Viewpager容器
	private ArrayList<RelativeLayout> mHomePageFragment_BeginVisiteStoresArrayList;

	private CompetenceBean mCompetenceBean;
	private ArrayList<LoginModelBean> modelBeans;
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
	private StoresInfosAndStoresAttribute mStoresInfosAndStoresAttribute_main;
	private StoresInfosAndStoresAttribute mStoresInfosAndStoresAttribute;
	private AutoLoopViewPager viewPager;
	private LinePageIndicator animatorLineIndicator;
	private AnimatorCircleIndicator animatorCircleIndicator;
	private ViewAdapter viewAdapter;

	private SlideShowView slideshowView;

	private EdgeEffectCompat leftEdge;
	private EdgeEffectCompat rightEdge;

	private ImageView mLeftOfTitle;
	private TextView mBettwenOfTitle;
	private TextView mRightOfTitle;
	private ImageView iv_choose_date;
	private DialogUtils dialogUtils;
	private Dialog mDialog;
	private LocationUtil locationUtil;
	private VisitStoresActivity_BDLocationListener mBDLocation;
	private InitContactUtil initContactUtil;
	private CharacterParser characterParser;
	private MySharePreferences map_address;
	private int page = 1;

	private boolean isRefushRed = false;//是否需要刷新小红点

	private boolean gzspRed = false;//关注商品小红点
	private boolean gzhbRed = false;//关注活动小红点
	private RedPointBean pointBean;
	private ArrayList<RedPointModel> pointModels;
	private NewsListBean newsListbean;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@SuppressWarnings("unchecked")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view tree is built only once and kept in mRootView, so later calls to onCreateView
		// reuse the same views, listeners and loaded data instead of inflating again.
		if (mRootView == null) {
			locationUtil = new LocationUtil();
			initContactUtil=new InitContactUtil(getActivity(), handler);
			dialogUtils = new DialogUtils(getActivity());
			// Clears the shared ActivityBean.pointModels so data from an earlier session is not
			// shown before getRedPoint refills it.
			ActivityBean.pointModels = null;
			mRootView = inflater.inflate(
					R.layout.fragment_navigationhomepage, container,
					false);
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
			// This assumes the host is a NavigationActivity and that its bottom tab widget has at
			// least two children.
			iv_choose_date.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 切换到底部导航的第二个标签
					((NavigationActivity) getActivity()).mBottomNavigation
							.getTabWidget().getChildAt(1).callOnClick();
				}
			});

			mBettwenOfTitle.setText("快销365");
			mBDLocation = new VisitStoresActivity_BDLocationListener();
			// The listener is attached before startLocation so the first location result is not
			// missed.
			locationUtil.setLocationListener(mBDLocation);
			locationUtil.startLocation();

			mHomePageFragment_ViewPager = (ViewPager) headerView
					.findViewById(R.id.homepagefragment_viewpager);
			initViewPager();
			viewPager = (AutoLoopViewPager) headerView.findViewById(R.id.viewPager);
			animatorCircleIndicator = (AnimatorCircleIndicator) headerView.findViewById(R.id.animatorCircleIndicator);
			animatorLineIndicator = (LinePageIndicator) headerView.findViewById(R.id.animatorLineIndicator);
			slideshowView=(SlideShowView) headerView.findViewById(R.id.slideshowView);

			// The banner height is two fifths of the screen width. For example, a 1080 px wide
			// display gives 1080 * 2 / 5 = 432 px. The multiplication comes before the integer
			// division, so only the final result is truncated.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, getActivity().getWindowManager().getDefaultDisplay().getWidth() * 2 / 5);
			slideshowView.setLayoutParams(params);

			FrameLayout.LayoutParams param_ = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, getActivity().getWindowManager().getDefaultDisplay().getWidth() * 2 / 5);
			viewPager.setLayoutParams(param_);

			mCompetenceBean = (CompetenceBean) getActivity().getIntent()
					.getSerializableExtra("CompetenceBean");

			modelBeans = new ArrayList<LoginModelBean>();

			LocalDataStatusUtil.outputDatabase2SdCard();

			for (int i = 0; i < modelBeans.size(); i++) {
				if (modelBeans.get(i).getName().equals("巡店")) {
					ActivityBean.modelId = modelBeans.get(i).getId();
					break;
				}
			}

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

			
			itemDatas = mCompetenceBean.getModel();
			mHomePageFragment_ViewPager_itemInfos = new LoginModelBean[itemDatas.size()];
			mHomePageFragment_ViewPager_itemFlags = new String[itemDatas.size()];
			mHomePageFragment_ViewPager_itemDrawables = new String[itemDatas.size()];
			mHomePageFragment_ViewPager_itemStrs = new String[itemDatas.size()];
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

			HashMap<String, Integer> ModeId_HashMap = UserInfoUtils
					.getModeId_HashMap();
			HashMap<Integer, String> ModeName_HashMap = UserInfoUtils
					.getModeName_HashMap();
			// This loop must run after the sort so that the icon, title and sign arrays line up
			// index by index with mHomePageFragment_ViewPager_itemInfos.
			for (int i = 0; i < mHomePageFragment_ViewPager_itemInfos.length; i++) {
				mHomePageFragment_ViewPager_itemDrawables[i] = mHomePageFragment_ViewPager_itemInfos[i]
						.getIcon();// 模块的图标
				mHomePageFragment_ViewPager_itemStrs[i] = mHomePageFragment_ViewPager_itemInfos[i]
						.getName();// 模块的标题
				mHomePageFragment_ViewPager_itemFlags[i] = mHomePageFragment_ViewPager_itemInfos[i]
						.getSign();// 模块的标签
				// Sign → id and id → name are written into the maps returned by UserInfoUtils. If
				// two modules share a sign or an id, the one later in sort order wins.
				ModeId_HashMap.put(
						mHomePageFragment_ViewPager_itemInfos[i].getSign(),
						mHomePageFragment_ViewPager_itemInfos[i].getId());
				ModeName_HashMap.put(
						mHomePageFragment_ViewPager_itemInfos[i].getId(),
						mHomePageFragment_ViewPager_itemInfos[i].getName());

			}
			imageLoader = ImageLoader.getInstance();
			// Shows a loading image while fetching and a failure image for an empty or failed URI.
			// Results are cached in memory and on disk, and each image fades in over 1000 ms.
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
			initViewPagerData();

			// 今日拜访的门店内容
			mHomePageFragment_BeginVisiteStoresArrayList = new ArrayList<RelativeLayout>();
			// 初始化ExpandableListView
			mExpandableListView = (ExpandableListView) mRootView
					.findViewById(R.id.homepagefragment_expandablelistview);
			// 初始化内存
			mExpandableListView_ArrayListData = new ArrayList<VisitedStoreItemData>();
			mExpandableListView.addHeaderView(headerView);
			// Online, the red points, track info and news are requested. Offline, the carousel is
			// rebuilt from the serialized copy kept by UserInfoUtils.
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
					// The carousel advances every 4000 ms.
					viewPager.setInterval(4000);
					viewPager.startAutoScroll();
				}catch (Exception e){
					e.printStackTrace();
					viewPager.setVisibility(View.GONE);
					animatorCircleIndicator.setVisibility(View.GONE);
				}
			}



		}

		// A view can have only one parent, and returning a cached root that is still attached to
		// the old container would throw when it is added again. Detaching it here makes reuse
		// possible.
		ViewGroup parent = (ViewGroup) mRootView.getParent();

		if (parent != null) {
			parent.removeView(mRootView);
		}
		return mRootView;
	}

	private Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// Message codes: 1 carries a Bundle with cached contacts, and 6 carries the cached
			// province list. An empty or null list triggers a server request. Otherwise the flow
			// moves on to the group list or company selection.
			switch (msg.what) {
				case 1:
					Bundle bundle=(Bundle) msg.obj;
					List<tb_Contact> tb_Contacts = (List<tb_Contact>) bundle.getSerializable("contacts");
					if (tb_Contacts==null||tb_Contacts.size()==0) {
						initContactUtil.startGetContactRequest();
					}else{
						getGroupList();
					}
					break;
				case 3:
					getGroupList();
					break;
				case 5:
					getGroupList();
					break;
				case 6:
					List<tb_Province> tb_Provinces=(List<tb_Province>) msg.obj;
					if (tb_Provinces==null||tb_Provinces.isEmpty()) {
						RequestParams p = new RequestParams();
						postData(MyTools.base_url_1 + "Assistant/Province/All", 1, p);
					}else{
						initContactUtil.startSelectCompany();
					}
					break;
				case 7:
					initContactUtil.startSelectCompany();
					break;
				case 8:
					// This fetches the next page by incrementing msg.arg1 and passing it on.
					// Without a network no further page is requested, so paging stops here.
					if (MyUtils.isNetworkAvailable(getActivity())) {
						initData2(++msg.arg1);
					}

					break;
			}
		}
	};

	/**
	 * The group list is requested only while the static GroupListBean.groupList is null. Once it
	 * has been filled, later calls skip the network and only close the dialog and show a message.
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
				// Storing the result in the static field is what makes later calls skip the
				// request.
				GroupListBean.groupList = groupListBean.getGroupList();
				// Both success and failure cancel and clear mDialog, so a later call never cancels
				// a dialog that is already closed.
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
			// judge_first selects which success message is shown when the list is already present.
			if (!judge_first)
				ToastUtils.show(getActivity(),
						"初始化信息成功");
			else
				ToastUtils.show(getActivity(),
						"同步门店成功");
		}
	}

	/**
	 * When true, the cached-list path reports a store sync instead of initialization.
	 */
	private boolean judge_first = false; //避免进主界面后再同步门店，弹出初始化成功而错误

}
