/*
 * Builds the app's dialogs and toasts. An instance owns two Dialog objects created once from the
 * given Context. The loading methods inflate a layout with a GIF and a message into the second one
 * on every call and show it, and the cancel methods close both. The static methods each build a
 * new title-less confirmation dialog whose buttons call a ButtonCallbackListener and then dismiss
 * it, so they need no instance. dip2px and the toast helpers use the stored Context.
 */
package com.sysazo.tourstore.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ant.liao.GifView;
import com.sysazo.tourstore2.R;

/**
 * <p>
 * Title: DialogUtils
 * </p>
 * <p>
 * Description:自定义对话框类
 * </p>
 */
public class DialogUtils {

    /**
     * Given a transparent window background in the constructor; the shown methods only cancel it,
     * since every loading message goes through loadingDialog2.
     */
    private Dialog loadingDialog;
    /**
     * Reused for every loading message: each show replaces its content view, and settings such as
     * cancelability carry over from one show to the next.
     */
    private Dialog loadingDialog2;
    private Context mContext;
    /**
     * Holds the GIF view of the most recently inflated loading layout; each show overwrites it.
     */
    private GifView gif1;

    public DialogUtils(Context cxt) {
        this.mContext = cxt;
        // Both dialogs are bound to this Context, so it must be able to host a window, such as an
        // Activity, when they are shown.
        this.loadingDialog = new Dialog(mContext);
        this.loadingDialog2 = new Dialog(mContext, R.style.Transparent);
        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * @param id
     */
    public void showLoadingDialog(int id) {
        String msg = mContext.getString(id);
        showLoadingDialog(msg);

    }

    /**
     * @param msg
     */
    public Dialog showLoadingDialog(String msg) {
        // Always uses the square layout and leaves cancelability as it is.
        return showSquareLoadingDialog(msg);
    }


    /**
     * @param msg
     * @return
     */
    public Dialog showSquareLoadingDialog(String msg) {
        // A new view is inflated on every call, so a repeated call replaces the old message
        // instead of stacking dialogs.
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.loading_dialog2, null);
        gif1 = (GifView) view.findViewById(R.id.gif1);
        gif1.setGifImage(R.drawable.loading);
        gif1.setGifImageType(GifView.GifImageType.COVER);
        TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);
        tv_msg.setText(msg);
        loadingDialog2.setContentView(view);
        // Any exception from show is swallowed, so the dialog is returned even if it did not
        // appear; isShowing tells whether it did.
        try {
            loadingDialog2.show();
        } catch (Exception e) {
        }

