/*
 * Binds a list of locally stored shops to rows showing the name, city, address, attribute labels,
 * thumbnail, distance, heat, visit count and a navigation button. getView looks up each label
 * through Screening_Attr and builds the thumbnail URL with juequ. When store_sign is non-empty,
 * each row's state value decides whether delete and upload controls appear. Delete removes the
 * remote visit found by getData, then the local store row and its attribute relations. Upload runs
 * Updata, which posts the store with the ZH_JSON attribute string and, on success, rewrites the
 * list row, the database row and the visit rows. The data list is shared by every click handler
 * and callback, and each change is followed by notifyDataSetChanged so rows are rebound with fresh
 * positions.
 */
package com.sysazo.tourstore.adapters;

import android.app.Activity;
import android.app.Dialog;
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
import com.sysazo.tourstore.util.DialogUtils;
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
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全部门店适配器
 * 
 */
public class NewStoreAdapterAll extends BaseAdapter {

	/**
	 * Holds the child views found once per inflated row; the holder is stored as the row's tag so
	 * a recycled row skips findViewById.
	 */
	public class ViewHolder {
		TextView store_name, store_address_city, store_kind,
				store_is_Cooperation, store_is_type, store_is_acreage,
				store_address, distance_me, not_distance, stores_num;
		TextView tv_isvisit, tv_heat, tv_visit_num, tv_not_visit_day;

		ImageView store_img, store_important_sign, upload_store,delete_store,map_daohang;

		// 层
		RelativeLayout is_display_num;
		LinearLayout display_distance, is_display_caozuo,lelel_item;
		
		View view_display;
	}

	/**
	 * Current longitude and latitude, read once from MyTools in the constructor.
	 */
	private String lng = "";
	private String lat = "";
	private Context context;
	/**
	 * Rows being shown; delete handlers and upload callbacks mutate it in place through remove,
	 * set and setState.
	 */
	private List<tb_StoreInfo> data;
	/**
	 * Loading dialog of the latest Updata call; both request callbacks dismiss it.
	 */
	private Dialog dialog;
	/**
	 * Filled from MyTools.StoresData() when an edited store's upload succeeds, and exposed through
	 * getStoreInfos and setStoreInfos.
	 */
	private List<tb_StoreInfo> storeInfos;
	private String store_sign;// search 等
	private tb_StoreInfoDao dao;
	private DisplayImageOptions options;// DisplayImageOptions是用于设置图片显示的类
	private ScanTourStoreHandler handler = new ScanTourStoreHandler();
	/**
	 * Letter prefixes used in search mode, indexed by row position, so they cover positions 0 to
	 * 9; position 2 gives "C.  " before the name.
	 */
	private String[] strs = new String[] { "A", "B", "C", "D", "E", "F", "G",
			"H", "I", "J" };

