/*
 * Shows one work report loaded from the server. The report is laid out as a list: the report's
 * fields and photo grid sit in the list's header view, and the rows below are the report's
 * comments. onCreate and InitView read the user id, report id and creation date from the starting
 * intent. initUrlData sends the detail request and, on success, stores the parsed bean in
 * detailBean, fills the header, attaches a fresh photo adapter, refreshes the comment adapter and
 * closes the loading dialog it opened. Both adapters and several click handlers read detailBean,
 * so they depend on a finished load. The static IsRefush.reportCommentRefush flag, checked in
 * onStart, triggers a reload when it is set.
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

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 即时工作日报——详情
 */
public class ImWorkReportDetailActivity extends WX_BaseActivity {

    /**
     * Inflated in InitView and added as the list's header view, so the report fields scroll
     * together with the comment rows.
     */
    private View header;
    private XListView commenter_list;
    private RelativeLayout rl_bottom;


    private MyGridView photo_list; // 显示图片

    private CircularImage workreport_headimg;
    private TextView workreport_nickname, workreport_detail_time, workreport_detail_data, workreportdetail_type, workreportdetail_commenter,
            workreportdetail_status, workreportdetail_notify;

    /**
     * Null until the first successful load, then replaced by each reload; the adapters and click
     * handlers all read the latest value.
     */
    private WorkReportDetailBean detailBean;
    /**
     * Taken from the "userid" extra; sent as the request's user_id and forwarded to
     * NowPlanActivity.
     */
    private String uid; // ID
    /**
     * Taken from the "reportId" extra; onNewIntent overwrites it, and the next initUrlData call
     * requests the new id.
     */
    private String reportId;
    private TextView week_plan, address_name, tommory_work_summary, work_experience, tv_modifydate;
    private TextView week_summary, today_work_summary, today_work_summary_txt, week_plan_txt, tomorrow_work_summary_txt;
    private MyCommentListAdapter commentListAdapter;
    private CommenterlistAdapter commenterlistAdapter;
    /**
     * currentDate is today's date as "yyyy-MM-dd", computed once in InitView; creat is the raw
     * "date" extra. The two are compared after each load to decide whether editing is offered.
     */
    private String currentDate, creat;
    private RelativeLayout workreport_write_edit;
    private ScrollView scrollView1;
    private RelativeLayout workreport_write_comment; // 底部
    private TextView workreport_write_delete;
    private ImageView iv_address; // 是否显示地图
    private DialogUtils dialogUtils;
    /**
     * Created in initUrlData and closed by whichever request callback runs.
     */
    private Dialog dialog;
    private Handler handler;
    private ImageView iv_left, iv_right;
    /**
     * A new instance is built and attached on every successful load.
     */
    private PhotoGridViewAdapter gridViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and both extras are set before super.onCreate, so they are already in place
        // when the base onCreate starts.
        setContentView(R.layout.workreportdetail_main);
        this.uid = getIntent().getStringExtra("userid");
        reportId = getIntent().getStringExtra("reportId");
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only stores the new id. The view keeps the old report until initUrlData runs again, for
        // example from onStart when the refresh flag is set.
        reportId = intent.getStringExtra("reportId");
    }

    @Override
    protected void InitView() {
        super.InitView();
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_left.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        // Both arrows are hidden but still routed to onClick.
        iv_left.setVisibility(View.GONE);
        iv_right.setVisibility(View.GONE);

        // 加载loading
        dialogUtils = new DialogUtils(context);
        handler = new Handler();
        // Inflated with no parent; the list sizes it once it is added as a header.
        header = LayoutInflater.from(context).inflate(R.layout.workreportdetail_main_header, null);

        workreport_left.setVisibility(View.VISIBLE);
        workreport_left.setOnClickListener(this);

        workreport_title.setVisibility(View.VISIBLE);
        workreport_title.setText("日报");

        creat = getIntent().getStringExtra("date");
        // Same pattern as the date part of the report's creation string, so a plain contains check
        // against creat works.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        currentDate = format.format(new Date());

        // Hidden until a load decides whether this report may be edited.
        workreport_right_1.setVisibility(View.GONE);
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
        workreport_write_delete = (TextView) findViewById(R.id.workreport_write_delete);
        rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        workreport_write_delete.setOnClickListener(this);

        week_plan = (TextView) header.findViewById(R.id.week_plan);
        tv_modifydate = (TextView) header.findViewById(R.id.tv_modifydate);
        tommory_work_summary.setTextIsSelectable(true);
        workreportdetail_notify = (TextView) header.findViewById(R.id.workreportdetail_notify);
        today_work_summary_txt = (TextView) header.findViewById(R.id.today_work_summary_txt);
        today_work_summary_txt.setTextIsSelectable(true);
        tomorrow_work_summary_txt = (TextView) header.findViewById(R.id.tomorrow_work_summary_txt);
        tomorrow_work_summary_txt.setTextIsSelectable(true);
        week_plan_txt = (TextView) header.findViewById(R.id.today_work_summary_text);
        today_work_summary = (TextView) header.findViewById(R.id.today_work_summary);
        today_work_summary.setTextIsSelectable(true);
        week_plan.setOnClickListener(this);

        workreport_write_comment = (RelativeLayout) findViewById(R.id.workreport_write_comment);
        scrollView1 = (ScrollView) header.findViewById(R.id.scrollView1);

        workreport_write_edit = (RelativeLayout) findViewById(R.id.workreport_write_edit);
        workreport_write_edit.setVisibility(View.GONE);
        rl_bottom.setVisibility(View.VISIBLE);
        photo_list = (MyGridView) header.findViewById(R.id.photo_list);


        // The grid sits inside the scrolling list header, so its own scrolling is switched off.
        photo_list.setPreventScroll(true);//屏蔽GridView滚动
        commenter_list = (XListView) findViewById(R.id.commenter_list);

        // Pull-to-refresh and load-more are both off; reloading happens only through initUrlData.
        commenter_list.setPullLoadEnable(false);
        commenter_list.setPullRefreshEnable(false);

        workreport_write_comment.setOnClickListener(this);
        workreport_headimg.setOnClickListener(this);
        // The header is added before the adapter is set. The adapter reports 0 rows until
        // detailBean exists, so at first only the header shows.
        commenter_list.addHeaderView(header);
        commentListAdapter = new MyCommentListAdapter();
        commenter_list.setAdapter(commentListAdapter);

        // 数据请求
        scrollView1.smoothScrollTo(0, 20);
        // Starts the first load; the fields stay empty until the callback fills them.
        initUrlData();
        // Grid items exist only after a load, so detailBean is set here; the viewer gets the
        // tapped index and the whole resource list.
        photo_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Intent intent = new Intent(context, WorkReportPhotoDetailActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("data", detailBean.getResource());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The flag is cleared before reloading, so each setting of it causes exactly one reload.
        if (IsRefush.reportCommentRefush) {
            IsRefush.reportCommentRefush = false;
            initUrlData();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.week_plan: // 查看计划
                // Passes the report's style and creation date; the try block absorbs the
                // NullPointerException thrown if detailBean is still null.
                try {
                    Intent week_plan = new Intent(this, NowPlanActivity.class);
                    week_plan.putExtra("style", detailBean.getStyle());
                    week_plan.putExtra("date", detailBean.getCreatedate());
                    week_plan.putExtra("userid", uid);
                    startActivity(week_plan);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                break;
            case R.id.workreport_headimg1: // 查看该条目的详细信息
                // detailBean stays null until the first load succeeds; a tap before then does nothing.
                if (detailBean == null) {
                    break;
                }
                // Set before opening the profile so that onStart reloads this report when the user
                // returns.
                IsRefush.reportCommentRefush = true;
                Intent intent = new Intent(context, WorkReportActivity.class);
                intent.putExtra("id", detailBean.getUser_id());
                intent.putExtra("isOther", true);
                startActivity(intent);
                break;
            // Only sets the report-list refresh flag and closes; no request is sent from here.
            case R.id.workreport_write_delete:
                Log.v("sss1", "删除");
                IsRefush.reportRefush = true;
                finish();
                break;
            case R.id.detail_edit:
                Log.v("sss1", "编辑");
                // Opens the editor with no extras and closes this screen.
                Intent edti = new Intent(this, AddEdit_ReportActivity.class);
                startActivity(edti);
                finish();
                break;
            case R.id.detail_send:
                Log.v("sss1", "发送");
                finish();
                break;
            case R.id.workreport_write_comment:
                // Passes the report id and the reviewer's id and status; a tap before the first
                // load throws inside the try and is only logged.
                try {
                    Intent intent1 = new Intent(context, WorkReportAddCommentActivity.class);
                    intent1.putExtra("report_id", reportId);
                    intent1.putExtra("reuser_id", detailBean.getReuser_id());
                    intent1.putExtra("reuser_status", detailBean.getReuser_status());
                    startActivity(intent1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.workreport_left:
                finish();
                break;
            case R.id.workreport_right_1:
                // This button is only made visible after a load that passes the edit check, so
                // detailBean is set. The editor gets the report id and isNet true, and this screen
                // closes.
                Intent edti1 = new Intent(this, AddEdit_ReportActivity.class);
                edti1.putExtra("id", detailBean.getId());
                edti1.putExtra("isNet", true);
                startActivity(edti1);
                finish();
                break;
        }
    }

    /**
     * Pads to two digits: 7 gives "07", while 12 is returned as "12".
     */
    public String formatTimer(int d) {
        if (d >= 10) {
            return d + "";
        }
        return "0" + d;
    }

    /**
     * Builds the detail request from the seller id, uid and reportId. It registers callbacks that
     * update the whole screen, then starts the request and shows a loading dialog. Each call
     * replaces detailBean and rebuilds the header contents.
     */
    private void initUrlData() {
                WorkReportDetailRequest request = new WorkReportDetailRequest(context);
                // The seller id is converted to a string because every request field is text.
                request.seller_id = String.valueOf(UserInfoUtils.getSeller_id());
                request.user_id = uid;
                request.report_id = reportId;
                request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

                    @Override
                    public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
                        final Gson gson = new Gson();
                        // The whole response object is parsed into the bean at once; later steps
                        // read only from detailBean.
                        detailBean = gson.fromJson(conJsonObject.toString(), WorkReportDetailBean.class);
                        MyUtils.showUserMask(context, detailBean.getHead(), workreport_headimg, false);
                        workreport_nickname.setText(detailBean.getUsername());
                        String date = detailBean.getCreatedate();
                        // For a value shaped "yyyy-MM-dd HH:mm:ss", the text runs from the first
                        // space up to the last colon, giving " HH:mm" with a leading space. The
                        // next line takes "yyyy-MM-dd" and appends the weekday from
                        // DataUtils.getWeek.
                        workreport_detail_time.setText(date.substring(date.indexOf(" "), date.lastIndexOf(":")));
                        workreport_detail_data.setText(date.substring(0, date.indexOf(" ")) + " " + DataUtils.getWeek(date));
                        // Status "0" shows the red not-reviewed badge. Any other value shows the
                        // green reviewed badge.
                        if (detailBean.getReuser_status().equals("0")) {
                            workreportdetail_status.setBackgroundResource(R.drawable.no_review);
                            workreportdetail_status.setTextColor(0xffff0000);
                            workreportdetail_status.setText("未点评");
                        } else {
                            workreportdetail_status.setText("已点评");
                            workreportdetail_status.setBackgroundResource(R.drawable.have_review);
                            workreportdetail_status.setTextColor(Color.parseColor("#72a86a"));
                        }
                        // Styles "1", "2" and "3" relabel the screen for day, week and month
                        // reports. Any other value keeps the labels set in InitView and the
                        // layout.
                        if (detailBean.getStyle().equals("1")) { // 日报
                            workreportdetail_type.setText("日报");
                            week_plan.setText("原定工作计划");
                            workreport_title.setText("日报");
                            week_plan_txt.setText("本日工作计划");
                            today_work_summary_txt.setText("本日工作总结");
                            tomorrow_work_summary_txt.setText("明日工作计划");
                        } else if (detailBean.getStyle().equals("2")) { // 周报
                            workreportdetail_type.setText("周报");
                            week_plan.setText("原定工作计划");
                            workreport_title.setText("周报");
                            week_plan_txt.setText("本周工作计划");
                            today_work_summary_txt.setText("本周工作总结");
                            tomorrow_work_summary_txt.setText("下周工作计划");
                        } else if (detailBean.getStyle().equals("3")) { // 月报
                            workreportdetail_type.setText("月报");
                            week_plan.setText("原定工作计划");
                            workreport_title.setText("月报");
                            week_plan_txt.setText("本月工作计划");
                            today_work_summary_txt.setText("本月工作总结");
                            tomorrow_work_summary_txt.setText("下月工作计划");
                        }
                        workreportdetail_commenter.setText("点评人：" + detailBean.getReuser_username());
                        // Cleared first so that repeated loads do not pile up names. Each person
                        // to be notified is then appended with three spaces after the name.
                        workreportdetail_notify.setText("");
                        workreportdetail_notify.append("知会人：");
                        for (RemindModel remind : detailBean.getRemind()) {
                            workreportdetail_notify.append(remind.getUser_name() + "   ");
                        }
                        week_summary.setText(detailBean.getToday_summary());
                        tommory_work_summary.setText(detailBean.getTomorrow_plan());
                        work_experience.setText(detailBean.getExperience());
                        today_work_summary.setText(detailBean.getRemark());

                        // The map icon shows only when a location is present; the name text is set
                        // either way.
                        if (StringUtil.isEmpty(detailBean.getLocation())) {
                            iv_address.setVisibility(View.GONE);
                        } else {
                            iv_address.setVisibility(View.VISIBLE);
                        }
                        address_name.setText(detailBean.getLocation());
                        tv_modifydate.setText("编辑于：" + detailBean.getModifydate());

                        // A new adapter is attached rather than notified; its count reads the
                        // resource list of the bean just parsed.
                        gridViewAdapter = new PhotoGridViewAdapter();
                        photo_list.setAdapter(gridViewAdapter);
                        // The comment adapter is notified on every load, including when the new
                        // comment list is empty.
                        commentListAdapter.notifyDataSetChanged();
                        // 仅当天创建且本地存在的报告可编辑
                        if (!StringUtil.isEmpty(creat)) {
                            // Editing needs two things: the "date" extra contains today's
                            // "yyyy-MM-dd" string, and the local store still holds a report with
                            // this id. If creat is empty, if it is from another day, or if the
                            // local read returns null, the button stays hidden.
                            if (creat.contains(currentDate)) {
                                if ((WorkReportDao.readWorlReportForId(detailBean.getId())) != null) {
                                    workreport_right_1.setVisibility(View.VISIBLE);
                                } else {
                                    workreport_right_1.setVisibility(View.GONE);
                                }
                            } else {
                                workreport_right_1.setVisibility(View.GONE);
                            }
                        } else {
                            workreport_right_1.setVisibility(View.GONE);
                        }



                        // Cancelable is restored before closing, undoing the setCancelable(false)
                        // applied when the dialog was shown.
                        dialog.setCancelable(true);
                        dialog.cancel();
                    }

                    @Override
                    public void onFailure(String errString) {
                        // Shows the server's message. detailBean and the displayed fields are left
                        // as they were, so data from an earlier load stays on screen.
                        ToastUtils.show(context, errString);

                        dialog.setCancelable(true);
                        dialog.cancel();
                    }
                });
                // The request is started first, then the dialog is shown and made non-cancelable,
                // so the user cannot dismiss it before a callback closes it.
                request.startRequestWithoutAnimation();
                dialog = dialogUtils.showSquareLoadingDialog("正在加载");
                dialog.setCancelable(false);
    }

    /*
        * 网络加载显示图片
        */
    public class PhotoGridViewAdapter extends BaseAdapter {

        /**
         * Inflater taken from the activity context, used for each grid cell.
         */
        private LayoutInflater inflater; // 视图容器
        private DisplayImageOptions options; // 图片显示的参数

        /**
         * One placeholder image covers the loading state, an empty URI and a failed load. Images
         * are cached in memory and on disk, so reopening the same report can reuse them.
         */
        public PhotoGridViewAdapter() {
            inflater = LayoutInflater.from(context);
            options = new DisplayImageOptions.Builder()
                    // 设置图片在下载期间显示的图片
                    .showStubImage(R.drawable.bg_picture)
                            // 设置图片Uri为空或是错误的时候显示的图片
                    .showImageForEmptyUri(R.drawable.bg_picture)
                            // 设置图片加载/解码过程中错误时候显示的图片
                    .showImageOnFail(R.drawable.bg_picture)
                            // 设置下载的图片是否缓存在内存中
                    .cacheInMemory(true)
                            // 设置下载的图片是否缓存在SD卡中
                    .cacheOnDisc(true)
                            // 构建完成
                            .build();

        }

        @Override
        public int getCount() {
            // The adapter is attached only after detailBean is parsed, so the resource list is
            // read from a loaded bean.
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

            // Cells are reused through the tag holder, so only new cells pay for inflation and the
            // view lookup.
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.photo_item, null); // 绑定布局
                holder = new ViewHolder();
                holder.photo_item_img = (ImageView) convertView.findViewById(R.id.photo_item_img);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Loads each resource's path into the cell. The listener's callbacks are empty, so
            // loading states show only through the placeholder options above. ImageLoader must
            // already be initialized, for example through initImageLoader, before this call.
            ImageLoader.getInstance().displayImage(detailBean.getResource().get(position).getPath(), holder.photo_item_img,
                    options, new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String arg0, View arg1) {

                        }

                        @Override
                        public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {

                        }

                        @Override
                        public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {

                        }

                        @Override
                        public void onLoadingCancelled(String arg0, View arg1) {

                        }
                    });

            return convertView;
        }

        // 提高listview的效率
        class ViewHolder {
            ImageView photo_item_img;
        }

    }

    class MyCommentListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Returns 0 before the first load, which lets the adapter be attached in InitView.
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
            // The holder keeps the row's six child views, so reused rows skip the findViewById
            // calls.
            ViewHorld horld;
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

            // Every field is read from the comment at the same position in the current bean's
            // comment list.
            horld.tv_new_comment_name.setText(detailBean.getComment().get(position).getComment_nickname());
            horld.tv_new_comment_content.setText(detailBean.getComment().get(position).getComment_content());
            horld.tv_new_comment_time.setText(detailBean.getComment().get(position).getComment_date());
            MyUtils.showUserMask(context, detailBean.getComment().get(position).getComment_head(), horld.iv_new_comment_face, false);

            // Comment type "1" shows the rating bar and review label; other types hide both.
            if (detailBean.getComment().get(position).getType().equals("1")) {
                horld.rb_score.setVisibility(View.VISIBLE);
                horld.tv_review.setVisibility(View.VISIBLE);
            } else {
                horld.rb_score.setVisibility(View.GONE);
                horld.tv_review.setVisibility(View.GONE);
            }

            // The rating comes from the report-level star level, not from the comment, so every
            // visible rating bar shows the same value. An empty value shows 0.
            if (!StringUtil.isEmpty(detailBean.getStarlevel())) {
                horld.rb_score.setRating(Float.parseFloat(detailBean.getStarlevel()));
            } else {
                horld.rb_score.setRating(0);
            }
            return convertView;
        }

        /**
         * Holds the views of one comment row for reuse.
         */
        class ViewHorld {
            TextView tv_new_comment_name, tv_new_comment_content, tv_new_comment_time, tv_review;
            CircularImage iv_new_comment_face;
            RatingBar rb_score;
        }
    }

    /**
     * 自定义ImageLoader的全局配置
     *
     * @param context
     */
    public static void initImageLoader(Context context) {
        // Global ImageLoader setup, to be run once before any displayImage call. Thread priority
        // is NORM_PRIORITY minus 2, which is 3. Only one decoded size per URI is kept in memory.
        // Disk cache files are named by MD5 of the URI. The LIFO queue loads the most recently
        // requested images first, for example the cells just scrolled into view.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }

}
