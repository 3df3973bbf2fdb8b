package com.sysazo.tourstore.picker;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期选择框：点击弹出日期对话框，选中的日期按设定格式（默认 yyyy-MM-dd）显示，
 * 设了 datacontent 时同时写入那个 TextView
 */
public class DatePicker extends TextView {
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private TextView datacontent;

	public DatePicker(Context context) {
		this(context, null);
	}

	public DatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDatePicker();
			}
		});
	}

	public void setDateFormat(DateFormat dateFormat) {
		this.dateFormat = dateFormat;
	}

	public void setDatacontent(TextView datacontent) {
		this.datacontent = datacontent;
	}

	public void showDatePicker() {
		final Calendar c = Calendar.getInstance();
		new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(android.widget.DatePicker view, int year, int month, int day) {
				c.set(year, month, day);
				String date = dateFormat.format(c.getTime());
				setText(date);
				if (datacontent != null) {
					datacontent.setText(date);
				}
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
	}
}
