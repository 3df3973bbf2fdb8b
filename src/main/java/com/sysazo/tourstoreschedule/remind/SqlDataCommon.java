/*
 * Keeps a local SQLite copy of schedule items in one table. The constructor opens a writable
 * database through SqlDataHelper. Add inserts items, DeleteAll empties the table, and Read returns
 * items whose times fall strictly inside a range. Every method checks whether the database handle
 * is null first, so a failed open turns writes into logged no-ops and reads into empty lists.
 */
package com.sysazo.tourstoreschedule.remind;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.sysazo.tourstoreschedule.model.ScheduleTodayModel;

import java.util.ArrayList;
import java.util.List;

public class SqlDataCommon {
	private final String TAG = "SqlDataCommon";
	private Context context = null;
	public String dataBaseName = "schedule.db";
	public String tableName = "schedule";
	/**
	 * The column order here must match the ten values Add binds, in the order id, title, context,
	 * site, starttime, endtime, uid, uname, remindtypecode, level.
	 */
	public String filedInfo = " id int,title varchar(100),context varchar(1000),site varchar(100),starttime varchar(50),endtime varchar(50),uid int,uname varchar(50),remindtypecode int,level int";
	private SqlDataHelper dataHelper = null;
	private SQLiteDatabase database = null;

	public SqlDataCommon(Context context) {
		this.context = context;
		dataHelper = new SqlDataHelper(context, dataBaseName);
		// The table name and column list are given to the helper before the database is opened.
		dataHelper.tableName = tableName;
		dataHelper.filedInfo = filedInfo;
		try {
			database = dataHelper.getWritableDatabase();
		} catch (Exception e) {
			// On failure the database stays null, and every later call checks for that.
			Log.e(TAG, "get database instance is error");
		}
	}

	public void Add(List<ScheduleTodayModel.ScheduleItem> mArray) {
		if (mArray == null || mArray.size() <= 0)
			return;
		// There are ten placeholders, one for each column, and each row binds its own values.
		String sql = String.format(
				"insert into %s values(?,?,?,?,?,?,?,?,?,?)", tableName);
		List<Object[]> rows = new ArrayList<Object[]>();
		for (ScheduleTodayModel.ScheduleItem item : mArray) {
			rows.add(new Object[] { item.id, item.title, item.context,
					item.site, item.startTime, item.endTime, item.uid,
					item.uname, item.remindCode, item.level });
			Log.e(TAG, sql);
		}
		if (database != null) {
			// 每条记录单独绑定参数插入，整体放在一个事务中
			database.beginTransaction();
			// All rows go in one transaction. If any insert throws, setTransactionSuccessful is
			// skipped and endTransaction rolls back every row of this call.
			try {
				for (Object[] row : rows)
					database.execSQL(sql, row);
				database.setTransactionSuccessful();
			} finally {
				database.endTransaction();
			}
		} else
			Log.e(TAG, "database  is null , insert is cancel");
	}

	/**
	 * 清空数据
	 */
	public void DeleteAll() {
		if (database != null) {
			database.beginTransaction();
			try {
				// Removes every row but keeps the table itself.
				database.execSQL("delete from " + tableName);
				database.setTransactionSuccessful();
			} finally {
				database.endTransaction();
			}
		} else
			Log.e(TAG, "database is null delete is cancel");
	}

	public List<ScheduleTodayModel.ScheduleItem> Read(String startTime, String endtTime) {
		// The model instance is needed only to create the non-static inner ScheduleItem objects.
		ScheduleTodayModel model = new ScheduleTodayModel();
		List<ScheduleTodayModel.ScheduleItem> items = new ArrayList<ScheduleTodayModel.ScheduleItem>();
		if (database != null) {
			// Both bounds are exclusive and the columns are varchar, so the times compare as text.
			// An item starting exactly at startTime is left out.
			Cursor cursor = database
					.rawQuery(
							"select * from " + tableName + " where starttime>? and endtime<? ",
							new String[] { startTime, endtTime });
			while (cursor.moveToNext()) {
				ScheduleTodayModel.ScheduleItem item = model.new ScheduleItem();
				// id and uid are stored as int columns but read back as strings; remindCode and
				// level are read as ints.
				item.id = cursor.getString(cursor.getColumnIndex("id"));
				item.title = cursor.getString(cursor.getColumnIndex("title"));
				item.context = cursor.getString(cursor
						.getColumnIndex("context"));
				item.site = cursor.getString(cursor.getColumnIndex("site"));
				item.startTime = cursor.getString(cursor
						.getColumnIndex("starttime"));
				item.endTime = cursor.getString(cursor
						.getColumnIndex("endtime"));
				item.uid = cursor.getString(cursor.getColumnIndex("uid"));
				item.uname = cursor.getString(cursor.getColumnIndex("uname"));
				item.remindCode = cursor.getInt(cursor
						.getColumnIndex("remindtypecode"));
				item.level = cursor.getInt(cursor.getColumnIndex("level"));
				items.add(item);
			}
			cursor.close();
			return items;
		} else
			return items;
	}

}
