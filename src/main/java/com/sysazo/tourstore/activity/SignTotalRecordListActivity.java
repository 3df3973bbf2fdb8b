/*
 * Lists one user's sign-in records for a single month, fetched page by page over the network, and
 * lets the user switch months or open a record's detail screen. onCreate builds the month tables
 * and reads the launching intent, then initView wires the list and its pull listeners before
 * initUrlData sends the first request. Each request reads the shared page and choose_monthDate
 * fields; its callback replaces or extends list, which MyAdapter renders. Pull-to-refresh, the
 * month picker and the empty-state image all reset or step page and then call initUrlData again.
 */
package com.sysazo.tourstore.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.bean.SignTotalDetailBean;
import com.sysazo.tourstore.bean.SignTotalDetailModle;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.SigninTotalRecordPageRequest;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.ActionSheetDialog;
import com.sysazo.tourstore.views.XListView;
import com.sysazo.tourstore2.R;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Screen holding the shared paging state (page, list, choose_monthDate) that the request callback,
 * the month picker and the adapter all read and write.
 */
public class SignTotalRecordListActivity extends BaseShotImageActivity implements
        View.OnClickListener {
    private Context context;
    private View list_header;
    private LinearLayout ll_titlelayout_bettwen;
    private TextView titlelayout_bettwen;
    private ImageView titlelayout_left;
    private DialogUtils dialogUtils;

    private XListView lv_main;
    private MyAdapter adapter;
    private SignTotalDetailBean detailBean;
    /**
     * One-based page sent as currentPage; load-more raises it before requesting, and failures or
     * no network lower it again.
     */
    private int page = 1; // 当前页数
    private TextView tv_sign_total_count;
    /**
     * Records shown by the adapter; cleared only when page 1 arrives, so later pages are appended.
     */
    private ArrayList<SignTotalDetailModle> list = new ArrayList<SignTotalDetailModle>();
    /**
     * Loading dialog from the latest request; it is made non-cancelable while loading and
     * cancelled in both callbacks.
     */
    private Dialog dialog;
    private boolean flag = true;
    private String current_date;
    /**
     * Number of months of the current year up to and including this one; it limits how many picker
     * entries are offered.
     */
    private int count;
    private LinearLayout ll_have_content;
    private ImageView iv_no_content;
    /**
     * Month filter sent with each request, shaped like str_months entries; null when the launching
     * intent has no "monthDate" extra.
     */
    private String choose_monthDate = "";
    /**
     * Parallel to str_months: index i holds the display label for the month whose request value is
     * str_months.get(i).
     */
    private ArrayList<String> months = new ArrayList<String>();
    private ArrayList<String> str_months = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_total_detail);
        context = this;
        dialogUtils = new DialogUtils(context);
        // 初始化图片加载器
        initImageLoader(context);
        // Only the current year is used, so the picker covers this year's months alone.
        SimpleDateFormat sdf_start = new SimpleDateFormat("yyyy");
        String date_start = sdf_start.format(new Date());
        SimpleDateFormat sdf_current = new SimpleDateFormat("yyyy-MM");
        // Kept as "yyyy-MM" so it can be compared directly with str_months entries in the picker.
        current_date = sdf_current.format(new Date());
        months.add("一月");
        str_months.add(date_start + "-01");
        months.add("二月");
        str_months.add(date_start + "-02");
        months.add("三月");
        str_months.add(date_start + "-03");
        months.add("四月");
        str_months.add(date_start + "-04");
        months.add("五月");
        str_months.add(date_start + "-05");
        months.add("六月");
        str_months.add(date_start + "-06");
        months.add("七月");
        str_months.add(date_start + "-07");
        months.add("八月");
        str_months.add(date_start + "-08");
        months.add("九月");
        str_months.add(date_start + "-09");
        months.add("十月");
        str_months.add(date_start + "-10");
        months.add("十一月");
        str_months.add(date_start + "-11");
        months.add("十二月");
        str_months.add(date_start + "-12");
        // 获取传递过来的数据
        choose_monthDate = getIntent().getStringExtra("monthDate");

        // Takes the month part after the dash. For a month part "07" the leading zero is cut to
        // "7", so count becomes 7 and the picker lists January to July.
        String current_Month = current_date.substring(
                current_date.indexOf("-") + 1, current_date.length());
        if (current_Month.startsWith("0")) {
            current_Month = current_Month.substring(1, 2);
        }
        count = Integer.parseInt(current_Month);

        // initView must run before initUrlData, because the request path touches ll_have_content,
        // iv_no_content and lv_main.
        initView();
        initUrlData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Header is inflated without a parent and added through addHeaderView, so its count stays
        // above the rows.
        list_header = LayoutInflater.from(context).inflate(
                R.layout.sign_total_list_header, null);
        ll_titlelayout_bettwen = (LinearLayout) findViewById(R.id.ll_titlelayout_bettwen);
        titlelayout_left = (ImageView) findViewById(R.id.titlelayout_left);
        titlelayout_bettwen = (TextView) findViewById(R.id.titlelayout_bettwen);
        lv_main = (XListView) findViewById(R.id.lv_main);
        tv_sign_total_count = (TextView) list_header
                .findViewById(R.id.tv_sign_total_count);
        ll_have_content = (LinearLayout) findViewById(R.id.ll_have_content);
        iv_no_content = (ImageView) findViewById(R.id.iv_no_content);
        ll_have_content.setVisibility(View.VISIBLE);
        iv_no_content.setVisibility(View.GONE);
        lv_main.setPullLoadEnable(true);
        lv_main.setPullRefreshEnable(true);
        lv_main.addHeaderView(list_header);
        // A missing "position" extra means the current month; otherwise it is a zero-based index
        // into months, so 0 shows the first label.
        if (getIntent().getIntExtra("position", -1) == -1) {
            titlelayout_bettwen.setText("本月");
        } else {
            titlelayout_bettwen.setText(months.get(getIntent().getIntExtra(
                    "position", -1)));
        }
        // The header total comes from the launching intent and is not updated by later requests or
        // month changes.
        tv_sign_total_count.setText(getIntent().getIntExtra("count", 0) + "");

        titlelayout_left.setOnClickListener(this);
        ll_titlelayout_bettwen.setOnClickListener(this);
        iv_no_content.setOnClickListener(this);
        lv_main.setPullLoadEnable(true);
        lv_main.setPullRefreshEnable(true);
        // Both pull actions only adjust page and reissue the request; the list is rebuilt in the
        // request callback.
        lv_main.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the callback clear list and scroll to the top instead of
                // appending.
                page = 1;
                initUrlData();
                lv_main.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                page++;
                initUrlData();
                lv_main.stopLoadMore();
            }
        });
    }

    /**
     * 执行网络请求
     */
    private void initUrlData() {
        // With no network the request is skipped and the empty-state image is shown; tapping it
        // calls initUrlData again.
        if (MyUtils.isNetworkAvailable(context)) {
            ll_have_content.setVisibility(View.VISIBLE);
            iv_no_content.setVisibility(View.GONE);
            SigninTotalRecordPageRequest request = new SigninTotalRecordPageRequest(
                    context);
            // Request fields are strings, so the user id and page are concatenated with "" to
            // convert them.
            request.userId = UserInfoUtils.getUser_id() + "";
            request.monthDate = choose_monthDate;
            request.currentPage = page + "";
            request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

                @Override
                public void onOkSuccess(Header[] headers,
                        JSONObject conJsonObject) {
                    // 解析json
                    Gson gson = new Gson();
                    detailBean = gson.fromJson(conJsonObject.toString(),
                            SignTotalDetailBean.class);
                    // 判断 当结果返回当条数小于请求数时 禁止加载更多
                    if (detailBean.getList().size() < 10) {
                        lv_main.setPullLoadEnable(false);
                    } else {
                        lv_main.setPullLoadEnable(true);
                    }
                    if (page == 1) {
                        list.clear();
                    }

                    for (SignTotalDetailModle c : detailBean
                            .getList()) {
                        list.add(c);

                    }
                    // The adapter is created and attached on the first successful response only;
                    // later responses just notify it.
                    if (adapter == null) {
                        adapter = new MyAdapter();
                        lv_main.setAdapter(adapter);
                        flag = false;
                    } else {
                        adapter.notifyDataSetChanged();
                        // After a refresh or month change the list jumps back to its first row,
                        // since the old scroll position no longer matches the data.
                        if (page == 1) {
                            lv_main.setSelection(0);
                        }
                    }
                    // The dialog was made non-cancelable while loading, so cancelable is restored
                    // before it is dismissed.
                    dialog.setCancelable(true);
                    dialog.cancel();
                }

                @Override
                public void onFailure(String errString) {
                    // A failed later page is not counted, so the next load asks for it again.
                    if (page > 1) {
                        page--;
                    }
                    dialog.setCancelable(true);
                    dialog.cancel();
                }
            });
            // The loading dialog is shown after the request starts, and the callbacks dismiss it
            // through the dialog field.
            request.startRequestWithoutAnimation();
            dialog = dialogUtils.showSquareLoadingDialog("正在加载");
            dialog.setCancelable(false);
        } else {
            ToastUtils.show(this, "请检查您的网络是否正确连接");
            // Undoes the load-more increment so the same page is requested next time; page never
            // goes below 1.
            if (page > 1) {
                page--;
            }
            ll_have_content.setVisibility(View.GONE);
            iv_no_content.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化图片加载器
     */
    public static void initImageLoader(Context context) {
        // Priority 3 is below the normal thread priority of 5. LIFO ordering serves the newest
        // display requests first, so rows on screen load before ones scrolled past. MD5 names the
        // disc cache files, and denying multiple sizes keeps one cached bitmap per URL in memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }

    @Override
    public void onClick(View v) {
        // Three targets share this handler: back closes the screen, the title opens the month
        // picker, and the empty-state image retries the load.
        if (v.getId() == R.id.titlelayout_left) {
            finish();
        } else if (v.getId() == R.id.ll_titlelayout_bettwen) {
            ActionSheetDialog sheetDialog = new ActionSheetDialog(context);
            sheetDialog.builder();
            sheetDialog.setTitle("请选择");
            sheetDialog.setCanceledOnTouchOutside(true);
            sheetDialog.setCancelable(true);

            // Adds one entry per month from January up to the current month, taking the label and
            // request value from the same index of the two parallel lists.
            for (int i = 0; i < count; i++) {
                final String month = months.get(i);
                final String monthDate = str_months.get(i);

                sheetDialog.addSheetItem(month, null,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Picking the current month shows "本月" rather than its month name,
                                // matching the title used when no position extra is passed.
                                if (!current_date.equals(monthDate)) {
                                    titlelayout_bettwen.setText(month);
                                } else {
                                    titlelayout_bettwen.setText("本月");
                                }
                                // Order matters: page and the month filter must be set before
                                // initUrlData reads them, and page 1 makes the callback replace
                                // the old month's rows.
                                page = 1;
                                choose_monthDate = monthDate;
                                initUrlData();
                            }
                        });

            }
            sheetDialog.show();
        } else if (v.getId() == R.id.iv_no_content) {
            initUrlData();
        }
    }

    /**
     * Binds list entries to row views. Because ListView reuses rows, every visibility and text set
     * in one branch of getView is set again in the other.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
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
        public View getView(final int position, View convertView,
                ViewGroup parent) {
            ViewHorld horld;
            // A new row caches its child views in a ViewHorld stored as the view tag, so reused
            // rows skip findViewById.
            if (convertView == null) {
                horld = new ViewHorld();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.sign_total_detail_list_item, null);
                horld.tv_guy_data = (TextView) convertView
                        .findViewById(R.id.tv_guy_data);
                horld.tv_data_time = (TextView) convertView
                        .findViewById(R.id.tv_data_time);
                horld.tv_guy_company = (TextView) convertView
                        .findViewById(R.id.tv_guy_company);
                horld.tv_title = (TextView) convertView
                        .findViewById(R.id.tv_title);
                horld.tv_guy_area = (TextView) convertView
                        .findViewById(R.id.tv_guy_area);
                horld.iv_my_face = (ImageView) convertView
                        .findViewById(R.id.iv_my_face);
                horld.tv_sign_detail_type = (TextView) convertView
                        .findViewById(R.id.tv_sign_detail_type);
                convertView.setTag(horld);
            } else {
                horld = (ViewHorld) convertView.getTag();
            }

            // The date label shows only on even positions and is hidden on odd ones.
            if (position % 2 == 1) {
                horld.tv_guy_data.setVisibility(View.GONE);
            } else {
                horld.tv_guy_data.setVisibility(View.VISIBLE);
            }

            // 判断是否是未打卡
            if (list.get(position).getSigninStatusNote().contains("未打卡")) {
                String date = list.get(position).getSigninTime();
                // Cuts the time from after the first '-' to before the last ':'. A value shaped
                // like yyyy-MM-dd HH:mm:ss gives MM-dd HH:mm, which is then followed by the
                // weekday. The time must contain a ':'.
                horld.tv_guy_data.setText(date.subSequence(
                        date.indexOf("-") + 1, date.lastIndexOf(":"))
                        + " "
                        + list.get(position).getSigninWeek());
                horld.tv_data_time.setVisibility(View.INVISIBLE);
                horld.tv_guy_company.setText(list.get(position).getSigninName());
                horld.tv_guy_area.setVisibility(View.INVISIBLE);
                horld.tv_sign_detail_type.setVisibility(View.VISIBLE);
                horld.tv_sign_detail_type.setText("未打卡");
                horld.iv_my_face
                        .setImageResource(R.drawable.map_default_imag);
                // Cleared so a reused row does not keep the location of a signed record.
                horld.tv_title.setText("");
            } else {
                // 判断状态 隐藏或显示

                if (list.get(position).getSigninStatusNote()
                        .equals("迟到")) {
                    horld.tv_sign_detail_type.setVisibility(View.VISIBLE);
                    horld.tv_sign_detail_type.setText("迟到");
                } else if (list.get(position).getSigninStatusNote()
                        .equals("早退")) {
                    horld.tv_sign_detail_type.setVisibility(View.VISIBLE);
                    horld.tv_sign_detail_type.setText("早退");
                } else {
                    horld.tv_sign_detail_type.setVisibility(View.GONE);
                }

                // Restores views that the missed-sign branch may have hidden on this reused row.
                horld.tv_guy_company.setVisibility(View.VISIBLE);
                horld.tv_guy_area.setVisibility(View.VISIBLE);
                horld.tv_data_time.setVisibility(View.VISIBLE);
                String date = list.get(position).getSigninTime();
                horld.tv_guy_data.setText(date.subSequence(
                        date.indexOf("-") + 1, date.lastIndexOf(":"))
                        + " "
                        + list.get(position).getSigninWeek());
                horld.tv_data_time.setText(date.subSequence(
                        date.indexOf("-") + 1, date.lastIndexOf(":")));
                horld.tv_guy_company
                        .setText(list.get(position).getSigninName());
                horld.tv_title.setText(list.get(position).getSigninLocation());
                if (StringUtil.isEmpty(list.get(position)
                        .getSigninContent())) {
                    horld.tv_guy_area.setText("暂无备注内容");
                } else {
                    horld.tv_guy_area.setText(list.get(position)
                            .getSigninContent());
                }

                // The map image is requested only when a latitude is present; it puts the centre
                // and the marker at the record's longitude,latitude.
                if (!StringUtil.isEmpty(list.get(position)
                        .getSigninLat())) {
                    String url = "http://api.map.baidu.com/staticimage?center="
                            + list.get(position).getSigninLng()
                            + ","
                            + list.get(position).getSigninLat()
                            + "&width=500&height=350&zoom=18&scale=3&markers="
                            + list.get(position).getSigninLng()
                            + ","
                            + list.get(position).getSigninLat()
                            + "&markerStyles=-1,"
                            + "http://static.example/public/se7en/images/map/map_location.png,"
                            + "-1,23,25";
                    ImageLoader.getInstance()
                            .displayImage(url, horld.iv_my_face);
                } else {
                    horld.iv_my_face
                            .setImageResource(R.drawable.map_default_imag);
                }
            }
            // The listener is replaced on every bind, so a reused row opens the record at its
            // current position rather than an old one.
            horld.iv_my_face.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // 未打卡的记录不进入详情
                    if (!list.get(position).getSigninStatusNote()
                            .contains("未打卡")) {
                        Intent intent = new Intent(context,
                                SignDetailActivity.class);
                        // The record is passed whole as a Serializable extra, so
                        // SignTotalDetailModle must implement Serializable or the cast fails.
                        intent.putExtra("data", (Serializable) list.get(position));
                        startActivity(intent);
                    }
                }
            });
            return convertView;
        }

        /**
         * Caches one row's child views so getView can rebind a reused row without looking them up
         * again.
         */
        class ViewHorld {
            TextView tv_guy_data;
            TextView tv_data_time;
            TextView tv_guy_company;
            TextView tv_title;
            TextView tv_guy_area;
            ImageView iv_my_face;
            TextView tv_sign_detail_type;
        }
    }
}
