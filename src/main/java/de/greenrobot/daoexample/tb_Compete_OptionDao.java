package de.greenrobot.daoexample;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table TB_COMPETE_OPTION.
*/
public class tb_Compete_OptionDao extends AbstractDao<tb_Compete_Option, Long> {

    public static final String TABLENAME = "TB_COMPETE_OPTION";

    /**
     * Properties of entity tb_Compete_Option.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Seller_id = new Property(1, int.class, "seller_id", false, "SELLER_ID");
        public final static Property Realize_model_id = new Property(2, int.class, "realize_model_id", false, "REALIZE_MODEL_ID");
        public final static Property Compete_id = new Property(3, int.class, "compete_id", false, "COMPETE_ID");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Icon = new Property(5, String.class, "icon", false, "ICON");
        public final static Property Type = new Property(6, int.class, "type", false, "TYPE");
        public final static Property Order = new Property(7, int.class, "order", false, "ORDER");
        public final static Property Max = new Property(8, int.class, "max", false, "MAX");
        public final static Property Min = new Property(9, int.class, "min", false, "MIN");
        public final static Property Createdate = new Property(10, String.class, "createdate", false, "CREATEDATE");
        public final static Property Createuid = new Property(11, int.class, "createuid", false, "CREATEUID");
        public final static Property Modifydate = new Property(12, String.class, "modifydate", false, "MODIFYDATE");
        public final static Property Modifyuid = new Property(13, int.class, "modifyuid", false, "MODIFYUID");
    };


    public tb_Compete_OptionDao(DaoConfig config) {
        super(config);
    }
    
    public tb_Compete_OptionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'TB_COMPETE_OPTION' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'SELLER_ID' INTEGER ," + // 1: seller_id
                "'REALIZE_MODEL_ID' INTEGER ," + // 2: realize_model_id
                "'COMPETE_ID' INTEGER ," + // 3: compete_id
                "'NAME' TEXT ," + // 4: name
                "'ICON' TEXT ," + // 5: icon
                "'TYPE' INTEGER ," + // 6: type
                "'ORDER' INTEGER ," + // 7: order
                "'MAX' INTEGER ," + // 8: max
                "'MIN' INTEGER ," + // 9: min
                "'CREATEDATE' TEXT ," + // 10: createdate
                "'CREATEUID' INTEGER ," + // 11: createuid
                "'MODIFYDATE' TEXT ," + // 12: modifydate
                "'MODIFYUID' INTEGER);"); // 13: modifyuid
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TB_COMPETE_OPTION'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, tb_Compete_Option entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSeller_id());
        stmt.bindLong(3, entity.getRealize_model_id());
        stmt.bindLong(4, entity.getCompete_id());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(6, icon);
        }
        stmt.bindLong(7, entity.getType());
        stmt.bindLong(8, entity.getOrder());
        stmt.bindLong(9, entity.getMax());
        stmt.bindLong(10, entity.getMin());
 
        String createdate = entity.getCreatedate();
        if (createdate != null) {
            stmt.bindString(11, createdate);
        }
        stmt.bindLong(12, entity.getCreateuid());
 
        String modifydate = entity.getModifydate();
        if (modifydate != null) {
            stmt.bindString(13, modifydate);
        }
        stmt.bindLong(14, entity.getModifyuid());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public tb_Compete_Option readEntity(Cursor cursor, int offset) {
        tb_Compete_Option entity = new tb_Compete_Option( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? 0 : cursor.getInt(offset + 1), // seller_id
            cursor.isNull(offset + 2) ? 0 : cursor.getInt(offset + 2), // realize_model_id
            cursor.isNull(offset + 3) ? 0 : cursor.getInt(offset + 3), // compete_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // icon
            cursor.isNull(offset + 6) ? 0 : cursor.getInt(offset + 6), // type
            cursor.isNull(offset + 7) ? 0 : cursor.getInt(offset + 7), // order
            cursor.isNull(offset + 8) ? 0 : cursor.getInt(offset + 8), // max
            cursor.isNull(offset + 9) ? 0 : cursor.getInt(offset + 9), // min
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // createdate
            cursor.isNull(offset + 11) ? 0 : cursor.getInt(offset + 11), // createuid
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // modifydate
            cursor.isNull(offset + 13) ? 0 : cursor.getInt(offset + 13) // modifyuid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, tb_Compete_Option entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSeller_id(cursor.isNull(offset + 1) ? 0 : cursor.getInt(offset + 1));
        entity.setRealize_model_id(cursor.isNull(offset + 2) ? 0 : cursor.getInt(offset + 2));
        entity.setCompete_id(cursor.isNull(offset + 3) ? 0 : cursor.getInt(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIcon(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setType(cursor.isNull(offset + 6) ? 0 : cursor.getInt(offset + 6));
        entity.setOrder(cursor.isNull(offset + 7) ? 0 : cursor.getInt(offset + 7));
        entity.setMax(cursor.isNull(offset + 8) ? 0 : cursor.getInt(offset + 8));
        entity.setMin(cursor.isNull(offset + 9) ? 0 : cursor.getInt(offset + 9));
        entity.setCreatedate(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCreateuid(cursor.isNull(offset + 11) ? 0 : cursor.getInt(offset + 11));
        entity.setModifydate(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setModifyuid(cursor.isNull(offset + 13) ? 0 : cursor.getInt(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(tb_Compete_Option entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(tb_Compete_Option entity) {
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

    /**
     * 删除该供应商某考察模板的全部字段及其选项值
     */
    public void delete(int realize_model_id, int seller_id) {
        Object[] args = new Object[]{realize_model_id, seller_id};
        db.execSQL("DELETE FROM " + tb_Compete_Option_ValueDao.TABLENAME + " WHERE OPTION_ID IN (SELECT _id FROM "
                + TABLENAME + " WHERE REALIZE_MODEL_ID = ? AND SELLER_ID = ?)", args);
        db.execSQL("DELETE FROM " + TABLENAME + " WHERE REALIZE_MODEL_ID = ? AND SELLER_ID = ?", args);
    }
    
}
