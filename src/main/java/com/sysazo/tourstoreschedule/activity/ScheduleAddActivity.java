package com.sysazo.tourstoreschedule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sysazo.tourstore2.R;
import com.sysazo.tourstoreschedule.SharedPreferences.AppSharedPreferences;
import com.sysazo.tourstoreschedule.adapter.ScheduleDefaultGVAdapter;
import com.sysazo.tourstoreschedule.model.ContactsModel;
import com.sysazo.tourstoreschedule.model.EditScheduleModel;
import com.sysazo.tourstoreschedule.model.TJBaseObject;
import com.sysazo.tourstoreschedule.model.planModel;
import com.sysazo.tourstoreschedule.request.AddBirthdayRequest;
import com.sysazo.tourstoreschedule.request.AddScheduleRequest;
import com.sysazo.tourstoreschedule.request.BaseRequest;
import com.sysazo.tourstoreschedule.util.Common;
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

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 新建日程：开始时间取 "time"（yyyy-MM-dd HH:mm），复制日程时带 "title"、"site"、"context"。
 * 页面上可转为添加生日（选择寿星、生日、提醒时间）
 */
public class ScheduleAddActivity extends BaseActivity implements View.OnClickListener {

	private static final int REMIND = 1;
	private static final int PEOPLE = 2;
	private static final int CONTACT = 3;

