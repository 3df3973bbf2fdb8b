/*
 * Shows a questionnaire subject as a list of options, each with its own score range, using
 * CheckBoxes that behave as a single choice. It resolves the result row for currentDate and the
 * saved subject_result rows for this subject. The option whose text matches the saved value is
 * pre-checked and its score is reported. Checking an option unchecks the others and opens a score
 * grid, and picking a score inserts a new row carrying the option id. Unchecking reports zero,
 * passes the current score to deteleSelectScore, and deletes the first cached row. The score field
 * and the cache are shared by the listeners of every row and by the popup.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 内容为单选框
 * 
 */
public class QuertionRadioView extends LinearLayout {
	/**
	 * The last chosen score, shared by all options; it is reset to 0 whenever an option is
	 * checked.
	 */
	private int score = 0;
	private tb_questionnaire_subject_result subject_result;
	private List<tb_questionnaire_subject_value> subject_values;
	private ScoreInterface scoreInterface;
	private View main;
	private Context context;
	/**
	 * Every inflated option row, in order; the checked-change listener scans it to uncheck the
	 * other boxes.
	 */
	private ArrayList<View> views;
	private LinearLayout ll_radio_main;
	private tb_questionnaire_resultDao resultDao;
	private tb_questionnaire_subject_resultDao subject_resultDao;
	private List<tb_questionnaire_subject_result> subject_results;
	private int subjectId;
	private tb_questionnaire_result result;
	private String currentDate;

	public QuertionRadioView(Context context,
			List<tb_questionnaire_subject_value> subject_values, View main,
			ScoreInterface scoreInterface, String currentDate, int subjectId) {
		super(context);
		this.scoreInterface = scoreInterface;
		this.main = main;
		this.context = context;
		this.subject_values = subject_values;
		this.currentDate = currentDate;
		this.subjectId = subjectId;
		resultDao = DemoApplication.getInstance().daoSession
				.getTb_questionnaire_resultDao();
		subject_resultDao = DemoApplication.getInstance().daoSession
				.getTb_questionnaire_subject_resultDao();
		// Requires a result row with this Createdate, otherwise get(0) throws; the first match is
		// used.
		result = resultDao
				.queryBuilder()
				.where(tb_questionnaire_resultDao.Properties.Createdate
						.eq(currentDate)).list().get(0);
		inflate(context, R.layout.content_question_radio, this);
		initData();
	}

	// 初始化数据
	private void initData() {
		// The two where conditions are combined with AND: this subject and this result.
		subject_results = subject_resultDao
				.queryBuilder()
				.where(tb_questionnaire_subject_resultDao.Properties.Subject_id
						.eq(subjectId))
				.where(tb_questionnaire_subject_resultDao.Properties.Result_id
						.eq(result.getId().intValue())).list();

		views = new ArrayList<View>();
		ll_radio_main = (LinearLayout) findViewById(R.id.ll_radio_main);
		ll_radio_main.removeAllViews();
		for (int i = 0; i < subject_values.size(); i++) {
			View view = LayoutInflater.from(context).inflate(
					R.layout.content_question_radio_item, null);
			TextView tv_line = (TextView) view.findViewById(R.id.tv_line);
			final TextView tv_subject_title = (TextView) view
					.findViewById(R.id.tv_subject_title);
			final TextView tv_subject_score = (TextView) view
					.findViewById(R.id.tv_subject_score);
			final CheckBox tv_radionbutton_checkbox = (CheckBox) view
					.findViewById(R.id.tv_radionbutton_checkbox);
			// The tag starts as the row index. The listener skips its own box when
			// unchecking the rest.
			tv_radionbutton_checkbox.setTag(i);
			tv_subject_title.setText(subject_values.get(i).getValue());
			tv_subject_score.setText("("
					+ subject_values.get(i).getLowest_score() + "-"
					+ subject_values.get(i).getHighest_score() + "分)");
			// The last option hides its divider line.
			if (i == (subject_values.size() - 1)) {
				tv_line.setVisibility(View.INVISIBLE);
			}
			final int lowestScore = subject_values.get(i).getLowest_score();
			final int highestScore = subject_values.get(i).getHighest_score();
			final int optionId = subject_values.get(i).getId().intValue();

			// The option is matched by its text against the saved value. setChecked runs before
			// the listener is attached below, so restoring a choice opens no popup and deletes
			// nothing.
			if (subject_results.size() > 0) {
				if (subject_values.get(i).getValue()
						.equals(subject_results.get(0).getValue())) {
					tv_radionbutton_checkbox.setChecked(true);
					score = subject_results.get(0).getScore();
					scoreInterface.getSelectScore(subject_results.get(0).getScore());
				}
			}

			tv_radionbutton_checkbox
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton button,
								boolean checked) {
							if (checked) {
								// Each box unchecked here fires its own listener's else branch,
								// which runs before score is reset below, so deteleSelectScore
								// receives the previous option's score.
								for (int k = 0; k < views.size(); k++) {
									CheckBox checkBox = (CheckBox) views
											.get(k).findViewById(
													R.id.tv_radionbutton_checkbox);
									if (checkBox != tv_radionbutton_checkbox) {
										checkBox.setChecked(false);
									}
								}
								// The reset lets onDismiss tell whether a score was picked in the
								// popup.
								score = 0;
								showPopupWindow(tv_radionbutton_checkbox,
										lowestScore, highestScore,
										tv_subject_title.getText().toString(),optionId);
							} else {
								scoreInterface.getSelectScore(0);
								scoreInterface.deteleSelectScore(score);
								if (subject_results.size() > 0) {
									// Deletes the first cached row from the database; this needs
									// the cache to hold a row loaded from or inserted into the
									// database.
									subject_resultDao.delete(subject_results
											.get(0));
								}
							}
						}
					});
			views.add(view);
			ll_radio_main.addView(view);
		}
	}

	/**
	 * 展示打分窗口
	 */
	private void showPopupWindow(
			final View tv_radionbutton_checkbox, final int lowestScore,
			int highestScore, final String value, final int optionId) {
		// Builds a full-screen, focusable score grid for one option's range over a transparent
		// backdrop.
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.pop_score, null);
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
				// Maps the tapped cell to a score: lowestScore 1 and position 3 give 4.
				score = lowestScore + position;
				scoreInterface.getSelectScore(score);
				// Replaces the tag with the score, so after a pick the tag no longer holds the row
				// index.
				tv_radionbutton_checkbox.setTag(score);
				popupWindow.dismiss();
				// Only the in-memory entry is dropped. A new row carrying optionId is then
				// inserted and cached.
				if(subject_results.size()>0){
					subject_results.remove(0);
				}
				subject_result = new tb_questionnaire_subject_result(
						result.getId().intValue(), subjectId, score,
						value, currentDate, 0, "",
						0, optionId);
				// Uses a plain insert, so each pick adds a new row; only the cache entry was
				// replaced.
				subject_resultDao.insert(subject_result);
				subject_results.add(subject_result);
			}
		});
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// A score still at 0 after the reset means no score was picked, so 0 is reported
				// and the first cached entry is dropped from memory.
				if (score == 0) {
					scoreInterface.getSelectScore(score);
					if(subject_results.size()>0){
						subject_results.remove(0);
					}
				}
			}
		});
		popupWindow.showAtLocation(main, Gravity.CENTER, 0, 0);
	}
}
