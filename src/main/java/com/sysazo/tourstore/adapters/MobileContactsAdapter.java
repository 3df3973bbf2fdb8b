/*
 * Backs a list of phone contacts, showing each one's name, an avatar decoded from a file path (or
 * a default image) and an add button. Tapping add hands that contact back to the calling screen as
 * a result and closes the screen, so the context passed in must be an Activity.
 */
package com.sysazo.tourstore.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysazo.tourstore.activity.AddContactsActivity;
import com.sysazo.tourstore.bean.MobileContactsInfo;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.views.CircularImage;
import com.sysazo.tourstore2.R;

import java.util.List;

public class MobileContactsAdapter extends BaseAdapter{
	
	private List<MobileContactsInfo> list;
	private Context mContext;
	
	public MobileContactsAdapter(Context context,List<MobileContactsInfo> list) {
		mContext = context;
		this.list = list;
	}
	/**
	 * 更新列表
	 * @param list
	 */
	public void updateListView(List<MobileContactsInfo> list){
	    // The caller's list is stored as given, and the redraw re-runs getView against it.
	    this.list = list;
	    notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}
	@Override
	public Object getItem(int position) {
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHorld horld;
		// A row is inflated only when no recycled view is offered; the holder kept in the tag
		// spares later binds the findViewById lookups.
		if(convertView == null){
			horld = new ViewHorld();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.mobile_contacts_listview_item, null);
			horld.name = (TextView) convertView.findViewById(R.id.tv_user_name);
			horld.addButton = (TextView) convertView.findViewById(R.id.tv_add_button);
			horld.head = (CircularImage) convertView.findViewById(R.id.ci_user_head);
			convertView.setTag(horld);
		}else{
			horld = (ViewHorld) convertView.getTag();
		}
		
		// 数据名字
		final MobileContactsInfo contactsInfo = list.get(position);
		horld.name.setText(contactsInfo.getName());
		// Both branches set an image because a recycled row would otherwise keep the previous
		// contact's avatar.
		if(!StringUtil.isEmpty(contactsInfo.getHead())){
			horld.head.setImageBitmap(BitmapFactory.decodeFile(contactsInfo.getHead()));
		}else{
			horld.head.setImageResource(R.drawable.icon_user_head_defult);
		}
		// The listener is replaced on every bind so a recycled button captures this row's contact,
		// not an earlier one.
		horld.addButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, AddContactsActivity.class);
				// putExtra only accepts this bean if it is Serializable or Parcelable.
				intent.putExtra("contact_info", contactsInfo);
				((Activity)mContext).setResult(274, intent);
				((Activity)mContext).finish();
			}
		});
		return convertView;
	}
	
	class ViewHorld{
		CircularImage head;
		TextView name;
		TextView addButton;
	}
}
