/*
 * Lists top-level approval types, each row a name and an icon picked by the type id. The
 * constructor filters the given list into its own, while setRefresh replaces it outright and
 * redraws.
 */
package com.sysazo.approve.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysazo.approve.bean.ApproveTypeBean;
import com.sysazo.tourstore2.R;

import java.util.ArrayList;
import java.util.List;

public class ApproveTypeDictAdapter extends BaseAdapter {
	private Context context = null;
	private List<ApproveTypeBean> items = null;

	public ApproveTypeDictAdapter(Context context, List<ApproveTypeBean> items) {
		super();
		// A fresh list, so a null or empty input gives an empty adapter and the caller's list is
		// left unchanged.
		this.items = new ArrayList<ApproveTypeBean>();
		// only top-level types are listed
		if(items != null && items.size() > 0){
			for(ApproveTypeBean b:items){
				// Example: of beans with parentId 0, 0 and 3, only the first two are kept.
				if(b.getParentId() == 0){
					this.items.add(b);
				}
			}
		}
		this.context = context;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder itemHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.approve_add_type_list_item, null);
			itemHolder = new ItemHolder(convertView);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (ItemHolder) convertView.getTag();
		}
		ApproveTypeBean bean = items.get(position);
		itemHolder.tview.setText(bean.getName());
		
		// The icon follows the type id, not the row position.
		itemHolder.imgView.setImageDrawable(getDrawByType(bean.getId()));
		return convertView;
	}

	/**
	 * Ids 1 to 5 have their own icons and every other id gets the general one, so this never
	 * returns null.
	 */
	private Drawable getDrawByType(int type) {
		Drawable drawable = null;
		switch (type) {
		case 1:
			drawable = context.getResources().getDrawable(R.drawable.type_qingjia_bg);
			break;
		case 2:
			drawable = context.getResources().getDrawable(R.drawable.type_baoxiao_bg);
			break;
		case 3:
			drawable = context.getResources().getDrawable(R.drawable.type_chuchai_bg);
			break;
		case 4:
			drawable = context.getResources().getDrawable(R.drawable.type_waichu_bg);
			break;
		case 5:
			drawable = context.getResources().getDrawable(R.drawable.type_wupin_bg);
			break;
		default:
			drawable = context.getResources().getDrawable(R.drawable.type_tongyong_bg);
			break;
		}
		return drawable;
	}
	/**
	 * The new list is used as given, without the parentId filter the constructor applies.
	 */
	public void setRefresh(List<ApproveTypeBean> items){
		this.items = items;
		notifyDataSetChanged();
	}
	

	class ItemHolder {
		public TextView tview = null;
		public ImageView imgView = null;

		public ItemHolder(View view) {
			super();
			tview = (TextView) view.findViewById(R.id.tview);
			imgView = (ImageView) view.findViewById(R.id.imgView);
		}
	}


}
