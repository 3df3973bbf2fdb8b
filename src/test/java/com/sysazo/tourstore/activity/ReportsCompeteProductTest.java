package com.sysazo.tourstore.activity;

import static com.sysazo.tourstore.HomeTests.follow;
import static com.sysazo.tourstore.HomeTests.login;
import static com.sysazo.tourstore.HomeTests.next;
import static com.sysazo.tourstore.HomeTests.start;
import static com.sysazo.tourstore.HomeTests.tap;
import static com.sysazo.tourstore.HomeTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sysazo.stub.HostTabHost;
import com.sysazo.stub.Store;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.bean.TerminalResearchInfo;
import com.sysazo.tourstore.bean.TourStoreInfo;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore2.R;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.daoexample.tb_Message_Source;
import de.greenrobot.daoexample.tb_VisitStore_Message;

/**
 * Terminal research and compete products: my visits, the competitor products analysed in one, an analysis added,
 * opened with its answers and changed, analyses deleted; an option's history over a store's visits.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { HostTabHost.class, HostTabHost.Spec.class })
public class ReportsCompeteProductTest {

	@Test
	public void aVisitsCompetitorAnalysesAreListedAddedEditedAndDeleted() throws Exception {
		login("13800000002", "654321");
		// the push of module 2 opens the terminal research screen by its class name (PushManagers)
		Intent push = new Intent().setClassName(DemoApplication.getInstance(), TerminalResearchActivity.class.getName());
		TerminalResearchActivity research = start(TerminalResearchActivity.class, push.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		ListView visits = research.findViewById(R.id.xl_list);
		waitFor(() -> visits.getAdapter() != null && ((HeaderViewListAdapter) visits.getAdapter()).getWrappedAdapter().getCount() > 0);
		shadowOf(visits).performItemClick(1);
		ActivityController<EditTerminalProductActivity_New> shown = Robolectric.buildActivity(EditTerminalProductActivity_New.class,
				next(research, EditTerminalProductActivity_New.class)).setup();
		EditTerminalProductActivity_New visit = shown.get();
		ListView analyses = visit.findViewById(R.id.xl_list);
		waitFor(() -> analyses.getAdapter() != null && ((HeaderViewListAdapter) analyses.getAdapter()).getWrappedAdapter().getCount() == 1);
		assertEquals("编辑", visit.tv_right.getText().toString());

		// 添加: 完成 with no product picked refuses at once; then 乙牌果汁 with two answers
		tap(visit, R.id.btn_add_comproduct);
		EditComProductActivity add = follow(visit, EditComProductActivity.class);
		ViewGroup content = add.findViewById(R.id.view_workflow_content);
		waitFor(() -> content.getChildCount() == 8); // focus, products, then a title and a field per question
		tap(add, R.id.btn_completed);
		assertEquals("请选择一个竞品~", ShadowToast.getTextOfLatestToast());
		GridView products = content.findViewById(R.id.gv_product_contain);
		waitFor(() -> products.getChildCount() == 3); // the grid is laid out
		products.performItemClick(products.getChildAt(2), 2, 2);
		((EditText) content.getChildAt(3).findViewById(R.id.et_content)).setText("9");
		((EditText) content.getChildAt(5).findViewById(R.id.et_content)).setText("货架中层");
		tap(add, R.id.btn_completed);
		waitFor(add::isFinishing);
		shown.pause().resume();
		waitFor(() -> ((HeaderViewListAdapter) analyses.getAdapter()).getWrappedAdapter().getCount() == 2);
		assertEquals("乙牌果汁|零售价 : 9|陈列位置 : 货架中层|备注 : 暂无", row(analyses, 1));

		// the new analysis opened with its answers; a changed 零售价 changes the same row
		shadowOf(analyses).performItemClick(2);
		EditComProductActivity edit = follow(visit, EditComProductActivity.class);
		ViewGroup answers = edit.findViewById(R.id.view_workflow_content);
		waitFor(() -> answers.getChildCount() == 8);
		EditText price = answers.getChildAt(3).findViewById(R.id.et_content);
		assertEquals("9", price.getText().toString());
		price.setText("12.50");
		tap(edit, R.id.btn_completed);
		waitFor(edit::isFinishing);
		shown.pause().resume();
		waitFor(() -> row(analyses, 1).contains("零售价 : 12.5|"));
		assertEquals(2, ((HeaderViewListAdapter) analyses.getAdapter()).getWrappedAdapter().getCount());
		assertEquals("甲牌牛奶|零售价 : 6.5|陈列位置 : 堆头|备注 : 竞品促销力度大", row(analyses, 0));

		visit.rightOnclickEvent();
		shadowOf(analyses).performItemClick(1);
		tap(visit, R.id.btn_delete);
		waitFor(() -> Store.where("compete_analyses", "research_id", "1").size() == 1);
		waitFor(() -> ((HeaderViewListAdapter) analyses.getAdapter()).getWrappedAdapter().getCount() == 1);
	}

	@Test
	public void aMoneyQuestionOfAnAnalysisIsShownToBeAnswered() throws Exception {
		login("13800000002", "654321");
		String id = researchOption("促销价", "11");
		try {
			Intent push = new Intent().setClassName(DemoApplication.getInstance(), TerminalResearchActivity.class.getName());
			TerminalResearchActivity research = start(TerminalResearchActivity.class, push.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			ListView visits = research.findViewById(R.id.xl_list);
			waitFor(() -> visits.getAdapter() != null && ((HeaderViewListAdapter) visits.getAdapter()).getWrappedAdapter().getCount() > 0);
			shadowOf(visits).performItemClick(1);
			EditTerminalProductActivity_New visit = follow(research, EditTerminalProductActivity_New.class);
			tap(visit, R.id.btn_add_comproduct);
			EditComProductActivity add = follow(visit, EditComProductActivity.class);
			ViewGroup content = add.findViewById(R.id.view_workflow_content);
			waitFor(() -> content.getChildCount() == 10); // focus, products, then a title and a field per question
			assertEquals(id, content.getChildAt(9).findViewById(R.id.et_content).getTag());
		} finally {
			Store.remove("research_options", "id", id);
		}
	}

	@Test
	public void theAnalysisTappedInEditModeIsTheOneTickedAfterTheListScrolls() throws Exception {
		login("13800000002", "654321");
		for (String name : new String[] {"甲", "乙", "丙"}) {
			JsonObject a = new JsonObject();
			a.addProperty("research_id", "3401");
			a.addProperty("name", name);
			a.add("option", new com.google.gson.JsonArray());
			Store.add("compete_analyses", "id", a);
		}
		try {
			TourStoreInfo store = new TourStoreInfo();
			store.setId("3401");
			store.setStore_id("1");
			store.setExecute_date("2026-01-05 10:00:00");
			Intent open = new Intent(DemoApplication.getInstance(), EditTerminalProductActivity_New.class);
			open.putExtra("from", "create");
			open.putExtra("tourStoreInfo", store);
			EditTerminalProductActivity_New visit = start(EditTerminalProductActivity_New.class, open);
			ListView analyses = visit.findViewById(R.id.xl_list);
			waitFor(() -> analyses.getAdapter() != null && analyses.getChildCount() > 3);
			visit.rightOnclickEvent();
			analyses.scrollListBy(1); // the empty refresh header leaves the top
			shadowOf(analyses).performItemClick(2); // 乙
			for (int i = 0; i < analyses.getChildCount(); i++) {
				View row = analyses.getChildAt(i);
				if (row.findViewById(R.id.check_del) == null) continue;
				String name = ((TextView) row.findViewById(R.id.tv_comproduct_name)).getText().toString();
				assertEquals(name, "乙".equals(name), ((CheckBox) row.findViewById(R.id.check_del)).isChecked());
			}
		} finally {
			Store.remove("compete_analyses", "research_id", "3401");
		}
	}

	@Test
	public void aPhotoItemShowsItsOtherPhotoWhenOneIsDeleted() throws Exception {
		login("13800000002", "654321");
		String id = researchOption("门头照", "6");
		try {
			tb_VisitStore_Message message = new tb_VisitStore_Message();
			message.setVisitstore_id(1);
			message.setOption_id(Integer.valueOf(id));
			long messageId = DemoApplication.getInstance().daoSession.getTb_VisitStore_MessageDao().insert(message);
			for (String path : new String[] {"/sdcard/门头1.jpg", "/sdcard/门头2.jpg"}) {
				DemoApplication.getInstance().daoSession.getTb_Message_SourceDao().insert(
						new tb_Message_Source(null, (int) messageId, 1, 1, path, new Date(), UserInfoUtils.getUser_id(), 0));
			}
			TourStoreInfo head = new TourStoreInfo();
			head.setId("1");
			TerminalResearchInfo visit = new TerminalResearchInfo();
			visit.setId("1");
			visit.setStore_id("1");
			Intent open = new Intent(DemoApplication.getInstance(), EditComProductActivity.class);
			open.putExtra("from", "create").putExtra("tourStoreInfo", head).putExtra("visitStoreInfo", visit);
			EditComProductActivity add = start(EditComProductActivity.class, open);
			ViewGroup content = add.findViewById(R.id.view_workflow_content);
			waitFor(() -> content.getChildCount() == 10);
			GridView photos = content.getChildAt(9).findViewById(R.id.gv_for_image);
			assertEquals(3, photos.getAdapter().getCount()); // two photos and the trailing cell
			photos.getAdapter().getView(0, null, photos).findViewById(R.id.btn_delete_media).performClick();
			assertEquals(2, photos.getAdapter().getCount());
		} finally {
			Store.remove("research_options", "id", id);
		}
	}

	/** A question of seller 1 that the analyses ask, as the back end keeps it; returns its id. */
	private static String researchOption(String name, String type) {
		JsonObject option = new JsonObject();
		option.addProperty("seller_id", "1");
		option.addProperty("name", name);
		option.addProperty("type", type);
		return Store.str(Store.add("research_options", "id", option), "id");
	}

	/** The product and the answers that a row of the analyses shows. */
	private static String row(ListView list, int position) {
		View v = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(position, null, list);
		StringBuilder shown = new StringBuilder(((TextView) v.findViewById(R.id.tv_comproduct_name)).getText());
		ViewGroup options = v.findViewById(R.id.ll_option_right_contain);
		for (int i = 0; i < options.getChildCount(); i++) shown.append('|').append(((TextView) options.getChildAt(i)).getText());
		return shown.toString();
	}

	@Test
	public void anOptionsHistoryOverAStoresVisits() throws Exception {
		login("13800000002", "654321");
		Intent open = new Intent(DemoApplication.getInstance(), HistoryByOptionId.class);
		open.putExtra("store_id", "1");
		open.putExtra("option_id", "102");
		open.putExtra("name", "陈列检查");
		HistoryByOptionId history = start(HistoryByOptionId.class, open);
		ListView list = history.findViewById(R.id.xlv_main);
		waitFor(() -> list.getAdapter() != null && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1);
	}
}
