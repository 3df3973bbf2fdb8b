package com.sysazo.tourstore.adapters;

import java.util.List;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sysazo.tourstore.bean.ProductInfo;
import com.sysazo.tourstore.util.MyBtnCallback;
import com.sysazo.tourstore.util.SimpleBaseAdapter;
import com.sysazo.tourstore2.R;

/**
 * @描述: 竞品名称格子, 选中的 (changeColor) 用选中背景
 */
public class ProductAdapter extends SimpleBaseAdapter<ProductInfo> {

	public ProductAdapter(Context context, List<ProductInfo> data, MyBtnCallback callback) {
		super(context, data);
	}

	@Override
	public int getItemResource() {
		return R.layout.item_product_name;
	}

	@Override
	public View getItemView(int position, View convertView, ViewHolder holder) {
		TextView tv_product_name = holder.getView(R.id.tv_product_name);
		ProductInfo info = getItem(position);
		tv_product_name.setText(info.getName());
		tv_product_name.setBackgroundResource(info.isChangeColor() ? R.drawable.bg_corners_product_name_selected
				: R.drawable.bg_corners_product_name);
		return convertView;
	}
}
