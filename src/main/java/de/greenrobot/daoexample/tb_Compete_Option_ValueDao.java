package de.greenrobot.daoexample;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table TB_COMPETE_OPTION_VALUE.
*/
public class tb_Compete_Option_ValueDao extends AbstractDao<tb_Compete_Option_Value, Long> {

    public static final String TABLENAME = "TB_COMPETE_OPTION_VALUE";

    /**
     * Properties of entity tb_Compete_Option_Value.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Realize_model_id = new Property(1, int.class, "realize_model_id", false, "REALIZE_MODEL_ID");
        public final static Property Option_id = new Property(2, int.class, "option_id", false, "OPTION_ID");
        public final static Property Value = new Property(3, String.class, "value", false, "VALUE");
        public final static Property Order = new Property(4, int.class, "order", false, "ORDER");
        public final static Property Createdate = new Property(5, String.class, "createdate", false, "CREATEDATE");
        public final static Property Createuid = new Property(6, int.class, "createuid", false, "CREATEUID");
        public final static Property Modifydate = new Property(7, String.class, "modifydate", false, "MODIFYDATE");
        public final static Property Modifyuid = new Property(8, int.class, "modifyuid", false, "MODIFYUID");
    };


    public tb_Compete_Option_ValueDao(DaoConfig config) {
        super(config);
    }
    
    public tb_Compete_Option_ValueDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'TB_COMPETE_OPTION_VALUE' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'REALIZE_MODEL_ID' INTEGER ," + // 1: realize_model_id
                "'OPTION_ID' INTEGER ," + // 2: option_id
                "'VALUE' TEXT ," + // 3: value
                "'ORDER' INTEGER ," + // 4: order
                "'CREATEDATE' TEXT ," + // 5: createdate
                "'CREATEUID' INTEGER ," + // 6: createuid
                "'MODIFYDATE' TEXT ," + // 7: modifydate
                "'MODIFYUID' INTEGER);"); // 8: modifyuid
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TB_COMPETE_OPTION_VALUE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, tb_Compete_Option_Value entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getRealize_model_id());
        stmt.bindLong(3, entity.getOption_id());
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(4, value);
        }
        stmt.bindLong(5, entity.getOrder());
 
        String createdate = entity.getCreatedate();
        if (createdate != null) {
            stmt.bindString(6, createdate);
        }
        stmt.bindLong(7, entity.getCreateuid());
 
        String modifydate = entity.getModifydate();
        if (modifydate != null) {
            stmt.bindString(8, modifydate);
        }
        stmt.bindLong(9, entity.getModifyuid());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public tb_Compete_Option_Value readEntity(Cursor cursor, int offset) {
        tb_Compete_Option_Value entity = new tb_Compete_Option_Value( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? 0 : cursor.getInt(offset + 1), // realize_model_id
            cursor.isNull(offset + 2) ? 0 : cursor.getInt(offset + 2), // option_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // value
            cursor.isNull(offset + 4) ? 0 : cursor.getInt(offset + 4), // order
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // createdate
            cursor.isNull(offset + 6) ? 0 : cursor.getInt(offset + 6), // createuid
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // modifydate
            cursor.isNull(offset + 8) ? 0 : cursor.getInt(offset + 8) // modifyuid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, tb_Compete_Option_Value entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRealize_model_id(cursor.isNull(offset + 1) ? 0 : cursor.getInt(offset + 1));
        entity.setOption_id(cursor.isNull(offset + 2) ? 0 : cursor.getInt(offset + 2));
        entity.setValue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOrder(cursor.isNull(offset + 4) ? 0 : cursor.getInt(offset + 4));
        entity.setCreatedate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreateuid(cursor.isNull(offset + 6) ? 0 : cursor.getInt(offset + 6));
        entity.setModifydate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setModifyuid(cursor.isNull(offset + 8) ? 0 : cursor.getInt(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(tb_Compete_Option_Value entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(tb_Compete_Option_Value entity) {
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
