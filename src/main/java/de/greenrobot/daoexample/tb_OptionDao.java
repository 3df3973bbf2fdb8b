package de.greenrobot.daoexample;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table TB__OPTION.
*/
public class tb_OptionDao extends AbstractDao<tb_Option, Long> {

    public static final String TABLENAME = "TB__OPTION";

    /**
     * Properties of entity tb_Option.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Seller_id = new Property(1, Integer.class, "seller_id", false, "SELLER_ID");
        public final static Property Realize_model_id = new Property(2, Integer.class, "realize_model_id", false, "REALIZE_MODEL_ID");
        public final static Property Parent_id = new Property(3, Integer.class, "parent_id", false, "PARENT_ID");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Icon = new Property(5, String.class, "icon", false, "ICON");
        public final static Property Type = new Property(6, Integer.class, "type", false, "TYPE");
        public final static Property Order = new Property(7, Integer.class, "order", false, "ORDER");
        public final static Property Sign = new Property(8, Integer.class, "sign", false, "SIGN");
        public final static Property Max = new Property(9, Integer.class, "max", false, "MAX");
        public final static Property Min = new Property(10, Integer.class, "min", false, "MIN");
        public final static Property Required = new Property(11, Integer.class, "required", false, "REQUIRED");
        public final static Property Createdate = new Property(12, java.util.Date.class, "createdate", false, "CREATEDATE");
        public final static Property Createuid = new Property(13, Integer.class, "createuid", false, "CREATEUID");
        public final static Property Modifydate = new Property(14, java.util.Date.class, "modifydate", false, "MODIFYDATE");
        public final static Property Modifyuid = new Property(15, Integer.class, "modifyuid", false, "MODIFYUID");
    };


    public tb_OptionDao(DaoConfig config) {
        super(config);
    }
    
    public tb_OptionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'TB__OPTION' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'SELLER_ID' INTEGER ," + // 1: seller_id
                "'REALIZE_MODEL_ID' INTEGER ," + // 2: realize_model_id
                "'PARENT_ID' INTEGER ," + // 3: parent_id
                "'NAME' TEXT ," + // 4: name
                "'ICON' TEXT ," + // 5: icon
                "'TYPE' INTEGER ," + // 6: type
                "'ORDER' INTEGER ," + // 7: order
                "'SIGN' INTEGER ," + // 8: sign
                "'MAX' INTEGER ," + // 9: max
                "'MIN' INTEGER ," + // 10: min
                "'REQUIRED' INTEGER ," + // 11: required
                "'CREATEDATE' INTEGER ," + // 12: createdate
                "'CREATEUID' INTEGER ," + // 13: createuid
                "'MODIFYDATE' INTEGER ," + // 14: modifydate
                "'MODIFYUID' INTEGER);"); // 15: modifyuid
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TB__OPTION'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, tb_Option entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer seller_id = entity.getSeller_id();
        if (seller_id != null) {
            stmt.bindLong(2, seller_id);
        }
 
        Integer realize_model_id = entity.getRealize_model_id();
        if (realize_model_id != null) {
            stmt.bindLong(3, realize_model_id);
        }
 
        Integer parent_id = entity.getParent_id();
        if (parent_id != null) {
            stmt.bindLong(4, parent_id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(6, icon);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(7, type);
        }
 
        Integer order = entity.getOrder();
        if (order != null) {
            stmt.bindLong(8, order);
        }
 
        Integer sign = entity.getSign();
        if (sign != null) {
            stmt.bindLong(9, sign);
        }
 
        Integer max = entity.getMax();
        if (max != null) {
            stmt.bindLong(10, max);
        }
 
        Integer min = entity.getMin();
        if (min != null) {
            stmt.bindLong(11, min);
        }
 
        Integer required = entity.getRequired();
        if (required != null) {
            stmt.bindLong(12, required);
        }
 
        java.util.Date createdate = entity.getCreatedate();
        if (createdate != null) {
            stmt.bindLong(13, createdate.getTime());
        }
 
        Integer createuid = entity.getCreateuid();
        if (createuid != null) {
            stmt.bindLong(14, createuid);
        }
 
        java.util.Date modifydate = entity.getModifydate();
        if (modifydate != null) {
            stmt.bindLong(15, modifydate.getTime());
        }
 
        Integer modifyuid = entity.getModifyuid();
        if (modifyuid != null) {
            stmt.bindLong(16, modifyuid);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public tb_Option readEntity(Cursor cursor, int offset) {
        tb_Option entity = new tb_Option( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // seller_id
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // realize_model_id
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // parent_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // icon
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // type
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // order
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // sign
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // max
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // min
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // required
            cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)), // createdate
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // createuid
            cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)), // modifydate
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15) // modifyuid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, tb_Option entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSeller_id(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setRealize_model_id(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setParent_id(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIcon(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setType(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setOrder(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setSign(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setMax(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setMin(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setRequired(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setCreatedate(cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)));
        entity.setCreateuid(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setModifydate(cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)));
        entity.setModifyuid(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(tb_Option entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(tb_Option entity) {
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
