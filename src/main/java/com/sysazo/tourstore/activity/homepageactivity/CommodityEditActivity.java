/*
 * Lets the user edit the product analysis for one compete record. onCreate finds the record for
 * the incoming modelId and store, sets its status to 0 while editing, and fills the shared static
 * CommodityProductsBean.products list with the seller products that already have survey rows. A
 * horizontal grid shows an add cell at position 0 and then one image per product. Tapping a
 * product makes it the current productId, and addContentView rebuilds the option form from that
 * product's tb_Compete_Survey_Message rows. onStart picks up entries added to the shared list
 * while the screen was away, and onActivityResult writes returned text or addresses into the
 * matching message row. Going back can delete the rows of products added during this visit.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.bean.CommodityProductsBean;
import com.sysazo.tourstore.bean.CompeteOptionBean;
import com.sysazo.tourstore.bean.CompeteOptionValues;
import com.sysazo.tourstore.bean.IsRefush;
import com.sysazo.tourstore.bean.StoreLocation;
import com.sysazo.tourstore.util.DataUtils;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.AlertDialog;
import com.sysazo.tourstore.views.CommodityLocationButtonView;
import com.sysazo.tourstore.views.CommodityMoneyEditView;
import com.sysazo.tourstore.views.CommodityMultiSelectionView;
import com.sysazo.tourstore.views.CommodityMyDateMonthView;
import com.sysazo.tourstore.views.CommodityMyDateView;
import com.sysazo.tourstore.views.CommodityNumberEditView;
import com.sysazo.tourstore.views.CommodityRadioButtonView;
import com.sysazo.tourstore.views.CommoditySingleSelectionView;
import com.sysazo.tourstore.views.CommodityStringEditView;
import com.sysazo.tourstore.views.CommodityTextFieldView;
import com.sysazo.tourstore.views.NoScrollGridView;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_Compete;
import de.greenrobot.daoexample.tb_CompeteDao;
import de.greenrobot.daoexample.tb_Compete_Option;
import de.greenrobot.daoexample.tb_Compete_OptionDao;
import de.greenrobot.daoexample.tb_Compete_Option_Value;
import de.greenrobot.daoexample.tb_Compete_Option_ValueDao;
import de.greenrobot.daoexample.tb_Compete_Survey;
import de.greenrobot.daoexample.tb_Compete_SurveyDao;
import de.greenrobot.daoexample.tb_Compete_Survey_Message;
import de.greenrobot.daoexample.tb_Compete_Survey_MessageDao;
import de.greenrobot.daoexample.tb_Seller_Product;
import de.greenrobot.daoexample.tb_Seller_ProductDao;
import de.greenrobot.daoexample.tb_StoreInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 商品分析编辑
 */
