/*
 * Shows one user's sign-in records for a single day in two switchable modes. List mode pages
 * records into an XListView. Map mode marks each record's coordinates on a Baidu MapView and pairs
 * it with a ViewPager, one page per record. initUrlData fetches a page for user_id, date and page,
 * then rebuilds the markers and pager pages and appends rows to listdata. The calendar popup and
 * pull-to-refresh both reset page and listdata before fetching again. The pager and markers
 * reflect only the latest response, while the list keeps every page loaded since the last reset.
 */
package com.sysazo.tourstore.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.bean.IsRefush;
import com.sysazo.tourstore.bean.SignInListBean;
import com.sysazo.tourstore.bean.SignInListModle;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.SignInfoListRequest;
import com.sysazo.tourstore.util.DataUtils;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.LocationUtil;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.CircularImage;
import com.sysazo.tourstore.views.KCalendar;
import com.sysazo.tourstore.views.XListView;
import com.sysazo.tourstore2.R;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Activity that owns all request parameters (user_id, date, page) and both displays; the title's
 * right button toggles which container is visible.
 */
public class SignInCountActivity extends BaseShotImageActivity implements View.OnClickListener {

    private TextView tv_sign_map_date;
    private ViewPager viewPager;
    private LinearLayout ll_map;
    private TextView tv_count, tv_date;
    private XListView lv_main;
    private Context context;
    private MyAdapter adapter;
    private String userId;
    KCalendar calendar;
    private String user_id;
    private RelativeLayout rl_map;
    private ImageView mLeftOfTitle;
    private TextView mBettwenOfTitle;
    private TextView mRightOfTitle;
    private LocationUtil locationUtil;
    /**
     * Day being shown, as "yyyy-MM-dd"; sent with each request and parsed by the calendar popup,
     * which expects exactly that dash layout.
     */
    private String date;
    /**
     * Parsed body of the most recent successful response; the pager pages and page-change handler
     * index into its list by position.
     */
    private SignInListBean listBean;
    /**
     * Loading dialog shown for each request; it is non-cancelable while the request runs and
     * released by either callback.
     */
    private Dialog dialog;
    /**
     * One-based page number sent as currentPage; raised by load-more and lowered again when that
     * load cannot run or fails.
     */
    private int page = 1;
    private DialogUtils dialogUtils;
    /**
     * One inflated sign_in_map_item view per record in listBean, kept in the same order so the
     * pager position matches the list index.
     */
    private ArrayList<View> pageview = new ArrayList<View>();// viewpager的页面集合
    /**
     * True until the first successful response creates the list adapter; later responses only
     * notify it.
     */
    private boolean flag = true;
    /**
     * Rows shown in list mode, accumulated across pages until a refresh or a new date clears them.
     */
    private ArrayList<SignInListModle> listdata = new ArrayList<SignInListModle>();
    MapView mMapView = null;
    private ImageView bgImageView = null;
    private TextView countTview = null;
    /**
     * Hidden layout holding bgImageView and countTview that getBitMap renders into a marker
     * bitmap.
     */
    private View view = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_count);
        // The user whose records are shown comes from the "userId" extra and falls back to the
        // logged-in user when it is empty.
        user_id = getIntent().getStringExtra("userId");
        if (StringUtil.isEmpty(user_id)) {
            user_id = String.valueOf(UserInfoUtils.getUser_id());
        }
        context = this;
        // Clears the shared IsRefush.signRefush flag on entry.
        IsRefush.signRefush = false;
        dialogUtils = new DialogUtils(context);
        // Defaults to today's date in the same pattern the popup parses; a non-empty "date" extra
        // replaces it.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        date = df.format(new Date(System.currentTimeMillis()));
        if (!StringUtil.isEmpty(getIntent().getStringExtra("date"))) {
            date = getIntent().getStringExtra("date");
        }
        locationUtil = new LocationUtil();
        // Views must be bound before initUrlData, because its callback writes to the list, pager
        // and labels.
        initView();
        initUrlData();

    }

    /**
     * Binds views, wires pull-to-refresh and load-more, and starts in list mode with the map
     * container hidden.
     */
    private void initView() {
        mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
        mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
        mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);

        rl_map = (RelativeLayout) findViewById(R.id.rl_map);
        mMapView = (MapView) findViewById(R.id.mapView_all);
        tv_sign_map_date = (TextView) findViewById(R.id.tv_sign_map_date);
        viewPager = (ViewPager) findViewById(R.id.pager);
        ll_map = (LinearLayout) findViewById(R.id.ll_map);

        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_count = (TextView) findViewById(R.id.tv_count);
        lv_main = (XListView) findViewById(R.id.lv_main);

        view = findViewById(R.id.layout);
        bgImageView = (ImageView) findViewById(R.id.imageView);
        countTview = (TextView) findViewById(R.id.countTview);

        // Both date labels show the same date; trailing spaces pad the text away from whatever
        // sits beside it in the layout.
        tv_sign_map_date.setText(date + "    ");
        locationUtil.setMapView(mMapView);

        lv_main.setPullLoadEnable(true);
        lv_main.setPullRefreshEnable(true);
        // Pull gestures feed into initUrlData. Refresh restarts from page 1 with an empty list.
        // Load-more requests the next page and lets the response append to listdata.
        lv_main.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // The list is emptied and redrawn before the new request, so stale rows are not
                // shown while page 1 reloads.
                listdata.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                page = 1;
                initUrlData();
                lv_main.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request; initUrlData lowers it again when no
                // request can be made or it fails, so the next attempt asks for the same page.
                page++;
                initUrlData();
                lv_main.stopLoadMore();
            }
        });

        // The title text doubles as the mode state: "切换地图" means list mode is showing, and onClick
        // compares against that exact string.
        rl_map.setVisibility(View.GONE);
        ll_map.setVisibility(View.VISIBLE);
        mBettwenOfTitle.setText("统计");
        mLeftOfTitle.setOnClickListener(this);
        mRightOfTitle.setText("切换地图");
        mRightOfTitle.setBackgroundColor(Color.parseColor("#00000000"));
        mRightOfTitle.setOnClickListener(this);
        tv_sign_map_date.setOnClickListener(this);
        tv_date.setOnClickListener(this);

        tv_date.setText(date + "   ");

    }

    /**
     * Installs a new adapter over pageview and listBean, then keeps map markers in sync with the
     * selected page. It is called only when the response has at least one record.
     */
    private void setViewPagerData() {
        PagerAdapter mPagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return pageview.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewPager) container).removeView((View) object);
            }

            @Override
            public Object instantiateItem(View container, int position) {
                // Fills the pre-inflated page for this position from the record with the same
                // index in listBean.
                TextView tv_sign_name = (TextView) pageview.get(position).findViewById(R.id.tv_sign_name);
                TextView tv_sign_date = (TextView) pageview.get(position).findViewById(R.id.tv_sign_date);
                TextView tv_sign_address = (TextView) pageview.get(position).findViewById(R.id.tv_sign_address);

                tv_sign_name.setText(listBean.getList().get(position).getUserName());
                // The time is cut at its last colon, so "08:30:15" shows as "08:30", followed by
                // the day and the server-provided week text. A time without a colon makes
                // lastIndexOf return -1, and substring throws.
                tv_sign_date.setText(listBean.getList().get(position).getSignTime().substring(0, listBean.getList().get(position).getSignTime().lastIndexOf(":")) + " /" + listBean.getList().get(position).getSignDay() + " ("
                        + listBean.getList().get(position).getSignWeek() + ")");
                tv_sign_address.setText(listBean.getList().get(position).getSignLocation());
                ((ViewPager) container).addView(pageview.get(position));
                return pageview.get(position);
            }
        };
        viewPager.setAdapter(mPagerAdapter);
        // Page 0 is selected at install time; its blue marker is already drawn by initUrlData,
        // because onPageSelected is not called for this initial selection.
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Every page change clears the map and redraws all markers, centring on the
                // selected record. The selected one gets the blue pin with z-index 1 so it sits
                // above the red pins of the others.
                locationUtil.cleanMap();
                locationUtil.moveLocationInMap(listBean.getList().get(position).getSignLat(), listBean.getList().get(position).getSignLng());
                for (int i = 0; i < listBean.getList().size(); i++) {
                    // Coordinates arrive as strings and go through Double.parseDouble, so a blank
                    // or non-numeric latitude or longitude throws here.
                    if (i == position) {
                        // 地图上标点
                        locationUtil.addOverlayInMap(Double.parseDouble(listBean.getList().get(i).getSignLat()), Double.parseDouble(listBean.getList().get(i).getSignLng()),
                                BitmapDescriptorFactory.fromResource(R.drawable.pin_blue)).setZIndex(1);
                    } else {
                        // 地图上标点
                        locationUtil.addOverlayInMap(Double.parseDouble(listBean.getList().get(i).getSignLat()), Double.parseDouble(listBean.getList().get(i).getSignLng()),
                                BitmapDescriptorFactory.fromResource(R.drawable.pin_red));
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

    }

    /**
     * Handles the title buttons and both date labels; either date label opens the same calendar
     * popup anchored to the main layout.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.titlelayout_left) {
            finish();
        } else if (v.getId() == R.id.titlelayout_right) {
            // Toggles between the list container (ll_map) and the map container (rl_map) and flips
            // the button text to name the other mode.
            if (mRightOfTitle.getText().equals("切换地图")) {
                mRightOfTitle.setText("切换列表");
                rl_map.setVisibility(View.VISIBLE);
                ll_map.setVisibility(View.GONE);
            } else {
                mRightOfTitle.setText("切换地图");
                rl_map.setVisibility(View.GONE);
                ll_map.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.tv_sign_map_date) {
            new PopupWindows(context, findViewById(R.id.main));
        } else if (v.getId() == R.id.tv_date) {
            new PopupWindows(context, findViewById(R.id.main));
        }
    }

    /**
     * Sends one page request when the network is up and shows a loading dialog until a callback
     * closes it. Without a network it only reverts the page and shows a toast.
     */
    private void initUrlData() {
        if (MyUtils.isNetworkAvailable(this)) {
            SignInfoListRequest request = new SignInfoListRequest(context);
            request.userId = user_id;
            request.date = date;
            // The request carries the page as a string; page 1 is the first page.
            request.currentPage = String.valueOf(page);
            request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

                @Override
                public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
                    // 获取数据成功
                    Gson gson = new Gson();
                    // Each success replaces listBean wholesale, so the pager and map describe only
                    // this page, not the accumulated list.
                    listBean = null;
                    listBean = gson.fromJson(conJsonObject.toString(), SignInListBean.class);
                    // Old pager pages and markers are discarded before rebuilding, keeping
                    // pageview index-aligned with the new listBean list.
                    pageview.clear();
                    locationUtil.cleanMap();
                    // A response without a list is normalised to an empty one, so the loops and
                    // size checks below run without null checks.
                    if (listBean.getList() == null) {
                        listBean.setList(new ArrayList<SignInListModle>());
                    }
                    // The first record gets the blue pin with z-index 1 and the map centres on it;
                    // the rest get red pins. Each record also gets one new pager page.
                    for (int i = 0; i < listBean.getList().size(); i++) {
                        if (i == 0) {
                            // 地图上标点
                            locationUtil.addOverlayInMap(Double.parseDouble(listBean.getList().get(i).getSignLat()), Double.parseDouble(listBean.getList().get(i).getSignLng()),
                                    BitmapDescriptorFactory.fromResource(R.drawable.pin_blue)).setZIndex(1);
                            locationUtil.moveLocationInMap(listBean.getList().get(i).getSignLat(), listBean.getList().get(i).getSignLng());
                        } else {
                            // 地图上标点
                            locationUtil.addOverlayInMap(Double.parseDouble(listBean.getList().get(i).getSignLat()), Double.parseDouble(listBean.getList().get(i).getSignLng()),
                                    BitmapDescriptorFactory.fromResource(R.drawable.pin_red));
                        }
                        // Pages are inflated here with no data; instantiateItem fills them when
                        // the pager shows them.
                        View view = LayoutInflater.from(context).inflate(R.layout.sign_in_map_item, null);
                        pageview.add(view);
                    }

                    // An empty response hides the pager entirely and skips installing a new
                    // adapter.
                    if (listBean.getList().size() != 0) {
                        viewPager.setVisibility(View.VISIBLE);
                    } else {
                        viewPager.setVisibility(View.GONE);
                    }

                    // 设置是否加载更多
                    if (listBean.getList().size() < 10) {
                        // A page with fewer than 10 records is treated as the last page, so
                        // load-more is turned off; a full page turns it back on.
                        lv_main.setPullLoadEnable(false);
                    } else {
                        lv_main.setPullLoadEnable(true);
                    }
                    // Rows are appended, not replaced, which is how load-more grows the list;
                    // refresh and date change clear listdata beforehand.
                    for (SignInListModle signInListModle : listBean.getList()) {
                        listdata.add(signInListModle);
                    }
                    // The pager adapter is rebuilt only when there is data, because
                    // setViewPagerData's page-change handler indexes listBean by position.
                    if (listBean.getList().size() != 0) {
                        setViewPagerData();
                    }
                    // The list adapter is created once and reused; it reads listdata directly, so
                    // a notify is enough after appends.
                    if (flag) {
                        adapter = new MyAdapter();
                        lv_main.setAdapter(adapter);
                        flag = false;
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    // The count label shows this response's record count, e.g. 7 records gives
                    // "共7次".
                    tv_count.setText("共" + listBean.getList().size() + "次");
                    // The dialog was made non-cancelable when the request started; it is made
                    // cancelable again before being closed.
                    dialog.setCancelable(true);
                    dialog.cancel();
                }

                @Override
                public void onFailure(String error) {
                    // The failed page is given back so a retry requests the same page; page 1 is
                    // never lowered below 1.
                    if (page > 1) {
                        page--;
                    }
                    // 请求失败时关闭加载框
                    if (dialog != null) {
                        dialog.setCancelable(true);
                        dialog.cancel();
                    }
                }
            });
            // The dialog is created after the request is started, and onFailure checks it for null
            // before using it.
            request.startRequestWithoutAnimation();
            dialog = dialogUtils.showSquareLoadingDialog("正在加载");
            dialog.setCancelable(false);
        } else {
            // Offline load-more also returns the page it took, so the next attempt asks for the
            // same page again.
            if (page > 1) {
                page--;
            }
            ToastUtils.show(this, "网络不可用，请检查网络");
        }
    }

    /**
     * List adapter backed directly by listdata; it uses a holder kept in each row's tag to avoid
     * repeated findViewById calls.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            int size = 0;
            try {
                size = listdata.size();
            } catch (Exception e) {
            }
            return size;
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        /**
         * Reuses a recycled row when one is given, then rebinds every field from listdata at this
         * position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHorld viewHorld;
            // A new row is inflated only when none is recycled; its holder is stored in the tag so
            // later reuse skips the lookups.
            if (convertView == null) {
                viewHorld = new ViewHorld();
                convertView = LayoutInflater.from(context).inflate(R.layout.sign_count_list_item, null);
                viewHorld.iv_map = (ImageView) convertView.findViewById(R.id.iv_map);
                viewHorld.iv_face = (CircularImage) convertView.findViewById(R.id.iv_face);
                viewHorld.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                viewHorld.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                viewHorld.tv_data_time = (TextView) convertView.findViewById(R.id.tv_data_time);
                viewHorld.tv_data_time1 = (TextView) convertView.findViewById(R.id.tv_data_time1);
                viewHorld.tv_guy_company = (TextView) convertView.findViewById(R.id.tv_guy_company);
                viewHorld.tv_guy_area = (TextView) convertView.findViewById(R.id.tv_guy_area);
                convertView.setTag(viewHorld);
            } else {
                viewHorld = (ViewHorld) convertView.getTag();
            }

            // Builds a Baidu static map image URL centred on the sign-in point with one marker.
            // That service takes longitude before latitude, hence getSignLng first.
            String imgurl = "http://api.map.baidu.com/staticimage?center=" + listdata.get(position).getSignLng() + "," + listdata.get(position).getSignLat()
                    + "&width=500&height=350&zoom=18&scale=3&markers=" + listdata.get(position).getSignLng() + "," + listdata.get(position).getSignLat()
                    + "&markerStyles=-1,http://static.example/public/images/map/map_location.png,-1,23,25";

            String lastTime = listdata.get(position).getSignDay();
            String str = listdata.get(position).getSignTime();
            // The time is trimmed at its last colon as in the pager, e.g. "08:30:15" becomes
            // "08:30"; the weekday here is computed locally from the day string.
            viewHorld.tv_data_time.setText(str.subSequence(0, str.lastIndexOf(":")));
            viewHorld.tv_data_time1.setText("/" + lastTime + "(" + DataUtils.getWeek(lastTime) + ")");
            viewHorld.tv_name.setText(listdata.get(position).getUserName());
            viewHorld.tv_title.setText(listdata.get(position).getSignLocation());
            viewHorld.tv_guy_company.setText("签到");
            viewHorld.tv_guy_area.setText(listdata.get(position).getSignContent());
            // Loads the user's avatar into the circular image; the static map image is loaded
            // asynchronously by ImageLoader into the recycled ImageView.
            MyUtils.showUserMask(context, listdata.get(position).getHeadImg(), viewHorld.iv_face, false);
            ImageLoader.getInstance().displayImage(imgurl, viewHorld.iv_map);
            // Tapping the map thumbnail opens SignInDetailActivity with this row's record as the
            // "data" extra. The cast needs SignInListModle to be Serializable, or it throws
            // ClassCastException.
            viewHorld.iv_map.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SignInDetailActivity.class);
                    intent.putExtra("data", (Serializable) listdata.get(position));
                    startActivity(intent);
                }
            });
            return convertView;
        }

        class ViewHorld {
            ImageView iv_map;
            CircularImage iv_face;
            TextView tv_data_time;
            TextView tv_data_time1;
            TextView tv_name;
            TextView tv_title;
            TextView tv_guy_company;
            TextView tv_guy_area;
        }
    }

    /**
     * Renders the hidden marker layout into a bitmap showing count + 1 (count 0 shows "1"). Dark
     * grey text means selected and white means unselected.
     */
    public Bitmap getBitMap(int count, boolean isSelect) {
        countTview.setText(count + 1 + "");
        bgImageView.setImageDrawable(getResources().getDrawable(R.drawable.pin_blue_small2));
        if (isSelect) {
            countTview.setTextColor(Color.DKGRAY);
        } else {
            countTview.setTextColor(Color.WHITE);
        }
        // Measuring with UNSPECIFIED lets the off-screen layout size itself to its content; layout
        // then gives it those bounds, so the drawing cache has a non-zero size.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.destroyDrawingCache();
        return bitmap;
    }

    /**
     * Full-screen calendar popup for choosing a day. It shows on construction and writes the
     * activity-wide calendar field, so each opening replaces the previous KCalendar reference.
     */
    public class PopupWindows extends PopupWindow {
        /**
         * Starts at the shown date; clicks inside the current month change only this value until
         * confirm copies it to date.
         */
        private String selectedDate = date;

        public PopupWindows(final Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.popupwindow_calendar, null);
            calendar = (KCalendar) view.findViewById(R.id.popupwindow_calendar);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.translucent_zoom_in));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_1));
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // A non-null background is set so that outside touches dismiss the popup, together
            // with setOutsideTouchable below.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            // 显示PopupWindow
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);

            // update applies the size and focus settings to the window that showAtLocation has
            // just opened.
            update();

            final TextView popupwindow_calendar_month = (TextView) view.findViewById(R.id.popupwindow_calendar_month);
            Button popupwindow_calendar_bt_enter = (Button) view.findViewById(R.id.popupwindow_calendar_bt_enter);
            Button popupwindow_calendar_bt_nolimit = (Button) view.findViewById(R.id.popupwindow_calendar_bt_nolimit);
            popupwindow_calendar_bt_nolimit.setVisibility(View.GONE);
            popupwindow_calendar_month.setText(new StringBuilder().append(calendar.getCalendarYear()).append("年").append(calendar.getCalendarMonth()).append("月"));

            // Year is the text before the first '-' and month the text between the first and last
            // '-', so a month part of "03" parses to 3. The calendar opens on that month with the
            // shown day highlighted.
            if (date != null) {
                int years = Integer.parseInt(date.substring(0, date.indexOf("-")));
                int month = Integer.parseInt(date.substring(date.indexOf("-") + 1, date.lastIndexOf("-")));
                popupwindow_calendar_month.setText(new StringBuilder().append(years).append("年").append(month).append("月"));
                calendar.showCalendar(years, month);
                calendar.setCalendarDayBgColor(date, R.drawable.select);
            }

            // Clicks on a greyed day from the adjacent month only move the calendar. Calendar
            // month 1 with a click in month 12 gives 1 - 12 = -11, so it moves back; month 12 with
            // a click in month 1 gives 1 - 12 = -11 on the other side, so it moves forward.
            calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {

                public void onCalendarClick(int row, int col, String dateFormat) {
                    int month = Integer.parseInt(dateFormat.substring(dateFormat.indexOf("-") + 1, dateFormat.lastIndexOf("-")));

                    if (calendar.getCalendarMonth() - month == 1 || calendar.getCalendarMonth() - month == -11) {
                        calendar.lastMonth();
                    } else if (month - calendar.getCalendarMonth() == 1 || month - calendar.getCalendarMonth() == -11) {
                        calendar.nextMonth();
                    } else {
                        // The chosen day is kept in the popup; it becomes the shown date, and the
                        // list and both date labels are reloaded, only when confirm is pressed.
                        selectedDate = dateFormat;
                        calendar.removeAllBgColor();
                        calendar.setCalendarDayBgColor(selectedDate, R.drawable.select);
                    }
                }

                // Shown for days the calendar marks as not selectable; the toast appends the
                // currently shown date, not the tapped one.
                public void onCalendarNorClick() {
                    Toast.makeText(mContext, "不可选" + date, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCalendarDatesClick(String starDate, String endDate) {

                }
            });

            // Keeps the month heading in step when the calendar changes month by arrows, by
            // adjacent-day clicks or by jumping to today.
            calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {

                public void onCalendarDateChanged(int year, int month) {
                    popupwindow_calendar_month.setText(new StringBuilder().append(year).append("年").append(month).append("月"));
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

                public void onClick(View v) {
                    calendar.nextMonth();
                }
            });
            TextView popupwindow_calendar_now = (TextView) view.findViewById(R.id.popupwindow_calendar_now);
            popupwindow_calendar_now.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    calendar.toNow();
                }
            });
            // Confirm closes the popup and applies the chosen day. It resets paging and the
            // accumulated list exactly as pull-to-refresh does, then reloads.
            popupwindow_calendar_bt_enter.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();

                    // date must be set before initUrlData, which reads it for the request;
                    // pressing confirm without picking a day reloads the same date.
                    date = selectedDate;
                    listdata.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    page = 1;
                    initUrlData();

                    tv_sign_map_date.setText(date + "    ");
                    tv_date.setText(date + "   ");

                }
            });
        }

    }

}
