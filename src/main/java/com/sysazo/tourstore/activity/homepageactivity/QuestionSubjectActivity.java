/*
 * Fills in a new questionnaire for one store. On open it inserts a result row stamped with the
 * current time, then builds one row per question of the questionnaire, with a radio, select or
 * text input view chosen by the question's type. The input views report score changes through
 * ScoreInterface callbacks, which update each row's score label and the running total shown in
 * tv_score_total; that label is the only place the total is kept. The back button either keeps or
 * deletes the result and any answer rows stored under its id, and the done button writes the total
 * into the result and opens QuestionDetailActivity.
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
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.AlertDialog;
import com.sysazo.tourstore.views.QuertionEditTextView;
import com.sysazo.tourstore.views.QuertionRadioView;
import com.sysazo.tourstore.views.QuertionSelectView;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_StoreInfo;
import de.greenrobot.daoexample.tb_questionnaire;
import de.greenrobot.daoexample.tb_questionnaireDao;
import de.greenrobot.daoexample.tb_questionnaire_result;
import de.greenrobot.daoexample.tb_questionnaire_resultDao;
import de.greenrobot.daoexample.tb_questionnaire_subject;
import de.greenrobot.daoexample.tb_questionnaire_subjectDao;
import de.greenrobot.daoexample.tb_questionnaire_subject_result;
import de.greenrobot.daoexample.tb_questionnaire_subject_resultDao;
import de.greenrobot.daoexample.tb_questionnaire_subject_value;
import de.greenrobot.daoexample.tb_questionnaire_subject_valueDao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 
 * <创建问卷主题> 
 */
public class QuestionSubjectActivity extends BaseShotImageActivity implements View.OnClickListener {

	private TextView mRightOfTitle;
	private ImageView mLeftOfTitle;
	private TextView mBettwenOfTitle;
	private Context context;
	/**
	 * Loaded once in initViewData and reused by the back button's discard branch.
	 */
	private List<tb_questionnaire_subject> subjects;
	/**
	 * Overwritten for every question in initViewData, so after the loop it only holds the last
	 * question's options.
	 */
	private List<tb_questionnaire_subject_value> subject_values;
	/**
	 * Filled only when the back button is pressed, with the answer rows whose Result_id is the
	 * current result's id.
	 */
	private List<tb_questionnaire_subject_result> subject_results;
	private LinearLayout main,ll_main;
	private tb_questionnaire questionnaire;
	private tb_StoreInfo storeInfo;
	/**
	 * Taken from the "modelId" extra, defaulting to 0 when absent, and stored in the new result
	 * row.
	 */
	private int modleId;
	private tb_questionnaire_resultDao resultDao;
	private tb_questionnaire_subject_resultDao subject_resultDao;
	private tb_questionnaireDao questionnaireDao;
	private tb_questionnaire_subjectDao subjectDao;
	private tb_questionnaire_subject_valueDao subject_valueDao;
	private TextView tv_score_total;

