/*
 * Shows one schedule, picked by the "ItemID" intent extra, and lets the user copy it into a new
 * schedule or open it for editing. onCreate reads the uid and court id from shared preferences,
 * binds the views, then requests the schedule. onRestart repeats that request, so the screen
 * refreshes after another screen closes. A successful load fills the text views, the repeat row
 * and the invitee grid. When the "EditStatus" extra is 1, a second detail request then fetches the
 * plan model that the edit button hands to the edit screen.
 */
package com.sysazo.tourstoreschedule.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysazo.tourstore2.R;
import com.sysazo.tourstoreschedule.SharedPreferences.AppSharedPreferences;
import com.sysazo.tourstoreschedule.adapter.SendMessageInvteeAdapter;
import com.sysazo.tourstoreschedule.model.SendMessageModel;
import com.sysazo.tourstoreschedule.model.TJBaseObject;
import com.sysazo.tourstoreschedule.model.planModel;
import com.sysazo.tourstoreschedule.request.BaseRequest;
import com.sysazo.tourstoreschedule.request.MessageSendRequest;
import com.sysazo.tourstoreschedule.request.RemoveScheduleRequest;
import com.sysazo.tourstoreschedule.request.ScheduleDetailRequest;
import com.sysazo.tourstoreschedule.util.Loger;
import com.sysazo.tourstoreschedule.util.ToastUtils;
import com.sysazo.tourstoreschedule.view.NoScrollGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleMessengerSendActivity extends Activity {

    private static final String LOGER_TAG = ScheduleMessengerSendActivity.class.getSimpleName();
    private TextView mBackTextView;
    private TextView mEditTextView;
    /**
     * Holds the schedule from the last successful load and stays null until then, so the copy
     * click and the invitee grid depend on a finished load.
     */
    private SendMessageModel.sendSchedulesModel schedules;
    private TextView mSendTitleTextView;
    private TextView mSendPositionTextView;
    private TextView mSendContentTextView;
    private TextView mSendStartTimeTextView;
    private TextView mSendEndTimeTextView;
    private TextView mAlertTimeTextView;
    private RelativeLayout mAlertClick;
    private String mUID;
    private String mCOURDID;
    private boolean mIsChange;
    /**
     * Plan parsed by the detail request in getLoadDataEdit; the edit click passes this object on
     * as a serializable extra.
     */
    private planModel plan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schedule_send_messenger_detail);
        // The uid and court id are kept in fields so onRestart can send the same request again
        // with the same ids.
        mUID = AppSharedPreferences.getUid(this);
        mCOURDID = AppSharedPreferences.getCourtId(this);
        initView();
        getLoadData(mUID, mCOURDID, getIntent().getStringExtra("ItemID"));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Each return to the foreground reloads the schedule, for example after the edit screen
        // finishes, so saved changes show on this screen.
        getLoadData(mUID, mCOURDID, getIntent().getStringExtra("ItemID"));
    }

    private void initView() {
        mBackTextView = (TextView) findViewById(R.id.cancel_btn);
        mEditTextView = (TextView) findViewById(R.id.save_btn);
        mEditTextView.setText("编辑");
        ((TextView) findViewById(R.id.nav_title)).setText("日程详情");
        mSendTitleTextView = (TextView) findViewById(R.id.schedule_title_text);
        mSendPositionTextView = (TextView) findViewById(R.id.schedule_postion_text);
        mSendContentTextView = (TextView) findViewById(R.id.schedule_conent_text);
        mSendStartTimeTextView = (TextView) findViewById(R.id.Schedule_Send_startTime);
        mSendEndTimeTextView = (TextView) findViewById(R.id.Schedule_Send_endTime);
        mAlertTimeTextView = (TextView) findViewById(R.id.Schedule_Send_alertTime);
        mAlertClick = (RelativeLayout) findViewById(R.id.send_alert_time);
        mBackTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        // The delete control is hidden on this screen, so it cannot be tapped here.
        findViewById(R.id.send_message_delete).setVisibility(View.GONE);
        findViewById(R.id.send_message_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // A tap before the first load has finished does nothing, because there is nothing
                // to copy yet.
                if (schedules == null) {
                    return;
                }
                Intent intent = new Intent(
                        ScheduleMessengerSendActivity.this,
                        ScheduleAddActivity.class);
                // The new schedule starts at the current moment, formatted to the minute, so 2:05
                // pm becomes "14:05" in the HH:mm part.
                SimpleDateFormat formatter = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm");
                Calendar cal = Calendar.getInstance();
                Date curDate = cal.getTime();
                String DateString = formatter.format(curDate);
                intent.putExtra("time", DateString);
                // Only the title, site and content are carried over; the start and end times,
                // reminder, invitees and repeat settings are not.
                intent.putExtra("title", schedules.title.toString());
                intent.putExtra("site", schedules.site.toString());
                intent.putExtra("context", schedules.context.toString());
                startActivity(intent);
            }
        });
    }


    private String mNum = null;
    private View.OnClickListener mButtonListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            if (schedules.repeatCycle == "") {
                new AlertDialog.Builder(ScheduleMessengerSendActivity.this).setTitle("确定要删除吗?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                deleteSchdule(null);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).show();
            } else {
                new AlertDialog.Builder(ScheduleMessengerSendActivity.this)
                        .setTitle("删除方式")
                        .setSingleChoiceItems(
                                new String[]{"所有日程", "本次日程",
                                        "今后日程"}, 1, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Loger.d(LOGER_TAG, String.valueOf(which));
                                    }
                                })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                deleteSchdule(mNum);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            }

        }

    };
    private NoScrollGridView mInvitessGridView;

    /**
     * Sends a remove request for the schedule named by the "ItemID" extra, using the stored uid
     * and court id. On success it shows a toast and closes the screen; on failure it only logs the
     * response body.
     */
    private void deleteSchdule(String num) {
        RemoveScheduleRequest cmd = new RemoveScheduleRequest(this);
        cmd.uid = AppSharedPreferences.getUid(this);
        cmd.courtId = AppSharedPreferences.getCourtId(this);
        cmd.id = getIntent().getStringExtra("ItemID");
        cmd.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

            @Override
            public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
                try {
                    ToastUtils.show(getApplicationContext(), "删除成功!");
                    // Closing right after the toast returns the user to the previous screen, since
                    // this schedule no longer exists.
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Header[] headers, byte[] responseBody,
                                  Throwable error) {
                try {
                    // A failed delete keeps the screen open, and the user sees no message.
                    String jsonString = new String(responseBody);
                    Loger.d("ddemo", jsonString);
                    JSONObject json = new JSONObject(jsonString);
                    Loger.d("ddemo", json.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        cmd.startRequest();
    }

    /**
     * Fetches the schedule for the given ids, fills the views, and then decides from the
     * "EditStatus" extra whether to show the edit button. It is called from both onCreate and
     * onRestart, so every step in the success path runs again on each reload.
     */
    private void getLoadData(String mUid, String mCourtId, String mId) {
        MessageSendRequest _mRequest = new MessageSendRequest(this);
        _mRequest.uid = mUid;
        _mRequest.courtId = mCourtId;
        _mRequest.id = mId;
        _mRequest.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

            @Override
            public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
                Loger.d(LOGER_TAG, "加载成功");
                SendMessageModel model = SendMessageModel.getSendMessageModelFormJSONObject(conJsonObject);
                // Only a result of 1 counts as success; any other value leaves the views and the
                // schedules field as they were.
                if (model.result == 1) {
                    schedules = model.schedule;
                    mSendTitleTextView.setText("标题 : " + schedules.title);
                    mSendPositionTextView.setText("地点 : " + schedules.site);
                    mSendContentTextView.setText("内容 : " + schedules.context);
                    mSendStartTimeTextView.setText(schedules.startTime);
                    mSendEndTimeTextView.setText(schedules.endTime);
                    mAlertTimeTextView.setText(schedules.remindTime);
                    // The repeat row shows only when both fields are present and iscycle is 1.
                    // repeatCycle values 1, 2 and 3 map to week, month and year labels; any other
                    // number leaves the label's current text.
                    if (schedules.iscycle != null && schedules.repeatCycle != null && Integer.parseInt(schedules.iscycle) == 1) {
                        findViewById(R.id.rl_rycle).setVisibility(View.VISIBLE);
                        TextView tv_rycle = (TextView) findViewById(R.id.tv_rycle);
                        switch (Integer.parseInt(schedules.repeatCycle)) {
                            case 1:
                                tv_rycle.setText("周重复");
                                break;
                            case 2:
                                tv_rycle.setText("月重复");
                                break;
                            case 3:
                                tv_rycle.setText("年重复");
                                break;
                        }
                    } else {
                        findViewById(R.id.rl_rycle).setVisibility(View.GONE);
                    }
                    // The grid is built after schedules is assigned, because the adapter reads its
                    // invitee list.
                    getGridView();
                    // A value of 0 hides the edit button. A value of 1 shows it and fetches the
                    // editable plan. Any other value leaves the button as it was.
                    Integer integer = Integer.parseInt(getIntent().getStringExtra("EditStatus"));
                    switch (integer) {
                        case 0:
                            mEditTextView.setVisibility(View.GONE);
                            break;
                        case 1:
                            mEditTextView.setVisibility(View.VISIBLE);
                            getLoadDataEdit(mUID, mCOURDID, getIntent().getStringExtra("ItemID"));
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Header[] headers, byte[] responseBody, Throwable error) {
                // A failure with no body only logs that fact. A body that is not JSON logs the
                // parse exception, and the screen keeps whatever it last showed.
                if (responseBody == null) {
                    Loger.e(LOGER_TAG, "responseBody is null");
                } else {
                    String jsonString = new String(responseBody);
                    try {
                        JSONObject json = new JSONObject(jsonString);
                        Loger.e(LOGER_TAG, json.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        _mRequest.startRequest();
    }

    /**
     * Loads the full record for the same schedule with wantMoreData set, and only after it parses
     * does the edit button get a click listener.
     */
    private void getLoadDataEdit(String mUid, String mCourtId, String mId) {
        ScheduleDetailRequest _mRequest = new ScheduleDetailRequest(this);
        _mRequest.uid = mUid;
        _mRequest.courtId = mCourtId;
        _mRequest.id = mId;
        _mRequest.wantMoreData = true;
        _mRequest.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
            @Override
            public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
                Loger.d(LOGER_TAG, "加载成功");
                try {
                    // The plan comes from the "schedule" key of the response. Any failure here,
                    // such as a missing key or bad JSON, hides the edit button and shows a
                    // message.
                    plan = (planModel) TJBaseObject.newObjectFromJson(conJsonObject.getString("schedule"), planModel.class);
                    mEditTextView.setVisibility(View.VISIBLE);
                    mEditTextView.setText("编辑");
                    // The listener is attached only after the plan parses, so a tap on the edit
                    // button before then does nothing.
                    mEditTextView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            mIsChange = true;
                            ArrayList<planModel> list = new ArrayList<planModel>();
                            list.add(plan);
                            Intent mIntent = new Intent();
                            Bundle mBundle = new Bundle();
                            // The edit screen receives the plan under "detailinfo", plus a
                            // "messageSend" flag of true.
                            mBundle.putSerializable("detailinfo", plan);
                            mIntent.putExtras(mBundle);
                            mIntent.putExtra("messageSend", true);
                            mIntent.setClass(ScheduleMessengerSendActivity.this, ScheduleEditActivity.class);
                            startActivity(mIntent);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    mEditTextView.setVisibility(View.GONE);
                    ToastUtils.show(getApplicationContext(), "加载失败");
                }
            }

            @Override
            public void onFailure(Header[] headers, byte[] responseBody, Throwable error) {
                if (responseBody == null) {
                    Loger.e(LOGER_TAG, "responseBody is null");
                } else {
                    String jsonString = new String(responseBody);
                    try {
                        JSONObject json = new JSONObject(jsonString);
                        Loger.e(LOGER_TAG, json.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        _mRequest.startRequestWithoutAnimation();
    }

    /**
     * Binds the invitee grid to the current schedule's invitees; each successful load creates a
     * new adapter, so a reload shows the fresh list.
     */
    private void getGridView() {
        mInvitessGridView = (NoScrollGridView) findViewById(R.id.send_messsage_invitees);
        // A ColorDrawable of 0 is fully transparent, so a tapped cell shows no selection
        // highlight.
        mInvitessGridView.setSelector(new ColorDrawable(0));
        SendMessageInvteeAdapter gradAdpater = new SendMessageInvteeAdapter(this, schedules.invitees);
        mInvitessGridView.setAdapter(gradAdpater);
        mInvitessGridView.setOnItemClickListener(new ItemClickListener());
    }

    private class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            SendMessageModel.sendSchedulesModel.inviteesModel model = (SendMessageModel.sendSchedulesModel.inviteesModel) parent.getItemAtPosition(position);
            // Only invitees with status "3" open the refusal screen; taps on invitees with any
            // other status are ignored.
            if (model.status.equals("3")) {
                Intent intent = new Intent(ScheduleMessengerSendActivity.this, ScheduleMessageRefuseActivity.class);
                intent.putExtra("navTitle", model.uname);
                // This passes the title as it is displayed, so it includes the label prefix that
                // getLoadData added.
                intent.putExtra("refuseTitle", mSendTitleTextView.getText().toString());
                intent.putExtra("refuseContent", model.refuse);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
