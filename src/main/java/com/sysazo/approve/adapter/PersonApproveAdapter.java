/*
 * Shows a list of a person's approval items as rows with the creator, creation day, type, title,
 * description and a status icon. A tap on a row opens an approval detail screen, chosen by whether
 * the current user created the item. Rows have no clickable child controls, so whole-row taps are
 * the only interaction. onRefresh swaps in a new list and redraws it.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysazo.approve.activity.ApproveDetailActivity;
import com.sysazo.approve.activity.ApproveMainDetailActivity;
import com.sysazo.approve.bean.PersonApproveBean;
import com.sysazo.approve.cache.UserDataCache;
import com.sysazo.approve.view.XSwipeListView;
import com.sysazo.tourstore2.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Handles whole-row taps only; the listener is registered only by the constructors that take an
 * XSwipeListView.
 */
public class PersonApproveAdapter extends BaseAdapter implements AdapterView.OnItemClickListener  {
	private Drawable drawable = null;
	
	private List<PersonApproveBean.ApproveItem> listBeans = null;
	private Context context = null;
	private XSwipeListView swipeListView = null;
	/**
	 * Turns createDate, read as milliseconds since the epoch, into a month and day without zero
	 * padding.
	 */
	private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("M月d日");
	private UserDataCache cache = new UserDataCache();
	
	public PersonApproveAdapter(Context context){
		this.context = context;
	}
	
	public PersonApproveAdapter(Context context, XSwipeListView swipeListView){
		this.context = context;
		this.swipeListView = swipeListView;
		this.swipeListView.setOnItemClickListener(this);
	}
	
	public PersonApproveAdapter(Context context,List<PersonApproveBean.ApproveItem> listBeans){
		this.context = context;
		this.listBeans = listBeans;
	}
	
	/**
	 * This constructor also recreates the date format getView uses for createDate.
	 */
	public PersonApproveAdapter(Context context,List<PersonApproveBean.ApproveItem> listBeans,XSwipeListView swipeListView){
		this.context = context;
		this.listBeans = listBeans;
		this.swipeListView = swipeListView;
		simpleDateFormat = new SimpleDateFormat("M月d日");
		this.swipeListView.setOnItemClickListener(this);
		// The four-argument constructor passes zero to setRightViewWidth on the list.
		this.swipeListView.setRightViewWidth(0);
	}
	
	@Override
	public int getCount() {
		// Returns zero before any list is set, so getView is never asked to read from a null list.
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
		// Inflates the row layout and builds its holder only for new rows; recycled rows reuse the
		// holder stored in the tag.
		if(convertView == null){
			 convertView = LinearLayout.inflate(context, R.layout.approve_person_list_activity_item, null);
			 itemHolder = new ItemHolder(convertView);
			 convertView.setTag(itemHolder);
		}else{
			itemHolder = (ItemHolder)convertView.getTag();
		}
		
		PersonApproveBean.ApproveItem bean = listBeans.get(position);
		
		// A status without a mapping gives null, which clears the icon on a recycled row.
		drawable = getDrawable(bean.statusId);
		itemHolder.statueImg.setImageDrawable(drawable);
		itemHolder.nameTview.setText(bean.createUserName);
		Date date = new Date(bean.createDate);
		itemHolder.dateTview.setText(simpleDateFormat.format(date));
		itemHolder.typeTview.setText(bean.typeName);
		itemHolder.titleTview.setText(bean.title);
		itemHolder.contentTview.setText(bean.getDescription());
		return convertView;
	}
	
	/**
	 * Maps statusId 2 through 7 to icon_state_1 through icon_state_6; for example, statusId 7
	 * gives icon_state_6, and any other value returns null.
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
	 * The constructor sets only the fields that getView uses; iconImgView, rightLayout,
	 * attentionTview and deleteTview stay null.
	 */
	class ItemHolder{
		public  RelativeLayout leftLayout = null;
		public  RelativeLayout rightLayout = null;
		public  ImageView iconImgView = null;
		public  TextView nameTview = null;
		public  TextView dateTview = null;
		public  TextView typeTview = null;
		public  TextView titleTview = null;
		public  TextView contentTview = null;
		public  ImageView statueImg = null;
		public  TextView attentionTview = null;
		public  TextView deleteTview = null;
		
		public ItemHolder(View view){
			leftLayout = (RelativeLayout)view.findViewById(R.id.item_left);
			nameTview = (TextView)view.findViewById(R.id.name_tview);
			dateTview = (TextView)view.findViewById(R.id.dateTime_tview);
			typeTview = (TextView)view.findViewById(R.id.icon_type_tview);
			titleTview = (TextView)view.findViewById(R.id.title_tview);
			dateTview = (TextView)view.findViewById(R.id.dateTime_tview);
			contentTview = (TextView)view.findViewById(R.id.content_tview);
			statueImg = (ImageView)view.findViewById(R.id.statue_imgView);
			
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (listBeans != null && listBeans.size() != 0) {

			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The header count is subtracted because list positions include header rows; with two
			// headers, position 2 reads item 0.
			PersonApproveBean.ApproveItem mainItem = listBeans.get(position- swipeListView.getHeaderViewsCount());
			// Unlike MainActivityAdapter there is no execute-screen branch, so any approval the
			// user did not create opens the plain detail screen.
			if(mainItem.createUid.equals(cache.getUID())){
				 intent.setClass(context, ApproveMainDetailActivity.class);
				 intent.putExtra("editAble", mainItem.statusId == 4);
			}else{
				 intent.setClass(context, ApproveDetailActivity.class);
			}
			intent.putExtra("uid", cache.getUID());
			intent.putExtra("approveId", mainItem.approveId);
			intent.putExtra("createUid", mainItem.createUid);
			context.startActivity(intent);
		}
	}
	
	/**
	 * The adapter then holds the caller's list itself, and the redraw makes getCount and getView
	 * read the new contents.
	 */
	public void onRefresh(List<PersonApproveBean.ApproveItem> listBeans) {
		if (this.listBeans == null)
			this.listBeans = new ArrayList<PersonApproveBean.ApproveItem>();
		this.listBeans = listBeans;
		notifyDataSetChanged();
	}
}
