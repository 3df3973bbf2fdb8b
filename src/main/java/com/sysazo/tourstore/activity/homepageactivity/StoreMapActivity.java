/*
 * Shows the current seller's stores from the local SQLite table in a paged list of ten, with a
 * Baidu map that has one marker per store on the current page. initData builds a filtered and
 * sorted query from the launching intent's extras and runs it on a worker thread. The worker posts
 * the rows to myHandler, which swaps the adapter and redraws the markers. The list, the markers
 * and the info window stay in step through infos_all, overlays and lvFirstVisibleItem, which all
 * share the page index. A drag handle resizes the list between three snap heights, and tapping a
 * row opens a screen chosen by the intent's "flag" extra.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.adapters.NewStoreAdapter;
import com.sysazo.tourstore.bean.EditOptionContentParams;
import com.sysazo.tourstore.dao.TbStoreInfoDao;
import com.sysazo.tourstore.util.CreateVisitStoreHelper;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.LocationUtil;
import com.sysazo.tourstore.util.MyTools;
import com.sysazo.tourstore.util.ResizeAnimation;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.XListView;
import com.sysazo.tourstore2.R;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.daoexample.tb_Compete;
import de.greenrobot.daoexample.tb_CompeteDao;
import de.greenrobot.daoexample.tb_Option;
import de.greenrobot.daoexample.tb_OptionDao;
import de.greenrobot.daoexample.tb_StoreInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 当前店面筛选 界面
 */
public class StoreMapActivity extends WX_BaseActivity {
	/**
	 * Loading dialog shown by initData and dismissed by myHandler once the page arrives, whether
	 * or not it held rows.
	 */
	private DialogUtils dialogUtils;

	/**
	 * Runs on the main thread; the loader thread posts 0x111 with the new page as its object.
	 * Each page rebuilds the adapter, so the list shows only that page.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 0x111) {
				List<tb_StoreInfo> list = (List<tb_StoreInfo>) msg.obj;
				// An empty first page still replaces the adapter and clears the map, so a refresh
				// with no matches shows an empty list; an empty later page leaves the previous
				// page on screen.
				if (list.size() > 0 || page == 0) {
					infos_all = list;
					newStoreAdapter_all = new NewStoreAdapter(StoreMapActivity.this, infos_all, "search");
					xlv_main.setAdapter(newStoreAdapter_all);

					locationUtil.cleanMap();
					overlays.clear();
				}

				// overlays is filled in page order, so overlays[i] is the marker for infos_all[i];
				// the marker click and scroll handlers index it that way.
				if (list.size() > 0) {
					locationUtil.cleanMap();
					locationUtil.moveLocationInMap(infos_all.get(0).getLat(), infos_all.get(0).getLng());

					getInfoWindow(0);
					for (int i = 0; i < infos_all.size(); i++) {
						// getViewBitmap(i) reads a ten-entry icon array; the query's limit of 10
						// keeps i in range.
						overlays.add(locationUtil.addOverlayInMap(Double.parseDouble(infos_all.get(i).getLat()), Double.parseDouble(infos_all.get(i).getLng()),
								BitmapDescriptorFactory.fromBitmap(getViewBitmap(i)), i));

					}
				} else {
					ToastUtils.show(context, "已经没有更多数据");
					// Stops further load-more; onRefresh turns it back on.
					xlv_main.setPullLoadEnable(false);
				}
				dialogUtils.cancelLoadingDialog();
			}
		}
	};
	private List<tb_StoreInfo> infos_all = new ArrayList<tb_StoreInfo>();

	private String my_choose_city;// 地区筛选
	private String my_choose_province;
	private String location_city;
	private String local_heat;// 状态筛选

	private int local_is_important;// 是否重点门店
	private String str_search;
	private String my_sort_name;// 门店排序

	private XListView xlv_main;

	private MapView bmapView;
	private LocationUtil locationUtil;

	private TbStoreInfoDao infoDao = new TbStoreInfoDao();

	/**
	 * Zero-based page number; initData turns it into the SQL offset, e.g. page 2 gives offset 20.
	 */
	private int page = 0;

