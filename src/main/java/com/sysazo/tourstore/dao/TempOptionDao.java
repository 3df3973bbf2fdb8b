/*
 * Replaces the locally stored attribute options, their values and the store attributes with the
 * lists passed in. batchUpdateOptionData clears tb_Option and tb_Value, then inserts each option
 * from info.option and info.clientVisitOption together with its values, stamping seller and user
 * ids and dates from UserInfoUtils. batchUpdateStoreAttrs clears and refills tb_Store_Attribute
 * the same way. Each method runs in a single transaction on the shared database, so a failure
 * midway leaves the previous data in place.
 */
package com.sysazo.tourstore.dao;

import android.database.sqlite.SQLiteDatabase;

import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.bean.UserInfo;
import com.sysazo.tourstore.util.Constants;
import com.sysazo.tourstore.util.Loger;
import com.sysazo.tourstore.util.UserInfoUtils;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.daoexample.tb_Option;
import de.greenrobot.daoexample.tb_OptionDao;
import de.greenrobot.daoexample.tb_Store_Attribute;
import de.greenrobot.daoexample.tb_Store_AttributeDao;
import de.greenrobot.daoexample.tb_Value;
import de.greenrobot.daoexample.tb_ValueDao;

import java.util.Date;
import java.util.List;

/**
 * 属性选项信息和门店属性信息
 */
public class TempOptionDao {

	public static final String TAG = "TempOptionDao : ";

	/**
	 * 批量更新属性选项数据
	 * 删除以前的属性数据
	 */
	public static void batchUpdateOptionData(UserInfo info) {
		SQLiteDatabase db = DemoApplication.getInstance().db;
		tb_OptionDao tbOptionDao = DemoApplication.getInstance().daoSession.getTb_OptionDao();
		tb_ValueDao tbValueDao = DemoApplication.getInstance().daoSession.getTb_ValueDao();

		// The deletes share the transaction with the inserts, so an exception anywhere makes
		// endTransaction roll back and keeps the old options and values.
		db.beginTransaction();
		try {
		// 删除之前的属性选项和选值
		tbOptionDao.deleteAll();
		tbValueDao.deleteAll();

		// 属性选项数据
		List<tb_Option> visitStoreOptions = info.option;
		// info.option must not be null here; only clientVisitOption is null-checked. Each option
		// gets the current seller and user ids and fresh creation and modification dates before
		// insert.
		for (tb_Option option : visitStoreOptions) {
			option.setSeller_id(UserInfoUtils.getSeller_id());
			option.setCreateuid(UserInfoUtils.getUser_id());
			option.setModifyuid(UserInfoUtils.getUser_id());
			option.setCreatedate(new Date());
			option.setModifydate(new Date());
			tbOptionDao.insert(option);

			// 属性选值数据
			List<tb_Value> optionValue = option.values;

			if (optionValue != null) {
				for (tb_Value val : optionValue) {
					// All values were deleted at the start, so a match here only occurs when an
					// earlier option in this same call already inserted a value with that id; the
					// stored row is then kept with only its modifier and modify date refreshed,
					// and the incoming val is not written.
					QueryBuilder<tb_Value> optionValueQB = tbValueDao.queryBuilder().where(tb_ValueDao.Properties.Id.eq(val.getId()));
					if (optionValueQB.buildCount().count() > 0) {
						List<tb_Value> dataList = optionValueQB.list();

						tb_Value optionOptionValue = dataList.get(0);
						optionOptionValue.setOption_id(optionOptionValue.getOption_id());
						optionOptionValue.setValue(optionOptionValue.getValue());
						optionOptionValue.setModifyuid(UserInfoUtils.getUser_id());
						optionOptionValue.setModifydate(new Date());
						tbValueDao.insertOrReplace(optionOptionValue);
					} else {
						val.setCreateuid(UserInfoUtils.getUser_id());
						val.setModifyuid(UserInfoUtils.getUser_id());
						val.setCreatedate(new Date());
						val.setModifydate(new Date());
						tbValueDao.insert(val);
					}

				}
			}
		}
		
		//clientVisitOption
		if (info.clientVisitOption!=null) {
			// Client visit options, when present, get the same handling as the main list and go
			// into the same tables.
			for (tb_Option option : info.clientVisitOption) {
				option.setSeller_id(UserInfoUtils.getSeller_id());
				option.setCreateuid(UserInfoUtils.getUser_id());
				option.setModifyuid(UserInfoUtils.getUser_id());
				option.setCreatedate(new Date());
				option.setModifydate(new Date());
				tbOptionDao.insert(option);

				// 属性选值数据
				List<tb_Value> optionValue = option.values;

				if (optionValue != null) {
					for (tb_Value val : optionValue) {
						QueryBuilder<tb_Value> optionValueQB = tbValueDao.queryBuilder().where(tb_ValueDao.Properties.Id.eq(val.getId()));
						if (optionValueQB.buildCount().count() > 0) {
							List<tb_Value> dataList = optionValueQB.list();

							tb_Value optionOptionValue = dataList.get(0);
							optionOptionValue.setOption_id(optionOptionValue.getOption_id());
							optionOptionValue.setValue(optionOptionValue.getValue());
							optionOptionValue.setModifyuid(UserInfoUtils.getUser_id());
							optionOptionValue.setModifydate(new Date());
							tbValueDao.insertOrReplace(optionOptionValue);
						} else {
							val.setCreateuid(UserInfoUtils.getUser_id());
							val.setModifyuid(UserInfoUtils.getUser_id());
							val.setCreatedate(new Date());
							val.setModifydate(new Date());
							tbValueDao.insert(val);
						}

					}
				}
			}
		}

		db.setTransactionSuccessful();
		} finally {
		db.endTransaction();
		}
	}


	/**
	 * 批量添加门店属性到表中
	 * 删除以前数据
	 */

	public static void batchUpdateStoreAttrs(List<tb_Store_Attribute> data) {
		// A null list does nothing and keeps the existing store attributes; an empty list still
		// clears the table.
		if (data!=null) {
			String logMsg = "门店属性数据 : "+data.toString();
			// The whole list is written to the log file before storing.
			Loger.toFile(Constants.logDir, logMsg, false);
			SQLiteDatabase db = DemoApplication.getInstance().db;
			tb_Store_AttributeDao tbStoreAttrsDao = DemoApplication.getInstance().daoSession.getTb_Store_AttributeDao();

			db.beginTransaction();
			try {

			tbStoreAttrsDao.deleteAll();

			for (tb_Store_Attribute storeAttr : data) {

				storeAttr.setCreateuid(UserInfoUtils.getUser_id());
				storeAttr.setModifyuid(UserInfoUtils.getUser_id());
				// Store attributes take their dates as Date.toString() text rather than Date
				// objects.
				storeAttr.setCreatedate(new Date().toString());
				storeAttr.setModifydate(new Date().toString());
				tbStoreAttrsDao.insert(storeAttr);
			}

			db.setTransactionSuccessful();
			} finally {
			db.endTransaction();
			}
		}
	}

}