	/**
	 * Inserted in onCreate; on done it is replaced by the row reloaded through its creation date.
	 */
	private tb_questionnaire_result result;
	/**
	 * Second-resolution timestamp used as both dates of the new result, as the key to find that
	 * result again on done, and as the date passed to every input view.
	 */
	private String currentDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question_subject);
		context = this;

		modleId = getIntent().getIntExtra("modelId", 0);
		questionnaire = (tb_questionnaire) getIntent().getSerializableExtra("questionData");
		storeInfo = (tb_StoreInfo) getIntent().getSerializableExtra("storeData");
		subjectDao = DemoApplication.getInstance().daoSession.getTb_questionnaire_subjectDao();
		resultDao = DemoApplication.getInstance().daoSession.getTb_questionnaire_resultDao();
		subject_resultDao = DemoApplication.getInstance().daoSession.getTb_questionnaire_subject_resultDao();
		subject_valueDao = DemoApplication.getInstance().daoSession.getTb_questionnaire_subject_valueDao();

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Formatted once, so every use in this screen shares exactly the same string.
		currentDate = simpleDateFormat.format(new Date());

		// Integer.parseInt throws NumberFormatException if the store's server id is not numeric.
		// The row is inserted before any view exists, so merely opening the screen creates a
		// result, which the back button later deletes unless the user keeps it.
		result = new tb_questionnaire_result(UserInfoUtils.getSeller_id(), Integer.parseInt(storeInfo.getServer_id()), 0, 0, questionnaire.getId().intValue(), currentDate, 0, currentDate,
				UserInfoUtils.getUser_id(), "", 0, modleId, 0);
		resultDao.insert(result);
		// initView must run first because initViewData writes into ll_main and tv_score_total,
		// which initView looks up.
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
			View convertView = LayoutInflater.from(context).inflate(R.layout.activity_quertionsubject_lv_item, null);
			subject_values = subject_valueDao.queryBuilder().where(tb_questionnaire_subject_valueDao.Properties.Subject_id.eq(subject.getId())).list();
			LinearLayout ll_item_main = (LinearLayout) convertView.findViewById(R.id.ll_item_main);
			final TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			final TextView tv_score = (TextView) convertView.findViewById(R.id.tv_score);
			tv_title.setText(subject.getTitle());
			
			// Clears whatever children the item layout declares so only the generated input view
			// sits in the row.
			ll_item_main.removeAllViews();
			// 按题目类型生成对应的控件
			if (subject.getSubject_type().equals("radio")) {
				ll_item_main.addView(new QuertionRadioView(context, subject_values, main, new ScoreInterface() {
					
					@Override
					public void getSelectScore(int score) {
						// The row label is replaced, not accumulated, and the same value is added
						// to the total. A previous choice leaves the total only through
						// deteleSelectScore: with total 10 including a radio at 4, switching to 6
						// gives 10-4=6 then 6+6=12. Both parses need the labels to hold integer
						// text.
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
						// Total and row score both accumulate: with row 3 and total 10, picking an
						// option worth 2 gives total 12 and row 5, and deselecting it brings them
						// back to 3 and 10.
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
						// The reported score replaces the row label and is added to the total;
						// deteleSelectScore below is empty, so nothing is ever subtracted for text
						// rows.
						tv_score.setText(score+"");
						// 得到总分
						tv_score_total.setText(String.valueOf(Integer.parseInt(tv_score_total.getText().toString())+Integer.parseInt(tv_score.getText().toString())));
					}
					
					@Override
					public void deteleSelectScore(int score) {
					}
				}, currentDate, subject.getId().intValue(),subject_values));
			}
			// Questions of any other type still get a row with title and score label, but no input
			// view.
			ll_main.addView(convertView);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlelayout_left:
			// Any stored answer under this result decides whether to ask the user or silently drop
			// the empty result.
			subject_results = subject_resultDao.queryBuilder().where(tb_questionnaire_subject_resultDao.Properties.Result_id.eq(result.getId())).list();
			if (subject_results.size() > 0) {
				// "否" discards the result and its answers; "是" closes and leaves them stored as a
				// draft.
				new AlertDialog(this).builder().setTitle("提示").setMsg("您的问卷调查未上传，是否保存到草稿箱中并关闭？").setNegativeButton("否", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 清理掉已经生成的资料 result等
						DemoApplication.getInstance().db.beginTransaction();
						// The transaction makes the answer deletions and the result deletion
						// commit together when setTransactionSuccessful is reached before
						// endTransaction.
						for (tb_questionnaire_subject questionnaire_subject : subjects) {
							for (tb_questionnaire_subject_result subject_result : subject_results) {
								subject_resultDao.delete(subject_result);
							}
						}
						resultDao.delete(result); 
						DemoApplication.getInstance().db.setTransactionSuccessful();
						DemoApplication.getInstance().db.endTransaction();
						finish();
					}
				}).setPositiveButton("是", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Nothing is deleted, so the result and its answers stay in the database.
						finish();
					}
				}).show();
			} else {
				// No answers were stored, so the result inserted in onCreate is removed rather
				// than left empty.
				resultDao.delete(result);
				finish();
			}
			break;
		case R.id.titlelayout_right:
			int total = 0;
			// An empty total label counts as 0; non-numeric text would throw here.
			if (!StringUtil.isEmpty(tv_score_total.getText().toString())) {
				total = Integer.parseInt(tv_score_total.getText().toString());
			}
			// 更新result数据库
			List<tb_questionnaire_result> questionnaire_result = resultDao.queryBuilder().where(tb_questionnaire_resultDao.Properties.Createdate.eq(currentDate)).list();
			// get(0) throws if no row matches; the row inserted in onCreate carries currentDate,
			// and since timestamps are to the second, another result created in the same second
			// could be the one picked.
			result = questionnaire_result.get(0);
			result.setScore(total);
			// insertOrReplace updates the existing row because the reloaded result keeps its id.
			resultDao.insertOrReplace(result);
			
			
			// The detail screen receives the store, the scored result and the questionnaire under
			// the keys it reads.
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
