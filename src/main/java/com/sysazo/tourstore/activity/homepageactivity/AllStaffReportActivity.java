/*
 * Shows staff report statistics in three modes chosen from a title popup: a seven-day daily
 * window, a month of weekly figures, and a quarter of monthly figures. The mode is held in type
 * and the period in endDate, startDay and count. initDate turns these into the period label and
 * starts the request for that mode, and the previous and next buttons shift the period before
 * calling initDate again. Each successful response is parsed with Gson into the shared bean, which
 * fills a summary grid in the list header and an inner adapter that draws one row per staff
 * member.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sysazo.tourstore.adapters.AllStaffReportGridViewAdapter;
import com.sysazo.tourstore.adapters.AllStaffReportGridViewMonthAdapter;
import com.sysazo.tourstore.adapters.AllStaffReportGridViewWeekAdapter;
import com.sysazo.tourstore.adapters.TitalSpinnerAdapter;
import com.sysazo.tourstore.bean.CountSellerBean;
import com.sysazo.tourstore.bean.DateBean;
import com.sysazo.tourstore.bean.RedPointModel;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.CleanRedPointRequest;
import com.sysazo.tourstore.request.CountSellerDailyRequest;
import com.sysazo.tourstore.request.CountSellerMonthlyRequest;
import com.sysazo.tourstore.request.CountSellerWeeklyRequest;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.MyGridView;
import com.sysazo.tourstore.views.XListView;
import com.sysazo.tourstore2.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 全员报表统计
 */
public class AllStaffReportActivity extends WX_BaseActivity {

