package com.sysazo.tourstore.activity.homepageactivity;

import static com.sysazo.tourstore.HomeTests.dialog;
import static com.sysazo.tourstore.HomeTests.follow;
import static com.sysazo.tourstore.HomeTests.start;
import static com.sysazo.tourstore.HomeTests.tap;
import static com.sysazo.tourstore.HomeTests.tapText;
import static com.sysazo.tourstore.HomeTests.waitFor;
import static com.sysazo.tourstore.activity.homepageactivity.ReportsTests.localStore;
import static com.sysazo.tourstore.activity.homepageactivity.ReportsTests.module;
import static com.sysazo.tourstore.activity.homepageactivity.ReportsTests.window;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sysazo.stub.HostTabHost;
import com.sysazo.stub.Store;
import com.sysazo.stub.StubServer;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_StoreInfo;
import de.greenrobot.daoexample.tb_questionnaire;
import de.greenrobot.daoexample.tb_questionnaire_result;
import de.greenrobot.daoexample.tb_questionnaire_resultDao;
import de.greenrobot.daoexample.tb_questionnaire_subject_result;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Questionnaires: the company's questionnaire is fetched, started for a store, its radio, select and text subjects
 * answered and scored, kept as a draft, reopened and submitted; the approve-survey screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { HostTabHost.class, HostTabHost.Spec.class })
public class ReportsQuestionnaireTest {

	@Test
	public void answerAQuestionnaireForAStoreKeepItAsDraftAndSubmitIt() throws Exception {
		StubServer.ensureStarted();
		QuestionListActivity questions = module("13800000001", "123456", "调研", QuestionListActivity.class);
		waitFor(() -> DemoApplication.getInstance().daoSession.getTb_questionnaire_subject_valueDao().count() == 6);
		localStore();
		tap(questions, R.id.iv_choose_date);
		StoresActivity stores = follow(questions, StoresActivity.class);
		ListView storeList = stores.findViewById(R.id.storesactivity_optionitemall_listview);
		waitFor(() -> storeList.getAdapter() != null && storeList.getAdapter().getCount() > 2);
		shadowOf(storeList).performItemClick(1);
		QuestionSubjectActivity answer = follow(stores, QuestionSubjectActivity.class);
		ViewGroup subjects = answer.findViewById(R.id.ll_main);
		assertEquals(3, subjects.getChildCount());

		option(subjects.getChildAt(0), "整洁").performClick(); // radio, 5-10 points
		score(5);
		option(subjects.getChildAt(1), "海报").performClick(); // select, 1-3 points
		score(2);
		option(subjects.getChildAt(1), "堆头").performClick(); // 2-5 points
		score(0);
		((EditText) subjects.getChildAt(2).findViewById(R.id.et_content)).setText("希望多做促销");
		subjects.getChildAt(2).findViewById(R.id.tv_deuce).performClick(); // text, 0-5 points
		score(4);
		assertEquals("19", ((TextView) answer.findViewById(R.id.tv_score_total)).getText().toString());

		tap(answer, R.id.titlelayout_left);
		tapText(dialog().getWindow().getDecorView(), "是");
		questions = start(QuestionListActivity.class, questions.getIntent()); // the module opened again
		TextView box = (TextView) ReportsWorkReportTest.field(questions, "tv_draft_box");
		assertEquals("   草稿箱（1）", box.getText().toString());
		box.performClick();
		QuestionDeftListActivity drafts = follow(questions, QuestionDeftListActivity.class);
		ListView list = drafts.findViewById(R.id.lv_main);
		assertEquals(1, list.getAdapter().getCount());
		shadowOf(list).performItemClick(0);
		QuestionDetailActivity detail = follow(drafts, QuestionDetailActivity.class);
		int before = Store.list("questionnaire_answers").size();
		tap(detail, R.id.uploadvisitestore);
		waitFor(() -> Store.list("questionnaire_answers").size() == before + 1);
		JsonObject sent = Store.list("questionnaire_answers").get(before).getAsJsonObject();
		assertEquals("1", Store.str(sent, "storeId"));
		assertEquals(4, sent.getAsJsonArray("optionList").size());
	}

	@Test
	public void aDraftWhoseStoreIsGoneIsDroppedWhenTheListOpens() throws Exception {
		StubServer.ensureStarted();
		String now = Store.now();
		tb_questionnaire_resultDao drafts = DemoApplication.getInstance().daoSession.getTb_questionnaire_resultDao();
		drafts.insert(new tb_questionnaire_result(1, 99, 0, 0, 1, now, 0, now, 1, "", 0, 7, 0)); // store 99: not on the device
		QuestionListActivity questions = module("13800000001", "123456", "调研", QuestionListActivity.class);
		assertEquals("   草稿箱（0）", ((TextView) ReportsWorkReportTest.field(questions, "tv_draft_box")).getText().toString());
		assertEquals(0, drafts.count());
	}

