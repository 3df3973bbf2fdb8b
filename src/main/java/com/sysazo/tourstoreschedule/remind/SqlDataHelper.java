/*
 * Creates one SQLite table from a table name and column definition that the caller supplies.
 * Callers must set tableName and filedInfo before the database is first opened, because onCreate
 * throws NullPointerException while either is still empty. onCreate drops any existing table of
 * that name, then runs "create table name (filedInfo )". onUpgrade does nothing, so raising the
 * version leaves the schema unchanged.
 */
package com.sysazo.tourstoreschedule.remind;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SqlDataHelper extends SQLiteOpenHelper {

	private static final int VERSION = 1;
	private String empty = "";
	public String tableName = empty;
	public String filedInfo = empty;
	private final String Tag = "SqlDataHelper";
	
	public SqlDataHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}
	
	/**
	 * Uses version 1 and the default cursor factory.
	 */
	public SqlDataHelper(Context context, String name)
	{
		super(context, name, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
		// The empty-string sentinel marks an unset field; the check runs only when the database
		// file is first created.
		if(tableName.equals(empty))
			throw new NullPointerException("table not null");
		if(filedInfo.equals(empty))
			throw new NullPointerException("filedInfo not null");
		
		// Dropping first lets creation succeed even if a table with this name already exists.
		db.execSQL("drop table if exists " + tableName);
		String sql = 	"create table  "+tableName
				+" ("+filedInfo+" )";
		
		db.execSQL(sql);
		Log.e(Tag, "datatable create success");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
