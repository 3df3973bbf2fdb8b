/*
 * Shows a list of approval items as rows with the approver, inform users, creation day, type,
 * creator, description, a status icon and an avatar that AsyncImageLoaderUtil loads. The adapter
 * also handles clicks on each row's avatar, delete and attention controls, which all go through
 * one onClick that reads the row's item from the view tag. Delete and attention send server
 * requests, and their success callbacks change the shared listBeans and redraw the list. When
 * built with a SwipeListView, it also handles taps on whole rows and opens one of three detail
 * screens depending on the creator and the status.
 */
package com.sysazo.approve.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sysazo.approve.activity.ApproveDetailActivity;
import com.sysazo.approve.activity.ApproveExecuteDetailActivity;
import com.sysazo.approve.activity.ApproveMainDetailActivity;
import com.sysazo.approve.activity.ApprovePersonActivity;
import com.sysazo.approve.bean.MainBean;
import com.sysazo.approve.cache.UserDataCache;
import com.sysazo.approve.request.ApproveAttentionRequest;
import com.sysazo.approve.request.ApproveDeleteRequest;
import com.sysazo.approve.request.BaseRequest;
import com.sysazo.approve.util.AsyncImageLoaderUtil;
import com.sysazo.approve.util.ScreenUtil;
import com.sysazo.approve.view.SwipeListView;
import com.sysazo.tourstore2.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * One instance handles the row-control clicks through onClick and, in the SwipeListView
 * constructors, the whole-row clicks through onItemClick.
 */
public class MainActivityAdapter extends BaseAdapter implements View.OnClickListener,AdapterView.OnItemClickListener  {
	private Drawable drawable = null;
	
	private List<MainBean.MainItem> listBeans = null;
	private Context context = null;
	private SwipeListView swipeListView = null;
	/**
	 * Turns createDate into a month and day with the Chinese month and day markers and no zero
	 * padding; it is only used from getView.
	 */
	private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("M月d日");
	/**
	 * Supplies the current user ID, used by onItemClick to decide whether the tapped item is the
	 * user's own approval.
	 */
	private UserDataCache cache = new UserDataCache();
	private ScreenUtil screenUtil = null;
	private AsyncImageLoaderUtil asyncImageLoader = null;
	
	public MainActivityAdapter(Context context){
		this.context = context;
		screenUtil = new ScreenUtil(context);
		initImageLoader(context);
	}
	
	public MainActivityAdapter(Context context, SwipeListView swipeListView){
		this.context = context;
		this.swipeListView = swipeListView;
		// Only the constructors that take a SwipeListView register this listener, so onItemClick
		// runs only for adapters built with one.
		this.swipeListView.setOnItemClickListener(this);
		screenUtil = new ScreenUtil(context);
		initImageLoader(context);
	}
	
	public MainActivityAdapter(Context context,List<MainBean.MainItem> listBeans){
		this.context = context;
		this.listBeans = listBeans;
		screenUtil = new ScreenUtil(context);
		initImageLoader(context);
	}
	
	/**
	 * This constructor also sets the date format getView uses for createDate.
	 */
	public MainActivityAdapter(Context context,List<MainBean.MainItem> listBeans,SwipeListView swipeListView){
		this.context = context;
		this.listBeans = listBeans;
		this.swipeListView = swipeListView;
		simpleDateFormat = new SimpleDateFormat("M月d日");
		this.swipeListView.setOnItemClickListener(this);
		screenUtil = new ScreenUtil(context);
		initImageLoader(context);
	}
	

	/**
	 * Every constructor calls this, so getView always has a loader for avatars; the loader is
	 * given the default user-head drawable when it is set up.
	 */
	private void initImageLoader(Context context) {
		asyncImageLoader = new AsyncImageLoaderUtil(context);
		asyncImageLoader.init(R.drawable.icon_user_head_defult);
	}
	
