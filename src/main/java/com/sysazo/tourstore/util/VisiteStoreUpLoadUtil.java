/*
 * Uploads a locally recorded store visit to the server in two stages, and deletes local visit
 * records. A public entry method checks the network and the visit's change status, and may fill in
 * missing store coordinates or an address through geocoding. It then sends the visit's content in
 * one request. When that succeeds, the server's visit id is saved locally, and each row of option
 * type 4, 6 or 12 that has a source path is queued in sourceList and uploaded one request at a
 * time from the callbacks. The singleton's fields carry state between these steps (the helper, the
 * row list, the counters Count, UploadCount, upload and time, and the two static progress
 * dialogs), so each new upload call replaces the state of any earlier one. Three parallel chains
 * exist: a workflow chain, a group-list chain that also hands a View back through a Message, and a
 * contact chain with its own endpoints.
 */
package com.sysazo.tourstore.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.loopj.android.http.RequestParams;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.ScanTourStoreActivity;
import com.sysazo.tourstore.adapters.GroupExpandAbleListViewAdapter;
import com.sysazo.tourstore.bean.VisitBean;
import com.sysazo.tourstore.bean.VisitStoreListInfo;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.BaseRequest1;
import com.sysazo.tourstore.request.ClientVisitAddRequest;
import com.sysazo.tourstore.request.CommitWorkflow2ServiceRequest;
import com.sysazo.tourstore.request.ContactUploadImageRequest;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_StoreInfo;
import de.greenrobot.daoexample.tb_StoreInfoDao;
import de.greenrobot.daoexample.tb_VisitStore;
import de.greenrobot.daoexample.tb_VisitStoreDao;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传巡店资源的工具类
 */
public class VisiteStoreUpLoadUtil {

	/**
	 * The single shared instance created by getInstance; it keeps the Context passed on the first
	 * call for its whole life.
	 */
	private static VisiteStoreUpLoadUtil mVisiteStoreUpLoadUtil;
	/**
	 * Only the media failure callbacks read and raise it; a failure seen while it equals 3 ends
	 * the media upload instead of retrying.
	 */
	private int time = 0;// 这个是控制失败重连的次数
	/**
	 * Progress dialog for the main visit request; static, rebuilt at the start of each public
	 * upload call, and read later by the asynchronous callbacks.
	 */
	private static ProgressDialog dialog;
	/**
	 * Progress dialog for the media uploads that follow a successful visit request; its title and
	 * progress are updated per file.
	 */
	private static ProgressDialog dialog1;
	/**
	 * Upload status of the current visit as read from the local database; set to 2 when media rows
	 * remain after the visit request succeeds.
	 */
	private int status = 0;
	private Context context;
	/**
	 * Cumulative media progress in percent, reset to 0 when the visit request succeeds and raised
	 * by 100 / Count per uploaded file. For example, Count 3 gives integer steps of 33 that reach
	 * 99.
	 */
	private int upload = 0;
	/**
	 * Helper built per visit; supplies the content rows, the store info, the compiled request
	 * strings and the cancel flag checked between media uploads.
	 */
	private UploadTourStoreHelper uploadHelper;
	/**
	 * Rows of the current visit returned by the helper; each map is read by keys such as
	 * OPTION_TYPE, source_path, id, source_id and source_sign.
	 */
	private List<Map<String, String>> list;
	/**
	 * Database handle taken from the application when the instance is first created; used by the
	 * raw delete statements and the status transaction.
	 */
	private static SQLiteDatabase db;
	/**
	 * Number of media rows queued in sourceList after the visit request succeeded; it is both the
	 * divisor for progress and the target that UploadCount must reach.
	 */
	private int Count = 0;
	/**
	 * Number of media files uploaded successfully in the current chain; the chain finishes when it
	 * equals Count.
	 */
	private int UploadCount = 0;

	/**
	 * Queue of media rows still to upload; each successful upload removes its row by position.
	 */
	private List<Map<String, String>> sourceList = new ArrayList<Map<String, String>>();

	/**
	 * Private, so instances come only from getInstance.
	 */
	private VisiteStoreUpLoadUtil(Context con) {

		this.context = con;
	}

	/**
	 * 获取实例对象
	 * 
	 * @return
	 */
	public static VisiteStoreUpLoadUtil getInstance(Context context) {
		// Lazy creation without synchronization; later calls ignore their context argument and
		// return the first instance.
		if (mVisiteStoreUpLoadUtil == null) {
			mVisiteStoreUpLoadUtil = new VisiteStoreUpLoadUtil(context);
			db = DemoApplication.getInstance().db;
		}
		return mVisiteStoreUpLoadUtil;
	}

	/**
	 * 上传巡店数据
	 * 
	 * @param context
	 * @param mVisitStoreListInfo
	 */
	public void upLoadVisitedStore(Context context, final VisitStoreListInfo mVisitStoreListInfo, final Handler handler) {
		// With no network, nothing is built and only a toast is shown.
		if (MyUtils.isNetworkAvailable(context)) {
			dialog = new ProgressDialog(context);
			dialog1 = new ProgressDialog(context);
			// The local visit id is parsed as an integer, so a non-numeric id throws
			// NumberFormatException here.
			status = getVisitStoreStatus(Integer.parseInt(mVisitStoreListInfo.getId()));
			uploadHelper = new UploadTourStoreHelper(mVisitStoreListInfo.getId(), status);
			list = uploadHelper.getData();
			uploadHelper.initDialog(dialog, dialog1);
			// Any status other than 0 or 2 counts as unchanged and only shows a toast.
			if (mVisitStoreListInfo.getStatus().equals("0") || mVisitStoreListInfo.getStatus().equals("2")) {// 巡店数据有更改
				// 需要判断该店铺有无经纬度
				if (StringUtil.isEmpty(uploadHelper.storeInfoList.get(0).getLat()) || StringUtil.isEmpty(uploadHelper.storeInfoList.get(0).getLng())) {

					// 弹出弹窗
					Activity mAct = (Activity) context;
					// Looks up the local store row by the visit's store server id and takes the
					// first match; an empty result throws IndexOutOfBoundsException at get(0).
					de.greenrobot.daoexample.tb_StoreInfoDao mtb_StoreInfoDao = DemoApplication.getInstance().daoSession.getTb_StoreInfoDao();
					List<tb_StoreInfo> list = mtb_StoreInfoDao.queryBuilder().where(tb_StoreInfoDao.Properties.Server_id.eq(mVisitStoreListInfo.getStore_id())).list();
					tb_StoreInfo tbStoreInfo = list.get(0);
					// The address is cleared on the entity, without saving it here, before the
					// entity is handed to the prompt.
					tbStoreInfo.setAddress("");
					uploadHelper.promptAddLngLat(mAct, tbStoreInfo);

				} else {
					// 有经纬度，走上传入库流程
					dialog.show();
					// The dialog is shown before the request so that the request callbacks can set
					// its progress and dismiss it.
					uploadData(mVisitStoreListInfo, handler);
				}
			} else {
				Toast.makeText(context, "没有更改信息", Toast.LENGTH_SHORT).show();
			}
		} else {
			ToastUtils.show(context, "请检查您的网络是否正确连接");

		}
	}

