package com.sysazo.tourstore.views;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.DatePicker;

/**
 * 只选年、月的日期对话框 (滚轮式, 日那一列隐藏), month 从 0 起. 标题随选择显示"yyyy年M月".
 */
public class MyDatePickerDialog extends DatePickerDialog {

	@SuppressWarnings("deprecation")
	public MyDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear) {
		super(context, THEME_HOLO_LIGHT, callBack, year, monthOfYear, 1);
		View day = getDatePicker().findViewById(Resources.getSystem().getIdentifier("day", "id", "android"));
		if (day != null) {
			day.setVisibility(View.GONE);
		}
		setTitle(year + "年" + (monthOfYear + 1) + "月");
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int month, int day) {
		super.onDateChanged(view, year, month, day);
		setTitle(year + "年" + (month + 1) + "月");
	}
}
