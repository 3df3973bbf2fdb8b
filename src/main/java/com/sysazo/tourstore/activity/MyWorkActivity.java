/*
 * Shows one user's work records for an implementation plan as a paged, pull-to-refresh list below
 * a profile header, fetched from the server ten rows at a time. onCreate reads the plan and
 * optional user id from the intent, works out today's and yesterday's date strings and builds the
 * views. onStart fetches only while the shared IsRefush.guyRefush flag is raised; onCreate and a
 * tap on a row image raise it. Each response fills the shared list and the raw JSON in object, and
 * MyAdapter builds every row from both, grouping rows under day headers labelled with those date
 * strings.
 */
package com.sysazo.tourstore.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sysazo.tourstore.activity.homepageactivity.VisitStoreDetailActivity;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.bean.IsRefush;
import com.sysazo.tourstore.bean.LoginModelBean;
import com.sysazo.tourstore.bean.MyWorkBean;
import com.sysazo.tourstore.bean.MyWorkListBean;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.MyWorkRequest;
import com.sysazo.tourstore.util.DataUtils;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.Loger;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.CircularImage;
import com.sysazo.tourstore.views.XListView;
import com.sysazo.tourstore2.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人的工作界面
 */
public class MyWorkActivity extends BaseShotImageActivity implements View.OnClickListener {

