package de.greenrobot.daoexample;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table TB__SURVEY.
*/
public class tb_SurveyDao extends AbstractDao<tb_Survey, Long> {

    public static final String TABLENAME = "TB__SURVEY";

    /**
     * Properties of entity tb_Survey.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Seller_id = new Property(1, Integer.class, "seller_id", false, "SELLER_ID");
        public final static Property Visitstore_id = new Property(2, Integer.class, "visitstore_id", false, "VISITSTORE_ID");
        public final static Property Brand_id = new Property(3, Integer.class, "brand_id", false, "BRAND_ID");
        public final static Property Server_id = new Property(4, String.class, "server_id", false, "SERVER_ID");
        public final static Property Brand_name = new Property(5, String.class, "brand_name", false, "BRAND_NAME");
        public final static Property Product_id = new Property(6, Integer.class, "product_id", false, "PRODUCT_ID");
        public final static Property Product_name = new Property(7, String.class, "product_name", false, "PRODUCT_NAME");
        public final static Property Option_id = new Property(8, Integer.class, "option_id", false, "OPTION_ID");
        public final static Property Option_name = new Property(9, String.class, "option_name", false, "OPTION_NAME");
        public final static Property Longlat = new Property(10, String.class, "longlat", false, "LONGLAT");
        public final static Property Location = new Property(11, String.class, "location", false, "LOCATION");
        public final static Property Createdate = new Property(12, String.class, "createdate", false, "CREATEDATE");
        public final static Property Createuid = new Property(13, Integer.class, "createuid", false, "CREATEUID");
        public final static Property Modifyuid = new Property(14, Integer.class, "modifyuid", false, "MODIFYUID");
        public final static Property Modifydate = new Property(15, String.class, "modifydate", false, "MODIFYDATE");
        public final static Property Status = new Property(16, Integer.class, "status", false, "STATUS");
    };


    public tb_SurveyDao(DaoConfig config) {
        super(config);
    }
    
    public tb_SurveyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'TB__SURVEY' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'SELLER_ID' INTEGER ," + // 1: seller_id
                "'VISITSTORE_ID' INTEGER ," + // 2: visitstore_id
                "'BRAND_ID' INTEGER ," + // 3: brand_id
                "'SERVER_ID' TEXT ," + // 4: server_id
                "'BRAND_NAME' TEXT ," + // 5: brand_name
                "'PRODUCT_ID' INTEGER ," + // 6: product_id
                "'PRODUCT_NAME' TEXT ," + // 7: product_name
                "'OPTION_ID' INTEGER ," + // 8: option_id
                "'OPTION_NAME' TEXT ," + // 9: option_name
                "'LONGLAT' TEXT ," + // 10: longlat
                "'LOCATION' TEXT ," + // 11: location
                "'CREATEDATE' TEXT ," + // 12: createdate
                "'CREATEUID' INTEGER ," + // 13: createuid
                "'MODIFYUID' INTEGER ," + // 14: modifyuid
                "'MODIFYDATE' TEXT ," + // 15: modifydate
                "'STATUS' INTEGER);"); // 16: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TB__SURVEY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, tb_Survey entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer seller_id = entity.getSeller_id();
        if (seller_id != null) {
            stmt.bindLong(2, seller_id);
        }
 
        Integer visitstore_id = entity.getVisitstore_id();
        if (visitstore_id != null) {
            stmt.bindLong(3, visitstore_id);
        }
 
        Integer brand_id = entity.getBrand_id();
        if (brand_id != null) {
            stmt.bindLong(4, brand_id);
        }
 
        String server_id = entity.getServer_id();
        if (server_id != null) {
            stmt.bindString(5, server_id);
        }
 
        String brand_name = entity.getBrand_name();
        if (brand_name != null) {
            stmt.bindString(6, brand_name);
        }
 
        Integer product_id = entity.getProduct_id();
        if (product_id != null) {
            stmt.bindLong(7, product_id);
        }
 
        String product_name = entity.getProduct_name();
        if (product_name != null) {
            stmt.bindString(8, product_name);
        }
 
        Integer option_id = entity.getOption_id();
        if (option_id != null) {
            stmt.bindLong(9, option_id);
        }
 
        String option_name = entity.getOption_name();
        if (option_name != null) {
            stmt.bindString(10, option_name);
        }
 
        String longlat = entity.getLonglat();
        if (longlat != null) {
            stmt.bindString(11, longlat);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(12, location);
        }
 
        String createdate = entity.getCreatedate();
        if (createdate != null) {
            stmt.bindString(13, createdate);
        }
 
        Integer createuid = entity.getCreateuid();
        if (createuid != null) {
            stmt.bindLong(14, createuid);
        }
 
        Integer modifyuid = entity.getModifyuid();
        if (modifyuid != null) {
            stmt.bindLong(15, modifyuid);
        }
 
        String modifydate = entity.getModifydate();
        if (modifydate != null) {
            stmt.bindString(16, modifydate);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(17, status);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public tb_Survey readEntity(Cursor cursor, int offset) {
        tb_Survey entity = new tb_Survey( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // seller_id
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // visitstore_id
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // brand_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // server_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // brand_name
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // product_id
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // product_name
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // option_id
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // option_name
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // longlat
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // location
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // createdate
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // createuid
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // modifyuid
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // modifydate
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16) // status
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, tb_Survey entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSeller_id(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setVisitstore_id(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setBrand_id(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setServer_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBrand_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setProduct_id(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setProduct_name(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setOption_id(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setOption_name(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLonglat(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLocation(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCreatedate(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCreateuid(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setModifyuid(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setModifydate(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setStatus(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(tb_Survey entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(tb_Survey entity) {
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
