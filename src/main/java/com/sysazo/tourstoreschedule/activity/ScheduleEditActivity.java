/*
 * Lets the user edit an existing schedule entry passed in the intent under DETAILINFO. onCreate
 * reads the planModel, wires the navigation bar, binds the views and then fills them from the
 * model. The fields iscycle, level, repeatCycle, remindCode and invitees hold the edited state.
 * They are updated by the cycle toggle, the reminder and people sub-activities, and the date
 * picker dialogs. The save button builds an EditScheduleModel from that state and the text inputs,
 * sends it as JSON through EditScheduleRequest, and on success returns the new start and end times
 * with RESULT_OK.
 */
package com.sysazo.tourstoreschedule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sysazo.tourstore2.R;
import com.sysazo.tourstoreschedule.SharedPreferences.AppSharedPreferences;
import com.sysazo.tourstoreschedule.adapter.ScheduleDefaultGVAdapter;
import com.sysazo.tourstoreschedule.model.EditScheduleModel;
import com.sysazo.tourstoreschedule.model.TJBaseObject;
import com.sysazo.tourstoreschedule.model.planModel;
import com.sysazo.tourstoreschedule.request.BaseRequest;
import com.sysazo.tourstoreschedule.request.EditScheduleRequest;
import com.sysazo.tourstoreschedule.util.Common;
import com.sysazo.tourstoreschedule.util.Loger;
import com.sysazo.tourstoreschedule.util.StringUtil;
import com.sysazo.tourstoreschedule.util.TimeUtil;
import com.sysazo.tourstoreschedule.util.ToastUtils;
import com.sysazo.tourstoreschedule.view.DateTimeDialog;
import com.sysazo.tourstoreschedule.view.NoScrollGridView;
import com.widget.time.JudgeDate;
import com.widget.time.ScreenInfo;
import com.widget.time.WheelMain;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.json.JSONObject;

