package de.greenrobot.daoexample;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table TB__VISIT_STORE__MESSAGE.
*/
public class tb_VisitStore_MessageDao extends AbstractDao<tb_VisitStore_Message, Long> {

    public static final String TABLENAME = "TB__VISIT_STORE__MESSAGE";

    /**
     * Properties of entity tb_VisitStore_Message.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Seller_id = new Property(1, Integer.class, "seller_id", false, "SELLER_ID");
        public final static Property Visitstore_id = new Property(2, Integer.class, "visitstore_id", false, "VISITSTORE_ID");
        public final static Property Option_id = new Property(3, Integer.class, "option_id", false, "OPTION_ID");
        public final static Property Option_type = new Property(4, Integer.class, "option_type", false, "OPTION_TYPE");
        public final static Property Option_name = new Property(5, String.class, "option_name", false, "OPTION_NAME");
        public final static Property Content = new Property(6, String.class, "content", false, "CONTENT");
        public final static Property Longlat = new Property(7, String.class, "longlat", false, "LONGLAT");
        public final static Property Location = new Property(8, String.class, "location", false, "LOCATION");
        public final static Property Createdate = new Property(9, java.util.Date.class, "createdate", false, "CREATEDATE");
        public final static Property Createuid = new Property(10, Integer.class, "createuid", false, "CREATEUID");
        public final static Property Modifyuid = new Property(11, Integer.class, "modifyuid", false, "MODIFYUID");
        public final static Property Modifydate = new Property(12, java.util.Date.class, "modifydate", false, "MODIFYDATE");
        public final static Property Status = new Property(13, Integer.class, "status", false, "STATUS");
        public final static Property Score = new Property(14, Integer.class, "score", false, "SCORE");
        public final static Property PossIndex = new Property(15, Integer.class, "possIndex", false, "POSSINDEX");
    };


    public tb_VisitStore_MessageDao(DaoConfig config) {
        super(config);
    }
    
    public tb_VisitStore_MessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'TB__VISIT_STORE__MESSAGE' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'SELLER_ID' INTEGER ," + // 1: seller_id
                "'VISITSTORE_ID' INTEGER ," + // 2: visitstore_id
                "'OPTION_ID' INTEGER ," + // 3: option_id
                "'OPTION_TYPE' INTEGER ," + // 4: option_type
                "'OPTION_NAME' TEXT ," + // 5: option_name
                "'CONTENT' TEXT ," + // 6: content
                "'LONGLAT' TEXT ," + // 7: longlat
                "'LOCATION' TEXT ," + // 8: location
                "'CREATEDATE' INTEGER ," + // 9: createdate
                "'CREATEUID' INTEGER ," + // 10: createuid
                "'MODIFYUID' INTEGER ," + // 11: modifyuid
                "'MODIFYDATE' INTEGER ," + // 12: modifydate
                "'STATUS' INTEGER ," + // 13: status
                "'SCORE' INTEGER ," + // 14: score
                "'POSSINDEX' INTEGER);"); // 15: possIndex
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TB__VISIT_STORE__MESSAGE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, tb_VisitStore_Message entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer seller_id = entity.getSeller_id();
        if (seller_id != null) {
            stmt.bindLong(2, seller_id);
        }
 
        Integer visitstore_id = entity.getVisitstore_id();
        if (visitstore_id != null) {
            stmt.bindLong(3, visitstore_id);
        }
 
        Integer option_id = entity.getOption_id();
        if (option_id != null) {
            stmt.bindLong(4, option_id);
        }
 
        Integer option_type = entity.getOption_type();
        if (option_type != null) {
            stmt.bindLong(5, option_type);
        }
 
        String option_name = entity.getOption_name();
        if (option_name != null) {
            stmt.bindString(6, option_name);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
 
        String longlat = entity.getLonglat();
        if (longlat != null) {
            stmt.bindString(8, longlat);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(9, location);
        }
 
        java.util.Date createdate = entity.getCreatedate();
        if (createdate != null) {
            stmt.bindLong(10, createdate.getTime());
        }
 
        Integer createuid = entity.getCreateuid();
        if (createuid != null) {
            stmt.bindLong(11, createuid);
        }
 
        Integer modifyuid = entity.getModifyuid();
        if (modifyuid != null) {
            stmt.bindLong(12, modifyuid);
        }
 
        java.util.Date modifydate = entity.getModifydate();
        if (modifydate != null) {
            stmt.bindLong(13, modifydate.getTime());
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(14, status);
        }
 
        Integer score = entity.getScore();
        if (score != null) {
            stmt.bindLong(15, score);
        }
 
        Integer possIndex = entity.getPossIndex();
        if (possIndex != null) {
            stmt.bindLong(16, possIndex);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public tb_VisitStore_Message readEntity(Cursor cursor, int offset) {
        tb_VisitStore_Message entity = new tb_VisitStore_Message( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // seller_id
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // visitstore_id
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // option_id
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // option_type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // option_name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // content
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // longlat
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // location
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)), // createdate
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // createuid
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // modifyuid
            cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)), // modifydate
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // status
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // score
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15) // possIndex
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, tb_VisitStore_Message entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSeller_id(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setVisitstore_id(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setOption_id(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setOption_type(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setOption_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLonglat(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLocation(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreatedate(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
        entity.setCreateuid(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setModifyuid(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setModifydate(cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)));
        entity.setStatus(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setScore(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setPossIndex(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(tb_VisitStore_Message entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(tb_VisitStore_Message entity) {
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
