/*
 * Reads and updates single fields of local greenDAO records (visits, visit messages and their
 * media sources, stores, surveys, survey tags and messages, products) so that local data and its
 * upload state can follow the server. Every method is static and gets its DAO from the shared
 * daoSession on DemoApplication, so that session must exist before any call. Most lookups narrow a
 * key by the current user id from UserInfoUtils, and some also or instead by the current seller
 * id. Each then acts only on the first matching row. Getters return a fallback (-1, "", "0" or
 * null) when nothing matches; setters load that row, change one field and write it back with
 * insertOrReplace, and do nothing when no row matches. Several methods move upload status codes
 * forward (0 to 1, 2 to 3), and two boolean helpers report whether rows are still at a
 * not-uploaded status.
 */
package com.sysazo.tourstore.util;

import android.database.sqlite.SQLiteDatabase;

import com.sysazo.tourstore.DemoApplication;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.daoexample.tb_Message_Source;
import de.greenrobot.daoexample.tb_Message_SourceDao;
import de.greenrobot.daoexample.tb_Product;
import de.greenrobot.daoexample.tb_ProductDao;
import de.greenrobot.daoexample.tb_StoreInfo;
import de.greenrobot.daoexample.tb_StoreInfoDao;
import de.greenrobot.daoexample.tb_Survey;
import de.greenrobot.daoexample.tb_SurveyDao;
import de.greenrobot.daoexample.tb_Survey_Message;
import de.greenrobot.daoexample.tb_Survey_MessageDao;
import de.greenrobot.daoexample.tb_Survey_Tag;
import de.greenrobot.daoexample.tb_Survey_TagDao;
import de.greenrobot.daoexample.tb_VisitStore;
import de.greenrobot.daoexample.tb_VisitStoreDao;
import de.greenrobot.daoexample.tb_VisitStore_Message;
import de.greenrobot.daoexample.tb_VisitStore_MessageDao;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 *         <ul>
 *         <b>数据库操作状态</b>
 *         <li>0 有更新未上传</li>
 *         <li>1 上传成功</li>
 *         <li>2 已拍照未上传</li>
 *         <li>-1 删除</li>
 *         <p>
 *         <b>拜访</b>
 *         <li>0 新增</li>
 *         <li>1 上传后状态</li>
 *         <li>2 签到后状态</li>
 *         <li>3 最后一次修改状态</li>
 *         <li>4 签到后修改状态</li>
 *         </ul>
 */
public class LocalDataStatusUtil {

	// 0：有更新未上传，1：已经上传，2：已拍照未上传

	public static int getTb_VisitStore_Status(int tourStore_id) {
		// Stays -1 unless a visit with this id belongs to both the current seller and the current
		// user.
		int status = -1;
		tb_VisitStoreDao visitsStore_dao = DemoApplication.getInstance().daoSession
				.getTb_VisitStoreDao();
		// Chained where calls are ANDed, so a row must match the id, the seller id and the creator
		// id together.
		QueryBuilder<tb_VisitStore> qb = visitsStore_dao.queryBuilder().where(tb_VisitStoreDao.Properties.Id.eq(tourStore_id));
		/* 根据卖场ID seller_id获取签到列表，避免多用户登陆时出现签到列表数据错乱现象 */
		qb.where(tb_VisitStoreDao.Properties.Seller_id.eq(UserInfoUtils.getSeller_id()));

		/*******
		 * 根据用户ID获取签到列表，避免多用户登陆时出现签到列表数据错乱现象
		 *******/
		qb.where(tb_VisitStoreDao.Properties.Createuid.eq(UserInfoUtils.getUser_id()));

		// The count query runs first and list() then runs the same conditions again. Only the
		// first row is read, so any further matches are ignored.
		if (qb.buildCount().count() > 0) {
			status = qb.list().get(0).getStatus();
		}
		return status;
	}

	/**
	 * Filters by creator only, not by seller, so it can find a visit that the int status overload
	 * would reject for a different current seller.
	 */
	public static int getTb_VisitStore_Seller_id(int tourStore_id) {
		int seller_id = -1;
		tb_VisitStoreDao visitsStore_dao = DemoApplication.getInstance().daoSession
				.getTb_VisitStoreDao();
		QueryBuilder<tb_VisitStore> qb = visitsStore_dao.queryBuilder().where(tb_VisitStoreDao.Properties.Id.eq(tourStore_id));
		/*******
		 * 根据用户ID获取签到列表，避免多用户登陆时出现签到列表数据错乱现象
		 *******/
		qb.where(tb_VisitStoreDao.Properties.Createuid.eq(UserInfoUtils.getUser_id()));
		if (qb.buildCount().count() > 0) {
			seller_id = qb.list().get(0).getSeller_id();
		}
		return seller_id;
	}

