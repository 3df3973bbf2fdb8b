/*
 * Holds one app-wide SQLiteDatabase in a public static field and runs raw SQL against it.
 * getSQLite must run first, because every other method uses the field directly.
 */
package com.sysazo.tourstore.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SqliteUtil {
	public static SQLiteDatabase mSQLiteDatabase;

	public static void getSQLite(Context context, String SQLiteName) {
		mSQLiteDatabase = context.openOrCreateDatabase(SQLiteName,
				Context.MODE_PRIVATE, null);
	}

	/**创建表*/
	public static void creatTable(String sql) {
		// The four write helpers all pass the statement unchanged to execSQL, so they behave the
		// same.
		mSQLiteDatabase.execSQL(sql);
	}
	/**插入*/
	public static void inseat(String sql) {
		mSQLiteDatabase.execSQL(sql);
	}
	/**删除*/
	public static void delect(String sql) {
		mSQLiteDatabase.execSQL(sql);
	}
	/**修改*/
	public static void updata(String sql) {
		mSQLiteDatabase.execSQL(sql);
	}
	/**查询*/
	public static Cursor selset(String sql) {
		// The caller owns the returned cursor and must close it.
		return mSQLiteDatabase.rawQuery(sql, null);
	}

}
