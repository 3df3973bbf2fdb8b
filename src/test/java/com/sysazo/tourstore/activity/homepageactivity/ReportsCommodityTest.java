package com.sysazo.tourstore.activity.homepageactivity;

import static com.sysazo.tourstore.HomeTests.follow;
import static com.sysazo.tourstore.HomeTests.next;
import static com.sysazo.tourstore.HomeTests.start;
import static com.sysazo.tourstore.HomeTests.tap;
import static com.sysazo.tourstore.HomeTests.waitFor;
import static com.sysazo.tourstore.activity.homepageactivity.ReportsTests.localStore;
import static com.sysazo.tourstore.activity.homepageactivity.ReportsTests.module;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mining.app.zxing.activity.MipcaActivityCapture;
import com.sysazo.stub.HostTabHost;
import com.sysazo.stub.Store;
import com.sysazo.stub.StubServer;
import com.sysazo.tourstore.HomeTests;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.bean.CommodityProductsBean;
import com.sysazo.tourstore.bean.UoloadBean;
import com.sysazo.tourstore2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.daoexample.tb_Compete;
import de.greenrobot.daoexample.tb_CompeteDao;
import de.greenrobot.daoexample.tb_Compete_Survey;
import de.greenrobot.daoexample.tb_StoreInfo;

import java.util.List;

