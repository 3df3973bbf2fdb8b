/*
 * Shows the user's offline map cities from a list of MKOLUpdateElement records, one row per city
 * with its status, its size and a collapsible bar of update, pause/start and delete controls.
 * getView binds each row and tags the three controls with that row's record, so the shared onClick
 * knows which city a tap belongs to. onItemClick only opens or closes the control bar. Pause/start
 * and update call MKOfflineMap directly, while delete only asks for confirmation and posts a
 * Message to the handler. Progress reaches the list through onRefresh, addCity and onDelete, which
 * change items and then call notifyDataSetChanged.
 */
package com.sysazo.tourstore.adapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.MKOLUpdateElement;
import com.baidu.mapapi.map.MKOfflineMap;
import com.sysazo.tourstore2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的离线地图adapter
 */
public class MyCityListAdapter extends BaseAdapter implements OnItemClickListener, OnClickListener{

	/**
	 * The backing list may be null, in which case getCount reports 0 and addCity or onRefresh
	 * create a new list.
	 */
	private List<MKOLUpdateElement> items = null;
	private Context context = null;
	/**
	 * Receives the delete message and is set only by the last two constructors, so delete
	 * confirmation needs one of them.
	 */
	private Handler handler = null;
	
	
	private ListView listView = null;
	
	/**
	 * Set only by the five-argument constructor, and update and pause/start clicks call it, so
	 * those controls need that constructor.
	 */
	private MKOfflineMap offLineMap = null;
	
	public MyCityListAdapter(Context context,List<MKOLUpdateElement> records){
		this.items = records;
		this.context = context;
		
	}
	
	/**
	 * Registers this adapter as the list's item click listener, so tapping a row opens or closes
	 * its control bar.
	 */
	public MyCityListAdapter(ListView listView,Context context,List<MKOLUpdateElement> records){
		this(context, records);
		if(listView != null){
			listView.setOnItemClickListener(this);
		}
		
	}
	public MyCityListAdapter(ListView listView,Handler handler,Context context,List<MKOLUpdateElement> records){
		this(context, records);
		if(listView != null){
			listView.setOnItemClickListener(this);
		}
		this.handler = handler;
		
	}
	
	public MyCityListAdapter(MKOfflineMap offLineMap,ListView listView,Handler handler,Context context,List<MKOLUpdateElement> records){
		this(context, records);
		if(listView != null){
			listView.setOnItemClickListener(this);
		}
		this.handler = handler;
		this.offLineMap = offLineMap;
	}
	
	@Override
	public int getCount() {
		return items!=null?items.size():0;
	}