    private TextView tv_see_count;// 多少人关注
    private TextView tv_month_count;// 月浏览指数
    private TextView tv_percent_month;// 获奖比例
    private CircularImage iv_face;// 头像
    private TextView tv_nick_name, tv_work_signature;// 名字，签名
    private TextView tv_area;
    private XListView lv_main;
    private ImageView mLeftOfTitle;
    private TextView mBettwenOfTitle;
    private TextView mRightOfTitle;
    private String user_id;
    private ImageView iv_no_content;
    /**
     * One-based page number sent with each request; pull-to-refresh resets it to 1 and load-more
     * increments it before fetching.
     */
    private int page = 1;
    private View headerView;
    /**
     * Rows shown by MyAdapter; only a page-1 response clears it, so every later page is appended.
     */
    private ArrayList<MyWorkListBean> list = new ArrayList<MyWorkListBean>();
    private MyWorkBean bean;// 返回json的数据对象
    private MyAdapter adapter;
    /**
     * Latest raw response; getView reads the per-day counts from it, so counts always come from
     * the most recent page fetched.
     */
    private JSONObject object;
    /**
     * Day part of the row currently being built in getView, e.g. "yyyy-MM-dd" taken from
     * "yyyy-MM-dd HH:mm:ss".
     */
    private String str_data;// 数据中截取出的今日，非今日的时间
    private String now_data;// 获取当前的时间，之后过滤到字符串
    private String yesterday_data;// 当前的时间的前一天
    private DialogUtils dialogUtil;
    private Dialog dialog;
    /**
     * True until the first successful response creates and attaches the adapter; later responses
     * only notify it.
     */
    private boolean flag = true;
    private LoginModelBean loginModelBean;
    private String startdate;
    private String enddate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywork);
        dialogUtil = new DialogUtils(this);
        // Required extra: initView and initUrlData call methods on this bean without a null check.
        loginModelBean = (LoginModelBean) getIntent().getSerializableExtra("login_model_mean");
        user_id = getIntent().getStringExtra("userId");
        // Without a userId extra the screen shows the logged-in user's own work, and initView then
        // shows that user's stored profile.
        if (StringUtil.isEmpty(user_id)) {
            user_id = String.valueOf(UserInfoUtils.getUser_id());
        }
        // 格式化昨日和今日的时间
        Calendar cal = Calendar.getInstance();
        // Calendar rolls back across month and year boundaries, so on the first of a month this
        // gives the last day of the previous month.
        cal.add(Calendar.DAY_OF_MONTH, -1);
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
        Date beginDate = cal.getTime();
        yesterday_data = dft.format(beginDate);// 如果是昨天，就用昨天的时间过滤
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        try {
            // now_data ends up in the same yyyy-MM-dd form as yesterday_data, so getView can
            // compare plain strings.
            Date now = df.parse(df.format(curDate));
            now_data = df.format(now);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // initView reads user_id and loginModelBean, so both must be set before this call.
        initView();
        // Raising the flag here makes the onStart that follows load the first page.
        IsRefush.guyRefush = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart also runs each time the screen returns to the foreground; clearing the flag
        // afterwards means a plain return does not reload, while coming back from the detail
        // screen does.
        if (IsRefush.guyRefush) {
            initUrlData();
        }
        IsRefush.guyRefush = false;
    }

    private void initUrlData() {
        // 没有网络时不发请求，显示无内容提示
        if (MyUtils.isNetworkAvailable(this)) {
            iv_no_content.setVisibility(View.GONE);
            lv_main.setVisibility(View.VISIBLE);
            MyWorkRequest request = new MyWorkRequest(this);
            request.seller_id = String.valueOf(UserInfoUtils.getSeller_id());
            request.user_id = user_id;
            // The page size of 10 must match the "fewer than 10 rows" check in the success
            // callback.
            request.limit = "10";
            request.page = String.valueOf(page);
            request.startdate = startdate;
            request.enddate = enddate;
            request.realize_model_id = loginModelBean.getId();// 实施方案id
            request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

                @Override
                public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
                    Loger.e("success", conJsonObject.toString());
                    object = conJsonObject;
                    Gson gson = new Gson();
                    bean = gson.fromJson(conJsonObject.toString(), MyWorkBean.class);
                    // A page-1 response replaces the list (first load or refresh); any other page
                    // appends to it.
                    if (page == 1) {
                        list.clear();
                    }
                    for (int i = 0; i < bean.getList().size(); i++) {
                        list.add(bean.getList().get(i));
                    }
                    // A short page means there is no more data: 7 rows turns load-more off, while
                    // exactly 10 keeps it on.
                    if (bean.getList().size() < 10) {
                        lv_main.setPullLoadEnable(false);
                    } else {
                        lv_main.setPullLoadEnable(true);
                    }
                    if (flag) {
                        adapter = new MyAdapter();
                        lv_main.setAdapter(adapter);
                        flag = false;
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    try {
                        // Header figures come from the nested "count" object and the top-level
                        // "percentage"; a missing key throws JSONException, which is logged and
                        // leaves the earlier text in place.
                        tv_see_count.setText(object.getJSONObject("count").getString("count"));
                        tv_month_count.setText(object.getJSONObject("count").getString("monthCount"));
                        tv_percent_month.setText(object.getString("percentage"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    dialog.setCancelable(true);
                    dialog.cancel();
                }

                @Override
                public void onFailure(String errString) {
                    Loger.e("fail", errString);
                    // After a failure load-more stays off until a later successful response turns
                    // it back on.
                    lv_main.setPullLoadEnable(false);
                    dialog.setCancelable(true);
                    dialog.cancel();
                }
            });
            request.startRequestWithoutAnimation();
            // The dialog cannot be dismissed by the user until one of the callbacks makes it
            // cancelable again and closes it.
            dialog = dialogUtil.showSquareLoadingDialog("正在获取信息");
            dialog.setCancelable(false);
        } else {
            // Offline, the placeholder replaces the list; tapping it calls initUrlData again
            // through onClick.
            iv_no_content.setVisibility(View.VISIBLE);
            lv_main.setVisibility(View.GONE);
            ToastUtils.show(MyWorkActivity.this, "请检查网络连接");
        }
    }

    private void initView() {
        // The header is inflated without a parent and added to the list below, so its views must
        // be found through headerView, not the activity.
        headerView = LayoutInflater.from(this).inflate(R.layout.mywork_listview_header, null);
        mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
        mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
        mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
        lv_main = (XListView) findViewById(R.id.lv_main);
        tv_see_count = (TextView) headerView.findViewById(R.id.tv_see_count);
        tv_month_count = (TextView) headerView.findViewById(R.id.tv_month_count);
        tv_percent_month = (TextView) headerView.findViewById(R.id.tv_percent_month);
        iv_face = (CircularImage) headerView.findViewById(R.id.iv_face);
        tv_nick_name = (TextView) headerView.findViewById(R.id.tv_nick_name);
        tv_work_signature = (TextView) headerView.findViewById(R.id.tv_work_signature);
        tv_area = (TextView) headerView.findViewById(R.id.tv_area);
        iv_no_content = (ImageView) findViewById(R.id.iv_no_content);

        // Own profile fields come from stored user info; another user's come from the head,
        // nickName and signature extras, with the area left blank.
        if (user_id.equals(String.valueOf(UserInfoUtils.getUser_id()))) {
            MyUtils.showUserMask(MyWorkActivity.this, UserInfoUtils.getUser_head(), iv_face, false);
            tv_nick_name.setText(UserInfoUtils.getNickname());
            tv_work_signature.setText(UserInfoUtils.getSignature());
            tv_area.setText(UserInfoUtils.getLonLat());
        } else {
            MyUtils.showUserMask(MyWorkActivity.this, getIntent().getStringExtra("head"), iv_face, false);
            tv_nick_name.setText(getIntent().getStringExtra("nickName"));
            tv_work_signature.setText(getIntent().getStringExtra("signature"));
            tv_area.setText("");
        }
        lv_main.setPullLoadEnable(true);
        lv_main.setPullRefreshEnable(true);
        // The header sits above the adapter's rows in the list view, while MyAdapter positions
        // index list directly.
        lv_main.addHeaderView(headerView);
        mBettwenOfTitle.setText(loginModelBean.getName());
        // 设置按钮的监听器，隐藏右侧按钮
        mLeftOfTitle.setOnClickListener(this);
        mRightOfTitle.setVisibility(View.INVISIBLE);
        iv_no_content.setOnClickListener(this);
        lv_main.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // Refresh resets to page 1 so the response replaces the list; the pull indicator
                // stops as soon as the request is sent, and the loading dialog covers the wait.
                page = 1;
                initUrlData();
                lv_main.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                // Incrementing first makes the request ask for the next page, whose rows are
                // appended.
                page++;
                initUrlData();
                lv_main.stopLoadMore();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.titlelayout_left) {
            finish();
        } else if (v.getId() == R.id.iv_no_content) {
            initUrlData();
        }
    }

    /**
     * Row views are inflated fresh on every call; convertView is not reused, and data is read from
     * list by position.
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(MyWorkActivity.this).inflate(R.layout.activity_guy_item, null);
            TextView tv_guy_name = (TextView) view.findViewById(R.id.tv_visitstore_partent_name);// 拜访人名字
            TextView tv_guy_time = (TextView) view.findViewById(R.id.tv_guy_time);// 拜访人时间
            TextView tv_data_time = (TextView) view.findViewById(R.id.tv_data_time);
            TextView tv_last_time = (TextView) view.findViewById(R.id.tv_last_time);
            TextView tv_guy_company = (TextView) view.findViewById(R.id.tv_guy_company);// 拜访人所属单位
            TextView tv_guy_area = (TextView) view.findViewById(R.id.tv_guy_area);
            TextView tv_guy_prase = (TextView) view.findViewById(R.id.tv_guy_prase);
            TextView tv_guy_comment = (TextView) view.findViewById(R.id.tv_guy_comment);
            CircularImage iv_head = (CircularImage) view.findViewById(R.id.iv_head);
            TextView tv_guy_data = (TextView) view.findViewById(R.id.tv_guy_data);
            LinearLayout ll_data = (LinearLayout) view.findViewById(R.id.ll_data);
            TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
            ImageView iv_guy_image = (ImageView) view.findViewById(R.id.iv_my_face);
            // Any exception from date parsing, substring or JSON lookup stops filling the rest of
            // this row, and the partly filled view is still returned.
            try {
                // 点击事件
                iv_guy_image.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Raising the flag makes onStart reload the list when the user returns
                        // from the detail screen.
                        IsRefush.guyRefush = true;
                        Intent intent = new Intent(MyWorkActivity.this, VisitStoreDetailActivity.class);
                        intent.putExtra("visitstore_id", list.get(position).getId());
                        intent.putExtra("user_id", String.valueOf(UserInfoUtils.getUser_id()));
                        startActivity(intent);
                    }
                });
                // 设置日期
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
                Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
                // Formatting and parsing again truncates the current time to whole seconds,
                // matching the precision of execute_date.
                Date now = df.parse(df.format(curDate));
                Date date = df.parse(list.get(position).getExecute_date());
                long l = now.getTime() - date.getTime();
                // The gap is split into days, hours, minutes and seconds, and only the largest
                // non-zero unit is shown: 90,061,000 ms gives 1 day, 1 hour, 1 minute, 1 second
                // and the label "1天以前". A gap of zero sets no label.
                long day = l / (24 * 60 * 60 * 1000);
                long hour = (l / (60 * 60 * 1000) - day * 24);
                long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60);
                long s = (l / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
                Log.i("相差时间", "" + day + "天" + hour + "小时" + min + "分" + s + "秒");
                if (day != 0) {
                    tv_guy_time.setText(day + "天以前");
                } else if (hour != 0) {
                    tv_guy_time.setText(hour + "小时以前");
                } else if (min != 0) {
                    tv_guy_time.setText(min + "分钟以前");
                } else if (s != 0) {
                    tv_guy_time.setText(s + "秒以前");
                }
                String str_data_time = list.get(position).getExecute_date();
                // For "yyyy-MM-dd HH:mm:ss" this keeps "MM-dd HH:mm"; the next line builds
                // "/yyyy-MM-dd(weekday)" from the part before the space.
                tv_data_time.setText(str_data_time.substring(str_data_time.indexOf("-") + 1, str_data_time.lastIndexOf(":")));
                tv_last_time.setText("/" + str_data_time.substring(0, str_data_time.indexOf(" ")) + "(" + DataUtils.getWeek(str_data_time.substring(0, str_data_time.indexOf(" "))) + ")");
                tv_guy_name.setText(list.get(position).getUsername());
                tv_guy_company.setText(list.get(position).getName());
                tv_guy_area.setText(list.get(position).getLocation());
                tv_guy_prase.setText(list.get(position).getPraise());
                tv_guy_comment.setText(list.get(position).getComment());
                MyUtils.showUserMask(MyWorkActivity.this, list.get(position).getHead(), iv_head, false);
                // 获取到的图片路径，转换为用来显示的
                if (!StringUtil.isEmpty(list.get(position).getImg())) {
                    String path = list.get(position).getImg();
                    path = path.substring(0, path.lastIndexOf("."));
                    path = path + "_300_300.jpg";
                    Log.d("我的工作门店图片", path);
                    MyUtils.showUserMask(MyWorkActivity.this, path, iv_guy_image, false);
                }
                str_data = str_data_time.substring(0, str_data_time.lastIndexOf(" "));
                ll_data.setVisibility(View.VISIBLE);
                // The day header is always shown on the first row; later rows hide it when the
                // previous row's date contains the same day, so consecutive rows of one day share
                // a single header.
                if (position != 0) {
                    String str_last_data_time = list.get(position - 1).getExecute_date();
                    if (!str_last_data_time.contains(str_data)) {
                        ll_data.setVisibility(View.VISIBLE);
                    } else {
                        ll_data.setVisibility(View.GONE);
                    }
                }
                // The header label reads today or yesterday when the day matches the strings set
                // in onCreate; otherwise it shows the date itself.
                if (now_data.equals(str_data)) {
                    tv_guy_data.setText("今日");
                } else if (str_data.equals(yesterday_data)) {
                    tv_guy_data.setText("昨日");
                } else {
                    tv_guy_data.setText(str_data);
                }
                // The per-day total is looked up in the everydayCount object, keyed by the row's
                // yyyy-MM-dd day; a missing key throws and the count stays unset.
                tv_count.setText("共" + object.getJSONObject("everydayCount").getString(str_data_time.substring(0, str_data_time.lastIndexOf(" "))) + "次");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }
    }
}
