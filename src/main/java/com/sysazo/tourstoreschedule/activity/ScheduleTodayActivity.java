/*
 * Shows one day's schedule list together with a week strip (weekday labels over day-of-month
 * numbers) and a message-count badge. onCreate binds the views, reads the date, week, month, time
 * and message extras from the launching Intent, and prepares a ScheduleTodayRequest whose success
 * callback parses the JSON into a ScheduleTodayModel and feeds a SwipeAdapter. The request is sent
 * from onStart, so the list reloads every time the screen becomes visible. The static listDate
 * list is shared state: entries 0–6 label the week grid and entries 7–13 hold the day numbers,
 * which the refresh action can rewrite for the current week.
 */
package com.sysazo.tourstoreschedule.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.sysazo.tourstore2.R;
import com.sysazo.tourstoreschedule.SharedPreferences.AppSharedPreferences;
import com.sysazo.tourstoreschedule.adapter.SwipeAdapter;
import com.sysazo.tourstoreschedule.model.ScheduleTodayModel;
import com.sysazo.tourstoreschedule.request.BaseRequest;
import com.sysazo.tourstoreschedule.request.ScheduleTodayRequest;
import com.sysazo.tourstoreschedule.util.CalendarUtil;
import com.sysazo.tourstoreschedule.util.Loger;
import com.sysazo.tourstoreschedule.util.ToastUtils;
import com.sysazo.tourstoreschedule.view.SwipeListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class ScheduleTodayActivity extends BaseActivity {
	
	private TextView msgCountTbx = null;
	private TextView dateTbx = null;
	/**
	 * Kept in the request's yyyy-MM-dd form, because todayScheudle compares it with the freshly
	 * formatted request date to decide whether the week strip must be rebuilt.
	 */
	private String currentDate = "";//用来刷新schedule 的日 用
	private TextView monthTbx = null;
	private SwipeListView listView = null;
	ScheduleTodayModel todayModel = null;
	SwipeAdapter adapter = null;
	/**
	 * Must hold at least 14 entries before this activity starts: initWeekGridview reads indexes
	 * 0–6 and initDateGridView and InitCurrnet use 7–13.
	 */
	public static List<String> listDate = null;// 本周日期： one of List
	public static int index = -1;// 当前系统日期:item position
	ScheduleTodayRequest request = null;
	GridView dateGridView = null;
	/**
	 * Day-of-month text without padding; the date grid highlights the cell whose text equals it.
	 */
	public String day = "";
	public String _time = "";
	public String msgCount = "";
	public String msgType = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schedule_today);
		// Has to run before any setText below, because it is what assigns dateTbx, monthTbx,
		// listView and the other view fields.
		InitEventsClick();
		
		Intent intent = getIntent();
		msgCount = intent.getStringExtra("msgCount");
		msgType = intent.getStringExtra("type");
		
		currentDate = intent.getStringExtra("date");
		String currentWeek = intent.getStringExtra("week");
		 _time = intent.getStringExtra("time");
		day = intent.getStringExtra("day");
		StringBuilder currentDateString = new StringBuilder(String.valueOf(currentDate)).append("   ").append("星期").append(currentWeek);
		dateTbx.setText(currentDateString.toString());
		String month = intent.getStringExtra("month");
		monthTbx.setText(month);
		
		request = new ScheduleTodayRequest(this);
		// The request carries the user and court ids from shared preferences plus the date passed
		// in, and only takes effect once onStart calls startRequest.
		request.uid = AppSharedPreferences.getUid(this);
		request.courtId = AppSharedPreferences.getCourtId(this);
		request.date = currentDate ;
		
		initWeekGridview();
		initDateGridView();
		// The callback is attached here, before onStart fires the first request, so the first
		// response always has a handler.
		request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
			
			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				String json = conJsonObject.toString();
				Log.e("json", json);
				// The raw response is saved to shared preferences before parsing, so it is stored
				// even when parsing yields null.
				AppSharedPreferences.SetRemindTypeJson(ScheduleTodayActivity.this,json);
				todayModel = (ScheduleTodayModel)ScheduleTodayModel.newObjectFromJson(json, ScheduleTodayModel.class);
				// A "0" count from the Intent hides the badge and any other non-empty value is
				// shown. With no count passed, only a placeholder message with count "0" is
				// created and the badge stays as it is.
				if (msgCount !=null && !msgCount.equals("")) {
					if (msgCount.equals("0")) {
						messenger_count_tbx.setVisibility(View.GONE);
					}else {
						messenger_count_tbx.setVisibility(View.VISIBLE);
						messenger_count_tbx.setText(msgCount);
					}
				}else if (todayModel != null) {
					msg = todayModel.new Message();
					msg.count = "0";
				}
				// 有数据
				if (todayModel != null ) {
					// The adapter takes the list's right-side width, so the swipe action area
					// matches the row layout of this SwipeListView.
					adapter = new SwipeAdapter(ScheduleTodayActivity.this, todayModel, listView.getRightViewWidth());
					adapter.setOnRightItemClickListener(new SwipeAdapter.onRightItemClickListener() {
						@Override
						public void onRightItemClick(View v, int position,String id) {
							
						}
					});
					listView.setAdapter(adapter);
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							SwipeAdapter.Model model = (SwipeAdapter.Model) adapter.getItem(position);
							// Level 4 rows open the birthday detail screen. Every other level
							// opens the schedule detail screen with its edit and delete flags and
							// start, end and time values, all passed as strings.
							if (model.level != 4) {
								Intent intent = new Intent();
								intent.setClass(ScheduleTodayActivity.this, ScheduleDetailActivity.class);
								String _id = model.id;
								intent.putExtra(ScheduleDetailActivity.SCHEDULE_ID_KEY, _id);
								String editStatus = String.valueOf(model.editStatus);
								Loger.e("onItemClick", _id + " : " + editStatus);
								intent.putExtra(ScheduleDetailActivity.SCHEDULE_CANEDIT_KEY, editStatus);
								intent.putExtra("delStatus", String.valueOf(model.delStatus));
								intent.putExtra("startTime", model.startTime);
								intent.putExtra("endTime", model.endTime);
								intent.putExtra("time", model.tempScheduleTime);
								startActivity(intent);
							}else {
								Intent searchIntent = new Intent();
								String _id = model.id;
								// A level 4 row with a null or empty id does nothing when tapped.
								if (_id != null && !_id.equals("")) {
									String editStatus = String.valueOf(model.editStatus);
									searchIntent.putExtra(BirthDayDetailActivity.BIRTH_ID_KEY, _id);
									searchIntent.putExtra(BirthDayDetailActivity.BIRTH_CANEDIT_KEY, editStatus);
									searchIntent.setClass(ScheduleTodayActivity.this, BirthDayDetailActivity.class);
									startActivity(searchIntent);
								}
								
							}
						}
					});
				}else {
					// Clearing the adapter makes sure a failed parse does not leave the previous
					// day's rows on screen.
					listView.setAdapter(null);
					ToastUtils.show(getApplicationContext(), getApplicationContext().getResources().getString(R.string.no_messenger));
				}
			}
			
			@Override
			public void onFailure(Header[] headers, byte[] responseBody,
					Throwable error) {
				ToastUtils.show(getApplicationContext(), getApplicationContext().getResources().getString(R.string.net_error));
			}
		});
		
  	}
	
	
	/**
	 * The same listener serves all six clickable views and dispatches on view id. The refresh
	 * button and the today label both run todayScheudle, and the month label closes the screen.
	 */
	public void InitEventsClick(){
		View.OnClickListener clickLinstener = new View.OnClickListener() {
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.today_Tbx:
					todayScheudle(v);
					break;
				case R.id.add_schedule_img:
					add_schedule_click(v);
					break;
				case R.id.messengerTbx:
					getMessengerDetail(v);
					break;
				case R.id.all_schedule:
					allScheduleClick(v);
					break;
				case R.id.refresh_schedule:
					todayScheudle(v);
					break;
				case R.id.monthTbx:
					finish();
					break;
				default:
					break;
				}
			}
		};
		findViewById(R.id.today_Tbx).setOnClickListener(clickLinstener);
		findViewById(R.id.add_schedule_img).setOnClickListener(clickLinstener);
		findViewById(R.id.messengerTbx).setOnClickListener(clickLinstener);
		findViewById(R.id.all_schedule).setOnClickListener(clickLinstener);
		findViewById(R.id.refresh_schedule).setOnClickListener(clickLinstener);
		findViewById(R.id.monthTbx).setOnClickListener(clickLinstener);
		messenger_count_tbx = (TextView) findViewById(R.id.messenger_count_tbx);
		dateTbx = (TextView) findViewById(R.id.dateTbx);
		monthTbx = (TextView) findViewById(R.id.monthTbx);
		listView = (SwipeListView) findViewById(R.id.list_view);
		dateGridView = (GridView) findViewById(R.id.date_gridView);
	}
	
	/**
	 * Resets the screen to today, whatever date it opened with. It sets day, the date header and
	 * the month label, then replaces the request's date.
	 */
	public void todayScheudle(View v){//刷新当天日程
		Calendar calendar = Calendar.getInstance();
		day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年M月d日");
        StringBuilder  currentDateString = new StringBuilder(formatter.format(calendar.getTime()))
		.append("    星期").append(CalendarUtil.ConvertToWeek(calendar.get(Calendar.DAY_OF_WEEK)));
        dateTbx.setText(currentDateString.toString());
        
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());
		// The old "date" parameter is removed first so the request sends only the new value and
		// not both.
		request.removeParams("date");
		request.date = formatter1.format(curDate);
		// The week strip is rebuilt only when the day has changed. For example, if the screen
		// opened with another day's date, listDate 7–13 is refilled for the current week and the
		// grid is rebuilt.
		if (!currentDate.equals(request.date)) {
			currentDate = request.date;
			InitCurrnet();
			initDateGridView();
		}
		// Calendar.MONTH counts from 0, so January gives 0 and becomes 1 before conversion.
		int _month = calendar.get(Calendar.MONTH) + 1;
		monthTbx.setText(String.valueOf(CalendarUtil.ConvertToMonth(_month)));
		request.startRequest();
	}
	
	public void add_schedule_click(View view){//添加日程
		Intent intent = new Intent();
		intent.setClass(this, ScheduleAddActivity.class);
		intent.putExtra("time", _time);
		startActivity(intent);
	}
	
	public TextView messenger_count_tbx = null;
	public ScheduleTodayModel.Message msg = null;
	/**
	 * When no message type came with the Intent, type "1" is sent to the message list.
	 */
	public void getMessengerDetail(View view){//消息列表
		Intent intent = new Intent();
		intent.setClass(this, ScheduleMessengerActivity.class);
		if (msgType == null || msgType.equals("")) {
			msgType = "1";
		}
		intent.putExtra("type", msgType);
		startActivity(intent);
	}
	
	public void allScheduleClick(View view){//全部日程
		Intent intent = new Intent();
		intent.setClass(this, ScheduleAllActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Fills the top grid with the seven labels in listDate 0–6, one map per cell keyed by
	 * "itemName".
	 */
	private void initWeekGridview(){//初始化日程周简报
		List<HashMap<String, String>> maps = new ArrayList<HashMap<String,String>>();
		for (int i = 0; i < 7; i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("itemName", listDate.get(i));
			maps.add(map);
		}
		SimpleAdapter simpleAdapter = new SimpleAdapter(this, maps , R.layout.schedule_week_item, new String[]{"itemName"}, new int[]{R.id.today_week_item});
		GridView gridView = (GridView)findViewById(R.id.week_gridView);
		// A transparent selector keeps the grid from showing a press highlight on its cells.
		gridView.setSelector(new ColorDrawable(0));
		Loger.e("weekgridview", maps.toString());
		if (gridView != null) {
			gridView.setAdapter(simpleAdapter);
		}
		
	}
	
	/**
	 * Fills the lower grid with listDate 7–13. It is called again after InitCurrnet rewrites those
	 * entries.
	 */
	private void initDateGridView(){
		List<String> mapsList = new ArrayList<String>();
		for (int i = 7; i < 14; i++) {
			mapsList.add(listDate.get(i));
		}
		DateSimapleAdpter adpter = new DateSimapleAdpter<>(this, mapsList);
		dateGridView.setSelector(new ColorDrawable(0));
		dateGridView.setAdapter(adpter);
	}
	
	/**
	 * Builds each date cell in code: a centred 15sp TextView inside a RelativeLayout, with an icon
	 * behind the text for the selected day.
	 */
	public class DateSimapleAdpter<LinearLayoutParmars> extends BaseAdapter{

		private List<String> mapsList = null;
		private Context context ;
		private Calendar calendar = null;
		private String date = "";
		//RelativeParams
		private RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		public DateSimapleAdpter(Context context , List<String> mapsList) {
			this.context = context;
			this.mapsList = mapsList;
			calendar = Calendar.getInstance();
			SimpleDateFormat  formatter = new SimpleDateFormat("d");
			// This day-of-month value is only logged; the highlight in getView compares with the
			// outer activity's day field instead.
			date = formatter.format(calendar.getTime());
			Loger.e("DateSimapleAdpter_date",date);
			rParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			rParams.addRule(RelativeLayout.CENTER_VERTICAL);
		}

		@Override
		public int getCount() {
			return mapsList != null ? mapsList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Returns the string at that position; with no list it returns a new placeholder
			// object.
			return mapsList == null ? new Object(): mapsList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Views are not recycled; a new layout is built for every call.
			RelativeLayout relativeLayout = new RelativeLayout(context);
			TextView textView = new TextView(context);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			textView.setGravity(Gravity.CENTER);
			String viewDate = mapsList.get(position);
			textView.setText(viewDate);
			// Both strings are unpadded. Calendar gives day 9 as "9" and the "d" format in
			// InitCurrnet also gives "9", so the comparison matches.
			if (viewDate.equals(day)) {
				ImageView imageView = new ImageView(context);
				imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.schedule_icon_day));
				// The icon is added before the text, so the text is drawn on top of it. Both
				// children share the same centred layout params.
				relativeLayout.addView(imageView,rParams);
				textView.setTextColor(context.getResources().getColor(R.color.font_color_write));
			}else {
				textView.setTextColor(context.getResources().getColor(R.color.week_date_color));
			}
			relativeLayout.addView(textView,rParams);
			return relativeLayout;
		}

		@Override
		public boolean isEnabled(int position) {
			// Returning false for every position makes the date cells non-clickable.
			return false;
		}
		
	}
	
	@Override
	protected void onStart() {
		// Sets the shared BaseRequest flag before each request this screen sends.
		BaseRequest.IsFromService = true;
		// Runs on first display and after returning from any screen this one opens, so edits made
		// there show up here.
		request.startRequest();
		super.onStart();
	}
	
	private void InitCurrnet(){//用本周的日期填充 listDate 第7-13项
		Calendar calStartDate = Calendar.getInstance();
		SimpleDateFormat dateFormart = new SimpleDateFormat("d");//日期格式
		calStartDate.setTimeInMillis(System.currentTimeMillis());//获取当前时间
		
		// Setting DAY_OF_WEEK moves within the calendar's current week. The resulting Sunday to
		// Saturday day numbers, formatted with "d", go into listDate 7–13 in that order.
		calStartDate.set(Calendar.DAY_OF_WEEK,Calendar.SUNDAY);//将日服初始化为星期天
		listDate.set(7, dateFormart.format(calStartDate.getTime()));
		calStartDate.set(Calendar.DAY_OF_WEEK,Calendar.MONDAY);
		listDate.set(8, dateFormart.format(calStartDate.getTime()));
		calStartDate.set(Calendar.DAY_OF_WEEK,Calendar.TUESDAY);
		listDate.set(9, dateFormart.format(calStartDate.getTime()));
		
		calStartDate.set(Calendar.DAY_OF_WEEK,Calendar.WEDNESDAY);
		listDate.set(10, dateFormart.format(calStartDate.getTime()));
		calStartDate.set(Calendar.DAY_OF_WEEK,Calendar.THURSDAY);
		listDate.set(11, dateFormart.format(calStartDate.getTime()));
		
		calStartDate.set(Calendar.DAY_OF_WEEK,Calendar.FRIDAY);
		listDate.set(12, dateFormart.format(calStartDate.getTime()));
		
		calStartDate.set(Calendar.DAY_OF_WEEK,Calendar.SATURDAY);
		listDate.set(13, dateFormart.format(calStartDate.getTime()));
		
	}
	
}
