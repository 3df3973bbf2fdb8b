package com.sysazo.tourstore.activity.mainactivity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;
import com.loopj.android.http.RequestParams;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.adapters.GroupExpandAbleListViewAdapter;
import com.sysazo.tourstore.bean.CompetenceBean;
import com.sysazo.tourstore.bean.LoginModelBean;
import com.sysazo.tourstore.bean.StoresInfosAndStoresAttribute;
import com.sysazo.tourstore.bean.TempStoreAndAttrInfo;
import com.sysazo.tourstore.bean.VisitedStoreItemData;
import com.sysazo.tourstore.dao.TbProvinceDao;
import com.sysazo.tourstore.dao.TbStoreInfoDao;
import com.sysazo.tourstore.dao.TempOptionDao;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.GetStoresInfosAndAttributes;
import com.sysazo.tourstore.request.GetTrackRequest;
import com.sysazo.tourstore.service.SaveInfoService;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.InitContactUtil;
import com.sysazo.tourstore.util.MyTools;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.loopview.loopviewpager.vp.AutoLoopViewPager;
import de.greenrobot.daoexample.tb_Province;
import de.greenrobot.daoexample.tb_StoreInfoDao;
import de.greenrobot.daoexample.tb_Store_AttributeDao;
import de.greenrobot.daoexample.tb_VisitStoreDao;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class HomePageFragment extends Fragment implements View.OnClickListener {

	private StoresInfosAndStoresAttribute mStoresInfosAndStoresAttribute;
	private StoresInfosAndStoresAttribute mStoresInfosAndStoresAttribute_main;
	private int page = 1;
	private boolean judge_first = false;

	private Dialog mDialog;
	private DialogUtils dialogUtils;

	private void initData2(final int page) {
		GetStoresInfosAndAttributes cmd = new GetStoresInfosAndAttributes(getActivity().getApplicationContext());
		cmd.mSellerId = String.valueOf(UserInfoUtils.getSeller_id());
		cmd.page = page;

		final SharedPreferences time_pf = getActivity().getSharedPreferences("InstallAndLoginForTheFirstTime", 0);
		boolean first_install_flag = time_pf.getBoolean("IsFirst", true);// 每次安装之后都应该是true
		int user_id_temp = time_pf.getInt("User_id", 0);// 每次安装都是0

		// 非首次安装，或者是同一用户登录时，带上上次请求的参数
		if (!first_install_flag || user_id_temp == UserInfoUtils.getUser_id()) {
			cmd.mLastRequestTime = time_pf.getString("TheLastTime", null);
			cmd.mRanges = time_pf.getString("Ranges", null);
			cmd.views = time_pf.getString("Views", null);
			cmd.views_type = time_pf.getString("Views_type", null);
			// If saved parameters are expected but no last request time is stored, the request is
			// abandoned and any loading dialog is dismissed.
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
				// Parsing, list merging and database writes run off the main thread. Results reach
				// the UI only through handler messages 8 (next page) and 6 (province list).
				new Thread() {

					@Override
					public void run() {
						mStoresInfosAndStoresAttribute = new StoresInfosAndStoresAttribute(conJsonObject);
						if (mStoresInfosAndStoresAttribute.getContent() != null
								|| mStoresInfosAndStoresAttribute.getPages() != null
								|| mStoresInfosAndStoresAttribute.getStore() != null
								|| mStoresInfosAndStoresAttribute.getStoreAttribute() != null) {
							// 对拿来的所有的门店数据排序
							List<TempStoreAndAttrInfo> bottom_List = new ArrayList<TempStoreAndAttrInfo>();
							for (int i = 0; i < mStoresInfosAndStoresAttribute.getStore().size(); i++) {

								TempStoreAndAttrInfo ls_Infos = (TempStoreAndAttrInfo) mStoresInfosAndStoresAttribute.getStore().get(i);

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
									bottom_List.add((TempStoreAndAttrInfo) mStoresInfosAndStoresAttribute.getStore().get(i));
								}

							}

							// Stores without coordinates are moved to the end of the list in their
							// original order, and they get no distance. Nothing here orders the
							// other stores by distance.
							mStoresInfosAndStoresAttribute.getStore().removeAll(bottom_List);
							mStoresInfosAndStoresAttribute.getStore().addAll(bottom_List);

							// Attributes and content are taken from the first page that carries
							// them. Later pages do not overwrite them.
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
								mStoresInfosAndStoresAttribute_main.getStore().addAll(
										mStoresInfosAndStoresAttribute.getStore());
							} else {
								mStoresInfosAndStoresAttribute_main.setStore(mStoresInfosAndStoresAttribute.getStore());
							}

							// 得到当前是第几页数据
							int temp = Integer.valueOf(mStoresInfosAndStoresAttribute.getPages().getPage());
							// 得到总共几页数据
							int countPag = Integer.valueOf(mStoresInfosAndStoresAttribute.getPages().getCountPag());
							// If this is not the last page, the next page is asked for through the
							// handler and the method returns before any preferences or database
							// writes. Those writes therefore happen only once every page has
							// arrived. For example, with page 1 of 3, only the response for page 3
							// reaches the writes below.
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
							time_pf.edit().putInt("User_id", UserInfoUtils.getUser_id()).commit();

							// When change is 1, stores in state 1, 2 or 3 for this seller and all
							// store attributes are deleted before the batch write. Otherwise the
							// other batch method is used with nothing deleted.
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
				// Auto-scroll starts as soon as the worker thread is started, without waiting for
				// its result.
				viewPager.setInterval(4000L);
				viewPager.startAutoScroll();
			}

			@Override
			public void onFailure(String errString) {
				viewPager.setInterval(4000L);
				viewPager.startAutoScroll();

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

				mStoresInfosAndStoresAttribute = null;
				ToastUtils.show(getActivity(), "门店信息获取失败，请重新进入并获取!");
			}
		});
		// Nothing is requested for user id -1. The loading dialog is created only once and cannot
		// be cancelled by the user, and its text depends on whether this is a later resume.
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
		SQLiteStatement sqlListStatment;
		String sql = "";
		// If the delete throws, the exception is only logged and the transaction ends without
		// success, so it rolls back.
		mSQLiteDatabase.beginTransaction();
		try {
			sql = "DELETE FROM TB__STORE_INFO WHERE ( STATE = 1 OR STATE = 3 OR STATE = 2) AND SELLER_ID = "
					+ UserInfoUtils.getSeller_id();
			sqlListStatment = mSQLiteDatabase.compileStatement(sql);
			sqlListStatment.executeUpdateDelete();

			mSQLiteDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			Log.v("sss1", "错误是:" + e.getMessage());
		} finally {
			mSQLiteDatabase.endTransaction();
		}
	}

	private EdgeEffectCompat leftEdge;
	private EdgeEffectCompat rightEdge;

	private CompetenceBean mCompetenceBean;
	private GroupExpandAbleListViewAdapter mExpandableListView_Adapter;
	private ArrayList<VisitedStoreItemData> mExpandableListView_ArrayListData;
	private ExpandableListView mExpandableListView;
	private InitContactUtil initContactUtil;
	private AutoLoopViewPager viewPager;
	private View footerView;
	private ViewPager mHomePageFragment_ViewPager;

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

					// The flag is set to "1" before the JSON is read, so a parse failure leaves it
					// at "1" without storing new info.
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
				// A failed request clears the flag to an empty string.
				UserInfoUtils.setTrajectoryFlag("");
			}
		});
		cmd.startRequestWithoutAnimation();
	}

	/**
	 * This reads ViewPager's private edge-effect fields by reflection. getDeclaredField looks only
	 * at the runtime class and throws if the field is absent, and that is caught, leaving leftEdge
	 * and rightEdge null.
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

	@Override
	public void onResume() {
		super.onResume();

		// judge_first only becomes true in onStop, so the first resume skips the sync and each
		// resume after a stop runs it again. The accumulator has to be fresh and page reset to 1
		// here, because pages append to it.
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

	@Override
	public void onStop() {
		super.onStop();
		judge_first = true;
		Log.e("homepage", "onStop");
	}

	// 加载本地巡店记录列表
	private void initExpandableListView() {
		// If several module names contain "巡店", the last match wins. If none match, the id stays
		// 0.
		int model_id1 = 0;
		for (int i = 0; i < mCompetenceBean.getModel().size(); i++) {
			if (((LoginModelBean) mCompetenceBean.getModel().get(i)).getName().contains("巡店")) {
				model_id1 = Integer.parseInt(((LoginModelBean) mCompetenceBean.getModel().get(i)).getId());
			}
		}
		tb_VisitStoreDao mTb_VisitStoreDao = ((DemoApplication) getActivity().getApplication()).daoSession
				.getTb_VisitStoreDao();
		List<Map<String, String>> mExpandableListViewData_List = mTb_VisitStoreDao.getLocalVisitStoreDataList2(model_id1);
		// 清空上次的缓存数据
		mExpandableListView_ArrayListData.clear();
		for (int i = 0; i < mExpandableListViewData_List.size(); i++) {
			Map<String, String> mMap = mExpandableListViewData_List.get(i);
			// These fields must be numeric strings, otherwise Integer.valueOf throws.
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
		// The footer is removed first so repeated resumes never add it twice.
		mExpandableListView.removeFooterView(footerView);

		if (mExpandableListView_ArrayListData.size() == 0) {
			// 没有数据时显示脚注
			mExpandableListView.addFooterView(footerView);
		} else {
			mExpandableListView.removeFooterView(footerView);
		}
		mExpandableListView_Adapter = new GroupExpandAbleListViewAdapter(null, getActivity(),
				mExpandableListView_ArrayListData, null, null, "");
		mExpandableListView.setAdapter(mExpandableListView_Adapter);
		// Returning true consumes the group click, so groups cannot be collapsed. All groups are
		// expanded below.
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
		if (!mList.isEmpty()) {
			for (int i = 0; i < mList.size(); i++) {
				if (!MyTools.isNullOrEmpty(mList.get(i).getStoreId() + "")) {
					// 根据storeid去门店数据库查询该门店是否还存在
					if (!Stores_Data_judge_id(mList.get(i).getStoreId() + "")) {
						// Stepping i back keeps the element that shifts into slot i from being
						// skipped. For example, in [A, B] with A gone, B is checked next at index
						// 0.
						mList.remove(i);
						i--;
					}
				}
			}
			return mList;
		} else {
			// Empty input returns a new empty list rather than the one passed in.
			mList = new ArrayList<VisitedStoreItemData>();
		}
		return mList;
	}

	public boolean Stores_Data_judge_id(String store_id) {
		// 根据id去数据库里查数据
		tb_StoreInfoDao mTb_StoreInfoDao = DemoApplication.getInstance().daoSession.getTb_StoreInfoDao();
		// Returns true if at least one stored store has this id.
		List<?> mListStore = mTb_StoreInfoDao.queryBuilder().where(tb_StoreInfoDao.Properties.Id.eq(store_id)).list();
		// 判断这个门店id还存在吗？
		if (mListStore.size() > 0) {
			return true;
		} else {
			return false;
		}
	}
}
