/*
 * Reopens an existing questionnaire result for editing. It takes the result, questionnaire and
 * store from the intent, rebuilds one input row per question the same way the create screen does,
 * and on done stores the total from tv_score_total into that result before opening
 * QuestionDetailActivity. No result row is created here. The received result's creation date is
 * reused as the date handed to every input view, so they work against the same date as when the
 * result was made. The back button closes without touching stored data.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.graphics.Color;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.util.ScoreInterface;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.views.QuertionEditTextView;
import com.sysazo.tourstore.views.QuertionRadioView;
import com.sysazo.tourstore.views.QuertionSelectView;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_StoreInfo;
import de.greenrobot.daoexample.tb_questionnaire;
import de.greenrobot.daoexample.tb_questionnaire_result;
import de.greenrobot.daoexample.tb_questionnaire_resultDao;
import de.greenrobot.daoexample.tb_questionnaire_subject;
import de.greenrobot.daoexample.tb_questionnaire_subjectDao;
import de.greenrobot.daoexample.tb_questionnaire_subject_result;
import de.greenrobot.daoexample.tb_questionnaire_subject_resultDao;
import de.greenrobot.daoexample.tb_questionnaire_subject_value;
import de.greenrobot.daoexample.tb_questionnaire_subject_valueDao;

import java.util.List;

/**
 * 
 * <创建问卷主题> 
 * 修改的页面
 */
public class QuestionSubjectEditActivity extends BaseShotImageActivity implements View.OnClickListener {

