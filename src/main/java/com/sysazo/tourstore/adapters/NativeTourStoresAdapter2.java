/*
 * Backs a list of locally stored store visits: it draws each row and runs the upload and delete
 * actions behind its two side buttons. An upload first reads the visit's answers, media rows and
 * store record from SQLite into the list and storeInfoList fields. It posts them as one workflow
 * request and, on success, updates local status codes and sends each media file in turn through a
 * chain of callbacks. Progress, retries and cancellation live in shared counters and the cancle
 * flag, which the dialog button and the callbacks both touch. When a delete or an upload ends, the
 * row position is sent to the constructor's handler with what set to 1 or 2.
 */
package com.sysazo.tourstore.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.EditStoreActivity;
import com.sysazo.tourstore.activity.EditTourStoreWorkFlowActivity;
import com.sysazo.tourstore.bean.StoreInfo;
import com.sysazo.tourstore.bean.VisitStoreListInfo;
import com.sysazo.tourstore.request.BaseRequest1;
import com.sysazo.tourstore.request.CommitWorkflow2ServiceRequest;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.FileUtils;
import com.sysazo.tourstore.util.LocalDataStatusUtil;
import com.sysazo.tourstore.util.Loger;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.NiftyDialogUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.TimeUtil;
import com.sysazo.tourstore.util.UploadTourStoreHelper;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore2.R;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.daoexample.tb_StoreInfo;
import de.greenrobot.daoexample.tb_StoreInfoDao;
import de.greenrobot.daoexample.tb_VisitStore;
import de.greenrobot.daoexample.tb_VisitStoreDao;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each row shows a date, a store name, an address and a status mark. The status field is reused as
 * scratch by several methods, so its value only holds right after the call that set it.
 */
public class NativeTourStoresAdapter2 extends BaseAdapter {
	private Context mContext;
	private List<VisitStoreListInfo> nativeShowList;
	/**
	 * Rows of the visit being uploaded, one map per message and joined source pair. getData
	 * rebuilds it on every button press, and compileString, deleteSource and the upload callbacks
	 * read it, so it must be filled before uploadData runs.
	 */
	private List<Map<String, String>> list;
	/**
	 * Media rows still waiting to upload. The chain always sends index 0 and removes it on
	 * success, so the list shrinks as files finish.
	 */
	private List<Map<String, String>> sourceList = new ArrayList<Map<String, String>>();
	/**
	 * Store rows appended by getStoreData; the upload path reads only the entry at index 0.
	 */
	private List<StoreInfo> storeInfoList = new ArrayList<StoreInfo>();
	private ProgressDialog dialog;
	private ProgressDialog dialog1;
	private int status;
	/**
	 * Count is the number of media files queued, UploadCount the number the server accepted, and
	 * upload the progress value shown in dialog1.
	 */
	private int Count = 0;
	private int UploadCount = 0;
	private int upload = 0;
	private Handler handler;
	/**
	 * Width in pixels given to the right-hand button panel of every row.
	 */
	private int with;
	/**
	 * Media requests that have failed so far; once it has reached 3, the next failure ends the
	 * chain.
	 */
	private int time = 0;
	private SQLiteDatabase db;
	/**
	 * Set by the cancel button of dialog1 and checked only after the current file succeeds, so the
	 * file in flight still finishes.
	 */
	private boolean cancle = false;

	public NativeTourStoresAdapter2(Context context,
			List<VisitStoreListInfo> list, int with,Handler handler) {
		super();
		this.mContext = context;
		this.handler=handler;
		nativeShowList=null;
		nativeShowList = list;
		this.with = with;
		initDialog();
		// Raw SQL in this class runs on the database held by DemoApplication.
		db = DemoApplication.getInstance().db;
	}

