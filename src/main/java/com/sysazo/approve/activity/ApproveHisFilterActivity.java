/*
 * Lets the user pick a start day and an end day through a wheel date picker shown in a dialog,
 * then returns the range to the caller. Both days start as today. Each is kept twice: as readable
 * text on screen and as a yyyy-MM-dd value that the result uses. Confirming returns the range
 * widened to whole days. Going back returns empty strings, also with result code 1.
 */
package com.sysazo.approve.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.approve.widget.time.JudgeDate;
import com.approve.widget.time.ScreenInfo;
import com.approve.widget.time.WheelMain;
import com.sysazo.approve.BaseActivity;
import com.sysazo.approve.view.DateTimeDialog;
import com.sysazo.tourstore2.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ApproveHisFilterActivity extends BaseActivity implements View.OnClickListener {

    RelativeLayout startLayout;
    TextView startTview;
    RelativeLayout endLayout;
    TextView endTview;
    // 时间选择
    private WheelMain wheelMain = null;
    private String startTimeMark = "";
    private String endTimeMark = "";
    private String startTime = "";
    private String endTime = "";
    /**
     * Used only for the on-screen text, never for the values returned.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年M月d日");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.approve_history_filter_activity);

        init("返回", "选择时间", "确定");
        initUI();
    }

    /**
     * 初始话时间选择的 UIview
     */
    private void showDatePicker(String initTime, String title, DateTimeDialog.ClickCallback callback) {

        View view = LayoutInflater.from(this).inflate(
                R.layout.approve_timepicker, null);
        ScreenInfo screenInfo = new ScreenInfo(ApproveHisFilterActivity.this);

        wheelMain = new WheelMain(view, false);
        wheelMain.screenheight = screenInfo.getHeight();

        // 年月日
        Calendar calendar = Calendar.getInstance();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-M-d");

        // 根据已有的初始化时间初始化 时间选择器的当前值
        if (JudgeDate.isDate(initTime, "yyyy-M-d")) {
            try {
                calendar.setTime(dateFormat.parse(initTime));
            } catch (ParseException e) {
            }
        }

        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, and it is passed to the picker unchanged.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);

        wheelMain.initDateTimePicker(year, month, day);

        new DateTimeDialog(ApproveHisFilterActivity.this, title, view,
                callback).show();
    }

    @Override
    protected void initUI() {
        super.initUI();
        startLayout = (RelativeLayout) findViewById(R.id.start_layout);
        endLayout = (RelativeLayout) findViewById(R.id.end_layout);
        startTview = (TextView) findViewById(R.id.startTime_tview);
        endTview = (TextView) findViewById(R.id.endTime_tview);
        findViewById(R.id.left_layout).setOnClickListener(this);
        startLayout.setOnClickListener(this);
        endLayout.setOnClickListener(this);
        findViewById(R.id.right_layout_tview).setOnClickListener(this);


        startTime = simpleDateFormat.format(System.currentTimeMillis());
        endTime = simpleDateFormat.format(System.currentTimeMillis());
        startTview.setText(startTime);
        endTview.setText(endTime);

        // Overwrites the display-format strings set just above with yyyy-MM-dd, so the screen text
        // and the stored values differ in format from here on.
        startTime = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());
        endTime = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:

                Intent backIntent = new Intent();
                // Empty strings with the same result code 1 let the caller tell a cancel from a
                // chosen range.
                backIntent.putExtra("startTime", "");
                backIntent.putExtra("endTime", "");
                setResult(1, backIntent);
                finish();

                break;

            case R.id.right_layout_tview:
                Intent intent = new Intent();
                // Appending the start and end times of day makes the range cover both chosen days
                // in full.
                intent.putExtra("startTime", startTime + " 00:00:00");
                intent.putExtra("endTime", endTime + " 23:59:59");
                setResult(1, intent);
                finish();

                break;

            case R.id.start_layout:

                showDatePicker(startTime, "请选择开始时间", new DateTimeDialog.ClickCallback() {

                    @Override
                    public void onOkCallBack() {
                        // Keeps the picker's date string for the result and separately shows the
                        // picker's display text.
                        startTime = wheelMain.getDate();
                        startTimeMark = wheelMain.getTheDate();
                        startTview.setText(startTimeMark);
                    }
                });

                break;

            case R.id.end_layout:
                showDatePicker(endTime, "请选择结束时间", new DateTimeDialog.ClickCallback() {

                    @Override
                    public void onOkCallBack() {
                        endTime = wheelMain.getDate();
                        endTimeMark = wheelMain.getTheDate();
                        endTview.setText(endTimeMark);
                    }
                });

                break;
            default:
                break;
        }
    }
}
