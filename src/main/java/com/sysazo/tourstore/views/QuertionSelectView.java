/*
 * Builds one questionnaire subject as a list of checkable options, each with a score range, and
 * keeps its answers in greenDAO tables. The constructor loads the result record for currentDate,
 * then initData lists the subject's saved answers and draws one row per option, pre-checking rows
 * whose value matches a saved answer. Checking a row opens a score popup; picking a score inserts
 * a new answer and reports it through ScoreInterface, while unchecking deletes the tagged answer
 * and withdraws its score. The score field is shared by the checkbox, grid and dismiss listeners.
 */
package com.sysazo.tourstore.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.adapters.ScoreGridViewAdapter;
import com.sysazo.tourstore.util.ScoreInterface;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_questionnaire_result;
import de.greenrobot.daoexample.tb_questionnaire_resultDao;
import de.greenrobot.daoexample.tb_questionnaire_subject_result;
import de.greenrobot.daoexample.tb_questionnaire_subject_resultDao;
import de.greenrobot.daoexample.tb_questionnaire_subject_value;

import java.util.List;

public class QuertionSelectView extends LinearLayout{
	private Context context;
    private List<tb_questionnaire_subject_value> subject_values;
    private LinearLayout ll_radio_main;
    private View main;
    private int subjectId;
    private tb_questionnaire_subject_result subject_result;
    private List<tb_questionnaire_subject_result> subject_results;
    private ScoreInterface scoreInterface;
    private int score=0;
    private tb_questionnaire_subject_resultDao subject_resultDao;
    private tb_questionnaire_result result;
    private tb_questionnaire_resultDao resultDao;
    private String currentDate;
	public QuertionSelectView(Context context, List<tb_questionnaire_subject_value> subject_values,
			View main,ScoreInterface scoreInterface,String currentDate,int subjectId) {
		super(context);
		this.scoreInterface=scoreInterface;
		this.context=context;
		this.main=main;
		this.subject_values=subject_values;
		this.subjectId=subjectId;
		this.currentDate=currentDate;
		resultDao=DemoApplication.getInstance().daoSession.getTb_questionnaire_resultDao();
		subject_resultDao=DemoApplication.getInstance().daoSession.getTb_questionnaire_subject_resultDao();
		// Requires at least one result record whose Createdate equals currentDate; the first match
		// becomes the parent of every answer this view reads or inserts.
		result=resultDao.queryBuilder().where(tb_questionnaire_resultDao.Properties.Createdate.eq(this.currentDate)).list().get(0);
		inflate(context, R.layout.content_question_radio, this);
		initData();
	}
	