	private void initDialog() {
		// dialog covers the main workflow request. It has no button and cannot be cancelled, so
		// only the request callbacks close it.
		dialog = new ProgressDialog(mContext);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setTitle("上传");
		dialog.setIndeterminate(false);
		dialog.setCancelable(false);
		dialog.setProgress(100);
		dialog.setProgressNumberFormat("");

		// dialog1 tracks the media uploads and carries a cancel button.
		dialog1 = new ProgressDialog(mContext);
		dialog1.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog1.setTitle("上传图片和录音");
		dialog1.setIndeterminate(false);
		dialog1.setCancelable(false);
		dialog1.setProgress(100);
		dialog1.setButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Marks the dialog as not showing first, so the click does not close it. The title
				// then changes, and the chain stops after its current file.
				isQuit(dialog, false);
				dialog1.setTitle("正在取消...");
				cancle = true;
			}
		});
		dialog1.setProgressNumberFormat("");
	}

	/**
	 * 通过反射修改dialog的mShowing属性
	 * 
	 * @param isquit
	 *            为false时点击按钮后dialog不会关闭，
	 *            为true时恢复正常关闭
	 */
	private void isQuit(DialogInterface dialog, boolean isquit) {
		try {

			// ProgressDialog extends AlertDialog, which extends Dialog, so two getSuperclass steps
			// reach the class that declares mShowing. Any reflection failure is printed and
			// ignored, and the dialog keeps its normal behaviour.
			Field field = dialog.getClass().getSuperclass().getSuperclass()
					.getDeclaredField("mShowing");// 获取父类属性
			field.setAccessible(true);
			field.set(dialog, isquit);// 更新mShowing
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		return nativeShowList.size();
	}

	@Override
	public Object getItem(int position) {
		return nativeShowList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		final int mPosition=position;
		final ViewHolder holder;
		if (view == null) {
			holder=new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.tour_store_cell2,
					null);
			holder.initViewHolder(view);
			view.setTag(holder);
		}else{
			holder=(ViewHolder)view.getTag();
		}
		// Recycled rows may carry old settings, so both parts are reset on every bind: the left
		// part fills the row and the right part is fixed at with pixels.
		LinearLayout.LayoutParams lp1=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		holder.item_left.setLayoutParams(lp1);
		LinearLayout.LayoutParams lp2=new LinearLayout.LayoutParams(with,LinearLayout.LayoutParams.MATCH_PARENT);
		holder.item_right.setLayoutParams(lp2);
		
		// The mark comes from the stored visit status, not the list item: 0 shows one badge, 2
		// another, and any other value hides it.
		status = getVisitStoreStatus(Integer.parseInt(nativeShowList.get(position).getId()));
		if (status == 0) {
			holder.iv_mark.setVisibility(View.VISIBLE);
			holder.iv_mark.setBackgroundResource(R.drawable.mark_noupload);
		} else if (status == 2) {
			holder.iv_mark.setVisibility(View.VISIBLE);
			holder.iv_mark.setBackgroundResource(R.drawable.mark_edit);
		} else {
			holder.iv_mark.setVisibility(View.GONE);
		}
		String executeDate = nativeShowList.get(position).getExecute_date();
		Date datetime = TimeUtil.getDateBySDF(executeDate);
		// Only a date that parses is written to the text view.
		if (datetime !=  null) {
			holder.tv_exeTime.setText(TimeUtil.date2String(datetime));
		}		
		holder.tv_name.setText(nativeShowList.get(position).getStore_name());
		
		String location = nativeShowList.get(position).getStore_address();
		// An empty address is replaced by a fixed message.
		if(StringUtil.isEmpty(location)){
			location = "定位失败";
		}
		holder.tv_addr.setText(location);
		

		// mPosition is captured at bind time, and the click acts on the list entry at that index.
		holder.item_right_txt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (MyUtils.isNetworkAvailable(mContext)) {
					// Must run before the checks below, because it loads storeInfoList, whose
					// first entry supplies the coordinates.
					getData(mPosition);
					// Only visits whose list status is 0 or 2 are sent; any other status just
					// shows a toast.
					if (nativeShowList.get(mPosition).getStatus().equals("0")
							|| nativeShowList.get(mPosition).getStatus()
									.equals("2")) {
						// A store with no latitude or longitude is not uploaded. The user is
						// offered the store edit screen instead.
						if (StringUtil.isEmpty(storeInfoList.get(0).getLat())
								|| StringUtil.isEmpty(storeInfoList.get(0).getLng())) {
							promptAddLngLat((storeInfoList.get(0).getId()+""));
						} else {
							// dialog is shown before the request starts, and the request's
							// callbacks close it.
							dialog.show();
							uploadData(mPosition);
						}
					} else {
						Toast.makeText(mContext, "没有更改信息",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					NiftyDialogUtils
							.showNoNetConnectionNotification((Activity) mContext);
				}
			}
		});
		holder.item_right_dele.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getData(mPosition);
				final Activity mAct = (Activity) mContext;
				String promptMsg = mAct.getString(R.string.prompt_msg_del);
				String positiveBtnMsg = mAct.getString(R.string.prompt_cancel_btn_color);
				DialogUtils.showStandardDialog(mAct, promptMsg, "", positiveBtnMsg,
						new DialogUtils.ButtonCallbackListener() {
							@Override
							public void okCallback() {
								// Local rows are removed in this order: visit status, then the
								// sources of the visit's messages, then the messages. The source
								// delete finds its rows through the message ids, so it has to run
								// before the messages go.
								LocalDataStatusUtil.del_Tb_VisitStore_Status(Integer.parseInt(nativeShowList.get(mPosition).getId()));
								db.execSQL("delete from TB__MESSAGE__SOURCE WHERE MESSAGE_ID IN (select _id from TB__VISIT_STORE__MESSAGE WHERE VISITSTORE_ID="+nativeShowList.get(mPosition).getId()+")");
								db.execSQL("delete from TB__VISIT_STORE__MESSAGE WHERE VISITSTORE_ID="+nativeShowList.get(mPosition).getId());
								// Hands the deleted row's position to the handler under what 1.
								Message msg=new Message();
								msg.what=1;
								Bundle bundle=new Bundle();
								bundle.putInt("position", mPosition);
								msg.setData(bundle);
								handler.sendMessage(msg);
							}

							@Override
							public void cancelCallback() {

							}
						});
			}
		});
		return view;
	}

	/**
	 * 删除图片资源
	 * 
	 * @param id
	 */
	protected void deleteSource(String id) {
		// Only rows of option type 4 or 6 that have a path get their file removed; the database
		// rows stay.
		for (int j = 0; j < list.size(); j++) {
			if (list.get(j).get("OPTION_TYPE").equals("4")
					|| list.get(j).get("OPTION_TYPE").equals("6")) {

				if (list.get(j).get("source_path") != null) {
					Log.i("删除文件的路径", list.get(j).get("source_path"));
					boolean isDeleFIle = FileUtils.deleteFile(list.get(j).get(
							"source_path"));
					Log.i("是否删除文件", isDeleFIle+"");
				}
			}
		}

	}

	/**
	 * Sends what 2 with the row position to the handler after an upload ends, whether through
	 * success, cancel or final failure.
	 */
	private void update_iv_mark(int position) {
		Message msg=new Message();
		msg.what=2;
		Bundle bundle=new Bundle();
		bundle.putInt("position", position);
		msg.setData(bundle);
		handler.sendMessage(msg);
		
	}

	/**
	 * Must follow getData for the same position, since it uses list and storeInfoList as that call
	 * left them.
	 */
	protected void uploadData(int position) {
		final int pos = position;
		// All three strings are built before the request is sent. comPileString2 has already
		// deleted the local source rows it reports.
		String contents = compileString(list);
		String store_content = compileString1(storeInfoList);
		String delete_resources = comPileString2(position);
		RequestParams params = getParams(position, contents, store_content,
				delete_resources);

		/**
		 * 状态为1或3时，store_content为空
		 */
		status = getVisitStoreStatus(Integer.parseInt(nativeShowList.get(
				position).getId()));
		// List status 1 or 3 sends an empty store_content; any other status sends the store JSON.
		if (nativeShowList.get(position).getStatus().equals("1")
				|| nativeShowList.get(position).getStatus().equals("3")) {
			params.put("store_content", "");
		} else {
			params.put("store_content", store_content);
		}

		CommitWorkflow2ServiceRequest request = new CommitWorkflow2ServiceRequest(
				mContext, params, "Assistant/Index/CreateWorkflow");
		request.setHttpCmdCallback(new BaseRequest1.HttpCmdCallback() {
			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				try {
					// sourceList is rebuilt from list on each successful workflow response.
					sourceList.clear();
					String json = conJsonObject.toString();
					Loger.e("conJsonObject", json);

					// 更新状态
					updateStatus(pos, conJsonObject);
					// 设置ID
					String id = conJsonObject.getString("id");
					// The server id of the new workflow is saved on the local visit row. The same
					// id goes out as visitstore_id with each media file.
					setVisitStoreServerID(pos, id);
					dialog.setProgressNumberFormat("");
					dialog.setProgress(100);
					dialog.dismiss();
					
					// Each message of option type 4 or 6 with a source path becomes one queued
					// upload. It is marked message status 2 until the file chain finishes.
					for (int j = 0; j < list.size(); j++) {
						/**
						 * 判断资源上传
						 */
						if (list.get(j).get("OPTION_TYPE").equals("4")
								|| list.get(j).get("OPTION_TYPE").equals("6")) {

							if (list.get(j).get("source_path") != null) {
								Count++;
								sourceList.add(list.get(j));
								LocalDataStatusUtil
										.setTb_VisitStore_Message_Status(
												list.get(j).get("id"),
												2);
								Log.i("上传图片", "上传图片");
							}
						}
					}
					// With no media the visit is marked status 1 at once. Otherwise it is set to
					// 2, and only the end of the media chain sets it to 1.
					if (Count == 0) {
						Toast.makeText(mContext, "上传成功", Toast.LENGTH_SHORT).show();
						LocalDataStatusUtil.setTb_VisitStore_Status(
								nativeShowList.get(pos).getId(),
								1);
						isQuit(dialog1, true);
						if (dialog1.isShowing()) {
							dialog1.dismiss();
						}
						update_iv_mark(pos);
						
					}else{
						LocalDataStatusUtil.setTb_VisitStore_Status(
								nativeShowList.get(pos).getId(),
							 2);
					}
					Log.i("需要上传图片的个数", Count + "");
					// Runs at most once: it starts the chain at index 0, and the success callback
					// carries it on.
					for (int i = 0; i < sourceList.size(); i++) {
						dialog1.setProgressNumberFormat("");
						dialog1.show();
						uploadMedia(i, pos, conJsonObject.getString("id"));
						break;
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
					dialog.dismiss();
				}
			}

			@Override
			public void onFailure(String errString) {
				// A failed request closes the main dialog and shows the error text, leaving local
				// status unchanged.
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				Log.i("dddd", errString);
				Toast.makeText(mContext, errString, Toast.LENGTH_SHORT).show();
			}

		});
		request.startRequest();

	}

	private String comPileString2(int position) {
		List<Map<String, String>> deleList = new ArrayList<Map<String, String>>();
		// The LEFT JOIN keeps every message of this visit and seller. Only sources with status 2
		// are attached; messages without one give null columns.
		Cursor cursor = db
				.rawQuery(
						"select S.path as source_path , S._id as source_id from TB__VISIT_STORE__MESSAGE AS M LEFT JOIN TB__MESSAGE__SOURCE as S ON S.message_id = M._id AND S.status=2 WHERE M.visitstore_id="
								+ nativeShowList.get(position).getId()
								+ " AND M.seller_id="
								+ nativeShowList.get(position).getSeller_id(),
						null);
		while (cursor.moveToNext()) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("source_path",
					cursor.getString(cursor.getColumnIndex("source_path")));
			map.put("source_id",
					cursor.getString(cursor.getColumnIndex("source_id")));
			deleList.add(map);
		}

		StringBuilder sb = new StringBuilder();
		sb.append("[");
		for (int j = 0; j < deleList.size(); j++) {
			if (deleList.get(j).get("source_path") != null) {
				// The file name sent is the part after the last underscore; for example, a path
				// ending in img_12_a.jpg gives a.jpg.
				String[] deles = deleList.get(j).get("source_path").split("_");
				Log.i("上传山区的图片", deles[deles.length - 1]);
				sb.append("{\"filename\":\"" + deles[deles.length - 1] + "\"},");
			}
			if (deleList.get(j).get("source_id") != null) {
				Log.i("要删除图片的id", deleList.get(j).get("source_id"));
				// Local source rows are deleted while the request is still being built, before any
				// server reply.
				LocalDataStatusUtil.delete_Tb_Message_Source(Integer
						.parseInt(deleList.get(j).get("source_id")));
			}
		}
		// Drops the trailing comma; with no entries the result is [].
		if (sb.length() > 1)
			sb.deleteCharAt(sb.length() - 1);
		sb.append("]");
		cursor.close();

		return sb.toString();
	}

	/**
	 * Throws JSONException when store_id or messageAuccess is missing from the response.
	 */
	private void updateStatus(int pos, JSONObject conJsonObject)
			throws JSONException {
		// Visit status 0 gives store status 1 and status 2 gives store status 3, each passed with
		// the response's store_id. Other statuses leave the store untouched.
		String store_id = conJsonObject.getString("store_id");
		status = getVisitStoreStatus(Integer.parseInt(nativeShowList.get(pos)
				.getId()));
		// The store and message updates share one transaction, committed by
		// setTransactionSuccessful followed by endTransaction.
		db.beginTransaction();
		if (status == 0) {
			LocalDataStatusUtil.setTb_Store_Status(nativeShowList.get(pos)
					.getStore_id(), Integer.parseInt(store_id),
					1);
		} else if (status == 2) {
			LocalDataStatusUtil.setTb_Store_Status(nativeShowList.get(pos)
					.getStore_id(), Integer.parseInt(store_id),
					3);
		}
		/**
		 * 
		 * 更改数据状态
		 */
		JSONArray ja = conJsonObject.getJSONArray("messageAuccess");
		// For each message id the server acknowledged, message status 0 becomes 1 and status 2
		// becomes 3; other values stay as they are.
		for (int i = 0; i < ja.length(); i++) {
			Log.i("中兴123", "中兴");
			if (LocalDataStatusUtil
					.getTb_VisitStore_Message_Status(Integer.parseInt(ja
							.getJSONObject(i).getString("id"))) == 0) {
				LocalDataStatusUtil.setTb_VisitStore_Message_Status(ja
						.getJSONObject(i).getString("id"), 1);
			} else {
				if (LocalDataStatusUtil
						.getTb_VisitStore_Message_Status(Integer.parseInt(ja
								.getJSONObject(i).getString("id"))) == 2) {
					LocalDataStatusUtil.setTb_VisitStore_Message_Status(ja
							.getJSONObject(i).getString("id"),
							3);
				}
			}
		}
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	private RequestParams getParams(int pos, String contents,
			String store_content, String delete_resources) {
		RequestParams params = new RequestParams();
		params.put("type", "1");
		params.put("seller_id", nativeShowList.get(pos).getSeller_id());
		params.put("user_id", UserInfoUtils.getUser_id());
		// A store whose status is 0 is sent as store_id 0; any other store is sent with its server
		// id.
		if (nativeShowList.get(pos).getStore_status().equals("0")) {
			params.put("store_id", "0");
		} else {
			params.put("store_id", nativeShowList.get(pos).getStore_server_id());
		}
		params.put("execute_date", nativeShowList.get(pos).getExecute_date());
		params.put("longlat", nativeShowList.get(pos).getLonglat());
		params.put("location", nativeShowList.get(pos).getLocation());
		params.put("contents", contents);
		params.put("delete_resources", delete_resources);

		return params;
	}

	private void getData(int mPosition) {
		// A fresh list is made on each call, so maps from an earlier row are not carried into this
		// upload.
		if (list != null) {
			list.clear();
			list = null;
		}
		list = new ArrayList<Map<String, String>>();
		getStoreData(mPosition);
        
		status = getVisitStoreStatus(Integer.parseInt(nativeShowList.get(
				mPosition).getId()));
		// 拿到拜访需要的原始数据
		Cursor cursor = db
				.rawQuery(
						"select M._id, M.seller_id, M.visitstore_id, M.option_id,M.option_type, M.content, M.status,S._id as source_id, S.sign as source_sign, S.type as source_type, S.path as source_path,S.status as source_status, M.createdate, M.createuid, M.modifydate, M.modifyuid from TB__VISIT_STORE__MESSAGE AS M INNER JOIN TB__OPTION as O ON O._id = M.option_id LEFT JOIN TB__MESSAGE__SOURCE as S ON S.message_id = M._id AND S.status= 0 WHERE M.visitstore_id="
								+ nativeShowList.get(mPosition).getId()
								+ " AND M.seller_id="
								+ nativeShowList.get(mPosition).getSeller_id()
								+ " AND M.status="
								+ nativeShowList.get(mPosition).getStatus(),
						null);

		Log.i("搜寻状态",
				nativeShowList.get(mPosition).getId()
						+ nativeShowList.get(mPosition).getSeller_id()
						+ nativeShowList.get(mPosition).getStatus());
		// The INNER JOIN drops messages whose option row is missing. The LEFT JOIN on sources with
		// status 0 gives one row per message and source pair, or one row with null source fields.
		// Only messages whose status equals the list item's status are read.
		while (cursor.moveToNext()) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", cursor.getString(cursor.getColumnIndex("_id")));
			map.put("SELLER_ID", cursor.getString(cursor
					.getColumnIndex("SELLER_ID")));
			map.put("VISITSTORE_ID", cursor.getString(cursor
					.getColumnIndex("VISITSTORE_ID")));
			map.put("OPTION_ID", cursor.getString(cursor
					.getColumnIndex("OPTION_ID")));
			map.put("OPTION_TYPE", cursor.getString(cursor
					.getColumnIndex("OPTION_TYPE")));
			map.put("CONTENT",
					cursor.getString(cursor.getColumnIndex("CONTENT")));
			map.put("source_sign", cursor.getString(cursor
					.getColumnIndex("source_sign")));
			map.put("STATUS",
					cursor.getString(cursor.getColumnIndex("STATUS")));
			map.put("source_type", cursor.getString(cursor
					.getColumnIndex("source_type")));
			map.put("source_id",
					cursor.getString(cursor.getColumnIndex("source_id")));

			map.put("source_path", cursor.getString(cursor
					.getColumnIndex("source_path")));
			map.put("source_status", cursor.getString(cursor
					.getColumnIndex("source_status")));

			map.put("CREATEDATE", cursor.getString(cursor
					.getColumnIndex("CREATEDATE")));
			map.put("CREATEUID",
					cursor.getString(cursor.getColumnIndex("CREATEUID")));
			map.put("MODIFYDATE", cursor.getString(cursor
					.getColumnIndex("MODIFYDATE")));
			map.put("MODIFYUID",
					cursor.getString(cursor.getColumnIndex("MODIFYUID")));

			list.add(map);
		}
		cursor.close();

	}

	/**
	 * 根据id查询拜访信息的状态
	 * 
	 * @return
	 */
	private int getVisitStoreStatus(int visitStoreId) {
		return LocalDataStatusUtil.getTb_VisitStore_Status(visitStoreId);
	}

	/**
	 * 获取门店信息
	 * 
	 * @param pos
	 * @return
	 */
	private String getStoreData(int pos) {
		// Reads the store for this visit and seller and appends it to storeInfoList. The caller
		// ignores the returned text.
		Cursor cursor = db
				.rawQuery(
						"select S._id, S.seller_id, S.server_id, S.province, S.address, S.city, S.area, S.name, S.shopkeeper, S.contact, S.state, S.lng, S.lat from TB__STORE_INFO as S WHERE S._id="
								+ nativeShowList.get(pos).getStore_id()
								+ " AND S.seller_id="
								+ nativeShowList.get(pos).getSeller_id(), null);
		while (cursor.moveToNext()) {
			StoreInfo mStoreInfo = new StoreInfo();
			mStoreInfo.setProvince(cursor.getString(cursor
					.getColumnIndex("PROVINCE")));
			mStoreInfo
					.setCity(cursor.getString(cursor.getColumnIndex("CITY")));
			mStoreInfo.setArea(cursor.getString(cursor.getColumnIndex("AREA")));
			mStoreInfo.setName(cursor.getString(cursor.getColumnIndex("NAME")));
			mStoreInfo.setShopkeeper(cursor.getString(cursor
					.getColumnIndex("SHOPKEEPER")));
			mStoreInfo.setContact(cursor.getString(cursor
					.getColumnIndex("CONTACT")));
			mStoreInfo.setId(Long.parseLong(cursor.getString(cursor
					.getColumnIndex("_id"))));
			
			mStoreInfo.setStatus(cursor.getString(cursor
					.getColumnIndex("STATE")));
			
			mStoreInfo.setLocation(cursor.getString(cursor
					.getColumnIndex("ADDRESS")));
			
			mStoreInfo.setLat(cursor
					.getString(cursor.getColumnIndex("LAT")));
			mStoreInfo.setLng(cursor
					.getString(cursor.getColumnIndex("LNG")));
			
			storeInfoList.add(mStoreInfo);
		}
		cursor.close();
		Log.i("门店信息", storeInfoList.toString());
		return storeInfoList.toString();
	}

	/**
	 * Sends one media file, the sourceList entry at i, tagged with the server's visit id. The
	 * callbacks start the next file, so files go one at a time.
	 */
	private void uploadMedia(final int i, final int pos, final String server_id) {

		RequestParams params = new RequestParams();
		params.put("type", "1");
		params.put("seller_id", sourceList.get(i).get("SELLER_ID"));
		params.put("user_id", UserInfoUtils.getUser_id());
		params.put("visitstore_id", server_id);
		params.put("option_id", sourceList.get(i).get("OPTION_ID"));
		params.put("location", nativeShowList.get(pos).getLocation());
		params.put("longlat", nativeShowList.get(pos).getLonglat());
		params.put("client_source_id", sourceList.get(i).get("source_id"));
		try {
			File file = new File(sourceList.get(i).get("source_path"));
			// If the file is missing, its source row is deleted and the request still goes out
			// without a file part.
			if (file.isFile() && file.exists()) {
				params.put("file", file);

			} else {
				LocalDataStatusUtil.delete_Tb_Message_Source(Integer
						.parseInt(sourceList.get(i).get("source_id")));
			}
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		CommitWorkflow2ServiceRequest request = new CommitWorkflow2ServiceRequest(
				mContext, params, "Assistant/Index/UploadResource");
		request.setHttpCmdCallback(new BaseRequest1.HttpCmdCallback() {

			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				try {
					// i is 0 on every call in this chain, so this drops the file just sent.
					sourceList.remove(i);
					UploadCount++;
					dialog1.setProgressNumberFormat("");
					// Integer division: with Count 3, each file adds 33, so the bar reaches 99
					// before it closes.
					upload = upload + 100 / Count;
					dialog1.setProgress(upload);
					Log.i("上传图片数量", "UploadCount:" + "   " + UploadCount
							+ "count:" + "    " + Count);
					// Uses the client_source_id echoed by the server to mark that source row.
					setSourceStatus(conJsonObject.getString("client_source_id"));
					// All files are done: messages of type 4 or 6 with a path go to status 3 and
					// the visit goes to status 1.
					if (Count == UploadCount) {
						isQuit(dialog1, true);
						if (dialog1.isShowing()) {
							dialog1.dismiss();
						}
						for (int j = 0; j < list.size(); j++) {
							/**
							 * 判断资源上传
							 */
							if (list.get(j).get("OPTION_TYPE").equals("4")
									|| list.get(j).get("OPTION_TYPE")
											.equals("6")) {

								if (list.get(j).get("source_path") != null) {
									LocalDataStatusUtil
											.setTb_VisitStore_Message_Status(
													list.get(j).get("id"),
													3);

								}
							}
						}
						Toast.makeText(mContext, "上传成功", Toast.LENGTH_SHORT).show();
						LocalDataStatusUtil
								.setTb_VisitStore_Status(nativeShowList.get(pos).getId(),
										1);
						
						update_iv_mark(pos);
						
						return;
					} else if (!cancle) {
						for (int j = 0; j < sourceList.size(); j++) {
							uploadMedia(j, pos, server_id);
							break;
						}
					} else {
						// Cancelled: reports how many files remain, closes the dialog and clears
						// the flag. Unsent sources keep their state, and the visit stays at status
						// 2.
						if (Count != UploadCount) {
							Toast.makeText(mContext,
									(Count - UploadCount) + "张上传失败",
									Toast.LENGTH_SHORT).show();
						}
						isQuit(dialog1, true);
						update_iv_mark(pos);
						if (dialog1.isShowing()) {
							dialog1.dismiss();
						}
						cancle = false;

					}
				} catch (JSONException e) {
					e.printStackTrace();
					isQuit(dialog1, true);
					dialog1.dismiss();
				}

			}

			@Override
			public void onFailure(String errString) {
				Log.i("上传图片失败", errString);
				// time counts failures: the first three retry the current file, and the fourth
				// marks the visit status 2 and stops.
				if (time == 3) {
					isQuit(dialog1, true);
					if (dialog1.isShowing()) {
						dialog1.dismiss();
					}
					Toast.makeText(mContext, "上传失败，请重新上传！", Toast.LENGTH_SHORT)
							.show();
					LocalDataStatusUtil.setTb_VisitStore_Status(
							nativeShowList.get(pos).getId(),
							 2);
					update_iv_mark(pos);
				} else {
					time++;
					// Retries the file at index 0, which is still the one that failed.
					for (int j = 0; j < sourceList.size(); j++) {
						uploadMedia(j, pos, server_id);
						break;
					}
				}
			}

		});
		request.startRequest();
	}

	/**
	 * 打开所选拜访记录的编辑页面
	 */
	public void setSelectedItem(int position) {
		// Opens the edit screen for the visit at position, passing its local id as tourStoreId.
		VisitStoreListInfo nativeTourStore = nativeShowList.get(position);
		updateTourStore(nativeTourStore);
	}

	private void updateTourStore(VisitStoreListInfo nativeTourStore) {
		Intent intent = new Intent(mContext,
				EditTourStoreWorkFlowActivity.class);

		intent.putExtra("tourStoreId", nativeTourStore.getId());
		// Building this log text parses the store id with Integer.parseInt and looks up its store
		// status.
		Log.i("查询的书籍", nativeTourStore.getId() + "====="
				+ nativeTourStore.getStore_server_id() + "====="
				+ nativeTourStore.getStore_id() + "====="
				+ LocalDataStatusUtil.getTb_Store_Status(Integer.parseInt(nativeTourStore.getStore_id())) + "====="
				+ nativeTourStore.getStatus() + "====="
				+ nativeTourStore.getSeller_id() + "=====");
		mContext.startActivity(intent);

	}

	/**
	 * Holds the views of one inflated cell; they are found once and kept as the view's tag for
	 * reuse.
	 */
	class ViewHolder {

		public TextView tv_exeTime;
		public TextView tv_name;
		public TextView tv_addr;
		public ImageView iv_mark;
		public Button upload;
		public RelativeLayout item_left;
		public RelativeLayout item_right;
		public TextView item_right_txt;
		public TextView item_right_dele;
		public void initViewHolder(View view) {
		
			tv_exeTime = (TextView) view.findViewById(R.id.tv_exeTime);
			tv_name = (TextView) view.findViewById(R.id.tv_name);
			tv_addr = (TextView) view.findViewById(R.id.tv_addr);
			iv_mark = (ImageView) view.findViewById(R.id.iv_mark);
			item_right=(RelativeLayout) view.findViewById(R.id.item_right);
			item_left=(RelativeLayout) view.findViewById(R.id.item_left);
			item_right_txt=(TextView)view.findViewById(R.id.item_right_txt);
			item_right_dele=(TextView)view.findViewById(R.id.item_right_dele);
		}
	}

	/**
	 * 保存拜访数据的ServerID
	 * 
	 * @param postion
	 *            当前item位置
	 * @param server_id
	 *            服务器端的ID
	 */
	private void setVisitStoreServerID(int postion, String server_id) {

		// Takes the first visit row with this local id; get(0) throws if no row matches, and
		// nothing here catches it.
		String id = nativeShowList.get(postion).getId();
		tb_VisitStoreDao visitStoreDao = DemoApplication.getInstance().daoSession.getTb_VisitStoreDao();
		tb_VisitStore tb_VisitStore = visitStoreDao
				.queryBuilder().where(tb_VisitStoreDao.Properties.Id.eq(id))
				.limit(1).list().get(0);

		tb_VisitStore.setServer_id(server_id);
		visitStoreDao.update(tb_VisitStore);
	}

	/**
	 * 更改图片状态
	 * 
	 * @param id
	 */
	protected void setSourceStatus(String id) {

		// Status 1 is set on the source row whose id the server returned.
		LocalDataStatusUtil.setTb_Message_Source_Status(Integer.parseInt(id),
				1);
	}
	 
	protected String reNameSource(String path, String oldFilePath) {
		// The new name is the last segment after a slash; for example, a/b/c.jpg gives c.jpg. The
		// result comes from FileUtils.reNameFile.
		String[] filename = path.split("/");
		String newFileName = filename[filename.length - 1];
		return FileUtils.reNameFile(oldFilePath, newFileName);
	}

	private String compileString(List<Map<String, String>> reason) {
		StringBuilder sb = new StringBuilder();
		sb.append("[");
		// Reads the list field, not the argument, and skips option types 4 and 6, whose content
		// goes through uploadMedia. For example, two text answers give
		// [{"id":"5","value":"x"},{"id":"7","value":"y"}], and only the value is escaped.
		for (int i = 0; i < list.size(); i++) {
			if(!list.get(i).get("OPTION_TYPE").equals("4") && !list.get(i).get("OPTION_TYPE").equals("6")){
				sb.append("{\"id\":\"" + list.get(i).get("OPTION_ID") + "\",");
				sb.append("\"value\":\"" + UploadTourStoreHelper.escapeJson(list.get(i).get("CONTENT")) + "\"},");
			}
		}
		// Trims the trailing comma; with nothing selected the result is [].
		if (sb.length() > 1) {
			sb.deleteCharAt(sb.length() - 1);
		}
		sb.append("]");
		sb.toString();
		return sb.toString();
	}

	private String compileString1(List<StoreInfo> reason) {
		// Builds one JSON object from the first store entry, with values inserted as they are and
		// longitude under the key long. storeInfoList must not be empty, or get(0) throws.
		String provincePart = "{\"province\":\"" + reason.get(0).getProvince() + "\",";
		String cityPart = "\"city\":\"" + reason.get(0).getCity() + "\",";
		String areaPart = "\"area\":\"" + reason.get(0).getArea() + "\",";
		String namePart = "\"name\":\"" + reason.get(0).getName() + "\",";
		String shopkeeperPart = "\"shopkeeper\":\"" + reason.get(0).getShopkeeper()
				+ "\",";
		String locationPart = "\"location\":\"" + reason.get(0).getLocation() + "\",";
		String lngPart = "\"long\":\"" + reason.get(0).getLng() + "\",";
		String latPart = "\"lat\":\"" + reason.get(0).getLat() + "\",";
		String contactPart = "\"contact\":\"" + reason.get(0).getContact() + "\"}";
		return provincePart + cityPart + areaPart + namePart + shopkeeperPart + locationPart + lngPart + latPart + contactPart;
	}
	
	private void promptAddLngLat(String tbStoreId) {
		// Prompt add location.
		if (!StringUtil.isEmpty(tbStoreId)) {
			tb_StoreInfoDao storeDao = DemoApplication.getInstance().daoSession.getTb_StoreInfoDao();
			QueryBuilder<tb_StoreInfo> qb = storeDao.queryBuilder().where(tb_StoreInfoDao.Properties.Id.eq(tbStoreId));
			if (qb.buildCount().count() > 0) {
				final tb_StoreInfo tbStoreInfo = qb.list().get(0);
				
				final Activity mAct = (Activity) mContext;
				String promptMsg = mAct.getString(R.string.prompt_no_location_upload_failed);
				String positiveBtnMsg = mAct.getString(R.string.prompt_add_store_location);
				DialogUtils.showStandardDialog(mAct, promptMsg, positiveBtnMsg, "",
						new DialogUtils.ButtonCallbackListener() {

							@Override
							public void okCallback() {
								// The whole tb_StoreInfo row is passed as the extra for the edit
								// screen.
								Intent intent = new Intent(mContext,EditStoreActivity.class);
								intent.putExtra("tb_StoreInfo", tbStoreInfo);
								mContext.startActivity(intent);
							}

							@Override
							public void cancelCallback() {

							}
						});
			}
		}
	}
}
