package de.greenrobot.daoexample;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table TB_COMPETE_SURVEY_MESSAGE.
*/
public class tb_Compete_Survey_MessageDao extends AbstractDao<tb_Compete_Survey_Message, Long> {

    public static final String TABLENAME = "TB_COMPETE_SURVEY_MESSAGE";

    /**
     * Properties of entity tb_Compete_Survey_Message.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Seller_id = new Property(1, int.class, "seller_id", false, "SELLER_ID");
        public final static Property Compete_id = new Property(2, int.class, "compete_id", false, "COMPETE_ID");
        public final static Property Product_id = new Property(3, int.class, "product_id", false, "PRODUCT_ID");
        public final static Property Compete_survey_id = new Property(4, int.class, "compete_survey_id", false, "COMPETE_SURVEY_ID");
        public final static Property Option_id = new Property(5, int.class, "option_id", false, "OPTION_ID");
        public final static Property Option_type = new Property(6, int.class, "option_type", false, "OPTION_TYPE");
        public final static Property Option_name = new Property(7, String.class, "option_name", false, "OPTION_NAME");
        public final static Property Content = new Property(8, String.class, "content", false, "CONTENT");
        public final static Property Longlat = new Property(9, String.class, "longlat", false, "LONGLAT");
        public final static Property Location = new Property(10, String.class, "location", false, "LOCATION");
        public final static Property Createdate = new Property(11, String.class, "createdate", false, "CREATEDATE");
        public final static Property Createuid = new Property(12, int.class, "createuid", false, "CREATEUID");
        public final static Property Modifydate = new Property(13, String.class, "modifydate", false, "MODIFYDATE");
        public final static Property Modifyuid = new Property(14, int.class, "modifyuid", false, "MODIFYUID");
    };


    public tb_Compete_Survey_MessageDao(DaoConfig config) {
        super(config);
    }
    
    public tb_Compete_Survey_MessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'TB_COMPETE_SURVEY_MESSAGE' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'SELLER_ID' INTEGER ," + // 1: seller_id
                "'COMPETE_ID' INTEGER ," + // 2: compete_id
                "'PRODUCT_ID' INTEGER ," + // 3: product_id
                "'COMPETE_SURVEY_ID' INTEGER ," + // 4: compete_survey_id
                "'OPTION_ID' INTEGER ," + // 5: option_id
                "'OPTION_TYPE' INTEGER ," + // 6: option_type
                "'OPTION_NAME' TEXT ," + // 7: option_name
                "'CONTENT' TEXT ," + // 8: content
                "'LONGLAT' TEXT ," + // 9: longlat
                "'LOCATION' TEXT ," + // 10: location
                "'CREATEDATE' TEXT ," + // 11: createdate
                "'CREATEUID' INTEGER ," + // 12: createuid
                "'MODIFYDATE' TEXT ," + // 13: modifydate
                "'MODIFYUID' INTEGER);"); // 14: modifyuid
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TB_COMPETE_SURVEY_MESSAGE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, tb_Compete_Survey_Message entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSeller_id());
        stmt.bindLong(3, entity.getCompete_id());
        stmt.bindLong(4, entity.getProduct_id());
        stmt.bindLong(5, entity.getCompete_survey_id());
        stmt.bindLong(6, entity.getOption_id());
        stmt.bindLong(7, entity.getOption_type());
 
        String option_name = entity.getOption_name();
        if (option_name != null) {
            stmt.bindString(8, option_name);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(9, content);
        }
 
        String longlat = entity.getLonglat();
        if (longlat != null) {
            stmt.bindString(10, longlat);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(11, location);
        }
 
        String createdate = entity.getCreatedate();
        if (createdate != null) {
            stmt.bindString(12, createdate);
        }
        stmt.bindLong(13, entity.getCreateuid());
 
        String modifydate = entity.getModifydate();
        if (modifydate != null) {
            stmt.bindString(14, modifydate);
        }
        stmt.bindLong(15, entity.getModifyuid());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public tb_Compete_Survey_Message readEntity(Cursor cursor, int offset) {
        tb_Compete_Survey_Message entity = new tb_Compete_Survey_Message( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? 0 : cursor.getInt(offset + 1), // seller_id
            cursor.isNull(offset + 2) ? 0 : cursor.getInt(offset + 2), // compete_id
            cursor.isNull(offset + 3) ? 0 : cursor.getInt(offset + 3), // product_id
            cursor.isNull(offset + 4) ? 0 : cursor.getInt(offset + 4), // compete_survey_id
            cursor.isNull(offset + 5) ? 0 : cursor.getInt(offset + 5), // option_id
            cursor.isNull(offset + 6) ? 0 : cursor.getInt(offset + 6), // option_type
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // option_name
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // content
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // longlat
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // location
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // createdate
            cursor.isNull(offset + 12) ? 0 : cursor.getInt(offset + 12), // createuid
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // modifydate
            cursor.isNull(offset + 14) ? 0 : cursor.getInt(offset + 14) // modifyuid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, tb_Compete_Survey_Message entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSeller_id(cursor.isNull(offset + 1) ? 0 : cursor.getInt(offset + 1));
        entity.setCompete_id(cursor.isNull(offset + 2) ? 0 : cursor.getInt(offset + 2));
        entity.setProduct_id(cursor.isNull(offset + 3) ? 0 : cursor.getInt(offset + 3));
        entity.setCompete_survey_id(cursor.isNull(offset + 4) ? 0 : cursor.getInt(offset + 4));
        entity.setOption_id(cursor.isNull(offset + 5) ? 0 : cursor.getInt(offset + 5));
        entity.setOption_type(cursor.isNull(offset + 6) ? 0 : cursor.getInt(offset + 6));
        entity.setOption_name(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setContent(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLonglat(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLocation(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCreatedate(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCreateuid(cursor.isNull(offset + 12) ? 0 : cursor.getInt(offset + 12));
        entity.setModifydate(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setModifyuid(cursor.isNull(offset + 14) ? 0 : cursor.getInt(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(tb_Compete_Survey_Message entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(tb_Compete_Survey_Message entity) {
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
