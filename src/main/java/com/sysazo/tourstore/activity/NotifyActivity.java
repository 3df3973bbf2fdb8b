package com.sysazo.tourstore.activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.activity.mainactivity.NavigationActivity;
import com.sysazo.tourstore.bean.IsRefush;
import com.sysazo.tourstore.bean.NotifyBean;
import com.sysazo.tourstore.bean.NotifyListBean;
import com.sysazo.tourstore.request.AddBatchReadRequest;
import com.sysazo.tourstore.request.BaseRequest.HttpCmdCallback;
import com.sysazo.tourstore.request.CleanRedPointRequest;
import com.sysazo.tourstore.request.NotifyListRequest;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.XListView;
import com.sysazo.tourstore.views.XListView.IXListViewListener;
import com.sysazo.tourstore2.R;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

public class NotifyActivity extends BaseShotImageActivity implements OnClickListener{
	private XListView lv_main;
	private NotifyBean bean;
	private MyAdapter adapter;
	private ImageView mLeftOfTitle;
	private TextView mBettwenOfTitle;
	private TextView mRightOfTitle;
	private ArrayList<NotifyListBean> list;
	private Cursor cursor;
	private int page = 1;
	private Dialog dialog;
	private DialogUtils dialogUtils;
	private boolean flag = true;
	private ArrayList<String> notifyId = new ArrayList<String>();  //未读通知id
	private ImageView iv_choose_date;
	private int pageSize = 10;
	private ImageView iv_no_content;
	private ImageView iv_add;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notify);
		dialogUtils = new DialogUtils(this);
		list = new ArrayList<NotifyListBean>();
		initView();
		initUrlData();
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (IsRefush.notifyRefush) {
			// Reload every page shown so far in one request: with page 3 and pageSize 10 this asks
			// for page 1 with 30 items. pageSize keeps the larger value afterwards.
			pageSize = page * pageSize;
			page = 1;
			initUrlData();
			IsRefush.notifyRefush = false;
		}
	}

	private void initUrlData() {
		if (MyUtils.isNetworkAvailable(this)) {
			iv_no_content.setVisibility(View.GONE);
			lv_main.setVisibility(View.VISIBLE);
			NotifyListRequest mNotifyListRequest = new NotifyListRequest(this);
			mNotifyListRequest.code = String.valueOf(UserInfoUtils.getSeller_id());
			mNotifyListRequest.userId = String.valueOf(UserInfoUtils.getUser_id());
			mNotifyListRequest.currentPage = String.valueOf(page);
			mNotifyListRequest.pageSize = String.valueOf(pageSize);
			mNotifyListRequest.setHttpCmdCallback(new HttpCmdCallback() {
				public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
					Log.e("onOkSuccess", conJsonObject.toString());
					Gson gson = new Gson();
					bean = gson.fromJson(conJsonObject.toString(),NotifyBean.class);
					// The red point is cleared only when the intent carries a "redNum" extra, and
					// again on every successful load.
					if (StringUtil.isEmpty(getIntent().getStringExtra("redNum"))) {
					}else{
						cleanRedPoint();
					}
					// notifyId is rebuilt from the whole list after each load, so it holds every
					// unread id once.
					notifyId.clear();
					// Page 1 replaces the list; any other page is appended to it.
					if (page == 1) {
						list.clear();
					}
					for (NotifyListBean listBean : bean.getList()) {
						list.add(listBean);
					}
					for (NotifyListBean listBean : list) {
						if (listBean.getStatus().equals("0")) {
							notifyId.add(listBean.getId());
						}
					}
					
					// A page with fewer than pageSize items is taken as the last one.
					if (bean.getList().size() < pageSize) {
						lv_main.setPullLoadEnable(false);
					}else{
						lv_main.setPullLoadEnable(true);
					}
					// The adapter is created on the first successful load only; later loads just
					// refresh it.
					if (flag) {
						adapter = new MyAdapter();
						lv_main.setAdapter(adapter);
						flag = false;
					} else {
						adapter.notifyDataSetChanged();
					}
					// The loading dialog is non-cancelable while the request runs; both callbacks
					// make it cancelable again and close it.
					dialog.setCancelable(true);
					dialog.cancel();
				}

				public void onFailure(String errString) {
					// After a failure, pulling to load more stays off until a later load turns it
					// back on.
					lv_main.setPullLoadEnable(false);
					dialog.setCancelable(true);
					dialog.cancel();					
				}
				});
			mNotifyListRequest.startRequestWithoutAnimation();
			dialog = dialogUtils.showSquareLoadingDialog("正在加载");
			dialog.setCancelable(false);
		} else {
			ToastUtils.show(this, "请检查您的网络是否正确连接");
			iv_no_content.setVisibility(View.VISIBLE);
			lv_main.setVisibility(View.GONE);
		}
	}

	private void initView() {
		lv_main = (XListView) findViewById(R.id.lv_notify_main);
		mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
		mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
		mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
		iv_choose_date = (ImageView) findViewById(R.id.iv_choose_date);
		iv_no_content = (ImageView) findViewById(R.id.iv_no_content);
		iv_add = (ImageView) findViewById(R.id.iv_add);
		iv_no_content.setOnClickListener(this);
		mBettwenOfTitle.setText("通知");
		mRightOfTitle.setText("全部已读");
		mRightOfTitle.setBackgroundColor(Color.parseColor("#00000000"));
		mLeftOfTitle.setOnClickListener(this);
		mRightOfTitle.setOnClickListener(this);
		iv_add.setOnClickListener(this);

		iv_choose_date.setVisibility(View.GONE);

		lv_main.setPullLoadEnable(true);
		lv_main.setPullRefreshEnable(true);
		lv_main.setXListViewListener(new IXListViewListener() {

			@Override
			public void onRefresh() {
				// The indicators are stopped as soon as the request starts, not when its data
				// arrives.
				page = 1;
				initUrlData();
				lv_main.stopRefresh();
			}

			@Override
			public void onLoadMore() {
				page += 1;
				initUrlData();
				lv_main.stopLoadMore();
			}
		});
		lv_main.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(NotifyActivity.this, NotifyDetailActivity.class);
				
				// List positions are one higher than indices in list, so position - 1 picks the
				// item.
				intent.putExtra("notifyId", list.get(position - 1).getId());
				// Status "0" marks an unread notification; opening one sets the flag so onStart
				// reloads the list on return.
				if (list.get(position - 1).getStatus().equals("0")) {
					IsRefush.notifyRefush = true;
				}
				startActivity(intent);
			}
		});
		// The add button is shown only when the function signs contain this code.
		if(NavigationActivity.fucntion_signs.contains("TZ_FBTZ")){
			iv_add.setVisibility(View.VISIBLE);
		}else{
			iv_add.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.titlelayout_left) {
			finish();
		} else if (v.getId() == R.id.titlelayout_right) {
			addBatchRead();
		} else if (v.getId() == R.id.iv_no_content) {
			// Tapping the empty-state image retries the load.
			initUrlData();
		} else if (v.getId() == R.id.iv_add) {
			Intent intent = new Intent(this, NotifySendActivity.class);
			startActivity(intent);
		}
	}
	
	private void addBatchRead() {
		// The unread ids collected from the loaded list are sent.
		if (notifyId.size() != 0) {
			if (MyUtils.isNetworkAvailable(this)) {
				AddBatchReadRequest mAddBatchReadRequest = new AddBatchReadRequest(this);
				mAddBatchReadRequest.code = String.valueOf(UserInfoUtils.getSeller_id());
				StringBuffer sb = new StringBuffer("");
				for (String id : notifyId) {
					// Each id is followed by a comma, so ids "a" and "b" become "a,b,".
					sb.append(String.valueOf(id) + ",");
					sb.substring(0, sb.toString().length()-1);
				}
				mAddBatchReadRequest.notifyId = sb.toString();
				mAddBatchReadRequest.userId = String.valueOf(UserInfoUtils.getUser_id());
				mAddBatchReadRequest.setHttpCmdCallback(new HttpCmdCallback() {
					// Success and failure both reload from page 1 so the unread markers match the
					// server.
					public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {						
							page = 1;
							initUrlData();
							dialog.setCancelable(true);
							dialog.cancel();
							}

					public void onFailure(String errString) {							
							page = 1;
							initUrlData();
							dialog.setCancelable(true);
							dialog.cancel();
						
						}
				});
				mAddBatchReadRequest.startRequestWithoutAnimation();
				dialog = dialogUtils.showSquareLoadingDialog("正在加载");
				dialog.setCancelable(false);
			} else {
				ToastUtils.show(this, "请检查您的网络是否正确连接");
			}
		} else {
			ToastUtils.show(this, "暂无未读通知");
		}
	}

	/**
	 * The response of this request is ignored either way.
	 */
	private void cleanRedPoint(){
		CleanRedPointRequest request = new CleanRedPointRequest(this);
		request.systemId = getIntent().getStringExtra("id");
		request.uid = String.valueOf(UserInfoUtils.getUser_id());
		request.num = getIntent().getStringExtra("redNum");
		request.sign = getIntent().getStringExtra("sign");
		request.setHttpCmdCallback(new HttpCmdCallback() {

			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {

			}

			@Override
			public void onFailure(String errString) {

			}
		});
		request.startRequest();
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
			ViewHorld horld;
			if (convertView == null) {
				horld = new ViewHorld();
				convertView = LayoutInflater.from(NotifyActivity.this).inflate(R.layout.notify_listview_item, null);
				horld.tv_notify_title = (TextView) convertView.findViewById(R.id.tv_notify_title);
				horld.tv_notify_time = (TextView) convertView.findViewById(R.id.tv_notify_time);
				horld.tv_notify_content = (TextView) convertView.findViewById(R.id.tv_notify_content);
				horld.tv_notify_section = (TextView) convertView.findViewById(R.id.tv_notify_section);
				horld.iv_unread = (ImageView) convertView.findViewById(R.id.iv_unread);

				convertView.setTag(horld);
			} else {
				horld = (ViewHorld) convertView.getTag();
			}
			horld.tv_notify_title.setText(list.get(position).getTitle());  
			horld.tv_notify_time.setText(list.get(position).getCreatedate());
			horld.tv_notify_content.setText(list.get(position).getContent());
			horld.tv_notify_section.setVisibility(View.GONE);
			// A status of "0" shows the unread dot and records the id for the "mark all read"
			// action.
			if (list.get(position).getStatus().equals("0")) {
				if (!notifyId.contains(list.get(position).getId())) {
					notifyId.add(list.get(position).getId());
				}
				horld.iv_unread.setVisibility(View.VISIBLE);
			} else {
				horld.iv_unread.setVisibility(View.GONE);
			}
			return convertView;
		}

		class ViewHorld {
			TextView tv_notify_title;
			TextView tv_notify_time;
			TextView tv_notify_content;
			ImageView iv_unread;
			TextView tv_notify_section;
		}
	}
}