	public class ScanTourStoreHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
		}
	}

	/**
	 * Needs DemoApplication's daoSession to be ready, because the DAO is taken from it here.
	 */
	public NewStoreAdapterAll(Context context, List<tb_StoreInfo> data,
			String store_sign) {
		this.context = context;
		this.data = data;

		this.store_sign = store_sign;
		// 创建tb_StoreInfoDao对象
		dao = DemoApplication.getInstance().daoSession
				.getTb_StoreInfoDao();

		// Built once and passed to every ImageLoader call, so all rows share the placeholder and
		// caching settings.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_pic_2x) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.default_pic_2x) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.default_pic_2x) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
				.build(); // 创建配置过得DisplayImageOption对象

		// A location snapshot; later code such as the navigation handler reads MyTools again at
		// click time.
		lng = MyTools.getlng(context);
		lat = MyTools.getlat(context);
	}

	/**
	 * A null list counts as empty, so the list shows no rows instead of failing.
	 */
	public int getCount() {
		return data != null ? data.size() : 0;
	}

	/**
	 * Unlike getCount, this assumes data is non-null.
	 */
	public Object getItem(int position) {
		return data.get(position);
	}

	/**
	 * The position serves as the id, so ids shift when a row is removed.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Fills one row. Every branch sets visibility and text explicitly, because a recycled view
	 * still carries the previous row's state. Each click listener captures the position at bind
	 * time.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// Only a fresh row is inflated and scanned for child views. A recycled row reuses the
		// holder stored in its tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.new_store_adapter_item,
					null);
			holder = new ViewHolder();

			holder.store_name = (TextView) convertView
					.findViewById(R.id.store_name);
			holder.store_address_city = (TextView) convertView
					.findViewById(R.id.store_address_city);
			holder.store_kind = (TextView) convertView
					.findViewById(R.id.store_kind);
			holder.store_is_Cooperation = (TextView) convertView
					.findViewById(R.id.store_is_Cooperation);
			holder.store_is_type = (TextView) convertView
					.findViewById(R.id.store_is_type);
			holder.store_is_acreage = (TextView) convertView
					.findViewById(R.id.store_is_acreage);
			holder.store_address = (TextView) convertView
					.findViewById(R.id.store_address);
			holder.distance_me = (TextView) convertView
					.findViewById(R.id.distance_me);
			holder.stores_num = (TextView) convertView
					.findViewById(R.id.stores_num);

			holder.tv_isvisit = (TextView) convertView
					.findViewById(R.id.tv_isvisit);
			holder.tv_heat = (TextView) convertView.findViewById(R.id.tv_heat);
			holder.tv_visit_num = (TextView) convertView
					.findViewById(R.id.tv_visit_num);
			holder.tv_not_visit_day = (TextView) convertView
					.findViewById(R.id.tv_not_visit_day);
			holder.store_img = (ImageView) convertView
					.findViewById(R.id.store_img);
			holder.store_important_sign = (ImageView) convertView
					.findViewById(R.id.store_important_sign);

			holder.upload_store = (ImageView) convertView
					.findViewById(R.id.upload_store);
			holder.delete_store = (ImageView) convertView
					.findViewById(R.id.delete_store);
			holder.map_daohang = (ImageView) convertView
					.findViewById(R.id.map_daohang);

			holder.not_distance = (TextView) convertView
					.findViewById(R.id.not_distance);
			holder.display_distance = (LinearLayout) convertView
					.findViewById(R.id.display_distance);

			holder.is_display_caozuo = (LinearLayout) convertView
					.findViewById(R.id.is_display_caozuo);
			holder.lelel_item = (LinearLayout) convertView.findViewById(R.id.lelel_item);
			holder.is_display_num = (RelativeLayout) convertView
					.findViewById(R.id.is_display_num);
			
			holder.view_display =  convertView
					.findViewById(R.id.view_display);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
			// A position inside data renders a store row. Any other position renders a summary row
			// with the store count.
			if (position < data.size()) {
				// Hides the summary parts that a recycled summary row may have left visible.
				holder.is_display_num.setVisibility(View.GONE);
				holder.lelel_item.setVisibility(View.VISIBLE);
				holder.view_display.setVisibility(View.VISIBLE);
				
				// Sign mode. Both buttons are made visible first, so a row reused from a state-2
				// row, where delete was hidden, gets its delete button back.
				if (!MyTools.isNullOrEmpty(store_sign)) {
					holder.delete_store.setVisibility(View.VISIBLE);
					holder.upload_store.setVisibility(View.VISIBLE);

					// "" + null yields "null", which is not empty, so the explicit null test is
					// what sends a null state to the delete-only branch further down.
					if (!MyTools.isNullOrEmpty("" + data.get(position).getState())
							&& data.get(position).getState() != null) {
						// 创建
						if (data.get(position).getState() == 0) {
							// State 0: the action bar replaces the image and offers both delete
							// and upload.
							holder.is_display_caozuo.setVisibility(View.VISIBLE);
							holder.store_img.setVisibility(View.GONE);
							// Deletion order: the remote visit record found by getData (if any),
							// then the local store row, its attribute relations and finally the
							// list entry. The cast needs the context to be an Activity.
							holder.delete_store.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									
									// server_id is concatenated with "", so a null id reaches
									// getData as the text "null".
									VisitStoreListInfo listInfo = getData(data.get(position).getServer_id()+"");
									if(listInfo!=null){
										VisiteStoreUpLoadUtil mVisiteStoreUpLoadUtil =  VisiteStoreUpLoadUtil.getInstance(context);
										mVisiteStoreUpLoadUtil.deleteVisitedStore_wx((Activity) context, listInfo);
									}
									// The local store is removed by its local id, not by its
									// server id.
									TbStoreInfoDao dao = new TbStoreInfoDao();
									dao.deleteStoreInfo(data.get(position).getId());
									// Attribute relations are keyed by the local store id and are
									// deleted one at a time.
									tb_Store_Attr_RelationDao sarDao = DemoApplication.getInstance().daoSession.getTb_Store_Attr_RelationDao();
									List<tb_Store_Attr_Relation> entity = sarDao.queryBuilder().where(tb_Store_Attr_RelationDao.Properties.Local_store_id.eq(data.get(position).getId())).list();
									for (int i = 0; i < entity.size(); i++) {
										sarDao.delete(entity.get(i));
									}
									// The entry is removed before notifyDataSetChanged, so the
									// rebind gives every remaining row a listener with its new
									// position.
									data.remove(position);
									notifyDataSetChanged();
								}
							});
							
							// Uploading needs latitude, longitude and address to be non-empty. If
							// any is missing, a prompt asks the user to locate the store. With all
							// three present and a network connection, Updata is called.
							holder.upload_store.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									if (StringUtil.isEmpty(data.get(
											position).getLat())
											|| StringUtil.isEmpty(data.get(
													position).getLng())
											|| StringUtil.isEmpty(data.get(
													position).getAddress())) {
										// Both dialog buttons have empty handlers, so the dialog
										// only informs the user and closes.
										new AlertDialog(context)
												.builder()
												.setMsg("请定位当前店面位置")
												.setNegativeButton("确定",
														new OnClickListener() {
															@Override
															public void onClick(View v) {
															}
														})
												.setPositiveButton("取消",
														new OnClickListener() {
															@Override
															public void onClick(View v) {
															}
														}).show();
									} else {
										// With no network, only a toast is shown and no request is
										// made.
										if (MyUtils
												.isNetworkAvailable(context)) {
											Updata(data
													.get(position),
													context, position);

										} else {
											ToastUtils
													.show(context,
															"网络不可用，请检查网络");
										}
									}
								}
							});
						} else if (data.get(position).getState() == 1) {
							// State 1: the image is shown with no action bar, unless the location
							// test below fails.
							holder.is_display_caozuo.setVisibility(View.GONE);
							holder.store_img.setVisibility(View.VISIBLE);
							
							// Controls come back when the distance is null or "null", when both
							// coordinates are null, or when either coordinate is "0". For example,
							// lat "0" with lng "121.4" shows delete and upload again.
							if(data.get(position).getDistance() == null
									|| data.get(position).getDistance().equals("null")
									|| (data.get(position).getLat() == null
									&&	data.get(position).getLng() == null
									)||"0".equals(data.get(position).getLat())
									||"0".equals(data.get(position).getLng())){
								holder.is_display_caozuo.setVisibility(View.VISIBLE);
								holder.store_img.setVisibility(View.GONE);
								
								
								// Same deletion sequence as in state 0.
								holder.delete_store.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										
										VisitStoreListInfo listInfo = getData(data.get(position).getServer_id()+"");
										if(listInfo!=null){
											VisiteStoreUpLoadUtil mVisiteStoreUpLoadUtil =  VisiteStoreUpLoadUtil.getInstance(context);
											mVisiteStoreUpLoadUtil.deleteVisitedStore_wx((Activity) context, listInfo);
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
								// Same upload checks as in state 0.
								holder.upload_store.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										if (StringUtil.isEmpty(data.get(
												position).getLat())
												|| StringUtil.isEmpty(data.get(
														position).getLng())
												|| StringUtil.isEmpty(data.get(
														position).getAddress())) {
											new AlertDialog(context)
													.builder()
													.setMsg("请定位当前店面位置")
													.setNegativeButton("确定",
															new OnClickListener() {
																@Override
																public void onClick(View v) {
																}
															})
													.setPositiveButton("取消",
															new OnClickListener() {
																@Override
																public void onClick(View v) {
																}
															}).show();
										} else {
											if (MyUtils
													.isNetworkAvailable(context)) {
												Updata(data
														.get(position),
														context, position);

											} else {
												ToastUtils
														.show(context,
																"网络不可用，请检查网络");
											}
										}
									}
								});
							}
						} else if (data.get(position).getState() == 2) {
							// State 2: only upload is offered; delete stays hidden for this row.
							holder.is_display_caozuo.setVisibility(View.VISIBLE);
							holder.store_img.setVisibility(View.GONE);
							holder.delete_store.setVisibility(View.GONE);
							holder.upload_store.setVisibility(View.VISIBLE);
							
							// This handler checks only the location fields before calling Updata,
							// without the network test. Errors reach Updata's failure callback.
							holder.upload_store.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									if (StringUtil.isEmpty(data.get(
											position).getLat())
											|| StringUtil.isEmpty(data.get(
													position).getLng())
											|| StringUtil.isEmpty(data.get(
													position).getAddress())) {
										new AlertDialog(context)
												.builder()
												.setMsg("请定位当前店面位置")
												.setNegativeButton("确定",
														new OnClickListener() {
															@Override
															public void onClick(View v) {
															}
														})
												.setPositiveButton("取消",
														new OnClickListener() {
															@Override
															public void onClick(View v) {
															}
														}).show();
									} else {
										Updata(data
														.get(position),
														context, position);
									}
								}
							});
							
						} else if (data.get(position).getState() == 3) {
							// State 3 follows state 1, except that the "0" coordinate tests are
							// not part of its condition, so lat "0" keeps the image shown.
							holder.is_display_caozuo.setVisibility(View.GONE);
							holder.store_img.setVisibility(View.VISIBLE);
							
							if(data.get(position).getDistance() == null
									|| data.get(position).getDistance().equals("null")
									|| (data.get(position).getLat() == null
									&&	data.get(position).getLng() == null
									)
									){
								holder.is_display_caozuo.setVisibility(View.VISIBLE);
								holder.store_img.setVisibility(View.GONE);
								
								holder.delete_store.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										
										VisitStoreListInfo listInfo = getData(data.get(position).getServer_id()+"");
										if(listInfo!=null){
											VisiteStoreUpLoadUtil mVisiteStoreUpLoadUtil =  VisiteStoreUpLoadUtil.getInstance(context);
											mVisiteStoreUpLoadUtil.deleteVisitedStore_wx((Activity) context, listInfo);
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
									public void onClick(View v) {
										if (StringUtil.isEmpty(data.get(
												position).getLat())
												|| StringUtil.isEmpty(data.get(
														position).getLng())
												|| StringUtil.isEmpty(data.get(
														position).getAddress())) {
											new AlertDialog(context)
													.builder()
													.setMsg("请定位当前店面位置")
													.setNegativeButton("确定",
															new OnClickListener() {
																@Override
																public void onClick(View v) {
																}
															})
													.setPositiveButton("取消",
															new OnClickListener() {
																@Override
																public void onClick(View v) {
																}
															}).show();
										} else {
											if (MyUtils
													.isNetworkAvailable(context)) {
												Updata(data
														.get(position),
														context, position);

											} else {
												ToastUtils
														.show(context,
																"网络不可用，请检查网络");
											}
										}
									}
								});
							}
						}
					}else{
						// A null state shows the action bar with delete only and hides upload.
						holder.is_display_caozuo.setVisibility(View.VISIBLE);
						holder.store_img.setVisibility(View.GONE);
						holder.upload_store.setVisibility(View.GONE);
						holder.delete_store.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								
								VisitStoreListInfo listInfo = getData(data.get(position).getServer_id()+"");
								if(listInfo!=null){
									VisiteStoreUpLoadUtil mVisiteStoreUpLoadUtil =  VisiteStoreUpLoadUtil.getInstance(context);
									mVisiteStoreUpLoadUtil.deleteVisitedStore_wx((Activity) context, listInfo);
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
				// 判断搜索状态
				if(store_sign.equals("search")){
					// Search mode prefixes a letter by position; position 0 gives "A.  " followed
					// by the name.
					holder.store_name.setText(strs[position] + ".  "
							+ data.get(position).getName());
				}else{
					// Concatenation with "" turns a null name into the text "null".
					holder.store_name.setText(""
							+ data.get(position).getName());
				}
				
				// City and address use the same concatenation, so null values show as "null".
				holder.store_address_city.setText(""
						+ data.get(position).getCity());
				holder.store_address.setText(""
						+ data.get(position).getAddress());

				// 拜访状态
				if (data.get(position).getStatus_id() != null
						&& !"null".equals("" + data.get(position).getStatus_id())) {
					// 筛选数据
					List<tb_Store_Attribute> attributeList = Screening_Attr(
							data.get(position).getStatus_id(), "status");
					// Screening_Attr returns at most one match for a status id. Its name becomes
					// the label, and the label is hidden when there is no match.
					if (attributeList != null && !attributeList.isEmpty()) {
						holder.store_is_Cooperation.setVisibility(View.VISIBLE);
						holder.store_is_Cooperation.setText(attributeList.get(0)
								.getName());
					} else {
						holder.store_is_Cooperation.setVisibility(View.GONE);
					}
				} else {
					// The label is hidden when the status id is null or prints as "null".
					holder.store_is_Cooperation.setVisibility(View.GONE);
				}

				// 等级数据
				if (!MyTools.isNullOrEmpty("" + data.get(position).getLevel_id())
						&& !"null".equals("" + data.get(position).getLevel_id())) {
					// 筛选数据
					List<tb_Store_Attribute> attributeList = Screening_Attr(
							data.get(position).getLevel_id(), "level");
					// A null level id prints as "null" through concatenation and is rejected by
					// the second test, so Screening_Attr only receives real ids. The same guard
					// applies to type and acreage below.
					if (attributeList != null && !attributeList.isEmpty()) {
						holder.store_kind.setVisibility(View.VISIBLE);
						holder.store_kind
								.setText(attributeList.get(0).getName());
					} else {
						holder.store_kind.setVisibility(View.GONE);
					}
				} else {
					holder.store_kind.setVisibility(View.GONE);
				}

				// 类型数据
				if (!MyTools.isNullOrEmpty("" + data.get(position).getType_id())
						&& !"null".equals("" + data.get(position).getType_id())) {
					// 筛选数据
					List<tb_Store_Attribute> attributeList = Screening_Attr(
							data.get(position).getType_id(), "type");
					if (attributeList != null && !attributeList.isEmpty()) {
						holder.store_is_type.setVisibility(View.VISIBLE);
						holder.store_is_type.setText(attributeList.get(0)
								.getName());
					} else {
						holder.store_is_type.setVisibility(View.GONE);
					}
				} else {
					holder.store_is_type.setVisibility(View.GONE);
				}

				// 面积数据
				if (!MyTools.isNullOrEmpty(""
						+ data.get(position).getAcreage_id())
						&& !"null".equals(""
								+ data.get(position).getAcreage_id())) {
					// 筛选数据
					List<tb_Store_Attribute> attributeList = Screening_Attr(
							data.get(position).getAcreage_id(), "acreage");
					if (attributeList != null && !attributeList.isEmpty()) {
						holder.store_is_acreage.setVisibility(View.VISIBLE);
						holder.store_is_acreage.setText(attributeList.get(0)
								.getName());
					} else {
						holder.store_is_acreage.setVisibility(View.GONE);
					}
				} else {
					holder.store_is_acreage.setVisibility(View.GONE);
				}

				// 重点门店
				if (data.get(position).getImportant() != null) {
					// An important value of 0 hides the mark and 1 shows it.
					if (data.get(position).getImportant() == 0) {
						holder.store_important_sign.setVisibility(View.GONE);
					} else if (data.get(position).getImportant() == 1) {
						holder.store_important_sign.setVisibility(View.VISIBLE);
					}
				} else {
					// A null important value hides the mark.
					holder.store_important_sign.setVisibility(View.GONE);
				}
				// The image is reset to the default before loading, so a recycled row does not
				// keep the previous store's picture.
				holder.store_img
						.setImageResource(R.drawable.default_pic_2x);
				// 图片
				// img字段为空时显示默认图片；是默认图片地址时直接显示，否则拼接缩略图后缀后显示
				if (!MyTools.isNullOrEmpty(data.get(position).getImg())) {
					// When MyTools.panduan_is_cunzai is true for the default-icon URL, the stored
					// URL is displayed unchanged. Otherwise both inner branches display the juequ
					// thumbnail URL in the same way.
					if (MyTools
							.panduan_is_cunzai(data.get(position).getImg(),
									"http://v2.store-assets.example/public/images/assistant_option_icon_default.jpg")) {
						// 使用image-loader
						ImageLoader.getInstance().displayImage(
								data.get(position).getImg(),
								holder.store_img, options);
					} else {
						if (MyTools
								.panduan_is_cunzai(data.get(position).getImg(),
										"http://v2.store-assets.example")) {
							// 使用image-loader
							
								ImageLoader.getInstance().displayImage(
										juequ(data.get(
												position)
												.getImg()),
										holder.store_img, options);
						} else {
						
							// 使用image-loader
							ImageLoader.getInstance().displayImage(
									juequ(data.get(position).getImg()),
									holder.store_img, options);
						}
					}
				}else{
					// An empty img value shows the default picture.
					holder.store_img.setImageResource(R.drawable.default_pic_2x);
				}

				// 距离
				// 门店距离
				if (!StringUtil.isEmpty(data.get(position).getLat())
						&& !StringUtil.isEmpty(data.get(position).getLng())
						&& !StringUtil.isEmpty(data.get(position).getAddress())
						&& !StringUtil.isEmpty(data.get(position).getDistance())
						&& !"null".equals(data.get(position).getDistance())) {
					// The distance is shown only when lat, lng, address and distance are all
					// present. The trimmed distance is parsed as a double and formatted by
					// MyTools.Backdistance.
					holder.display_distance.setVisibility(View.VISIBLE);
					holder.not_distance.setVisibility(View.GONE);
					holder.distance_me.setText(MyTools.Backdistance(Double
							.parseDouble(data.get(position).getDistance().trim())));
				} else {
					// Without usable coordinates, a hint replaces the distance.
					holder.display_distance.setVisibility(View.GONE);
					holder.not_distance.setVisibility(View.VISIBLE);
					holder.not_distance.setText("暂无经纬度，请编辑并添加");
				}

				// 添加门店热度
				holder.tv_heat.setText("门店热度："
						+ (data.get(position).getHeat() == null ? 0 : data
								.get(position).getHeat()));
				// 添加拜访次数
				holder.tv_visit_num
						.setText("拜访次数："
								+ (data.get(position).getVisit_num() != null ? data
										.get(position).getVisit_num() : 0));
				// 未拜访天数
				if (data.get(position).getNot_visit_day() != null
						&& data.get(position).getNot_visit_day() != -1) {
					// Any value other than null or -1 counts as visited; 3 gives "3天未拜访".
					holder.tv_isvisit.setText("已拜访");
					holder.tv_isvisit
							.setBackgroundResource(R.drawable.store_item_flag_bg1);
					holder.tv_not_visit_day.setText(data.get(position)
							.getNot_visit_day() + "天未拜访");
				} else {
					// Null or -1 means not visited: the flag's background switches back and the
					// days text is cleared, since a recycled row may hold old text.
					holder.tv_isvisit
							.setBackgroundResource(R.drawable.store_item_flag_bg);
					holder.tv_isvisit.setText("未拜访");
					holder.tv_not_visit_day.setText("");
				}
				
				// 导航按钮
				holder.map_daohang.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						// The coordinates and distance are checked before the distance is
						// parsed. Under 100 gives a toast instead of navigation.
						if(StringUtil.isEmpty(data.get(position).getLat()) 
								|| StringUtil.isEmpty(data.get(position).getLng())
								|| StringUtil.isEmpty(data.get(position).getLocation())
								|| StringUtil.isEmpty(data.get(position).getDistance())
								|| "null".equals(data.get(position).getDistance())){
							// This check tests location instead of address, unlike the distance
							// display above.
							ToastUtils.show(context, "该门店暂无经纬度，请编辑添加位置后再继续导航！");
						}else if(Double.parseDouble(data.get(position).getDistance())<100){
							ToastUtils.show(context, "该门店已在您的百米范围内，建议您仔细查看四周。");
						}else{
							// Passes the store as a Serializable extra, plus the current lat, lng
							// and city read from MyTools at click time. FLAG_ACTIVITY_NEW_TASK
							// lets startActivity work when the context is not an Activity.
							Intent daohang = new Intent(context, Choose_Map_Activity.class);
							daohang.putExtra("store_info", (Serializable) data.get(position));
							daohang.putExtra("lat", MyTools.getlat(context));
							daohang.putExtra("lng", MyTools.getlng(context));
							daohang.putExtra("myaddress", MyTools.getcity(context));
							daohang.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(daohang);
						}
					}
				});
				
			} else {
				// Summary row: its count is getCount() minus one, so with 11 entries it reads 10
				// stores.
				holder.is_display_num.setVisibility(View.VISIBLE);
				holder.lelel_item.setVisibility(View.GONE);
				holder.view_display.setVisibility(View.GONE);
				holder.stores_num.setText("门店，共计" + (getCount() - 1) + "家");
			}
		return convertView;
	}

	/*
	 * 筛选数据
	 */
	private List<tb_Store_Attribute> Screening_Attr(long id, String judge) {
		// Maps judge to an attribute Type: status 1, level 2, type 3, acreage 4. It queries by id
		// and type and keeps only the first match. Any other judge returns every row with that id,
		// whatever its type. The result is never null, only possibly empty.
		tb_Store_AttributeDao storeDao = DemoApplication.getInstance().daoSession
				.getTb_Store_AttributeDao();

		List<tb_Store_Attribute> store_Attributes = new ArrayList<tb_Store_Attribute>();

		if (judge.equals("status")) {

			// The status query compares Id with the id as a string, while the other three pass the
			// long directly.
			List<tb_Store_Attribute> attributes = storeDao.queryBuilder()
					.where(tb_Store_AttributeDao.Properties.Id.eq(id + ""))
					.where(tb_Store_AttributeDao.Properties.Type.eq(1)).list();

			if (attributes != null && !attributes.isEmpty()) {
				store_Attributes.add(attributes.get(0));
			}
		} else if (judge.equals("level")) {

			List<tb_Store_Attribute> attributes = storeDao.queryBuilder()
					.where(tb_Store_AttributeDao.Properties.Id.eq(id))
					.where(tb_Store_AttributeDao.Properties.Type.eq(2)).list();

			if (attributes != null && !attributes.isEmpty()) {
				store_Attributes.add(attributes.get(0));
			}
		} else if (judge.equals("type")) {

			List<tb_Store_Attribute> attributes = storeDao.queryBuilder()
					.where(tb_Store_AttributeDao.Properties.Id.eq(id))
					.where(tb_Store_AttributeDao.Properties.Type.eq(3)).list();

			if (attributes != null && !attributes.isEmpty()) {
				store_Attributes.add(attributes.get(0));
			}
		} else if (judge.equals("acreage")) {

			List<tb_Store_Attribute> attributes = storeDao.queryBuilder()
					.where(tb_Store_AttributeDao.Properties.Id.eq(id))
					.where(tb_Store_AttributeDao.Properties.Type.eq(4)).list();

			if (attributes != null && !attributes.isEmpty()) {
				store_Attributes.add(attributes.get(0));
			}
		}else {
			// This branch keeps every matching row, not just the first.
			store_Attributes= storeDao.queryBuilder()
					.where(tb_Store_AttributeDao.Properties.Id.eq(id))
					.list();
		}
		return store_Attributes;
	}

	/**
	 * A public entry point that triggers a plain notifyDataSetChanged.
	 */
	public void notifyDataSetChanged_zidingy() {
		notifyDataSetChanged();
	}

	// 上传门店的方法
	private void Updata(final tb_StoreInfo storeInfo,
			final Context context, final int pos) {
		// Sends the store's fields as multipart parameters to "Assistant/Store/Add" behind a
		// loading dialog. On success it rewrites the list row, the local database and the visit
		// rows. It assumes the row at pos is still the uploaded store when the response arrives.
		RequestParams params = new RequestParams();
		// The server id is captured before the request, so visit rows keyed by the old id can be
		// moved to the new one after the row is replaced.
		final String before_store_serverid = storeInfo.getServer_id();

		final NewStoreUpdataRequest storeUpdataRequest = new NewStoreUpdataRequest(
				context, params, "Assistant/Store/Add");

		// The img path is sent as a file when present and not the text "null". If the file is
		// missing, the exception is printed and the upload continues without an image.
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
		// 提交当前登录用户的userid
		params.put("user_id", UserInfoUtils.getUser_id());
		// A positive numeric server id is sent as store_id: "15" sends 15, while "0" or an empty
		// id sends 0. Non-numeric text makes Integer.valueOf throw before any request is made.
		if (!MyTools.isNullOrEmpty(storeInfo.getServer_id())
				&& Integer.valueOf(storeInfo.getServer_id()) > 0) {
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
		params.put("client_id", storeInfo.getClient_id());

		try {
			// If building the JSON fails, the error is printed and the request goes out without
			// the attribute parameter.
			params.put("attribute", ZH_JSON(storeInfo));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.v("sss1", "提交的参数是:" + params.toString());
		// The dialog is shown before the request starts; each callback dismisses it first.
		dialog = new DialogUtils(context)
				.showSquareLoadingDialog("上传门店中");
		storeUpdataRequest
				.setHttpCmdCallback(new BaseRequest1.HttpCmdCallback() {
					@Override
					public void onOkSuccess(Header[] headers,
							JSONObject conJsonObject) {
						// The dialog is dismissed before parsing, so a parse failure in the catch
						// below still leaves the screen usable.
						dialog.dismiss();
						Log.v("sss1", "门店内容返回的数据是:"
								+ conJsonObject.toString());
						try {
							Gson gson = new Gson();
							// Gson maps the whole response object onto a tb_StoreInfo; fields
							// missing from the JSON keep their defaults.
							tb_StoreInfo content = gson.fromJson(
									conJsonObject.toString(),
									tb_StoreInfo.class);
							// 返回的数据对中
							if (content != null) {
								//判断服务器门店id是否为空串,系统门店id是否不为0
								if(StringUtil.isEmpty(data.get(pos).getServer_id()) && data.get(pos).getSystem_store_id() != 0){
									//本地存在同样的系统门店id,插入数据库数据并修改当前展示的门店信息
									tb_StoreInfoDao storeDao = DemoApplication
											.getInstance().daoSession.getTb_StoreInfoDao();
									// Finds local stores whose system store id matches, comparing
									// against the id as a string.
									QueryBuilder<tb_StoreInfo> storeQB = storeDao
											.queryBuilder()
											.where(tb_StoreInfoDao.Properties.System_store_id.eq(""+data.get(pos).getSystem_store_id()));
									List<tb_StoreInfo> stores = storeQB.list();
									// Only the first match is updated, with the server's values.
									// The displayed row itself only gets state 1 and keeps its
									// other fields.
									if(stores != null && stores.size() > 0){
										//修改当前展示的信息
										data.get(pos).setState(1);
										//对本地存储的门店数据进行修改
										//用系统的门店信息，改变本地的存储信息
										stores.get(0).setServer_id(""+content.getId());
										stores.get(0).setAcreage_id(content.getAcreage_id());
										stores.get(0).setArea(content.getArea());
										stores.get(0).setCity(content.getCity());
										stores.get(0).setClient_id(content.getClient_id());
										// Empty contact, image, shopkeeper and last-visit values
										// are stored as "" in place of what the server sent.
										stores.get(0).setContact(StringUtil.isEmpty(content.getContact())?"":content.getContact());
										stores.get(0).setContent(content.getContent());
										stores.get(0).setCreatedate(content.getCreatedate());
										stores.get(0).setCreateuid(content.getCreateuid());
										stores.get(0).setFirstchar(content.getFirstchar());
										stores.get(0).setHeat(content.getHeat());
										stores.get(0).setImg(StringUtil.isEmpty(content.getImg())?"":content.getImg());
										stores.get(0).setImportant(content.getImportant());
										stores.get(0).setLat(content.getLat());
										stores.get(0).setLevel_id(content.getLevel_id());
										stores.get(0).setLng(content.getLng());
										stores.get(0).setLocation(content.getLocation());
										stores.get(0).setName(content.getName());
										stores.get(0).setProvince(content.getProvince());
										stores.get(0).setShopkeeper(StringUtil.isEmpty(content.getShopkeeper())?"":content.getShopkeeper());
										stores.get(0).setStatus_id(content.getStatus_id());
										stores.get(0).setSystem_store_id(content.getSystem_store_id());
										stores.get(0).setSeller_id(content.getSeller_id());
										stores.get(0).setUserId(content.getUserId());
										stores.get(0).setType_id(content.getType_id());
										stores.get(0).setVisit_last_time(StringUtil.isEmpty(content.getVisit_last_time())?"":content.getVisit_last_time());
										stores.get(0).setVisit_num(content.getVisit_num());
										stores.get(0).setState(1);//将状态修改为成功
										storeDao.insertOrReplace(stores.get(0));										
									}							
								}else{								
									// The server's id becomes the server_id of the replacement
									// row.
									content.setServer_id(String
											.valueOf(content.getId()));
	
									// A distance is computed only when a current latitude is
									// known; otherwise content keeps whatever distance Gson
									// parsed.
									if(!MyTools.isNullOrEmpty(MyTools.getlat(context))){
										// 设置距离
										content.setDistance(MyTools.Jisuan_distance(
												MyTools.getlat(context),
												MyTools.getlng(context),
												content.getLat(),
												content.getLng()));
									}
									// 设置seller_id
									content.setSeller_id(UserInfoUtils.getSeller_id());
	
									// Snapshot of the locally stored stores, used to find the row
									// that matches the edited server id.
									storeInfos = MyTools.StoresData();
									// 判断是添加还是编辑，如果是编辑，就根据数据的ServerId进行比对本地是否包含，如果包含，就设置本地ID进行替换，否则进行添加
									if (!MyTools.isNullOrEmpty(data.get(pos)
											.getServer_id())) {// 编辑本地门店
										// 循环本地列表进行比对
										for (int i = 0; i < storeInfos.size(); i++) {
											// 如果相同就表示是修改门店
											if (data.get(pos).getServer_id()
													.equals(storeInfos.get(i)
															.getServer_id())) {
												// 将当前本地保存的最新门店数据的本地id保存到之前的上传数据中
												content.setId(storeInfos.get(i)
														.getId());
												// State mapping from the stored row: 2 becomes 3, 0
												// becomes 1, and null becomes 1. Any other stored
												// state leaves content's parsed state in place.
												if(!MyTools.isNullOrEmpty(""+storeInfos.get(i).getState()) && storeInfos.get(i).getState() != null ){
													
													if (storeInfos.get(i)
															.getState() == 2) {
														content.setState(3);
													} else if (storeInfos.get(i)
															.getState() == 0) {
														content.setState(1);
													}
												}else{
													content.setState(1);
												}
												// 将数据包存到当前用户展示的门店列表中
												data.set(pos, content);
												
												// Only the first store with the same server id is
												// replaced.
												break;
											}
										}
										
										// 将上传的数据进行保存
										tb_StoreInfoDao storeDao = DemoApplication
												.getInstance().daoSession
												.getTb_StoreInfoDao();
										// 对比数据库
										QueryBuilder<tb_StoreInfo> storeQB = storeDao
												.queryBuilder()
												.where(tb_StoreInfoDao.Properties.Id
														.eq(content.getId()));
	
										// Content is saved only if its id exists locally. After a
										// match that id is the local id; without a match it is
										// still the id parsed from the response.
										if (storeQB.buildCount().count() > 0) {
											Log.v("sss1", "编辑替换");
	
											storeDao.insertOrReplace(content);
										}
	
									} else {
										// 将上传的数据进行保存
										tb_StoreInfoDao storeDao = DemoApplication
												.getInstance().daoSession
												.getTb_StoreInfoDao();
										// 对比数据库
										QueryBuilder<tb_StoreInfo> storeQB = storeDao
												.queryBuilder()
												.where(tb_StoreInfoDao.Properties.Id.eq(data
														.get(pos).getId()));
		
										// New-store path: when the local row exists, it is
										// replaced by the server copy with state 1. Otherwise
										// nothing is saved and the row is only logged.
										if (storeQB.buildCount().count() > 0) {
											Log.v("sss1", "添加替换");
											// 将当前本地保存的最新门店数据的本地id保存到之前的上传数据中
											content.setId(data.get(pos).getId());
											// 变成成功状态
											content.setState(1);
											// 将数据包存到当前用户展示的门店列表中
											data.set(pos, content);
	
											storeDao.insertOrReplace(content);
										} else {
											Log.v("sss1",
													"未找到:"
															+ data.get(pos)
																	.toString());
										}
									}
								}
								
								// 更新拜访表中对应门店id
								tb_VisitStoreDao visitStoreDao = DemoApplication
										.getInstance().daoSession
										.getTb_VisitStoreDao();

								// Every visit row with the old store id is moved to the new
								// server id. Long.valueOf needs content's server_id to be
								// numeric at this point.
								QueryBuilder<tb_VisitStore> storeQB = visitStoreDao
										.queryBuilder()
										.where(tb_VisitStoreDao.Properties.Store_id
												.eq(before_store_serverid));

								// Every visit row that pointed at the pre-upload server id is
								// rewritten to the new server id and saved again.
								for (tb_VisitStore visitStore : storeQB.list()) {

									visitStore.setStore_id(Long
											.valueOf(content.getServer_id()));

									visitStoreDao.insertOrReplace(visitStore);
								}
							
								
								
								// 更新列表显示
								notifyDataSetChanged();
								// Each refresh flag is raised only when its list's status is
								// non-zero, so those lists reload the changed store.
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
						} catch (Exception e) {
							// Any exception in the success path is printed; no state rollback
							// happens.
							e.printStackTrace();
						}
						Log.v("sss1", "返回的数据是:" + conJsonObject.toString());
					}

					@Override
					public void onFailure(String errString) {
						// On failure the row's updata flag becomes "0" and its state is left
						// unchanged; the toast shows the error text.
						dialog.dismiss();
						// 设置 状态为0
						data.get(pos).setUpdata("0");
						notifyDataSetChanged();
						Toast.makeText(context, errString + " 门店状态已更新!",
								Toast.LENGTH_LONG).show();
					}

				});
		// 请求网络
		storeUpdataRequest.startRequest();
	}

	/**
	 * Packs the four attribute ids as attribute_1 to attribute_4, in the order status, level,
	 * type, acreage. For example, status 5 and level 7 give {"attribute_1":5,"attribute_2":7,...}.
	 * A null id leaves its key out, because JSONObject.put with a null value removes the mapping.
	 */
	private String ZH_JSON(tb_StoreInfo putInfo) throws JSONException {
		JSONObject object = new JSONObject();
		object.put("attribute_1", putInfo.getStatus_id());
		object.put("attribute_2", putInfo.getLevel_id());
		object.put("attribute_3", putInfo.getType_id());
		object.put("attribute_4", putInfo.getAcreage_id());
		return object.toString();
	}

	/**
	 * Inserts "_200_150" before the last dot: "img/a/pic.jpg" becomes "img/a/pic_200_150.jpg". The
	 * input needs a dot, since index -1 would make substring throw; empty or null input is
	 * returned unchanged.
	 */
	private String juequ(String d) {
		if (!MyTools.isNullOrEmpty(d)) {
			int index = d.lastIndexOf(".");
			String start = d.substring(0, index);
			return start + "_200_150" + d.substring(index);
		} else {
			return d;
		}
	}
	
	/**
	 * Looks up the visit record for a store server id, limited to the current seller and user. It
	 * returns null when no row matches.
	 */
	private VisitStoreListInfo getData(String StoreId){
		
		// An empty id is replaced by "0" before querying.
		String s = StringUtil.isEmpty(StoreId) ? "0" : StoreId;
		VisitStoreListInfo store = null;
		SQLiteDatabase db = DemoApplication.getInstance().db;
		// Joins visits to stores on the server id, so a store that was never uploaded has no
		// server id to match and yields no visit.
		String sql = "select V._id, V.seller_id, V.store_id,V.server_id, S.name as store_name, S.server_id as store_server_id,V.execute_date,"
				+ " V.longlat, V.location, V.status,S.address as store_address,S.state as store_status,V.createdate, "
				+ "V.createuid, V.modifydate, V.realize_model_id, V.modifyuid "
				+ "FROM TB__VISIT_STORE as V " + "INNER JOIN "
				+ "TB__STORE_INFO as S " + "ON V.STORE_ID = S.server_id AND V.STORE_ID = ?"
				+ " AND S.seller_id=?"
				+ " AND V.createuid=?";

		// 参数以绑定方式传入
		Cursor cursor = db.rawQuery(sql, new String[] { s,
				String.valueOf(UserInfoUtils.getSeller_id()),
				String.valueOf(UserInfoUtils.getUser_id()) });
		
		// Each row overwrites the previous result, so when several rows match only the last one is
		// returned.
		while (cursor.moveToNext()) {
			store = new VisitStoreListInfo();
			store.setId(cursor.getString(cursor.getColumnIndex("_id")));
			store.setSeller_id(cursor.getString(cursor
					.getColumnIndex("SELLER_ID")));
			store.setStore_name(cursor.getString(cursor
					.getColumnIndex("store_name")));
			store.setStore_server_id(cursor.getString(cursor
					.getColumnIndex("store_server_id")));
			store.setExecute_date(cursor.getString(cursor
					.getColumnIndex("EXECUTE_DATE")));
			store.setLonglat(cursor.getString(cursor
					.getColumnIndex("LONGLAT")));
			store.setLocation(cursor.getString(cursor
					.getColumnIndex("LOCATION")));
			store.setStatus(cursor.getString(cursor.getColumnIndex("STATUS")));
			store.setStore_address(cursor.getString(cursor
					.getColumnIndex("store_address")));
			store.setStore_status(cursor.getString(cursor
					.getColumnIndex("store_status")));
			store.setCreatedate(cursor.getString(cursor
					.getColumnIndex("CREATEDATE")));
			store.setCreateuid(cursor.getString(cursor
					.getColumnIndex("CREATEUID")));
			store.setModifydate(cursor.getString(cursor
					.getColumnIndex("MODIFYDATE")));
			store.setModifyuid(cursor.getString(cursor
					.getColumnIndex("MODIFYUID")));
			store.setStore_id(cursor.getString(cursor
					.getColumnIndex("STORE_ID")));
			store.setRealize_model_id(cursor.getString(cursor
					.getColumnIndex("REALIZE_MODEL_ID")));
		}
		// The cursor is closed before returning, whether or not a row was found.
		cursor.close();
		return store;
	}
	
	/**
	 * Null until an edited store's upload succeeds or setStoreInfos is called.
	 */
	public List<tb_StoreInfo> getStoreInfos() {
		return storeInfos;
	}

	/**
	 * Replaced again by Updata the next time an edited store's upload succeeds.
	 */
	public void setStoreInfos(List<tb_StoreInfo> storeInfos) {
		this.storeInfos = storeInfos;
	}

}
