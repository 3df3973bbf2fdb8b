package de.greenrobot.daoexample;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table TB_COMPETE_SURVEY.
*/
public class tb_Compete_SurveyDao extends AbstractDao<tb_Compete_Survey, Long> {

    public static final String TABLENAME = "TB_COMPETE_SURVEY";

    /**
     * Properties of entity tb_Compete_Survey.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Seller_id = new Property(1, int.class, "seller_id", false, "SELLER_ID");
        public final static Property Compete_id = new Property(2, int.class, "compete_id", false, "COMPETE_ID");
        public final static Property Product_id = new Property(3, int.class, "product_id", false, "PRODUCT_ID");
        public final static Property Option_id = new Property(4, int.class, "option_id", false, "OPTION_ID");
        public final static Property Option_name = new Property(5, String.class, "option_name", false, "OPTION_NAME");
        public final static Property Longlat = new Property(6, String.class, "longlat", false, "LONGLAT");
        public final static Property Location = new Property(7, String.class, "location", false, "LOCATION");
        public final static Property Createdate = new Property(8, String.class, "createdate", false, "CREATEDATE");
        public final static Property Createuid = new Property(9, int.class, "createuid", false, "CREATEUID");
        public final static Property Modifydate = new Property(10, String.class, "modifydate", false, "MODIFYDATE");
        public final static Property Modifyuid = new Property(11, int.class, "modifyuid", false, "MODIFYUID");
        public final static Property Realize_model_id = new Property(12, int.class, "realize_model_id", false, "REALIZE_MODEL_ID");
    };


    public tb_Compete_SurveyDao(DaoConfig config) {
        super(config);
    }
    
    public tb_Compete_SurveyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'TB_COMPETE_SURVEY' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'SELLER_ID' INTEGER ," + // 1: seller_id
                "'COMPETE_ID' INTEGER ," + // 2: compete_id
                "'PRODUCT_ID' INTEGER ," + // 3: product_id
                "'OPTION_ID' INTEGER ," + // 4: option_id
                "'OPTION_NAME' TEXT ," + // 5: option_name
                "'LONGLAT' TEXT ," + // 6: longlat
                "'LOCATION' TEXT ," + // 7: location
                "'CREATEDATE' TEXT ," + // 8: createdate
                "'CREATEUID' INTEGER ," + // 9: createuid
                "'MODIFYDATE' TEXT ," + // 10: modifydate
                "'MODIFYUID' INTEGER ," + // 11: modifyuid
                "'REALIZE_MODEL_ID' INTEGER);"); // 12: realize_model_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TB_COMPETE_SURVEY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, tb_Compete_Survey entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSeller_id());
        stmt.bindLong(3, entity.getCompete_id());
        stmt.bindLong(4, entity.getProduct_id());
        stmt.bindLong(5, entity.getOption_id());
 
        String option_name = entity.getOption_name();
        if (option_name != null) {
            stmt.bindString(6, option_name);
        }
 
        String longlat = entity.getLonglat();
        if (longlat != null) {
            stmt.bindString(7, longlat);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(8, location);
        }
 
        String createdate = entity.getCreatedate();
        if (createdate != null) {
            stmt.bindString(9, createdate);
        }
        stmt.bindLong(10, entity.getCreateuid());
 
        String modifydate = entity.getModifydate();
        if (modifydate != null) {
            stmt.bindString(11, modifydate);
        }
        stmt.bindLong(12, entity.getModifyuid());
        stmt.bindLong(13, entity.getRealize_model_id());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public tb_Compete_Survey readEntity(Cursor cursor, int offset) {
        tb_Compete_Survey entity = new tb_Compete_Survey( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? 0 : cursor.getInt(offset + 1), // seller_id
            cursor.isNull(offset + 2) ? 0 : cursor.getInt(offset + 2), // compete_id
            cursor.isNull(offset + 3) ? 0 : cursor.getInt(offset + 3), // product_id
            cursor.isNull(offset + 4) ? 0 : cursor.getInt(offset + 4), // option_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // option_name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // longlat
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // location
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // createdate
            cursor.isNull(offset + 9) ? 0 : cursor.getInt(offset + 9), // createuid
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // modifydate
            cursor.isNull(offset + 11) ? 0 : cursor.getInt(offset + 11), // modifyuid
            cursor.isNull(offset + 12) ? 0 : cursor.getInt(offset + 12) // realize_model_id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, tb_Compete_Survey entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSeller_id(cursor.isNull(offset + 1) ? 0 : cursor.getInt(offset + 1));
        entity.setCompete_id(cursor.isNull(offset + 2) ? 0 : cursor.getInt(offset + 2));
        entity.setProduct_id(cursor.isNull(offset + 3) ? 0 : cursor.getInt(offset + 3));
        entity.setOption_id(cursor.isNull(offset + 4) ? 0 : cursor.getInt(offset + 4));
        entity.setOption_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLonglat(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLocation(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreatedate(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreateuid(cursor.isNull(offset + 9) ? 0 : cursor.getInt(offset + 9));
        entity.setModifydate(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setModifyuid(cursor.isNull(offset + 11) ? 0 : cursor.getInt(offset + 11));
        entity.setRealize_model_id(cursor.isNull(offset + 12) ? 0 : cursor.getInt(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(tb_Compete_Survey entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(tb_Compete_Survey entity) {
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
