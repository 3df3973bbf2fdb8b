/*
 * Shows a month calendar of schedules with three month grids (previous, current and next) held in
 * a ViewFlipper; a vertical fling animates to a neighbouring month, and when the animation ends
 * the three grids are rebuilt from calStartDate. On swipes and on the today, refresh and
 * month-picker actions, MainRequest is reset with the uid and court id from AppSharedPreferences
 * and the dates of grid cells 0 and 41. The shared cmdCallback turns each JSON reply into per-day
 * counts and icons in CalendarGridViewAdapter's static list, and sets the message badge. onCreate
 * must build the week titles, bind the click handlers (which set yearTbx and messenger_count_tbx)
 * and build the calendar before it stores the login extras and sends the first request. Tapping a
 * day marks it in all three adapters and opens ScheduleTodayActivity for that day and its week
 * row.
 */
package com.sysazo.tourstoreschedule.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.sysazo.tourstore2.R;
import com.sysazo.tourstoreschedule.SharedPreferences.AppSharedPreferences;
import com.sysazo.tourstoreschedule.adapter.CalendarGridView;
import com.sysazo.tourstoreschedule.adapter.CalendarGridViewAdapter;
import com.sysazo.tourstoreschedule.model.MainModel;
import com.sysazo.tourstoreschedule.remind.AutoGetTodaySchedule;
import com.sysazo.tourstoreschedule.request.BaseRequest;
import com.sysazo.tourstoreschedule.request.MainRequest;
import com.sysazo.tourstoreschedule.util.CalendarUtil;
import com.sysazo.tourstoreschedule.util.Loger;
import com.sysazo.tourstoreschedule.util.NumberHelper;
import com.sysazo.tourstoreschedule.util.ToastUtils;
import com.sysazo.tourstoreschedule.util.UpdateManager;
import com.sysazo.tourstoreschedule.view.DateTimeDialog;
import com.sysazo.tourstoreschedule.view.MyAlertDialog;
import com.widget.time.JudgeDate;
import com.widget.time.ScreenInfo;
import com.widget.time.WheelMain;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 日程安排首页
 */
public class MainActivity extends BaseActivity implements View.OnTouchListener {
	protected static final String TAG = "MainActivity";
	/**
	 * Static holder for the latest message type and count, filled by cmdCallback and read when a
	 * day is tapped, so the values outlive this activity instance.
	 */
	public static class Msg {
		public static String type;
		public static String count;
	}
	/**
	 * Given to the ViewFlipper so the one-pixel divider in generateContetView can be placed BELOW
	 * it by id.
	 */
	private static final int CAL_LAYOUT_ID = 55;
	private boolean isScroll = false;// 判断手势

	private Animation slideLeftIn;
	private Animation slideLeftOut;
	private Animation slideRightIn;
	private Animation slideRightOut;

	/**
	 * firstGridView shows the month before calStartDate, currentGridView shows its month and
	 * lastGridView shows the month after, as set up in CreateGirdView.
	 */
	private GridView lastGridView;
	private GridView firstGridView;
	private GridView currentGridView;

	private CalendarGridViewAdapter lastGridAdapter;
	private CalendarGridViewAdapter firstGridAdapter;
	private CalendarGridViewAdapter currentGridAdapter;
	private RelativeLayout mCalendarMainLayout;
	GestureDetector mGesture = null;
	WheelMain wheelMain = null;
	private Context mContext = this;
	private Calendar calStartDate = Calendar.getInstance();// 当前显示的日历
	private Calendar calSelected = Calendar.getInstance(); // 被选中的日期
	private Calendar calToday = Calendar.getInstance(); // 系统当前时间

