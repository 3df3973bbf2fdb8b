/*
 * Shows a seller's daily sign-in summary as a list, a horizontal grid of users and pins on a Baidu
 * map, and lets the user switch between the map and the list. A date chosen in a calendar popup
 * drives everything: onCreate and the popup's confirm button both set chooes_date and call
 * initTotalUrlData. That request's callback fills two shared lists: listdata holds every sign-in
 * record for MyAdapter, and lists holds one entry per user for MyGridViewAdapter. The callback
 * then redraws the map overlays and the counters. A loading dialog stays non-cancelable until the
 * request succeeds or fails.
 */
package com.sysazo.tourstore.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils.TruncateAt;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.bean.IsRefush;
import com.sysazo.tourstore.bean.RedPointModel;
import com.sysazo.tourstore.bean.SignInListBean;
import com.sysazo.tourstore.bean.SignInListModle;
import com.sysazo.tourstore.request.BaseRequest.HttpCmdCallback;
import com.sysazo.tourstore.request.CleanRedPointRequest;
import com.sysazo.tourstore.request.SignInfoTotalListRequest;
import com.sysazo.tourstore.util.DataUtils;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.LocationUtil;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.CircularImage;
import com.sysazo.tourstore.views.KCalendar;
import com.sysazo.tourstore.views.KCalendar.OnCalendarClickListener;
import com.sysazo.tourstore.views.KCalendar.OnCalendarDateChangedListener;
import com.sysazo.tourstore.views.NoScrollGridView;
import com.sysazo.tourstore.views.XListView;
import com.sysazo.tourstore.views.XListView.IXListViewListener;
import com.sysazo.tourstore2.R;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 签到概况
 */
