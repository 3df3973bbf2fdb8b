package com.sysazo.tourstore.util;

import android.content.Context;

/**
 * 描述：自定义通用类
 */
public class Utility {

    private static android.app.ProgressDialog progressDialog;   //菊花

    public class RemindType {
        public static final int WeekRepeat = 1;    //周提醒
        public static final int MonthRepeat = 2;   //月提醒
        public static final int YearRepeat = 3;    //年提醒
    }

    /**
     * 描述：提示信息等待菊花
     */
    public static void SetProgressDialog(Context context, int statue) {
        // One dialog is kept while shown, built with the context given; a different context
        // gets a new dialog.
        // 1 shows the dialog; any other value cancels it.
        if (statue == 1) {
            if (progressDialog == null || progressDialog.getOwnerActivity() != context) {
                if (progressDialog != null && progressDialog.isShowing()
                        && progressDialog.getOwnerActivity() != null
                        && !progressDialog.getOwnerActivity().isFinishing()) {
                    progressDialog.dismiss();
                }
                progressDialog = new android.app.ProgressDialog(context);
                if (context instanceof android.app.Activity) {
                    progressDialog.setOwnerActivity((android.app.Activity) context);
                }
            }
            progressDialog.show();
        } else if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }
}
