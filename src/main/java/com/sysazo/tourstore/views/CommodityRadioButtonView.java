/*
 * Shows a yes/no question of a survey form in two modes. The long constructor builds two radio
 * buttons labelled 是 and 否, with ids 1 and 2, inside rg_single_selection. It checks one of them
 * according to message_list, and writes the chosen label into the tb_Compete_Survey_Message record
 * whenever the checked button changes. The short constructor instead uses two clickable layouts
 * whose state lives in isSelectYes and isSelectNo. Each click updates those flags, stores "1" or
 * "0" in the hint text view, and calls showViews to recolour labels and icons. setupUI must run
 * before either path touches the cached views.
 */
package com.sysazo.tourstore.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.util.BitmapUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_Compete_Survey_Message;
import de.greenrobot.daoexample.tb_Compete_Survey_MessageDao;
import de.greenrobot.daoexample.tb_Compete_Survey_MessageDao.Properties;

import java.util.List;

public class CommodityRadioButtonView extends LinearLayout {

    /**
     * Cached by setupUI and used by the click handlers and showViews in the short path.
     */
    private RelativeLayout layout_yes, layout_no;
    private ImageView iv_radionbutton_yes, iv_radionbutton_no;
    private TextView tv_radionbutton_yes, tv_radionbutton_no;
    /**
     * showViews checks this for null before each use; it is selected only while yes is chosen.
     */
    private CheckBox tv_radionbutton_checkbox;

    /**
     * At most one of the two flags is true after any handler runs; both false means nothing is
     * chosen.
     */
    private boolean isSelectYes = false;
    private boolean isSelectNo = false;
    private Context context;
    private boolean is_judge = false;
    /**
     * Static, so every instance shares this field; each long-path initData assigns it again.
     */
    private static tb_Compete_Survey_MessageDao messageDao;

    public CommodityRadioButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CommodityRadioButtonView(Context context, String tag, String value) {
        super(context);
        this.context = context;
        isSelectYes = false;
        isSelectNo = false;

        inflate(context, R.layout.content_workflow_radio_group2, this);
        initData(tag, value);
    }

    public CommodityRadioButtonView(Context context, final String tag,
                                    String value, String itemname, final Integer required,
                                    final Long product_id, final Long compete_id,
                                    final Long compete_survey_id, final String option_id, final String message_list) {
        super(context);
        this.context = context;
        isSelectYes = false;
        isSelectNo = false;

        inflate(context, R.layout.content_workflow_radio_group2, this);
        initData(tag, value, itemname, required, product_id, compete_id,
                compete_survey_id, option_id, message_list);
    }

