/*
 * Feedback screen: it shows a hint built from the app name and a "提交" title button, and isChecked
 * checks that content was entered, marking the field with an error drawn in the hint text color.
 */
package com.sysazo.tourstore.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.sysazo.tourstore2.R;

import roboguice.inject.InjectView;

public class FeedBackActivity extends BaseActivity {

    @InjectView(R.id.feed_content_tview)
    EditText contentTview;

    ForegroundColorSpan foregroundColorSpan;

    /**
     * All three start as BaseActivity's empty value; isChecked overwrites content with the field's
     * text.
     */
    private String content = this.empty;
    private String email = this.empty;
    private String contact = this.empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback2);

        TextView tempTextView =new TextView(this);
        // A throwaway TextView supplies the default hint color, so error text is drawn in that
        // same color.
        foregroundColorSpan= new ForegroundColorSpan(tempTextView.getCurrentHintTextColor());

        initUI();
        initData();
    }


    @Override
    protected void initData() {



    }
    @Override
    protected void initUI() {
        Resources res=getResources();
        String appName=res.getString(R.string.app_name).trim();
        // The app name fills both format placeholders; the character class strips spaces, tabs,
        // carriage returns and newlines, and also any '|' characters.
        String hintContent=String.format(res.getString(R.string.feedback_content_hint),appName,appName).replaceAll("[ |\t|\r|\n]","");
        contentTview.setHint(hintContent);
        init( "意见反馈","提交", true);
    }

    /**
     * Returns true when the content is empty, after focusing the field and showing the error;
     * returns false when text is present.
     */
    private boolean isChecked() {
        boolean checkStatue=false;
        content=contentTview.getText().toString();

        if (content.isEmpty()){
            contentTview.setFocusable(true);

            contentTview.setError(getErrorMark("请填写您要反馈的信息"));
            checkStatue = true;

        }

        return checkStatue;
    }



    private SpannableStringBuilder getErrorMark(String mark){

        SpannableStringBuilder span = new SpannableStringBuilder(mark);
        // The color span covers the whole message, from index 0 to its length.
        span.setSpan(foregroundColorSpan, 0, mark.length(), 0);
        return span;
    }
}
