/*
 * Shows a news screen: it fetches the seller's news categories, builds one tab per category in the
 * title strip, then loads pages of news for the selected category into a pull-to-refresh list with
 * an image carousel header. The fields fid and page hold the current category and page; tab
 * clicks, refresh and load-more change them and then call getNewsList, whose success callback
 * replaces the list on page 1 and appends on later pages. Each request shows a non-cancelable
 * loading dialog that its callbacks close. When the activity was started with a "redNum" extra,
 * every successful list load also sends a red-point clearing request.
 */
package com.sysazo.tourstore.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.bean.NewAssortBean;
import com.sysazo.tourstore.bean.NewsListBean;
import com.sysazo.tourstore.bean.NewsModel;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.CleanRedPointRequest;
import com.sysazo.tourstore.request.NewsAssortRequest;
import com.sysazo.tourstore.request.NewsListRequest;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.util.Utils;
import com.sysazo.tourstore.views.XListView;
import com.sysazo.tourstore.views.loopview.loopviewpager.adapter.ViewAdapter;
import com.sysazo.tourstore.views.loopview.loopviewpager.indicator.AnimatorCircleIndicator;
import com.sysazo.tourstore.views.loopview.loopviewpager.vp.AutoLoopViewPager;
import com.sysazo.tourstore2.R;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 行业资讯
 */
public class NewsActivity extends BaseShotImageActivity implements View.OnClickListener {

