package com.sysazo.tourstore.activity;

import static com.sysazo.tourstore.HomeTests.dialog;
import static com.sysazo.tourstore.HomeTests.follow;
import static com.sysazo.tourstore.HomeTests.login;
import static com.sysazo.tourstore.HomeTests.tap;
import static com.sysazo.tourstore.HomeTests.tapText;
import static com.sysazo.tourstore.HomeTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.sysazo.stub.HostTabHost;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.daoexample.tb_Option;
import de.greenrobot.daoexample.tb_Survey;
import de.greenrobot.daoexample.tb_VisitStore_MessageDao;

/**
 * Products (the product report of a store visit): the catalogue synced, a brand's product picked, its attributes and
 * questions filled in and kept, then the report lists it, edits it and deletes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { HostTabHost.class, HostTabHost.Spec.class })
public class ReportsProductSurveyTest {

	/** The product report of visit 5's option 9100, as the visit's workflow opens it (EditTourStoreWorkFlowActivity, gv_proReport). */
	private static ActivityController<PoductsReportActivity> report() {
		Intent open = new Intent(DemoApplication.getInstance(), PoductsReportActivity.class);
		open.putExtra("tourStoreId", "5");
		open.putExtra("title", "产品质量反馈");
		open.putExtra("firstOptionId", "9100");
		return Robolectric.buildActivity(PoductsReportActivity.class, open).setup();
	}

	/** 添加产品 on the report, the products synchronised on the empty choice screen and the first one picked. */
	private static AddProductActivity addProduct(PoductsReportActivity report) throws Exception {
		tap(report, R.id.rl_add_product);
		SelectBrandProductActivity select = follow(report, SelectBrandProductActivity.class);
		assertEquals(View.VISIBLE, select.findViewById(R.id.emptyView).getVisibility());
		tap(select, R.id.btn_synchroniz);
		GridView products = select.findViewById(R.id.gv_products);
		waitFor(() -> products.getAdapter().getCount() == 2);
		shadowOf(products).performItemClick(0);
		return follow(select, AddProductActivity.class);
	}

	@Test
	public void reportAProductOfTheVisitedStoreEditAndDeleteIt() throws Exception {
		login("13800000002", "654321");
		option(9100L, 0, "产品质量反馈", 1);
		option(9101L, 9100, "问题描述", 2);
		ActivityController<PoductsReportActivity> c = report();
		PoductsReportActivity report = c.get();
		AddProductActivity add = addProduct(report);
		ViewGroup content = add.findViewById(R.id.view_workflow_content);
		tap(add, R.id.btn_save);
		waitFor(() -> "请选择产品属性".equals(ShadowToast.getTextOfLatestToast()));
		shadowOf((GridView) content.getChildAt(0).findViewById(R.id.gv_sonTags)).performItemClick(1); // 包装: 完好
		((EditText) content.getChildAt(2).findViewById(R.id.et_content)).setText("外箱完好");
		tap(add, R.id.btn_save);
		waitFor(() -> add.isFinishing());

		c.pause().stop().restart().start().resume();
		ListView list = report.findViewById(R.id.lv_comment);
		assertEquals(1, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
		View row = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);
		row.findViewById(R.id.btn_modify).performClick();
		AddProductActivity modify = follow(report, AddProductActivity.class);
		content = modify.findViewById(R.id.view_workflow_content);
		EditText text = content.getChildAt(2).findViewById(R.id.et_content);
		assertEquals("外箱完好", text.getText().toString());
		text.setText("外箱轻微破损");
		tap(modify, R.id.btn_save);
		waitFor(() -> modify.isFinishing());
		assertEquals(1, DemoApplication.getInstance().daoSession.getTb_SurveyDao().count());

		row.findViewById(R.id.iv_del).performClick();
		tapText(dialog().getWindow().getDecorView(), "确定");
		waitFor(() -> DemoApplication.getInstance().daoSession.getTb_SurveyDao().count() == 0);
	}

	@Test
	public void aMultiLineAnswerIsKeptAndShownAgainAsTyped() throws Exception {
		login("13800000002", "654321");
		option(9100L, 0, "产品质量反馈", 1);
		option(9102L, 9100, "问题详情", 3);
		ActivityController<PoductsReportActivity> c = report();
		PoductsReportActivity report = c.get();
		AddProductActivity add = addProduct(report);
		ViewGroup content = add.findViewById(R.id.view_workflow_content);
		shadowOf((GridView) content.getChildAt(0).findViewById(R.id.gv_sonTags)).performItemClick(1);
		((EditText) content.getChildAt(2).findViewById(R.id.et_content_multi)).setText("外箱破损\n<易碎>标签脱落");
		tap(add, R.id.btn_save);
		waitFor(() -> add.isFinishing());

		c.pause().stop().restart().start().resume();
		ListView list = report.findViewById(R.id.lv_comment);
		((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list).findViewById(R.id.btn_modify).performClick();
		AddProductActivity modify = follow(report, AddProductActivity.class);
		content = modify.findViewById(R.id.view_workflow_content);
		assertEquals("外箱破损\n<易碎>标签脱落", ((EditText) content.getChildAt(2).findViewById(R.id.et_content_multi)).getText().toString());
	}

	@Test
	public void eachFreeTextAnswerOfTheCustomerSurveyIsSavedOnItsOwnQuestion() throws Exception {
		login("13800000002", "654321");
		option(9200L, 0, "客户调研", 1);
		option(9201L, 9200, "意见", 13);
		option(9202L, 9200, "建议", 13);
		Intent open = new Intent(DemoApplication.getInstance(), CustomerActivity.class);
		open.putExtra("tourStoreId", "5");
		open.putExtra("firstOptionId", "9200");
		CustomerActivity survey = Robolectric.buildActivity(CustomerActivity.class, open).setup().get();
		ExpandableListView questions = survey.findViewById(R.id.li_questions);
		waitFor(() -> questions.getChildCount() == 2);
		((EditText) questions.getChildAt(0).findViewById(R.id.ed_cont)).setText("价格偏高");
		tap(survey, R.id.ll_nav_right);
		assertEquals("价格偏高", DemoApplication.getInstance().daoSession.getTb_VisitStore_MessageDao().queryBuilder()
				.where(tb_VisitStore_MessageDao.Properties.Option_id.eq(9201)).unique().getContent());
	}

	private static void option(long id, int parent, String name, int type) {
		tb_Option o = new tb_Option();
		o.setId(id);
		o.setSeller_id(1);
		o.setParent_id(parent);
		o.setName(name);
		o.setType(type);
		o.setOrder((int) id);
		o.setSign(1);
		DemoApplication.getInstance().daoSession.getTb_OptionDao().insert(o);
	}
}