        return loadingDialog2;
    }

    /**
     * @param msg
     * @return
     */
    public Dialog showSquareLoadingDialog(String msg, boolean is_close) {
        // Same inflation as the one-argument overload, but show is not wrapped here, so an
        // exception from it reaches the caller.
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.loading_dialog2, null);
        gif1 = (GifView) view.findViewById(R.id.gif1);
        gif1.setGifImage(R.drawable.loading);
        gif1.setGifImageType(GifView.GifImageType.COVER);
        TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);
        tv_msg.setText(msg);
        loadingDialog2.setContentView(view);
        // With is_close true the dialog ignores the back key, and because loadingDialog2 is
        // reused, that lock stays for later shows until cancelLoadingDialog(true) lifts it.
        if (is_close) {
            loadingDialog2.setCancelable(false);// 不可以用“返回键”取消
        }
        loadingDialog2.show();
        return loadingDialog2;
    }

    /**
     * Cancels both dialogs without changing their cancelability; exceptions are printed, not
     * thrown.
     */
    public void cancelLoadingDialog() {
        try {
            if (loadingDialog != null) {
                loadingDialog.cancel();
            }
            if (loadingDialog2 != null) {
                loadingDialog2.cancel();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * @param is_close
     */
    public void cancelLoadingDialog(boolean is_close) {
        // With is_close true both dialogs are made cancelable again before being cancelled, which
        // undoes the lock set by showSquareLoadingDialog(msg, true).
        try {
            if (loadingDialog != null) {
                if (is_close) {
                    loadingDialog.setCancelable(true);
                }
                loadingDialog.cancel();
            }
            if (loadingDialog2 != null) {
                if (is_close) {
                    loadingDialog2.setCancelable(true);
                }
                loadingDialog2.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 无标题消息提示的提示,有确定和取消按钮
     *
     * @param context
     * @param propmtMsg
     */
    public static Dialog showAlertDialog(Activity context, String propmtMsg, ButtonCallbackListener btnCallback) {
        // A new Dialog is built on every call, so several prompts can be open at once; the title
        // feature is requested before setContentView, which Android requires.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = dialog.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog, null);
        TextView tv_propmt_msg = (TextView) view.findViewById(R.id.tv_propmt_msg);
        tv_propmt_msg.setText(propmtMsg);
        // Each button runs its callback first and dismisses second, and btnCallback must be
        // non-null or the click throws; closing by the back key runs neither callback.
        view.findViewById(R.id.dialog_button_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnCallback.okCallback();
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.dialog_button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnCallback.cancelCallback();
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }

    /**
     * Receives the button outcomes of the static confirmation dialogs, one method per button
     * click.
     */
    public interface ButtonCallbackListener {
        public void okCallback();

        public void cancelCallback();
    }


    /**
     * 下载确定对话框
     *
     * @param context
     * @param apkName
     */
    public static void showDownloadDialog(Context context, String apkName) {

        // Shows a tip with apkName formatted into the will_download_app string; the single OK
        // button only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.tip);
        builder.setMessage(context.getString(R.string.will_download_app, apkName));

        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });


        Dialog noticeDialog = builder.create();
        noticeDialog.show();
    }


    public int dip2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: at density
        // 1.5, 15dp gives 22.5 + 0.5 = 23.0, so 23; at density 2.0, 10.2dp gives 20.4 + 0.5 =
        // 20.9, so 20.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Reports only loadingDialog2, the dialog that the show methods use.
     */
    public boolean isShowing() {
        return loadingDialog2.isShowing();
    }

    /**
     * Toast消息提示，短时间提示
     *
     * @param str
     */
    public void showShortToast(String str) {
        Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * Toast消息提示，长时间提示
     *
     * @param str
     */
    public void showLongToast(String str) {
        Toast.makeText(mContext, str, Toast.LENGTH_LONG).show();
    }

    /**
     * 标准弹出框
     *
     * @param context
     */
    public static void showStandardDialog(Activity context, String propmtMsg, String positiveBtnMsg, String negativebtnMsg, ButtonCallbackListener btnCallback) {
        // Uses the Transparent style and the standard_dialog layout; any text that StringUtil
        // reports as empty keeps what the layout defines.
        final Dialog dialog = new Dialog(context, R.style.Transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = dialog.getLayoutInflater();
        View view = inflater.inflate(R.layout.standard_dialog, null);
        TextView tv_propmt_msg = (TextView) view.findViewById(R.id.tv_propmt_msg);
        // Read so that a negative label equal to this resource string counts as no label and the
        // layout's own cancel text stays.
        String cancelColor = context.getString(R.string.prompt_cancel_btn_color);

        if (!StringUtil.isEmpty(propmtMsg)) {
            tv_propmt_msg.setText(propmtMsg);
        }

        Button okBtn = (Button) view.findViewById(R.id.dialog_button_ok);
        Button cancelBtn = (Button) view.findViewById(R.id.dialog_button_cancel);

        if (!StringUtil.isEmpty(positiveBtnMsg)) {
            okBtn.setText(positiveBtnMsg);
        }

        // Comparison is exact and case-sensitive, and a null negativebtnMsg never matches.
        if (cancelColor.equals(negativebtnMsg)) {
            negativebtnMsg = "";
        }

        if (!StringUtil.isEmpty(negativebtnMsg)) {
            cancelBtn.setText(negativebtnMsg);
        }

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnCallback.okCallback();
                dialog.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnCallback.cancelCallback();
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 特殊的弹出框
     *
     * @param context
     * @param title
     * @param msg
     * @param extraMsg
     */
    public static void showParticularDialog(Activity context, String title, String msg, String extraMsg, ButtonCallbackListener btnCallback) {
        // Title, message and extra message are set as given with no empty check, and the button
        // labels are left as the layout defines them.
        final Dialog dialog = new Dialog(context, R.style.Transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = dialog.getLayoutInflater();
        View view = inflater.inflate(R.layout.particular_dialog, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_propmt_title);
        TextView tv_msg = (TextView) view.findViewById(R.id.tv_propmt_msg);
        TextView tv_extra_msg = (TextView) view.findViewById(R.id.tv_propmt_extra_msg);
        tv_title.setText(title);
        tv_msg.setText(msg);
        tv_extra_msg.setText(extraMsg);

        Button okBtn = (Button) view.findViewById(R.id.dialog_button_ok);
        Button cancelBtn = (Button) view.findViewById(R.id.dialog_button_cancel);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnCallback.okCallback();
                dialog.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnCallback.cancelCallback();
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

}
