/*
 * Unlocks the app with a stored gesture pattern and, when it matches, logs in again with the saved
 * phone number and password. A match resets the pattern view and calls loginIn, which checks the
 * network, posts the login form and then shows a non-cancelable loading dialog; callBack parses
 * the reply. On success the user info is saved and insertIntoOption records the request time and
 * option data. It then registers messaging listeners and opens the navigation screen. The dialog,
 * lastRequestTime and userInfo fields carry state between these steps.
 */
package com.sysazo.tourstore.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.loopj.android.http.PersistentCookieStore;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysazo.approve.cache.UserDataCache;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.MyConversationBehaviorListener;
import com.sysazo.tourstore.MyReceiveMessageListener;
import com.sysazo.tourstore.activity.homepageactivity.WX_BaseActivity;
import com.sysazo.tourstore.activity.mainactivity.NavigationActivity;
import com.sysazo.tourstore.bean.UserInfo;
import com.sysazo.tourstore.dao.TbLastRequestTimeDao;
import com.sysazo.tourstore.dao.TempOptionDao;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.rongymessage.GZHBMessageProvider;
import com.sysazo.tourstore.util.BaiduPushUtils;
import com.sysazo.tourstore.util.DeviceUuidFactory;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.Loger;
import com.sysazo.tourstore.util.MyAsyncTask;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.Parameters;
import com.sysazo.tourstore.util.SaveObjectUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.CircularImage;
import com.sysazo.tourstore.views.GestureLockViewGroup;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_LastRequestTime;

