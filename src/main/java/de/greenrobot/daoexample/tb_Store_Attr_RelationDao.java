package de.greenrobot.daoexample;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table TB__STORE__ATTR__RELATION.
*/
public class tb_Store_Attr_RelationDao extends AbstractDao<tb_Store_Attr_Relation, Long> {

    public static final String TABLENAME = "TB__STORE__ATTR__RELATION";

    /**
     * Properties of entity tb_Store_Attr_Relation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Attr_id = new Property(1, Integer.class, "attr_id", false, "ATTR_ID");
        public final static Property Attr_type = new Property(2, Integer.class, "attr_type", false, "ATTR_TYPE");
        public final static Property Local_store_id = new Property(3, Integer.class, "local_store_id", false, "LOCAL_STORE_ID");
    };


    public tb_Store_Attr_RelationDao(DaoConfig config) {
        super(config);
    }
    
    public tb_Store_Attr_RelationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'TB__STORE__ATTR__RELATION' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'ATTR_ID' INTEGER ," + // 1: attr_id
                "'ATTR_TYPE' INTEGER ," + // 2: attr_type
                "'LOCAL_STORE_ID' INTEGER);"); // 3: local_store_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TB__STORE__ATTR__RELATION'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, tb_Store_Attr_Relation entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer attr_id = entity.getAttr_id();
        if (attr_id != null) {
            stmt.bindLong(2, attr_id);
        }
 
        Integer attr_type = entity.getAttr_type();
        if (attr_type != null) {
            stmt.bindLong(3, attr_type);
        }
 
        Integer local_store_id = entity.getLocal_store_id();
        if (local_store_id != null) {
            stmt.bindLong(4, local_store_id);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public tb_Store_Attr_Relation readEntity(Cursor cursor, int offset) {
        tb_Store_Attr_Relation entity = new tb_Store_Attr_Relation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // attr_id
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // attr_type
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // local_store_id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, tb_Store_Attr_Relation entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAttr_id(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setAttr_type(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setLocal_store_id(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(tb_Store_Attr_Relation entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(tb_Store_Attr_Relation entity) {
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
