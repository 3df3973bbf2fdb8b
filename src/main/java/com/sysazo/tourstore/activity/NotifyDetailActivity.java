package com.sysazo.tourstore.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.bean.AddCommentRefush;
import com.sysazo.tourstore.bean.NotifyComment;
import com.sysazo.tourstore.bean.NotifyCommentList;
import com.sysazo.tourstore.bean.NotifyInfoBean;
import com.sysazo.tourstore.request.AddReadRequest;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.NotifyCommentListRequest;
import com.sysazo.tourstore.request.NotifyInfoRequest;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.CircularImage;
import com.sysazo.tourstore.views.NoScrollGridView;
import com.sysazo.tourstore.views.XListView;
import com.sysazo.tourstore2.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 通知详情
 *
 */
public class NotifyDetailActivity extends BaseShotImageActivity implements View.OnClickListener {
	private LinearLayout ll_talk;// 评论
	private ImageView mLeftOfTitle;
	private TextView mBettwenOfTitle, tv_notify_detail_title, tv_notify_detail_time, tv_notify_detail_author,
			tv_notify_detail_content;
	private TextView mRightOfTitle;
	private DialogUtils dialogUtils;
	private Dialog dialog;
	/** 通知详情实体类 */
	private NotifyInfoBean infoBean;
	private View lv_header;
	private NoScrollGridView sg_no_read, sg_have_read, photo_list;
	private LinearLayout ll_read, ll_notread;
	private MyAdapter adapter;
	private XListView lv_notify_comment;
	private NotifyCommentList commentListbean;
	private int page = 1;
	/** 评论列表 */
	private ArrayList<NotifyComment> list = new ArrayList<NotifyComment>();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notify_detail);
		dialogUtils = new DialogUtils(this);
		initView();
		initUrlData();
	}

	@Override
	protected void onStart() {
		// 为了实现当添加评论后对页面进行刷新
		super.onStart();
		if (AddCommentRefush.isRefush) {
			getComment();
		}
	}

	private void initView() {
		lv_header = LayoutInflater.from(this).inflate(R.layout.notify_detail_listview_header, null);
		mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
		mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
		mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
		ll_talk = (LinearLayout) findViewById(R.id.ll_notify_talk);
		tv_notify_detail_title = (TextView) lv_header.findViewById(R.id.tv_notify_detail_title);
		tv_notify_detail_time = (TextView) lv_header.findViewById(R.id.tv_notify_detail_time);
		tv_notify_detail_author = (TextView) lv_header.findViewById(R.id.tv_notify_detail_author);
		tv_notify_detail_content = (TextView) lv_header.findViewById(R.id.tv_notify_detail_content);
		lv_notify_comment = (XListView) findViewById(R.id.lv_notify_comment);
		lv_notify_comment.addHeaderView(lv_header);
		ll_read = (LinearLayout) lv_header.findViewById(R.id.ll_read);
		ll_notread = (LinearLayout) lv_header.findViewById(R.id.ll_notread);
		photo_list = (NoScrollGridView) lv_header.findViewById(R.id.photo_list);
		sg_no_read = (NoScrollGridView) lv_header.findViewById(R.id.sg_no_read);
		sg_have_read = (NoScrollGridView) lv_header.findViewById(R.id.sg_have_read);
		adapter = new MyAdapter();
		lv_notify_comment.setAdapter(adapter);
		lv_notify_comment.setPullLoadEnable(true);
		lv_notify_comment.setPullRefreshEnable(true);
		lv_notify_comment.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				page = 1;
				getComment();
				lv_notify_comment.stopRefresh();
			}

			@Override
			public void onLoadMore() {
				page++;
				getComment();
				lv_notify_comment.stopLoadMore();
			}
		});
		photo_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(NotifyDetailActivity.this, NotifyPhotoDetailActivity.class);
				intent.putExtra("position", position);
				intent.putExtra("data", infoBean.getPicList());
				startActivity(intent);
			}
		});
		mBettwenOfTitle.setText("通知");
		mLeftOfTitle.setOnClickListener(this);
		ll_talk.setOnClickListener(this);
		mRightOfTitle.setVisibility(View.INVISIBLE);
	}

	private void initUrlData() {
		if (MyUtils.isNetworkAvailable(this)) {
			NotifyInfoRequest mRequest = new NotifyInfoRequest(this);
			// 以下参数为请求参数
			mRequest.code = String.valueOf(UserInfoUtils.getSeller_id());
			mRequest.notifyId = getIntent().getStringExtra("notifyId");// 解析传递过来的NotifyId
			mRequest.userId = String.valueOf(UserInfoUtils.getUser_id());
			// 请求参数结束
			mRequest.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

				@Override
				public void onOkSuccess(Header[] header, JSONObject conJsonObject) {
					ll_talk.setVisibility(View.VISIBLE);
					Gson gson = new Gson();
					infoBean = gson.fromJson(conJsonObject.toString(), NotifyInfoBean.class);
					tv_notify_detail_title.setText(infoBean.getTitle());
					tv_notify_detail_time.setText(infoBean.getCreatedate());
					tv_notify_detail_author.setText(infoBean.getAuthor());
					tv_notify_detail_content.setText(infoBean.getContent());
					dialog.setCancelable(true);
					dialog.cancel();
					if (infoBean.getReadList() == null || infoBean.getReadList().size() == 0) {
						ll_read.setVisibility(View.GONE);
					} else {
						ll_read.setVisibility(View.VISIBLE);
					}
					if (infoBean.getNotReadList() == null || infoBean.getNotReadList().size() == 0) {
						ll_notread.setVisibility(View.GONE);
					} else {
						ll_notread.setVisibility(View.VISIBLE);
					}
					sg_no_read.setAdapter(new MyGridViewAdapter(true));
					sg_have_read.setAdapter(new MyGridViewAdapter(false));
					photo_list.setAdapter(new PhotoGridViewAdapter());
					getComment();
					AddReadUrl();
				}

				@Override
				public void onFailure(String errString) {
					ll_talk.setVisibility(View.GONE);
					dialog.setCancelable(true);
					dialog.cancel();
				}
			});
			mRequest.startRequestWithoutAnimation();
			dialog = dialogUtils.showSquareLoadingDialog("正在加载");
			dialog.setCancelable(false);
		} else {
			ToastUtils.show(this, "请检查您的网络是否正确连接");
		}

	}

	/** 评论请求 */
	private void getComment() {
		if (MyUtils.isNetworkAvailable(this)) {
			NotifyCommentListRequest request = new NotifyCommentListRequest(this);
			request.pageSize = "10";
			request.notifyId = getIntent().getStringExtra("notifyId");
			request.currentPage = String.valueOf(page);
			request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

				@Override
				public void onOkSuccess(Header[] header, JSONObject conJsonObject) {

					Gson gson = new Gson();
					commentListbean = gson.fromJson(conJsonObject.toString(), NotifyCommentList.class);
					if (page == 1) {
						list.clear();
					}
					for (NotifyComment comment : commentListbean.getList()) {
						list.add(comment);
					}
					// 不足一页时说明没有更多评论
					if (commentListbean.getList().size() < 10) {
						lv_notify_comment.setPullLoadEnable(false);
					} else {
						lv_notify_comment.setPullLoadEnable(true);
					}
					adapter.notifyDataSetChanged();
					dialog.setCancelable(true);
					dialog.cancel();
				}

				@Override
				public void onFailure(String errString) {
					lv_notify_comment.setPullLoadEnable(false);
					dialog.setCancelable(true);
					dialog.cancel();
				}
			});
			request.startRequestWithoutAnimation();
			dialog = dialogUtils.showSquareLoadingDialog("正在加载评论");
			dialog.setCancelable(false);
		} else {
			ToastUtils.show(this, "请检查您的网络是否正确连接");
		}
	}

	/**
	 * 标记已读
	 * */
	private void AddReadUrl() {
		if (MyUtils.isNetworkAvailable(this)) {
			AddReadRequest mRequest = new AddReadRequest(this);
			mRequest.code = String.valueOf(UserInfoUtils.getSeller_id());
			mRequest.notifyId = getIntent().getStringExtra("notifyId");
			mRequest.userId = String.valueOf(UserInfoUtils.getUser_id());
			mRequest.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

				@Override
				public void onOkSuccess(Header[] header, JSONObject conJsonObject) {
				}

				@Override
				public void onFailure(String errString) {
				}
			});
			mRequest.startRequestWithoutAnimation();
		} else {
			ToastUtils.show(this, "请检查您的网络是否正确连接");
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.titlelayout_left) {// 退出操作
			finish();
		} else if (v.getId() == R.id.ll_notify_talk) {// 聊天操作,弹出评论页面
			Intent intent = new Intent(this, AddNotifyCommentActivity.class);
			intent.putExtra("notifyId", infoBean.getId());
			startActivity(intent);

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
			ViewHolder mViewHolder;
			if (convertView == null) {
				mViewHolder = new ViewHolder();
				convertView = LayoutInflater.from(NotifyDetailActivity.this).inflate(R.layout.news_comment_item, null);
				mViewHolder.tv_new_comment_name = (TextView) convertView.findViewById(R.id.tv_new_comment_name);
				mViewHolder.tv_new_comment_content = (TextView) convertView.findViewById(R.id.tv_new_comment_content);
				mViewHolder.iv_new_comment_face = (CircularImage) convertView.findViewById(R.id.iv_new_comment_face);
				mViewHolder.tv_new_comment_time = (TextView) convertView.findViewById(R.id.tv_new_comment_time);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			mViewHolder.tv_new_comment_name.setText(list.get(position).getUserNickName());
			mViewHolder.tv_new_comment_content.setText(list.get(position).getContent());
			mViewHolder.tv_new_comment_time.setText(list.get(position).getCreatedate());
			MyUtils.showUserMask(NotifyDetailActivity.this, list.get(position).getUserHeadPic(), mViewHolder.iv_new_comment_face,
					false);
			return convertView;
		}

		class ViewHolder {
			TextView tv_new_comment_name, tv_new_comment_content, tv_new_comment_time;
			CircularImage iv_new_comment_face;
		}
	}

	class MyGridViewAdapter extends BaseAdapter {
		boolean type;

		public MyGridViewAdapter(boolean type) {
			this.type = type;
		}

		@Override
		public int getCount() {
			return type ? infoBean.getNotReadList().size() : infoBean.getReadList().size();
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
			ViewHolder mViewHolder;
			if (convertView == null) {
				mViewHolder = new ViewHolder();
				convertView = LayoutInflater.from(NotifyDetailActivity.this).inflate(R.layout.sign_total_gridview_item, null);
				mViewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
				mViewHolder.count = (TextView) convertView.findViewById(R.id.tv_count);
				mViewHolder.iv_face = (CircularImage) convertView.findViewById(R.id.iv_face);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			if (type) {
				mViewHolder.name.setText(infoBean.getNotReadList().get(position).getUserName());
				mViewHolder.count.setVisibility(View.GONE);
				MyUtils.showUserMask(NotifyDetailActivity.this,
						infoBean.getNotReadList().get(position).getHeadImg(),
						mViewHolder.iv_face, false);
			} else {
				SimpleDateFormat sDateFormat = new SimpleDateFormat("MM-dd");
				String date = sDateFormat.format(new Date());
				String time = infoBean.getReadList().get(position).getReadTime();
				mViewHolder.name.setText(infoBean.getReadList().get(position).getUserName());
				if (time.contains(date)) {
					mViewHolder.count.setText(time.subSequence(time.indexOf(" "), time.lastIndexOf(":")));
				} else {
					mViewHolder.count.setText(time.subSequence(time.indexOf("-") + 1, time.lastIndexOf(" ")));
				}
				MyUtils.showUserMask(NotifyDetailActivity.this,
						infoBean.getReadList().get(position).getHeadImg(),
						mViewHolder.iv_face, false);
			}
			return convertView;
		}

		class ViewHolder {
			TextView name, count;
			CircularImage iv_face;
		}
	}

	class PhotoGridViewAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return infoBean.getPicList().size();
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
			ViewHolder mViewHolder;
			if (convertView == null) {
				mViewHolder = new ViewHolder();
				convertView = LayoutInflater.from(NotifyDetailActivity.this).inflate(R.layout.notifydetail_photo_item, null);
				mViewHolder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			ImageLoader.getInstance().displayImage(
					infoBean.getPicList().get(position).getUrl(), mViewHolder.iv_img);
			return convertView;
		}

		class ViewHolder {
			ImageView iv_img;
		}
	}
}