	private LinearLayout ll_titlebar;
	private XListView listView; 
	private ImageView mLeftOfTitle;
	private TextView mBettwenOfTitle,tvs [];
	private TextView mRightOfTitle;
	private NewAssortBean bean;
	private NewsListBean newsListbean;
	/**
	 * i is the loop counter used by initData; page starts at 1 and is sent as currentPage;
	 * screenWidth sizes the carousel.
	 */
	private int i=0,screenWidth,page =1; 
	private android.widget.LinearLayout.LayoutParams params;
	private AutoLoopViewPager viewPager;
	private AnimatorCircleIndicator animatorCircleIndicator;
	private ViewAdapter viewAdapter;
	private DialogUtils dialogUtils;
	private Dialog dialog;
	/**
	 * Id of the selected category, sent as the fid of each news list request; set to the first
	 * category's id and then by tab clicks.
	 */
	private String fid;
	private ImageView iv_no_content;
	/**
	 * Items from all pages loaded so far for the current category; the adapter reads this same
	 * list, and it is cleared when a page 1 result arrives.
	 */
	private ArrayList<NewsModel> list = new ArrayList<NewsModel>();
	private MyAdapter adapter;
	/**
	 * Header holding the carousel; it is rebuilt on every successful list load.
	 */
	private View list_header;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);
		dialogUtils = new DialogUtils(this);
		// Width in pixels; the carousel is given 2/5 of it as height, e.g. 1080 gives 432.
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		initView();
		// Without a network the placeholder image is shown instead of the list, and tapping it
		// runs the same check again.
		if(MyUtils.isNetworkAvailable(this)){
			iv_no_content.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			getNewAssort();
		}else{
			ToastUtils.show(this, "请检查您的网络是否正确连接");	
			iv_no_content.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Needs at least one category, because tvs[0] is styled at the end; getNewAssort only calls it
	 * when the list is non-empty. Each tab keeps its category id as its tag.
	 */
	private void initData() {
		tvs = new TextView [bean.getList().size()];
		for (i = 0; i < bean.getList().size(); i++) {
			final TextView tv = new TextView(this);
			params = new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Utils.dip2px(this, 50));
			params.setMargins(Utils.dip2px(this, 20), 0, Utils.dip2px(this, 10), 0);
			tv.setLayoutParams(params);
			tv.setText(bean.getList().get(i).getName());
			tv.setTextColor(Color.parseColor("#777777"));
			tv.setTextSize(15);
			tv.setGravity(Gravity.CENTER);
			tv.setTag(bean.getList().get(i).getId());
			ll_titlebar.addView(tv);
			tvs[i]=tv;
			tv.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View v) {
					// Resetting to page 1 makes the success callback clear the list, so items of
					// the previously selected category are dropped.
					page = 1;
					fid = (String) tv.getTag();				
					// All tabs return to the unselected style (15, grey) before the clicked one
					// gets the selected style (18, teal).
					for (int i = 0; i < tvs.length; i++) {
						tvs[i].setTextSize(15);
						tvs[i].setTextColor(Color.parseColor("#777777"));
					}
					tv.setTextSize(18);
					tv.setTextColor(Color.parseColor("#51d6c6"));
					getNewsList();
				}
			});
		}
		// The first tab is highlighted because getNewAssort set fid to the first category's id
		// before calling this method.
		tvs[0].setTextSize(18);
		tvs[0].setTextColor(Color.parseColor("#51d6c6"));
	}

	private void initView() {
		mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);	
		mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
		mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
		ll_titlebar = (LinearLayout) findViewById(R.id.ll_titlebar);
		listView = (XListView) findViewById(R.id.lv_news_main);
		iv_no_content =(ImageView) findViewById(R.id.iv_no_content);

		// Load-more starts enabled; each successful list load turns it off or on depending on how
		// many items the page returned.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		
		iv_no_content.setOnClickListener(this);
		listView.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				// The refresh indicator stops right after the request starts, not when its result
				// arrives.
				page =1;
				getNewsList();
				listView.stopRefresh();
			}
			
			@Override
			public void onLoadMore() {
				// Advances to the next page before requesting, e.g. from 2 to 3, which sends
				// currentPage "3".
				page = page+1;
				getNewsList();
				listView.stopLoadMore();
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Intent intent = new Intent(NewsActivity.this, NewsDetailsTwoActivity.class);
				// The instanceof check skips rows whose item is not a NewsModel, so only news rows
				// open the detail screen.
				Object item = parent.getAdapter().getItem(position);
				if(!(item instanceof NewsModel)) return;
				intent.putExtra("newsId", ((NewsModel)item).getId());
				startActivity(intent);
			}
		});
		
		mBettwenOfTitle.setText("行业资讯");
		mLeftOfTitle.setOnClickListener(this);
		mRightOfTitle.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.titlelayout_left){
			finish();
		}else if(v.getId() == R.id.iv_no_content){
			if(MyUtils.isNetworkAvailable(this)){
				iv_no_content.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				getNewAssort();
			}else{
				ToastUtils.show(this, "请检查您的网络是否正确连接");	
				iv_no_content.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Requests the category list for the seller. A non-empty result selects the first category,
	 * builds the tabs and loads its news; an empty result builds no tabs and sends no news
	 * request. The dialog is shown only after the request starts, and both callbacks close it.
	 */
	public void getNewAssort(){
		NewsAssortRequest request = new NewsAssortRequest(this);
		request.code = String.valueOf(UserInfoUtils.getSeller_id());
		request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
			
			@Override
			public void onOkSuccess(Header[] header, JSONObject conJsonObject) {
				Log.e("返回", conJsonObject.toString());
				Gson gson = new Gson();
				bean = gson.fromJson(conJsonObject.toString(), NewAssortBean.class);
				if(bean.getList().size() != 0){
					fid = bean.getList().get(0).getId();
					initData();
					getNewsList();
				}		
				dialog.setCancelable(true);
				dialog.cancel();
			}
			
			@Override
			public void onFailure(String errString) {
				Log.e("返回", errString);
				dialog.setCancelable(true);
				dialog.cancel();
			}
		});	
		request.startRequestWithoutAnimation();
		dialog = dialogUtils.showSquareLoadingDialog("正在加载分类");
		dialog.setCancelable(false);
	}
	
	/**
	 * Requests one page of 10 items for fid and the current page. The dialog field is replaced
	 * with a new loading dialog, which the callbacks later close.
	 */
	public void getNewsList(){
		NewsListRequest request = new NewsListRequest(this);
		request.code = String.valueOf(UserInfoUtils.getSeller_id());
		request.fid = fid;
		request.userId = String.valueOf(UserInfoUtils.getUser_id());
		request.pubTime = "";
		request.currentPage = String.valueOf(page);
		// The page size 10 matches the check below that decides whether more pages exist.
		request.pageSize = "10";
		request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
			
			@Override
			public void onOkSuccess(Header[] header, JSONObject conJsonObject) {
				Log.e("新闻列表成功", conJsonObject.toString());
				Gson gson = new Gson();
				newsListbean = gson.fromJson(conJsonObject.toString(), NewsListBean.class);
				// 带有红点数时清除红点
				if(!StringUtil.isEmpty(getIntent().getStringExtra("redNum"))){
					cleanRedPoint();
				}
				
				// The old header is removed and its auto-scroll stopped before a new one is added,
				// so each load leaves exactly one header in the list.
				if(list_header != null){
					viewPager.stopAutoScroll();
					listView.removeHeaderView(list_header);
				}
				list_header = null;
				list_header = LayoutInflater.from(NewsActivity.this).inflate(R.layout.news_activity_list_header, null);
				viewPager = (AutoLoopViewPager)list_header.findViewById(R.id.viewPager);
				animatorCircleIndicator = (AnimatorCircleIndicator)list_header.findViewById(R.id.animatorCircleIndicator);
				viewPager.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,screenWidth * 2 / 5));
				listView.addHeaderView(list_header);	
				
				// 先判断是否有图片
				if(!(newsListbean.getHomePicList() == null) && newsListbean.getHomePicList().size() != 0 ){
					// With pictures the carousel gets an adapter, an indicator and a 3000 interval
					// auto-scroll; with none, both the carousel and the indicator are hidden,
					// while the header itself stays in the list.
					viewAdapter = new ViewAdapter(NewsActivity.this, newsListbean.getHomePicList());
					viewPager.setAdapter(viewAdapter);
					animatorCircleIndicator.setViewPager(viewPager);
					// An exception while starting the auto-scroll is printed and ignored, so the
					// list still updates.
					try {
						viewPager.setInterval(3000);
						viewPager.startAutoScroll();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}else{
					viewPager.setVisibility(View.GONE);
					animatorCircleIndicator.setVisibility(View.GONE);
				}
				
				if(page == 1){
					list.clear();
				}
				
				for(NewsModel model : newsListbean.getList() ){
					list.add(model);
				}
				
				// A short page is taken as the last one: 7 items turns load-more off, while
				// exactly 10 keeps it on, so the next pull may return 0 items.
				if(newsListbean.getList().size() < 10){
					listView.setPullLoadEnable(false);
				}else{
					listView.setPullLoadEnable(true);
				}
				
				listView.setVisibility(View.VISIBLE);
				// The adapter is created on the first success only; later loads just notify it,
				// because it reads the shared list.
				if(adapter == null){
					adapter = new MyAdapter();	
					listView.setAdapter(adapter);
				}else{
					adapter.notifyDataSetChanged();
				}
				dialog.setCancelable(true);
				dialog.cancel();
			}
			
			@Override
			public void onFailure(String errString) {
				Log.e("新闻列表失败", errString);
				ToastUtils.show(NewsActivity.this, errString);
				listView.setPullLoadEnable(false);
				// The adapter exists only after a successful load, and that success also created
				// viewPager and the indicator, so hiding them here cannot hit null. Later pages
				// that fail keep the items already shown.
				if(adapter != null && page == 1){
					list.clear();
					adapter.notifyDataSetChanged();
					viewPager.setVisibility(View.GONE);
					animatorCircleIndicator.setVisibility(View.GONE);
					listView.setVisibility(View.GONE);
				}
				dialog.setCancelable(true);
				dialog.cancel();
			}
		});	
		request.startRequestWithoutAnimation();
		dialog = dialogUtils.showSquareLoadingDialog("正在加载新闻列表");
		dialog.setCancelable(false);
	}
	
	/**
	 * Sends the "id", "redNum" and "sign" extras with the user id; both callbacks are empty, so
	 * the result is ignored.
	 */
	private void cleanRedPoint(){
		CleanRedPointRequest request = new CleanRedPointRequest(this);
		request.systemId = getIntent().getStringExtra("id");
		request.uid = String.valueOf(UserInfoUtils.getUser_id());
		request.num = getIntent().getStringExtra("redNum");
		request.sign = getIntent().getStringExtra("sign");
		request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
			
			@Override
			public void onOkSuccess(Header[] header, JSONObject conJsonObject) {
			}
			
			@Override
			public void onFailure(String errString) {
			}
		});
		request.startRequest();
	}
	
	/**
	 * Reads the activity's list directly; every item id is 0.
	 */
	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHorld horld;
			if(convertView == null){
				horld = new ViewHorld();
				convertView = LayoutInflater.from(NewsActivity.this).inflate(R.layout.new_list_item, null);
				horld.iv_news_photo = (ImageView) convertView.findViewById(R.id.iv_news_photo);
				horld.tv_new_content = (TextView) convertView.findViewById(R.id.tv_new_content);
				horld.tv_new_time = (TextView) convertView.findViewById(R.id.tv_new_time); 
				convertView.setTag(horld);
			}else{
				horld = (ViewHorld) convertView.getTag();
			}
			
			// An empty picture URL hides the photo view, so a recycled row does not keep the
			// previous image.
			if(!StringUtil.isEmpty(list.get(position).getPicUrl1())){
				horld.iv_news_photo.setVisibility(View.VISIBLE);
				MyUtils.showUserMask(NewsActivity.this,list.get(position).getPicUrl1(), horld.iv_news_photo, false);
			}else{
				horld.iv_news_photo.setVisibility(View.GONE);
			}
			horld.tv_new_content.setText(list.get(position).getTitle());
			horld.tv_new_time.setText(list.get(position).getCreatedate());
			
			return convertView;
		}
		
		class ViewHorld{
			ImageView iv_news_photo;
			TextView tv_new_content,tv_new_time;
		}
	}
	
}
