/*
 * Displays one work report (daily, weekly or monthly) fetched from the server, together with its
 * photos and comments, and lets the user step to neighbouring reports in the list it was opened
 * from. onCreate takes a list of TB_WORKREPORT rows and a start position from the intent. InitView
 * builds a header view, places it at the top of the comment XListView and calls initUrlData.
 * initUrlData sends a WorkReportDetailRequest for the current uid and reportId; its success
 * callback parses the JSON into detailBean, fills the header and refreshes both adapters, which
 * read detailBean directly. The static IsRefush flags carry reload signals between this screen and
 * the screens it opens.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sysazo.tourstore.activity.WorkReportPhotoDetailActivity;
import com.sysazo.tourstore.adapters.CommenterlistAdapter;
import com.sysazo.tourstore.bean.IsRefush;
import com.sysazo.tourstore.bean.RemindModel;
import com.sysazo.tourstore.bean.ResourceListModel;
import com.sysazo.tourstore.bean.WorkReportComment;
import com.sysazo.tourstore.bean.WorkReportDetailBean;
import com.sysazo.tourstore.dao.WorkReportDao;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.WorkReportDetailRequest;
import com.sysazo.tourstore.util.DataUtils;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.CircularImage;
import com.sysazo.tourstore.views.MyGridView;
import com.sysazo.tourstore.views.XListView;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.TB_WORKREPORT;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * The title bar views workreport_left, workreport_title and workreport_right_1, and the context
 * field, are inherited from WX_BaseActivity. This class registers itself as the click listener for
 * its own buttons.
 */
public class WorkReportDetailActivity extends WX_BaseActivity {

    /**
     * Server id of the report on screen, held as text. initUrlData sends it as report_id and the
     * add-comment screen receives it. It is replaced whenever the arrows change position.
     */
    private String reportId;
    private TextView workreport_write_delete;
    private View header;
    private ScrollView scrollView1;
    /**
     * Last parsed server response. It is null until the first request succeeds, which is why the
     * comment adapter's getCount checks it. Every reload overwrites it.
     */
    private WorkReportDetailBean detailBean;
    private TextView workreport_nickname, workreport_detail_time, workreport_detail_data,
            workreportdetail_type, workreportdetail_commenter, workreportdetail_status,
            workreportdetail_notify, week_summary, week_plan, tommory_work_summary,
            work_experience, address_name, today_work_summary;
    private TextView tv_modifydate;

    /**
     * Today's date as yyyy-MM-dd, set once in InitView and compared with the report's createdate
     * to decide whether the edit button appears.
     */
    private String currentDate;
    //评论的adapter
    private MyCommentListAdapter commentListAdapter;
    private CircularImage workreport_headimg;
    private MyGridView photo_list;
    private PhotoGridViewAdapter gridViewAdapter;
    private String uid;
    private DialogUtils dialogUtils;
    private Dialog dialog;
    private RelativeLayout rl_bottom;
    private ImageView iv_left, iv_right;
    /**
     * Index into list of the report being shown. It stays inside the list only because the arrow
     * that would move past either end is hidden.
     */
    private int position;
    /**
     * Reports passed in under "listBean". Each entry supplies the user id and report id for one
     * step of left/right navigation.
     */
    private ArrayList<TB_WORKREPORT> list;
    private Handler handler;
    private ImageView iv_address;
    //左边提示标题
    private TextView today_work_summary_txt;
    private TextView tomorrow_work_summary_txt;
    private TextView week_plan_txt;

    private XListView commenter_list;
    private String creat;