	@Test
	public void theApproveSurveyShowsTheApprovalTypesAndOpensThem() throws Exception {
		ApproveSurveyActivity approvals = module("13800000001", "123456", "工作审批", ApproveSurveyActivity.class);
		GridView types = approvals.findViewById(R.id.gv_type);
		waitFor(() -> types.getAdapter() != null && types.getAdapter().getCount() > 0);
		shadowOf(types).performItemClick(0);
		assertEquals(com.sysazo.approve.activity.ApproveAddActivity.class.getName(),
				shadowOf(approvals).getNextStartedActivity().getComponent().getClassName());
		tap(approvals, R.id.rl_wspd);
		assertEquals(com.sysazo.approve.activity.ApproveReceiveActivity.class.getName(),
				shadowOf(approvals).getNextStartedActivity().getComponent().getClassName());
	}

	/** The check box of a subject's option. */
	static View option(View subject, String name) {
		ViewGroup options = subject.findViewById(R.id.ll_radio_main);
		for (int i = 0; i < options.getChildCount(); i++) {
			View o = options.getChildAt(i);
			if (name.equals(((TextView) o.findViewById(R.id.tv_subject_title)).getText().toString())) {
				return o.findViewById(R.id.tv_radionbutton_checkbox);
			}
		}
		throw new AssertionError(name);
	}

	/** Picks the n-th score (from the subject's lowest) in the score popup. */
	static void score(int n) throws Exception {
		shadowOf((GridView) window(R.id.score_main)).performItemClick(n);
	}

	@Test
	public void changingTheRadioChoiceAndUncheckingASelectOptionKeepOnlyTheChosenAnswers() throws Exception {
		QuestionSubjectActivity answer = answerForAStore();
		ViewGroup subjects = answer.findViewById(R.id.ll_main);

		option(subjects.getChildAt(0), "整洁").performClick();
		score(5); // 10
		option(subjects.getChildAt(0), "一般").performClick(); // 0-5 points
		score(3); // 3
		option(subjects.getChildAt(1), "海报").performClick();
		score(2); // 3
		option(subjects.getChildAt(1), "堆头").performClick();
		score(0); // 2
		option(subjects.getChildAt(1), "海报").performClick(); // unchecked again
		assertEquals("5", ((TextView) answer.findViewById(R.id.tv_score_total)).getText().toString());
		List<String> kept = new ArrayList<String>();
		for (tb_questionnaire_subject_result r : DemoApplication.getInstance().daoSession.getTb_questionnaire_subject_resultDao().loadAll()) {
			kept.add(r.getValue() + " " + r.getScore());
		}
		Collections.sort(kept);
		assertEquals("[一般 3, 堆头 2]", kept.toString());
	}

	@Test
	public void aScorePickedBeforeTheTextIsTypedKeepsOneAnswer() throws Exception {
		ViewGroup subjects = answerForAStore().findViewById(R.id.ll_main);

		subjects.getChildAt(2).findViewById(R.id.tv_deuce).performClick();
		score(4);
		((EditText) subjects.getChildAt(2).findViewById(R.id.et_content)).setText("希望多做促销");
		List<tb_questionnaire_subject_result> kept = DemoApplication.getInstance().daoSession.getTb_questionnaire_subject_resultDao().loadAll();
		assertEquals(1, kept.size());
		assertEquals("希望多做促销", kept.get(0).getValue());
		assertEquals(4, kept.get(0).getScore());
	}

	@Test
	public void aDraftForAStoreNotYetUploadedIsSentWithTheStoresNewId() throws Exception {
		QuestionDeftListActivity drafts = draftOfAStoreNotYetUploaded();
		ListView list = drafts.findViewById(R.id.lv_main);
		int before = Store.list("questionnaire_answers").size();
		list.getAdapter().getView(0, null, list).findViewById(R.id.uploadvisitestore).performClick();
		sentWithTheStoresNewId(before);
		waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
		View row = list.getAdapter().getView(0, null, list); // the draft still finds its store
		assertEquals(View.GONE, row.findViewById(R.id.uploadvisitestore).getVisibility());
	}

	@Test
	public void aDraftForAStoreNotYetUploadedSentFromItsDetailStillShowsInTheDrafts() throws Exception {
		QuestionDeftListActivity drafts = draftOfAStoreNotYetUploaded();
		ListView list = drafts.findViewById(R.id.lv_main);
		shadowOf(list).performItemClick(0);
		QuestionDetailActivity detail = follow(drafts, QuestionDetailActivity.class);
		int before = Store.list("questionnaire_answers").size();
		tap(detail, R.id.uploadvisitestore);
		sentWithTheStoresNewId(before);
		drafts = start(QuestionDeftListActivity.class, drafts.getIntent()); // opened again
		ListView again = drafts.findViewById(R.id.lv_main);
		assertEquals("好邻居超市", ((TextView) again.getAdapter().getView(0, null, again).findViewById(R.id.tv_guy_company)).getText().toString());
	}