public class ScheduleEditActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText tv_title;// 标题
	private EditText tv_position; //地点
	private EditText tv_content;//内容
	private TextView tv_startTime; // 开始时间
	private TextView tv_endTime; // 结束时间
	private TextView tv_alertTime; // 提醒时间 remindTime
	private TextView tv_access;	// 权限 level
	private ImageView iv_level_type;
	private planModel info; //全部数据
	/**
	 * Code sent as remindTime on save. It is seeded from info.remindCode and replaced by the
	 * "code" extra from CheckTimeActivity, while tv_alertTime shows the matching "value" text.
	 */
	private String remindCode;
	private ToggleButton mTogBtn;// 开关按钮
	
	private RadioGroup radioGroup;
	/**
	 * Request codes for CheckTimeActivity and CheckPeopleActivity; onActivityResult dispatches on
	 * them.
	 */
	public static final int SUBACTIVITY1 = 1;
	public static final int SUBACTIVITY2 = 2;
	private static final String TAG = "ScheduleEditActivity";
	/**
	 * Edited state, sent as strings on save. level "1" means only self visible and any other value
	 * means shared. repeatCycle is "1" weekly, "2" monthly, "3" yearly, and both it and iscycle
	 * are reset to "0" when the toggle is off.
	 */
	String iscycle = "0", level = "1",repeatCycle="0";
	/**
	 * uid/uname maps sent as the invitee list on save. They are seeded from info.invitees when
	 * level is not 1 and rebuilt from CheckPeopleActivity's result.
	 */
	private List<Map<String,String>> invitees = new ArrayList<Map<String,String>>();
	private NoScrollGridView gv_invitees;
	public static final String DETAILINFO = "detailinfo";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schedule_edit);
		// The extra must be present: info.toString() on the next line throws NullPointerException
		// if it is missing. initViews must run before setupDatas, which writes to the views and
		// uses mTogBtn and radioGroup.
		info = (planModel) this.getIntent().getSerializableExtra(DETAILINFO);
		Loger.e(TAG, info.toString());
		setupNav();
		initViews();
		setupDatas();
	}

	private void setupNav() {
		TextView returnButton = (TextView) findViewById(R.id.cancel_btn);
		returnButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();				
			}
		});
		
		TextView nav_title = (TextView) findViewById(R.id.nav_title);
		nav_title.setText("日程编辑");
		TextView nav_edit = (TextView) findViewById(R.id.save_btn);
		nav_edit.setText("保存");
		nav_edit.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// Built at click time, so it reflects whatever the toggle, pickers and
				// sub-activities last left in the fields.
				EditScheduleModel schedules = new EditScheduleModel();
				schedules.setId(info.id);
				// Each text input is passed together with the original value from info to
				// StringUtil.getNewString.
				schedules.setContext(StringUtil.getNewString(tv_content.getText().toString(), info.context));
				schedules.setCourtId(info.courtId);
				// The fields display times in TimeUtil.getShowTime's format; getFormatTime
				// converts them back for the server.
				schedules.setEndTime(TimeUtil.getFormatTime(tv_endTime.getText().toString()));
				schedules.setIscycle(iscycle);
				schedules.setLevel(level);
				schedules.setRemindTime(remindCode);
				schedules.setRepeatCycle(repeatCycle);
				schedules.setSite(StringUtil.getNewString(tv_position.getText().toString(), info.site));
				schedules.setStartTime(TimeUtil.getFormatTime(tv_startTime.getText().toString()));
				schedules.setTitle(StringUtil.getNewString(tv_title.getText().toString(), info.title));
				// The uid comes from shared preferences, not from the loaded schedule.
				schedules.setUid(AppSharedPreferences.getUid(ScheduleEditActivity.this));
				schedules.setUname(info.uname);
				schedules.setInvitees(invitees);
				String result = TJBaseObject.gson.toJson(schedules);
				Loger.e(TAG, result);
				EditScheduleRequest request = new EditScheduleRequest(ScheduleEditActivity.this);
				request.json = result;
				
				// Captured as finals so the success callback can return them to the caller.
				final String newStartTime = TimeUtil.getFormatTime(tv_startTime
						.getText().toString());
				final String newEndTime = TimeUtil.getFormatTime(tv_endTime
						.getText().toString());
				
				request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
					
					@Override
					public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
						ToastUtils.show(ScheduleEditActivity.this, "修改成功～");
						Intent result = new Intent();
						result.putExtra("startTime", newStartTime);
						result.putExtra("endTime", newEndTime);
						setResult(RESULT_OK, result);
						finish();
					};

					@Override
					public void onFailure(Header[] headers,
							byte[] responseBody, Throwable error) {
						try {
							if (responseBody == null) {
								Loger.e("ddemo", "responseBody -- null");
							} else {
								String cont = new String(responseBody);
								Loger.e("ddemo", new JSONObject(cont).toString());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
				};
				});
				// Started only after the callback is attached, so the response is always handled.
				request.startRequest();
			}
			
		});
		
	}

	private void initViews() {
		tv_title = (EditText) findViewById(R.id.schedule_title_text);
		tv_position = (EditText) findViewById(R.id.schedule_postion_text);
		tv_content = (EditText) findViewById(R.id.schedule_conent_text);
		tv_startTime = (TextView) findViewById(R.id.start_time);
		tv_endTime = (TextView) findViewById(R.id.end_time);
		tv_alertTime = (TextView) findViewById(R.id.tixing);
		tv_access = (TextView) findViewById(R.id.quanxian);
		// Both time fields, rl_alert and rl_access route to this activity's onClick.
		tv_startTime.setOnClickListener(this);
		tv_endTime.setOnClickListener(this);
		
		iv_level_type = (ImageView) findViewById(R.id.schedule_type_img);
		gv_invitees = (NoScrollGridView) findViewById(R.id.gv_invitees);
		
		findViewById(R.id.rl_alert).setOnClickListener(this);
		findViewById(R.id.rl_access).setOnClickListener(this);
		radioGroup = (RadioGroup) findViewById(R.id.layradioGro);
		// 开关按钮
		mTogBtn = (ToggleButton) findViewById(R.id.mTogBtn);
		// listener is a field initializer, so it is already non-null when onCreate reaches this
		// point.
		mTogBtn.setOnCheckedChangeListener(listener);	
	}
	
	private void setupDatas() {
		
		// Original values are shown as hints, leaving the inputs empty until the user types.
		tv_content.setHint("内容:" + info.context);
		
		tv_position.setHint("地点:" + info.site);
		tv_title.setHint("标题:" + info.title);
		tv_startTime.setText(TimeUtil.getShowTime(info.startTime));
		tv_endTime.setText(TimeUtil.getShowTime(info.endTime));
		
		// 提醒
		remindCode = info.remindCode;
		tv_alertTime.setText(info.remindTime);
		
		// 重复周期开关
		changeTogStatus(Integer.parseInt(info.iscycle)==1);
		
		level = info.level;
		// Any level other than 1 is treated as shared and shows the invitee grid.
		if(Integer.parseInt(level)!=1){
			tv_access.setText("邀请TA人一起参加");
			iv_level_type.setImageResource(R.drawable.schedule_add_schedule_icon_people_middle); 
			findViewById(R.id.gv_invitees).setVisibility(View.VISIBLE);
			findViewById(R.id.iv_line_invitees).setVisibility(View.VISIBLE);
			// The existing invitees are copied into the maps that are sent on save.
			for(int i =0;i<info.invitees.size();i++){
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", info.invitees.get(i).uid);
				map.put("uname", info.invitees.get(i).uname);
				invitees.add(map);
			}
			
			// 末尾的占位项
			planModel.InviteeUser inviteeUser = new planModel.InviteeUser();
			inviteeUser.uid = "";
			inviteeUser.uname = "";
			inviteeUser.status = "101";
			info.invitees.add(inviteeUser);
			
			ScheduleDefaultGVAdapter adapter = new ScheduleDefaultGVAdapter(this, info.invitees,info.title);
			gv_invitees.setAdapter(adapter);
		}else{
			tv_access.setText("仅自己可见");
			iv_level_type.setImageResource(R.drawable.schedule_add_schedule_icon_lock_middle);
			findViewById(R.id.iv_line_invitees).setVisibility(View.GONE);
			findViewById(R.id.gv_invitees).setVisibility(View.GONE);
		}
		
	}
	
	private CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			changeTogStatus(isChecked);

		}

	};

	/**
	 * Shows or hides the cycle row to match isChecked. When on, it attaches the radio listener and
	 * preselects the saved cycle; when off, it clears the radios and resets iscycle and
	 * repeatCycle to "0".
	 */
	private void changeTogStatus(Boolean isChecked) {
		RadioButton radioButton1 = (RadioButton) findViewById(R.id.zhou);
		RadioButton radioButton2 = (RadioButton) findViewById(R.id.yue);
		RadioButton radioButton3 = (RadioButton) findViewById(R.id.nian);
		
		mTogBtn.setChecked(isChecked);
		findViewById(R.id.rl_cycle).setVisibility(isChecked?View.VISIBLE:View.GONE);
		if(isChecked){
			findViewById(R.id.iv_line_cycle).setVisibility(View.VISIBLE);
			// Attached before the preselection below, so preselecting a button also runs this
			// listener and sets iscycle to "1". It replaces any listener attached by an earlier
			// call.
			radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {

					RadioButton radioButton = (RadioButton) findViewById(checkedId);
					// clearCheck reports checkedId -1, for which findViewById returns null, so the
					// reset path skips this block.
					if (radioButton != null) {
						iscycle = "1";
						// The choice is matched by label text; any label other than week or month
						// counts as "3".
						if (radioButton.getText().toString()
								.equals("周重复")) {
							repeatCycle = "1";
						} else if (radioButton.getText().toString()
								.equals("月重复")) {
							repeatCycle = "2";
						}else{
							repeatCycle = "3";
						}

					}

				}

			});
			
			// Only 1 to 3 select a button. For example, "2" checks yue, sets repeatCycle to "2",
			// and through the listener sets iscycle to "1". Other values leave nothing checked.
			if(!StringUtil.isEmpty(info.repeatCycle)){
				switch (Integer.parseInt(info.repeatCycle)) {
				case 1:
					radioButton1.setChecked(true);
					repeatCycle = "1";
					break;
				case 2:
					radioButton2.setChecked(true);
					repeatCycle = "2";					
					break;
				case 3:
					radioButton3.setChecked(true);
					repeatCycle = "3";
					break;
				}
			}
		}else{
			radioButton1.setChecked(false);
			radioButton2.setChecked(false);
			radioButton3.setChecked(false);
			// clearCheck also unchecks within the group after the individual setChecked(false)
			// calls.
			radioGroup.clearCheck();
			
			findViewById(R.id.iv_line_cycle).setVisibility(View.GONE);
			iscycle = "0";
			repeatCycle = "0";
		}
	}

	
	/**
	 * Holds the most recent picker, and the OK callbacks read their time from it, so only one
	 * picker dialog should be open at a time.
	 */
	private WheelMain wheelMain;
	/**
	 * time is expected as "yyyy-MM-dd HH:mm"; if it does not match, the wheels start at the
	 * current time.
	 */
	private void showDatePicker(final String time,String title,final DateTimeDialog.ClickCallback callback) {
		final View timepickerview = LayoutInflater.from(this).inflate(R.layout.schedule_timepicker, null);
		ScreenInfo screenInfo = new ScreenInfo(this);
		wheelMain = new WheelMain(timepickerview,true);
		wheelMain.screenheight = screenInfo.getHeight();
		Calendar calendar = Calendar.getInstance();
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		if (JudgeDate.isDate(time, "yyyy-MM-dd HH:mm")) {
			try {
				calendar.setTime(dateFormat.parse(time));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based and is passed to initDateTimePicker as is.
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);

		wheelMain.initDateTimePicker(year, month, day, hour, minute);
		new DateTimeDialog(this, title, timepickerview, callback).show();
	}

	@Override
	public void onClick(View v) {
		// Hides the soft keyboard before opening any dialog or sub-activity.
		Common.hideSoftInput(v.getWindowToken(), v.getContext());
		switch (v.getId()) {
		case R.id.rl_alert:
			Intent intent1 = new Intent();
			intent1.setClass(this, CheckTimeActivity.class);
			startActivityForResult(intent1, SUBACTIVITY1);
			break;
		case R.id.rl_access:
			// Entries with a null or empty uid are removed from invitees itself before the list
			// goes to CheckPeopleActivity as JSON under "id_list_key".
			List<Map<String, String>> didntRequestUser = new ArrayList<Map<String,String>>();
			for (Map<String, String> map : invitees) {
				String uid = map.get("uid");
				if(uid==null||uid.equals("")){
					didntRequestUser.add(map);
				}
			}
			invitees.removeAll(didntRequestUser);
			
			Intent intent2 = new Intent();
			intent2.putExtra("id_list_key", TJBaseObject.gson.toJson(invitees));
			intent2.setClass(this, CheckPeopleActivity.class);
			startActivityForResult(intent2, SUBACTIVITY2);
			break;
		case R.id.start_time:// 开始时间选择
			// The picker opens at info.startTime, loaded from the intent, rather than at the time
			// currently shown.
			showDatePicker(info.startTime,"开始时间", new DateTimeDialog.ClickCallback() {

				@Override
				public void onOkCallBack() {
					tv_startTime.setText(TimeUtil.getShowTime(wheelMain.getTime()));
				}
			});
			break;
		case R.id.end_time:// 结束时间选择
			// Like the start picker, this opens at info.endTime and writes the picked time back in
			// display format.
			showDatePicker(info.endTime,"结束时间", new DateTimeDialog.ClickCallback() {

				@Override
				public void onOkCallBack() {
					tv_endTime.setText(TimeUtil.getShowTime(wheelMain.getTime()));
				}

			});

			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case SUBACTIVITY1:
			// Extras are read only on RESULT_OK; a cancelled CheckTimeActivity keeps the previous
			// reminder.
			if (resultCode == RESULT_OK) {

				remindCode = data.getStringExtra("code");

				tv_alertTime.setText(data.getStringExtra("value"));

			}

			break;
		case SUBACTIVITY2:
			if (resultCode == RESULT_OK) {
				
				String jsonString = data.getStringExtra("person");

				// Private only when level is 1 and no people were returned. In that case invitees
				// is cleared and the grid is hidden and given an empty adapter.
				if (data.getIntExtra("level", 1) == 1&& (jsonString==null||jsonString.equals(""))) {
					tv_access.setText("仅自己可见");
					iv_level_type.setImageResource(R.drawable.schedule_add_schedule_icon_lock_middle);
					
					invitees.clear();
					findViewById(R.id.iv_line_invitees).setVisibility(View.GONE);
					findViewById(R.id.gv_invitees).setVisibility(View.GONE);
					ScheduleDefaultGVAdapter adapter = new ScheduleDefaultGVAdapter(this, new ArrayList<planModel.InviteeUser>(),info.title);
					gv_invitees.setAdapter(adapter);
				}else{
					tv_access.setText("邀请TA人一起参加");
					iv_level_type.setImageResource(R.drawable.schedule_add_schedule_icon_people_middle); 
					findViewById(R.id.iv_line_invitees).setVisibility(View.VISIBLE);
					findViewById(R.id.gv_invitees).setVisibility(View.VISIBLE);
					try {
						invitees.clear();
						List<planModel.InviteeUser> users = new ArrayList<planModel.InviteeUser>();
						Map<String, String> mapPerson = new HashMap<String, String>();
						// "person" is a JSON object mapping uid to uname. Entries with a null or
						// empty name are skipped, so {"7":"A","8":""} yields one invitee with uid
						// "7".
						mapPerson = TJBaseObject.gson.fromJson(jsonString, mapPerson.getClass());
						Set<String> keys = mapPerson.keySet();
						for (String key : keys) {
							if(mapPerson.get(key)!=null&&!mapPerson.get(key).equals("")){
								Map<String, String> map = new HashMap<String, String>();
								map.put("uid", key);
								map.put("uname", mapPerson.get(key));
								invitees.add(map);
								planModel.InviteeUser user = new planModel.InviteeUser(key, mapPerson.get(key));
								// Newly chosen users get status "1", and the grid again ends with
								// a "101" placeholder.
								user.status = "1";
								users.add(user);
							}
						}
						// 末尾的占位项
						planModel.InviteeUser inviteeUser = new planModel.InviteeUser();
						inviteeUser.uid = "";
						inviteeUser.uname = "";
						inviteeUser.status = "101";
						users.add(inviteeUser);
						
						ScheduleDefaultGVAdapter adapter = new ScheduleDefaultGVAdapter(this, users,info.title);
						gv_invitees.setAdapter(adapter);
					} catch (Exception e) {}
				}
				// level is taken from the extra (default 1) in both branches, so a shared choice
				// without people still saves its level.
				level = data.getIntExtra("level", 1)+"";				
			}

			break;
		default:
			break;
		}
	}




}
