package com.sysazo.tourstore.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.sysazo.tourstore.downapk.DownloadTask;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.CheckUpdateRequest;
import com.sysazo.tourstore2.R;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 检查更新：服务器版本比本地新时提示下载，已是最新时给 handler 发 3
 */
public class UpdateManager {
	private Context mContext;

	public UpdateManager(Context context) {
		mContext = context;
	}

	public void checkUpdate(final Handler handler) {
		CheckUpdateRequest request = new CheckUpdateRequest(mContext);
		request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

			@Override
			public void onOkSuccess(Header[] headers, JSONObject jsonObject) {
				final String version = jsonObject.optString("version");
				final String url = jsonObject.optString("url");
				if (isNewer(version, Constants.version) && !StringUtil.isEmpty(url)) {
					new AlertDialog.Builder(mContext).setTitle("版本更新")
							.setMessage("发现新版本" + version + "，是否下载？")
							.setNegativeButton("以后再说", null)
							.setPositiveButton("下载", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									new DownloadTask(url, mContext.getString(R.string.app_name)).start();
								}
							}).show();
				} else if (handler != null) {
					handler.sendEmptyMessage(3);
				}
			}

			@Override
			public void onFailure(String error) {
				Loger.e("UpdateManager", error);
			}
		});
		request.startRequestWithoutAnimation();
	}

	/**
	 * 逐段比较版本号，如 "1.10" 比 "1.9" 新
	 */
	private static boolean isNewer(String server, String local) {
		String[] s = server.split("\\.");
		String[] l = local.split("\\.");
		for (int i = 0; i < Math.max(s.length, l.length); i++) {
			int a = i < s.length ? parse(s[i]) : 0;
			int b = i < l.length ? parse(l[i]) : 0;
			if (a != b) {
				return a > b;
			}
		}
		return false;
	}

	private static int parse(String part) {
		try {
			return Integer.parseInt(part.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
