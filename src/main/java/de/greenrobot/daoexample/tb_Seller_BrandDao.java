package de.greenrobot.daoexample;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table TB_SELLER_BRAND.
*/
public class tb_Seller_BrandDao extends AbstractDao<tb_Seller_Brand, Long> {

    public static final String TABLENAME = "TB_SELLER_BRAND";

    /**
     * Properties of entity tb_Seller_Brand.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Seller_id = new Property(1, Integer.class, "seller_id", false, "SELLER_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Sort = new Property(3, Integer.class, "sort", false, "SORT");
        public final static Property Modifydate = new Property(4, String.class, "modifydate", false, "MODIFYDATE");
        public final static Property Modifyuid = new Property(5, Integer.class, "modifyuid", false, "MODIFYUID");
        public final static Property Createdate = new Property(6, String.class, "createdate", false, "CREATEDATE");
        public final static Property Createuid = new Property(7, Integer.class, "createuid", false, "CREATEUID");
        public final static Property modelid = new Property(8, Integer.class, "modelid", false, "MODELID");
    };


    public tb_Seller_BrandDao(DaoConfig config) {
        super(config);
    }
    
    public tb_Seller_BrandDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'TB_SELLER_BRAND' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'SELLER_ID' INTEGER ," + // 1: seller_id
                "'NAME' TEXT ," + // 2: name
                "'SORT' INTEGER ," + // 3: sort
                "'MODIFYDATE' TEXT ," + // 4: modifydate
                "'MODIFYUID' INTEGER ," + // 5: modifyuid
                "'CREATEDATE' TEXT ," + // 6: createdate
                "'CREATEUID' INTEGER ," + // 7: createuid
                "'MODELID' INTEGER);"); // 8: modelid
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TB_SELLER_BRAND'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, tb_Seller_Brand entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer seller_id = entity.getSeller_id();
        if (seller_id != null) {
            stmt.bindLong(2, seller_id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        Integer sort = entity.getSort();
        if (sort != null) {
            stmt.bindLong(4, sort);
        }
 
        String modifydate = entity.getModifydate();
        if (modifydate != null) {
            stmt.bindString(5, modifydate);
        }
 
        Integer modifyuid = entity.getModifyuid();
        if (modifyuid != null) {
            stmt.bindLong(6, modifyuid);
        }
 
        String createdate = entity.getCreatedate();
        if (createdate != null) {
            stmt.bindString(7, createdate);
        }
 
        Integer createuid = entity.getCreateuid();
        if (createuid != null) {
            stmt.bindLong(8, createuid);
        }
 
        Integer modelid = entity.getModelid();
        if (modelid != null) {
            stmt.bindLong(9, modelid);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public tb_Seller_Brand readEntity(Cursor cursor, int offset) {
        tb_Seller_Brand entity = new tb_Seller_Brand( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // seller_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // sort
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // modifydate
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // modifyuid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // createdate
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // createuid
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8) // modelid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, tb_Seller_Brand entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSeller_id(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSort(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setModifydate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setModifyuid(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setCreatedate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreateuid(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setModelid(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(tb_Seller_Brand entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(tb_Seller_Brand entity) {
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
     * 删除该供应商的全部品牌
     */
    public void delete(int seller_id) {
        db.execSQL("DELETE FROM " + TABLENAME + " WHERE SELLER_ID = ?", new Object[]{seller_id});
    }
    
}
