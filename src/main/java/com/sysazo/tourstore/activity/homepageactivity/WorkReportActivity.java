/*
 * Shows a paged list of one user's work reports (daily, weekly or monthly) loaded from the server,
 * with an optional header row counting locally stored drafts. onCreate picks the user id and
 * layout before super.onCreate, InitView wires the views and listeners and makes the first
 * InitData call. Each InitData call builds a request from the shared page, style, startdate and
 * enddate fields. Its success callback either replaces or extends the list that the adapter and
 * detail screen share. onStart and onNewIntent reuse InitData to reload when static IsRefush flags
 * or a new date range arrive, and while the rl_sign_top menu is visible most taps only close it.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sysazo.tourstore.adapters.WorkReport_Adapter;
import com.sysazo.tourstore.bean.IsRefush;
import com.sysazo.tourstore.bean.WorkReportListBean;
import com.sysazo.tourstore.dao.WorkReportDao;
import com.sysazo.tourstore.models.PageModel;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.CleanRedPointRequest;
import com.sysazo.tourstore.request.GetListByUserIdRequest;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.ActionSheetDialog;
import com.sysazo.tourstore.views.XListView;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.TB_WORKREPORT;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 工作日志
 */
public class WorkReportActivity extends WX_BaseActivity {
    /**
     * Pull-to-refresh list; the drafts header and the list's own header rows come before the data
     * rows, so raw item positions are offset by getHeaderViewsCount().
     */
    private XListView workreport_list;

    /**
     * One-based page sent to the server: set back to 1 by refresh, type switch, new date range and
     * onStart's reload, and raised by one on load-more; the success callback clears the list only
     * when it is 1.
     */
    private int page = 1;

    /**
     * Rows shown by the adapter; it is filled in place and followed by notifyDataSetChanged, and
     * the same instance is handed to the detail screen.
     */
    private ArrayList<TB_WORKREPORT> list = new ArrayList<TB_WORKREPORT>();

    private WorkReport_Adapter report_Adapter;

    private WorkReportListBean listBean;

    private LinearLayout rl_sign_top;

    private TextView tv_sign_desc, tv_sign_desc1, tv_sign_desc2;

    private ImageView iv_bottom;

    private View header_view;

    /**
     * Report type sent as the request's style: 1 daily, 2 weekly, 3 monthly, matching the titles
     * set in the action sheet.
     */
    private int style = 1;
    /**
     * startdate and enddate are only written in onNewIntent and only when the new value is
     * non-empty, so a range, once set, stays in force across type switches and refreshes.
     */
    private String startdate, enddate, user_id;
    private TextView tv_draft_box;
    /**
     * Locally stored drafts; only their count is used, for the header text and for deciding
     * whether the header is shown.
     */
    private ArrayList<TB_WORKREPORT> list2;
    public DialogUtils dialogUtils;
    private LinearLayout ll_date;

