/*
 * Gathers the locally stored data for one store visit from SQLite, through raw SQL and greenDAO
 * queries, and turns it into JSON-like strings for upload. The strings cover the store's basic
 * info, the option messages, the survey content and the media files marked for deletion. The
 * constructor resolves the seller and store ids from the visit id, and the other methods use them.
 * getData refills storeInfoList as a side effect, so it must run before compileString1.
 * newComPileString2Begin fills deleList, which newComPileString2End then walks to delete source
 * rows, so End only works after Begin. The two progress dialogs share the public cancle flag.
 */
package com.sysazo.tourstore.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.bean.ItemJsonContent;
import com.sysazo.tourstore.bean.StoreInfo;
import com.sysazo.tourstore.bean.SurveyContentInfo;
import com.sysazo.tourstore.bean.Tag;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_StoreInfo;
import de.greenrobot.daoexample.tb_Store_Attr_Relation;
import de.greenrobot.daoexample.tb_Store_Attribute;
import de.greenrobot.daoexample.tb_Store_AttributeDao;
import de.greenrobot.daoexample.tb_Survey;
import de.greenrobot.daoexample.tb_SurveyDao;
import de.greenrobot.daoexample.tb_Survey_Tag;
import de.greenrobot.daoexample.tb_Survey_TagDao;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadTourStoreHelper {

	/**
	 * Stays -1 until the constructor looks it up; it filters every message and store query by
	 * seller.
	 */
	private int seller_id = -1;
	private String tourStoreId ;
	private Long store_id = null;
	/**
	 * Set to true only by the second dialog's cancel button; it is public so code outside this
	 * class can check it.
	 */
	public boolean cancle = false;
	/**
	 * Used as the M.status filter in the message queries; getData rewrites any non-zero value to
	 * 2, and that change persists for later calls.
	 */
	private int tourStoreStatus = 0;
	/**
	 * Replaced on each getStoreData call and read by compileString1, which uses only its first
	 * element.
	 */
	public List<StoreInfo> storeInfoList = new ArrayList<StoreInfo>();
	public SQLiteDatabase db = DemoApplication.getInstance().db;

	/**
	 * tsId must be a decimal integer, because Integer.parseInt throws NumberFormatException
	 * otherwise; it is also pasted unquoted into SQL text later.
	 */
	public UploadTourStoreHelper(String tsId, int tsStatus) {
		tourStoreId = tsId;
		tourStoreStatus = tsStatus;
		seller_id = LocalDataStatusUtil.getTb_VisitStore_Seller_id(Integer.parseInt(tourStoreId));
		store_id = LocalDataStatusUtil.getTb_VisitStore_Store_id(tsId);
	}

	private static final String TAG = "UploadTourStoreHelper : ";

	public void setTourStoreStatus(int tsStatus) {
		tourStoreStatus = tsStatus;
	}

	//获得调研消息
	public String getSurveyContentParam() {
		String result = "";
		List<tb_Survey> surveyList = DemoApplication.getInstance().daoSession.getTb_SurveyDao().queryBuilder()
				.where(tb_SurveyDao.Properties.Visitstore_id.eq(tourStoreId)).
						where(tb_SurveyDao.Properties.Status.between(0, 2)).
						where(tb_SurveyDao.Properties.Status.notEq(1)).
						where(tb_SurveyDao.Properties.Createuid.eq(UserInfoUtils.getUser_id())).
						list();
		
		if (surveyList != null && surveyList.size() > 0) {
			List<SurveyContentInfo> contentList = new ArrayList<SurveyContentInfo>();
			SurveyContentInfo info = null;
			for (tb_Survey tmp : surveyList) {
				String serverProductId = LocalDataStatusUtil.getServerProductId(tmp.getProduct_id()+"");
				info = new SurveyContentInfo(serverProductId, "" + tmp.getOption_id(), "" + tmp.getId());
				String surveyServerId = tmp.getServer_id();
				// A survey not yet synced has no server id, so it is sent with survey_id "0".
				if (StringUtil.isEmpty(surveyServerId)) {
					info.setSurvey_id("0");
				} else {
					info.setSurvey_id(surveyServerId);
				}
				List<Tag> tagList = getSurveyTagList(tmp.getId());
				if (tagList != null && tagList.size() > 0) {
					info.setTag(tagList);
				}
				List<ItemJsonContent> messageList = getSurveySonOptionMessageList("" + tmp.getId(),
						tmp.getOption_id() + "", tourStoreId, tourStoreStatus);
				if (messageList != null && messageList.size() > 0) {
					info.setMessage(messageList);
				}
				contentList.add(info);
			}
			result = contentList.toString();
		}else {
			System.out.println("没有查到..调研记录");
		}
		return result;
	}

	// 标签数据
	public static List<Tag> getSurveyTagList(long surveyId) {
		List<Tag> tagList = null;
		List<tb_Survey_Tag> dataList = DemoApplication.getInstance().daoSession.getTb_Survey_TagDao().queryBuilder()
				.where(tb_Survey_TagDao.Properties.Survey_id.eq(surveyId))
				.whereOr(tb_Survey_TagDao.Properties.Status.eq(0), tb_Survey_TagDao.Properties.Status.eq(2)).list();
		if (dataList != null && dataList.size() > 0) {
			tagList = new ArrayList<Tag>();
			for (tb_Survey_Tag st : dataList) {
				Tag t = new Tag(st.getTag_name());
				tagList.add(t);
			}
			Loger.i(UploadTourStoreHelper.TAG, tagList.toString());
		}
		return tagList;
	}

	/**
	 * Lists the child options whose parent is firstOptionId for the current seller, ordered by
	 * their order column, and joins in the current user's message for this survey, visit and
	 * status. Because the message filters sit in the LEFT JOIN's ON clause, an option without a
	 * matching message still comes back, with NULL content. Such rows are dropped by the empty
	 * check, so only answered child options become items. The result is an empty list when nothing
	 * is answered.
	 */
	public static List<ItemJsonContent> getSurveySonOptionMessageList(String surveyId, String firstOptionId,
			String visitStoreId, int visitStatusN) {
		List<ItemJsonContent> messageList = null;
		String sql = "select O._id as option_id, O.name as option_name, O.type as option_type, O.`order` as option_order, "
				+ "O.seller_id, M._id AS id, M.content, M.visitstore_id "
				+ "FROM TB__SURVEY__MESSAGE AS M LEFT JOIN TB__OPTION AS O "
				+ "ON M.option_id = O._id AND M.visitstore_id = " + visitStoreId
				+ " AND M.survey_id = " + surveyId + " AND M.createuid = " + UserInfoUtils.getUser_id()
				+ " AND M.status=" + visitStatusN + " " + "WHERE O.parent_id = " + firstOptionId
				+ " AND O.seller_id = " + UserInfoUtils.getSeller_id() + " ORDER BY O.`ORDER` ASC";
		Cursor cursor = DemoApplication.getInstance().db.rawQuery(sql, null);
		if (cursor != null) {
			messageList = new ArrayList<ItemJsonContent>();
			while (cursor.moveToNext()) {
				ItemJsonContent item = null;
				String content = cursor.getString(cursor.getColumnIndex("CONTENT"));
				// 如果内容为空,则跳过
				if (!StringUtil.isEmpty(content)) {
					item = new ItemJsonContent(cursor.getString(cursor.getColumnIndex("option_id")), content);
					messageList.add(item);
				}
			}
			cursor.close();
		}
		Loger.i("messageList ", messageList.toString());
		return messageList;
	}

	// 获取数据----文本消息
	public List<Map<String, String>> getData() {

		List<Map<String, String>> list = new ArrayList<Map<String, String>>();

		Cursor cursor;
		getStoreData();

		if (tourStoreStatus != 0) {
			tourStoreStatus = 2;
		}

		// Visit messages keep rows without media, because the LEFT JOIN only adds sources with
		// status 0 and sign 1. A message with several such sources yields one map per source.
		String sql = "select M._id, M.seller_id, M.visitstore_id, M.option_id,O.type as option_type, " + "M.content,"
				+ " M.status," + "S._id as source_id," + " S.sign as source_sign, S.type as source_type,"
				+ " S.path as source_path," + "S.status as source_status,"
				+ " M.createdate,M.SCORE, M.createuid, M.modifydate, M.modifyuid" + " from TB__VISIT_STORE__MESSAGE AS M "
				+ "INNER JOIN TB__OPTION as O ON O._id = M.option_id "
				+ "LEFT JOIN TB__MESSAGE__SOURCE as S ON S.message_id = M._id AND S.status= 0 AND S.sign= 1  "
				+ "WHERE M.visitstore_id=" + tourStoreId + " AND M.seller_id=" + seller_id + " AND M.status="
				+ tourStoreStatus;
		cursor = db.rawQuery(sql, null);
		getSourceList(cursor, list);

		// 调研消息内容
		String sql2 = "select M._id, M.seller_id, M.visitstore_id, M.option_id,O.type as option_type, "
				+ "M.content, M.status," + "S._id as source_id," + " S.sign as source_sign, S.type as source_type,"
				+ " S.path as source_path," + "S.status as source_status," + " NULL as SCORE, M.createdate, M.createuid,"
				+ " M.modifydate, M.modifyuid" + " from TB__SURVEY__MESSAGE AS M "
				+ "INNER JOIN TB__OPTION as O ON O._id = M.option_id "
				+ "INNER JOIN TB__MESSAGE__SOURCE as S ON S.message_id = M._id AND S.status= 0 AND S.sign= 2  "
				+ "WHERE M.visitstore_id=" + tourStoreId + " AND M.seller_id=" + seller_id + " AND M.status="
				+ tourStoreStatus;
		cursor = db.rawQuery(sql2, null);
		getSourceList(cursor, list);

		Log.i("搜寻的数据", list.toString());

		return list;
	}

	/**
	 * Copies each row into a map under fixed keys, then closes the cursor, so the caller must not
	 * reuse it. Every alias read here has to exist in the query, because getColumnIndex returns -1
	 * for a missing column and getString then fails. compileString later reads OPTION_TYPE,
	 * OPTION_ID, SCORE and CONTENT.
	 */
	private void getSourceList(Cursor cursor, List<Map<String, String>> list) {
		while (cursor.moveToNext()) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", cursor.getString(cursor.getColumnIndex("_id")));
			map.put("SELLER_ID", cursor.getString(cursor.getColumnIndex("SELLER_ID")));
			map.put("VISITSTORE_ID", cursor.getString(cursor.getColumnIndex("VISITSTORE_ID")));
			map.put("OPTION_ID", cursor.getString(cursor.getColumnIndex("OPTION_ID")));
			map.put("OPTION_TYPE", cursor.getString(cursor.getColumnIndex("option_type")));
			map.put("CONTENT", cursor.getString(cursor.getColumnIndex("CONTENT")));
			map.put("source_sign", cursor.getString(cursor.getColumnIndex("source_sign")));
			map.put("STATUS", cursor.getString(cursor.getColumnIndex("STATUS")));
			map.put("source_type", cursor.getString(cursor.getColumnIndex("source_type")));
			map.put("source_id", cursor.getString(cursor.getColumnIndex("source_id")));
			map.put("source_path", cursor.getString(cursor.getColumnIndex("source_path")));
			map.put("source_status", cursor.getString(cursor.getColumnIndex("source_status")));
			map.put("CREATEDATE", cursor.getString(cursor.getColumnIndex("CREATEDATE")));
			map.put("CREATEUID", cursor.getString(cursor.getColumnIndex("CREATEUID")));
			map.put("MODIFYDATE", cursor.getString(cursor.getColumnIndex("MODIFYDATE")));
			map.put("MODIFYUID", cursor.getString(cursor.getColumnIndex("MODIFYUID")));
			map.put("SCORE", cursor.getString(cursor.getColumnIndex("SCORE")));
			list.add(map);
		}
		cursor.close();
	}

	/**
	 * Rebuilds storeInfoList from the store rows whose server id equals store_id and whose seller
	 * matches. When store_id is null, the SQL compares SERVER_ID=null, which matches no rows and
	 * leaves the list empty. getData ignores the returned string.
	 */
	private String getStoreData() {
		if (storeInfoList != null) {
			storeInfoList.clear();
			storeInfoList = null;
		}
		storeInfoList = new ArrayList<StoreInfo>();
		Cursor cursor;
		cursor = db
				.rawQuery(
						" select S._id, S.seller_id, S.server_id, "
								+ "S.client_id, S.province, S.city, S.area, S.address, S.name, S.LEVEL_ID,"
								+ " S.STATUS_ID, S.TYPE_ID, S.ACREAGE_ID, S.shopkeeper, "
								+ "S.contact, S.state, S.lng, S.lat,S.important,S.content,S.system_store_id"
								+ " from TB__STORE_INFO as S " + "WHERE S.SERVER_ID=" + this.store_id + " AND S.seller_id="
								+ this.seller_id, null);
		while (cursor.moveToNext()) {

			StoreInfo mStoreInfo = new StoreInfo();

			mStoreInfo.setProvince(cursor.getString(cursor.getColumnIndex("PROVINCE")));
			mStoreInfo.setCity(cursor.getString(cursor.getColumnIndex("CITY")));
			mStoreInfo.setArea(cursor.getString(cursor.getColumnIndex("AREA")));
			mStoreInfo.setName(cursor.getString(cursor.getColumnIndex("NAME")));
			mStoreInfo.setShopkeeper(cursor.getString(cursor.getColumnIndex("SHOPKEEPER")));
			mStoreInfo.setContact(cursor.getString(cursor.getColumnIndex("CONTACT")));
			mStoreInfo.setImportant(cursor.getString(cursor.getColumnIndex("IMPORTANT")));
			mStoreInfo.setContent(cursor.getString(cursor.getColumnIndex("CONTENT")));
			// An empty or null SERVER_ID maps to id 0 instead of failing in Long.parseLong.
			if (!MyTools.isNullOrEmpty(cursor.getString(cursor.getColumnIndex("SERVER_ID")))) {
				mStoreInfo.setId(Long.parseLong(cursor.getString(cursor.getColumnIndex("SERVER_ID"))));
			} else {
				mStoreInfo.setId(0L);
			}
			mStoreInfo.setStatus(cursor.getString(cursor.getColumnIndex("STATE")));
			mStoreInfo.setLocation(cursor.getString(cursor.getColumnIndex("ADDRESS")));
			mStoreInfo.setLat(cursor.getString(cursor.getColumnIndex("LAT")));
			mStoreInfo.setLng(cursor.getString(cursor.getColumnIndex("LNG")));
			mStoreInfo.setClient_id(cursor.getInt(cursor.getColumnIndex("CLIENT_ID")));
			mStoreInfo.setLevel_id(cursor.getInt(cursor.getColumnIndex("LEVEL_ID")));
			mStoreInfo.setStatus_id(cursor.getInt(cursor.getColumnIndex("STATUS_ID")));
			mStoreInfo.setType_id(cursor.getInt(cursor.getColumnIndex("TYPE_ID")));
			mStoreInfo.setAcreage_id(cursor.getInt(cursor.getColumnIndex("ACREAGE_ID")));
			mStoreInfo.setSystem_store_id(cursor.getInt(cursor.getColumnIndex("system_store_id")));

			storeInfoList.add(mStoreInfo);

		}
		cursor.close();
		return storeInfoList.toString();
	}

	/**
	 * Sets up two horizontal, non-cancelable progress dialogs. The first hides its count text
	 * through an empty number format. The second gets a cancel button that keeps the dialog open,
	 * retitles it and raises cancle.
	 */
	public void initDialog(ProgressDialog progressDialog1, final ProgressDialog progressDialog2) {
		progressDialog1.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

		progressDialog1.setTitle("上传基本信息");
		progressDialog1.setIndeterminate(false);
		progressDialog1.setCancelable(false);
		progressDialog1.setProgress(100);
		progressDialog1.setProgressNumberFormat("");

		progressDialog2.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog2.setTitle("上传图片和录音");
		progressDialog2.setIndeterminate(false);
		progressDialog2.setCancelable(false);
		progressDialog2.setButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Passing false to isQuit keeps the dialog on screen after this click, so it can
				// show "cancelling" until the caller reacts to cancle.
				isQuit(dialog, false);
				progressDialog2.setTitle("正在取消...");
				cancle = true;
			}
		});
		progressDialog2.setProgress(100);
	}

	/**
	 * Writes the private mShowing field found two superclasses up, which for a ProgressDialog is
	 * android.app.Dialog. With false, the dismiss that follows a button click sees the dialog as
	 * not showing and returns, so the dialog stays visible. For any other class hierarchy the
	 * field lookup throws, and the exception is printed and swallowed.
	 */
	public void isQuit(DialogInterface dialog, boolean isquit) {
		try {
			Field field = dialog.getClass().getSuperclass().getSuperclass()
					.getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(dialog, isquit);// false 不关闭dialog 、true关闭dialog
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String escapeJson(String s) {
		if (s == null) {
			return null;
		}
		// Backslashes are doubled before quotes are escaped, so the backslashes added for quotes
		// are not doubled again: a"b\c becomes a\"b\\c. Only these two characters are changed.
		return s.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	/**
	 * Turns getData's maps into a JSON array string. Option types 13 and 14 carry id, score and
	 * value; types 4 and 6 are left out; all others carry id and value. Example: rows {OPTION_TYPE
	 * 13, OPTION_ID 5, SCORE 3, CONTENT x} and {OPTION_TYPE 4} give
	 * [{"id":"5","score":"3","value":"x"}]. A null SCORE appears as "null" inside quotes, and an
	 * empty list gives [].
	 */
	public String compileString(List<Map<String, String>> list) {
		StringBuilder sb = new StringBuilder();
		sb.append("[");
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).get("OPTION_TYPE").equals("13") || list.get(i).get("OPTION_TYPE").equals("14")) {
				sb.append("{\"id\":\"" + list.get(i).get("OPTION_ID") + "\",");
				sb.append("\"score\":\"" + list.get(i).get("SCORE") + "\",");
				sb.append("\"value\":\"" + escapeJson(list.get(i).get("CONTENT")) + "\"},");
			} else if (!list.get(i).get("OPTION_TYPE").equals("4") && !list.get(i).get("OPTION_TYPE").equals("6")) {
				sb.append("{\"id\":\"" + list.get(i).get("OPTION_ID") + "\",");
				sb.append("\"value\":\"" + escapeJson(list.get(i).get("CONTENT")) + "\"},");
			}
		}
		// Drops the trailing comma left by the last object; with nothing appended, only "[" is
		// present and is kept.
		if (sb.length() > 1) {
			sb.deleteCharAt(sb.length() - 1);
		}
		sb.append("]");

		sb.toString();
		System.out.println("拼接的JSON = " + sb.toString());
		return sb.toString();

	}

	/**
	 * Builds one JSON object from the first StoreInfo only, so getData must have run to fill the
	 * list; with an empty list the result is an empty string. Store values are concatenated
	 * without escapeJson.
	 */
	public static String compileString1(UploadTourStoreHelper uploadHelper) {
		List<StoreInfo> list1 = uploadHelper.storeInfoList;

		StringBuilder sb = new StringBuilder();

		if (list1 != null && !list1.isEmpty()) {

			sb.append("{\"province\":\"" + list1.get(0).getProvince() + "\",");
			sb.append("\"city\":\"" + list1.get(0).getCity() + "\",");
			sb.append("\"area\":\"" + list1.get(0).getArea() + "\",");
			sb.append("\"name\":\"" + list1.get(0).getName() + "\",");
			sb.append("\"shopkeeper\":\"" + list1.get(0).getShopkeeper() + "\",");
			sb.append("\"location\":\"" + list1.get(0).getLocation() + "\",");
			sb.append("\"long\":\"" + list1.get(0).getLng() + "\",");
			sb.append("\"lat\":\"" + list1.get(0).getLat() + "\",");
			sb.append("\"important\":\"" + list1.get(0).getImportant() + "\",");
			sb.append("\"content\":\"" + list1.get(0).getContent() + "\",");
			sb.append("\"client_id\":\"" + list1.get(0).getClient_id() + "\",");
			sb.append("\"system_store_id\":\"" + list1.get(0).getSystem_store_id() + "\",");
			// The attribute entries each end in a comma, so contact is placed last to close the
			// object.
			sb.append(compileString1Suffix(list1.get(0),uploadHelper));
			sb.append("\"contact\":\"" + list1.get(0).getContact() + "\"}");
		}

		Log.v("sss1", "数据是:" + sb.toString());
		return sb.toString();
	}

	/**
	 * Emits an "attribute_<type>":"<id>", entry for each non-zero level, status, type and acreage
	 * id found in the attribute table. The type in the key comes from the attribute row, not from
	 * the 2/1/3/4 set on the relation objects, which only carry the ids through the loop. Example:
	 * level_id 7 whose attribute row has type 2 gives "attribute_2":"7",. Ids with no attribute
	 * row are skipped.
	 */
	public static StringBuilder compileString1Suffix(StoreInfo store,UploadTourStoreHelper uploadHelper) {
		StringBuilder sb = new StringBuilder();
		
		
		tb_Store_AttributeDao sAttrDao = DemoApplication.getInstance().daoSession.getTb_Store_AttributeDao();
		
		List<tb_Store_Attr_Relation> lastList = new ArrayList<tb_Store_Attr_Relation>();
		if (store.getLevel_id() != 0) {
			tb_Store_Attr_Relation attr_Relation = new tb_Store_Attr_Relation();
			attr_Relation.setAttr_id(store.getLevel_id());
			attr_Relation.setAttr_type(2);
			lastList.add(attr_Relation);
		}
		if (store.getStatus_id() != 0) {
			tb_Store_Attr_Relation attr_Relation = new tb_Store_Attr_Relation();
			attr_Relation.setAttr_id(store.getStatus_id());
			attr_Relation.setAttr_type(1);
			lastList.add(attr_Relation);
		}
		if (store.getType_id() != 0) {
			tb_Store_Attr_Relation attr_Relation = new tb_Store_Attr_Relation();
			attr_Relation.setAttr_id(store.getType_id());
			attr_Relation.setAttr_type(3);
			lastList.add(attr_Relation);
		}
		if (store.getAcreage_id() != 0) {
			tb_Store_Attr_Relation attr_Relation = new tb_Store_Attr_Relation();
			attr_Relation.setAttr_id(store.getAcreage_id());
			attr_Relation.setAttr_type(4);
			lastList.add(attr_Relation);
		}
		
		List<tb_Store_Attribute> sAttrList;
		for (tb_Store_Attr_Relation sar : lastList) {
			
			sAttrList = sAttrDao
					.queryBuilder()
					.where(tb_Store_AttributeDao.Properties.Id.eq(sar.getAttr_id()))
					.list();
			if(sAttrList != null && sAttrList.size()>0){
				tb_Store_Attribute queryStoreAttr = sAttrList.get(0);
				sb.append("\"attribute_"+ queryStoreAttr.getType()+"\":\""+queryStoreAttr.getId()+"\",");
			}
		}

		return sb;
	}
	
	
	/**
	 * Finds sources with status 2 attached to this visit's messages and returns their file names
	 * as a JSON array, deleting each local source row while the string is built. The LEFT JOIN
	 * also returns messages with no such source, and those rows have null path and id and are
	 * skipped. The name is the last "_"-separated part of the path: a/b_c_d.jpg gives d.jpg.
	 */
	public String comPileString2() {
		List<Map<String, String>> deleList = new ArrayList<Map<String, String>>();
		String sql1 = "select  S.path as source_path ,  S._id as source_id"
				+ " from  TB__VISIT_STORE__MESSAGE AS M LEFT JOIN TB__MESSAGE__SOURCE" + "  as S"
				+ " ON S.message_id = M._id AND S.status=2 WHERE M.visitstore_id=" + tourStoreId
				+ " AND M.seller_id=" + seller_id;

		Cursor cursor = db.rawQuery(sql1, null);
		System.err.println("delete_source_sql :  " + sql1);
		while (cursor.moveToNext()) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("source_path", cursor.getString(cursor.getColumnIndex("source_path")));
			map.put("source_id", cursor.getString(cursor.getColumnIndex("source_id")));
			deleList.add(map);
		}

		StringBuilder sb = new StringBuilder();
		sb.append("[");
		for (int j = 0; j < deleList.size(); j++) {

			if (deleList.get(j).get("source_path") != null) {
				String[] deles = deleList.get(j).get("source_path").split("_");
				Log.i("上传山区的图片", deles[deles.length - 1]);
				sb.append("{\"filename\":\"" + deles[deles.length - 1] + "\"},");
			}
			if (deleList.get(j).get("source_id") != null) {
				Log.i("要删除图片的id", deleList.get(j).get("source_id"));

				LocalDataStatusUtil.delete_Tb_Message_Source(Integer.parseInt(deleList.get(j).get("source_id")));

			}
		}

		if (sb.length() > 1) {
			sb.deleteCharAt(sb.length() - 1);
		}
		sb.append("]");

		cursor.close();
		return sb.toString();
	}
	
	/**
	 * Null until newComPileString2Begin runs; newComPileString2End dereferences it, so it needs
	 * Begin to have run first.
	 */
	public List<Map<String, String>> deleList ;

	
	/**
	 * Runs the same query as comPileString2 but does not delete anything; the rows are kept in
	 * deleList for newComPileString2End. The file name here is everything after the last "/":
	 * /x/img_1.jpg gives img_1.jpg, where comPileString2 would give 1.jpg.
	 */
	public String newComPileString2Begin() {
		deleList = new ArrayList<Map<String, String>>();
		String sql1 = "select  S.path as source_path ,  S._id as source_id"
				+ " from  TB__VISIT_STORE__MESSAGE AS M LEFT JOIN TB__MESSAGE__SOURCE" + "  as S"
				+ " ON S.message_id = M._id AND S.status=2 WHERE M.visitstore_id=" + tourStoreId
				+ " AND M.seller_id=" + seller_id;

		Cursor cursor = db.rawQuery(sql1, null);
		System.err.println("delete_source_sql :  " + sql1);
		while (cursor.moveToNext()) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("source_path", cursor.getString(cursor.getColumnIndex("source_path")));
			map.put("source_id", cursor.getString(cursor.getColumnIndex("source_id")));
			deleList.add(map);
		}

		StringBuilder sb = new StringBuilder();
		sb.append("[");
		for (int j = 0; j < deleList.size(); j++) {

			if (deleList.get(j).get("source_path") != null) {
				
				String deles = deleList.get(j).get("source_path").substring(deleList.get(j).get("source_path").lastIndexOf("/")+1);
				Log.i("上传山区的图片", deles);
				sb.append("{\"filename\":\"" + deles + "\"},");
				
			}
		}

		if (sb.length() > 1) {
			sb.deleteCharAt(sb.length() - 1);
		}
		sb.append("]");

		cursor.close();
		return sb.toString();
	}
	
	/**
	 * Deletes the local source row for each id collected by the last Begin call; rows with a null
	 * id, from messages without a status-2 source, are skipped.
	 */
	public void newComPileString2End(){
		for (int j = 0; j < deleList.size(); j++) {
			
			if (deleList.get(j).get("source_id") != null) {
				Log.i("要删除图片的id", deleList.get(j).get("source_id"));
				
				LocalDataStatusUtil.delete_Tb_Message_Source(Integer.parseInt(deleList.get(j).get("source_id")));
				
			}
		}
	}
	
	
	/**
	 * Shows the standard dialog saying the upload failed for lack of a location, with a button
	 * offering to add one. Both callbacks are empty, so either button only closes the prompt.
	 */
	public void promptAddLngLat( Activity instance , tb_StoreInfo curStoreInfo ){

		String promptMsg = instance.getString(R.string.prompt_no_location_upload_failed) ;

		String positiveBtnMsg = instance.getString(R.string.prompt_add_store_location) ;


		DialogUtils.showStandardDialog(instance,
				promptMsg, // message
				positiveBtnMsg, // positiveMessage
				"", // negativeMessage
				new DialogUtils.ButtonCallbackListener() {
					@Override
					public void okCallback() {
					}

					@Override
					public void cancelCallback() {
					}
				});
	}

}
