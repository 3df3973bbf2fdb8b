/*
 * Runs requests on BaseRequest's second base URL, with the same reflective parameter building and
 * status.ret check as BaseRequest. It never shows or closes a dialog, and a successful response
 * must carry content as a JSON object. It offers a JSON handler with an optional progress callback
 * and a byte download handler. Subclasses supply requestMethod and requestAbsoluteUrl and may
 * replace requestParams.
 */
package com.sysazo.tourstore.request;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sysazo.tourstore.managers.HttpManager;
import com.sysazo.tourstore.util.Loger;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.StringUtil;

import java.lang.reflect.Field;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequest1 {
    private Context mContext;
    /**
     * Both values are copied from BaseRequest when this class is initialised, so the two classes
     * point at the same hosts.
     */
    private static final String base_url = BaseRequest.getBaseUrl();
    private static final String base_newurl = BaseRequest.getBaseUrl2();
    private HttpCmdCallback httpCmdCallback;
    private HttpDownloadCallback downCallback;
    private static boolean IsFromService = false;
    private final String CONTENT = "content";
    /**
     * Defaults to true here, unlike BaseRequest; it decides whether startDownloadRequest runs at
     * all, and requestParams skips it by name.
     */
    public boolean defaultDialogSwitch = true;
    private HttpProgressCmdCallback httpPrrogressCmdCallback;

    public BaseRequest1(Context context) {
        mContext = context;
    }

    /**
     * Only resets the static IsFromService flag before passing this object to HttpManager.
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

    public void startDownloadRequest() {
        // When the switch is false, no download is started and downCallback never fires.
        if (defaultDialogSwitch) {
            HttpManager.getInstance().parserDownloadRequest(this);
        }
    }

    public abstract String requestMethod();

    public abstract String requestAbsoluteUrl();

    /**
     * Returns BaseRequest's second base URL, not the first.
     */
    public static String getBaseUrl() {
        return base_newurl;
    }

    /**
     * 得到请求的参数
     */
    public RequestParams requestParams() {
        // Uses the same field scan as BaseRequest, but without an inner catch. The first public
        // field that is not a String throws on the cast and ends the loop, so only the parameters
        // added before it are returned.
        RequestParams params = new RequestParams();
        try {
            Class temp = this.getClass();
            Field[] fb = temp.getFields();
            for (int i = 0; i < fb.length; i++) {
                Field f = temp.getField(fb[i].getName());

                if (!"progressDialog".equals(fb[i].getName()) && !"defaultDialogSwitch".equals(fb[i].getName())) {
                    f.setAccessible(true);
                    String value = (String) f.get(this);
                    if (!StringUtil.isEmpty(value)) {
                        params.add(fb[i].getName(), value);
                    }


                }
            }
            return params;
        } catch (Exception e) {
            // The failure is logged, and the partly filled params below are still returned.
            Loger.e(this.getClass(), e.toString());
        }
        return params;
    }

    protected AsyncHttpResponseHandler asyncHttpResponseHandler = new AsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // When no HttpCmdCallback is set, the body is not parsed.
            if (httpCmdCallback != null) {
                String ack = new String(responseBody);
                Loger.e("http:", ack != null ? ack : "");
                Log.v("sss1", "数据是:" + ack);
                try {
                    JSONObject jsonObject = new JSONObject(ack);
                    int ret = jsonObject.getJSONObject("status").getInt("ret");
                    if (ret == 1) {
                        // getJSONObject throws when content is missing, an array or a string, so
                        // such a body reaches onFailure with the exception text. For example,
                        // "content":[] fails here rather than becoming 空信息.
                        JSONObject content = jsonObject.getJSONObject(CONTENT);
                        insideParserData(headers, content);
                    } else if (ret == 5) {
                        // ret 5 calls MyUtils.reLogin directly, with no foreground check, no
                        // playback pause and no callback.
                        MyUtils.reLogin(mContext);
                    } else {
                        // A missing status.msg throws, and the exception text goes to onFailure
                        // instead.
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
            if (defaultDialogSwitch) {
            }
            // A failure without a body reports the literal text "null".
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
            if (httpPrrogressCmdCallback != null) {
                httpPrrogressCmdCallback.onProgress(bytesWritten, totalSize);
            }
        }
    };

    /**
     * Unlike in BaseRequest, the bytes are passed on even when they are null, so downCallback must
     * accept a null array.
     */
    protected BinaryHttpResponseHandler downloadResponseHandler = new BinaryHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            if (downCallback != null)
                downCallback.downloaded(responseBody, true);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            if (downCallback != null)
                downCallback.downloaded(responseBody, false);
        }
    };

    public AsyncHttpResponseHandler getAsyncHttpResponseHandler() {
        return asyncHttpResponseHandler;
    }

    public BinaryHttpResponseHandler getDownloadResponseHandler() {
        return downloadResponseHandler;
    }

    public void setHttpCmdCallback(HttpCmdCallback httpCmdCallback) {
        this.httpCmdCallback = httpCmdCallback;
    }

    public void setHttpDownloadCallback(HttpDownloadCallback downCallback) {
        this.downCallback = downCallback;
    }

    /**
     * Reached only after onSuccess has checked httpCmdCallback for null; subclasses can override
     * it.
     */
    protected void insideParserData(Header[] headers, org.json.JSONObject jsonObject) {
        httpCmdCallback.onOkSuccess(headers, jsonObject);
    }

    public interface HttpCmdCallback {
        public void onOkSuccess(Header[] headers, JSONObject jsonObject);

        public void onFailure(String error);
    }

    public interface HttpDownloadCallback {
        void downloaded(byte[] data, boolean success);
    }

    public void setHttpProgressCallback(HttpProgressCmdCallback httpPrrogressCmdCallback) {
        this.httpPrrogressCmdCallback = httpPrrogressCmdCallback;
    }

    public interface HttpProgressCmdCallback {
        public void onProgress(int bytesWritten, int totalSize);
    }

}
