/*
 * Shows the details of a received schedule message, which arrive as Intent extras, and lets the
 * user accept or refuse it, reverse an earlier decision, change its reminder time, or copy it into
 * a new schedule. onCreate reads the user id and court id from shared preferences. initView then
 * binds the views and listeners, and getBackData fills the fields and picks the visible buttons
 * from the "status" and "editStatus" extras. Accept and refuse clicks reach getLoadData, which
 * sends a MessagelistRefuseRequest; refusing first opens getDialogView to collect a reason. The
 * reminder row opens CheckTimeActivity, and onActivityResult sends the chosen code through
 * EditScheduleAlertRequest.
 */
package com.sysazo.tourstoreschedule.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sysazo.tourstore2.R;
import com.sysazo.tourstoreschedule.SharedPreferences.AppSharedPreferences;
import com.sysazo.tourstoreschedule.request.BaseRequest.HttpCmdCallback;
import com.sysazo.tourstoreschedule.request.EditScheduleAlertRequest;
import com.sysazo.tourstoreschedule.request.MessagelistRefuseRequest;
import com.sysazo.tourstoreschedule.util.Loger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleMessengerReceiveActivity extends Activity {
	private final static String LOGER_TAG = "ScheduleMessengerReceiveActivity";

	private TextView mBackTextView;
	private TextView mEditTextView;
	private TextView mNavTitleTextView;

	private Button mAgreenButton;
	private Button mRefuseButton;
	private Button mAgreenToRefuseButton;
	private Button mRefuseToAgreenButton;

	// text
	private EditText mTitleEditText;
	private EditText mPositionEditText;
	private EditText mContentEditText;

	private EditText mFromEditText;
	private TextView mStartTimeTextView;
	private TextView mEndTimeTextView;
	private TextView mAlertTimeTextView;
	private ImageView mRightIconImageView;
	private RelativeLayout mAlertClick;

	// param
	private String mItemID;
	/**
	 * Parsed from the "status" extra. Values 1 and 4 show both accept and refuse, 2 shows the
	 * accepted mark with a switch-to-refuse button, and 3 shows the refused mark with a
	 * switch-to-accept button; getLoadData moves it from 1 or 4 to 2 or 3 after a successful
	 * reply.
	 */
	private int mListStatus;
	/**
	 * Filled from shared preferences in onCreate and passed to both requests as the user and court
	 * identifiers.
	 */
	private String mUid;
	private String mCourdId;
	private boolean mIsChange;

	// click
	private OnClickListener mButtonListener = new OnClickListener() {

		@Override
		public void onClick(View iew) {
			// The cast holds because this listener is attached only to the four Buttons in
			// initView.
			Button btn = (Button) iew;
			switch (btn.getId()) {
			case R.id.btn_ok:
				Loger.d(LOGER_TAG, "点击了同意");
				// Status "1" with an empty reason means accept, so no dialog is needed; both
				// refuse paths open the dialog instead so a reason can be typed.
				getLoadData(mUid, mCourdId, mItemID, "1", "");
				break;
			case R.id.btn_no:
				Loger.d(LOGER_TAG, "点击了拒绝");
				getDialogView();
				break;
			case R.id.btn_oktono:
				Loger.d(LOGER_TAG, "点击了同意转拒绝");
				getDialogView();
				break;
			case R.id.btn_notook:
				Loger.d(LOGER_TAG, "点击了拒绝转同意");
				getLoadData(mUid, mCourdId, mItemID, "1", "");
				break;
			default:
				break;
			}
		}

	};
	/**
	 * Set from the CheckTimeActivity result: the code is what the server receives, the value is
	 * the text shown in the reminder row.
	 */
	private String mTimeCode;
	private String mTimeValue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schedule_receive_messenger_detail);
		mUid = AppSharedPreferences.getUid(this);
		mCourdId = AppSharedPreferences.getCourtId(this);
		// initView must run first, because getBackData writes into the views that it looks up.
		initView();

		getBackData();

	}

	private void initView() {
		mBackTextView = (TextView) findViewById(R.id.cancel_btn);
		mEditTextView = (TextView) findViewById(R.id.save_btn);

		// The save button is hidden because this screen only views the message.
		mEditTextView.setVisibility(View.GONE);

		mNavTitleTextView = (TextView) findViewById(R.id.nav_title);
		mNavTitleTextView.setText("日程详情");
		// button
		mAgreenButton = (Button) findViewById(R.id.btn_ok);
		mRefuseButton = (Button) findViewById(R.id.btn_no);
		mAgreenToRefuseButton = (Button) findViewById(R.id.btn_oktono);
		mRefuseToAgreenButton = (Button) findViewById(R.id.btn_notook);
		// text
		mTitleEditText = (EditText) findViewById(R.id.schedule_title_text);
		mPositionEditText = (EditText) findViewById(R.id.schedule_postion_text);
		mContentEditText = (EditText) findViewById(R.id.schedule_conent_text);
		mFromEditText = (EditText) findViewById(R.id.schedule_conent_from);
		mRightIconImageView = (ImageView) findViewById(R.id.schedule_icon_right);

		// Turning off focus keeps these EditTexts display-only, so the user cannot type into them.
		mTitleEditText.setFocusable(false);
		mPositionEditText.setFocusable(false);
		mContentEditText.setFocusable(false);
		mFromEditText.setFocusable(false);

		mStartTimeTextView = (TextView) findViewById(R.id.tv_start);
		mEndTimeTextView = (TextView) findViewById(R.id.tv_end);
		mAlertTimeTextView = (TextView) findViewById(R.id.tv_alert);
		mAlertClick = (RelativeLayout) findViewById(R.id.receive_alert_time);

		mAlertClick.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Loger.d(LOGER_TAG, "闹钟点击事件");

				// The "editStatus" extra must be present, since calling equals on a missing
				// extra's null throws; "0" blocks changing the reminder and only shows a toast.
				if (getIntent().getStringExtra("editStatus").equals("0")) {
					Toast.makeText(ScheduleMessengerReceiveActivity.this,
							"不可修改", Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent();
					intent.putExtra("val", "sch");
					intent.setClass(ScheduleMessengerReceiveActivity.this,
							CheckTimeActivity.class);
					// Request code 1000 is the case handled in onActivityResult.
					startActivityForResult(intent, 1000);
				}

			}
		});

		mBackTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mAgreenButton.setOnClickListener(mButtonListener);
		mRefuseButton.setOnClickListener(mButtonListener);
		mAgreenToRefuseButton.setOnClickListener(mButtonListener);
		mRefuseToAgreenButton.setOnClickListener(mButtonListener);
		findViewById(R.id.detail_message_copy).setOnClickListener(
				new OnClickListener() {
					// The extras are captured once, when the listener is created, from the Intent
					// that started this activity.
					final Bundle bundle = getIntent().getExtras();

					@Override
					public void onClick(View v) {
						Intent mIntent = new Intent(
								ScheduleMessengerReceiveActivity.this,
								ScheduleAddActivity.class);
						// The copy starts at the current time in "yyyy-MM-dd HH:mm" form, so five
						// past nine in the morning ends in "09:05".
						SimpleDateFormat dateformat = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm");
						Date curDate = Calendar.getInstance().getTime();
						String showDate = dateformat.format(curDate);
						mIntent.putExtra("time", showDate);
						// The keys are renamed for ScheduleAddActivity: "position" becomes "site"
						// and "content" becomes "context". A missing extra is null here and the
						// toString call throws.
						mIntent.putExtra("title", bundle.getString("title")
								.toString());
						mIntent.putExtra("site", bundle.getString("position")
								.toString());
						mIntent.putExtra("context",
								bundle.getString("content").toString());
						startActivity(mIntent);

					}
				});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1000:
			// A cancelled picker leaves both the text and the server untouched.
			if (resultCode == RESULT_OK) {
				mTimeCode = data.getStringExtra("code");
				mTimeValue = data.getStringExtra("value");
				// The new text is shown before any request and stays even if the request fails or
				// the code is null.
				mAlertTimeTextView.setText(mTimeValue);
				// With no code returned, nothing is sent to the server.
				if (mTimeCode != null) {
					// 网络请求，闹钟时间修改
					EditScheduleAlertRequest request = new EditScheduleAlertRequest(
							this);
					request.courtId = mCourdId;
					request.uid = mUid;
					request.id = mItemID;
					request.remindTime = mTimeCode;
					request.setHttpCmdCallback(new HttpCmdCallback() {

						@Override
						public void onOkSuccess(Header[] headers,
								JSONObject conJsonObject) {
							Loger.d(LOGER_TAG, "提醒时间传送成功");

						}

						@Override
						public void onFailure(Header[] headers,
								byte[] responseBody, Throwable error) {
							// The error body is parsed only to log it; a body that is not JSON is
							// caught and printed.
							JSONObject jsonObject;
							try {
								if (responseBody == null) {
									Loger.e(LOGER_TAG, "responseBody is null");
								} else {

									String responseStr = new String(
											responseBody);
									jsonObject = new JSONObject(responseStr);
									Loger.e(LOGER_TAG, jsonObject.toString());
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					// The request runs without the loading animation, and success is only logged.
					request.startRequestWithoutAnimation();
				}

			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * 拒绝对话框
	 */
	private void getDialogView() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.schedule_refuse_dialog, null);
		// The dialog uses the device default light theme with the inflated refuse layout as its
		// content.
		Builder b = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setView(view);
		final AlertDialog ad = b.create();
		ad.show();
		// 以下是控件
		view.findViewById(R.id.refuse_cancel).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						ad.dismiss();
					}
				});
		view.findViewById(R.id.refuse_ok).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// 此处是拒绝理由
						EditText ed = (EditText) view
								.findViewById(R.id.refuse_refuse);
						// Status "0" means refuse, and the typed reason is sent as it is, possibly
						// empty.
						getLoadData(mUid, mCourdId, mItemID, "0", ed.getText()
								.toString());
						// The dialog closes right away; the result is shown later by the callback
						// in getLoadData.
						ad.dismiss();
					}
				});
	}

	/**
	 * 获取跳转数据
	 */
	private void getBackData() {
		// The launching Intent must carry extras, or every lookup below fails on null.
		Bundle bundle = getIntent().getExtras();
		mTitleEditText.setText("标题 : " + bundle.getString("title"));
		mPositionEditText.setText("地点 : " + bundle.getString("position"));
		mContentEditText.setText("内容 : " + bundle.getString("content"));
		mFromEditText.setText("来源 : " + bundle.getString("from"));
		mStartTimeTextView.setText(bundle.getString("startTime"));
		mEndTimeTextView.setText(bundle.getString("endTime"));
		mAlertTimeTextView.setText(bundle.getString("alertTime"));
		// 用来传递的信息
		mItemID = bundle.getString("id");
		// "status" must be a numeric string, since parseInt throws otherwise. Any value other than
		// 1 to 4 leaves all four action buttons as the layout sets them.
		mListStatus = Integer.parseInt(bundle.getString("status"));

		// 判定状态：
		if (mListStatus == 1 || mListStatus == 4) {
			// 可操作,同意拒绝
			mAgreenButton.setVisibility(View.VISIBLE);
			mRefuseButton.setVisibility(View.VISIBLE);
		} else if (mListStatus == 2) {
			// 同意，提供转拒绝
			mAgreenToRefuseButton.setVisibility(View.VISIBLE);
			mRightIconImageView.setImageDrawable(getResources().getDrawable(
					R.drawable.schedule_icon_agree_mark));
			findViewById(R.id.detail_message_copy).setVisibility(View.VISIBLE);
		} else if (mListStatus == 3) {
			// 拒绝，可操作转同意
			mRefuseToAgreenButton.setVisibility(View.VISIBLE);
			mRightIconImageView.setImageDrawable(getResources().getDrawable(
					R.drawable.schedule_icon_refuse_mark));
			findViewById(R.id.detail_message_copy).setVisibility(View.VISIBLE);
		}

		// 处理接收的editStatus
		if (getIntent().getStringExtra("editStatus").equals("0")) {
			// An editStatus of "0" overrides the status-based choice, hiding every action button
			// and leaving only the copy control visible.
			mAgreenButton.setVisibility(View.GONE);
			mRefuseButton.setVisibility(View.GONE);
			mAgreenToRefuseButton.setVisibility(View.GONE);
			mRefuseToAgreenButton.setVisibility(View.GONE);
			findViewById(R.id.detail_message_copy).setVisibility(View.VISIBLE);
		}

		// A null or empty "repeatCycle" hides the repeat row. Values 1, 2 and 3 show weekly,
		// monthly and yearly; other numbers keep the layout's text, and non-numeric text throws in
		// parseInt.
		String isCopy = getIntent().getStringExtra("repeatCycle");
		Loger.d(LOGER_TAG, "循环字段值为" + isCopy);
		if ((isCopy == null) || isCopy.equals("")) {
			findViewById(R.id.rl_rycle).setVisibility(View.GONE);

		} else {
			findViewById(R.id.rl_rycle).setVisibility(View.VISIBLE);
			TextView tv_rycle = (TextView) findViewById(R.id.tv_rycle);
			switch (Integer.parseInt(isCopy)) {
			case 1:
				tv_rycle.setText("周重复");
				break;
			case 2:
				tv_rycle.setText("月重复");
				break;

			case 3:
				tv_rycle.setText("年重复");
				break;
			default:
				break;
			}
		}

	}

	@SuppressLint("ShowToast")
	private void getLoadData(String mUid, String mCourtId, String mID,
			final String mStatus, String mRefuse) {
		MessagelistRefuseRequest _mRequest;
		_mRequest = new MessagelistRefuseRequest(this);
		// The ids are read from preferences again, so the mUid and mCourtId arguments are not what
		// gets sent.
		_mRequest.uid = AppSharedPreferences.getUid(this);
		_mRequest.courtId = AppSharedPreferences.getCourtId(this);
		_mRequest.id = mID;
		// mStatus is final because the callback below reads it to decide which toast and buttons
		// to show.
		_mRequest.status = mStatus;
		_mRequest.refuse = mRefuse;
		_mRequest.setHttpCmdCallback(new HttpCmdCallback() {

			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				Loger.d(LOGER_TAG, "加载成功");
				mIsChange = true;
				try {
					// Only a "result" of "1" changes the screen; any other value does nothing, and
					// a missing key throws a JSONException that is caught and printed.
					if (conJsonObject.getString("result").equals("1")) {
						if (mStatus.equals("0")) {

							Toast.makeText(getApplicationContext(),
									"拒绝成功！", Toast.LENGTH_SHORT).show();
							// Refusing from status 1 or 4 hides both first-choice buttons and sets
							// the status to 3. From any other status, for example 2, it hides the
							// switch-to-refuse button instead. Either way the switch-to-accept
							// button and refused mark are then shown.
							if (mListStatus == 1 || mListStatus == 4) {
								mAgreenButton.setVisibility(View.GONE);
								mRefuseButton.setVisibility(View.GONE);
								mListStatus = 3;
							} else {
								mAgreenToRefuseButton.setVisibility(View.GONE);
								mRightIconImageView.setImageDrawable(getResources().getDrawable(R.drawable.schedule_icon_agree_mark));
							}
							mRefuseToAgreenButton.setVisibility(View.VISIBLE);
							// This line sets the refused mark last, so it is the mark that shows
							// on both branches.
							mRightIconImageView.setImageDrawable(getResources().getDrawable(R.drawable.schedule_icon_refuse_mark));
							findViewById(R.id.detail_message_copy).setVisibility(View.VISIBLE);
						} else {
							Toast.makeText(getApplicationContext(),
									"同意成功！", Toast.LENGTH_SHORT).show();
							// Accepting mirrors the refuse branch: from 1 or 4 the status becomes
							// 2, and from 3 the switch-to-accept button is hidden. Then the
							// switch-to-refuse button and the accepted mark are shown.
							if (mListStatus == 1 || mListStatus == 4) {
								mAgreenButton.setVisibility(View.GONE);
								mRefuseButton.setVisibility(View.GONE);
								mListStatus = 2;
							} else {
								mRefuseToAgreenButton.setVisibility(View.GONE);
								mRightIconImageView.setImageDrawable(getResources().getDrawable(R.drawable.schedule_icon_refuse_mark));
							}
							mAgreenToRefuseButton.setVisibility(View.VISIBLE);
							mRightIconImageView.setImageDrawable(getResources().getDrawable(R.drawable.schedule_icon_agree_mark));
							findViewById(R.id.detail_message_copy).setVisibility(View.VISIBLE);
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Header[] headers, byte[] responseBody,
					Throwable error) {
				JSONObject jsonObject;
				// A failed call only logs the server body, if there is one, and leaves the buttons
				// and status unchanged.
				if (responseBody == null) {
					Loger.e(LOGER_TAG, "responseBody is null");
				} else {
					String responseStr = new String(responseBody);
					try {
						jsonObject = new JSONObject(responseStr);
						Loger.e(LOGER_TAG, jsonObject.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});

		// Unlike the reminder update, this request uses startRequest rather than the variant
		// without animation.
		_mRequest.startRequest();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
