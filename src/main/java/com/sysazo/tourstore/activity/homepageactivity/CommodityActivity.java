/*
 * Shows one model's survey records, fetched page by page from the server, plus a header row
 * counting local draft records. onCreate reads modelId, opens the DAOs and prunes drafts whose
 * store no longer exists locally. It then builds the views and starts two requests: one for the
 * survey list and one for the product and brand catalogue. Both requests show a loading dialog
 * through the shared dialog field, and their callbacks cancel it. onStart reloads drafts or the
 * list when the static IsRefush flags are set. MyAdapter draws each record, with its products as a
 * horizontally sized grid of images supplied by MyGridViewAdapter.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.bean.CompeteList;
import com.sysazo.tourstore.bean.CompeteListBean;
import com.sysazo.tourstore.bean.CompeteProducts;
import com.sysazo.tourstore.bean.CompetenceBean;
import com.sysazo.tourstore.bean.IsRefush;
import com.sysazo.tourstore.bean.LoginModelBean;
import com.sysazo.tourstore.bean.ProductListBean;
import com.sysazo.tourstore.request.BaseRequest.HttpCmdCallback;
import com.sysazo.tourstore.request.CleanRedPointRequest;
import com.sysazo.tourstore.request.GetCompeteListRequest;
import com.sysazo.tourstore.request.ProductListRequest;
import com.sysazo.tourstore.util.DataUtils;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.SaveObjectUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.CircularImage;
import com.sysazo.tourstore.views.NoScrollGridView;
import com.sysazo.tourstore.views.XListView;
import com.sysazo.tourstore.views.XListView.IXListViewListener;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_Compete;
import de.greenrobot.daoexample.tb_CompeteDao;
import de.greenrobot.daoexample.tb_Seller_Brand;
import de.greenrobot.daoexample.tb_Seller_BrandDao;
import de.greenrobot.daoexample.tb_Seller_Product;
import de.greenrobot.daoexample.tb_Seller_ProductDao;
import de.greenrobot.daoexample.tb_StoreInfo;
import de.greenrobot.daoexample.tb_StoreInfoDao;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class CommodityActivity extends BaseShotImageActivity implements OnClickListener{
	private Context mContext;
	private DialogUtils dialogUtils;
	private Dialog dialog;
	/**
	 * Read from the "modelId" intent extra, defaulting to 0. It filters the drafts, is sent with
	 * every request and is matched against the permission models to pick the title.
	 */
	private int modelId;
	private ImageView mLeftOfTitle;
	private TextView mBettwenOfTitle;
	private TextView mRightOfTitle;
	private ImageView iv_choose_date;
	private LinearLayout ll_null;
	private TextView tv_null;
	private CompeteList competeBeans;
	private XListView lv_main;
	private ProductListBean bean;
	/**
	 * One-based page number sent with the list request. Pull-to-refresh resets it to 1 and
	 * load-more increments it.
	 */
	private  int page=1;
	/**
	 * Accumulates records across pages and backs MyAdapter. It is cleared only when a page-1
	 * response arrives.
	 */
	private ArrayList<CompeteListBean> list=new ArrayList<CompeteListBean>();
	private View header_view;
	private TextView tv_draft_box;
	private tb_CompeteDao  tb_competeDao;
	private tb_Seller_ProductDao  tb_seller_productDao;
	/**
	 * Drafts loaded by draftData; their count is shown in the header text and decides whether the
	 * header is attached.
	 */
	private List<tb_Compete> competes;
	private List<tb_StoreInfo> stores;
	private tb_StoreInfoDao  storeInfoDao; 
	private MyAdapter adapter;
	private CompetenceBean mCompetenceBean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commodity);
		mContext=this;
		dialogUtils=new DialogUtils(mContext);
		modelId=getIntent().getIntExtra("modelId", 0);
		tb_competeDao=DemoApplication.getInstance().daoSession.getTb_CompeteDao();
		tb_seller_productDao=DemoApplication.getInstance().daoSession.getTb_Seller_ProductDao();
		storeInfoDao=DemoApplication.getInstance().daoSession.getTb_StoreInfoDao();
		// Must run before initView, which reads competes.size().
		draftData();
		mCompetenceBean = SaveObjectUtils.readOAuth(this);
		initView();
		competeList();
		// Starts the second request and reassigns dialog, so the field then refers to this
		// request's loading dialog.
		initUrlData();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Static flags are reset after handling, so each refresh runs once per set.
		if(IsRefush.commodityDraftRefush){
			draftData();
			tv_draft_box.setText("   草稿箱（"+competes.size()+"）");
			if (competes.size()>0) {
				// Whether or not removal succeeded, the header is added afterwards, so it ends up
				// attached once rather than stacked twice.
				if(lv_main.removeHeaderView(header_view)){
					lv_main.addHeaderView(header_view);
				}else{
					lv_main.addHeaderView(header_view);
				}
			}else{
				lv_main.removeHeaderView(header_view);
			}
			IsRefush.commodityDraftRefush=false;
		}
		if(IsRefush.commodityRefush){
			competeList();
			IsRefush.commodityRefush=false;
		}
	}
	private void draftData() {
		DemoApplication.getInstance().db.beginTransaction();
		// Drafts are rows with status 0 for this modelId. All deletions below run inside one
		// transaction on the shared database.
		competes = tb_competeDao.queryBuilder().where(tb_CompeteDao.Properties.Realize_model_id.eq(modelId)).where(tb_CompeteDao.Properties.Status.eq(0)).list();
		//删除多余的草稿
		for (tb_Compete compete : competes) {
			// A draft is orphaned when no store info row has a server id equal to its store id.
			stores = storeInfoDao.queryBuilder().where(tb_StoreInfoDao.Properties.Server_id.eq(compete.getStore_id())).list();
			if(stores.size()==0){
				// Survey messages and surveys are deleted before the draft row itself. The SQL is
				// built by concatenating the id values.
				String detele="delete from "+"TB_COMPETE_SURVEY_MESSAGE where COMPETE_ID="+compete.getId();
				DemoApplication.getInstance().db.execSQL(detele);
				String detele1="delete from "+"TB_COMPETE_SURVEY where COMPETE_ID="+compete.getId();
				DemoApplication.getInstance().db.execSQL(detele1);
				// Removes every draft for that store and model, not only the current one.
				String detele2="delete from "+"TB_COMPETE where STORE_ID="+compete.getStore_id()+" and REALIZEMODELID="+modelId;
				DemoApplication.getInstance().db.execSQL(detele2);
			}
		}
		// Marking the transaction successful before ending it commits the deletions.
		DemoApplication.getInstance().db.setTransactionSuccessful();
		DemoApplication.getInstance().db.endTransaction();
	}

	@SuppressWarnings("deprecation")
	private void initView() {
		// Inflated with no parent; it is attached to the list only when drafts exist.
		header_view = LayoutInflater.from(mContext).inflate(R.layout.work_report_header, null);
		mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
		mBettwenOfTitle=(TextView) findViewById(R.id.titlelayout_bettwen);
		mRightOfTitle=(TextView) findViewById(R.id.titlelayout_right);	
		
		iv_choose_date=(ImageView) findViewById(R.id.iv_choose_date);
		ll_null=(LinearLayout) findViewById(R.id.ll_null);
		tv_null=(TextView) findViewById(R.id.tv_null);
		
		lv_main=(XListView)findViewById(R.id.lv_main);
		tv_draft_box = (TextView) header_view.findViewById(R.id.tv_draft_box);
		tv_draft_box.setText("   草稿箱（"+competes.size()+"）");
		if(competes.size()>0){
			if(lv_main.removeHeaderView(header_view)){
				lv_main.addHeaderView(header_view);
			}else{
				lv_main.addHeaderView(header_view);
			}
		}else{
			lv_main.removeHeaderView(header_view);
		}
		// Compares each permission model id with modelId as text, so modelId 5 matches id "5". The
		// first match sets the title and the empty-state message. If nothing matches, the title
		// keeps its layout default.
		for (LoginModelBean bean : mCompetenceBean.getModel()) {// 模板权限
			Log.e("ss", bean.getId());
			Log.e("ss", bean.getName());
			Log.e("ss--modelId",modelId+"");
			if (bean.getId().equals(modelId + "")) {
				mBettwenOfTitle.setText(bean.getName());
				tv_null.setText("您还没有" + bean.getName() + "哦，点击右上角可以开始" + bean.getName() + "!");
				break;
			}
		}
		// The text slot on the right is hidden and the image button takes its place as the entry
		// point for a new record.
		mRightOfTitle.setVisibility(View.INVISIBLE);
		iv_choose_date.setVisibility(View.VISIBLE);
		iv_choose_date.setImageResource(R.drawable.selector_rightoftitle);
		iv_choose_date.setOnClickListener(this);
		mLeftOfTitle.setOnClickListener(this);
		tv_draft_box.setOnClickListener(this);
		
		// Load-more stays off until a response shows a count above 10.
		lv_main.setPullLoadEnable(false);
		lv_main.setPullRefreshEnable(true);
		 lv_main.setXListViewListener(new IXListViewListener() {
				
				@Override
				public void onRefresh() {
					page=1;
					competeList();
					// stopRefresh is called right after the request starts, so the refresh
					// indicator stops before the response arrives.
					lv_main.stopRefresh();
				}
				
				@Override
				public void onLoadMore() {
					page++;
					competeList();
					lv_main.stopLoadMore();	
				}
			});
		adapter = new MyAdapter();
		lv_main.setAdapter(adapter);
	}
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.titlelayout_left:
			finish();
			break;
		case R.id.iv_choose_date:
			// Opens store selection for this model with flag 2.
			intent=new Intent(this,StoresActivity.class);
			intent.putExtra("modelId", modelId);
			intent.putExtra("flag", 2);
			startActivity(intent);
			break;
		case R.id.tv_draft_box:
			intent=new Intent(this,CommodityDraftActivity.class);
			intent.putExtra("modelId", modelId);
			startActivity(intent);
			break;
		default:
			break;
		}		
	}
	/**
	 * Downloads the seller's products and brands for this model and replaces the local copies. The
	 * delete and all inserts run in one transaction.
	 */
	private void initUrlData() {
		ProductListRequest request = new ProductListRequest(mContext);
		request.seller_id=String.valueOf(UserInfoUtils.getSeller_id());
		request.user_id=String.valueOf(UserInfoUtils.getUser_id());
		request.realize_model_id=String.valueOf(modelId);
		request.setHttpCmdCallback(new HttpCmdCallback() {

			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				// The dialog is made cancelable before it is cancelled, undoing the
				// setCancelable(false) applied when it was shown.
				dialog.setCancelable(true);
				dialog.cancel();
				Gson gson=new Gson();
				bean = gson.fromJson(conJsonObject.toString(),ProductListBean.class);
				SQLiteDatabase db = DemoApplication.getInstance().db;
				tb_Seller_BrandDao  tb_seller_brandDao = DemoApplication.getInstance().daoSession.getTb_Seller_BrandDao();
				db.beginTransaction();
				// Existing rows are deleted first, so the tables afterwards hold only what this
				// response returned.
				tb_seller_brandDao.delete(UserInfoUtils.getSeller_id());
				tb_seller_productDao.delete(modelId,UserInfoUtils.getSeller_id());
				for (tb_Seller_Product entity : bean.getProduct()) {
					tb_seller_productDao.insert(entity);
				}
				for ( tb_Seller_Brand entity : bean.getBrand()) {
					tb_seller_brandDao.insert(entity);
				}
				db.setTransactionSuccessful();
				db.endTransaction();
			}
			@Override
			public void onFailure(String errString) {
				ToastUtils.show(mContext, errString);
				dialog.setCancelable(true);
				dialog.cancel();
			}
		});
		request.startRequestWithoutAnimation();
		// Shown after the request is started; whichever callback runs closes it.
		dialog = dialogUtils.showSquareLoadingDialog("正在加载");
		dialog.setCancelable(false);
	}
	/**
	 * 获取数据
	 */
	private void competeList() {
		// The request carries seller, user, modelId and the current page.
		GetCompeteListRequest request=new GetCompeteListRequest(mContext);
		request.seller_id=String.valueOf(UserInfoUtils.getSeller_id());
		request.user_id=String.valueOf(UserInfoUtils.getUser_id());
		request.realize_model_id=String.valueOf(modelId);
		request.page=String.valueOf(page);
		request.setHttpCmdCallback(new HttpCmdCallback() {
			
			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				dialog.setCancelable(true);
				dialog.cancel();
				// The red point is cleared only when the intent carried a non-empty "redNum". This
				// check runs on every successful response, including later pages.
				if(!StringUtil.isEmpty(getIntent().getStringExtra("redNum"))){
					cleanRedPoint();
				}
				Gson g=new Gson();
				competeBeans=g.fromJson(conJsonObject.toString(), CompeteList.class);
				// Page 1 replaces the list; later pages append to it.
				if (page==1) {
					list.clear();
				}
				for (CompeteListBean bean : competeBeans.getList()) {
					list.add(bean);
				}
				// The count field is parsed as an integer. For example, "25" enables load-more and
				// "10" disables it. A non-numeric value would throw NumberFormatException.
				if(Integer.parseInt(competeBeans.getPages().getCount())>10){
					lv_main.setPullLoadEnable(true);
				}else{
					lv_main.setPullLoadEnable(false);
				}
				
				// The empty-state layout appears only when no records have been accumulated.
				if(list.size()==0){
					ll_null.setVisibility(View.VISIBLE);
				}else{
					ll_null.setVisibility(View.GONE);
				}
				adapter.notifyDataSetChanged();
			}
			@Override
			public void onFailure(String errString) {
				ToastUtils.show(mContext, errString);
				dialog.setCancelable(true);
				dialog.cancel();
				// After a list failure, the product catalogue request is still started.
				initUrlData();
			}
		});
		request.startRequestWithoutAnimation();
		dialog = dialogUtils.showSquareLoadingDialog("正在加载");
		dialog.setCancelable(false);
	}
	
	/**
	 * 清除红点数据
	 */
	private void cleanRedPoint() {
		// Sends the intent's "id", "redNum" and "sign" extras with the user id. Both callbacks
		// ignore the result.
		CleanRedPointRequest request=new CleanRedPointRequest(this);
		request.systemId=getIntent().getStringExtra("id");
		request.uid=String.valueOf(UserInfoUtils.getUser_id());
		request.num=getIntent().getStringExtra("redNum");
		request.sign=getIntent().getStringExtra("sign");
		request.setHttpCmdCallback(new HttpCmdCallback() {
			
		@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
			}
			@Override
			public void onFailure(String errString) {
			}
		});
		request.startRequest();
	}


	/**
	 * Binds records from list. getItem returns null and getItemId returns 0, so callers must read
	 * list directly.
	 */
	class MyAdapter extends BaseAdapter{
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

		@SuppressWarnings("deprecation")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder=null;
			if (convertView==null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.commodity_list_item, null);
				holder.horizontalScrollView=(HorizontalScrollView) convertView.findViewById(R.id.horizontalScrollView);
				holder.gridView=(NoScrollGridView) convertView.findViewById(R.id.gridView1);
				holder.rl_content=(RelativeLayout) convertView.findViewById(R.id.rl_content);
				holder.tv_visitstore_partent_name=(TextView) convertView.findViewById(R.id.tv_visitstore_partent_name);
				holder.tv_guy_company=(TextView) convertView.findViewById(R.id.tv_guy_company);
				holder.tv_guy_area=(TextView) convertView.findViewById(R.id.tv_guy_area);
				holder.tv_data_time=(TextView) convertView.findViewById(R.id.tv_data_time);
				holder.tv_last_time=(TextView) convertView.findViewById(R.id.tv_last_time);
				holder.tv_commodity_count=(TextView) convertView.findViewById(R.id.tv_total_score);
				holder.uploadvisitestore=(TextView)convertView.findViewById(R.id.uploadvisitestore);
				holder.iv_head=(CircularImage)convertView.findViewById(R.id.iv_head);
				
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			// The listener is replaced on every bind, so a recycled row opens the record at its
			// current position.
			holder.rl_content.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(mContext,CommodityDetatilActivity.class);
					intent.putExtra("compete_id", list.get(position).getId());
					startActivity(intent);
				}
			});
			holder.tv_visitstore_partent_name.setText(list.get(position).getUsername());
			holder.tv_guy_company.setText(list.get(position).getStore_name());
			holder.tv_guy_area.setText(list.get(position).getLocation());
			MyUtils.showUserMask(mContext, UserInfoUtils.getUser_head(), holder.iv_head, false);
			String date=list.get(position).getExecute_date();
			// Expects execute_date as "yyyy-MM-dd HH:mm:ss". Taking the text from the first space
			// to the last colon yields " HH:mm", and the date part feeds the weekday text below. A
			// value without a space throws StringIndexOutOfBoundsException.
			holder.tv_data_time.setText(date.substring(date.indexOf(" "), date.lastIndexOf(":")));
			holder.tv_last_time.setText("/"+date.substring(0, date.lastIndexOf(" "))+"  "+DataUtils.getWeek(date.substring(0, date.lastIndexOf(" "))));
			holder.tv_commodity_count.setText("共"+list.get(position).getProducts().size()+"件商品");
			int size=list.get(position).getProducts().size();
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			float density = dm.density;
			// Each product reserves 100 dp of grid width and 90 dp of column width. For example, 3
			// products at density 2 give a 600 px grid with 180 px columns.
			int allWidth = (int) (size * 100 * density);
			int itemWidth = (int) (90 * density);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(allWidth, LinearLayout.LayoutParams.FILL_PARENT);
			holder.gridView.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
			holder.gridView.setColumnWidth(itemWidth); // 设置列表项宽
			// Spacing is given in raw pixels, not scaled by density.
			holder.gridView.setHorizontalSpacing(20); // 设置列表项水平间距
			holder.gridView.setStretchMode(GridView.NO_STRETCH);
			// One column per product keeps all images in a single row, which the surrounding
			// HorizontalScrollView scrolls.
			holder.gridView.setNumColumns(size); // 设置列数量=列表集合数
			// A new grid adapter is created for every bind, pointing at that record's product
			// list.
			holder.gridView.setAdapter(new MyGridViewAdapter(list.get(position).getProducts()));
			holder.uploadvisitestore.setVisibility(View.GONE);
			return convertView;
		}

		class ViewHolder{
			NoScrollGridView gridView;
			HorizontalScrollView horizontalScrollView;
			RelativeLayout rl_content;
			TextView tv_visitstore_partent_name,tv_guy_company,tv_guy_area,tv_data_time,tv_last_time,tv_commodity_count,tv_guy_time,uploadvisitestore;
			CircularImage iv_head;
		}
	}
	/**
	 * Shows product images for one record. The options use the same default picture while loading,
	 * for an empty URI and on failure, and cache images in memory and on disk.
	 */
	class MyGridViewAdapter extends BaseAdapter {
		ArrayList<CompeteProducts>surveys;
		private DisplayImageOptions options;
		public MyGridViewAdapter(ArrayList<CompeteProducts> surveys ) {
			this.surveys=surveys;
			options = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.pic_toy_default)
			.showImageForEmptyUri(R.drawable.pic_toy_default)
			.showImageOnFail(R.drawable.pic_toy_default)
			.cacheInMemory(true).cacheOnDisc(true)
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHorld horld;
			if(convertView==null){
				horld=new ViewHorld();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.commodity_gridview_item, null);
				horld.iv_photo=(ImageView) convertView.findViewById(R.id.iv_photo);
				convertView.setTag(horld);
			}else{
				horld=(ViewHorld) convertView.getTag();
			}
			// ImageLoader loads the image asynchronously into the recycled view, using the shared
			// options.
			ImageLoader.getInstance().displayImage(surveys.get(position).getProduct_img(), horld.iv_photo,options);
			return convertView;
		}
		class ViewHorld{
			ImageView iv_photo;
		}
		
	}
}
