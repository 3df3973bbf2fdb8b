package de.greenrobot.daoexample;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table TB__WORKREPORT.
*/
public class TB_WORKREPORTDao extends AbstractDao<TB_WORKREPORT, Long> {

    public static final String TABLENAME = "TB__WORKREPORT";

    /**
     * Properties of entity TB_WORKREPORT.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Seller_id = new Property(1, Integer.class, "seller_id", false, "SELLER_ID");
        public final static Property Style = new Property(2, int.class, "style", false, "STYLE");
        public final static Property Lat = new Property(3, String.class, "lat", false, "LAT");
        public final static Property Lng = new Property(4, String.class, "lng", false, "LNG");
        public final static Property Reuser_id = new Property(5, Integer.class, "reuser_id", false, "REUSER_ID");
        public final static Property Reuser_status = new Property(6, Integer.class, "reuser_status", false, "REUSER_STATUS");
        public final static Property View_status = new Property(7, Integer.class, "view_status", false, "VIEW_STATUS");
        public final static Property View_users = new Property(8, String.class, "view_users", false, "VIEW_USERS");
        public final static Property Remind_users = new Property(9, String.class, "remind_users", false, "REMIND_USERS");
        public final static Property Location = new Property(10, String.class, "location", false, "LOCATION");
        public final static Property Status = new Property(11, Integer.class, "status", false, "STATUS");
        public final static Property Today_summary = new Property(12, String.class, "today_summary", false, "TODAY_SUMMARY");
        public final static Property Tomorrow_plan = new Property(13, String.class, "tomorrow_plan", false, "TOMORROW_PLAN");
        public final static Property Experience = new Property(14, String.class, "experience", false, "EXPERIENCE");
        public final static Property Createuid = new Property(15, Integer.class, "createuid", false, "CREATEUID");
        public final static Property Createdate = new Property(16, String.class, "createdate", false, "CREATEDATE");
        public final static Property User_id = new Property(17, Integer.class, "user_id", false, "USER_ID");
        public final static Property Modifydate = new Property(18, String.class, "modifydate", false, "MODIFYDATE");
        public final static Property Reuser_username = new Property(19, String.class, "reuser_username", false, "REUSER_USERNAME");
        public final static Property Resource = new Property(20, String.class, "resource", false, "RESOURCE");
        public final static Property Remark = new Property(21, String.class, "remark", false, "REMARK");
        public final static Property IsLoad = new Property(22, Integer.class, "isLoad", false, "ISLOAD");
        public final static Property Remind_users_name = new Property(23, String.class, "remind_users_name", false, "REMIND_USERS_NAME");
    };


    public TB_WORKREPORTDao(DaoConfig config) {
        super(config);
    }
    
    public TB_WORKREPORTDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'TB__WORKREPORT' (" + //
                "'_id' INTEGER ," + // 0: id (the server's id; every unsent report has 0, drafts are told apart by CREATEDATE)
                "'SELLER_ID' INTEGER ," + // 1: seller_id
                "'STYLE' INTEGER ," + // 2: style
                "'LAT' TEXT ," + // 3: lat
                "'LNG' TEXT ," + // 4: lng
                "'REUSER_ID' INTEGER ," + // 5: reuser_id
                "'REUSER_STATUS' INTEGER ," + // 6: reuser_status
                "'VIEW_STATUS' INTEGER ," + // 7: view_status
                "'VIEW_USERS' TEXT ," + // 8: view_users
                "'REMIND_USERS' TEXT ," + // 9: remind_users
                "'LOCATION' TEXT ," + // 10: location
                "'STATUS' INTEGER ," + // 11: status
                "'TODAY_SUMMARY' TEXT ," + // 12: today_summary
                "'TOMORROW_PLAN' TEXT ," + // 13: tomorrow_plan
                "'EXPERIENCE' TEXT ," + // 14: experience
                "'CREATEUID' INTEGER ," + // 15: createuid
                "'CREATEDATE' TEXT ," + // 16: createdate
                "'USER_ID' INTEGER ," + // 17: user_id
                "'MODIFYDATE' TEXT ," + // 18: modifydate
                "'REUSER_USERNAME' TEXT ," + // 19: reuser_username
                "'RESOURCE' TEXT ," + // 20: resource
                "'REMARK' TEXT ," + // 21: remark
                "'ISLOAD' INTEGER ," + // 22: isLoad
                "'REMIND_USERS_NAME' TEXT);"); // 23: remind_users_name
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TB__WORKREPORT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, TB_WORKREPORT entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer seller_id = entity.getSeller_id();
        if (seller_id != null) {
            stmt.bindLong(2, seller_id);
        }
        stmt.bindLong(3, entity.getStyle());
 
        String lat = entity.getLat();
        if (lat != null) {
            stmt.bindString(4, lat);
        }
 
        String lng = entity.getLng();
        if (lng != null) {
            stmt.bindString(5, lng);
        }
 
        Integer reuser_id = entity.getReuser_id();
        if (reuser_id != null) {
            stmt.bindLong(6, reuser_id);
        }
 
        Integer reuser_status = entity.getReuser_status();
        if (reuser_status != null) {
            stmt.bindLong(7, reuser_status);
        }
 
        Integer view_status = entity.getView_status();
        if (view_status != null) {
            stmt.bindLong(8, view_status);
        }
 
        String view_users = entity.getView_users();
        if (view_users != null) {
            stmt.bindString(9, view_users);
        }
 
        String remind_users = entity.getRemind_users();
        if (remind_users != null) {
            stmt.bindString(10, remind_users);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(11, location);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(12, status);
        }
 
        String today_summary = entity.getToday_summary();
        if (today_summary != null) {
            stmt.bindString(13, today_summary);
        }
 
        String tomorrow_plan = entity.getTomorrow_plan();
        if (tomorrow_plan != null) {
            stmt.bindString(14, tomorrow_plan);
        }
 
        String experience = entity.getExperience();
        if (experience != null) {
            stmt.bindString(15, experience);
        }
 
        Integer createuid = entity.getCreateuid();
        if (createuid != null) {
            stmt.bindLong(16, createuid);
        }
 
        String createdate = entity.getCreatedate();
        if (createdate != null) {
            stmt.bindString(17, createdate);
        }
 
        Integer user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(18, user_id);
        }
 
        String modifydate = entity.getModifydate();
        if (modifydate != null) {
            stmt.bindString(19, modifydate);
        }
 
        String reuser_username = entity.getReuser_username();
        if (reuser_username != null) {
            stmt.bindString(20, reuser_username);
        }
 
        String resource = entity.getResource();
        if (resource != null) {
            stmt.bindString(21, resource);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(22, remark);
        }
 
        Integer isLoad = entity.getIsLoad();
        if (isLoad != null) {
            stmt.bindLong(23, isLoad);
        }
 
        String remind_users_name = entity.getRemind_users_name();
        if (remind_users_name != null) {
            stmt.bindString(24, remind_users_name);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TB_WORKREPORT readEntity(Cursor cursor, int offset) {
        TB_WORKREPORT entity = new TB_WORKREPORT( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // seller_id
            cursor.isNull(offset + 2) ? 0 : cursor.getInt(offset + 2), // style
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // lat
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // lng
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // reuser_id
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // reuser_status
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // view_status
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // view_users
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // remind_users
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // location
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // status
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // today_summary
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // tomorrow_plan
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // experience
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // createuid
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // createdate
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // user_id
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // modifydate
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // reuser_username
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // resource
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // remark
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // isLoad
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23) // remind_users_name
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TB_WORKREPORT entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSeller_id(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setStyle(cursor.isNull(offset + 2) ? 0 : cursor.getInt(offset + 2));
        entity.setLat(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLng(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setReuser_id(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setReuser_status(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setView_status(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setView_users(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRemind_users(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLocation(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setStatus(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setToday_summary(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTomorrow_plan(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setExperience(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCreateuid(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setCreatedate(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setUser_id(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setModifydate(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setReuser_username(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setResource(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setRemark(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setIsLoad(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setRemind_users_name(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
     }
    
    /** _id is the server's id, not the row id, so the entity keeps the id it was given. */
    @Override
    protected Long updateKeyAfterInsert(TB_WORKREPORT entity, long rowId) {
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TB_WORKREPORT entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