	@Override
	public Object getItem(int position) {
		return items!=null?items.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder itemHolder = null;
		// A new row is inflated once and its ItemHolder kept as the view tag, and recycled rows
		// reuse the cached views.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.loader_list_map_item, null);
			itemHolder = new ItemHolder(convertView);
			convertView.setTag(itemHolder);
		}else{
			itemHolder = (ItemHolder) convertView.getTag();
		}
		MKOLUpdateElement mkRecord = items.get(position);
		itemHolder.cityNameTview.setText(mkRecord.cityName);
		// Status codes follow the labels on the cases, with 6 and 8 sharing the error display; any
		// other value leaves the row's status views as they were.
		switch(mkRecord.status){
		case 1:  //下载中
			itemHolder.cityStatuTview.setText("下载中 " + mkRecord.ratio + "%");
			// A downloading city at 100 percent is shown as finished, with pause disabled and the
			// control bar hidden.
			if(mkRecord.ratio == 100){
				itemHolder.pauseTview.setEnabled(false);
				itemHolder.controlLayout.setVisibility(View.GONE);
				itemHolder.cityStatuTview.setText("已下载");	
			}else{
				itemHolder.pauseTview.setEnabled(true);
				itemHolder.controlLayout.setVisibility(View.VISIBLE);
			}
			itemHolder.pauseTview.setText("暂停");			
			break;
		case 2:   //等待下载
			itemHolder.cityStatuTview.setText("等待下载");	
			itemHolder.pauseTview.setEnabled(false);
			break;
		case 3:  //已暂停
			itemHolder.pauseTview.setText("开始");
			itemHolder.pauseTview.setEnabled(true);
		     // A paused city gets the paused label and an open bar only while it is below 100
		     // percent.
		     if(mkRecord.ratio < 100){
		    	 itemHolder.cityStatuTview.setText("已暂停");
		    	 itemHolder.pauseTview.setEnabled(true);
		    	 itemHolder.controlLayout.setVisibility(View.VISIBLE);
		     }
			break;
		case 4: //已下载
			itemHolder.cityStatuTview.setText("已下载");
			itemHolder.pauseTview.setEnabled(false);
			itemHolder.controlLayout.setVisibility(View.GONE);
			break;
		case 6:   //下载出错
		case 8:
			itemHolder.cityStatuTview.setText("下载出错");
			itemHolder.pauseTview.setText("开始");
			itemHolder.pauseTview.setEnabled(true);
			itemHolder.controlLayout.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		// An available update opens the control bar whatever the status, and the update button is
		// enabled only in that case.
		if(mkRecord.update)
			itemHolder.controlLayout.setVisibility(View.VISIBLE);
		itemHolder.updateTview.setEnabled(mkRecord.update);
		// Each bind resets the arrow to the down icon. setCompoundDrawables draws with the
		// drawable's own bounds, so setBounds must come first.
		Drawable drawable = context.getResources().getDrawable(R.drawable.icon_arrow_down);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        itemHolder.cityStatuTview.setCompoundDrawables(null, null ,drawable, null); //设置右图标 
        // Server size is shown in megabytes with one decimal; for example, 5,242,880 bytes gives
        // 5120, then 5.0, shown as "(5.0M)".
        itemHolder.citySizeTview.setText("(" + String.format("%.1f",mkRecord.serversize/1024/1024.0)+"M)");
        
        // The record tag lets onClick find the city a control belongs to.
        itemHolder.updateTview.setTag(mkRecord);
		itemHolder.deleteTview.setTag(mkRecord);
		itemHolder.pauseTview.setTag(mkRecord);
		
		itemHolder.updateTview.setOnClickListener(this);
		itemHolder.deleteTview.setOnClickListener(this);
		itemHolder.pauseTview.setOnClickListener(this);
		
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Opens or closes the tapped row's bar and flips the arrow to match: up when open, down
		// when closed. This state lives only in the view, so the next getView for the row resets
		// the arrow to down.
		RelativeLayout controlLayout = (RelativeLayout)view.findViewById(R.id.control_layout);
		TextView cityStatuTview = (TextView)view.findViewById(R.id.city_statu_tview);
		if(controlLayout.getVisibility() == View.GONE){
			controlLayout.setVisibility(View.VISIBLE);
			Drawable drawable = context.getResources().getDrawable(R.drawable.icon_arrow_up);
	        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
	        cityStatuTview.setCompoundDrawables(null, null ,drawable, null); //设置右图标 
		}else{
			controlLayout.setVisibility(View.GONE);
			Drawable drawable = context.getResources().getDrawable(R.drawable.icon_arrow_down);
	        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
	        cityStatuTview.setCompoundDrawables(null, null ,drawable, null); //设置右图标 
		}
	}