	/**
	 * Returns "" rather than null when the current user has no visit with this id.
	 */
	public static String getTb_VisitStore_execute_date(int tourStore_id) {
		String execute_date = "";
		tb_VisitStoreDao visitsStore_dao = DemoApplication.getInstance().daoSession
				.getTb_VisitStoreDao();
		QueryBuilder<tb_VisitStore> qb = visitsStore_dao.queryBuilder().where(tb_VisitStoreDao.Properties.Id.eq(tourStore_id));

		/*******
		 * 根据用户ID获取签到列表，避免多用户登陆时出现签到列表数据错乱现象
		 *******/
		qb.where(tb_VisitStoreDao.Properties.Createuid.eq(UserInfoUtils.getUser_id()));
		if (qb.buildCount().count() > 0) {
			execute_date = qb.list().get(0).getExecute_date();
		}
		return execute_date;
	}
	
	/**
	 * Takes the visit id as text and returns the boxed store id, or null when nothing matches, so
	 * callers must null-check before unboxing.
	 */
	public static Long getTb_VisitStore_Store_id(String curVisitStoreId) {
		Long store_id = null;
		tb_VisitStoreDao visitsStore_dao = DemoApplication.getInstance().daoSession
				.getTb_VisitStoreDao();
		QueryBuilder<tb_VisitStore> qb = visitsStore_dao.queryBuilder().where(tb_VisitStoreDao.Properties.Id.eq(curVisitStoreId));

		/*******
		 * 只查当前用户自己创建的拜访
		 *******/
		qb.where(tb_VisitStoreDao.Properties.Createuid.eq(UserInfoUtils.getUser_id()));

		if (qb.buildCount().count() > 0) {
			store_id = qb.list().get(0).getStore_id();
		}
		return store_id;
	}

	/**
	 * Same lookup as the other visit getters; returns "" when no visit of the current user
	 * matches.
	 */
	public static String getTb_VisitStore_Longlat(int tourStore_id) {
		String Longlat = "";
		tb_VisitStoreDao visitsStore_dao = DemoApplication.getInstance().daoSession
				.getTb_VisitStoreDao();
		QueryBuilder<tb_VisitStore> qb = visitsStore_dao.queryBuilder().where(tb_VisitStoreDao.Properties.Id.eq(tourStore_id));

		/*******
		 * 根据用户ID获取签到列表，避免多用户登陆时出现签到列表数据错乱现象
		 *******/
		qb.where(tb_VisitStoreDao.Properties.Createuid.eq(UserInfoUtils.getUser_id()));
		if (qb.buildCount().count() > 0) {
			Longlat = qb.list().get(0).getLonglat();
		}
		return Longlat;
	}

	/**
	 * Same pattern as getTb_VisitStore_Longlat, reading the location field instead.
	 */
	public static String getTb_VisitStore_Location(int tourStore_id) {
		String Location = "";
		tb_VisitStoreDao visitsStore_dao = DemoApplication.getInstance().daoSession
				.getTb_VisitStoreDao();
		QueryBuilder<tb_VisitStore> qb = visitsStore_dao.queryBuilder().where(tb_VisitStoreDao.Properties.Id.eq(tourStore_id));

		/*******
		 * 根据用户ID获取签到列表，避免多用户登陆时出现签到列表数据错乱现象
		 *******/
		qb.where(tb_VisitStoreDao.Properties.Createuid.eq(UserInfoUtils.getUser_id()));
		if (qb.buildCount().count() > 0) {
			Location = qb.list().get(0).getLocation();
		}
		return Location;
	}

	/**
	 * Returns "" when no row matches, so an empty result cannot tell a missing visit from one
	 * whose server id field is empty.
	 */
	public static String getTb_VisitStore_server_id(int tourStore_id) {
		String server_id = "";
		tb_VisitStoreDao visitsStore_dao = DemoApplication.getInstance().daoSession
				.getTb_VisitStoreDao();
		QueryBuilder<tb_VisitStore> qb = visitsStore_dao.queryBuilder().where(tb_VisitStoreDao.Properties.Id.eq(tourStore_id));

		/*******
		 * 根据用户ID获取签到列表，避免多用户登陆时出现签到列表数据错乱现象
		 *******/
		qb.where(tb_VisitStoreDao.Properties.Createuid.eq(UserInfoUtils.getUser_id()));
		if (qb.buildCount().count() > 0) {
			server_id = qb.list().get(0).getServer_id();
		}
		return server_id;
	}