	/**
	 * 上传巡店数据，成功后可通过view通知对应条目
	 * 
	 * @param context
	 * @param mVisitStoreListInfo
	 */
	public void groupExpandUpLoadVisitedStore(boolean isContact, final Context context, final VisitStoreListInfo mVisitStoreListInfo, final Handler handler, final View view) {
		// A null visit only shows a toast; the adapter flag is left unchanged on this path.
		if (mVisitStoreListInfo != null) {
			if (MyUtils.isNetworkAvailable(context)) {
				dialog = new ProgressDialog(context);
				dialog1 = new ProgressDialog(context);
				status = getVisitStoreStatus(Integer.parseInt(mVisitStoreListInfo.getId()));
				uploadHelper = new UploadTourStoreHelper(mVisitStoreListInfo.getId(), status);
				list = uploadHelper.getData();
				uploadHelper.initDialog(dialog, dialog1);
				if (mVisitStoreListInfo.getStatus().equals("0") || mVisitStoreListInfo.getStatus().equals("2")) {// 巡店数据有更改
					// Non-contact visits need a usable location. With neither coordinates nor an
					// address, the user is prompted. With an address but incomplete coordinates,
					// the coordinates are geocoded. Otherwise the upload starts, after reverse
					// geocoding an address when only coordinates exist.
					if (!isContact) {
						// 需要判断店铺有无地址、经纬度
						// 如果既没有经纬度也没有地址
						if (StringUtil.isEmpty(uploadHelper.storeInfoList.get(0).getLat())
								&& StringUtil.isEmpty(uploadHelper.storeInfoList.get(0)
										.getLng()) && StringUtil.isEmpty(uploadHelper.storeInfoList.get(0).getLocation())) {
							// 弹出弹窗
							Activity mAct = (Activity) context;
							// The local store row is matched by the id of the helper's first store
							// info row, compared against Server_id.
							de.greenrobot.daoexample.tb_StoreInfo tbStoreInfo = DemoApplication.getInstance().daoSession.getTb_StoreInfoDao().queryBuilder()
									.where(de.greenrobot.daoexample.tb_StoreInfoDao.Properties.Server_id.eq(uploadHelper.storeInfoList.get(0).getId())).list().get(0);
							uploadHelper.promptAddLngLat(mAct, tbStoreInfo);
							// Set here because this path ends without sending a request; the other
							// paths set it when their request finishes or fails.
							GroupExpandAbleListViewAdapter.deleteItem_Ok = true;
						} else if ((!StringUtil.isEmpty(uploadHelper.storeInfoList.get(0).getLat()) && !StringUtil.isEmpty(uploadHelper.storeInfoList.get(0).getLng()))
								|| StringUtil.isEmpty(uploadHelper.storeInfoList.get(0).getLocation())) {
							// Example: with lat and lng set and location empty, reverse geocoding
							// runs. With lat set, lng empty and location empty, the outer test
							// passes but this one fails, so the upload starts with no geocoding.
							if ((!StringUtil.isEmpty(uploadHelper.storeInfoList.get(0).getLat()) && !StringUtil.isEmpty(uploadHelper.storeInfoList.get(0).getLng()))
									&& StringUtil.isEmpty(uploadHelper.storeInfoList.get(0).getLocation())) {
								//逆地理编码赋值
								new LocationUtil().startreverseGeoCode(Double.parseDouble(uploadHelper.storeInfoList.get(0).getLat()),Double.parseDouble(uploadHelper.storeInfoList.get(0).getLng()), new OnGetGeoCoderResultListener() {
									@Override
									public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
										uploadHelper.storeInfoList.get(0).setLocation(reverseGeoCodeResult.getAddress());

										dialog.show();
										groupExpandUploadData(mVisitStoreListInfo, handler, view);
									}
									@Override
									public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
									}
								});
							} else {
								// 上传入库流程
								dialog.show();
								groupExpandUploadData(mVisitStoreListInfo, handler, view);
								Log.e("aaa","aaa");
							}
						} else {
							//根据地址获取经纬度
							new LocationUtil().startGeoCode(uploadHelper.storeInfoList.get(0).getCity(), uploadHelper.storeInfoList.get(0).getLocation(), new OnGetGeoCoderResultListener() {
								@Override
								public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

								}

								@Override
								public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
									// No request is sent in this case; the adapter flag is still
									// set so that the pending state ends.
									if (geoCodeResult.getLocation() == null) {// 地址无法解析出经纬度
										ToastUtils.show(context, "请定位当前店面位置");
										GroupExpandAbleListViewAdapter.deleteItem_Ok = true;
										return;
									}
									// The coordinates are written back as decimal strings on the
									// helper's first store info row before the upload builds its
									// store content from the helper.
									uploadHelper.storeInfoList.get(0).setLat(String.valueOf(geoCodeResult.getLocation().latitude));
									uploadHelper.storeInfoList.get(0).setLng(String.valueOf(geoCodeResult.getLocation().longitude));
									dialog.show();
									groupExpandUploadData(mVisitStoreListInfo, handler, view);
								}
							});
						}

					} else {
						// 不用验证地址，直接上传
						dialog.show();
						// Contact visits skip every location check and use the contact request
						// chain.
						contactUploadData(mVisitStoreListInfo, handler, view);
						Log.e("ssssss","ssssssss");
					}
				} else {
					Toast.makeText(context, "没有更改信息", Toast.LENGTH_SHORT).show();
				}
			} else {
				ToastUtils.show(context, "请检查您的网络是否正确连接");
				// Without a network, the adapter flag is set at once because nothing is pending.
				GroupExpandAbleListViewAdapter.deleteItem_Ok = true;
			}
		} else {
			ToastUtils.show(context, "门店信息为空，请检查您的门店是否存在");
		}
	}

	/**
	 * Sends the visit's compiled content, store content, deleted resources, store image and survey
	 * content to the workflow endpoint. On success it updates local statuses, saves the server id,
	 * queues the media rows and starts the first media upload.
	 */
	protected void uploadData(final VisitStoreListInfo mVisitStoreListInfo, final Handler handler) {
		// The strings are compiled from helper state prepared by the caller, so uploadHelper and
		// list must already hold this visit.
		final String contents = uploadHelper.compileString(list);
		final String store_content = UploadTourStoreHelper.compileString1(uploadHelper);
		// Paired with newComPileString2End, which in this method runs only after a successful
		// response.
		final String delete_resources = uploadHelper.newComPileString2Begin();
		final RequestParams params = getParams(mVisitStoreListInfo, contents, store_content, delete_resources);
		// Statuses 1 and 3 send an empty store_content; any other status sends the compiled store
		// string.
		if (mVisitStoreListInfo.getStatus().equals("1") || mVisitStoreListInfo.getStatus().equals("3")) {
			params.put("store_content", "");
		} else {
			params.put("store_content", store_content);
		}

		// The store image path comes from the local store row matched by server id; get(0) throws
		// if no row matches.
		String filePath = DemoApplication.getInstance().daoSession.getTb_StoreInfoDao().queryBuilder().where(tb_StoreInfoDao.Properties.Server_id.eq(mVisitStoreListInfo.getStore_id())).list()
				.get(0).getImg();
		if (filePath == null || "".equals(filePath)) {
			params.put("img", "");
		} else {
			// A missing file makes put throw FileNotFoundException; it is only printed, so the
			// request goes out without an img value.
			try {
				params.put("img", new File(filePath));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}

		}

		params.put("realize_model_id", mVisitStoreListInfo.getRealize_model_id());
		status = getVisitStoreStatus(Integer.parseInt(mVisitStoreListInfo.getId()));

		String survey_content = uploadHelper.getSurveyContentParam();
		params.put("contents_survey", survey_content);
		CommitWorkflow2ServiceRequest request = new CommitWorkflow2ServiceRequest(context, params, "Assistant/Index/CreateWorkflow");
		request.setHttpCmdCallback(new BaseRequest1.HttpCmdCallback() {

			@Override
			public void onOkSuccess(Header[] headers, final JSONObject conJsonObject) {
				// The response is handled on the main thread because it touches dialogs, toasts
				// and the caller's Handler.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						try {
							// Counters and the queue are reset for each successful visit request,
							// so each media chain starts from zero.
							UploadCount = 0;
							upload = 0;
							Count = 0;
							sourceList.clear();
							String str = conJsonObject.toString();

							Loger.e("conJsonObject", str);
							// Applies the statuses in the response first; a missing key throws
							// JSONException and skips the rest of this handler.
							updateStatus(mVisitStoreListInfo, conJsonObject);
							final String id = conJsonObject.getString("id");

							// The server's visit id is saved locally and also passed to every
							// media upload as visitstore_id.
							setVisitStoreServerID(mVisitStoreListInfo, id);
							dialog.setProgressNumberFormat("");
							dialog.setProgress(100);
							dialog.dismiss();
							// Only rows of option type 4, 6 or 12 with a source path are queued.
							// Each queued row's message gets status 2, and the media callbacks can
							// later move it to 3.
							for (int j = 0; j < list.size(); j++) {
								if (list.get(j).get("OPTION_TYPE").equals("4") || list.get(j).get("OPTION_TYPE").equals("6") || list.get(j).get("OPTION_TYPE").equals("12")) {
									if (list.get(j).get("source_path") != null) {
										Count++;
										sourceList.add(list.get(j));
										LocalDataStatusUtil.setTb_VisitStore_Message_Status(list.get(j).get("id"), 2);
									}
								}
							}

							// upload was just reset to 0, so this holds only when no row was
							// queued. In that case the visit is marked status 1 and the Handler
							// gets what 1 at once. Otherwise the visit is marked 2, and completion
							// is left to the media chain.
							if (Count == upload) {
								LocalDataStatusUtil.setTb_VisitStore_Status(mVisitStoreListInfo.getId(), 1);
								Toast.makeText(context, "上传成功", Toast.LENGTH_SHORT).show();
								isQuit(dialog1, true);
								if (dialog1.isShowing()) {
									dialog1.dismiss();
								}
								handler.sendEmptyMessage(1);
							} else {
								Log.i("更改巡店状态为2", String.valueOf(Count));
								LocalDataStatusUtil.setTb_VisitStore_Status(mVisitStoreListInfo.getId(), 2);
								status = 2;
							}
							Log.e("sourceList", String.valueOf(sourceList.size()));
							// index is reset inside the loop, so only i equal to 0 matches and
							// just the first queued row is sent here; the media callbacks send the
							// later rows.
							for (int i = 0; i < sourceList.size(); i++) {

								int index = 0;
								if (i == index) {
									dialog1.setProgressNumberFormat("");
									dialog1.show();
									uploadMedia(mVisitStoreListInfo, i, conJsonObject.getString("id"), sourceList.get(i).get("id"), handler);
									index = index + 1;
								}
							}
							uploadHelper.newComPileString2End();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}

			@Override
			public void onFailure(String errString) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
					Log.i("dddd", errString);

				Toast.makeText(context, "上传失败，请重新上传", Toast.LENGTH_SHORT).show();

			}
		});
		request.startRequest();
	}

	/**
	 * 不进行地址验证，上传相关内容
	 * 
	 * @param mVisitStoreListInfo
	 * @param handler
	 * @param view
	 */
	protected void contactUploadData(final VisitStoreListInfo mVisitStoreListInfo, final Handler handler, final View view) {
		final String contents = uploadHelper.compileString(list);
		ClientVisitAddRequest from = new ClientVisitAddRequest(context);
		// The user and seller ids come from the logged-in user info as strings; client_id takes
		// the visit's store id.
		from.user_id = String.valueOf(UserInfoUtils.getUser_id());
		from.seller_id = String.valueOf(UserInfoUtils.getSeller_id());
		from.client_id = mVisitStoreListInfo.getStore_id();
		from.realize_model_id = mVisitStoreListInfo.getRealize_model_id();
		from.contents = contents;
		from.execute_date = mVisitStoreListInfo.getExecute_date();
		final String delete_resources = uploadHelper.newComPileString2Begin();
		from.delete_resources = delete_resources;
		// Unlike uploadData, this callback does not repost to the main looper before touching the
		// dialogs.
		from.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				try {
					UploadCount = 0;
					upload = 0;
					Count = 0;
					sourceList.clear();
					updateStatus(mVisitStoreListInfo, conJsonObject);
					final String id = conJsonObject.getString("id");

					setVisitStoreServerID(mVisitStoreListInfo, id);
					dialog.setProgressNumberFormat("");
					dialog.setProgress(100);
					dialog.dismiss();
					for (int j = 0; j < list.size(); j++) {
						if (list.get(j).get("OPTION_TYPE").equals("4") || list.get(j).get("OPTION_TYPE").equals("6") || list.get(j).get("OPTION_TYPE").equals("12")) {
							if (list.get(j).get("source_path") != null) {
								Count++;
								sourceList.add(list.get(j));
								LocalDataStatusUtil.setTb_VisitStore_Message_Status(list.get(j).get("id"), 2);
							}
						}
					}

					// The same zero-media test as in the workflow chain; here the Handler message
					// carries the View when one was given, so the caller can update that list
					// item.
					if (Count == upload) {
						Toast.makeText(context, "上传成功", Toast.LENGTH_SHORT).show();
						LocalDataStatusUtil.setTb_VisitStore_Status(mVisitStoreListInfo.getId(), 1);
						isQuit(dialog1, true);
						if (dialog1.isShowing()) {
							dialog1.dismiss();
						}
						if (view == null) {
							handler.sendEmptyMessage(1);
						} else {
							Message m = new Message();
							m.what = 1;
							m.obj = view;
							handler.sendMessage(m);
						}
						GroupExpandAbleListViewAdapter.deleteItem_Ok = true;
					} else {
						Log.i("更改巡店状态为2", String.valueOf(Count));
						LocalDataStatusUtil.setTb_VisitStore_Status(mVisitStoreListInfo.getId(), 2);
						status = 2;
						GroupExpandAbleListViewAdapter.deleteItem_Ok = true;
					}
					// A source row is deleted from the local table only when its path is not a
					// file, does not exist, and its name contains neither jpg nor png; the row
					// itself stays in the queue.
					for (int i = 0; i < sourceList.size(); i++) {
						File f = new File(sourceList.get(i).get("source_path"));
						if (f.isFile() != true && !f.exists() && !f.getName().contains("jpg") && !f.getName().contains("png")) {
							LocalDataStatusUtil.delete_Tb_Message_Source(Integer.parseInt(sourceList.get(i).get("source_id")));
						}
					}

					// index stays 0, so only the first queued row is started here; the media
					// callbacks send the rest.
					int index = 0;
					for (int i = 0; i < sourceList.size(); i++) {
						if (i == index) {
							dialog1.setProgressNumberFormat("");
							dialog1.show();
							contactUploadMedia(mVisitStoreListInfo, i, conJsonObject.getString("id"), sourceList.get(i).get("id"), handler, view);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String errString) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
		from.startRequest();
	}

	/**
	 * Group-list version of the workflow upload. It tolerates a missing local store row, picks its
	 * endpoint from VisitBean.flag, reports byte progress, and notifies the caller with the View.
	 */
	protected void groupExpandUploadData(final VisitStoreListInfo mVisitStoreListInfo, final Handler handler, final View view) {

		final String contents = uploadHelper.compileString(list);
		final String store_content = UploadTourStoreHelper.compileString1(uploadHelper);
		final String delete_resources = uploadHelper.newComPileString2Begin();
		final RequestParams params = getParams(mVisitStoreListInfo, contents, store_content, delete_resources);
		if (mVisitStoreListInfo.getStatus().equals("1") || mVisitStoreListInfo.getStatus().equals("3")) {
			params.put("store_content", "");
		} else {
			params.put("store_content", store_content);
		}

		List<tb_StoreInfo> listss = DemoApplication.getInstance().daoSession.getTb_StoreInfoDao().queryBuilder()
				.where(tb_StoreInfoDao.Properties.Server_id.eq(mVisitStoreListInfo.getStore_id())).list();
		// With no matching store row, an empty img is sent instead of throwing.
		if (listss != null && !listss.isEmpty()) {
			String path = DemoApplication.getInstance().daoSession.getTb_StoreInfoDao().queryBuilder()
					.where(tb_StoreInfoDao.Properties.Server_id.eq(mVisitStoreListInfo.getStore_id())).list().get(0).getImg();
			if (StringUtil.isEmpty(path)) {
				params.put("img", "");
			} else {
				try {
					Log.e("su----------->", path);
					params.put("img", new File(path));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		} else {
			params.put("img", "");
		}

		params.put("realize_model_id", mVisitStoreListInfo.getRealize_model_id());
		status = getVisitStoreStatus(Integer.parseInt(mVisitStoreListInfo.getId()));
		String survey_content = uploadHelper.getSurveyContentParam();
		params.put("contents_survey", survey_content);


		CommitWorkflow2ServiceRequest request;
		// When flag is false, the workflow endpoint is used; when true, the same parameters go to
		// the visit add endpoint.
		if (!VisitBean.flag){
		 request = new CommitWorkflow2ServiceRequest(context, params, "Assistant/Index/CreateWorkflow");
		}else{
			 request = new CommitWorkflow2ServiceRequest(context, params, "Assistant/VisitStore/Add2");
		}
		request.setHttpCmdCallback(new BaseRequest1.HttpCmdCallback() {

			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				// Unlike uploadData, this handler runs on whichever thread delivers the callback,
				// without reposting.
				try {
					UploadCount = 0;
					upload = 0;
					Count = 0;
					sourceList.clear();
					String str = conJsonObject.toString();

					Loger.e("conJsonObject", str);
					updateStatus(mVisitStoreListInfo, conJsonObject);
					final String id = conJsonObject.getString("id");

					setVisitStoreServerID(mVisitStoreListInfo, id);
					dialog.dismiss();
					for (int j = 0; j < list.size(); j++) {
						if (list.get(j).get("OPTION_TYPE").equals("4") || list.get(j).get("OPTION_TYPE").equals("6") || list.get(j).get("OPTION_TYPE").equals("12")) {
							if (list.get(j).get("source_path") != null) {
								Count++;
								sourceList.add(list.get(j));
								LocalDataStatusUtil.setTb_VisitStore_Message_Status(list.get(j).get("id"), 2);
							}
						}
					}

					// Zero-media test as above: with no queued rows, the visit is finished here
					// and the adapter flag is set on both branches.
					if (Count == upload) {
						Toast.makeText(context, "上传成功", Toast.LENGTH_SHORT).show();
						LocalDataStatusUtil.setTb_VisitStore_Status(mVisitStoreListInfo.getId(), 1);
						isQuit(dialog1, true);
						if (dialog1.isShowing()) {
							dialog1.dismiss();
						}
						if (view == null) {
							handler.sendEmptyMessage(1);
						} else {
							Message m = new Message();
							m.what = 1;
							m.obj = view;
							handler.sendMessage(m);
						}
						GroupExpandAbleListViewAdapter.deleteItem_Ok = true;
					} else {
						Log.i("更改巡店状态为2", String.valueOf(Count));
						LocalDataStatusUtil.setTb_VisitStore_Status(mVisitStoreListInfo.getId(), 2);
						status = 2;
						GroupExpandAbleListViewAdapter.deleteItem_Ok = true;
					}
					// Same deletion rule for unreadable non-image sources as in the contact chain.
					for (int i = 0; i < sourceList.size(); i++) {
						File f = new File(sourceList.get(i).get("source_path"));
						if (f.isFile() != true && !f.exists() && !f.getName().contains("jpg") && !f.getName().contains("png")) {
							LocalDataStatusUtil.delete_Tb_Message_Source(Integer.parseInt(sourceList.get(i).get("source_id")));
						}
					}

					int index = 0;
					for (int i = 0; i < sourceList.size(); i++) {
						if (i == index) {
							dialog1.setProgressNumberFormat("");
							dialog1.show();
							groupExpandUploadMedia(mVisitStoreListInfo, i, conJsonObject.getString("id"), sourceList.get(i).get("id"), handler, view);
							index = index + 1;
						}
					}
					uploadHelper.newComPileString2End();

				} catch (JSONException e) {
					e.printStackTrace();
					GroupExpandAbleListViewAdapter.deleteItem_Ok = true;
				}
			}

			@Override
			public void onFailure(String errString) {

				if (dialog.isShowing()) {
					dialog.dismiss();
				}

					Log.i("dddd", errString);

				GroupExpandAbleListViewAdapter.deleteItem_Ok = true;
				// Here the server's error text is shown to the user directly.
				Toast.makeText(context, errString, Toast.LENGTH_SHORT).show();


			}
		});
		request.setHttpProgressCallback(new BaseRequest1.HttpProgressCmdCallback() {

			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				// Percent of bytes sent. For example, 512 of 2048 bytes gives 25; the double cast
				// keeps the division from truncating to 0.
				dialog.setProgress((int) (((double) bytesWritten / totalSize) * 100));

			}
		});
		request.startRequest();
	}

	/**
	 * Uploads the queued media row at position srcPos to the resource endpoint. On success it
	 * records the result, then either continues with the remaining rows or finishes the visit.
	 */
	private void uploadMedia(final VisitStoreListInfo mVisitStoreListInfo, final int srcPos, final String server_visitstore_id, final String messageId, final Handler handler) {

		RequestParams params = new RequestParams();
		params.put("type", "1");
		// Seller and option ids come from the row itself, while location and longlat come from the
		// visit.
		params.put("seller_id", sourceList.get(srcPos).get("SELLER_ID"));
		params.put("user_id", UserInfoUtils.getUser_id());
		params.put("visitstore_id", server_visitstore_id);
		params.put("option_id", sourceList.get(srcPos).get("OPTION_ID"));
		params.put("location", mVisitStoreListInfo.getLocation());
		params.put("longlat", mVisitStoreListInfo.getLonglat());
		// The local source id is sent so that the response can name which local source row to mark
		// as uploaded.
		params.put("client_source_id", sourceList.get(srcPos).get("source_id"));
		try {
			File f = new File(sourceList.get(srcPos).get("source_path"));
			// If the path is not an existing file, the local source row is deleted and the request
			// is still sent, without a file part.
			if (f.isFile() == true && f.exists()) {
				params.put("file", f);
			} else {
				LocalDataStatusUtil.delete_Tb_Message_Source(Integer.parseInt(sourceList.get(srcPos).get("source_id")));
			}
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}

		final String server_id1 = server_visitstore_id;

		CommitWorkflow2ServiceRequest request = new CommitWorkflow2ServiceRequest(context, params, "Assistant/Index/UploadResource");
		request.setHttpCmdCallback(new BaseRequest1.HttpCmdCallback() {

			@Override
			public void onFailure(String errString) {
				Log.i("上传图片失败", errString);
					Log.e("aaaa", "8");
					// Example: after three retried failures time is 3, so the next failure closes
					// the dialog, marks the visit status 2 and asks for a new upload.
					if (time == 3) {
						isQuit(dialog1, true);
						if (dialog1.isShowing()) {
							dialog1.dismiss();
						}
						LocalDataStatusUtil.setTb_VisitStore_Status(mVisitStoreListInfo.getId(), 2);
						Toast.makeText(context, "上传图片失败，请重新上传", Toast.LENGTH_SHORT).show();
					} else {

						// Unless the user cancelled, the remaining queue is sent again and time is
						// raised. On cancel, the number of files not uploaded is shown (Count 5
						// and UploadCount 3 gives 2), and the flag is cleared for the next run.
						if (uploadHelper.cancle != true) {
							int index = 0;
							for (int i = 0; i < sourceList.size(); i++) {
								if (i == index) {
									uploadMedia(mVisitStoreListInfo, i, server_id1, sourceList.get(i).get("id"), handler);
									index = index + 1;
								}
							}
							time++;
						} else {
							if (Count != UploadCount) {
								Toast.makeText(context, Count - UploadCount + "张上传失败", Toast.LENGTH_SHORT).show();
							}
							isQuit(dialog1, true);
							if (dialog1.isShowing()) {
								dialog1.dismiss();
							}
							uploadHelper.cancle = false;
						}
					}
			}

			@Override
			public void onOkSuccess(Header[] headers, final JSONObject conJsonObject) {
				Log.e("aaaa", "0");

				// Handling moves to the main thread because it updates dialogs, toasts and the
				// Handler.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						Log.e("aaaa", "1");
						try {
							// The source status is set from the id echoed in the response, not
							// from the row at srcPos.
							LocalDataStatusUtil.setTb_Message_Source_Status(Integer.parseInt(conJsonObject.getString("client_source_id")), 1);
							String sourceSign = sourceList.get(srcPos).get("source_sign");
							// When uploadedSources4CurMessage reports true for this message and
							// sign, sign 2 moves the survey message to 3, and any other sign moves
							// the visit message to 3.
							if (LocalDataStatusUtil.uploadedSources4CurMessage(messageId, sourceSign)) {
								if ("2".equals(sourceSign)) {// 说明这个图片类型是属于问卷的，需要该表tb_Survey_Message对应的status状态
									// The returned survey id is -1 when there is none, which skips
									// the survey-level update.
									int surveyId = LocalDataStatusUtil.setTb_Survey_Message_Status(messageId, 3);
									// 需要为调查问卷对应的tb_Survey表设置上传状态
									if (surveyId != -1) {
										// 当前参与问卷的所有调查信息中的内容是否都进行了上传
										if (LocalDataStatusUtil.uploadedSurveyMessage4CurSurvey(surveyId)) {
											// 问卷上传的状态
											LocalDataStatusUtil.setTb_Survey_Status4upload(surveyId);
										}
									}
								} else {// 说明这个图片类型是属于巡店的，需要该表tb_VisitStore_Message对应的status状态
									LocalDataStatusUtil.setTb_VisitStore_Message_Status(messageId, 3);
								}
							}
							Log.i("aaaa", "2");
							// Removed by position after source_sign was read above, so later rows
							// shift down by one.
							sourceList.remove(srcPos);
							UploadCount++;
							dialog1.setProgressNumberFormat("");
							// Integer steps of 100 / Count; Count is above 0 here because a media
							// row was queued.
							upload = upload + 100 / Count;
							dialog1.setProgress(upload);
							// All queued rows are done: success toast, visit status 1, and what 1
							// sent to the Handler.
							if (Count == UploadCount) {
								Log.e("aaaa", "3");
								Toast.makeText(context, "上传成功", Toast.LENGTH_SHORT).show();
								isQuit(dialog1, true);
								if (dialog1.isShowing()) {
									dialog1.dismiss();
								}
								LocalDataStatusUtil.setTb_VisitStore_Status(mVisitStoreListInfo.getId(), 1);
								handler.sendEmptyMessage(1);

							} else {
								if (uploadHelper.cancle != true) {
									int index = 0;
									for (int i = 0; i < sourceList.size(); i++) {
										if (i == index) {
											Log.e("aaaa", "4");
											uploadMedia(mVisitStoreListInfo, i, server_id1, sourceList.get(i).get("id"), handler);
											index = index + 1;
										}
									}
								} else {
									// On cancel, the failure count is shown when files remain,
									// followed by a success toast, and the cancel flag is cleared.
									if (Count != UploadCount) {
										Log.e("aaaa", "5");
										Toast.makeText(context, Count - UploadCount + "张上传失败", Toast.LENGTH_SHORT).show();
									}
									Toast.makeText(context, "上传成功", Toast.LENGTH_SHORT).show();
									isQuit(dialog1, true);
									if (dialog1.isShowing()) {
										dialog1.dismiss();
									}
									uploadHelper.cancle = false;
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Log.e("aaaa", "6");
						}
					};
				});
			}
		});
		request.startRequest();
	}

	/**
	 * 上传单个附件，成功后继续上传下一个
	 * 
	 * @param mVisitStoreListInfo
	 * @param srcPos
	 * @param server_visitstore_id
	 * @param messageId
	 * @param handler
	 */
	private void groupExpandUploadMedia(final VisitStoreListInfo mVisitStoreListInfo, final int srcPos, final String server_visitstore_id, final String messageId, final Handler handler,
			final View view) {

		RequestParams params = new RequestParams();
		params.put("type", "1");
		params.put("seller_id", sourceList.get(srcPos).get("SELLER_ID"));
		params.put("user_id", UserInfoUtils.getUser_id());
		params.put("visitstore_id", server_visitstore_id);
		params.put("option_id", sourceList.get(srcPos).get("OPTION_ID"));
		params.put("location", mVisitStoreListInfo.getLocation());
		params.put("longlat", mVisitStoreListInfo.getLonglat());
		params.put("client_source_id", sourceList.get(srcPos).get("source_id"));
		try {
			File f = new File(sourceList.get(srcPos).get("source_path"));
			if (f.isFile() == true && f.exists()) {
				params.put("file", f);
			} else {
				LocalDataStatusUtil.delete_Tb_Message_Source(Integer.parseInt(sourceList.get(srcPos).get("source_id")));
			}
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}

		final String server_id1 = server_visitstore_id;

		// The title shows the next file's ordinal; for example, UploadCount 1 and Count 4 gives
		// 第2/4张.
		dialog1.setTitle("正在上传第" + (UploadCount + 1) + "/" + Count + "张图片");
		dialog1.setProgressNumberFormat("");
		// Progress restarts at 0 for each file because onProgress reports bytes of the current
		// request only.
		dialog1.setProgress(0);

		CommitWorkflow2ServiceRequest request = new CommitWorkflow2ServiceRequest(context, params, "Assistant/Index/UploadResource");
		request.setHttpCmdCallback(new BaseRequest1.HttpCmdCallback() {

			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				try {
					LocalDataStatusUtil.setTb_Message_Source_Status(Integer.parseInt(conJsonObject.getString("client_source_id")), 1);
					// The source status above is already set; with an empty queue, the counters
					// and statuses below stay unchanged.
					if (sourceList != null && sourceList.size() > 0) {
						String sourceSign = sourceList.get(srcPos).get("source_sign");
						if (LocalDataStatusUtil.uploadedSources4CurMessage(messageId, sourceSign)) {
							if ("2".equals(sourceSign)) {// 说明这个图片类型是属于问卷的，需要该表tb_Survey_Message对应的status状态
								int surveyId = LocalDataStatusUtil.setTb_Survey_Message_Status(messageId, 3);
								// 需要为调查问卷对应的tb_Survey表设置上传状态
								if (surveyId != -1) {
									// 当前参与问卷的所有调查信息中的内容是否都进行了上传
									if (LocalDataStatusUtil.uploadedSurveyMessage4CurSurvey(surveyId)) {
										// 问卷上传的状态
										LocalDataStatusUtil.setTb_Survey_Status4upload(surveyId);
									}
								}
							} else {// 说明这个图片类型是属于巡店的，需要该表tb_VisitStore_Message对应的status状态
								LocalDataStatusUtil.setTb_VisitStore_Message_Status(messageId, 3);
							}
						}
						// The counter rises before the row is removed, and the completion test
						// below compares it with Count.
						UploadCount++;
						sourceList.remove(srcPos);
						upload = upload + 100 / Count;
						if (Count == UploadCount) {
							isQuit(dialog1, true);
							if (dialog1.isShowing()) {
								dialog1.dismiss();
							}
							Toast.makeText(context, "上传成功", Toast.LENGTH_SHORT).show();
							LocalDataStatusUtil.setTb_VisitStore_Status(mVisitStoreListInfo.getId(), 1);
							// Without a View, only what 1 is sent; with one, the View rides along
							// in the Message so the caller can update that item.
							if (view == null) {
								handler.sendEmptyMessage(1);
							} else {
								Message m = new Message();
								m.what = 1;
								m.obj = view;
								handler.sendMessage(m);
							}

						} else {
							if (uploadHelper.cancle != true) {
								int index = 0;
								for (int i = 0; i < sourceList.size(); i++) {
									if (i == index) {
										groupExpandUploadMedia(mVisitStoreListInfo, i, server_id1, sourceList.get(i).get("id"), handler, view);
										index = index + 1;
									}
								}
							} else {
								if (Count != UploadCount) {
									Toast.makeText(context, Count - UploadCount + "张上传失败", Toast.LENGTH_SHORT).show();
								}
								isQuit(dialog1, true);
								if (dialog1.isShowing()) {
									dialog1.dismiss();
								}
								uploadHelper.cancle = false;
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(String errString) {

				Log.i("上传图片失败", errString);

					// Same rule as the workflow chain: a failure while time is 3 ends the chain
					// and marks the visit status 2.
					if (time == 3) {
						isQuit(dialog1, true);
						if (dialog1.isShowing()) {
							dialog1.dismiss();
						}
						LocalDataStatusUtil.setTb_VisitStore_Status(mVisitStoreListInfo.getId(), 2);
						Toast.makeText(context, "上传图片失败，请重新上传", Toast.LENGTH_SHORT).show();
					} else {

						if (uploadHelper.cancle != true) {
							int index = 0;
							for (int i = 0; i < sourceList.size(); i++) {
								if (i == index) {
									groupExpandUploadMedia(mVisitStoreListInfo, i, server_id1, sourceList.get(i).get("id"), handler, view);
									index = index + 1;
								}
							}
							time = time + 1;
						} else {
							if (Count != UploadCount) {
								Toast.makeText(context, Count - UploadCount + "张上传失败", Toast.LENGTH_SHORT).show();
							}
							isQuit(dialog1, true);
							if (dialog1.isShowing()) {
								dialog1.dismiss();
							}
							uploadHelper.cancle = false;
						}
					}

			}

		});
		request.setHttpProgressCallback(new BaseRequest1.HttpProgressCmdCallback() {

			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				Log.e("onProgress", "bytesWritten:" + bytesWritten + "---------totalSize:" + totalSize);
				// Per-file percent of bytes written, e.g. 300 of 1200 gives 25.
				dialog1.setProgress((int) (((double) bytesWritten / totalSize) * 100));

			}
		});
		request.defaultDialogSwitch = false;

		request.startRequest();
	}

	/**
	 * Contact version of the media upload: it posts to the client visit resource endpoint with
	 * client_visit_id and no type field, and attaches only files whose name contains jpg or png.
	 */
	private void contactUploadMedia(final VisitStoreListInfo mVisitStoreListInfo, final int srcPos, final String server_visitstore_id, final String messageId, final Handler handler,
			final View view) {
		// The title is set before the parameters are built, using the same ordinal rule as the
		// group-list chain.
		dialog1.setTitle("正在上传第" + (UploadCount + 1) + "/" + Count + "张图片");
		final String server_id1 = server_visitstore_id;
		// 包含图片的所有请求参数
		RequestParams params = new RequestParams();
		params.put("seller_id", sourceList.get(srcPos).get("SELLER_ID"));
		params.put("user_id", UserInfoUtils.getUser_id());
		params.put("client_visit_id", server_visitstore_id);
		params.put("option_id", sourceList.get(srcPos).get("OPTION_ID"));
		params.put("location", mVisitStoreListInfo.getLocation());
		params.put("longlat", mVisitStoreListInfo.getLonglat());
		params.put("client_source_id", sourceList.get(srcPos).get("source_id"));

		try {
			File f = new File(sourceList.get(srcPos).get("source_path"));
			// A missing or non-image file deletes its local source row, and the request is sent
			// without the file.
			if (f.isFile() == true && f.exists() && (f.getName().contains("jpg") || f.getName().contains("png"))) {
				params.put("file", f);
			} else {
				LocalDataStatusUtil.delete_Tb_Message_Source(Integer.parseInt(sourceList.get(srcPos).get("source_id")));
			}
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}

		dialog1.setProgressNumberFormat("");
		dialog1.setProgress(0);
		ContactUploadImageRequest request = new ContactUploadImageRequest(context, params, "Client/ClientVisit/UploadResource");
		// 设置网络请求的回调接口
		request.setHttpCmdCallback(new BaseRequest1.HttpCmdCallback() {
			// 这个方法既然被回调了说明网络请求成功
			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				try {
					// 更新图片的状态
					LocalDataStatusUtil.setTb_Message_Source_Status(Integer.parseInt(conJsonObject.getString("client_source_id")), 1);
					// Same success bookkeeping as the group-list chain: survey or visit message
					// status, counter, queue removal and progress step.
					if (sourceList != null && sourceList.size() > 0) {
						String sourceSign = sourceList.get(srcPos).get("source_sign");
						if (LocalDataStatusUtil.uploadedSources4CurMessage(messageId, sourceSign)) {
							if ("2".equals(sourceSign)) {// 说明这个图片类型是属于问卷的，需要该表tb_Survey_Message对应的status状态
								int surveyId = LocalDataStatusUtil.setTb_Survey_Message_Status(messageId, 3);
								// 需要为调查问卷对应的tb_Survey表设置上传状态
								if (surveyId != -1) {
									// 当前参与问卷的所有调查信息中的内容是否都进行了上传
									if (LocalDataStatusUtil.uploadedSurveyMessage4CurSurvey(surveyId)) {
										// 问卷上传的状态
										LocalDataStatusUtil.setTb_Survey_Status4upload(surveyId);
									}
								}
							} else {// 说明这个图片类型是属于巡店的，需要该表tb_VisitStore_Message对应的status状态
								LocalDataStatusUtil.setTb_VisitStore_Message_Status(messageId, 3);
							}
						}
						UploadCount++;
						sourceList.remove(srcPos);
						upload = upload + 100 / Count;
						// When the counter reaches Count, the visit is marked status 1 and the
						// Handler is told, with the View when present.
						if (Count == UploadCount) {
							isQuit(dialog1, true);
							if (dialog1.isShowing()) {
								dialog1.dismiss();
							}
							Toast.makeText(context, "上传成功", Toast.LENGTH_SHORT).show();
							LocalDataStatusUtil.setTb_VisitStore_Status(mVisitStoreListInfo.getId(), 1);
							if (view == null) {
								handler.sendEmptyMessage(1);
							} else {
								Message m = new Message();
								m.what = 1;
								m.obj = view;
								handler.sendMessage(m);
							}
						} else {
							if (uploadHelper.cancle != true) {
								int index = 0;
								for (int i = 0; i < sourceList.size(); i++) {
									if (i == index) {
										contactUploadMedia(mVisitStoreListInfo, i, server_id1, sourceList.get(i).get("id"), handler, view);
										index = index + 1;
									}
								}
							} else {
								if (Count != UploadCount) {
									Toast.makeText(context, Count - UploadCount + "张上传失败", Toast.LENGTH_SHORT).show();
								}
								isQuit(dialog1, true);
								if (dialog1.isShowing()) {
									dialog1.dismiss();
								}
								uploadHelper.cancle = false;
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// 网络请求失败，重试或结束上传
			@Override
			public void onFailure(String errString) {
				Log.i("上传图片失败", errString);
					// After three retries, the fourth failure stops the chain and leaves the visit
					// at status 2 so it can be uploaded again.
					if (time == 3) {
						isQuit(dialog1, true);
						if (dialog1.isShowing()) {
							dialog1.dismiss();
						}
						LocalDataStatusUtil.setTb_VisitStore_Status(mVisitStoreListInfo.getId(), 2);
						Toast.makeText(context, "上传图片失败，请重新上传", Toast.LENGTH_SHORT).show();
					} else {

						if (uploadHelper.cancle != true) {
							int index = 0;
							for (int i = 0; i < sourceList.size(); i++) {
								if (i == index) {
									contactUploadMedia(mVisitStoreListInfo, i, server_id1, sourceList.get(i).get("id"), handler, view);
									index = index + 1;
								}
							}
							time = time + 1;
						} else {
							if (Count != UploadCount) {
								Toast.makeText(context, Count - UploadCount + "张上传失败", Toast.LENGTH_SHORT).show();
							}
							isQuit(dialog1, true);
							if (dialog1.isShowing()) {
								dialog1.dismiss();
							}
							uploadHelper.cancle = false;
						}

					}

			}
		});
		request.setHttpProgressCallback(new BaseRequest1.HttpProgressCmdCallback() {

			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				// Per-file byte progress, computed as in the other chains.
				dialog1.setProgress((int) (((double) bytesWritten / totalSize) * 100));

			}
		});
		request.startRequest();
	}

	/**
	 * Loads the visit's helper state, then asks the user to confirm. On OK it removes the visit,
	 * its sources, messages and surveys and sends what 2 to the handler; on cancel it does
	 * nothing.
	 */
	public void deleteVisitedStore(Activity activity, final VisitStoreListInfo mVisitStoreListInfo, final ScanTourStoreActivity.ScanTourStoreHandler handler) {
			status = getVisitStoreStatus(Integer.parseInt(mVisitStoreListInfo.getId()));
			uploadHelper = new UploadTourStoreHelper(mVisitStoreListInfo.getId(), status);
			list = uploadHelper.getData();
			// The prompt strings are read through the instance's stored context cast to Activity,
			// while the dialog itself uses the activity argument; a stored non-Activity context
			// throws ClassCastException.
			Activity mAct = (Activity) context;
			String promptMsg = mAct.getString(R.string.prompt_msg_del);
			String color = mAct.getString(R.string.prompt_cancel_btn_color);
			DialogUtils.showStandardDialog(activity, promptMsg, "", color, new DialogUtils.ButtonCallbackListener() {
				@Override
				public void okCallback() {
					// 删除该次巡店的全部信息
					LocalDataStatusUtil.del_Tb_VisitStore_Status(Integer.parseInt(mVisitStoreListInfo.getId()));

					// Sources are deleted before messages because this statement finds them
					// through the message table by VISITSTORE_ID; the reverse order would leave
					// them unmatched.
					String deleteSourceSql = "delete from TB__MESSAGE__SOURCE WHERE MESSAGE_ID IN (select _id from TB__VISIT_STORE__MESSAGE WHERE VISITSTORE_ID=" + mVisitStoreListInfo.getId() + ")";
					db.execSQL(deleteSourceSql);

					String deleteStoreMsgSql = "delete from TB__VISIT_STORE__MESSAGE WHERE VISITSTORE_ID=" + mVisitStoreListInfo.getId();
					db.execSQL(deleteStoreMsgSql);

					// 删除该次巡店对应的全部的调查信息，自然包括调查结果信息
					MyUtils.deleteAllSurveyInfos(mVisitStoreListInfo.getId());

					handler.sendEmptyMessage(2);
				}

				@Override
				public void cancelCallback() {
					return;
				}
			});
	}

	/**
	 * Deletes the same records as the confirmed path of deleteVisitedStore at once, with no prompt
	 * and no Handler message; the activity argument is not used.
	 */
	public void deleteVisitedStore_wx(Activity activity, final VisitStoreListInfo mVisitStoreListInfo) {
		// 删除该次巡店的全部信息
		LocalDataStatusUtil.del_Tb_VisitStore_Status(Integer.parseInt(mVisitStoreListInfo.getId()));

		// Same source-before-message order as deleteVisitedStore, for the same subquery reason.
		String deleteSourceSql = "delete from TB__MESSAGE__SOURCE WHERE MESSAGE_ID IN (select _id from TB__VISIT_STORE__MESSAGE WHERE VISITSTORE_ID=" + mVisitStoreListInfo.getId() + ")";
		db.execSQL(deleteSourceSql);

		String deleteStoreMsgSql = "delete from TB__VISIT_STORE__MESSAGE WHERE VISITSTORE_ID=" + mVisitStoreListInfo.getId();
		db.execSQL(deleteStoreMsgSql);

		// 删除该次巡店对应的全部的调查信息，自然包括调查结果信息
		MyUtils.deleteAllSurveyInfos(mVisitStoreListInfo.getId());
	}

	/**
	 * Same as the overload above, keyed by a visit id string that must parse as an integer.
	 */
	public void deleteVisitedStore_wx(Activity activity, String visit_id) {
		// 删除该次巡店的全部信息
		LocalDataStatusUtil.del_Tb_VisitStore_Status(Integer.parseInt(visit_id));

		String deleteSourceSql = "delete from TB__MESSAGE__SOURCE WHERE MESSAGE_ID IN (select _id from TB__VISIT_STORE__MESSAGE WHERE VISITSTORE_ID=" + visit_id + ")";
		db.execSQL(deleteSourceSql);

		String deleteStoreMsgSql = "delete from TB__VISIT_STORE__MESSAGE WHERE VISITSTORE_ID=" + visit_id;
		db.execSQL(deleteStoreMsgSql);

		// 删除该次巡店对应的全部的调查信息，自然包括调查结果信息
		MyUtils.deleteAllSurveyInfos(visit_id);
	}

	/**
	 * Applies a successful visit response to local tables inside one transaction: the store
	 * status, the message statuses listed in messageAuccess, and the survey records listed in
	 * surveyMessageSuccess.
	 */
	private void updateStatus(VisitStoreListInfo mVisitStoreListInfo, JSONObject conJsonObject) throws JSONException {
		// store_id from the response becomes the store's server id; a missing key throws before
		// the transaction starts.
		final String store_id = conJsonObject.getString("store_id");

		status = getVisitStoreStatus(Integer.parseInt(mVisitStoreListInfo.getId()));
		db.beginTransaction(); // 手动设置开始事务
		try {
			// Visit status 0 sets the store status to 1, and status 2 sets it to 3; any other
			// status leaves the store row alone.
			if (status == 0) {
				LocalDataStatusUtil.setTb_Store_Status(mVisitStoreListInfo.getStore_id(), Integer.parseInt(store_id), 1, mVisitStoreListInfo.getStore_id());
			} else if (status == 2) {
				LocalDataStatusUtil.setTb_Store_Status(mVisitStoreListInfo.getStore_id(), Integer.parseInt(store_id), 3, mVisitStoreListInfo.getStore_id());
			}

			// 更改巡店信息状态为1或者3
			JSONArray ja = conJsonObject.getJSONArray("messageAuccess");
			// Each acknowledged message moves from 0 to 1 or from 2 to 3; other values are left as
			// they are.
			for (int i = 0; i < ja.length(); i++) {
				if (LocalDataStatusUtil.getTb_VisitStore_Message_Status(Integer.parseInt(ja.getJSONObject(i).getString("id"))) == 0) {
					LocalDataStatusUtil.setTb_VisitStore_Message_Status(ja.getJSONObject(i).getString("id"), 1);
				} else if (LocalDataStatusUtil.getTb_VisitStore_Message_Status(Integer.parseInt(ja.getJSONObject(i).getString("id"))) == 2) {
					LocalDataStatusUtil.setTb_VisitStore_Message_Status(ja.getJSONObject(i).getString("id"), 3);
				}
			}
			//更新调查表上传记录表中，对应的数据状态信息
			JSONArray successSurveyMsgResultAry = conJsonObject.getJSONArray("surveyMessageSuccess");
			for (int i = 0; i < successSurveyMsgResultAry.length(); i++) {
				int ret = successSurveyMsgResultAry.getJSONObject(i).getInt("ret");// 问卷调查中的调查结果信息上传成功的标志
				String localSurveyId = successSurveyMsgResultAry.getJSONObject(i).getString("client_id");
				String serverSurveyId = successSurveyMsgResultAry.getJSONObject(i).getString("survey_id");
				// Only entries with ret equal to 1 get the server survey id and the tag and
				// message status updates.
				if (ret == 1) {
					LocalDataStatusUtil.updageServerSurveyId(localSurveyId, serverSurveyId);
					LocalDataStatusUtil.setTb_Survey_Tag_Status(localSurveyId);
					LocalDataStatusUtil.setAllTb_Survey_Message_Status(localSurveyId);
				}
			}

			db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
		} finally {
			// endTransaction commits only if setTransactionSuccessful ran, so a JSONException
			// above rolls back the transaction's work on db and then propagates to the caller.
			db.endTransaction(); // 处理完成
		}
	}

	/**
	 * Builds the parameters shared by both workflow chains; callers then add store_content, img,
	 * realize_model_id and contents_survey.
	 */
	private RequestParams getParams(VisitStoreListInfo mVisitStoreListInfo, String contents, String store_content, String delete_resources) {
		RequestParams params = new RequestParams();
		params.put("type", "1");
		params.put("seller_id", mVisitStoreListInfo.getSeller_id());
		params.put("user_id", UserInfoUtils.getUser_id());
		// A store with status 0 is sent with store_id 0; otherwise its server id is used.
		if (mVisitStoreListInfo.getStore_status().equals("0")) {
			params.put("store_id", "0");
		} else {
			params.put("store_id", mVisitStoreListInfo.getStore_server_id());
		}
		params.put("execute_date", mVisitStoreListInfo.getExecute_date());
		params.put("longlat", mVisitStoreListInfo.getLonglat());
		params.put("location", mVisitStoreListInfo.getLocation());
		params.put("contents", contents);
		params.put("delete_resources", delete_resources);
		Log.v("sss1", "上传巡店资源接口上传的参数是:" + params.toString());
		return params;
	}

	/**
	 * 根据巡店id查询巡店状态
	 * 
	 * @param parseInt
	 * @return
	 */
	private int getVisitStoreStatus(int parseInt) {
		int status = LocalDataStatusUtil.getTb_VisitStore_Status(parseInt);
		return status;
	}

	protected void setSourceStatus(String id) {
		LocalDataStatusUtil.setTb_Message_Source_Status(Integer.parseInt(id), 1);
	}

	/**
	 * 保存服务器返回的巡店id
	 */
	private void setVisitStoreServerID(VisitStoreListInfo mVisitStoreListInfo, String server_id) {
		String id = mVisitStoreListInfo.getId();
		tb_VisitStoreDao dao = DemoApplication.getInstance().daoSession.getTb_VisitStoreDao();
		// Takes the first visit row with this local id; an empty result throws at get(0).
		tb_VisitStore visitStore = dao.queryBuilder().where(tb_VisitStoreDao.Properties.Id.eq(id)).limit(1).list().get(0);
		visitStore.setServer_id(server_id);
		dao.update(visitStore);
	}

	// 通过反射修改mShowing，控制对话框是否可以关闭
	private void isQuit(DialogInterface dialog, boolean isquit) {
		try {
			// Two getSuperclass steps go from ProgressDialog to Dialog, where the field is
			// declared; any failure, such as a missing field, is only printed.
			Field field = dialog.getClass().getSuperclass().getSuperclass().getDeclaredField("mShowing");
			field.setAccessible(true);
			// Every call in this class passes dialog1 with true.
			field.set(dialog, isquit);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
