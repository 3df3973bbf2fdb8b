/*
 * Shows one birthday record, fetched by the id passed in the intent, and lets its owner edit or
 * delete it. onCreate starts in view mode, wires the views, then requests the record; setupData
 * fills the views and sets the birth field. Once birth is set, the save and date-picker paths can
 * run. Edit mode is toggled by setIsEdit from the nav button and the back key. The contact and
 * reminder screens return through onActivityResult and overwrite birthdayUserId, birthdayUserName
 * and remindCode. A changed reminder that was not saved is sent by onStop.
 */
package com.sysazo.tourstoreschedule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sysazo.tourstore2.R;
import com.sysazo.tourstoreschedule.SharedPreferences.AppSharedPreferences;
import com.sysazo.tourstoreschedule.model.BirthdayDetailModel;
import com.sysazo.tourstoreschedule.model.ContactsModel;
import com.sysazo.tourstoreschedule.model.TJBaseObject;
import com.sysazo.tourstoreschedule.request.BaseRequest;
import com.sysazo.tourstoreschedule.request.BirthdayDetailRequest;
import com.sysazo.tourstoreschedule.request.EditBirthdayAlertRequest;
import com.sysazo.tourstoreschedule.request.EditBirthdayRequest;
import com.sysazo.tourstoreschedule.request.RemoveBirthdayRequest;
import com.sysazo.tourstoreschedule.util.Common;
import com.sysazo.tourstoreschedule.util.Loger;
import com.sysazo.tourstoreschedule.util.StringUtil;
import com.sysazo.tourstoreschedule.util.TimeUtil;
import com.sysazo.tourstoreschedule.util.ToastUtils;
import com.sysazo.tourstoreschedule.view.DateTimeDialog;
import com.sysazo.tourstoreschedule.view.MyAlertDialog;
import com.widget.time.JudgeDate;
import com.widget.time.ScreenInfo;
import com.widget.time.WheelMain;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class BirthDayDetailActivity extends BaseActivity
		implements
			View.OnClickListener

