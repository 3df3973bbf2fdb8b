package de.greenrobot.daoexample;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table TB__VALUE.
*/
public class tb_ValueDao extends AbstractDao<tb_Value, Long> {

    public static final String TABLENAME = "TB__VALUE";

    /**
     * Properties of entity tb_Value.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Option_id = new Property(1, Integer.class, "option_id", false, "OPTION_ID");
        public final static Property Value = new Property(2, String.class, "value", false, "VALUE");
        public final static Property Max = new Property(3, Integer.class, "max", false, "MAX");
        public final static Property Min = new Property(4, Integer.class, "min", false, "MIN");
        public final static Property Createdate = new Property(5, java.util.Date.class, "createdate", false, "CREATEDATE");
        public final static Property Createuid = new Property(6, Integer.class, "createuid", false, "CREATEUID");
        public final static Property Modifydate = new Property(7, java.util.Date.class, "modifydate", false, "MODIFYDATE");
        public final static Property Modifyuid = new Property(8, Integer.class, "modifyuid", false, "MODIFYUID");
    };


    public tb_ValueDao(DaoConfig config) {
        super(config);
    }
    
    public tb_ValueDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'TB__VALUE' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'OPTION_ID' INTEGER ," + // 1: option_id
                "'VALUE' TEXT ," + // 2: value
                "'MAX' INTEGER ," + // 3: max
                "'MIN' INTEGER ," + // 4: min
                "'CREATEDATE' INTEGER ," + // 5: createdate
                "'CREATEUID' INTEGER ," + // 6: createuid
                "'MODIFYDATE' INTEGER ," + // 7: modifydate
                "'MODIFYUID' INTEGER);"); // 8: modifyuid
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TB__VALUE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, tb_Value entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer option_id = entity.getOption_id();
        if (option_id != null) {
            stmt.bindLong(2, option_id);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }
 
        Integer max = entity.getMax();
        if (max != null) {
            stmt.bindLong(4, max);
        }
 
        Integer min = entity.getMin();
        if (min != null) {
            stmt.bindLong(5, min);
        }
 
        java.util.Date createdate = entity.getCreatedate();
        if (createdate != null) {
            stmt.bindLong(6, createdate.getTime());
        }
 
        Integer createuid = entity.getCreateuid();
        if (createuid != null) {
            stmt.bindLong(7, createuid);
        }
 
        java.util.Date modifydate = entity.getModifydate();
        if (modifydate != null) {
            stmt.bindLong(8, modifydate.getTime());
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
    public tb_Value readEntity(Cursor cursor, int offset) {
        tb_Value entity = new tb_Value( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // option_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // value
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // max
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // min
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // createdate
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // createuid
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)), // modifydate
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8) // modifyuid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, tb_Value entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOption_id(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMax(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setMin(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setCreatedate(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setCreateuid(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setModifydate(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
        entity.setModifyuid(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(tb_Value entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(tb_Value entity) {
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
