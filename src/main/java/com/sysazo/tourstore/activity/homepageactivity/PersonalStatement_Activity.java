/*
 * Shows one person's report statistics for a chosen period and lets the user page between periods.
 * The period can be a seven-day window, a month or a quarter, and `type` 0, 1 or 2 selects which.
 * The dropdown popup sets `type`, and the previous and next arrows move `endDate` (or the quarter
 * index `count`). Either way `initDate` then relabels the period and starts the matching request.
 * Each request callback parses the JSON into `bean`, fills the header counters and rebuilds the
 * list, and row taps read that same `bean` to open the detail screen. A separate calendar popup
 * lets the user pick a date range into `start_data` and `end_data`.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sysazo.tourstore.adapters.ReportAdapter;
import com.sysazo.tourstore.adapters.TitalSpinnerAdapter;
import com.sysazo.tourstore.bean.CountPersonBean;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.CountPersonDailyRequest;
import com.sysazo.tourstore.request.CountPersonMonthlyRequest;
import com.sysazo.tourstore.request.CountPersonWeeklyRequest;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.KCalendar;
import com.sysazo.tourstore2.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONObject;

public class PersonalStatement_Activity extends WX_BaseActivity {
    private View header;
    /**
     * Titles for the three modes, indexed by the same values as `type`; they fill both the title
     * text and the dropdown list.
     */
    private String[] datas = { "日报统计", "周报统计", "月报统计"};
    private TextView tv_name1, tv_name2;
    private ImageView previous_page;
    private ImageView next_page;
    private TextView reporting_days;
    private TextView comment_num;
    private TextView not_reporting_days;
    private TextView personal_statment_dataslot;
    private PopupWindow pop;
    private ReportAdapter reportAdapter;
    private TitalSpinnerAdapter spinnerAdapter;
    private CountPersonBean bean;
    private ListView report_list;
    private Dialog dialog;
    private DialogUtils dialogUtils;

    /**
     * First day of the seven-day window; only daily mode computes it, and it is also sent as the
     * daily request's start date.
     */
    private Date startDay;
    /**
     * Anchor of the current period: the last day in daily mode, any day of the month in weekly
     * mode, and any day of the year in quarterly mode.
     */
    private Date endDate;
    Calendar ca;
    private SimpleDateFormat sdf;
    private SimpleDateFormat sdf2;
    private SimpleDateFormat sdf3;
    private SimpleDateFormat sdf1;
    private String str_start_date;
    private String str_end_date;
    /**
     * Quarter index from 0 to 3; quarterly navigation wraps it and moves the year of `endDate`
     * when it does.
     */
    private int count;
    String date = null;
    KCalendar calendar;
    /**
     * Filled by the calendar popup's range selection and by its confirm and no-limit buttons.
     */
    private String start_data;
    private String end_data;
    /**
     * Current mode: 0 is daily, 1 is weekly and 2 is quarterly; it selects the request, the label,
     * the navigation step and the extras sent on row taps.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.personal_statement_main);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void InitView() {
        super.InitView();
        // The header holds the reporting counters and their captions, and it becomes list row 0
        // through addHeaderView below.
        header = LayoutInflater.from(context).inflate(R.layout.personal_statement_header, null);
        ca = Calendar.getInstance();
        dialogUtils = new DialogUtils(context);

        //状态改变
        display_spinner.setVisibility(View.VISIBLE);
        display_spinner.setOnClickListener(this);
        workreport_title_spinner.setText(datas[0]);
        workreport_left.setVisibility(View.VISIBLE);
        workreport_left.setOnClickListener(this);
        //内容填充
        tv_name2 = (TextView) header.findViewById(R.id.tv_name2);
        tv_name1 = (TextView) header.findViewById(R.id.tv_name1);
        workreport_right_1.setVisibility(View.INVISIBLE);
        workreport_right_1.setOnClickListener(this);
        workreport_right_1.setBackgroundResource(R.drawable.little);
        // RelativeLayout.LayoutParams takes raw pixels, so this 55x15 size and the margins do not
        // scale with screen density.
        RelativeLayout.LayoutParams hint_page_params = new RelativeLayout.LayoutParams(55, 15);
        hint_page_params.rightMargin = 30;
        hint_page_params.topMargin = 36;
        hint_page_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
        workreport_right_1.setLayoutParams(hint_page_params);

        previous_page = (ImageView) findViewById(R.id.previous_page);
        next_page = (ImageView) findViewById(R.id.next_page);
        personal_statment_dataslot = (TextView) findViewById(R.id.personal_statment_dataslot);
        reporting_days = (TextView) header.findViewById(R.id.reporting_days);
        comment_num = (TextView) header.findViewById(R.id.comment_num);
        not_reporting_days = (TextView) header.findViewById(R.id.not_reporting_days);
        report_list = (ListView) findViewById(R.id.report_list);
        report_list.addHeaderView(header);
        report_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header view, so data rows start at 1 and map to
                // `bean.getList()` index position-1.
                if(position==0){
                    return;
                }
                Intent intent = new Intent(PersonalStatement_Activity.this, PersonalWorkReportActivity.class);
                // Daily rows carry a single date that is used as both start and end, while weekly
                // and quarterly rows carry their own start and end. The style extra is `type`+1.
                switch (type) {
                    case 0:
                        intent.putExtra("startdate", bean.getList().get(position - 1).getDate());
                        intent.putExtra("enddate", bean.getList().get(position - 1).getDate());
                        intent.putExtra("style", "1");
                        break;
                    case 1:
                        intent.putExtra("startdate", bean.getList().get(position - 1).getStartdate());
                        intent.putExtra("enddate", bean.getList().get(position - 1).getEnddate());
                        intent.putExtra("style", "2");
                        break;
                    case 2:
                        intent.putExtra("startdate", bean.getList().get(position - 1).getStartdate());
                        intent.putExtra("enddate", bean.getList().get(position - 1).getEnddate());
                        intent.putExtra("style", "3");
                        break;
                }
                // The count is compared as text, and rows whose count is "0" open nothing.
                if(!bean.getList().get(position - 1).getCount().equals("0")){
                    startActivity(intent);
                }
            }
        });

        initPopupWindow(this);
        sdf = new SimpleDateFormat("yyyy年MM月dd");
        sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        sdf2 = new SimpleDateFormat("yyyy");
        sdf3 = new SimpleDateFormat("MM");
        // Maps the current month to a quarter index; for example, month 05 gives 1 (the second
        // quarter) and month 12 gives 3. Because the "MM" format always yields 1 to 12, exactly
        // one branch assigns `count`.
        int currentMm = Integer.parseInt(sdf3.format(new Date()));
        if(currentMm >= 1 && currentMm <= 3){
            count = 0;
        } else if (currentMm > 3 && currentMm <= 6){
            count = 1;
        } else if (currentMm > 6 && currentMm <= 9){
            count = 2;
        } else if (currentMm > 9 && currentMm <= 12){
            count = 3;
        }
        // Every mode starts anchored on today before the first `initDate` call loads data.
        endDate = new Date();
        initDate();
        previous_page.setOnClickListener(this);
        next_page.setOnClickListener(this);
    }

    /**
     * Must run after `endDate`, `count` and `type` are set, since it derives the label and the
     * request parameters from them. Each call starts exactly one network request.
     */
    private void initDate(){
        switch (type) {
            case 0:
                ca.setTime(endDate);
                // Makes an inclusive seven-day window; for example, an end on day 20 gives a start
                // on day 14.
                ca.add(Calendar.DATE, -6);
                startDay = ca.getTime();
                str_start_date = sdf.format(startDay);
                str_end_date = sdf.format(endDate);
                personal_statment_dataslot.setText(str_start_date + " 至 " + str_end_date);
                getCountPersonDaily();
                break;
            case 1:
                str_end_date = sdf.format(endDate);
                // Drops the last two characters, the day digits, of "yyyy年MM月dd", leaving only the
                // year and month as the label.
                personal_statment_dataslot.setText(str_end_date.subSequence(0,str_end_date.length()-2));
                getCountPersonWeekly();
                break;
            case 2:
                // Picks the quarter name from `count`, and the year comes from `endDate`.
                switch (count) {
                    case 0:
                        personal_statment_dataslot.setText(sdf2.format(endDate) +"年第一季度");
                        break;
                    case 1:
                        personal_statment_dataslot.setText(sdf2.format(endDate) +"年第二季度");
                        break;
                    case 2:
                        personal_statment_dataslot.setText(sdf2.format(endDate) +"年第三季度");
                        break;
                    case 3:
                        personal_statment_dataslot.setText(sdf2.format(endDate) +"年第四季度");
                        break;
                }
                getCountPersonMonthly();
                break;
        }
    }

    /**
     * Builds the mode dropdown once; a tap on one of its items switches `type`, reloads through
     * `initDate` and closes the popup.
     */
    private void initPopupWindow(Context context) {
        View popLayout = getLayoutInflater().inflate(R.layout.popuwindow_spinner_style, null);
        ListView spinner_list = (ListView) popLayout
                .findViewById(R.id.spinner_list);
        spinnerAdapter = new TitalSpinnerAdapter(this.datas, context);
        spinner_list.setAdapter(spinnerAdapter);
        spinner_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                workreport_title_spinner.setText(datas[position]);
                switch (position) {
                    case 0:
                        tv_name1.setText("汇报天数");
                        tv_name2.setText("未汇报天数");
                        // `initDate` below rewrites the label for the new mode anyway, and it also
                        // reloads the data.
                        personal_statment_dataslot.setText(str_start_date + " 至 " + str_end_date);
                        type = position;
                        break;
                    case 1:
                        tv_name1.setText("汇报周数");
                        tv_name2.setText("未汇报周数");
                        personal_statment_dataslot.setText(str_end_date);
                        type = position;
                        break;
                    // Quarterly mode reuses the existing `count` and the year of `endDate`, so it
                    // opens on the quarter last viewed rather than resetting.
                    case 2:
                        tv_name1.setText("汇报月数");
                        tv_name2.setText("未汇报月数");
                        type = position;
                        break;
                }
                initDate();
                pop.dismiss();
            }
        });

        pop = new PopupWindow(popLayout, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, false);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        // Setting a background drawable is what lets older Android versions dismiss the popup on
        // outside touches and on back.
        pop.setBackgroundDrawable(new BitmapDrawable());
    }


    /**
     * 点击时触发的方法
     *
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.previous_page:
                switch (type) {
                    case 0:
                        // Moving back makes the old start day the new end day, so consecutive
                        // windows share that boundary day. For example, a window from 14 to 20
                        // becomes one from 8 to 14.
                        endDate = startDay;
                        break;
                    case 1:
                        ca.setTime(endDate);
                        ca.add(Calendar.MONTH, -1);
                        endDate = ca.getTime();
                        break;
                    case 2:
                        // Wraps below the first quarter. For example, `count` 0 becomes -1, which
                        // is reset to 3, and one year is subtracted so the label reads the
                        // previous year's fourth quarter.
                        count --;
                        switch (count) {
                            case -1:
                                count = 3;
                                ca.setTime(endDate);
                                ca.add(Calendar.YEAR, -1);
                                endDate = ca.getTime();
                                break;
                        }
                        break;
                }
                initDate();
                break;
            case R.id.next_page:
                switch (type) {
                    case 0:
                        ca.setTime(endDate);
                        // Moves the end forward six days, mirroring the back step; for example, a
                        // window from 14 to 20 becomes one from 20 to 26.
                        ca.add(Calendar.DATE, 6);
                        endDate = ca.getTime();
                        break;
                    case 1:
                        ca.setTime(endDate);
                        ca.add(Calendar.MONTH, 1);
                        endDate = ca.getTime();
                        break;
                    case 2:
                        // Wraps past the fourth quarter: 3 becomes 4, which is reset to 0, and the
                        // year moves forward one.
                        count ++;
                        switch (count) {
                            case 4:
                                count = 0;
                                ca.setTime(endDate);
                                ca.add(Calendar.YEAR, 1);
                                endDate = ca.getTime();
                                break;
                        }
                        break;
                }
                initDate();
                break;
            case R.id.workreport_left:
                finish();
                break;
            case R.id.display_spinner:
                // Shows the dropdown under the title, shifted 60 pixels left.
                pop.showAsDropDown(v,-60,0);
                break;
            case R.id.workreport_right_1:
                // The PopupWindows constructor displays itself, so the new instance is not kept.
                new PopupWindows(this, findViewById(R.id.person_statement_main));
                break;
        }
    }

    /**
     * Sends the seven-day window as yyyy-MM-dd start and end dates. The success callback replaces
     * `bean`, fills the three header counters and builds a new adapter with the current `type` so
     * rows render for this mode.
     */
    private void getCountPersonDaily(){
        CountPersonDailyRequest request = new CountPersonDailyRequest(context);
        request.seller_id = String.valueOf(UserInfoUtils.getSeller_id());
        // Daily, weekly and monthly counts all use the user id passed in the intent.
        request.user_id = getIntent().getStringExtra("userid");
        request.startdate = sdf1.format(startDay);
        request.enddate = sdf1.format(endDate);
        request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
            @Override
            public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
                Gson gson = new Gson();
                bean = gson.fromJson(conJsonObject.toString(), CountPersonBean.class);
                reporting_days.setText(bean.getAlreadyReports());
                comment_num.setText(bean.getReuserCount());
                not_reporting_days.setText(bean.getNotReports());
                reportAdapter = new ReportAdapter(PersonalStatement_Activity.this, bean.getList(), type);
                report_list.setAdapter(reportAdapter);
                // The dialog is made cancelable again before it is closed, on both success and
                // failure.
                dialog.setCancelable(true);
                dialog.cancel();
            }
            @Override
            public void onFailure(String errString) {
                dialog.setCancelable(true);
                dialog.cancel();
            }
        });
        request.startRequestWithoutAnimation();
        // The loading dialog is created after the request starts and stays non-cancelable until
        // one of the callbacks closes it.
        dialog = dialogUtils.showSquareLoadingDialog("正在加载");
        dialog.setCancelable(false);
    }

    private void getCountPersonWeekly(){
        CountPersonWeeklyRequest request = new CountPersonWeeklyRequest(context);
        request.seller_id = String.valueOf(UserInfoUtils.getSeller_id());
        request.user_id = getIntent().getStringExtra("userid");
        // Cuts the formatted date at its last dash, so a "yyyy-MM-dd" value becomes "yyyy-MM" and
        // the request covers the month of `endDate`.
        request.date = sdf1.format(endDate).substring(0,sdf1.format(endDate).lastIndexOf("-"));
        request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
            @Override
            public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
                Gson gson = new Gson();
                bean = gson.fromJson(conJsonObject.toString(), CountPersonBean.class);
                reporting_days.setText(bean.getAlreadyReports());
                comment_num.setText(bean.getReuserCount());
                not_reporting_days.setText(bean.getNotReports());
                reportAdapter = new ReportAdapter(PersonalStatement_Activity.this, bean.getList(), type);
                report_list.setAdapter(reportAdapter);
                dialog.setCancelable(true);
                dialog.cancel();
            }
            @Override
            public void onFailure(String errString) {
                dialog.setCancelable(true);
                dialog.cancel();
            }
        });
        request.startRequestWithoutAnimation();
        dialog = dialogUtils.showSquareLoadingDialog("正在加载");
        dialog.setCancelable(false);
    }

    private void getCountPersonMonthly(){
        CountPersonMonthlyRequest request = new CountPersonMonthlyRequest(context);
        request.seller_id = String.valueOf(UserInfoUtils.getSeller_id());
        request.user_id = getIntent().getStringExtra("userid");
        // The server quarter number is 1-based, so `count` 0 to 3 is sent as 1 to 4, together with
        // the year of `endDate`.
        request.season = new StringBuilder(String.valueOf(count + 1)).toString();
        request.year = sdf2.format(endDate);
        request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
            @Override
            public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
                Gson gson = new Gson();
                bean = gson.fromJson(conJsonObject.toString(), CountPersonBean.class);
                reporting_days.setText(bean.getAlreadyReports());
                comment_num.setText(bean.getReuserCount());
                not_reporting_days.setText(bean.getNotReports());
                reportAdapter = new ReportAdapter(PersonalStatement_Activity.this, bean.getList(), type);
                report_list.setAdapter(reportAdapter);
                dialog.setCancelable(true);
                dialog.cancel();
            }
            @Override
            public void onFailure(String errString) {
                dialog.setCancelable(true);
                dialog.cancel();
            }
        });
        request.startRequestWithoutAnimation();
        dialog = dialogUtils.showSquareLoadingDialog("正在加载");
        dialog.setCancelable(false);
    }
    /**
     * Full-screen calendar popup anchored at the bottom of the given view. Its range selection
     * writes the outer activity's `start_data` and `end_data`, and its buttons confirm or clear
     * that range.
     */
    public class PopupWindows extends PopupWindow {

        public PopupWindows(final Context mContext, View parent) {

            View view = View.inflate(mContext, R.layout.popupwindow_calendar, null);

            calendar = (KCalendar) view.findViewById(R.id.popupwindow_calendar);
            // Stores the view in the outer `calendar` field, so the listeners below and the outer
            // class share this instance.
            calendar.setChoice(true);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.translucent_zoom_in));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_1));

            setWidth(LayoutParams.FILL_PARENT);
            setHeight(LayoutParams.FILL_PARENT);
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            final TextView popupwindow_calendar_month = (TextView) view.findViewById(R.id.popupwindow_calendar_month);
            Button popupwindow_calendar_bt_enter = (Button) view.findViewById(R.id.popupwindow_calendar_bt_enter);
            Button popupwindow_calendar_bt_nolimit = (Button) view.findViewById(R.id.popupwindow_calendar_bt_nolimit);
            popupwindow_calendar_month.setText(calendar.getCalendarYear() + "年" + calendar.getCalendarMonth() + "月");
            // When `date` holds "yyyy-MM-dd" text, the year is the part before the first dash and
            // the month the part between the dashes. The calendar then jumps to that month and
            // highlights the day.
            if (date != null) {
                int years = Integer.parseInt(date.substring(0, date.indexOf("-")));
                int month = Integer.parseInt(date.substring(date.indexOf("-") + 1, date.lastIndexOf("-")));
                popupwindow_calendar_month.setText(years + "年" + month + "月");
                calendar.showCalendar(years, month);
                calendar.setCalendarDayBgColor(date, R.drawable.select);
            }
            calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {
                @Override
                public void onCalendarClick(int row, int col, String dateFormat) {
                    // Reads the month of the tapped cell from the middle segment of its yyyy-MM-dd
                    // text.
                    int month = Integer.parseInt(dateFormat.substring(dateFormat.indexOf("-") + 1, dateFormat.lastIndexOf("-")));
                    // Turns the calendar back when the tapped day belongs to the previous month.
                    // The -11 case covers January shown with a December day tapped, since 1 - 12 =
                    // -11. The next-month branch handles December shown with a January day tapped
                    // the same way.
                    if (calendar.getCalendarMonth() - month == 1 // 浏览非当前月上月日期
                            || calendar.getCalendarMonth() - month == -11) {
                        calendar.lastMonth();

                    } else if (month - calendar.getCalendarMonth() == 1 // 浏览非当前月下月日期
                            || month - calendar.getCalendarMonth() == -11) {
                        calendar.nextMonth();
                    }
                }

                @Override
                public void onCalendarNorClick() {
                    Toast.makeText(PersonalStatement_Activity.this, "不可选" + date, Toast.LENGTH_SHORT).show();
                }

                @Override       //获取选中的时间段
                public void onCalendarDatesClick(String startDate, String endDate) {
                    // Saves the chosen range on the activity so it survives the popup being
                    // dismissed.
                    PersonalStatement_Activity.this.start_data = startDate;
                    PersonalStatement_Activity.this.end_data = endDate;
                }
            });
            calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {

                @Override
                public void onCalendarDateChanged(int year, int month) {
                    popupwindow_calendar_month.setText(year + "年" + month + "月");

                }
            });

            LinearLayout popupwindow_calendar_last_month = (LinearLayout) view.findViewById(R.id.popupwindow_calendar_last_month);
            popupwindow_calendar_last_month.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    calendar.lastMonth();
                }
            });
            LinearLayout popupwindow_calendar_next_month = (LinearLayout) view.findViewById(R.id.popupwindow_calendar_next_month);
            popupwindow_calendar_next_month.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    calendar.nextMonth();
                }
            });
            TextView popupwindow_calendar_now = (TextView) view.findViewById(R.id.popupwindow_calendar_now);
            popupwindow_calendar_now.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    calendar.toNow();
                }
            });

            popupwindow_calendar_bt_enter.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Confirm is refused only when neither end is set. A lone start date becomes a
                    // one-day range by copying it into the end.
                    if (start_data == null && end_data == null) {
                        ToastUtils.show(mContext, "对不起，您暂未选择时间");
                    } else {
                        PopupWindows.this.dismiss();
                        if (start_data != null && end_data == null) {
                            end_data = start_data;
                        }
                    }
                }
            });

            popupwindow_calendar_bt_nolimit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses the popup and clears both range fields to empty text.
                    PopupWindows.this.dismiss();
                    start_data = "";
                    end_data = "";
                }
            });
        }
    }
}
