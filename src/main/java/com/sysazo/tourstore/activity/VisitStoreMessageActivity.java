/*
 * Shows the detail of one store-visit message: it requests the message by visit id and the
 * logged-in seller id, parses the JSON reply into a MessageDetailMainBean with Gson, then fills
 * the header views and builds a grid of praise avatars and a list of comments from that bean. Both
 * adapters read the shared bean field directly, so they are created only after a reply has been
 * parsed. onStart reloads the data while AddCommentRefush.isRefush is true. Tapping the talk area
 * opens AddCommentActivity for the same visit id.
 */
package com.sysazo.tourstore.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.bean.AddCommentRefush;
import com.sysazo.tourstore.bean.MessageDetailMainBean;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.GetMessageByIdRequest;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.CircularImage;
import com.sysazo.tourstore.views.FullyExpandListView;
import com.sysazo.tourstore.views.MyGridView1;
import com.sysazo.tourstore2.R;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 拜访门店，留言页面
 */
public class VisitStoreMessageActivity extends BaseShotImageActivity implements
		View.OnClickListener {
	/**
	 * Parsed reply, null until the first request succeeds; every adapter call reads it, which is
	 * why the adapters are attached only in initData.
	 */
	private MessageDetailMainBean bean;
	private TextView mBettwenOfTitle;
	private ImageView mLeftOfTitle;
	private TextView mRightOfTitle;
	private CircularImage iv_details_face;
	private TextView tv_detail_name;
	private TextView tv_details_time;
	private TextView tv_details_store;
	private TextView tv_details_address;
	private FullyExpandListView listview;
	private LinearLayout ll_talk;
	private MyGridView1 grid_view;
	private MyListViewAdapter listViewAdapter;
	private MyGridViewAdapter gridViewAdapter;
	private DialogUtils dialogUtils;
	private Dialog dialog;
	/**
	 * Visit id taken from the "id" extra; it is sent as visitstore_id both in the detail request
	 * and to AddCommentActivity.
	 */
	private String store_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg_details);
		store_id = getIntent().getStringExtra("id");
		dialogUtils = new DialogUtils(this);
		// 初始化加载数据
		initView();
		initUrlData();
		// Cleared after the first load has started, because onStart runs right after onCreate and
		// would otherwise fire a second request.
		AddCommentRefush.isRefush = false;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 刷新页面
		if (AddCommentRefush.isRefush) {
			initUrlData();
		}

	}

	/**
	 * 网络获取留言详情
	 */
	private void initUrlData() {
		// Kept in a field so that the success and failure callbacks can close it.
		dialog = dialogUtils.showSquareLoadingDialog("正在加载");
		GetMessageByIdRequest request = new GetMessageByIdRequest(this);
		request.seller_id = String.valueOf(UserInfoUtils.getSeller_id());
		request.visitstore_id = store_id;
		request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

			@Override
			public void onOkSuccess(Header headers[],
					JSONObject conJsonObject) {
				Gson gson = new Gson();

				bean = gson.fromJson(conJsonObject.toString(),
						MessageDetailMainBean.class);
				// Cancelable is turned back on before dismissing, since it was turned off just
				// after the request started.
				dialog.setCancelable(true);
				dialog.dismiss();
				// New adapters are built on each successful load, so a reload replaces the grid
				// and the list instead of adding to them.
				initData();
			}

			@Override
			public void onFailure(String errString) {
				// On failure only the dialog closes; on a first load the views stay empty and no
				// adapters are attached.
				dialog.setCancelable(true);
				dialog.dismiss();
			}
		});
		request.startRequestWithoutAnimation();
		// Makes the loading dialog impossible to cancel with the back key while the request is
		// running.
		dialog.setCancelable(false);

	}

	private void initView() {
		iv_details_face = (CircularImage) findViewById(R.id.iv_details_face);
		tv_detail_name = (TextView) findViewById(R.id.tv_detail_name);
		tv_details_time = (TextView) findViewById(R.id.tv_details_time);
		tv_details_store = (TextView) findViewById(R.id.tv_details_store);
		tv_details_address = (TextView) findViewById(R.id.tv_details_address);
		mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
		mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
		mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
		grid_view = (MyGridView1) findViewById(R.id.grid_view);
		listview = (FullyExpandListView) findViewById(R.id.lv_msg_comment);
		ll_talk = (LinearLayout) findViewById(R.id.ll_talk);
		mBettwenOfTitle.setText("消息详情");
		mRightOfTitle.setVisibility(View.INVISIBLE);
		mLeftOfTitle.setOnClickListener(this);
		ll_talk.setOnClickListener(this);

	}

	/**
	 * 加载数据
	 */
	private void initData() {
		MyUtils.showUserMask(this, bean.getHead(), iv_details_face, false);
		tv_detail_name.setText(bean.getUsername());
		tv_details_time.setText(bean.getExecute_date());
		tv_details_store.setText(bean.getStore_name());
		tv_details_address.setText(bean.getStore_location());
		gridViewAdapter = new MyGridViewAdapter();
		grid_view.setAdapter(gridViewAdapter);
		listViewAdapter = new MyListViewAdapter();
		listview.setAdapter(listViewAdapter);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.titlelayout_left) {
			finish();
		}
		// Two separate checks on the view id; a view can match at most one of them.
		if (v.getId() == R.id.ll_talk) {
			Intent intent = new Intent(VisitStoreMessageActivity.this,
					AddCommentActivity.class);
			intent.putExtra("visitstore_id", store_id);
			startActivity(intent);

		}

	}

	/**
	 * 门店内容界面listview的适配器
	 */
	class MyListViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			// One row for each comment in the bean.
			return bean.getComment().size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// The inflated row caches its child views in a ViewHolder tag, so recycled rows skip
			// the findViewById lookups.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(
						VisitStoreMessageActivity.this).inflate(
						R.layout.msg_details_list_item, null);
				holder.iv_msg_face = (CircularImage) convertView
						.findViewById(R.id.iv_msg_face);
				holder.logo = (ImageView) convertView
						.findViewById(R.id.iv_msg_logo);
				holder.name = (TextView) convertView
						.findViewById(R.id.tv_msg_nickname);
				holder.content = (TextView) convertView
						.findViewById(R.id.tv_msg_content);
				holder.time = (TextView) convertView
						.findViewById(R.id.tv_msg_creattime);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Only the first row shows the logo; every other row hides it again, because a
			// recycled view may still have it visible.
			if (position == 0) {
				holder.logo.setVisibility(View.VISIBLE);
			} else {
				holder.logo.setVisibility(View.INVISIBLE);
			}

			String date = bean.getComment().get(position).getComment_date();
			MyUtils.showUserMask(VisitStoreMessageActivity.this, bean
					.getComment().get(position).getComment_head(),
					holder.iv_msg_face, false);
			holder.name.setText(bean.getComment().get(position)
					.getComment_nickname());
			holder.content.setText(bean.getComment().get(position)
					.getComment_content());
			// Keeps the text between the first '-' and the last ':', so a "yyyy-MM-dd HH:mm:ss"
			// value is shown as "MM-dd HH:mm".
			holder.time.setText(date.substring(date.indexOf("-") + 1,
					date.lastIndexOf(":")));
			return convertView;
		}

		class ViewHolder {
			ImageView logo;
			CircularImage iv_msg_face;
			TextView name;
			TextView content;
			TextView time;
		}
	}

	/**
	 * 点赞的GridView的Adapter
	 */
	class MyGridViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Cell 0 holds the logo, so there is one more cell than praises; with 3 praises the
			// grid has 4 cells.
			return bean.getPraise().size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(
						VisitStoreMessageActivity.this).inflate(
						R.layout.msg_details_grid_item, null);
				holder.face = (CircularImage) convertView
						.findViewById(R.id.face);
				holder.logo = (ImageView) convertView.findViewById(R.id.logo);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The first cell shows only the logo, and every other cell shows only an avatar; both
			// visibilities are set because views are recycled.
			if (position == 0) {
				holder.logo.setVisibility(View.VISIBLE);
				holder.face.setVisibility(View.INVISIBLE);
			} else {
				holder.logo.setVisibility(View.INVISIBLE);
				holder.face.setVisibility(View.VISIBLE);
				// The cell position is shifted down by one to skip the logo cell, so cell 1 shows
				// praise 0.
				MyUtils.showUserMask(VisitStoreMessageActivity.this, bean
						.getPraise().get(position - 1).getPraise_head(),
						holder.face, false);
			}

			return convertView;
		}

		class ViewHolder {
			ImageView logo;
			CircularImage face;
		}
	}

}
