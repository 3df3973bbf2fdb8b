/*
 * Shows one chosen user's work reports for a date range as a paged pull-to-refresh list that can
 * only be viewed. The intent supplies the style, the user id, the name shown as the title and the
 * first range; style "1", "2" and "3" make the range a day, a week or a month and set the labels
 * of the two step buttons. InitView wires the list and the buttons and makes the first InitData
 * call. Each InitData call sends one request for the current page and range, and its callback
 * either rebuilds or extends list and then closes the loading dialog. The step buttons shift
 * startdate and enddate by one period, reset page to 1 and call InitData again, while pull-refresh
 * and load-more change only page.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sysazo.tourstore.adapters.WorkReport_Adapter2;
import com.sysazo.tourstore.bean.WorkReportListBean;
import com.sysazo.tourstore.models.PageModel;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.GetListByUserIdRequest;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.XListView;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.TB_WORKREPORT;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 查看别人工作报告界面（只能看）
 *
 */
public class OtherWorkReportActivity extends WX_BaseActivity {
    // 草稿箱
    private TextView tv_draft_box;

    // 查看所有员工
    private RelativeLayout workreport_see_all_staff;

    /**
     * Holds the last parsed response; only its list is read, and only in the success callback.
     */
    private WorkReportListBean listBean;// 工作汇报列表bean

    // 工作汇报列表
    private XListView workreport_list;

    // 是否追加刷新 默认为1 表示第一页
    private int page = 1;

    // 头部视图
    private View header_view;

    // 全部的 汇报 列表
    private ArrayList<TB_WORKREPORT> list = new ArrayList<TB_WORKREPORT>();

    /**
     * Created on the first successful response and kept after that; later responses change list in
     * place and only call notifyDataSetChanged.
     */
    private WorkReport_Adapter2 report_Adapter;// 工作汇报的数据Adapter

    /**
     * type is the intent's style extra ("1" day, "2" week, "3" month); startdate and enddate are
     * yyyy-MM-dd strings sent with each request and moved by the step buttons.
     */
    private String type, startdate, enddate;
    private LinearLayout ll_date;
    private TextView tv_date;
    private TextView tv_ago, tv_after;// 前一天、前一周、前一月

    /**
     * While true, each InitData call reloads startdate and enddate from the intent; the step
     * buttons set it to false for good, so a shifted range survives later refresh and load-more
     * calls.
     */
    private boolean flag1 = true;

    /**
     * Shared by both step buttons: ca does the date arithmetic and sdf parses and formats the
     * yyyy-MM-dd strings.
     */
    private Calendar ca;
    private SimpleDateFormat sdf;

    /**
     * 提示框
     */
    public DialogUtils dialogUtils;

