/*
 * Shows the signed-in user's own work reports in a paged pull-to-refresh list for a day taken from
 * the intent, with buttons that step that day back or forward. InitView clears the shared
 * IsRefush.reportRefush flag, adds the header view to the list, wires the buttons, shows the
 * loading dialog and makes the first InitData call. Each InitData call requests one page for the
 * current user, using the intent's style and whichever of startdate and enddate is set. Its
 * callback closes the dialog, replaces or extends list and installs a fresh adapter. Pull-refresh,
 * load-more and the step buttons change only page and the dates before calling InitData again.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sysazo.tourstore.adapters.WorkReport_Adapter;
import com.sysazo.tourstore.bean.IsRefush;
import com.sysazo.tourstore.bean.WorkReportListBean;
import com.sysazo.tourstore.models.PageModel;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.GetListByUserIdRequest;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.StringUtil;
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
 * 我的工作汇报
 *
 */
public class PersonalWorkReportActivity extends WX_BaseActivity {
    // 草稿箱
    private TextView tv_draft_box;

    private RelativeLayout workreport_see_all_staff;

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
     * A new adapter is built on every response and set on the list, and setSelection then restores
     * the scroll position when a page is appended.
     */
    private WorkReport_Adapter report_Adapter;// 工作汇报的数据Adapter

    private Calendar ca;
    private SimpleDateFormat sdf;
    /**
     * startdate and enddate stay null when the intent lacks them; the request then leaves them out
     * and the step buttons do nothing.
     */
    private String startdate;
    private String enddate;
    private TextView tv_date;
    private TextView tv_ago, tv_after;//前一天、前一周、前一月

    /**
     * 提示框
     */
    public DialogUtils dialogUtils;

