/*
 * Shows a seller's products for one model, grouped by brand, and lets the user pick one to add to
 * the shared list in CommodityProductsBean. onCreate calls initView and then initData, which loads
 * the brands and the products with brand id "0" from the greenDAO session and binds MyAdapter to
 * the list. Each list row holds a grid backed by MyGridViewAdapter. Tapping a grid item shows a
 * blocking dialog, checks the survey table on a worker thread and posts message 1 or 2 to the
 * handler. The handler closes the dialog and then either finishes the activity or shows a toast.
 * The "modelId" and "id" intent extras scope every query.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mining.app.zxing.activity.MipcaActivityCapture;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.bean.CommodityProductsBean;
import com.sysazo.tourstore.bean.ProductListBean;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.NoScrollGridView;
import com.sysazo.tourstore.views.XListView;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_Compete_Survey;
import de.greenrobot.daoexample.tb_Compete_SurveyDao;
import de.greenrobot.daoexample.tb_Seller_Brand;
import de.greenrobot.daoexample.tb_Seller_BrandDao;
import de.greenrobot.daoexample.tb_Seller_Product;
import de.greenrobot.daoexample.tb_Seller_ProductDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Picking a product ends this screen; the scanner button starts another activity and leaves this
 * one open.
 */
public class AllCommodityActivity extends BaseShotImageActivity implements View.OnClickListener {
	private Context mContext;
	private XListView lv_main;
	private MyAdapter myadapter;
	private ImageView mLeftOfTitle, mRightOfTitle;
	private TextView mBettwenOfTitle;
	private tb_Seller_BrandDao tb_seller_brandDao;
	private List<tb_Seller_Brand> brands;
	private MyGridViewAdapter adapter;
	private List<tb_Seller_Product> products_else;
	private tb_Seller_ProductDao tb_seller_productDao;
	private tb_Compete_SurveyDao surveyDao;
	private List<tb_Compete_Survey> surveys;
	private Dialog dialog;
	private DialogUtils dialogUtils;
	/**
	 * Set to true just before the scanner is launched; nothing in this class reads it or sets it
	 * back to false.
	 */
	public static boolean flag = false;
	private ProductListBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_allcommofity);
		mContext = this;
		dialogUtils = new DialogUtils(mContext);
		initView();
		// initView must run first, because initData attaches the adapter to lv_main, which
		// initView looks up.
		initData();
	}

	private void initData() {
		SQLiteDatabase db = DemoApplication.getInstance().db;
		tb_seller_brandDao = DemoApplication.getInstance().daoSession
				.getTb_Seller_BrandDao();
		tb_seller_productDao = DemoApplication.getInstance().daoSession
				.getTb_Seller_ProductDao();
		surveyDao = DemoApplication.getInstance().daoSession
				.getTb_Compete_SurveyDao();
		// Both reads share one transaction on the application's database, so the two lists come
		// from the same state of the database.
		db.beginTransaction();
		brands = tb_seller_brandDao
				.queryBuilder()
				.where(tb_Seller_BrandDao.Properties.Seller_id
						.eq(UserInfoUtils.getSeller_id())).list();
		// Products whose Brand_id is "0" have no brand row of their own and are shown together in
		// one extra row at the end of the list. A missing "modelId" extra falls back to 0.
		products_else = tb_seller_productDao
				.queryBuilder()
				.where(tb_Seller_ProductDao.Properties.Seller_id
						.eq(UserInfoUtils.getSeller_id()))
				.where(tb_Seller_ProductDao.Properties.Brand_id.eq("0"))
				.where(tb_Seller_ProductDao.Properties.modelid.eq(getIntent()
						.getIntExtra("modelId", 0))).list();
		db.setTransactionSuccessful();
		db.endTransaction();
		myadapter = new MyAdapter();
		lv_main.setAdapter(myadapter);
	}

	private void initView() {
		lv_main = (XListView) findViewById(R.id.lv_main);
		mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
		mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
		mRightOfTitle = (ImageView) findViewById(R.id.iv_choose_date);
		mLeftOfTitle.setOnClickListener(this);
		mRightOfTitle.setOnClickListener(this);
		mBettwenOfTitle.setText("选择商品");
		// Pull-to-refresh and load-more are both turned off, so the empty listener callbacks below
		// never have work to do.
		lv_main.setPullLoadEnable(false);
		lv_main.setPullRefreshEnable(false);
		lv_main.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
			}

			@Override
			public void onLoadMore() {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlelayout_left:
			finish();
			break;
		case R.id.iv_choose_date:
			flag = true;
			Intent intent = new Intent(mContext, MipcaActivityCapture.class);
			// Passes the incoming "id" extra on unchanged to the scanner.
			intent.putExtra("id", getIntent().getStringExtra("id"));
			startActivity(intent);
			break;
		}
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Adds the extra row only when there are products without a brand. For example, 3
			// brands and 2 such products give 4 rows, and the extra row sits at position 3.
			if (products_else.size() != 0) {
				return brands.size() + 1;
			} else {
				return brands.size();
			}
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
		public View getView(final int position, View convertView,
				ViewGroup viewgroup) {
			ViewHorld horld;
			if (convertView == null) {
				convertView = LayoutInflater.from(AllCommodityActivity.this)
						.inflate(R.layout.allcommodity_list_item, null);
				horld = new ViewHorld();
				horld.gridView1 = (NoScrollGridView) convertView
						.findViewById(R.id.gridView1);
				horld.tv_brand_name = (TextView) convertView
						.findViewById(R.id.tv_brand_name);
				convertView.setTag(horld);
			} else {
				horld = (ViewHorld) convertView.getTag();
			}
			// A recycled row may have been hidden for a brand without products
			horld.tv_brand_name.setVisibility(View.VISIBLE);
			horld.gridView1.setVisibility(View.VISIBLE);
			// A fresh grid adapter is built on every bind, so a recycled row never keeps another
			// brand's items. The adapter field ends up pointing at whichever row was bound last.
			adapter = new MyGridViewAdapter(new ArrayList<tb_Seller_Product>());
			horld.gridView1.setAdapter(adapter);

			// This position equals brands.size() only for the extra row, and getCount makes that
			// row exist only when products_else is not empty.
			if (position == brands.size()) {

				adapter.notifyDataSetChanged(products_else);
				horld.tv_brand_name.setText("其他");
				horld.gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							final int position, long id) {
						// The dialog cannot be dismissed by the user until the handler reacts,
						// which blocks a second tap while the query is running.
						dialog = dialogUtils.showSquareLoadingDialog("正在添加商品");
						dialog.setCancelable(false);
						new Thread() {

							public void run() {
								// Any survey row that matches this seller, the "id" extra, the
								// tapped product and the model means the product was already
								// chosen. The query runs off the UI thread.
								surveys = surveyDao
										.queryBuilder()
										.where(tb_Compete_SurveyDao.Properties.Seller_id
												.eq(UserInfoUtils.getSeller_id()))
										.where(tb_Compete_SurveyDao.Properties.Compete_id
												.eq(getIntent()
														.getStringExtra("id")))
										.where(tb_Compete_SurveyDao.Properties.Product_id
												.eq(products_else.get(position)
														.getId()))
										.where(tb_Compete_SurveyDao.Properties.Realize_model_id
												.eq(getIntent().getIntExtra(
														"modelId", 0))).list();
								if (surveys.size() > 0) {
									// Message 2 makes the handler show a toast and keep the screen
									// open.
									handler.sendEmptyMessage(2);
								} else {
									// The product is inserted at the front of the shared static
									// list, from the worker thread, before message 1 makes the
									// handler finish the activity.
									CommodityProductsBean.products.add(0,
											products_else.get(position));
									handler.sendEmptyMessage(1);
								}
							}
						}.start();
					}
				});
			} else {
				horld.tv_brand_name.setText(brands.get(position).getName());
				// The products for this brand are queried on the UI thread each time the row is
				// bound, so scrolling repeats the query.
				final List<tb_Seller_Product> products = tb_seller_productDao
						.queryBuilder()
						.where(tb_Seller_ProductDao.Properties.Seller_id
								.eq(UserInfoUtils.getSeller_id()))
						.where(tb_Seller_ProductDao.Properties.modelid
								.eq(getIntent().getIntExtra("modelId", 0)))
						.where(tb_Seller_ProductDao.Properties.Brand_id
								.eq(brands.get(position).getId())).list();
				if (products.size() != 0) {
					adapter.notifyDataSetChanged(products);
					horld.gridView1
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, final int position, long id) {
									dialog = dialogUtils
											.showSquareLoadingDialog("正在添加商品");
									dialog.setCancelable(false);
									new Thread() {

										public void run() {
											// This is the same duplicate check as for the extra
											// row, but it is keyed on this brand's product list.
											surveys = surveyDao
													.queryBuilder()
													.where(tb_Compete_SurveyDao.Properties.Seller_id
															.eq(UserInfoUtils
																	.getSeller_id()))
													.where(tb_Compete_SurveyDao.Properties.Compete_id
															.eq(getIntent()
																	.getStringExtra(
																			"id")))
													.where(tb_Compete_SurveyDao.Properties.Product_id
															.eq(products
																	.get(position)
																	.getId()))
													.where(tb_Compete_SurveyDao.Properties.Realize_model_id
															.eq(getIntent()
																	.getIntExtra(
																			"modelId",
																			0)))
													.list();
											if (surveys.size() > 0) {
												handler.sendEmptyMessage(2);
											} else {
												CommodityProductsBean.products
														.add(0, products
																.get(position));
												handler.sendEmptyMessage(1);
											}
										}
									}.start();
								}
							});
				} else {
					// A brand with no products for this model collapses its row. The reset to
					// VISIBLE above undoes this when the view is reused for another row.
					horld.tv_brand_name.setVisibility(View.GONE);
					horld.gridView1.setVisibility(View.GONE);
				}
			}
			return convertView;
		}

		class ViewHorld {
			NoScrollGridView gridView1;
			TextView tv_brand_name;
		}
	}

	class MyGridViewAdapter extends BaseAdapter {
		private List<tb_Seller_Product> products;
		private DisplayImageOptions options;

		/**
		 * Every product image falls back to the same drawable while loading, when the URL is empty
		 * and when loading fails. Images are cached both in memory and on disk.
		 */
		public MyGridViewAdapter(List<tb_Seller_Product> products) {
			super();
			this.products = products;
			options = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.bg_picture)
					.showImageForEmptyUri(R.drawable.bg_picture)
					.showImageOnFail(R.drawable.bg_picture).cacheInMemory(true)
					.cacheOnDisc(true).build();
		}

		/**
		 * Swaps in the caller's list itself rather than a copy, then redraws the grid.
		 */
		public void notifyDataSetChanged(List<tb_Seller_Product> products) {
			this.products = products;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// The grid starts empty, because the adapter is built with an empty list, until
			// notifyDataSetChanged supplies the products.
			return products.size();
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
		public View getView(int position, View convertView, ViewGroup viewgroup) {
			ViewHorld horld;
			if (convertView == null) {
				horld = new ViewHorld();
				convertView = LayoutInflater.from(AllCommodityActivity.this)
						.inflate(R.layout.allcommodity_gridview_item, null);
				horld.iv_Photo = (ImageView) convertView
						.findViewById(R.id.iv_Photo);
				horld.iv_check = (ImageView) convertView
						.findViewById(R.id.iv_check);
				horld.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				convertView.setTag(horld);
			} else {
				horld = (ViewHorld) convertView.getTag();
			}
			// The position indexes the current list directly, so it must stay in step with
			// getCount.
			horld.tv_name.setText(products.get(position).getName());
			ImageLoader.getInstance().displayImage(
					products.get(position).getUrl(), horld.iv_Photo, options);
			return convertView;
		}

		class ViewHorld {
			ImageView iv_Photo;
			ImageView iv_check;
			TextView tv_name;
		}
	}

	/**
	 * The handler is created as the activity is constructed, so handleMessage runs on the UI
	 * thread. It may touch the dialog and finish the activity there even though the messages are
	 * sent from worker threads.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 1 means the product was added, so the screen closes. Any other value, which
			// in this class is only 2, means a duplicate: the dialog closes but the screen stays
			// open.
			if (msg.what == 1) {
				// The dialog is made cancelable again before it is cancelled, because it was
				// locked when it was shown.
				dialog.setCancelable(true);
				dialog.cancel();
				finish();
			} else {
				dialog.setCancelable(true);
				dialog.cancel();
				ToastUtils.show(mContext, "该商品已被选择，请选择其他商品");
			}
		};
	};
}
