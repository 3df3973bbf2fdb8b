/*
 * Backs a swipe-to-delete store list, where each row has a full-width left part with the store
 * name and a right part right_width pixels wide. Tapping the right part asks for confirmation
 * through MyAlertDialog. After confirmation it closes the swipe, deletes the store through
 * TbStoreInfoDao, removes it from dataList and redraws, and once the list is empty it sends
 * message 1 to an optional handler. setSelectedItem, called from outside, either opens a store's
 * details or starts a visit.
 */
package com.sysazo.tourstore.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysazo.tourstore.activity.StoreDetailActivity;
import com.sysazo.tourstore.dao.TbStoreInfoDao;
import com.sysazo.tourstore.util.CreateVisitStoreHelper;
import com.sysazo.tourstore.util.MyAlertDialog;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.XSwipeListView;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_StoreInfo;

import java.util.List;

/**
 * Store list View 的适配器
 */
public class StoreInfoAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Must be non-null, because getCount and getItem read it directly.
	 */
	private List<tb_StoreInfo> dataList;

	private StyleSpan styleSpan;
	/**
	 * Width of the right-hand part, which stays 0 with the two-argument constructor.
	 */
	private int right_width  = 0;
	private tb_StoreInfo _tb_StoreInfo;
	private Handler handler;
	/**
	 * Set only by the four-argument constructor; the delete confirmation calls it, so deleting
	 * needs that constructor.
	 */
	private XSwipeListView listView ;
	public StoreInfoAdapter(Context context, List<tb_StoreInfo> mData) {
		this.mContext = context;
		this.dataList = mData;
		styleSpan = new StyleSpan(Typeface.BOLD); // 加粗
	}

	public StoreInfoAdapter(Context context,
			List<tb_StoreInfo> mData ,int right_width,XSwipeListView listView) {
		this.mContext = context;
		this.dataList = mData;
		this.right_width = right_width;
		this.listView = listView;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.store_info_cell_new, null);
			holder.initViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_storeName.setText(dataList.get(position).getName());
		
		// Layout params are set again on every bind, so recycled rows get the current right_width
		// too.
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		holder.item_left.setLayoutParams(lp1);
		
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				right_width, LinearLayout.LayoutParams.MATCH_PARENT);
		holder.item_right.setLayoutParams(lp2);
		holder.item_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				final TbStoreInfoDao dao = new TbStoreInfoDao();
				// position is captured when the row is bound, and each delete redraws the list,
				// which binds the listeners again with current positions.
				final tb_StoreInfo storeInfo = dataList.get(position);
				MyAlertDialog myAlertDialog = new MyAlertDialog(mContext, "删除门店信息",
						"是否要删除门店信息", new MyAlertDialog.ClickCallback() {

					@Override
					public void onOkCallBack() {
						// Closes the open swipe first, then deletes the store from the database by
						// id, then removes it from the list at the same position.
						listView.hiddenRight(listView.getPreItemView());
						dao.deleteStoreInfo(storeInfo.getId());
						dataList.remove(position);
						notifyDataSetChanged();
						// Message 1 is sent only when the last store is removed, and only if
						// setHandler was called.
						if(dataList.size() == 0){
							if(handler!=null){
								handler.sendEmptyMessage(1);
							}
							
						}
					}
				});
				myAlertDialog.show();
			}
		});
		return convertView;
	}

	/**
	 * 选择某个item
	 * @param position 
	 * @param createType 1为进入门店，其他为查看门店
	 */
	public void setSelectedItem(int position,int createType,String longlat,String locationAddress) {
		// The createType 1 path casts mContext to Activity, so it needs an Activity context, and
		// it passes the mode ID mapped to "XD". Other values pass the store to StoreDetailActivity
		// under "tb_StoreInfo".
		tb_StoreInfo storeInfo = dataList.get(position);
		if(createType!= 1){
			Intent intent = new Intent();
			intent.putExtra("tb_StoreInfo", storeInfo);
			intent.setClass(mContext, StoreDetailActivity.class);
			mContext.startActivity(intent);
		}else{
			CreateVisitStoreHelper.createVisit((Activity)mContext, storeInfo,UserInfoUtils.getModeId_HashMap().get("XD"));
		}
	}

	
	/**
	 * Kept in the row tag, so recycled rows skip findViewById.
	 */
	class ViewHolder {
		public TextView tv_storeName;
		
		public RelativeLayout item_left , item_right;
		public void initViewHolder(View view) {

			tv_storeName = (TextView) view.findViewById(R.id.tv_storeName);
			
			item_left = (RelativeLayout) view.findViewById(R.id.item_left);
			item_right = (RelativeLayout) view.findViewById(R.id.item_right);
			
		}
	}
	
	public void setHandler(Handler handler){
		this.handler = handler;
	}

	public void setStoreList(List<tb_StoreInfo> tb_StoreInfos)
	{
		// Replaces only the list reference; the caller must call notifyDataSetChanged for the rows
		// to change.
		this.dataList = tb_StoreInfos;
	}
}