public class CommodityEditActivity extends BaseShotImageActivity implements
		OnClickListener {
	/** 返回按钮 **/
	private ImageView mLeftOfTitle;

	/** 标题 **/
	private TextView mBettwenOfTitle;

	/** 完成按钮 **/
	private TextView mRightOfTitle;

	/** 正在操作的门店 **/
	private tb_StoreInfo mCurrentShowStore;

	/** 动态加入ContentView的父布局 **/
	private LinearLayout view_workflow_content;

	/** 横向GridView外的ScrollView **/
	private HorizontalScrollView horizontalScrollView;

	/** GridView **/
	private NoScrollGridView gridView;

	/** GridView适配器 **/
	private MyGridViewAdapter gridViewAdapter;

	/**
	 * size is the product count as of the last onStart refresh. size1 stays at the count loaded in
	 * onCreate, and the back path uses it to tell whether products were added.
	 */
	private int size, size1;

	/** rl_commodity **/
	private RelativeLayout rl_commodity;

	private TextView tv_name, tv_color, tv_size;

	private Dialog dialog;

	// 当前时间
	private String currentDate;

	private DialogUtils dialogUtils;

	private Context mContext;

	private tb_Compete_SurveyDao tb_compete_surveyDao;

	private tb_Compete_OptionDao tb_compete_optionDao;

	private tb_Compete_Survey_MessageDao messageDao;

	private tb_Compete_Option_ValueDao tb_compete_option_vaulerDao;

	private tb_Seller_ProductDao productDao;
	/**
	 * id：竞品记录ID；productId：当前商品ID；compete_survey_id：
	 * 该商品的调查ID，选完商品后会在记录中产生一条调查记录
	 */
	private Long id, productId, compete_survey_id;
	/**
	 * status holds the record's status as read in onCreate, before it is overwritten with 0, so
	 * that leaving by the back path can put back a 1.
	 */
	private int modelId, status;
	/**
	 * Holds the result of the onCreate query on modelId and id; only entry 0 is used.
	 */
	private List<tb_Compete> competes;


	/**
	 * Temporary holder for each per-survey product query in onCreate; only its first entry is
	 * used.
	 */
	private List<tb_Seller_Product> products;

	private ScrollView scrollView1;

	private tb_Compete tb_compete;

	private tb_CompeteDao tb_competeDao;

	private String tourStoreId;

	private LinearLayout voicePbLl;
	private CompeteOptionBean bean;
	
	/** 是否确定发布 **/
	private String commitType = "0";

	/**
	 * Resolves the compete record and its products, then builds the views. The static product list
	 * is replaced with a fresh list before anything reads it, so products from an earlier visit do
	 * not carry over.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commodity_add);
		modelId = getIntent().getIntExtra("modelId", 0);
		mContext = this;
		dialogUtils = new DialogUtils(mContext);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date date = new Date();
		currentDate = simpleDateFormat.format(date);
		mCurrentShowStore = (tb_StoreInfo) getIntent().getSerializableExtra("storeData");
		CommodityProductsBean.products = new ArrayList<tb_Seller_Product>();
		initTb();

		// Takes the local Id of the first compete row for this modelId and the store's server id.
		// get(0) throws IndexOutOfBoundsException if no such row exists.
		id = tb_competeDao
				.queryBuilder()
				.where(tb_CompeteDao.Properties.Realize_model_id.eq(modelId))
				.where(tb_CompeteDao.Properties.Store_id.eq(mCurrentShowStore
						.getServer_id())).list().get(0).getId();

		// Reads the same row again by its Id, still filtered by the modelId extra, so tb_compete
		// is the record that id names.
		competes = tb_competeDao.queryBuilder()
				.where(tb_CompeteDao.Properties.Realize_model_id.eq(getIntent().getIntExtra("modelId", 0)))
				.where(tb_CompeteDao.Properties.Id.eq(id)).list();

		tb_compete = competes.get(0);
		// The original status is saved before status 0 is written back with insertOrReplace, so
		// the row holds 0 for as long as this screen is open.
		status = tb_compete.getStatus();
		tb_compete.setStatus(0);
		tb_competeDao.insertOrReplace(tb_compete);
		List<tb_Compete_Survey> list = tb_compete_surveyDao.queryBuilder()
				.where(tb_Compete_SurveyDao.Properties.Compete_id.eq(id))
				.list();
		// One product is added per survey row of this compete record, looked up by product id and
		// the current seller. get(0) throws if the seller has no such product, and two survey rows
		// for one product add it twice.
		for (tb_Compete_Survey tb_Compete_Survey : list) {
			products = productDao
					.queryBuilder()
					.where(tb_Seller_ProductDao.Properties.Seller_id
							.eq(UserInfoUtils.getSeller_id()))
					.where(tb_Seller_ProductDao.Properties.Id
							.eq(tb_Compete_Survey.getProduct_id())).list();
			CommodityProductsBean.products.add(products.get(0));
		}
		// Reverses the query order. For example, surveys for products A, B, C give the list C, B,
		// A, and C becomes the current product.
		Collections.reverse(CommodityProductsBean.products);
		// Both counters start equal. With three surveys, size = size1 = 3, so the first onStart
		// sees no growth.
		size1 = size = CommodityProductsBean.products.size();
		if (CommodityProductsBean.products != null
				&& CommodityProductsBean.products.size() > 0) {
			// When there are no surveys, productId stays null.
			productId = CommodityProductsBean.products.get(0).getId();
		}

		initView();
	}

	/**
	 * Every DAO comes from the application's single daoSession. This must run before the queries
	 * in onCreate.
	 */
	private void initTb() {
		tb_compete_surveyDao = DemoApplication.getInstance().daoSession
				.getTb_Compete_SurveyDao();
		tb_competeDao = DemoApplication.getInstance().daoSession
				.getTb_CompeteDao();
		tb_compete_optionDao = DemoApplication.getInstance().daoSession
				.getTb_Compete_OptionDao();
		messageDao = DemoApplication.getInstance().daoSession
				.getTb_Compete_Survey_MessageDao();
		tb_compete_option_vaulerDao = DemoApplication.getInstance().daoSession
				.getTb_Compete_Option_ValueDao();
		productDao = DemoApplication.getInstance().daoSession
				.getTb_Seller_ProductDao();
	}

	/**
	 * Runs only when the shared list holds more entries than size. When onStart first follows
	 * onCreate, the counts match and nothing happens.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// For example, size is 3 and the list now holds 4 entries. size becomes 4, the form is
		// cleared, and the product at index 0 becomes current.
		if (CommodityProductsBean.products.size() > size) {
			size = CommodityProductsBean.products.size();
			// The old form views are removed because addContentView only appends.
			view_workflow_content.removeAllViews();
			if (CommodityProductsBean.products != null
					&& CommodityProductsBean.products.size() > 0) {
				productId = CommodityProductsBean.products.get(0).getId();
				tv_name.setText(CommodityProductsBean.products.get(0).getName());
			}
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			Date date = new Date();
			String currentDate = simpleDateFormat.format(date);
			//将该商品与调查信息写入到调查表中
			tb_Compete_Survey tb_Compete_Survey = new tb_Compete_Survey(
					UserInfoUtils.getSeller_id(), Integer.parseInt(id.toString()), 
					Integer.parseInt(productId.toString()), 0, "", mCurrentShowStore.getLng() + "," + mCurrentShowStore.getLat(), 
					mCurrentShowStore.getAddress(), currentDate, UserInfoUtils.getUser_id(), currentDate,
					UserInfoUtils.getUser_id(), modelId);
			tb_compete_surveyDao.insert(tb_Compete_Survey);
			// The survey row is inserted first because addContentView reads the survey id for
			// productId with get(0).
			addContentView();
			// The grid is resized for the new column count before the adapter redraws.
			setGridView();
			gridViewAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Binds the views and shows the first product's name. setGridView sizes the grid before the
	 * adapter is attached. addContentView runs last and relies on the productId set in onCreate.
	 */
	private void initView() {
		gridView = (NoScrollGridView) findViewById(R.id.gridView1);
		horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
		mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
		mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
		mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
		rl_commodity = (RelativeLayout) findViewById(R.id.rl_commodity);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_color = (TextView) findViewById(R.id.tv_color);
		tv_size = (TextView) findViewById(R.id.tv_size);
		view_workflow_content = (LinearLayout) findViewById(R.id.view_workflow_content);
		voicePbLl = (LinearLayout) findViewById(R.id.voicePbLl);
		scrollView1 = (ScrollView) findViewById(R.id.scrollView1);
		if (CommodityProductsBean.products != null
				&& CommodityProductsBean.products.size() > 0) {
			tv_name.setText(CommodityProductsBean.products.get(0).getName());
		}
		mBettwenOfTitle.setText("详情");
		mRightOfTitle.setVisibility(View.VISIBLE);
		mRightOfTitle.setBackgroundColor(android.graphics.Color.TRANSPARENT);
		mRightOfTitle.setText("完成");
		mRightOfTitle.setOnClickListener(this);

		mLeftOfTitle.setOnClickListener(this);

		setGridView();
		gridViewAdapter = new MyGridViewAdapter();
		gridView.setAdapter(gridViewAdapter);
		addContentView();
	}

	/**
	 * Lays the grid out as a single row, one column per product plus the add cell, inside the
	 * horizontal scroll view.
	 */
	private void setGridView() {
		// This local size shadows the field; the field is not changed here.
		int size = CommodityProductsBean.products.size() + 1;
		int length = 100;

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		// The width is columns × 100 dp converted to pixels. With 3 products and density 2.0,
		// there are 4 columns and the width is 4 × 100 × 2 = 800 px, while each column is 90 × 2 =
		// 180 px.
		int gridviewWidth = (int) (size * (length + 0) * density);
		int itemWidth = (int) (90 * density);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				gridviewWidth, LinearLayout.LayoutParams.FILL_PARENT);
		gridView.setLayoutParams(params);
		gridView.setColumnWidth(itemWidth);
		// The spacing of 20 is in raw pixels, not scaled by density.
		gridView.setHorizontalSpacing(20);
		gridView.setStretchMode(GridView.NO_STRETCH);
		gridView.setNumColumns(size);
	}

	/**
	 * The left title button and the back key both lead here. The right button ends the edit by
	 * opening the draft detail screen.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlelayout_left:
			// The draft refresh flag is set on both exits before anything else.
			IsRefush.commodityDraftRefush = true;
			// Compares against size1, the count loaded in onCreate, so any product added during
			// this visit triggers the confirm dialog.
			if (CommodityProductsBean.products.size() > size1 ) {
				new AlertDialog(CommodityEditActivity.this).builder()
						.setTitle("提示").setMsg("您的商品分析有更改未保存，是否确定退出？")
						.setNegativeButton("取消", new OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						})
						.setPositiveButton("确定", new OnClickListener() {
							@Override
							public void onClick(View v) {
								// Reverses the shared list back before deleting. After this,
								// entries from index size1 on are the ones whose rows are removed.
								// For example, with size1 = 2 and 4 entries, indexes 2 and 3 are
								// removed.
								Collections.reverse(CommodityProductsBean.products);
								for (int i = size1; i < CommodityProductsBean.products.size(); i++) {
									// Each product's two deletes run in their own transaction on
									// the application's database.
									DemoApplication.getInstance().db.beginTransaction();
									// Restores the status that onCreate replaced with 0. The check
									// repeats on each pass, with the same result each time.
									if (status == 1){
										tb_compete.setStatus(1);
										tb_competeDao.insertOrReplace(tb_compete);
									}
									// The message rows for this compete record and product are
									// deleted, then its survey row, so no messages are left for a
									// missing survey.
									String detele = "delete from TB_COMPETE_SURVEY_MESSAGE where COMPETE_ID="
											+ id
											+ " and PRODUCT_ID="
											+ CommodityProductsBean.products
													.get(i).getId();
									DemoApplication.getInstance().db
											.execSQL(detele);
									String detele1 = "delete from TB_COMPETE_SURVEY where COMPETE_ID="
											+ id
											+ " and PRODUCT_ID="
											+ CommodityProductsBean.products
													.get(i).getId();
									DemoApplication.getInstance().db
											.execSQL(detele1);
									DemoApplication.getInstance().db
											.setTransactionSuccessful();
									DemoApplication.getInstance().db
											.endTransaction();

								}
								finish();
							}
						}).show();
				return;
			}
			// With no added products, the screen exits directly after restoring status 1 if the
			// record originally had it.
			if (status == 1){
				tb_compete.setStatus(1);
				tb_competeDao.insertOrReplace(tb_compete);
			}
			finish();
			break;
		case R.id.titlelayout_right:
			// The status is not restored on this path, so the record keeps the 0 written in
			// onCreate.
			IsRefush.commodityDraftRefush = true;
			Intent intent2 = new Intent(mContext,
					CommodityDraftDetatilActivity.class);
			// With the pattern yyyy-MM-dd HH:mm:ss, "time" is the text from the space to the last
			// colon, i.e. " HH:mm" with its leading space. "week" is "/" plus the yyyy-MM-dd part,
			// two spaces and the weekday from DataUtils.getWeek.
			intent2.putExtra("time", currentDate.substring(
					currentDate.indexOf(" "),
					currentDate.lastIndexOf(":")));
			intent2.putExtra("week", "/"
					+ currentDate.substring(0,
							currentDate.lastIndexOf(" "))
					+ "  "
					+ DataUtils.getWeek(currentDate.substring(0,
							currentDate.lastIndexOf(" "))));
			// currentDate was captured in onCreate, so time, week and date all describe when the
			// screen opened, not the tap.
			intent2.putExtra("date", currentDate);
			intent2.putExtra("storeName", mCurrentShowStore.getName());
			intent2.putExtra("storeAddress", mCurrentShowStore.getAddress());
			intent2.putExtra("storeId", mCurrentShowStore.getId().toString());
			intent2.putExtra("id", String.valueOf(id));
			// serverId comes from the compete row loaded in onCreate.
			intent2.putExtra("serverId", competes.get(0).getServer_id());
			intent2.putExtra("modelId", modelId);
			intent2.putExtra("storeData", mCurrentShowStore);
			startActivity(intent2);
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key takes the same path as the left title button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onClick(mLeftOfTitle);
			// Returning true consumes the key, so the system's default back handling does not
			// finish the activity. onClick decides that instead.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * gridView适配器
	 */
	class MyGridViewAdapter extends BaseAdapter {

		/**
		 * Starts at 1, the first product cell. This matches onCreate, which makes index 0 of the
		 * list current; position 0 is the add cell.
		 */
		private int clickTemp = 1;

		/** 设置选中位置 **/
		public void setSelectPosition(int position) {
			clickTemp = position;
		}

		public MyGridViewAdapter() {
			super();
		}

		@Override
		public int getCount() {
			// One extra cell for the add button at position 0. Product cells sit at position - 1
			// in the list.
			return CommodityProductsBean.products.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			// Items are read straight from the shared list in getView, so getItem and getItemId
			// are not used for lookup.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Reuses the holder stored in the cell's tag. The background is set on every bind, so
		 * reused cells never keep an old highlight.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHorld horld = null;
			if (convertView == null) {
				horld = new ViewHorld();
				convertView = LayoutInflater.from(CommodityEditActivity.this)
						.inflate(R.layout.commodity_add_gridview_item, null);
				horld.iv_photo = (ImageView) convertView
						.findViewById(R.id.iv_photo);
				horld.fl_backgrand = (FrameLayout) convertView
						.findViewById(R.id.fl_backgrand);
				convertView.setTag(horld);
			} else {
				horld = (ViewHorld) convertView.getTag();
			}
			if (clickTemp == position) {
				horld.fl_backgrand.setBackgroundColor(Color.GRAY);
			} else {
				horld.fl_backgrand.setBackgroundColor(Color.TRANSPARENT);
			}

			// Position 0 is the add cell. It opens AllCommodityActivity with the compete id as a
			// String and the modelId.
			if (position == 0) {
				horld.iv_photo.setImageResource(R.drawable.btn_zengjia);
				horld.iv_photo.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(CommodityEditActivity.this,AllCommodityActivity.class);
						intent.putExtra("id", String.valueOf(id));
						intent.putExtra("modelId", modelId);
						startActivity(intent);
					}
				});
			} else {
				 // Other cells load the product image through the ImageLoader, using the options
				 // below.
				 ImageLoader.getInstance().displayImage(CommodityProductsBean.products.get(position - 1).getUrl(), horld.iv_photo, options);
				horld.iv_photo.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Makes the tapped product current, rebuilds its form and moves the
						// highlight.
						tv_name.setText(CommodityProductsBean.products.get(
								position - 1).getName());
						productId = CommodityProductsBean.products.get(
								position - 1).getId();
						// get(0) throws if this product has no survey row for the compete record
						// and modelId. addContentView repeats this same lookup.
						compete_survey_id = tb_compete_surveyDao
								.queryBuilder()
								.where(tb_Compete_SurveyDao.Properties.Compete_id.eq(id))
								.where(tb_Compete_SurveyDao.Properties.Realize_model_id.eq(modelId))
								.where(tb_Compete_SurveyDao.Properties.Product_id.eq(productId))
								.list().get(0).getId();
						view_workflow_content.removeAllViews();
						addContentView();
						setSelectPosition(position);
						notifyDataSetChanged();
					}
				});
			}
			return convertView;
		}

		class ViewHorld {
			ImageView iv_photo;
			FrameLayout fl_backgrand;
		}
		/**
		 * One drawable serves as placeholder, empty-URI image and failure image. Images are cached
		 * in memory and on disk.
		 */
		private DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.pic_toy_default)
				.showImageForEmptyUri(R.drawable.pic_toy_default)
				.showImageOnFail(R.drawable.pic_toy_default)
				.cacheInMemory(true).cacheOnDisc(true).build();
	}

	/**
	 * 添加内容层
	 */
	private void addContentView() {
		// Builds the option form for productId. compete_survey_id is refreshed first because the
		// view constructors and onActivityResult use it. get(0) throws when the survey row is
		// missing.
		compete_survey_id = tb_compete_surveyDao.queryBuilder()
				.where(tb_Compete_SurveyDao.Properties.Compete_id.eq(id))
				.where(tb_Compete_SurveyDao.Properties.Realize_model_id.eq(modelId))
				.where(tb_Compete_SurveyDao.Properties.Product_id.eq(productId))
				.list().get(0).getId();
		// Messages are matched on compete id and product id only, not on survey id or modelId.
		List<tb_Compete_Survey_Message> list = messageDao
				.queryBuilder()
				.where(tb_Compete_Survey_MessageDao.Properties.Compete_id
						.eq(id))
				.where(tb_Compete_Survey_MessageDao.Properties.Product_id
						.eq(productId)).list();
		View view = null;
		// With no messages, the product is being shown for the first time. One empty message row
		// is created per seller option of this model, and its form view is built.
		if (list.size() == 0) {
			// Realize_model_id is compared to modelId as a String here, while the other queries
			// pass the int.
			List<tb_Compete_Option> optionList = tb_compete_optionDao
					.queryBuilder()
					.where(tb_Compete_OptionDao.Properties.Seller_id
							.eq(UserInfoUtils.getSeller_id()))
					.where(tb_Compete_OptionDao.Properties.Realize_model_id
							.eq(String.valueOf(modelId))).list();
			for (tb_Compete_Option tb_Compete_Option : optionList) {
				// Each new row has empty content, the literal strings "longlat" and "location",
				// and the current time and user as both creator and updater.
				tb_Compete_Survey_Message tb_Compete_Survey_Message = new tb_Compete_Survey_Message(
						UserInfoUtils.getSeller_id(), Integer.parseInt(id.toString()),
						Integer.parseInt(productId.toString()), Integer.parseInt(compete_survey_id.toString()),
						Integer.parseInt(tb_Compete_Option.getId().toString()), tb_Compete_Option.getType(), 
						tb_Compete_Option.getName(), "",
						 "longlat",
						 "location", 
									currentDate,
									UserInfoUtils.getUser_id(),
									currentDate,
									UserInfoUtils.getUser_id());
				messageDao.insert(tb_Compete_Survey_Message);
				ArrayList<CompeteOptionValues> lists = new ArrayList<CompeteOptionValues>();
				lists.clear();
				// Only types 9 and 10 load choice values. Every other type gets an empty list.
				if (tb_Compete_Option.getType() == 9
						|| tb_Compete_Option.getType() == 10) {
					List<tb_Compete_Option_Value> lists2 = tb_compete_option_vaulerDao
							.queryBuilder()
							.where(tb_Compete_Option_ValueDao.Properties.Realize_model_id
									.eq(modelId))
							.where(tb_Compete_Option_ValueDao.Properties.Option_id
									.eq(tb_Compete_Option.getId())).list();
					for (tb_Compete_Option_Value tb_Compete_Option_Value : lists2) {
						CompeteOptionValues competeOptionValues = new CompeteOptionValues();
						competeOptionValues
								.setRealize_model_id(String
										.valueOf(tb_Compete_Option_Value
												.getRealize_model_id()));
						competeOptionValues.setOption_id(String
								.valueOf(tb_Compete_Option_Value.getOption_id()));
						competeOptionValues.setValue(tb_Compete_Option_Value
								.getValue());
						// The option value fills both value and id of each choice.
						competeOptionValues.setId(tb_Compete_Option_Value
								.getValue());
						lists.add(competeOptionValues);
					}

				}
				// New rows show empty content. Every view is built with the literal "contentId"
				// and required 0.
				view = getItemContentView(
						tb_Compete_Option.getType(),
						"contentId",
						"",
						tb_Compete_Option.getName(),
						0,
						lists,
						id,
						compete_survey_id,
						String.valueOf(tb_Compete_Option.getId()));
				view_workflow_content.addView(view);
			}
		} else {
			// Existing rows rebuild the form from the stored option type, name and content, so
			// earlier answers show again.
			for (tb_Compete_Survey_Message tb_Compete_Survey_Message : list) {
				ArrayList<CompeteOptionValues> lists = new ArrayList<CompeteOptionValues>();
				if (tb_Compete_Survey_Message.getOption_type() == 9
						|| tb_Compete_Survey_Message.getOption_type() == 10) {
					List<tb_Compete_Option_Value> lists2 = tb_compete_option_vaulerDao
							.queryBuilder()
							.where(tb_Compete_Option_ValueDao.Properties.Realize_model_id
									.eq(modelId))
							.where(tb_Compete_Option_ValueDao.Properties.Option_id
									.eq(tb_Compete_Survey_Message.getOption_id())).list();
					for (tb_Compete_Option_Value tb_Compete_Option_Value : lists2) {
						CompeteOptionValues competeOptionValues = new CompeteOptionValues();
						competeOptionValues
								.setRealize_model_id(String
										.valueOf(tb_Compete_Option_Value
												.getRealize_model_id()));
						competeOptionValues.setOption_id(String
								.valueOf(tb_Compete_Option_Value.getOption_id()));
						competeOptionValues.setValue(tb_Compete_Option_Value
								.getValue());
						competeOptionValues.setId(tb_Compete_Option_Value
								.getValue());
						lists.add(competeOptionValues);
					}
				}
				String content = tb_Compete_Survey_Message.getContent();
				view = getItemContentView(tb_Compete_Survey_Message
						.getOption_type(),
						"contentId",
						content,
						tb_Compete_Survey_Message.getOption_name(),
						0,
						lists,
						id,
						compete_survey_id,
						String.valueOf(tb_Compete_Survey_Message
								.getOption_id()));
				view_workflow_content.addView(view);
			}

		}

	}

	/**
	 * 根据选项类型生成对应的内容视图
	 */
	private View getItemContentView(int type, String contentId,
			String content, String itemname, Integer required,
			ArrayList<CompeteOptionValues> list, Long compete_id,
			Long compete_survey_id, String optionId) {
		// Maps an option type to a form view. Types 4, 6, 12 and any unlisted type give an empty
		// LinearLayout, which keeps a row in place without input.
		View view = null;
		switch (type) {

		case 1:
			// content is passed twice, in two positions of the constructor.
			view = new CommodityRadioButtonView(mContext, contentId, content,
					itemname, required, productId, compete_id,
					compete_survey_id, optionId, content);
			break;
		case 2:
			view = new CommodityStringEditView(mContext, contentId, content,
					itemname, required, productId, compete_id,
					compete_survey_id, optionId);
			break;
		case 3:
			// The text-field view gets only the option id, not the product, compete or survey ids.
			// Its result reaches the row through onActivityResult.
			view = new CommodityTextFieldView(mContext, contentId, content,
					itemname, required, optionId);
			break;
		case 4:
			view = new LinearLayout(mContext);
			break;
		case 5:
			view = new CommodityMyDateView(mContext, contentId, content,
					itemname, required, productId, compete_id,
					compete_survey_id, optionId);
			break;
		case 6:
			view = new LinearLayout(mContext);
			break;
		case 7:
			view = new CommodityNumberEditView(mContext, contentId, content,
					itemname, required, productId, compete_id,
					compete_survey_id, optionId);
			break;
		case 9:
			// 竞品单选
			view = CommoditySingleSelectionView.SingleSelectionView(mContext,
					itemname, list, productId, compete_id, compete_survey_id, optionId, content);
			break;
		case 10:
			// 竞品多选
			view = CommodityMultiSelectionView.multiSelectionView(mContext,
					itemname, list, productId, compete_id, compete_survey_id, optionId, content);
			break;
		case 11:
			view = new CommodityMoneyEditView(mContext, contentId, content,
					itemname, required, productId, compete_id,
					compete_survey_id, optionId);
			break;
		case 12:
			view = new LinearLayout(mContext);
			break;
		case 15:
			// The store's address is passed to the location view along with the row's content.
			view = new CommodityLocationButtonView(mContext, contentId, content, itemname, required, mCurrentShowStore.getAddress(),
					productId, compete_id, compete_survey_id, optionId);
			break;
		case 16:
			view = new CommodityMyDateMonthView(mContext, contentId, content, itemname, required, productId, compete_id,
					compete_survey_id, optionId);
			break;
		// Types 31, 32 and 33 build the same number view as type 7.
		case 31:
			view = new CommodityNumberEditView(mContext, contentId, content,
					itemname, required, productId, compete_id,
					compete_survey_id, optionId);
			break;
		case 32:
			view = new CommodityNumberEditView(mContext, contentId, content,
					itemname, required, productId, compete_id,
					compete_survey_id, optionId);
			break;
		case 33:
			view = new CommodityNumberEditView(mContext, contentId, content,
					itemname, required, productId, compete_id,
					compete_survey_id, optionId);
			break;
		default:
			view = new LinearLayout(mContext);
			break;
		}
		return view;

	}

	/**
	 * Saves results from the location and text screens into the message row for the current
	 * compete record, product, survey and the returned optionId.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without result data, nothing is updated.
		if (data == null) {
			return;
		}
		// The location branch needs request 55 and result 1.
		if (requestCode == 55 && resultCode == 1) {
			if (data == null) {
				return;
			} else {
				// 地址信息
				StoreLocation storeLocation = (StoreLocation) data
						.getSerializableExtra("store_location");
				// This writes through the static field on CommodityLocationButtonView, so it
				// updates whichever view that field holds.
				CommodityLocationButtonView.location_content_address
						.setText(storeLocation.getAddress()
								+ "");
				// get(0) throws if no message matches. optionId comes back as a String extra.
				List<tb_Compete_Survey_Message> list = messageDao.queryBuilder()
						.where(tb_Compete_Survey_MessageDao.Properties.Compete_id
								.eq(id))
						.where(tb_Compete_Survey_MessageDao.Properties.Product_id
								.eq(productId))
						.where(tb_Compete_Survey_MessageDao.Properties.Compete_survey_id
								.eq(compete_survey_id))
						.where(tb_Compete_Survey_MessageDao.Properties.Option_id
								.eq(data.getStringExtra("optionId"))).list();
				tb_Compete_Survey_Message tb_Compete_Survey_Message = list
						.get(0);
				tb_Compete_Survey_Message.setContent(storeLocation.getAddress());
				messageDao.insertOrReplace(tb_Compete_Survey_Message);
			}
		} else if (requestCode == 12345) {
			// 文本输入返回，更新显示并保存内容
			CommodityTextFieldView.content_name1.setText(data.getStringExtra("content"));
			// The text branch runs for any result code once data is present. It updates
			// CommodityTextFieldView's static field, then finds the row the same way as above and
			// stores the text.
			List<tb_Compete_Survey_Message> list = messageDao
					.queryBuilder()
					.where(tb_Compete_Survey_MessageDao.Properties.Compete_id
							.eq(id))
					.where(tb_Compete_Survey_MessageDao.Properties.Product_id
							.eq(productId))
					.where(tb_Compete_Survey_MessageDao.Properties.Compete_survey_id
							.eq(compete_survey_id))
					.where(tb_Compete_Survey_MessageDao.Properties.Option_id
							.eq(data.getStringExtra("optionId"))).list();
			tb_Compete_Survey_Message tb_Compete_Survey_Message = list.get(0);
			tb_Compete_Survey_Message.setContent(data.getStringExtra("content"));
			messageDao.insertOrReplace(tb_Compete_Survey_Message);
		}
	}
}
