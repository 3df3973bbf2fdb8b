package de.greenrobot.daoexample;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table TB__SURVEY__TAG.
*/
public class tb_Survey_TagDao extends AbstractDao<tb_Survey_Tag, Long> {

    public static final String TABLENAME = "TB__SURVEY__TAG";

    /**
     * Properties of entity tb_Survey_Tag.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Seller_id = new Property(1, Integer.class, "seller_id", false, "SELLER_ID");
        public final static Property Survey_id = new Property(2, Integer.class, "survey_id", false, "SURVEY_ID");
        public final static Property Product_id = new Property(3, Integer.class, "product_id", false, "PRODUCT_ID");
        public final static Property Tag_id = new Property(4, Integer.class, "tag_id", false, "TAG_ID");
        public final static Property Tag_name = new Property(5, String.class, "tag_name", false, "TAG_NAME");
        public final static Property Createdate = new Property(6, String.class, "createdate", false, "CREATEDATE");
        public final static Property Createuid = new Property(7, Integer.class, "createuid", false, "CREATEUID");
        public final static Property Modifyuid = new Property(8, Integer.class, "modifyuid", false, "MODIFYUID");
        public final static Property Modifydate = new Property(9, String.class, "modifydate", false, "MODIFYDATE");
        public final static Property Status = new Property(10, Integer.class, "status", false, "STATUS");
    };


    public tb_Survey_TagDao(DaoConfig config) {
        super(config);
    }
    
    public tb_Survey_TagDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'TB__SURVEY__TAG' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'SELLER_ID' INTEGER ," + // 1: seller_id
                "'SURVEY_ID' INTEGER ," + // 2: survey_id
                "'PRODUCT_ID' INTEGER ," + // 3: product_id
                "'TAG_ID' INTEGER ," + // 4: tag_id
                "'TAG_NAME' TEXT ," + // 5: tag_name
                "'CREATEDATE' TEXT ," + // 6: createdate
                "'CREATEUID' INTEGER ," + // 7: createuid
                "'MODIFYUID' INTEGER ," + // 8: modifyuid
                "'MODIFYDATE' TEXT ," + // 9: modifydate
                "'STATUS' INTEGER);"); // 10: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TB__SURVEY__TAG'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, tb_Survey_Tag entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer seller_id = entity.getSeller_id();
        if (seller_id != null) {
            stmt.bindLong(2, seller_id);
        }
 
        Integer survey_id = entity.getSurvey_id();
        if (survey_id != null) {
            stmt.bindLong(3, survey_id);
        }
 
        Integer product_id = entity.getProduct_id();
        if (product_id != null) {
            stmt.bindLong(4, product_id);
        }
 
        Integer tag_id = entity.getTag_id();
        if (tag_id != null) {
            stmt.bindLong(5, tag_id);
        }
 
        String tag_name = entity.getTag_name();
        if (tag_name != null) {
            stmt.bindString(6, tag_name);
        }
 
        String createdate = entity.getCreatedate();
        if (createdate != null) {
            stmt.bindString(7, createdate);
        }
 
        Integer createuid = entity.getCreateuid();
        if (createuid != null) {
            stmt.bindLong(8, createuid);
        }
 
        Integer modifyuid = entity.getModifyuid();
        if (modifyuid != null) {
            stmt.bindLong(9, modifyuid);
        }
 
        String modifydate = entity.getModifydate();
        if (modifydate != null) {
            stmt.bindString(10, modifydate);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(11, status);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public tb_Survey_Tag readEntity(Cursor cursor, int offset) {
        tb_Survey_Tag entity = new tb_Survey_Tag( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // seller_id
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // survey_id
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // product_id
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // tag_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // tag_name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // createdate
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // createuid
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // modifyuid
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // modifydate
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10) // status
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, tb_Survey_Tag entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSeller_id(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setSurvey_id(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setProduct_id(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setTag_id(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setTag_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreatedate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreateuid(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setModifyuid(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setModifydate(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStatus(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(tb_Survey_Tag entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(tb_Survey_Tag entity) {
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
