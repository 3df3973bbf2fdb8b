package com.sysazo.tourstore.activity.mainactivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sysazo.tourstore.DemoApplication;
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
import com.sysazo.tourstore.bean.ActivityBean;
import com.sysazo.tourstore.bean.HomePicListModel;
import com.sysazo.tourstore.bean.IsRefush;
import com.sysazo.tourstore.bean.NewsListBean;
import com.sysazo.tourstore.bean.RedPointBean;
import com.sysazo.tourstore.bean.RedPointModel;
import com.sysazo.tourstore.bean.StoresInfosAndStoresAttribute;
import com.sysazo.tourstore.dao.TbProvinceDao;
import com.sysazo.tourstore.models.Choose_CityMainModel;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.GetRedPointRequest;
import com.sysazo.tourstore.request.NewsListRequest;
import com.sysazo.tourstore.util.CharacterParser;
import com.sysazo.tourstore.util.InitContactUtil;
import com.sysazo.tourstore.util.LocationUtil;
import com.sysazo.tourstore.util.MySharePreferences;
import com.sysazo.tourstore.util.MyTools;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.SerializationUtils;
import com.sysazo.tourstore.util.ShopHttpClient;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.loopview.loopviewpager.adapter.ViewAdapter;
import com.sysazo.tourstore.views.loopview.loopviewpager.indicator.AnimatorCircleIndicator;
import com.sysazo.tourstore.views.loopview.loopviewpager.vp.AutoLoopViewPager;
import com.sysazo.tourstoreschedule.activity.MainActivity;
import com.umeng.analytics.MobclickAgent;
import de.greenrobot.daoexample.tb_ProvinceDao;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

public class HomePageFragment extends Fragment implements View.OnClickListener {

	private LocationUtil locationUtil;
	private StoresInfosAndStoresAttribute mStoresInfosAndStoresAttribute_main;
	private StoresInfosAndStoresAttribute mStoresInfosAndStoresAttribute;
	private InitContactUtil initContactUtil;
	private int page = 1;
	private MySharePreferences map_address;// 地图点
	private boolean isRefushRed = false;
	private boolean gzspRed = false;
	private boolean gzhbRed = false;