    /**
     * ca and sdf are set after super.onCreate, and only the step buttons read them.
     */
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.workreport_main);
        super.onCreate(savedInstanceState);
        ca = Calendar.getInstance();
        sdf = new SimpleDateFormat("yyyy-MM-dd");
    }

    protected void InitView() {
        super.InitView();
        IsRefush.reportRefush = false;
        header_view = LayoutInflater.from(context).inflate(
                R.layout.work_report_header, null);
        dialogUtils = new DialogUtils(context);
        workreport_right_1.setVisibility(View.VISIBLE);
        workreport_right_1.setBackgroundResource(R.drawable.btn_add_work_2x);
        tv_draft_box = (TextView) header_view.findViewById(R.id.tv_draft_box);
        workreport_left.setVisibility(View.VISIBLE);
        workreport_left.setOnClickListener(this);
        workreport_list = (XListView) findViewById(R.id.workreport_list);
        // The header takes up list positions, which the click handler removes with
        // getHeaderViewsCount before indexing list.
        workreport_list.addHeaderView(header_view);
        tv_ago = (TextView) findViewById(R.id.tv_ago);//前一天、前一周、前一月
        tv_after = (TextView) findViewById(R.id.tv_after);//前一天、前一周、前一月
        tv_ago.setOnClickListener(this);
        tv_after.setOnClickListener(this);
        tv_date = (TextView) findViewById(R.id.tv_date);
        workreport_right_2.setVisibility(View.VISIBLE);
        workreport_right_2.setBackgroundResource(R.drawable.btn_stat_2x);
        workreport_title.setVisibility(View.VISIBLE);
        workreport_right_1.setOnClickListener(this);
        workreport_right_2.setOnClickListener(this);
        tv_draft_box.setOnClickListener(this);
        workreport_title.setVisibility(View.VISIBLE);
        workreport_title.setText("工作汇报");
        workreport_see_all_staff = (RelativeLayout) findViewById(R.id.workreport_see_all_staff);
        workreport_list.setPullRefreshEnable(true);
        workreport_list.setPullLoadEnable(true);
        workreport_list.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                page = 1;
                InitData();
            }

            @Override
            public void onLoadMore() {
                // page is raised before the request, and onFailure lowers it again if that page
                // fails.
                page++;
                InitData();
            }
        });
        workreport_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(PersonalWorkReportActivity.this,
                        WorkReportDetailActivity.class);
                intent.putExtra("listBean", list);
                intent.putExtra("position", position - workreport_list.getHeaderViewsCount());
                startActivity(intent);
            }
        });
        // The dialog opens before the first request and is closed by either callback.
        if (!dialogUtils.isShowing()) {
            dialogUtils.showSquareLoadingDialog("请稍后");
        }

        // Both right-hand buttons are hidden here after getting listeners above, so their click
        // cases run only if something shows them again.
        workreport_right_2.setVisibility(View.GONE);
        workreport_right_1.setVisibility(View.GONE);
        // Intent dates are taken only when they are non-empty; otherwise the fields keep their
        // earlier values, which are null on the first build.
        if (!StringUtil.isEmpty(getIntent().getStringExtra("startdate"))) {
            startdate = getIntent().getStringExtra("startdate");
        }
        if (!StringUtil.isEmpty(getIntent().getStringExtra("enddate"))) {

            enddate = getIntent().getStringExtra("enddate");
        }

        InitData();

    }

    private void InitData() {
        tv_date.setText(startdate);
        GetListByUserIdRequest byUserIdRequest = new GetListByUserIdRequest(
                context);
        byUserIdRequest.page = page + "";
        byUserIdRequest.seller_id = UserInfoUtils.getSeller_id() + "";
        // The user id comes from the signed-in user rather than the intent, so this screen lists
        // only the current user's reports.
        byUserIdRequest.user_id = UserInfoUtils.getUser_id() + "";
        byUserIdRequest.limit = "10";
        byUserIdRequest.style = getIntent().getStringExtra("style");
        // Empty dates are left unset on the request rather than sent blank.
        if (!StringUtil.isEmpty(startdate)) {
            byUserIdRequest.startdate = startdate;
        }
        if (!StringUtil.isEmpty(enddate)) {
            byUserIdRequest.enddate = enddate;
        }
        byUserIdRequest.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

            @Override
            public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
                PageModel pageModel = null;
                try {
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
                    // The page model's count decides load-more: a count of 4 turns it off, and 10
                    // or more keeps it on. If "pages" is missing or not a number, load-more keeps
                    // its previous state.
                    if (Integer.parseInt(pageModel.getCount()) < 10) {
                        workreport_list.setPullLoadEnable(false);
                    } else {
                        workreport_list.setPullLoadEnable(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.v("sss1", "数据是:" + conJsonObject.toString());

                // Page 1 replaces the rows, and any later page is appended.
                if (page == 1) {
                    list.clear();
                }
                for (TB_WORKREPORT reportBean : listBean.getList()) {
                    list.add(reportBean);
                }
                // The scroll position is read before setAdapter resets the list and is restored
                // for page 2 onward, so appended rows do not send the user back to the top.
                int firstVisible = workreport_list.getFirstVisiblePosition();
                report_Adapter = new WorkReport_Adapter(
                        PersonalWorkReportActivity.this, list, false);

                workreport_list.setAdapter(report_Adapter);
                if (page > 1) {
                    workreport_list.setSelection(firstVisible);
                }

            }

            @Override
            public void onFailure(String errString) {

                // Only a failed first page empties the list; a failed later page keeps the rows
                // already shown and steps the page counter back.
                if (page == 1) {
                    list.clear();
                    report_Adapter = new WorkReport_Adapter(
                            PersonalWorkReportActivity.this, list, false);

                    workreport_list.setAdapter(report_Adapter);
                } else {
                    page--;
                }
                try {
                    dialogUtils.cancelLoadingDialog();
                    workreport_list.stopLoadMore();
                    workreport_list.stopRefresh();
                    Toast.makeText(context, errString, Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                }

            }
        });
        byUserIdRequest.startRequest();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = null;
        switch (v.getId()) {

            case R.id.tv_draft_box:
                intent = new Intent(PersonalWorkReportActivity.this,
                        WorkReportDraftActivity.class);
                startActivity(intent);
                break;
            case R.id.workreport_see_all_staff:
                intent = new Intent(PersonalWorkReportActivity.this,
                        AllStaffReportActivity.class);
                startActivity(intent);
                break;

            case R.id.workreport_left:
                finish();
                break;
            case R.id.workreport_right_1:
                intent = new Intent(PersonalWorkReportActivity.this,
                        AddEdit_ReportActivity.class);
                startActivity(intent);
                break;
            case R.id.workreport_right_2:
                intent = new Intent(PersonalWorkReportActivity.this,
                        PersonalStatement_Activity.class);
                intent.putExtra("userid", UserInfoUtils.getUser_id() + "");
                startActivity(intent);
                break;
            case R.id.tv_ago:
                // With no start date there is nothing to step from, so the button does nothing.
                if (StringUtil.isEmpty(startdate)) {
                    break;
                }
                // Every style steps by exactly one day and sets enddate equal to startdate: going
                // back turns the 10th into the 9th, and page 1 makes the reply replace the list.
                page = 1;
                try {
                    ca.setTime(sdf.parse(startdate));
                    ca.add(Calendar.DAY_OF_MONTH, -1);
                    startdate = sdf.format(ca.getTime());
                    enddate = startdate;
                    InitData();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_after:
                if (StringUtil.isEmpty(startdate)) {
                    break;
                }
                // Going forward turns the 10th into the 11th and also restarts at page 1.
                page = 1;
                try {
                    ca.setTime(sdf.parse(startdate));
                    ca.add(Calendar.DAY_OF_MONTH, 1);
                    startdate = sdf.format(ca.getTime());
                    enddate = startdate;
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
