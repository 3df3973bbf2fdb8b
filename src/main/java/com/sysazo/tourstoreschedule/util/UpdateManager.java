package com.sysazo.tourstoreschedule.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sysazo.tourstoreschedule.request.BaseRequest;
import com.sysazo.tourstoreschedule.request.VersionRequest;
import com.sysazo.tourstoreschedule.view.MyAlertDialog;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 版本更新：服务器上的版本号高于本地时提示，确定后用浏览器打开下载地址
 */
public class UpdateManager {

	private Context mContext;

	public UpdateManager(Context context) {
		mContext = context;
	}

	public void checkUpdate() {
		VersionRequest request = new VersionRequest(mContext);
		request.application_name = "schedule";
		request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				float version = (float) conJsonObject.optDouble("version", 0);
				final String url = conJsonObject.optString("url");
				if (version > new VersionManager(mContext).getVersionFloat()) {
					new MyAlertDialog(mContext, "版本更新", "发现新版本" + version + "，是否下载？",
							new MyAlertDialog.ClickCallback() {

								@Override
								public void onOkCallBack() {
									mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
								}
							}).show();
				}
			}

			@Override
			public void onFailure(Header[] headers, byte[] responseBody, Throwable error) {
				Loger.e("UpdateManager", "检查版本失败");
			}
		});
		request.startRequestWithoutAnimation();
	}
}