	private ArrayList<RelativeLayout> mHomePageFragment_BeginVisiteStoresArrayList;
	private RedPointBean pointBean;
	private ArrayList<RedPointModel> pointModels;
	private NewsListBean newsListbean;
	private AutoLoopViewPager viewPager;
	private ViewAdapter viewAdapter;
	private AnimatorCircleIndicator animatorCircleIndicator;
	@Override
	public void onClick(View v) {
		Bundle bd = null;
		// Tiles tagged with a Bundle are routed by its "itemflag". Any other tag falls through to
		// the begin-visit list.
		if (v.getTag() instanceof Bundle) {
			bd = (Bundle) v.getTag();
		}
		if (bd != null) {
			if ("XD".equals(bd.getString("itemflag"))) {
				MobclickAgent.onEvent(getActivity(), "xd_top");
				Intent xdIntent = new Intent(getActivity(),
						VisitStoresActivity.class);
				// A non-empty redNum is forwarded and marks the badges for refetch when this
				// fragment starts again.
				if(!StringUtil.isEmpty( bd.getString("redNum"))){
					xdIntent.putExtra("redNum", bd.getString("redNum"));
					isRefushRed=true;
				}
				xdIntent.putExtra( "id",((Bundle)v.getTag()).getString("itemmodeid"));
				xdIntent.putExtra("sign", bd.getString("itemflag"));
				// itemmodeid must be a decimal integer string, because Integer.valueOf throws
				// NumberFormatException otherwise. The same rule applies to every parseInt of it
				// below.
				UserInfoUtils.setCurrent_Mode_Id(Integer.valueOf(((Bundle)v.getTag()).getString("itemmodeid")));
				UserInfoUtils.setCurrent_Mode_name(((Bundle)v.getTag()).getString("itemmodename"));
				startActivity(xdIntent);
			} else if ("MD".equals(bd.getString("itemflag"))) {
				MobclickAgent.onEvent(getActivity(), "md_top");
				Intent mdIntent = new Intent(getActivity(), StoresActivity.class);

				// The store data is attached only once it has been loaded.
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
				Toast.makeText(getActivity(), "你点击了下家按钮!",
						Toast.LENGTH_SHORT).show();
			} else if ("RC".equals(bd.getString("itemflag"))) {
				Intent rcgl = new Intent(getActivity(), MainActivity.class);
				Bundle bundle=new Bundle();
				// The user id, court id and name are passed as strings in an extras Bundle merged
				// into the intent.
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
				// This screen takes the mode id as an int under "modelId" instead of the "id"
				// string used above.
				dyIntent.putExtra("modelId", Integer.parseInt(((Bundle)v.getTag()).getString("itemmodeid")));
				startActivity(dyIntent);
			}
			else if ("GZHB".equals(bd.getString("itemflag"))) {
				MobclickAgent.onEvent(getActivity(), "gzhb_top");
				Intent gzhbIntent = new Intent(getActivity(), WorkReportSurveyActivity.class);
				// Any exception during the scan, such as a null sign, is printed and dropped. The
				// activity still starts with whatever extras were added before it.
				try {
					if(pointModels!=null){
						for (RedPointModel	moedel:pointModels) {
							if(moedel.getSign() .equals("GZHB")){
								gzhbIntent.putExtra("gzhbNum",moedel.getNum());
								gzhbIntent.putExtra("gzhbSign", moedel.getSign());
								gzhbIntent.putExtra("gzhbId", moedel.getSystemId());
								
								// The GZHB and GZSP tiles clear isRefushRed rather than set it, so
								// returning from them does not by itself refetch badges.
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
							
							// A GZSP entry is passed on only when its system id equals this tile's
							// itemmodeid. A GZSP_WSDD entry is passed on whatever its id.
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
			// Untagged views are matched by identity against the begin-visit list. Each of those
			// views carries its mode id string as its tag.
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

		@Override
		public void onReceiveLocation(BDLocation location) {

			map_address = new MySharePreferences(getActivity(), "location_info");
			// A latitude or longitude of exactly 0 is treated as no fix and is not stored, so the
			// previous saved value remains.
			if (location.getLatitude() != 0) {
				map_address.put("lat", "" + location.getLatitude());
			}
			if (location.getLongitude() != 0) {
				map_address.put("lng", "" + location.getLongitude());
			}
			if (location.getCity() != null) {
				// Because of the null check here, the fallback in jiequ is never reached from this
				// call.
				map_address.put("city", "" + jiequ(location.getCity()));
			}

			// The no-argument Handler binds to the looper of the thread delivering the location.
			// The reload therefore runs on that looper's next pass.
			new Handler() {

				@Override
				public void handleMessage(Message msg) {
					mStoresInfosAndStoresAttribute_main = new StoresInfosAndStoresAttribute(
							new ArrayList(), new ArrayList());
					// The page counter and the store container are reset before reloading, so
					// results from an earlier location are not appended.
					page = 1;
					if (MyUtils.isNetworkAvailable(getActivity())) {
						initData2(page);
					}

					Log.e("onReceiveLocation", "onReceiveLocation");
					// Location stops after the first fix is handled, so each start yields one
					// reload.
					locationUtil.stopLocation();
				}

			}.sendEmptyMessage(0);
		}
	}

	/**
	 * 去掉城市名中的“市”字，城市为空时返回成都
	 */
	private String jiequ(String s) {

		// Every occurrence is removed, for example "成都市" becomes "成都".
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
		// Location updates are stopped before the fragment is torn down. locationUtil must already
		// be set by then.
		locationUtil.stopLocation();
		super.onDestroy();
	}


	public int dpToPx(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds positive values to the nearest pixel. For example,
		// 11 dp at density 1.5 gives 16.5 + 0.5 = 17.
		return (int) (dpValue * scale + 0.5f);
	}
	private CharacterParser characterParser;

	public void postData(String url, int method_tag, RequestParams params) {
		characterParser = CharacterParser.getInstance();
		ShopHttpClient.post(url, params,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  final JSONObject response) {

						try {
							// Parsing and the database rewrite run on a separate thread, off the
							// HTTP callback thread. Message 7 is sent only after the insert
							// finishes.
							new Thread() {
								public void run() {

									//解析数据
									Gson gson = new Gson();
									Choose_CityMainModel choose_CityMainModel = gson
											.fromJson(response.toString(),
													Choose_CityMainModel.class);

									for (int i = 0; i < choose_CityMainModel
											.getContent().getList().size(); i++) {
										// A missing first letter is filled from the first pinyin
										// letter of the name, and only if it is A to Z. Otherwise
										// the field stays empty. The substring call needs a
										// non-empty pinyin.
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
									// The table is emptied before the batch insert, so it holds
									// only the latest list. Nothing restores the old rows if the
									// insert fails.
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

					// On failure, company selection is started before the toast, and the province
					// table is left unchanged.
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {

						initContactUtil.startSelectCompany();

						ToastUtils.show(getActivity(), "获取省份信息失败，请重新进入并获取!");
					}

				});
	}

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
				pointModels=pointBean.getRedList();
				// The same list is published through the static ActivityBean.pointModels for other
				// screens.
				ActivityBean.pointModels=pointModels;
				
				// Both flags are reset before the scan so that a badge gone from the new list does
				// not stay lit. They are computed before initViewPagerData runs.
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

			// A failed badge request is ignored, and the previous pointModels stay in use.
			@Override
			public void onFailure(String errString) {
			}
		});
		request.startRequestWithoutAnimation();
	}
	@Override
	public void onStart() {
		super.onStart();
		// The badge list is refetched only when a tile that carried a red count was opened, or
		// when another screen raised IsRefush.redPointRefush. Both flags are cleared as soon as
		// the request is sent, not when it succeeds.
		if (isRefushRed || IsRefush.redPointRefush) {
			getRedPoint();
			isRefushRed=false;
			IsRefush.redPointRefush =false;
		}
	}

	public  void getNewsList(){
		NewsListRequest request = new NewsListRequest(getActivity());
		// This always requests the first page of 6 items with an empty pubTime.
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
				// With no pictures, both the pager and the indicator are hidden. Otherwise both
				// are shown, rebound and auto-scrolled every 4000 ms.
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
						// The picture list is cached serialized so that onFailure can show the
						// last successful banner.
						UserInfoUtils.setNewsLoop(SerializationUtils.serialize(newsListbean.getHomePicList()));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(String errString) {
				// Any exception, including an absent or unreadable cache, hides the banner instead
				// of showing an empty pager.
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
