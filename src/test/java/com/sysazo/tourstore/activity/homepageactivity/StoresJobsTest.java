package com.sysazo.tourstore.activity.homepageactivity;

import static com.sysazo.tourstore.HomeTests.dialog;
import static com.sysazo.tourstore.HomeTests.find;
import static com.sysazo.tourstore.HomeTests.follow;
import static com.sysazo.tourstore.HomeTests.login;
import static com.sysazo.tourstore.HomeTests.newUser;
import static com.sysazo.tourstore.HomeTests.next;
import static com.sysazo.tourstore.HomeTests.start;
import static com.sysazo.tourstore.HomeTests.type;
import static com.sysazo.tourstore.HomeTests.tap;
import static com.sysazo.tourstore.HomeTests.tapText;
import static com.sysazo.tourstore.HomeTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.google.gson.JsonObject;
import com.sysazo.stub.HostTabHost;
import com.sysazo.stub.Store;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.CheckImagesActivity;
import com.sysazo.tourstore.activity.FuzzySearchTourStoreActivity;
import com.sysazo.tourstore.activity.MyTourStoreActivity;
import com.sysazo.tourstore.activity.ProfileActivity;
import com.sysazo.tourstore.activity.ScanTourStoreActivity;
import com.sysazo.tourstore.activity.SelectCityActivity;
import com.sysazo.tourstore.activity.mainactivity.NavigationActivity;
import com.sysazo.tourstore.activity.mainactivity.StatusLevelActivity;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_StoreInfo;
import de.greenrobot.daoexample.tb_StoreInfoDao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * The stores and visits jobs as a user runs them from the home page: store lists, search, filters and detail; create
 * and edit a store; visit a store through its workflow, keep a draft, upload it; visit histories; maps.
 * The device stands at People's Square (黄浦区, 上海市); the seed's stores (stores.json): two in 黄浦区, one in 浦东新区,
 * one in 南京.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { HostTabHost.class, HostTabHost.Spec.class })
public class StoresJobsTest {
	static final String ADDRESS = "上海市黄浦区人民大道200号";

	/** The back-end replacement is shared by every test of the run: what these tests uploaded is taken away again. */
	@After
	public void forgetWhatWasUploaded() {
		synchronized (Store.class) {
			for (JsonObject u : Store.filter("users", u -> Store.str(u, "phone").startsWith("1371112"))) {
				Store.remove("visits", "user_id", Store.str(u, "user_id"));
			}
			Store.remove("stores", "name", "全家便利(福州路店)");
			JsonObject seeded = Store.find("visits", "id", "1");
			seeded.add("praises", new com.google.gson.JsonArray());
		}
	}

	@Test
	public void storeListsSearchFiltersAndDetail() throws Exception {
		NavigationActivity main = home("13800000001", "123456");
		StoresActivity stores = follow(module(main, "门店"), StoresActivity.class);
		ListView mine = stores.findViewById(R.id.storesactivity_optionitemall_listview);
		waitFor(() -> names(mine).contains("联华便利(人民广场店),华联超市(南京东路店)")); // the device's district, nearest first
		assertFalse(names(mine).contains("好德便利(陆家嘴店)")); // in 浦东新区

		stores.findViewById(R.id.storesactivity_optionitemall_searchstoresrl).requestFocus();
		View search = popup().getContentView();
		((EditText) search.findViewById(R.id.et_search)).setText("华联");
		search.findViewById(R.id.tv_submit).performClick();
		waitFor(() -> names(mine).equals("华联超市(南京东路店)"));

		((EditText) stores.findViewById(R.id.storesactivity_optionitemall_searchstoresrl)).setText("");
		tap(stores, R.id.ll_nearby);
		ListView provinces = popup().getContentView().findViewById(R.id.listView1);
		provinces.performItemClick(provinces.getChildAt(0), 0, 0); // 全国
		waitFor(() -> names(mine).contains("联华便利(人民广场店),华联超市(南京东路店),好德便利(陆家嘴店),苏果超市(新街口店)"));

		stores.findViewById(R.id.titlelayout_option3).performClick(); // 所有门店, from the server
		ListView all = stores.findViewById(R.id.storesactivity_optionitemimportant_listview);
		waitFor(() -> names(all).contains("联华便利(人民广场店)"));
		waitFor(() -> find(row(all, "联华便利(人民广场店)"), "合作中") != null); // its status, named from the store attributes
		tapRow(all, "联华便利(人民广场店)");
		Store_Detail_Activity detail = follow(stores, Store_Detail_Activity.class);
		assertNotNull(find(detail.getWindow().getDecorView(), "上海市黄浦区人民大道100号"));
	}

