/*
 * Shows today's two clock-in slots (index 0 of the server's "content" array is the morning slot,
 * index 1 the afternoon slot) and lets the user clock in. initUrlData fetches the slots and fills
 * either a "sign" panel or a "signed" card for each. A button press may first go through the
 * camera screen or the remark screen, then loads the chosen slot's timeId, signinTime and area
 * fields and starts a location fix. MyLocationListener checks the region and posts a sign or
 * sign-again request, whose success calls initUrlData to redraw the page. Those slot fields,
 * signinTimeType, content, img_path and isAgain must be set before startLocation, because the
 * listener and the request builders read them.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.sysazo.tourstore.activity.SignDetailActivity;
import com.sysazo.tourstore.activity.SignRemarkTypeActivity;
import com.sysazo.tourstore.activity.SigninTotalActivity;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.bean.SignTotalDetailModle;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.CleanRedPointRequest;
import com.sysazo.tourstore.request.SignAgainRequest;
import com.sysazo.tourstore.request.SignRequest;
import com.sysazo.tourstore.request.UserSignRequest;
import com.sysazo.tourstore.util.DataUtils;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.LocationUtil;
import com.sysazo.tourstore.util.MyTools;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.AlertDialog;
import com.sysazo.tourstore2.R;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Routes all of its own button clicks through onClick; the camera and remark screens report back
 * through onActivityResult using request codes 765321 and 34.
 */
public class PunchTheTimeClockActivity extends BaseShotImageActivity implements OnClickListener {

    private ImageView mLeftOfTitle;// 左侧
    private TextView mBettwenOfTitle;// title
    private TextView mRightOfTitle;// 右侧
    private Context mContext;
    /**
     * Filled from the chosen slot of contentArray just before each startLocation call, then read
     * by brginSign or brginSignAgain; signinTimeType is "1" for the morning slot and "2" for the
     * afternoon slot.
     */
    private String signinTime, signinTimeType, timeId, areaLat, areaLng;
    /**
     * Remark type sent with the sign request; it starts at "0", is replaced by the typeId that the
     * remark screen returns, and is kept across activity recreation.
     */
    private String signinSubType = "0";
    /**
     * areaRegion is the allowed radius compared against the measured distance; content is the
     * remark text, where empty means no remark, and it is cleared after a successful sign.
     */
    private String areaRegion, content = "";
    /**
     * isHaveArea "1" turns on the region check and isPhoto "1" sends every sign through the
     * camera. isInRegion starts at "1" and keeps its last value whenever the region check is
     * skipped.
     */
    private String isHaveArea, isInRegion = "1", isPhoto;;
    private TextView punchthetimeclock_am_time, punchthetimeclock_am_update, punchthetimeclock_am_uptime, punchthetimeclock_pm_time, punchthetimeclock_pm_update,
            punchthetimeclock_pm_uptime, punchthetimeclock_pm_btn, punchthetimeclock_am_btn;
    private LinearLayout ll_punchthetimeclock_am, ll_punchthetimeclock_pm;
    private FrameLayout fl_punchthetimeclock_pm;
    private FrameLayout fl_punchthetimeclock_am;
    private TextView tv_address_am, tv_type_am, tv_address_pm, tv_type_pm;
    private RelativeLayout rl_punchthetimeclock_am, rl_punchthetimeclock_pm;
    private ImageView iv_baidu_location_am, iv_baidu_location_pm, iv_choose_date, iv_no_content;
    private TextView tv_time_am, tv_note_am, tv_time_pm, tv_note_pm;
    private ScrollView sl_have_content;
    private TextView tv_content_am, tv_content_pm, tv_current_data_am, tv_region_am, tv_current_data_pm, tv_region_pm;
    private Bitmap bmp;
    private DialogUtils dialogUtils;
    private Dialog dialog;
    private ProgressDialog progressDialog;
    /**
     * Server slots as last received or as handed back in the "json" extra from the camera or
     * remark screen; most click and result handlers read index 0 or 1 from it.
     */
    private JSONArray contentArray;
    private LinearLayout ll_sign_again;
    /**
     * Counts failed photo decodes; the storage hint toast appears only once the counter is above
     * 5, that is, from the seventh failure onward.
     */
    private int position;
    /**
     * Absolute path of the first file in the camera's result folder; it is sent with the request,
     * and the file is deleted and the field nulled after a successful sign.
     */
    private String img_path;
    /**
     * Tells the location listener whether to call brginSignAgain (true) or brginSign (false).
     */
    private boolean isAgain = false;
    private LocationUtil locationUtil;
    /**
     * All three hold time-of-day only: each is parsed from an "HH:mm" string with the same sdf, so
     * comparing them ignores the date.
     */
    private long currentTime, startTime, endTime;
    private SimpleDateFormat sdf;
    /**
     * Detail model built by Gson when a map image is tapped and passed to SignDetailActivity.
     */
    private SignTotalDetailModle modle;