    /**
     * Read from the starting Intent under "redPoint"; when present, its system id, num and sign
     * are sent to clear the unread marker.
     */
    private RedPointModel redPointModel;
    /**
     * Period label above the list; initDate also copies its final text to DateBean.noReportDate.
     */
    private TextView allstaffreport_datasolt;
    private ImageView previous_page, next_page;
    private AllStaffReportListViewAdapter listViewAdapter;
    private XListView report_detail_list;
    private MyGridView number_list;
    private AllStaffReportGridViewAdapter number_adapter;
    private AllStaffReportGridViewWeekAdapter number_week_adapter;
    private AllStaffReportGridViewMonthAdapter number_month_adapter;
    /**
     * Dropdown listing the entries of datas; picking one sets type and reloads.
     */
    private PopupWindow pop;
    /**
     * After initDate runs in mode 0 this is six days before endDate, and the previous button in
     * that mode moves endDate here.
     */
    private Date startDay;
    /**
     * Anchor for every mode: the last day of the daily window, any day of the shown month in
     * weekly mode, and the source of the year in quarterly mode.
     */
    private Date endDate;
    /**
     * sdf formats the label ("yyyy年MM月dd"), sdf1 formats request dates ("yyyy-MM-dd"), sdf2 gives
     * the year, and sdf3 gives the two-digit month.
     */
    private SimpleDateFormat sdf;
    private SimpleDateFormat sdf1;
    private SimpleDateFormat sdf2;
    private SimpleDateFormat sdf3;
    /**
     * Loading dialog of the latest request; the callbacks cancel whatever this field holds when
     * they run.
     */
    private Dialog dialog;
    private DialogUtils dialogUtils;
    /**
     * One Calendar reused for every date shift; each use first sets its time, so no earlier value
     * leaks in.
     */
    private Calendar ca;
    /**
     * Latest parsed response; the summary adapters get its lists, and
     * AllStaffReportListViewAdapter reads it on every getCount and getView.
     */
    private CountSellerBean bean;
    /**
     * Popup entries; an entry's index equals the type value it selects.
     */
    private String[] datas = {
            "日报统计", "周报统计", "月报统计"
    };
    private TitalSpinnerAdapter spinnerAdapter;
    /**
     * 0代表日统计
     * 1代表周统计
     * 2代表月统计
     */
    private int type = 0;
    private View header;
    /**
     * Formatted ends of the daily window, kept so a popup pick can show them.
     */
    private String str_start_date, str_end_date;
    /**
     * Quarter index 0 to 3, used only in mode 2 and sent to the server as count + 1.
     */
    private int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.allstaffreport_main);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void InitView() {
        super.InitView();
        // Null when the Intent carries no such extra, in which case no red point request is sent.
        redPointModel = (RedPointModel) getIntent().getSerializableExtra("redPoint");
        // Inflated without a parent because the XListView attaches it as a header.
        header = LayoutInflater.from(context).inflate(R.layout.allstafftreport_header, null);
        ca = Calendar.getInstance();
        dialogUtils = new DialogUtils(context);
        display_spinner.setVisibility(View.VISIBLE);
        display_spinner.setOnClickListener(this);
        workreport_title_spinner.setText(datas[0]);
        workreport_left.setVisibility(View.VISIBLE);
        workreport_left.setOnClickListener(this);
        workreport_right_1.setVisibility(View.GONE);
        workreport_right_1.setOnClickListener(this);
        workreport_right_1.setBackgroundResource(R.drawable.little);
        // Fixed pixel size and margins for the right title icon, which stays GONE on this screen.
        RelativeLayout.LayoutParams hint_page_params = new RelativeLayout.LayoutParams(55, 15);
        hint_page_params.rightMargin = 30;
        hint_page_params.topMargin = 36;
        hint_page_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
        workreport_right_1.setLayoutParams(hint_page_params);
        previous_page = (ImageView) findViewById(R.id.previous_page);
        next_page = (ImageView) findViewById(R.id.next_page);
        allstaffreport_datasolt = (TextView) findViewById(R.id.allstaffreport_datasolt);
        number_list = (MyGridView) header.findViewById(R.id.number_list);
        number_list.setPreventScroll(true);
        report_detail_list = (XListView) findViewById(R.id.report_detail_list);
        // The header is added before any adapter is set (that happens later in the request
        // callbacks); older ListView versions reject addHeaderView after setAdapter.
        report_detail_list.addHeaderView(header);
        // Both pull gestures are off, so the list shows only what one request returns.
        report_detail_list.setPullLoadEnable(false);
        report_detail_list.setPullRefreshEnable(false);
        initPopupWindow(this);
        sdf = new SimpleDateFormat("yyyy年MM月dd");
        sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        sdf2 = new SimpleDateFormat("yyyy");
        sdf3 = new SimpleDateFormat("MM");
        // Starts at today, so the first initDate in mode 0 loads the seven days ending today.
        endDate = new Date();
        initDate();
        previous_page.setOnClickListener(this);
        next_page.setOnClickListener(this);

        // Runs once per screen start, separately from the report requests.
        if (redPointModel != null) {
            cleanRedPoint();
        }
    }

    /**
     * 获取当前季度
     */
    private void getCurrentSeason() {
        // sdf3 gives a month such as "08", parsed to 8, which falls in 7 to 9 and sets count = 2,
        // the third quarter; every month from 1 to 12 matches exactly one branch.
        int currentMm = Integer.parseInt(sdf3.format(new Date()));
        if (currentMm >= 1 && currentMm <= 3) {
            count = 0;
        } else if (currentMm > 3 && currentMm <= 6) {
            count = 1;
        } else if (currentMm > 6 && currentMm <= 9) {
            count = 2;
        } else if (currentMm > 9 && currentMm <= 12) {
            count = 3;
        }
    }

    /**
     * Builds the label for the current type and period, then fires the one request for that mode;
     * every call shows a new loading dialog.
     */
    private void initDate() {
        switch (type) {
            case 0:
                ca.setTime(endDate);
                // Going back six days gives a window of seven days, counting both ends.
                ca.add(Calendar.DAY_OF_MONTH, -6);
                startDay = ca.getTime();
                str_start_date = sdf.format(startDay);
                str_end_date = sdf.format(endDate);
                allstaffreport_datasolt.setText(str_start_date + " 至 " + str_end_date);
                getCountPersonDaily();
                break;
            case 1:
                str_end_date = sdf.format(endDate);
                // Dropping the last two characters of the "yyyy年MM月dd" form removes the day and
                // leaves "yyyy年MM月", so weekly mode labels a whole month.
                allstaffreport_datasolt.setText(str_end_date.subSequence(0, str_end_date.length() - 2));
                getCountPersonWeekly();
                break;
            case 2:
                // count picks the quarter name while the year comes from endDate, so after a wrap
                // in onClick both the quarter and the year in the label change.
                switch (count) {
                    case 0:
                        allstaffreport_datasolt.setText(sdf2.format(endDate) + "年第一季度");
                        break;
                    case 1:
                        allstaffreport_datasolt.setText(sdf2.format(endDate) + "年第二季度");
                        break;
                    case 2:
                        allstaffreport_datasolt.setText(sdf2.format(endDate) + "年第三季度");
                        break;
                    case 3:
                        allstaffreport_datasolt.setText(sdf2.format(endDate) + "年第四季度");
                        break;
                }
                getCountPersonMonthly();
                break;
        }
        // Set after the switch so it holds the final label for whichever mode ran.
        DateBean.noReportDate = allstaffreport_datasolt.getText().toString();
    }

    private void initPopupWindow(Context context) {
        View layout = getLayoutInflater().inflate(R.layout.popuwindow_spinner_style, null);
        ListView spinner_list = (ListView) layout.findViewById(R.id.spinner_list);
        spinnerAdapter = new TitalSpinnerAdapter(datas, context);
        spinner_list.setAdapter(spinnerAdapter);
        spinner_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Every pick resets the period to today, so a period paged to in one mode is not
                // carried into another.
                workreport_title_spinner.setText(datas[position]);
                endDate = new Date();
                // initDate below rewrites the label, so what each case really contributes is the
                // type change; for quarters, getCurrentSeason must set count before initDate reads
                // it.
                switch (position) {
                    case 0:
                        allstaffreport_datasolt.setText(str_start_date + " 至 " + str_end_date);
                        type = position;
                        break;
                    case 1:
                        allstaffreport_datasolt.setText(str_end_date);
                        type = position;
                        break;
                    case 2:
                        getCurrentSeason();
                        type = position;
                        break;
                    // Other positions leave type as it was, so initDate reloads the current mode
                    // for today.
                    default:
                        break;
                }
                initDate();
                pop.dismiss();
            }
        });
        pop = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // Focusable, so the popup takes touch and key input while it is shown.
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        // A background is set because older platform versions dismiss a popup on outside touches
        // only when it has one.
        pop.setBackgroundDrawable(new BitmapDrawable());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1010 matches both the request code used when StaffScreenActivity is started and the
        // result code it is expected to return.
        if (requestCode == 1010 && resultCode == 1010) {
            if (data != null) {
                String status_sign = data.getStringExtra("status_sign");
                String ids = data.getStringExtra("ids");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.previous_page:
                switch (type) {
                    case 0:
                        // Daily back: the new window of seven days ends on the day the shown
                        // window started, so that day appears in both.
                        endDate = startDay;
                        break;
                    case 1:
                        // Weekly back by one calendar month; Calendar clamps the day, so the 31st
                        // becomes the last day of a 30-day month.
                        ca.setTime(endDate);
                        ca.add(Calendar.MONTH, -1);
                        endDate = ca.getTime();
                        break;
                    case 2:
                        // Quarter back: going below 0 wraps to index 3 and moves endDate one year
                        // back, so count 0 becomes the fourth quarter of the year before.
                        count--;
                        switch (count) {
                            default:
                                break;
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
                        // Daily forward by six days; initDate then places startDay on the old
                        // endDate.
                        ca.add(Calendar.DAY_OF_MONTH, 6);
                        endDate = ca.getTime();
                        break;
                    case 1:
                        ca.setTime(endDate);
                        ca.add(Calendar.MONTH, 1);
                        endDate = ca.getTime();
                        break;
                    case 2:
                        // Quarter forward: reaching 4 wraps to 0 and moves endDate one year ahead.
                        count++;
                        switch (count) {
                            default:
                                break;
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
                // Opens the mode list under the title spinner, shifted 60 pixels left.
                pop.showAsDropDown(v, -60, 0);
                break;
            case R.id.workreport_right_1:
                // Opened for a result with code 1010, which onActivityResult checks.
                Intent intent = new Intent(this, StaffScreenActivity.class);
                intent.putExtra("status_sign", "staffscreen");
                startActivityForResult(intent, 1010);
                break;
            default:
                break;
        }
    }

    /**
     * 获取日报数据
     */
    private void getCountPersonDaily() {
        // Sends the seller and user ids plus startDay and endDate in "yyyy-MM-dd" form, the same
        // seven-day window the label shows.
        CountSellerDailyRequest request = new CountSellerDailyRequest(context);
        request.seller_id = String.valueOf(UserInfoUtils.getSeller_id());
        request.user_id = String.valueOf(UserInfoUtils.getUser_id());
        request.startdate = sdf1.format(startDay);
        request.enddate = sdf1.format(endDate);
        request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
            @Override
            public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
                Gson gson = new Gson();
                bean = gson.fromJson(conJsonObject.toString(), CountSellerBean.class);
                // The summary grid gets weekList in "number" mode with no per-staff list;
                // staffCount goes along with it.
                number_adapter = new AllStaffReportGridViewAdapter(context, bean.getWeekList(), null, "number", bean.getStaffCount(), "");
                number_list.setAdapter(number_adapter);
                // A new list adapter on each response so the rows are rebuilt from the new bean
                // and the current type.
                listViewAdapter = new AllStaffReportListViewAdapter(context);
                report_detail_list.setAdapter(listViewAdapter);
                number_list.setVisibility(View.VISIBLE);
                report_detail_list.setVisibility(View.VISIBLE);
                // Cancelling is re-enabled before the dialog is closed.
                dialog.setCancelable(true);
                dialog.cancel();
            }

            @Override
            public void onFailure(String errString) {
                ToastUtils.show(context, errString);
                // On failure both grids are hidden and the error text is shown, while bean keeps
                // the previous response.
                number_list.setVisibility(View.INVISIBLE);
                report_detail_list.setVisibility(View.INVISIBLE);
                dialog.setCancelable(true);
                dialog.cancel();
            }
        });
        // The request is started first; the loading dialog is shown right after and stays
        // non-cancelable until a callback closes it.
        request.startRequestWithoutAnimation();
        dialog = dialogUtils.showSquareLoadingDialog("正在加载");
        dialog.setCancelable(false);
    }

    /**
     * 获取周报数据
     */
    private void getCountPersonWeekly() {
        CountSellerWeeklyRequest request = new CountSellerWeeklyRequest(context);
        request.seller_id = String.valueOf(UserInfoUtils.getSeller_id());
        request.user_id = String.valueOf(UserInfoUtils.getUser_id());
        // Cuts the "yyyy-MM-dd" text at its last hyphen, leaving "yyyy-MM", the month whose weeks
        // are requested.
        request.date = sdf1.format(endDate).substring(0, sdf1.format(endDate).lastIndexOf("-"));
        request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
            @Override
            public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
                Gson gson = new Gson();
                bean = gson.fromJson(conJsonObject.toString(), CountSellerBean.class);
                number_week_adapter = new AllStaffReportGridViewWeekAdapter(context, bean.getWeekList(), null, "number", bean
                        .getStaffCount(), "");
                number_list.setAdapter(number_week_adapter);
                listViewAdapter = new AllStaffReportListViewAdapter(context);
                report_detail_list.setAdapter(listViewAdapter);
                number_list.setVisibility(View.VISIBLE);
                report_detail_list.setVisibility(View.VISIBLE);
                dialog.setCancelable(true);
                dialog.cancel();
            }

            @Override
            public void onFailure(String errString) {
                ToastUtils.show(context, errString);
                number_list.setVisibility(View.INVISIBLE);
                report_detail_list.setVisibility(View.INVISIBLE);
                dialog.setCancelable(true);
                dialog.cancel();
            }
        });
        request.startRequestWithoutAnimation();
        dialog = dialogUtils.showSquareLoadingDialog("正在加载");
        dialog.setCancelable(false);
    }

    /**
     * 获取所选季度的月报数据
     */
    private void getCountPersonMonthly() {
        CountSellerMonthlyRequest request = new CountSellerMonthlyRequest(context);
        request.seller_id = String.valueOf(UserInfoUtils.getSeller_id());
        request.user_id = String.valueOf(UserInfoUtils.getUser_id());
        // The year comes from endDate and the quarter number 1 to 4 from count, so index 2 is sent
        // as "3".
        request.year = sdf2.format(endDate);
        request.season = String.valueOf(count + 1);
        request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
            @Override
            public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
                Gson gson = new Gson();
                bean = gson.fromJson(conJsonObject.toString(), CountSellerBean.class);
                number_list.setVisibility(View.VISIBLE);
                report_detail_list.setVisibility(View.VISIBLE);
                // Quarterly mode fills the summary grid from monthList, not weekList.
                number_month_adapter = new AllStaffReportGridViewMonthAdapter(context, bean.getMonthList(), null, "number", bean
                        .getStaffCount(), "");
                number_list.setAdapter(number_month_adapter);
                listViewAdapter = new AllStaffReportListViewAdapter(context);
                report_detail_list.setAdapter(listViewAdapter);
                dialog.setCancelable(true);
                dialog.cancel();
            }

            @Override
            public void onFailure(String errString) {
                ToastUtils.show(context, errString);
                number_list.setVisibility(View.INVISIBLE);
                report_detail_list.setVisibility(View.INVISIBLE);
                dialog.setCancelable(true);
                dialog.cancel();
            }

        });
        request.startRequestWithoutAnimation();
        dialog = dialogUtils.showSquareLoadingDialog("正在加载");
        dialog.setCancelable(false);
    }

    /**
     * Non-static, so it reads the outer bean and type directly; one row per entry of
     * bean.getStaffList(), taken from whatever bean holds when the list asks.
     */
    public class AllStaffReportListViewAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private AllStaffReportGridViewAdapter item_adapter;
        private AllStaffReportGridViewWeekAdapter item_week_adapter;
        private AllStaffReportGridViewMonthAdapter item_month_adapter;
        private Context context;

        public AllStaffReportListViewAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Requires bean and its staff list to be set; the only places that build this adapter
            // are the success callbacks, after bean is assigned.
            return bean.getStaffList().size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row keeps its ViewHolder in the tag, so findViewById runs only when a new
            // row is inflated.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.allstaffreport_detail_item, null);
                holder = new ViewHolder();
                holder.staff_name = (TextView) convertView.findViewById(R.id.staff_name);
                holder.staff_item_detail_gridview = (MyGridView) convertView.findViewById(R.id.staff_item_detail_gridview);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Row data is rebound on every call, since a recycled view still shows the previous
            // staff member.
            holder.staff_name.setText(bean.getStaffList().get(position).getName());
            holder.staff_item_detail_gridview.setPreventScroll(true);
            // The inner grid adapter follows the current type, as the summary grid does; each row
            // builds a fresh adapter in "detail" mode from that member's list and name.
            switch (type) {
                case 0:
                    item_adapter = new AllStaffReportGridViewAdapter(context, null, bean.getStaffList().get(position).getList(), "detail",
                            bean.getStaffCount(), bean.getStaffList().get(position).getName());
                    holder.staff_item_detail_gridview.setAdapter(item_adapter);
                    break;
                case 1:
                    item_week_adapter = new AllStaffReportGridViewWeekAdapter(context, null, bean.getStaffList().get(position).getList(),
                            "detail", bean.getStaffCount(), bean.getStaffList().get(position).getName());
                    holder.staff_item_detail_gridview.setAdapter(item_week_adapter);
                    break;
                case 2:
                    item_month_adapter = new AllStaffReportGridViewMonthAdapter(context, null, bean.getStaffList().get(position).getList(),
                            "detail", bean.getStaffCount(), bean.getStaffList().get(position).getName());
                    holder.staff_item_detail_gridview.setAdapter(item_month_adapter);
                    break;
            }
            return convertView;
        }

        /**
         * Caches the two row views so scrolling does not repeat lookups.
         */
        class ViewHolder {
            TextView staff_name;
            MyGridView staff_item_detail_gridview;
        }
    }

    /**
     * 信息红点清除
     */
    private void cleanRedPoint() {
        // Sends the model's system id, num and sign with the current user id; both callbacks leave
        // the screen unchanged.
        CleanRedPointRequest request = new CleanRedPointRequest(this);
        request.systemId = redPointModel.getSystemId();
        request.uid = String.valueOf(UserInfoUtils.getUser_id());
        request.num = redPointModel.getNum();
        request.sign = redPointModel.getSign();

        request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
            @Override
            public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
            }

            @Override
            public void onFailure(String errString) {

            }
        });
        // Sent with startRequest, while the report requests use startRequestWithoutAnimation
        // together with their own loading dialog.
        request.startRequest();
    }
}
