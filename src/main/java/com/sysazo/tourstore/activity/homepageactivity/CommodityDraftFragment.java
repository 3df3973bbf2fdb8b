/*
 * Shows the competitor-survey drafts saved locally for one realize model and uploads them one at a
 * time. On each start, draftData reloads the tb_Compete rows with status "0" into competes, keeps
 * the shared UoloadBean collection and the IsRefush.SPFXUpload flag in step with them, and the
 * list is redrawn. Each row joins its compete with a tb_StoreInfo row and its tb_Compete_Survey
 * rows to show the store, time and a strip of product images. A row's upload button first fills
 * uploadCommoditys through initUpoadData. It then calls uploadCommodityInfo, or, when the store
 * has a negative server id, Updata, which posts the store first and calls uploadCommodityInfo from
 * its success callback.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.bean.IsRefush;
import com.sysazo.tourstore.bean.OptionsCommodity;
import com.sysazo.tourstore.bean.UoloadBean;
import com.sysazo.tourstore.bean.UploadCommodity;
import com.sysazo.tourstore.request.AddCompeteRequest;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.BaseRequest1;
import com.sysazo.tourstore.request.NewStoreUpdataRequest;
import com.sysazo.tourstore.util.DataUtils;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.MyTools;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.CircularImage;
import com.sysazo.tourstore.views.NoScrollGridView;
import com.sysazo.tourstore.views.XListView;
import com.sysazo.tourstore2.R;

import de.greenrobot.dao.query.QueryBuilder;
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

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class CommodityDraftFragment extends Fragment{
	private MyAdapter adapter;
	private Context mContext;
	/**
	 * Draft rows the list shows; adapter positions index straight into this list. draftData
	 * replaces the reference instead of changing the old list, and each caller then reverses it in
	 * place.
	 */
	private List<tb_Compete> competes = new ArrayList<tb_Compete>();
	/**
	 * Shared buffer for the survey payload: initUpoadData clears and refills it, and
	 * uploadCommodityInfo serializes it to JSON, so it holds only the last draft whose upload was
	 * tapped.
	 */
	private ArrayList<UploadCommodity> uploadCommoditys = new ArrayList<UploadCommodity>();
	private tb_Compete_SurveyDao tb_compete_surveyDao;
	private tb_Compete_Survey_MessageDao tb_compete_survey_messageDao;
	private tb_StoreInfoDao storeInfoDao;
	private tb_CompeteDao tb_competeDao;
	private tb_Seller_ProductDao tb_seller_productDao;
	
	private XListView lv_main;
	private LinearLayout actionBar;
	/**
	 * Realize model id used to filter drafts, sent with each upload and passed on to the detail
	 * screen.
	 */
	private int modelId = 0;
	public CommodityDraftFragment(){
	}
	/**
	 * The id is also stored in the arguments bundle because onCreateView reads modelId back from
	 * there, which keeps it across fragment re-creation.
	 */
	public CommodityDraftFragment(int id){
		modelId = id;
		Bundle args = new Bundle();
		args.putInt("modelId", id);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Needs an arguments bundle, which the int constructor sets; getArguments() returns null
		// for a fragment built with the no-arg constructor and no setArguments call.
		modelId = getArguments().getInt("modelId");

		View view = inflater.inflate(R.layout.activity_commodity, container, false);
		mContext = getActivity();
		dialogUtils = new DialogUtils(mContext);
		// DAOs come from the application's shared dao session and must be set before initView,
		// since the adapter queries them during binding.
		tb_compete_surveyDao = DemoApplication.getInstance().daoSession.getTb_Compete_SurveyDao();
		storeInfoDao = DemoApplication.getInstance().daoSession.getTb_StoreInfoDao();
		tb_competeDao = DemoApplication.getInstance().daoSession.getTb_CompeteDao();
		tb_seller_productDao = DemoApplication.getInstance().daoSession.getTb_Seller_ProductDao();
		tb_compete_survey_messageDao = DemoApplication.getInstance().daoSession.getTb_Compete_Survey_MessageDao();
		initView(view);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Reloading in onStart refreshes the list each time the fragment becomes visible again,
		// for example after returning from the detail screen.
		draftData();
		// The query has no ordering, so the rows are shown in the reverse of the order the query
		// returned them.
		Collections.reverse(competes);
		adapter.notifyDataSetChanged();
	}
	private Dialog dialog;
	private DialogUtils dialogUtils;
	// 草稿箱
	private void draftData(){
		// The previous load's rows are removed from the shared collection before competes is
		// replaced, so repeated loads don't add the same drafts twice; the fresh rows are added
		// back just after.
		UoloadBean.getDatas().removeAll(competes);
		// The two where clauses are ANDed: same realize model and Status "0", so rows marked
		// uploaded (status 1) drop out.
		competes = tb_competeDao.queryBuilder().where(tb_CompeteDao.Properties.Realize_model_id.eq(modelId)).where(tb_CompeteDao.Properties.Status.eq("0")).list();
		UoloadBean.getDatas().addAll(competes);
		Log.e("数量",UoloadBean.getDatas().size()+"");
		// SPFXUpload is true only when this model has no drafts left.
		if (competes.size()==0) {
			IsRefush.SPFXUpload = true;
		}else{
			IsRefush.SPFXUpload = false;
		}
	}
	private void initView(View view){
		lv_main = (XListView) view.findViewById(R.id.lv_main);		
		actionBar = (LinearLayout) view.findViewById(R.id.actionBar);
		actionBar.setVisibility(View.GONE);		
		lv_main.setPullLoadEnable(false);
		lv_main.setPullRefreshEnable(false);
		adapter = new MyAdapter();
		lv_main.setAdapter(adapter);
	}
	/**
	 * Builds one UploadCommodity per survey row of the given compete id, each with the options
	 * taken from the matching message rows. For example, a compete with 2 surveys of 3 messages
	 * each gives 2 commodities of 3 options.
	 */
	private void initUpoadData(Long id) {
		uploadCommoditys.clear();
		List<tb_Compete_Survey> all = tb_compete_surveyDao.queryBuilder().where(tb_Compete_SurveyDao.Properties.Compete_id.eq(id)).list();
		for (tb_Compete_Survey tb_Compete_Survey : all) {
			UploadCommodity commodity=new UploadCommodity();
			ArrayList<OptionsCommodity> options=new ArrayList<OptionsCommodity>();
			commodity.setExecute_date(tb_Compete_Survey.getCreatedate());
			commodity.setLocation(tb_Compete_Survey.getLocation());
			commodity.setLonglat(tb_Compete_Survey.getLonglat());
			commodity.setProduct_id(String.valueOf(tb_Compete_Survey.getProduct_id()));
			// All three keys must match, so each message goes to exactly one survey row of this
			// compete and product.
			List<tb_Compete_Survey_Message> all2 = tb_compete_survey_messageDao.queryBuilder().where(tb_Compete_Survey_MessageDao.Properties.Compete_id.eq(tb_Compete_Survey.getCompete_id())).
													where(tb_Compete_Survey_MessageDao.Properties.Product_id.eq(tb_Compete_Survey.getProduct_id())).
													where(tb_Compete_Survey_MessageDao.Properties.Compete_survey_id.eq(tb_Compete_Survey.getId())).list();
			for (tb_Compete_Survey_Message compete_Survey_Message : all2) {
				OptionsCommodity optionsCommodity=new OptionsCommodity();
				optionsCommodity.setId(String.valueOf(compete_Survey_Message.getOption_id()));
				optionsCommodity.setValue(compete_Survey_Message.getContent());
				options.add(optionsCommodity);
			}
			commodity.setOptions(options);
			uploadCommoditys.add(commodity);
		}
	}
	/**
	 * 上传商品分析请求
	 */
	private void uploadCommodityInfo(final String store_id, final int position, final String id,final String date,String address,String longlat,final String store_ID) {
		// Expects initUpoadData to have filled uploadCommoditys for the same draft. The id
		// argument is the compete's server id as a string and becomes the request's id.
		if (MyUtils.isNetworkAvailable(mContext)) {
			Gson gson = new Gson();
			AddCompeteRequest competeRequest = new AddCompeteRequest(mContext);
			competeRequest.seller_id = String.valueOf(UserInfoUtils.getSeller_id());
			competeRequest.store_id = store_id;
			competeRequest.user_id = String.valueOf(UserInfoUtils.getUser_id());
			competeRequest.realize_model_id = String.valueOf(modelId);
			competeRequest.longlat = longlat;
			competeRequest.location = address;
			competeRequest.execute_date = date;
			competeRequest.contents = gson.toJson(uploadCommoditys);
			competeRequest.id = id;
			// The local id is taken now, while position still points at the tapped row, because
			// draftData may replace competes before the callback runs.
			final Long competeId = competes.get(position).getId();
			competeRequest.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
				@Override
				public void onOkSuccess(Header[] headers,JSONObject conJsonObject) {
					// The dialog field is set just after the request starts. It is made
					// non-cancelable so the user waits for this callback, which makes it
					// cancelable again and closes it.
					dialog.setCancelable(true);
					dialog.cancel();
					ToastUtils.show(mContext, "上传成功");
					IsRefush.commodityRefush = true;
					IsRefush.commodityDraftRefush = true;
					Log.e("store_id",store_id);
					Log.e("String.valueOf(modelId)",modelId+"");
					Log.e("date",date);
					// The local row of this draft is found again by its id and marked uploaded.
					List<tb_Compete> uploaded = tb_competeDao.queryBuilder()
							.where(tb_CompeteDao.Properties.Id.eq(competeId)).list();
					// Setting status 1 takes the row out of the draft query. The server id comes
					// from the response's "id"; if that key is missing, the JSONException is only
					// logged and the row is still saved with status 1.
					if (uploaded.size() > 0) {
						tb_Compete compete = uploaded.get(0);
						compete.setStatus(1);
						try {
							compete.setServer_id(Integer.parseInt(conJsonObject.getString("id")));
						} catch (JSONException e) {
							e.printStackTrace();
						}
						tb_competeDao.insertOrReplace(compete);
					}
					// Same reload-and-reverse sequence as onStart, so the uploaded draft vanishes
					// from the list at once.
					draftData();
					Collections.reverse(competes);
					adapter.notifyDataSetChanged();

				}
					
				@Override
				public void onFailure(String errString) {
					ToastUtils.show(mContext, errString);
					dialog.setCancelable(true);
					dialog.cancel();
				}
			});
			competeRequest.startRequestWithoutAnimation();
			// Runs only after the request has started; without a network the method just shows a
			// toast and no dialog.
			dialog =dialogUtils.showSquareLoadingDialog("正在上传");
			dialog.setCancelable(false);
		} else {
			ToastUtils.show(mContext, "网络不可用，请检查网络");
		}
	}
	// 再次更新门店信息
	private void Updata(final tb_StoreInfo putInfo ,final int position,final String id,final String date) {
		RequestParams params = new RequestParams();
		NewStoreUpdataRequest uRequest=new NewStoreUpdataRequest(mContext,params,"Assistant/Store/Add");
		// The image is attached only when the path is non-empty and not the literal text "null";
		// if the file can't be opened, the trace is logged and the store is sent without "img".
		if (!MyTools.isNullOrEmpty(putInfo.getImg())&&!putInfo.getImg().equals("null")) {
			File file = new File(putInfo.getImg());
			try {
				params.put("img", file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		params.put("important", putInfo.getImportant());
		params.put("lng", putInfo.getLng());
		params.put("lat", putInfo.getLat());
		params.put("content", putInfo.getContent());
		params.put("seller_id", putInfo.getSeller_id());
		params.put("user_id", UserInfoUtils.getUser_id());
		
		// Only a positive server id is sent as store_id; zero or negative, such as "-3", sends 0.
		// A non-numeric server id makes parseInt throw here, before any request is made.
		if (Integer.parseInt(putInfo.getServer_id())>0) {
			params.put("store_id", putInfo.getServer_id());
		}else{
			params.put("store_id", 0);
		}
		params.put("name", putInfo.getName());
		params.put("province", putInfo.getProvince());
		params.put("city", putInfo.getCity());
		params.put("area", putInfo.getArea());
		params.put("shopkeeper", putInfo.getShopkeeper());
		params.put("contact", putInfo.getContact());
		params.put("location", putInfo.getAddress());
		params.put("sid", UserInfoUtils.getSid());
		params.put("client_id", putInfo.getClient_id());
		try {
			// attribute is the JSON object built by ZH_JSON; if building it fails, the request
			// goes out without attribute.
			params.put("attribute", ZH_JSON(putInfo));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// 参数中含有sid，不写入日志
		Log.v("sss1", "提交的参数是:"+putInfo.getName());
		dialog =new DialogUtils(mContext).showSquareLoadingDialog("上传门店中");
		uRequest.setHttpCmdCallback(new BaseRequest1.HttpCmdCallback() {
			@Override
			public void onOkSuccess(Header[] headers,JSONObject conJsonObject) {
				dialog.dismiss();
				Log.v("sss1", "门店内容返回的数据是:"+conJsonObject.toString());
				try {
					Gson gson = new Gson();
					// The response body is mapped onto a new tb_StoreInfo, and its server_id is
					// set from the id the server returned.
					tb_StoreInfo tb_StoreInfo = gson.fromJson(
							conJsonObject.toString(), tb_StoreInfo.class);
					if (tb_StoreInfo != null) {
						tb_StoreInfo.setServer_id(String.valueOf(tb_StoreInfo.getId()));
						if (!MyTools.isNullOrEmpty(MyTools.getlat(mContext))) {
							tb_StoreInfo.setDistance( MyTools.Jisuan_distance(MyTools.getlat(mContext), MyTools.getlng(mContext), tb_StoreInfo.getLat(), tb_StoreInfo.getLng()));	
						}
						tb_StoreInfo.setSeller_id(UserInfoUtils
								.getSeller_id());
						
						List<tb_StoreInfo> old_tb_StoreInfo = MyTools.StoresData();
						
					// With a server id present, the local store with the same server id gives its
					// local id. Its state is moved on: 2 becomes 3, 0 becomes 1, null becomes 1,
					// and any other value leaves the parsed state. The row is replaced only if
					// that local id exists in the table.
					if (!MyTools.isNullOrEmpty(putInfo.getServer_id())) {
							for (int i = 0; i < old_tb_StoreInfo.size(); i++) {
								if (putInfo.getServer_id().equals(old_tb_StoreInfo.get(i).getServer_id())) {
									tb_StoreInfo.setId(old_tb_StoreInfo.get(i).getId());
									
									if (!MyTools.isNullOrEmpty(old_tb_StoreInfo.get(i).getState()+"")&&old_tb_StoreInfo.get(i).getState()!=null) {
										if (old_tb_StoreInfo.get(i).getState()==2) {
											tb_StoreInfo.setState(3);
										}else if (old_tb_StoreInfo.get(i).getState()==0) {
											tb_StoreInfo.setState(1);
										}
									}else{
										tb_StoreInfo.setState(1);
									}
									break;
								}
							}
							tb_StoreInfoDao storeInfoDao = DemoApplication.getInstance().daoSession.getTb_StoreInfoDao();
							QueryBuilder<tb_StoreInfo> queryBuilder  = storeInfoDao.queryBuilder().where(tb_StoreInfoDao.Properties.Id.eq(tb_StoreInfo.getId()));
							if (queryBuilder.buildCount().count()>0) {
								Log.v("sss1", "编辑替换");
								storeInfoDao.insertOrReplace(tb_StoreInfo);//插入
							}
						}else{
							tb_StoreInfoDao storeInfoDao = DemoApplication.getInstance().daoSession.getTb_StoreInfoDao();
							QueryBuilder<tb_StoreInfo> queryBuilder  = storeInfoDao.queryBuilder().where(tb_StoreInfoDao.Properties.Id.eq(putInfo.getId()));
							if (queryBuilder.buildCount().count()>0) {
								Log.v("sss1", "添加替换");
								tb_StoreInfo.setId(putInfo.getId());
								tb_StoreInfo.setState(1);
								storeInfoDao.insertOrReplace(tb_StoreInfo);//插入
							}else{
								Log.v("sss1", "未找到:"+putInfo.toString());
							}
						}
							// Each store list whose status value is non-zero gets its refresh flag
							// set.
							if (MyTools.is_all_status!=0) {
								MyTools.is_refesh_all = true;//状态已改变需要刷新全部
							}
							if (MyTools.is_nearby_status!=0) {
								MyTools.is_refesh_nearby = true;//状态已改变需要刷新附近
							}
							if (MyTools.is_important_status!=0) {
								MyTools.is_refesh_important = true;//状态已改变需要刷新重点
							}
					}
						// The stored row is looked up by the merged store's id, so its server id
						// is the one just returned. If no row is found, get(0) throws, the catch
						// below logs it, and the survey is not uploaded. Longlat is sent as
						// "lng,lat".
						tb_StoreInfoDao storeInfoDao = DemoApplication.getInstance().daoSession.getTb_StoreInfoDao();
				    	QueryBuilder<tb_StoreInfo> queryBuilder  = storeInfoDao.queryBuilder().where(tb_StoreInfoDao.Properties.Id.eq(tb_StoreInfo.getId()));
				    	uploadCommodityInfo( queryBuilder.list().get(0).getServer_id(), position, id, date, queryBuilder.list().get(0).getAddress(), queryBuilder.list().get(0).getLng()+","+queryBuilder.list().get(0).getLat(), String.valueOf(queryBuilder.list().get(0).getServer_id()));
				} catch (Exception e) {
					e.printStackTrace();
				}
				Log.v("sss1", "返回的数据是:"+conJsonObject.toString());
			}
			@Override
			public void onFailure(String errString) {
				dialog.dismiss();
			}
		});
		uRequest.startRequest();
	}
	/**
	 * Packs the four attribute ids into one JSON object, keys attribute_1 to attribute_4 in the
	 * order status, level, type, acreage.
	 */
	private String ZH_JSON(tb_StoreInfo putInfo) throws JSONException{
		JSONObject json = new JSONObject();
		json.put("attribute_1", putInfo.getStatus_id());
		json.put("attribute_2", putInfo.getLevel_id());
		json.put("attribute_3", putInfo.getType_id());
		json.put("attribute_4", putInfo.getAcreage_id());
		return json.toString();
	}
	/**
	 * One row per entry of competes; getItem and getItemId return placeholders, and all row data
	 * is read from competes by position.
	 */
	class MyAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return competes.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			final ViewHolder viewHolder;
			if (convertView==null) {
				viewHolder = new ViewHolder();
				convertView=LayoutInflater.from(mContext).inflate(R.layout.commodity_list_item, null);
				viewHolder.horizontalScrollView = (HorizontalScrollView) convertView.findViewById(R.id.horizontalScrollView);
				viewHolder.gridView = (NoScrollGridView)convertView.findViewById(R.id.gridView1);
				viewHolder.rl_content=(RelativeLayout) convertView.findViewById(R.id.rl_content);
				viewHolder.tv_visitstore_partent_name=(TextView) convertView.findViewById(R.id.tv_visitstore_partent_name);//个人姓名
				viewHolder.tv_guy_company=(TextView) convertView.findViewById(R.id.tv_guy_company);//门店名称
				viewHolder.tv_guy_area=(TextView) convertView.findViewById(R.id.tv_guy_area);//门店地址
				viewHolder.tv_data_time=(TextView) convertView.findViewById(R.id.tv_data_time);//时分
				viewHolder.tv_last_time=(TextView) convertView.findViewById(R.id.tv_last_time);//年月日 星期
				viewHolder.tv_commodity_count=(TextView) convertView.findViewById(R.id.tv_total_score);//几件商品 共增加几件商品
				viewHolder.uploadvisitestore = (TextView)convertView.findViewById(R.id.uploadvisitestore);//上传
				viewHolder.iv_head=(CircularImage) convertView.findViewById(R.id.iv_head);//头像
				convertView.setTag(viewHolder);
			}else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			try {
				// Finds the row's store by seller id and by a server id equal to the compete's
				// store_id. If none exists, get(0) below throws; the catch only logs it, and the
				// view is returned with whatever it held before.
				final List<tb_StoreInfo> localStoreInfosList=storeInfoDao.queryBuilder().where(tb_StoreInfoDao.Properties.Seller_id.eq(UserInfoUtils.getSeller_id())).where(tb_StoreInfoDao.Properties.Server_id.eq(competes.get(position).getStore_id())).list();
				// Listeners are set again on every bind so they hold this row's position and store
				// list even when the view is recycled.
				viewHolder.rl_content.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext,CommodityDraftDetatilActivity.class);
						intent.putExtra("time", viewHolder.tv_data_time.getText().toString());
						intent.putExtra("week", viewHolder.tv_last_time.getText().toString());
						intent.putExtra("storeName", viewHolder.tv_guy_company.getText().toString());
						intent.putExtra("storeAddress", viewHolder.tv_guy_area.getText().toString());
						intent.putExtra("storeId", String.valueOf(competes.get(position).getStore_id()));
						intent.putExtra("longlat", competes.get(position).getLonglat());
						intent.putExtra("date", competes.get(position).getCreatedate());
						intent.putExtra("id", String.valueOf(competes.get(position).getId()));
						intent.putExtra("serverId", competes.get(position).getServer_id());
						intent.putExtra("modelId", modelId);
						intent.putExtra("storeData", (Serializable)localStoreInfosList.get(0));
						intent.putExtra("status", competes.get(position).getStatus());
						
						startActivity(intent);
					}
				});
				viewHolder.tv_visitstore_partent_name.setText(UserInfoUtils.getUser_name());
				viewHolder.tv_guy_company.setText(localStoreInfosList.get(0).getName());
				viewHolder.tv_guy_area.setText(localStoreInfosList.get(0).getAddress());
				MyUtils.showUserMask(mContext, UserInfoUtils.getUser_head(), viewHolder.iv_head, false);
				
				String date=competes.get(position).getCreatedate();
				// Expects createdate as "yyyy-MM-dd HH:mm:ss": with the space at index 10 and the
				// last colon at 16, this shows " HH:mm" with a leading space. The next line shows
				// "/yyyy-MM-dd", two spaces and the weekday from DataUtils.getWeek.
				viewHolder.tv_data_time.setText(date.substring(date.indexOf(" "),date.lastIndexOf(":")));//时分
				viewHolder.tv_last_time.setText("/"+date.substring(0, date.lastIndexOf(" "))+"  "+DataUtils.getWeek(date.substring(0, date.lastIndexOf(" "))));//年月日 星期
				final Long id=competes.get(position).getId();
				List<tb_Compete_Survey>all =tb_compete_surveyDao.queryBuilder().where(tb_Compete_SurveyDao.Properties.Compete_id.eq(id)).list();
				viewHolder.tv_commodity_count.setText("共"+all.size()+"件商品");//几件商品
				
				int count = all.size();
				DisplayMetrics dm = new DisplayMetrics();
				getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
				float density = dm.density;
				// The grid is laid out on one row inside the horizontal scroll view: 100dp per
				// product of width, 90dp columns, 20px spacing. For example, 3 products at density
				// 2 give a 600px grid with 180px columns.
				int gridviewWidth = (int) (count * (100 ) * density);
				int itemWidth = (int) (90 * density);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.FILL_PARENT);
				viewHolder.gridView.setLayoutParams(params);
				viewHolder.gridView.setColumnWidth(itemWidth);
				viewHolder.gridView.setHorizontalSpacing(20); // 间距
				viewHolder.gridView.setStretchMode(GridView.NO_STRETCH);
				viewHolder.gridView.setNumColumns(count);
				// Product images appear in the reverse of query order, the same way competes is
				// shown.
				Collections.reverse(all);
				viewHolder.gridView.setAdapter(new MyGridViewAdapter(all));
				
				// The upload button shows only for status 0; since draftData loads only status "0"
				// rows, it shows on every row here.
				if (competes.get(position).getStatus()==0) {//草稿箱上传
					viewHolder.uploadvisitestore.setVisibility(View.VISIBLE);
				}else{
					viewHolder.uploadvisitestore.setVisibility(View.GONE);
				}
				viewHolder.uploadvisitestore.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The payload is built before either branch, since both end in
						// uploadCommodityInfo. A negative server id means the store exists only
						// locally, so it must be posted first.
						initUpoadData(id);
						if (Integer.parseInt(localStoreInfosList.get(0).getServer_id())<0) {
							Updata(localStoreInfosList.get(0), position, String.valueOf(competes.get(position).getServer_id()), date);
						}else{
							uploadCommodityInfo(localStoreInfosList.get(0).getServer_id(),position,String.valueOf(competes.get(position).getServer_id()),date,localStoreInfosList.get(0).getAddress(),localStoreInfosList.get(0).getLng()+","+localStoreInfosList.get(0).getLat(), String.valueOf(localStoreInfosList.get(0).getId()));
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}

			return convertView;
		}
		class ViewHolder{
			public HorizontalScrollView horizontalScrollView;
			public NoScrollGridView gridView;
			public RelativeLayout rl_content;
			public TextView tv_visitstore_partent_name;//个人姓名
			public TextView tv_guy_company;//门店名称
			public TextView tv_guy_area;//门店地址
			public TextView tv_data_time;//时分
			public TextView tv_last_time;//年月日 星期
			public TextView tv_guy_time;
			public TextView tv_commodity_count;//几件商品 共增加几件商品
			public TextView uploadvisitestore;
			public CircularImage iv_head;//头像
		}
	}
	/**
	 * 商品图片的GridViewAdapter
	 */
	class MyGridViewAdapter extends BaseAdapter {
		/**
		 * Display options share one placeholder drawable for loading, an empty URI and a failed
		 * load, and cache images in memory and on disk.
		 */
		private DisplayImageOptions options;
		List<tb_Compete_Survey>surveys;
		public MyGridViewAdapter (List<tb_Compete_Survey>surveys) {
			this.surveys = surveys;
			 options = new DisplayImageOptions.Builder()
				    .showStubImage(R.drawable.bg_picture)
					.showImageForEmptyUri(R.drawable.bg_picture)
					
					.showImageOnFail(R.drawable.bg_picture)
					.cacheInMemory(true)
					.cacheOnDisc(true)
					.build();		
		}
		@Override
		public int getCount() {
			return surveys.size();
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
		public View getView(int position, View convertView,
				ViewGroup parent) {
			final ViewHorld horld;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.commodity_gridview_item, null);
				horld = new ViewHorld();
				horld.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
				convertView.setTag(horld);

			} else {
				horld = (ViewHorld) convertView.getTag();
			}
			// The product is queried on every bind; if none matches the survey's product id, the
			// image view keeps whatever image it showed before.
			List<tb_Seller_Product>pros=tb_seller_productDao.queryBuilder().where(tb_Seller_ProductDao.Properties.Id.eq(surveys.get(position).getProduct_id())).list();
			if (pros.size()>0) {
				ImageLoader.getInstance().displayImage(pros.get(0).getUrl(), horld.iv_photo, options);
			}
			return convertView;
		}
		class ViewHorld {
			ImageView iv_photo;
		}
	}
}
