/*
 * Base for HTTP API requests: a subclass supplies the HTTP method and URL and declares public
 * String fields as its parameters, and the whole object is handed to HttpManager to run.
 * requestParams turns the non-empty public String fields into RequestParams by reflection. Each
 * instance carries three response handlers: a JSON handler that checks status.ret and unwraps
 * content for HttpCmdCallback, a byte handler for HttpDownloadCallback, and a file handler for
 * AudioDownloadCallback. The handlers read the callback fields only when a response arrives, so a
 * callback set before the response lands is still used. The JSON and byte handlers close
 * progressDialog only when canCancel is true.
 */
package com.sysazo.tourstore.request;

import android.content.Context;
import android.content.Intent;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sysazo.tourstore.bean.ReLogin;
import com.sysazo.tourstore.managers.HttpManager;
import com.sysazo.tourstore.service.MediaService;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.Loger;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.StringUtil;

import java.io.File;
import java.lang.reflect.Field;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequest {
    private Context mContext;
    /**
     * Shared by every request; getShareUrl and getShareUrl2 derive host roots from these by
     * dropping the 'Api/' segment.
     */
    private static final String base_url = "http://api.retail-backend.example/Api/";
    private static final String base_url_2 = "http://v2.retail-backend.example/Api/";
    private static final String base_new_url = "http://v2.news.retail-backend.example/news_notify/";
    /**
     * Read by the handlers when a response arrives; any of these may stay null, in which case that
     * kind of result is not reported to anyone.
     */
    private HttpCmdCallback httpCmdCallback;
    private HttpDownloadCallback downCallback;
    private AudioDownloadCallback audioCallback;
    private HttpProgressCallback httpProgressCallback;

    /**
     * The JSON and byte handlers dismiss this dialog only when canCancel is true; requestParams
     * skips this field by name so it is never sent.
     */
    public DialogUtils progressDialog;
    /**
     * Static, so one value is shared by every request; startRequest only resets it to false.
     */
    private static boolean IsFromService = false;
    private final String CONTENT = "content";
    //开关，默认关闭
    public boolean defaultDialogSwitch = false;
    //是否可以取消
    public boolean canCancel = true;

    /**
     * The audio handler needs the Context, so it is built here. Field initializers such as
     * asyncHttpResponseHandler have already run by the time this body executes, so this assignment
     * is not overwritten.
     */
    public BaseRequest(Context context) {
        mContext = context;
        initFileAsyncHttpResponseHandler(context);
        if (progressDialog == null) {
            progressDialog = new DialogUtils(context);
        }
    }

    /**
     * Shows no dialog itself; it only clears the static IsFromService flag before passing this
     * object to HttpManager.
     */
    public void startRequest() {
        if (IsFromService) {//如果是Service中发起的异步操作
            IsFromService = false;
        }
        HttpManager.getInstance().parserRequest(this);
    }

    /**
     * 不需要动画加载页面
     */
    public void startRequestWithoutAnimation() {
        HttpManager.getInstance().parserRequest(this);
    }

    /**
     * Shows the square loading dialog first when defaultDialogSwitch is true;
     * downloadResponseHandler closes it on either outcome when canCancel is true.
     */
    public void startDownloadRequest() {
        if (defaultDialogSwitch)
            progressDialog.showSquareLoadingDialog("");
        HttpManager.getInstance().parserDownloadRequest(this);
    }

    /**
     * Follows the same dialog rule as startDownloadRequest; the result comes back through
     * audioResponseHandler and AudioDownloadCallback.
     */
    public void startDownloadAudioRequest() {
        if (defaultDialogSwitch)
            progressDialog.showSquareLoadingDialog("");
        HttpManager.getInstance().parserDownloadAudioRequest(this);
    }

    /**
     * The HTTP verb string; the subclasses return "POST" or "GET".
     */
    public abstract String requestMethod();

    /**
     * Must return the full URL, host included; most subclasses append a path to getBaseUrl2.
     */
    public abstract String requestAbsoluteUrl();

    public static String getBaseUrl() {
        return base_url;
    }

    public static String getBaseUrl2() {
        return base_url_2;
    }

    public static String getShareUrl() {
        // Removing 'Api/' leaves the host root of base_url, still ending in a slash.
        return base_url.replace("Api/", "");
    }

    public static String getShareUrl2() {
        return base_url_2.replace("Api/", "");
    }

    public static String getNewsUrl() {
        return base_new_url;
    }

    /**
     * 得到请求的参数
     */
    public RequestParams requestParams() {
        // Every public field of the runtime class is scanned, inherited ones included, except the
        // three UI fields named below. Each field holding a non-empty String becomes a parameter
        // under its own name. For a ChartsRequest with user_id "7" and all other fields null, the
        // result holds only user_id=7.
        RequestParams params = new RequestParams();
        try {
            Class temp = this.getClass();
            // getFields has no fixed order, so the order of the parameters is not guaranteed.
            Field[] fb = temp.getFields();
            for (int i = 0; i < fb.length; i++) {
                Field f = temp.getField(fb[i].getName());
                if (!"progressDialog".equals(fb[i].getName()) && !"canCancel".equals(fb[i].getName())
                        && !"defaultDialogSwitch".equals(fb[i].getName())) {
                    f.setAccessible(true);
                    try {
                        // A public field that is not a String fails this cast; the catch below
                        // skips it and moves on to the next field.
                        String value = (String) f.get(this);
                        // Values that StringUtil.isEmpty rejects are left out, so an unset field
                        // is not sent.
                        if (!StringUtil.isEmpty(value)) {
                            params.add(fb[i].getName(), value);
                        }
                    } catch (Exception e) {
                        continue;
                    }


                }
            }
            return params;
        } catch (Exception e) {
            // Any other failure is logged, and the parameters gathered up to that point are still
            // returned.
            Loger.e(this.getClass(), e.toString());
        }
        return params;
    }

    private void initFileAsyncHttpResponseHandler(Context context) {
        // Reports the file written by the handler to audioCallback with a success flag. Nothing is
        // reported when the callback or the file is null, and this handler never touches
        // progressDialog.
        audioResponseHandler = new FileAsyncHttpResponseHandler(context) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                Loger.e("FileAsyncHttp:", "onSuccess");
                if (audioCallback != null&&file!=null) {
                    audioCallback.downloaded(file,true);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error,
                                  File file) {
                Loger.e("FileAsyncHttp:", "onFailure");
                if (audioCallback != null&&file!=null) {
                    audioCallback.downloaded(file,false);
                }
            }
        };
    }

    /**
     * Expects a body shaped like {"status":{"ret":..,"msg":..},"content":..}. When ret is 1, the
     * unwrapped content goes to onOkSuccess. When ret is 5, the re-login path runs and no callback
     * is made. Any other ret passes status.msg to onFailure. A body that does not parse as such
     * JSON passes the JSONException text to onFailure.
     */
    protected AsyncHttpResponseHandler asyncHttpResponseHandler = new AsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            if (canCancel)
                progressDialog.cancelLoadingDialog();
            // When no HttpCmdCallback is set, the body is not parsed at all.
            if (httpCmdCallback != null) {
                // The bytes are decoded with the platform default charset.
                String ack = new String(responseBody);
                Loger.e("http:", ack != null ? ack : "");
                try {
                    JSONObject jsonObject = new JSONObject(ack);
                    int ret = jsonObject.getJSONObject("status").getInt("ret");
                    if (ret == 1) {//接口正确处理完数据
                        // getString throws JSONException when content is missing; the outer catch
                        // then reports the error to onFailure.
                        if (!(jsonObject.getString(CONTENT) == null)&&!jsonObject.getString(CONTENT).isEmpty()) {//判断解析后内容是否为空
                            String content1 = jsonObject.getString(CONTENT);
                            // An empty JSON array is not treated as an error; the callback
                            // receives a content field holding the text 空信息.
                            if (content1.equals("[]")) {
                                insideParserData(headers, new JSONObject().put(CONTENT, "空信息"));//如果content内容为空则返回空信息字符串
                            } else {
                                try {

                                    // When content is itself a JSON object, it is passed on
                                    // unchanged.
                                    insideParserData(headers, new JSONObject(content1));

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    try {
                                        // Plain text such as abc is wrapped as {"content":"abc"}.
                                        insideParserData(headers, new JSONObject("{\"content\":\"" + content1 + "\"}"));// 不是Json对象时，作为字符串包装后解析
                                    } catch (Exception e1) {
                                        // This branch is reached when the text holds a double
                                        // quote. For example, the array [{"a":1}] becomes
                                        // {"content":[{"a":1}]}. If this parse also fails, the
                                        // JSONException goes to the outer catch.
                                        insideParserData(headers, new JSONObject("{\"content\":" + content1 + "}"));// 否则不加引号直接包装后解析
                                    }
                                }
                            }

                        } else {
                            insideParserData(headers, new JSONObject().put(CONTENT, "空信息"));//如果content内容为空则返回空信息字符串
                        }
                        return;
                    } else if (ret == 5) {
                        // For ret 5, playback is paused by starting MediaService with
                        // playing=false, whether or not re-login then runs.
                        Intent intent = new Intent(mContext, MediaService.class);//重登录暂停音乐
                        intent.putExtra("playing", false);
                        mContext.startService(intent);
                        // Re-login is skipped while GestureLockActivity is in the foreground.
                        // Otherwise the static ReLogin.isRelogin flag is set and cleared around
                        // the MyUtils.reLogin call.
                        if (!MyUtils.isForeground(mContext, "GestureLockActivity")) {
                            ReLogin.isRelogin = true;
                            // 重登录标志位
                            if (ReLogin.isRelogin) {
                                ReLogin.isRelogin = false;
                                MyUtils.reLogin(mContext);
                            }
                        }

                    } else {
                        // If status.msg is missing, getString throws, and onFailure receives the
                        // exception text instead.
                        String error = jsonObject.getJSONObject("status").getString("msg");
                        if (httpCmdCallback != null) {
                            httpCmdCallback.onFailure(error);
                        }

                    }
                } catch (JSONException e) {
                    if (httpCmdCallback != null) {
                        httpCmdCallback.onFailure(e.toString());
                    }
                }

            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            if (canCancel)
                progressDialog.cancelLoadingDialog();
            if (defaultDialogSwitch)
                progressDialog.showShortToast("请检查网络连接..");
            String errorData = "null";
            if (responseBody != null) {
                errorData = new String(responseBody);
            }
            if (httpCmdCallback != null) {
                httpCmdCallback.onFailure(errorData);
            }
        }

        @Override
        public void onProgress(int bytesWritten, int totalSize) {
            // Passes the byte counts on unchanged; nothing happens when no progress callback is
            // set.
            if (httpProgressCallback != null) {
                httpProgressCallback.onProgress(bytesWritten, totalSize);
            }
        }

    };

    /**
     * Logs the body as text, then passes the raw bytes with a success flag. A null body or a
     * missing HttpDownloadCallback means no callback on either outcome.
     */
    protected BinaryHttpResponseHandler downloadResponseHandler = new BinaryHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            if (canCancel)
                progressDialog.cancelLoadingDialog();
            Loger.e("BinaryHttp:", "onSuccess");
            if (downCallback != null && responseBody != null) {
                String backStr = new String(responseBody);
                if (backStr == null)
                    backStr = "";
                Loger.e("http:", backStr);
                downCallback.downloaded(responseBody, true);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            if (canCancel)
                progressDialog.cancelLoadingDialog();
            Loger.e("BinaryHttp:", "onFailure");
            if (downCallback != null && responseBody != null) {
                String backStr = new String(responseBody);
                if (backStr == null)
                    backStr = "";
                Loger.e("http:", backStr);
                downCallback.downloaded(responseBody, false);
            }
        }
    };
    /**
     * Assigned in the constructor by initFileAsyncHttpResponseHandler, not by an initializer.
     */
    protected FileAsyncHttpResponseHandler audioResponseHandler;

    /**
     * Each getter returns the same instance on every call, so one request object owns exactly one
     * set of handlers.
     */
    public AsyncHttpResponseHandler getAsyncHttpResponseHandler() {
        return asyncHttpResponseHandler;
    }

    public BinaryHttpResponseHandler getDownloadResponseHandler() {
        return downloadResponseHandler;
    }

    public FileAsyncHttpResponseHandler getAudioResponseHandler() {
        return audioResponseHandler;
    }

    public void setHttpCmdCallback(HttpCmdCallback httpCmdCallback) {
        this.httpCmdCallback = httpCmdCallback;
    }

    public void setHttpProgressCallback(HttpProgressCallback httpProgressCallback) {
        this.httpProgressCallback = httpProgressCallback;
    }

    public void setHttpDownloadCallback(HttpDownloadCallback downCallback) {
        this.downCallback = downCallback;
    }

    public void setAudioCallback(AudioDownloadCallback audioCallback) {
        this.audioCallback = audioCallback;
    }

    /**
     * Reached only after onSuccess has checked httpCmdCallback for null; because it is protected,
     * a subclass can override it to consume the parsed content itself.
     */
    protected void insideParserData(Header[] headers, org.json.JSONObject jsonObject) {
        httpCmdCallback.onOkSuccess(headers, jsonObject);
    }

    public interface HttpProgressCallback {
        public void onProgress(int bytesWritten, int totalSize);
    }

    /**
     * onOkSuccess receives the unwrapped content object. onFailure receives one of four strings:
     * status.msg, a JSONException text, the failure body, or the text "null".
     */
    public interface HttpCmdCallback {
        public void onOkSuccess(Header[] headers, JSONObject jsonObject);

        public void onFailure(String error);
    }

    public interface HttpDownloadCallback {
        void downloaded(byte[] data, boolean success);
    }

    public interface AudioDownloadCallback {
        void downloaded(File data, boolean success);
    }
}