    private RelativeLayout workreport_write_comment;
    private RelativeLayout workreport_write_edit;
    private CommenterlistAdapter commenterlistAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // position, list, uid and reportId are filled before super.onCreate is called. InitView
        // reads position and list, so they must be ready before the views are set up. The numeric
        // ids become strings by concatenation with "". With no "position" extra, the first entry
        // is shown.
        setContentView(R.layout.workreportdetail_main);
        list = (ArrayList<TB_WORKREPORT>) this.getIntent().getSerializableExtra(
                "listBean");
        position = this.getIntent().getIntExtra("position", 0);
        uid = list.get(position).getUser_id() + "";
        reportId = list.get(position).getId() + "";
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A "reportId" extra, when present, takes priority; otherwise the id comes from the new
        // list at the new position. uid is left unchanged here, and this method starts no reload.
        reportId = intent.getStringExtra("reportId");
        list = (ArrayList<TB_WORKREPORT>) intent.getSerializableExtra("listBean");
        position = intent.getIntExtra("position", 0);
        if (StringUtil.isEmpty(reportId)) {
            reportId = list.get(position).getId() + "";
        }
    }

    @Override
    protected void InitView() {
        super.InitView();
        iv_left = (ImageView) this.findViewById(R.id.iv_left);
        iv_right = (ImageView) this.findViewById(R.id.iv_right);
        iv_left.setOnClickListener(this);
        iv_right.setOnClickListener(this);

        // The arrows start hidden at the ends: at index 0 there is nothing to the left, and at
        // list.size() - 1 nothing to the right. With a single-entry list, both are hidden.
        if (position == 0) {
            iv_left.setVisibility(View.GONE);
        }
        if (position >= list.size() - 1) {
            iv_right.setVisibility(View.GONE);
        }

        dialogUtils = new DialogUtils(context);
        handler = new Handler();
        // The header is inflated without a parent and later added with addHeaderView, so all the
        // report fields scroll together with the comment rows in one list.
        header = LayoutInflater.from(context).inflate(R.layout.workreportdetail_main_header, null);
        workreport_left.setVisibility(View.VISIBLE);
        workreport_left.setOnClickListener(this);
        workreport_title.setVisibility(View.VISIBLE);
        workreport_title.setText("日报");
        creat = this.getIntent().getStringExtra("date");
        // The device clock and default time zone decide what "today" is for the edit check.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        currentDate = sdf.format(new Date());
        // The edit button starts INVISIBLE, keeping its space in the title bar. Only the success
        // callback makes it visible, and only when the report is editable.
        workreport_right_1.setVisibility(View.INVISIBLE);
        workreport_right_1.setText("编辑");
        workreport_right_1.setOnClickListener(this);

        iv_address = (ImageView) header.findViewById(R.id.iv_address);
        workreport_headimg = (CircularImage) header.findViewById(R.id.workreport_headimg1);
        workreport_nickname = (TextView) header.findViewById(R.id.workreport_nickname);
        workreport_detail_time = (TextView) header.findViewById(R.id.workreport_detail_time);
        workreport_detail_data = (TextView) header.findViewById(R.id.workreport_detail_data);
        workreportdetail_type = (TextView) header.findViewById(R.id.workreportdetail_type);
        workreportdetail_commenter = (TextView) header.findViewById(R.id.workreportdetail_commenter);
        workreportdetail_status = (TextView) header.findViewById(R.id.workreportdetail_status);
        week_summary = (TextView) header.findViewById(R.id.week_summary);
        week_summary.setTextIsSelectable(true);
        tommory_work_summary = (TextView) header.findViewById(R.id.tommory_work_summary);
        tommory_work_summary.setTextIsSelectable(true);
        work_experience = (TextView) header.findViewById(R.id.work_experience);
        work_experience.setTextIsSelectable(true);
        address_name = (TextView) header.findViewById(R.id.address_name);
        workreport_write_delete = (TextView) this
                .findViewById(R.id.workreport_write_delete);
        rl_bottom = (RelativeLayout) this.findViewById(R.id.rl_bottom);
        workreport_write_delete.setOnClickListener(this);
        week_plan = (TextView) header.findViewById(R.id.week_plan);
        tv_modifydate = (TextView) header.findViewById(R.id.tv_modifydate);
        tommory_work_summary.setTextIsSelectable(true);// 设置明天工作计划可以选择复制

        workreportdetail_notify = (TextView) header
                .findViewById(R.id.workreportdetail_notify);
        today_work_summary_txt = (TextView) header.findViewById(R.id.today_work_summary_txt);
        today_work_summary_txt.setTextIsSelectable(true);
        tomorrow_work_summary_txt = (TextView) header.findViewById(R.id.tomorrow_work_summary_txt);
        tomorrow_work_summary_txt.setTextIsSelectable(true);
        week_plan_txt = (TextView) header.findViewById(R.id.today_work_summary_text);
        today_work_summary = (TextView) header.findViewById(R.id.today_work_summary);
        today_work_summary.setTextIsSelectable(true);

        week_plan.setOnClickListener(this);
        workreport_write_comment = (RelativeLayout) this
                .findViewById(R.id.workreport_write_comment);
        scrollView1 = (ScrollView) header.findViewById(R.id.scrollView1);
        workreport_write_edit = (RelativeLayout) this.findViewById(R.id.workreport_write_edit);
        workreport_write_edit.setVisibility(View.GONE);
        rl_bottom.setVisibility(View.VISIBLE);
        photo_list = (MyGridView) header.findViewById(R.id.photo_list);
        photo_list.setPreventScroll(true);
        commenter_list = (XListView) this.findViewById(R.id.commenter_list);
        // Pull-to-refresh and load-more are both off; the XListView serves only as a container for
        // the header plus the comment rows.
        commenter_list.setPullLoadEnable(false);
        commenter_list.setPullRefreshEnable(false);
        workreport_write_comment.setOnClickListener(this);
        workreport_headimg.setOnClickListener(this);

        // The header is added before setAdapter, which older ListView versions require for header
        // views.
        commenter_list.addHeaderView(header);
        // The adapter reports zero rows until detailBean is loaded, so the list can be attached
        // before any data arrives.
        commentListAdapter = new MyCommentListAdapter();
        commenter_list.setAdapter(commentListAdapter);
        scrollView1.smoothScrollTo(0, 20);
        initUrlData();

        // A tap passes the tapped index and the whole resource list, so the photo screen can open
        // at that image. detailBean is set by then, because the grid only gets an adapter after a
        // successful load.
        photo_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                                    long id) {
                Intent intent = new Intent(context,
                        WorkReportPhotoDetailActivity.class);
                intent.putExtra("position", pos);
                intent.putExtra("data",
                        detailBean.getResource());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The report is reloaded when another screen has raised reportCommentRefush, for example
        // after returning from the author's report list opened through the head image. The flag is
        // cleared first, so each signal triggers one reload.
        if (IsRefush.reportCommentRefush) {
            IsRefush.reportCommentRefush = false;
            initUrlData();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.week_plan:

                // Opens the planned work for the same style, creation date and user. If detailBean
                // is still null before the first load, the resulting exception is caught and
                // printed instead of ending the activity.
                try {
                    Intent week_plan = new Intent(this, NowPlanActivity.class);
                    week_plan.putExtra("style", detailBean.getStyle());
                    week_plan.putExtra("date", detailBean.getCreatedate());
                    week_plan.putExtra("userid", uid);
                    startActivity(week_plan);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.workreport_write_delete:
                Log.v("sss1", "删除");
                // Delete only raises IsRefush.reportRefush and closes the screen; this method
                // makes no server call.
                IsRefush.reportRefush = true;
                finish();
                break;
            case R.id.detail_edit:
                Log.v("sss1", "编辑");
                Intent edti = new Intent(this, AddEdit_ReportActivity.class);
                startActivity(edti);
                finish();
                break;
            case R.id.detail_send:
                Log.v("sss1", "发送");
                finish();
                break;
            case R.id.workreport_write_comment:
                // Passes reportId plus the reviewer id and review status from detailBean. The try
                // block covers a tap made before detailBean is loaded.
                try {
                    Intent intent = new Intent(context, WorkReportAddCommentActivity.class);
                    intent.putExtra("report_id",reportId);
                    intent.putExtra("reuser_id", detailBean.getReuser_id());
                    intent.putExtra("reuser_status", detailBean.getReuser_status());
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.workreport_left:
                finish();
                break;
            case R.id.workreport_right_1:
                // Opens AddEdit_ReportActivity with the server id and isNet set to true, then
                // finishes, so this screen is built afresh if it is opened again.
                Intent edti1 = new Intent(this, AddEdit_ReportActivity.class);
                edti1.putExtra("id", detailBean.getId());
                edti1.putExtra("isNet", true);
                startActivity(edti1);
                finish();
                break;
            case R.id.iv_left:
                // Example: with a list of 3 at position 1, pressing left gives position 0, hides
                // iv_left, shows iv_right and loads the first report. Because iv_left is hidden at
                // 0, this button cannot take position below 0.
                position--;
                if (position <= 0) {
                    iv_left.setVisibility(View.GONE);
                } else {
                    iv_left.setVisibility(View.VISIBLE);
                }

                if (position >= list.size() - 1) {
                    iv_right.setVisibility(View.GONE);
                } else {
                    iv_right.setVisibility(View.VISIBLE);
                }

                uid = list.get(position).getUser_id() + "";
                reportId = list.get(position).getId() + "";
                initUrlData();

                break;
            case R.id.iv_right:
                // Example: with a list of 3 at position 1, pressing right gives position 2, which
                // equals size - 1, so iv_right hides and iv_left shows before the third report
                // loads.
                position++;
                if (position >= list.size() - 1) {
                    iv_right.setVisibility(View.GONE);
                } else {
                    iv_right.setVisibility(View.VISIBLE);
                }

                if (position <= 0) {
                    iv_left.setVisibility(View.GONE);
                } else {
                    iv_left.setVisibility(View.VISIBLE);
                }
                uid = list.get(position).getUser_id() + "";
                reportId = list.get(position).getId() + "";
                initUrlData();
                break;
            case R.id.workreport_headimg1:
                // Sets reportCommentRefush before leaving so that onStart reloads this report on
                // return, then opens WorkReportActivity for the report's author with isOther set
                // to true.
                IsRefush.reportCommentRefush = true;
                Intent intent = new Intent(context, WorkReportActivity.class);
                intent.putExtra("id",detailBean.getUser_id());
                intent.putExtra("isOther",true);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Pads to two digits: 7 gives "07" and 12 gives "12". Any value below 10, including negatives,
     * simply gets a "0" prefix, so -3 becomes "0-3".
     */
    public String formatTimer(int d) {
        return d >= 10 ? "" + d : "0" + d;
    }

    /**
     * Loads the report for the current uid and reportId, sending the seller id from UserInfoUtils.
     * Each call creates a new request and a new loading dialog that cannot be cancelled until a
     * callback closes it.
     */
    private void initUrlData() {
        WorkReportDetailRequest request = new WorkReportDetailRequest(context);
        request.seller_id = String.valueOf(UserInfoUtils.getSeller_id());
        request.user_id = uid;
        request.report_id = reportId;
        request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

            @Override
            public void onOkSuccess(Header[] headers,
                                    JSONObject conJsonObject) {
                // detailBean is replaced before anything else, because both adapters read this
                // field on every draw. It must be set before notifyDataSetChanged runs and before
                // the photo adapter is created.
                Gson gson = new Gson();
                detailBean = gson.fromJson(conJsonObject.toString(),
                        WorkReportDetailBean.class);
                ImageLoader.getInstance().displayImage(detailBean.getHead(), workreport_headimg);
                workreport_nickname.setText(detailBean.getUsername());
                String date = detailBean.getCreatedate();
                // createdate is expected as "yyyy-MM-dd HH:mm:ss". Here indexOf(" ") is 10 and
                // lastIndexOf(":") is 16, so the time text is substring(10, 16), which is " HH:mm"
                // with its leading space. The date text is substring(0, 10) followed by the
                // weekday from DataUtils.getWeek.
                workreport_detail_time.setText(date.substring(date.indexOf(" "), date.lastIndexOf(":")));
                workreport_detail_data.setText(date.substring(0, date.indexOf(" "))
                        + " " + DataUtils.getWeek(date));
                // A reuser_status of "0" shows the unreviewed state (red text, no_review
                // background); any other value shows the reviewed state in green.
                if (detailBean.getReuser_status().equals("0")) {
                    workreportdetail_status.setBackgroundResource(R.drawable.no_review);
                    workreportdetail_status.setTextColor(0xffff0000);
                    workreportdetail_status.setText("未点评");
                } else {
                    workreportdetail_status.setText("已点评");
                    workreportdetail_status.setBackgroundResource(R.drawable.have_review);
                    workreportdetail_status.setTextColor(Color.parseColor("#72a86a"));
                }
                // Styles "1", "2" and "3" select the daily, weekly and monthly labels for the type
                // badge, the title and the three section headings. Any other style leaves the
                // previous labels in place.
                if (detailBean.getStyle().equals("1")) {
                    workreportdetail_type.setText("日报");
                    week_plan.setText("原定工作计划");
                    workreport_title.setText("日报");
                    week_plan_txt.setText("本日工作计划");
                    today_work_summary_txt.setText("本日工作总结");
                    tomorrow_work_summary_txt.setText("明日工作计划");
                } else if (detailBean.getStyle().equals("2")) {
                    workreportdetail_type.setText("周报");
                    week_plan.setText("原定工作计划");
                    workreport_title.setText("周报");
                    week_plan_txt.setText("本周工作计划");
                    today_work_summary_txt.setText("本周工作总结");
                    tomorrow_work_summary_txt.setText("下周工作计划");
                } else if (detailBean.getStyle().equals("3")) {
                    workreportdetail_type.setText("月报");
                    week_plan.setText("原定工作计划");
                    workreport_title.setText("月报");
                    week_plan_txt.setText("本月工作计划");
                    today_work_summary_txt.setText("本月工作总结");
                    tomorrow_work_summary_txt.setText("下月工作计划");
                }
                workreportdetail_commenter.setText("点评人：" + detailBean.getReuser_username());
                // The notify line is cleared and rebuilt on each load, so names from an earlier
                // report do not accumulate. Each name is followed by three spaces.
                workreportdetail_notify.setText("");
                workreportdetail_notify.append("知会人：");
                for (RemindModel remind : detailBean.getRemind()) {
                    workreportdetail_notify.append(remind.getUser_name() + "   ");
                }
                week_summary.setText(detailBean.getToday_summary());
                tommory_work_summary.setText(detailBean.getTomorrow_plan());
                work_experience.setText(detailBean.getExperience());
                today_work_summary.setText(detailBean.getRemark());
                // The location icon is hidden when the location is empty, while address_name is
                // set in either case.
                if (StringUtil.isEmpty(detailBean.getLocation())) {
                    iv_address.setVisibility(View.GONE);
                } else {
                    iv_address.setVisibility(View.VISIBLE);
                }
                address_name.setText(detailBean.getLocation());
                tv_modifydate.setText("编辑于：" + detailBean.getModifydate());
                // A new photo adapter is created on each load instead of being notified, which
                // binds the grid to the new detailBean's resource list.
                gridViewAdapter = new PhotoGridViewAdapter();
                photo_list.setAdapter(gridViewAdapter);
                commentListAdapter.notifyDataSetChanged();
                //当天创建且本地存有该报告时才显示编辑按钮
                if (!StringUtil.isEmpty(date)) {
                    if (date.contains(currentDate) && WorkReportDao.readWorlReportForId(detailBean.getId()) != null) {
                        workreport_right_1.setVisibility(View.VISIBLE);
                    } else {
                        workreport_right_1.setVisibility(View.INVISIBLE);
                    }

                } else {
                    workreport_right_1.setVisibility(View.INVISIBLE);
                }

                // Both callbacks make the loading dialog cancelable again and close it through the
                // dialog field.
                dialog.setCancelable(true);
                dialog.cancel();
            }

            @Override
            public void onFailure(String errString) {
                ToastUtils.show(context, errString);
                dialog.setCancelable(true);
                dialog.cancel();
            }
        });
        request.startRequestWithoutAnimation();// 调用接口
        // The dialog field is assigned right after the request is started, and the callbacks close
        // whichever dialog this field holds.
        dialog = dialogUtils.showSquareLoadingDialog("正在加载");// 转圈ui
        dialog.setCancelable(false);
    }

    /**
     * Configures the shared ImageLoader singleton with lowered thread priority, one cached size
     * per image in memory, MD5-named disk cache files, last-in-first-out loading and debug
     * logging. ImageLoader must be initialised before displayImage is used.
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs().build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * Its rows are the comments in detailBean. getItem and getItemId return fixed placeholders, so
     * callers must not rely on them.
     */
    class MyCommentListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Zero rows until a response has been parsed, which keeps getView from touching a null
            // detailBean.
            return detailBean == null ? 0 : detailBean.getComment().size();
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
            ViewHorld horld;
            // Standard view-holder reuse: a new row is inflated only when no recycled view is
            // passed in, and a recycled row keeps its holder in the tag.
            if (convertView == null) {
                horld = new ViewHorld();
                convertView = LayoutInflater.from(context).inflate(R.layout.news_comment_item, null);
                horld.tv_new_comment_name = (TextView) convertView.findViewById(R.id.tv_new_comment_name);
                horld.tv_new_comment_content = (TextView) convertView.findViewById(R.id.tv_new_comment_content);
                horld.iv_new_comment_face = (CircularImage) convertView.findViewById(R.id.iv_new_comment_face);
                horld.tv_new_comment_time = (TextView) convertView.findViewById(R.id.tv_new_comment_time);
                horld.rb_score = (RatingBar) convertView.findViewById(R.id.rb_score);
                horld.tv_review = (TextView) convertView.findViewById(R.id.tv_review);
                convertView.setTag(horld);
            } else {
                horld = (ViewHorld) convertView.getTag();
            }
            horld.tv_new_comment_name.setText(detailBean.getComment().get(position).getComment_nickname());
            horld.tv_new_comment_content.setText(detailBean.getComment().get(position).getComment_content());
            horld.tv_new_comment_time.setText(detailBean.getComment().get(position).getComment_date());
            MyUtils.showUserMask(context, detailBean.getComment().get(position).getComment_head(), horld.iv_new_comment_face, false);

            // The rating bar and review label appear only for comments of type "1"; other rows
            // hide both.
            if (detailBean.getComment().get(position).getType().equals("1")) {
                horld.rb_score.setVisibility(View.VISIBLE);
                horld.tv_review.setVisibility(View.VISIBLE);
            } else {
                horld.rb_score.setVisibility(View.GONE);
                horld.tv_review.setVisibility(View.GONE);
            }

            // The score comes from the report-level starlevel rather than from each comment, so
            // every type "1" row shows the same rating. An empty value gives 0.
            if (!StringUtil.isEmpty(detailBean.getStarlevel())) {
                horld.rb_score.setRating(Float.parseFloat(detailBean.getStarlevel()));
            } else {
                horld.rb_score.setRating(0);
            }
            return convertView;
        }

        class ViewHorld {
            TextView tv_new_comment_name, tv_new_comment_content, tv_new_comment_time, tv_review;
            CircularImage iv_new_comment_face;
            RatingBar rb_score;
        }
    }


    /**
     * One grid cell per resource in detailBean. The adapter is created only in the success
     * callback, so detailBean is non-null whenever getCount runs.
     */
    public class PhotoGridViewAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        /**
         * bg_picture is shown while an image loads, for an empty URI and on failure. Loaded images
         * are cached in memory and on disk.
         */
        private DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.drawable.bg_picture).showImageForEmptyUri(R.drawable.bg_picture).showImageOnFail(R.drawable.bg_picture).cacheInMemory(true).cacheOnDisc(true).build();

        public PhotoGridViewAdapter() {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return detailBean.getResource().size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.photo_item, null);
                holder = new ViewHolder();
                holder.photo_item_img = (ImageView) convertView.findViewById(R.id.photo_item_img);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // All callbacks of this listener are empty, so the loading, failure and completion
            // visuals come only from the display options.
            ImageLoader.getInstance().displayImage(detailBean.getResource().get(position).getPath(), holder.photo_item_img, options, new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
            return convertView;
        }

        class ViewHolder {
            ImageView photo_item_img;
        }
    }
}