	/*** 获取本地store表对应在服务器的id ***/
	public static String getTb_Store_Server_Id(int tourStore_id) {
		String store_id = "";
		tb_VisitStoreDao visitsStore_dao = DemoApplication.getInstance().daoSession
				.getTb_VisitStoreDao();
		QueryBuilder<tb_VisitStore> qb = visitsStore_dao.queryBuilder().where(tb_VisitStoreDao.Properties.Id.eq(tourStore_id));

		/*******
		 * 根据用户ID获取签到列表，避免多用户登陆时出现签到列表数据错乱现象
		 *******/
		qb.where(tb_VisitStoreDao.Properties.Createuid.eq(UserInfoUtils.getUser_id()));
		if (qb.buildCount().count() > 0) {
			// Holding the local id as text lets the same variable serve as the fallback result
			// when the store lookup fails.
			store_id = qb.list().get(0).getStore_id() + "";

			tb_StoreInfoDao Store_dao = DemoApplication.getInstance().daoSession
					.getTb_StoreInfoDao();
			// The store is matched on its local primary key, not its server id.
			QueryBuilder<tb_StoreInfo> qb_Store = Store_dao.queryBuilder().where(
					tb_StoreInfoDao.Properties.Id.eq(store_id));
			/* 根据卖场id获取本地Store */
			qb_Store.where(tb_StoreInfoDao.Properties.Seller_id.eq(UserInfoUtils.getSeller_id()));
			if (qb_Store.buildCount().count() > 0) {
				store_id = qb_Store.list().get(0).getServer_id();
			}
		}
		return store_id;
	}

	/*** 获取签到状态 ***/
	public static int getTb_VisitStore_Status(Long tourStore_id) {
		int status = -1;
		tb_VisitStoreDao visitsStore_dao = DemoApplication.getInstance().daoSession
				.getTb_VisitStoreDao();
		QueryBuilder<tb_VisitStore> qb = visitsStore_dao.queryBuilder().where(tb_VisitStoreDao.Properties.Id.eq(tourStore_id));
		/*******
		 * 根据用户ID获取签到列表，避免多用户登陆时出现签到列表数据错乱现象
		 *******/
		qb.where(tb_VisitStoreDao.Properties.Createuid.eq(UserInfoUtils.getUser_id()));
		if (qb.buildCount().count() > 0) {
			status = qb.list().get(0).getStatus();
		}
		return status;
	}

	/*** 设置签到状态 ***/
	public static void setTb_VisitStore_Status(String tourStore_id, int status) {
		tb_VisitStoreDao visitsStore_dao = DemoApplication.getInstance().daoSession
				.getTb_VisitStoreDao();
		QueryBuilder<tb_VisitStore> qb = visitsStore_dao.queryBuilder().where(tb_VisitStoreDao.Properties.Id.eq(tourStore_id));
		/*******
		 * 根据用户ID获取签到记录
		 *******/
		qb.where(tb_VisitStoreDao.Properties.Createuid.eq(UserInfoUtils.getUser_id()));
		if (qb.buildCount().count() > 0) {
			tb_VisitStore visitStore = qb.list().get(0);
			visitStore.setStatus(status);
			// insertOrReplace keys on the entity's own id, so this rewrites the loaded row in
			// place with the new status.
			visitsStore_dao.insertOrReplace(visitStore);
		}
	}

	/*** 删除签到记录 ***/
	public static void del_Tb_VisitStore_Status(int tourStore_id) {
		tb_VisitStoreDao visitsStore_dao = DemoApplication.getInstance().daoSession
				.getTb_VisitStoreDao();
		QueryBuilder<tb_VisitStore> qb = visitsStore_dao.queryBuilder().where(tb_VisitStoreDao.Properties.Id.eq(tourStore_id));

		/*******
		 * 根据用户ID获取签到列表，避免多用户登陆时出现签到列表数据错乱现象
		 *******/
		qb.where(tb_VisitStoreDao.Properties.Createuid.eq(UserInfoUtils.getUser_id()));
		if (qb.buildCount().count() > 0) {
			tb_VisitStore visitStore = qb.list().get(0);
			visitsStore_dao.deleteByKey(visitStore.getId());
		}
	}

	// //////////////////////////签到留言状态/////////////////////

	public static int getTb_VisitStore_Message_Status(String surce_path) {
		int status = -1;
		tb_Message_SourceDao messageSurceDao = DemoApplication.getInstance().daoSession
				.getTb_Message_SourceDao();
		QueryBuilder<tb_Message_Source> qb = messageSurceDao.queryBuilder().where(
				tb_Message_SourceDao.Properties.Path.eq(surce_path));

		qb.where(tb_Message_SourceDao.Properties.Createuid.eq(UserInfoUtils.getUser_id()));

		if (qb.buildCount().count() > 0) {
			int message_id = qb.list().get(0).getMessage_id();

			tb_VisitStore_MessageDao m_dao = DemoApplication.getInstance().daoSession
					.getTb_VisitStore_MessageDao();
			QueryBuilder<tb_VisitStore_Message> qb_m = m_dao.queryBuilder().where(
					tb_VisitStore_MessageDao.Properties.Id.eq(message_id));
			// The message must also belong to the current user, not just the source.
			qb_m.where(tb_VisitStore_MessageDao.Properties.Createuid.eq(UserInfoUtils.getUser_id()));
			if (qb_m.buildCount().count() > 0) {
				status = qb_m.list().get(0).getStatus();
			}
		}

		return status;
	}

