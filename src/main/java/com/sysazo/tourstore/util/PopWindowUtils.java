/*
 * Builds three full-screen drop-down popups anchored below one view: a three-level region picker
 * (province, city and district lists), a sort-order list and a filter panel. The constructor first
 * makes sure the shared DemoApplication.provinceList starts with two synthetic entries, then
 * inflates and wires each popup once, so the show methods only display windows that already exist.
 * Choices leave through the onChangedListener callbacks. The region picker loads the next level's
 * data by posting messages 20 and 21 to the handler, which reads the selected positions stored in
 * the adapters. Filter choices live in the public fields isImportant, no_visit_num and heat, which
 * showfilterPupupWindow paints back onto the panel each time it opens.
 */
package com.sysazo.tourstore.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.adapters.AreaAdapter;
import com.sysazo.tourstore.adapters.CityAdapter;
import com.sysazo.tourstore.adapters.ProvinceAdapter;
import com.sysazo.tourstore.adapters.SortAdapter;
import com.sysazo.tourstore.models.CityModel;
import com.sysazo.tourstore.models.DistrictModel;
import com.sysazo.tourstore.models.ProvinceModel;
import com.sysazo.tourstore.views.SwitchButton;
import com.sysazo.tourstore2.R;

import java.util.ArrayList;

/**
 * One onClick serves every clickable view in the filter panel and the root layout of each popup.
 * Each view is told apart by its id in the switch.
 */
public class PopWindowUtils implements OnClickListener {
	/**
	 * Region picker window; sPopupWindow holds the sort list and fPopupWindow the filter panel.
	 */
	private PopupWindow mPopupWindow;
	private PopupWindow sPopupWindow;
	private PopupWindow fPopupWindow;
	private View view;
	/**
	 * Inflated content of each popup, null until its init method runs; the null checks there keep
	 * the layouts from being inflated twice.
	 */
	private View nearPopupWindow = null;
	private View sortPopupWindow = null;
	private View filterPopupWindow = null;
	private ListView groupListView = null;
	private ListView childListView = null;
	private ListView areaListView = null;

	private ListView sortListView = null;

	private TextView tv_nearby;
	private TextView tv_sort;
	private TextView tv_filter;
	private CityAdapter cityAdapter;
	private AreaAdapter areaAdapter;
	private ProvinceAdapter provinceAdapter;
	private SortAdapter sortAdapter;
	private Context mContext;

	/**
	 * Sort option labels; a row's index in this array is the sort code passed to onSortChanged.
	 */
	private String[] names = new String[] { "按离我最近排序", "按创建时间排序", "按最热门店排序",
			"按最少拜访次数排序", "按最多拜访次数排序", "按最大未拜访天数排序" };
	private SwitchButton store_important_switch;
	private LinearLayout ll_visit;
	private TextView tv_heat_5;
	private TextView tv_never;// -1
	private TextView tv_week;// 7
	private TextView tv_half_month;// 15
	private TextView tv_month;// 30
	private TextView tv_heat_5to10; 
	private TextView tv_heat_10;

	private ImageView tv_submit;
	private ImageView tv_cancle;

	/**
	 * One animation object shared by all three popup contents.
	 */
	private TranslateAnimation animation;
	private LinearLayout near_pop_main;
	private LinearLayout sort_pop_main;
	private LinearLayout filter_pop_main;

	/**
	 * Divider in the region layout, hidden when "全国" is picked and shown for every other province.
	 */
	private View line;
	
