/*
 * Shows brand names in a list and gives the row at selectItem a lighter background than the rest,
 * which act as a navigation column.
 */
package com.sysazo.tourstore.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sysazo.tourstore.util.SimpleBaseAdapter;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_Brand;

import java.util.List;

public class BrandNavAdapter extends SimpleBaseAdapter<tb_Brand>{
	private int selectItem = 0;
	
	public BrandNavAdapter(Context context, List<tb_Brand> data) {
		super(context, data);
	}

	@Override
	public int getItemResource() {
		return R.layout.item_list_select_brand_nav;
	}

	@Override
	public View getItemView(int position, View convertView, ViewHolder holder) {
		TextView tv_brandName = (TextView)holder.getView(R.id.tv_brandName);
		String brandNam = getItem(position).getName();
		// An empty name is bound as "" so the text view is cleared, not left with a recycled row's
		// text.
		if(StringUtil.isEmpty(brandNam)){
			brandNam="";
		}
		tv_brandName.setText(brandNam);
		
		// Every row is first reset to the default gray, since recycled views may still carry the
		// highlight.
		convertView.setBackgroundColor(0xffe9e9e9);;
		if(position == selectItem){
			convertView.setBackgroundColor(0xfff6f6f6);;
		}
		
		return convertView;
	}
	
	/**
	 * Only stores the index; the highlight appears once the list rebinds, for example after
	 * notifyDataSetChanged.
	 */
	public void setSelectItem(int posi){
		selectItem = posi;
	}

}
