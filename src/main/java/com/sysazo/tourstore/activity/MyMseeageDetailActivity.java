/*
 * Shows one message in detail: the poster's face, name, time and place, a grid of people who
 * praised it, and its comments. The "isContact" intent extra chooses the request (contact or
 * store), which fields are shown and what is passed to the comment screen. Each successful load
 * stores the parsed MessageDetailMainBean in bean, and initData then rebuilds both adapters, which
 * read bean directly. A shared static flag makes onStart reload the page after returning from
 * elsewhere, and onCreate clears it once the first load has started.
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
import com.sysazo.tourstore.bean.IsRefush;
import com.sysazo.tourstore.bean.MessageDetailMainBean;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.ContactGetMessageByIdRequest;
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

public class MyMseeageDetailActivity extends BaseShotImageActivity implements
		View.OnClickListener {

	private CircularImage iv_details_face;
	private TextView tv_detail_name, tv_details_time, tv_details_store,
			tv_details_address;
	private MyGridView1 grid_view;
	private FullyExpandListView listview;
	private MyListViewAdapter listViewAdapter;// listview的适配器
	private MyGridViewAdapter gridViewAdapter;// 九宫格的适配器
	private LinearLayout ll_talk;

	private MessageDetailMainBean bean;// 接收数据的实体类
	/**
	 * Id taken from the "visitstore_id" extra; it is sent as the record id in either request and
	 * passed on to the comment screen.
	 */
	private String store_id;// 传递过来以安店铺的id
	private ImageView mLeftOfTitle;
	private TextView mBettwenOfTitle;
	private TextView mRightOfTitle;

	private DialogUtils dialogUtils;
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg_details);
		store_id = getIntent().getStringExtra("visitstore_id");
		dialogUtils = new DialogUtils(this);
		initView();
		initUrlData();
		// Both flags are cleared after the first load starts, so the onStart that follows onCreate
		// does not load a second time.
		AddCommentRefush.isRefush = false;
		IsRefush.guyRefush = false;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Reloads on return only when the shared static flag is set; this class never sets it to
		// true.
		if (AddCommentRefush.isRefush) {
			initUrlData();
		}
	}

	/**
	 * Both branches parse into MessageDetailMainBean and call initData; the contact request sends
	 * the id as client_visit_id, and the other sends it as visitstore_id.
	 */
	private void initUrlData() {
		// The dialog is created before the request starts, so the callbacks close the dialog that
		// belongs to this load.
		dialog = dialogUtils.showSquareLoadingDialog("正在加载");
		
		if (getIntent().getBooleanExtra("isContact", false)) {
			ContactGetMessageByIdRequest request = new ContactGetMessageByIdRequest(
					this);
			request.seller_id = String.valueOf(UserInfoUtils.getSeller_id());
			request.client_visit_id = store_id;
			request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

				@Override
				public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
					Gson gson = new Gson();
					bean = gson.fromJson(conJsonObject.toString(),
							MessageDetailMainBean.class);
					dialog.setCancelable(true);
					dialog.dismiss();
					initData();
				}

				@Override
				public void onFailure(String errString) {
					dialog.setCancelable(true);
					dialog.dismiss();
				}
			});
			request.startRequestWithoutAnimation();
		}else {
			GetMessageByIdRequest request = new GetMessageByIdRequest(this);
			request.seller_id = String.valueOf(UserInfoUtils.getSeller_id());
			request.visitstore_id = store_id;
			request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

				@Override
				public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
					Gson gson = new Gson();
					bean = gson.fromJson(conJsonObject.toString(),
							MessageDetailMainBean.class);
					dialog.setCancelable(true);
					dialog.dismiss();
					initData();
				}
	
				@Override
				public void onFailure(String errString) {
					dialog.setCancelable(true);
					dialog.dismiss();
				}
			});
			request.startRequestWithoutAnimation();
		}
		// The dialog cannot be cancelled while the request runs; each callback makes it cancelable
		// again and dismisses it.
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
	 * Needs bean from a successful response. Each call builds new adapters, so a reload replaces
	 * both the praise grid and the comment list.
	 */
	private void initData() {
		MyUtils.showUserMask(MyMseeageDetailActivity.this, bean.getHead(),
				iv_details_face, false);
		tv_detail_name.setText(bean.getUsername());
		tv_details_time.setText(bean.getExecute_date());
		// Contact messages show the client's name and location in place of the store's.
		if (getIntent().getBooleanExtra("isContact", false)) {
			tv_details_store.setText(bean.getClient_name());
			tv_details_address.setText(bean.getClient_location());
		} else {
			tv_details_store.setText(bean.getStore_name());
			tv_details_address.setText(bean.getStore_location());
		}
		gridViewAdapter = new MyGridViewAdapter();
		grid_view.setAdapter(gridViewAdapter);
		listViewAdapter = new MyListViewAdapter();
		listview.setAdapter(listViewAdapter);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.titlelayout_left) {
			finish();
		} else if (v.getId() == R.id.ll_talk) {
			// Opens the comment screen with the same id and isContact value, so a new comment goes
			// to the same record.
			Intent intent = new Intent(MyMseeageDetailActivity.this,
					AddCommentActivity.class);
			intent.putExtra("visitstore_id", store_id);
			intent.putExtra("isContact", getIntent().getBooleanExtra("isContact", false));
			startActivity(intent);
		}
	}

	class MyGridViewAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// One extra cell holds the leading logo, so 3 praises make 4 cells.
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
			ViewHorld holder = null;
			if (convertView == null) {
				holder = new ViewHorld();
				convertView = LayoutInflater.from(MyMseeageDetailActivity.this)
						.inflate(R.layout.msg_details_grid_item, null);
				holder.face = (CircularImage) convertView
						.findViewById(R.id.face);
				holder.logo = (ImageView) convertView.findViewById(R.id.logo);
				convertView.setTag(holder);
			} else {
				holder = (ViewHorld) convertView.getTag();
			}
			// Cell 0 is the logo, and cell n shows the head of praise n-1; for example, cell 2
			// shows the second praise.
			if (position == 0) {
				holder.logo.setVisibility(View.VISIBLE);
				holder.face.setVisibility(View.INVISIBLE);
			} else {
				holder.logo.setVisibility(View.INVISIBLE);
				holder.face.setVisibility(View.VISIBLE);
				MyUtils.showUserMask(MyMseeageDetailActivity.this, bean
						.getPraise().get(position - 1).getPraise_head(),
						holder.face, false);
			}
			return convertView;
		}

		class ViewHorld {
			ImageView logo;
			CircularImage face;
		}
	}

	class MyListViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// One row per comment; the count comes from the current bean each time.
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
			ViewHorld holder = null;
			if (convertView == null) {
				holder = new ViewHorld();
				convertView = LayoutInflater.from(MyMseeageDetailActivity.this)
						.inflate(R.layout.msg_details_list_item, null);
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
				holder = (ViewHorld) convertView.getTag();
			}
			// Only the first comment row shows the logo; it is set both ways because rows are
			// recycled.
			if (position == 0) {
				holder.logo.setVisibility(View.VISIBLE);
			} else {
				holder.logo.setVisibility(View.INVISIBLE);
			}
			String date = bean.getComment().get(position).getComment_date();

			MyUtils.showUserMask(MyMseeageDetailActivity.this, bean
					.getComment().get(position).getComment_head(),
					holder.iv_msg_face, false);
			holder.name.setText(bean.getComment().get(position)
					.getComment_nickname());
			holder.content.setText(bean.getComment().get(position)
					.getComment_content());
			// Keeps the text between the first '-' and the last ':', so "YYYY-MM-DD hh:mm:ss" is
			// shown as "MM-DD hh:mm".
			holder.time.setText(date.substring(date.indexOf("-") + 1,
					date.lastIndexOf(":")));
			return convertView;
		}

		class ViewHorld {
			CircularImage iv_msg_face;
			ImageView logo;
			TextView name;
			TextView content;
			TextView time;

		}

	}
}