	/**
	 * Set once from the list's first laid-out height and used as the middle snap height.
	 */
	private int lvHeight;// 存储可变listView高度
	/**
	 * Records the current snap state: equal to lvHeight, 50 (collapsed), or fl_main's height minus
	 * the handle (expanded); ACTION_UP compares it with lvHeight to pick the next state.
	 */
	private int temp_lvHeight;// 存储可变listView变动高度

	private ImageView titlelayout_left;
	private TextView titlelayout_bettwen;
	private TextView titlelayout_right;
	private ResizeAnimation animation;

	private NewStoreAdapter newStoreAdapter_all;
	/**
	 * Set by pull-to-refresh so the next idle scroll, still at the top, does not move the map;
	 * cleared once the list is scrolled past the first row.
	 */
	private boolean isRefush = false;

	private int[] img_resources = { R.drawable.icon_marka, R.drawable.icon_markb, R.drawable.icon_markc, R.drawable.icon_markd, R.drawable.icon_marke,
			R.drawable.icon_markf, R.drawable.icon_markg, R.drawable.icon_markh, R.drawable.icon_marki, R.drawable.icon_markj };

	/**
	 * List positions run one ahead of infos_all indexes, so this stores the first visible position
	 * minus one, clamped at 0.
	 */
	private int lvFirstVisibleItem;
	private ArrayList<Overlay> overlays = new ArrayList<Overlay>();

	private ImageView tv_drag;

	private FrameLayout fl_main;
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// The lvHeight == 0 check makes this run only on the first focus gain, so later focus
		// changes after a resize do not overwrite the default height.
		if (hasFocus && lvHeight == 0) {
			temp_lvHeight = lvHeight = xlv_main.getHeight();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		initView();
		getInentData();
		initData();
		initEvent();
	}

	private void initEvent() {
		titlelayout_left.setOnClickListener(this);

		tv_drag.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View view, MotionEvent event) {
				final int X = (int) event.getRawX();
				final int Y = (int) event.getRawY();
				// On DOWN it records the list height and touch y. On MOVE the list height becomes
				// that height plus the upward distance, e.g. starting at 600 and moving up 40 px
				// gives 640.
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:

					height = xlv_main.getHeight();
					_yDelta = Y;
					break;
				case MotionEvent.ACTION_MOVE:
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT, height + (_yDelta - Y));

					xlv_main.setLayoutParams(layoutParams);

					break;
				case MotionEvent.ACTION_UP:
					// 松手后按拖动方向和距离把列表高度吸附到最小、默认或最大
					Log.i("_yDelta - Y", (_yDelta - Y) + "");
					Log.i("temp_lvHeight", temp_lvHeight + "");
					Log.i("lvHeight", lvHeight + "");
					// A downward drag shorter than 100 px re-snaps to the current state, e.g. a
					// list already collapsed returns to 50. A drag of exactly 0, 100 or -100 px
					// matches no branch and leaves the list at its dragged height.
					if ((_yDelta - Y < 0) && (_yDelta - Y > -100)) {
						animation.setDuration(300);
						if (temp_lvHeight > lvHeight) {
							animation.setParams(xlv_main.getHeight(), fl_main.getHeight() - tv_drag.getHeight());
							temp_lvHeight = fl_main.getHeight() - tv_drag.getHeight();
						} else if (temp_lvHeight < lvHeight) {
							animation.setParams(xlv_main.getHeight(), 50);
							temp_lvHeight = 50;
						} else {
							animation.setParams(xlv_main.getHeight(), lvHeight);
							temp_lvHeight = lvHeight;
						}

						xlv_main.startAnimation(animation);
					} else if ((_yDelta - Y < 0) && (_yDelta - Y < -100)) {
						animation.setDuration(300);
						if (temp_lvHeight <= lvHeight) {
							animation.setParams(xlv_main.getHeight(), 50);
							temp_lvHeight = 50;
						} else {
							animation.setParams(xlv_main.getHeight(), lvHeight);
							temp_lvHeight = lvHeight;
						}
						xlv_main.startAnimation(animation);
					}

