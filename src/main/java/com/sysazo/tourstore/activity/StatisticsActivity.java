/*
 * Shows a web page whose address and title come from the "url" and "name" extras. Before the page
 * loads, matching cookies from the app's persistent HTTP cookie store are copied into the WebView
 * cookie manager so the page request carries them. A loading dialog is shown when each page starts
 * and is dismissed when it finishes, and every link is loaded in the same WebView.
 */
package com.sysazo.tourstore.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.PersistentCookieStore;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore2.R;

import java.util.List;
import java.util.Locale;

import org.apache.http.cookie.Cookie;

@SuppressLint("SetJavaScriptEnabled")
@SuppressWarnings("deprecation")
public class StatisticsActivity extends BaseShotImageActivity {
	private TextView mBettwenOfTitle, mRightOfTitle;
	private ImageView mLeftOfTitle ;
	
	private WebView wv_main;
	private String url;
	private DialogUtils dialogUtils;
	private Dialog dialog;
	
	@SuppressLint({ "NewApi", "JavascriptInterface" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_statistics);
		dialogUtils = new DialogUtils(this);
		url = getIntent().getStringExtra("url");
		initView();
		initWebView();
	}
	
	/**
	 * Copies the name=value pair of each stored cookie whose domain contains the fixed service
	 * fragment and matches the URL's host, then syncs the cookie manager.
	 */
	public static void synCookies(Context context, String url) {  
		PersistentCookieStore myCookieStore = new PersistentCookieStore(DemoApplication.getInstance());
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();  
        cookieManager.setAcceptCookie(true);   
        List<Cookie> cookies = myCookieStore.getCookies();   
        // A null url gives a null host, so isCookieHost rejects every cookie and nothing is
        // copied.
        String host = url == null ? null : Uri.parse(url).getHost();
  
        for (Cookie cookie : cookies) {
        	if (cookie.getDomain().contains("v2.service.example")
        			&& isCookieHost(host, cookie.getDomain())) {
        		String cookieString = cookie.getName() + "=" + cookie.getValue();   
        		cookieManager.setCookie(url, cookieString);  
        	}
        }  
        CookieSyncManager.getInstance().sync();
	}

	/**
	 * Domain match: a leading dot is dropped and both sides are lowercased. Domain ".a.com"
	 * matches host "a.com" or "x.a.com" but not "xa.com", because only an exact match or a
	 * ".a.com" suffix counts. An empty domain never matches.
	 */
	private static boolean isCookieHost(String host, String domain) {
		if (host == null || domain == null) {
			return false;
		}
		String d = domain.startsWith(".") ? domain.substring(1) : domain;
		String h = host.toLowerCase(Locale.US);
		d = d.toLowerCase(Locale.US);
		return d.length() > 0 && (h.equals(d) || h.endsWith("." + d));
	}
	
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi", "JavascriptInterface" })
	private void initWebView() {
		// 支持javascript
		wv_main.getSettings().setJavaScriptEnabled(true);
		// Pages are always fetched from the network, never from the WebView cache.
		wv_main.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Cookies are copied before loadUrl so the first request already carries them.
		synCookies(this, url);
		wv_main.loadUrl(url);
		
		wv_main.setWebViewClient(new WebViewClient() {
			
			// Keeps every followed link inside this WebView.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// A new dialog is created for each page start, and onPageFinished cancels
				// whichever one is current.
				dialog = dialogUtils.showSquareLoadingDialog("正在加载");
				dialog.setCancelable(false);
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				dialog.setCancelable(true);
				dialog.cancel();
			}
		});
	}

	/**
	 * 初始化标题栏和WebView
	 */
	private void initView() {
		mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
		mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
		mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
		
		wv_main = (WebView) findViewById(R.id.wv_main);
		
		mLeftOfTitle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// INVISIBLE hides the right title item but keeps its space, so the centred title stays in
		// place.
		mRightOfTitle.setVisibility(View.INVISIBLE);
		mBettwenOfTitle.setText(getIntent().getStringExtra("name"));
	}
}