    /**
     * Registers the location listener before any button can call startLocation, so every fix
     * reaches MyLocationListener.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_punchthetimeclock);
        mContext = this;
        dialogUtils = new DialogUtils(mContext);
        locationUtil = new LocationUtil();
        locationUtil.setLocationListener(new MyLocationListener());

        // Formatting now as "HH:mm" and parsing it back drops the date and seconds: at 09:12:47
        // the text "09:12" parses to the same value as a slot time of "09:12", so currentTime
        // compares directly with startTime and endTime. The value is taken once here and is not
        // refreshed while the screen stays open.
        sdf = new SimpleDateFormat("HH:mm");
        try {
            currentTime = DataUtils.String2TimeMillis(sdf, sdf.format(new Date()));
            Log.e("currentTime", sdf.format(new Date()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Restores the remark type and slot type after recreation; every other field starts fresh
        // and is reloaded by initUrlData.
        if (savedInstanceState != null) {
            signinSubType = savedInstanceState.getString("signinSubType");
            signinTimeType = savedInstanceState.getString("signinTimeType");
        }
        // ImageLoader must be initialised before initUrlData asks it to display the map images.
        initImageLoader(mContext);
        // initView must run first, because initUrlData and its callback write straight into the
        // views found there.
        initView();
        initUrlData();
    }

    /**
     * Saves only the two values that onCreate restores.
     */
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("signinSubType", signinSubType);
        outState.putString("signinTimeType", signinTimeType);
        super.onSaveInstanceState(outState);
    }

    /**
     * Dismisses the loading and upload dialogs so neither stays attached to the destroyed window.
     */
    protected void onDestroy() {
        super.onDestroy();
        Log.e("onDestroy", "onDestroy");
        if (dialog != null) {
            dialog.dismiss();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Online, it shows the content area, sends UserSignRequest for the current user and fills both
     * slots from the reply. Offline, it shows the empty-state image, and tapping that image calls
     * this method again. It is also called after every successful sign to redraw the page.
     */
    private void initUrlData() {
        if (MyUtils.isNetworkAvailable(mContext)) {
            iv_no_content.setVisibility(View.GONE);
            sl_have_content.setVisibility(View.VISIBLE);
            UserSignRequest request = new UserSignRequest(mContext);
            request.userId = String.valueOf(UserInfoUtils.getUser_id());
            request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

                public void onOkSuccess(Header[] headers, final JSONObject conJsonObject) {
                    Log.e("onOkSuccess", conJsonObject.toString());
                    try {
                        // The unread-marker cleanup request is sent only when the launching intent
                        // carried a non-empty "redNum" extra.
                        if (!StringUtil.isEmpty(getIntent().getStringExtra("redNum"))) {// 处理小红点
                            cleanRedPoint();
                        }
                        contentArray = conJsonObject.getJSONArray("content");
                        Log.e("sssss", contentArray.toString());

                        // Each slot field falls back to "" when its key is missing, so a sparse
                        // slot does not throw here; a missing index 0 or 1 still throws and is
                        // caught at the outer catch.
                        String str_isSignin_am = contentArray.getJSONObject(0).has("isSignin") ? contentArray.getJSONObject(0).getString("isSignin") : "";// 是否签到上午
                        String str_signinTime_am = contentArray.getJSONObject(0).has("signinTime") ? contentArray.getJSONObject(0).getString("signinTime") : "";// 签到时间上午
                        String str_currentDate_am = contentArray.getJSONObject(0).has("currentDate") ? contentArray.getJSONObject(0).getString("currentDate") : "";// 签到日期上午
                        String str_signinTimeNote_am = contentArray.getJSONObject(0).has("signinTimeNote") ? contentArray.getJSONObject(0).getString("signinTimeNote") : "";// 签到注释上午
                        // isHaveArea and isPhoto are first taken from the morning slot; once the
                        // morning is signed they are overwritten from the afternoon slot, so the
                        // next sign follows the afternoon's rules.
                        isHaveArea = contentArray.getJSONObject(0).has("isHaveArea") ? contentArray.getJSONObject(0).getString("isHaveArea") : "";
                        isPhoto = contentArray.getJSONObject(0).has("isPhoto") ? contentArray.getJSONObject(0).getString("isPhoto") : "";// isPhoto参数
                        String str_signinTime_pm = contentArray.getJSONObject(1).has("signinTime") ? contentArray.getJSONObject(1).getString("signinTime") : "";// 签到时间下午
                        String str_isSignin_pm = contentArray.getJSONObject(1).has("isSignin") ? contentArray.getJSONObject(1).getString("isSignin") : "";// 是否签到下午
                        String str_currentDate_pm = contentArray.getJSONObject(1).has("currentDate") ? contentArray.getJSONObject(1).getString("currentDate") : "";// 签到日期下午
                        String str_signinTimeNote_pm = contentArray.getJSONObject(1).has("signinTimeNote") ? contentArray.getJSONObject(1).getString("signinTimeNote") : "";// 签到注释下午

                        // Stores each slot as the DataUtils.getMonth() text, a space and the slot
                        // time with ":00" appended; for example the time "09:00" becomes
                        // "09:00:00" after the space.
                        UserInfoUtils.setSignTimeAm(DataUtils.getMonth() + " " + str_signinTime_am + ":00");
                        UserInfoUtils.setSignTimePm(DataUtils.getMonth() + " " + str_signinTime_pm + ":00");

                        // Morning start as time-of-day; the morning button and the camera result
                        // compare currentTime against it to decide whether the sign is late.
                        startTime = DataUtils.String2TimeMillis(sdf, str_signinTime_am);

                        // Only the exact text "0" counts as not signed; any other value, including
                        // the "" fallback, takes the signed branch. While the morning is unsigned,
                        // the whole afternoon frame stays hidden.
                        if (str_isSignin_am.equals("0")) {// 上午未打卡
                            fl_punchthetimeclock_am.setVisibility(View.VISIBLE);
                            fl_punchthetimeclock_pm.setVisibility(View.GONE);
                            ll_punchthetimeclock_am.setVisibility(View.VISIBLE);
                            rl_punchthetimeclock_am.setVisibility(View.GONE);
                            punchthetimeclock_am_time.setText(str_signinTime_am);
                            punchthetimeclock_am_update.setText(str_currentDate_am);
                            punchthetimeclock_am_uptime.setText(str_signinTimeNote_am);
                        } else {// 上午已打卡
                            // Errors while drawing the afternoon are caught here and only hide the
                            // afternoon frame, so the morning card below is still filled.
                            try {
                                UserInfoUtils.setIsSignAm("1");
                                fl_punchthetimeclock_am.setVisibility(View.VISIBLE);
                                fl_punchthetimeclock_pm.setVisibility(View.VISIBLE);
                                ll_punchthetimeclock_am.setVisibility(View.GONE);
                                rl_punchthetimeclock_am.setVisibility(View.VISIBLE);
                                // From here on, sign rules come from the afternoon slot.
                                isHaveArea = contentArray.getJSONObject(1).has("isHaveArea") ? contentArray.getJSONObject(1).getString("isHaveArea") : "";
                                isPhoto = contentArray.getJSONObject(1).has("isPhoto") ? contentArray.getJSONObject(1).getString("isPhoto") : "";// isPhoto参数
                                // Afternoon end as time-of-day; the afternoon button and the
                                // camera result compare currentTime against it to decide whether
                                // the sign is early.
                                endTime = DataUtils.String2TimeMillis(sdf, str_signinTime_pm);
                                if (str_isSignin_pm.equals("0")) {// 下午未打卡
                                    rl_punchthetimeclock_pm.setVisibility(View.GONE);
                                    ll_punchthetimeclock_pm.setVisibility(View.VISIBLE);
                                    punchthetimeclock_pm_time.setText(str_signinTime_pm);
                                    punchthetimeclock_pm_update.setText(str_currentDate_pm);
                                    punchthetimeclock_pm_uptime.setText(str_signinTimeNote_pm);
                                } else {// 下午已打卡
                                    UserInfoUtils.setIsSignPm("1");
                                    // The sign-again entry is shown only when both slots are
                                    // signed.
                                    ll_sign_again.setVisibility(View.VISIBLE);
                                    rl_punchthetimeclock_pm.setVisibility(View.VISIBLE);
                                    ll_punchthetimeclock_pm.setVisibility(View.GONE);
                                    String str_lat_pm = contentArray.getJSONObject(1).getJSONObject("signinInfo").getString("signinLat");// 获取signinLat
                                    String str_lng_pm = contentArray.getJSONObject(1).getJSONObject("signinInfo").getString("signinLng");// 获取signinLng
                                    String signinType = contentArray.getJSONObject(1).getJSONObject("signinInfo").getString("signinType");// 获取signinType
                                    // Builds a static map image URL in which both the centre and
                                    // the marker are given as longitude then latitude, at 500 by
                                    // 350 with zoom 18.
                                    String url = "http://api.map.baidu.com/staticimage?center=" + str_lng_pm + "," + str_lat_pm + "&width=500&height=350&zoom=18&scale=3&markers="
                                            + str_lng_pm + "," + str_lat_pm
                                            + "&markerStyles=-1,http://assets.example/public/se7en/images/map/map_location.png,-1,23,25";
                                    ImageLoader.getInstance().displayImage(url, iv_baidu_location_pm);

                                    String str_sign_time = contentArray.getJSONObject(1).getJSONObject("signinInfo").getString("signinTime");// 获取signinTime
                                    String str_sign_type = contentArray.getJSONObject(1).getJSONObject("signinInfo").getString("signinContent");// 获取signinContent

                                    // An empty signinContent shows a "no remark yet" placeholder
                                    // instead of a blank.
                                    if (!StringUtil.isEmpty(str_sign_type)) {// 有signinContent
                                        tv_type_pm.setText(str_sign_type);
                                    } else {// 没有signinContent
                                        tv_type_pm.setText("暂未填写备注");
                                    }
                                    tv_time_pm.setText(str_signinTime_pm);
                                    // Takes six characters starting at the first space of the
                                    // signed time: for "day 18:05:33" the space is at index 3 and
                                    // the result is " 18:05". A value with no space throws and
                                    // falls into the catch below.
                                    tv_note_pm.setText("已打卡:  " + str_sign_time.substring(str_sign_time.indexOf(" "), str_sign_time.indexOf(" ") + 6));

                                    tv_region_pm.setText(contentArray.getJSONObject(1).getJSONObject("signinInfo").getString("signinStatusNote"));
                                    tv_current_data_pm.setText(str_currentDate_pm);

                                    // signinType "1" hides the address line; any other value shows
                                    // an "out of range" label followed by the recorded
                                    // signinLocation.
                                    if (signinType.equals("1")) {
                                        tv_address_pm.setVisibility(View.GONE);
                                    } else {
                                        tv_address_pm.setText("范围外   (" + contentArray.getJSONObject(1).getJSONObject("signinInfo").getString("signinLocation") + ")");
                                    }

                                    // Final copies so the anonymous click listener can read the
                                    // dates.
                                    final String datePm = str_currentDate_pm;
                                    final String dateAm = str_currentDate_am;
                                    iv_baidu_location_pm.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View arg0) {
                                            Gson gson = new Gson();
                                            try {
                                                // Gson maps the slot's signinInfo object onto the
                                                // detail model, and the week label is the date text
                                                // from the first space onward.
                                                modle = gson.fromJson(conJsonObject.getJSONArray("content").getJSONObject(1).getJSONObject("signinInfo").toString(), SignTotalDetailModle.class);
                                                modle.setSigninWeek(datePm.substring(dateAm.indexOf(" ")));
                                            } catch (Exception e1) {
                                                e1.printStackTrace();
                                            }
                                            Intent intent = new Intent(mContext, SignDetailActivity.class);
                                            intent.putExtra("data", modle);
                                            startActivity(intent);
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                fl_punchthetimeclock_pm.setVisibility(View.GONE);
                            }

                            // The morning card is filled after the afternoon try block, so an
                            // afternoon failure does not stop it; errors here go to the outer
                            // catch.
                            String str_lat_am = contentArray.getJSONObject(0).getJSONObject("signinInfo").getString("signinLat");// 获取signinLat上午
                            String str_lng_am = contentArray.getJSONObject(0).getJSONObject("signinInfo").getString("signinLng");// 获取signinLng上午
                            String url = "http://api.map.baidu.com/staticimage?center=" + str_lng_am + "," + str_lat_am + "&width=500&height=350&zoom=18&scale=3&markers="
                                    + str_lng_am + "," + str_lat_am
                                    + "&markerStyles=-1,http://assets.example/public/se7en/images/map/map_location.png,-1,23,25";
                            ImageLoader.getInstance().displayImage(url, iv_baidu_location_am);

                            String str_sign_time = contentArray.getJSONObject(0).getJSONObject("signinInfo").getString("signinTime");// 获取signinTime上午
                            String str_sign_type = contentArray.getJSONObject(0).getJSONObject("signinInfo").getString("signinContent");// 获取signinContent上午
                            String signinType = contentArray.getJSONObject(0).getJSONObject("signinInfo").getString("signinType");// 获取signinType
                            if (!StringUtil.isEmpty(str_sign_type)) {// 有signinContent
                                tv_type_am.setText(str_sign_type);
                            } else {// 没有signinContent
                                tv_type_am.setText("暂未填写备注");
                            }
                            tv_current_data_am.setText(str_currentDate_am);

                            if (signinType.equals("1")) {
                                tv_address_am.setVisibility(View.GONE);
                            } else {
                                tv_address_am.setText("范围外   (" + contentArray.getJSONObject(0).getJSONObject("signinInfo").getString("signinLocation") + ")");
                            }
                            tv_region_am.setText(contentArray.getJSONObject(0).getJSONObject("signinInfo").getString("signinStatusNote"));
                            tv_time_am.setText(str_signinTime_am);
                            // Same six-character cut after the first space as the afternoon card,
                            // e.g. "day 09:02:10" gives " 09:02".
                            tv_note_am.setText("已打卡:  " + str_sign_time.substring(str_sign_time.indexOf(" "), str_sign_time.indexOf(" ") + 6));
                            final String dateAm = str_currentDate_am;
                            iv_baidu_location_am.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    Gson gson = new Gson();
                                    try {
                                        // Reads contentArray at tap time rather than the reply
                                        // captured here, so a newer array from the camera or
                                        // remark screen is what gets shown.
                                        modle = gson.fromJson(contentArray.getJSONObject(0).getJSONObject("signinInfo").toString(), SignTotalDetailModle.class);
                                        modle.setSigninWeek(dateAm.substring(dateAm.indexOf(" ")));
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                    Intent intent = new Intent(mContext, SignDetailActivity.class);
                                    intent.putExtra("data", modle);
                                    startActivity(intent);
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Closes the fetch spinner and lets later dialogs be dismissed again; this
                    // runs even if parsing failed above.
                    dialog.cancel();
                    dialog.setCancelable(true);
                }

                // The server or network error text is shown as given.
                public void onFailure(String errString) {
                    ToastUtils.show(mContext, errString);
                    Log.e("onFailure", errString);
                    dialog.cancel();
                    dialog.setCancelable(true);
                }
            });
            // The request is started before the blocking spinner is created; the callbacks above
            // cancel that spinner through the dialog field.
            request.startRequestWithoutAnimation();
            dialog = dialogUtils.showSquareLoadingDialog("正在获取");
            dialog.setCancelable(false);
        } else {
            ToastUtils.show(PunchTheTimeClockActivity.this, "请检查您的网络是否正确连接");
            iv_no_content.setVisibility(View.VISIBLE);
            sl_have_content.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up every view and wires all clickable ones to this activity's onClick; it also
     * prepares the horizontal progress dialog that brginSign and brginSignAgain show when a photo
     * is uploaded.
     */
    private void initView() {

        progressDialog = new ProgressDialog(mContext);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setProgress(100);

        iv_no_content = (ImageView) findViewById(R.id.iv_no_content);// 没有内容时显示的图片

        sl_have_content = (ScrollView) findViewById(R.id.sl_have_content);// 有内容时显示的界面

        // Starts in the "has content" state; initUrlData switches to the empty-state image when
        // offline.
        sl_have_content.setVisibility(View.VISIBLE);
        iv_no_content.setVisibility(View.GONE);

        mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
        mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
        mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);

        iv_choose_date = (ImageView) findViewById(R.id.iv_choose_date);
        punchthetimeclock_am_time = (TextView) findViewById(R.id.punchthetimeclock_am_time);
        punchthetimeclock_am_update = (TextView) findViewById(R.id.punchthetimeclock_am_update);
        punchthetimeclock_am_uptime = (TextView) findViewById(R.id.punchthetimeclock_am_uptime);
        ll_punchthetimeclock_am = (LinearLayout) findViewById(R.id.ll_punchthetimeclock_am);

        ll_punchthetimeclock_pm = (LinearLayout) findViewById(R.id.ll_punchthetimeclock_pm);
        punchthetimeclock_pm_time = (TextView) findViewById(R.id.punchthetimeclock_pm_time);
        punchthetimeclock_pm_update = (TextView) findViewById(R.id.punchthetimeclock_pm_update);
        punchthetimeclock_pm_uptime = (TextView) findViewById(R.id.punchthetimeclock_pm_uptime);

        fl_punchthetimeclock_pm = (FrameLayout) findViewById(R.id.fl_punchthetimeclock_pm);
        fl_punchthetimeclock_am = (FrameLayout) findViewById(R.id.fl_punchthetimeclock_am);

        rl_punchthetimeclock_am = (RelativeLayout) findViewById(R.id.rl_punchthetimeclock_am);
        rl_punchthetimeclock_pm = (RelativeLayout) findViewById(R.id.rl_punchthetimeclock_pm);

        iv_baidu_location_am = (ImageView) findViewById(R.id.iv_baidu_location_am);
        tv_address_am = (TextView) findViewById(R.id.tv_address_am);
        tv_type_am = (TextView) findViewById(R.id.tv_type_am);
        tv_time_am = (TextView) findViewById(R.id.tv_time_am);
        tv_note_am = (TextView) findViewById(R.id.tv_note_am);

        iv_baidu_location_pm = (ImageView) findViewById(R.id.iv_baidu_location_pm);
        tv_address_pm = (TextView) findViewById(R.id.tv_address_pm);
        tv_type_pm = (TextView) findViewById(R.id.tv_type_pm);
        tv_time_pm = (TextView) findViewById(R.id.tv_time_pm);
        tv_note_pm = (TextView) findViewById(R.id.tv_note_pm);

        punchthetimeclock_pm_btn = (TextView) findViewById(R.id.punchthetimeclock_pm_btn);
        punchthetimeclock_am_btn = (TextView) findViewById(R.id.punchthetimeclock_am_btn);

        tv_content_am = (TextView) findViewById(R.id.tv_content_am);
        tv_content_pm = (TextView) findViewById(R.id.tv_content_pm);
        tv_current_data_am = (TextView) findViewById(R.id.tv_current_data_am);
        tv_region_am = (TextView) findViewById(R.id.tv_region_am);
        tv_current_data_pm = (TextView) findViewById(R.id.tv_current_data_pm);
        tv_region_pm = (TextView) findViewById(R.id.tv_region_pm);
        ll_sign_again = (LinearLayout) findViewById(R.id.ll_sign_again);

        // Sets the title, uses the left icon as back and hides the right title text.
        mBettwenOfTitle.setText("打卡");
        mLeftOfTitle.setOnClickListener(this);
        mRightOfTitle.setVisibility(View.GONE);

        iv_choose_date.setVisibility(View.VISIBLE);
        punchthetimeclock_pm_btn.setOnClickListener(this);
        punchthetimeclock_am_btn.setOnClickListener(this);
        tv_content_am.setOnClickListener(this);
        tv_content_pm.setOnClickListener(this);
        iv_choose_date.setOnClickListener(this);
        iv_no_content.setOnClickListener(this);
        ll_sign_again.setOnClickListener(this);

    }

    /**
     * Dispatches on view id. The two sign buttons and sign-again each end in one of three ways:
     * the camera, a remark prompt, or a direct location fix.
     */
    public void onClick(View v) {
        // Tapping the empty-state image retries the fetch.
        if (v.getId() == R.id.iv_no_content) {
            initUrlData();
        } else if (v.getId() == R.id.titlelayout_left) {
            finish();
        } else if (v.getId() == R.id.ll_sign_again) {
            isAgain = true;
            Log.e("sssss----", contentArray.toString());
            // Only the exact text "1" opens the camera; any other value, including null, takes the
            // remark path.
            if ("1".equals(isPhoto)) {
                // isPhoto参数为1时,可以随时打开照相机;
                intentPhoto();
            } else {// 不需要照相时，先填写备注再打卡
                new AlertDialog(mContext).builder().setTitle("提示").setMsg("您未填写备注，请填写备注后再继续打卡。").setNegativeButton("取消", new OnClickListener() {

                    public void onClick(View v) {
                    }
                }).setPositiveButton("填写", new OnClickListener() {

                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, SignRemarkTypeActivity.class);
                        intent.putExtra("content", content);
                        intent.putExtra("isAm", "2");
                        intent.putExtra("json", contentArray.toString());
                        startActivityForResult(intent, 34);
                    }
                }).setCancelable(false).show();
            }
        } else if (v.getId() == R.id.punchthetimeclock_pm_btn) {// 下午打卡
            isAgain = false;
            signinTimeType = "2";
            if ("1".equals(isPhoto)) {
                // isPhoto参数为1时,可以随时打开照相机;
                intentPhoto();
            } else {// 不需要照相时，未填写备注且早退需先填写备注
                try {
                    if (StringUtil.isEmpty(content) && currentTime < endTime) {
                        new AlertDialog(mContext).builder().setTitle("提示").setMsg("您未填写备注，请填写备注后再继续打卡。").setNegativeButton("取消", new OnClickListener() {

                            public void onClick(View v) {
                            }
                        }).setPositiveButton("填写", new OnClickListener() {

                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, SignRemarkTypeActivity.class);
                                intent.putExtra("content", content);
                                intent.putExtra("isAm", "2");
                                intent.putExtra("json", contentArray.toString());
                                startActivityForResult(intent, 34);
                            }
                        }).setCancelable(false).show();
                    } else {
                        // The spinner is created before the JSON reads so the catch below always
                        // has a dialog to cancel.
                        dialog = dialogUtils.showSquareLoadingDialog("正在定位");
                        dialog.setCancelable(false);
                        timeId = contentArray.getJSONObject(1).getString("timeId");
                        signinTime = contentArray.getJSONObject(1).getString("signinTime");
                        areaLat = contentArray.getJSONObject(1).getString("areaLat");
                        areaLng = contentArray.getJSONObject(1).getString("areaLng");
                        areaRegion = contentArray.getJSONObject(1).getString("areaRegion");
                        // The rest continues in MyLocationListener once a fix or an error arrives.
                        locationUtil.startLocation();// start locating
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.cancel();
                    ToastUtils.show(mContext, "获取信息失败，请重新进入！");
                }
            }
        } else if (v.getId() == R.id.punchthetimeclock_am_btn) {// 上午打卡
            isAgain = false;
            signinTimeType = "1";
            if ("1".equals(isPhoto)) {
                // isPhoto参数为1时,可以随时打开照相机;
                intentPhoto();
            } else {// 不需要照相时，未填写备注且迟到需先填写备注
                try {
                    if (StringUtil.isEmpty(content) && currentTime > startTime) {
                        new AlertDialog(mContext).builder().setTitle("提示").setMsg("您未填写备注，请填写备注后再继续打卡。").setNegativeButton("取消", new OnClickListener() {

                            public void onClick(View v) {
                            }
                        }).setPositiveButton("填写", new OnClickListener() {

                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, SignRemarkTypeActivity.class);
                                intent.putExtra("content", content);
                                intent.putExtra("isAm", "1");
                                intent.putExtra("json", contentArray.toString());
                                startActivityForResult(intent, 34);
                            }
                        }).setCancelable(false).show();
                    } else {// 直接定位打卡
                        dialog = dialogUtils.showSquareLoadingDialog("正在定位");
                        dialog.setCancelable(false);
                        timeId = contentArray.getJSONObject(0).getString("timeId");
                        signinTime = contentArray.getJSONObject(0).getString("signinTime");
                        areaLat = contentArray.getJSONObject(0).getString("areaLat");
                        areaLng = contentArray.getJSONObject(0).getString("areaLng");
                        areaRegion = contentArray.getJSONObject(0).getString("areaRegion");
                        locationUtil.startLocation();// start locating
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.cancel();
                    ToastUtils.show(mContext, "获取信息失败，请重新进入！");
                }
            }
        }

        else if (v.getId() == R.id.tv_content_am) {
            // isClick true tells the result handler to only show the returned remark and not start
            // locating.
            Intent intent = new Intent(mContext, SignRemarkTypeActivity.class);
            intent.putExtra("content", content);
            intent.putExtra("isAm", "1");
            intent.putExtra("isClick", true);
            intent.putExtra("json", contentArray.toString());
            startActivityForResult(intent, 34);
        } else if (v.getId() == R.id.tv_content_pm) {
            Intent intent = new Intent(mContext, SignRemarkTypeActivity.class);
            intent.putExtra("content", content);
            intent.putExtra("isAm", "2");
            intent.putExtra("isClick", true);
            intent.putExtra("json", contentArray.toString());
            startActivityForResult(intent, 34);
        } else if (v.getId() == R.id.iv_choose_date) {
            // Opens the sign-in totals screen.
            startActivity(new Intent(mContext, SigninTotalActivity.class));
        }
    }

    /**
     * 初始化 ImageLoader
     */
    public void initImageLoader(Context context) {
        // 初始化位图工具
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs().build();
        // Replaces the global ImageLoader configuration. It lowers loader threads by two priority
        // steps, keeps one cached size per image in memory, names disk cache files by MD5 and
        // serves the newest queued request first.
        ImageLoader.getInstance().init(config);
    }

    /**
     * Posts a first-time sign for the slot whose fields were loaded before locating, adding the
     * place data from the fix. On success it stops locating, refreshes the page, clears the remark
     * and deletes the photo. On failure it only closes the dialogs, so the remark and photo remain
     * for a retry.
     */
    private void brginSign(String provice, String city, String area, String location, String lng, String lat) {
        SignRequest request = new SignRequest(mContext);
        request.userId = String.valueOf(UserInfoUtils.getUser_id());
        request.sellerId = String.valueOf(UserInfoUtils.getSeller_id());
        request.timeId = timeId;
        request.signinTime = signinTime;
        request.signinTimeType = signinTimeType;
        request.provice = provice;
        request.city = city;
        request.area = area;
        request.location = location;
        request.lng = lng;
        request.lat = lat;
        request.isInRegion = isInRegion;
        request.content = content;
        request.signinSubType = signinSubType;
        request.img_path = img_path;
        request.isPhoto = isPhoto;
        request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

            public void onOkSuccess(Header[] headers, final JSONObject conJsonObject) {
                // The dialog is null-checked because this flow can show the progress dialog
                // instead of the spinner.
                if (dialog != null) {
                    dialog.setCancelable(true);
                    dialog.cancel();
                }
                progressDialog.cancel();
                locationUtil.stopLocation();
                // Redraws both slots from the server so the signed card replaces the sign button.
                initUrlData();// 重新获取数据，刷新上下午页面
                content = "";
                // The photo file is deleted only after a successful upload.
                if (img_path != null) {
                    new File(img_path).delete();
                    img_path = null;
                }
            }

            public void onFailure(String errString) {
                if (dialog != null) {
                    dialog.setCancelable(true);
                    dialog.cancel();
                }
                progressDialog.cancel();
            }
        });
        request.setHttpProgressCallback(new BaseRequest.HttpProgressCallback() {

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                // Converts bytes sent into a percentage, e.g. 512 of 2048 bytes gives 0.25 times
                // 100, which is 25.
                progressDialog.setProgress((int) (((double) bytesWritten / (double) totalSize) * 100));
            }
        });
        request.startRequestWithoutAnimation();
        // An empty img_path means no photo, so only the spinner is shown; otherwise the upload
        // progress dialog starts at 0 with its number text blanked.
        if (StringUtil.isEmpty(img_path)) {
            dialog = dialogUtils.showSquareLoadingDialog("正在打卡");
            dialog.setCancelable(false);
        } else {
            progressDialog.setProgressNumberFormat("");
            progressDialog.setTitle("正在打卡并上传图片");
            progressDialog.setProgress(0);
            progressDialog.show();
        }
    }

    /**
     * Same field mapping and dialog handling as brginSign but sends SignAgainRequest; unlike
     * brginSign, a failure also shows the error text.
     */
    private void brginSignAgain(String provice, String city, String area, String location, String lng, String lat) {
        SignAgainRequest request = new SignAgainRequest(mContext);
        request.userId = String.valueOf(UserInfoUtils.getUser_id());
        request.sellerId = String.valueOf(UserInfoUtils.getSeller_id());
        request.timeId = timeId;
        request.signinTime = signinTime;
        request.signinTimeType = signinTimeType;
        request.provice = provice;
        request.city = city;
        request.area = area;
        request.location = location;
        request.lng = lng;
        request.lat = lat;
        request.isInRegion = isInRegion;
        request.content = content;
        request.signinSubType = signinSubType;
        request.isPhoto = isPhoto;
        request.img_path = img_path;
        request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

            public void onOkSuccess(Header[] headers, final JSONObject conJsonObject) {
                if (dialog != null) {
                    dialog.setCancelable(true);
                    dialog.cancel();
                }
                progressDialog.cancel();
                locationUtil.stopLocation();
                initUrlData();// 重新获取数据，刷新上下午页面
                content = "";
                if (img_path != null) {
                    new File(img_path).delete();
                    img_path = null;
                }

            }

            public void onFailure(String errString) {
                ToastUtils.show(mContext, errString);
                if (dialog != null) {
                    dialog.setCancelable(true);
                    dialog.cancel();
                }
                progressDialog.cancel();
            }
        });
        request.setHttpProgressCallback(new BaseRequest.HttpProgressCallback() {

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                progressDialog.setProgress((int) (((double) bytesWritten / (double) totalSize) * 100));
            }
        });
        request.startRequestWithoutAnimation();
        if (StringUtil.isEmpty(img_path)) {
            dialog = dialogUtils.showSquareLoadingDialog("正在打卡");
            dialog.setCancelable(false);
        } else {
            progressDialog.setProgressNumberFormat("");
            progressDialog.setTitle("正在打卡并上传图片");
            progressDialog.setProgress(0);
            progressDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera result: the extra "file" is treated as a folder, and the first file listed in it
        // is decoded and used as the photo.
        if (requestCode == 765321 && resultCode == 765321) {
            File path = (File) data.getSerializableExtra("file");
            // 获取图片路径
            bmp = null;
            // listFiles returns null when the path is not a readable directory, which leaves bmp
            // null and goes to the failure branch.
            if (path.listFiles() != null && path.listFiles().length > 0) {
                bmp = BitmapFactory.decodeFile(path.listFiles()[0].getAbsolutePath());
                img_path = path.listFiles()[0].getAbsolutePath();
            }
            if (bmp != null) {// 照相成功
                try {
                    // Restores the slot array that intentPhoto passed to the camera, but only when
                    // the camera sent one back.
                    if (!StringUtil.isEmpty(data.getStringExtra("json"))) {
                        contentArray = new JSONArray(data.getStringExtra("json"));
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                try {
                    // An empty signinTimeType goes to the remark screen as the afternoon slot;
                    // sign-again can reach this when no sign button was pressed first.
                    if (StringUtil.isEmpty(signinTimeType)) {
                        Intent intent = new Intent(mContext, SignRemarkTypeActivity.class);
                        intent.putExtra("content", content);
                        intent.putExtra("isAm", "2");
                        intent.putExtra("json", contentArray.toString());
                        startActivityForResult(intent, 34);
                    } else if (signinTimeType.equals("1")) {
                        if (StringUtil.isEmpty(content) && currentTime > startTime) {
                            new AlertDialog(mContext).builder().setTitle("提示").setMsg("您未填写备注，请填写备注后再继续打卡。").setNegativeButton("取消", new OnClickListener() {

                                public void onClick(View v) {
                                }
                            }).setPositiveButton("填写", new OnClickListener() {

                                public void onClick(View v) {
                                    Intent intent = new Intent(mContext, SignRemarkTypeActivity.class);
                                    intent.putExtra("content", content);
                                    intent.putExtra("isAm", "1");
                                    intent.putExtra("json", contentArray.toString());
                                    startActivityForResult(intent, 34);
                                }
                            }).setCancelable(false).show();

                        } else {
                            dialog = dialogUtils.showSquareLoadingDialog("正在定位");
                            dialog.setCancelable(false);
                            timeId = contentArray.getJSONObject(0).getString("timeId");
                            signinTime = contentArray.getJSONObject(0).getString("signinTime");
                            areaLat = contentArray.getJSONObject(0).getString("areaLat");
                            areaLng = contentArray.getJSONObject(0).getString("areaLng");
                            areaRegion = contentArray.getJSONObject(0).getString("areaRegion");
                            locationUtil.startLocation();// start locating
                        }
                    } else if (signinTimeType.equals("2")) {
                        if (StringUtil.isEmpty(content) && currentTime < endTime) {
                            new AlertDialog(mContext).builder().setTitle("提示").setMsg("您未填写备注，请填写备注后再继续打卡。").setNegativeButton("取消", new OnClickListener() {

                                public void onClick(View v) {
                                }
                            }).setPositiveButton("填写", new OnClickListener() {

                                public void onClick(View v) {
                                    Intent intent = new Intent(mContext, SignRemarkTypeActivity.class);
                                    intent.putExtra("content", content);
                                    intent.putExtra("json", contentArray.toString());
                                    intent.putExtra("isAm", "2");
                                    startActivityForResult(intent, 34);
                                }
                            }).setCancelable(false).show();
                        } else {
                            dialog = dialogUtils.showSquareLoadingDialog("正在定位");
                            dialog.setCancelable(false);
                            timeId = contentArray.getJSONObject(1).getString("timeId");
                            signinTime = contentArray.getJSONObject(1).getString("signinTime");
                            areaLat = contentArray.getJSONObject(1).getString("areaLat");
                            areaLng = contentArray.getJSONObject(1).getString("areaLng");
                            areaRegion = contentArray.getJSONObject(1).getString("areaRegion");
                            locationUtil.startLocation();// start locating
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.cancel();
                    ToastUtils.show(mContext, "获取信息失败，请重新进入！");
                }
            } else {
                // A photo that did not decode bumps the failure counter; see the position field
                // for when the storage hint appears.
                if (position > 5)
                    ToastUtils.show(mContext, "建议查看手机存储容量是否过低，清理后再次尝试！");
                position++;
                dialog.cancel();
            }
        } else if (requestCode == 34 && resultCode == 34) {// 添加备注返回界面

            // A missing typeId becomes "0".
            signinSubType = String.valueOf(data.getIntExtra("typeId", 0));

            try {
                contentArray = new JSONArray(data.getStringExtra("json"));
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            // An empty remark clears content, resets the morning label and starts no fix,
            // whichever slot it came from.
            if (StringUtil.isEmpty(data.getStringExtra("content"))) {
                content = "";
                tv_content_am.setText("点击添加备注");
            } else {
                content = data.getStringExtra("content");
                Log.e("content", content);
                Log.e("isAm", String.valueOf(data.getStringExtra("isAm")));
                // For the morning slot, a remark that came from a sign prompt (isClick false)
                // continues straight to locating with slot 0; a remark edited from the label only
                // updates the text.
                if (data.getStringExtra("isAm").equals("1")) {
                    tv_content_am.setText(content);

                    if (!data.getBooleanExtra("isClick", false)) {
                        dialog = dialogUtils.showSquareLoadingDialog("正在定位");
                        dialog.setCancelable(false);
                        try {
                            timeId = contentArray.getJSONObject(0).getString("timeId");
                            signinTime = contentArray.getJSONObject(0).getString("signinTime");
                            areaLat = contentArray.getJSONObject(0).getString("areaLat");
                            areaLng = contentArray.getJSONObject(0).getString("areaLng");
                            areaRegion = contentArray.getJSONObject(0).getString("areaRegion");
                            signinTimeType = "1";
                            locationUtil.startLocation();// start locating
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.show(mContext, "获取信息失败，请重新进入！");
                            dialog.cancel();
                        }
                    }
                } else if (data.getStringExtra("isAm").equals("2")) {
                    tv_content_pm.setText(content);

                    if (!data.getBooleanExtra("isClick", false)) {
                        try {
                            dialog = dialogUtils.showSquareLoadingDialog("正在定位");
                            dialog.setCancelable(false);
                            timeId = contentArray.getJSONObject(1).getString("timeId");
                            signinTime = contentArray.getJSONObject(1).getString("signinTime");
                            areaLat = contentArray.getJSONObject(1).getString("areaLat");
                            areaLng = contentArray.getJSONObject(1).getString("areaLng");
                            areaRegion = contentArray.getJSONObject(1).getString("areaRegion");
                            signinTimeType = "2";
                            locationUtil.startLocation();// start locating
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.show(mContext, "获取信息失败，请重新进入！");
                            dialog.cancel();
                        }
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Tells the server to clear the unread marker, using the id, redNum and sign extras of the
     * launching intent; both callbacks are empty, so the outcome does not affect this screen.
     */
    private void cleanRedPoint() {
        CleanRedPointRequest mHttpRequest = new CleanRedPointRequest(this);
        mHttpRequest.systemId = getIntent().getStringExtra("id");
        mHttpRequest.uid = String.valueOf(UserInfoUtils.getUser_id());
        mHttpRequest.num = getIntent().getStringExtra("redNum");
        mHttpRequest.sign = getIntent().getStringExtra("sign");
        mHttpRequest.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

            @Override
            public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
            }

            @Override
            public void onFailure(String errString) {
            }
        });
        mHttpRequest.startRequest();
    }

    private void intentPhoto() {
        // Stops before the camera when MyUtils.getmem_UNUSED reports less than 100000.
        if (MyUtils.getmem_UNUSED(mContext) < 100000) {// （手机剩余内存不足时，返回）
            ToastUtils.show(mContext, "对不起，您的手机内存不足，请清理后再次尝试！");
            return;
        } else {
            // Passes the slot array as "json" so the result handler can restore contentArray, and
            // uses request code 765321, which onActivityResult matches.
            Intent intent = new Intent(this, CameraActivity.class);
            intent.putExtra("fileName", "timeClock_camera");

            intent.putExtra("json", contentArray.toString());
            startActivityForResult(intent, 765321);
        }
    }

    /**
     * Receives the fix started by a sign path. It always cancels the spinner and stops locating
     * first, then drops failed or invalid fixes with a toast, otherwise sets isInRegion and sends
     * the sign.
     */
    public class MyLocationListener implements LocationUtil.MyBaiDuLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            dialog.cancel();
            dialog.setCancelable(true);
            locationUtil.stopLocation();
            if (location == null) {
                ToastUtils.show(mContext, "获取位置信息失败，请重新尝试。");
                return;
            } else {
                // Network, criteria and server error types all end with a toast and no request;
                // the server error toast asks the user to check the location permission.
                if (location.getLocType() == BDLocation.TypeNetWorkException) {
                    ToastUtils.show(mContext, "获取位置信息失败，请重新尝试。");
                    return;
                }

                if (location.getLocType() == BDLocation.TypeCriteriaException) {
                    ToastUtils.show(mContext, "获取位置信息失败，请重新尝试。");
                    return;
                }

                if (location.getLocType() == BDLocation.TypeServerError) {
                    ToastUtils.show(mContext, "获取位置信息失败，请确认开始获取位置信息权限。");
                    return;
                }
                // A fix with coordinates that LocationUtil.isValid rejects is treated as a
                // failure.
                if (!LocationUtil.isValid(location.getLatitude(), location.getLongitude())) {
                    ToastUtils.show(mContext, "获取位置信息失败，请重新尝试。");
                    return;
                }
            }
            // Only with isHaveArea "1" is the distance from the fix to the area centre compared
            // with the radius. With a radius of "300", a distance of 120 gives "1" (inside) and a
            // distance of 450 gives "2". In every other case the previous isInRegion is sent.
            if (isHaveArea.equals("1")) {
                if (Double.parseDouble(areaRegion) > MyTools.Jisuan_distance_double(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()), areaLat, areaLng)) {
                    isInRegion = "1";
                } else {
                    isInRegion = "2";
                }
            }
            // Both request builders take longitude before latitude, matching their lng and lat
            // parameters.
            if (isAgain) {
                brginSignAgain(location.getProvince(), location.getCity(), location.getDistrict(), location.getAddrStr(), String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()));
            } else {
                brginSign(location.getProvince(), location.getCity(), location.getDistrict(), location.getAddrStr(), String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()));
            }
        }
    }
}