	public PopWindowUtils(Context mContext, View view, TextView tv_nearby,
			TextView tv_sort, TextView tv_filter) {
		super();
		this.mContext = mContext;
		this.view = view;
		this.tv_nearby = tv_nearby;
		this.tv_sort = tv_sort;
		this.tv_filter = tv_filter;

		// The anchor's screen position is read once, here, so the slide-in target below does not
		// follow later moves of the anchor.
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		// Slides content from 700 px above down to the anchor's on-screen Y over 500 ms.
		animation = new TranslateAnimation(0, 0, -700,
				location[1]);
		animation.setDuration(500L);

		// provinceList is static, shared state, so the two synthetic entries are inserted only
		// when index 0 is not already "全国"; a second instance therefore adds no duplicates.
		// Afterwards index 0 is "全国", index 1 is "附近" with five distance options, and every real
		// province sits two places later.
		if (!(DemoApplication.provinceList.get(0).getName().equals("全国"))) {
			ProvinceModel model = new ProvinceModel();
			model.setName("全国");
			model.setCityList(new ArrayList<CityModel>());
			DemoApplication.provinceList.add(0, model);

			ProvinceModel province = new ProvinceModel();
			province.setName("附近");
			CityModel city1 = new CityModel();
			city1.setName("500米");
			CityModel city2 = new CityModel();
			city2.setName("1000米");
			CityModel city3 = new CityModel();
			city3.setName("1500米");
			CityModel city4 = new CityModel();
			city4.setName("3000米");
			CityModel city5 = new CityModel();
			city5.setName("5000米");
			province.setCityList(new ArrayList<CityModel>());
			province.getCityList().add(city1);
			province.getCityList().add(city2);
			province.getCityList().add(city3);
			province.getCityList().add(city4);
			province.getCityList().add(city5);
			DemoApplication.provinceList.add(1,province);
		}
		// These need view, mContext and animation, which are set above.
		initNearPopWindow();
		initSortPopWindow();
		initFilterPopWindow();
	}

