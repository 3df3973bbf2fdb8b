/*
 * Builds a multi-select question as a standalone view with one row per option value, each holding
 * a checkbox. On every toggle, the checked values are saved as a comma-joined string into the
 * matching tb_Compete_Survey_Message row. The static method is the only entry point, and its
 * static fields are overwritten on each call. The list of checked values is local to one call and
 * shared by all of that call's checkbox listeners.
 */
package com.sysazo.tourstore.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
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

public class CommodityMultiSelectionView {
	private static tb_Compete_Survey_MessageDao messageDao;
	private static LinearLayout content_multi_view;
	private static TextView rg_hint_textt;

	/**
	 * content lists previously chosen values separated by commas. Matching options are checked
	 * after their listener is attached, so restoring them also writes to the database.
	 */
	public static View multiSelectionView(Context context,final String itemname,
			ArrayList<CompeteOptionValues> values,final Long productId,final Long compete_id, final Long compete_survey_id,final String optionId,String content) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.content_workflow_multi_selection, null);
		String[] strings = null;
		if(!StringUtil.isEmpty(content)){
			strings = content.split(",");
		}
		rg_hint_textt = (TextView) view.findViewById(R.id.rg_hint_textt);
		content_multi_view = (LinearLayout) view.findViewById(R.id.content_multi_view);
		
		 LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				 LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		 // Holds checked values in the order they were checked, and the saved string follows that
		 // order.
		 final ArrayList<String> strs = new ArrayList<String>();
		messageDao = DemoApplication.getInstance().daoSession.getTb_Compete_Survey_MessageDao();
		int idx = 0;
		for (final CompeteOptionValues competeOptionValues : values) {
			idx++;
			LinearLayout ll = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.checkbox_item_multi_selection, null);
			TextView  tv = (TextView) ll.findViewById(R.id.checkbox_tv);
			final CheckBox cb = (CheckBox) ll.findViewById(R.id.checkbox_cb);
			tv.setText(competeOptionValues.getValue());
			cb.setBackgroundResource(R.drawable.checkbox_multi_selection_view);
			cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if(isChecked){
						strs.add(competeOptionValues.getValue());
					}else{
						strs.remove(competeOptionValues.getValue());
					}
					 // Joins with commas and then drops the last one: ["A","B"] gives "A,B"; an
					 // empty list gives an empty string, which is saved as well.
					 StringBuffer  sb = new StringBuffer();
					for (String string : strs) {
						sb.append(string+",");
					}
					// 去掉末尾的逗号
					if (sb.length() > 0) {
						sb.delete(sb.toString().length()-1, sb.toString().length());
					}
					// Requires optionId to parse as an int and at least one matching row; get(0)
					// throws on an empty result, and only the first match is updated.
					List<tb_Compete_Survey_Message> messages = messageDao
							.queryBuilder()
							.where(Properties.Compete_id.eq(compete_id))
							.where(Properties.Product_id.eq(productId))
							.where(Properties.Compete_survey_id.eq(compete_survey_id))
							.where(Properties.Option_id.eq(Integer.parseInt(optionId))).list();

					tb_Compete_Survey_Message entity = messages.get(0);
					entity.setContent(sb.toString());
					messageDao.insertOrReplace(entity);
				}
			});
			
			ll.setLayoutParams(layoutParams);
			content_multi_view.addView(ll);
			// Tapping anywhere on the row toggles the box, which goes through the same listener
			// and save.
			ll.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					cb.setChecked(!cb.isChecked());
				}
			});
            // Restoring runs in option order, so content "B,A" with options A, B, C saves "A" and
            // then "A,B"; stored values matching no option are dropped by the next save.
            if (strings != null) {
    			for (String string : strings) {
    				if (string.equals(competeOptionValues.getValue())) {
    					cb.setChecked(true);
    					break;
    				}
    			}
            }
		}
		rg_hint_textt.setText(itemname);
		return view;
	}
}
