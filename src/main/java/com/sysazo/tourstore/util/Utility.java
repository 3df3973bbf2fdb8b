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
        // One dialog is kept for the process, built with the first context given; later contexts
        // are not used.
        if (progressDialog == null) {
            progressDialog = new android.app.ProgressDialog(context);
        }
        // 1 shows the dialog; any other value cancels it.
        if (statue == 1) {
            progressDialog.show();
        } else {
            progressDialog.cancel();
        }
    }
}
