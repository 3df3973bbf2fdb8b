/*
 * Builds a single-choice survey row from a list of option values and saves the chosen value.
 * SingleSelectionView inflates content_workflow_single_selection, titles it with itemname and adds
 * one full-width RadioButton for each CompeteOptionValues entry. It pre-checks the button whose
 * value equals message_list. Each button also gets a listener that writes its value into the
 * matching tb_Compete_Survey_Message record once that button becomes checked.
 */
package com.sysazo.tourstore.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.bean.CompeteOptionValues;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_Compete_Survey_Message;
import de.greenrobot.daoexample.tb_Compete_Survey_MessageDao;
import de.greenrobot.daoexample.tb_Compete_Survey_MessageDao.Properties;

import java.util.ArrayList;
import java.util.List;

public class CommoditySingleSelectionView {

    /**
     * Static fields are overwritten by each call, so they refer only to the most recently built
     * view.
     */
    private static RadioGroup rg_single_selection;
    private static TextView rg_hint_textt;
    private static tb_Compete_Survey_MessageDao messageDao;

    public static View SingleSelectionView(final Context context,
                                           String itemname, ArrayList<CompeteOptionValues> optionValues,
                                           final Long product_id, final Long compete_id, final Long compete_survey_id,
                                           final String option_id, String message_list) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.content_workflow_single_selection, null);
        rg_hint_textt = (TextView) view.findViewById(R.id.rg_hint_textt);
        rg_single_selection = (RadioGroup) view
                .findViewById(R.id.rg_single_selection);

        rg_hint_textt.setText(itemname);

        messageDao = DemoApplication.getInstance().daoSession
                .getTb_Compete_Survey_MessageDao();

        for (CompeteOptionValues competeOptionValues : optionValues) {
            RadioButton rb = new RadioButton(context);
            // -1 is MATCH_PARENT, so each button spans the group's width.
            LinearLayout.LayoutParams button_params = new LinearLayout.LayoutParams(
                    -1, LinearLayout.LayoutParams.WRAP_CONTENT);
            rb.setLayoutParams(button_params);
            rb.setText(competeOptionValues.getValue());
            rg_single_selection.addView(rb);
            // Checked state is set after addView and before the listener is attached, so the
            // stored value is not written back; an empty message_list leaves every button
            // unchecked.
            if (!StringUtil.isEmpty(message_list)) {
                if (message_list.equals(competeOptionValues.getValue())) {
                    rb.setChecked(true);
                } else {
                    rb.setChecked(false);
                }
            }
            rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // Unchecking also fires this listener, and only the newly checked button
                    // saves, so the record holds the last chosen value; option_id must parse as an
                    // int and a row must match.
                    if (isChecked == true) {/** 选中时保存该选项的值 */
                        List<tb_Compete_Survey_Message> list = messageDao
                                .queryBuilder()
                                .where(Properties.Compete_id.eq(compete_id))
                                .where(Properties.Product_id.eq(product_id))
                                .where(Properties.Compete_survey_id
                                        .eq(compete_survey_id))
                                .where(Properties.Option_id.eq(Integer
                                        .parseInt(option_id))).list();

                        tb_Compete_Survey_Message entity = list.get(0);
                        entity.setContent(competeOptionValues.getValue());
                        messageDao.insertOrReplace(entity);
                    }
                }
            });
        }
        return view;
    }
}