	@Override
	public void onClick(View v) {
		MKOLUpdateElement mkElement = null;
		TextView textView = null;
		// Each control carries its city record as a tag, set in getView.
		switch (v.getId()) {
		//删除
		case R.id.delete_tview:
			 mkElement = (MKOLUpdateElement)v.getTag();
			 // Only shows the confirmation dialog; the record leaves the list later, when onDelete
			 // is called.
			 deleteCity(mkElement);
			break;
		case R.id.update_tview:
			//更新
			 mkElement = (MKOLUpdateElement)v.getTag();
			 offLineMap.start(mkElement.cityID);
			break;
		case R.id.pause_tview:
			 mkElement = (MKOLUpdateElement)v.getTag();
			 textView = (TextView)v;
			 // The button's own label picks the action: "暂停" pauses the download and relabels the
			 // button to start, and any other label starts it and relabels it to pause.
			 if(textView.getText().equals("暂停")){
			  textView.setText("开始");
			  offLineMap.pause(mkElement.cityID);
			 }else{
				 textView.setText("暂停");
				 offLineMap.start(mkElement.cityID);
			 }
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * 删除城市
	 * @param cityId
	 */
	public void onDelete(int cityId){
		// Removes the first record with this city ID. Returning right after remove keeps the
		// for-each iterator from advancing over a changed list, which would throw
		// ConcurrentModificationException. With no match, or an empty list, items stays unchanged.
		if(items != null && items.size() >0){
			
			for (MKOLUpdateElement mkRecord: items) {
				if(mkRecord.cityID == cityId){
					items.remove(mkRecord);
					notifyDataSetChanged();
					return;
				}
			}
		}
		
	}
	/**
	 * 添加城市
	 * @param mkolElement
	 */
	public void addCity(MKOLUpdateElement mkolElement){
		// New cities go to the top of a non-empty list; a null or empty list is replaced by a
		// fresh one holding only this city.
		if(items != null && items.size() >0){
			items.add(0, mkolElement);
		}else{
			items = new ArrayList<MKOLUpdateElement>();
			items.add(mkolElement);
			notifyDataSetChanged();
		}
		notifyDataSetChanged();
	}
	/**
	 * 刷新列表
	 * @param mkolElement
	 */
	public void onRefresh(MKOLUpdateElement mkolElement){
		// Merges a progress update by city ID. A known city has its ratio and status copied onto
		// the stored record, and an unknown city is added at the end.
		if(mkolElement == null){
			return;
		}
		
		if(items !=null && items.size()>0){
			for(int i = 0;i<items.size();i++){
				if(items.get(i).cityID == mkolElement.cityID){
					int oldStatus = items.get(i).status;
					items.get(i).ratio = mkolElement.ratio;
					items.get(i).status = mkolElement.status;
					// The network toast appears only when the status changes to 6 or 8, so
					// repeated error reports for the same city show it once.
					if((mkolElement.status == 6 || mkolElement.status == 8) && oldStatus != mkolElement.status){
						Toast.makeText(context, "亲 ，您的网络太不给力了!", Toast.LENGTH_SHORT).show();
					}
					notifyDataSetChanged();
					return;
				}
			}
			items.add(mkolElement);
			notifyDataSetChanged();
			return;
		}else{
			items = new ArrayList<MKOLUpdateElement>();
			items.add(mkolElement);
			notifyDataSetChanged();
		}
		
	}
	/**
	 * 全部下载
	 * @param offLineMap
	 */
	public void loadAll(MKOfflineMap offLineMap){
		// Starts every city below 100 percent, including ones already downloading or waiting, and
		// skips finished cities. It uses the MKOfflineMap passed in, not the field.
		if(items !=null && items.size()>0){
			for (MKOLUpdateElement mkolElement : items) {
				if(mkolElement.ratio < 100)
				  offLineMap.start(mkolElement.cityID);
			}
		}
	}
	/**
	 * 全部暂停
	 * @param offLineMap
	 */
	public void pauseAll(MKOfflineMap offLineMap){
		// Pauses every city below 100 percent through the MKOfflineMap passed in.
		if(items !=null && items.size()>0){
			for (MKOLUpdateElement mkolElement : items) {
				if(mkolElement.ratio < 100)
				  offLineMap.pause(mkolElement.cityID);
			}
		}
	}
	/**
	 * 全部更新
	 * @param offLineMap
	 */
	public void upDataAll(MKOfflineMap offLineMap){
		// Starts a download for each city whose update flag is set.
		if(items !=null && items.size()>0){
			for (MKOLUpdateElement mkolElement : items) {
				if(mkolElement.update)
					offLineMap.start(mkolElement.cityID);
			}
		}
	}
	
	/**
	 * 删除离线地图dialog
	 * @param mkElement
	 */
	private void deleteCity(final MKOLUpdateElement mkElement){
		
		// Builds an untitled custom dialog: OK posts a Message with what 4 and the record as obj
		// to handler and then closes, while Cancel only closes. cityName must be non-null, because
		// it is trimmed for the prompt.
		final Dialog dialog  = new Dialog(context, R.style.Transparent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = dialog.getLayoutInflater().inflate(R.layout.standard_dialog, null);

		TextView tv_propmt_msg = (TextView) view.findViewById(R.id.tv_propmt_msg);
		Button okBtn = (Button) view.findViewById(R.id.dialog_button_ok);
		Button cancelBtn = (Button) view.findViewById(R.id.dialog_button_cancel);
		
		tv_propmt_msg.setText("您确定要删除"+mkElement.cityName.trim()+"离线地图吗?");
		okBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msgMessage = new Message();
				msgMessage.what = 4;
				msgMessage.obj = mkElement;
				handler.sendMessage(msgMessage);
				
				dialog.dismiss();
			}
		});
		cancelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.show();
	
	}
	
	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated.
	 */
	class ItemHolder{
		public TextView cityNameTview = null;
		public TextView cityStatuTview = null;
		public TextView citySizeTview = null;
		public RelativeLayout controlLayout = null;
		public TextView updateTview = null;
		public TextView pauseTview = null;
		public TextView deleteTview = null;
		public ItemHolder(View view) {
			cityNameTview = (TextView)view.findViewById(R.id.city_name_tview);
			cityStatuTview = (TextView)view.findViewById(R.id.city_statu_tview);
			citySizeTview = (TextView)view.findViewById(R.id.city_size_tview);
			controlLayout = (RelativeLayout)view.findViewById(R.id.control_layout);
			updateTview = (TextView)view.findViewById(R.id.update_tview);
			pauseTview = (TextView)view.findViewById(R.id.pause_tview);
			deleteTview = (TextView)view.findViewById(R.id.delete_tview);
		}
		
	}

}
