/*
 * Drives a grid of people to be informed, backed by ApprovePersonBean entries plus one placeholder
 * entry with id -1 that is drawn as a button. A tap on the placeholder sends message 0 to the
 * Handler given through setHandler, so that must be set before taps arrive. setCurrent and
 * setAllItems fill the list, with real entries kept ahead of the placeholder. preSelect together
 * with each bean's isChecked flag tracks the current pick. getAllItemId and getAllItemName turn
 * the non-placeholder entries into comma-joined strings.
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

import com.sysazo.approve.bean.ApproveContactsBean;
import com.sysazo.approve.bean.ApprovePersonBean;
import com.sysazo.approve.util.Loger;
import com.sysazo.approve.view.NoScrollGridView;
import com.sysazo.tourstore2.R;

import java.util.ArrayList;
import java.util.List;

public class ApproveComInformPersonAdapter extends BaseAdapter implements AdapterView.OnItemClickListener{

	private Context context = null;
	private List<ApprovePersonBean> items = null;
	/**
	 * Index of the entry treated as current. It starts at 0 and is reset to 0 whenever the list is
	 * refilled.
	 */
	private int preSelect = 0;
	private Handler handler = null;
	
	public ApproveComInformPersonAdapter(Context context){
		this.context = context;
	}

	public ApproveComInformPersonAdapter(Context context, NoScrollGridView gridView){
		this.context = context;
		gridView.setOnItemClickListener(this);
	}
	
	/**
	 * Appends the placeholder to the caller's own list, which is not copied. With a null list it
	 * starts a new list that holds only the placeholder.
	 */
	public ApproveComInformPersonAdapter(Context context, NoScrollGridView gridView, List<ApprovePersonBean> items){
		this.context = context;
		gridView.setOnItemClickListener(this);
		this.items = items;
		if(this.items != null){
			Loger.e("ApproveComPersonAdapter",  ""+this.items.size());
			this.items.add(new ApprovePersonBean(-1, "", "选择知会人",false));
		}else{
			this.items = new ArrayList<ApprovePersonBean>();
			this.items.add(new ApprovePersonBean(-1, "", "选择知会人",false));
		}
	}
	
	/**
	 * This form neither registers the click listener nor adds a placeholder.
	 */
	public ApproveComInformPersonAdapter(Context context, List<ApprovePersonBean> items){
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
		View view = LayoutInflater.from(context).inflate(R.layout.approve_type_item, null);
		ItemHolder holder = new ItemHolder(view);
		view.setTag(holder);
		ApprovePersonBean bean = items.get(position);
		holder.nameTview.setText(bean.userName);
		holder.statuImg.setVisibility(bean.isChecked ? View.VISIBLE : View.GONE);
		// id -1 marks the placeholder entry. It gets the button background and white text, while
		// real entries keep the layout's defaults.
		if(bean.id == -1){
			view.findViewById(R.id.frameLayout).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.person_select_btn_selector));
			holder.nameTview.setTextColor(context.getResources().getColor(R.color.white));
		}
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// A tap on a real entry only moves the check when the list holds exactly one entry.
		// Otherwise the method returns here with nothing changed.
		if(items.get(position).id != -1){
			if(items.size() > 1){
				Loger.e("adapter", "return");
				return;
			}
			items.get(preSelect).isChecked = false;
			preSelect = position;
			items.get(position).isChecked = true;
			notifyDataSetChanged();
		}
		// The placeholder tap is handed to the Handler as message 0. A null handler here would
		// throw.
		if(items.get(position).id == -1){
			handler.sendEmptyMessage(0);
		}
	}
	
	/**
	 * 获取当前选中的人
	 */
	public ApprovePersonBean getSelectItem(){
		// With nothing picked yet this can be whatever sits at index 0, including the placeholder
		// when the list holds nothing else.
		return items.get(preSelect);
	}
	
	/**
	 * Skips entries whose name is either picker label, prefixes every other userId with a comma,
	 * then drops the leading comma. For example, ids 12 and 34 plus the placeholder give ",12,34"
	 * and then "12,34". One trailing comma is removed only if the last id itself ends with one. No
	 * entries gives "".
	 */
	public String getAllItemId() {
		StringBuffer informUidsBuf = new StringBuffer();
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				if (!"选择审批人".equals(items.get(i).userName) && !"选择知会人".equals(items.get(i).userName)) {
					informUidsBuf.append("," + items.get(i).userId);
				}
			}
		}
		String informUids = "";
		if (informUidsBuf.toString().length() > 0) {
			informUids = informUidsBuf.toString().substring(1);
			if (informUids.endsWith(",")) {
				informUids = informUids.substring(0,informUids.length() - 1);
			}
		}
		return informUids;
	}

	/**
	 * 获得所有选中知会人名字
	 */
	public String getAllItemName() {
		StringBuffer informNamesBuf = new StringBuffer();
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				if (!"选择审批人".equals(items.get(i).userName) && !"选择知会人".equals(items.get(i).userName)) {
					informNamesBuf.append("," + items.get(i).userName);
				}
			}
		}
		String informNames = "";
		if (informNamesBuf.toString().length() > 0) {
			informNames = informNamesBuf.toString().substring(1);
			if (informNames.endsWith(",")) {
				informNames = informNames.substring(0,informNames.length() - 1);
			}
		}
		return informNames;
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
	
	/**
	 * Holds the name text and check icon found in one inflated row.
	 */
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
	 * When the list holds more than one entry, every check is cleared and entry 0 is overwritten
	 * with the given uid and name and checked. For example, [A, placeholder] becomes [B checked,
	 * placeholder]. Otherwise a new checked entry with id 0 is inserted at the front.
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
	
	/**
	 * Rebuilds the list as just the placeholder, then inserts each contact at index 0, so contacts
	 * end up in reverse order ahead of it. For example, [p1, p2] gives [p2, p1, placeholder]. Each
	 * entry copies the contact's isChecked flag. list must not be null.
	 */
	public void setAllItems(List<ApproveContactsBean.ApproveContactBean.PersonBean> list){
		
		if(items != null){
			items.clear();
			items.add(new ApprovePersonBean(-1, "", "选择知会人",false));
		}else{
			items = new ArrayList<ApprovePersonBean>();
			items.add(new ApprovePersonBean(-1, "", "选择知会人",false));
		}
		for (int i = 0; i < list.size(); i++) {
			ApprovePersonBean bean = new ApprovePersonBean(0, list.get(i).uid + "", list.get(i).name,list.get(i).isChecked);
			items.add(0, bean);
		}
		preSelect = 0;
		notifyDataSetChanged();
	}
}
