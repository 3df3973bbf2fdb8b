/*
 * Shows approval types in a grid, each cell a name with a check mark when its bean is flagged. The
 * grid's clicks work as a single selection that a click moves but never clears. preSelect holds
 * the selected index and starts at 0, not -1. Besides clicks, the selection can be set by index
 * (setPreSelect, setType), by a numeric string, or by type id (setTypeId), and resert clears the
 * flags. getSelectItem, getSelectValue and getSelectName read back the bean, its id or its name.
 */
package com.sysazo.approve.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysazo.approve.bean.ApproveTypeBean;
import com.sysazo.approve.util.Loger;
import com.sysazo.approve.view.NoScrollGridView;
import com.sysazo.tourstore2.R;

import java.util.List;

public class ApproveTypeAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	private Context context = null;
	private List<ApproveTypeBean> items = null;
	/**
	 * Starts at 0, so when items is non-empty the first click unflags item 0 before flagging the
	 * clicked cell.
	 */
	private int preSelect=0;
	private NoScrollGridView noScrollGridView = null;

	public ApproveTypeAdapter(Context context) {
		super();
		this.context = context;
	}

	public ApproveTypeAdapter(Context context, NoScrollGridView noScrollGridView) {
		super();
		this.context = context;
		noScrollGridView.setOnItemClickListener(this);
	}
	public ApproveTypeAdapter(Context context,NoScrollGridView noScrollGridView, List<ApproveTypeBean> items) {
		super();
		this.context = context;
		noScrollGridView.setOnItemClickListener(this);
		this.items = items;
	}
	public ApproveTypeAdapter(Context context, List<ApproveTypeBean> items) {
		super();
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	public List<ApproveTypeBean> getItems() {
		return items;
	}

	/**
	 * Replaces the list without redrawing or changing preSelect, so the old index then points into
	 * the new list.
	 */
	public void setItems(List<ApproveTypeBean> items) {
		this.items = items;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder itemHolder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.approve_type_item, null);
			itemHolder = new ItemHolder(convertView);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (ItemHolder) convertView.getTag();
		}

		ApproveTypeBean bean = items.get(position);

		itemHolder.nameTview.setText(bean.getName());
		// GONE frees the check mark's space when the type is not selected.
		itemHolder.statuImg.setVisibility(bean.isSelect() ? View.VISIBLE : View.GONE);
		return convertView;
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
		// A click on the already selected cell unflags it and flags it again, so it stays
		// selected. Example: with preSelect 0, a click on 2 sets item 0 false and item 2 true, and
		// preSelect becomes 2.
		if (preSelect != -1) {
				items.get(preSelect).setSelect(false);
				preSelect=position;
				items.get(position).setSelect(true);
				notifyDataSetChanged();
		} else {

				preSelect=position;
				items.get(position).setSelect(true);
				notifyDataSetChanged();

		}
		
	}
	public ApproveTypeBean getSelectItem() {
		
		return preSelect==-1 ? null : (ApproveTypeBean) getItem(preSelect);
	}
	public int getSelectValue(){
		// Returns the type's id, not its index; -1 when nothing is selected.
		return preSelect!=-1 ? ((ApproveTypeBean)getItem(preSelect)).getId() :-1;
	}
	public String getSelectName(){
		return preSelect==-1 ? "" : items.get(preSelect).getName();
	}
	/**
	 * Clears every flag before selecting. pos must be a valid index into items.
	 */
	public void setPreSelect(int pos){
		if(items!=null&&items.size()>0){
			for (ApproveTypeBean bean : items) {
				bean.setSelect(false);
			}
			preSelect = pos;
			items.get(preSelect).setSelect(true);
			notifyDataSetChanged();
		}
	}
	public void setPreSelect(String name){
		if(items!=null&&items.size()>0){
			for (ApproveTypeBean bean : items) {
				bean.setSelect(false);
			}
			// The string is read as an index, so it must hold an integer, or Integer.parseInt
			// throws NumberFormatException.
			preSelect = Integer.parseInt(name);
			items.get(preSelect).setSelect(true);
			notifyDataSetChanged();
		}
	}
	public void setTypeId(int id){
		Loger.e("setTypeId--", id+"");
		if(items!=null&&items.size()>0){
			for (int i = 0; i < items.size(); i++) {
				
				Loger.e("setTypeId", id+"  f:y   "+items.get(i).getId());
				// Flags every bean whose id matches. With duplicate ids preSelect ends at the last
				// match; with no match all flags clear while preSelect keeps its old index.
				if(items.get(i).getId() == id){
					items.get(i).setSelect(true);
					preSelect = i;
				}else{
					items.get(i).setSelect(false);
				}
			}
			notifyDataSetChanged();
		}
	}
	/**
	 * id is used as an index into items, handled the same way as a click at that position.
	 */
	public void setType(int id) {
		if (items == null || items.size() == 0) {
			return;
		}
		if (preSelect != -1) {
				items.get(preSelect).setSelect(false);
				preSelect=id;
				items.get(id).setSelect(true);
				notifyDataSetChanged();
		} else {

				preSelect=id;
				items.get(id).setSelect(true);
				notifyDataSetChanged();

		}
	}
	/**
	 * Clears every flag but leaves preSelect, so the getSelect methods still report the old
	 * choice.
	 */
	public void resert() {
		if (items != null && items.size() > 0) {
			for (ApproveTypeBean bean : items) {
				bean.setSelect(false);
			}
		}
		notifyDataSetChanged();
	}

}
