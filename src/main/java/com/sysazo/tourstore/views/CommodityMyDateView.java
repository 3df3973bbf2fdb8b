/*
 * Builds one date row of a survey form from the content_workflow_date layout and can keep its
 * value in the tb_Compete_Survey_Message table. The long constructor stores the four record keys
 * and then calls the four-argument initData. That method looks the record up once, fills the text,
 * and saves every later text change into that same entity. The required flag drives both the red
 * "(必填)" suffix and a red or white row background. The short constructor instead formats the
 * layout's DatePicker with the locale's long date format and fills it directly, without touching
 * the database.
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

import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.picker.DatePicker;
import com.sysazo.tourstore.util.MyTools;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_Compete_Survey_Message;
import de.greenrobot.daoexample.tb_Compete_Survey_MessageDao;
import de.greenrobot.daoexample.tb_Compete_Survey_MessageDao.Properties;

import java.util.List;

public class CommodityMyDateView extends LinearLayout {

    /**
     * Set only by the two inflating constructors; the attribute-set constructor leaves this and
     * the record keys null.
     */
    private Context mContext;
    private tb_Compete_Survey_MessageDao messageDao;

    /**
     * Keys that select this row's record; option_id is kept as text and parsed to an int for each
     * query, so it must be numeric.
     */
    private Long product_id;
    private String option_id;
    private Long compete_id;
    private Long compete_survey_id;

    public CommodityMyDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommodityMyDateView(Context context, String tag, String value) {
        super(context);
        mContext = context;
        inflate(context, R.layout.content_workflow_date, this);

        initData(tag, value);
    }

    public CommodityMyDateView(Context context, final String tag, String value,
                               String itemname, final Integer required, final Long product_id,
                               final Long compete_id, final Long compete_survey_id, final String option_id) {
        super(context);
        // The keys are stored before initData runs because its query reads these fields.
        this.product_id = product_id;
        this.option_id = option_id;
        this.compete_id = compete_id;
        this.compete_survey_id = compete_survey_id;
        mContext = context;
        inflate(context, R.layout.content_workflow_date, this);
        initData(tag, value, itemname, required);
    }

    /*
     * @intro 单日期选择
     */
    protected void initData(String tag, String value, String itemname,
                            final Integer required) {

        /**
         * 日期选择控件
         */
        LinearLayout data_layout_click = (LinearLayout) findViewById(R.id.data_layout_click);
        TextView data_name = (TextView) findViewById(R.id.data_name);
        messageDao = DemoApplication.getInstance().daoSession
                .getTb_Compete_Survey_MessageDao();
        final TextView data_content = (TextView) findViewById(R.id.data_content);
        final DatePicker datePicker = (DatePicker) findViewById(R.id.long_date);
        datePicker.setDatacontent(data_content);
        data_layout_click.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                datePicker.showDatePicker();
            }
        });
        // The record is fetched once here, so the watcher below keeps writing into this same
        // entity object; option_id must parse as an int and at least one row must match, since the
        // watcher takes element 0.
        final List<tb_Compete_Survey_Message> list = messageDao.queryBuilder()
                .where(Properties.Compete_id.eq(compete_id))
                .where(Properties.Product_id.eq(product_id))
                .where(Properties.Compete_survey_id.eq(compete_survey_id))
                .where(Properties.Option_id.eq(Integer.parseInt(option_id)))
                .list();
        // Text is set before the watcher is attached, so filling in the initial value does not
        // write it back to the database.
        if (!MyTools.isNullOrEmpty(value)) {
            data_content.setText(value);
        } else {
            data_content.setText("");
        }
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
                // Each change copies the whole text into the entity and insertOrReplace rewrites
                // the row, so the stored content follows the field.
                tb_Compete_Survey_Message entity = list.get(0);
                entity.setContent(s.toString());
                messageDao.insertOrReplace(entity);
                // Only required == 1 toggles the background: red while the text is empty, white
                // otherwise; any other value leaves it unchanged.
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
        // A null required, or any value other than 0 or 1, leaves data_name with whatever the
        // layout gives it.
        if (required != null) {
            if (required == 0) {
                data_name.setText(itemname);
            } else if (required == 1) {
                String name = itemname + "(必填)";
                SpannableStringBuilder style = new SpannableStringBuilder(
                        name);
                // The suffix is four characters, so the span covers exactly it: for itemname
                // "Date", name is "Date(必填)" with length 8, and characters 4 to 8 turn red.
                style.setSpan(new ForegroundColorSpan(Color.RED),
                        name.length() - 4, name.length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                data_name.setText(style);
                // Sets the starting background from the initial trimmed text, before any edit
                // happens.
                if (MyTools.isNullOrEmpty(data_content.getText().toString()
                        .trim())) {
                    setBackgroundColor(getResources().getColor(
                            R.color.wxj_bitian_red));
                } else {
                    setBackgroundColor(getResources()
                            .getColor(R.color.white));
                }
            }
        }

        // The caller's tag goes on the content view, while the row itself always gets the fixed
        // tag 5.
        data_content.setTag(tag);
        setTag(5);
    }

    /*
     * @intro 日期控件初始化
     */
    protected void initData(String tag, String value) {
        final DatePicker datePicker = (DatePicker) findViewById(R.id.long_date);
        // The display format follows the device locale's long date style.
        datePicker.setDateFormat(DateFormat.getLongDateFormat(mContext));
        // Cleared first so the picker ends blank when value is empty or null.
        datePicker.setText("");
        if (!StringUtil.isEmpty(value)) {
            System.out.println("DatePicker itemStr : " + value);
            datePicker.setText(value);
        }

        datePicker.setTag(tag);
        setTag(5);
    }

    protected void setupUI(View view) {

    }
}
