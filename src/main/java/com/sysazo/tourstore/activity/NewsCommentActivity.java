/*
 * Shows the comment list of one news item. It starts from the NewsCommentBean passed in the
 * "commentBean" extra, and reloads it from the server in onStart only while the static
 * AddCommentRefush.isRefush flag is true, or when the placeholder is tapped. Tapping the talk bar
 * opens AddNewsCommentActivity with the same newsId. The adapter reads the bean field on every
 * call, so replacing bean and notifying the adapter refreshes the list.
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
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.bean.AddCommentRefush;
import com.sysazo.tourstore.bean.NewsCommentBean;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.NewsInfoRequest;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.CircularImage;
import com.sysazo.tourstore2.R;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 新闻评论界面
 */
public class NewsCommentActivity extends BaseShotImageActivity implements View.OnClickListener {

	private LinearLayout ll_talk;
	private ImageView mLeftOfTitle;
	private TextView mBettwenOfTitle;
	private TextView mRightOfTitle;
	private NewsCommentBean bean;
	private ListView lv_main;
	private MyAdapter adapter;
	private DialogUtils dialogUtils;
	private Dialog dialog;
	private ImageView iv_no_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_comment);
		// The adapter set in initView counts rows through this bean, so the activity depends on
		// this extra being present.
		bean = (NewsCommentBean) getIntent().getSerializableExtra("commentBean");
		dialogUtils = new DialogUtils(this);
		initView();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The flag is only read here, never reset, so while it is true every return to this screen
		// reloads the comments.
		if (AddCommentRefush.isRefush) {
			initUrlData();
		}
	}

	private void initView() {
		mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
		mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
		mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
		lv_main = (ListView) findViewById(R.id.lv_main);
		ll_talk = (LinearLayout) findViewById(R.id.ll_talk);
		iv_no_content = (ImageView)findViewById(R.id.iv_no_content);

		adapter = new MyAdapter();
		lv_main.setAdapter(adapter);

		mBettwenOfTitle.setText("评论列表");
		mLeftOfTitle.setOnClickListener(this);
		mRightOfTitle.setVisibility(View.INVISIBLE);
		ll_talk.setOnClickListener(this);
		
		iv_no_content.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.titlelayout_left) {
			finish();
		} else if (v.getId() == R.id.ll_talk) {
			Intent intent = new Intent(this, AddNewsCommentActivity.class);
			intent.putExtra("newsId", getIntent().getStringExtra("newsId"));
			startActivity(intent);
		} else if(v.getId() == R.id.iv_no_content){
			initUrlData();
		}
	}
	
	/**
	 * Without a network only the placeholder is shown. Otherwise it requests the news item with
	 * its comments for this user and shows a non-cancelable loading dialog that both callbacks
	 * close.
	 */
	private void initUrlData() {
		if (MyUtils.isNetworkAvailable(this)) {
			iv_no_content.setVisibility(View.GONE);
			lv_main.setVisibility(View.VISIBLE);
			NewsInfoRequest request = new NewsInfoRequest(this);
			request.newsId = getIntent().getStringExtra("newsId");
			request.userId = String.valueOf(UserInfoUtils.getUser_id());
			request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

				@Override
				public void onOkSuccess(Header[] header, JSONObject conJsonObject) {
					Gson gson = new Gson();
					// The whole bean is replaced; since the adapter reads through the field,
					// notifying it is enough to show the new comments.
					bean = gson.fromJson(conJsonObject.toString(), NewsCommentBean.class);
					adapter.notifyDataSetChanged();
					dialog.setCancelable(true);
					dialog.cancel();
				}

				@Override
				public void onFailure(String errString) {
					// On failure the previous bean and rows stay on screen.
					dialog.setCancelable(true);
					dialog.cancel();
				}
			});
			request.startRequestWithoutAnimation();
			dialog = dialogUtils.showSquareLoadingDialog("正在更新");
			dialog.setCancelable(false);
	
		} else {
			ToastUtils.show(this, "请检查您的网络是否正确连接");
			iv_no_content.setVisibility(View.VISIBLE);
			lv_main.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Row count comes from bean's nested comment list; getItem returns null and every id is 0, so
	 * nothing can look up a comment by row.
	 */
	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return bean.getCommentList().getList().size();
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

			ViewHorld horld;
			// Row views are inflated once and their child views kept in a ViewHorld tag, so
			// recycled rows skip findViewById.
			if (convertView == null) {
				horld = new ViewHorld();
				convertView = LayoutInflater.from(NewsCommentActivity.this).inflate(
						R.layout.news_comment_item, null);
				horld.tv_new_comment_name = (TextView) convertView
						.findViewById(R.id.tv_new_comment_name);
				horld.tv_new_comment_content = (TextView) convertView
						.findViewById(R.id.tv_new_comment_content);
				horld.iv_new_comment_face = (CircularImage) convertView
						.findViewById(R.id.iv_new_comment_face);
				horld.tv_new_comment_time = (TextView) convertView
						.findViewById(R.id.tv_new_comment_time);
				convertView.setTag(horld);
			} else {
				horld = (ViewHorld) convertView.getTag();
			}
			horld.tv_new_comment_name.setText(bean.getCommentList().getList().get(position)
					.getUserNickName());
			horld.tv_new_comment_content.setText(bean.getCommentList().getList().get(position)
					.getContent());
			horld.tv_new_comment_time.setText(bean.getCommentList().getList().get(position)
					.getCreatedate());
			MyUtils.showUserMask(NewsCommentActivity.this, bean.getCommentList().getList()
					.get(position).getUserHeadPic(), horld.iv_new_comment_face, false);

			return convertView;
		
		}
		class ViewHorld{
			CircularImage iv_new_comment_face;
			TextView tv_new_comment_name,tv_new_comment_content,tv_new_comment_time;
		}
	}
	
	
}
