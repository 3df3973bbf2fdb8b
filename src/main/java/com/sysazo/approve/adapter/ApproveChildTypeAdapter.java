/*
 * Adapts a list of ApproveTypeBean into list rows that show each bean's name, plus a check icon
 * when the bean is selected. The list comes from a constructor or is swapped later through
 * setRefresh. A null list gives an empty adapter.
 */
package com.sysazo.approve.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sysazo.approve.bean.ApproveTypeBean;
import com.sysazo.approve.util.ScreenUtil;
import com.sysazo.tourstore2.R;

import java.util.List;

public class ApproveChildTypeAdapter extends BaseAdapter{

	private List<ApproveTypeBean> listBeans = null;
	private Context context = null;
	private ListView listView = null;
	
	private ScreenUtil screenUtil = null;
	public ApproveChildTypeAdapter(Context context){
		this.context = context;
		screenUtil = new ScreenUtil(context);
	}
	
	public ApproveChildTypeAdapter(Context context, ListView listView){
		this.context = context;
		this.listView = listView;
		screenUtil = new ScreenUtil(context);
	}
	
	public ApproveChildTypeAdapter(Context context, List<ApproveTypeBean> listBeans){
		this.context = context;
		this.listBeans = listBeans;
		screenUtil = new ScreenUtil(context);
	}
	
	public ApproveChildTypeAdapter(Context context, List<ApproveTypeBean> listBeans, ListView listView){
		this.context = context;
		this.listBeans = listBeans;
		this.listView = listView;
		screenUtil = new ScreenUtil(context);
	}
	
	@Override
	public int getCount() {
		return listBeans != null ? listBeans.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return listBeans != null ? listBeans.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A new row is inflated on every call and convertView is ignored, so no icon or text state
		// carries over from a recycled row.
		View view = LinearLayout.inflate(context, R.layout.approve_history_activity_header, null);
		
		TextView headTview = (TextView)view.findViewById(R.id.header_tview);
		ImageView statuImg = (ImageView)view.findViewById(R.id.statu_img);
		
		// Safe only because getCount returns 0 for a null list, so the list view never asks for a
		// row then.
		ApproveTypeBean bean = listBeans.get(position);
		
		// The icon is forced to a 15 dp square, converted to pixels for the current display by
		// ScreenUtil. Because the size is set explicitly, an unselected row keeps an empty slot of
		// the same width.
		statuImg.getLayoutParams().width = screenUtil.dpTopx(15.0F);
		statuImg.getLayoutParams().height = screenUtil.dpTopx(15.0F);
		
		if(bean.isSelect()){
			statuImg.setImageResource(R.drawable.file_icon_select);
		}else{
			statuImg.setImageBitmap(null);
		}
		
		headTview.setText(bean.getName());
		
		return view;
	}
	
	/**
	 * Stores the given list reference in place of the old one and calls notifyDataSetChanged so
	 * visible rows are rebuilt from it.
	 */
	public void setRefresh(List<ApproveTypeBean> listBeans){
		this.listBeans = listBeans;
		notifyDataSetChanged();
	}


}