	private int mMonthViewCurrentMonth = 0; // 当期的月
	private int mMonthViewCurrentYear = 0; // 当前年
	private int iFirstDayOfWeek = Calendar.MONDAY;


	
	private TextView messenger_count_tbx = null;
	private TextView monthtbx = null;
	private TextView yearTbx = null;
	private TextView mTodayBtn;
	private TextView mDayMessage;
	private MainModel.Message mMsg;
	private ViewFlipper viewFlipper;
	private ImageView mNextMonthImg;
	private ImageView mPreMonthImg;

	
	/**
	 * Created in onCreate before the extras check, so it exists even when login extras are
	 * missing; every later reload clears and refills this one instance.
	 */
	private MainRequest request = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schedule);
		// The order matters: InitEventsClick assigns yearTbx, which InitCalender writes to through
		// updateStartDateForMonth and CreateGirdView.
		initWeekGridview();
		InitEventsClick();
		InitCalender();
		// 第一次进入APP则会带上参数，其他会取原来保存的,从登录进来带过来的参数处理uid courtid
		request = new MainRequest(this);
		Bundle extras = getIntent().getExtras();
		// Without extras, only a toast is shown, and no callback is attached or request sent here.
		if (extras == null) {
			ToastUtils.show(this, "登录失败");
		} else {
			String uName = extras.getString("name");
			String uid = extras.getString("uid");
			String courtId = extras.getString("courtid");
			request.uid = uid;
			request.courtId = courtId;
			
			AppSharedPreferences.setCourtId(MainActivity.this, courtId);
			AppSharedPreferences.setUid(MainActivity.this, uid);
			AppSharedPreferences.setUname(MainActivity.this, uName);
			// The same uid is also stored as the old uid, which onStart copies back into the uid
			// slot when the activity returns to the foreground.
			AppSharedPreferences.SetOldUid(MainActivity.this, uid);
			StartAutoGetData();
			Loger.e("parms", "uid: " + uid + "countId:" + courtId + "uname:"
					+ uName + " " + extras.getString("uname"));
	
			// Tells the first onStart not to send a second request right after this one.
			isFisrtLoadBoolean = true;
			// Cells 0 and 41 are the first and last dates of the current grid, so the requested
			// range covers every visible day, including the days spilling in from the neighbouring
			// months.
			Date firstDate = (Date) currentGridAdapter.getItem(0);
			Date lastDate = (Date) currentGridAdapter.getItem(41);
			request.date = _dateFormat.format(firstDate);
			request.endDate = _dateFormat.format(lastDate);
			
			// One callback serves every later startRequest on this request, whether from a swipe,
			// today, refresh, the month picker or onStart.
			cmdCallback = new BaseRequest.HttpCmdCallback() {
				
				@Override
				public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
					
					String json = conJsonObject.toString();
					MainModel messages =(MainModel) MainModel.newObjectFromJson(json,MainModel.class);
					List<MainModel.MainModelCount> list = new ArrayList<MainModel.MainModelCount>();
					if(messages!= null){
						if (messages.msg != null) {
							mMsg = messages.msg;
							// A count of "0" hides the badge; any other value is shown as text.
							if (mMsg.count.equals("0")) {
								messenger_count_tbx.setVisibility(View.GONE);
							}else{
								messenger_count_tbx.setVisibility(View.VISIBLE);
								messenger_count_tbx.setText(mMsg.count);
							}
							//全局变量保存type和count值
							MainActivity.Msg.type = messages.msg.type;
							MainActivity.Msg.count = messages.msg.count;
						}else{
							messenger_count_tbx.setVisibility(View.GONE);
							//全局变量保存type和count值
							MainActivity.Msg.type = "";
							MainActivity.Msg.count = "";
						}
						
						// Each ScheduleModel becomes one MainModelCount for its date; an empty or
						// missing list instead clears the shared counts and shows a toast.
						if (messages.scheduleCounts != null && messages.scheduleCounts.size() > 0) {
							for(MainModel.ScheduleModel item:messages.scheduleCounts){
								MainModel.MainModelCount msx = messages.new MainModelCount();
								msx.date = item.date;
								// With no schedules, count is 0 and neither branch below runs, so
								// only date and count "0" are set.
								int count = item.schedules != null?item.schedules.size():0;
								if(count == 1){
									msx.uName = item.schedules.get(0).uname;
									msx.setIcon(item.schedules.get(0).type);
									msx.type = item.schedules.get(0).type;
								}else if(count > 1){
									msx.uName = String.valueOf(count)+getResources().getString(R.string.schedule_count_msg);
									int type = -1;
									for(MainModel.Schedule schedule:item.schedules){
										if(schedule.type > type && schedule.type != 4){
											type =schedule.type;
										}
									}
									if(type == -1) type =4;
									msx.setIcon(type);
									msx.type = type;
								}
								msx.count = String.valueOf(count);
								list.add(msx);
							}
							// mainModelCounts is a static field of the adapter class, so all three
							// grids read this list, but only the current grid is told to redraw
							// here.
							CalendarGridViewAdapter.mainModelCounts = list;
							currentGridAdapter.notifyDataSetChanged();
						}else{
							ToastUtils.show(getApplicationContext(), R.string.no_schedule);
							CalendarGridViewAdapter.mainModelCounts = new ArrayList<MainModel.MainModelCount>();
							currentGridAdapter.notifyDataSetChanged();
						}
						
					}else{
						// A null parsed model leaves the badge, Msg and the day counts as they
						// were.
						ToastUtils.show(getApplicationContext(), R.string.no_messenger);
					}
					
				}
				
				@Override
				public void onFailure(Header[] headers, byte[] responseBody, Throwable error) {
					
					ToastUtils.show(getApplicationContext(), "获取数据失败");
				}
			};
			request.setHttpCmdCallback(cmdCallback);
			request.startRequest();
		}
	}

	private void CheckVersion(){
		Loger.e("MainActivity","开始检查版本更新");
			UpdateManager updateManager = new UpdateManager(this);
			try {
				updateManager.checkUpdate();
			} catch (Exception e) {
				Loger.e("error",e.getMessage());
			}
	}
	
	// 获取本地版本号
	public float getVersion() {
		PackageManager manager = getPackageManager();
		float version;
		try {
			PackageInfo packInfo = manager.getPackageInfo(getPackageName(), 0);
			version = Float.parseFloat(packInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			version = 1.0f;
			e.printStackTrace();
		}
		return version;
	}
	private Intent getIntent(String url) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse("http://schedule.example" + url);
		intent.setData(content_url);
		return intent;

	}
	/** 手势的处理 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every month grid routes its touches here, so flings and taps on any grid reach
		// GestureListener.
		return mGesture.onTouchEvent(event);
	}

	private void InitCalender() {
		initView();

		// 默认当前日期
		updateStartDateForMonth();
		
		// Inside generateContetView, getCalendarStartDate resets calStartDate to calSelected's
		// instant (or to now when calSelected is at zero millis), so the grids are built around
		// that instant, while the month counters keep the values set just above.
		generateContetView(mCalendarMainLayout);
		slideLeftIn = AnimationUtils.loadAnimation(this, 
				R.anim.schedule_slide_left_in);
		slideLeftOut = AnimationUtils.loadAnimation(this, 
				R.anim.schedule_slide_left_out);
		slideRightIn = AnimationUtils.loadAnimation(this, 
				R.anim.schedule_slide_right_in);
		slideRightOut = AnimationUtils.loadAnimation(this, 
				R.anim.schedule_slide_right_out);

		// The same listener handles all four animations, so every swipe rebuilds the grids from
		// calStartDate when its animation ends.
		slideLeftIn.setAnimationListener(animationListener);
		slideLeftOut.setAnimationListener(animationListener);
		slideRightIn.setAnimationListener(animationListener);
		slideRightOut.setAnimationListener(animationListener);

		mGesture = new GestureDetector(this, new GestureListener());
	}

	private void initView() {
		mTodayBtn = (TextView) findViewById(R.id.today_btn);
		mDayMessage = (TextView) findViewById(R.id.day_message);
		monthtbx = (TextView) findViewById(R.id.month_tbx);
		mCalendarMainLayout = (RelativeLayout) findViewById(R.id.calendar_main);

		mTodayBtn.setOnClickListener(onTodayClickListener);
	}

	private void generateContetView(RelativeLayout layout) {
		// Clears any earlier flipper, so today, refresh and the picker each start from a fresh
		// ViewFlipper instead of stacking another one.
		layout.removeAllViews();
		viewFlipper = new ViewFlipper(this);
		viewFlipper.setId(CAL_LAYOUT_ID);
		calStartDate = getCalendarStartDate();
		
		CreateGirdView();

		RelativeLayout.LayoutParams params_cal = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layout.addView(viewFlipper, params_cal);

		// A one-pixel-high empty LinearLayout placed below the calendar by the CAL_LAYOUT_ID rule.
		LinearLayout br = new LinearLayout(this);

		RelativeLayout.LayoutParams params_br = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, 1);
		params_br.addRule(RelativeLayout.BELOW, CAL_LAYOUT_ID);
		layout.addView(br, params_br);

	}

	private void CreateGirdView() {
		// calStartDate is copied into three separate calendars so that the month shifts below do
		// not move calStartDate itself; from a 10th, the grids get the 10th of the month before
		// and the 10th of the month after, and Calendar clamps a 31st to the last day of a shorter
		// month.
		Calendar firstCal = Calendar.getInstance();
		Calendar currentCal = Calendar.getInstance();
		Calendar lastCal = Calendar.getInstance();
		firstCal.setTime(calStartDate.getTime());
		currentCal.setTime(calStartDate.getTime());
		lastCal.setTime(calStartDate.getTime());

		firstGridView = new CalendarGridView(mContext);
		firstCal.add(Calendar.MONTH, -1);
		firstGridAdapter = new CalendarGridViewAdapter(this, firstCal);
		firstGridView.setAdapter(firstGridAdapter);
		firstGridView.setId(CAL_LAYOUT_ID);

		currentGridView = new CalendarGridView(mContext);
		currentGridAdapter = new CalendarGridViewAdapter(this, currentCal);
		currentGridView.setAdapter(currentGridAdapter);
		
		currentGridView.setId(CAL_LAYOUT_ID);
		

		lastGridView = new CalendarGridView(mContext);
		lastCal.add(Calendar.MONTH, 1);
		lastGridAdapter = new CalendarGridViewAdapter(this, lastCal);
		lastGridView.setAdapter(lastGridAdapter);
		lastGridView.setId(CAL_LAYOUT_ID);

		currentGridView.setOnTouchListener(this);
		firstGridView.setOnTouchListener(this);
		lastGridView.setOnTouchListener(this);

		// 判断当前是否有子视图，删除之
		if (viewFlipper.getChildCount() != 0) {
			viewFlipper.removeAllViews();
		}
       //依次添加当前月、下个月、上个月的gridview
		viewFlipper.addView(currentGridView);
		viewFlipper.addView(lastGridView);
		viewFlipper.addView(firstGridView);
		String month = calStartDate.get(Calendar.YEAR)
				+ "年"
				+ NumberHelper.LeftPad_Tow_Zero(calStartDate.get(Calendar.MONTH) + 1)
				+ "月";
		Loger.e("CreateGirdView", month);
		mDayMessage.setText(month);
		monthtbx.setText(String.valueOf(calStartDate.get(Calendar.MONTH) + 1));
		yearTbx.setText(String.valueOf(calStartDate.get(Calendar.YEAR)));
	}

	/**
	 * Steps the month counter back, wrapping January (0) to December (11) of the year before, and
	 * points calStartDate at the 1st of that month before the animation's end rebuilds the grids
	 * from it.
	 */
	private void setPrevViewItem() {
		mMonthViewCurrentMonth--;
		if (mMonthViewCurrentMonth == -1) {
			mMonthViewCurrentMonth = 11;
			mMonthViewCurrentYear--;
		}
		calStartDate.set(Calendar.DAY_OF_MONTH, 1);
		calStartDate.set(Calendar.MONTH, mMonthViewCurrentMonth);
		calStartDate.set(Calendar.YEAR, mMonthViewCurrentYear);
		
		request.ClearParams();
		request.uid = AppSharedPreferences.getUid(this);
		request.courtId = AppSharedPreferences.getCourtId(this);
		// Uses firstGridAdapter, which still holds the previous month's grid because it is read
		// before onAnimationEnd replaces the adapters, so the request covers the month coming into
		// view.
		Date firstDate = (Date) firstGridAdapter.getItem(0);
		Date lastDate = (Date) firstGridAdapter.getItem(41);
		request.date = _dateFormat.format(firstDate);
		request.endDate = _dateFormat.format(lastDate);
		Loger.e("MainActivity","setPrevViewItem:  "+this.request.date +" "+this.request.endDate+"  "+this.request.courtId);
		isScroll = true;
		request.startRequest();
	}

	/**
	 * Mirror of setPrevViewItem: December (11) wraps to January (0) of the next year, and the date
	 * range is taken from lastGridAdapter, the grid being shown.
	 */
	private void setNextViewItem() {
		mMonthViewCurrentMonth++;
		if (mMonthViewCurrentMonth == 12) {
			mMonthViewCurrentMonth = 0;
			mMonthViewCurrentYear++;
		}
		calStartDate.set(Calendar.DAY_OF_MONTH, 1);
		calStartDate.set(Calendar.MONTH, mMonthViewCurrentMonth);
		calStartDate.set(Calendar.YEAR, mMonthViewCurrentYear);
		isScroll = true;
		request.ClearParams();
		request.uid = AppSharedPreferences.getUid(this);
		request.courtId = AppSharedPreferences.getCourtId(this);
		Date firstDate = (Date) lastGridAdapter.getItem(0);
		Date lastDate = (Date) lastGridAdapter.getItem(41);
		request.date = _dateFormat.format(firstDate);
		request.endDate = _dateFormat.format(lastDate);
		Loger.e("MainActivity","setNextViewItem:  "+this.request.date +" "+this.request.endDate+"  "+this.request.courtId);
		request.startRequest();
	}

	private void updateStartDateForMonth() {

		calStartDate.set(Calendar.DAY_OF_MONTH, 1);
		mMonthViewCurrentMonth = calStartDate.get(Calendar.MONTH); // 更新当期的月
		mMonthViewCurrentYear = calStartDate.get(Calendar.YEAR); // 更新当期的年
		String date = calStartDate.get(Calendar.YEAR)
				+ "年"
				+ NumberHelper.LeftPad_Tow_Zero(calStartDate.get(Calendar.MONTH) + 1)
				+ "日";
		mDayMessage.setText(date);
		monthtbx.setText(String.valueOf(calStartDate.get(Calendar.MONTH) + 1));
		yearTbx.setText(String.valueOf(calStartDate.get(Calendar.YEAR)));
		Loger.e("时间", mDayMessage.getText()+" : "+monthtbx.getText()+" : "+yearTbx.getText());
		// Offset back to Monday: DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so a 1st falling on
		// Wednesday (4) gives 4 - 2 = 2 days back, and a Sunday gives -1, which becomes 6 days
		// back.
		int iDay = 0;
		int iFirstDayOfWeek = Calendar.MONDAY;

		int iStartDay = iFirstDayOfWeek;

		// iStartDay is fixed to Monday just above, so only this branch runs.
		if (iStartDay == Calendar.MONDAY) {
			iDay = calStartDate.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY;
			if (iDay < 0)
				iDay = 6;
		}
		if (iStartDay == Calendar.SUNDAY) {
			iDay = calStartDate.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
			if (iDay < 0)
				iDay = 6;
		}
		calStartDate.add(Calendar.DAY_OF_WEEK, -iDay);
	}

	private Calendar getCalendarStartDate() {
		calToday.setTimeInMillis(System.currentTimeMillis());
		calToday.setFirstDayOfWeek(iFirstDayOfWeek);

		// Zero millis in calSelected selects the current time; otherwise the selected instant
		// drives the grids.
		if (calSelected.getTimeInMillis() == 0) {
			calStartDate.setTimeInMillis(System.currentTimeMillis());
			calStartDate.setFirstDayOfWeek(iFirstDayOfWeek);
		} else {
			calStartDate.setTimeInMillis(calSelected.getTimeInMillis());
			calStartDate.setFirstDayOfWeek(iFirstDayOfWeek);
		}

		return calStartDate;
	}
	Animation.AnimationListener animationListener = new Animation.AnimationListener() {
		public void onAnimationStart(Animation animation) {
		}

		public void onAnimationRepeat(Animation animation) {
		}

		public void onAnimationEnd(Animation animation) {
			// Rebuilds all three grids around the calStartDate that setPrevViewItem or
			// setNextViewItem set while the animation ran, which puts the shown month back at
			// flipper index 0.
			CreateGirdView();
		}
	};
	private View.OnClickListener onTodayClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// 跳到当前月份
			calStartDate = Calendar.getInstance();
			calSelected = Calendar.getInstance();
			updateStartDateForMonth();
			generateContetView(mCalendarMainLayout);
			
			request.ClearParams();
			request.uid = AppSharedPreferences.getUid(MainActivity.this);
			request.courtId = AppSharedPreferences.getCourtId(MainActivity.this);
			// Read after generateContetView has rebuilt currentGridAdapter, so the range matches
			// the grid that has just been built.
			Date firstDate = (Date) currentGridAdapter.getItem(0);
			Date lastDate = (Date) currentGridAdapter.getItem(41);
			request.date = _dateFormat.format(firstDate);
			request.endDate = _dateFormat.format(lastDate);
			Loger.e("MainActivity",request.uid+"   "+request.courtId);
			Loger.e("MainActivity",request.date);
			request.startRequest();

		}
	};

	private View.OnClickListener onPreMonthClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			viewFlipper.setInAnimation(slideRightIn);
			viewFlipper.setOutAnimation(slideRightOut);
			viewFlipper.showPrevious();
			setPrevViewItem();
		}
	};

	private View.OnClickListener onNextMonthClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			viewFlipper.setInAnimation(slideLeftIn);
			viewFlipper.setOutAnimation(slideLeftOut);
			viewFlipper.showNext();
			setNextViewItem();
		}
	};
	/**
	 * Every button here shares one listener that dispatches on the view id.
	 */
	public void InitEventsClick() {
		View.OnClickListener onclick = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				switch (v.getId()) {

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
					refresh_schedule(v);
					break;
				case R.id.titleTbx://获取版本号
					try {
						PackageManager manager = mContext.getPackageManager();  
						PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 1);
						if(info!= null){
							// A null versionName is shown as the text "null" in the dialog.
							String appVersionName = info.versionName==null?"null":info.versionName;  
							String appVersionCode = info.versionCode+"";
							MyAlertDialog dialog = new MyAlertDialog(mContext, "提示", "版本号为:"+appVersionCode+"\n版本名为:"+appVersionName, new MyAlertDialog.ClickCallback() {
								
								@Override
								public void onOkCallBack() {
									
								}
							});
							dialog.show();
						}
					}
					catch (PackageManager.NameNotFoundException e)
					{
						
					}
					
					break;
				case R.id.yearTbx:
					setMonthorYearChanger();
					break;
				default:
					break;
				}
			}
		};
		yearTbx = (TextView) findViewById(R.id.yearTbx);
		yearTbx.setOnClickListener(onclick);
		findViewById(R.id.titleTbx).setOnClickListener(onclick);
		findViewById(R.id.add_schedule_img).setOnClickListener(onclick);
		findViewById(R.id.messengerTbx).setOnClickListener(onclick);
		findViewById(R.id.all_schedule).setOnClickListener(onclick);
		findViewById(R.id.refresh_schedule).setOnClickListener(onclick);
		messenger_count_tbx = (TextView) findViewById(R.id.messenger_count_tbx);
		findViewById(R.id.schedule_back_img).setOnClickListener(onclick);
	}
	//添加日程
	public void add_schedule_click(View view) {
		// Passes the current time, not the tapped or selected date, as the default time for the
		// new schedule.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date calSelectTime = Calendar.getInstance().getTime();
		String selectTime = dateFormat.format(calSelectTime);
		Intent intent = new Intent();
		intent.putExtra("time", selectTime);
		intent.setClass(MainActivity.this, ScheduleAddActivity.class);
		startActivity(intent);
	}
	//跳转消息公告
	  public void getMessengerDetail(View v)
	  {
	    Intent intent = new Intent();
	    intent.setClass(MainActivity.this, ScheduleMessengerActivity.class);
	    if (this.mMsg != null)
	    {
	      // Type "1" is sent when there is no message, when the count is "0" or when the type is
	      // null or empty; otherwise the message's own type is passed on.
	      if (this.mMsg.count.equals("0"))
	        intent.putExtra("type", "1");
	      else if ((this.mMsg.type == null) || "".equals(this.mMsg.type))
	        intent.putExtra("type", "1");
	      else
	        intent.putExtra("type", this.mMsg.type);
	    }
	    else
	    {
	      intent.putExtra("type", "1");
	    }

	    startActivity(intent);
	  }
	  //跳转全部日程
	public void allScheduleClick(View v) {
		Intent intent = new Intent();
		intent.setClass(MainActivity.this, ScheduleAllActivity.class);
		startActivity(intent);
	}
	//重置当前月日程
	public void refresh_schedule(View v) {
		// Same steps as the today click: reset both calendars to now, rebuild the grids and
		// request the full visible range again.
		calStartDate = Calendar.getInstance();
		calSelected = Calendar.getInstance();
		updateStartDateForMonth();
		generateContetView(mCalendarMainLayout);
		
		request.ClearParams();
		request.uid = AppSharedPreferences.getUid(MainActivity.this);
		request.courtId = AppSharedPreferences.getCourtId(MainActivity.this);
		Date firstDate = (Date) currentGridAdapter.getItem(0);
		Date lastDate = (Date) currentGridAdapter.getItem(41);
		request.date = _dateFormat.format(firstDate);
		request.endDate = _dateFormat.format(lastDate);
		Loger.e("MainActivity",request.uid+"   "+request.courtId);
		Loger.e("MainActivity",request.date);
		request.startRequest();
	}
	
	private List<String> listDate;
	BaseRequest.HttpCmdCallback cmdCallback = null;
	private Boolean isFisrtLoadBoolean = false;
	SimpleDateFormat _dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private String mVersionNum = null;
	private String mVersionUrl = null;
	//先放入星期标题，再放入点击位置所在行的7个日期（日）
	private List<String> GetDateList(int pos, CalendarGridViewAdapter adapter) {

		// Starts with the week titles from CalendarUtil, then appends the day-of-month numbers of
		// the seven cells in the tapped row.
		listDate = new ArrayList<String>();
		listDate.addAll(CalendarUtil.getListDate());
		// column is the place of pos in its row. For pos 17, column is 3: the first loop reads ids 5014–5017 and
		// the second reads 5018–5020.
		int column = pos % 7;

		SimpleDateFormat format = new SimpleDateFormat("d");

		// Cells are found by id 5000 plus their grid position, and each holds its Date as its tag;
		// column + 1 cells are read up to the tap and 6 - column after it, always seven in all, so
		// pos 0 reads ids 5000 and then 5001 to 5006.
		for (int j = column; j >= 0; j--) {
			// 得到GridView每一个item中的linearlayout
			LinearLayout txtDay = (LinearLayout) currentGridView.findViewById(pos -j + 5000);
			Date date = (Date) txtDay.getTag();

			listDate.add(format.format(date));
			Log.e("tag2", format.format(date));
		}
		for (int j = 0; j < 6 - column; j++) {
			// 得到GridView每一个item中的linearlayout
			LinearLayout txtDay = (LinearLayout) currentGridView.findViewById(pos + j + 1+ 5000);
			Date date = (Date) txtDay.getTag();

			listDate.add(format.format(date));
			Log.e("tag2", format.format(date));
		}
		Log.e("tag2", String.valueOf(listDate.size()));
		return listDate;
	}


	
	
	private void StartAutoGetData() {
		Loger.e("service","准备开启服务");
		// The static context is assigned before startService, so it is already set when the
		// service starts.
		AutoGetTodaySchedule.context = this;
		Intent schIntent = new Intent();
		schIntent.setClass(MainActivity.this, AutoGetTodaySchedule.class);
		schIntent
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startService(schIntent);
	}


	private static final int SWIPE_MIN_DISTANCE = 50;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 100;

	//手势监听器
	class GestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// Only vertical movement is checked; any exception thrown while switching months
			// returns false, leaving the fling unhandled.
			try {
				// A swipe up by more than 50 px goes to the next month and a swipe down goes to
				// the previous one. Both also need more than 100 px/s of velocityY.
				if (e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
					viewFlipper.setInAnimation(slideLeftIn);
					viewFlipper.setOutAnimation(slideLeftOut);
					viewFlipper.showNext();
					setNextViewItem();
					return true;

				} else if (e2.getY() - e1.getY() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
					viewFlipper.setInAnimation(slideRightIn);
					viewFlipper.setOutAnimation(slideRightOut);
					viewFlipper.showPrevious();
					setPrevViewItem();
					return true;
				}
			} catch (Exception e) {
				return false;
			}
			return false;
		}

		@Override
		public boolean onSingleTapUp(final MotionEvent ev) {
			int pos = currentGridView.pointToPosition((int) ev.getX(),
					(int) ev.getY());
			// The week row is stored in a static field of ScheduleTodayActivity before the
			// activity is started.
			ScheduleTodayActivity.listDate = GetDateList(pos, currentGridAdapter);
			// 选中某个日期
			LinearLayout txtDay = (LinearLayout) currentGridView.findViewById(pos + 5000);
			// A tap that lands on no dated cell stops here, without changing the selection or
			// opening a page.
			if ((txtDay == null) || (txtDay.getTag() == null))
				return false;
			Date date = (Date) txtDay.getTag();
			calSelected.setTime(date);
			// The selection is set on all three adapters, so it stays visible on whichever grid is
			// flipped in next.
			currentGridAdapter.setSelectedDate(calSelected);
			currentGridAdapter.notifyDataSetChanged();
			firstGridAdapter.setSelectedDate(calSelected);
			firstGridAdapter.notifyDataSetChanged();
			lastGridAdapter.setSelectedDate(calSelected);
			lastGridAdapter.notifyDataSetChanged();
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			String selectTime;
			String TodayDate = CalendarUtil.getDay(calSelected);
			String msgCount = (String) messenger_count_tbx.getText();
			Intent intent = new Intent();
			intent.setClass(MainActivity.this, ScheduleTodayActivity.class);
			// Date.getMonth is zero-based, so March gives 2 and is sent as 3.
			int month = date.getMonth() + 1;
			int day = date.getDate();
			intent.putExtra("month", CalendarUtil.ConvertToMonth(month));
			intent.putExtra("date", TodayDate);
			// The badge text is read into msgCount, but the extras come from the static Msg values
			// that cmdCallback fills.
			intent.putExtra("msgCount", Msg.count);
			intent.putExtra("type", Msg.type);
			intent.putExtra("day", String.valueOf(day));
			intent.putExtra("week",CalendarUtil.ConvertToWeek(calSelected.get(Calendar.DAY_OF_WEEK)));
			selectTime = dateFormat.format(date);
			intent.putExtra("time", selectTime);
			startActivity(intent);

			return false;
		}
	}

    private void showDatePicker(String time, String title, DateTimeDialog.ClickCallback callback) {
        LayoutInflater inflater = LayoutInflater.from(this);
        final View timepickerview = inflater.inflate(R.layout.schedule_timepicker, null);
        ScreenInfo screenInfo = new ScreenInfo(this);
        wheelMain = new WheelMain(timepickerview, false, false, false, true);
        wheelMain.screenheight = screenInfo.getHeight();
        Calendar calendar = Calendar.getInstance();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
        // A time that does not match yyyy-MM leaves the calendar at now, so the picker opens on
        // the current year and month.
        if (JudgeDate.isDate(time, "yyyy-MM")) {
            try {
                calendar.setTime(dateFormat.parse(time));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // Only year and month reach the picker; the other three fields are passed as zero.
        wheelMain.initDateTimePicker(year, month, 0,0,0);
        DateTimeDialog dialog = new DateTimeDialog(this, title, timepickerview, callback);
        dialog.show();
    }

	/**
	 * 返回键结束当前页面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	
		// Back finishes the activity, and the key event is still passed on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 初始化星期标题gridview
	 */
	private void initWeekGridview() {
		List<HashMap<String, String>> mTextList = new ArrayList<HashMap<String, String>>();
		List<String> date = CalendarUtil.getListDate();
		for (int i = 0; i < 7; i++) {

			HashMap<String, String> row = new HashMap<String, String>();
			row.put("itemName", date.get(i));
			mTextList.add(row);
		}
		SimpleAdapter hAdapter = new SimpleAdapter(this, mTextList, 
				R.layout.schedule_week_item,
				new String[] { "itemName" }, new int[] { R.id.today_week_item });
		GridView gv = (GridView) findViewById(R.id.week_gridView);
		// A transparent selector hides the highlight when a week title is pressed.
		gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		Loger.e("weekgridview",mTextList.toString());
		if (gv != null) {
			gv.setAdapter(hAdapter);
		}
	}
	@Override
	protected void onStart() {
		// The first start after onCreate skips the reload, because onCreate has just sent the
		// first request.
		if(isFisrtLoadBoolean){
			isFisrtLoadBoolean = false;
			super.onStart();
		}else{
			//返回程序时候
			String oldUid = AppSharedPreferences.GetOldUid(this);
			AppSharedPreferences.setUid(this,oldUid);
			request.startRequest();
			// Clears this MainModel flag after the reload is sent.
			MainModel.IsScheduleAddOrUpdata = false;
			super.onStart();
		}
	}

	private void setMonthorYearChanger() {
		showDatePicker(this.empty, "选择日期", new DateTimeDialog.ClickCallback() {
			
			@Override
			public void onOkCallBack() {
	            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
	            String time = wheelMain.getTime();
	            Loger.e("date", time);
	            try {
	                // The picked yyyy-MM is parsed to the 1st of that month at midnight and
	                // becomes both the start date and the selected date, so the grids open on that
	                // month.
	                Date yesterday = dateFormat.parse(time);
	    			// 跳到选中的月份
	    			calStartDate = Calendar.getInstance();
	    			calSelected = Calendar.getInstance();
	    			calStartDate.setTime(yesterday);
					calSelected.setTime(yesterday);
	    			updateStartDateForMonth();
	    			generateContetView(mCalendarMainLayout);
	    			
	    			request.ClearParams();
	    			request.uid = AppSharedPreferences.getUid(MainActivity.this);
	    			request.courtId = AppSharedPreferences.getCourtId(MainActivity.this);
	    			Date firstDate = (Date) currentGridAdapter.getItem(0);
	    			Date lastDate = (Date) currentGridAdapter.getItem(41);
	    			request.date = _dateFormat.format(firstDate);
	    			request.endDate = _dateFormat.format(lastDate);
	    			Loger.e("MainActivity",request.uid+"   "+request.courtId);
	    			Loger.e("MainActivity",request.date);
	    			request.startRequest();
	                
	            } catch (Exception ee) {
	               // A parse failure or any other exception is only logged, so the calendar and
	               // request stay as they were.
	               Loger.e("切换时间：","切换时间:"+ee.getMessage());
	            }
			}
		});
	}
}
