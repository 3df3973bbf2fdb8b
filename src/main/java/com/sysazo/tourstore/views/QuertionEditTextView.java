/*
 * Shows one free-text questionnaire subject with a score range and keeps the answer in the local
 * greenDAO database. The constructor finds the questionnaire result whose Createdate equals
 * currentDate. initData then loads any saved subject_result rows for this subject and result,
 * fills the field, and reports the saved score through ScoreInterface. Every text change writes
 * the value back, and tapping tv_deuce opens a full-screen score grid whose choice updates the
 * score of the same row. The subject_results cache is reloaded after inserts, so later edits
 * update that row instead of inserting again.
 */
package com.sysazo.tourstore.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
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

/**
 * 内容为EditText
 * 
 */
public class QuertionEditTextView extends LinearLayout {

	/**
	 * Holds the row most recently created or updated from a text change, or created by a score
	 * pick.
	 */
	private tb_questionnaire_subject_result subject_result;
	private List<tb_questionnaire_subject_value> subject_values;
	private ScoreInterface scoreInterface;
	private View main;
	private Context context;
	private tb_questionnaire_resultDao resultDao;
	private tb_questionnaire_subject_resultDao subject_resultDao;
	/**
	 * Holds the subject_result rows matching this subject and result; only entry 0 is ever read or
	 * written.
	 */
	private List<tb_questionnaire_subject_result> subject_results;
	private int subjectId;
	private tb_questionnaire_result result;
	/**
	 * Both the key used to find the result row and the date stored on newly created subject rows.
	 */
	private String currentDate;
	private LinearLayout ll_radio_main;
	/**
	 * Starts at 0 and is set only by a score pick; rows first created by typing take whatever
	 * value it holds then.
	 */
	private int score;

	public QuertionEditTextView(Context context, View main,
			ScoreInterface scoreInterface, String currentDate, int subjectId,
			List<tb_questionnaire_subject_value> subject_values) {
		super(context);
		this.scoreInterface = scoreInterface;
		this.main = main;
		this.context = context;
		this.subjectId = subjectId;
		this.currentDate = currentDate;
		this.subject_values = subject_values;
		inflate(context, R.layout.content_question_radio, this);
		resultDao = DemoApplication.getInstance().daoSession
				.getTb_questionnaire_resultDao();
		subject_resultDao = DemoApplication.getInstance().daoSession
				.getTb_questionnaire_subject_resultDao();
		// Requires at least one result row with this Createdate, otherwise get(0) throws; when
		// there are several, the first one returned is used.
		result = resultDao
				.queryBuilder()
				.where(tb_questionnaire_resultDao.Properties.Createdate
						.eq(currentDate)).list().get(0);
		initData();
	}

	// 初始化数据
	private void initData() {
		// The two where calls are combined with AND, so only rows for both this subject and this
		// result match.
		subject_results = subject_resultDao
				.queryBuilder()
				.where(tb_questionnaire_subject_resultDao.Properties.Subject_id
						.eq(subjectId))
				.where(tb_questionnaire_subject_resultDao.Properties.Result_id
						.eq(result.getId().intValue())).list();
		ll_radio_main = (LinearLayout) findViewById(R.id.ll_radio_main);
		// The container is cleared so that it holds only the single edit item added at the end of
		// this method.
		ll_radio_main.removeAllViews();

		View view = LayoutInflater.from(context).inflate(
				R.layout.content_question_edittext_item, null);
		final EditText et_content = (EditText) view
				.findViewById(R.id.et_content);
		TextView tv_score = (TextView) view.findViewById(R.id.tv_score);
		TextView tv_deuce = (TextView) view.findViewById(R.id.tv_deuce);
		// Only the first subject value supplies the range, so the list must be non-empty; for
		// example, lowest 0 and highest 10 give "(0-10分)".
		tv_score.setText("("+ subject_values.get(0).getLowest_score()+"-"+ subject_values.get(0).getHighest_score()+"分)");
		if (subject_results.size() > 0) {
			et_content.setText(subject_results.get(0).getValue());
			// Reporting the saved score while the view is built lets the host count previously
			// saved answers.
			scoreInterface.getSelectScore(subject_results.get(0).getScore());
		}
		et_content.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				// Updates the cached row when there is one. Otherwise it inserts a new row with
				// the current score and reloads the cache, so the next keystroke takes the update
				// branch.
				if (subject_results.size() > 0) {
					subject_result = subject_results.get(0);
					subject_result.setValue(arg0.toString());
					subject_resultDao.insertOrReplace(subject_result);
				} else {
					subject_result = new tb_questionnaire_subject_result(
							result.getId().intValue(), subjectId, score, arg0
									.toString(), currentDate, 0, "", 0, 0);
					subject_resultDao.insert(subject_result);
					subject_results = subject_resultDao
							.queryBuilder()
							.where(tb_questionnaire_subject_resultDao.Properties.Subject_id
									.eq(subjectId))
							.where(tb_questionnaire_subject_resultDao.Properties.Result_id
									.eq(result.getId().intValue())).list();
				}
				
			}
		});
		
		tv_deuce.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup receives the text as it stands when the popup opens, plus the range of
				// the first subject value.
				showPopupWindow(et_content.getText().toString(),subject_values.get(0).getLowest_score(),subject_values.get(0).getHighest_score());
			}
		});
		
		ll_radio_main.addView(view);
	}
	
	
	/**
	 * 展示打分窗口
	 */
	private void showPopupWindow(final String value, final int lowestScore, int highestScore) {
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.pop_score, null);
		// A focusable popup that fills the screen, shown over a transparent backdrop.
		final PopupWindow popupWindow = new PopupWindow(contentView,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popupWindow.setTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(
				Color.TRANSPARENT));
		GridView score_main = (GridView) contentView
				.findViewById(R.id.score_main);
		ScoreGridViewAdapter adapter = new ScoreGridViewAdapter(context,
				lowestScore, highestScore);
		score_main.setAdapter(adapter);
		score_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Maps the tapped cell to a score: lowestScore 3 and position 2 give 5.
				score = lowestScore + position;
				// Queries the database again instead of using the cache, so a row already inserted
				// by typing is found and updated.
				List<tb_questionnaire_subject_result> subject_results = subject_resultDao.queryBuilder().where(tb_questionnaire_subject_resultDao.Properties.Result_id.eq(result.getId())).where(tb_questionnaire_subject_resultDao.Properties.Subject_id.eq(subjectId)).list();
				if(subject_results.size()==0){
					subject_result = new tb_questionnaire_subject_result(
							result.getId().intValue(), subjectId, score,
							value, currentDate, 0, "",
							0, 0);
					subject_resultDao.insert(subject_result);
					// Added to this local list, which then replaces the cache below so that later
					// typing updates this row.
					subject_results.add(subject_result);
				}
				else{
					// This local variable shadows the field, so the field subject_result is not
					// changed on this path.
					tb_questionnaire_subject_result subject_result = subject_results.get(0);
					subject_result.setScore(score);
					subject_resultDao.insertOrReplace(subject_result);
				}
				
				QuertionEditTextView.this.subject_results = subject_results;
				scoreInterface.getSelectScore(score);
				popupWindow.dismiss();
			}
		});
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// The score field persists across popups, so only popups opened before any pick
				// (or after a pick of 0) report 0 on dismissal.
				if(score==0){
					scoreInterface.getSelectScore(score);
				}
			}
		});
		popupWindow.showAtLocation(main, Gravity.CENTER, 0, 0);
	}

}
