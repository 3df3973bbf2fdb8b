/*
 * Shows a labelled month field whose value sits in a TextView handed to a DatePicker_Month, and a
 * click on the surrounding layout calls the picker's showDatePicker. The itemStr text is placed
 * before the watcher is attached, so the first required tint is worked out separately; after that
 * the watcher retints the view on every text change. With required 0 the plain name is shown, with
 * 1 the name gets a red four-character suffix, and any other value or null leaves the label unset
 * and the view untinted.
 */
package com.sysazo.tourstore.views;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysazo.tourstore.activity.homepageactivity.DatePicker_Month;
import com.sysazo.tourstore.util.MyTools;
import com.sysazo.tourstore2.R;

public class MyDateMonthView extends LinearLayout {
    private Context mContext;

    public MyDateMonthView(Context context, String tagId, String itemStr, String name, final Integer required) {
        super(context);
        mContext = context;
        inflate(context, R.layout.content_workflow_date_month, this);
        initData(tagId, itemStr, name, required);
    }

    public MyDateMonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void initData(String tagId, String itemStr,
                            String name, final Integer required) {
        LinearLayout data_layout_click = (LinearLayout) findViewById(R.id.data_layout_click_month);
        TextView data_name = (TextView) findViewById(R.id.data_name_month);
        final TextView data_content = (TextView) findViewById(R.id.data_content_month);
        final DatePicker_Month datePicker = (DatePicker_Month) findViewById(R.id.long_date_month);
        // The picker gets the same TextView whose text is watched below and which carries tagId.
        datePicker.setDatacontent(data_content);
        data_layout_click.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker.showDatePicker();
            }
        });
        // A null or empty itemStr leaves the field explicitly blank.
        if (!MyTools.isNullOrEmpty(itemStr)) {
            data_content.setText(itemStr);
        } else {
            data_content.setText("");
        }

        data_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The null check must come first: comparing a null Integer with 1 unboxes it and
                // throws.
                if (required != null) {
                    if (required == 1) {
                        if (MyTools.isNullOrEmpty(s.toString())) {
                            MyDateMonthView.this.setBackgroundColor(getResources().getColor(R.color.wxj_bitian_red));
                        } else {
                            MyDateMonthView.this.setBackgroundColor(getResources().getColor(R.color.white));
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
                // str.length() - 4 is where the appended suffix starts, so only that suffix turns
                // red.
                style.setSpan(new ForegroundColorSpan(Color.RED), str.length() - 4, str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                data_name.setText(style);
                // This initial check trims the text, while the watcher tests it untrimmed.
                if (!MyTools.isNullOrEmpty(data_content.getText().toString().trim())) {
                    setBackgroundColor(getResources().getColor(R.color.white));
                } else {
                    setBackgroundColor(getResources().getColor(R.color.wxj_bitian_red));
                }
            }
        }
        data_content.setTag(tagId);
        // The string tagId sits on the content TextView and an integer tag on the view itself.
        this.setTag(16);
    }

    protected void setupUI(View view) {
    }
}
