package de.greenrobot.daoexample;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table TB_SELLER_PRODUCT_CATEGORY.
*/
public class tb_SellerProductCategoryDao extends AbstractDao<tb_SellerProductCategory, Long> {

    public static final String TABLENAME = "TB_SELLER_PRODUCT_CATEGORY";

    /**
     * Properties of entity tb_SellerProductCategory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Seller_id = new Property(1, Integer.class, "seller_id", false, "SELLER_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Parent_id = new Property(3, Integer.class, "parent_id", false, "PARENT_ID");
        public final static Property Status = new Property(4, Integer.class, "status", false, "STATUS");
        public final static Property Sort = new Property(5, Integer.class, "sort", false, "SORT");
        public final static Property Modifydate = new Property(6, String.class, "modifydate", false, "MODIFYDATE");
        public final static Property Modifyuid = new Property(7, Integer.class, "modifyuid", false, "MODIFYUID");
        public final static Property Createdate = new Property(8, String.class, "createdate", false, "CREATEDATE");
        public final static Property Createuid = new Property(9, Integer.class, "createuid", false, "CREATEUID");
    };


    public tb_SellerProductCategoryDao(DaoConfig config) {
        super(config);
    }
    
    public tb_SellerProductCategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'TB_SELLER_PRODUCT_CATEGORY' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'SELLER_ID' INTEGER ," + // 1: seller_id
                "'NAME' TEXT ," + // 2: name
                "'PARENT_ID' INTEGER ," + // 3: parent_id
                "'STATUS' INTEGER ," + // 4: status
                "'SORT' INTEGER ," + // 5: sort
                "'MODIFYDATE' TEXT ," + // 6: modifydate
                "'MODIFYUID' INTEGER ," + // 7: modifyuid
                "'CREATEDATE' TEXT ," + // 8: createdate
                "'CREATEUID' INTEGER);"); // 9: createuid
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TB_SELLER_PRODUCT_CATEGORY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, tb_SellerProductCategory entity) {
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
 
        Integer parent_id = entity.getParent_id();
        if (parent_id != null) {
            stmt.bindLong(4, parent_id);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(5, status);
        }
 
        Integer sort = entity.getSort();
        if (sort != null) {
            stmt.bindLong(6, sort);
        }
 
        String modifydate = entity.getModifydate();
        if (modifydate != null) {
            stmt.bindString(7, modifydate);
        }
 
        Integer modifyuid = entity.getModifyuid();
        if (modifyuid != null) {
            stmt.bindLong(8, modifyuid);
        }
 
        String createdate = entity.getCreatedate();
        if (createdate != null) {
            stmt.bindString(9, createdate);
        }
 
        Integer createuid = entity.getCreateuid();
        if (createuid != null) {
            stmt.bindLong(10, createuid);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public tb_SellerProductCategory readEntity(Cursor cursor, int offset) {
        tb_SellerProductCategory entity = new tb_SellerProductCategory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // seller_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // parent_id
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // status
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // sort
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // modifydate
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // modifyuid
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // createdate
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9) // createuid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, tb_SellerProductCategory entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSeller_id(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setParent_id(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setSort(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setModifydate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setModifyuid(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setCreatedate(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreateuid(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(tb_SellerProductCategory entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(tb_SellerProductCategory entity) {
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
