/*
 * Drives a grid for picking an approver from ApprovePersonBean entries, ending in a placeholder
 * entry with id -1 that is drawn as a button. A tap on a real entry moves the single check to it
 * and redraws. A tap on the placeholder sends message 0 to the Handler set through setHandler,
 * which must be set first. setCurrent writes a chosen person into the front slot and resets
 * preSelect to 0.
 */
package com.sysazo.approve.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysazo.approve.bean.ApprovePersonBean;
import com.sysazo.approve.util.Loger;
import com.sysazo.approve.view.NoScrollGridView;
import com.sysazo.tourstore2.R;

import java.util.ArrayList;
import java.util.List;

public class ApproveComPersonAdapter extends BaseAdapter implements AdapterView.OnItemClickListener{

	private Context context = null;
	private List<ApprovePersonBean> items = null;
	/**
	 * Index of the entry checked by the last tap or by setCurrent.
	 */
	private int preSelect = 0;
	private Handler handler = null;
	
	public ApproveComPersonAdapter(Context context){
		this.context = context;
	}

	public ApproveComPersonAdapter(Context context, NoScrollGridView gridView){
		this.context = context;
		gridView.setOnItemClickListener(this);
	}
	
	/**
	 * The placeholder is appended to the caller's list itself, or to a new list when the argument
	 * is null.
	 */
	public ApproveComPersonAdapter(Context context, NoScrollGridView gridView, List<ApprovePersonBean> items){
		this.context = context;
		gridView.setOnItemClickListener(this);
		this.items = items;
		if(this.items != null){
			Loger.e("ApproveComPersonAdapter",  ""+this.items.size());
			this.items.add(new ApprovePersonBean(-1, "", "选择审批人",false));
		}else{
			this.items = new ArrayList<ApprovePersonBean>();
			this.items.add(new ApprovePersonBean(-1, "", "选择审批人",false));
		}
	}
	
	public ApproveComPersonAdapter(Context context, List<ApprovePersonBean> items){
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

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated for every position, so each row's look comes only from its bean.
		View view = LayoutInflater.from(context).inflate(R.layout.approve_type_item, null);
		ItemHolder holder = new ItemHolder(view);
		view.setTag(holder);
		ApprovePersonBean bean = items.get(position);
		holder.nameTview.setText(bean.userName);
		holder.statuImg.setVisibility(bean.isChecked ? View.VISIBLE : View.GONE);
		if(bean.id == -1){
			view.findViewById(R.id.frameLayout).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.person_select_btn_selector));
			holder.nameTview.setTextColor(context.getResources().getColor(R.color.white));
		}
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// Unchecks the entry at preSelect before checking the tapped one, which moves the check
		// rather than adding a second one.
		if(items.get(position).id != -1){
			items.get(preSelect).isChecked = false;
			preSelect = position;
			items.get(position).isChecked = true;
			notifyDataSetChanged();
		}
		// A null handler at this point would throw.
		if(items.get(position).id == -1){
			handler.sendEmptyMessage(0);
		}
	}
	
	/**
	 * 获取当前选中的人
	 */
	public ApprovePersonBean getSelectItem(){
		return items.get(preSelect);
	}

	/**
	 * 获取选中的人
	 */
	public ApprovePersonBean getCheckedItem(){
		ApprovePersonBean bean = null;
		if(items != null && items.size() > 0){
			for (ApprovePersonBean approvePersonBean : items) {
				if(approvePersonBean.isChecked){
					bean = approvePersonBean;
					return bean;
				}
			}
		}
		bean = items.get(preSelect);
		return bean;
	}
	
	class ItemHolder {
		
		public TextView nameTview = null;
		public ImageView statuImg = null;
		
		public ItemHolder(View view){
			nameTview = (TextView) view.findViewById(R.id.name_tview);
			statuImg = (ImageView) view.findViewById(R.id.statue_img);
		}
	}
	public void setHandler(Handler handler){
		this.handler = handler;
	}
	

	/**
	 * When more than one entry exists, every check is cleared and entry 0 takes the new uid and
	 * name, checked. For example, [A, placeholder] becomes [B checked, placeholder]. With one
	 * entry or none, a new checked entry with id 0 is put in front instead.
	 */
	public void setCurrent(String uid, String name){
		
		if(items.size() > 1){
			for (ApprovePersonBean approvePersonBean : items) {
				approvePersonBean.isChecked = false;
			}
			items.get(0).userId = uid;
			items.get(0).userName = name;
			items.get(0).isChecked = true;
			
		}else{
			ApprovePersonBean bean = new ApprovePersonBean(0, uid, name,true);
			items.add(0, bean);
		}
		preSelect = 0;
		Loger.e("setCurrent", uid + ":" +name);
		notifyDataSetChanged();
	}
}
