/*
 * Wraps a title-less loading dialog with an animated GIF, built once in the constructor and then
 * shown or cancelled on demand. Toast and dp-to-pixel helpers use the same context passed at
 * construction.
 */
package com.sysazo.approve.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ant.liao.GifView;
import com.sysazo.tourstore2.R;

public class DialogUtils {
    private Dialog loadingDialog;
    private TextView msgView;
    private Context mContext;

    @SuppressLint("InlinedApi")
    public DialogUtils(Context cxt) {
        mContext = cxt;
        loadingDialog = new Dialog(mContext);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // requestFeature has to run before setContentView below, or the platform throws, which is
        // why the window is configured first.
        loadingDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        LinearLayout view = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.loading_dialog2, null);
        GifView gif1 = (GifView) view.findViewById(R.id.gif1);
        gif1.setGifImage(R.drawable.loading);
        gif1.setGifImageType(GifView.GifImageType.COVER);
        TextView messageView = (TextView)view.findViewById(R.id.tv_msg);
        messageView.setText("正在加载");

        loadingDialog.setContentView(view);
    }

    /**
     * Resolves the string resource with the stored context and passes it to the String overload.
     */
    public void showLoadingDialog(int msgres) {
        showLoadingDialog(mContext.getString(msgres));
    }

    public void showLoadingDialog(String msg) {
        // Shows the dialog only when it is not already showing, so repeated calls do not stack.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void cancelLoadingDialog() {
        // Cancels only a dialog that is showing, so calling this without a prior show is harmless.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    /**
     * Rounds to the nearest pixel: at density 1.5, 3 dp gives 4.5 + 0.5 = 5.0, cast to 5.
     */
    public int dip2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static Dialog showExitDialog(Activity context) {
        return new Dialog(context);
    }

    public void showShortToast(String str) {
        Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
    }
    public void showLongToast(String str) {
        Toast.makeText(mContext, str, Toast.LENGTH_LONG).show();
    }
}