{

	private static final String TAG = BirthDayDetailActivity.class
			.getSimpleName();
	private WheelMain wheelMain;
	private TextView tv_birthTime;

	private EditText tv_user;

	private TextView tv_startTime;

	private BirthdayDetailModel birth;

	private TextView tv_alertTime;
	/**
	 * Boxed flag that onCreate sets through setIsEdit(false) before any listener can read it, so
	 * the unboxing in onClick, onKeyDown and the nav toggle never sees null.
	 */
	Boolean isEdit;

	private String birthdayUserId;

	private String birthdayUserName;
	/**
	 * Reminder code that is sent as remindTime. It comes first from the loaded record and is then
	 * replaced by the CheckTimeActivity result. While it is null, onStop sends nothing.
	 */
	private String remindCode;// 提醒code
	/**
	 * Set when a new reminder code comes back from CheckTimeActivity. Only a successful save
	 * clears it, because the save request already carries remindCode.
	 */
	private boolean needRequest = false;
	Boolean isDeleteOrCopy = false;

	public static String BIRTH_ID_KEY = "birth_id_key";
	/**
	 * The extra is read as a string and parsed; only the text "1" enables editing.
	 */
	public static String BIRTH_CANEDIT_KEY = "birth_canedit_key";
	private boolean canEdit;
	private String birth_id;
	/**
	 * Request codes that tell onActivityResult which screen returned: 1 is the reminder picker and
	 * 2 is the contact book.
	 */
	private static final int SUBACTIVITY1 = 1;
	private static final int SUBACTIVITY2 = 2;

	/**
	 * Switches the screen between edit and view mode. The nav button label becomes "取消" while
	 * editing and "编辑" while viewing. The delete bar is hidden while editing; in view mode it is
	 * shown only when the logged-in uid equals the record's uid.
	 */
	public void setIsEdit(Boolean isEdit) {
		this.isEdit = isEdit;

		// This guard is needed because onCreate calls this method before initViews and before the
		// record arrives, when both tv_user and birth are still null.
		if (birth != null && tv_user != null) {
			// In edit mode the bare name is shown so the user edits only the name. In view mode it
			// gets the "寿星:" prefix, which the save path strips again.
			tv_user.setText(this.isEdit ? birth.birthdayName
					: "寿星:" + birth.birthdayName);

			tv_user.setEnabled(isEdit);
		}

		TextView saveButton = (TextView) findViewById(R.id.save_btn);
		if (isEdit) {
			findViewById(R.id.tv_contact_btn).setVisibility(View.VISIBLE);

			findViewById(R.id.start_img1).setVisibility(View.VISIBLE);

			findViewById(R.id.start_img2).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_bottom_green).setVisibility(View.VISIBLE);
			saveButton.setText("取消");
			findViewById(R.id.ll_bottom_remove).setVisibility(View.GONE);

		} else {
			findViewById(R.id.tv_contact_btn).setVisibility(View.GONE);

			findViewById(R.id.start_img1).setVisibility(View.INVISIBLE);
			findViewById(R.id.start_img2).setVisibility(View.INVISIBLE);
			findViewById(R.id.ll_bottom_green).setVisibility(View.GONE);
			saveButton.setText("编辑");
			// If the record is not loaded or its uid is empty, the delete bar keeps whatever
			// visibility it already had.
			if (birth !=null&&!StringUtil.isEmpty(birth.uid)) {
				if (AppSharedPreferences.getUid(this).equals(birth.uid)) {
					findViewById(R.id.ll_bottom_remove).setVisibility(View.VISIBLE);
				}else{
					findViewById(R.id.ll_bottom_remove).setVisibility(View.GONE);

				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schedule_birth_detail);

		birth_id=getIntent().getStringExtra(BIRTH_ID_KEY);

		try {
			
			// "1" gives true and "0" gives false. A missing extra makes parseInt throw on null,
			// and non-numeric text throws too; the catch turns either case into false.
			this.canEdit = Integer.parseInt(getIntent().getStringExtra(
					BIRTH_CANEDIT_KEY)) == 1 ? true : false;
		} catch (Exception e) {
			this.canEdit = false;
		}
		setIsEdit(false);
		initViews();
		setNav();
		getDataFromRequest();

	}

	private void initViews() {
		tv_user = (EditText) findViewById(R.id.tv_user);
		tv_birthTime = (TextView) findViewById(R.id.tv_birth_time);
		tv_startTime = (TextView) findViewById(R.id.tv_start);
		tv_alertTime = (TextView) findViewById(R.id.tv_alert);
		findViewById(R.id.tv_contact_btn).setOnClickListener(this);
		findViewById(R.id.ll_bottom_green).setOnClickListener(this);
		findViewById(R.id.ll_bottom_remove).setOnClickListener(this);
		tv_user.clearFocus();
		tv_user.setEnabled(false);

	}

	private void setNav() {
		TextView returnButton = (TextView) findViewById(R.id.cancel_btn);
		returnButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();

			}
		});

		((TextView) findViewById(R.id.nav_title)).setText("生日详情");

		TextView saveButton = (TextView) findViewById(R.id.save_btn);
		saveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Toggling here relies on isEdit having been set in onCreate. Leaving edit mode
				// this way does not restore the text fields.
				setIsEdit(!isEdit);
			}
		});

		// Without edit rights the toggle is hidden, so edit mode can never be entered and the save
		// and picker branches in onClick stay inert.
		if (canEdit) {
			saveButton.setVisibility(View.VISIBLE);
		} else {
			saveButton.setVisibility(View.GONE);
		}

	}

	/**
	 * Copies the server record into the views and caches its id, name and reminder code, which
	 * later picks may overwrite. The birth field is assigned last; the save and picker branches
	 * check or read it.
	 */
	private void setupData(BirthdayDetailModel birth) {
		tv_user.setText(this.isEdit ? birth.birthdayName
				: "寿星:" + birth.birthdayName);
		tv_birthTime.setText(TimeUtil.getShowBirthday(birth.birthdayTime));
		tv_startTime.setText(TimeUtil.getShowTime(birth.startTime));
		tv_alertTime.setText(birth.remindTime);
		birthdayUserId = birth.birthdayId;
		birthdayUserName = birth.birthdayName;
		remindCode = birth.remindCode;

		// This calls equals on the stored uid, so the delete bar matches the owner check in
		// setIsEdit.
		if (AppSharedPreferences.getUid(this).equals(birth.uid)) {
			findViewById(R.id.ll_bottom_remove).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.ll_bottom_remove).setVisibility(View.GONE);

		}

		this.birth = birth;
	}

	private void getDataFromRequest() {

		BirthdayDetailRequest cmd = new BirthdayDetailRequest(this);
		cmd.uid = AppSharedPreferences.getUid(this);
		cmd.courtId = AppSharedPreferences.getCourtId(this);
		cmd.id = birth_id;
		cmd.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

			@Override
			public void onOkSuccess(Header[] headers,
					JSONObject conJsonObject) {
				BirthdayDetailModel birth;
				try {
					Loger.d(TAG, conJsonObject.getString("birthday"));
					// The record is nested as a JSON string under "birthday". A JSONException is
					// only logged, which leaves the screen empty and birth null.
					birth = (BirthdayDetailModel) TJBaseObject.newObjectFromJson(
							conJsonObject.getString("birthday"),
							BirthdayDetailModel.class);
					setupData(birth);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Header[] headers, byte[] responseBody,
					Throwable error) {
				try {
					// A null body makes the String constructor throw; the broad catch absorbs it,
					// so a failed load only logs.
					String jsonString = new String(responseBody);
					JSONObject jsonObject = new JSONObject(jsonString);
					Loger.d("ddemo", jsonObject.toString());

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		cmd.startRequest();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Runs on every stop, including when a sub-screen covers this one. Because needRequest is
		// not cleared here, each later stop resends the same code until a save succeeds.
		if (remindCode != null) {
			if (needRequest) {// 闹钟改变

				EditBirthdayAlertRequest request = new EditBirthdayAlertRequest(
						this);
				request.courtId = AppSharedPreferences.getCourtId(this);
				request.uid = AppSharedPreferences.getUid(this);
				request.id = birth_id;
				request.remindTime = remindCode;

				request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

					@Override
					public void onOkSuccess(Header[] headers,
							JSONObject conJsonObject) {

					}

					@Override
					public void onFailure(Header[] headers,
							byte[] responseBody, Throwable error) {
						try {
							if (responseBody == null) {
								Loger.e("ddemo", "responseBody -- null");
							} else {

								String jsonString = new String(responseBody);
								JSONObject jsonObjects = new JSONObject(
										jsonString);
								Loger.e("ddemo", jsonObjects.toString());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});
				request.startRequestWithoutAnimation();

			}
		}

	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden first so that the editable name field does not keep it open
		// behind dialogs or new screens.
		Common.hideSoftInput(v.getWindowToken(), v.getContext());
		Intent intent;
		switch (v.getId()) {
		
		case R.id.tv_contact_btn:
			if (isEdit) {

				intent = new Intent();
				// Asks the contact book for a single pick; the chosen person comes back under
				// "personBir" with request code 2.
				intent.putExtra("isSignalSelect", true);
				intent.setClass(this, ContectBookActivity.class);
				startActivityForResult(intent, SUBACTIVITY2);

			}

			break;
		case R.id.rl_birth:
			if (isEdit) {
				// The initial value is the stored birthday, not the text on screen. The callback
				// reads the wheelMain field, which showDatePicker has just replaced, so it sees
				// this dialog's wheels.
				showDatePicker(true, birth.birthdayTime, "生日",
						new DateTimeDialog.ClickCallback() {

							@Override
							public void onOkCallBack() {
								tv_birthTime.setText(TimeUtil
										.getShowBirthday(wheelMain.getTime()));

							}
						});

			}
			break;
		case R.id.rl_start:
			if (isEdit) {
				showDatePicker(false, birth.startTime, "开始时间",
						new DateTimeDialog.ClickCallback() {

							@Override
							public void onOkCallBack() {
								tv_startTime.setText(TimeUtil.getShowTime(wheelMain
										.getTime()));

							}
						});
			}
			break;
		// Unlike the other pickers, this one is not gated on edit mode.
		case R.id.rl_remind:

			intent = new Intent();
			intent.setClass(getApplicationContext(), CheckTimeActivity.class);
			startActivityForResult(intent, SUBACTIVITY1);

			break;

		case R.id.ll_bottom_green:
			// Saving needs both edit mode and a loaded record, because the level and the old name
			// come from birth.
			if (isEdit && birth != null) {
				birthdayUserName = tv_user.getText()
						.toString();

				// The text is checked for "寿星" but only "寿星:" is removed. For example, "寿星:X"
				// becomes "X", as after a contact pick sets the prefixed text.
				if (birthdayUserName != null
						&& birthdayUserName.startsWith("寿星")) {
					birthdayUserName = birthdayUserName
							.replace("寿星:", "");

				}

				EditBirthdayRequest request = new EditBirthdayRequest(this);
				request.id = birth_id;
				request.uid = AppSharedPreferences.getUid(this);
				request.level = birth.level;
				request.birthdayName = birthdayUserName;
				request.birthdayId = birthdayUserId;
				// 这里的时间要注意格式
				request.birthdayTimeText = TimeUtil.getFormatBirthday(tv_birthTime
						.getText().toString());
				request.startTimeText = TimeUtil.getFormatTime(tv_startTime
						.getText().toString());
				request.courtId = AppSharedPreferences.getCourtId(this);
				request.remindTime = remindCode;
				// These are captured as finals so the async callback compares against the name as
				// it was when the save started.
				final String oldName = birth.birthdayName;
				final String newName = birthdayUserName;
				final String id = birth_id;

				request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

					@Override
					public void onOkSuccess(Header[] headers,
							JSONObject conJsonObject) {
						 
						ToastUtils.show(BirthDayDetailActivity.this, "修改成功");
						// remindCode went out with this save, so onStop must not send it again.
						needRequest = false;
						// A result is set only when the name changed; otherwise the caller gets
						// whatever default result the activity has when it finishes.
						if (!oldName.equals(newName)) {
							Intent it = new Intent();
							it.putExtra("id", id);
							it.putExtra("name", newName);
							setResult(RESULT_OK, it);

							Log.e("id_name", id + "  " + newName);
						}
						BirthDayDetailActivity.this.finish();

					}

					@Override
					public void onFailure(Header[] headers,
							byte[] responseBody, Throwable error) {
						try {
							if (responseBody == null) {
								Loger.e("ddemo", "responseBody -- null");
							} else {

								String jsonString = new String(responseBody);
								JSONObject jsonObjects = new JSONObject(
										jsonString);
								Loger.e("ddemo", jsonObjects.toString());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});
				request.startRequest();

			}
			break;
		case R.id.ll_bottom_remove:
			// Nothing is sent until the user confirms the dialog.
			final MyAlertDialog alert = new MyAlertDialog(this, "提示", "确定要删除生日吗?", new MyAlertDialog.ClickCallback() {

				@Override
				public void onOkCallBack() {

					RemoveBirthdayRequest cmd = new RemoveBirthdayRequest(
							BirthDayDetailActivity.this);
					cmd.uid = AppSharedPreferences
							.getUid(BirthDayDetailActivity.this);
					cmd.courtId = AppSharedPreferences
							.getCourtId(BirthDayDetailActivity.this);
					cmd.id = birth_id;
					cmd.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

						@Override
						public void onOkSuccess(Header[] headers,
								JSONObject conJsonObject) {

							try {
								ToastUtils.show(getApplicationContext(), "删除成功!");
								// The caller learns the deleted id through "removed". If the
								// record never loaded, the screen still finishes without setting a
								// result.
								if (birth != null) {
									Intent it = new Intent();
									it.putExtra("id", birth.id);
									it.putExtra("removed", true);
									setResult(RESULT_OK, it);
								}
								BirthDayDetailActivity.this.finish();

							} catch (Exception e) {
								e.printStackTrace();
							}

						}

						@Override
						public void onFailure(Header[] headers,
								byte[] responseBody, Throwable error) {
							try {
								// A null body throws inside the try and is only printed.
								String jsonString = new String(responseBody);
								JSONObject jsonObject = new JSONObject(
										jsonString);
								Loger.d("ddemo", jsonObject.toString());

							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					});
					cmd.startRequest();

				}
			});
			alert.show();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back while editing leaves edit mode and consumes the key, so the screen stays open.
		if (keyCode == KeyEvent.KEYCODE_BACK && isEdit) {
			setIsEdit(false);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Builds a wheel dialog that is seeded from a stored time string. Birthday mode uses date-only
	 * wheels and the "yyyy-MM-dd" format; the other mode adds hours and minutes with "yyyy-MM-dd
	 * HH:mm". If the string does not match or does not parse, the calendar stays at the current
	 * time. This method replaces the shared wheelMain field that the OK callbacks read.
	 */
	private void showDatePicker(Boolean isBirthDay, String time, String title,
			DateTimeDialog.ClickCallback callback) {

		LayoutInflater inflater = LayoutInflater.from(this);
		final View timepickerview = inflater.inflate(
				R.layout.schedule_timepicker, null);
		ScreenInfo screenInfo = new ScreenInfo(this);
		if (isBirthDay) {
			wheelMain = new WheelMain(timepickerview, false);
			wheelMain.screenheight = screenInfo.getHeight();

			Calendar calendar = Calendar.getInstance();
			DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

			if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
				try {

					calendar.setTime(dateFormat.parse(time));

				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			// Calendar.MONTH is zero-based, so March reaches the picker as 2. A date-only string
			// parses to midnight, giving hour 0 and minute 0.
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int minute = calendar.get(Calendar.MINUTE);
			wheelMain.initDateTimePicker(year, month, day, hour, minute); // 初始化时间

		} else {// 年月日时分
			wheelMain = new WheelMain(timepickerview, true);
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
			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int minute = calendar.get(Calendar.MINUTE);
			wheelMain.initDateTimePicker(year, month, day, hour, minute); // 初始化时间
		}

		DateTimeDialog dialog = new DateTimeDialog(this, title, timepickerview,
				callback);
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// needRequest is set only when the returned code differs from the current one, or when
		// there was no code before. If the returned code is missing, remindCode becomes null and
		// onStop then sends nothing. The label always takes the returned "value".
		case SUBACTIVITY1:
			if (resultCode == RESULT_OK) {
				// 改变闹钟了，在onStop中要请求接口
				if (remindCode != null) {
					if (!remindCode.equals(data.getStringExtra("code"))) {
						needRequest = true;
						remindCode = data.getStringExtra("code");
					}
				} else {
					remindCode = data.getStringExtra("code");
					needRequest = true;
				}
				
				tv_alertTime.setText(data.getStringExtra("value"));
			}
			break;
		case SUBACTIVITY2:
			if (resultCode == RESULT_OK) {
				try {
					// A missing or mistyped extra throws, for example a null model on field
					// access; the empty catch keeps the previous person.
					ContactsModel.PersonModel model = (ContactsModel.PersonModel) data
							.getSerializableExtra("personBir");
					birthdayUserId = model.uid;
					birthdayUserName = model.name;

					// The prefixed text relies on the save path to strip "寿星:" before sending.
					tv_user.setText("寿星:" + birthdayUserName);
				} catch (Exception e) {

				}

			}

			break;

		default:
			break;
		}

	}

}
