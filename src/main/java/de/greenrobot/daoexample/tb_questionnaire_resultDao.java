package de.greenrobot.daoexample;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table TB_QUESTIONNAIRE_RESULT.
*/
public class tb_questionnaire_resultDao extends AbstractDao<tb_questionnaire_result, Long> {

    public static final String TABLENAME = "TB_QUESTIONNAIRE_RESULT";

    /**
     * Properties of entity tb_questionnaire_result.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Seller_id = new Property(1, int.class, "seller_id", false, "SELLER_ID");
        public final static Property Store_id = new Property(2, int.class, "store_id", false, "STORE_ID");
        public final static Property Score = new Property(3, int.class, "score", false, "SCORE");
        public final static Property Status = new Property(4, int.class, "status", false, "STATUS");
        public final static Property Questionnaire_id = new Property(5, int.class, "questionnaire_id", false, "QUESTIONNAIRE_ID");
        public final static Property Execute_date = new Property(6, String.class, "execute_date", false, "EXECUTE_DATE");
        public final static Property Share = new Property(7, int.class, "share", false, "SHARE");
        public final static Property Createdate = new Property(8, String.class, "createdate", false, "CREATEDATE");
        public final static Property Createuid = new Property(9, int.class, "createuid", false, "CREATEUID");
        public final static Property Modifydate = new Property(10, String.class, "modifydate", false, "MODIFYDATE");
        public final static Property Modifyuid = new Property(11, int.class, "modifyuid", false, "MODIFYUID");
        public final static Property Realize_model_id = new Property(12, int.class, "realize_model_id", false, "REALIZE_MODEL_ID");
        public final static Property IsLoad = new Property(13, int.class, "isload", false, "ISLOAD");
    };


    public tb_questionnaire_resultDao(DaoConfig config) {
        super(config);
    }
    
    public tb_questionnaire_resultDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'TB_QUESTIONNAIRE_RESULT' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'SELLER_ID' INTEGER ," + // 1: seller_id
                "'STORE_ID' INTEGER ," + // 2: store_id
                "'SCORE' INTEGER ," + // 3: score
                "'STATUS' INTEGER ," + // 4: status
                "'QUESTIONNAIRE_ID' INTEGER ," + // 5: questionnaire_id
                "'EXECUTE_DATE' TEXT ," + // 6: execute_date
                "'SHARE' INTEGER ," + // 7: share
                "'CREATEDATE' TEXT ," + // 8: createdate
                "'CREATEUID' INTEGER ," + // 9: createuid
                "'MODIFYDATE' TEXT ," + // 10: modifydate
                "'MODIFYUID' INTEGER ," + // 11: modifyuid
                "'REALIZE_MODEL_ID' INTEGER ," + // 12: realize_model_id
                "'ISLOAD' INTEGER);"); // 13: isload
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TB_QUESTIONNAIRE_RESULT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, tb_questionnaire_result entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSeller_id());
        stmt.bindLong(3, entity.getStore_id());
        stmt.bindLong(4, entity.getScore());
        stmt.bindLong(5, entity.getStatus());
        stmt.bindLong(6, entity.getQuestionnaire_id());
 
        String execute_date = entity.getExecute_date();
        if (execute_date != null) {
            stmt.bindString(7, execute_date);
        }
        stmt.bindLong(8, entity.getShare());
 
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
        stmt.bindLong(14, entity.getIsload());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public tb_questionnaire_result readEntity(Cursor cursor, int offset) {
        tb_questionnaire_result entity = new tb_questionnaire_result( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? 0 : cursor.getInt(offset + 1), // seller_id
            cursor.isNull(offset + 2) ? 0 : cursor.getInt(offset + 2), // store_id
            cursor.isNull(offset + 3) ? 0 : cursor.getInt(offset + 3), // score
            cursor.isNull(offset + 4) ? 0 : cursor.getInt(offset + 4), // status
            cursor.isNull(offset + 5) ? 0 : cursor.getInt(offset + 5), // questionnaire_id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // execute_date
            cursor.isNull(offset + 7) ? 0 : cursor.getInt(offset + 7), // share
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // createdate
            cursor.isNull(offset + 9) ? 0 : cursor.getInt(offset + 9), // createuid
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // modifydate
            cursor.isNull(offset + 11) ? 0 : cursor.getInt(offset + 11), // modifyuid
            cursor.isNull(offset + 12) ? 0 : cursor.getInt(offset + 12), // realize_model_id
            cursor.isNull(offset + 13) ? 0 : cursor.getInt(offset + 13) // isload
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, tb_questionnaire_result entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSeller_id(cursor.isNull(offset + 1) ? 0 : cursor.getInt(offset + 1));
        entity.setStore_id(cursor.isNull(offset + 2) ? 0 : cursor.getInt(offset + 2));
        entity.setScore(cursor.isNull(offset + 3) ? 0 : cursor.getInt(offset + 3));
        entity.setStatus(cursor.isNull(offset + 4) ? 0 : cursor.getInt(offset + 4));
        entity.setQuestionnaire_id(cursor.isNull(offset + 5) ? 0 : cursor.getInt(offset + 5));
        entity.setExecute_date(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setShare(cursor.isNull(offset + 7) ? 0 : cursor.getInt(offset + 7));
        entity.setCreatedate(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreateuid(cursor.isNull(offset + 9) ? 0 : cursor.getInt(offset + 9));
        entity.setModifydate(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setModifyuid(cursor.isNull(offset + 11) ? 0 : cursor.getInt(offset + 11));
        entity.setRealize_model_id(cursor.isNull(offset + 12) ? 0 : cursor.getInt(offset + 12));
        entity.setIsload(cursor.isNull(offset + 13) ? 0 : cursor.getInt(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(tb_questionnaire_result entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(tb_questionnaire_result entity) {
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