	@Test
	public void createAStoreOfflineUploadItAndEditIt() throws Exception {
		NavigationActivity main = home("13800000001", "123456");
		ActivityController<StoresActivity> storesScreen = open(module(main, "门店"), StoresActivity.class);
		StoresActivity stores = storesScreen.get();
		ListView mine = stores.findViewById(R.id.storesactivity_optionitemall_listview);
		waitFor(() -> names(mine).startsWith("联华便利(人民广场店)"));

		tap(stores, R.id.storesactivity_optionitemall_addstoresbtn);
		Intent addRequest = next(stores, EditAndAddStore_Activity.class);
		EditAndAddStore_Activity add = start(EditAndAddStore_Activity.class, addRequest);
		tap(add, R.id.right_btn);
		assertEquals("请填写店名", ShadowToast.getTextOfLatestToast());
		type(add, R.id.store_name_editadd, "华联超市(南京东路店)");
		tap(add, R.id.right_btn);
		assertEquals("该门店名已存在，请重命名门店", ShadowToast.getTextOfLatestToast());
		type(add, R.id.store_name_editadd, "全家便利(福州路店)");
		type(add, R.id.storer_name_editadd, "孙店长");
		type(add, R.id.contact_editadd, "13900000009");
		tap(add, R.id.right_btn);
		assertEquals("门店位置不能为空，请选择门店位置！", ShadowToast.getTextOfLatestToast());

		tap(add, R.id.get_map_editadd); // the map shows where the device is; 完成 takes that place
		Intent mapRequest = next(add, LocationMapActivity.class);
		LocationMapActivity map = start(LocationMapActivity.class, mapRequest);
		waitFor(() -> ((ListView) map.findViewById(R.id.listView1)).getAdapter() != null);
		tap(map, R.id.right_btn);
		result(add, mapRequest, map);
		assertEquals(ADDRESS, text(add, R.id.map_text_editadd));

		tap(add, R.id.status_editadd);
		Intent statusRequest = next(add, StatusLevelActivity.class);
		StatusLevelActivity status = start(StatusLevelActivity.class, statusRequest);
		((ListView) status.findViewById(R.id.list)).performItemClick(null, 0, 0); // 合作中
		result(add, statusRequest, status);
		tap(add, R.id.store_remark_click);
		Intent remarkRequest = next(add, Store_RemarkEdit_Activity.class);
		Store_RemarkEdit_Activity remark = start(Store_RemarkEdit_Activity.class, remarkRequest);
		type(remark, R.id.store_remark_txt, "新开门店，周一送货");
		tap(remark, R.id.right_btn);
		result(add, remarkRequest, remark);
		tap(add, R.id.up_img_editadd); // the camera screen hands back the folder of the photo it took
		Intent cameraRequest = next(add, CameraActivity.class);
		shadowOf(add).receiveResult(cameraRequest, 765321, new Intent().putExtra("file", photoFolder()));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("合作中", text(add, R.id.status_text_editadd));

		tap(add, R.id.right_btn); // kept on the device until it is uploaded
		assertTrue(add.isFinishing());
		resume(storesScreen, addRequest, add);
		waitFor(() -> row(mine, "全家便利(福州路店)") != null
				&& row(mine, "全家便利(福州路店)").findViewById(R.id.is_display_caozuo).isShown()); // not uploaded yet
		assertNull(Store.find("stores", "name", "全家便利(福州路店)"));
		assertTrue(row(mine, "全家便利(福州路店)").findViewById(R.id.upload_store).performClick());
		waitFor(() -> Store.find("stores", "name", "全家便利(福州路店)") != null);
		JsonObject uploaded = Store.find("stores", "name", "全家便利(福州路店)");
		assertEquals("孙店长", Store.str(uploaded, "shopkeeper"));
		assertEquals("新开门店，周一送货", Store.str(uploaded, "content"));
		assertEquals("1", Store.str(uploaded, "status_id"));
		assertEquals(ADDRESS, Store.str(uploaded, "address"));
		assertTrue(Store.str(uploaded, "img").startsWith("http://"));
		waitFor(() -> Store.str(uploaded, "id").equals(local("全家便利(福州路店)").getServer_id()));
		assertEquals(Integer.valueOf(1), local("全家便利(福州路店)").getStatus_id()); // the answer keeps the status

		tapRow(mine, "全家便利(福州路店)");
		Store_Detail_Activity detail = follow(stores, Store_Detail_Activity.class);
		tap(detail, R.id.right_btn); // 编辑门店
		EditAndAddStore_Activity edit = follow(detail, EditAndAddStore_Activity.class);
		assertEquals("孙店长", ((EditText) edit.findViewById(R.id.storer_name_editadd)).getText().toString());
		type(edit, R.id.storer_name_editadd, "周店长");
		tap(edit, R.id.right_btn);
		assertTrue(edit.isFinishing());
		assertEquals(Integer.valueOf(2), local("全家便利(福州路店)").getState()); // changed, to upload again
		storesScreen.pause().stop().restart().start().resume();
		waitFor(() -> row(mine, "全家便利(福州路店)") != null
				&& row(mine, "全家便利(福州路店)").findViewById(R.id.is_display_caozuo).isShown()); // to upload again
		assertTrue(row(mine, "全家便利(福州路店)").findViewById(R.id.upload_store).performClick());
		waitFor(() -> "周店长".equals(Store.str(uploaded, "shopkeeper")));
	}