    /*
     * @intro 单选框填值显示
     */
    protected void initData(String tag, String value, String itemname,
                            final Integer required, final Long product_id, final Long compete_id,
                            final Long compete_survey_id, final String option_id, final String message_list) {
        messageDao = DemoApplication.getInstance().daoSession
                .getTb_Compete_Survey_MessageDao();
        LinearLayout layout = (LinearLayout) findViewById(R.id.tv_radionbutton_layout_click);
        TextView tv_radionbutton_name = (TextView) findViewById(R.id.tv_radionbutton_name);

        RadioGroup group = (RadioGroup) findViewById(R.id.rg_single_selection);
        // dip2px turns 3 dp into pixels for the current density, giving equal top and bottom
        // padding.
        int group_padding_height = BitmapUtils.dip2px(context, 3);
        group.setPadding(0, group_padding_height, 0, group_padding_height);
        setupUI();
        tv_radionbutton_name.setText(itemname);

        LinearLayout.LayoutParams params = null;

        RadioButton rb = null;
        // Each button spans the width of the group.
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        Drawable drawable;
        // Exactly two buttons; ids 1 and 2 are what the listener and the initial check below look
        // up, so they must stay in step.
        for (int i = 0; i < 2; i++) {
            rb = (RadioButton) LayoutInflater.from(context).inflate(
                    R.layout.radio_button_item_single_selection, null);

            rb.setId(i + 1);
            rb.setGravity(Gravity.CENTER_VERTICAL);
            if (i == 0) {
                rb.setText("是");
            } else {
                rb.setText("否");
            }

            // 下标0是左 1是上 2是右 3是底部
            drawable = rb.getCompoundDrawables()[2];

            // The item layout must give the button a right drawable (index 2), or drawable is null
            // here; bounds from 10 dp to 26 dp make a 16 dp square offset 10 dp from the origin.
            drawable.setBounds(BitmapUtils.dip2px(context, 10),
                    BitmapUtils.dip2px(context, 10), BitmapUtils.dip2px(
                            context, 26), BitmapUtils.dip2px(context, 26));
            rb.setLayoutParams(params);
            group.addView(rb);
        }
        // The listener is attached before the initial check below, so the starting selection is
        // also written to the record.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Looks up the record by its four keys on each change; option_id must parse as an
                // int and at least one row must match, since element 0 is used.
                List<tb_Compete_Survey_Message> list = messageDao.queryBuilder()
                        .where(Properties.Compete_id.eq(compete_id))
                        .where(Properties.Product_id.eq(product_id))
                        .where(Properties.Compete_survey_id
                                .eq(compete_survey_id))
                        .where(Properties.Option_id.eq(Integer
                                .parseInt(option_id))).list();
                tb_Compete_Survey_Message entity = list.get(0);
                // Id 1 saves 是 and id 2 saves 否; any other id leaves the content as it was but
                // still rewrites the row.
                if (group.getCheckedRadioButtonId() == 1) {
                    entity.setContent("是");
                } else if (group.getCheckedRadioButtonId() == 2) {
                    entity.setContent("否");
                }
                messageDao.insertOrReplace(entity);
            }
        });


        // message_list must not be null; anything other than exactly 是, including an empty string,
        // checks 否.
        if (message_list.equals("是")) {
            RadioButton radio_yes = (RadioButton) findViewById(1);
            radio_yes.setChecked(true);
        } else {
            RadioButton radio_no = (RadioButton) findViewById(2);
            radio_no.setChecked(true);
        }

        setTag(1);
    }

    /*
     * @intro 单选框填值显示
     * @param tag
     * @param value
     */
    protected void initData(String tag, String value) {
        // rg_hint_text carries the answer as "1", "0" or empty, along with the caller's tag.
        TextView rg_hint_text = (TextView) findViewById(R.id.rg_hint_text);
        rg_hint_text.setText("");
        rg_hint_text.setTag(tag);

        // Must run before the listeners below, which use layout_yes and layout_no.
        setupUI();

        layout_yes.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                isSelectYes = true;
                isSelectNo = false;
                showViews();
                rg_hint_text.setText("1");

            }
        });

        layout_no.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                isSelectNo = true;
                isSelectYes = false;
                showViews();
                rg_hint_text.setText("0");

            }
        });

        initViewValues(rg_hint_text, value);
    }

    /**
     * Maps a stored value onto the flags: "0" selects no, "1" selects yes, and empty or null
     * clears both. Any other non-empty value leaves the flags and text as they were, and showViews
     * then repaints.
     */
    public void initViewValues(TextView rg_hint_text, String value) {

        if (!StringUtil.isEmpty(value)) {
            if ("0".equals(value)) {
                isSelectNo = true;
                isSelectYes = false;
                rg_hint_text.setText("0");
            }
            if ("1".equals(value)) {
                isSelectYes = true;
                isSelectNo = false;
                rg_hint_text.setText("1");
            }
        } else {
            isSelectYes = false;
            isSelectNo = false;
            rg_hint_text.setText("");
        }

        showViews();
    }

    protected void setupUI() {
        layout_yes = (RelativeLayout) findViewById(R.id.layout_yes);
        layout_no = (RelativeLayout) findViewById(R.id.layout_no);
        iv_radionbutton_yes = (ImageView) findViewById(R.id.iv_radionbutton_yes);
        iv_radionbutton_no = (ImageView) findViewById(R.id.iv_radionbutton_no);
        tv_radionbutton_yes = (TextView) findViewById(R.id.tv_radionbutton_yes);
        tv_radionbutton_no = (TextView) findViewById(R.id.tv_radionbutton_no);
    }


    /**
     * Repaints from the flags: with neither set both icons are gray; with yes set, yes turns green
     * and no stays gray; with no set, no turns red and yes stays gray.
     */
    private void showViews() {

        if (!isSelectYes && !isSelectNo) {
            tv_radionbutton_yes.setTextColor(getResources().getColor(
                    R.color.radiobutton_unchecked_color));
            iv_radionbutton_yes
                    .setBackgroundResource(R.drawable.icon_select_yes_gray);

            tv_radionbutton_no.setTextColor(getResources().getColor(
                    R.color.radiobutton_unchecked_color));
            iv_radionbutton_no
                    .setBackgroundResource(R.drawable.icon_select_no_gray);
            if (tv_radionbutton_checkbox != null) tv_radionbutton_checkbox.setSelected(false);

        }

        if (isSelectYes) {
            tv_radionbutton_yes.setTextColor(getResources().getColor(
                    R.color.radiobutton_yes_checked_color));
            iv_radionbutton_yes
                    .setBackgroundResource(R.drawable.icon_select_yes_green);

            tv_radionbutton_no.setTextColor(getResources().getColor(
                    R.color.radiobutton_unchecked_color));
            iv_radionbutton_no
                    .setBackgroundResource(R.drawable.icon_select_no_gray);
            if (tv_radionbutton_checkbox != null) tv_radionbutton_checkbox.setSelected(true);

        }

        if (isSelectNo) {
            tv_radionbutton_yes.setTextColor(getResources().getColor(
                    R.color.radiobutton_unchecked_color));
            iv_radionbutton_yes
                    .setBackgroundResource(R.drawable.icon_select_yes_gray);

            tv_radionbutton_no.setTextColor(getResources().getColor(
                    R.color.radiobutton_no_checked_color));
            iv_radionbutton_no
                    .setBackgroundResource(R.drawable.icon_select_no_red);
            if (tv_radionbutton_checkbox != null) tv_radionbutton_checkbox.setSelected(false);

        }

        setTag(1);
    }

}