	private TextView mRightOfTitle;
	private ImageView mLeftOfTitle;
	private TextView mBettwenOfTitle;
	private Context context;
	private List<tb_questionnaire_subject> subjects;
	private List<tb_questionnaire_subject_value> subject_values;
	private List<tb_questionnaire_subject_result> questionnaire_subject_results;
	private LinearLayout main,ll_main;
	private tb_questionnaire questionnaire;
	private tb_StoreInfo storeInfo;
	private tb_questionnaire_resultDao resultDao;
	private tb_questionnaire_subjectDao subjectDao;
	private tb_questionnaire_subject_resultDao questionnaire_subject_resultDao;
	private tb_questionnaire_subject_valueDao subject_valueDao;
	private TextView tv_score_total;
	/**
	 * Copied from the received result's creation date, not the current time.
	 */
	private String currentDate;
	/**
	 * Received through the intent; its id filters the stored answers and it is the row updated on
	 * done.
	 */
	private tb_questionnaire_result result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question_subject);
		context = this;

		questionnaire_subject_resultDao = DemoApplication.getInstance().daoSession.getTb_questionnaire_subject_resultDao();
		// Read under "questionnaireData", the same key QuestionSubjectActivity uses when it starts
		// QuestionDetailActivity.
		questionnaire = (tb_questionnaire) getIntent().getSerializableExtra("questionnaireData");
		storeInfo = (tb_StoreInfo) getIntent().getSerializableExtra("storeData");
		subjectDao = DemoApplication.getInstance().daoSession.getTb_questionnaire_subjectDao();
		subject_valueDao = DemoApplication.getInstance().daoSession.getTb_questionnaire_subject_valueDao();
		resultDao = DemoApplication.getInstance().daoSession.getTb_questionnaire_resultDao();
		// Must be present; the next line dereferences it, so a missing "resultData" extra crashes
		// onCreate.
		result = (tb_questionnaire_result) getIntent().getSerializableExtra("resultData");

		currentDate = result.getCreatedate();
	
		// Order matters: initViewData writes into ll_main and tv_score_total, which initView looks
		// up.
		initView();
		initViewData();
	}

	private void initView() {
		mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
		mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
		mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
		main = (LinearLayout) findViewById(R.id.main);
		tv_score_total = (TextView) findViewById(R.id.tv_score_total);
		ll_main = (LinearLayout) findViewById(R.id.ll_main);
		
		mBettwenOfTitle.setText(storeInfo.getName());
		mRightOfTitle.setText("完成");
		mRightOfTitle.setVisibility(View.VISIBLE);
		mRightOfTitle.setBackgroundColor(Color.TRANSPARENT);

        mLeftOfTitle.setOnClickListener(this);
        mRightOfTitle.setOnClickListener(this);
	}

	private void initViewData() {
		subjects = subjectDao.queryBuilder().where(tb_questionnaire_subjectDao.Properties.Questionnaire_id.eq(questionnaire.getId())).list();
		for (final tb_questionnaire_subject subject : subjects) {
			questionnaire_subject_results = questionnaire_subject_resultDao.queryBuilder().where(tb_questionnaire_subject_resultDao.Properties.Subject_id.eq(subject.getId()))
					.where(tb_questionnaire_subject_resultDao.Properties.Result_id.eq(result.getId())).list();
			
			View convertView = LayoutInflater.from(context).inflate(R.layout.activity_quertionsubject_lv_item, null);
			LinearLayout ll_item_main = (LinearLayout) convertView.findViewById(R.id.ll_item_main);
			final TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			final TextView tv_score = (TextView) convertView.findViewById(R.id.tv_score);
			subject_values = subject_valueDao.queryBuilder().where(tb_questionnaire_subject_valueDao.Properties.Subject_id.eq(subject.getId())).list();
			tv_title.setText(subject.getTitle());
			// Clears the item layout's own children so only the generated input view remains.
			ll_item_main.removeAllViews();
			// 按题目类型生成对应的控件
			if (subject.getSubject_type().equals("radio")) {
				ll_item_main.addView(new QuertionRadioView(context, subject_values, main,
						new ScoreInterface() {
					
					@Override
					public void getSelectScore(int score) {
						// Radio rows replace their label and add that value to the total; the old
						// choice leaves the total only when the view calls deteleSelectScore.
						tv_score.setText(score+"");
						// 得到总分
						tv_score_total.setText(String.valueOf(Integer.parseInt(tv_score_total.getText().toString())+Integer.parseInt(tv_score.getText().toString())));
					}
					
					@Override
					public void deteleSelectScore(int score) {
						tv_score_total.setText(String.valueOf(Integer.parseInt(tv_score_total.getText().toString())-score));
					}
				}, currentDate, subject.getId().intValue()));
			} else if (subject.getSubject_type().equals("select")) {
				ll_item_main.addView(new QuertionSelectView(context, subject_values, main, new ScoreInterface() {
					
					@Override
					public void getSelectScore(int score) {
						// Select rows accumulate: with row 3 and total 10, an option worth 2 gives
						// total 12 and row 5, and deselecting it returns 3 and 10.
						tv_score_total.setText(String.valueOf(Integer.parseInt(tv_score_total.getText().toString())+score));
						score += Integer.parseInt(tv_score.getText().toString());
						tv_score.setText(score+"");
					}
					
					@Override
					public void deteleSelectScore(int score) {
						tv_score.setText((Integer.parseInt(tv_score.getText().toString())-score)+"");
						tv_score_total.setText(String.valueOf(Integer.parseInt(tv_score_total.getText().toString())-score));
					}
				}, currentDate, subject.getId().intValue()));
			} else if (subject.getSubject_type().equals("text")) {
				ll_item_main.addView(new QuertionEditTextView(context, main, new ScoreInterface() {
					
					@Override
					public void getSelectScore(int score) {
						// Text rows replace their label and add to the total; the empty
						// deteleSelectScore below means nothing is subtracted for them.
						tv_score.setText(score+"");
						// 得到总分
						tv_score_total.setText(String.valueOf(Integer.parseInt(tv_score_total.getText().toString())+Integer.parseInt(tv_score.getText().toString())));
					}
					
					@Override
					public void deteleSelectScore(int score) {
					}
				}, currentDate, subject.getId().intValue(),subject_values));
			}
			// Questions whose type is not radio, select or text still get a row, but without an
			// input view.
			ll_main.addView(convertView);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlelayout_left:
			// Unlike the create screen, back neither prompts nor deletes, so the result and its
			// answers stay as they are.
			finish();
			break;
			
			
		case R.id.titlelayout_right:
			
			int total = 0;
			// An empty total label counts as 0; non-numeric text would make parseInt throw.
			if (!StringUtil.isEmpty(tv_score_total.getText().toString())) {
				total = Integer.parseInt(tv_score_total.getText().toString());
			}
			// 更新result数据库
			result.setScore(total);
			// The received result keeps its id, so insertOrReplace overwrites the stored row with
			// the new score.
			resultDao.insertOrReplace(result);
			
			// The detail screen gets the same three extras the create screen sends, now carrying
			// the updated score.
			Intent intent = new Intent(context, QuestionDetailActivity.class);
			intent.putExtra("storeData", storeInfo);
			intent.putExtra("resultData", result);
			intent.putExtra("questionnaireData", questionnaire);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}

}