    private String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and user_id are set before super.onCreate runs; user_id falls back to the
        // logged-in user's id when the intent carries no non-empty userId extra.
        setContentView(R.layout.workreport_main);
        user_id = getIntent().getStringExtra("userId");
        if (StringUtil.isEmpty(user_id)) {
            user_id = UserInfoUtils.getUser_id() + "";
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void InitView() {
        super.InitView();
        // Cleared because InitView already ends with its own InitData call; a flag left set would
        // make onStart load page 1 a second time.
        IsRefush.reportRefush = false;
        list2 = WorkReportDao.readAllWorlReport();
        header_view = LayoutInflater.from(context).inflate(
                R.layout.work_report_header, null);
        dialogUtils = new DialogUtils(context);
        workreport_right_1.setVisibility(View.VISIBLE);
        workreport_right_1.setBackgroundResource(R.drawable.btn_add_work_2x);

        workreport_right_2.setVisibility(View.VISIBLE);
        workreport_right_2.setBackgroundResource(R.drawable.btn_stat_2x);
        // When the intent marks the list as another person's (isOther), the add and statistics
        // buttons are hidden.
        if (getIntent().getBooleanExtra("isOther", false)) {

            workreport_right_1.setVisibility(View.GONE);
            workreport_right_2.setVisibility(View.GONE);

        } else {
            workreport_right_1.setVisibility(View.VISIBLE);
            workreport_right_2.setVisibility(View.VISIBLE);
        }
        workreport_title.setVisibility(View.VISIBLE);
        workreport_left.setVisibility(View.VISIBLE);
        workreport_left.setOnClickListener(this);

        tv_draft_box = (TextView) header_view.findViewById(R.id.tv_draft_box);

        workreport_list = (XListView) findViewById(R.id.workreport_list);

        tv_sign_desc = (TextView) findViewById(R.id.tv_sign_desc);
        tv_sign_desc1 = (TextView) findViewById(R.id.tv_sign_desc1);
        tv_sign_desc2 = (TextView) findViewById(R.id.tv_sign_desc2);

        ll_date = (LinearLayout) findViewById(R.id.ll_date);

        ll_date.setVisibility(View.GONE);

        iv_bottom = (ImageView) findViewById(R.id.iv_bottom);
        iv_bottom.setVisibility(View.VISIBLE);
        rl_sign_top = (LinearLayout) findViewById(R.id.rl_sign_top);

        // The header appears only while at least one draft exists, e.g. 3 drafts give the text
        // "草稿箱（3）" and a visible header, 0 drafts remove it.
        list2 = WorkReportDao.readAllWorlReport(0);
        tv_draft_box.setText("　草稿箱（" + list2.size() + "）");
        if (list2.size() > 0) {
            // Both branches add the header; removing it first is what keeps an already attached
            // header from being added twice.
            if (workreport_list.removeHeaderView(header_view)) {
                workreport_list.addHeaderView(header_view);
            } else {
                workreport_list.addHeaderView(header_view);
            }
        } else {
            workreport_list.removeHeaderView(header_view);
        }

        // The adapter is built on the shared list, so later in-place changes to list need only
        // notifyDataSetChanged.
        report_Adapter = new WorkReport_Adapter(this, list, false);
        workreport_list.setAdapter(report_Adapter);

        workreport_right_1.setOnClickListener(this);
        workreport_right_2.setOnClickListener(this);

        tv_draft_box.setOnClickListener(this);
        tv_sign_desc.setOnClickListener(this);
        tv_sign_desc1.setOnClickListener(this);
        tv_sign_desc2.setOnClickListener(this);

        workreport_title.setVisibility(View.VISIBLE);
        workreport_title.setText("日报");
        workreport_list.setPullRefreshEnable(true);
        workreport_list.setPullLoadEnable(true);
        // Both gestures go through InitData; the page value set here is what tells the success
        // callback whether to clear or append.
        workreport_list.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                page = 1;
                InitData();
            }

            @Override
            public void onLoadMore() {
                page = page + 1;
                InitData();
            }
        });
        workreport_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,
                                    int position,
                                    long id) {
                // A tap while the add menu is open only closes it and opens nothing.
                if (rl_sign_top.getVisibility() == View.VISIBLE) {
                    rl_sign_top.setVisibility(View.GONE);
                } else {
                    // parent.getAdapter() is the header-aware adapter, so getItem takes the raw
                    // position here, while the index put in the extra below must have the header
                    // count subtracted.
                    uid = ((TB_WORKREPORT) ((Adapter) parent.getAdapter()).getItem(position))
                            .getUser_id()
                            + "";
                    Intent intent = new Intent(WorkReportActivity.this,
                            WorkReportDetailActivity.class);
                    intent.putExtra("listBean", list);
                    // The detail screen gets the whole list and an index into it. The header rows
                    // (the refresh header, and the drafts header while drafts exist) come first.
                    intent.putExtra("position", position - workreport_list.getHeaderViewsCount());
                    startActivity(intent);
                }
            }
        });

        // A long press opens ChooseMemberActivity with the pressed report; returning true consumes
        // the gesture so no normal click follows.
        workreport_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(WorkReportActivity.this,
                        ChooseMemberActivity.class);
                intent.putExtra("data", (TB_WORKREPORT) ((Adapter) parent.getAdapter()).getItem(position));
                startActivity(intent);
                return true;
            }
        });

        // The loading dialog is shown once before the first request; both request callbacks cancel
        // it.
        if (!dialogUtils.isShowing()) {
            dialogUtils.showSquareLoadingDialog("请稍后");
        }

        // Tapping the title opens a sheet for choosing daily, weekly or monthly reports.
        workreport_title.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new ActionSheetDialog(context)
                        .builder()

                        .addSheetItem("日报", null,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // Switching type reloads from page 1; the date range is
                                        // sent unchanged.
                                        style = 1;
                                        page = 1;
                                        workreport_title.setText("日报");
                                        InitData();
                                    }
                                })
                        .addSheetItem("周报", null,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        style = 2;
                                        page = 1;
                                        workreport_title.setText("周报");
                                        InitData();
                                    }
                                }).addSheetItem("月报", null, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                style = 3;
                                page = 1;

                                workreport_title.setText("月报");
                                InitData();
                            }
                        }).show();
            }
        });
        // First load, with page 1 and style 1 unless already changed.
        InitData();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Static flags set by other screens are reset before they are acted on, so each setting
        // causes one refresh.
        if (IsRefush.reportDeaftRefush) {
            IsRefush.reportDeaftRefush = false;
            // Draft count refreshed with the same header rule as in InitView.
            list2 = WorkReportDao.readAllWorlReport(0);
            tv_draft_box.setText("　草稿箱（" + list2.size() + "）");
            if (list2.size() > 0) {
                if (workreport_list.removeHeaderView(header_view)) {
                    workreport_list.addHeaderView(header_view);
                } else {
                    workreport_list.addHeaderView(header_view);
                }

            } else {
                workreport_list.removeHeaderView(header_view);
            }
        }
        // Set, for one, by the comment screen after a scored comment is posted; reloads from page
        // 1.
        if (IsRefush.reportRefush) {
            IsRefush.reportRefush = false;
            page = 1;
            InitData();
        }
    }

    /**
     * 请求接口的到数据的方法
     */
    private void InitData() {
        GetListByUserIdRequest byUserIdRequest = new GetListByUserIdRequest(
                context);
        // Every request field is a string, so numbers are turned into strings before being set.
        byUserIdRequest.page = page + "";
        byUserIdRequest.seller_id = UserInfoUtils.getSeller_id() + "";
        // For another person's list the id extra, when present, chooses the user; otherwise
        // user_id from onCreate is used.
        if (getIntent().getBooleanExtra("isOther", false)) {
            if (StringUtil.isEmpty(getIntent().getStringExtra("id"))) {
                byUserIdRequest.user_id = user_id;
            } else {
                byUserIdRequest.user_id = getIntent().getStringExtra("id");
            }
        } else {
            byUserIdRequest.user_id = user_id;
        }

        // At most 100 rows are asked for per page.
        byUserIdRequest.limit = "100";
        if (!StringUtil.isEmpty(startdate)) {
            byUserIdRequest.startdate = startdate;
        }
        if (!StringUtil.isEmpty(enddate)) {
            byUserIdRequest.enddate = enddate;
        }

        byUserIdRequest.style = style + "";
        byUserIdRequest.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

            @Override
            public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
                // With a redNum extra, every successful load also sends the red-point clear
                // request.
                if (!StringUtil.isEmpty(getIntent().getStringExtra("redNum"))) {
                    cleanRedPoint();
                }
                workreport_list.setPullRefreshEnable(true);
                workreport_list.setPullLoadEnable(true);
                // These UI calls sit in a try whose catch is empty, so a thrown exception skips
                // the remaining calls without stopping the data update below.
                try {
                    dialogUtils.cancelLoadingDialog();
                    workreport_list.stopLoadMore();
                    workreport_list.stopRefresh();
                } catch (Exception e) {
                }

                Gson gson = new Gson();
                // The whole response is parsed into listBean; its rows are read below.
                listBean = gson.fromJson(conJsonObject.toString(),
                        WorkReportListBean.class);
                PageModel pageModel;
                try {
                    // Load-more is turned off when the pages count is below 10, e.g. "7" gives 7
                    // and disables it; if pages is absent or not a number the exception is caught
                    // and load-more stays enabled from the line above.
                    pageModel = gson.fromJson(conJsonObject.getString("pages"), PageModel.class);
                    if (Integer.parseInt(pageModel.getCount()) < 10) {
                        workreport_list.setPullLoadEnable(false);
                    } else {
                        workreport_list.setPullLoadEnable(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Page 1 replaces the rows, later pages append: refresh clears and refills, a
                // load-more on page 2 adds to the rows already shown.
                if (page == 1) {
                    list.clear();
                }
                for (TB_WORKREPORT workreport : listBean.getList()) {
                    list.add(workreport);
                }
                report_Adapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(String errString) {
                // On failure both pull gestures are disabled; only a later successful load turns
                // them back on, and such a load can still come from the title sheet, onStart or
                // onNewIntent.
                Log.v("sss1", "错误是:" + errString);
                try {
                    dialogUtils.cancelLoadingDialog();
                    workreport_list.stopLoadMore();
                    workreport_list.stopRefresh();
                    Toast.makeText(context, errString, Toast.LENGTH_LONG)
                            .show();
                    workreport_list.setPullRefreshEnable(false);
                    workreport_list.setPullLoadEnable(false);
                } catch (Exception e) {
                }

            }

        });

        byUserIdRequest.startRequest();
    }

    /**
     * Receives a new date range for an already running instance and reloads from page 1 with the
     * add and statistics buttons hidden.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The list is emptied before the new date range loads from page 1, so old rows never mix
        // with the filtered ones.
        page = 1;
        list.clear();
        report_Adapter.notifyDataSetChanged();

        workreport_right_2.setVisibility(View.GONE);
        workreport_right_1.setVisibility(View.GONE);
        // Only a non-empty extra replaces the stored date, so an intent without dates keeps the
        // previous range.
        if (!StringUtil.isEmpty(intent.getStringExtra("startdate"))) {
            startdate = intent.getStringExtra("startdate");
        }
        if (!StringUtil.isEmpty(intent.getStringExtra("enddate"))) {
            enddate = intent.getStringExtra("enddate");
        }
        InitData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The same rule repeats in each case: while rl_sign_top is visible the tap only hides it.
        switch (v.getId()) {
            case R.id.workreport_left:
                if (rl_sign_top.getVisibility() == View.VISIBLE) {
                    rl_sign_top.setVisibility(View.GONE);
                } else {
                    finish();
                }
                break;

            // The add button toggles rl_sign_top, the menu holding the daily, weekly and monthly
            // entries.
            case R.id.workreport_right_1:
                if (rl_sign_top.getVisibility() == View.VISIBLE) {
                    rl_sign_top.setVisibility(View.GONE);
                } else {

                    rl_sign_top.setVisibility(View.VISIBLE);

                }

                break;

            case R.id.workreport_right_2: // 统计
                if (rl_sign_top.getVisibility() == View.VISIBLE) {
                    rl_sign_top.setVisibility(View.GONE);
                } else {
                    Intent tongji = new Intent(WorkReportActivity.this,
                            PersonalStatement_Activity.class);
                    // Statistics always open for the logged-in user, not for user_id.
                    tongji.putExtra("userid", UserInfoUtils.getUser_id() + "");
                    startActivity(tongji);
                }

                break;
            case R.id.workreport_see_all_staff: // 查看所有人工作日志
                if (rl_sign_top.getVisibility() == View.VISIBLE) {
                    rl_sign_top.setVisibility(View.GONE);
                } else {
                    Intent all = new Intent(WorkReportActivity.this,
                            AllStaffReportActivity.class);
                    startActivity(all);

                }

                break;
            case R.id.tv_draft_box:// 草稿箱
                if (rl_sign_top.getVisibility() == View.VISIBLE) {
                    rl_sign_top.setVisibility(View.GONE);
                } else {
                    Intent intent = new Intent(WorkReportActivity.this,
                            WorkReportDraftActivity.class);
                    startActivity(intent);
                }

                break;

            // The add screen takes status 0, 1, 2 for daily, weekly, monthly, which is one lower
            // than the style values 1, 2, 3 used for loading.
            case R.id.tv_sign_desc:// 日报
                Intent intent = new Intent(WorkReportActivity.this,
                        AddEdit_ReportActivity.class);
                intent.putExtra("status", 0);
                startActivity(intent);
                rl_sign_top.setVisibility(View.GONE);
                break;
            case R.id.tv_sign_desc1:// 周报
                Intent intent1 = new Intent(WorkReportActivity.this,
                        AddEdit_ReportActivity.class);
                intent1.putExtra("status", 1);
                startActivity(intent1);
                rl_sign_top.setVisibility(View.GONE);
                break;
            case R.id.tv_sign_desc2:// 月报
                Intent intent2 = new Intent(WorkReportActivity.this,
                        AddEdit_ReportActivity.class);
                intent2.putExtra("status", 2);
                startActivity(intent2);
                rl_sign_top.setVisibility(View.GONE);
                break;

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the menu if it is open and otherwise finishes; false is returned for every
        // key, this one included.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 判断键盘是否为退回按键
            if (rl_sign_top.getVisibility() == View.VISIBLE) {
                rl_sign_top.setVisibility(View.GONE);
            } else {
                finish();
            }
        }
        return false;
    }

    /**
     * Sends the id, redNum and sign extras with the logged-in user id; only success sets the
     * red-point refresh flag, and failure is ignored.
     */
    private void cleanRedPoint() {
        CleanRedPointRequest request = new CleanRedPointRequest(this);
        request.systemId = getIntent().getStringExtra("id");
        request.uid = String.valueOf(UserInfoUtils.getUser_id());
        request.num = getIntent().getStringExtra("redNum");
        request.sign = getIntent().getStringExtra("sign");
        request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
            @Override
            public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
                IsRefush.redPointRefush = true;
            }

            @Override
            public void onFailure(String errString) {

            }
        });
        request.startRequest();
    }
}
