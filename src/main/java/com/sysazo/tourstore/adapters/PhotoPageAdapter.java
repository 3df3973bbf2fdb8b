/*
 * Turns a list of stores into ViewPager pages, one inflated scan_item view per store, all built in
 * the constructor. The pager methods only add, remove and match these prebuilt views by position.
 * Each page shows the name with a bold number prefix, shopkeeper and contact hints, and a detail
 * icon. The icon notifies an optional OnFreshListener and opens StoreDetailActivity for its store.
 */
package com.sysazo.tourstore.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysazo.tourstore.activity.StoreDetailActivity;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_StoreInfo;

import java.util.ArrayList;
import java.util.List;

public class PhotoPageAdapter extends PagerAdapter {

	/**
	 * Read only once, by iniViews in the constructor, so later changes to this list do not change
	 * the pages.
	 */
	private List<tb_StoreInfo> lists = null;

	private Context context = null;

	/**
	 * Together with rootView and spanString, this is a scratch reference overwritten on each pass
	 * of the iniViews loop.
	 */
	private ItemHolder itemHolder = null;
	
	private List<View> views = null;
	
	private View rootView = null;
					
	private StyleSpan styleSpan = null;
	
	private SpannableStringBuilder spanString = null;
	
	public OnFreshListener onFreshListener = null;
	
	public PhotoPageAdapter(List<tb_StoreInfo> strInfo,Context _context) {
		this.lists = strInfo;
		this.context = _context;
		styleSpan = new StyleSpan(Typeface.BOLD); // 加粗
		iniViews();
	}

	@Override
	public int getCount() {
		// A null store list leaves views null, which gives zero pages.
		return (views !=null ? views.size() : 0);
	}
	
	/**
	 * Pages are never rebuilt: the same prebuilt view is attached on instantiate and detached on
	 * destroy, so isViewFromObject can compare by identity.
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager)container).addView(views.get(position), 0);
		return views.get(position);
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView(views.get(position));
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
		
	@Override
	public int getItemPosition(Object object) {
		// The inherited result keeps every page at its position when notifyDataSetChanged is
		// called.
		return super.getItemPosition(object);
	}
	@Override
	public CharSequence getPageTitle(int position) {
		return super.getPageTitle(position);
	}
	@Override
	public float getPageWidth(int position) {
		return super.getPageWidth(position);
	}
	
	private void iniViews(){
		if(lists!=null){
			views = new ArrayList<View>();
			// Numbering starts at 1, so the third store shows "3." plus its name, and the bold
			// span covers only "3.", from index 0 to 2.
			int index=1;
			for (tb_StoreInfo tb_StoreInfo : lists) {
				
				String indexItem = index+".";
				spanString = new SpannableStringBuilder(indexItem+tb_StoreInfo.getName());
				spanString.setSpan(styleSpan, 0, indexItem.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		
				rootView = LayoutInflater.from(context).inflate(R.layout.scan_item, null);
				itemHolder = new ItemHolder(rootView);
				itemHolder.name_tview.setText(spanString);
				// Shopkeeper and contact are set as hints, not as text.
				itemHolder.shoper_tview.setHint("店长："+tb_StoreInfo.getShopkeeper());
				itemHolder.contect_tview.setHint("电话："+tb_StoreInfo.getContact());
				// The icon's tag carries the store, so the click listener can read it back.
				itemHolder.detail_icon.setTag(tb_StoreInfo);
				
				views.add(rootView);
				index++;
			}
		}
	}
	
	/**
	 * An inner class, so its click listener can reach the adapter's context and onFreshListener.
	 */
	class ItemHolder {
		public Object tag;
		public TextView name_tview;
		public TextView shoper_tview;
		public TextView contect_tview;
		public ImageView detail_icon;

		public ItemHolder(View view) {
			this.tag = null;
			this.name_tview = null;
			this.shoper_tview = null;
			this.contect_tview = null;
			this.detail_icon = null;
			name_tview = (TextView) view.findViewById(R.id.name_tview);
			shoper_tview = (TextView) view.findViewById(R.id.shoper_tview);
			contect_tview = (TextView) view.findViewById(R.id.contect_tview);
			detail_icon = (ImageView) view.findViewById(R.id.detail_icon);
			detail_icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tb_StoreInfo storeInfo = (tb_StoreInfo) v.getTag();
					// If a listener is set, it is told true before the detail screen starts.
					if(onFreshListener!=null){
						onFreshListener.setOnFresh(true);
					}
					Intent intent = new Intent();
					// The store is passed under the key "tb_StoreInfo".
					intent.putExtra("tb_StoreInfo", storeInfo);
					intent.setClass(context, StoreDetailActivity.class);
					context.startActivity(intent);
				}
			});
		}

	}
	
	/**
	 * Callback for code that needs to know a store's details were opened from a page.
	 */
	public interface OnFreshListener {
		public void setOnFresh(boolean isFresh);
	}

}
