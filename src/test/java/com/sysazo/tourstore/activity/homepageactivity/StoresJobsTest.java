package com.sysazo.tourstore.activity.homepageactivity;

import static com.sysazo.tourstore.HomeTests.find;
import static com.sysazo.tourstore.HomeTests.follow;
import static com.sysazo.tourstore.HomeTests.login;
import static com.sysazo.tourstore.HomeTests.next;
import static com.sysazo.tourstore.HomeTests.start;
import static com.sysazo.tourstore.HomeTests.type;
import static com.sysazo.tourstore.HomeTests.tap;
import static com.sysazo.tourstore.HomeTests.tapText;
import static com.sysazo.tourstore.HomeTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sysazo.stub.HostTabHost;
import com.sysazo.stub.Store;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.CheckImagesActivity;
import com.sysazo.tourstore.activity.ScanTourStoreActivity;
import com.sysazo.tourstore.activity.mainactivity.NavigationActivity;
import com.sysazo.tourstore.activity.mainactivity.StatusLevelActivity;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_StoreInfo;
import de.greenrobot.daoexample.tb_StoreInfoDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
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

	@Test
	public void storeListsSearchFiltersAndDetail() throws Exception {
		NavigationActivity main = home("13800000001", "123456");
		StoresActivity stores = follow(module(main, "门店"), StoresActivity.class);
		ListView mine = stores.findViewById(R.id.storesactivity_optionitemall_listview);
		waitFor(() -> names(mine).equals("联华便利(人民广场店),华联超市(南京东路店)")); // the device's district, nearest first

		stores.findViewById(R.id.storesactivity_optionitemall_searchstoresrl).requestFocus();
		View search = popup().getContentView();
		((EditText) search.findViewById(R.id.et_search)).setText("华联");
		search.findViewById(R.id.tv_submit).performClick();
		waitFor(() -> names(mine).equals("华联超市(南京东路店)"));

		((EditText) stores.findViewById(R.id.storesactivity_optionitemall_searchstoresrl)).setText("");
		tap(stores, R.id.ll_nearby);
		ListView provinces = popup().getContentView().findViewById(R.id.listView1);
		provinces.performItemClick(provinces.getChildAt(0), 0, 0); // 全国
		waitFor(() -> names(mine).equals("联华便利(人民广场店),华联超市(南京东路店),好德便利(陆家嘴店),苏果超市(新街口店)"));

		stores.findViewById(R.id.titlelayout_option3).performClick(); // 所有门店, from the server
		ListView all = stores.findViewById(R.id.storesactivity_optionitemimportant_listview);
		waitFor(() -> names(all).contains("联华便利(人民广场店)"));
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
		check(add.isFinishing());
		resume(storesScreen, addRequest, add);
		waitFor(() -> names(mine).startsWith("全家便利(福州路店)"));
		assertNull(Store.find("stores", "name", "全家便利(福州路店)"));
		View row = find(mine, "全家便利(福州路店)");
		while (row.getParent() != mine) row = (View) row.getParent();
		assertTrue(row.findViewById(R.id.upload_store).performClick());
		waitFor(() -> Store.find("stores", "name", "全家便利(福州路店)") != null);
		JsonObject uploaded = Store.find("stores", "name", "全家便利(福州路店)");
		assertEquals("孙店长", Store.str(uploaded, "shopkeeper"));
		assertEquals("新开门店，周一送货", Store.str(uploaded, "content"));
		assertEquals("1", Store.str(uploaded, "status_id"));
		assertEquals(ADDRESS, Store.str(uploaded, "address"));
		assertTrue(Store.str(uploaded, "img").startsWith("http://"));
		waitFor(() -> Store.str(uploaded, "id").equals(local("全家便利(福州路店)").getServer_id()));

		tapRow(mine, "全家便利(福州路店)");
		Store_Detail_Activity detail = follow(stores, Store_Detail_Activity.class);
		tap(detail, R.id.right_btn); // 编辑门店
		EditAndAddStore_Activity edit = follow(detail, EditAndAddStore_Activity.class);
		assertEquals("孙店长", ((EditText) edit.findViewById(R.id.storer_name_editadd)).getText().toString());
		type(edit, R.id.storer_name_editadd, "周店长");
		tap(edit, R.id.right_btn);
		check(edit.isFinishing());
		assertEquals(Integer.valueOf(2), local("全家便利(福州路店)").getState()); // changed, to upload again
		storesScreen.pause().stop().restart().start().resume();
		waitFor(() -> find(mine, "全家便利(福州路店)") != null);
		View edited = find(mine, "全家便利(福州路店)");
		while (edited.getParent() != mine) edited = (View) edited.getParent();
		assertTrue(edited.findViewById(R.id.upload_store).performClick());
		waitFor(() -> "周店长".equals(Store.str(uploaded, "shopkeeper")));
	}

	@Test
	public void visitAStoreThroughItsWorkflowAndUploadIt() throws Exception {
		NavigationActivity main = home("13800000002", "654321");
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
		visit.findViewById(R.id.et_content_multi_layout_click).performClick(); // 巡店小结 (必填)
		Intent textRequest = next(visit, TextFieldActivity.class);
		TextFieldActivity summary = start(TextFieldActivity.class, textRequest);
		type(summary, R.id.et_content_multi, "货架整齐，特价堆头已到位");
		tap(summary, R.id.workreport_right_1);
		result(visit, textRequest, summary);
		tap(visit, R.id.btn_nextt); // 完成: the visit is kept on the device, to look over and upload
		ScanTourStoreActivity done = follow(visit, ScanTourStoreActivity.class);
		assertNotNull(find(done.findViewById(R.id.view_workflow_content), "货架整齐，特价堆头已到位"));
		int before = Store.list("visits").size();
		tap(done, R.id.uploadvisitestore);
		waitFor(() -> Store.list("visits").size() == before + 1);
		JsonObject uploaded = Store.list("visits").get(before).getAsJsonObject();
		assertEquals("2", Store.str(uploaded, "user_id"));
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
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		dump(visits.getWindow().getDecorView(), "");
	}

	/** Logs in and waits for the home page to sync the company's stores into the device's database. */
	static NavigationActivity home(String phone, String password) throws Exception {
		org.robolectric.shadows.ShadowLog.stream = System.out;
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

	/** Opens the screen that from starts next and keeps its lifecycle (for screens that reload when shown again). */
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

	static void dump(View v, String ind) {
		if (v instanceof android.widget.TextView && v.isShown()) System.out.println("DUMP" + ind + v.getClass().getSimpleName() + " '" + ((android.widget.TextView) v).getText() + "'");
		if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + " ");
	}

	static PopupWindow popup() {
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertNotNull(p);
		return p;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void check(boolean ok) {
		assertEquals(true, ok);
	}
}
