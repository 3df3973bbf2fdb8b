/*
 * Keeps the local TB__STORE_INFO store table in step with store lists sent by the server, and
 * answers the app's store lookups. Writes go either through greenDAO's tb_StoreInfoDao, taken from
 * DemoApplication's daoSession, or through raw SQLiteStatement and SQL on DemoApplication's shared
 * db, with most sync methods wrapping their work in one transaction on that db. The sync methods
 * match each incoming store to a local row by Server_id or local Id, overwrite matches with
 * insertOrReplace and insert the rest. Three of them then delete the current seller's live local
 * rows that no incoming store matched, clearing their visit data first. The query methods filter
 * by seller, city, state, creator or coordinates, or join with TB__PROVINCE to count stores per
 * province, city or area as ListBean rows; rows with State > 0 count as live during sync.
 */
package com.sysazo.tourstore.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.bean.TempStoreAndAttrInfo;
import com.sysazo.tourstore.util.Constants;
import com.sysazo.tourstore.util.LocalDataStatusUtil;
import com.sysazo.tourstore.util.Loger;
import com.sysazo.tourstore.util.MyTools;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore2.R;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.daoexample.tb_StoreInfo;
import de.greenrobot.daoexample.tb_StoreInfoDao;
import de.greenrobot.daoexample.tb_StoreInfoDao.Properties;
import de.greenrobot.daoexample.tb_Store_Attr_Relation;
import de.greenrobot.daoexample.tb_Store_Attr_RelationDao;
import de.greenrobot.daoexample.tb_Store_Attribute;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 门店操作
 * 
 */
public class TbStoreInfoDao {

	private final String EMPTY = "";

	/**
	 * Comparison operators as SQL text. getTb_StoreInfoListByState matches its selectType against
	 * these with equals, and deleteStoreInfoBystate pastes its deleteType between STATE and the
	 * number, so these strings fit there too.
	 */
	public static class ConditionType {
		public static final String LARGER = ">";
		public static final String EQUAL = "=";
		public static final String LARGER_EQUAL = ">=";
		public static final String LESS = "<";
		public static final String LESS_EQUAL = "<=";
	}

	/**
	 * Tag prefix passed to Loger.i in the sync methods.
	 */
	public final static String TAG = "TbStoreInfoDao : ";

	/**
	 * 缓存门店
	 * 
	 * @param storeList
	 */
	public void cacheStoreInfoList(List<tb_StoreInfo> storeList) {
		// A null or empty list returns before any id is allocated or the database is touched.
		if (storeList == null || storeList.isEmpty()) {
			return;
		}
		// getMaxID gives the highest local Id plus one, or 1 on an empty table, and the loop hands
		// out ids upward from there; with a current max of 7, three stores get 8, 9 and 10.
		Long id = getMaxID();

		// One timestamp is formatted once, so every row in this call carries the same create and
		// modify date.
		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		// A resource integer is read once and used for both agent_id and system_id of every cached
		// row.
		int default_value = DemoApplication.getInstance().getResources()
				.getInteger(R.integer.default_value);
		String nowTime = sDateFormat.format(Calendar.getInstance().getTime());
		// All cached rows are tagged with the seller from the current session, whatever seller the
		// incoming objects carry.
		int user_id = UserInfoUtils.getSeller_id();

		tb_StoreInfoDao tb_storeInfoDao = DemoApplication.getInstance()
				.daoSession.getTb_StoreInfoDao();
		for (tb_StoreInfo tempInfo : storeList) {
			tempInfo.setAgent_id(default_value);
			tempInfo.setCreatedate(nowTime);
			tempInfo.setSeller_id(user_id);
			// 原来的id作为服务器id保存，本地id重新分配
			tempInfo.setServer_id(String.valueOf(tempInfo.getId()));

			// The post-increment gives this store the current id and advances the counter for the
			// next one. setServer_id above must run first, because it reads getId, which this line
			// overwrites.
			tempInfo.setId(id++);
			tempInfo.setModifydate(nowTime);
			tempInfo.setSystem_id(default_value);
			// State 1 makes the row live for the sync methods, which only look at rows with State
			// > 0.
			tempInfo.setState(1);

			tempInfo.setSystem_id(default_value);
			// insertOrReplace overwrites any row already holding this local id, so a reused id
			// replaces that row instead of failing.
			tb_storeInfoDao.insertOrReplace(tempInfo);
		}
		Loger.e("cacheStoreInfoList", "ok");
	}