import io.rong.imkit.RongIM;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class GestureLockActivity extends WX_BaseActivity {

    private GestureLockViewGroup mGestureLockViewGroup;
    private TextView tv_notice;
    private CircularImage loginHeadImage; //头像
    private TextView tv_login; //使用别的账号登陆
    /**
     * Reads and writes the last request time for each seller; it is created in onCreate before any
     * login attempt.
     */
    private TbLastRequestTimeDao tbLastRequestTimeDao = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesturelock);
        tbLastRequestTimeDao = new TbLastRequestTimeDao();
        // dialogUtil must exist before loginIn builds the loading dialog.
        dialogUtil = new DialogUtils(context);
        mGestureLockViewGroup = (GestureLockViewGroup) findViewById(R.id.id_gestureLockViewGroup);
        tv_notice = (TextView) findViewById(R.id.tv_notice);
        tv_login = (TextView) findViewById(R.id.tv_login);
        loginHeadImage = (CircularImage) findViewById(R.id.right_login_head);
        // The avatar loads only when a head image URL is stored.
        if(!StringUtil.isEmpty(UserInfoUtils.getUser_head()))
            ImageLoader.getInstance().displayImage(UserInfoUtils.getUser_head(), loginHeadImage);
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LoginActivity.class);
                startActivity(intent);
            }
        });
        // The view group compares drawn patterns against the saved gesture answer; this screen
        // only reacts to the outcome.
        mGestureLockViewGroup.setAnswer(UserInfoUtils.getGestureAnswer());
        mGestureLockViewGroup.setOnGestureLockViewListener(new GestureLockViewGroup.OnGestureLockViewListener() {
            @Override
            public void onBlockSelected(int cId) {
            }

            @Override
            public void onGestureEvent(boolean matched) {
                if (!matched) {
                    tv_notice.setText("密码错误，请重试！");
                    tv_notice.setTextColor(Color.RED);
                } else {
                    tv_notice.setText("密码正确！");
                    tv_notice.setTextColor(Color.BLACK);
                    // The pattern is cleared before the login request starts.
                    mGestureLockViewGroup.reset();
                    //发送验证请求
                    loginIn();
                }

            }

            @Override
            public void onBlockSelecteds(int[] cIds) {

            }

            @Override
            public void onUnmatchedExceedBoundary() {
                // Only a toast is shown; nothing here locks the user out or switches screens.
                Toast.makeText(context, "手势密码错误次数过多，建议使用密码登陆",
                        Toast.LENGTH_SHORT).show();
            }
        });


    }

    //================发送网络请求登陆任务相关 begin =============================
    private Dialog dialog;
    private DialogUtils dialogUtil;
    private JSONObject conJsonObject;
    private UserInfo userInfo;
    /**
     * Every branch uses dialog, which loginIn assigns right after sending the request.
     */
    private RequestCallBack<String> callBack = new RequestCallBack<String>() {

        @Override
        public void onFailure(HttpException err, String msg) {
            // On a transport failure the dialog is made cancelable and closed, and the library's
            // message is shown.
            dialog.setCancelable(true);
            dialog.cancel();
            ToastUtils.show(context, msg);
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            Log.e("登录", responseInfo.result);
            String result = responseInfo.result;
            Log.e("登录", result.length() + "");
            try {
                JSONObject onjsonObject = new JSONObject(result);
                JSONObject modelJsonObject = onjsonObject.getJSONObject("status");
                // The reply is expected as a status object holding ret and msg plus a content
                // object. ret 1 means success, and content is mapped onto UserInfo by Gson.
                int ret = modelJsonObject.getInt("ret");
                if (ret == 1) {
                    conJsonObject = onjsonObject.getJSONObject("content");
                    Gson gson = new Gson();
                    userInfo = gson.fromJson(conJsonObject.toString(), UserInfo.class);
                    UserInfoUtils.saveUserInfo(userInfo);
                    // The dialog stays open here; postResult in insertIntoOption closes it after
                    // the database writes.
                    insertIntoOption(userInfo);
                    UserDataCache inData = new UserDataCache();
                    inData.setUID(userInfo.getUser_id() + "");
                    Loger.e("setUID", userInfo.getUser_id() + "   " + inData.getUID());
                } else {
                    try {
                        dialog.cancel();
                        dialog.setCancelable(true);
                        JSONObject errMsgModel = new JSONObject(result).getJSONObject("status");
                        String errMsg = errMsgModel.getString("msg");
                        if (StringUtil.isEmpty(errMsg)) {
                            ToastUtils.show(context, "请求失败");
                        } else {
                            ToastUtils.show(context, errMsg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                // Reached when the reply is not JSON or lacks status, ret or content.
                dialog.setCancelable(true);
                dialog.cancel();
                ToastUtils.show(context, "请求失败");
            }

        }

    };

    private void loginIn() {
        // Read before the request so HttpPost can send it; the time is looked up by the seller id
        // as text.
        lastRequestTime = tbLastRequestTimeDao.getLastRequestTime(UserInfoUtils.getSeller_id() + "");
        if (MyUtils.isNetworkAvailable(context)) {
            try {
                // The request is sent first and the dialog shown after it.
                HttpPost();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            dialog = dialogUtil.showSquareLoadingDialog("正在登录..");
            dialog.setCancelable(false);
        } else {
            // Without a network nothing is sent and the lock screen stays.
            ToastUtils.show(context, "请检查您的网络是否正确连接");
        }
    }

    private String lastRequestTime; //上次请求服务器的时间
    private void HttpPost() throws PackageManager.NameNotFoundException {
        // The cookie store is built on the application context, so cookies set by this login
        // persist for later requests that use such a store.
        PersistentCookieStore myCookieStore = new PersistentCookieStore(DemoApplication.getInstance());
        String url = BaseRequest.getBaseUrl2() + "Assistant/Login/index";
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCookieStore(myCookieStore);
        RequestParams params = new RequestParams();
        params.addBodyParameter("username", UserInfoUtils.getPhone());
        params.addBodyParameter("password", UserInfoUtils.getLocalPassWord());
        params.addBodyParameter("client_type", "android");
        // Concatenating with an empty string turns a null device id into the text "null".
        String imei = new DeviceUuidFactory(context).getDeviceUuid() + "";
        params.addBodyParameter("imei", imei);
        String sid = UserInfoUtils.getSid();
        // sid and lastRequestTime are optional and sent only when non-empty.
        if (!StringUtil.isEmpty(sid))
            params.addBodyParameter("sid", sid);
        if (!StringUtil.isEmpty(lastRequestTime)) {
            params.addBodyParameter("lastRequestTime", lastRequestTime);
        }
        // The app's versionName goes with every login; this lookup is the call that can raise
        // NameNotFoundException.
        params.addBodyParameter("version", getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, callBack);
    }

    /**
     * 往数据中添加Option
     */
    private void insertIntoOption(final UserInfo userInfo) {
        // MyAsyncTask drives these callbacks; preGetDatas supplies no parameters, getInfoData
        // holds the database writes and postResult the screen changes.
        MyAsyncTask.MyResponser myResponser = new MyAsyncTask.MyResponser() {

            @Override
            public Parameters preGetDatas() {
                return null;
            }

            @Override
            public Object getInfoData(Parameters param) {
                Loger.e("login", "往数据库中添加信息");
                //存放用户登陆的时间
                tb_LastRequestTime tb_lastRequestTime = new tb_LastRequestTime();
                // The current device time is stored as text in the yyyy-MM-dd HH:mm:ss pattern,
                // which the next loginIn sends as lastRequestTime. The seller's option data is
                // then updated from the freshly parsed userInfo.
                SimpleDateFormat simpleFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Calendar crt = Calendar.getInstance();
                String requestTime = simpleFormatter.format(crt.getTime());
                tb_lastRequestTime.setRequestTime(requestTime);
                tb_lastRequestTime.setSeller_id(UserInfoUtils.getSeller_id() + "");
                tbLastRequestTimeDao.addLastRequestTime(tb_lastRequestTime);
                //存放经销商信息
                TempOptionDao.batchUpdateOptionData(userInfo);
                return null;
            }

            @Override
            public void postResult(Object result) {
                // A stored push binding flag is cleared after login.
                if (BaiduPushUtils.hasBind(context))
                    BaiduPushUtils.setBind(context, false);
                // Permissions are saved and then read back, so the extra passed to
                // NavigationActivity is the stored copy.
                SaveObjectUtils.saveOAuth(userInfo.getCompetence(), context);
                // Messaging listeners and the custom message template are registered on each
                // successful login.
                RongIM.setOnReceiveMessageListener(new MyReceiveMessageListener());
                RongIM.getInstance().registerMessageTemplate(new GZHBMessageProvider());
                RongIM.setConversationBehaviorListener(new MyConversationBehaviorListener());
                // Closing the dialog is wrapped so any error here does not stop the navigation
                // below.
                try {
                    dialog.setCancelable(true);
                    dialog.cancel();
                } catch (Exception e) {
                }
                Intent intent = new Intent(context, NavigationActivity.class);
                // REORDER_TO_FRONT brings an existing NavigationActivity forward instead of
                // stacking another.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("CompetenceBean", SaveObjectUtils.readOAuth(context));
                startActivity(intent);
                // Finishing removes the lock screen from the back stack.
                finish();
            }
        };
        MyAsyncTask task = new MyAsyncTask(myResponser);
        // The task is executed straight through the weak reference while the local variable still
        // holds it.
        WeakReference<MyAsyncTask> wrTask = new WeakReference<MyAsyncTask>(task);
        wrTask.get().execute();
    }//================发送网络请求登陆任务相关 close =============================

    /**
     * Not calling super skips the activity's default key handling, so keys such as Back do not
     * close this screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
