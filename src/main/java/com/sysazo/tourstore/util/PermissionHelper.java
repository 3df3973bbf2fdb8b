package com.sysazo.tourstore.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 权限被拒后提示用户去设置里打开
 */
public class PermissionHelper {
	private Activity mActivity;

	public PermissionHelper(Activity activity) {
		mActivity = activity;
	}

	public void showMissingPermissionDialog() {
		new AlertDialog.Builder(mActivity).setTitle("提示")
				.setMessage("当前应用缺少必要权限，请点击\"设置\"-\"权限\"打开所需权限。")
				.setNegativeButton("取消", null)
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
						mActivity.startActivity(intent);
					}
				}).show();
	}
}