	/*** 获取签到留言状态 ***/
	public static int getTb_VisitStore_Message_Status(int message_id) {
		int status = -1;
		tb_VisitStore_MessageDao m_dao = DemoApplication.getInstance().daoSession
				.getTb_VisitStore_MessageDao();
		QueryBuilder<tb_VisitStore_Message> qb_m = m_dao.queryBuilder()
				.where(tb_VisitStore_MessageDao.Properties.Id.eq(message_id));
		qb_m.where(tb_VisitStore_MessageDao.Properties.Createuid.eq(UserInfoUtils.getUser_id()));
		if (qb_m.buildCount().count() > 0) {
			status = qb_m.list().get(0).getStatus();
		}
		return status;
	}

	/*** 设置签到留言状态 ***/
	public static void setTb_VisitStore_Message_Status(String message_id, int status) {
		tb_VisitStore_MessageDao m_dao = DemoApplication.getInstance().daoSession
				.getTb_VisitStore_MessageDao();
		QueryBuilder<tb_VisitStore_Message> qb_m = m_dao.queryBuilder().where(
				tb_VisitStore_MessageDao.Properties.Id.eq(message_id));
		qb_m.where(tb_VisitStore_MessageDao.Properties.Createuid.eq(UserInfoUtils.getUser_id()));
		if (qb_m.buildCount().count() > 0) {
			tb_VisitStore_Message message = qb_m.list().get(0);
			message.setStatus(status);
			m_dao.insertOrReplace(message);
		}
	}

	// /////////////////获得本地Store的状态/////////////////////////

	public static int getTb_Store_Status(long store_id) {
		int status = -1;
		tb_StoreInfoDao storeDao = DemoApplication.getInstance().daoSession
				.getTb_StoreInfoDao();
		QueryBuilder<tb_StoreInfo> qb = storeDao.queryBuilder().where(
				tb_StoreInfoDao.Properties.Id.eq(store_id));
		/* 根据卖场ID seller_id获取，避免多用户登陆时出现店铺信息错乱现象 */
		qb.where(tb_StoreInfoDao.Properties.Seller_id.eq(UserInfoUtils.getSeller_id()));

		if (qb.buildCount().count() > 0) {
			status = qb.list().get(0).getState();
		}
		return status;
	}

	/**
	 * Rows are matched on the Server_id column against store_id, so the argument must be the value
	 * currently stored in that column. The match gets the new state, and its server id is
	 * overwritten with store_server_id in text form.
	 */
	public static void setTb_Store_Status(String store_id, int store_server_id,
			int state) {
		tb_StoreInfoDao storeDao = DemoApplication.getInstance().daoSession
				.getTb_StoreInfoDao();
		QueryBuilder<tb_StoreInfo> qb = storeDao.queryBuilder().where(
				tb_StoreInfoDao.Properties.Server_id.eq(store_id));
		/* 根据卖场ID seller_id获取，防止与服务器数据ID重复的store数据重复插入 */
		qb.where(tb_StoreInfoDao.Properties.Seller_id.eq(UserInfoUtils.getSeller_id()));

		if (qb.buildCount().count() > 0) {
			tb_StoreInfo store = qb.list().get(0);
			// 如果是新建立的那么更新新建的店铺状态，并且不能让可能存在的同名店未上传的在产生新建店
			store.setState(state);
			store.setServer_id(store_server_id + "");
			storeDao.insertOrReplace(store);
		}
	}

