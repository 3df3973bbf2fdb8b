package com.sysazo.tourstore.adapters;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysazo.tourstore.bean.ProductInfo;
import com.sysazo.tourstore.util.MyBtnCallback;
import com.sysazo.tourstore2.R;

/**
 * @描述: 竞品名称格子, 选中的 (changeColor) 用选中背景
 */
public class ProductAdapter extends BaseAdapter {
	private Context mContext;
	private List<ProductInfo> mData;

	public ProductAdapter(Context context, List<ProductInfo> data, MyBtnCallback callback) {
		this.mContext = context;
		this.mData = data;
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_product_name, null);
		}
		TextView tv_product_name = (TextView) convertView.findViewById(R.id.tv_product_name);
		ProductInfo info = mData.get(position);
		tv_product_name.setText(info.getName());
		tv_product_name.setBackgroundResource(info.isChangeColor() ? R.drawable.bg_corners_product_name_selected
				: R.drawable.bg_corners_product_name);
		return convertView;
	}
}