	@Test
	public void visitAStoreThroughItsWorkflowAndUploadIt() throws Exception {
		String me = newUser("13711120001", "pw1201", 2);
		NavigationActivity main = home("13711120001", "pw1201");
		VisitStoresActivity visits = follow(module(main, "巡店"), VisitStoresActivity.class);
		tap(visits, R.id.iv_choose_date); // pick the store to visit
		StoresActivity pick = follow(visits, StoresActivity.class);
		ListView stores = pick.findViewById(R.id.storesactivity_optionitemall_listview);
		waitFor(() -> names(stores).contains("联华便利(人民广场店)"));
		tapRow(stores, "联华便利(人民广场店)");
		BeginVisiteStoreActivity visit = follow(pick, BeginVisiteStoreActivity.class);
		assertEquals("门头照片", text(visit, R.id.tv_stepname));
		tapText(visit.findViewById(R.id.view_workflow_content), "查看图片"); // 门头照: a photo from the album
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent album = next(visit, CheckImagesActivity.class);
		ArrayList<String> picked = new ArrayList<String>();
		picked.add(new File(photoFolder(), "store.jpg").getPath());
		shadowOf(visit).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("resultList", picked));
		waitFor(() -> DemoApplication.getInstance().daoSession.getTb_Message_SourceDao().count() == 1);
		tap(visit, R.id.btn_nextt);
		waitFor(() -> "陈列检查".equals(text(visit, R.id.tv_stepname)));
		View answers = visit.findViewById(R.id.view_workflow_content);
		answers.findViewById(1).performClick(); // 陈列是否整齐: 是
		View special = find(answers, "特价");
		((View) special.getParent()).performClick(); // 促销形式: 特价
		((EditText) answers.findViewById(R.id.number_content)).setText("8"); // 货架数量
		tap(visit, R.id.btn_nextt);
		waitFor(() -> "总结".equals(text(visit, R.id.tv_stepname)));
		assertEquals("完成", text(visit, R.id.btn_nextt));
		writeSummary(visit, "货架整齐，特价堆头已到位"); // 巡店小结 (必填)
		tap(visit, R.id.btn_nextt); // 完成: the visit is kept on the device, to look over and upload
		ScanTourStoreActivity done = follow(visit, ScanTourStoreActivity.class);
		assertNotNull(find(done.findViewById(R.id.view_workflow_content), "货架整齐，特价堆头已到位"));
		tap(done, R.id.uploadvisitestore);
		waitFor(() -> Store.where("visits", "user_id", me).size() == 1);
		JsonObject uploaded = Store.where("visits", "user_id", me).get(0);
		assertEquals(me, Store.str(uploaded, "user_id"));
		assertEquals("2", Store.str(uploaded, "store_id"));
		assertEquals("1", Store.str(uploaded, "realize_model_id"));
		assertEquals("[{\"option_id\":\"111\",\"content\":\"\",\"score\":0},{\"option_id\":\"121\",\"content\":\"1\",\"score\":0},"
				+ "{\"option_id\":\"122\",\"content\":\"特价\",\"score\":0},{\"option_id\":\"123\",\"content\":\"8\",\"score\":0},"
				+ "{\"option_id\":\"131\",\"content\":\"货架整齐，特价堆头已到位\",\"score\":0}]", uploaded.get("messages").toString());
		waitFor(() -> uploaded.getAsJsonArray("resources").size() == 1); // the photo follows the answers
		waitFor(() -> "已上传".equals(text(done, R.id.upload_flag)));
	}

	@Test
	public void visitHistoriesAndTheirDetail() throws Exception {
		NavigationActivity main = home("13800000002", "654321");
		VisitStoresActivity visits = follow(module(main, "巡店"), VisitStoresActivity.class);
		waitFor(() -> "1".equals(text(visits, R.id.activityvisitstores_visitstoresnum)));
		waitFor(() -> find(visits.findViewById(R.id.activityvisitstores_expandablelistview), "华联超市(南京东路店)") != null);
		tapText(visits.findViewById(R.id.activityvisitstores_expandablelistview), "华联超市(南京东路店)");
		VisitStoreDetailActivity detail = follow(visits, VisitStoreDetailActivity.class);
		waitFor(() -> find(detail.findViewById(R.id.lv_main), "陈列整齐，堆头位置好") != null);
		assertNotNull(find(detail.findViewById(R.id.lv_main), "12")); // 货架数量
		tap(detail, R.id.tv_guy_prase);
		waitFor(() -> "1".equals(text(detail, R.id.tv_parse_count)));
		assertEquals("[\"2\"]", Store.find("visits", "id", "1").get("praises").toString());

		tap(visits, R.id.activityvisitstores_visitstoresnumlayout); // the visits counted by day
		VisitedStoresHistroyDataActivity days = follow(visits, VisitedStoresHistroyDataActivity.class);
		waitFor(() -> find(days.getWindow().getDecorView(), "2024-03-10") != null);

		NavigationActivity boss = home("13800000001", "123456"); // everyone's visits of one store, from its detail
		StoresActivity stores = follow(module(boss, "门店"), StoresActivity.class);
		ListView list = stores.findViewById(R.id.storesactivity_optionitemall_listview);
		waitFor(() -> names(list).contains("华联超市(南京东路店)"));
		tapRow(list, "华联超市(南京东路店)");
		Store_Detail_Activity store = follow(stores, Store_Detail_Activity.class);
		tapText(store.getWindow().getDecorView(), "巡店历史");
		Visit_Histroy_Store_Activity history = follow(store, Visit_Histroy_Store_Activity.class);
		waitFor(() -> find(history.findViewById(R.id.store_histroy_list), "李业务") != null);
		tapText(history.findViewById(R.id.store_histroy_list), "上海市黄浦区南京东路500号");
		VisitStoreDetailActivity seen = follow(history, VisitStoreDetailActivity.class);
		waitFor(() -> "1".equals(text(seen, R.id.tv_parse_count))); // 李业务's praise
		assertNotNull(find(seen.findViewById(R.id.lv_main), "陈列整齐，堆头位置好"));
	}

	@Test
	public void storesOnTheMap() throws Exception {
		NavigationActivity main = home("13800000001", "123456");
		StoresActivity stores = follow(module(main, "门店"), StoresActivity.class);
		ListView mine = stores.findViewById(R.id.storesactivity_optionitemall_listview);
		waitFor(() -> names(mine).contains("华联超市(南京东路店)"));
		tap(stores, R.id.titlelayout_right);
		StoreMapFragmentActivity map = follow(stores, StoreMapFragmentActivity.class);
		MapView mapView = map.findViewById(R.id.mapView);
		waitFor(() -> !dialog().isShowing()); // the provinces' markers are on
		tapOnMap(mapView, 31.2304, 121.4737); // 上海 (province), then the city, then 黄浦区: each zooms in
		waitFor(() -> mapView.getMap().getMapStatus().zoom == 7.0f && !dialog().isShowing());
		tapOnMap(mapView, 31.2304, 121.4737);
		waitFor(() -> mapView.getMap().getMapStatus().zoom == 11.0f && !dialog().isShowing());
		tapOnMap(mapView, 31.2317, 121.4846);
		waitFor(() -> mapView.getMap().getMapStatus().zoom == 13.0f && !dialog().isShowing());
		tapOnMap(mapView, 31.2310, 121.4745); // 联华便利(人民广场店): the stores' cards show
		View card = find(map.findViewById(R.id.viewPage_all), "上海市黄浦区人民大道100号");
		while (card.getId() != R.id.store_detail_click) card = (View) card.getParent();
		View route = ((View) card.getParent()).findViewById(R.id.goto_store);
		assertTrue(route.performClick()); // 到这去: pick the map app to navigate with
		Choose_Map_Activity choose = follow(map, Choose_Map_Activity.class);
		assertEquals("联华便利(人民广场店)", text(choose, R.id.tv_store_name));
		tap(choose, R.id.tv_baidu_map);
		assertEquals("您尚未安装百度地图", ShadowToast.getTextOfLatestToast());
		assertTrue(card.performClick());
		Store_Detail_Activity detail = follow(map, Store_Detail_Activity.class);
		assertEquals("联华便利(人民广场店)", text(detail, R.id.store_name_detail));

		tap(map, R.id.tv_map_nearby); // 附近: the stores around the device
		waitFor(() -> map.findViewById(R.id.viewPage_nearby) != null
				&& find(map.findViewById(R.id.viewPage_nearby), "上海市黄浦区人民大道100号") != null);
		tap(map, R.id.tv_map_important); // 重点: the important stores
		waitFor(() -> map.findViewById(R.id.viewPage_important) != null
				&& find(map.findViewById(R.id.viewPage_important), "上海市黄浦区南京东路500号") != null);
		assertNull(find(map.findViewById(R.id.viewPage_important), "上海市黄浦区人民大道100号"));
	}

	@Test
	public void anUnfinishedVisitIsKeptAsADraftAndUploadedLater() throws Exception {
		String me = newUser("13711120002", "pw1202", 2);
		BeginVisiteStoreActivity visit = visitToTheSummary("13711120002", "pw1202");
		tap(visit, R.id.ll_nav_leftt); // closed before the end: kept on the device
		assertTrue(visit.isFinishing());
		NavigationActivity again = home("13711120002", "pw1202"); // the home page lists today's visits on the device
		View today = again.findViewById(R.id.homepagefragment_expandablelistview);
		waitFor(() -> find(today, "华联超市(南京东路店)") != null);
		tapText(today, "华联超市(南京东路店)");
		ScanTourStoreActivity draft = follow(again, ScanTourStoreActivity.class);
		assertNotNull(find(draft.findViewById(R.id.view_workflow_content), "5"));
		tap(draft, R.id.uploadvisitestore); // 巡店小结 is required and still empty
		waitFor(() -> dialog() != null && dialog().isShowing());
		assertNotNull(find(dialog().getWindow().getDecorView(), "请将必填项填写完整后再上传"));
		assertEquals(0, Store.where("visits", "user_id", me).size());
		tapText(dialog().getWindow().getDecorView(), "编辑");
		BeginVisiteStoreActivity reopened = follow(draft, BeginVisiteStoreActivity.class);
		assertEquals("总结", text(reopened, R.id.tv_stepname));
		writeSummary(reopened, "补货后再巡");
		tap(reopened, R.id.btn_nextt);
		ScanTourStoreActivity done = follow(reopened, ScanTourStoreActivity.class);
		tap(done, R.id.uploadvisitestore);
		waitFor(() -> "已上传".equals(text(done, R.id.upload_flag)));
		assertEquals(1, Store.where("visits", "user_id", me).size());
		JsonObject uploaded = Store.where("visits", "user_id", me).get(0);
		assertEquals("1", Store.str(uploaded, "store_id"));
		String answers = uploaded.get("messages").toString();
		assertTrue(answers, answers.contains("{\"option_id\":\"123\",\"content\":\"5\",\"score\":0}"));
		assertTrue(answers, answers.contains("{\"option_id\":\"131\",\"content\":\"补货后再巡\",\"score\":0}"));
	}

	@Test
	public void theVisitDraftsToUploadStayShownWhenTheDeviceIsTurned() throws Exception {
		newUser("13711120004", "pw1204", 1);
		tap(visitToTheSummary("13711120004", "pw1204"), R.id.ll_nav_leftt); // kept on the device
		ActivityController<UploadDataActivity> c = Robolectric.buildActivity(UploadDataActivity.class, new Intent()).setup();
		c.recreate();
		View drafts = c.get().findViewById(R.id.activityvisitstores_expandablelistview_caogaoxiang);
		waitFor(() -> find(drafts, "华联超市(南京东路店)") != null);
	}

	@Test
	public void theLastVisitDraftUploadedElsewhereLeavesTheDraftsToUpload() throws Exception {
		newUser("13711120005", "pw1205", 1);
		BeginVisiteStoreActivity visit = visitToTheSummary("13711120005", "pw1205");
		writeSummary(visit, "补货后再巡");
		tap(visit, R.id.btn_nextt); // kept on the device, to look over and upload
		ScanTourStoreActivity done = follow(visit, ScanTourStoreActivity.class);
		ActivityController<UploadDataActivity> c = Robolectric.buildActivity(UploadDataActivity.class, new Intent()).setup();
		View drafts = c.get().findViewById(R.id.activityvisitstores_expandablelistview_caogaoxiang);
		waitFor(() -> find(drafts, "华联超市(南京东路店)") != null);
		c.pause().stop();
		tap(done, R.id.uploadvisitestore);
		waitFor(() -> "已上传".equals(text(done, R.id.upload_flag)));
		c.restart().start().resume(); // back to the drafts to upload
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(find(drafts, "华联超市(南京东路店)"));
	}

	@Test
	public void aVisitDraftOfAStoreWithoutAPlaceCanBeTriedAgainAfterItsNotice() throws Exception {
		newUser("13711120006", "pw1206", 1);
		JsonObject noPlace = new JsonObject(); // entered at the office: no map point and no address yet
		noPlace.addProperty("seller_id", 1);
		noPlace.addProperty("province", "上海");
		noPlace.addProperty("city", "上海");
		noPlace.addProperty("area", "黄浦区");
		noPlace.addProperty("name", "可的便利(福建中路店)");
		noPlace.addProperty("state", 1);
		synchronized (Store.class) {
			Store.add("stores", "id", noPlace);
		}
		try {
			NavigationActivity main = home("13711120006", "pw1206");
			waitFor(() -> DemoApplication.getInstance().daoSession.getTb_StoreInfoDao().count() >= 5);
			BeginVisiteStoreActivity visit = visitToTheSummary(main, "可的便利(福建中路店)");
			writeSummary(visit, "补货后再巡");
			tap(visit, R.id.btn_nextt); // kept on the device, to upload
			ActivityController<UploadDataActivity> c = Robolectric.buildActivity(UploadDataActivity.class, new Intent()).setup();
			View drafts = c.get().findViewById(R.id.activityvisitstores_expandablelistview_caogaoxiang);
			waitFor(() -> find(drafts, "可的便利(福建中路店)") != null);
			for (int i = 0; i < 2; i++) { // each try tells that the store has no place
				ShadowDialog.reset();
				drafts.findViewById(R.id.groupexpandablelistviewadapter_child_shuangchuan).performClick();
				waitFor(() -> dialog() != null && find(dialog().getWindow().getDecorView(), "该门店没有位置信息，上传失败") != null);
				dialog().dismiss();
			}
		} finally {
			synchronized (Store.class) {
				Store.remove("stores", "name", "可的便利(福建中路店)");
			}
		}
	}

	@Test
	public void aSearchIsKeptInTheSearchRecordAndAnEmptyOneIsRefused() throws Exception {
		login("13800000002", "654321");
		FuzzySearchTourStoreActivity search = start(FuzzySearchTourStoreActivity.class, new Intent());
		EditText box = search.findViewById(R.id.search_view);
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertFalse(search.isFinishing()); // nothing typed: refused
		box.setText("华联");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("华联", shadowOf(search).getResultIntent().getStringExtra("kewWord"));
		FuzzySearchTourStoreActivity again = start(FuzzySearchTourStoreActivity.class, new Intent());
		ListView records = again.findViewById(R.id.listview);
		assertEquals(1, records.getAdapter().getCount() - records.getHeaderViewsCount() - records.getFooterViewsCount());
		records.performItemClick(null, 1, 1); // the record searches again
		assertEquals("华联", shadowOf(again).getResultIntent().getStringExtra("kewWord"));
	}

	@Test
	public void theCityListIsShownOnceAfterComingBackToIt() throws Exception {
		login("13800000002", "654321");
		waitFor(() -> DemoApplication.getInstance().daoSession.getTb_ProvinceDao().count() > 0); // the home page keeps the cities
		ActivityController<SelectCityActivity> c = Robolectric.buildActivity(SelectCityActivity.class, new Intent()).setup();
		ListView cities = c.get().findViewById(R.id.listview);
		int shown = cities.getAdapter().getCount();
		c.pause().stop().restart().start().resume(); // back from another screen
		assertEquals(shown, cities.getAdapter().getCount());
	}

	@Test
	public void myVisitsShowTheirCountsAndASearchNarrowsThem() throws Exception {
		login("13800000002", "654321");
		ProfileActivity profile = start(ProfileActivity.class, new Intent());
		tap(profile, R.id.rl_total_tourStore); // all my visits
		MyTourStoreActivity mine = follow(profile, MyTourStoreActivity.class);
		waitFor(() -> "1".equals(text(mine, R.id.tv_total_tourStore)));
		assertEquals("1", text(mine, R.id.tv_cur_month_rank)); // stores visited
		assertEquals("25%", text(mine, R.id.tv_month_tourStore)); // of the company's four stores
		mine.findViewById(R.id.et_seach).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		Intent request = next(mine, FuzzySearchTourStoreActivity.class);
		FuzzySearchTourStoreActivity search = start(FuzzySearchTourStoreActivity.class, request);
		type(search, R.id.search_view, "苏果");
		((EditText) search.findViewById(R.id.search_view)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		result(mine, request, search);
		waitFor(() -> "0".equals(text(mine, R.id.tv_total_tourStore)));
	}

	@Test
	public void navigationFromAStoreWithoutADistance() throws Exception {
		home("13800000002", "654321");
		tb_StoreInfo store = local("华联超市(南京东路店)"); // the device's row, as a visit's detail opens it: no distance
		store.setDistance(null);
		Store_Detail_Activity detail = start(Store_Detail_Activity.class, new Intent().putExtra("store_info", store));
		tap(detail, R.id.map_daohang);
		Choose_Map_Activity choose = follow(detail, Choose_Map_Activity.class);
		assertEquals("华联超市(南京东路店)", text(choose, R.id.tv_store_name));
	}

	@Test
	public void aStandardLibraryStoreSavedFromItsEditKeepsItsServerId() throws Exception {
		JsonObject taken = new JsonObject(); // a company store taken from the standard library of stores
		taken.addProperty("id", 41);
		taken.addProperty("system_store_id", 7);
		taken.addProperty("seller_id", 1);
		taken.addProperty("province", "上海");
		taken.addProperty("city", "上海");
		taken.addProperty("area", "浦东新区");
		taken.addProperty("name", "好德便利(世纪大道店)");
		taken.addProperty("address", "上海市浦东新区世纪大道100号");
		taken.addProperty("lat", "31.2350");
		taken.addProperty("lng", "121.5100");
		taken.addProperty("state", 1);
		synchronized (Store.class) {
			Store.add("stores", "id", taken);
		}
		try {
			home("13800000002", "654321");
			waitFor(() -> DemoApplication.getInstance().daoSession.getTb_StoreInfoDao().count() >= 5);
			Store_Detail_Activity detail = start(Store_Detail_Activity.class, new Intent().putExtra("store_info", local("好德便利(世纪大道店)")));
			tap(detail, R.id.right_btn); // 编辑门店
			EditAndAddStore_Activity edit = follow(detail, EditAndAddStore_Activity.class);
			tap(edit, R.id.right_btn);
			assertTrue(edit.isFinishing());
			for (tb_StoreInfo kept : DemoApplication.getInstance().daoSession.getTb_StoreInfoDao().queryBuilder()
					.where(tb_StoreInfoDao.Properties.System_store_id.eq(7)).list()) {
				assertEquals("41", kept.getServer_id());
			}
		} finally {
			synchronized (Store.class) {
				Store.remove("stores", "name", "好德便利(世纪大道店)");
			}
		}
	}

	/** Logs in and waits for the home page to sync the company's stores into the device's database. */
	static NavigationActivity home(String phone, String password) throws Exception {
		ShadowToast.reset();
		NavigationActivity main = login(phone, password);
		System.setProperty("baidu.location.province", "上海市");
		System.setProperty("baidu.location.city", "上海市");
		System.setProperty("baidu.location.district", "黄浦区");
		System.setProperty("baidu.location.address", ADDRESS);
		waitFor(() -> DemoApplication.getInstance().daoSession.getTb_StoreInfoDao().count() >= 4);
		return main;
	}

	/** Taps the home page's module tile with this name (on whichever page it is); returns the home screen. */
	static Activity module(NavigationActivity main, String name) throws Exception {
		ViewPager pages = main.findViewById(R.id.homepagefragment_viewpager);
		for (int p = 0; p < pages.getAdapter().getCount(); p++) {
			pages.setCurrentItem(p);
			shadowOf(android.os.Looper.getMainLooper()).idle();
			View tile = find(pages, name);
			if (tile != null) {
				tapText(pages, name);
				return main;
			}
		}
		throw new AssertionError("no module " + name);
	}

	/** Begins a visit of 华联超市(南京东路店) as this user and goes on to its summary step, with 5 shelves counted. */
	static BeginVisiteStoreActivity visitToTheSummary(String phone, String password) throws Exception {
		return visitToTheSummary(home(phone, password), "华联超市(南京东路店)");
	}

	/** From the main screen, begins a visit of this store and goes on to its summary step, with 5 shelves counted. */
	static BeginVisiteStoreActivity visitToTheSummary(NavigationActivity main, String store) throws Exception {
		VisitStoresActivity visits = follow(module(main, "巡店"), VisitStoresActivity.class);
		tap(visits, R.id.iv_choose_date);
		StoresActivity pick = follow(visits, StoresActivity.class);
		ListView stores = pick.findViewById(R.id.storesactivity_optionitemall_listview);
		waitFor(() -> names(stores).contains(store));
		tapRow(stores, store);
		BeginVisiteStoreActivity visit = follow(pick, BeginVisiteStoreActivity.class);
		tap(visit, R.id.btn_nextt);
		waitFor(() -> "陈列检查".equals(text(visit, R.id.tv_stepname)));
		((EditText) visit.findViewById(R.id.number_content)).setText("5");
		tap(visit, R.id.btn_nextt);
		waitFor(() -> "总结".equals(text(visit, R.id.tv_stepname)));
		return visit;
	}

	/** Types the visit's summary (巡店小结) on its text screen and hands it back to the visit. */
	static void writeSummary(Activity visit, String text) throws Exception {
		visit.findViewById(R.id.et_content_multi_layout_click).performClick();
		Intent textRequest = next(visit, TextFieldActivity.class);
		TextFieldActivity summary = start(TextFieldActivity.class, textRequest);
		type(summary, R.id.et_content_multi, text);
		tap(summary, R.id.workreport_right_1);
		result(visit, textRequest, summary);
	}

	static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) throws Exception {
		return Robolectric.buildActivity(type, next(from, type)).setup();
	}

	/** The screen opened for a result has finished: its result reaches the caller, as the host hands it on. */
	static void result(Activity caller, Intent request, Activity done) {
		shadowOf(caller).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A screen finished over the caller: the caller gets its result and is shown again. */
	static void resume(ActivityController<? extends Activity> caller, Intent request, Activity done) {
		caller.pause().stop();
		result(caller.get(), request, done);
		caller.restart().start().resume();
	}

	/** The device's row of the store with this name. */
	static tb_StoreInfo local(String name) {
		return DemoApplication.getInstance().daoSession.getTb_StoreInfoDao().queryBuilder()
				.where(tb_StoreInfoDao.Properties.Name.eq(name)).list().get(0);
	}

	/** A folder holding one photo, as the camera screen leaves it. */
	static File photoFolder() throws Exception {
		File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + System.nanoTime());
		dir.mkdirs();
		Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.RED);
		FileOutputStream out = new FileOutputStream(new File(dir, "store.jpg"));
		b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return dir;
	}

	/** Taps the map where this place is drawn (the map stand-in draws at 256 * 2^zoom pixels per 360 degrees). */
	static void tapOnMap(MapView map, double lat, double lng) {
		MapStatus at = map.getMap().getMapStatus();
		double scale = 256 * Math.pow(2, at.zoom) / 360;
		float x = (float) (map.getWidth() / 2 + (lng - at.target.longitude) * scale);
		float y = (float) (map.getHeight() / 2 - (lat - at.target.latitude) * scale);
		long t = SystemClock.uptimeMillis();
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** The shown row of the list with this text, or null. */
	static View row(ListView list, String text) {
		View v = find(list, text);
		while (v != null && v.getParent() != list) v = (View) v.getParent();
		return v;
	}

	/** The names of the stores a list shows, in order. */
	static String names(ListView list) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			Object o = list.getAdapter().getItem(i);
			if (o instanceof tb_StoreInfo) b.append(b.length() > 0 ? "," : "").append(((tb_StoreInfo) o).getName());
		}
		return b.toString();
	}

	/** Taps the list's row of the store with this name (the list's adapter counts its header rows too). */
	static void tapRow(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object o = list.getAdapter().getItem(i);
			if (o instanceof tb_StoreInfo && name.equals(((tb_StoreInfo) o).getName())) {
				list.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no row " + name);
	}

	static PopupWindow popup() {
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertNotNull(p);
		return p;
	}

	/** Opens the stores module's map from its title bar, once its first markers are on. */
	static StoreMapFragmentActivity storeMap() throws Exception {
		NavigationActivity main = home("13800000001", "123456");
		StoresActivity stores = follow(module(main, "门店"), StoresActivity.class);
		tap(stores, R.id.titlelayout_right);
		StoreMapFragmentActivity map = follow(stores, StoreMapFragmentActivity.class);
		waitFor(() -> !dialog().isShowing());
		return map;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void theNearbyMapOfACityWithoutStoresStopsLoading() throws Exception {
		StoreMapFragmentActivity map = storeMap();
		System.setProperty("baidu.location.city", "北京市"); // the device is where the company has no store
		try {
			ShadowToast.reset();
			tap(map, R.id.tv_map_nearby);
			waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("亲，赶快建立"));
			waitFor(() -> !dialog().isShowing());
		} finally {
			System.setProperty("baidu.location.city", "上海市");
		}
	}

	@Test
	public void aStoresPinOnTheNearbyMapShowsThatStore() throws Exception {
		StoreMapFragmentActivity map = storeMap();
		tap(map, R.id.tv_map_nearby);
		waitFor(() -> map.findViewById(R.id.viewPage_nearby) != null
				&& find(map.findViewById(R.id.viewPage_nearby), "上海市黄浦区南京东路500号") != null);
		waitFor(() -> !dialog().isShowing());
		tapOnMap(map.findViewById(R.id.mapView_nearby), 31.2310, 121.4745); // 联华便利(人民广场店), the city's second store
		assertEquals(1, ((ViewPager) map.findViewById(R.id.viewPage_nearby)).getCurrentItem());
	}

	@Test
	public void aSummaryWithQuotesIsUploadedAsTyped() throws Exception {
		String me = newUser("13711120003", "pw1203", 2);
		BeginVisiteStoreActivity visit = visitToTheSummary("13711120003", "pw1203");
		writeSummary(visit, "堆头已换成\"特价\"牌");
		tap(visit, R.id.btn_nextt);
		ScanTourStoreActivity done = follow(visit, ScanTourStoreActivity.class);
		tap(done, R.id.uploadvisitestore);
		waitFor(() -> "已上传".equals(text(done, R.id.upload_flag)));
		String answers = Store.where("visits", "user_id", me).get(0).get("messages").toString();
		assertTrue(answers, answers.contains("{\"option_id\":\"131\",\"content\":\"堆头已换成\\\"特价\\\"牌\",\"score\":0}"));
	}


	@Test
	public void aStoreWithoutAPlaceIsNotNavigatedTo() throws Exception {
		JsonObject noPlace = new JsonObject(); // entered at the office: no map point yet
		noPlace.addProperty("seller_id", 1);
		noPlace.addProperty("province", "上海");
		noPlace.addProperty("city", "上海");
		noPlace.addProperty("area", "黄浦区");
		noPlace.addProperty("name", "可的便利(西藏中路店)");
		noPlace.addProperty("createdate", "2024-03-05 09:00:00");
		noPlace.addProperty("createuid", 1);
		noPlace.addProperty("state", 1);
		noPlace.addProperty("status_id", "1");
		noPlace.addProperty("type_id", "5");
		synchronized (Store.class) {
			Store.add("stores", "id", noPlace);
		}
		try {
			NavigationActivity main = home("13800000001", "123456");
			waitFor(() -> DemoApplication.getInstance().daoSession.getTb_StoreInfoDao().count() >= 5);
			StoresActivity stores = follow(module(main, "门店"), StoresActivity.class);
			ListView mine = stores.findViewById(R.id.storesactivity_optionitemall_listview);
			waitFor(() -> row(mine, "可的便利(西藏中路店)") != null);
			row(mine, "可的便利(西藏中路店)").findViewById(R.id.map_daohang).performClick();
			assertEquals("该门店暂无经纬度，请编辑添加位置后再继续导航！", ShadowToast.getTextOfLatestToast());

			ShadowToast.reset();
			stores.findViewById(R.id.titlelayout_option3).performClick(); // 所有门店, from the server
			ListView all = stores.findViewById(R.id.storesactivity_optionitemimportant_listview);
			waitFor(() -> names(all).contains("可的便利(西藏中路店)"));
			for (int i = 0; i < all.getAdapter().getCount(); i++) {
				Object o = all.getAdapter().getItem(i);
				if (o instanceof tb_StoreInfo && "可的便利(西藏中路店)".equals(((tb_StoreInfo) o).getName())) all.setSelection(i); // scrolled to it
			}
			waitFor(() -> row(all, "可的便利(西藏中路店)") != null);
			row(all, "可的便利(西藏中路店)").findViewById(R.id.map_daohang).performClick();
			assertEquals("该门店暂无经纬度，请编辑添加位置后再继续导航！", ShadowToast.getTextOfLatestToast());
		} finally {
			synchronized (Store.class) {
				Store.remove("stores", "name", "可的便利(西藏中路店)");
			}
		}
	}


	@Test
	public void theStoreAttributesShownOnALaterTabAreReloadedWithOneTypeFewer() throws Exception {
		login("13800000001", "123456");
		ActivityController<StoreAttActivity> c = Robolectric.buildActivity(StoreAttActivity.class, new Intent()).setup();
		ViewPager pager = c.get().findViewById(R.id.viewpager);
		waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5); // 全部 and the four types
		pager.setCurrentItem(4, false); // 门店面积
		shadowOf(Looper.getMainLooper()).idle();
		java.util.List<JsonObject> areas = Store.where("store_attributes", "type_name", "门店面积");
		try {
			Store.remove("store_attributes", "type_name", "门店面积"); // gone meanwhile, as if deleted on another device
			com.sysazo.tourstore.bean.IsRefush.storeAtt = true;
			c.pause().stop().restart().start().resume();
			waitFor(() -> pager.getAdapter().getCount() == 4);
		} finally {
			for (JsonObject a : areas) Store.add("store_attributes", "id", a);
		}
	}
}
