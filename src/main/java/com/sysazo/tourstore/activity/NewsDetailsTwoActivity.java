/*
 * Shows one news item, identified by the "newsId" extra of the launching intent, and lets the user
 * praise it, open its comments, share it, or save its pictures. initUrlData fetches the item and
 * fills the title, time, counts and header picture, and loads the HTML body into the WebView. It
 * also refills urls through cutImage. Saving starts a worker thread running connectNet, which
 * downloads each URL and hands the bitmap to saveImageToGallery. Progress is tracked through
 * temp_count and total_count and reported to the UI thread through handler. The single dialog
 * field is shared by every request, each replacing it with its own loading dialog.
 */
package com.sysazo.tourstore.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.bean.AddCommentRefush;
import com.sysazo.tourstore.bean.NewsCommentBean;
import com.sysazo.tourstore.request.AddShareRequest;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.NewsAddPraiseRequest;
import com.sysazo.tourstore.request.NewsInfoRequest;
import com.sysazo.tourstore.umshare.UmWeiXinShare;
import com.sysazo.tourstore.util.Constants;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore2.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetailsTwoActivity extends BaseShotImageActivity implements View.OnClickListener {
    private ImageView mLeftOfTitle;
    private TextView mBettwenOfTitle;
    private TextView mRightOfTitle;
    private ImageView iv_title_photo;
    private TextView tv_new_title;
    private TextView tv_new_time;
    private LinearLayout ll_have_net, ll_prise, ll_comment;
    private WebView webView1;
    private Dialog dialog;
    private int screenWidth;
    private DialogUtils dialogUtils;
    private TextView tv_prise, tv_comment;
    // 是否已点赞
    private boolean isHavePraise;
    // 分享
    private ImageView iv_share;
    /**
     * Created lazily by shareAppUrl and stays null until the first share; onKeyDown reads it.
     */
    UmWeiXinShare umWeiXinShare;
    private ImageView iv_no_content;
    private NewsCommentBean commentBean;
    // 保存图片
    private ImageView iv_img_save;
    /**
     * Image URLs found in the current article body, cleared and refilled on each successful load
     * and read by the saving thread.
     */
    private ArrayList<String> urls = new ArrayList<String>();
    private int temp_count;// 已保存的图片数量
    private int total_count;// 新闻详情图片的数量
    private ImageView iv_prise;
    private ProgressBar progressBar1;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, so
     * messages sent from the saving thread are handled where dialogs and toasts may be touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A what of 1 means every image was saved, 2 means there were none, and 3 means some
            // could not be saved. All close the saving dialog.
            if (msg.what == 1) {
                ToastUtils.show(NewsDetailsTwoActivity.this, "保存成功");
                dialog.dismiss();
            } else if (msg.what == 2) {
                ToastUtils.show(NewsDetailsTwoActivity.this, "对不起，本篇资讯没有图片。");
                dialog.dismiss();
            } else if (msg.what == 3) {
                dialog.dismiss();
            }
        };
    };

    /**
     * Runs on a worker thread started from onClick. Message 1 (all saved) comes from
     * saveImageToGallery; this method sends only 2 or 3 after the loop. For example, with three
     * URLs where the second download fails, temp_count ends at 2, below 3, so message 3 closes the
     * dialog without the success toast.
     */
    private Runnable connectNet = new Runnable() {

        @Override
        public void run() {
            // Must be set before any save, because saveImageToGallery compares temp_count with it
            // after every image.
            total_count = urls.size();
            for (String img_url : urls) {
                // Any exception while downloading, decoding or saving one image is caught per
                // image, so the loop moves on to the next URL and shows one toast per failure.
                try {
                    InputStream is = getImageStream(img_url);
                    Bitmap mBitmap;
                    try {
                        mBitmap = BitmapFactory.decodeStream(is);
                    } finally {
                        if (is != null) {
                            is.close();
                        }
                    }
                    // 保存图片
                    saveImageToGallery(NewsDetailsTwoActivity.this, mBitmap);
                    // Freeing the pixels after each save keeps only one full bitmap in memory at a
                    // time.
                    mBitmap.recycle();
                } catch (Exception e) {
                    // Toast 只能在主线程显示
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(NewsDetailsTwoActivity.this, "无法链接网络！", Toast.LENGTH_LONG).show();
                        }
                    });
                    e.printStackTrace();
                }
            }
            // When every image was saved, no message is sent here, since saveImageToGallery
            // already sent 1 on the last image.
            if (total_count == 0) {
                handler.sendEmptyMessage(2);
            } else if (temp_count < total_count) {
                handler.sendEmptyMessage(3);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        dialogUtils = new DialogUtils(this);
        // Read before initView, which sizes the header picture from this width.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        initView();
        initUrlData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads only while the shared static flag is true. A successful load clears it, so later
        // restarts do not fetch again unless something sets it.
        if (AddCommentRefush.isRefush) {
            initUrlData();
        }
    }

    /*
     * 网络获取数据
     */
    private void initUrlData() {
        // Without a network, the no-content image is shown instead; tapping it calls this method
        // again through onClick.
        if (MyUtils.isNetworkAvailable(this)) {
            ll_have_net.setVisibility(View.VISIBLE);
            iv_no_content.setVisibility(View.GONE);

            NewsInfoRequest request = new NewsInfoRequest(this);
            request.newsId = getIntent().getStringExtra("newsId");
            request.userId = String.valueOf(UserInfoUtils.getUser_id());
            request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

                @Override
                public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
                    try {
                        Gson gson = new Gson();
                        // 加载新闻详情
                        commentBean = gson.fromJson(conJsonObject.toString(), NewsCommentBean.class);
                        tv_new_title.setText(conJsonObject.getString("title"));
                        tv_new_time.setText(conJsonObject.getString("createdate"));
                        String html = "<html><body>" + conJsonObject.getString("content") + "</body></html>";
                        // Cleared before scanning so a reload does not duplicate image URLs from
                        // the previous load.
                        urls.clear();
                        cutImage(html);
                        // 开启js支持
                        webView1.getSettings().setJavaScriptEnabled(true);
                        // 不使用缓存
                        webView1.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                        webView1.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                        // The body arrives as an HTML fragment wrapped in html and body tags,
                        // loaded with no base URL.
                        webView1.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                        // Returning true after loading the URL keeps followed links inside this
                        // WebView.
                        webView1.setWebViewClient(new WebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                view.loadUrl(url);
                                return true;
                            }
                        });
                        webView1.setWebChromeClient(new WebChromeClient() {
                            @Override
                            public void onProgressChanged(WebView view, int newProgress) {
                                progressBar1.setProgress(newProgress);
                                // The bar is shown for every partial progress value and hidden
                                // once loading reaches 100.
                                if (newProgress == 100) {
                                    progressBar1.setVisibility(View.GONE);
                                } else {
                                    progressBar1.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                        tv_prise.setText(conJsonObject.getString("praise"));
                        tv_comment.setText(conJsonObject.getString("comment"));
                        if (conJsonObject.getInt("isHavePraise") == 1) {
                            isHavePraise = true;
                        } else {
                            isHavePraise = false;
                        }
                        // Cleared only on a successful response, so onStart will not reload until
                        // the flag is set again.
                        AddCommentRefush.isRefush = false;// 不刷新界面
                        // 点赞图标
                        if (isHavePraise) {
                            iv_prise.setImageResource(R.drawable.new_praise_green);
                        } else {
                            iv_prise.setImageResource(R.drawable.news_praise);
                        }
                        // 头部图片是否显示
                        if (conJsonObject.getJSONArray("picList").length() == 0) {
                            iv_title_photo.setVisibility(View.GONE);
                            tv_new_title.setBackgroundColor(Color.parseColor("#ff0DB4A6"));
                        } else {
                            iv_title_photo.setVisibility(View.VISIBLE);
                            MyUtils.showUserMask(NewsDetailsTwoActivity.this, conJsonObject.getJSONArray("picList").getJSONObject(0).getString("url"), iv_title_photo, false);
                            tv_new_title.setBackgroundColor(Color.parseColor("#50000000"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Both callbacks re-enable cancelling and close whatever dialog the shared
                    // field holds when they run.
                    dialog.setCancelable(true);
                    dialog.cancel();
                }

                @Override
                public void onFailure(String errString) {
                    dialog.setCancelable(true);
                    dialog.cancel();
                }
            });
            request.startRequestWithoutAnimation();
            // The loading dialog is made non-cancelable so the user cannot dismiss it until a
            // callback closes it.
            dialog = dialogUtils.showSquareLoadingDialog("正在加载");
            dialog.setCancelable(false);
        } else {
            ToastUtils.show(this, "请检查您的网络是否正确连接");
            ll_have_net.setVisibility(View.GONE);
            iv_no_content.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        // 初始化控件
        mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
        mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
        mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
        iv_title_photo = (ImageView) findViewById(R.id.iv_title_photo);
        iv_no_content = (ImageView) findViewById(R.id.iv_no_content);
        tv_new_title = (TextView) findViewById(R.id.tv_new_title);
        tv_new_time = (TextView) findViewById(R.id.tv_new_time);
        ll_have_net = (LinearLayout) findViewById(R.id.ll_have_net);
        ll_prise = (LinearLayout) findViewById(R.id.ll_prise);
        ll_comment = (LinearLayout) findViewById(R.id.ll_comment);
        tv_prise = (TextView) findViewById(R.id.tv_prise);
        tv_comment = (TextView) findViewById(R.id.tv_comment);
        iv_prise = (ImageView) findViewById(R.id.iv_news_prise);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        webView1 = (WebView) findViewById(R.id.webView1);
        iv_img_save = (ImageView) findViewById(R.id.iv_img_save);
        progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
        progressBar1.setMax(100);
        // 头部图片
        iv_title_photo.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenWidth * 2 / 5));

        mBettwenOfTitle.setText("资讯详情");
        mLeftOfTitle.setOnClickListener(this);
        // 隐藏右边按钮
        mRightOfTitle.setVisibility(View.INVISIBLE);
        ll_prise.setOnClickListener(this);
        ll_comment.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_no_content.setOnClickListener(this);
        iv_img_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // All clickable views registered in initView share this listener and are told apart by id.
        if (v.getId() == R.id.titlelayout_left) {
            finish();
        } else if (v.getId() == R.id.ll_prise) {
            if (MyUtils.isNetworkAvailable(this)) {
                addPraise();
            } else {
                ToastUtils.show(this, "请检查您的网络是否正确连接");
            }
        } else if (v.getId() == R.id.ll_comment) {
            Intent intent = new Intent(this, NewsCommentActivity.class);
            intent.putExtra("newsId", getIntent().getStringExtra("newsId"));
            // Passes whatever the last successful load parsed; before any load succeeds this is
            // null.
            intent.putExtra("commentBean", commentBean);
            startActivity(intent);
        } else if (v.getId() == R.id.iv_share) {
            addShare();
        } else if (v.getId() == R.id.iv_no_content) {
            initUrlData();
        } else if (v.getId() == R.id.iv_img_save) {
            // The counter is reset before each run, and the dialog is assigned before the thread
            // starts, so the handler always has a dialog to dismiss.
            temp_count = 0;
            dialog = dialogUtils.showLoadingDialog("正在保存");
            new Thread(connectNet).start();// 将图片保存到本地中
        }
    }

    /**
     * 点赞
     */
    public void addPraise() {
        // One request serves both praising and removing a praise; the server's "content" field
        // carries the new count.
        NewsAddPraiseRequest mNewsReqNet = new NewsAddPraiseRequest(this);
        mNewsReqNet.code = String.valueOf(UserInfoUtils.getSeller_id());
        mNewsReqNet.newsId = getIntent().getStringExtra("newsId");
        mNewsReqNet.userId = String.valueOf(UserInfoUtils.getUser_id());
        mNewsReqNet.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
            @Override
            public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
                Log.e("onOkSuccess", conJsonObject.toString());
                try {
                    tv_prise.setText(conJsonObject.getString("content"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The flag and icon flip on every successful response, so this screen alternates
                // between praised and not praised on each tap.
                if (isHavePraise) {
                    isHavePraise = false;
                    iv_prise.setImageResource(R.drawable.news_praise);
                } else {
                    iv_prise.setImageResource(R.drawable.new_praise_green);
                    isHavePraise = true;
                }
                dialog.setCancelable(true);
                dialog.cancel();
            }

            @Override
            public void onFailure(String errString) {
                Log.e("onFailure", errString);
                dialog.setCancelable(true);
                dialog.cancel();
            }
        });
        mNewsReqNet.startRequestWithoutAnimation();
        dialog = dialogUtils.showSquareLoadingDialog("努力点赞");
        dialog.setCancelable(false);
    }

    /**
     * 增加分享
     */
    public void addShare() {
        // The server's "content" field in the response is passed to shareAppUrl as the link to
        // share.
        AddShareRequest mNewsReqNet = new AddShareRequest(this);
        mNewsReqNet.code = String.valueOf(UserInfoUtils.getSeller_id());
        mNewsReqNet.newsId = getIntent().getStringExtra("newsId");
        mNewsReqNet.userId = String.valueOf(UserInfoUtils.getUser_id());
        mNewsReqNet.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
            @Override
            public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
                Log.e("onOkSuccess", conJsonObject.toString());
                try {
                    shareAppUrl(conJsonObject.getString("content"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dialog.setCancelable(true);
                dialog.cancel();
            }

            @Override
            public void onFailure(String errString) {
                Log.e("onFailure", errString);
                dialog.setCancelable(true);
                dialog.cancel();
            }
        });
        mNewsReqNet.startRequestWithoutAnimation();
        dialog = dialogUtils.showSquareLoadingDialog("请稍后");
        dialog.setCancelable(false);
    }

    /**
     * 微信分享
     */
    private void shareAppUrl(String conJsonObject) {
        // One share helper is created and reused for the activity's lifetime, which lets onKeyDown
        // query its state.
        if (umWeiXinShare == null) {
            umWeiXinShare = new UmWeiXinShare(this);
        }
        String title = getString(R.string.app_name);
        String content = getString(R.string.share_content);
        umWeiXinShare.startWeiXinShare(title, conJsonObject, "", Constants.SHARE_LOGO, null, content);
    }

    // 分享界面返回不能关闭Activity
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Before any share, umWeiXinShare is null, so the call below throws. That exception is
        // caught and the activity finishes, so Back closes the screen as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                // When the share panel reports closed, Back finishes the activity. Otherwise the
                // panel is closed and the key is not consumed here.
                if (umWeiXinShare.getIsClose()) {
                    finish();
                    return true;
                }
                umWeiXinShare.closeUMShare();
            } catch (Exception e) {
                e.printStackTrace();
                finish();
                return true;
            }
        }
        // Keys other than Back, and Back after the share panel was closed, are left to default
        // handling.
        return false;
    }

    /**
     * 分析html图片标签
     */
    private void cutImage(String html) {
        // Scans recursively: 10 is the length of the marker, so the URL is the text from there up
        // to the next double quote. For example, with two img tags holding a.jpg and b.jpg, the
        // first call adds a.jpg and recurses on the text after the marker, which finds b.jpg. Only
        // tags written exactly as img followed by src and a double quote are matched, and
        // recursion depth equals the number of matches.
        if (html.indexOf("<img src=\"") != -1) {// <img src="
            String cutHtml = html.substring(html.indexOf("<img src=\"") + 10, html.length());
            String image = cutHtml.substring(0, cutHtml.indexOf("\""));
            // URLs containing this fixed substring are left out of the save list.
            if (!image.contains("news.example")) {
                urls.add(image);
            }
            cutImage(cutHtml);
        }
    }

    /**
     * Opens a GET connection with a five-second connect timeout. It returns the body stream only
     * for status 200, which the caller closes; any other status disconnects and returns null.
     */
    public InputStream getImageStream(String path) throws Exception {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5 * 1000);
        conn.setRequestMethod("GET");
        if (conn.getResponseCode() == 200) {
            return conn.getInputStream();
        }
        conn.disconnect();
        return null;
    }

    // 保存图片
    public void saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "TestImage");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The file name is the current time in milliseconds with a jpg extension.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Compressed as JPEG at quality 100, the highest setting.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // 其次把文件插入到系统图库
        try {
            // Also adds the saved file to the system image collection so it appears in gallery
            // apps.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        // Runs on the saving thread. When the count of images reaching this point equals
        // total_count set in connectNet, message 1 reports success.
        temp_count++;
        if (temp_count == total_count) {
            handler.sendEmptyMessage(1);
        }
    }
}
