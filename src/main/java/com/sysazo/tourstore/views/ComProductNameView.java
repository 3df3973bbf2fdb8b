/*
 * Shows a grid of competing products that can be folded to the first six entries, lets the user
 * pick one, and opens a screen to add a product by hand. The constructor builds the folded list
 * before inflating the layout, and initData creates a ProductAdapter over whichever list
 * getShowList selects. Toggling the fold rebuilds the adapter. An item tap marks the chosen
 * product through setChangeColor and restyles the visible cells.
 */
package com.sysazo.tourstore.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysazo.tourstore.activity.AddProductActivity;
import com.sysazo.tourstore.adapters.ProductAdapter;
import com.sysazo.tourstore.bean.ProductInfo;
import com.sysazo.tourstore.bean.TerminalResearchInfo;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.MyBtnCallback;
import com.sysazo.tourstore2.R;

import java.util.ArrayList;
import java.util.List;

public class ComProductNameView extends LinearLayout {
	private Context mContext;
	private MyBtnCallback callback;
	private ProductAdapter adapter;
	private List<ProductInfo> allProductInfoList;
	private List<ProductInfo> foldProductInfoList;
	private List<ProductInfo> showProductInfoList = new ArrayList<ProductInfo>();
	/**
	 * Starts folded, so the first display shows at most six products.
	 */
	private boolean fold = true;

	public ComProductNameView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ComProductNameView(Context context, TerminalResearchInfo visitStoreInfo, List<ProductInfo> productInfoList, MyBtnCallback callback) {
		super(context);
		this.mContext = context;
		this.callback = callback;
		this.allProductInfoList = productInfoList;

		// Must run before initData, because getShowList reads foldProductInfoList when the first
		// adapter is made.
		initFoldList();

		inflate(context, R.layout.layout_competitivte_name_module, this);
		initData(visitStoreInfo);
	}


	protected void initData(final TerminalResearchInfo visitStoreInfo) {
		final MyGridView gridView = (MyGridView) findViewById(R.id.gv_product_contain);

		adapter = new ProductAdapter(mContext, getShowList(), callback);// 将结果集传入Adapter
		gridView.setPreventScroll(true);
		gridView.setAdapter(adapter);
		// 设置gridview单元格之间的水平间距
		int spaceWidth = new DialogUtils(mContext).dip2px(2);
		gridView.setHorizontalSpacing(spaceWidth);

		LinearLayout ll_fold = (LinearLayout) findViewById(R.id.ll_fold);
		final TextView tv_fold = (TextView) findViewById(R.id.tv_fold);
		// With six or fewer products, folding changes nothing, so the expand hint is hidden; the
		// container stays clickable and only swaps between identical lists.
		if (allProductInfoList.size() < 7) {
			tv_fold.setVisibility(GONE);
		}
		ll_fold.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				fold = !fold;
				// A new adapter is built because getShowList points showProductInfoList at a
				// different list object.
				adapter = new ProductAdapter(mContext, getShowList(), callback);
				gridView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				if (fold)
					tv_fold.setText("--点击展开更多--");
				else
					tv_fold.setText("--点击收起--");
			}
		});

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

				// Reads showProductInfoList, the list the current adapter was built from, so the
				// position picks the same product that the tapped cell shows.
				showProductInfoList.get(position).setChangeColor(true);
				for (int i = 0; i < adapterView.getCount(); i++) {
					View pullView = adapterView.getChildAt(i);
					View text = pullView.findViewById(R.id.tv_product_name);
					text.setBackgroundResource(R.drawable.bg_corners_product_name);
					if (i != position) {
						showProductInfoList.get(i).setChangeColor(false);
					}
				}

				view.findViewById(R.id.tv_product_name).setBackgroundResource(R.drawable.bg_corners_product_name_selected);
			}
		});
		// 手动添加竞品
		findViewById(R.id.btn_create_product).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, AddProductActivity.class);
				intent.putExtra("tourStoreInfo", visitStoreInfo);
				mContext.startActivity(intent);
			}
		});
	}

	protected void setupUI(View view) {
	}

	/**
	 * For 7 or more products, the first six are copied into a new list; for fewer, the same list
	 * object as allProductInfoList is reused. For example, 10 products give a folded list of
	 * indices 0 to 5.
	 */
	private void initFoldList() {
		foldProductInfoList = new ArrayList<ProductInfo>();
		if (allProductInfoList.size() < 7)
			foldProductInfoList = allProductInfoList;
		else {
			for (int i = 0; i < 6; i++) {
				foldProductInfoList.add(allProductInfoList.get(i));
			}
		}
	}

	/**
	 * Also updates showProductInfoList, which the item-click handler indexes by position, so it
	 * must be called whenever the adapter is replaced.
	 */
	private List<ProductInfo> getShowList() {
		if (fold)
			showProductInfoList = foldProductInfoList;
		else
			showProductInfoList = allProductInfoList;
		System.out.println("showProductInfoList.toString()" + showProductInfoList.toString());
		return showProductInfoList;
	}
}
