/*
 * A list adapter that binds locally stored store records to rows. Each row shows the name, city,
 * address, attribute labels looked up in the attribute table, the distance from the user's saved
 * location, heat, visit count and days since the last visit. When store_sign is non-empty, each
 * row's state value decides which upload and delete controls appear. Delete removes the store, its
 * attribute links and any matching visit record. Upload goes through Updata, geocoding first when
 * the coordinates or the address are missing; Updata posts the store, writes the server's reply
 * back into the local tables and the shared list, repoints visit records to the new server id and
 * redraws. Binding also writes back: the computed distance and the day gap are saved each time a
 * row is drawn.
 */
package com.sysazo.tourstore.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.homepageactivity.Choose_Map_Activity;
import com.sysazo.tourstore.bean.VisitStoreListInfo;
import com.sysazo.tourstore.dao.TbStoreInfoDao;
import com.sysazo.tourstore.request.BaseRequest1;
import com.sysazo.tourstore.request.NewStoreUpdataRequest;
import com.sysazo.tourstore.util.DataUtils;
import com.sysazo.tourstore.util.LocationUtil;
import com.sysazo.tourstore.util.MyTools;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.util.VisiteStoreUpLoadUtil;
import com.sysazo.tourstore.views.AlertDialog;
import com.sysazo.tourstore2.R;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.daoexample.tb_StoreInfo;
import de.greenrobot.daoexample.tb_StoreInfoDao;
import de.greenrobot.daoexample.tb_Store_Attr_Relation;
import de.greenrobot.daoexample.tb_Store_Attr_RelationDao;
import de.greenrobot.daoexample.tb_Store_Attribute;
import de.greenrobot.daoexample.tb_Store_AttributeDao;
import de.greenrobot.daoexample.tb_VisitStore;
import de.greenrobot.daoexample.tb_VisitStoreDao;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class NewStoreAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The caller's list itself, not a copy, so removals on delete and replacements after upload
	 * change the list the caller holds; getView indexes it directly by position.
	 */
	private List<tb_StoreInfo> data;
	/**
	 * Used for insertOrReplace after geocoding and when saving the day gap; it comes from the same
	 * session getter as dao below.
	 */
	private tb_StoreInfoDao storeInfoDao;
	/**
	 * The user's longitude and latitude as text, read once in the constructor; every distance
	 * drawn in getView uses these cached values, while the navigation button reads fresh ones at
	 * tap time.
	 */
	private String lng = "";
	private String lat = "";
	/**
	 * A non-empty value turns on the state-based upload and delete controls; the value "search"
	 * also prefixes each name with a letter from strs.
	 */
	private String store_sign;
	private ScanTourStoreHandler handler = new ScanTourStoreHandler();
	/**
	 * One dialog shared by every upload; Updata shows it before starting the request and both
	 * callbacks cancel it.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Filled from MyTools.StoresData() on a successful upload and searched there to match the
	 * uploaded row by server id; also reachable through the getter and setter.
	 */
	private List<tb_StoreInfo> storeInfos;
	/**
	 * Letter labels for search mode, indexed by row position, so row 2 reads "C.  " followed by
	 * the store name.
	 */
	private String[] strs = new String[]{"A","B","C","D","E","F","G","H","I","J"};

	/**
	 * Used only for the update that saves a distance computed during binding.
	 */
	private tb_StoreInfoDao dao;
	/**
	 * Shared by every image load: the default picture stands in while loading, for an empty URI
	 * and on failure, and results are cached in memory and on disk.
	 */
	private DisplayImageOptions options;

	public NewStoreAdapter(Context context, List<tb_StoreInfo> list,String store_sign) {
		this.context = context;
		this.data = list;
		this.storeInfoDao = DemoApplication.getInstance().daoSession.getTb_StoreInfoDao();
		this.store_sign = store_sign;
		// Built once so repeated uploads reuse one dialog; the horizontal style takes the percent
		// set by the progress callback in Updata, and setCancelable(false) keeps the back key from
		// dismissing it mid-upload.
		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		progressDialog.setProgress(100);
		progressDialog.setTitle("上传门店信息中...");
		dao = DemoApplication.getInstance().daoSession.getTb_StoreInfoDao();
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_pic_2x) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.default_pic_2x) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.default_pic_2x) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.build();
		// If the user moves after the adapter is built, row distances stay relative to this
		// snapshot until a new adapter is made.
		lng = MyTools.getlng(context);
		lat = MyTools.getlat(context);

	}
	
	/**
	 * Returns 0 for a null or empty list, otherwise the list size.
	 */
	@Override
	public int getCount() {
		return data != null && data.size() > 0 ? data.size():0;
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	/**
	 * The position doubles as the id, so ids shift when a row above is deleted.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses the row's ViewHolder when a recycled view is given, then resets the main sections,
	 * wires the state controls, fills text and image, computes distance and day gap and sets the
	 * navigation handler. The whole body is inside one try, so an exception at any step stops
	 * binding for that row, but the view is still returned.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		try {
			final ViewHolder holder;
			// First use of a row view: inflate it and cache every child view in a ViewHolder kept
			// as the tag, so later binds skip findViewById.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.new_store_adapter_item, null);
				holder = new ViewHolder();
				holder.store_name = (TextView) convertView
						.findViewById(R.id.store_name);// 门店名
				holder.store_address_city = (TextView) convertView
						.findViewById(R.id.store_address_city);// 门店所在城市
				holder.store_kind = (TextView) convertView
						.findViewById(R.id.store_kind);// 门店级别
				holder.store_is_Cooperation = (TextView) convertView
						.findViewById(R.id.store_is_Cooperation);// 门店合作状态
				holder.store_is_type = (TextView) convertView
						.findViewById(R.id.store_is_type);// 门店类型
				holder.store_is_acreage = (TextView) convertView
						.findViewById(R.id.store_is_acreage);// 门店面积
				holder.store_address = (TextView) convertView
						.findViewById(R.id.store_address);// 门店详细地址
				holder.distance_me = (TextView) convertView
						.findViewById(R.id.distance_me);// 距离
				holder.stores_num = (TextView) convertView
						.findViewById(R.id.stores_num);// 显示门店个数
				holder.not_distance = (TextView) convertView
						.findViewById(R.id.not_distance);//显示无位置信息
				holder.tv_heat = (TextView) convertView
						.findViewById(R.id.tv_heat);//热度
				holder.tv_visit_num = (TextView) convertView
						.findViewById(R.id.tv_visit_num);//拜访次数
				holder.tv_not_visit_day = (TextView) convertView
						.findViewById(R.id.tv_not_visit_day);//未拜访时间
				holder.tv_isvisit = (TextView) convertView
						.findViewById(R.id.tv_isvisit);//是否拜访过
				holder.ll_bot = (LinearLayout) convertView
						.findViewById(R.id.ll_bot);//底部一些显示
				holder.store_img = (ImageView) convertView
						.findViewById(R.id.store_img);// 门店图像
				holder.store_important_sign = (ImageView) convertView
						.findViewById(R.id.store_important_sign);// 门店重点标志
				holder.upload_store = (ImageView) convertView
						.findViewById(R.id.upload_store);// 上传
				holder.delete_store = (ImageView) convertView
						.findViewById(R.id.delete_store);// 删除
				holder.map_daohang = (ImageView) convertView
						.findViewById(R.id.map_daohang);// 导航
				holder.display_distance = (LinearLayout) convertView
						.findViewById(R.id.display_distance);// 显示距离
				holder.is_display_caozuo = (LinearLayout) convertView
						.findViewById(R.id.is_display_caozuo);// 显示上传或删除
				holder.lelel_item = (LinearLayout) convertView
						.findViewById(R.id.lelel_item);// 门店条目内容
				holder.is_display_num = (RelativeLayout) convertView
						.findViewById(R.id.is_display_num);// 显示个数统计
				holder.view_display = convertView
						.findViewById(R.id.view_display);// 显示覆盖的
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
				// Positions inside the list are bound as stores; any position at or past the list
				// size is drawn as the summary row instead.
				if (position<data.size()){
					// These four are set on every bind because a recycled view may last have been
					// drawn as the summary row, which hides them.
					holder.ll_bot.setVisibility(View.VISIBLE);
					holder.is_display_num.setVisibility(View.GONE);
					holder.lelel_item.setVisibility(View.VISIBLE);
					holder.view_display.setVisibility(View.VISIBLE);


					//隐藏上传删除，商圈加载状态隐藏操作
					if(!MyTools.isNullOrEmpty(store_sign)){
						// The state chain runs only when store_sign is non-empty. getState()+""
						// gives "null" for a null state rather than an empty string, so the second
						// test is what catches null; a null state falls to the delete-only branch
						// at the end.
						if (!MyTools.isNullOrEmpty(data.get(position).getState() + "") && data.get(position).getState() != null) {
							// State 0: upload and delete are both shown and the store image is
							// hidden.
							if (data.get(position).getState() == 0) {
								holder.is_display_caozuo.setVisibility(View.VISIBLE);
								holder.delete_store.setVisibility(View.VISIBLE);
								holder.upload_store.setVisibility(View.VISIBLE);
								holder.store_img.setVisibility(View.GONE);
								// Delete order matters: the visit-record lookup and the local
								// deletes all read the row through data.get(position), so the list
								// entry is removed only after them, followed by a redraw.
								holder.delete_store.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View arg0) {
										// getData returns null when this server id has no visit
										// record for the current seller and user; in that case no
										// visit delete is requested.
										VisitStoreListInfo mVisitStoreListInfo = getData(data.get(position).getServer_id() + "");
										if (mVisitStoreListInfo != null) {
											VisiteStoreUpLoadUtil mVisiteStoreUpLoadUtil = VisiteStoreUpLoadUtil.getInstance(context);
											mVisiteStoreUpLoadUtil.deleteVisitedStore_wx((Activity) context, mVisitStoreListInfo);
										}
										TbStoreInfoDao dao = new TbStoreInfoDao();
										dao.deleteStoreInfo(data.get(position).getId());
										// Attribute links are keyed by the local row id, not the
										// server id, so they are found with getId() before the row
										// leaves the list.
										tb_Store_Attr_RelationDao sarDao = DemoApplication.getInstance().daoSession.getTb_Store_Attr_RelationDao();
										List<tb_Store_Attr_Relation> entity = sarDao.queryBuilder()
												.where(tb_Store_Attr_RelationDao.Properties.Local_store_id.eq(data.get(position).getId())).list();
										for (int i = 0; i < entity.size(); i++) {
											sarDao.delete(entity.get(i));
										}
										// Removing by index and redrawing shifts every later row
										// up by one.
										data.remove(position);
										notifyDataSetChanged();
									}
								});
								// Upload picks one of three paths from the row's lat, lng and
								// address; a geocoder fills in the missing part and saves it
								// before Updata runs.
								holder.upload_store.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View arg0) {
										// Path one: lat, lng and address are all present, so the
										// upload goes straight out when the network is up.
										if (!MyTools.isNullOrEmpty(data.get(position).getLat()) && !MyTools.isNullOrEmpty(data.get(position).getLng()) && !MyTools.isNullOrEmpty(data.get(position).getAddress())) {
											if (MyUtils.isNetworkAvailable(context)) {
												Updata(data.get(position), context, position, data.get(position).getSystem_store_id());
											} else {
												ToastUtils.show(context, "网络不可用，请检查网络");
											}
										} else if (!MyTools.isNullOrEmpty(data.get(position).getLat()) && !MyTools.isNullOrEmpty(data.get(position).getLng()) || MyTools.isNullOrEmpty(data.get(position).getAddress())) {
											// The outer branch is reached when the address is
											// empty or both coordinates are present; with the
											// first if already taken, that leaves an empty
											// address. With both coordinates present they are
											// reverse-geocoded into an address, e.g. lat "30.1"
											// and lng "120.2" with address "" get their address
											// from the geocoder. Otherwise the address and at
											// least one coordinate are missing, and the user is
											// asked to locate the store.
											if (!MyTools.isNullOrEmpty(data.get(position).getLat()) && !MyTools.isNullOrEmpty(data.get(position).getLng()) && MyTools.isNullOrEmpty(data.get(position).getAddress())) {
												Log.e("su------------->", "开始编码");
												LocationUtil locationUtil = new LocationUtil();
												// Double.parseDouble needs both coordinates to be
												// numeric text.
												locationUtil.startreverseGeoCode(Double.parseDouble(data.get(position).getLat()), Double.parseDouble(data.get(position).getLng()), new OnGetGeoCoderResultListener() {
													@Override
													public void onGetReverseGeoCodeResult(ReverseGeoCodeResult arg0) {
														Log.e("su------------->", "onGetReverseGeoCodeResult");
														// The geocoded address is stored on the row and
														// saved locally before the upload, so it is kept
														// even if the network check or the request fails.
														data.get(position).setAddress(arg0.getAddress());
														storeInfoDao.insertOrReplace(data.get(position));
														if (MyUtils.isNetworkAvailable(context)) {
															Updata(data.get(position), context, position, data.get(position).getSystem_store_id());
														} else {
															ToastUtils.show(context, "网络不可用，请检查网络");
														}
													}

													@Override
													public void onGetGeoCodeResult(GeoCodeResult arg0) {
														Log.e("su------------->", "onGetGeoCodeResult");
													}
												});
											} else {
												// Both buttons only close the dialog; it just tells
												// the user to locate the store first.
												AlertDialog dialog = new AlertDialog(context)
														.builder()
														.setMsg("请定位当前店面位置")
														.setNegativeButton(
																"确定",
																new OnClickListener() {
																	@Override
																	public void onClick(
																			View arg0) {
																	}
																})
														.setPositiveButton(
																"取消", new OnClickListener() {
																	@Override
																	public void onClick(View arg0) {

																	}
																});
												dialog.show();
											}
										} else {
											// Last path: an address is present but at least one
											// coordinate is missing, so the city and address are
											// geocoded forward into a position.
											LocationUtil locationUtil = new LocationUtil();
											locationUtil.startGeoCode(data.get(position).getCity(), data.get(position).getAddress(), new OnGetGeoCoderResultListener() {
												@Override
												public void onGetReverseGeoCodeResult(ReverseGeoCodeResult arg0) {
												}

												@Override
												public void onGetGeoCodeResult(GeoCodeResult arg0) {
													// A null result or location means the address could
													// not be placed; the user is told to locate the
													// store and nothing is uploaded.
													if (arg0 == null || arg0.getLocation() == null) {
														ToastUtils.show(context, "请定位当前店面位置");
														return;
													}
													// Coordinates are stored as text, e.g. a location of
													// 30.25, 120.16 becomes lat "30.25" and lng
													// "120.16", and the row is saved before uploading.
													data.get(position).setLat(arg0.getLocation().latitude + "");
													data.get(position).setLng(arg0.getLocation().longitude + "");
													storeInfoDao.insertOrReplace(data.get(position));
													if (MyUtils.isNetworkAvailable(context)) {
														Updata(data.get(position), context, position, data.get(position).getSystem_store_id());
													} else {
														ToastUtils.show(context, "网络不可用，请检查网络");
													}
												}
											});

										}
									}
								});
							} else if (data.get(position).getState() == 1) {
								// State 1: by default the image shows and the controls are hidden;
								// the test below brings back upload and delete for rows with no
								// usable position.
								holder.is_display_caozuo.setVisibility(View.GONE);
								holder.store_img.setVisibility(View.VISIBLE);
								// True when the saved distance is null or the text "null", when
								// lat and lng are both null, or when either is "0". Because &&
								// binds tighter than ||, the null test needs both coordinates to
								// be null.
								if (data.get(position).getDistance() == null || data.get(position).getDistance().equals("null") || data.get(position).getLat() == null && data.get(position).getLng() == null || "0".equals(data.get(position).getLat()) || "0".equals(data.get(position).getLng())) {
									holder.is_display_caozuo.setVisibility(View.VISIBLE);
									holder.delete_store.setVisibility(View.VISIBLE);
									holder.upload_store.setVisibility(View.VISIBLE);
									holder.store_img.setVisibility(View.GONE);
									holder.delete_store.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
											VisitStoreListInfo mVisitStoreListInfo = getData(data.get(position).getServer_id()+"");
											if (mVisitStoreListInfo != null) {
												VisiteStoreUpLoadUtil mVisiteStoreUpLoadUtil = VisiteStoreUpLoadUtil.getInstance(context);
												mVisiteStoreUpLoadUtil.deleteVisitedStore_wx((Activity) context, mVisitStoreListInfo);
											}
											TbStoreInfoDao dao = new TbStoreInfoDao();
											dao.deleteStoreInfo(data.get(position).getId());
											tb_Store_Attr_RelationDao sarDao = DemoApplication.getInstance().daoSession.getTb_Store_Attr_RelationDao();
											List<tb_Store_Attr_Relation> entity = sarDao.queryBuilder().where(tb_Store_Attr_RelationDao.Properties.Local_store_id.eq(data.get(position).getId())).list();
											for (int i = 0; i < entity.size(); i++) {
												sarDao.delete(entity.get(i));
											}
											data.remove(position);
											notifyDataSetChanged();
										}
									});
									holder.upload_store.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
											// For these rows upload needs lat, lng and a distance
											// other than "0"; binding writes a distance only when
											// it could compute one. Otherwise the user is asked to
											// locate the store.
											if (!MyTools.isNullOrEmpty(data.get(position).getLat()) && !MyTools.isNullOrEmpty(data.get(position).getLng()) && !MyTools.isNullOrEmpty(data.get(position).getDistance()) && !data.get(position).getDistance().equals("0")) {
												if (MyUtils.isNetworkAvailable(context)) {
													Updata(data.get(position), context, position, data.get(position).getSystem_store_id());
												} else {
													ToastUtils.show(context, "网络不可用，请检查网络");
												}
											} else {
												AlertDialog dialog = new AlertDialog(context)
														.builder()
														.setMsg("请定位当前店面位置")
														.setNegativeButton(
																"确定",
																new OnClickListener() {
																	@Override
																	public void onClick(
																			View arg0) {
																	}
																})
														.setPositiveButton(
																"取消", new OnClickListener() {
																	@Override
																	public void onClick(View arg0) {

																	}
																});
												dialog.show();
											}
										}
									});
								}
							} else if (data.get(position).getState() == 2) {
								// State 2: upload is shown, while delete and the image are hidden,
								// and no delete handler is set.
								holder.is_display_caozuo.setVisibility(View.VISIBLE);
								holder.store_img.setVisibility(View.GONE);
								holder.delete_store.setVisibility(View.GONE);
								holder.upload_store.setVisibility(View.VISIBLE);
								holder.upload_store.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View arg0) {
										// Same position test as state 1, but here Updata is called
										// without a network check.
										if (!MyTools.isNullOrEmpty(data.get(position).getLat()) && !MyTools.isNullOrEmpty(data.get(position).getLng()) && !MyTools.isNullOrEmpty(data.get(position).getDistance()) && !data.get(position).getDistance().equals("0")) {
											Updata(data.get(position), context, position, data.get(position).getSystem_store_id());
										} else {
											AlertDialog dialog = new AlertDialog(context).builder().setMsg("请定位当前店面位置")
													.setNegativeButton("确定",new OnClickListener() {
														@Override
														public void onClick(View arg0) {
														}
													})
													.setPositiveButton("取消", new OnClickListener() {
														@Override
														public void onClick(View arg0) {

														}
													});
											dialog.show();
										}
									}
								});
							} else if (data.get(position).getState() == 3) {
								// State 3 follows state 1's layout: the controls return when the
								// distance is null or "null" or both coordinates are null, and
								// coordinates of "0" do not count here.
								holder.is_display_caozuo.setVisibility(View.GONE);
								holder.store_img.setVisibility(View.VISIBLE);
								if (data.get(position).getDistance() == null || data.get(position).getDistance().equals("null") || data.get(position).getLat() == null && data.get(position).getLng() == null) {
									holder.is_display_caozuo.setVisibility(View.VISIBLE);
									holder.store_img.setVisibility(View.GONE);
									holder.delete_store.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
											VisitStoreListInfo mVisitStoreListInfo = getData(data.get(position).getServer_id()+"");
											if (mVisitStoreListInfo != null) {
												VisiteStoreUpLoadUtil mVisiteStoreUpLoadUtil = VisiteStoreUpLoadUtil.getInstance(context);
												mVisiteStoreUpLoadUtil.deleteVisitedStore_wx((Activity) context, mVisitStoreListInfo);
											}
											TbStoreInfoDao dao = new TbStoreInfoDao();
											dao.deleteStoreInfo(data.get(position).getId());
											tb_Store_Attr_RelationDao sarDao = DemoApplication.getInstance().daoSession.getTb_Store_Attr_RelationDao();
											List<tb_Store_Attr_Relation> entity = sarDao.queryBuilder().where(tb_Store_Attr_RelationDao.Properties.Local_store_id.eq(data.get(position).getId())).list();
											for (int i = 0; i < entity.size(); i++) {
												sarDao.delete(entity.get(i));
											}
											data.remove(data.get(position));
											notifyDataSetChanged();
										}
									});
									holder.upload_store.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
											if (!MyTools.isNullOrEmpty(data.get(position).getLat()) && !MyTools.isNullOrEmpty(data.get(position).getLng()) && !MyTools.isNullOrEmpty(data.get(position).getDistance()) && !data.get(position).getDistance().equals("0")) {
												if (MyUtils.isNetworkAvailable(context)) {
													Updata(data.get(position), context, position, data.get(position).getSystem_store_id());
												} else {
													ToastUtils.show(context, "网络不可用，请检查网络");
												}
											} else {
												AlertDialog dialog = new AlertDialog(context).builder().setMsg("请定位当前店面位置")
														.setNegativeButton("确定",new OnClickListener() {
															@Override
															public void onClick(View arg0) {
															}
														})
														.setPositiveButton("取消", new OnClickListener() {
															@Override
															public void onClick(View arg0) {

															}
														});
												dialog.show();
											}
										}
									});
								}
							}
						} else {
							// A null state allows delete only; upload is hidden.
							holder.is_display_caozuo.setVisibility(View.VISIBLE);
							holder.store_img.setVisibility(View.GONE);
							holder.upload_store.setVisibility(View.GONE);
							holder.delete_store.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									VisitStoreListInfo mVisitStoreListInfo = getData(data.get(position).getServer_id()+"");
									if (mVisitStoreListInfo != null) {
										VisiteStoreUpLoadUtil mVisiteStoreUpLoadUtil = VisiteStoreUpLoadUtil.getInstance(context);
										mVisiteStoreUpLoadUtil.deleteVisitedStore_wx((Activity) context, mVisitStoreListInfo);
									}
									TbStoreInfoDao dao = new TbStoreInfoDao();
									dao.deleteStoreInfo(data.get(position).getId());
									tb_Store_Attr_RelationDao sarDao = DemoApplication.getInstance().daoSession.getTb_Store_Attr_RelationDao();
									List<tb_Store_Attr_Relation> entity = sarDao.queryBuilder().where(tb_Store_Attr_RelationDao.Properties.Local_store_id.eq(data.get(position).getId())).list();
									for (int i = 0; i < entity.size(); i++) {
										sarDao.delete(entity.get(i));
									}
									data.remove(position);
									notifyDataSetChanged();
								}
							});
						}
					}

					// In search mode the label comes from strs by position, e.g. position 0 gives
					// "A.  " plus the name; the ten letters cover positions 0 to 9.
					if(store_sign.equals("search")){
						holder.store_name.setText(strs[position]+".  "+data.get(position).getName()); // 门店名称
					}else{

						holder.store_name.setText(data.get(position).getName()+""); // 门店名称
					}
					// Concatenating with "" turns a null city or address into the text "null".
					holder.store_address_city.setText(data.get(position).getCity()+""); // 城市
					// 地址
					holder.store_address.setText(data.get(position).getAddress()+"");
					// 门店状态
					if (data.get(position).getStatus_id() != null && !"null".equals(data.get(position).getStatus_id()+"")) {
						// The status id is checked for null before this call because
						// Screening_Attr takes a primitive long. Only the first match's name is
						// shown, and no match hides the label.
						List<tb_Store_Attribute> attributeList = Screening_Attr(data.get(position).getStatus_id(), "status");
						if (attributeList != null && !attributeList.isEmpty()) {
							holder.store_is_Cooperation.setVisibility(View.VISIBLE);
							holder.store_is_Cooperation.setText(attributeList.get(0).getName());
						} else {
							holder.store_is_Cooperation.setVisibility(View.GONE);
						}
					} else {
						holder.store_is_Cooperation.setVisibility(View.GONE);
					}
					// Level, type and acreage follow one pattern: a null id gives the text "null",
					// which hides the label; otherwise the label shows the name of the attribute
					// found for that id and kind.
					if (MyTools.isNullOrEmpty(data.get(position).getLevel_id()+"") || "null".equals(data.get(position).getLevel_id()+"")) {
						holder.store_kind.setVisibility(View.GONE);
					} else {
						List<tb_Store_Attribute> attributeList = Screening_Attr(data.get(position).getLevel_id(), "level");
						if (attributeList != null && !attributeList.isEmpty()) {
							holder.store_kind.setVisibility(View.VISIBLE);
							holder.store_kind.setText(attributeList.get(0).getName());
						} else {
							holder.store_kind.setVisibility(View.GONE);
						}
					}
					if (!MyTools.isNullOrEmpty(data.get(position).getType_id()+"") && !"null".equals(data.get(position).getType_id()+"")) {
						List<tb_Store_Attribute> attributeList = Screening_Attr(data.get(position).getType_id(), "type");
						if (attributeList != null && !attributeList.isEmpty()) {
							holder.store_is_type.setVisibility(View.VISIBLE);
							holder.store_is_type.setText(attributeList.get(0).getName());
						} else {
							holder.store_is_type.setVisibility(View.GONE);
						}
					} else {
						holder.store_is_type.setVisibility(View.GONE);
					}
					if (!MyTools.isNullOrEmpty(data.get(position).getAcreage_id() + "") && !"null".equals(data.get(position).getAcreage_id() + "")) {
						List<tb_Store_Attribute> attributeList = Screening_Attr(data.get(position).getAcreage_id(), "acreage");
						if (attributeList != null && !attributeList.isEmpty()) {
							holder.store_is_acreage.setVisibility(View.VISIBLE);
							holder.store_is_acreage.setText(attributeList.get(0).getName());
						} else {
							holder.store_is_acreage.setVisibility(View.GONE);
						}
					} else {
						holder.store_is_acreage.setVisibility(View.GONE);
					}
					//-----------是否标注为重点门店------
					if(data.get(position).getImportant() != null){
						// Important 1 shows the marker, and 0 or null hide it; any other value
						// leaves the marker as the recycled view last had it.
						if(data.get(position).getImportant() == 0){
							holder.store_important_sign.setVisibility(View.GONE);
						}else if(data.get(position).getImportant() == 1){
							holder.store_important_sign.setVisibility(View.VISIBLE);
						}
					}else{
						holder.store_important_sign.setVisibility(View.GONE);
					}
					// Reset to the default first, so a recycled row does not keep the previous
					// store's picture while the new one loads.
					holder.store_img.setImageResource(R.drawable.default_pic_2x);
					if(!MyTools.isNullOrEmpty(data.get(position).getImg())) {
						// Both outcomes of the host check load the thumbnail path built by juequ
						// with the shared options.
						if(MyTools.panduan_is_cunzai(data.get(position).getImg(),"http://v2.imagehost.example")){
							ImageLoader.getInstance().displayImage(juequ(data.get(position).getImg()),holder.store_img,options);

						}else{
							ImageLoader.getInstance().displayImage(juequ(data.get(position).getImg()),holder.store_img,options);

						}
					}else{
						holder.store_img.setImageResource(R.drawable.default_pic_2x);
					}


					// --------------距离-------------
					if (!StringUtil.isEmpty(data.get(position).getLat()) && !StringUtil.isEmpty(data.get(position).getLng()) && !StringUtil.isEmpty(data.get(position).getAddress())){
						// Distance needs lat, lng and address all non-empty; without them the row
						// shows the no-coordinates hint instead.
						holder.display_distance.setVisibility(View.VISIBLE);
						holder.not_distance.setVisibility(View.GONE);
						// A latitude under 90 is used as stored. The distance is written back into
						// the row as text and saved with dao.update; the navigation and upload
						// checks later read this value. A non-numeric latitude throws here and
						// ends binding for the row.
						if (Double.parseDouble(data.get(position).getLat()) < 90.0 ){
							holder.distance_me.setText(MyTools.Backdistance(MyTools.Jisuan_distance_double(data.get(position).getLat(),
									data.get(position).getLng(), lat, lng)));
							data.get(position).setDistance(MyTools.Jisuan_distance_double(data.get(position).getLat(),
									data.get(position).getLng(), lat, lng) + "");
							dao.update(data.get(position));
						}else if (!StringUtil.isEmpty(data.get(position).getLat()) && Double.parseDouble(data.get(position).getLat()) > 90.0){
							// 纬度大于90说明经纬度存反了，交换后计算
							holder.distance_me.setText(MyTools.Backdistance(MyTools.Jisuan_distance_double(data.get(position).getLng(),
									data.get(position).getLat(), lat, lng)));
							// Example: stored lat "120.15" and lng "30.28" are passed as lat
							// "30.28" and lng "120.15". A latitude of exactly 90 matches neither
							// branch and leaves the distance text unchanged.
							data.get(position).setDistance(MyTools.Jisuan_distance_double(data.get(position).getLng(),
									data.get(position).getLat(), lat, lng) + "");
							dao.update(data.get(position));
						}
					}else {

						holder.not_distance.setVisibility(View.VISIBLE);
						holder.display_distance.setVisibility(View.GONE);
						holder.not_distance.setText("暂无经纬度，请编辑并添加");
					}

					// A null heat or visit count shows "0".
					holder.tv_heat.setText("门店热度："+(data.get(position).getHeat()==null?"0":data.get(position).getHeat()));
					holder.tv_visit_num.setText("拜访次数："+(data.get(position).getVisit_num()==null?"0":data.get(position).getVisit_num()));
					// Counts the days since the last visit. An empty time, or one holding
					// "0000-00-00", falls back to the creation date. Both must match "yyyy-MM-dd
					// HH:mm:ss"; a parse error leaves the count empty and binding goes on. The
					// count is saved on every bind.
					try {
					if(!StringUtil.isEmpty(data.get(position).getVisit_last_time())&&!data.get(position).getVisit_last_time().contains("0000-00-00")){
						SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						Date date_visit = simpleDateFormat.parse(data.get(position).getVisit_last_time());
						Date date_today = new Date();
						int gap = DataUtils.getGapCount(date_visit,date_today);
						holder.tv_not_visit_day.setText(gap+"天未拜访");
						data.get(position).setNot_visit_day(gap);
						storeInfoDao.insertOrReplace(data.get(position));

					}else{
						SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						Date date_creat = simpleDateFormat.parse(data.get(position).getCreatedate());
						Date date_today = new Date();
						int gap = DataUtils.getGapCount(date_creat,date_today);
						holder.tv_not_visit_day.setText(gap+"天未拜访");
						data.get(position).setNot_visit_day(gap);
						storeInfoDao.insertOrReplace(data.get(position));
					}
					} catch (Exception e) {
						e.printStackTrace();
						holder.tv_not_visit_day.setText("");
					}

					// The visited label is hidden on every row this adapter binds.
					holder.tv_isvisit.setVisibility(View.GONE);
					holder.map_daohang.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							// The distance is the number string written during binding; under 100
							// gives the hundred-metre message. The coordinates are checked first,
							// and a missing distance skips the distance test.
							if (StringUtil.isEmpty(data.get(position).getLat())
									|| StringUtil.isEmpty(data.get(position).getLng())
									|| StringUtil.isEmpty(data.get(position).getLocation())) {
								ToastUtils.show(context, "该门店暂无经纬度，请编辑添加位置后再继续导航！");
							} else if (!StringUtil.isEmpty(data.get(position).getDistance()) && !"null".equals(data.get(position).getDistance())
									&& Double.parseDouble(data.get(position).getDistance()) < 100) {
								ToastUtils.show(context, "该门店已在您的百米范围内，建议您仔细查看四周。");
							} else {
								// The target activity gets the whole store record plus the user's
								// lat, lng and city, read fresh at tap time rather than taken from
								// the values cached in the constructor.
								Intent daohang = new Intent(context, Choose_Map_Activity.class);
								daohang.putExtra("store_info", data.get(position));
								daohang.putExtra("lat", MyTools.getlat(context));
								daohang.putExtra("lng", MyTools.getlng(context));
								daohang.putExtra("myaddress", MyTools.getcity(context));
                                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context
                                // is not an Activity.
                                daohang.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(daohang);
							}
						}
					});

				}else{  //显示最后一条
					// Summary row: hides the store content and shows getCount() minus one as the
					// total, so a list of 11 entries reads 10 stores.
					holder.ll_bot.setVisibility(View.GONE);
					holder.is_display_num.setVisibility(View.VISIBLE);
					holder.lelel_item.setVisibility(View.GONE);
					holder.view_display.setVisibility(View.GONE);
					holder.stores_num.setText("门店"+"，共计" + (getCount() - 1) + "家");
				}
		}catch (Exception e){
			e.printStackTrace();
		}


		return convertView;
	}

	/**
	 * Child views of one row, looked up once at inflation and kept as the row's tag.
	 */
	public class ViewHolder {
		TextView store_name, store_address_city, store_kind, store_is_Cooperation,not_distance;
		TextView store_is_type, store_is_acreage, store_address,tv_heat,tv_visit_num,tv_not_visit_day;
		TextView distance_me, stores_num,tv_isvisit;
		ImageView store_img,upload_store, delete_store,map_daohang,store_important_sign;
		LinearLayout is_display_caozuo,display_distance,ll_bot,lelel_item;
		RelativeLayout is_display_num;
		View view_display;

	}
	
	public class ScanTourStoreHandler extends Handler {
		public void handleMessage(Message msg) {
			int tag = msg.what;
		}
	}


	/**
	 * Looks up an attribute by id within one kind. "status", "level", "type" and "acreage" map to
	 * Type 1, 2, 3 and 4, matching attribute_1 to attribute_4 in ZH_JSON. For these four it
	 * returns at most the first match, e.g. ("level", 5) queries Id 5 with Type 2. Any other judge
	 * returns every row with that id regardless of type. An empty list means no match.
	 */
	private List<tb_Store_Attribute> Screening_Attr(long l,String judge) {
		tb_Store_AttributeDao storeDao = DemoApplication.getInstance().daoSession.getTb_Store_AttributeDao();
		List<tb_Store_Attribute> store_Attributes = new ArrayList<>();
		if(judge.equals("status")){
			List<tb_Store_Attribute> store_AttributeList = storeDao
					.queryBuilder()
					.where(tb_Store_AttributeDao.Properties.Id.eq(l))
					.where(tb_Store_AttributeDao.Properties.Type.eq(1)).list();
			if (store_AttributeList != null && !store_AttributeList.isEmpty()) {
				store_Attributes.add(store_AttributeList.get(0));
			}
		}else if(judge.equals("level")){
			List<tb_Store_Attribute> store_AttributeList = storeDao
					.queryBuilder()
					.where(tb_Store_AttributeDao.Properties.Id.eq(l))
					.where(tb_Store_AttributeDao.Properties.Type.eq(2)).list();
			if (store_AttributeList != null && !store_AttributeList.isEmpty()) {
				store_Attributes.add(store_AttributeList.get(0));
			}
		}else if(judge.equals("type")) {
			List<tb_Store_Attribute> store_AttributeList = storeDao
					.queryBuilder()
					.where(tb_Store_AttributeDao.Properties.Id.eq(l))
					.where(tb_Store_AttributeDao.Properties.Type.eq(3)).list();
			if (store_AttributeList != null && !store_AttributeList.isEmpty()) {
				store_Attributes.add(store_AttributeList.get(0));
			}
		}else if(judge.equals("acreage")){
			List<tb_Store_Attribute> store_AttributeList = storeDao
					.queryBuilder()
					.where(tb_Store_AttributeDao.Properties.Id.eq(l))
					.where(tb_Store_AttributeDao.Properties.Type.eq(4)).list();
			if (store_AttributeList != null && !store_AttributeList.isEmpty()) {
				store_Attributes.add(store_AttributeList.get(0));
			}
		}else{
			 store_Attributes = storeDao.queryBuilder().where(tb_Store_AttributeDao.Properties.Id.eq(l)).list();
		}
		return store_Attributes;
	}


	//定义一个更新的方法
	public void notifyDataSetChanged_zidingy(){
		notifyDataSetChanged();
	}

	//开始上传新增的数据
	private void Updata(final tb_StoreInfo storeInfo, final Context context,
			final int pos, final int system_store_id){
		// Posts one store to "Assistant/Store/Add" as multipart params; on success it reconciles
		// the server's reply with the local tables and the list entry at pos. Order: the callbacks
		// are attached, then the dialog is shown, then the request is started.
		final RequestParams params = new RequestParams();
		// The server id before upload, kept so that visit records pointing at it can be repointed
		// to the id the server returns.
		final String before_store_serverid = storeInfo.getServer_id();
		final NewStoreUpdataRequest storeUpdataRequest = new NewStoreUpdataRequest(context,
				params, "Assistant/Store/Add");
		// The image is sent as a file only when the path is non-empty and not the text "null". If
		// the file is missing, the exception is printed and the upload continues without it.
		if (!MyTools.isNullOrEmpty(storeInfo.getImg()) && !storeInfo.getImg().equals("null")) {
			File file = new File(storeInfo.getImg());
			try {
				params.put("img", file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		
		params.put("important", storeInfo.getImportant());
		params.put("lng", storeInfo.getLng());
		params.put("lat", storeInfo.getLat());
		params.put("content", storeInfo.getContent());
		params.put("seller_id", storeInfo.getSeller_id());
		params.put("user_id", UserInfoUtils.getUser_id());
		// Integer.valueOf needs a non-empty server id to be numeric text. For example, "12" sends
		// 12, while "0" or an empty id sends 0.
		if (!MyTools.isNullOrEmpty(storeInfo.getServer_id())&&Integer.valueOf(storeInfo.getServer_id())>0) {
			params.put("store_id", storeInfo.getServer_id());
		} else {
			params.put("store_id", 0);
		}
		params.put("name", storeInfo.getName());
		params.put("province", storeInfo.getProvince());
		params.put("city", storeInfo.getCity());
		params.put("area", storeInfo.getArea());
		params.put("shopkeeper", storeInfo.getShopkeeper());
		params.put("contact", storeInfo.getContact());
		params.put("location", storeInfo.getAddress());
		params.put("sid", UserInfoUtils.getSid());
		params.put("system_store_id", storeInfo.getSystem_store_id());
		params.put("client_id",storeInfo.getClient_id());
		try {
			// If the JSON cannot be built, the attribute field is left out and the upload goes on.
			params.put("attribute", ZH_JSON(storeInfo) );
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.v("sss1", "提交门店参数");
		storeUpdataRequest.setHttpCmdCallback(new BaseRequest1.HttpCmdCallback() {
			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				Log.v("sss1", "门店内容返回的数据是:" + conJsonObject.toString());
				try {
					Gson gson = new Gson();
					// The reply body is read as a store record through Gson, which maps JSON keys
					// to tb_StoreInfo's fields by name; unmatched fields keep their defaults.
					tb_StoreInfo content = gson.fromJson(conJsonObject.toString(), tb_StoreInfo.class);

					if (content != null) {
						// 本地门店没有serverid但有system_store_id时，按system_store_id更新本地门店
						if (StringUtil.isEmpty(data.get(pos).getServer_id()) && data.get(pos).getSystem_store_id() != 0) {
							// Case one: the row has no server id yet but has a non-zero
							// system_store_id. The local record with that system id gets the
							// server's fields, the reply id as server_id and state 1. The list
							// entry at pos is not replaced here.
							tb_StoreInfoDao storeDao= DemoApplication.getInstance().daoSession.getTb_StoreInfoDao();
							QueryBuilder<tb_StoreInfo> storeQB=storeDao.queryBuilder().where(tb_StoreInfoDao.Properties.System_store_id.eq(data.get(pos).getSystem_store_id()+""));
							List<tb_StoreInfo> storeInfoList = storeQB.list();
							if (storeInfoList != null && storeInfoList.size() > 0) {
								storeInfoList.get(0).setServer_id(content.getId() + "");
								storeInfoList.get(0).setAcreage_id(content.getAcreage_id());
								storeInfoList.get(0).setArea(content.getArea());
								storeInfoList.get(0).setCity(content.getCity());
								storeInfoList.get(0).setClient_id(content.getClient_id());
								storeInfoList.get(0).setContact(StringUtil.isEmpty(content.getContact()) ? "" : content.getContact());
								storeInfoList.get(0).setContent(content.getContent());
								storeInfoList.get(0).setCreatedate(content.getCreatedate());
								storeInfoList.get(0).setCreateuid(content.getCreateuid());
								storeInfoList.get(0).setFirstchar(content.getFirstchar());
								storeInfoList.get(0).setHeat(content.getHeat());
								storeInfoList.get(0).setImg(StringUtil.isEmpty(content.getImg()) ? "" : content.getImg());
								storeInfoList.get(0).setImportant(content.getImportant());
								storeInfoList.get(0).setLat(content.getLat());
								storeInfoList.get(0).setLevel_id(content.getLevel_id());
								storeInfoList.get(0).setLng(content.getLng());
								storeInfoList.get(0).setLocation(content.getLocation());
								storeInfoList.get(0).setName(content.getName());
								storeInfoList.get(0).setProvince(content.getProvince());
								storeInfoList.get(0).setShopkeeper(StringUtil.isEmpty(content.getShopkeeper()) ? "" : content.getShopkeeper());
								storeInfoList.get(0).setStatus_id(content.getStatus_id());
								storeInfoList.get(0).setSystem_store_id(content.getSystem_store_id());
								storeInfoList.get(0).setSeller_id(content.getSeller_id());
								storeInfoList.get(0).setUserId(content.getUserId());
								storeInfoList.get(0).setType_id(content.getType_id().intValue());
								storeInfoList.get(0).setVisit_last_time(StringUtil.isEmpty(content.getVisit_last_time()) ? "" : content.getVisit_last_time());
								storeInfoList.get(0).setVisit_num(content.getVisit_num());
								storeInfoList.get(0).setState(1);
								storeDao.insertOrReplace(storeInfoList.get(0));
							}
						} else {
							// Case two: the reply becomes the new row. Its id is copied to
							// server_id, a distance is computed when a user latitude is saved, and
							// the seller id comes from the logged-in user.
							content.setServer_id(String.valueOf(content.getId()));
							if (!MyTools.isNullOrEmpty(MyTools.getlat(context))) {
								content.setDistance(MyTools.Jisuan_distance(MyTools.getlat(context), MyTools.getlng(context), content.getLat(), content.getLng()));
							}
							content.setSeller_id(UserInfoUtils.getSeller_id());
							storeInfos = MyTools.StoresData();
							// With an existing server id, the stored record with that server id
							// lends its local id, and its state maps 2 to 3 and 0 to 1, with null
							// giving 1; other states keep the reply's value. The save below runs
							// only if a local row has content's id.
							if (!MyTools.isNullOrEmpty(data.get(pos).getServer_id())) {
								for (int i = 0; i < storeInfos.size(); i++) {
									if (data.get(pos).getServer_id().equals(storeInfos.get(i).getServer_id())) {
										content.setId(storeInfos.get(i).getId());
										if (!MyTools.isNullOrEmpty(storeInfos.get(i).getState() + "") && storeInfos.get(i).getState() != null) {
											if (storeInfos.get(i).getState() == 2) {
												content.setState(3);
											} else if (storeInfos.get(i).getState() == 0) {
												content.setState(1);
											}
										} else {
											content.setState(1);
										}
										data.set(pos, content);
										break;
									}
								}
								tb_StoreInfoDao storeDao = DemoApplication.getInstance().daoSession.getTb_StoreInfoDao();
								QueryBuilder<tb_StoreInfo> storeQB = storeDao.queryBuilder().where(tb_StoreInfoDao.Properties.Id.eq(content.getId()));
								if (storeQB.buildCount().count() > 0) {
									Log.v("sss1", "编辑替换");
									storeDao.insertOrReplace(content);
								}
							} else {
								// With no server id, the reply takes over the local row at pos: it
								// gets the same local id and state 1, and it is replaced in the
								// list and saved. If that local row is gone, nothing is written
								// and only a log line is made.
								tb_StoreInfoDao storeDao = DemoApplication.getInstance().daoSession.getTb_StoreInfoDao();
								QueryBuilder<tb_StoreInfo> storeQB = storeDao.queryBuilder().where(tb_StoreInfoDao.Properties.Id.eq(data.get(pos).getId()));
								if (storeQB.buildCount().count() > 0) {
									Log.v("sss1", "添加替换");
									content.setId(data.get(pos).getId());
									content.setState(1);
									data.set(pos, content);
									storeDao.insertOrReplace(content);
								} else {
									Log.v("sss1", "未找到:" + data.get(pos).toString());
								}
							}
						}
						tb_VisitStoreDao visitStoreDao = DemoApplication.getInstance().daoSession
								.getTb_VisitStoreDao();
						// Every visit record with the old server id is repointed to the new one.
						QueryBuilder<tb_VisitStore> storeQB = visitStoreDao.queryBuilder().where(tb_VisitStoreDao.Properties.Store_id.eq(before_store_serverid));
						for (tb_VisitStore visitStore : storeQB.list()) {
							// Long.valueOf needs content's server id to be numeric text; otherwise
							// the exception ends success handling, but the dialog is still
							// cancelled after the catch.
							visitStore.setStore_id(Long.valueOf(content.getServer_id()));
							visitStoreDao.insertOrReplace(visitStore);
						}
						notifyDataSetChanged();
						// For each list screen whose status field is non-zero, the matching static
						// refresh flag is raised.
						if (MyTools.is_all_status != 0) {
							MyTools.is_refesh_all = true;
						}
						if (MyTools.is_nearby_status != 0) {
							MyTools.is_refesh_nearby = true;
						}
						if (MyTools.is_important_status != 0) {
							MyTools.is_refesh_important = true;
						}
					}
				}catch (Exception e){
					e.printStackTrace();
				}
				Log.v("sss1", "返回的数据是:" + conJsonObject.toString());
				progressDialog.cancel();

			}

			@Override
			public void onFailure(String str) {
				progressDialog.cancel();
				// On failure the row's updata field is set to "0", the list is redrawn and the
				// server's message is shown with a note that the store state was updated.
				data.get(pos).setUpdata("0");
				notifyDataSetChanged();
				Toast.makeText(context, str + " 门店状态已更新!", Toast.LENGTH_LONG).show();
			}
		});
		storeUpdataRequest.setHttpProgressCallback(new BaseRequest1.HttpProgressCmdCallback() {
			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				// Percent written so far, e.g. 512 of 2048 bytes gives 25.
				progressDialog.setProgress((int) (((double) bytesWritten / (double) totalSize) * 100));
				Log.e("onProgress", "bytesWritten:" + bytesWritten + "---------totalSize:" + totalSize);

			}
		});
		// The dialog is shown before the request starts, so progress callbacks update a visible
		// dialog.
		progressDialog.show();
		storeUpdataRequest.startRequest();
	}

	/**
	 * Builds the attribute payload: status 1, level 5, type 3 and acreage 2 give attribute_1 to
	 * attribute_4 holding 1, 5, 3 and 2. JSONObject.put with a null value removes the key, so a
	 * null id is left out.
	 */
	private String ZH_JSON(tb_StoreInfo putInfo) throws JSONException{
		JSONObject object=new JSONObject();
		object.put("attribute_1",putInfo.getStatus_id());
		object.put("attribute_2",putInfo.getLevel_id());
		object.put("attribute_3",putInfo.getType_id());
		object.put("attribute_4",putInfo.getAcreage_id());
		return object.toString();
	}


	/**
	 * The list last loaded by a successful upload or passed to the setter; null before either.
	 */
	public List<tb_StoreInfo> getStoreInfos() {
		return storeInfos;
	}

	public void setStoreInfos(List<tb_StoreInfo> storeInfos) {
		this.storeInfos = storeInfos;
	}

	// 在文件扩展名前加上缩略图后缀
	private String juequ(String f){
		// Inserts "_200_150" before the last dot, e.g. "/img/a.jpg" becomes "/img/a_200_150.jpg".
		// A path with no dot, or an empty one, comes back unchanged.
		if(!MyTools.isNullOrEmpty(f)){
			int lastindex = f.lastIndexOf(".");
			if (lastindex != -1) {
				String filename = f.substring(0, lastindex);
				filename = filename+"_200_150" + f.substring(lastindex);
				f = filename;
			}
		}
		return f;
	}

	/**
	 * Finds a visit record for a store server id, joined to the store with the same server id and
	 * limited to the current seller and to records created by the current user. Each cursor row
	 * overwrites the previous result, so with several matches the last one read is returned; with
	 * none it returns null.
	 */
	private VisitStoreListInfo getData(String StoreId) {
		VisitStoreListInfo store = null;
		SQLiteDatabase db = DemoApplication.getInstance().db;
		String sql = "select V._id, V.seller_id, V.store_id,V.server_id, S.name as store_name, S.server_id as store_server_id,V.execute_date, " +
				"V.longlat, V.location, V.status,S.address as store_address,S.state as store_status,V.createdate, V.createuid, V.modifydate, " +
				"V.realize_model_id, V.modifyuid " +
				"FROM TB__VISIT_STORE as V " +
				"INNER JOIN TB__STORE_INFO as S ON V.STORE_ID = S.server_id AND V.STORE_ID = ? AND S.seller_id=?" +
				" AND V.createuid=?";
		// The three placeholders bind, in order, to the store id, the seller id and the user id,
		// all passed as text.
		Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(StoreId),
				String.valueOf(UserInfoUtils.getSeller_id()), String.valueOf(UserInfoUtils.getUser_id())});
		while (cursor.moveToNext()) {
			store = new VisitStoreListInfo();
			store.setId(cursor.getString(cursor.getColumnIndex("_id")));
			store.setSeller_id(cursor.getString(cursor.getColumnIndex("SELLER_ID")));
			store.setStore_name(cursor.getString(cursor.getColumnIndex("store_name")));
			store.setStore_server_id(cursor.getString(cursor.getColumnIndex("store_server_id")));
			store.setExecute_date(cursor.getString(cursor.getColumnIndex("EXECUTE_DATE")));
			store.setLonglat(cursor.getString(cursor.getColumnIndex("LONGLAT")));
			store.setLocation(cursor.getString(cursor.getColumnIndex("LOCATION")));
			store.setStatus(cursor.getString(cursor.getColumnIndex("STATUS")));
			store.setStore_address(cursor.getString(cursor.getColumnIndex("store_address")));
			store.setStore_status(cursor.getString(cursor.getColumnIndex("store_status")));
			store.setCreatedate(cursor.getString(cursor.getColumnIndex("CREATEDATE")));
			store.setCreateuid(cursor.getString(cursor.getColumnIndex("CREATEUID")));
			store.setModifydate(cursor.getString(cursor.getColumnIndex("MODIFYDATE")));
			store.setModifyuid(cursor.getString(cursor.getColumnIndex("MODIFYUID")));
			store.setStore_id(cursor.getString(cursor.getColumnIndex("STORE_ID")));
			store.setRealize_model_id(cursor.getString(cursor.getColumnIndex("REALIZE_MODEL_ID")));
		}
		cursor.close();
		return store;
	}
}
