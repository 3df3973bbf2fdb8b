/*
 * Builds one pager page per store up front and hands the ready views to a ViewPager. The
 * constructor loads the word_manager string and a bold span, then iniViews inflates scan_item_1
 * for each store, numbers its name and stores the store object as the tag of both clickable areas.
 * ItemHolder wires those areas to open the store detail screen or the map screen. Pages stay in
 * views for the adapter's life, so instantiateItem and destroyItem only attach and detach them.
 */
package com.sysazo.tourstore.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysazo.tourstore.activity.homepageactivity.Choose_Map_Activity;
import com.sysazo.tourstore.activity.homepageactivity.Store_Detail_Activity;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_StoreInfo;

import java.util.ArrayList;
import java.util.List;

public class ViewPageAdapter extends PagerAdapter {
	tb_StoreInfo storeInfo;
	private List<tb_StoreInfo> lists = null;
	private Context context = null;
	private ItemHolder itemHolder = null;
	private List<View> views = null;
	private View rootView = null;
	private String manager = "";// 管理；
	private StyleSpan styleSpan = null;
	private SpannableStringBuilder spanString = null;
	private String lng;
	private String lat;
	private String myaddress;// 用户自己坐标

	public ViewPageAdapter(List<tb_StoreInfo> lists, Context context,
			String lng, String lat, String myaddress) {
		this.lists = lists;
		this.context = context;
		this.lng = lng;
		this.lat = lat;
		this.myaddress = myaddress;
		manager = StringUtil.getResourceString(context, R.string.word_manager);
		styleSpan = new StyleSpan(Typeface.BOLD);
		iniViews();
	}

	@Override
	public int getCount() {
		// With a null store list iniViews never creates views, so the pager shows no pages.
		return ((views != null) ? views.size() : 0);
	}

	/**
	 * The prebuilt page is added to the container and returned as its own key, which is why
	 * isViewFromObject can compare by identity.
	 */
	@Override
	public Object instantiateItem(View arg0, int arg1) {
		((ViewPager) arg0).addView(views.get(arg1), 0);
		return views.get(arg1);
	}

	/**
	 * The view stays in views after removal, so returning to this position reattaches the same
	 * page.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// The default PagerAdapter result keeps every page in place, so notifyDataSetChanged does
		// not rebuild pages from a changed store list.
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

	private void iniViews() {
		if (null != lists) {
			views = new ArrayList<View>();
			// Numbering starts at 1: the third store named X gets the label "3.X", and the span
			// bolds only its first two characters, the "3." prefix.
			int i = 1;
			for (tb_StoreInfo item : lists) {
				String indexItem = new StringBuilder(String.valueOf(i)).append(".").toString();
				spanString = new SpannableStringBuilder(indexItem + item.getName());
				spanString.setSpan(styleSpan, 0, indexItem.length(), SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
				rootView = LayoutInflater.from(context).inflate(R.layout.scan_item_1, null);
				itemHolder = new ItemHolder(rootView);
				itemHolder.name_tview.setText(spanString);
				itemHolder.address_tview.setText(item.getAddress()+"");
				// The store travels on the view tag, so each click listener reads its own store
				// without holding a position.
				itemHolder.store_detail_click.setTag(item);
				itemHolder.goto_store.setTag(item);
				views.add(rootView);
				i++;
			}
		}
	}
	
	class ItemHolder {
		public Object tag = null;
		public TextView name_tview = null;
		public TextView address_tview = null;
		public RelativeLayout store_detail_click;
		public RelativeLayout goto_store;

		public ItemHolder(View view) {
			name_tview = (TextView) view.findViewById(R.id.name_tview);
			address_tview = (TextView) view.findViewById(R.id.address_tview);
			store_detail_click = (RelativeLayout) view
					.findViewById(R.id.store_detail_click);
			goto_store = (RelativeLayout) view.findViewById(R.id.goto_store);
			store_detail_click.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					tb_StoreInfo store_info = (tb_StoreInfo) v.getTag();
					// The listener is read at click time, so it may be assigned after the adapter
					// is built; it is told a refresh is wanted before the detail screen opens.
					if (onFreshListener != null) {
						onFreshListener.setOnFresh(true);
					}
					Intent i = new Intent();
					i.putExtra("store_info", store_info);
					i.setClass(context, Store_Detail_Activity.class);
					context.startActivity(i);
				}
			});
			goto_store.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tb_StoreInfo store_info = (tb_StoreInfo) v.getTag();
					Intent intent = new Intent(context,
							Choose_Map_Activity.class);
					intent.putExtra("store_info", store_info);
					intent.putExtra("lat", lat);
					intent.putExtra("lng", lng);
					intent.putExtra("isMap", true);
					intent.putExtra("myaddress", myaddress);
					 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// overridePendingTransition runs after startActivity, and the cast requires
					// the adapter's context to be an Activity.
					context.startActivity(intent);
					((Activity) context).overridePendingTransition(
							R.anim.push_up_in, 0);
				}
			});
		}
	}
	public OnFreshListener onFreshListener = null;
	public interface OnFreshListener {
		public void setOnFresh(boolean isFresh);
	}
}
