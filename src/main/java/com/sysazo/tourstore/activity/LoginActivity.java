/*
 * Runs the login screen. It fills in the stored phone number, and when the phone field loses focus
 * it looks up the user's own contact row to show an avatar. Tapping login checks the fields and
 * the network, then posts the credentials, device id, optional sid, last request time and app
 * version to the server. The shared callback reads the JSON status: on success it saves the user
 * and hands off to insertIntoOption, which records the request time and option data, clears cached
 * tables, registers RongIM listeners and opens the navigation screen. Any other outcome closes the
 * loading dialog held in the dialog field and shows a toast.
 */
package com.sysazo.tourstore.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.loopj.android.http.PersistentCookieStore;
import com.sysazo.approve.cache.UserDataCache;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.MyConversationBehaviorListener;
import com.sysazo.tourstore.MyReceiveMessageListener;
import com.sysazo.tourstore.activity.mainactivity.NavigationActivity;
import com.sysazo.tourstore.bean.IsRefush;
import com.sysazo.tourstore.bean.UserInfo;
import com.sysazo.tourstore.dao.TbLastRequestTimeDao;
import com.sysazo.tourstore.dao.TempOptionDao;
import com.sysazo.tourstore.register.RegisterActivity;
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
import com.sysazo.tourstore.util.SettingsUtils;
import com.sysazo.tourstore.util.SqliteUtil;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.AlertDialog;
import com.sysazo.tourstore.views.CircularImage;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_Contact;
import de.greenrobot.daoexample.tb_ContactDao;
import de.greenrobot.daoexample.tb_LastRequestTime;

import io.rong.imkit.RongIM;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆界面
 */
@SuppressLint("SimpleDateFormat")
public class LoginActivity extends Activity {

    EditText et_username;
    EditText et_password;
    TextView btn_login;
    TextView btn_register;
    private TextView tv_forget_pass;
    private UserInfo userInfo;
    private JSONObject conJsonObject;
    Dialog dialog;
    DialogUtils dialogUtil;
    private String userName;
    private String password;
    private CircularImage right_login_head;
    /**
     * Result of the most recent focus-loss lookup, replaced on each query.
     */
    private List<tb_Contact> contacts;
    private tb_ContactDao contactDao;
    private String path;
    /**
     * Pattern gives a 19-character 24-hour timestamp (year-month-day hours:minutes:seconds),
     * stored as the seller's last request time.
     */
    private SimpleDateFormat simpleFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Used as the Context by the listeners and the request. It stays null until initUI runs.
     */
    private LoginActivity instance = null;
    private TbLastRequestTimeDao tbLastRequestTimeDao = null;
    /**
     * Read again on every login tap, so it always reflects the latest stored value for the current
     * seller id.
     */
    private String lastRequestTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        // 查询登陆者的联系人信息
        contactDao = DemoApplication.getInstance().daoSession.getTb_ContactDao();

        et_username = (EditText) findViewById(R.id.et_username);
        et_password = (EditText) findViewById(R.id.et_password);
        btn_login = (TextView) findViewById(R.id.tv_login);
        btn_register = (TextView) findViewById(R.id.tv_register);

        // Absolute path of main_navigation.cache inside the app's private files directory.
        path = getApplicationContext().getFilesDir().getAbsolutePath()
                .toString()
                + "/main_navigation.cache";

        // Resets process-wide state read by other screens: the refresh flag is turned on and the
        // trajectory flag is cleared to an empty string.
        IsRefush.isRefush = true;
        UserInfoUtils.setTrajectoryFlag("");