	/**
	 * 批量增加门店<br>
	 * 性能低下，不建议使用
	 * 
	 * @param storeList
	 * @return
	 */
	public void batchInsertStoreInfo(List<tb_StoreInfo> storeList) {
		// Null or empty input returns before a statement is compiled.
		if (storeList == null || storeList.isEmpty()) {
			return;
		}
		SQLiteDatabase mSQLiteDatabase = DemoApplication.getInstance().db;
		// Nineteen columns and nineteen placeholders; each bind index below must stay in the
		// column order written here, and _id is set explicitly from the store.
		String sql = "INSERT INTO TB__STORE_INFO (_id, SELLER_ID, SERVER_ID, AGENT_ID, SYSTEM_ID, PROVINCE, CITY, AREA, NAME, SHOPKEEPER, "
				+ "CONTACT, CREATEDATE, CREATEUID, MODIFYUID, MODIFYDATE, STATE, LNG, LAT, ADDRESS) "
				+ "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		// The statement is compiled once and rebound for every store, with each bind overwriting
		// the previous row's value at that index.
		SQLiteStatement stat = mSQLiteDatabase.compileStatement(sql);
		// One transaction around all inserts, so they commit together at endTransaction.
		mSQLiteDatabase.beginTransaction();
		try {
		for (tb_StoreInfo store : storeList) {
			// getId and getCreateuid are unboxed into bindLong's primitive long, so both must be
			// non-null for every store.
			stat.bindLong(1, store.getId());// id
			// The seller column comes from the session, not from the store object.
			stat.bindLong(2, UserInfoUtils.getSeller_id());// seller_id

			// A null server id is written as an empty string rather than SQL NULL.
			stat.bindString(3, (store.getServer_id() == null) ? "" : String
					.valueOf(store.getServer_id()));
			Loger.e("getServer_id", store.getServer_id());
			// A null agent or system id is stored as -1.
			stat.bindLong(4,
					store.getAgent_id() == null ? -1 : store.getAgent_id());
			stat.bindLong(5,
					store.getSystem_id() == null ? -1 : store.getSystem_id());
			// Android's bindString rejects null, so province, city, area, name, lng and lat must
			// be non-null; only shopkeeper, contact and address get "" substituted.
			stat.bindString(6, store.getProvince());
			stat.bindString(7, store.getCity());
			stat.bindString(8, store.getArea());
			stat.bindString(9, store.getName());
			stat.bindString(10,
					store.getShopkeeper() == null ? "" : store.getShopkeeper());
			stat.bindString(11,
					store.getContact() == null ? "" : store.getContact());
			// Create and modify dates use Date.toString text, not the yyyy-MM-dd HH:mm:ss pattern
			// used in cacheStoreInfoList.
			stat.bindString(12, new Date().toString());// createDate
			stat.bindLong(13, store.getCreateuid());// createuid
			// Column 14 is MODIFYUID in the column list, so the session user id is stored as the
			// modifier.
			stat.bindLong(14, UserInfoUtils.getUser_id());// userId
			stat.bindString(15, new Date().toString());// modifyDate

			// State 1 marks each inserted row as live.
			stat.bindLong(16, 1);// state
			stat.bindString(17, store.getLng());// lng
			stat.bindString(18, store.getLat());// lat
			stat.bindString(19,
					store.getAddress() == null ? "" : store.getAddress());// address

			// A failing insert, such as one with an _id already present, is caught and printed, so
			// the remaining stores are still inserted and the transaction can still commit.
			try {
				stat.executeInsert();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Reached only if the loop finishes; an exception from a bind, which sits outside the
		// inner try, skips this line and the finally block rolls the whole batch back.
		mSQLiteDatabase.setTransactionSuccessful();
		} finally {
		// The finally block ends the transaction and closes the statement whether the loop
		// finished or not.
		if (mSQLiteDatabase != null) {
			mSQLiteDatabase.endTransaction();
		}
		stat.close();
		}
	}

	/**
	 * 根据服务器返回的门店id,更新本地store数据
	 * 
	 * @param storeList
	 */
	public void batchUpdateStoreData(List<tb_StoreInfo> storeList) {
		// Null or empty input returns before the local rows are read.
		if (storeList == null || storeList.isEmpty()) {
			return;
		}

		SQLiteDatabase mSQLiteDatabase = DemoApplication.getInstance().db;
		tb_StoreInfoDao tb_storeInfoDao = DemoApplication.getInstance()
				.daoSession.getTb_StoreInfoDao();
		// 取出本地的数据库store
		List<tb_StoreInfo> localStoreList = tb_storeInfoDao.queryBuilder()
				.where(Properties.Seller_id.eq(UserInfoUtils.getSeller_id()))
				.where(Properties.State.gt(0)).list();
		Loger.i(TAG, "localStoreList : " + localStoreList.toString());
		// The seller's live local rows (State > 0) read above are the deletion candidates; this
		// list collects the ones the server list matches, and they are removed from the candidates
		// after the loop.
		List<tb_StoreInfo> need2DelList = new ArrayList<tb_StoreInfo>();

		// The transaction starts after the candidate query, so every update, insert and delete
		// below commits or rolls back together.
		mSQLiteDatabase.beginTransaction();

		String logMsg = UserInfoUtils.getUser_name()
				+ "账户返回的服务器端 storeList.size: " + storeList.size();
		String logMsg2 = UserInfoUtils.getUser_name()
				+ "账户返回的服器端 storeList: " + storeList.toString();
		System.out.println(storeList.toString());

		Loger.toFile(Constants.logDir, logMsg, false);
		Loger.toFile(Constants.logDir, logMsg2, false);
		// Each incoming store either updates a local row that has the same server id or becomes a
		// new local row.
		for (tb_StoreInfo serverStore : storeList) {
			// The match uses the incoming store's own id as Server_id and is not limited to the
			// current seller, unlike the candidate list.
			QueryBuilder<tb_StoreInfo> storeQB = tb_storeInfoDao
					.queryBuilder().where(Properties.State.gt(0))
					.where(Properties.Server_id.eq(serverStore.getId()));
			// Counting and then listing runs two queries; if several live rows share the server
			// id, only the first returned is updated.
			if (storeQB.buildCount().count() > 0) {

				tb_StoreInfo localStore = storeQB.list().get(0);

				// The local row is taken over by the current seller and gets the server's values
				// field by field, while its local id and server id stay as they are.
				localStore.setSeller_id(UserInfoUtils.getSeller_id());
				localStore.setAgent_id(serverStore.getAgent_id());
				localStore.setSystem_id(serverStore.getSystem_id());
				localStore.setProvince(serverStore.getProvince());
				localStore.setCity(serverStore.getCity());
				localStore.setArea(serverStore.getArea());
				localStore.setName(serverStore.getName());
				// A null shopkeeper or contact is stored as "" so these columns hold text rather
				// than NULL.
				localStore.setShopkeeper(serverStore.getShopkeeper() == null ? ""
						: serverStore.getShopkeeper());
				localStore.setContact(serverStore.getContact() == null ? ""
						: serverStore.getContact());
				localStore.setModifydate(new Date().toString());// modifyDate
				localStore.setModifyuid(UserInfoUtils.getUser_id());// userId
				localStore.setState(1);
				localStore.setLat(serverStore.getLat());// lat
				localStore.setLng(serverStore.getLng());// lng
				localStore.setAddress(serverStore.getAddress());// address
				localStore.setImportant(serverStore.getImportant());// important
				localStore.setImg(serverStore.getImg());// img
				localStore.setContent(serverStore.getContent());// content
				localStore.setLevel_id(serverStore.getLevel_id());// level_id
				localStore.setStatus_id(serverStore.getStatus_id());// status_id
				localStore.setFirstchar(serverStore.getFirstchar());// firstchar
				localStore.setDistance(serverStore.getDistance());// distance

				// A null or empty updata from the server is stored as "0".
				if (!MyTools.isNullOrEmpty(serverStore.getUpdata())) {
					localStore.setUpdata(serverStore.getUpdata());// updata
				} else {
					localStore.setUpdata("0");// updata
				}
				localStore.setType_id(serverStore.getType_id());// type_id
				localStore.setAcreage_id(serverStore.getAcreage_id());// acreage_id
				localStore.setClient_id(serverStore.getClient_id());// client_id
				// Writing back by local key replaces the matched row in place.
				tb_storeInfoDao.insertOrReplace(localStore);
				// A local candidate is kept when its server_id text equals the incoming id as
				// text; an incoming id 42 matches a local server_id "42" and that row is added to
				// need2DelList.
				for (tb_StoreInfo localTempStore : localStoreList) {
					String serverID = serverStore.getId() + "";
					if (serverID.equals(localTempStore.getServer_id())) {
						need2DelList.add(localTempStore);
					}
				}
			} else {
				// 把服务返回的store信息插入到数据库
				tb_StoreInfo storeInfo = new tb_StoreInfo(
						null, UserInfoUtils.getSeller_id(), serverStore.getId()
								+ "", serverStore.getAgent_id(),
						serverStore.getSystem_id(), serverStore.getProvince(),
						serverStore.getCity(), serverStore.getArea(),
						serverStore.getName(), serverStore.getShopkeeper() == null ? ""
								: serverStore.getShopkeeper(),
						serverStore.getContact() == null ? "" : serverStore
								.getContact(), serverStore.getCreatedate(),
						serverStore.getCreateuid(), UserInfoUtils.getUser_id(),
						new Date().toString(), 1, serverStore.getLat(),
						serverStore.getLng(), serverStore.getAddress(),
						serverStore.getImportant(), serverStore.getImg(),
						serverStore.getContent(), serverStore.getLevel_id(),
						serverStore.getStatus_id(),
						serverStore.getFirstchar(), serverStore.getDistance(),
						serverStore.getUpdata(), serverStore.getType_id(),
						serverStore.getAcreage_id(),
						serverStore.getClient_id(), serverStore.getUserId(),
						serverStore.getSystem_store_id(),
						serverStore.getVisit_num(),
						serverStore.getNot_visit_day(),
						serverStore.getVisit_last_time(),
						serverStore.getHeat());
				// The new entity is built with a null key so the database assigns a local id, with
				// the incoming id as text in server_id, state 1 and the session user as modifier.
				tb_storeInfoDao.insert(storeInfo);
			}
		}
		// removeAll removes the exact instances taken from localStoreList, so only candidates that
		// no incoming store matched remain.
		localStoreList.removeAll(need2DelList);
		// 把本地刚才取出来的门店和服务器取出来的相同的都删除掉，剩下的就是需要删除的
		logMsg = UserInfoUtils.getUser_name()
				+ "账户需要删除的 storeList.size: " + localStoreList.size();

		Loger.toFile(Constants.logDir, logMsg, false);
		// Each leftover row is checked again by local id and State > 0 before deleting, because an
		// update in the loop above may already have changed it.
		for (tb_StoreInfo leaveStore : localStoreList) {
			String logMsg1 = "需要删除的门店：" + leaveStore.toString();
			Loger.toFile(Constants.logDir, logMsg1, false);
			QueryBuilder<tb_StoreInfo> toDelStoreQB = tb_storeInfoDao
					.queryBuilder().where(Properties.Id.eq(leaveStore.getId()))
					.where(Properties.State.gt(0));
			// A row no longer found is only logged, not deleted.
			if (toDelStoreQB.buildCount().count() > 0) {
				logMsg1 = "正在删除门店：" + leaveStore.getName();
				Loger.toFile(Constants.logDir, logMsg1, false);
				tb_StoreInfo need2DelStore = toDelStoreQB.list().get(0);
				// Visit data for the store, keyed by its local id as text, is cleared before the
				// store row itself is deleted.
				LocalDataStatusUtil.deldte_all_visitStores(need2DelStore
						.getId() + "");
				tb_storeInfoDao.deleteByKey(leaveStore.getId());// 删除STORE
			} else {
				logMsg1 = "要删除门店：" + leaveStore.getName() + " 没查到";
				Loger.toFile(Constants.logDir, logMsg1, false);
			}
		}
		// The commit is only reached when the whole method runs without an exception.
		mSQLiteDatabase.setTransactionSuccessful();
		if (mSQLiteDatabase != null) {
			mSQLiteDatabase.endTransaction();
		}
	}

	/**
	 * 同步服务器门店：本地已有的更新，没有的用预编译语句插入
	 * 
	 * @param storeList
	 */
	public void batchUpdateStoreDataNew_1(
			List<TempStoreAndAttrInfo> storeList) {
		// Unlike batchUpdateStoreData, this variant deletes nothing; it only updates matched rows
		// and inserts the rest through a precompiled statement.
		if (storeList == null || storeList.isEmpty()) {
			return;
		}
		int num = 0;
		SQLiteDatabase mSQLiteDatabase = DemoApplication.getInstance().db;
		tb_StoreInfoDao tb_storeInfoDao = DemoApplication.getInstance()
				.daoSession.getTb_StoreInfoDao();

		// Updates through greenDAO and raw inserts are made inside this one transaction on the
		// shared db.
		mSQLiteDatabase.beginTransaction();

		Log.v("sss1", "时间开始:" + MyTools.getDate());
		// Thirty-three columns and thirty-three placeholders with no _id, so SQLite assigns the
		// local key; UPDATA is backquoted as an identifier, and bind positions 1 to 33 follow this
		// column order.
		String sql = "insert into "
				+ "TB__STORE_INFO (SELLER_ID, SERVER_ID, AGENT_ID, SYSTEM_ID, PROVINCE, CITY, AREA, NAME, SHOPKEEPER, "
				+ "CONTACT,CREATEDATE, CREATEUID, MODIFYUID, MODIFYDATE, STATE, LNG, LAT, ADDRESS, IMPORTANT, IMG, CONTENT, "
				+ "LEVEL_ID, STATUS_ID, FIRSTCHAR, DISTANCE, `UPDATA`, TYPE_ID, ACREAGE_ID, CLIENT_ID,system_store_id,visit_num,visit_last_time,heat) "
				+ "values (?,?,?,?,?,?,?,?,?,?," + "?,?,?,?,?,?,?,?,?,?,"
				+ "?,?,?,?,?,?,?,?,?   ,?,?,?,?)";
		// Compiled once and rebound for each new store; values from an earlier insert are
		// overwritten at every index before the next executeInsert.
		SQLiteStatement sqlListStatment = mSQLiteDatabase.compileStatement(sql);

		try {
			for (TempStoreAndAttrInfo serverStore : storeList) {
				// A local row matches when it is live and its Server_id equals the incoming id.
				QueryBuilder<tb_StoreInfo> storeQB = tb_storeInfoDao
						.queryBuilder().where(Properties.State.gt(0))
						.where(Properties.Server_id.eq(serverStore.getId()));
				if (storeQB.buildCount().count() > 0) {

					// This path copies a smaller set of fields than batchUpdateStoreData:
					// important, img, content, level, status, firstchar and distance are left as
					// stored, while system_store_id, visit count, last visit time and heat are
					// copied.
					tb_StoreInfo localStore = storeQB.list().get(0);

					localStore.setSeller_id(UserInfoUtils.getSeller_id());
					localStore.setAgent_id(serverStore.getAgent_id());
					localStore.setSystem_id(serverStore.getSystem_id());
					localStore.setProvince(serverStore.getProvince());
					localStore.setCity(serverStore.getCity());
					localStore.setArea(serverStore.getArea());
					localStore.setName(serverStore.getName());
					localStore
							.setShopkeeper(serverStore.getShopkeeper() == null ? ""
									: serverStore.getShopkeeper());
					localStore.setContact(serverStore.getContact() == null ? ""
							: serverStore.getContact());
					localStore.setModifydate(new Date().toString());// modifyDate
					localStore.setModifyuid(UserInfoUtils.getUser_id());// userId
					localStore.setState(1);
					localStore.setLat(serverStore.getLat());// lat
					localStore.setLng(serverStore.getLng());// lng
					localStore.setAddress(serverStore.getAddress());// address

					if (!MyTools.isNullOrEmpty(serverStore.getUpdata())) {
						localStore.setUpdata(serverStore.getUpdata());// updata
					} else {
						localStore.setUpdata("0");// updata
					}
					localStore.setType_id(serverStore.getType_id());// type_id
					localStore.setAcreage_id(serverStore.getAcreage_id());// acreage_id
					localStore.setClient_id(serverStore.getClient_id());// client_id
					localStore.setSystem_store_id(serverStore
							.getSystem_store_id());// system_store_id
					localStore.setVisit_last_time(serverStore.getVisit_last_time());
					localStore.setVisit_num(serverStore.getVisit_num());
					localStore.setHeat(serverStore.getHeat());

					// insertOrReplace writes the updated row back under its local key.
					tb_storeInfoDao.insertOrReplace(localStore);
				} else {
					// 把服务返回的store信息插入到数据库
					sqlListStatment.bindString(1, UserInfoUtils.getSeller_id()
							+ "");// SELLER_ID
					// A null incoming id is stored as an empty server id.
					sqlListStatment.bindString(
							2,
							serverStore.getId() == null ? "" : serverStore
									.getId() + "");// SERVER_ID
					sqlListStatment.bindString(3, serverStore.getAgent_id()
							+ "");// AGENT_ID
					sqlListStatment.bindString(4, serverStore.getSystem_id()
							+ "");// SYSTEM_ID
					sqlListStatment.bindString(5, serverStore.getProvince()
							+ "");// PROVINCE
					sqlListStatment.bindString(6, serverStore.getCity() + "");
					sqlListStatment.bindString(7, serverStore.getArea() + "");
					sqlListStatment.bindString(8, serverStore.getName() + "");
					sqlListStatment
							.bindString(9, serverStore.getShopkeeper() + "");
					sqlListStatment.bindString(10, serverStore.getContact()
							+ "");
					sqlListStatment
							.bindString(11, serverStore.getCreatedate() + "");
					sqlListStatment
							.bindString(12, serverStore.getCreateuid() + "");
					sqlListStatment
							.bindString(
									13,
									serverStore.getModifyuid() == null ? "" : serverStore
											.getModifyuid() + "");
					sqlListStatment
							.bindString(
									14,
									serverStore.getModifydate() == null ? "" : serverStore
											.getModifydate() + "");
					// A missing state defaults to "1", making the new row live.
					sqlListStatment.bindString(15,
							serverStore.getState() == null ? "1" : serverStore
									.getState() + "");
					sqlListStatment.bindString(16, serverStore.getLng() + "");
					sqlListStatment.bindString(17, serverStore.getLat() + "");
					sqlListStatment.bindString(18, serverStore.getAddress()
							+ "");
					sqlListStatment.bindString(19, serverStore.getImportant()
							+ "");
					sqlListStatment.bindString(20, serverStore.getImg() + "");
					sqlListStatment
							.bindString(21, serverStore.getContent() + "");
					sqlListStatment.bindString(22, serverStore.getLevel_id()
							+ "");
					sqlListStatment.bindString(23, serverStore.getStatus_id()
							+ "");
					sqlListStatment
							.bindString(24, serverStore.getFirstchar() + "");
					// Missing distance, updata, acreage, client, system store id, visit count and
					// heat become "0", and a missing last visit time becomes "".
					sqlListStatment.bindString(25,
							serverStore.getDistance() == null ? "0"
									: serverStore.getDistance());
					sqlListStatment.bindString(26, serverStore.getUpdata() == null ? "0"
									: serverStore.getUpdata() + "");
					sqlListStatment.bindString(27, serverStore.getType_id()
							+ "");
					sqlListStatment.bindString(28,
							serverStore.getAcreage_id() == null ? "0"
									: serverStore.getAcreage_id() + "");
					sqlListStatment.bindString(29,
							serverStore.getClient_id() == null ? "0"
									: serverStore.getClient_id() + "");
					sqlListStatment.bindString(30,
							serverStore.getSystem_store_id() == null ? "0"
									: serverStore.getSystem_store_id() + "");
					sqlListStatment.bindString(31,
							serverStore.getVisit_num() == null ? "0"
									: serverStore.getVisit_num() + "");
					sqlListStatment.bindString(32,
							serverStore.getVisit_last_time() == null ? ""
									: serverStore.getVisit_last_time() + "");
					sqlListStatment.bindString(33,
							serverStore.getHeat() == null ? "0"
									: serverStore.getHeat() + "");
					// Each pass inserts one new row with the values just bound.
					sqlListStatment.executeInsert();
				}
				num++;
			}
			// Only reached after every store is handled; any exception jumps to the catch and is
			// logged, and endTransaction then rolls back all work done in this transaction.
			mSQLiteDatabase.setTransactionSuccessful();
			 
		}  catch (Exception e) {
			  Log.v("sss1","错误是:"+e.getMessage());
		} finally{
			  // The transaction is ended and the statement closed on both the success and the
			  // failure path.
			  mSQLiteDatabase.endTransaction();
			  sqlListStatment.close();
		}
	}

	/**
	 * 用预编译语句把服务器门店全部插入到数据库
	 * 
	 * @param storeList
	 */
	public void batchUpdateStoreDataNew(List<TempStoreAndAttrInfo> storeList) {
		// Inserts every incoming store as a new row without looking for an existing match, so
		// calling it twice with the same list stores each store twice.
		if (storeList == null || storeList.isEmpty()) {
			Log.v("sss1", "时间是2:" + MyTools.getDate());
			return;
		}
		int num = 0;
		Log.v("sss1", "时间是:" + MyTools.getDate());
		SQLiteDatabase mSQLiteDatabase = DemoApplication.getInstance().db;

		// One transaction over all inserts; the timing logs around it bracket the batch.
		mSQLiteDatabase.beginTransaction();
		Log.v("sss1", "时间开始:" + MyTools.getDate());
		// Thirty-four columns and placeholders; compared with batchUpdateStoreDataNew_1 this list
		// adds USER_ID at position 30.
		String sql = "insert into "
				+ "TB__STORE_INFO (SELLER_ID, SERVER_ID, AGENT_ID, SYSTEM_ID, PROVINCE, CITY, AREA, NAME, SHOPKEEPER, "
				+ "CONTACT,CREATEDATE, CREATEUID, MODIFYUID, MODIFYDATE, STATE, LNG, LAT, ADDRESS, IMPORTANT, IMG, CONTENT, "
				+ "LEVEL_ID, STATUS_ID, FIRSTCHAR, DISTANCE, `UPDATA`, TYPE_ID, ACREAGE_ID, CLIENT_ID,USER_ID,system_store_id,visit_num,visit_last_time,heat) "
				+ "values (?,?,?,?,?,?,?,?,?,?," + "?,?,?,?,?,?,?,?,?,?,"
				+ "?,?,?,?,?,?,?,?,?,? ,?,?,?,?)";
		SQLiteStatement sqlListStatment = mSQLiteDatabase.compileStatement(sql);

		try {
			for (TempStoreAndAttrInfo serverStore : storeList) {
				// As in batchUpdateStoreDataNew_1, values are bound as text, so null fields
				// without an explicit default become the text "null".
				sqlListStatment.bindString(1, UserInfoUtils.getSeller_id()
						+ "");// SELLER_ID
				sqlListStatment.bindString(
						2,
						serverStore.getId() == null ? "" : serverStore.getId()
								+ "");// SERVER_ID
				// Agent, system, location and descriptive fields have no null default here; a null
				// becomes "null".
				sqlListStatment.bindString(3, serverStore.getAgent_id() + "");// AGENT_ID
				sqlListStatment.bindString(4, serverStore.getSystem_id() + "");// SYSTEM_ID
				sqlListStatment.bindString(5, serverStore.getProvince() + "");// PROVINCE
				sqlListStatment.bindString(6, serverStore.getCity() + "");
				sqlListStatment.bindString(7, serverStore.getArea() + "");
				sqlListStatment.bindString(8, serverStore.getName() + "");
				sqlListStatment.bindString(9, serverStore.getShopkeeper() + "");
				sqlListStatment.bindString(10, serverStore.getContact() + "");
				sqlListStatment
						.bindString(11, serverStore.getCreatedate() + "");
				sqlListStatment.bindString(12, serverStore.getCreateuid() + "");
				sqlListStatment
						.bindString(
								13,
								serverStore.getModifyuid() == null ? "" : serverStore
										.getModifyuid() + "");
				sqlListStatment
						.bindString(
								14,
								serverStore.getModifydate() == null ? "" : serverStore
										.getModifydate() + "");
				// A missing state defaults to "1" so the row counts as live.
				sqlListStatment.bindString(15, serverStore.getState() == null ? "1"
								: serverStore.getState() + "");
				sqlListStatment.bindString(16, serverStore.getLng() + "");
				sqlListStatment.bindString(17, serverStore.getLat() + "");
				sqlListStatment.bindString(18, serverStore.getAddress() + "");
				sqlListStatment.bindString(19, serverStore.getImportant() + "");
				sqlListStatment.bindString(20, serverStore.getImg() + "");
				sqlListStatment.bindString(21, serverStore.getContent() + "");
				sqlListStatment.bindString(22, serverStore.getLevel_id() + "");
				sqlListStatment
						.bindString(23, serverStore.getStatus_id() + "");
				sqlListStatment.bindString(24, serverStore.getFirstchar() + "");
				sqlListStatment.bindString(25, serverStore.getDistance() == null ? "0"
								: serverStore.getDistance());
				sqlListStatment.bindString(26, serverStore.getUpdata() == null ? "0"
								: serverStore.getUpdata() + "");
				sqlListStatment.bindString(27, serverStore.getType_id() + "");
				sqlListStatment.bindString(28,
						serverStore.getAcreage_id() == null ? "0"
								: serverStore.getAcreage_id() + "");
				sqlListStatment.bindString(29,
						serverStore.getClient_id() == null ? "0"
								: serverStore.getClient_id() + "");
				// USER_ID
				sqlListStatment.bindLong(30,
						UserInfoUtils.getUser_id());
				// Positions 31 to 34 sit one place later than in batchUpdateStoreDataNew_1 because
				// USER_ID takes position 30, bound as a long from the session user.
				sqlListStatment.bindString(31,
						serverStore.getSystem_store_id() == null ? "0"
								: serverStore.getSystem_store_id() + "");
				sqlListStatment.bindString(32,
						serverStore.getVisit_num() == null ? "0"
								: serverStore.getVisit_num() + "");
				sqlListStatment.bindString(33,
						serverStore.getVisit_last_time() == null ? ""
								: serverStore.getVisit_last_time() + "");
				sqlListStatment.bindString(34, serverStore.getHeat() == null ? "0"
								: serverStore.getHeat() + "");
				// executeInsert returns the new row id, which is only logged.
				long result = sqlListStatment.executeInsert();
				Log.v("sss1", "结果:" + result);
				num++;
			}
			// Commit happens only if every insert succeeded; on any exception the catch logs it
			// and the finally block rolls the whole batch back.
			mSQLiteDatabase.setTransactionSuccessful();
			
			} catch (Exception e) {
			  Log.v("sss1","错误是:"+e.getMessage());
			} finally{
			  mSQLiteDatabase.endTransaction();
			  sqlListStatment.close();
			}
		
		// Logged whether the batch committed or rolled back.
		Log.v("sss1", "时间是2:" + MyTools.getDate());
	}

	/**
	 * 根据服务器返回的门店server_id,更新本地store数据
	 * 
	 * @param storeList
	 */
	public void updateStoreData(List<tb_StoreInfo> storeList) {
		// Same flow as batchUpdateStoreData, but incoming stores carry their server id in
		// server_id, so matching and new rows use getServer_id rather than getId.
		if (storeList == null || storeList.isEmpty()) {
			return;
		}

		SQLiteDatabase mSQLiteDatabase = DemoApplication.getInstance().db;
		tb_StoreInfoDao tb_storeInfoDao = DemoApplication.getInstance()
				.daoSession.getTb_StoreInfoDao();
		// 取出本地的数据库store
		List<tb_StoreInfo> localStoreList = tb_storeInfoDao.queryBuilder()
				.where(Properties.Seller_id.eq(UserInfoUtils.getSeller_id()))
				.where(Properties.State.gt(0)).list();
		Log.v("sss1", "localStoreList : " + localStoreList.size());
		// Collects candidates matched by the server list; whatever stays in localStoreList
		// afterwards is deleted.
		List<tb_StoreInfo> need2DelList = new ArrayList<tb_StoreInfo>();

		// Everything from here to the final commit runs in one transaction.
		mSQLiteDatabase.beginTransaction();

		String logMsg = UserInfoUtils.getUser_name()
				+ "账户返回的服务器端 storeList.size: " + storeList.size();
		String logMsg2 = UserInfoUtils.getUser_name()
				+ "账户返回的服器端 storeList: " + storeList.toString();
		System.out.println(storeList.toString());

		Loger.toFile(Constants.logDir, logMsg, false);
		Loger.toFile(Constants.logDir, logMsg2, false);
		for (tb_StoreInfo serverStore : storeList) {

			// Matches a live local row whose Server_id equals the incoming server_id string.
			QueryBuilder<tb_StoreInfo> storeQB = tb_storeInfoDao
					.queryBuilder().where(Properties.State.gt(0))
					.where(Properties.Server_id.eq(serverStore.getServer_id()));
			// When several live rows share the server id, only the first returned is updated.
			if (storeQB.buildCount().count() > 0) {
				tb_StoreInfo localStore = storeQB.list().get(0);
				localStore.setSeller_id(UserInfoUtils.getSeller_id());
				localStore.setAgent_id(serverStore.getAgent_id());
				localStore.setSystem_id(serverStore.getSystem_id());
				localStore.setProvince(serverStore.getProvince());
				localStore.setCity(serverStore.getCity());
				localStore.setArea(serverStore.getArea());
				localStore.setName(serverStore.getName());
				localStore.setShopkeeper(serverStore.getShopkeeper() == null ? ""
						: serverStore.getShopkeeper());
				localStore
						.setContact(serverStore.getContact() == null ? ""
								: serverStore.getContact());
				localStore.setModifydate(new Date().toString());// modifyDate
				localStore.setModifyuid(UserInfoUtils.getUser_id());// userId
				localStore.setState(1);
				localStore.setLat(serverStore.getLat());// lat
				localStore.setLng(serverStore.getLng());// lng
				localStore.setAddress(serverStore.getAddress());// address
				localStore.setImportant(serverStore.getImportant());// important
				localStore.setImg(serverStore.getImg());// img
				localStore.setContent(serverStore.getContent());// content
				localStore.setLevel_id(serverStore.getLevel_id());// level_id
				localStore.setStatus_id(serverStore.getStatus_id());// status_id
				localStore.setFirstchar(serverStore.getFirstchar());// firstchar
				localStore.setDistance(serverStore.getDistance());// distance

				if (!MyTools.isNullOrEmpty(serverStore.getUpdata())) {
					localStore.setUpdata(serverStore.getUpdata());// updata
				} else {
					localStore.setUpdata("0");// updata
				}
				localStore.setType_id(serverStore.getType_id());// type_id
				localStore.setAcreage_id(serverStore.getAcreage_id());// acreage_id
				localStore.setClient_id(serverStore.getClient_id());// client_id
				// The matched row is written back under its local key.
				tb_storeInfoDao.insertOrReplace(localStore);
				for (tb_StoreInfo localTempStore : localStoreList) {
					// getServer_id must be non-null here, since equals is called on it for each
					// candidate.
					String serverID = serverStore.getServer_id();
					if (serverID.equals(localTempStore.getServer_id())) {
						need2DelList.add(localTempStore);
					}
				}
			} else {
				Loger.i(TAG, "store : " + serverStore.toString());
				// 把服务返回的store信息插入到数据库
				tb_StoreInfo storeInfo = new tb_StoreInfo(
						null,
						UserInfoUtils.getSeller_id(),
						serverStore.getServer_id(),
						serverStore.getAgent_id(),
						serverStore.getSystem_id(),
						serverStore.getProvince(),
						serverStore.getCity(),
						serverStore.getArea(),
						serverStore.getName(),
						serverStore.getShopkeeper() == null ? "" : serverStore
								.getShopkeeper(),
						serverStore.getContact() == null ? "" : serverStore
								.getContact(), serverStore.getCreatedate(),
						serverStore.getCreateuid(), UserInfoUtils.getUser_id(),
						new Date().toString(), 1, serverStore.getLat(),
						serverStore.getLng(), serverStore.getAddress(),
						serverStore.getImportant(), serverStore.getImg(),
						serverStore.getContent(), serverStore.getLevel_id(),
						serverStore.getStatus_id(),
						serverStore.getFirstchar(), serverStore.getDistance(),
						serverStore.getUpdata(), serverStore.getType_id(),
						serverStore.getAcreage_id(),
						serverStore.getClient_id(), serverStore.getUserId(),
						serverStore.getSystem_store_id(),
						serverStore.getVisit_num(),
						serverStore.getNot_visit_day(),
						serverStore.getVisit_last_time(), serverStore.getHeat());
				// New row with a null key; server_id is taken directly from the incoming object
				// instead of from its id.
				tb_storeInfoDao.insert(storeInfo);
			}
		}
		// Removing matched candidates leaves the seller's live rows that the server list did not
		// mention.
		localStoreList.removeAll(need2DelList);
		// 把本地刚才取出来的门店和服务器取出来的相同的都删除掉，剩下的就是需要删除的
		logMsg = UserInfoUtils.getUser_name() + "账户需要删除的 storeList.size: "
				+ localStoreList.size();

		Loger.toFile(Constants.logDir, logMsg, false);
		// Each leftover row is re-queried by local id and State > 0, then its visit data and the
		// row are deleted.
		for (tb_StoreInfo leaveStore : localStoreList) {
			String logMsg1 = "需要删除的门店：" + leaveStore.toString();
			Loger.toFile(Constants.logDir, logMsg1, false);
			QueryBuilder<tb_StoreInfo> toDelStoreQB = tb_storeInfoDao
					.queryBuilder().where(Properties.Id.eq(leaveStore.getId()))
					.where(Properties.State.gt(0));
			if (toDelStoreQB.buildCount().count() > 0) {
				logMsg1 = "正在删除门店：" + leaveStore.getName();
				Loger.toFile(Constants.logDir, logMsg1, false);
				tb_StoreInfo need2DelStore = toDelStoreQB.list().get(0);
				LocalDataStatusUtil.deldte_all_visitStores(need2DelStore
						.getId() + "");
				tb_storeInfoDao.deleteByKey(leaveStore.getId());// 删除STORE
			} else {
				logMsg1 = "要删除门店：" + leaveStore.getName() + " 没查到";
				Loger.toFile(Constants.logDir, logMsg1, false);
			}
		}
		// Commit is only reached when nothing above threw.
		mSQLiteDatabase.setTransactionSuccessful();
		if (mSQLiteDatabase != null) {
			mSQLiteDatabase.endTransaction();
		}
	}

	/**
	 * 根据门店的本地id,更新本地store数据
	 * 
	 * @param storeList
	 */
	public void updateStoreData_1(List<tb_StoreInfo> storeList) {
		// Variant of updateStoreData that matches incoming stores to local rows by local Id, while
		// candidate rows are still kept by server_id.
		if (storeList == null || storeList.isEmpty()) {
			return;
		}

		SQLiteDatabase mSQLiteDatabase = DemoApplication.getInstance().db;
		tb_StoreInfoDao tb_storeInfoDao = DemoApplication.getInstance()
				.daoSession.getTb_StoreInfoDao();
		// 取出本地的数据库store
		List<tb_StoreInfo> localStoreList = tb_storeInfoDao.queryBuilder()
				.where(Properties.Seller_id.eq(UserInfoUtils.getSeller_id()))
				.where(Properties.State.gt(0)).list();
		Log.v("sss1", "localStoreList : " + localStoreList.size());
		// Holds candidates whose server_id matches an incoming store; they are spared from
		// deletion.
		List<tb_StoreInfo> need2DelList = new ArrayList<tb_StoreInfo>();

		mSQLiteDatabase.beginTransaction();

		String logMsg = UserInfoUtils.getUser_name()
				+ "账户返回的服务器端 storeList.size: " + storeList.size();
		String logMsg2 = UserInfoUtils.getUser_name()
				+ "账户返回的服器端 storeList: " + storeList.toString();
		System.out.println(storeList.toString());

		Loger.toFile(Constants.logDir, logMsg, false);
		Loger.toFile(Constants.logDir, logMsg2, false);
		for (tb_StoreInfo serverStore : storeList) {
			// An incoming store matches a live local row with the same local Id.
			QueryBuilder<tb_StoreInfo> storeQB = tb_storeInfoDao
					.queryBuilder().where(Properties.State.gt(0))
					.where(Properties.Id.eq(serverStore.getId()));
			// A match updates that row; no match inserts the incoming store as a new row with a
			// database-assigned key.
			if (storeQB.buildCount().count() > 0) {
				tb_StoreInfo localStore = storeQB.list().get(0);
				localStore.setSeller_id(UserInfoUtils.getSeller_id());
				localStore.setAgent_id(serverStore.getAgent_id());
				localStore.setSystem_id(serverStore.getSystem_id());
				localStore.setProvince(serverStore.getProvince());
				localStore.setCity(serverStore.getCity());
				localStore.setArea(serverStore.getArea());
				localStore.setName(serverStore.getName());
				localStore.setShopkeeper(serverStore.getShopkeeper() == null ? ""
						: serverStore.getShopkeeper());
				localStore
						.setContact(serverStore.getContact() == null ? ""
								: serverStore.getContact());
				localStore.setModifydate(new Date().toString());// modifyDate
				localStore.setModifyuid(UserInfoUtils.getUser_id());// userId
				localStore.setState(1);
				localStore.setLat(serverStore.getLat());// lat
				localStore.setLng(serverStore.getLng());// lng
				localStore.setAddress(serverStore.getAddress());// address
				localStore.setImportant(serverStore.getImportant());// important
				localStore.setImg(serverStore.getImg());// img
				localStore.setContent(serverStore.getContent());// content
				localStore.setLevel_id(serverStore.getLevel_id());// level_id
				localStore.setStatus_id(serverStore.getStatus_id());// status_id
				localStore.setFirstchar(serverStore.getFirstchar());// firstchar
				localStore.setDistance(serverStore.getDistance());// distance

				if (!MyTools.isNullOrEmpty(serverStore.getUpdata())) {
					localStore.setUpdata(serverStore.getUpdata());// updata
				} else {
					localStore.setUpdata("0");// updata
				}
				localStore.setType_id(serverStore.getType_id());// type_id
				localStore.setAcreage_id(serverStore.getAcreage_id());// acreage_id
				localStore.setClient_id(serverStore.getClient_id());// client_id
				// The updated row is written back under its local key.
				tb_storeInfoDao.insertOrReplace(localStore);
				for (tb_StoreInfo localTempStore : localStoreList) {
					String serverID = serverStore.getServer_id();
					// The null check lets incoming stores without a server id update their row
					// without keeping any candidate; such a row can then still be deleted below if
					// no other incoming store matches its server_id.
					if (serverID != null && serverID.equals(localTempStore.getServer_id())) {
						need2DelList.add(localTempStore);
					}
				}
			} else {
				Loger.i(TAG, "store : " + serverStore.toString());
				// 把服务返回的store信息插入到数据库
				tb_StoreInfo storeInfo = new tb_StoreInfo(
						null,
						UserInfoUtils.getSeller_id(),
						serverStore.getServer_id(),
						serverStore.getAgent_id(),
						serverStore.getSystem_id(),
						serverStore.getProvince(),
						serverStore.getCity(),
						serverStore.getArea(),
						serverStore.getName(),
						serverStore.getShopkeeper() == null ? "" : serverStore
								.getShopkeeper(),
						serverStore.getContact() == null ? "" : serverStore
								.getContact(), serverStore.getCreatedate(),
						serverStore.getCreateuid(), UserInfoUtils.getUser_id(),
						new Date().toString(), 1, serverStore.getLat(),
						serverStore.getLng(), serverStore.getAddress(),
						serverStore.getImportant(), serverStore.getImg(),
						serverStore.getContent(), serverStore.getLevel_id(),
						serverStore.getStatus_id(),
						serverStore.getFirstchar(), serverStore.getDistance(),
						serverStore.getUpdata(), serverStore.getType_id(),
						serverStore.getAcreage_id(),
						serverStore.getClient_id(), serverStore.getUserId(),
						serverStore.getSystem_store_id(),
						serverStore.getVisit_num(),
						serverStore.getNot_visit_day(),
						serverStore.getVisit_last_time(), serverStore.getHeat());
				// Inserted with a null key, so a second call with the same stores finds them only
				// if their local ids now match.
				tb_storeInfoDao.insert(storeInfo);
			}
		}
		// After removal, localStoreList holds only candidates whose server_id no incoming store
		// carried.
		localStoreList.removeAll(need2DelList);
		// 把本地刚才取出来的门店和服务器取出来的相同的都删除掉，剩下的就是需要删除的
		logMsg = UserInfoUtils.getUser_name() + "账户需要删除的 storeList.size: "
				+ localStoreList.size();

		Loger.toFile(Constants.logDir, logMsg, false);
		// Each leftover row that is still live has its visit data cleared and is deleted by local
		// id.
		for (tb_StoreInfo leaveStore : localStoreList) {
			String logMsg1 = "需要删除的门店：" + leaveStore.toString();
			Loger.toFile(Constants.logDir, logMsg1, false);
			QueryBuilder<tb_StoreInfo> toDelStoreQB = tb_storeInfoDao
					.queryBuilder().where(Properties.Id.eq(leaveStore.getId()))
					.where(Properties.State.gt(0));
			if (toDelStoreQB.buildCount().count() > 0) {
				logMsg1 = "正在删除门店：" + leaveStore.getName();
				Loger.toFile(Constants.logDir, logMsg1, false);
				tb_StoreInfo need2DelStore = toDelStoreQB.list().get(0);
				LocalDataStatusUtil.deldte_all_visitStores(need2DelStore
						.getId() + "");
				tb_storeInfoDao.deleteByKey(leaveStore.getId());// 删除STORE
			} else {
				logMsg1 = "要删除门店：" + leaveStore.getName() + " 没查到";
				Loger.toFile(Constants.logDir, logMsg1, false);
			}
		}
		// Commit only after the whole loop succeeded.
		mSQLiteDatabase.setTransactionSuccessful();
		if (mSQLiteDatabase != null) {
			mSQLiteDatabase.endTransaction();
		}
	}

	/**
	 * Saves one store and links it to every attribute marked selected, all in one transaction.
	 */
	public void addStoreInfo(final tb_StoreInfo info,
			List<tb_Store_Attribute> allAttrlist) {
		SQLiteDatabase mSQLiteDatabase = DemoApplication.getInstance().db;

		tb_StoreInfoDao dao = DemoApplication.getInstance().daoSession
				.getTb_StoreInfoDao();
		tb_Store_Attr_RelationDao sarDao = DemoApplication.getInstance()
				.daoSession.getTb_Store_Attr_RelationDao();

		mSQLiteDatabase.beginTransaction();
		tb_StoreInfo storeInfo = info;
		// insertOrReplace returns the row id of the written store, which becomes the store key in
		// the attribute relations.
		long localStoreId = dao.insertOrReplace(storeInfo);
		String logMsg = "创建门店之后：\n 门店id " + info.getId() + "server_id"
				+ info.getServer_id();
		Loger.toFile(Constants.logDir, logMsg, false);
		// 新加的门店属性信息
		tb_Store_Attr_Relation tar = null;
		// Only selected attributes get a relation row; unselected ones are skipped.
		for (tb_Store_Attribute sAttr : allAttrlist) {
			if (sAttr.isSelected()) {
				// Ids are converted to int through their text form; a store or attribute id beyond
				// the int range would throw NumberFormatException and skip the commit.
				tar = new tb_Store_Attr_Relation(null, Integer.parseInt(sAttr
						.getId() + ""), sAttr.getType(), Integer
						.parseInt(localStoreId + ""));
				sarDao.insert(tar);
			}
		}
		// Store and relations commit together.
		mSQLiteDatabase.setTransactionSuccessful();
		if (mSQLiteDatabase != null) {
			mSQLiteDatabase.endTransaction();
		}
	}

	/**
	 * 获取最大的Id值 +1
	 * 
	 * @return
	 */
	public long getMaxID() {
		tb_StoreInfoDao tb_storeInfoDao = DemoApplication.getInstance()
				.daoSession.getTb_StoreInfoDao();
		// Reads only the row with the highest Id; with ids 3, 9 and 5 stored the result is 10.
		List<tb_StoreInfo> storeInfos = tb_storeInfoDao.queryBuilder()
				.orderDesc(Properties.Id).limit(1).list();
		// An empty table yields 1.
		long id = 1l;
		if (storeInfos != null && storeInfos.size() > 0) {
			tb_StoreInfo lastStoreInfo = storeInfos.get(0);
			id = lastStoreInfo.getId() + 1;
		}
		return id;

	}

	/**
	 * Writes the row by its local key; any exception is swallowed and reported as false.
	 */
	public boolean updateStoreInfo(tb_StoreInfo storeInfo, int sync_state) {
		boolean success = false;
		try {

			tb_StoreInfoDao dao = DemoApplication.getInstance()
					.daoSession.getTb_StoreInfoDao();

			dao.insertOrReplace(storeInfo);
			success = true;
		} catch (Exception e) {
		}

		return success;
	}

	/**
	 * Same write as the overload above: true if insertOrReplace did not throw.
	 */
	public boolean updateStoreInfo(tb_StoreInfo storeInfo) {
		boolean success = false;
		try {
			tb_StoreInfoDao dao = DemoApplication.getInstance()
					.daoSession.getTb_StoreInfoDao();
			dao.insertOrReplace(storeInfo);
			success = true;
		} catch (Exception e) {
		}
		return success;
	}

	/**
	 * Sets only the state of the row with this local id and writes it back.
	 */
	public boolean updateStoreInfo(Long id, int state) {
		boolean success = true;
		try {
			tb_StoreInfoDao dao = DemoApplication.getInstance()
					.daoSession.getTb_StoreInfoDao();
			// When no row has this id, get(0) throws, the catch turns that into false, and nothing
			// is written.
			tb_StoreInfo localStore = dao.queryBuilder()
					.where(Properties.Id.eq(id)).limit(1).list().get(0);
			localStore.setState(state);
			dao.insertOrReplace(localStore);
		} catch (Exception e) {
			success = false;
		}

		return success;
	}

	/**
	 * Like the state-only overload but also stores the server id, marking which server store this
	 * local row now corresponds to.
	 */
	public boolean updateStoreInfo(Long id, int state, String storeId) {
		boolean success = true;
		try {
			tb_StoreInfoDao dao = DemoApplication.getInstance()
					.daoSession.getTb_StoreInfoDao();

			tb_StoreInfo storeInfo = dao.queryBuilder()
					.where(Properties.Id.eq(id)).limit(1).list().get(0);
			storeInfo.setState(state);
			storeInfo.setServer_id(storeId);
			dao.insertOrReplace(storeInfo);
		} catch (Exception e) {
			success = false;
		}

		return success;
	}

	/**
	 * 获取准备上传的门店
	 * 
	 * @param seller_id
	 * @return
	 */
	public List<tb_StoreInfo> getUploadStoreInfo(String seller_id) {
		tb_StoreInfoDao dao = DemoApplication.getInstance().daoSession
				.getTb_StoreInfoDao();
		// Rows of this seller with State exactly 0 are the ones returned for upload; the two
		// conditions are ANDed.
		return dao.queryBuilder()
				.where(Properties.Seller_id.eq(seller_id),
						Properties.State.eq(0))
				.list();

	}

	/**
	 * 删除门店
	 * 
	 * @param storeInfo
	 * @return
	 */
	public boolean deleteStoreInfo(tb_StoreInfo storeInfo) {
		tb_StoreInfoDao dao = DemoApplication.getInstance().daoSession
				.getTb_StoreInfoDao();
		boolean success = false;
		try {
			// deleteByKey on an id with no row does not throw, so the result is true then too.
			dao.deleteByKey(storeInfo.getId());
			success = true;
		} catch (Exception e) {

		}
		return success;
	}

	/**
	 * 根据id删除门店
	 * 
	 * @param id
	 * @return
	 */
	public boolean deleteStoreInfo(Long id) {
		tb_StoreInfoDao dao = DemoApplication.getInstance().daoSession
				.getTb_StoreInfoDao();
		boolean success = false;
		try {
			// True unless deleteByKey throws, whether or not a row existed.
			dao.deleteByKey(id);
			success = true;
		} catch (Exception e) {
		}
		return success;
	}

	/**
	 * Deletes across all sellers by comparing STATE with the given number using the operator text
	 * in deleteType.
	 */
	public void deleteStoreInfoBystate(int state, String deleteType) {
		try {
			tb_StoreInfoDao dao = DemoApplication.getInstance().daoSession
					.getTb_StoreInfoDao();
			SQLiteDatabase sd = dao.getDatabase();
			// The operator is formatted directly into the SQL; ConditionType.LESS with state 1
			// gives "DELETE FROM TB__STORE_INFO where STATE < 1".
			String sql = String.format(
					"DELETE FROM TB__STORE_INFO where STATE %s %d", deleteType,
					state);
			sd.beginTransaction();
			sd.execSQL(sql);
			sd.setTransactionSuccessful();
			sd.endTransaction();
			Loger.e("deleteStoreInfoBystate", "  ok  " + sql);
		} catch (Exception e) {
			// Any failure is only logged; the caller gets no result.
			Loger.e("deleteStoreInfoBystate", "  error  " + e.getMessage());
		}

	}

	public List<tb_StoreInfo> getTb_StoreInfoList() {
		tb_StoreInfoDao dao = DemoApplication.getInstance().daoSession
				.getTb_StoreInfoDao();
		// Returns every row in the table with no seller or state filter.
		return dao.queryBuilder().build().list();
	}

	/**
	 * 获取商户下的门店列表，按id倒序
	 * 
	 * @param seller_id
	 * @return 门店列表
	 */
	public List<tb_StoreInfo> getTb_StoreInfoList(String seller_id) {
		tb_StoreInfoDao dao = DemoApplication.getInstance().daoSession
				.getTb_StoreInfoDao();
		// Newest local ids first.
		return dao.queryBuilder().where(Properties.Seller_id.eq(seller_id))
				.orderDesc(Properties.Id).list();
	}

	/**
	 * 获取商户在指定城市的门店列表，按id倒序
	 * 
	 * @param seller_id
	 * @param lastCity
	 * @return 门店列表
	 */
	public List<tb_StoreInfo> getTb_StoreInfoList(String seller_id,
			String lastCity) {
		tb_StoreInfoDao dao = DemoApplication.getInstance().daoSession
				.getTb_StoreInfoDao();
		// City must match exactly; ordered newest local id first.
		return dao.queryBuilder()
				.where(Properties.Seller_id.eq(seller_id),
						Properties.City.eq(lastCity))
				.orderDesc(Properties.Id).list();
	}

	/**
	 * 获取有经纬度的门店列表
	 * 
	 * @param seller_id
	 * @param lastCity
	 *            为空或"全部"时不按城市过滤
	 * @return 门店列表
	 */
	public List<tb_StoreInfo> getTb_StoreInfoListFromEarth(String seller_id,
			String lastCity) {
		tb_StoreInfoDao dao = DemoApplication.getInstance().daoSession
				.getTb_StoreInfoDao();
		QueryBuilder<tb_StoreInfo> queryBuilder = dao.queryBuilder();
		// The literal "全部" and an empty or null city run the same query, so only a real city name
		// narrows the result.
		if (lastCity != null && lastCity.equals("全部")) {
			return queryBuilder
					.where(Properties.Seller_id.eq(seller_id),
							Properties.Lat.isNotNull(),
							Properties.Lng.isNotNull()).orderAsc(Properties.Id)
					.list();
		} else if (lastCity != null && !lastCity.isEmpty()) {
			// Lat and Lng must not be SQL NULL; text values, even empty ones, pass. Results are in
			// ascending id order, unlike the descending lists above.
			return queryBuilder
					.where(Properties.Seller_id.eq(seller_id),
							Properties.City.eq(lastCity),
							Properties.Lat.isNotNull(),
							Properties.Lng.isNotNull()).orderAsc(Properties.Id)
					.list();
		} else {
			return queryBuilder
					.where(Properties.Seller_id.eq(seller_id),
							Properties.Lat.isNotNull(),
							Properties.Lng.isNotNull()).orderAsc(Properties.Id)
					.list();
		}

	}

	/**
	 * 获取指定城市中有经纬度的门店列表
	 * 
	 * @param indexPage
	 *            为1时不按创建人过滤
	 * @return 门店列表
	 */
	public List<tb_StoreInfo> getTb_StoreInfoListFromEarth(String seller_id,
			int uid, String lastCity, int indexPage) {
		tb_StoreInfoDao dao = DemoApplication.getInstance().daoSession
				.getTb_StoreInfoDao();
		QueryBuilder<tb_StoreInfo> queryBuilder = dao.queryBuilder();

		// indexPage 1 returns stores of all creators in the city; any other value returns only
		// those created by uid.
		if (indexPage == 1) {

			return queryBuilder
					.where(Properties.Seller_id.eq(seller_id),
							Properties.City.eq(lastCity),
							Properties.Lat.isNotNull(),
							Properties.Lng.isNotNull()).orderAsc(Properties.Id)
					.list();
		} else {
			return queryBuilder
					.where(Properties.Seller_id.eq(seller_id),
							Properties.City.eq(lastCity),
							Properties.Lat.isNotNull(),
							Properties.Lng.isNotNull(),
							Properties.Createuid.eq(uid))
					.orderAsc(Properties.Id).list();
		}

	}

	/**
	 * 获取指定城市中有经纬度的重要门店
	 * 
	 * @param indexPage
	 *            为1时不按创建人过滤，只取已上传的门店
	 * @return 匹配到的门店列表
	 */
	public List<tb_StoreInfo> getTb_StoreInfoListFromEarth_important(
			String seller_id, int uid, String lastCity, int indexPage) {
		tb_StoreInfoDao dao = DemoApplication.getInstance().daoSession
				.getTb_StoreInfoDao();
		QueryBuilder<tb_StoreInfo> queryBuilder = dao.queryBuilder();

		if (indexPage == 1) {

			// indexPage 1 takes important stores of any creator but only those with Server_id > 0;
			// the chained second where is ANDed with the first.
			return queryBuilder
					.where(Properties.Seller_id.eq(seller_id),
							Properties.City.eq(lastCity),
							Properties.Lat.isNotNull(),
							Properties.Lng.isNotNull(),
							Properties.Server_id.gt(0))
					.where(Properties.Important.eq(1))
					.orderAsc(Properties.Id).list();
		} else {
			// Other pages take the caller's own important stores, whether or not they have a
			// server id.
			return queryBuilder
					.where(Properties.Seller_id.eq(seller_id),
							Properties.City.eq(lastCity),
							Properties.Lat.isNotNull(),
							Properties.Lng.isNotNull(),
							Properties.Createuid.eq(uid))
					.where(Properties.Important.eq(1))
					.orderAsc(Properties.Id).list();
		}

	}

	/**
	 * 根据条件获取门店列表
	 * 
	 * @param seller_id
	 * @param state
	 * @param selectType
	 * @return
	 */
	public List<tb_StoreInfo> getTb_StoreInfoListByState(String seller_id,
			int state, String selectType) {
		tb_StoreInfoDao dao = DemoApplication.getInstance().daoSession
				.getTb_StoreInfoDao();
		QueryBuilder<tb_StoreInfo> queryBuilder = dao.queryBuilder();

		// selectType picks the comparison against state; each branch also filters by seller and
		// orders newest first.
		if (selectType.equals(ConditionType.LARGER)) {
			queryBuilder.where(Properties.Seller_id.eq(seller_id),
					Properties.State.gt(state))
					.orderDesc(Properties.Id);
		} else if (selectType.equals(ConditionType.LARGER_EQUAL)) {
			queryBuilder.where(Properties.Seller_id.eq(seller_id),
					Properties.State.ge(state))
					.orderDesc(Properties.Id);
		} else if (selectType.equals(ConditionType.EQUAL)) {
			queryBuilder.where(Properties.Seller_id.eq(seller_id),
					Properties.State.eq(state))
					.orderDesc(Properties.Id);
		} else if (selectType.equals(ConditionType.LESS)) {
			queryBuilder.where(Properties.Seller_id.eq(seller_id),
					Properties.State.lt(state))
					.orderDesc(Properties.Id);
		} else if (selectType.equals(ConditionType.LESS_EQUAL)) {
			queryBuilder.where(Properties.Seller_id.eq(seller_id),
					Properties.State.le(state))
					.orderDesc(Properties.Id);
		}

		// A selectType that matches no ConditionType leaves the builder without conditions, so
		// every row in the table is returned unordered; a null selectType throws at the first
		// equals.
		return queryBuilder.list();

	}

	/**
	 * 根据条件获取门店列表
	 * 
	 * @param seller_id
	 * @param state
	 * @param selectType
	 * @return
	 */
	public List<tb_StoreInfo> getTb_StoreInfoListByState(String seller_id,
			int state, String selectType, String lastCity) {
		tb_StoreInfoDao dao = DemoApplication.getInstance().daoSession
				.getTb_StoreInfoDao();
		// A null or empty city, or the "全部" literal, falls back to the seller-and-state query with
		// no city filter.
		if (lastCity == null || lastCity.isEmpty()) {
			return getTb_StoreInfoListByState(seller_id, state, selectType);
		}
		if (lastCity.equals("全部")) {
			return getTb_StoreInfoListByState(seller_id, state, selectType);
		}
		QueryBuilder<tb_StoreInfo> queryBuilder = dao.queryBuilder();
		if (selectType.equals(ConditionType.LARGER)) {
			// City uses LIKE with the text as given, so without wildcards it acts as a match
			// ignoring ASCII case, and % or _ inside the city name act as wildcards.
			queryBuilder
					.where(Properties.Seller_id.eq(seller_id),
							Properties.State.gt(state),
							Properties.City.like(lastCity))
					.orderDesc(Properties.Id);
		} else if (selectType.equals(ConditionType.LARGER_EQUAL)) {
			queryBuilder
					.where(Properties.Seller_id.eq(seller_id),
							Properties.State.ge(state),
							Properties.City.like(lastCity))
					.orderDesc(Properties.Id);
		} else if (selectType.equals(ConditionType.EQUAL)) {
			queryBuilder
					.where(Properties.Seller_id.eq(seller_id),
							Properties.State.eq(state),
							Properties.City.like(lastCity))
					.orderDesc(Properties.Id);
		} else if (selectType.equals(ConditionType.LESS)) {
			queryBuilder
					.where(Properties.Seller_id.eq(seller_id),
							Properties.State.lt(state),
							Properties.City.like(lastCity))
					.orderDesc(Properties.Id);
		} else if (selectType.equals(ConditionType.LESS_EQUAL)) {
			queryBuilder
					.where(Properties.Seller_id.eq(seller_id),
							Properties.State.le(state),
							Properties.City.like(lastCity))
					.orderDesc(Properties.Id);
		}

		// An unknown selectType again returns every row in the table.
		return queryBuilder.list();

	}

	/**
	 * 返回我的门店
	 * 
	 * @param seller_id
	 * @param uid
	 * @param state
	 * @return
	 */
	public List<tb_StoreInfo> getMyStoreList(String seller_id, int uid,
			int state) {
		tb_StoreInfoDao dao = DemoApplication.getInstance().daoSession
				.getTb_StoreInfoDao();
		QueryBuilder<tb_StoreInfo> queryBuilder = dao.queryBuilder();
		// Filters only by seller and creator, newest first.
		return queryBuilder
				.where(Properties.Seller_id.eq(seller_id),
						Properties.Createuid.eq(uid)).orderDesc(Properties.Id)
				.list();
	}

	public tb_StoreInfo geTbStoreInfo(long id) {
		tb_StoreInfoDao dao = DemoApplication.getInstance().daoSession
				.getTb_StoreInfoDao();
		List<tb_StoreInfo> storeInfos = dao.queryBuilder()
				.where(Properties.Id.eq(id)).list();
		if (storeInfos != null && storeInfos.size() > 0) {
			return storeInfos.get(0);
		} else {
			// A missing id yields a new empty tb_StoreInfo instead of null.
			return new tb_StoreInfo();
		}
	}

	public List<tb_StoreInfo> searchTb_StoreInfoList(long id) {
		tb_StoreInfoDao dao = DemoApplication.getInstance().daoSession
				.getTb_StoreInfoDao();
		return dao.queryBuilder().where(Properties.Id.eq(id)).list();
	}

	public List<tb_StoreInfo> searchTb_StoreInfoList(String name) {
		tb_StoreInfoDao dao = DemoApplication.getInstance().daoSession
				.getTb_StoreInfoDao();
		// The name is used as a LIKE pattern as given; callers add % themselves for substring
		// search.
		return dao.queryBuilder().where(Properties.Name.like(name)).list();
	}

	public List<String> searchTb_StoreAreaList(String seller_id) {
		List<String> provinces = new ArrayList<String>();
		// The list begins with a fixed first entry, followed by each distinct province in order of
		// first appearance.
		provinces.add("全部区域");
		DemoApplication.getInstance().daoSession.getTb_StoreInfoDao();

		List<tb_StoreInfo> storeInfos = getTb_StoreInfoList(seller_id);

		if (storeInfos == null || storeInfos.isEmpty()) {
			return provinces;
		}

		// Stores come newest first from getTb_StoreInfoList, so provinces appear in the order of
		// their newest store; a null province is added once like any other value.
		for (tb_StoreInfo storeInfo : storeInfos) {
			if (provinces.contains(storeInfo.getProvince())) {
				continue;
			} else {
				provinces.add(storeInfo.getProvince());
			}
		}
		return provinces;
	}

	public List<tb_StoreInfo> searchTb_StoreInfoListByProvince(
			String seller_id, String province) {
		tb_StoreInfoDao dao = DemoApplication.getInstance().daoSession
				.getTb_StoreInfoDao();
		// Exact province match within the seller, no ordering.
		return dao
				.queryBuilder()
				.where(Properties.Seller_id.eq(seller_id),
						Properties.Province.eq(province)).list();
	}

	/**
	 * 查询门店是否已经存在
	 * 
	 * @param seller_id
	 * @param storeName
	 * @param uid
	 * @return
	 */
	public boolean isStoreExist(int seller_id, String storeName, int uid) {
		tb_StoreInfoDao dao = DemoApplication.getInstance().daoSession
				.getTb_StoreInfoDao();
		boolean result = false;
		QueryBuilder<tb_StoreInfo> queryBuilderBuilder = dao.queryBuilder();
		long count = 0;
		// First looks for a same-named store of this seller created by uid, at any state.
		count = queryBuilderBuilder.where(Properties.Seller_id.eq(seller_id),
				Properties.Name.eq(storeName), Properties.Createuid.eq(uid))
				.count();
		if (count > 0) {
			result = count > 0;
		} else {
			// Otherwise a same-named store by another creator counts only once it has Server_id >
			// 0; seller 5, name "A", uid 7 finds a store created by user 8 only if that store has
			// a server id.
			count = dao.queryBuilder()
					.where(Properties.Seller_id
							.eq(Integer.valueOf(seller_id)), Properties.Name
							.eq(storeName), Properties.Createuid.notEq(uid),
							Properties.Server_id.gt(0)).count();
			result = count > 0;
		}

		return result;
	}

	/**
	 * 查询是否存在其他同名门店（自己创建的，或别人创建且已上传的）
	 * 
	 * @param seller_id
	 * @param uid
	 * @param storeName
	 * @param storeID
	 *            要排除的门店id
	 * @return true 存在
	 */
	public boolean isStoreExist(int seller_id, int uid, String storeName,
			long storeID) {
		tb_StoreInfoDao dao = DemoApplication.getInstance().daoSession
				.getTb_StoreInfoDao();
		boolean result = false;
		QueryBuilder<tb_StoreInfo> queryBuilderBuilder = dao.queryBuilder();
		long count = 0l;
		// Same two-step check, excluding the store with storeID so a store being edited does not
		// match itself.
		count = queryBuilderBuilder
				.where(Properties.Seller_id.eq(seller_id),
						Properties.Id.notEq(storeID),
						Properties.Name.eq(storeName),
						Properties.Createuid.eq(uid)).count();
		if (count > 0) {
			result = count > 0;
			Loger.e("isStoreExist", "我添加的存在了");
		} else {
			// Stores by other creators count when Server_id is not 0.
			count = dao.queryBuilder()
					.where(Properties.Seller_id.eq(seller_id),
							Properties.Createuid.notEq(uid),
							Properties.Name.eq(storeName),
							Properties.Id.notEq(storeID),
							Properties.Server_id.notEq(0)).count();
			// This message is logged whenever the second query runs, whatever its count.
			Loger.e("isStoreExist", "别人添加的存在了");
			result = count > 0;
		}

		return result;

	}

	/**
	 * One row of aggregated store counts with a display name and coordinates; getProvinceData sets
	 * type 1, getCityData 2 and getAreaData 3.
	 */
	public class ListBean implements Serializable {
		public String name;
		public int count;
		public int type;
		public double lat;
		public double lng;

		/**
		 * The constructor takes type before count, which differs from the field declaration order,
		 * and every caller passes the level before the count.
		 */
		public ListBean(String name, int type, int count, double lat,
				double lng) {
			super();
			this.name = name;
			this.type = type;
			this.count = count;
			this.lat = lat;
			this.lng = lng;
		}

	}

	public List<ListBean> getProvinceData(int seller_id, int uid, int state) {
		// The three %s slots are filled in the order vSQL, eSQL, uSQL; provinces stored as empty
		// text or the text "null" are skipped, and counts are joined to TB__PROVINCE rows of type
		// 1 by name to attach lat and lng.
		String sql = " select   store.province as name, store.num as count,   tb__province.lat as lat,tb__province.lng as lng from TB__PROVINCE  join  (  select province,count(province)  as num  from   (   select province from TB__STORE_INFO where province<>'null' and province<>'' %s %s %s ) tb   group by tb.province  ) store  on store.province=tb__province.name and tb__province.type=1 ";
		String uSQL = "";
		String vSQL = "";
		String eSQL = "";
		// State 1 counts the seller's stores that have a server id; any other state counts the
		// seller's stores created by uid. Seller 5 with state 1 gives "... and seller_id=5 and
		// server_id>0".
		if (state == 1) {
			vSQL = " and seller_id=" + seller_id;
			eSQL = " and  server_id>0 ";
		} else {
			vSQL = " and seller_id=" + seller_id;
			uSQL = " and createuid=" + uid;
		}
		// Seller and user ids are formatted in as numbers, so no bind arguments are needed.
		sql = String.format(sql, vSQL, eSQL, uSQL);

		Loger.e("sql", sql);
		List<ListBean> list = new ArrayList<ListBean>();
		SQLiteDatabase sd = DemoApplication.getInstance().db;
		sd.beginTransaction();
		Cursor cursor = sd.rawQuery(sql, null);
		sd.setTransactionSuccessful();
		sd.endTransaction();
		// The inner join drops provinces with no matching TB__PROVINCE name, so they are missing
		// from the result instead of appearing with zero coordinates.
		while (cursor.moveToNext()) {
			Loger.e("getProvinceData", cursor.getString(0) + ":" + ":"
					+ cursor.getInt(1));
			// Columns are read by position: name, count, lat, lng.
			ListBean listBean = new ListBean(cursor.getString(0), 1,
					cursor.getInt(1), cursor.getDouble(2), cursor.getDouble(3));
			list.add(listBean);
		}
		cursor.close();
		return list;
	}

	public List<ListBean> getCityData(int seller_id, int uid, int state) {
		List<ListBean> list = new ArrayList<TbStoreInfoDao.ListBean>();
		String sql = "";
		// State 1 counts the seller's cities that have server ids; otherwise only stores created
		// by uid. Cities are joined to TB__PROVINCE rows with parent_id > 1 to get coordinates.
		if (state == 1) {
			sql = " select   store.city,store.num,tb__province.lat,tb__province.lng   "
					+ "from TB__PROVINCE   join  ("
					+ "   select tb.city,count(tb.city) as num "
					+ " from  ("
					+ "  select city from TB__STORE_INFO where server_id>0 and  seller_id="
					+ seller_id
					+ " ) tb group by tb.city "
					+ "  ) store    on store.city=tb__province.name and tb__province.parent_id>1 ";
		} else {
			sql = " select   store.city,store.num,TB__PROVINCE.lat,TB__PROVINCE.lng   "
					+ "from TB__PROVINCE   join  ("
					+ "   select tb.city,count(tb.city) as num "
					+ " from  ("
					+ "   select city from TB__STORE_INFO where createuid="
					+ uid
					+ " and  seller_id=" + seller_id
					+ " ) tb group by tb.city "
					+ "  ) store    on store.city=tb__province.name and tb__province.parent_id>1 ";
		}
		Loger.e("sql", sql);
		SQLiteDatabase sd = DemoApplication.getInstance().db;
		sd.beginTransaction();
		Cursor cursor = sd.rawQuery(sql, null);
		sd.setTransactionSuccessful();
		sd.endTransaction();
		if (cursor.isClosed()) {
			Loger.e("fuck", "this is cloesed");
		}
		// Each joined row becomes a city-level ListBean with type 2.
		while (cursor.moveToNext()) {
			ListBean listBean = new ListBean(cursor.getString(0), 2,
					cursor.getInt(1), cursor.getDouble(2), cursor.getDouble(3));
			Loger.e("getCityData", listBean.name + " : " + listBean.count);
			list.add(listBean);
		}
		Loger.e("getCityData", list.size() + "");
		cursor.close();
		return list;
	}

	public List<ListBean> getCityData(int seller_id, String province, int uid,
			int state) {
		Loger.e("getCityData", province + "");
		String sql = "";
		// Bind arguments exist only when a province is given, matching the single placeholder
		// added below.
		String[] args = StringUtil.isEmpty(province) ? null
				: new String[] { province };
		if (state == 1) {
			// Counts are grouped per city and seller, then filtered in HAVING by seller, server id
			// and optionally province.
			sql = " select   store.city,store.num,tb__province.lat,tb__province.lng  from TB__PROVINCE  join  ( select city,count(city) as num  from   TB__STORE_INFO    group by city,seller_id  having  ";
			if (!StringUtil.isEmpty(province)) {
				sql += " province=? and ";
			}
			// Seller id is concatenated as a number; the province goes through the bound argument.
			sql += "seller_id=" + seller_id + " and server_id>0 " + " ) store ";
			sql += " on store.city=tb__province.name and tb__province.parent_id>1 ";
		} else {
			sql = " select  store.city,store.num,tb__province.lat,tb__province.lng  from TB__PROVINCE  join  ( select city,count(city)  as num  from   TB__STORE_INFO   group by city,seller_id,createuid  having  ";
			if (!StringUtil.isEmpty(province)) {
				sql += " province=? and ";
			}
			sql += " seller_id=" + seller_id + " and createuid=" + uid + " ) store ";
			sql += " on store.city=tb__province.name and tb__province.parent_id>1 ";
		}
		Loger.e("sql", sql);
		List<ListBean> list = new ArrayList<ListBean>();
		SQLiteDatabase sd = DemoApplication.getInstance().db;
		// rawQuery here runs without a transaction, unlike the two aggregate methods above.
		Cursor cursor = sd.rawQuery(sql, args);
		while (cursor.moveToNext()) {
			Loger.e("getCityData", cursor.getString(0) + ":" + cursor.getInt(1)
					+ "");
			ListBean listBean = new ListBean(cursor.getString(0), 2,
					cursor.getInt(1), cursor.getDouble(2), cursor.getDouble(3));
			list.add(listBean);
			Loger.e("getCityData", list.size() + "");
		}
		cursor.close();
		return list;
	}

	public List<ListBean> getAreaData(int seller_id, int uid, int state) {
		// Area rows are reached through province, city and area levels of TB__PROVINCE linked by
		// parent_id, with area.type=3, and matched to store counts on all three names.
		String sql = " select  area.name as area,tb.[num] as num,area.lat,area.lng  from   TB__PROVINCE as province  join  TB__PROVINCE as  city  on province._id=city.parent_id  join  TB__PROVINCE as area  on  city._id=area.parent_id and area.type=3  join  (select  province,city,area, count(area)  as num  from  ( select province,city,area from TB__STORE_INFO where  %s %s %s   ) tb  group by province,city,area )tb  on  province.name=tb.province and city.name=tb.city and area.name=tb.area ";

		String uSQL = "";
		String vSQL = "";
		String eSQL = "";
		// The slots are filled uSQL, vSQL, eSQL. State 1 with seller 5 gives "where  seller_id=5
		// and server_id>0"; otherwise uid 7 gives "where  createuid=7 and  seller_id=5".
		if (state == 1) {
			vSQL = "seller_id=" + seller_id + " and ";
			eSQL = "server_id>0";
		} else {
			uSQL = "createuid=" + uid + " and ";
			vSQL = " seller_id=" + seller_id;
		}

		sql = String.format(sql, uSQL, vSQL, eSQL);
		Loger.e("sql", sql);
		List<ListBean> list = new ArrayList<ListBean>();
		SQLiteDatabase sd = DemoApplication.getInstance().db;
		Cursor cursor = sd.rawQuery(sql, null);

		while (cursor.moveToNext()) {
			Loger.e("getCityData", cursor.getString(0) + ":" + ":"
					+ cursor.getInt(1));
			ListBean listBean = new ListBean(cursor.getString(0), 3,
					cursor.getInt(1), cursor.getDouble(2), cursor.getDouble(3));
			list.add(listBean);
			Loger.e("getCityData", list.size() + "");
		}
		cursor.close();
		return list;
	}

	public List<ListBean> getAreaData(int seller_id, String city, int uid,
			int state) {
		// The filter is fixed to the seller and server_id>0, with the city condition added only
		// when a city is given; areas are joined to children of TB__PROVINCE rows with parent_id >
		// 1.
		String sql = " select   tb2.name,store.num,tb2.lat,tb2.lng   from  TB__PROVINCE tb1"
				+ "    join  TB__PROVINCE  tb2  on  tb2.parent_id=tb1._id   and   tb1.parent_id>1"
				+ "   join  ( select  area, count(area)  as num  from   TB__STORE_INFO     group by area,seller_id     having    seller_id="
				+ seller_id
				+ " and server_id>0 "
				+ (StringUtil.isEmpty(city) ? "" : " and city=?")
				+ " ) store "
				+ " on  tb2.name=store.area ";
		// A null argument array when there is no city keeps the placeholder count at zero.
		String[] args = StringUtil.isEmpty(city) ? null : new String[] { city };
		Loger.e("sql", sql);
		List<ListBean> list = new ArrayList<ListBean>();

		Cursor cursor = DemoApplication.getInstance().db.rawQuery(sql, args);

		while (cursor.moveToNext()) {
			Loger.e("getCityData", cursor.getString(0) + ":" + ":"
					+ cursor.getInt(1));
			ListBean listBean = new ListBean(cursor.getString(0), 3,
					cursor.getInt(1), cursor.getDouble(2), cursor.getDouble(3));
			list.add(listBean);
			Loger.e("getCityData", list.size() + "");
		}
		cursor.close();

		return list;
	}

	public List<tb_StoreInfo> getTbStoreinfo_Data(String city, String search) {
		List<tb_StoreInfo> stores = new ArrayList<tb_StoreInfo>();
		String sql = "";
		String[] args = null;
		// Four combinations of an optional city and optional name; results are limited to the
		// session's seller and sorted by DISTANCE descending.
		if (!StringUtil.isEmpty(search)) { // 如果搜索的名字不为空
			if (!StringUtil.isEmpty(city)) {// 如果城市不为空
				sql = "select * from TB__STORE_INFO where city = ? and seller_id= "
						+ UserInfoUtils.getSeller_id()
						+ " and name like ? Order by DISTANCE desc";
				// A trailing 市 is stripped from the city before the exact match, and the search
				// text is wrapped in % for a substring match.
				args = new String[] {
						city.endsWith("市") ? city.substring(0,
								city.length() - 1) : city, "%" + search + "%" };
			} else {// 如果城市为空
				sql = "select * from TB__STORE_INFO where seller_id= "
						+ UserInfoUtils.getSeller_id()
						+ " and name like ? Order by DISTANCE desc";
				args = new String[] { "%" + search + "%" };
			}
		} else {// 如果搜索名字为空
			if (!StringUtil.isEmpty(city)) {// 如果城市不为空
				sql = "select * from TB__STORE_INFO where city = ? and seller_id= "
						+ UserInfoUtils.getSeller_id() + " Order by DISTANCE desc";
				args = new String[] { city.endsWith("市") ? city.substring(0,
						city.length() - 1) : city };
			} else {// 如果城市为空
				sql = "select * from TB__STORE_INFO where seller_id= "
						+ UserInfoUtils.getSeller_id() + " Order by DISTANCE desc";
			}
		}
		Log.e("su------>sql", sql);
		// The cursor is handed to getSourceList, which fills stores and closes it.
		Cursor cursor = DemoApplication.getInstance().db.rawQuery(sql, args);
		getSourceList(cursor, stores);
		return stores;
	}

	/**
	 * 按城市和名称查询门店，按距离倒序返回
	 * 
	 * @param city
	 * @param search
	 * @return
	 * 
	 */
	public List<tb_StoreInfo> getTbStoreinfo_distance(String city, String search) {
		List<tb_StoreInfo> stores = new ArrayList<tb_StoreInfo>();
		String sql = "";
		String[] args = null;
		if (!StringUtil.isEmpty(search)) { // 如果搜索的名字不为空
			if (!StringUtil.isEmpty(city)) {// 如果城市不为空
				// Same as getTbStoreinfo_Data except the city is compared with LIKE, without added
				// wildcards.
				sql = "select * from TB__STORE_INFO where city like ? and seller_id= "
						+ UserInfoUtils.getSeller_id()
						+ " and name like ? Order by distance desc";
				args = new String[] {
						city.endsWith("市") ? city.substring(0,
								city.length() - 1) : city, "%" + search + "%" };
			} else {// 如果城市为空
				sql = "select * from TB__STORE_INFO where seller_id= "
						+ UserInfoUtils.getSeller_id()
						+ " and name like ? Order by distance desc";
				args = new String[] { "%" + search + "%" };
			}
		} else {// 如果搜索名字为空
			if (!StringUtil.isEmpty(city)) {// 如果城市不为空
				sql = "select * from TB__STORE_INFO where city like ? and seller_id= "
						+ UserInfoUtils.getSeller_id() + " Order by distance desc";
				args = new String[] { city.endsWith("市") ? city.substring(0,
						city.length() - 1) : city };
			} else {// 如果城市为空
				sql = "select * from TB__STORE_INFO where seller_id= "
						+ UserInfoUtils.getSeller_id() + " Order by distance desc";
			}
		}
		// getSourceList fills the list and closes the cursor.
		Cursor cursor = DemoApplication.getInstance().db.rawQuery(sql, args);
		getSourceList(cursor, stores);
		return stores;
	}

	/**
	 * 通过游标压入到数据数据集合
	 * 
	 * @param cursor
	 *            游标
	 * @return
	 */
	public List<tb_StoreInfo> getSourceList(Cursor cursor,
			List<tb_StoreInfo> stores) {
		// Builds one tb_StoreInfo per cursor row, appends it to the caller's list, and returns
		// that same list.
		while (cursor.moveToNext()) {
			tb_StoreInfo storeInfo = new tb_StoreInfo();
			// These five columns are read without a check; getInt yields 0 for a NULL value.
			storeInfo.setSystem_store_id(cursor.getInt(cursor
					.getColumnIndex("system_store_id")));
			storeInfo.setVisit_num(cursor.getInt(cursor
					.getColumnIndex("visit_num")));
			storeInfo.setNot_visit_day(cursor.getInt(cursor
					.getColumnIndex("not_visit_day")));
			storeInfo.setVisit_last_time(cursor.getString(cursor
					.getColumnIndex("visit_last_time")));
			storeInfo
					.setHeat(cursor.getInt(cursor
							.getColumnIndex("heat")));

			// An empty or missing _id gives local id 0; otherwise the text is parsed as a long.
			if (!StringUtil.isEmpty(cursor.getString(cursor
					.getColumnIndex("_id")))) {
				storeInfo
						.setId(Long.valueOf(cursor.getString(cursor
								.getColumnIndex("_id"))));
			} else {
				storeInfo.setId(0l);
			}
			// Each column whose index is 0 gets a default instead of the cursor value: 0 for
			// numbers, "" for text and "0" for server_id.
			if (cursor.getColumnIndex("SELLER_ID") != 0) {
				if (!StringUtil.isEmpty(cursor.getString(cursor
						.getColumnIndex("SELLER_ID")))) {
					// Numeric columns are read as text and parsed with Integer.valueOf, so empty
					// text becomes 0 and non-numeric text such as "null" throws
					// NumberFormatException.
					storeInfo.setSeller_id(Integer.valueOf(cursor
							.getString(cursor.getColumnIndex("SELLER_ID"))));
				} else {
					storeInfo.setSeller_id(0);
				}
			} else {
				storeInfo.setSeller_id(0);
			}
			// Server id stays text; empty becomes "0".
			if (cursor.getColumnIndex("SERVER_ID") != 0) {
				if (!StringUtil.isEmpty(cursor.getString(cursor
						.getColumnIndex("SERVER_ID")))) {
					storeInfo.setServer_id(cursor.getString(cursor
							.getColumnIndex("SERVER_ID")));
				} else {
					storeInfo.setServer_id("0");
				}
			} else {
				storeInfo.setServer_id("0");
			}
			if (cursor.getColumnIndex("AGENT_ID") != 0) {
				if (!StringUtil.isEmpty(cursor.getString(cursor
						.getColumnIndex("AGENT_ID")))) {
					storeInfo.setAgent_id(Integer.valueOf(cursor
							.getString(cursor.getColumnIndex("AGENT_ID"))));
				} else {
					storeInfo.setAgent_id(0);
				}
			} else {
				storeInfo.setAgent_id(0);
			}
			if (cursor.getColumnIndex("SYSTEM_ID") != 0) {
				if (!StringUtil.isEmpty(cursor.getString(cursor
						.getColumnIndex("SYSTEM_ID")))) {
					storeInfo.setSystem_id(Integer.valueOf(cursor
							.getString(cursor.getColumnIndex("SYSTEM_ID"))));
				} else {
					storeInfo.setSystem_id(0);
				}
			} else {
				storeInfo.setSystem_id(0);
			}
			// Text columns are copied as read, so a NULL comes through as null rather than "".
			if (cursor.getColumnIndex("PROVINCE") != 0) {
				storeInfo.setProvince(cursor.getString(cursor
						.getColumnIndex("PROVINCE")));
			} else {
				storeInfo.setProvince("");
			}
			if (cursor.getColumnIndex("CITY") != 0) {
				storeInfo.setCity(cursor.getString(cursor
						.getColumnIndex("CITY")));
			} else {
				storeInfo.setCity("");
			}
			if (cursor.getColumnIndex("AREA") != 0) {
				storeInfo.setArea(cursor.getString(cursor
						.getColumnIndex("AREA")));
			} else {
				storeInfo.setArea("");
			}
			if (cursor.getColumnIndex("NAME") != 0) {
				storeInfo.setName(cursor.getString(cursor
						.getColumnIndex("NAME")));
			} else {
				storeInfo.setName("");
			}
			if (cursor.getColumnIndex("SHOPKEEPER") != 0) {
				storeInfo.setShopkeeper(cursor.getString(cursor
						.getColumnIndex("SHOPKEEPER")));
			} else {
				storeInfo.setShopkeeper("");
			}
			if (cursor.getColumnIndex("CONTACT") != 0) {
				storeInfo.setContact(cursor.getString(cursor
						.getColumnIndex("CONTACT")));
			} else {
				storeInfo.setContact("");
			}
			if (cursor.getColumnIndex("CREATEDATE") != 0) {
				storeInfo.setCreatedate(cursor.getString(cursor
						.getColumnIndex("CREATEDATE")));
			} else {
				storeInfo.setCreatedate("");
			}
			if (cursor.getColumnIndex("CREATEUID") != 0) {
				if (!StringUtil.isEmpty(cursor.getString(cursor
						.getColumnIndex("CREATEUID")))) {
					storeInfo.setCreateuid(Integer.valueOf(cursor
							.getString(cursor.getColumnIndex("CREATEUID"))));
				} else {
					storeInfo.setCreateuid(0);
				}
			} else {
				storeInfo.setCreateuid(0);
			}
			if (cursor.getColumnIndex("MODIFYUID") != 0) {
				if (!StringUtil.isEmpty(cursor.getString(cursor
						.getColumnIndex("MODIFYUID")))) {
					storeInfo.setModifyuid(Integer.valueOf(cursor
							.getString(cursor.getColumnIndex("MODIFYUID"))));
				} else {
					storeInfo.setModifyuid(0);
				}
			} else {
				storeInfo.setModifyuid(0);
			}
			if (cursor.getColumnIndex("MODIFYDATE") != 0) {
				storeInfo.setModifydate(cursor.getString(cursor
						.getColumnIndex("MODIFYDATE")));
			} else {
				storeInfo.setModifydate("");
			}
			if (cursor.getColumnIndex("STATE") != 0) {
				if (!StringUtil.isEmpty(cursor.getString(cursor
						.getColumnIndex("STATE")))) {
					storeInfo.setState(Integer.valueOf(cursor.getString(cursor
							.getColumnIndex("STATE"))));
				} else {
					storeInfo.setState(0);
				}
			} else {
				storeInfo.setState(0);
			}
			if (cursor.getColumnIndex("LNG") != 0) {
				storeInfo.setLng(cursor.getString(cursor
						.getColumnIndex("LNG")));
			} else {
				storeInfo.setLng("");
			}
			if (cursor.getColumnIndex("LAT") != 0) {
				storeInfo.setLat(cursor.getString(cursor
						.getColumnIndex("LAT")));
			} else {
				storeInfo.setLat("");
			}
			if (cursor.getColumnIndex("ADDRESS") != 0) {
				storeInfo.setAddress(cursor.getString(cursor
						.getColumnIndex("ADDRESS")));
			} else {
				storeInfo.setAddress("");
			}
			if (cursor.getColumnIndex("IMPORTANT") != 0) {
				if (!StringUtil.isEmpty(cursor.getString(cursor
						.getColumnIndex("IMPORTANT")))) {
					storeInfo.setImportant(Integer.valueOf(cursor
							.getString(cursor.getColumnIndex("IMPORTANT"))));
				} else {
					storeInfo.setImportant(0);
				}
			} else {
				storeInfo.setImportant(0);
			}
			if (cursor.getColumnIndex("IMG") != 0) {
				storeInfo.setImg(cursor.getString(cursor
						.getColumnIndex("IMG")));
			} else {
				storeInfo.setImg("");
			}
			if (cursor.getColumnIndex("CONTENT") != 0) {
				storeInfo.setContent(cursor.getString(cursor
						.getColumnIndex("CONTENT")));
			} else {
				storeInfo.setContent("");
			}
			if (cursor.getColumnIndex("LEVEL_ID") != 0) {
				if (!StringUtil.isEmpty(cursor.getString(cursor
						.getColumnIndex("LEVEL_ID")))) {
					storeInfo.setLevel_id(Integer.valueOf(cursor
							.getString(cursor.getColumnIndex("LEVEL_ID"))));
				} else {
					storeInfo.setLevel_id(0);
				}
			} else {
				storeInfo.setLevel_id(0);
			}
			if (cursor.getColumnIndex("STATUS_ID") != 0) {
				if (!StringUtil.isEmpty(cursor.getString(cursor
						.getColumnIndex("STATUS_ID")))) {
					storeInfo.setStatus_id(Integer.valueOf(cursor
							.getString(cursor.getColumnIndex("STATUS_ID"))));
				} else {
					storeInfo.setStatus_id(0);
				}
			} else {
				storeInfo.setStatus_id(0);
			}
			if (cursor.getColumnIndex("FIRSTCHAR") != 0) {
				storeInfo.setFirstchar(cursor.getString(cursor
						.getColumnIndex("FIRSTCHAR")));
			} else {
				storeInfo.setFirstchar("");
			}
			if (cursor.getColumnIndex("DISTANCE") != 0) {
				storeInfo.setDistance(cursor.getString(cursor
						.getColumnIndex("DISTANCE")));
			} else {
				storeInfo.setDistance("");
			}
			if (cursor.getColumnIndex("UPDATA") != 0) {
				storeInfo.setUpdata(cursor.getString(cursor
						.getColumnIndex("UPDATA")));
			} else {
				storeInfo.setUpdata("");
			}
			if (cursor.getColumnIndex("TYPE_ID") != 0) {
				if (!StringUtil.isEmpty(cursor.getString(cursor
						.getColumnIndex("TYPE_ID")))) {
					storeInfo.setType_id(Integer.valueOf(cursor
							.getString(cursor.getColumnIndex("TYPE_ID"))));
				} else {
					storeInfo.setType_id(0);
				}
			} else {
				storeInfo.setType_id(0);
			}
			if (cursor.getColumnIndex("ACREAGE_ID") != 0) {
				if (!StringUtil.isEmpty(cursor.getString(cursor
						.getColumnIndex("ACREAGE_ID")))) {
					storeInfo.setAcreage_id(Integer.valueOf(cursor
							.getString(cursor.getColumnIndex("ACREAGE_ID"))));
				} else {
					storeInfo.setAcreage_id(0);
				}
			} else {
				storeInfo.setAcreage_id(0);
			}
			if (cursor.getColumnIndex("CLIENT_ID") != 0) {
				if (!StringUtil.isEmpty(cursor.getString(cursor
						.getColumnIndex("CLIENT_ID")))) {
					storeInfo.setClient_id(Integer.valueOf(cursor
							.getString(cursor.getColumnIndex("CLIENT_ID"))));
				} else {
					storeInfo.setClient_id(0);
				}
			} else {
				storeInfo.setClient_id(0);
			}
			// Each row is appended in cursor order, keeping the ORDER BY of the calling query.
			stores.add(storeInfo);
		}
		// The cursor is closed here, so callers must not read it after this call.
		cursor.close();
		return stores;
	}

}
