/*
 * Adapts a list of FilterStatuBean into grid cells that show a status name, a red count suffix and
 * a status icon, and acts as the grid's click listener for single selection. Each bean's isSelect
 * flag drives the cell background, while preSelect holds the index of the one selected cell, or
 * -1. A click toggles or moves the selection, posts the clicked status id to an optional Handler
 * and redraws. onRefresh swaps the list and clears the index, and getSelectItem reads back the
 * selected status id.
 */
package com.sysazo.approve.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysazo.approve.bean.ApproveFilterBean.FilterStatuBean;
import com.sysazo.approve.cache.UserDataCache;
import com.sysazo.approve.view.NoScrollGridView;
import com.sysazo.tourstore2.R;

import java.util.List;

public class ApprovePersonStatueAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	private Context context = null;
	private List<FilterStatuBean> items = null;
	/**
	 * Index into items of the selected cell, -1 for none; onItemClick keeps it in step with the
	 * beans' isSelect flags.
	 */
	private int preSelect=-1;
	private NoScrollGridView noScrollGridView = null;
	private UserDataCache cache = null;
	private Handler handler=null;
	/**
	 * Shared by every getView call and cleared before each use, along with one red span that is
	 * attached again each time.
	 */
	private SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
	private ForegroundColorSpan color = new ForegroundColorSpan(Color.RED);

	public ApprovePersonStatueAdapter(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Registers itself as the grid's click listener but keeps neither the grid nor a list, so
	 * items stays null until onRefresh.
	 */
	public ApprovePersonStatueAdapter(Context context, NoScrollGridView noScrollGridView) {
		super();
		this.context = context;
		noScrollGridView.setOnItemClickListener(this);
	}
	public ApprovePersonStatueAdapter(Context context,NoScrollGridView noScrollGridView, List<FilterStatuBean> items) {
		super();
		this.context = context;
		noScrollGridView.setOnItemClickListener(this);
		this.items = items;
		cache = new UserDataCache();
		this.noScrollGridView = noScrollGridView;
	}
	/**
	 * Does not register with any grid, so clicks reach onItemClick only if the caller wires it up.
	 */
	public ApprovePersonStatueAdapter(Context context, List<FilterStatuBean> items) {
		super();
		this.context = context;
		this.items = items;
	}
	public void setHandler(Handler handler) {
		this.handler = handler;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.approve_person_statue_item, null);
			itemHolder = new ItemHolder(convertView);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (ItemHolder) convertView.getTag();
		}

		FilterStatuBean bean = items.get(position);

		// Selected cells use the white background and the rest use the default one.
		convertView.setBackgroundResource(bean.isSelect?  R.drawable.person_approve_statue_white :R.drawable.person_approve_statue_bg);

		if(bean.num > 0){
			String str= bean.statusName;
			if(bean.num > 0){
				str+= String.format("(%d)",bean.num);
			}
			// the count suffix is shown in red
			stringBuilder.clear();
			stringBuilder.append(str);
			// Example: statusName "Wait" and num 3 give "Wait(3)", so the span runs from index 4
			// to 7 and colours only "(3)".
			stringBuilder.setSpan(color, bean.statusName.length(), str.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			itemHolder.nameTview.setText(stringBuilder);
		}else{
			itemHolder.nameTview.setText(bean.statusName);
		}
		
		 // Status id 1 gets no icon; ids 2 to 7 map to icons, and any other id leaves the view
		 // visible with a null drawable.
		 if (bean.statusId == 1) {
			 itemHolder.statuImg.setVisibility(View.GONE);
			} else {
				 itemHolder.statuImg.setVisibility(View.VISIBLE);
				 itemHolder.statuImg.setImageDrawable(getDrawable(bean.statusId));
			}
		return convertView;
	}
	// icon for a status id, null when the id has none
	private Drawable getDrawable(int state) {
		Drawable drawable = null;
		switch (state) {
		case 2:
			drawable = context.getResources().getDrawable(R.drawable.icon_1);
			break;
		case 3:
			drawable = context.getResources().getDrawable(R.drawable.icon_2);
			break;
		case 4:
			drawable = context.getResources().getDrawable(R.drawable.icon_3);
			break;
		case 5:
			drawable = context.getResources().getDrawable(R.drawable.icon_4);
			break;
		case 6:
			drawable = context.getResources().getDrawable(R.drawable.icon_5);
			break;
		case 7:
			drawable = context.getResources().getDrawable(R.drawable.icon_6);
			break;
		default:
			break;
		}
		return drawable;
	}
	void initData() {
	}

	class ItemHolder {
		public TextView nameTview = null;
		public ImageView statuImg = null;

		public ItemHolder(View view) {
			super();
			nameTview = (TextView) view.findViewById(R.id.name_tview);
			statuImg = (ImageView) view.findViewById(R.id.statue_img);

		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (items == null || items.size() == 0) {
			return;
		}

		// Clicking the selected cell again deselects it; a cell that matches preSelect but is
		// unflagged, as after resetPreSelect, is selected again.
		if (preSelect == position) {
			if (items.get(position).isSelect) {
				items.get(position).isSelect = false;
				preSelect=-1;
			} else {
				items.get(position).isSelect = true;
			}

		} else {
			// Moving to a new cell first unflags the old one, so that only one bean stays flagged.
			if (preSelect!=-1) {
				items.get(preSelect).isSelect = false;
				items.get(position).isSelect = true;
			} else {
				items.get(position).isSelect = true;
			}
			
		}
		if(handler!=null){
			// The message's what is the clicked bean's status id, whether the click selected or
			// deselected it.
			handler.sendEmptyMessage(items.get(position).statusId);
		}
		// Recomputed from the flag, so it drops to -1 after a deselect and otherwise becomes the
		// clicked index. Example: click 2, then 2 again: preSelect goes to 2, then -1, and both
		// clicks send item 2's status id.
		preSelect = items.get(position).isSelect ? position : -1;
		notifyDataSetChanged();
	}

	/**
	 * preSelect is reset here, since its index does not apply to the new list.
	 */
	public void onRefresh(List<FilterStatuBean> items) {
		// Flags already set in the new list are not read, so a bean that arrives with isSelect
		// true is drawn selected while getSelectItem returns -1.
		this.items = items;
		preSelect = -1;
		notifyDataSetChanged();
	}
	public int getSelectItem() {
		// Returns the status id, not the index; -1 means nothing is selected.
		return preSelect!=-1 ? items.get(preSelect).statusId : -1;
	}
	public void resetPreSelect(){
		// Only the bean's flag is cleared and preSelect keeps its index, so getSelectItem still
		// returns that status id and the next click on that cell sets the flag again.
		if(preSelect!=-1){
			items.get(preSelect).isSelect = false;
			notifyDataSetChanged();
		}
	}
	
}
