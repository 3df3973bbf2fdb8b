/*
 * Looks up chat profile data. A user is read by id from the TB__CONTACT table through the shared
 * database in SqliteUtil, and a group is found by a linear search of the static list in
 * GroupListBean. Both lookups return null when nothing matches.
 */
package com.sysazo.tourstore.util;

import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.sysazo.tourstore.bean.GroupListBean;
import com.sysazo.tourstore.bean.GroupListBean.GroupModel;

import io.rong.imlib.model.UserInfo;

public class RongCloudUserInfo {

	public static UserInfo selectUserInfoById(String id) {
		UserInfo info = null;
		Cursor cursor = null;
		try {
			String SELECT_DATA = "select Id,USERNAME,Head from TB__CONTACT where id=?";
			Log.e("sql", SELECT_DATA);
			// SqliteUtil.getSQLite must already have opened the database; otherwise this line
			// throws, the catch prints the error, and null is returned.
			cursor = SqliteUtil.mSQLiteDatabase.rawQuery(SELECT_DATA,
					new String[] { id });
			Log.e("count", cursor.getCount() + "");
			// only the first matching row is used
			if (cursor.getCount() > 0 && cursor.moveToNext()) {
				info = new UserInfo(
						cursor.getString(0),
						StringUtil.isEmpty(cursor.getString(1)) ? ""
								: cursor.getString(1), Uri.parse(cursor
								.getString(2)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return info;
	}
	
	public static GroupModel selectGroupInfoById(String groupID){
		
		for(GroupModel model : GroupListBean.groupList){
			
			// Compares each model's tid with equals and returns the first match.
			if(model.getTid().equals(groupID)){
			
				return model;
				
			}
			
		}
		
		return null;
		
	}

}
