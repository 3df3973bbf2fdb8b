/*
 * Shows the signed-in user's messages as a paged list, ten per request, for the current user and
 * seller. Each response is parsed with Gson into a MessageContentBean, and its entries are copied
 * into the shared list that MyAdapter draws. Pull-to-refresh sets page back to 1, and the list is
 * cleared only when that response arrives. Load-more increments page, and a failure rolls it back.
 * The page, list, flag and dialog fields are shared between the list listeners and the request
 * callbacks, so every reload goes through initUrlData. Tapping a row opens
 * VisitStoreDetailActivity for that message's object id.
 */
package com.sysazo.tourstore.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ant.liao.R;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.sysazo.tourstore.activity.homepageactivity.VisitStoreDetailActivity;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.bean.IsRefush;
import com.sysazo.tourstore.bean.MessageContentBean;
import com.sysazo.tourstore.bean.Messagebean;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.MyMessageRequest;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.CircularImage;
import com.sysazo.tourstore.views.XListView;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

public class MyMessageActivity extends BaseShotImageActivity implements
		View.OnClickListener {
	private ImageView mLeftOfTitle;
	private TextView mBettwenOfTitle;
	private TextView mRightOfTitle;
	private XListView lv_main;
	/**
	 * Last parsed response; its entries are copied into list.
	 */
	private MessageContentBean bean;
	/**
	 * Messages gathered across every page loaded so far; rows and item clicks index into it
	 * directly.
	 */
	private ArrayList<Messagebean> list = new ArrayList<Messagebean>();
	private MyAdapter adapter;
	/**
	 * True until the first successful load creates the adapter.
	 */
	private boolean flag = true;
	/**
	 * 1-based page number sent with each request; refresh and load-more change it before calling
	 * initUrlData.
	 */
	private int page = 1;
	private DialogUtils dialogUtils;
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_message);
		dialogUtils = new DialogUtils(this);
		initView();
		initUrlData();
	}

	/**
	 * Requests one page of at most ten messages for the current value of page.
	 */
	private void initUrlData() {
		MyMessageRequest request = new MyMessageRequest(this);
		request.user_id = String.valueOf(UserInfoUtils.getUser_id());
		request.seller_id = String.valueOf(UserInfoUtils.getSeller_id());
		// Page size; it must match the 10 that onOkSuccess compares against to detect the last
		// page.
		request.limit = "10";
		request.page = String.valueOf(page);
		request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				Gson gson = new Gson();
				bean = gson.fromJson(conJsonObject.toString(),
						MessageContentBean.class);
				// Only a first-page response replaces the list; later pages append, so page 2 adds
				// entries 10 to 19 after page 1's entries 0 to 9.
				if (page == 1) {
					list.clear();
				}
				for (Messagebean bn : bean.getList()) {
					list.add(bn);
				}
				// The first success attaches a new adapter, and later ones only notify it, so the
				// list view keeps one adapter.
				if (flag) {
					adapter = new MyAdapter();
					lv_main.setAdapter(adapter);
					flag = false;
				} else {
					adapter.notifyDataSetChanged();
				}
				// A short page means no more data, so load-more is switched off; a full page of
				// exactly 10 leaves it on.
				if (bean.getList().size() < 10) {
					lv_main.setPullLoadEnable(false);
				} else {
					lv_main.setPullLoadEnable(true);
				}
				dialog.setCancelable(true);
				dialog.cancel();

			}

			@Override
			public void onFailure(String errString) {
				// Undoes the increment from onLoadMore so the same page is asked for again: page 3
				// fails, page drops to 2, and the next load-more requests 3 again. Page 1 is never
				// lowered.
				if (page > 1) {
					page--;
				}
				dialog.setCancelable(true);
				dialog.cancel();

			}
		});
		request.startRequestWithoutAnimation();

		// The dialog is non-cancelable while loading; both callbacks make it cancelable again
		// before closing it.
		dialog = dialogUtils.showSquareLoadingDialog("正在加载");
		dialog.setCancelable(false);
	}

	private void initView() {
		mLeftOfTitle = (ImageView) findViewById(com.sysazo.tourstore2.R.id.titlelayout_left);
		mBettwenOfTitle = (TextView) findViewById(com.sysazo.tourstore2.R.id.titlelayout_bettwen);
		mRightOfTitle = (TextView) findViewById(com.sysazo.tourstore2.R.id.titlelayout_right);
		lv_main = (XListView) findViewById(com.sysazo.tourstore2.R.id.lv_main);
		lv_main.setPullLoadEnable(true);
		lv_main.setPullRefreshEnable(true);
		mLeftOfTitle.setVisibility(View.VISIBLE);
		mRightOfTitle.setVisibility(View.INVISIBLE);
		mBettwenOfTitle.setText("我的消息");
		mLeftOfTitle.setOnClickListener(this);
		lv_main.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// Refresh starts from the first page; the old rows stay visible until the new
				// response clears them.
				page = 1;
				initUrlData();
				// The pull header is stopped at once, and the loading dialog covers the wait
				// instead.
				lv_main.stopRefresh();
			}

			@Override
			public void onLoadMore() {
				// Advances to the next page; onFailure reverts this if the request fails.
				page++;
				initUrlData();
				lv_main.stopLoadMore();
			}
		});
		lv_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				IsRefush.guyRefush = true;
				Intent intent = new Intent(MyMessageActivity.this,
						VisitStoreDetailActivity.class);
				// The click position is reduced by one before indexing list, so a click at
				// position 1 maps to list entry 0. The message's object id is sent as
				// "visitstore_id".
				intent.putExtra("visitstore_id", list.get(position - 1)
						.getObject_id());
				intent.putExtra("user_id",
						String.valueOf(UserInfoUtils.getUser_id()));
				startActivity(intent);
			}
		});
	}

	// 加载图片的框架的配置
	public static void initImageLoader(Context context) {
		// Sets the global ImageLoader configuration used by getView: thread priority two below
		// normal, one cached size per image in memory, MD5 file names on disc, and newest tasks
		// first. Being static, it must be called with a Context before any image is displayed.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
				.build();
		ImageLoader.getInstance().init(config);
	}

	@Override
	public void onClick(View v) {
		// Only the title bar's left button is registered with this listener.
		if (v.getId() == com.sysazo.tourstore2.R.id.titlelayout_left) {
			finish();
		}
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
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
			// The holder is kept in the row's tag, so findViewById runs only once per inflated row
			// and recycled rows reuse it.
			ViewHorld horld;
			if (convertView == null) {
				horld = new ViewHorld();
				convertView = LayoutInflater.from(MyMessageActivity.this)
						.inflate(com.sysazo.tourstore2.R.layout.mymessage_item, null);
				horld.iv_zan = (ImageView) convertView
						.findViewById(com.sysazo.tourstore2.R.id.iv_zan);
				horld.iv_face = (CircularImage) convertView
						.findViewById(com.sysazo.tourstore2.R.id.iv_face);
				horld.tv_msg_name = (TextView) convertView
						.findViewById(com.sysazo.tourstore2.R.id.tv_msg_name);
				horld.tv_msg_comment = (TextView) convertView
						.findViewById(com.sysazo.tourstore2.R.id.tv_msg_comment);
				horld.tv_msg_time = (TextView) convertView
						.findViewById(com.sysazo.tourstore2.R.id.tv_msg_time);
				horld.store_img = (ImageView) convertView
						.findViewById(com.sysazo.tourstore2.R.id.store_img);
				convertView.setTag(horld);
			} else {
				horld = (ViewHorld) convertView.getTag();
			}
			if (!StringUtil.isEmpty(list.get(position).getHead())) {
				MyUtils.showUserMask(MyMessageActivity.this, list.get(position)
						.getHead(), horld.iv_face, false);
			} else {
				horld.iv_face.setImageResource(com.sysazo.tourstore2.R.drawable.icon_user_head_defult);
			}
			if (!StringUtil.isEmpty(list.get(position).getStore_img())) {
				String path = list.get(position).getStore_img();
				// Rewrites the store image URL to its 300x300 jpg variant, for example
				// ".../shop.png" becomes ".../shop_300_300.jpg"; the path needs a '.'.
				path = path.substring(0, path.lastIndexOf(".")) + "_300_300"
						+ ".jpg";
				ImageLoader.getInstance().displayImage(path, horld.store_img);
			} else {
				horld.store_img.setImageResource(com.sysazo.tourstore2.R.drawable.default_pic_2x);
			}
			horld.tv_msg_name.setText(list.get(position).getNickname());
			// Type "1" shows the like icon and hides the comment, and "2" shows the comment text;
			// other values leave visibility as the recycled row had it.
			if (list.get(position).getType().equals("1")) {
				horld.iv_zan.setVisibility(View.VISIBLE);
				horld.tv_msg_comment.setVisibility(View.INVISIBLE);
			} else if (list.get(position).getType().equals("2")) {
				horld.iv_zan.setVisibility(View.INVISIBLE);
				horld.tv_msg_comment.setVisibility(View.VISIBLE);
				horld.tv_msg_comment.setText(list.get(position).getContent());
			}
			String time = list.get(position).getCreatedate();
			// Keeps the text between the first '-' and the last ':', so "YYYY-MM-DD hh:mm:ss" is
			// shown as "MM-DD hh:mm".
			time = time.substring(time.indexOf("-") + 1,
					time.lastIndexOf(":"));
			horld.tv_msg_time.setText(time);
			return convertView;
		}

		class ViewHorld {
			ImageView iv_zan, store_img;
			CircularImage iv_face;
			TextView tv_msg_name, tv_msg_comment, tv_msg_time;
		}

	}

}