    /**
     * type, ca and sdf are all set before super.onCreate, because InitView and InitData compare
     * type and the step buttons use ca and sdf.
     */
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.workreport_main);
        type = getIntent().getStringExtra("style");
        ca = Calendar.getInstance();
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        super.onCreate(savedInstanceState);
    }

    protected void InitView() {
        super.InitView();
        header_view = LayoutInflater.from(context).inflate(
                R.layout.work_report_header, null);
        dialogUtils = new DialogUtils(context);
        workreport_right_1.setVisibility(View.GONE);
        workreport_right_1.setBackgroundResource(R.drawable.btn_add_work_2x);
        tv_draft_box = (TextView) header_view.findViewById(R.id.tv_draft_box);
        ll_date = (LinearLayout) findViewById(R.id.ll_date);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_ago = (TextView) findViewById(R.id.tv_ago);
        tv_after = (TextView) findViewById(R.id.tv_after);
        tv_ago.setOnClickListener(this);
        tv_after.setOnClickListener(this);
        // A type other than 1, 2 or 3 leaves the labels from the layout, and a null type makes
        // equals throw, so the style extra must be present.
        if (type.equals("1")) {
            tv_ago.setText("前一天");
            tv_after.setText("后一天");
        } else if (type.equals("2")) {
            tv_ago.setText("前一周");
            tv_after.setText("后一周");
        } else if (type.equals("3")) {
            tv_ago.setText("前一月");
            tv_after.setText("后一月");
        }
        workreport_left.setVisibility(View.VISIBLE);
        workreport_left.setOnClickListener(this);
        workreport_right_2.setVisibility(View.GONE);
        workreport_right_2.setBackgroundResource(R.drawable.btn_stat_2x);
        workreport_title.setVisibility(View.VISIBLE);
        workreport_right_1.setOnClickListener(this);
        workreport_right_2.setOnClickListener(this);
        tv_draft_box.setOnClickListener(this);
        workreport_title.setVisibility(View.VISIBLE);
        workreport_title.setText(getIntent().getStringExtra("name"));
        workreport_see_all_staff = (RelativeLayout) findViewById(R.id.workreport_see_all_staff);
        workreport_list = (XListView) findViewById(R.id.workreport_list);
        workreport_list.setPullRefreshEnable(true);
        workreport_list.setPullLoadEnable(true);
        workreport_list.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // A refresh goes back to the first page; the success callback then clears list
                // before adding rows.
                page = 1;
                InitData();
            }

            @Override
            public void onLoadMore() {
                // page is raised before the request, and onFailure lowers it again if that page
                // fails, so the next load-more asks for the same page.
                page++;
                InitData();
            }
        });
        workreport_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(OtherWorkReportActivity.this,
                        WorkReportDetailActivity.class);
                intent.putExtra("listBean", list);
                // The clicked position is reduced by one to index list, and the whole list goes to
                // the detail screen along with that index.
                intent.putExtra("position", position - 1);
                startActivity(intent);
            }
        });
        // First load; flag1 is still true, so the range comes from the intent.
        InitData();
    }

    private void InitData() {
        if (flag1) {
            startdate = getIntent().getStringExtra("startdate");
            enddate = getIntent().getStringExtra("enddate");
        }
        // Day mode shows a single date; week and month modes show the range with both ends.
        if (type.equals("1")) {
            tv_date.setText(startdate);
        } else if (type.equals("2")) {
            tv_date.setText(startdate + " 至 " + enddate);
        } else if (type.equals("3")) {
            tv_date.setText(startdate + " 至 " + enddate);
        }
        GetListByUserIdRequest byUserIdRequest = new GetListByUserIdRequest(
                context);
        // All request values are strings; a limit of 10 is the page size that the callback's
        // checks against 10 rely on.
        byUserIdRequest.page = page + "";
        byUserIdRequest.seller_id = UserInfoUtils.getSeller_id() + "";
        byUserIdRequest.user_id = getIntent().getStringExtra("userid");
        byUserIdRequest.limit = "10";
        byUserIdRequest.startdate = startdate;
        byUserIdRequest.enddate = enddate;
        byUserIdRequest.style = getIntent().getStringExtra("style");

        byUserIdRequest.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
            @Override
            public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
                PageModel pageModel = null;
                try {
                    // Any exception from closing the dialog or stopping the list animations is
                    // swallowed, so the response is still parsed.
                    dialogUtils.cancelLoadingDialog();
                    workreport_list.stopLoadMore();
                    workreport_list.stopRefresh();
                } catch (Exception e) {
                }
                Gson gson = new Gson();
                listBean = gson.fromJson(conJsonObject.toString(),
                        WorkReportListBean.class);
                try {
                    pageModel = gson.fromJson(conJsonObject.getString("pages"),
                            PageModel.class);
                    // A page count of exactly 10 turns load-more off here, but the size test below
                    // sets it again in both branches, so that test decides the final state.
                    if (Integer.parseInt(pageModel.getCount()) == 10) {
                        workreport_list.setPullLoadEnable(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Fewer than 10 rows marks the last page: 7 rows turn load-more off, while 10 rows
                // keep it on so the next pull asks for page + 1.
                if (listBean.getList().size() < 10) {
                    workreport_list.setPullLoadEnable(false);
                } else {
                    workreport_list.setPullLoadEnable(true);
                }
                Log.v("sss1", "数据是:" + conJsonObject.toString());
                // Page 1 replaces the rows; any later page is appended to the rows already shown.
                if (page == 1) {
                    list.clear();
                }
                for (TB_WORKREPORT reportBean : listBean.getList()) {
                    list.add(reportBean);
                }
                if (report_Adapter == null) {
                    report_Adapter = new WorkReport_Adapter2(
                            OtherWorkReportActivity.this, list);
                    workreport_list.setAdapter(report_Adapter);
                } else {
                    report_Adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String errString) {
                Log.v("sss1", "错误是:" + errString);
                try {
                    // A failed first page empties the list; a failed later page keeps the rows
                    // shown and steps the page counter back.
                    if (page == 1) {
                        list.clear();
                    } else {
                        page--;
                    }
                    if (report_Adapter != null) {
                        report_Adapter.notifyDataSetChanged();
                    }
                    dialogUtils.cancelLoadingDialog();
                    workreport_list.stopLoadMore();
                    workreport_list.stopRefresh();
                    Toast.makeText(context, errString, Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                }
            }
        });
        byUserIdRequest.startRequest();
        // The dialog opens after the request starts and is closed by either callback; the
        // isShowing check keeps a second dialog from opening over the first.
        if (!dialogUtils.isShowing()) {
            dialogUtils.showSquareLoadingDialog("正在获取");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = null;
        switch (v.getId()) {

            case R.id.tv_draft_box:
                intent = new Intent(OtherWorkReportActivity.this,
                        WorkReportDraftActivity.class);
                startActivity(intent);
                break;
            case R.id.workreport_see_all_staff:
                intent = new Intent(OtherWorkReportActivity.this,
                        AllStaffReportActivity.class);
                startActivity(intent);
                break;

            case R.id.workreport_left:
                finish();
                break;
            case R.id.workreport_right_1:
                intent = new Intent(OtherWorkReportActivity.this,
                        AddEdit_ReportActivity.class);
                startActivity(intent);
                break;
            case R.id.workreport_right_2:// 点击跳转到个人统计界面
                intent = new Intent(OtherWorkReportActivity.this,
                        PersonalStatement_Activity.class);
                intent.putExtra("userid", getIntent().getStringExtra("userid"));
                startActivity(intent);
                break;
            // Steps the range back one period; flag1 false stops InitData from restoring the
            // intent's dates, and page 1 makes the reply replace the list.
            case R.id.tv_ago:
                flag1 = false;
                page = 1;
                try {
                    // Day: both ends become the previous day, so the 10th becomes the 9th.
                    if (type.equals("1")) {
                        ca.setTime(sdf.parse(startdate));
                        ca.add(Calendar.DAY_OF_MONTH, -1);
                        startdate = sdf.format(ca.getTime());
                        enddate = startdate;
                    } else if (type.equals("2")) {
                        // Week: the new end is the day before the old start and the new start is
                        // six days before that, so a start on the 8th gives the 1st to the 7th.
                        ca.setTime(sdf.parse(startdate));
                        ca.add(Calendar.DAY_OF_MONTH, -1);
                        startdate = sdf.format(ca.getTime());
                        enddate = startdate;
                        ca.setTime(sdf.parse(startdate));
                        ca.add(Calendar.DAY_OF_MONTH, -6);
                        startdate = sdf.format(ca.getTime());
                    } else if (type.equals("3")) {
                        // Month: the new end is the day before the old start and the new start is
                        // one month back, so a start on the 1st of a month gives the whole
                        // previous month.
                        ca.setTime(sdf.parse(startdate));
                        ca.add(Calendar.DAY_OF_MONTH, -1);
                        enddate = sdf.format(ca.getTime());
                        ca.setTime(sdf.parse(startdate));
                        ca.add(Calendar.MONTH, -1);
                        startdate = sdf.format(ca.getTime());
                    }
                    InitData();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            // Steps the range forward one period, with the same flag1 and page handling as the
            // back button.
            case R.id.tv_after:
                flag1 = false;
                page = 1;
                try {
                    if (type.equals("1")) {
                        ca.setTime(sdf.parse(startdate));
                        ca.add(Calendar.DAY_OF_MONTH, 1);
                        startdate = sdf.format(ca.getTime());
                        enddate = startdate;
                    } else if (type.equals("2")) {
                        // Week: the new start is the day after the old end and the new end is six
                        // days later, so an end on the 14th gives the 15th to the 21st.
                        ca.setTime(sdf.parse(enddate));
                        ca.add(Calendar.DAY_OF_MONTH, 1);
                        startdate = sdf.format(ca.getTime());
                        enddate = startdate;
                        ca.setTime(sdf.parse(enddate));
                        ca.add(Calendar.DAY_OF_MONTH, 6);
                        enddate = sdf.format(ca.getTime());
                    } else if (type.equals("3")) {
                        // Month: the start moves one month forward, and the end is that new start
                        // plus one month minus a day, so a start on the 1st of a month gives the
                        // whole next month.
                        ca.setTime(sdf.parse(startdate));
                        ca.add(Calendar.MONTH, 1);
                        startdate = sdf.format(ca.getTime());
                        ca.setTime(sdf.parse(startdate));
                        ca.add(Calendar.MONTH, 1);
                        enddate = sdf.format(ca.getTime());
                        ca.setTime(sdf.parse(enddate));
                        ca.add(Calendar.DAY_OF_MONTH, -1);
                        enddate = sdf.format(ca.getTime());
                    }
                    InitData();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }

    }

}
