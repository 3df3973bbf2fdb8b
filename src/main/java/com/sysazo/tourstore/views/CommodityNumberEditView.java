/*
 * Builds one numeric row of a survey form. The long constructor inflates
 * content_workflow_number_et and labels the field. It also attaches a watcher that re-queries the
 * tb_Compete_Survey_Message record by its four keys on every change and saves the current text
 * into it. The required flag adds a red "(必填)" suffix and switches the row background between red
 * when empty and white. A click on the field focuses it, puts the cursor at the end and passes it
 * to MyTools.Pop_up_box. The short constructor instead wires "-" and "+" buttons that step an
 * integer in the et_content field, never below zero.
 */
package com.sysazo.tourstore.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.util.MyTools;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_Compete_Survey_Message;
import de.greenrobot.daoexample.tb_Compete_Survey_MessageDao;
import de.greenrobot.daoexample.tb_Compete_Survey_MessageDao.Properties;

public class CommodityNumberEditView extends LinearLayout {

    /**
     * Set only by the long constructor; the click handler casts it to Activity, so that
     * constructor needs an Activity context.
     */
    private Context mContext;
    private tb_Compete_Survey_MessageDao messageDao;

    /**
     * Keys that select this row's record; option_id is parsed to an int on every save, so it must
     * be numeric.
     */
    private Long product_id;
    private String option_id;
    private Long compete_id;
    private Long compete_survey_id;

    public CommodityNumberEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommodityNumberEditView(Context context, String tag, String value) {
        super(context);
        inflate(context, R.layout.content_workflow_number_et, this);
        initData(tag, value);
    }

    public CommodityNumberEditView(Context context, final String tag, String value,
                                   String itemname, final Integer required, final Long product_id,
                                   final Long compete_id, final Long compete_survey_id, final String option_id) {
        super(context);
        mContext = context;
        this.product_id = product_id;
        this.option_id = option_id;
        this.compete_id = compete_id;
        this.compete_survey_id = compete_survey_id;
        inflate(context, R.layout.content_workflow_number_et, this);
        initData(tag, value, itemname, required);
    }

    /*
     * @intro 初始化数字编辑框填值显示
     */
    protected void initData(String tag, String value, String itemname,
                            final Integer required) {
        TextView number_name = (TextView) findViewById(R.id.number_name);
        final EditText number_content = (EditText) findViewById(R.id.number_content);
        messageDao = DemoApplication.getInstance().daoSession
                .getTb_Compete_Survey_MessageDao();
        // The watcher is attached before the initial setText below, so filling in the starting
        // value also runs afterTextChanged and writes that value to the record.
        number_content.addTextChangedListener(new TextWatcher() {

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
                // The record is looked up again on every change; a non-numeric option_id, no
                // matching row, or a database error is caught and printed, and the background
                // check below still runs.
                try {
                    tb_Compete_Survey_Message entity = messageDao.queryBuilder()
                            .where(Properties.Compete_id.eq(compete_id))
                            .where(Properties.Product_id.eq(product_id))
                            .where(Properties.Compete_survey_id
                                    .eq(compete_survey_id))
                            .where(Properties.Option_id.eq(Integer
                                    .parseInt(option_id))).list().get(0);
                    entity.setContent(s.toString());
                    messageDao.insertOrReplace(entity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (required != null) {
                    if (required == 1) {
                        if (MyTools.isNullOrEmpty(s.toString())) {
                            setBackgroundColor(getResources().getColor(
                                    R.color.wxj_bitian_red));
                        } else {
                            setBackgroundColor(getResources().getColor(
                                    R.color.white));
                        }
                    }
                }
            }
        });
        number_content.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Focus is enabled and requested on click so the field takes input from then on.
                number_content.setFocusableInTouchMode(true);
                number_content.setFocusable(true);
                number_content.requestFocus();
                String text = number_content.getText().toString().trim();
                // The cursor goes to the length of the trimmed text; empty text skips
                // setSelection.
                if (!MyTools.isNullOrEmpty(text)) {
                    number_content.setSelection(text.length());
                }
                MyTools.Pop_up_box((Activity) mContext, number_content);
            }
        });
        if (!StringUtil.isEmpty(value)) {
            number_content.setText(value);
        } else {
            number_content.setText("");
        }
        // A null required, or any value other than 0 or 1, leaves number_name with whatever the
        // layout gives it.
        if (required != null) {
            if (required == 0) {
                number_name.setText(itemname);
            } else if (required == 1) {
                String name = itemname + "(必填)";
                SpannableStringBuilder style = new SpannableStringBuilder(
                        name);
                // The four-character suffix is coloured: for itemname "Qty", name is "Qty(必填)"
                // with length 7, so characters 3 to 7 turn red.
                style.setSpan(new ForegroundColorSpan(Color.RED),
                        name.length() - 4, name.length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                number_name.setText(style);
                if (MyTools.isNullOrEmpty(number_content.getText().toString()
                        .trim())) {
                    setBackgroundColor(getResources().getColor(
                            R.color.wxj_bitian_red));
                } else {
                    setBackgroundColor(getResources()
                            .getColor(R.color.white));
                }
            }
        }

        // The caller's tag goes on the edit field, while the row itself always gets the fixed tag
        // 7.
        findViewById(R.id.number_content).setTag(tag);
        setTag(7);
    }

    protected void initData(String tag, String value) {

        // Only a non-empty value overwrites et_content; otherwise the layout's text stays.
        if (!StringUtil.isEmpty(value)) {
            EditText et_content = (EditText) findViewById(R.id.et_content);
            et_content.setText(value);
        }

        final Button btn_minus = (Button) findViewById(R.id.btn_minus);
        btn_minus.setOnClickListener(new OnClickListener() {

            // The field is found through the clicked button's parent, so et_content must share a
            // parent with both buttons.
            @Override
            public void onClick(View v) {
                /** "-" 按钮点击的动作 */
                EditText et_content = (EditText) ((View) v.getParent())
                        .findViewById(R.id.et_content);
                String etContent = et_content.getText().toString();
                // Empty text counts as 0; any other text that is not an integer makes parseInt
                // throw.
                if (StringUtil.isEmpty(etContent)) {
                    etContent = "0";
                }
                int curCount = Integer.parseInt(etContent);
                // Decrement stops at zero: "3" becomes "2", and "0" stays "0".
                if (curCount > 0) {
                    curCount--;
                }
                et_content.setText(curCount + "");
            }
        });

        final Button btn_plus = (Button) findViewById(R.id.btn_plus);
        btn_plus.setOnClickListener(new OnClickListener() {

            // The field is found through the clicked button's parent, as in the "-" handler.
            @Override
            public void onClick(View v) {
                /** "+" 按钮点击的动作 */
                EditText et_content = (EditText) ((View) v.getParent())
                        .findViewById(R.id.et_content);
                String etContent = et_content.getText().toString();
                if (StringUtil.isEmpty(etContent)) {
                    etContent = "0";
                }
                int curCount = Integer.parseInt(etContent);
                // No upper bound: "" becomes "1" and "9" becomes "10"; past Integer.MAX_VALUE the
                // int wraps to a negative number.
                curCount++;
                et_content.setText(curCount + "");
            }
        });

        findViewById(R.id.et_content).setTag(tag);
        setTag(7);
    }

    protected void setupUI(View view) {

    }
}