/**
 * Commodities (商品分析): a store's survey of competitor goods: products picked from all commodities, each one's
 * questions answered, kept as a draft, reopened and edited, uploaded, then listed and shown in detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { HostTabHost.class, HostTabHost.Spec.class })
public class ReportsCommodityTest {

	@Test
	public void surveyAStoresCompetitorGoodsAndUploadIt() throws Exception {
		StubServer.ensureStarted();
		CommodityActivity commodities = module("13800000001", "123456", "商品分析", CommodityActivity.class);
		waitFor(() -> DemoApplication.getInstance().daoSession.getTb_Seller_ProductDao().count() == 3);
		localStore();
		tap(commodities, R.id.iv_choose_date);
		StoresActivity stores = follow(commodities, StoresActivity.class);
		ListView storeList = stores.findViewById(R.id.storesactivity_optionitemall_listview);
		waitFor(() -> storeList.getAdapter() != null && storeList.getAdapter().getCount() > 2);
		shadowOf(storeList).performItemClick(1);
		ActivityController<CommodityAddActivity> add = Robolectric.buildActivity(CommodityAddActivity.class,
				next(stores, CommodityAddActivity.class)).setup();
		CommodityAddActivity survey = add.get();
		waitFor(() -> DemoApplication.getInstance().daoSession.getTb_Compete_OptionDao().count() == 3);

		GridView picked = survey.findViewById(R.id.gridView1);
		picked.getAdapter().getView(0, null, picked).findViewById(R.id.iv_photo).performClick();
		AllCommodityActivity all = follow(survey, AllCommodityActivity.class);
		ListView brands = all.findViewById(R.id.lv_main);
		View brand = ((HeaderViewListAdapter) brands.getAdapter()).getWrappedAdapter().getView(0, null, brands);
		shadowOf((GridView) brand.findViewById(R.id.gridView1)).performItemClick(0);
		waitFor(() -> all.isFinishing());
		add.pause().stop().restart().start().resume();

		picked.getAdapter().getView(0, null, picked).findViewById(R.id.iv_photo).performClick();
		AllCommodityActivity allAgain = follow(survey, AllCommodityActivity.class); // the same product again is refused
		ListView brandsAgain = allAgain.findViewById(R.id.lv_main);
		brand = ((HeaderViewListAdapter) brandsAgain.getAdapter()).getWrappedAdapter().getView(0, null, brandsAgain);
		shadowOf((GridView) brand.findViewById(R.id.gridView1)).performItemClick(0);
		waitFor(() -> "该商品已被选择，请选择其他商品".equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset(); // the scan stand-in picks it the same way
		System.setProperty("zxing.scan.result", String.valueOf(CommodityProductsBean.products.get(0).getId()));
		tap(allAgain, R.id.iv_choose_date);
		follow(allAgain, MipcaActivityCapture.class);
		waitFor(() -> "该商品已被选择，请选择其他商品".equals(ShadowToast.getTextOfLatestToast()));

		ViewGroup questions = survey.findViewById(R.id.view_workflow_content);
		assertEquals(3, questions.getChildCount());
		((EditText) questions.getChildAt(0).findViewById(R.id.money_content)).setText("6.5");
		((EditText) questions.getChildAt(2).findViewById(R.id.et_content)).setText("促销中");
		tap(survey, R.id.titlelayout_right);
		follow(survey, CommodityDraftDetatilActivity.class); // kept as a draft; left without uploading

		CommodityActivity again = start(CommodityActivity.class, commodities.getIntent());
		TextView box = (TextView) ReportsWorkReportTest.field(again, "tv_draft_box");
		assertEquals("   草稿箱（1）", box.getText().toString());
		box.performClick();
		CommodityDraftActivity drafts = follow(again, CommodityDraftActivity.class);
		ListView draftList = drafts.findViewById(R.id.lv_main);
		((HeaderViewListAdapter) draftList.getAdapter()).getWrappedAdapter().getView(0, null, draftList)
				.findViewById(R.id.rl_content).performClick();
		CommodityDraftDetatilActivity draft = follow(drafts, CommodityDraftDetatilActivity.class);
		tap(draft, R.id.bianjivisitestore);
		CommodityEditActivity edit = follow(draft, CommodityEditActivity.class);
		questions = edit.findViewById(R.id.view_workflow_content);
		EditText price = questions.getChildAt(0).findViewById(R.id.money_content);
		assertEquals("6.5", price.getText().toString());
		price.setText("7");
		tap(edit, R.id.titlelayout_right);
		draft = follow(edit, CommodityDraftDetatilActivity.class);
		int before = Store.list("competes").size();
		tap(draft, R.id.uploadvisitestore);
		waitFor(() -> Store.list("competes").size() == before + 1);
		JsonObject sent = Store.list("competes").get(before).getAsJsonObject();
		assertEquals("1", Store.str(sent, "store_id"));
		assertEquals("11", Store.str(sent, "realize_model_id"));
		JsonObject product = sent.getAsJsonArray("contents").get(0).getAsJsonObject();
		assertEquals("1", Store.str(product, "product_id"));
		assertEquals("7", Store.str(product.getAsJsonArray("options").get(0).getAsJsonObject(), "value"));

		again = start(CommodityActivity.class, commodities.getIntent());
		ListView list = again.findViewById(R.id.lv_main);
		waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1);
		View row = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);
		row.findViewById(R.id.rl_content).performClick();
		CommodityDetatilActivity detail = follow(again, CommodityDetatilActivity.class);
		ListView products = detail.findViewById(R.id.lv_main);
		waitFor(() -> ((HeaderViewListAdapter) products.getAdapter()).getWrappedAdapter().getCount() == 1);
	}

	@Test
	public void leavingANewSurveyKeepsTheStoresSavedDraft() throws Exception {
		CommodityActivity commodities = module("13800000001", "123456", "商品分析", CommodityActivity.class);
		tb_StoreInfo store = localStore();
		store.setServer_id(String.valueOf(store.getId())); // synced where its local and server ids agree
		int modelId = commodities.getIntent().getIntExtra("modelId", 0);
		tb_CompeteDao competes = DemoApplication.getInstance().daoSession.getTb_CompeteDao();
		String date = "2026-01-05 10:00:00";
		competes.insert(new tb_Compete(1, store.getId().intValue(), modelId, date, "", "", date, 1, date, 1, 0, "", 0, 0));
		long saved = competes.count();
		android.content.Intent intent = new android.content.Intent();
		intent.putExtra("storeData", store);
		intent.putExtra("modelId", modelId);
		CommodityAddActivity survey = start(CommodityAddActivity.class, intent);
		waitFor(() -> DemoApplication.getInstance().daoSession.getTb_Compete_OptionDao().count() == 3);
		tap(survey, R.id.titlelayout_left);
		assertEquals(saved, competes.count());
	}

	@Test
	public void theBackKeyOnAnUploadedSurveyOpenedToEditLeavesItUploaded() throws Exception {
		CommodityActivity commodities = module("13800000001", "123456", "商品分析", CommodityActivity.class);
		waitFor(() -> DemoApplication.getInstance().daoSession.getTb_Seller_ProductDao().count() == 3);
		tb_StoreInfo store = localStore();
		int modelId = commodities.getIntent().getIntExtra("modelId", 0);
		tb_CompeteDao competes = DemoApplication.getInstance().daoSession.getTb_CompeteDao();
		String date = "2026-01-05 10:00:00";
		long id = competes.insert(new tb_Compete(1, 1, modelId, date, "", "", date, 1, date, 1, 0, "", 1, 7)); // uploaded
		DemoApplication.getInstance().daoSession.getTb_Compete_SurveyDao().insert(new tb_Compete_Survey(1, (int) id, 1, 1, "", "", "", date, 1, date, 1, modelId));
		android.content.Intent intent = new android.content.Intent();
		intent.putExtra("storeData", store);
		intent.putExtra("modelId", modelId);
		CommodityEditActivity edit = start(CommodityEditActivity.class, intent);
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(edit.isFinishing());
		assertEquals(1, competes.load(id).getStatus());
	}

	@Test
	public void aDraftUploadedFromTheUploadScreenLeavesEachOtherDraftOnceToUpload() throws Exception {
		HomeTests.newUser("13711140001", "pw4001", 1); // what it uploads stays out of the seeded users' lists
		CommodityActivity commodities = module("13711140001", "pw4001", "商品分析", CommodityActivity.class);
		localStore();
		int modelId = commodities.getIntent().getIntExtra("modelId", 0);
		String date = "2026-01-05 10:00:00";
		for (int i = 0; i < 2; i++) { // two drafts of store 1, a product each
			long id = DemoApplication.getInstance().daoSession.getTb_CompeteDao().insert(new tb_Compete(1, 1, modelId, date, "", "", date, 1, date, 1, 0, "", 0, 0));
			DemoApplication.getInstance().daoSession.getTb_Compete_SurveyDao().insert(new tb_Compete_Survey(1, (int) id, 1, 1, "", "", "", date, 1, date, 1, modelId));
		}
		UploadDataActivity upload = start(UploadDataActivity.class, new android.content.Intent());
		Fragment page = (Fragment) ((List<?>) ReportsWorkReportTest.field(upload, "fragmentList")).get(3); // 商品分析
		ListView drafts = page.getView().findViewById(R.id.lv_main);
		int toUpload = competesToUpload();
		((HeaderViewListAdapter) drafts.getAdapter()).getWrappedAdapter().getView(0, null, drafts).findViewById(R.id.uploadvisitestore).performClick();
		waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(toUpload - 1, competesToUpload());
	}

	private static int competesToUpload() {
		int n = 0;
		for (Object o : UoloadBean.getDatas()) if (o instanceof tb_Compete) n++;
		return n;
	}

	@Test
	public void chooseASupplierByNameCompanyOrArea() throws Exception {
		com.sysazo.tourstore.HomeTests.login("13800000001", "123456");
		// EditAndAddStore_Activity and ContactsDetailActivity_1 open the supplier picker so
		ChoiceSupplierActivity suppliers = start(ChoiceSupplierActivity.class, new android.content.Intent());
		android.support.v4.view.ViewPager pages = suppliers.findViewById(R.id.viewpager);
		waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3);
		ListView names = pages.getChildAt(0).findViewById(R.id.lv_main);
		waitFor(() -> names.getAdapter() != null && names.getAdapter().getCount() >= 2);
		tap(suppliers, R.id.tv_company_choose);
		assertEquals(1, pages.getCurrentItem());
		tap(suppliers, R.id.tv_area_choose);
		assertEquals(2, pages.getCurrentItem());
	}

	@Test
	public void aStorePickedFromAllStoresIsTheOneSurveyed() throws Exception {
		CommodityActivity commodities = module("13800000001", "123456", "商品分析", CommodityActivity.class);
		waitFor(() -> DemoApplication.getInstance().daoSession.getTb_StoreInfoDao().count() >= 4); // the company's stores, synced
		tap(commodities, R.id.iv_choose_date);
		StoresActivity stores = follow(commodities, StoresActivity.class);
		ListView mine = stores.findViewById(R.id.storesactivity_optionitemall_listview);
		stores.findViewById(R.id.storesactivity_optionitemall_searchstoresrl).requestFocus(); // my stores narrowed to one
		View search = StoresJobsTest.popup().getContentView();
		((EditText) search.findViewById(R.id.et_search)).setText("华联");
		search.findViewById(R.id.tv_submit).performClick();
		waitFor(() -> StoresJobsTest.names(mine).equals("华联超市(南京东路店)"));
		stores.findViewById(R.id.titlelayout_option3).performClick(); // 所有门店
		ListView all = stores.findViewById(R.id.storesactivity_optionitemimportant_listview);
		waitFor(() -> StoresJobsTest.names(all).contains("联华便利(人民广场店)"));
		StoresJobsTest.tapRow(all, "联华便利(人民广场店)");
		tb_StoreInfo surveyed = (tb_StoreInfo) next(stores, CommodityAddActivity.class).getSerializableExtra("storeData");
		assertEquals("联华便利(人民广场店)", surveyed.getName());
	}
}