	/**
	 * Looks up the filter widgets only on first inflation. The listeners, window and dismiss hook
	 * are set on every call.
	 */
	private void initFilterPopWindow() {
		if (filterPopupWindow == null) {
			filterPopupWindow = LayoutInflater.from(mContext).inflate(
					R.layout.filter_pop, null);
			tv_never = (TextView) filterPopupWindow
					.findViewById(R.id.tv_never);
			tv_week = (TextView) filterPopupWindow.findViewById(R.id.tv_week);
			tv_half_month = (TextView) filterPopupWindow
					.findViewById(R.id.tv_half_month);
			tv_month = (TextView) filterPopupWindow
					.findViewById(R.id.tv_month);

			store_important_switch = (SwitchButton) filterPopupWindow
					.findViewById(R.id.store_important_switch);
			tv_heat_5 = (TextView) filterPopupWindow.findViewById(R.id.tv_heat_5);
			tv_heat_5to10= (TextView) filterPopupWindow.findViewById(R.id.tv_heat_5to10);
			tv_heat_10 = (TextView) filterPopupWindow.findViewById(R.id.tv_heat_10);
 
			tv_submit = (ImageView) filterPopupWindow.findViewById(R.id.tv_submit);
			tv_cancle = (ImageView) filterPopupWindow.findViewById(R.id.tv_cancle);

			ll_visit = (LinearLayout) filterPopupWindow
					.findViewById(R.id.ll_visit);

			filter_pop_main = (LinearLayout) filterPopupWindow
					.findViewById(R.id.filter_pop_main);

		}

		tv_never.setOnClickListener(this);
		tv_week.setOnClickListener(this);
		tv_half_month.setOnClickListener(this);
		tv_heat_5.setOnClickListener(this);
		tv_heat_5to10.setOnClickListener(this);
		tv_heat_10.setOnClickListener(this);
		tv_month.setOnClickListener(this);

		tv_submit.setOnClickListener(this);
		tv_cancle.setOnClickListener(this);
		filter_pop_main.setOnClickListener(this);

		// The switch writes isImportant at once, so a toggle changes state even if the user never
		// taps submit; only cancel resets it.
		store_important_switch
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						isImportant = isChecked;
					}
				});
		// Sized to the full screen from DemoApplication rather than to the layout's own size.
		fPopupWindow = new PopupWindow(filterPopupWindow, DemoApplication.screen_width,
				DemoApplication.screen_height);
		fPopupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(
				R.drawable.mypop_bg));
		fPopupWindow.update();
		fPopupWindow.setTouchable(true);
		fPopupWindow.setFocusable(true);
		view.setFocusableInTouchMode(true);
		
		filterPopupWindow.setAnimation(animation);
		filterPopupWindow.startAnimation(animation);
		// Closing the panel by any route (submit, backdrop or back) turns the filter label black
		// again.
		fPopupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				tv_filter.setTextColor(Color.BLACK);
			}
		});
	}

	/**
	 * Resets only the four not-visited chips. cleanHeatViews resets the heat chips, so either
	 * group can be cleared without touching the other.
	 */
	private void cleanAllViews() {
		tv_never.setBackgroundResource(R.drawable.visit_num_bg);
		tv_week.setBackgroundResource(R.drawable.visit_num_bg);
		tv_half_month.setBackgroundResource(R.drawable.visit_num_bg);
		tv_month.setBackgroundResource(R.drawable.visit_num_bg);

		tv_never.setTextColor(Color.BLACK);
		tv_week.setTextColor(Color.BLACK);
		tv_half_month.setTextColor(Color.BLACK);
		tv_month.setTextColor(Color.BLACK);

	}

	/**
	 * Drops below the anchor, shifted 5 px left and 2 px down, like the other two popups.
	 */
	public void showNearPupupWindow() {
		mPopupWindow.showAsDropDown(view, -5, 2);
	}

	/**
	 * Filter state shared with callers; "" means no choice in that group. Callers may set these
	 * before showing the panel to preselect chips.
	 */
	public boolean isImportant = false;// 是否是重点客户
	public String no_visit_num = "";// 未拜访时间
	public String heat = "";// 热门程度

	public void showfilterPupupWindow() {
		// 将isImportant，no_visit_num，heat的值在界面上显示
		store_important_switch.setChecked(isImportant);
		// 根据no_visit_num的值指定具体条目使用选中状态的背景
		cleanAllViews();
		// Every chip is cleared first, so at most one per group is highlighted after the checks
		// below. A value outside the listed codes leaves its whole group plain.
		cleanHeatViews();
		if("-1".equals(no_visit_num)){
			tv_never.setBackgroundResource(R.drawable.visit_num_select_bg);
			tv_never.setTextColor(Color.WHITE);
		}else if("7".equals(no_visit_num)){
			tv_week.setBackgroundResource(R.drawable.visit_num_select_bg);
			tv_week.setTextColor(Color.WHITE);
		}else if("15".equals(no_visit_num)){
			tv_half_month.setBackgroundResource(R.drawable.visit_num_select_bg);
			tv_half_month.setTextColor(Color.WHITE);
		}else if("30".equals(no_visit_num)){
			tv_month.setBackgroundResource(R.drawable.visit_num_select_bg);
			tv_month.setTextColor(Color.WHITE);
		}
		//根据heat的值指定热门程度条目的选中状态
		if("1".equals(heat)){
			tv_heat_5.setBackgroundResource(R.drawable.visit_num_select_bg);
			tv_heat_5.setTextColor(Color.WHITE);
		}else if("2".equals(heat)){
			tv_heat_5to10.setBackgroundResource(R.drawable.visit_num_select_bg);
			tv_heat_5to10.setTextColor(Color.WHITE);
		}else if("3".equals(heat)){
			tv_heat_10.setBackgroundResource(R.drawable.visit_num_select_bg);
			tv_heat_10.setTextColor(Color.WHITE);
		}
		// The ll_visit block is hidden on every show, whatever the filter state.
		ll_visit.setVisibility(View.GONE);
		fPopupWindow.showAsDropDown(view, -5, 2);
	}

	/**
	 * Wires the three cascading lists. Each click handler reads the other adapters' selected
	 * positions, so a click stores its own selection before anything else reads it.
	 */
	private void initNearPopWindow() {
		if (nearPopupWindow == null) {
			nearPopupWindow = LayoutInflater.from(mContext).inflate(
					R.layout.pop_city_window, null);
			groupListView = (ListView) nearPopupWindow
					.findViewById(R.id.listView1);
			childListView = (ListView) nearPopupWindow
					.findViewById(R.id.listView2);
			areaListView = (ListView) nearPopupWindow
					.findViewById(R.id.listView3);
			line = nearPopupWindow.findViewById(R.id.line);
			near_pop_main = (LinearLayout) nearPopupWindow
					.findViewById(R.id.near_pop_main);

			// 加载一级 省级城市
			provinceAdapter = new ProvinceAdapter(mContext,
					DemoApplication.provinceList);
			// The adapter holds the shared provinceList itself, so the two entries inserted in the
			// constructor appear at the top.
			groupListView.setAdapter(provinceAdapter);
			// 第二级 市级城市
			cityAdapter = new CityAdapter(mContext);
			childListView.setAdapter(cityAdapter);
			// 第三级 区县
			areaAdapter = new AreaAdapter(mContext);
			areaListView.setAdapter(areaAdapter);

			near_pop_main.setOnClickListener(this);
		}

		mPopupWindow = new PopupWindow(nearPopupWindow,
				DemoApplication.screen_width, DemoApplication.screen_height);
		mPopupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(
				R.drawable.mypop_bg));
		mPopupWindow.update();
		mPopupWindow.setTouchable(true);
		mPopupWindow.setFocusable(true);
		view.setFocusableInTouchMode(true);

		// Three cases by province name. "全国" empties both lower lists, reports ("全国", "", "") and
		// closes. "附近" shows its five distances, preselects the first and reports e.g. ("附近",
		// "500米", "") while staying open. Any other province reports (name, "全部", "") and posts
		// message 20 to load its cities.
		groupListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// Stored before message 20 is posted; the handler resets the city list against
				// this selection.
				provinceAdapter.setSelectedPosition(position);
				line.setVisibility(View.VISIBLE);

				if ("全国".equals(((ProvinceModel) provinceAdapter.getItem(position)).getName())) {
					line.setVisibility(View.GONE);
					cityAdapter.setChildData(new ArrayList<CityModel>());
					cityAdapter.notifyDataSetChanged();
					areaAdapter.setChildData(new ArrayList<DistrictModel>());
					areaAdapter.notifyDataSetChanged();

					if (changedListener != null) {
						changedListener.onAreaChanged(((ProvinceModel) provinceAdapter
								.getItem(position)).getName(), "", "");
						mPopupWindow.dismiss();
					}

				} else if ("附近".equals(((ProvinceModel) provinceAdapter.getItem(position)).getName())) {
					cityAdapter.setChildData((((ProvinceModel) provinceAdapter.getItem(position))
							.getCityList()));
					cityAdapter.setSelectedPosition(0);
					cityAdapter.notifyDataSetChanged();
					areaAdapter.setChildData(new ArrayList<DistrictModel>());
					areaAdapter.notifyDataSetChanged();
					if (changedListener != null) {
						changedListener.onAreaChanged(((ProvinceModel) provinceAdapter
								.getItem(position)).getName(), ((ProvinceModel) provinceAdapter
								.getItem(position)).getCityList().get(0).getName(),
								"");
					}
				} else {
					if (changedListener != null) {
						changedListener.onAreaChanged(((ProvinceModel) provinceAdapter
								.getItem(position)).getName(), "全部", "");
					}
					Message msg = new Message();
					msg.what = 20;
					msg.arg1 = position;
					handler.sendMessage(msg);
				}
			}
		});

		// A city named "全部" reports its province with "全部" and closes. Under "附近" a tapped
		// distance, e.g. "1500米", is reported and the popup closes.
		childListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// Must come before message 21 is sent, because the handler finds the district list
				// through cityAdapter.getSelectedPosition().
				cityAdapter.setSelectedPosition(position);
				if ("全部".equals(((CityModel) cityAdapter.getItem(position)).getName())) {
					areaAdapter.setChildData(new ArrayList<DistrictModel>());
					areaAdapter.notifyDataSetChanged();
					if (changedListener != null) {
						changedListener
								.onAreaChanged(
										((ProvinceModel) provinceAdapter.getItem(
												provinceAdapter
														.getSelectedPosition()))
												.getName(), "全部", "");
						mPopupWindow.dismiss();
					}
				} else if ("附近".equals(((ProvinceModel) provinceAdapter.getItem(
						provinceAdapter.getSelectedPosition())).getName())) {

					areaAdapter.setChildData(new ArrayList<DistrictModel>());
					areaAdapter.notifyDataSetChanged();
					if (changedListener != null) {
						changedListener
								.onAreaChanged(
										((ProvinceModel) provinceAdapter.getItem(
												provinceAdapter
														.getSelectedPosition()))
												.getName(),
										((CityModel) cityAdapter.getItem(position)).getName(), "");
						mPopupWindow.dismiss();
					}
				} else {
					// A regular city posts message 21 to load its districts. The first district is
					// reported straight away, or "" when the city has none. The popup stays
					// open for a district choice.
					Message msg = new Message();
					msg.what = 21;
					msg.arg1 = position;
					handler.sendMessage(msg);

					if (changedListener != null) {
						changedListener.onAreaChanged(((ProvinceModel) provinceAdapter.getItem(
								provinceAdapter.getSelectedPosition()))
								.getName(), ((CityModel) cityAdapter.getItem(position)).getName(),
								((CityModel) cityAdapter.getItem(position)).getDistrictList().isEmpty() ? ""
										: ((CityModel) cityAdapter.getItem(position)).getDistrictList()
										.get(0).getName());
					}
				}
			}
		});

		// Reports the full path of the tapped district. The province name is taken from
		// provinceList at the adapter's selected index, which matches the adapter's own item
		// because both use the same list.
		areaListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				if (changedListener != null) {
					changedListener.onAreaChanged(DemoApplication.provinceList.get(
							provinceAdapter.getSelectedPosition()).getName(),
							((CityModel) cityAdapter.getItem(
									cityAdapter.getSelectedPosition()))
									.getName(), ((DistrictModel) areaAdapter.getItem(position))
									.getName());
				}
				areaAdapter.setSelectedPosition(position);

				areaAdapter.notifyDataSetChanged();
				mPopupWindow.dismiss();
			}
		});

		nearPopupWindow.setAnimation(animation);
		nearPopupWindow.startAnimation(animation);

		// Closing the region picker in any way turns the nearby label black again.
		mPopupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				tv_nearby.setTextColor(Color.BLACK);
			}
		});
	}

	public void showSortPupupWindow() {
		sPopupWindow.showAsDropDown(view, -5, 2);
	}

	/**
	 * Same pattern as the other init methods: inflate once, then build the window and attach
	 * listeners.
	 */
	private void initSortPopWindow() {
		if (sortPopupWindow == null) {
			sortPopupWindow = LayoutInflater.from(mContext).inflate(
					R.layout.pop_sort_window, null);
			sortListView = (ListView) sortPopupWindow
					.findViewById(R.id.lv_sort);
			sort_pop_main = (LinearLayout) sortPopupWindow
					.findViewById(R.id.sort_pop_main);

			sortAdapter = new SortAdapter(mContext, names);
			sortListView.setAdapter(sortAdapter);

			sort_pop_main.setOnClickListener(this);
		}

		sPopupWindow = new PopupWindow(sortPopupWindow,
				DemoApplication.screen_width, DemoApplication.screen_height);
		sPopupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(
				R.drawable.mypop_bg));
		sPopupWindow.update();
		sPopupWindow.setTouchable(true);
		sPopupWindow.setFocusable(true);
		view.setFocusableInTouchMode(true);

		// Tapping row 2, for example, reports names[2] with sort code 2, marks that row and closes
		// the list.
		sortListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				if (changedListener != null) {
					changedListener.onSortChanged(names[position], position);
				}
				sortAdapter.setSelectedPosition(position);
				sortAdapter.notifyDataSetChanged();
				sPopupWindow.dismiss();
			}
		});

		sortPopupWindow.setAnimation(animation);
		sortPopupWindow.startAnimation(animation);
		sPopupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				tv_sort.setTextColor(Color.BLACK);
			}
		});
	}

	/**
	 * Null means selections only update the popups; the popups still close as usual.
	 */
	private onChangedListener changedListener;

	public onChangedListener getChangedListener() {
		return changedListener;
	}

	public void setChangedListener(onChangedListener changedListener) {
		this.changedListener = changedListener;
	}

	/**
	 * onAreaChanged passes "" for any level that was not chosen; onFiltterChanged passes the three
	 * filter fields as they stand.
	 */
	public interface onChangedListener {
		public void onAreaChanged(String province, String city, String area);
		public void onSortChanged(String sortName, int sort);
		public void onFiltterChanged(boolean isImportant, String no_visit_num, String heat);
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs this object, so
	 * list updates run in a later pass of that loop.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Resets the city list to the cities of province arg1 with row 0 marked, and empties
			// the district list. It also refreshes provinceAdapter so the new province highlight
			// shows.
			case 20:
				cityAdapter.setSelectedPosition(0);
				cityAdapter.setChildData((DemoApplication.provinceList.get(msg.arg1)
						.getCityList()));

				cityAdapter.notifyDataSetChanged();
				provinceAdapter.notifyDataSetChanged();

				areaAdapter.setSelectedPosition(0);
				areaAdapter.setChildData(new ArrayList<DistrictModel>());
				areaAdapter.notifyDataSetChanged();

				break;
			// Loads the districts of the selected city of the selected province; both positions
			// must already be stored in the adapters.
			case 21:
				areaAdapter.setSelectedPosition(0);
				areaAdapter.setChildData(DemoApplication.provinceList.get(
						provinceAdapter.getSelectedPosition()).getCityList()
						.get(cityAdapter.getSelectedPosition()).getDistrictList());
				areaAdapter.notifyDataSetChanged();
				cityAdapter.notifyDataSetChanged();
				break;

			default:
				break;
			}
		};
	};

	/**
	 * Index counts the synthetic entries, so 0 is "全国" and 1 is "附近". It only moves the highlight
	 * and does not load cities.
	 */
	public void setProvinceSelect(int index) {
		provinceAdapter.setSelectedPosition(index);
		provinceAdapter.notifyDataSetChanged();
	}

	public void setSortSelect(int index) {
		sortAdapter.setSelectedPosition(index);
		sortAdapter.notifyDataSetChanged();
	}

	/**
	 * Loads cities from the province selected in provinceAdapter, so setProvinceSelect must be
	 * called first.
	 */
	public void setCitySelect(int index) {
		cityAdapter.setSelectedPosition(index);
		cityAdapter.setChildData(DemoApplication.provinceList.get(
				provinceAdapter.getSelectedPosition()).getCityList());
	}

	/**
	 * Needs both the province and the city selection already set; index picks a district of that
	 * city.
	 */
	public void setAreaSelect(int index) {
		areaAdapter.setSelectedPosition(index);
		areaAdapter.setChildData(DemoApplication.provinceList.get(
				provinceAdapter.getSelectedPosition()).getCityList()
				.get(cityAdapter.getSelectedPosition()).getDistrictList());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Cancel clears every chip, the switch and all three fields. It neither closes the panel
		// nor calls the listener.
		case R.id.tv_cancle:
			cleanAllViews();
			cleanHeatViews();
			store_important_switch.setChecked(false);
			no_visit_num = "";
			heat = "";
			isImportant = false;
			
			break;
		// Submit is the only path that sends filter state to the listener.
		case R.id.tv_submit:
			if(changedListener != null){
				changedListener.onFiltterChanged(isImportant, no_visit_num, heat);
			}
			fPopupWindow.dismiss();
			break;
		// Each not-visited chip toggles. If no_visit_num is "30", tapping tv_week makes it "7" and
		// highlights tv_week. Tapping tv_week again makes it "" and leaves all four chips plain.
		case R.id.tv_never:
			cleanAllViews();
			if (!("-1".equals(no_visit_num))) {
				no_visit_num = "-1";
				tv_never.setBackgroundResource(R.drawable.visit_num_select_bg);
				tv_never.setTextColor(Color.WHITE);
			}else{
				no_visit_num = "";
			}
			break;
		case R.id.tv_week:
			cleanAllViews();
			if (!("7".equals(no_visit_num))) {
				no_visit_num = "7";
				tv_week.setBackgroundResource(R.drawable.visit_num_select_bg);
				tv_week.setTextColor(Color.WHITE);
			}else{
				no_visit_num = "";
			}
			break;
		case R.id.tv_half_month:
			cleanAllViews();
			if (!("15".equals(no_visit_num))) {
				no_visit_num = "15";
				tv_half_month
						.setBackgroundResource(R.drawable.visit_num_select_bg);
				tv_half_month.setTextColor(Color.WHITE);
			}else{
				no_visit_num = "";
			}
			break;
		case R.id.tv_month:
			cleanAllViews();
			if (!("30".equals(no_visit_num))) {
				no_visit_num = "30";
				tv_month.setBackgroundResource(R.drawable.visit_num_select_bg);
				tv_month.setTextColor(Color.WHITE);
			}else{
				no_visit_num = "";
			}
			break;
		// Heat chips toggle the same way within their own group, using codes "1", "2" and "3".
		case R.id.tv_heat_5:
			cleanHeatViews();
			if (!("1".equals(heat))) {
				tv_heat_5.setBackgroundResource(R.drawable.visit_num_select_bg);
				tv_heat_5.setTextColor(Color.WHITE);
				heat = "1";
			}else{
				heat = "";
			}
			break;
		case R.id.tv_heat_5to10:
			cleanHeatViews();
			if (!("2".equals(heat))) {
				tv_heat_5to10.setBackgroundResource(R.drawable.visit_num_select_bg);
				tv_heat_5to10.setTextColor(Color.WHITE);
				heat = "2";
			}else{
				heat = "";
			}
			break;
		case R.id.tv_heat_10:
			cleanHeatViews();
			if (!("3".equals(heat))) {
				tv_heat_10.setBackgroundResource(R.drawable.visit_num_select_bg);
				tv_heat_10.setTextColor(Color.WHITE);
				heat = "3";
			}else{
				heat = "";
			}
			break;
		
		// Clicking a popup's root layout closes that popup.
		case R.id.near_pop_main:
			mPopupWindow.dismiss();
			break;
		case R.id.sort_pop_main:
			sPopupWindow.dismiss();
			break;
		case R.id.filter_pop_main:
			fPopupWindow.dismiss();
			break;

		default:
			break;
		}
	}

	/**
	 * Resets the three heat chips to the unselected background and black text.
	 */
	private void cleanHeatViews() {
		tv_heat_5.setBackgroundResource(R.drawable.visit_num_bg);
		tv_heat_5to10.setBackgroundResource(R.drawable.visit_num_bg);
		tv_heat_10.setBackgroundResource(R.drawable.visit_num_bg);
		tv_heat_5.setTextColor(Color.BLACK);
		tv_heat_5to10.setTextColor(Color.BLACK);
		tv_heat_10.setTextColor(Color.BLACK);
		
	}
}