					else if ((_yDelta - Y > 0) && (_yDelta - Y > 100)) {
						animation.setDuration(300);
						if (temp_lvHeight >= lvHeight) {
							animation.setParams(xlv_main.getHeight(), fl_main.getHeight() - tv_drag.getHeight());
							temp_lvHeight = fl_main.getHeight() - tv_drag.getHeight();
						} else {
							animation.setParams(xlv_main.getHeight(), lvHeight);
							temp_lvHeight = lvHeight;
						}
						xlv_main.startAnimation(animation);
					}
					else if ((_yDelta - Y > 0) && (_yDelta - Y < 100)) {
						animation.setDuration(300);
						if (temp_lvHeight > lvHeight) {
							animation.setParams(xlv_main.getHeight(), fl_main.getHeight() - tv_drag.getHeight());
							temp_lvHeight = fl_main.getHeight() - tv_drag.getHeight();
						} else if (temp_lvHeight < lvHeight) {
							animation.setParams(xlv_main.getHeight(), 50);
							temp_lvHeight = 50;
						} else {
							animation.setParams(xlv_main.getHeight(), lvHeight);
							temp_lvHeight = lvHeight;
						}

						xlv_main.startAnimation(animation);
					}

					break;
				}
				// Consuming every event is what keeps MOVE and UP coming to this listener after
				// DOWN.
				return true;
			}
		});

		bmapView.getMap().setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {

			@Override
			public void onMapLoaded() {
				// Puts the map's focus point at half the width and a quarter of the height of the
				// display, e.g. (540, 480) on a 1080x1920 screen, so moveLocationInMap centers
				// stores in the upper part.
				Point center = new Point();
				center.x = getWindowManager().getDefaultDisplay().getWidth() / 2;
				center.y = getWindowManager().getDefaultDisplay().getHeight() / 4;
				MapStatus.Builder builder = new MapStatus.Builder();
				builder.targetScreen(center);

				bmapView.getMap().animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
			}
		});

		bmapView.getMap().setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker marker) {
				// Only the tapped marker is raised. Its title is parsed as its page index, which
				// is also its index in overlays and infos_all.
				if (overlays.size() > 0) {
					for (Overlay overlay : overlays) {
						overlay.setZIndex(0);
					}
					overlays.get(Integer.parseInt(marker.getTitle())).setZIndex(1);
				}
				// Adds 1 to turn the infos_all index into a list position.
				xlv_main.setSelection(Integer.parseInt(marker.getTitle()) + 1);
				getInfoWindow(Integer.parseInt(marker.getTitle()));
				// Returning false leaves the map's own marker handling in place.
				return false;
			}
		});

		xlv_main.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				isRefush = true;
				// Going back to page 0 and re-enabling load-more undoes what an earlier empty page
				// did. stopRefresh runs right after the worker thread starts, not after the data
				// arrives.
				page = 0;
				xlv_main.setPullLoadEnable(true);
				initData();
				xlv_main.stopRefresh();
			}

			@Override
			public void onLoadMore() {
				// The page is advanced before the query runs, because initData reads page on the
				// worker thread to build the offset.
				page++;
				initData();
				xlv_main.stopLoadMore();
			}
		});

		xlv_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The raw list position is passed on; intentStore subtracts 1 itself.
				intentStore(position);

			}
		});

		xlv_main.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				lvFirstVisibleItem = Math.max(firstVisibleItem - 1, 0);
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// When scrolling stops, the first visible store's marker is raised, the map
				// centers on it and its info window opens, unless a refresh has just happened.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					if (lvFirstVisibleItem > 0) {
						isRefush = false;
					}
					if (infos_all.size() > 0) {
						if (lvFirstVisibleItem < infos_all.size() && !isRefush) {
							if (overlays.size() > 0) {
								for (Overlay overlay : overlays) {
									overlay.setZIndex(0);
								}
								// This assumes overlays is in the same order as infos_all, as
								// myHandler builds it.
								overlays.get(lvFirstVisibleItem).setZIndex(1);
							}
							locationUtil.moveLocationInMap(infos_all.get(lvFirstVisibleItem).getLat(), infos_all.get(lvFirstVisibleItem).getLng());
							getInfoWindow(lvFirstVisibleItem);
						}
					}
				}

			}
		});
	}

	private void initView() {
		dialogUtils = new DialogUtils(context);
		locationUtil = new LocationUtil();
		xlv_main = (XListView) findViewById(R.id.xlv_main);
		bmapView = (MapView) findViewById(R.id.bmapView);
		titlelayout_left = (ImageView) findViewById(R.id.titlelayout_left);
		titlelayout_bettwen = (TextView) findViewById(R.id.titlelayout_bettwen);
		titlelayout_right = (TextView) findViewById(R.id.titlelayout_right);
		tv_drag = (ImageView) findViewById(R.id.tv_drag);
		fl_main = (FrameLayout) findViewById(R.id.fl_main);
		titlelayout_right.setVisibility(View.GONE);
		titlelayout_bettwen.setText("我的门店");
		xlv_main.setPullLoadEnable(true);
		xlv_main.setPullRefreshEnable(true);
		animation = new ResizeAnimation(xlv_main);
		bmapView.showZoomControls(false);
		locationUtil.setMapView(bmapView);
	}

	private void getInentData() {
		// These filter extras feed initData, which calls contains on my_sort_name and equals on
		// my_choose_province when a city is set, so those must be present.
		my_choose_city = getIntent().getStringExtra("my_choose_city");
		my_choose_province = getIntent().getStringExtra("my_choose_province");
		location_city = getIntent().getStringExtra("location_city");
		local_heat = getIntent().getStringExtra("local_heat");
		// A value of 1 adds the important-store filter; any other value, or a missing extra (0),
		// leaves it off.
		local_is_important = getIntent().getIntExtra("local_is_important", 0);

		str_search = getIntent().getStringExtra("str_search");
		my_sort_name = getIntent().getStringExtra("my_sort_name");
	}

	private void initData() {
		// The check avoids stacking a second dialog when a refresh or load-more fires while one is
		// still loading.
		if (!dialogUtils.isShowing()) {
			dialogUtils.showSquareLoadingDialog("正在加载");
		}
		new Thread() {
			public void run() {
				StringBuffer sb_sql = new StringBuffer();
				List<String> sql_args = new ArrayList<String>();
				// Each optional clause before seller_id ends in "and", and every later one starts
				// with "and", so the SQL stays valid with or without a city filter.
				sb_sql.append("select * from TB__STORE_INFO where");
				if (!StringUtil.isEmpty(my_choose_city)) {
					// For the 附近 choice, the city comes from the device location, and
					// my_choose_city holds a distance with 米 stripped, e.g. "500米" becomes "500".
					// A trailing 市 is dropped from the city, e.g. "A市" becomes "A".
					if (my_choose_province.equals("附近")) {
						sb_sql.append(" city like ? and");
						sql_args.add(location_city.endsWith("市") ? location_city.substring(0, location_city.length() - 1) : location_city);
						sb_sql.append(" DISTANCE < ? and");
						sql_args.add(my_choose_city.replace("米", ""));

					} else {
						sb_sql.append(" city like ? and");
						sql_args.add(my_choose_city.endsWith("市") ? my_choose_city.substring(0, my_choose_city.length() - 1) : my_choose_city);
					}
				}
				sb_sql.append(" seller_id= " + UserInfoUtils.getSeller_id());
				if (!StringUtil.isEmpty(local_heat)) {
					// Heat buckets are "1" for below 5, "2" for strictly between 5 and 10, and "3"
					// for above 10; a store with heat exactly 5 or 10 matches none of them.
					if (local_heat.equals("1")) {
						sb_sql.append(" and heat < 5");
					} else if (local_heat.equals("2")) {
						sb_sql.append(" and heat > 5 and heat <10");
					} else if (local_heat.equals("3")) {
						sb_sql.append(" and heat > 10 ");
					}
				}
				if (local_is_important == 1) {
					sb_sql.append(" and IMPORTANT = 1");

				}
				if (!StringUtil.isEmpty(str_search)) {
					sb_sql.append(" and name like ?");
					sql_args.add("%" + str_search + "%");
				}
				// Stores with no coordinates are dropped, so Double.parseDouble in myHandler and
				// getInfoWindow always receives a non-empty string.
				sb_sql.append(" and LAT is not null and LNG is not null and LAT !=\"\" and LNG !=\"\"");
				// The sort key is matched by substring; any unmatched label falls back to distance
				// order.
				if (my_sort_name.contains("最热门店")) {
					sb_sql.append(" Order by heat desc");
				} else if (my_sort_name.contains("最少拜访次数")) {
					sb_sql.append(" Order by visit_num asc");

				} else if (my_sort_name.contains("最多拜访次数")) {
					sb_sql.append(" Order by visit_num desc");
				} else if (my_sort_name.contains("最大未拜访天数")) {
					sb_sql.append(" Order by visit_last_time asc");
				} else if (my_sort_name.contains("离我最近")) {
					sb_sql.append(" Order by DISTANCE+1 asc");
				} else if (my_sort_name.contains("创建时间")) {
					sb_sql.append(" Order by  createdate desc");
				} else {
					sb_sql.append(" Order by DISTANCE+1 asc");
				}

				// Ten rows per page, e.g. page 3 reads rows 30 to 39.
				sb_sql.append(" limit 10 offset " + page * 10);
				// sql_args are bound to the ? marks in the order they were appended above.
				Cursor cursor = DemoApplication.getInstance().db.rawQuery(sb_sql.toString(), sql_args.toArray(new String[0]));

				List<tb_StoreInfo> list = new ArrayList<tb_StoreInfo>();
				Log.e("sb_sql", sb_sql.toString());
				infoDao.getSourceList(cursor, list);
				cursor.close();
				Log.e("infos_all.size", list.size() + "");
				// obtainMessage targets myHandler, so the list and map are updated on the main
				// thread.
				myHandler.obtainMessage(0x111, list).sendToTarget();
			};
		}.start();
	}

	private Bitmap getViewBitmap(int position) {
		// position must be between 0 and 9, the size of img_resources.
		return BitmapFactory.decodeResource(getResources(), img_resources[position]);
	}

	private void getInfoWindow(int position) {
		View view = LayoutInflater.from(context).inflate(R.layout.store_location_view, null);
		Button button = (Button) view.findViewById(R.id.bt_name);
		button.setText(infos_all.get(position).getName());
		final LatLng pt = new LatLng(Double.parseDouble(infos_all.get(position).getLat()), Double.parseDouble(infos_all.get(position).getLng()));
		// The info window shows the store's name on a button, anchored at its coordinates and
		// shifted -87 px vertically.
		InfoWindow mInfoWindow = new InfoWindow(view, pt, -87);
		bmapView.getMap().showInfoWindow(mInfoWindow);
	}

	/**
	 * Raw screen y at ACTION_DOWN; each later event measures its drag distance from it.
	 */
	private int _yDelta;

	/**
	 * List height at ACTION_DOWN, the base that MOVE adds the drag distance to.
	 */
	private int height;

	@SuppressWarnings("unchecked")
	private void intentStore(int position) {
		// List positions are one ahead of adapter indexes, so position 1 is the first store.
		tb_StoreInfo storeInfo = (tb_StoreInfo) newStoreAdapter_all.getItem(position - 1);
		// Flag 2 looks for a competitor record by this seller and user for this store and model.
		// If one was created today, it opens the edit screen; otherwise it opens the add screen.
		if (getIntent().getIntExtra("flag", 0) == 2) {// 竞品

			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			String sysTime = simpleDateFormat.format(new Date());

			final tb_CompeteDao tb_competeDao = DemoApplication.getInstance().daoSession.getTb_CompeteDao();
			List<tb_Compete> queryCompete = tb_competeDao.queryBuilder().where(tb_CompeteDao.Properties.Seller_id.eq(UserInfoUtils.getSeller_id()))
					.where(tb_CompeteDao.Properties.createuid.eq(UserInfoUtils.getUser_id())).where(tb_CompeteDao.Properties.Store_id.eq(storeInfo.getId()))
					.where(tb_CompeteDao.Properties.Realize_model_id.eq(getIntent().getIntExtra("modelId", 0))).list();

			if (queryCompete.size() > 0) {
				for (tb_Compete compete : queryCompete) {
					String createDay = compete.getCreatedate();
					// createdate must contain a space; the part before it is compared with today's
					// yyyy-MM-dd.
					createDay = createDay.substring(0, createDay.indexOf(" "));

					if (sysTime.equals(createDay)) {
						Intent intent = new Intent(StoreMapActivity.this, CommodityEditActivity.class);
						intent.putExtra("storeData", infos_all.get(position - 1));
						intent.putExtra("modelId", getIntent().getIntExtra("modelId", 0));
						startActivity(intent);
						finish();
						return;
					}
				}
			}
			Intent intent = new Intent(StoreMapActivity.this, CommodityAddActivity.class);
			intent.putExtra("storeData", infos_all.get(position - 1));// 要传递门店信息
			intent.putExtra("modelId", getIntent().getIntExtra("modelId", 0));
			startActivity(intent);
			finish();

		} else if (getIntent().getIntExtra("flag", 0) == 1) {
			Intent intents = new Intent();
			EditOptionContentParams contentParams = new EditOptionContentParams();
			String tourStoreId = CreateVisitStoreHelper.createOneLocalTourStore(storeInfo, storeInfo.getLng() + "," + storeInfo.getLat(),
					storeInfo.getAddress(), getIntent().getIntExtra("modelId", 0))
					+ "";
			intents.setClass(StoreMapActivity.this, BeginVisiteStoreActivity.class);

			contentParams.setOptionList(getFirstOptionList(getIntent().getIntExtra("modelId", 0) + ""));
			contentParams.setStoreName(storeInfo.getName());
			contentParams.setCurOptionIndex(1);
			contentParams.setCurTourStoreId(tourStoreId);

			intents.putExtra("contentParams", contentParams);
			intents.putExtra("tourStoreId", tourStoreId);
			intents.putExtra("store_address", storeInfo.getAddress());
			MyTools.storeInfo = null;
			MyTools.storeInfo = storeInfo;
			startActivity(intents);
			finish();
		} else if (getIntent().getIntExtra("flag", 0) == 0) {
			try {
				Intent intent = new Intent(StoreMapActivity.this, Store_Detail_Activity.class);
				intent.putExtra("store_info", storeInfo);
				startActivityForResult(intent, 45);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Returns the top-level options (parent 0, sign 1) of the given model for the current seller,
	 * ordered by their Order column.
	 */
	public List<tb_Option> getFirstOptionList(String Realize_model_id) {
		final tb_OptionDao optionDao = DemoApplication.getInstance().daoSession.getTb_OptionDao();
		QueryBuilder<tb_Option> optionQB = optionDao.queryBuilder().where(tb_OptionDao.Properties.Parent_id.eq(0))
				.where(tb_OptionDao.Properties.Seller_id.eq(UserInfoUtils.getSeller_id())).where(tb_OptionDao.Properties.Sign.eq(1))
				.where(tb_OptionDao.Properties.Realize_model_id.eq(Realize_model_id));
		return optionQB.orderAsc(tb_OptionDao.Properties.Order).list();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlelayout_left:
			finish();
			break;

		default:
			break;
		}
	}

}