        tbLastRequestTimeDao = new TbLastRequestTimeDao();
        // Must run before the focus listener is attached, because it sets instance and
        // right_login_head, which that listener uses.
        initUI();
        et_username.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The query runs only when focus leaves the field. It matches rows whose Phone
                // equals the trimmed input and whose Type is "1".
                if (!hasFocus) {
                    contacts = contactDao
                            .queryBuilder()
                            .where(tb_ContactDao.Properties.Phone.eq(et_username.getText().toString().trim()),
                                    tb_ContactDao.Properties.Type.eq("1"))
                            .list();
                    // 若查询到本人联系人信息，显示联系人头像和昵称
                    if (contacts.size() == 1) {
                        // Exactly one match is required. Zero or several matches leave the current
                        // avatar unchanged.
                        MyUtils.showUserMask(instance, contacts.get(0).getHead(),
                                right_login_head, false);
                    }

                }

            }
        });

        // Shown only when no gesture answer is stored and the screen was started with isRelogin
        // set to true.
        if (UserInfoUtils.getGestureAnswer() == null
                && getIntent().getBooleanExtra("isRelogin", false)) {
            new AlertDialog(this).builder().setTitle("提示").setMsg("您暂未设置手势密码，设置手势密码之后，登陆超时后即可用手势密码直接登陆，是否立即前往设置？")
                    .setNegativeButton("设置", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The button labelled "设置" opens gesture-lock setup with isReLogin true. It
                    // logs the user out first, so setup starts from a logged-out state.
                    Intent intent = new Intent(LoginActivity.this,
                            SetGestureLockActivity.class);
                    intent.putExtra("isReLogin", true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    UserInfoUtils.logout();
                    startActivity(intent);
                }
            }).setPositiveButton("取消", new View.OnClickListener() {

                // The cancel handler does no work of its own.
                @Override
                public void onClick(View v) {
                }

            }).show();
        }

    }

    /**
     * Sets instance, turns on upload settings, shows the stored avatar if there is one, fills in
     * the last phone number and wires the forget-password, login and register buttons.
     */
    protected void initUI() {

        instance = this;

        SettingsUtils.editUploadSettings(true);

        dialogUtil = new DialogUtils(instance);
        right_login_head = (CircularImage) findViewById(R.id.right_login_head);
        tv_forget_pass = (TextView) findViewById(R.id.tv_forget_pass);

        // An empty stored head skips the avatar load and keeps the layout's default image.
        if (!StringUtil.isEmpty(UserInfoUtils.getUser_head())) {
            MyUtils.showUserMask(instance, UserInfoUtils.getUser_head(), right_login_head, false);
        }

        userName = UserInfoUtils.getPhone();
        et_username.setText(userName);
        // Moves the cursor to the end of the filled-in number. This assumes getPhone returns a
        // non-null string, since length() is called on it.
        et_username.setSelection(userName.length());

        tv_forget_pass.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(instance, ForgetPasswordActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        });

        btn_login.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                userName = et_username.getText().toString().trim();
                // A username equal to the yunwei string resource makes the tap do nothing: no
                // validation, no request.
                if (getResources().getString(R.string.yunwei).equals(userName)) {
                    return;
                }
                password = et_password.getText().toString().trim();
                // Looked up by the seller id saved from the previous login. The id is turned into
                // a string with + "".
                lastRequestTime = tbLastRequestTimeDao.getLastRequestTime(UserInfoUtils.getSeller_id() + "");
                // Checks run in order: empty username, then empty password, then network. Only the
                // first failing check is reported.
                if (StringUtil.isEmpty(userName)) {
                    et_username.setError("用户名不能为空");
                } else if (StringUtil.isEmpty(password)) {
                    et_password.setError("密码不能为空");
                } else if (MyUtils.isNetworkAvailable(instance)) {
                    try {
                        // NameNotFoundException can come only from the app-version lookup inside
                        // HttpPost.
                        HttpPost();
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    // The dialog is shown after the request is queued and kept in the dialog field
                    // so the callback can close it. Back cannot dismiss it.
                    dialog = dialogUtil.showSquareLoadingDialog("正在登录..");
                    //设置不可用返回键取消
                    dialog.setCancelable(false);

                } else {
                    ToastUtils.show(LoginActivity.this, "请检查您的网络是否正确连接");
                }
            }
        });
        btn_register.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opaque grey (ARGB 0xff808080) marks the button as tapped. HttpPost sets it back
                // to 0xff569987.
                btn_register.setTextColor(0xff808080);
                startActivity(new Intent(instance, RegisterActivity.class));
            }
        });

    }

    /**
     * Opens the file in append mode, so content is added after existing data. Errors are printed,
     * not thrown, and the writer is closed in finally whether or not the write succeeded.
     */
    public static void appendToFile(String fileName, String content) {
        BufferedWriter out = null;
        try {
            out = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(fileName, true)));
            out.write(content);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A single callback instance serves every login request, and it uses the fields userName,
     * password and dialog as they are when the response arrives.
     */
    private RequestCallBack<String> callBack = new RequestCallBack<String>() {
        @SuppressWarnings("deprecation")
        @Override
        public void onFailure(HttpException error, String message) {
            // The dialog is made cancellable before it is cancelled, so it behaves normally if it
            // is shown again.
            dialog.setCancelable(true);
            dialog.cancel();
            ToastUtils.show(LoginActivity.this, "请检查您的网络是否正确连接");
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            Log.e("登录", responseInfo.result);
            String jsonString = responseInfo.result;
            Log.e("登录", jsonString.length() + "");
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
                // The typed name and password are stored before ret is checked, so they are kept
                // even when the server rejects the login.
                UserInfoUtils.setLocalUserName(userName);
                UserInfoUtils.setLocalPassWord(password);
                // Expects a body shaped like {"status":{"ret":int,"msg":string},"content":{...}}.
                // A missing status or ret throws JSONException and lands in the outer catch.
                int ret = jsonObject.getJSONObject("status").getInt("ret");

                // On ret == 1 the loading dialog stays open. insertIntoOption closes it once its
                // background work is done.
                if (ret == 1) {
                    conJsonObject = jsonObject.getJSONObject("content");
                    Gson gson = new Gson();
                    userInfo = gson.fromJson(conJsonObject.toString(),
                            UserInfo.class);

                    UserInfoUtils.saveUserInfo(userInfo);

                    insertIntoOption(userInfo);

                    // Passes the user id as a string to UserDataCache. The Loger line after it
                    // reads the value back through a new instance.
                    new UserDataCache().setUID(userInfo.getUser_id() + "");
                    Loger.e("setUID", userInfo.getUser_id() + "   " + new UserDataCache().getUID());
                } else {
                    // For any ret other than 1, the body is parsed again to show the server's msg.
                    // An empty msg falls back to "请求失败".
                    try {
                        dialog.cancel();
                        dialog.setCancelable(true);
                        // 根据登陆时返回的错误信息弹出相应的Toast
                        jsonObject = new JSONObject(jsonString);
                        String msg = jsonObject.getJSONObject("status")
                                .getString("msg");
                        if (StringUtil.isEmpty(msg)) {
                            ToastUtils.show(LoginActivity.this, "请求失败");
                        } else {
                            ToastUtils.show(LoginActivity.this, msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e1) {
                // Reached when the body is not valid JSON, or when a required key is missing on
                // the success path.
                dialog.setCancelable(true);
                dialog.cancel();
                ToastUtils.show(LoginActivity.this, "请求失败");
            }
        }
    };

    // 提交参数给服务器
    @SuppressWarnings("deprecation")
    private void HttpPost() throws PackageManager.NameNotFoundException {
        // A persistent cookie store tied to the application context, so session cookies are reused
        // between logins.
        PersistentCookieStore myCookieStore = new PersistentCookieStore(
                DemoApplication.getInstance());
        String url = BaseRequest.getBaseUrl2() + "Assistant/Login/index";

        HttpUtils httpUtils = new HttpUtils();

        httpUtils.configCookieStore(myCookieStore);

        RequestParams params = new RequestParams();
        params.addBodyParameter("username", userName);
        params.addBodyParameter("password", password);
        params.addBodyParameter("client_type", "android");
        // The device UUID is sent as imei, prefixed with "" so that a null value is sent as the
        // text "null".
        params.addBodyParameter("imei", "" + new DeviceUuidFactory(instance).getDeviceUuid());

        String sid = UserInfoUtils.getSid();
        // sid and lastRequestTime are sent only when non-empty. A first login omits both.
        if (!StringUtil.isEmpty(sid)) {
            params.addBodyParameter("sid", sid);
        }

        if (!StringUtil.isEmpty(lastRequestTime)) {
            params.addBodyParameter("lastRequestTime", lastRequestTime);
        }
        // The app's versionName is sent as version. This lookup is what can throw
        // NameNotFoundException.
        PackageInfo pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
        String version = pInfo.versionName;

        params.addBodyParameter("version", version);
        // The request runs asynchronously and its outcome is delivered to callBack. The code after
        // this line runs straight away.
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, callBack);

        // When a local user name has already been stored, the field is filled with the current
        // userName again and focus moves to the password field.
        String localUserName = UserInfoUtils.getLocalUserName();
        if (StringUtil.isEmpty(localUserName)) {
        } else {
            et_username.setText(userName);
            et_password.requestFocus();
        }
        btn_register.setTextColor(0xff569987);
    }

    /**
     * 向数据库中添加option信息
     *
     * @param userInfo
     */
    private void insertIntoOption(final UserInfo userInfo) {
        // getInfoData performs the database writes and returns null. postResult finishes the login
        // and ignores its argument.
        MyAsyncTask task = new MyAsyncTask(new MyAsyncTask.MyResponser() {

            public Parameters preGetDatas() {
                return null;
            }

            @Override
            public void postResult(Object result) {

                // Clears the stored Baidu push bind flag whenever it is set.
                if (BaiduPushUtils.hasBind(LoginActivity.this)) {
                    BaiduPushUtils.setBind(LoginActivity.this, false);
                }

                // The competence data is saved here and read back further down to be passed as the
                // CompetenceBean extra.
                SaveObjectUtils.saveOAuth(userInfo.getCompetence(), LoginActivity.this);

                RongIM.setOnReceiveMessageListener(new MyReceiveMessageListener());
                RongIM.getInstance().registerMessageTemplate(new GZHBMessageProvider());
                RongIM.setConversationBehaviorListener(new MyConversationBehaviorListener());

                // Any exception while closing the dialog is swallowed, so navigation still goes
                // ahead.
                try {
                    dialog.setCancelable(true);
                    dialog.cancel();
                } catch (Exception e) {
                }
                // Empties the cached contact, company and department tables, so data from an
                // earlier account does not carry over.
                String DELEAT_DATA = "delete from TB__CONTACT ";
                SqliteUtil.delect(DELEAT_DATA);
                String DELEAT_DATA1 = "delete from TB_ALLCOMPANY ";
                SqliteUtil.delect(DELEAT_DATA1);
                String DELEAT_DATA2 = "delete from TB_ALLDEPARTMENT";
                SqliteUtil.delect(DELEAT_DATA2);

                Intent intent = new Intent(LoginActivity.this, NavigationActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("CompetenceBean",
                        SaveObjectUtils.readOAuth(LoginActivity.this));
                startActivity(intent);
                // Finishing removes the login screen from the back stack after navigation.
                finish();
            }


            public Object getInfoData(Parameters bean) {
                Loger.e("login", "往数据库中添加信息");
                tb_LastRequestTime tbLastRequestTime = new tb_LastRequestTime();
                // Records the current time under the seller id that saveUserInfo has just stored.
                // The next login sends this value as lastRequestTime.
                tbLastRequestTime.setRequestTime(simpleFormatter.format(Calendar.getInstance().getTime()));
                tbLastRequestTime.setSeller_id(UserInfoUtils.getSeller_id() + "");

                tbLastRequestTimeDao.addLastRequestTime(tbLastRequestTime);

                // Writes the option data from the returned user info in one batch.
                TempOptionDao.batchUpdateOptionData(userInfo);

                return null;
            }
        });
        WeakReference<MyAsyncTask> wrTask = new WeakReference<MyAsyncTask>(
                task);
        // Starts the task through the weak reference. The local variable task still holds a strong
        // reference at this point.
        wrTask.get().execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks the VM to collect garbage once the screen is destroyed. The collection is only
        // requested, not guaranteed.
        System.gc();
    }

}
