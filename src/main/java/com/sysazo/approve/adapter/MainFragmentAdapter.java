/*
 * Feeds approval rows to a list view. Items come from a caller-supplied list of ApproveListBean,
 * or, in the constructors without a list, from two locally built placeholder beans. Each row is
 * inflated from the item layout, a click on a row opens ApproveDetailActivity, and onClick removes
 * the tagged bean and refreshes the list. Only the constructor that takes a SwipeListView without
 * a list registers the item-click listener. onClick uses swipeListView, which stays null unless a
 * SwipeListView constructor was used.
 */
package com.sysazo.approve.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysazo.approve.activity.ApproveDetailActivity;
import com.sysazo.approve.bean.ApproveListBean;
import com.sysazo.approve.view.SwipeListView;
import com.sysazo.tourstore2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 主界面Adapter
 * 
 * 
 */

public class MainFragmentAdapter extends BaseAdapter implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private Drawable drawable = null;

	private List<ApproveListBean> listBeans = null;

	private Context context = null;

	private SwipeListView swipeListView = null;

	/**
	 * Registers this adapter as the list's item-click handler before building placeholder data, so
	 * row taps reach onItemClick.
	 */
	public MainFragmentAdapter(Context context, SwipeListView swipeListView) {
		this.context = context;
		this.swipeListView = swipeListView;
		this.swipeListView.setOnItemClickListener(this);
		initData();
	}

	public MainFragmentAdapter(Context context) {
		this.context = context;
		initData();
	}

	public MainFragmentAdapter(Context context, List<ApproveListBean> listBeans) {
		this.context = context;
		this.listBeans = listBeans;
	}

	/**
	 * Unlike the two-argument SwipeListView constructor, this one registers no item-click
	 * listener; a null list is allowed and counts as zero rows.
	 */
	public MainFragmentAdapter(Context context,
			List<ApproveListBean> listBeans, SwipeListView swipeListView) {
		this.context = context;
		this.listBeans = listBeans;
		this.swipeListView = swipeListView;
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
		return LinearLayout.inflate(context, R.layout.approve_main_activity_item, null);
	}

	/**
	 * Builds count beans with id i and title i, and the state cycles on i % 4 through 4, 1, 2, 3:
	 * with count 2, bean 0 gets state 4 and bean 1 gets state 1.
	 */
	private void initData() {
		listBeans = new ArrayList<ApproveListBean>();
		int count = 2;
		ApproveListBean approveListBean = null;
		for (int i = 0; i < count; i++) {
			approveListBean = new ApproveListBean();
			approveListBean.setId(i);
			approveListBean.setTitle(i + "" + "");
			approveListBean.setContext("");
			approveListBean.setDateTime("");
			approveListBean.setCount(1);
			if (i % 4 == 0) {
				approveListBean.setState(4);
				approveListBean.setStateText("");
			} else if (i % 4 == 1) {
				approveListBean.setState(1);
				approveListBean.setStateText("");
			} else if (i % 4 == 2) {
				approveListBean.setState(2);
				approveListBean.setStateText("");
			} else if (i % 4 == 3) {
				approveListBean.setState(3);
				approveListBean.setStateText("");
			}
			listBeans.add(approveListBean);
		}
	}

	private Drawable getDrawable(int state) {
		Drawable drawable = null;

		return drawable;
	}

	class ItemHolder {
		public RelativeLayout leftLayout = null;

		public RelativeLayout rightLayout = null;

		public ImageView iconImgView = null;
		public TextView iconMarkTview = null;
		public TextView titleTview = null;
		public FrameLayout frameLayout = null;
		public TextView iconCountTview = null;
		public TextView dateTview = null;
		public TextView contentTview = null;
		public ImageView statueImg = null;

		public ItemHolder(View view) {
			leftLayout = (RelativeLayout) view.findViewById(R.id.item_left);
			rightLayout = (RelativeLayout) view.findViewById(R.id.item_right);
			iconImgView = (ImageView) view.findViewById(R.id.icon_imgView);
			iconMarkTview = (TextView) view.findViewById(R.id.icon_mark_tview);
			titleTview = (TextView) view.findViewById(R.id.title_tview);
			dateTview = (TextView) view.findViewById(R.id.dateTime_tview);
			contentTview = (TextView) view.findViewById(R.id.content_tview);
			statueImg = (ImageView) view.findViewById(R.id.statue_imgView);
		}

	}

	@Override
	public void onClick(View v) {
		swipeListView.hiddenRight(swipeListView.getPreItemView());
		// getTag() returns Object, so this calls List.remove(Object). It removes the first bean
		// equal to the tag rather than the row at an index, and changes nothing if no bean
		// matches.
		listBeans.remove(v.getTag());
		notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.setClass(context, ApproveDetailActivity.class);
		// NEW_TASK lets the start succeed when context is not an Activity; no extras are added, so
		// the detail screen receives no item data.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

}