	@Override
	public int getCount() {
		// Until a list is set the count is zero, so the view shows no rows and getView is never
		// asked to read from a null list.
		return listBeans == null ? 0 : listBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return listBeans == null ? null : listBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder itemHolder = null;
		// Inflates the row and finds its children only once per row view; recycled rows reuse the
		// holder stored in the tag.
		if(convertView == null){
			 convertView = LinearLayout.inflate(context, R.layout.approve_main_activity_item, null);
			 itemHolder = new ItemHolder(convertView);
			 convertView.setTag(itemHolder);
		}else{
			itemHolder = (ItemHolder)convertView.getTag();
		}
		
		MainBean.MainItem bean = listBeans.get(position);
		// Each clickable child carries its row's item as its tag, so the shared onClick can tell
		// which item was tapped, even in recycled rows.
		itemHolder.iconImgView.setTag(bean);
		itemHolder.iconImgView.setOnClickListener(this);
		itemHolder.deleteTview.setTag(bean);
		itemHolder.deleteTview.setOnClickListener(this);
		itemHolder.attentionTview.setTag(bean);
		itemHolder.attentionTview.setOnClickListener(this);
		
		// A status without a mapping gives null, which clears any icon left over from a recycled
		// row.
		drawable = getDrawable(bean.statusId);
		itemHolder.statueImg.setImageDrawable(drawable);
		itemHolder.nameTview.setText("审批人："+bean.approveName);
		itemHolder.informTView.setText("知会人："+bean.getInformUser());
		// The inform line is hidden when the inform-user text is blank after trimming, so rows
		// without inform users leave no empty line.
		itemHolder.informTView.setVisibility("".equals(bean.getInformUser().trim()) ? View.GONE : View.VISIBLE);
		// createDate is read as milliseconds since the epoch.
		Date date = new Date(bean.createDate);
		itemHolder.dateTview.setText(simpleDateFormat.format(date));
		itemHolder.typeTview.setText(bean.typeName);
		itemHolder.titleTview.setText(bean.createUserName);
		itemHolder.contentTview.setText(bean.getDescription());
		
		if(!bean.picPath.equals(itemHolder.iconImgView.getTag()))
			asyncImageLoader.SetAsyncImage(bean.picPath, itemHolder.iconImgView);
		return convertView;
	}
	
	/**
	 * Maps statusId 2 through 7 to icon_state_1 through icon_state_6; for example, statusId 4
	 * gives icon_state_3, and any other value returns null.
	 */
	private Drawable getDrawable(int state){
		Drawable drawable = null;
		switch (state) {
		case 2:
			drawable = context.getResources().getDrawable(R.drawable.icon_state_1);
			break;
		case 3:
			drawable = context.getResources().getDrawable(R.drawable.icon_state_2);
			break;
		case 4:
			drawable = context.getResources().getDrawable(R.drawable.icon_state_3);
			break;
		case 5:
			drawable = context.getResources().getDrawable(R.drawable.icon_state_4);
			break;
		case 6:
			drawable = context.getResources().getDrawable(R.drawable.icon_state_5);
			break;
		case 7:
			drawable = context.getResources().getDrawable(R.drawable.icon_state_6);
			break;
		default:
			break;
		}
		return drawable;
	}

	/**
	 * Holds the row's child views after a single findViewById pass; uNameTview is never looked up
	 * and stays null.
	 */
	class ItemHolder{
		public  ImageView iconImgView = null;
		public  TextView uNameTview = null;
		public  TextView nameTview = null;
		public  TextView dateTview = null;
		public  TextView typeTview = null;
		public  TextView titleTview = null;
		public  TextView contentTview = null;
		public  ImageView statueImg = null;
		public  TextView attentionTview = null;
		public  TextView deleteTview = null;
		public  TextView informTView = null;
		
		public ItemHolder(View view){
			
			iconImgView = (ImageView)view.findViewById(R.id.icon_imgView);
			nameTview = (TextView)view.findViewById(R.id.nameTView);
			dateTview = (TextView)view.findViewById(R.id.dateTView);
			typeTview = (TextView)view.findViewById(R.id.typeNameTview);
			titleTview = (TextView)view.findViewById(R.id.titleTView);
			contentTview = (TextView)view.findViewById(R.id.contentTView);
			statueImg = (ImageView)view.findViewById(R.id.imgView);
			informTView = (TextView)view.findViewById(R.id.infromTView);
			deleteTview = (TextView)view.findViewById(R.id.delete_tview);
			attentionTview = (TextView)view.findViewById(R.id.attention_tview);
			
		}
	}

