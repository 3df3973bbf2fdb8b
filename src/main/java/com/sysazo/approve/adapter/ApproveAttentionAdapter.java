package com.sysazo.approve.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysazo.approve.activity.ApproveDetailActivity;
import com.sysazo.approve.activity.ApproveMainDetailActivity;
import com.sysazo.approve.bean.ApproveMyListBean;
import com.sysazo.approve.cache.UserDataCache;
import com.sysazo.approve.util.AsyncImageLoaderUtil;
import com.sysazo.approve.view.XSwipeListView;
import com.sysazo.tourstore2.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 我的关注列表, 点击一行打开审批详情
 */
public class ApproveAttentionAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	private List<ApproveMyListBean.MainItem> listBeans = null;
	private Context context = null;
	private XSwipeListView swipeListView = null;
	private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("M月d日");
	private UserDataCache cache = new UserDataCache();
	private AsyncImageLoaderUtil asyncImageLoader = null;

	public ApproveAttentionAdapter(Context context, XSwipeListView swipeListView) {
		this.context = context;
		this.swipeListView = swipeListView;
		this.swipeListView.setOnItemClickListener(this);
		this.swipeListView.setRightViewWidth(0);
		asyncImageLoader = new AsyncImageLoaderUtil(context);
		asyncImageLoader.init(R.drawable.icon_user_head_defult);
	}

	@Override
	public int getCount() {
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
		if (convertView == null) {
			convertView = LinearLayout.inflate(context, R.layout.approve_main_activity_item, null);
			itemHolder = new ItemHolder(convertView);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (ItemHolder) convertView.getTag();
		}
		ApproveMyListBean.MainItem bean = listBeans.get(position);
		itemHolder.statueImg.setImageDrawable(ApproveBatchAdapter.getStatusDrawable(context, bean.statusId));
		itemHolder.titleTview.setText(bean.createUserName);
		itemHolder.nameTview.setText(bean.title);
		itemHolder.informTView.setVisibility(View.GONE);
		itemHolder.dateTview.setText(simpleDateFormat.format(new Date(bean.createDate)));
		itemHolder.typeTview.setText(bean.typeName);
		itemHolder.contentTview.setText(bean.getDescription());
		asyncImageLoader.SetAsyncImage(bean.picPath, itemHolder.iconImgView);
		return convertView;
	}

	class ItemHolder {
		public ImageView iconImgView = null;
		public TextView nameTview = null;
		public TextView dateTview = null;
		public TextView typeTview = null;
		public TextView titleTview = null;
		public TextView contentTview = null;
		public ImageView statueImg = null;
		public TextView informTView = null;

		public ItemHolder(View view) {
			iconImgView = (ImageView) view.findViewById(R.id.icon_imgView);
			nameTview = (TextView) view.findViewById(R.id.nameTView);
			dateTview = (TextView) view.findViewById(R.id.dateTView);
			typeTview = (TextView) view.findViewById(R.id.typeNameTview);
			titleTview = (TextView) view.findViewById(R.id.titleTView);
			contentTview = (TextView) view.findViewById(R.id.contentTView);
			statueImg = (ImageView) view.findViewById(R.id.imgView);
			informTView = (TextView) view.findViewById(R.id.infromTView);
		}
	}

	/**
	 * 自己发起的打开主详情(待修改状态4可编辑), 其他人的打开详情
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int index = position - swipeListView.getHeaderViewsCount();
		if (listBeans == null || index < 0 || index >= listBeans.size()) {
			return;
		}
		ApproveMyListBean.MainItem item = listBeans.get(index);
		Intent intent = new Intent();
		if (item.createUid.equals(cache.getUID())) {
			intent.setClass(context, ApproveMainDetailActivity.class);
			intent.putExtra("editAble", item.statusId == 4);
		} else {
			intent.setClass(context, ApproveDetailActivity.class);
		}
		intent.putExtra("uid", cache.getUID());
		intent.putExtra("approveId", item.approveId);
		intent.putExtra("createUid", item.createUid);
		context.startActivity(intent);
	}

	public void onRefresh(List<ApproveMyListBean.MainItem> listBeans) {
		this.listBeans = listBeans;
		notifyDataSetChanged();
	}
}
