/*
 * Shows the current seller's brands from the local greenDAO database on the left and the selected
 * brand's products in a grid. Picking a product opens AddProductActivity with survey parameters
 * built from the intent extras, then closes this screen. Products whose brand id is not among the
 * listed brands are gathered under an extra brand entry that has no server id. The sync button
 * reloads product data through MyUtils and then runs initData again, which rebuilds both adapters.
 */
package com.sysazo.tourstore.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.adapters.BrandNavAdapter;
import com.sysazo.tourstore.adapters.ProductGVAdapter;
import com.sysazo.tourstore.bean.AddProductSurveyParams;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_Brand;
import de.greenrobot.daoexample.tb_BrandDao;
import de.greenrobot.daoexample.tb_Product;
import de.greenrobot.daoexample.tb_ProductDao;

import java.util.ArrayList;
import java.util.List;

public class SelectBrandProductActivity extends Activity implements
		View.OnClickListener {

	private String TAG = "SelectBrandProductActivity : ";
	private com.sysazo.tourstore.activity.SelectBrandProductActivity instance;
	private String tourStoreId;
	private String firstOptionId;
	private String firstOptionName;
	LinearLayout ll_back;
	LinearLayout ll_content;

	ListView lv_nav;
	GridView gv_products;
	TextView btn_synchroniz, emptyView;
	public BrandNavAdapter navAdapter;
	public ProductGVAdapter productAdapter;
	/**
	 * Shared by both click handlers: the nav click replaces it and the grid click indexes it, so
	 * it must always match what productAdapter displays.
	 */
	private List<tb_Product> curProductList = new ArrayList<tb_Product>();
	private tb_Product curProduct;
	/**
	 * Products that do not belong to any listed brand. They are computed once per initData and
	 * reused whenever the extra brand entry is selected.
	 */
	private List<tb_Product> otherProducts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_brand_product);

		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		lv_nav = (ListView) findViewById(R.id.lv_nav);
		gv_products = (GridView) findViewById(R.id.gv_products);
		btn_synchroniz = (TextView) findViewById(R.id.btn_synchroniz);
		emptyView = (TextView) findViewById(R.id.emptyView);

		initData();
	}

	private void initData() {

		instance = this;
		tourStoreId = getIntent().getStringExtra("tourStoreId");
		firstOptionId = getIntent().getStringExtra("firstOptionId");
		firstOptionName = getIntent().getStringExtra("firstOptionName");
		ll_back.requestFocus();
		ll_back.setOnClickListener(this);
		btn_synchroniz.setOnClickListener(this);

		// The query's list is appended to below, and the nav click handler captures this same
		// list.
		final List<tb_Brand> brands = getBrandNavList();
		otherProducts = getOtherProductList(brands);
		int basicBrandsCounts = brands.size();
		int otherBrandsCounts = otherProducts.size();
		// otherBrandsCounts holds the number of unbranded products. When it is above zero, one
		// entry without a server id is appended, labelled "全部" if no real brands exist and "其他" if
		// some do.
		if (otherBrandsCounts > 0) {
			curProductList = otherProducts;
			tb_Brand otherBrand = new tb_Brand();
			otherBrand.setName("全部");
			if (basicBrandsCounts > 0) {
				otherBrand.setName("其他");
			}
			brands.add(otherBrand);
		}
		navAdapter = new BrandNavAdapter(instance, brands);
		lv_nav.setAdapter(navAdapter);
		// With real brands, the grid starts on the first brand's products. Otherwise it keeps
		// otherProducts from above, or the initial empty list if there are none.
		if (basicBrandsCounts > 0) {
			curProductList = getProductList(brands.get(0).getServer_id());
		}
		// The empty view shows only when there is neither a real brand nor an extra entry.
		if (brands.size() > 0) {
			emptyView.setVisibility(View.GONE);
			ll_content.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
			ll_content.setVisibility(View.GONE);
		}
		productAdapter = new ProductGVAdapter(instance, curProductList);
		gv_products.setAdapter(productAdapter);

		lv_nav.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				navAdapter.setSelectItem(position);
				navAdapter.notifyDataSetChanged();

				// Any brand with an empty server id, including the appended entry, shows
				// otherProducts instead of running a query.
				String serverId = (brands.get(position)).getServer_id();
				if (StringUtil.isEmpty(serverId)) {
					// 获取其他信息
					curProductList = otherProducts;
				} else {
					curProductList = getProductList(serverId);
				}

				if (curProductList != null) {
					// Builds a new adapter instead of updating the old one, so the grid always
					// reflects the list that the grid click handler indexes.
					productAdapter = new ProductGVAdapter(instance,
							curProductList);
					gv_products.setAdapter(productAdapter);
					productAdapter.notifyDataSetChanged();
				}
			}
		});

		// 产品列表中的点击
		gv_products.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				curProduct = curProductList.get(position);
				// 进入产品调研表
				Intent intent = new Intent(instance, AddProductActivity.class);
				// The first argument is an empty string; the remaining values are the intent
				// extras plus the tapped product.
				AddProductSurveyParams params = new AddProductSurveyParams("",
						tourStoreId, firstOptionId, firstOptionName,
						curProduct);
				intent.putExtra("proSurveyParams", params);
				startActivity(intent);
				finish();
			}
		});
	}

	/**
	 * 获取产品列表
	 * 
	 * @param literaId
	 * @return
	 */
	private List<tb_Product> getProductList(String literaId) {
		// Both filters must hold: the brand matches and the product belongs to the current seller.
		List<tb_Product> products = null;
		products = DemoApplication.getInstance().daoSession
				.getTb_ProductDao()
				.queryBuilder()
				.where(tb_ProductDao.Properties.Brand_id
						.eq(literaId))
				.where(tb_ProductDao.Properties.Seller_id
						.eq(UserInfoUtils.getSeller_id()))
				.list();
		return products;
	}

	/**
	 * 获取品牌列表
	 * 
	 * @return
	 */
	private List<tb_Brand> getBrandNavList() {
		List<tb_Brand> brands = null;
		brands = DemoApplication.getInstance().daoSession
				.getTb_BrandDao()
				.queryBuilder()
				.where(tb_BrandDao.Properties.Seller_id
						.eq(UserInfoUtils.getSeller_id()))
				.list();
		return brands;
	}

	/**
	 * 获取导航之外的产品
	 * 
	 * @param basicNav
	 * @return
	 */
	private List<tb_Product> getOtherProductList(List<tb_Brand> basicNav) {
		// Excludes products whose Brand_id is among the brands' server ids. Like
		// getProductList, this query keeps only the current seller's products.
		List<tb_Product> navOtherProducts = null;
		// Collects the server id of every brand in basicNav, so the query below can exclude
		// products of those brands.
		List<String> idList = new ArrayList<String>();
		for (tb_Brand nav : basicNav) {
			idList.add(nav.getServer_id());
		}
		navOtherProducts = DemoApplication.getInstance().daoSession
				.getTb_ProductDao().queryBuilder()
				.where(tb_ProductDao.Properties.Brand_id.notIn(idList))
				.where(tb_ProductDao.Properties.Seller_id
						.eq(UserInfoUtils.getSeller_id()))
				.list();

		return navOtherProducts;
	}

	@SuppressLint("HandlerLeak")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.btn_synchroniz:
			// 同步数据
			Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == 0) {
						initData();
					}
				}
			};
			MyUtils.getProductDataInfos(instance,
					new DialogUtils(instance)
							.showSquareLoadingDialog("正在同步数据..."), handler);
			break;

		default:
			break;
		}
	}
}