	@Override
	public void onClick(View v) { 
		final MainBean.MainItem item = (MainBean.MainItem)v.getTag();
		// A fresh cache is read here for the corp number and user ID sent with both requests.
		UserDataCache cache = new UserDataCache();
		
		switch (v.getId()) {
		
		case R.id.delete_tview:
			// Only items with isDelete equal to 1 are sent to the server; any other item just gets
			// a "cannot delete" toast.
			if(item != null && item.isDelete == 1){
				ApproveDeleteRequest request = new ApproveDeleteRequest(context);
				request.approveId = item.approveId;
				request.corpNo = cache.getCourID();
				request.userId = cache.getUID();
				request.setHttpCmdBack(new BaseRequest.HttpCmdBack() {
					
					@Override
					public void onSuccess(Header[] headers, JSONObject conJsonObject) {
						// Removes the item from the shared list by object identity, then closes
						// the swiped row and redraws, so the row disappears only after the server
						// confirms.
						listBeans.remove(item);
						swipeListView.hiddenRight();
						notifyDataSetChanged();
						Toast.makeText(context, "删除成功!", Toast.LENGTH_LONG).show();
					}
					
					@Override
					public void onFailure(Header[] headers, String errorMsg) {
						Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
					}
					
					@Override
					public void onProgress(int bytesWritten, int totalSize) {
						
					}
				});
				request.startRequest();
			}else{
				Toast.makeText(context, "当前审批不可删除!", Toast.LENGTH_LONG)
						.show();
			}
			break;
		case R.id.icon_imgView: {
			Intent intent = new Intent();
			intent.setClass(context, ApprovePersonActivity.class);
			intent.putExtra("approveId", item.approveId);
			intent.putExtra("userName", item.createUserName);
			intent.putExtra("approveCreateUid", item.createUid);
			// NEW_TASK is needed because the stored context may not be an Activity, and starting
			// an activity from such a context requires this flag.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			break;
		}
		case R.id.attention_tview:
			ApproveAttentionRequest request = new ApproveAttentionRequest(context);
			request.approveId = item.approveId;
			request.corpNo = cache.getCourID();
			request.userId = cache.getUID();
			// The sign asks for the opposite of the current state: "0" to unfollow when
			// isAttention is 1, and "1" otherwise.
			request.sign = item.isAttention == 1 ? "0" : "1";
			request.setHttpCmdBack(new BaseRequest.HttpCmdBack() {
				
				@Override
				public void onSuccess(Header[] headers, JSONObject conJsonObject) {
					// The message is chosen from the state before the toggle below.
					String mark = item.isAttention == 1 ? "取消关注成功!" : "关注成功!";
					Toast.makeText(context, mark, Toast.LENGTH_LONG).show();
					
					// Flips isAttention on the first list item with the same approveId, from 1 to
					// 0 or from anything else to 1, so the next tap sends the opposite sign.
					for(MainBean.MainItem item1 : listBeans) {
						if(item1.approveId.equals(item.approveId)){
							item1.isAttention = item.isAttention == 1 ? 0 : 1;
							break;
						}
					}
					notifyDataSetChanged();	
				}
				
				@Override
				public void onFailure(Header[] headers, String errorMsg) {
					Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
				}
				
				@Override
				public void onProgress(int bytesWritten, int totalSize) {
					
				}
			});
			request.startRequest();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (listBeans != null && listBeans.size() != 0
				&& position <= listBeans.size()) {

			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Positions passed by the list view count header rows, so the header count is
			// subtracted; with one header, position 1 reads item 0.
			MainBean.MainItem mainItem = listBeans.get(position- swipeListView.getHeaderViewsCount());
			// The creator check comes first, so the user's own approvals always open the main
			// detail screen, which is editable only at statusId 4. Other approvals open the
			// execute screen at statusId 2 and the plain detail screen at any other status.
			if(mainItem.createUid.equals(cache.getUID())){
				 intent.setClass(context, ApproveMainDetailActivity.class);
				 intent.putExtra("editAble", mainItem.statusId == 4);
			}else if(mainItem.statusId == 2){
					 intent.setClass(context, ApproveExecuteDetailActivity.class);
			}else{
				 intent.setClass(context, ApproveDetailActivity.class);
			}
			// These extras are added for all three target screens.
			intent.putExtra("uid", cache.getUID());
			intent.putExtra("approveId", mainItem.approveId);
			intent.putExtra("createUid", mainItem.createUid);
			context.startActivity(intent);
		}
	}

	/**
	 * The adapter then shares this exact list, so later delete and attention callbacks change the
	 * caller's list as well.
	 */
	public void onRefresh(List<MainBean.MainItem> listBeans) {
		if (this.listBeans == null)
			this.listBeans = new ArrayList<MainBean.MainItem>();
		this.listBeans = listBeans;
		notifyDataSetChanged();
	}
}
