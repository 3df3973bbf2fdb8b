package de.greenrobot.daoexample;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table TB__BRAND.
*/
public class tb_BrandDao extends AbstractDao<tb_Brand, Long> {

    public static final String TABLENAME = "TB__BRAND";

    /**
     * Properties of entity tb_Brand.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Server_id = new Property(1, String.class, "server_id", false, "SERVER_ID");
        public final static Property Seller_id = new Property(2, Integer.class, "seller_id", false, "SELLER_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Sort = new Property(4, Integer.class, "sort", false, "SORT");
        public final static Property Createdate = new Property(5, String.class, "createdate", false, "CREATEDATE");
        public final static Property Createuid = new Property(6, Integer.class, "createuid", false, "CREATEUID");
        public final static Property Modifydate = new Property(7, String.class, "modifydate", false, "MODIFYDATE");
        public final static Property Modifyuid = new Property(8, Integer.class, "modifyuid", false, "MODIFYUID");
    };


    public tb_BrandDao(DaoConfig config) {
        super(config);
    }
    
    public tb_BrandDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'TB__BRAND' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'SERVER_ID' TEXT ," + // 1: server_id
                "'SELLER_ID' INTEGER ," + // 2: seller_id
                "'NAME' TEXT ," + // 3: name
                "'SORT' INTEGER ," + // 4: sort
                "'CREATEDATE' TEXT ," + // 5: createdate
                "'CREATEUID' INTEGER ," + // 6: createuid
                "'MODIFYDATE' TEXT ," + // 7: modifydate
                "'MODIFYUID' INTEGER);"); // 8: modifyuid
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TB__BRAND'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, tb_Brand entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String server_id = entity.getServer_id();
        if (server_id != null) {
            stmt.bindString(2, server_id);
        }
 
        Integer seller_id = entity.getSeller_id();
        if (seller_id != null) {
            stmt.bindLong(3, seller_id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        Integer sort = entity.getSort();
        if (sort != null) {
            stmt.bindLong(5, sort);
        }
 
        String createdate = entity.getCreatedate();
        if (createdate != null) {
            stmt.bindString(6, createdate);
        }
 
        Integer createuid = entity.getCreateuid();
        if (createuid != null) {
            stmt.bindLong(7, createuid);
        }
 
        String modifydate = entity.getModifydate();
        if (modifydate != null) {
            stmt.bindString(8, modifydate);
        }
 
        Integer modifyuid = entity.getModifyuid();
        if (modifyuid != null) {
            stmt.bindLong(9, modifyuid);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public tb_Brand readEntity(Cursor cursor, int offset) {
        tb_Brand entity = new tb_Brand( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // server_id
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // seller_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // sort
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // createdate
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // createuid
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // modifydate
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8) // modifyuid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, tb_Brand entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setServer_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSeller_id(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSort(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setCreatedate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreateuid(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setModifydate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setModifyuid(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(tb_Brand entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(tb_Brand entity) {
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
