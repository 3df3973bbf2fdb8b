package de.greenrobot.daoexample;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table TB__PRODUCT.
*/
public class tb_ProductDao extends AbstractDao<tb_Product, Long> {

    public static final String TABLENAME = "TB__PRODUCT";

    /**
     * Properties of entity tb_Product.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Seller_id = new Property(1, Integer.class, "seller_id", false, "SELLER_ID");
        public final static Property Server_id = new Property(2, String.class, "server_id", false, "SERVER_ID");
        public final static Property Brand_id = new Property(3, Integer.class, "brand_id", false, "BRAND_ID");
        public final static Property Brand_name = new Property(4, String.class, "brand_name", false, "BRAND_NAME");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property Identifier = new Property(6, String.class, "identifier", false, "IDENTIFIER");
        public final static Property Url = new Property(7, String.class, "url", false, "URL");
        public final static Property Bar_code = new Property(8, String.class, "bar_code", false, "BAR_CODE");
        public final static Property Createdate = new Property(9, String.class, "createdate", false, "CREATEDATE");
        public final static Property Createuid = new Property(10, Integer.class, "createuid", false, "CREATEUID");
        public final static Property Modifyuid = new Property(11, Integer.class, "modifyuid", false, "MODIFYUID");
        public final static Property Modifydate = new Property(12, String.class, "modifydate", false, "MODIFYDATE");
    };


    public tb_ProductDao(DaoConfig config) {
        super(config);
    }
    
    public tb_ProductDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'TB__PRODUCT' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'SELLER_ID' INTEGER ," + // 1: seller_id
                "'SERVER_ID' TEXT ," + // 2: server_id
                "'BRAND_ID' INTEGER ," + // 3: brand_id
                "'BRAND_NAME' TEXT ," + // 4: brand_name
                "'NAME' TEXT ," + // 5: name
                "'IDENTIFIER' TEXT ," + // 6: identifier
                "'URL' TEXT ," + // 7: url
                "'BAR_CODE' TEXT ," + // 8: bar_code
                "'CREATEDATE' TEXT ," + // 9: createdate
                "'CREATEUID' INTEGER ," + // 10: createuid
                "'MODIFYUID' INTEGER ," + // 11: modifyuid
                "'MODIFYDATE' TEXT);"); // 12: modifydate
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TB__PRODUCT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, tb_Product entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer seller_id = entity.getSeller_id();
        if (seller_id != null) {
            stmt.bindLong(2, seller_id);
        }
 
        String server_id = entity.getServer_id();
        if (server_id != null) {
            stmt.bindString(3, server_id);
        }
 
        Integer brand_id = entity.getBrand_id();
        if (brand_id != null) {
            stmt.bindLong(4, brand_id);
        }
 
        String brand_name = entity.getBrand_name();
        if (brand_name != null) {
            stmt.bindString(5, brand_name);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String identifier = entity.getIdentifier();
        if (identifier != null) {
            stmt.bindString(7, identifier);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(8, url);
        }
 
        String bar_code = entity.getBar_code();
        if (bar_code != null) {
            stmt.bindString(9, bar_code);
        }
 
        String createdate = entity.getCreatedate();
        if (createdate != null) {
            stmt.bindString(10, createdate);
        }
 
        Integer createuid = entity.getCreateuid();
        if (createuid != null) {
            stmt.bindLong(11, createuid);
        }
 
        Integer modifyuid = entity.getModifyuid();
        if (modifyuid != null) {
            stmt.bindLong(12, modifyuid);
        }
 
        String modifydate = entity.getModifydate();
        if (modifydate != null) {
            stmt.bindString(13, modifydate);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public tb_Product readEntity(Cursor cursor, int offset) {
        tb_Product entity = new tb_Product( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // seller_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // server_id
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // brand_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // brand_name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // identifier
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // url
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // bar_code
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // createdate
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // createuid
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // modifyuid
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // modifydate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, tb_Product entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSeller_id(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setServer_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBrand_id(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setBrand_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIdentifier(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBar_code(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreatedate(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCreateuid(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setModifyuid(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setModifydate(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(tb_Product entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(tb_Product entity) {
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
