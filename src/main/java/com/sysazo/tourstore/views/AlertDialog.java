package com.sysazo.tourstore.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 居中的提示框: 标题 (可无)、内容、左"取消"右"确定"两个按钮 (只设一个时占满一行).
 * 按钮文字为空时用"取消"/"确定"; 点击按钮先执行其监听再关闭. 用法:
 * new AlertDialog(context).builder().setTitle(..).setMsg(..).setNegativeButton(..).setPositiveButton(..).show()
 */
public class AlertDialog {
	private final Context context;
	private Dialog dialog;
	private TextView txt_title;
	private TextView txt_msg;
	private Button btn_neg;
	private Button btn_pos;

	public AlertDialog(Context context) {
		this.context = context;
	}

	public AlertDialog builder() {
		float density = context.getResources().getDisplayMetrics().density;
		int pad = (int) (16 * density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.WHITE);
		bg.setCornerRadius(8 * density);
		layout.setBackgroundDrawable(bg);

		txt_title = new TextView(context);
		txt_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		txt_title.setTextColor(Color.BLACK);
		txt_title.setGravity(Gravity.CENTER);
		txt_title.setPadding(pad, pad, pad, 0);
		txt_title.setVisibility(View.GONE);
		layout.addView(txt_title);

		txt_msg = new TextView(context);
		txt_msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		txt_msg.setTextColor(Color.DKGRAY);
		txt_msg.setGravity(Gravity.CENTER);
		txt_msg.setPadding(pad, pad, pad, pad);
		layout.addView(txt_msg);

		LinearLayout buttons = new LinearLayout(context);
		btn_neg = newButton(Color.parseColor("#666666"));
		btn_pos = newButton(Color.parseColor("#037BFF"));
		buttons.addView(btn_neg, new LinearLayout.LayoutParams(0, (int) (44 * density), 1));
		buttons.addView(btn_pos, new LinearLayout.LayoutParams(0, (int) (44 * density), 1));
		layout.addView(buttons);

		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout, new LinearLayout.LayoutParams(
				(int) (context.getResources().getDisplayMetrics().widthPixels * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT));
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		return this;
	}

	private Button newButton(int textColor) {
		Button button = new Button(context);
		button.setBackgroundColor(Color.TRANSPARENT);
		button.setTextColor(textColor);
		button.setVisibility(View.GONE);
		return button;
	}

	public AlertDialog setTitle(String title) {
		txt_title.setText(title);
		txt_title.setVisibility(View.VISIBLE);
		return this;
	}

	public AlertDialog setMsg(String msg) {
		txt_msg.setText(msg);
		return this;
	}

	public AlertDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public AlertDialog setOnDissListener(DialogInterface.OnDismissListener listener) {
		dialog.setOnDismissListener(listener);
		return this;
	}

	public AlertDialog setPositiveButton(String text, OnClickListener listener) {
		setButton(btn_pos, "".equals(text) ? "确定" : text, listener);
		return this;
	}

	public AlertDialog setNegativeButton(String text, OnClickListener listener) {
		setButton(btn_neg, "".equals(text) ? "取消" : text, listener);
		return this;
	}

	private void setButton(Button button, String text, final OnClickListener listener) {
		button.setText(text);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
				dialog.dismiss();
			}
		});
	}

	public void show() {
		dialog.show();
	}
}
