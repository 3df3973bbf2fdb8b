/*
 * Offers two ways to build a date field, both from the same layout. The three-argument path sets
 * the DatePicker itself to the long date format of the context's locale and puts itemStr straight
 * into it. The five-argument path instead binds the picker to a separate content TextView, opens
 * it on a click of the surrounding layout and, when required is 1, tints the view while that text
 * is empty. Both paths give the view the same integer tag, so the two kinds are not told apart by
 * it.
 */
package com.sysazo.tourstore.views;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysazo.tourstore.picker.DatePicker;
import com.sysazo.tourstore.util.MyTools;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore2.R;

public class MyDateView extends LinearLayout {
	private Context mContext;

	@SuppressWarnings("deprecation")
	public MyDateView(Context context, String tagId, String itemStr) {
		super(context);
		mContext = context;
		inflate(context, R.layout.content_workflow_date, this);
		initData(tagId, itemStr);
	}

	public MyDateView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressWarnings("deprecation")
	protected void initData(String tagId, String itemStr) {
		DatePicker datePicker1 = (DatePicker) findViewById(R.id.long_date);
		// The long date format follows the context's locale; the text is cleared first so a
		// missing itemStr leaves the field blank.
		datePicker1.setDateFormat(DateFormat.getLongDateFormat(mContext));
		datePicker1.setText("");
		if (!StringUtil.isEmpty(itemStr)) {
			System.out.println("DatePicker itemStr : " + itemStr);
			datePicker1.setText(itemStr);
		}
		// In this path tagId goes on the picker itself, whereas the other path puts it on
		// data_content.
		datePicker1.setTag(tagId);
		this.setTag(5);
	}

	public MyDateView(Context context, String tagId, String itemStr,
			String name, final Integer required) {
		super(context);
		mContext = context;
		inflate(context, R.layout.content_workflow_date, this);
		initData(tagId, itemStr, name, required);
	}

	protected void initData(String tagId, String itemStr, String name,
			final Integer required) {
		LinearLayout data_layout_click = (LinearLayout) findViewById(R.id.data_layout_click);
		TextView data_name = (TextView) findViewById(R.id.data_name);
		final TextView data_content = (TextView) findViewById(R.id.data_content);
		final DatePicker datePicker = (DatePicker) findViewById(R.id.long_date);
		// From here on the picker works through data_content, which is also the text watched and
		// tagged below.
		datePicker.setDatacontent(data_content);
		data_layout_click.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				datePicker.showDatePicker();
			}
		});
		if (!MyTools.isNullOrEmpty(itemStr)) {
			data_content.setText(itemStr);
		} else {

			data_content.setText("");
		}

		// Attached after seeding, so the itemStr text does not trigger it; the initial tint is set
		// separately below.
		data_content.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Null is checked first because comparing a null Integer with 1 would unbox it and
				// throw.
				if (required != null) {
					if (required == 1) {
						if (MyTools.isNullOrEmpty(s.toString())) {
							MyDateView.this
									.setBackgroundColor(getResources().getColor(
											R.color.wxj_bitian_red));
						} else {
							MyDateView.this.setBackgroundColor(getResources()
									.getColor(R.color.white));
						}
					}
				}
			}
		});

		if (required != null) {
			if (required == 0) {
				data_name.setText(name);
			} else if (required == 1) {
				String str = new StringBuilder(String.valueOf(name)).append("(必填)").toString();
				SpannableStringBuilder style = new SpannableStringBuilder(str);
				// The red span starts four characters from the end, covering just the suffix
				// appended to name.
				style.setSpan(new ForegroundColorSpan(Color.RED),
						str.length() - 4, str.length(),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				data_name.setText(style);
				// The initial tint tests trimmed text, while the watcher tests the raw text.
				if (!MyTools.isNullOrEmpty(data_content.getText().toString()
						.trim())) {
					setBackgroundColor(getResources().getColor(R.color.white));
				} else {
					setBackgroundColor(getResources().getColor(
							R.color.wxj_bitian_red));
				}
			}
		}
		data_content.setTag(tagId);
		this.setTag(5);
	}

	protected void setupUI(View view) {
	}
}
