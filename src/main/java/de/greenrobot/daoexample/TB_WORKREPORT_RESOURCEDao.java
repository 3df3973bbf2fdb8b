package de.greenrobot.daoexample;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table TB__WORKREPORT__RESOURCE.
*/
public class TB_WORKREPORT_RESOURCEDao extends AbstractDao<TB_WORKREPORT_RESOURCE, Long> {

    public static final String TABLENAME = "TB__WORKREPORT__RESOURCE";

    /**
     * Properties of entity TB_WORKREPORT_RESOURCE.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SellerId = new Property(1, Integer.class, "sellerId", false, "SELLERID");
        public final static Property Path = new Property(2, String.class, "path", false, "PATH");
        public final static Property Status = new Property(3, Integer.class, "status", false, "STATUS");
        public final static Property Createuid = new Property(4, Integer.class, "createuid", false, "CREATEUID");
        public final static Property Createdate = new Property(5, String.class, "createdate", false, "CREATEDATE");
    };


    public TB_WORKREPORT_RESOURCEDao(DaoConfig config) {
        super(config);
    }
    
    public TB_WORKREPORT_RESOURCEDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'TB__WORKREPORT__RESOURCE' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'SELLERID' INTEGER ," + // 1: sellerId
                "'PATH' TEXT ," + // 2: path
                "'STATUS' INTEGER ," + // 3: status
                "'CREATEUID' INTEGER ," + // 4: createuid
                "'CREATEDATE' TEXT);"); // 5: createdate
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TB__WORKREPORT__RESOURCE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, TB_WORKREPORT_RESOURCE entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer sellerId = entity.getSellerId();
        if (sellerId != null) {
            stmt.bindLong(2, sellerId);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(4, status);
        }
 
        Integer createuid = entity.getCreateuid();
        if (createuid != null) {
            stmt.bindLong(5, createuid);
        }
 
        String createdate = entity.getCreatedate();
        if (createdate != null) {
            stmt.bindString(6, createdate);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TB_WORKREPORT_RESOURCE readEntity(Cursor cursor, int offset) {
        TB_WORKREPORT_RESOURCE entity = new TB_WORKREPORT_RESOURCE( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // sellerId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // path
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // status
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // createuid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // createdate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TB_WORKREPORT_RESOURCE entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSellerId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setCreateuid(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setCreatedate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(TB_WORKREPORT_RESOURCE entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TB_WORKREPORT_RESOURCE entity) {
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
