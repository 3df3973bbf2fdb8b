/*
 * Builds a timeline of store visits. Each row shows the month and day of its execute date, the
 * store name and the store address, with the connector lines above and below it. The top line is
 * hidden on the first row and the bottom line on the last row, so the timeline has open ends.
 */
package com.sysazo.tourstore.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sysazo.tourstore.bean.DiscoverItemInfo;
import com.sysazo.tourstore.util.SimpleBaseAdapter;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.TimeUtil;
import com.sysazo.tourstore2.R;

import java.util.Date;
import java.util.List;

public class EveryoneHistoryTourStoreListAdapter extends SimpleBaseAdapter<DiscoverItemInfo>{

	private Context mCxt;
	public EveryoneHistoryTourStoreListAdapter(Context context, List<DiscoverItemInfo> data) {
		super(context, data);
		mCxt = context;
	}

	@Override
	public int getItemResource() {
		return R.layout.item_list_everyone_history_tourstore;
	}

	@Override
	public View getItemView(int position, View convertView,ViewHolder holder) {
		TextView tv_month = (TextView)holder.getView(R.id.tv_month);
		TextView tv_dayOfMonth = (TextView)holder.getView(R.id.tv_day_of_month);
		TextView tv_store_name = (TextView)holder.getView(R.id.tv_store_name);
		TextView tv_store_address = (TextView)holder.getView(R.id.tv_store_address);
		TextView tv_line_top = (TextView)holder.getView(R.id.tv_line_top);
		TextView tv_line_bottom = (TextView)holder.getView(R.id.tv_line_bottom);
		// Both lines are made visible before the end checks because recycled rows may have one
		// hidden; in a one-row list both get hidden.
		tv_line_top.setVisibility(View.VISIBLE);
		tv_line_bottom.setVisibility(View.VISIBLE);
		if(position==0){
			tv_line_top.setVisibility(View.GONE);
		}
		if(position == getCount()-1){
			tv_line_bottom.setVisibility(View.GONE);
		}
		
		new Date();
		String dateStr = getItem(position).getExecute_date();
		// Month and day are filled only when a date string is present; otherwise they are cleared.
		if(!StringUtil.isEmpty(dateStr)){
			// TimeUtil turns the string into a Date; the format it expects is not defined here.
			Date exeDate = TimeUtil.getDateBySDF(dateStr);
			int mon = exeDate.getMonth()+1;//exeDate.getMonth():0-11
			// Pads to two digits: March gives mon 3, shown as "03月", while December gives "12月".
			String month = mon>9?mon+"":"0"+mon;
			tv_month.setText( month+"月");
			
			int dayOfMon = exeDate.getDate();
			// getDate returns the day of the month, padded the same way, so day 7 shows as "07".
			tv_dayOfMonth.setText(dayOfMon>9?dayOfMon+"":"0"+dayOfMon);
		}else{
			tv_month.setText("");
			tv_dayOfMonth.setText("");
		}
		
		tv_store_name.setText(getItem(position).getStore_name());
		String address = getItem(position).getStore_location();
		// A missing location falls back to the store_address string resource.
		if(StringUtil.isEmpty(address)){
			address = mCxt.getResources().getString(R.string.store_address);
		}
		tv_store_address.setText(address);
		
		
		return convertView;
	}

}