	private boolean isBirthday = false;
	private WheelMain wheelMain;
	private String remindCode;
	private String level = "1", iscycle = "0", repeatCycle = "0";
	private List<Map<String, String>> invitees = new ArrayList<Map<String, String>>();
	private String birthdayId;
	private String startTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schedule_edit);
		startTime = getIntent().getStringExtra("time");
		((TextView) findViewById(R.id.nav_title)).setText("新建日程");
		((TextView) findViewById(R.id.save_btn)).setText("保存");
		findViewById(R.id.cancel_btn).setOnClickListener(this);
		findViewById(R.id.save_btn).setOnClickListener(this);
		findViewById(R.id.add_birthday).setVisibility(View.VISIBLE);
		findViewById(R.id.add_birthday).setOnClickListener(this);
		findViewById(R.id.rl_alert).setOnClickListener(this);
		findViewById(R.id.rl_access).setOnClickListener(this);
		findViewById(R.id.start_time).setOnClickListener(this);
		findViewById(R.id.end_time).setOnClickListener(this);

		((EditText) findViewById(R.id.schedule_title_text)).setText(getIntent().getStringExtra("title"));
		((EditText) findViewById(R.id.schedule_postion_text)).setText(getIntent().getStringExtra("site"));
		((EditText) findViewById(R.id.schedule_conent_text)).setText(getIntent().getStringExtra("context"));
		((TextView) findViewById(R.id.start_time)).setText(TimeUtil.getShowTime(startTime));
		// 结束时间默认为开始后一小时
		Calendar end = Calendar.getInstance();
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			end.setTime(format.parse(startTime));
		} catch (Exception e) {
			startTime = format.format(end.getTime());
			((TextView) findViewById(R.id.start_time)).setText(TimeUtil.getShowTime(startTime));
		}
		end.add(Calendar.HOUR_OF_DAY, 1);
		((TextView) findViewById(R.id.end_time)).setText(TimeUtil.getShowTime(format.format(end.getTime())));
		showAccess();

		ToggleButton togBtn = (ToggleButton) findViewById(R.id.mTogBtn);
		togBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				findViewById(R.id.rl_cycle).setVisibility(isChecked ? View.VISIBLE : View.GONE);
				findViewById(R.id.iv_line_cycle).setVisibility(isChecked ? View.VISIBLE : View.GONE);
				iscycle = isChecked ? "1" : "0";
				int checkedId = ((RadioGroup) findViewById(R.id.layradioGro)).getCheckedRadioButtonId();
				repeatCycle = !isChecked ? "0" : checkedId == R.id.zhou ? "1" : checkedId == R.id.yue ? "2"
						: checkedId == R.id.nian ? "3" : "0";
			}
		});
		((RadioGroup) findViewById(R.id.layradioGro)).setOnCheckedChangeListener(
				new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (checkedId == R.id.zhou) {
							repeatCycle = "1";
						} else if (checkedId == R.id.yue) {
							repeatCycle = "2";
						} else if (checkedId == R.id.nian) {
							repeatCycle = "3";
						}
					}
				});
	}

	/**
	 * 转为添加生日
	 */
	private void showBirthday() {
		isBirthday = true;
		remindCode = null;
		setContentView(R.layout.schedule_birth_detail);
		((TextView) findViewById(R.id.nav_title)).setText("添加生日");
		findViewById(R.id.cancel_btn).setOnClickListener(this);
		findViewById(R.id.save_btn).setVisibility(View.GONE);
		findViewById(R.id.ll_bottom_remove).setVisibility(View.GONE);
		findViewById(R.id.tv_contact_btn).setOnClickListener(this);
		findViewById(R.id.ll_bottom_green).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_start)).setText(TimeUtil.getShowTime(startTime));
	}

	@Override
	public void onClick(View v) {
		Common.hideSoftInput(v.getWindowToken(), v.getContext());
		Intent intent;
		switch (v.getId()) {
		case R.id.cancel_btn:
			finish();
			break;
		case R.id.save_btn:
			saveSchedule();
			break;
		case R.id.ll_bottom_green:
			saveBirthday();
			break;
		case R.id.add_birthday:
			showBirthday();
			break;
		case R.id.rl_alert:
		case R.id.rl_remind:
			startActivityForResult(new Intent(this, CheckTimeActivity.class), REMIND);
			break;
		case R.id.rl_access:
			intent = new Intent(this, CheckPeopleActivity.class);
			intent.putExtra(CheckPeopleActivity.ID_LIST_KEY, TJBaseObject.gson.toJson(invitees));
			startActivityForResult(intent, PEOPLE);
			break;
		case R.id.tv_contact_btn:
			intent = new Intent(this, ContectBookActivity.class);
			intent.putExtra("isSignalSelect", true);
			startActivityForResult(intent, CONTACT);
			break;
		case R.id.start_time:
			pickTime((TextView) v, true, "开始时间");
			break;
		case R.id.end_time:
			pickTime((TextView) v, true, "结束时间");
			break;
		case R.id.rl_start:
			pickTime((TextView) findViewById(R.id.tv_start), true, "开始时间");
			break;
		case R.id.rl_birth:
			pickTime((TextView) findViewById(R.id.tv_birth_time), false, "生日");
			break;
		default:
			break;
		}
	}

	/**
	 * 滚轮选择时间，确定后按页面格式显示在 target 上；withTime 为 false 时只选年月日
	 */
	private void pickTime(final TextView target, final boolean withTime, String title) {
		View timepickerview = LayoutInflater.from(this).inflate(R.layout.schedule_timepicker, null);
		wheelMain = new WheelMain(timepickerview, withTime);
		wheelMain.screenheight = new ScreenInfo(this).getHeight();
		String pattern = withTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd";
		String time = withTime ? TimeUtil.getFormatTime(target.getText().toString())
				: TimeUtil.getFormatBirthday(target.getText().toString());
		Calendar calendar = Calendar.getInstance();
		if (JudgeDate.isDate(time, pattern)) {
			try {
				calendar.setTime(new SimpleDateFormat(pattern).parse(time));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		wheelMain.initDateTimePicker(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
				calendar.get(Calendar.MINUTE));
		new DateTimeDialog(this, title, timepickerview, new DateTimeDialog.ClickCallback() {

			@Override
			public void onOkCallBack() {
				target.setText(withTime ? TimeUtil.getShowTime(wheelMain.getTime())
						: TimeUtil.getShowBirthday(wheelMain.getTime()));
			}
		}).show();
	}

	/**
	 * 权限：仅自己可见，或邀请他人（显示受邀人）
	 */
	private void showAccess() {
		boolean invite = !"1".equals(level) && invitees.size() > 0;
		((TextView) findViewById(R.id.quanxian)).setText(invite ? "邀请TA人一起参加" : "仅自己可见");
		((ImageView) findViewById(R.id.schedule_type_img)).setImageResource(invite
				? R.drawable.schedule_add_schedule_icon_people_middle
				: R.drawable.schedule_add_schedule_icon_lock_middle);
		findViewById(R.id.gv_invitees).setVisibility(invite ? View.VISIBLE : View.GONE);
		findViewById(R.id.iv_line_invitees).setVisibility(invite ? View.VISIBLE : View.GONE);
		List<planModel.InviteeUser> users = new ArrayList<planModel.InviteeUser>();
		for (Map<String, String> map : invitees) {
			users.add(new planModel.InviteeUser(map.get("uid"), map.get("uname"), "1"));
		}
		((NoScrollGridView) findViewById(R.id.gv_invitees)).setAdapter(new ScheduleDefaultGVAdapter(
				this, users, ""));
	}

	private void saveSchedule() {
		String title = ((EditText) findViewById(R.id.schedule_title_text)).getText().toString();
		String start = TimeUtil.getFormatTime(((TextView) findViewById(R.id.start_time)).getText().toString());
		String end = TimeUtil.getFormatTime(((TextView) findViewById(R.id.end_time)).getText().toString());
		if (StringUtil.isEmpty(title)) {
			ToastUtils.show(this, "请输入标题");
			return;
		}
		if (end.compareTo(start) < 0) {
			ToastUtils.show(this, "结束时间不能早于开始时间");
			return;
		}
		EditScheduleModel schedule = new EditScheduleModel();
		schedule.setUid(AppSharedPreferences.getUid(this));
		schedule.setUname(AppSharedPreferences.getUname(this));
		schedule.setCourtId(AppSharedPreferences.getCourtId(this));
		schedule.setTitle(title);
		schedule.setSite(((EditText) findViewById(R.id.schedule_postion_text)).getText().toString());
		schedule.setContext(((EditText) findViewById(R.id.schedule_conent_text)).getText().toString());
		schedule.setStartTime(start);
		schedule.setEndTime(end);
		schedule.setRemindTime(remindCode);
		schedule.setLevel(level);
		schedule.setIscycle(iscycle);
		schedule.setRepeatCycle(repeatCycle);
		schedule.setInvitees(invitees);
		AddScheduleRequest request = new AddScheduleRequest(this);
		request.json = TJBaseObject.gson.toJson(schedule);
		request.setHttpCmdCallback(callback("添加成功"));
		request.startRequest();
	}

	private void saveBirthday() {
		String name = ((EditText) findViewById(R.id.tv_user)).getText().toString();
		String birthday = ((TextView) findViewById(R.id.tv_birth_time)).getText().toString();
		if (StringUtil.isEmpty(name)) {
			ToastUtils.show(this, "请选择寿星");
			return;
		}
		if (StringUtil.isEmpty(birthday)) {
			ToastUtils.show(this, "请选择生日");
			return;
		}
		AddBirthdayRequest request = new AddBirthdayRequest(this);
		request.uid = AppSharedPreferences.getUid(this);
		request.courtId = AppSharedPreferences.getCourtId(this);
		request.level = "1";
		request.birthdayName = name.replace("寿星:", "");
		request.birthdayId = birthdayId;
		request.birthdayTimeText = TimeUtil.getFormatBirthday(birthday);
		request.startTimeText = TimeUtil.getFormatTime(((TextView) findViewById(R.id.tv_start)).getText().toString());
		request.remindTime = remindCode;
		request.setHttpCmdCallback(callback("添加成功"));
		request.startRequest();
	}

	private BaseRequest.HttpCmdCallback callback(final String msg) {
		return new BaseRequest.HttpCmdCallback() {

			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				ToastUtils.show(getApplicationContext(), msg);
				finish();
			}

			@Override
			public void onFailure(Header[] headers, byte[] responseBody, Throwable error) {
				ToastUtils.show(getApplicationContext(), "添加失败,请稍后重试!");
			}
		};
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		switch (requestCode) {
		case REMIND:
			remindCode = data.getStringExtra("code");
			((TextView) findViewById(isBirthday ? R.id.tv_alert : R.id.tixing)).setText(data.getStringExtra("value"));
			break;
		case PEOPLE:
			// "person" 为 uid 到姓名的 json；level 为 1 且无人时为仅自己可见
			invitees.clear();
			String person = data.getStringExtra("person");
			if (!StringUtil.isEmpty(person)) {
				Map<String, String> mapPerson = new HashMap<String, String>();
				mapPerson = TJBaseObject.gson.fromJson(person, mapPerson.getClass());
				for (String key : mapPerson.keySet()) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("uid", key);
					map.put("uname", mapPerson.get(key));
					invitees.add(map);
				}
			}
			level = invitees.size() > 0 ? String.valueOf(data.getIntExtra("level", 1)) : "1";
			showAccess();
			break;
		case CONTACT:
			ContactsModel.PersonModel model = (ContactsModel.PersonModel) data.getSerializableExtra("personBir");
			if (model != null) {
				birthdayId = model.uid;
				((EditText) findViewById(R.id.tv_user)).setText(model.name);
				if (!StringUtil.isEmpty(model.birthday)) {
					((TextView) findViewById(R.id.tv_birth_time)).setText(TimeUtil.getShowBirthday(model.birthday));
				}
			}
			break;
		default:
			break;
		}
	}
}