public class SignInTotalCountActivity extends BaseShotImageActivity implements
		OnClickListener {

	/**
	 * Always this activity; the inner adapters and the popup use it to inflate layouts and start
	 * other activities.
	 */
	private Context context;

	private ImageView mLeftOfTitle;// 返回操作

	private TextView mBettwenOfTitle; // title

	private TextView mRightOfTitle;// 切换地图
	/**
	 * tv_warn and tv_count both show the same not-signed-in count and both open SignInNoActivity
	 * for the chosen date.
	 */
	private TextView tv_have_sign,tv_warn,tv_count;//已签到
	private RelativeLayout rl_map;//地图布局
	private LinearLayout ll_map;
	private TextView tv_sign_map_date;//获取日期的控件
	private LocationUtil locationUtil;//百度地图工具类
	private TextView tv_date;//头部日期
	/**
	 * Handed to locationUtil in initView; later overlay calls go through locationUtil, not through
	 * this field.
	 */
	MapView mMapView = null;

	/**
	 * Read from the launching intent; when present, its values are sent once through
	 * cleanRedPoint.
	 */
	private RedPointModel redPointModel;

	private NoScrollGridView gridView1; // 网格
	private XListView lv_main;// 签到列表
	private HorizontalScrollView horizontalScrollView;

	private MyAdapter adapter;
	private MyGridViewAdapter gridViewAdapter;

	/**
	 * Changed by refresh, load-more and date confirmation; the request itself always sends
	 * currentPage "0".
	 */
	private int page = 1;
	/**
	 * True until the first successful response; that response creates and attaches both adapters
	 * and clears it, and later responses only notify them.
	 */
	private boolean flag = true;
	
	/**
	 * Held as "yyyy-MM-dd"; the popup parses it by its dashes and passes it on to the detail
	 * activities.
	 */
	private String chooes_date;//选择的日期
	private DialogUtils dialogUtils;
	private Dialog dialog;
	private SignInListBean listBean;
	/**
	 * One entry per userId, rebuilt from scratch on every response; it backs the grid and the
	 * "已签到" count.
	 */
	private ArrayList<SignInListModle> lists = new ArrayList<SignInListModle>();
	/**
	 * Every sign-in record, duplicates included; it is cleared only on refresh or date
	 * confirmation, and each response appends to it.
	 */
	private ArrayList<SignInListModle> listdata = new ArrayList<SignInListModle>();
	

	/**
	 * These three views come from the activity layout and serve only as a drawing template for
	 * getBitMap.
	 */
	private TextView countTview = null;// 地图自定义标注
	private ImageView bgImageView = null; // 用于获取自定义图片
	private View view = null; // 通过此布局生成图片
	KCalendar calendar;
	
	/**
	 * Sets chooes_date to today before initView, because initView writes it into both date labels.
	 * initView must also run before the first request, since the callback uses the views it binds.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_total_count);
		context = this;
		redPointModel = (RedPointModel) getIntent().getSerializableExtra("redPoint");
		IsRefush.signRefush = false;
		dialogUtils = new DialogUtils(context);
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		chooes_date = df.format(new Date(System.currentTimeMillis()));
		locationUtil = new LocationUtil();
		initView();
		initTotalUrlData();
		if(redPointModel!=null) {
			cleanRedPoint();
		}
	}
	/**
	 * 定制覆盖物信息
	 */
	public Bitmap getBitMap(String mark,boolean isSelected) {
		// 覆盖物布局
		if (mark.length() > 3) {
			// Only the first three characters fit on the pin; for example "ABCDE" shows as "ABC".
			countTview.setText(mark.substring(0, 3));
		} else {
			countTview.setText(mark);
		}

		if (isSelected) {

			bgImageView.setImageDrawable(getResources().getDrawable(
					R.drawable.pin_red_big));

		} else {
			bgImageView.setImageDrawable(getResources().getDrawable(
					R.drawable.pin_blue_small2));
		}

		// With UNSPECIFIED specs the template measures to its natural size, and layout must follow
		// measure before the drawing cache can be built. The bitmap is copied out before the cache
		// is destroyed, so it stays valid afterwards.
		view.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
				.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.buildDrawingCache();
		Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
		view.destroyDrawingCache();
		return bitmap;
	}
	/**
	 * 初始化ui控件
	 */
	private void initView() {
		// Binds the views, opens in list mode with the map hidden, and disables pull-to-refresh
		// and load-more on the list. It also wires every click listener, so it must run before any
		// data arrives.
		mLeftOfTitle = (ImageView) this.findViewById(R.id.titlelayout_left);
		mBettwenOfTitle = (TextView) this
				.findViewById(R.id.titlelayout_bettwen);
		mRightOfTitle = (TextView) this.findViewById(R.id.titlelayout_right);

		rl_map = (RelativeLayout) this.findViewById(R.id.rl_map);
		mMapView = (MapView) this.findViewById(R.id.mapView_all);
		tv_sign_map_date = (TextView) findViewById(R.id.tv_sign_map_date);
		
		gridView1 = (NoScrollGridView) findViewById(R.id.gridView1);// 网格
		lv_main = (XListView) findViewById(R.id.lv_main);
		horizontalScrollView = (HorizontalScrollView) this.findViewById(R.id.horizontalScrollView);
		tv_warn = (TextView) findViewById(R.id.tv_warn);
		tv_have_sign = (TextView) findViewById(R.id.tv_have_sign);
		// 自定义覆盖物view
		view = findViewById(R.id.layout);
		countTview = (TextView) findViewById(R.id.countTview);
		bgImageView = (ImageView) findViewById(R.id.imageView);
		ll_map = (LinearLayout) findViewById(R.id.ll_map);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_count = (TextView) findViewById(R.id.tv_count);
		
		locationUtil.setMapView(mMapView);
		tv_sign_map_date.setText(chooes_date+"    ");
		lv_main.setPullLoadEnable(false);
		lv_main.setPullRefreshEnable(false);
		rl_map.setVisibility(View.GONE);
		ll_map.setVisibility(View.VISIBLE);
		
		// Both handlers stop the list animation right after starting the request, not when the
		// response comes back.
		lv_main.setXListViewListener(new IXListViewListener() {
			@Override
			public void onRefresh() {
				// Clearing listdata first keeps a refresh from appending a second copy of the same
				// day's records.
				listdata.clear();
				page =1;
				initTotalUrlData();
				lv_main.stopRefresh();
			}

			@Override
			public void onLoadMore() {
				page++;
				initTotalUrlData();
				lv_main.stopLoadMore();
			}
		});
		mBettwenOfTitle.setText("签到概况"); // 标题
		
		mLeftOfTitle.setOnClickListener(this);
		mRightOfTitle.setText("切换地图");
		mRightOfTitle.setBackgroundColor(Color.parseColor("#00000000"));
		mRightOfTitle.setOnClickListener(this);
		tv_sign_map_date.setOnClickListener(this);
		tv_warn.setOnClickListener(this);
		tv_count.setOnClickListener(this);
		// The grid shows lists, so position indexes the de-duplicated users, not listdata.
		gridView1.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(context,SignInCountActivity.class);
				intent.putExtra("userId", lists.get(position).getUserId());
				intent.putExtra("date", chooes_date);
				startActivity(intent);
			}
		});
		tv_date.setOnClickListener(this);
		tv_date.setText(chooes_date+"   ");
	}

	/**
	 * The right title button toggles modes by comparing its own text. Its current label names the
	 * mode it will switch to, so changing those strings changes which branch runs.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.titlelayout_left) {
			finish();
		}else if (v.getId() == R.id.titlelayout_right) {
			if (mRightOfTitle.getText().equals("切换地图")) {
				mRightOfTitle.setText("切换列表");
				rl_map.setVisibility(View.VISIBLE);
				ll_map.setVisibility(View.GONE);
			}else {
				mRightOfTitle.setText("切换地图");
				rl_map.setVisibility(View.GONE);
				ll_map.setVisibility(View.VISIBLE);
			}
		}else if (v.getId() == R.id.tv_sign_map_date) {
			new PopupWindows(context, findViewById(R.id.main));
		}else if (v.getId() == R.id.tv_warn) {
			Intent intent = new Intent(context,SignInNoActivity.class);
			intent.putExtra("date", chooes_date);
			startActivity(intent);
		}else if (v.getId() == R.id.tv_count) {
			Intent intent = new Intent(context,SignInNoActivity.class);
			intent.putExtra("date", chooes_date);
			startActivity(intent);
		}else if (v.getId() == R.id.tv_date) {
			new PopupWindows(context, findViewById(R.id.main));
		}
	}
	/**
	 * 初始化ImageLoader
	 */
	public static void initImageLoader(Context context) {
		// Configures the shared ImageLoader singleton. It uses slightly lowered thread priority,
		// MD5-named disc cache files, one cached size per image in memory, and LIFO order, so the
		// most recently requested images load first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs()
				.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}
	/**
	 * 动态适配gridView
	 */
	private void setGridView() {
		// Sizes the grid as one row with one column per user. For example, at density 2.0 with 5
		// users the grid is 800 px wide and each column 100 px. Horizontal spacing is 30 raw
		// pixels, not scaled by density.
		int size = lists.size();
		// 获取手机分辨率
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		int allWidth = (int) (80 * size * density);

		int itemWidth = (int) (50 * density);

		LayoutParams params = new LayoutParams(allWidth,LayoutParams.FILL_PARENT);
		gridView1.setLayoutParams(params);

		gridView1.setColumnWidth(itemWidth);
		gridView1.setHorizontalSpacing(30);
		gridView1.setStretchMode(GridView.NO_STRETCH);
		gridView1.setNumColumns(size);

		// Scrolls the horizontal container toward the grid's measured width, that is, toward the
		// right end of the row.
		horizontalScrollView.smoothScrollTo(gridView1.getMeasuredWidth(), 0);
	}
	/**
	 * 获取概况数据
	 */
	private void initTotalUrlData() {
		// Without a network it only shows a toast, so no dialog is created or cancelled.
		if (MyUtils.isNetworkAvailable(this)) {
			SignInfoTotalListRequest request = new SignInfoTotalListRequest(
					context);
			request.sellerId = String.valueOf(UserInfoUtils.getSeller_id());
			request.date = chooes_date;
			request.currentPage = String.valueOf(0);
			request.setHttpCmdCallback(new HttpCmdCallback() {
				
				@Override
				public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
					Gson gson = new Gson();
					listBean = gson.fromJson(conJsonObject.toString(), SignInListBean.class);
					
					// "0".equals tolerates a null count here. The same check at tv_warn below
					// calls equals on the value itself.
					if ("0".equals(listBean.getNotSignUserCount())) {
						tv_count.setVisibility(View.INVISIBLE);
					}else {
						tv_count.setVisibility(View.VISIBLE);
						tv_count.setText("未签到"+listBean.getNotSignUserCount()+"人");
					}
					
					// Clears the old pins before adding new ones. Each record's latitude and
					// longitude strings are parsed as doubles, so a non-numeric value throws
					// inside this callback.
					locationUtil.cleanMap();
					if (listBean.getList() != null) {
						for (int i = 0; i < listBean.getList().size(); i++) {
							locationUtil.addOverlayInMap(Double.parseDouble(listBean.getList().get(i).getSignLat()), 
									Double.parseDouble(listBean.getList().get(i).getSignLng()), 
									BitmapDescriptorFactory.fromBitmap(getViewBitmap(listBean.getList().get(i).getUserName())));
						}
					}
					// Lists are de-duplicated by userId with a linear scan, and the first record
					// is always kept. For example, userIds A, B, A give lists [A, B] and listdata
					// [A, B, A], and the header reads "已签到(2人)".
					lists.clear();
					// lists 按用户去重，listdata 保留全部签到记录
					for (int i = 0; listBean.getList() != null && i < listBean.getList().size(); i++) {
						// This local flag lives only inside the loop; the adapter check below
						// reads the field of the same name.
						boolean flag = false;
						if (i != 0) {
							for (SignInListModle modle : lists) {
								if (modle.getUserId().equals(listBean.getList().get(i).getUserId())) {
									flag = true;
									break;
								}
							}
							if (!flag) {
								lists.add(listBean.getList().get(i));
							}
						}else {
							lists.add(listBean.getList().get(i));
						}
						listdata.add(listBean.getList().get(i));
					}
			
					// Runs after lists is rebuilt, because the column count and grid width come
					// from lists.size().
					setGridView();
					
					if (flag) {
						adapter = new MyAdapter();
						gridViewAdapter = new MyGridViewAdapter();
						gridView1.setAdapter(gridViewAdapter);
						lv_main.setAdapter(adapter);
						flag = false;
					} else {
						adapter.notifyDataSetChanged();
						gridViewAdapter.notifyDataSetChanged();
					}
					if (listBean.getNotSignUserCount().equals("0")) {
						tv_warn.setVisibility(View.INVISIBLE);
					}else {
						tv_warn.setVisibility(View.VISIBLE);
						tv_warn.setText("未签到"+listBean.getNotSignUserCount()+"人");
					}
					
					tv_have_sign.setText("已签到("+lists.size()+"人)");
					// The dialog was created after the request started; this callback and
					// onFailure both re-enable cancelling before closing it.
					dialog.setCancelable(true);
					dialog.cancel();
				}
				
				@Override
				public void onFailure(String errString) {
					ToastUtils.show(context, errString);
					dialog.setCancelable(true);
					dialog.cancel();
				}
			});
			request.startRequestWithoutAnimation();
			// Non-cancelable, so the user can't back out while the request is running; only the
			// callbacks release it.
			dialog = dialogUtils.showSquareLoadingDialog("正在加载");
			dialog.setCancelable(false);
		}else {
			ToastUtils.show(this, "网络不可用，请检查网络");
		}
	}
	/**
	 * 清除红点
	 */
	private void cleanRedPoint() {

		// Sends the red-point values from the intent once. Both callbacks are empty, so neither
		// the result nor an error is handled.
		CleanRedPointRequest request = new CleanRedPointRequest(this);
		request.systemId = redPointModel.getSystemId();
		request.uid = "10";
		request.num = redPointModel.getNum();
		request.sign = redPointModel.getSign();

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
	/**
	 * 获取自定义显示view
	 */
	private Bitmap getViewBitmap(String name) {
		// Inflates a fresh marker view for each pin and lays it out at exactly 256 by 256. Long
		// names are cut to one line with an ellipsis at the end.
		View view = LayoutInflater.from(context).inflate(R.layout.location_view, null);
		TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
		tv_name.setText(name);
		tv_name.setTextSize(13);
		tv_name.setSingleLine(true);
		tv_name.setEllipsize(TruncateAt.END);
		view.setDrawingCacheEnabled(true);
		view.measure(MeasureSpec.makeMeasureSpec(256, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(256, MeasureSpec.EXACTLY));

		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.buildDrawingCache();
		// Returns the view's drawing cache itself, not a copy; each call uses a new view, so
		// earlier bitmaps are left untouched.
		return view.getDrawingCache();
	}
	/**
	 * 自定义listview适配器
	 */
	class MyAdapter extends BaseAdapter {

		/**
		 * Returns the size of listdata, or 0 if reading it throws.
		 */
		@Override
		public int getCount() {
			int i=0;
			try {
				i = listdata.size();
			} catch (Exception e) {
			}
			return i;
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
		public View getView(final int position, View convertView, ViewGroup parent) {

			// Inflates a new row on every call and ignores convertView, so rows are never reused.
			// Each click listener captures its own position.
			ViewHorld horld = new ViewHorld();
			View view = LayoutInflater.from(context).inflate(R.layout.sign_count_list_item, null);
			horld.iv_map = (ImageView) view.findViewById(R.id.iv_map);
			horld.iv_face = (CircularImage) view.findViewById(R.id.iv_face);
			horld.tv_name = (TextView) view.findViewById(R.id.tv_name);
			horld.tv_title = (TextView) view.findViewById(R.id.tv_title);
			
			horld.tv_data_time = (TextView) view.findViewById(R.id.tv_data_time);
			horld.tv_data_time1 = (TextView) view.findViewById(R.id.tv_data_time1);
			horld.tv_guy_company = (TextView) view.findViewById(R.id.tv_guy_company);
			horld.tv_guy_area = (TextView) view.findViewById(R.id.tv_guy_area);
			
			
			

			view.setTag(horld);

			// The static map centers on and marks the record's longitude followed by its latitude,
			// in that order.
			String  url = "http://api.map.baidu.com/staticimage?center="+listdata.get(position).getSignLng()+","+listdata.get(position).getSignLat()+"&width=500&height=350&zoom=18&scale=3&markers="+listdata.get(position).getSignLng()+","+listdata.get(position).getSignLat()+"&markerStyles=-1,http://static.example/public/se7en/images/map/map_location.png,-1,23,25";
			String date = listdata.get(position).getSignDay();
			String time = listdata.get(position).getSignTime();
			
			horld.tv_name.setText(listdata.get(position).getUserName());
			horld.tv_title.setText(listdata.get(position).getSignLocation());
			MyUtils.showUserMask(context, listdata.get(position).getHeadImg(), horld.iv_face,false);
			horld.tv_guy_company.setText("签到");
			horld.tv_guy_area.setText(listdata.get(position).getSignContent());
			
			// Keeps time up to its last colon, so "hh:mm:ss" shows as "hh:mm". The value must
			// contain a colon, or subSequence gets -1 as its end.
			horld.tv_data_time.setText(time.subSequence(0, time.lastIndexOf(":")));
			horld.tv_data_time1.setText("/"+date+"("+DataUtils.getWeek(date)+")");
			
			ImageLoader.getInstance().displayImage(url, horld.iv_map);
			horld.iv_face.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,SignInCountActivity.class);
					// The face opens that user's sign-in view for the chosen date, and the map
					// thumbnail opens the record detail with the whole record.
					intent.putExtra("userId", listdata.get(position).getUserId());
					intent.putExtra("date", chooes_date);
					startActivity(intent);
				}
			});
			horld.iv_map.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,SignInDetailActivity.class);
					intent.putExtra("data", (Serializable)listdata.get(position));
					startActivity(intent);
				}
			});
			return view;
		}

		class ViewHorld {
			ImageView iv_map;//地图
			CircularImage iv_face;
			TextView tv_name,tv_title,tv_data_time,tv_data_time1,tv_guy_company,tv_guy_area;
		}
	}
	/**
	 * 自定义gridView适配器
	 */
	class MyGridViewAdapter extends BaseAdapter {

		/**
		 * Backed by lists, one cell per user, with the sign-in count from that user's first
		 * record. Unlike MyAdapter, it reuses convertView through the tag holder.
		 */
		@Override
		public int getCount() {
			return lists.size();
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
			ViewHorld horld = null;
			if (convertView == null) {
				horld = new ViewHorld();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.sign_total_gridview_item, null);
				horld.name = (TextView) convertView.findViewById(R.id.tv_name);
				horld.count = (TextView) convertView.findViewById(R.id.tv_count);
				horld.iv_face = (CircularImage) convertView.findViewById(R.id.iv_face);
				convertView.setTag(horld);
			} else {
				horld = (ViewHorld) convertView.getTag();
			}
			
			horld.count.setText("共"+lists.get(position).getSignCount()+"次");
			horld.name.setText(lists.get(position).getUserName());
			// The head image is loaded only when its URL is non-empty, otherwise the view keeps
			// whatever image it already had.
			if (!StringUtil.isEmpty(lists.get(position).getHeadImg())){
				MyUtils.showUserMask(context, lists.get(position).getHeadImg(), horld.iv_face,false);
			}
			return convertView;
		}
		class ViewHorld {
			CircularImage iv_face;
			TextView count, name;
		}
	}
	/**
	 * 日期选择控件
	 */
	public class PopupWindows extends PopupWindow {

		/**
		 * Holds the in-progress selection, so browsing the calendar leaves chooes_date unchanged
		 * until the confirm button is pressed.
		 */
		private String pickedDate = chooes_date;

		/**
		 * The popup shows itself from the constructor, so creating an instance is enough to
		 * display it. It also stores its calendar in the activity's calendar field.
		 */
		public PopupWindows(Context mContext, View parent) {

			View view = View.inflate(mContext, R.layout.popupwindow_calendar, null);
			calendar = (KCalendar) view.findViewById(R.id.popupwindow_calendar);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.translucent_zoom_in));
			LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.push_bottom_in_1));

			setWidth(LayoutParams.FILL_PARENT);
			setHeight(LayoutParams.FILL_PARENT);
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			final TextView popupwindow_calendar_month = (TextView) view.findViewById(R.id.popupwindow_calendar_month);
			Button popupwindow_calendar_bt_enter = (Button) view.findViewById(R.id.popupwindow_calendar_bt_enter);
			Button popupwindow_calendar_bt_nolimit = (Button) view.findViewById(R.id.popupwindow_calendar_bt_nolimit);
			popupwindow_calendar_bt_nolimit.setVisibility(View.GONE);

			popupwindow_calendar_month.setText(calendar.getCalendarYear()
					+ "年" + calendar.getCalendarMonth() + "月");
			if (chooes_date != null) {
				// The year is the text before the first dash and the month the text between the
				// first and last dash. For example, a middle field of "03" gives month 3, which
				// opens the calendar on that month with the day highlighted.
				int years = Integer.parseInt(chooes_date.substring(0, chooes_date.indexOf("-")));
				int month = Integer.parseInt(chooes_date.substring(chooes_date.indexOf("-") + 1, chooes_date.lastIndexOf("-")));
				popupwindow_calendar_month.setText(years + "年" + month + "月");
				calendar.showCalendar(years, month);
				calendar.setCalendarDayBgColor(chooes_date, R.drawable.select);
			}

			// 监听所选中的日期：点击相邻月份的日期时翻页，否则选中该日期
			calendar.setOnCalendarClickListener(new OnCalendarClickListener() {
				// The clicked cell's month is compared with the displayed month; a difference of
				// 1, or -11 across a year boundary, means a cell from a neighbouring month. For
				// example, shown month 1 and clicked month 12 give 1 - 12 = -11, so it goes to the
				// previous month; shown 12 and clicked 1 go to the next month. Only a same-month
				// click changes pickedDate.
				public void onCalendarClick(int row, int col, String dateFormat) {
					int month = Integer.parseInt(dateFormat.substring(dateFormat.indexOf("-") + 1,dateFormat.lastIndexOf("-")));
					if (calendar.getCalendarMonth() - month == 1 || calendar.getCalendarMonth() - month == -11) {
						calendar.lastMonth();
					} else if (month - calendar.getCalendarMonth() == 1
							|| month - calendar.getCalendarMonth() == -11) {
						calendar.nextMonth();
					} else {
						pickedDate = dateFormat;
						calendar.removeAllBgColor();
						calendar.setCalendarDayBgColor(pickedDate, R.drawable.select);
					}

				}

				public void onCalendarNorClick() {
					// The toast shows the committed chooes_date, not the cell that was tapped.
					Toast.makeText(mContext, "不可选" + chooes_date, Toast.LENGTH_SHORT).show();
				}

				public void onCalendarDatesClick(String startDate, String endDate) {

				}
			});

			// 监听当前月份
			calendar.setOnCalendarDateChangedListener(new OnCalendarDateChangedListener() {
				public void onCalendarDateChanged(int year, int month) {
					popupwindow_calendar_month.setText(year + "年" + month + "月");
				}
			});

			// 上月监听按钮
			LinearLayout popupwindow_calendar_last_month = (LinearLayout) view.findViewById(R.id.popupwindow_calendar_last_month);
			popupwindow_calendar_last_month.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					calendar.lastMonth();
				}
			});
			// 下月监听按钮
			LinearLayout popupwindow_calendar_next_month = (LinearLayout) view.findViewById(R.id.popupwindow_calendar_next_month);
			popupwindow_calendar_next_month.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					calendar.nextMonth();
				}
			});

			// 回到今天
			TextView popupwindow_calendar_now = (TextView) view.findViewById(R.id.popupwindow_calendar_now);
			popupwindow_calendar_now.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					calendar.toNow();
				}
			});

			popupwindow_calendar_bt_enter.setOnClickListener(new OnClickListener() {
				// Commits the selection, then starts a fresh load for it: listdata is cleared and
				// page reset just as in onRefresh. The date labels update right away, before the
				// response arrives.
				public void onClick(View v) {
					dismiss();
					chooes_date = pickedDate;
					
					listdata.clear();
					page =1;
					initTotalUrlData();
					
					tv_sign_map_date.setText(chooes_date+"    ");
					tv_date.setText(chooes_date+"   ");
				}
			});

		}
	}

}