	private void initData(){
		ll_radio_main=(LinearLayout) findViewById(R.id.ll_radio_main);
		ll_radio_main.removeAllViews();
		// Cached answers for this subject under the current result; the popup and uncheck handlers
		// remove entries from this list as answers are replaced or deleted.
		subject_results=subject_resultDao.queryBuilder().where(tb_questionnaire_subject_resultDao.Properties.Subject_id.eq(subjectId)).where(tb_questionnaire_subject_resultDao.Properties.Result_id.eq(result.getId().intValue())).list();
		for(int i=0;i<subject_values.size();i++){
			View view=LayoutInflater.from(context).inflate(R.layout.content_question_radio_item, null);
			TextView tv_line=(TextView) view.findViewById(R.id.tv_line);
			final TextView tv_subject_title=(TextView) view.findViewById(R.id.tv_subject_title);
			final TextView tv_subject_score=(TextView) view.findViewById(R.id.tv_subject_score);
			final CheckBox tv_radionbutton_checkbox=(CheckBox) view.findViewById(R.id.tv_radionbutton_checkbox);
			tv_radionbutton_checkbox.setBackgroundResource(R.drawable.radio_single_selection_view);
			tv_subject_title.setText(subject_values.get(i).getValue());
			// Shows the option's range, e.g. lowest 3 and highest 7 gives "(3-7分)".
			tv_subject_score.setText("("+subject_values.get(i).getLowest_score()+"-"+subject_values.get(i).getHighest_score()+"分)");
			if(i==(subject_values.size()-1)){
				tv_line.setVisibility(View.INVISIBLE);
			}
			int localScore=0;
			// Rows are matched to saved answers by value text. Checking happens here, before the
			// listener below is attached, so restoring state does not open the popup. The plain
			// tag holds the score to withdraw later; the keyed tag holds the record to delete.
			for(tb_questionnaire_subject_result subject_result : subject_results){
				if(subject_result.getValue().equals(subject_values.get(i).getValue())){
					tv_radionbutton_checkbox.setChecked(true);
					localScore+=subject_result.getScore();
					tv_radionbutton_checkbox.setTag(localScore);
					tv_radionbutton_checkbox.setTag(R.id.tv_radionbutton_checkbox,subject_result);
				}
			}
			
			// Reports the restored score for every row, 0 when no saved answer matched, so the
			// host's total starts from the stored answers.
			scoreInterface.getSelectScore(localScore);
			final int lowestScore=subject_values.get(i).getLowest_score();
			final int highestScore=subject_values.get(i).getHighest_score();
			final int optionId=subject_values.get(i).getId().intValue();
			tv_radionbutton_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if(isChecked){
						// Reset to -1 before the popup opens so the dismiss listener can tell that
						// no score was picked.
						score=-1;
						showPopupWindow(tv_radionbutton_checkbox,lowestScore,highestScore,tv_subject_title.getText().toString(),optionId);
					}else{
						// Withdraws the score kept in the plain tag, which is either the restored
						// sum or the last score picked in the popup.
						scoreInterface.deteleSelectScore((Integer)tv_radionbutton_checkbox.getTag());
						tb_questionnaire_subject_result optionResult=(tb_questionnaire_subject_result)tv_radionbutton_checkbox.getTag(R.id.tv_radionbutton_checkbox);
						if(optionResult!=null){
							// Deletes the record stored for the unchecked option.
							subject_resultDao.delete(optionResult);
							subject_results.remove(optionResult);
							tv_radionbutton_checkbox.setTag(R.id.tv_radionbutton_checkbox,null);
						}
					}
				}
			});
			ll_radio_main.addView(view);
		}
	}
	/**
	 * Shows a full-screen grid of the scores from lowestScore to highestScore over main; checkBox
	 * is the row's box, whose tags are updated on a pick, and value and optionId go into the
	 * inserted record.
	 */
	private void showPopupWindow(final View checkBox,final int lowestScore,final int highestScore,final String value,final int optionId) {

		View contentView = LayoutInflater.from(context).inflate(R.layout.pop_score, null);

		// Full size both ways; focusable so the popup takes key and touch input.
		final PopupWindow popupWindow = new PopupWindow(contentView,LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
		popupWindow.setTouchable(true);

		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		GridView score_main=(GridView) contentView.findViewById(R.id.score_main);
		score_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The stored score counts from lowestScore, and the tag and the reported value
				// use the same score. For range 3-7, the third cell gives score 3+2=5.
				score=lowestScore+position;
				checkBox.setTag(score);
				scoreInterface.getSelectScore(score);
				// Dismissing here runs the dismiss listener, but score already holds the pick, so
				// the not-picked branch there is skipped.
				popupWindow.dismiss();
				// Only the in-memory cache shrinks here; no table row is deleted before the new
				// answer is inserted.
				if(subject_results.size()>0){
					subject_results.remove(0);
				}
				// The new record joins the result id, subject id, picked score, option text, date
				// and option id; its other constructor arguments are fixed at 0 or empty.
				subject_result=new tb_questionnaire_subject_result(result.getId().intValue(),subjectId,score,value,currentDate,0,"",0,optionId);
				subject_resultDao.insert(subject_result);
				checkBox.setTag(R.id.tv_radionbutton_checkbox,subject_result);
			}
		});
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				// score is still -1 only when the popup closed without a pick; the host then gets
				// 0 for this selection.
				if(score==-1){
					scoreInterface.getSelectScore(0);
					if(subject_results.size()>0){
						subject_results.remove(0);
					}
				}
			}
		});

		ScoreGridViewAdapter adapter=new ScoreGridViewAdapter(context, lowestScore, highestScore);
		score_main.setAdapter(adapter);
		popupWindow.showAtLocation(main, Gravity.CENTER, 0, 0);

	}
}
