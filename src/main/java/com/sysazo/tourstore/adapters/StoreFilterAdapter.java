/*
 * Lists stores by name and address for a store filter. A flag icon marks the store whose name
 * matches the filter store name saved in FilterInfoPrefer.
 */
package com.sysazo.tourstore.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysazo.tourstore.util.FilterInfoPrefer;
import com.sysazo.tourstore.util.SimpleBaseAdapter;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_StoreInfo;

import java.util.List;

public class StoreFilterAdapter extends SimpleBaseAdapter<tb_StoreInfo> {
	private Context mCxt;

	public StoreFilterAdapter(Context context, List<tb_StoreInfo> data) {
		super(context, data);
		mCxt = context;
	}

	@Override
	public int getItemResource() {
		return R.layout.item_filter_store;
	}

	@Override
	public View getItemView(int position, View convertView,
			ViewHolder holder) {
		TextView tv_store_name = (TextView) holder.getView(R.id.tv_storeName);
		TextView tv_store_address = (TextView) holder
				.getView(R.id.tv_store_address);
		ImageView iv_flag = (ImageView) holder.getView(R.id.iv_flag);
		// Read on every bind, so a changed saved filter shows once the list redraws.
		String filterStore = FilterInfoPrefer.getFilterStoreName();
		String storeName = getItem(position).getName();
		if (StringUtil.isEmpty(storeName)) {
			storeName = "";
		}
		tv_store_name.setText(storeName);
		String address = getItem(position).getAddress();
		if (StringUtil.isEmpty(address)) {
			// A store with no address shows the store_address string resource instead.
			address = mCxt.getResources().getString(R.string.store_address);
		}
		tv_store_address.setText(address);
		// The flag is hidden first on every bind, so recycled rows do not keep another row's flag.
		// Names are compared exactly, and an empty name was already turned into "" above, so
		// equals is never called on null.
		iv_flag.setVisibility(View.INVISIBLE);
		if (storeName.equals(filterStore)) {
			iv_flag.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

}
