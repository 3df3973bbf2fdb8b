/*
 * Shows the comments of one item, starting from a NewsCommentBean passed in the "data" extra and
 * reloading it from the server on demand. MyAdapter reads every row straight from bean, so
 * initUrlData only has to replace bean and notify the adapter. A reload happens in onStart while
 * the shared AddCommentRefush.isRefush flag is set, or when the no-content image is tapped. The
 * talk bar opens WorkReportAddCommentActivity for the same "newsId".
 */
package com.sysazo.tourstore.activity.homepageactivity;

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

public class WorkReportCommentActivity extends BaseShotImageActivity implements View.OnClickListener{

	private ImageView mLeftOfTitle;
	private TextView mBettwenOfTitle;
	private TextView mRightOfTitle;
	private ListView lv_main;
	private LinearLayout ll_talk;
	/**
	 * Current comment data, set from the intent and then replaced whole by each successful reload;
	 * the adapter reads it for every count and row.
	 */
	private NewsCommentBean bean;
	private MyAdapter adapter;
	private ImageView iv_no_content;
	private DialogUtils dialogUtils;
	/**
	 * Loading dialog of the latest reload, closed by that request's callbacks.
	 */
	private Dialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_comment);
		// bean is assigned before initView because the adapter set up there reads it.
		bean = (NewsCommentBean)getIntent().getSerializableExtra("data");
		dialogUtils = new DialogUtils(this);
		initView();
		
	}
	

	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs each time the screen becomes visible again, for example on return from the
		// add-comment screen; a fetch happens only while the static flag is true.
		if(AddCommentRefush.isRefush){
			initUrlData();
		}
	}


	/**
	 * 初始化控件
	 */
	private void initView() {
		mLeftOfTitle = (ImageView)findViewById(R.id.titlelayout_left);
		mBettwenOfTitle = (TextView)findViewById(R.id.titlelayout_bettwen);
		mRightOfTitle = (TextView)findViewById(R.id.titlelayout_right);
		lv_main = (ListView)findViewById(R.id.lv_main);
		ll_talk = (LinearLayout)findViewById(R.id.ll_talk);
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
		if(v.getId() == R.id.titlelayout_left){
			finish();
		}else if(v.getId() == R.id.ll_talk){			
			Intent intent = new Intent(this,WorkReportAddCommentActivity.class);
			// Forwards this screen's own newsId extra so the new comment goes to the same item.
			intent.putExtra("newsId", getIntent().getStringExtra("newsId"));
			startActivity(intent);
		}else if(v.getId() == R.id.iv_no_content){
			initUrlData();
		}
	}
	
	class MyAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			// The row count comes from bean's comment list, so a reload shows up after
			// notifyDataSetChanged.
			return bean.getCommentList().getList().size();
		}

		@Override
		public Object getItem(int arg0) {
			// getItem and getItemId carry no data; rows are built from position alone.
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHorld horld;
			// Rows are recycled: a new view stores its holder as tag and a reused one gets it
			// back, so findViewById runs once per view.
			if(convertView == null){
				horld = new ViewHorld();
				convertView = LayoutInflater.from(WorkReportCommentActivity.this).inflate(R.layout.news_comment_item, null);
				horld.tv_new_comment_name = (TextView)convertView.findViewById(R.id.tv_new_comment_name);
				horld.tv_new_comment_content = (TextView)convertView.findViewById(R.id.tv_new_comment_content);
				horld.iv_new_comment_face = (CircularImage)convertView.findViewById(R.id.iv_new_comment_face);
				horld.tv_new_comment_time = (TextView)convertView.findViewById(R.id.tv_new_comment_time);
				
				convertView.setTag(horld);
			}else{
				horld = (ViewHorld)convertView.getTag();
			}
			horld.tv_new_comment_name.setText(bean.getCommentList().getList().get(position).getUserNickName());
			horld.tv_new_comment_content.setText(bean.getCommentList().getList().get(position).getContent());
			horld.tv_new_comment_time.setText(bean.getCommentList().getList().get(position).getCreatedate());
			MyUtils.showUserMask(WorkReportCommentActivity.this, bean.getCommentList().getList().get(position).getUserHeadPic(), horld.iv_new_comment_face,false);

			
			
			return convertView;
		}
		
		class ViewHorld{
			CircularImage iv_new_comment_face;
			TextView tv_new_comment_name,tv_new_comment_content,tv_new_comment_time;
		}
		
	}
	
	
	private void initUrlData(){
		// With no network no request is made; the list is hidden and the no-content image shown,
		// and tapping that image retries.
		if(MyUtils.isNetworkAvailable(this)){
			iv_no_content.setVisibility(View.GONE);
			lv_main.setVisibility(View.VISIBLE);
			NewsInfoRequest request = new NewsInfoRequest(WorkReportCommentActivity.this);
			request.newsId = getIntent().getStringExtra("newsId");
			request.userId = String.valueOf(UserInfoUtils.getUser_id());
			request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

				@Override
				public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
					Gson gson = new Gson();
					bean = gson.fromJson(conJsonObject.toString(), NewsCommentBean.class);
					adapter.notifyDataSetChanged();
					// Made cancelable again before closing, since it was locked while loading; on
					// failure bean and the list stay as they were.
					dialog.setCancelable(true);
					dialog.cancel();
				}

				@Override
				public void onFailure(String errString) {
					dialog.setCancelable(true);
					dialog.cancel();
				}
			});
			request.startRequestWithoutAnimation();
			// The dialog is shown after the request starts and locked so the user cannot dismiss
			// it; both callbacks read dialog, which is assigned here.
			dialog = dialogUtils.showSquareLoadingDialog("正在更新");
			dialog.setCancelable(false);
		}else{
			ToastUtils.show(this, "请检查您的网络是否正确连接");
			iv_no_content.setVisibility(View.VISIBLE);
			lv_main.setVisibility(View.GONE);
		}
	}
}