	@Test
	public void aSurveyLeftWithoutKeepingTheDraftLeavesTheQuestionnaireToAnswerAgain() throws Exception {
		QuestionSubjectActivity answer = answeredAndLeft("否");
		assertEquals(3, subjectsWhenPickedAgain(answer));
	}

	@Test
	public void deletingADraftLeavesTheQuestionnaireToAnswerAgain() throws Exception {
		QuestionSubjectActivity answer = answeredAndLeft("是");
		QuestionDeftListActivity drafts = start(QuestionDeftListActivity.class,
				new Intent().putExtra("modelId", answer.getIntent().getIntExtra("modelId", 0)));
		shadowOf((ListView) drafts.findViewById(R.id.lv_main)).performItemClick(0);
		QuestionDetailActivity detail = follow(drafts, QuestionDetailActivity.class);
		tap(detail, R.id.deletevisitestore);
		tapText(dialog().getWindow().getDecorView(), "确定");
		assertEquals(3, subjectsWhenPickedAgain(answer));
	}

	@Test
	public void aDraftWhoseStoreIsGoneIsDroppedAndTheQuestionnaireStaysToAnswer() throws Exception {
		QuestionSubjectActivity answer = answeredAndLeft("是");
		DemoApplication.getInstance().daoSession.getTb_StoreInfoDao().deleteAll(); // the draft's store is gone from the device
		shadowOf((ConnectivityManager) answer.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null); // offline: the list keeps its questionnaires
		start(QuestionListActivity.class, new Intent().putExtra("modelId", answer.getIntent().getIntExtra("modelId", 0)));
		assertEquals(3, subjectsWhenPickedAgain(answer));
	}

	/** The answer screen of answerForAStore, its first subject answered, left by back with this answer to keeping the draft. */
	private static QuestionSubjectActivity answeredAndLeft(String keep) throws Exception {
		QuestionSubjectActivity answer = answerForAStore();
		option(((ViewGroup) answer.findViewById(R.id.ll_main)).getChildAt(0), "整洁").performClick();
		score(5);
		tap(answer, R.id.titlelayout_left);
		tapText(dialog().getWindow().getDecorView(), keep);
		return answer;
	}

	/** How many subjects the answer screen shows when the same store is picked again. */
	private static int subjectsWhenPickedAgain(QuestionSubjectActivity answer) {
		return ((ViewGroup) start(QuestionSubjectActivity.class, answer.getIntent()).findViewById(R.id.ll_main)).getChildCount();
	}

	/** The answer screen of the first questionnaire, opened for the second store of the store choice. */
	private static QuestionSubjectActivity answerForAStore() throws Exception {
		StubServer.ensureStarted();
		QuestionListActivity questions = module("13800000001", "123456", "调研", QuestionListActivity.class);
		waitFor(() -> DemoApplication.getInstance().daoSession.getTb_questionnaire_subject_valueDao().count() == 6);
		localStore();
		tap(questions, R.id.iv_choose_date);
		StoresActivity stores = follow(questions, StoresActivity.class);
		ListView storeList = stores.findViewById(R.id.storesactivity_optionitemall_listview);
		waitFor(() -> storeList.getAdapter() != null && storeList.getAdapter().getCount() > 2);
		shadowOf(storeList).performItemClick(1);
		return follow(stores, QuestionSubjectActivity.class);
	}

	/** The store of the draft that draftOfAStoreNotYetUploaded makes. */
	private tb_StoreInfo store;

	/**
	 * Makes one draft of the first questionnaire for a store made on the device and not uploaded yet
	 * (server id -1, kept in store) and opens the drafts.
	 */
	private QuestionDeftListActivity draftOfAStoreNotYetUploaded() throws Exception {
		StubServer.ensureStarted();
		module("13800000001", "123456", "调研", QuestionListActivity.class);
		waitFor(() -> DemoApplication.getInstance().daoSession.getTb_questionnaireDao().count() > 0);
		tb_questionnaire q = DemoApplication.getInstance().daoSession.getTb_questionnaireDao().loadAll().get(0);
		store = localStore();
		store.setServer_id("-1"); // made on the device, not uploaded yet
		DemoApplication.getInstance().daoSession.getTb_StoreInfoDao().update(store);
		String now = Store.now();
		DemoApplication.getInstance().daoSession.getTb_questionnaire_resultDao()
				.insert(new tb_questionnaire_result(1, -1, 9, 0, q.getId().intValue(), now, 0, now, 1, "", 0, q.getRealize_model_id(), 0));
		return start(QuestionDeftListActivity.class, new Intent().putExtra("modelId", q.getRealize_model_id()));
	}

	/** Waits for the draft's answers and checks that they went with the store's new server id. */
	private void sentWithTheStoresNewId(int before) throws Exception {
		waitFor(() -> Store.list("questionnaire_answers").size() == before + 1);
		String serverId = DemoApplication.getInstance().daoSession.getTb_StoreInfoDao().load(store.getId()).getServer_id();
		assertEquals(serverId, Store.str(Store.list("questionnaire_answers").get(before).getAsJsonObject(), "storeId"));
	}
}