	/**
	 * Does what the three-argument form does, also stamps the visit_last_time field, and then
	 * repoints a visit's store id to the new server store id.
	 */
	public static void setTb_Store_Status(String store_id, int store_server_id,
			int state, String visit_store_id) {
		tb_StoreInfoDao storeDao = DemoApplication.getInstance().daoSession
				.getTb_StoreInfoDao();
		QueryBuilder<tb_StoreInfo> qb = storeDao.queryBuilder().where(
				tb_StoreInfoDao.Properties.Server_id.eq(store_id));
		/* 根据卖场ID seller_id获取，防止与服务器数据ID重复的store数据重复插入 */
		qb.where(tb_StoreInfoDao.Properties.Seller_id.eq(UserInfoUtils.getSeller_id()));

		if (qb.buildCount().count() > 0) {
			tb_StoreInfo store = qb.list().get(0);
			// 如果是新建立的那么更新新建的店铺状态，并且不能让可能存在的同名店未上传的在产生新建店
			store.setState(state);
			store.setServer_id(store_server_id + "");
			// Formats today's date as yyyy-MM-dd in the device's default time zone.
			store.setVisit_last_time(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
			storeDao.insertOrReplace(store);

				// 更新卖场拜访为新ID
				tb_VisitStoreDao visitStoreDao = DemoApplication.getInstance().daoSession
						.getTb_VisitStoreDao();
				// The visit is matched on Store_id alone, with no user or seller filter, and only
				// the first match is changed.
				QueryBuilder<tb_VisitStore> qb_visitStore = visitStoreDao.queryBuilder().where(
						tb_VisitStoreDao.Properties.Store_id.eq(visit_store_id));
				if (qb_visitStore.buildCount().count() > 0) {
					tb_VisitStore delVisitStore = qb_visitStore
							.list().get(0);
					// The int server id is widened to the Long store id. Afterwards, lookups by
					// the old visit_store_id no longer find this visit.
					delVisitStore.setStore_id((long) store_server_id);
					visitStoreDao.insertOrReplace(delVisitStore);
				}
		}
	}

	// ///////////////////////////签到留言源///////////////////////

	// 获得签到留言源状态
	public static int getTb_Message_Source_Status(int source_id) {
		// -1 when the current user has no source with this id.
		int status = -1;
		tb_Message_SourceDao source_dao = DemoApplication.getInstance().daoSession
				.getTb_Message_SourceDao();
		QueryBuilder<tb_Message_Source> qb_source = source_dao.queryBuilder().where(
				tb_Message_SourceDao.Properties.Id.eq(source_id));
		qb_source.where(tb_Message_SourceDao.Properties.Createuid.eq(UserInfoUtils.getUser_id()));
		if (qb_source.buildCount().count() > 0) {
			status = qb_source.list().get(0).getStatus();
		}
		return status;
	}

	// 获得签到留言源状态
	public static int getTb_Message_Source_Status(String surce_path) {
		int status = -1;
		tb_Message_SourceDao source_dao = DemoApplication.getInstance().daoSession
				.getTb_Message_SourceDao();
		QueryBuilder<tb_Message_Source> qb_source = source_dao.queryBuilder().where(
				tb_Message_SourceDao.Properties.Path.eq(surce_path));
		qb_source.where(tb_Message_SourceDao.Properties.Createuid.eq(UserInfoUtils.getUser_id()));
		if (qb_source.buildCount().count() > 0) {
			status = qb_source.list().get(0).getStatus();
		}
		return status;
	}

	/**
	 * Writes only to a source of the current user; nothing happens when no row matches.
	 */
	public static void setTb_Message_Source_Status(int source_id, int status) {
		tb_Message_SourceDao source_dao = DemoApplication.getInstance().daoSession
				.getTb_Message_SourceDao();
		QueryBuilder<tb_Message_Source> qb_source = source_dao.queryBuilder().where(
				tb_Message_SourceDao.Properties.Id.eq(source_id));
		qb_source.where(tb_Message_SourceDao.Properties.Createuid.eq(UserInfoUtils.getUser_id()));
		if (qb_source.buildCount().count() > 0) {
			tb_Message_Source source = qb_source.list().get(0);
			source.setStatus(status);
			source_dao.insertOrReplace(source);
		}
	}

	/**
	 * Replaces the stored file path, which is the key used by the path-based getters, so later
	 * lookups by the old path no longer find this row.
	 */
	public static void setTb_Message_Source_Path(int source_id, String path) {
		tb_Message_SourceDao source_dao = DemoApplication.getInstance().daoSession
				.getTb_Message_SourceDao();
		QueryBuilder<tb_Message_Source> qb_source = source_dao.queryBuilder().where(
				tb_Message_SourceDao.Properties.Id.eq(source_id));
		qb_source.where(tb_Message_SourceDao.Properties.Createuid.eq(UserInfoUtils.getUser_id()));
		if (qb_source.buildCount().count() > 0) {
			tb_Message_Source source = qb_source.list().get(0);
			source.setPath(path);
			source_dao.insertOrReplace(source);
		}
	}

	// 获得签到留言源路径
	public static String getTb_Message_Source_Path(int source_id) {
		tb_Message_Source source = null;
		tb_Message_SourceDao source_dao = DemoApplication.getInstance().daoSession
				.getTb_Message_SourceDao();
		QueryBuilder<tb_Message_Source> qb_source = source_dao.queryBuilder().where(
				tb_Message_SourceDao.Properties.Id.eq(source_id));
		qb_source.where(tb_Message_SourceDao.Properties.Createuid.eq(UserInfoUtils.getUser_id()));
		if (qb_source.buildCount().count() > 0) {
			source = qb_source.list().get(0);
		}
		// Returns "" when no source of the current user matches; otherwise the stored path as it
		// is.
		return source == null ? "" : source.getPath();
	}

	// 删除签到留言源
	public static void delete_Tb_Message_Source(int source_id) {
		// Deletes by primary key after confirming the source belongs to the current user.
		tb_Message_SourceDao source_dao = DemoApplication.getInstance().daoSession
				.getTb_Message_SourceDao();
		QueryBuilder<tb_Message_Source> qb_source = source_dao.queryBuilder().where(
				tb_Message_SourceDao.Properties.Id.eq(source_id));
		qb_source.where(tb_Message_SourceDao.Properties.Createuid.eq(UserInfoUtils.getUser_id()));
		if (qb_source.buildCount().count() > 0) {
			tb_Message_Source source = qb_source.list().get(0);
			source_dao.deleteByKey(source.getId());
		}
	}

	/**
	 * Removes each visit of this store created by the current user that still has an empty server
	 * id, together with its visit messages and their media sources. Visits that already carry a
	 * server id are kept.
	 */
	public static void deldte_all_visitStores(String store_id) {
		// The raw database handle is used for the two SQL deletes below.
		SQLiteDatabase db = DemoApplication.getInstance().db;
		tb_VisitStoreDao visitStore_dao = DemoApplication.getInstance().daoSession
				.getTb_VisitStoreDao();

		// 根据storeid以及用户ID删除数据库未上传的签到及签到资源
		List<tb_VisitStore> visitstores = visitStore_dao.queryBuilder()

		.where(tb_VisitStoreDao.Properties.Store_id.eq(store_id)).where(
				tb_VisitStoreDao.Properties.Createuid.eq(UserInfoUtils.getUser_id()))
				.where(tb_VisitStoreDao.Properties.Server_id.eq("")).list();
		// Each matched visit is handled in turn: the visit row, then its sources, then its
		// messages.
		if (visitstores != null) {
			for (tb_VisitStore visitstore : visitstores) {
				visitStore_dao.deleteByKey(visitstore.getId());
				// Sources must go before messages, because their delete finds message ids through
				// the message table; deleting messages first would empty that subquery and leave
				// the sources behind. The visit id still comes from the in-memory entity even
				// though its row is already gone.
				db.execSQL("delete from TB__MESSAGE__SOURCE WHERE MESSAGE_ID IN (select _id from TB__VISIT_STORE__MESSAGE WHERE VISITSTORE_ID="
						+ visitstore.getId() + ")");
				// Removes every message of this visit.
				db.execSQL("delete from TB__VISIT_STORE__MESSAGE WHERE VISITSTORE_ID="
						+ visitstore.getId());

			}
		}
	}

	// ////////////////////////////////////获得调查问卷状态//////////////////////////////

	public static int getTb_Survey_Status(String answer_id) {
		// -1 when the current user has no survey with this local id.
		int status = -1;
		tb_SurveyDao survey_dao = DemoApplication.getInstance().daoSession
				.getTb_SurveyDao();
		QueryBuilder<tb_Survey> qb_survey = survey_dao.queryBuilder()
				.where(tb_SurveyDao.Properties.Id.eq(answer_id));

		/*******
		 * 根据用户ID获取，避免多用户登陆时出现调查问卷数据错乱现象
		 *******/
		qb_survey.where(tb_SurveyDao.Properties.Createuid.eq(UserInfoUtils.getUser_id()));

		if (qb_survey.buildCount().count() > 0) {
			status = qb_survey.list().get(0).getStatus();
		}
		return status;
	}

	public static void setTb_Survey_Status(String answer_id, int status) {
		tb_SurveyDao survey_dao = DemoApplication.getInstance().daoSession
				.getTb_SurveyDao();
		QueryBuilder<tb_Survey> qb_survey = survey_dao.queryBuilder()
				.where(tb_SurveyDao.Properties.Id.eq(answer_id));

		// Writes only to a survey of the current user.
		qb_survey.where(tb_SurveyDao.Properties.Createuid.eq(UserInfoUtils.getUser_id()));
		if (qb_survey.buildCount().count() > 0) {
			tb_Survey survey = qb_survey.list().get(0);
			survey.setStatus(status);
			survey_dao.insertOrReplace(survey);
		}
	}

	/***
	 * 将问卷下的survey_tag状态 0 改为 1、2 改为 3
	 *
	 * @param localSurveyId
	 */
	public static void setTb_Survey_Tag_Status(String localSurveyId) {

		tb_Survey_TagDao survey_tag_dao = DemoApplication.getInstance().daoSession
				.getTb_Survey_TagDao();

		// Loads all tags of this local survey that belong to the current user.
		List<tb_Survey_Tag> surTagList = survey_tag_dao.queryBuilder()
				.where(tb_Survey_TagDao.Properties.Survey_id.eq(localSurveyId))
				.where(tb_Survey_TagDao.Properties.Createuid.eq(UserInfoUtils.getUser_id()))
				.list();
		if (surTagList != null && surTagList.size() > 0) {
			for (tb_Survey_Tag tag : surTagList) {
				// Both checks test the value read before any change, so a tag at 0 becomes 1 and
				// is not then tested as 2.
				int status = tag.getStatus();
				if (status == 0)
					tag.setStatus(1);
				if (status == 2)
					tag.setStatus(3);
				// Every tag is written back, including those at other statuses, which are saved
				// unchanged.
				survey_tag_dao.insertOrReplace(tag);
			}
		}
	}

	/***
	 * 设置survey_Message状态，返回其所属问卷的本地ID
	 *
	 * @param message_id
	 * @param status
	 */
	public static int setTb_Survey_Message_Status(String message_id, int status) {
		// Stays -1 when no message of the current user matches, so callers can tell a missing
		// message from a real survey id.
		int surveyId = -1;
		tb_Survey_MessageDao surmsg_dao = DemoApplication.getInstance().daoSession
				.getTb_Survey_MessageDao();

		QueryBuilder<tb_Survey_Message> qb_message = surmsg_dao.queryBuilder().where(
				tb_Survey_MessageDao.Properties.Id.eq(message_id));

		qb_message.where(tb_Survey_MessageDao.Properties.Createuid.eq(UserInfoUtils.getUser_id()));
		
		if (qb_message.buildCount().count() > 0) {
			tb_Survey_Message message = qb_message.list().get(0);
			message.setStatus(status);
			// The owning survey id is read from the same loaded row whose status was just set.
			surveyId = message.getSurvey_id();
			surmsg_dao.insertOrReplace(message);
		}
		return surveyId;

	}

	/**
	 * Promotes each survey message of this survey that has content: 0 becomes 1 and 2 becomes 3.
	 * Returns the status read from the last processed message before its change, or -1 if none
	 * qualified; for example messages at 2 then 0 return 0.
	 */
	public static int setAllTb_Survey_Message_Status(String localSurveyId) {
		
		int status = -1;
		tb_Survey_MessageDao surmsg_dao = DemoApplication.getInstance().daoSession
				.getTb_Survey_MessageDao();
		
		List<tb_Survey_Message> dataList = surmsg_dao
				.queryBuilder()
				.where(tb_Survey_MessageDao.Properties.Survey_id.eq(localSurveyId))
				.where(tb_Survey_MessageDao.Properties.Content.notEq("")).where(tb_Survey_MessageDao.Properties.Createuid.eq(UserInfoUtils.getUser_id()))
				.list();
		
		if (dataList != null && dataList.size() > 0) {
			for (tb_Survey_Message surMsg : dataList) {
				String content = surMsg.getContent();
				if(!StringUtil.isEmpty(content)){
					// Status is captured before promotion, which is why the result reflects the
					// old value.
					status = surMsg.getStatus();
					if(status==0)
						surMsg.setStatus(1);
					if(status==2)
						surMsg.setStatus(3);
					// Only messages that pass the content check are written back.
					surmsg_dao.insertOrReplace(surMsg);
				}
			}
		}
		
		return status;
	}

	/***
	 * 调查问卷上传覆盖 被拍照状态的状态
	 * 
	 * @param client_id 本地SQLID
	 */
	public static void setTb_Survey_Status4upload(int client_id) {

		tb_SurveyDao survey_dao = DemoApplication.getInstance().daoSession
				.getTb_SurveyDao();

		// Looks up the survey by local id for the current user; the first match is promoted with
		// the same 0 to 1, 2 to 3 rule used for tags.
		List<tb_Survey> dataList = survey_dao.queryBuilder()
				.where(tb_SurveyDao.Properties.Id.eq(client_id))
				.where(tb_SurveyDao.Properties.Createuid.eq(UserInfoUtils.getUser_id()))
				.list();
		if (dataList != null && dataList.size() > 0) {
			tb_Survey survey = dataList.get(0);
			int status = survey.getStatus();
			if(status==0)
				survey.setStatus(1);
			if(status==2)
				survey.setStatus(3);
			// Surveys at other statuses are saved unchanged.
			survey_dao.insertOrReplace(survey);
		}
	}

	/**
	 * Stores the id the server assigned to this local survey, for the current user's row only.
	 */
	public static void updageServerSurveyId(String client_id,
			String serverSurveyId) {

		tb_SurveyDao survey_dao = DemoApplication.getInstance().daoSession
				.getTb_SurveyDao();

		List<tb_Survey> dataList = survey_dao.queryBuilder()
				.where(tb_SurveyDao.Properties.Id.eq(client_id))
				.where(tb_SurveyDao.Properties.Createuid.eq(UserInfoUtils.getUser_id()))
				.list();
		if (dataList != null && dataList.size() > 0) {
			tb_Survey survey = dataList.get(0);
			survey.setServer_id(serverSurveyId);
			survey_dao.insertOrReplace(survey);
		}
	}

	/***
	 * 获取ServerProId
	 *
	 * @param localProId
	 */
	public static String getServerProductId(String localProId) {
		// Has no user filter and no count check: when no product has this local id, list() is
		// empty and get(0) throws IndexOutOfBoundsException, so callers must know the product
		// exists.
		tb_ProductDao proDao = DemoApplication.getInstance().daoSession
				.getTb_ProductDao();
		return proDao.queryBuilder()
				.where(tb_ProductDao.Properties.Id.eq(localProId)).list()
				.get(0).getServer_id();
	}

	/***
	 * 获取ServerProId
	 *
	 * @param serverId
	 */
	public static String getLocalProductId(String serverId) {
		// Reverse of getServerProductId with the same precondition. The local id is returned as
		// text.
		tb_ProductDao proDao = DemoApplication.getInstance().daoSession
				.getTb_ProductDao();
		return proDao.queryBuilder()
				.where(tb_ProductDao.Properties.Server_id.eq(serverId)).list()
				.get(0).getId() + "";
	}

	/**
	 * Returns true when the current user has no source of this message with this sign still at
	 * status 0. Sources at other statuses, such as 2, do not make it false.
	 */
	public static boolean uploadedSources4CurMessage(String messageId,
			String sourceSign) {
		boolean result = true;

		tb_Message_SourceDao messageSurceDao = DemoApplication.getInstance().daoSession
				.getTb_Message_SourceDao();
		// All four conditions are ANDed, so one matching row is enough to report not uploaded.
		QueryBuilder<tb_Message_Source> qb = messageSurceDao.queryBuilder()
				.where(tb_Message_SourceDao.Properties.Message_id.eq(messageId))
				.where(tb_Message_SourceDao.Properties.Sign.eq(sourceSign))
				.where(tb_Message_SourceDao.Properties.Status.eq(0))
				.where(tb_Message_SourceDao.Properties.Createuid.eq(UserInfoUtils.getUser_id()));

		if (qb.buildCount().count() > 0) {
			result = false;
		}
		return result;

	}

	public static boolean uploadedSurveyMessage4CurSurvey(int surveyId) {
		boolean result = true;

		tb_Survey_MessageDao messageSurceDao = DemoApplication.getInstance().daoSession
				.getTb_Survey_MessageDao();

		QueryBuilder<tb_Survey_Message> qb = messageSurceDao
				.queryBuilder()
				.where(tb_Survey_MessageDao.Properties.Survey_id.eq(surveyId))
				.where(tb_Survey_MessageDao.Properties.Createuid.eq(UserInfoUtils.getUser_id()))
				.where(tb_Survey_MessageDao.Properties.Status.between(0, 2))
				.where(tb_Survey_MessageDao.Properties.Status.notEq(1));
		if (qb.buildCount().count() > 0) {
			result = false;
		}

		return result;
	}

	public static String getTb_Survey_server_id(String messageId) {
		// "0" is returned when either the message or its survey is missing for the current user.
		String serverSurveyId = "0";
		tb_SurveyDao surveyDao = DemoApplication.getInstance().daoSession
				.getTb_SurveyDao();
		tb_Survey_MessageDao sMessagedao = DemoApplication.getInstance().daoSession
				.getTb_Survey_MessageDao();

		QueryBuilder<tb_Survey_Message> qb = sMessagedao.queryBuilder().where(
				tb_Survey_MessageDao.Properties.Id.eq(messageId));

		qb.where(tb_Survey_MessageDao.Properties.Createuid.eq(UserInfoUtils.getUser_id()));

		if (qb.buildCount().count() > 0) {
			// First hop: from the survey message to its local survey id, which then selects the
			// survey row.
			int localSurveyId = qb.list().get(0).getSurvey_id();

			List<tb_Survey> surveyList = surveyDao.queryBuilder()
					.where(tb_SurveyDao.Properties.Id.eq(localSurveyId))
					.where(tb_SurveyDao.Properties.Createuid.eq(UserInfoUtils.getUser_id()))
					.list();
			if (surveyList != null && surveyList.size() > 0) {
				serverSurveyId = surveyList.get(0).getServer_id();
			}
		}

		return serverSurveyId;
	}
	
	/**
	 * Copies the app database file "tourStore-db" to tourStore.db under Constants.basic_dir.
	 */
	public static void outputDatabase2SdCard() {
        File dbFile = DemoApplication.getInstance().getApplicationContext().getDatabasePath("tourStore-db");
        File outputFile = new File(Constants.basic_dir + "/tourStore.db");
        // The copy runs only when the database file is writable; otherwise the method silently
        // does nothing.
        if (dbFile.canWrite()) {
        	FileUtils.copyFile2Other(dbFile, outputFile);
		}
        
    }
}
