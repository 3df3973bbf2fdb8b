package de.greenrobot.daoexample;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table TB_QUESTIONNAIRE.
*/
public class tb_questionnaireDao extends AbstractDao<tb_questionnaire, Long> {

    public static final String TABLENAME = "TB_QUESTIONNAIRE";

    /**
     * Properties of entity tb_questionnaire.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Seller_id = new Property(1, int.class, "seller_id", false, "SELLER_ID");
        public final static Property Realize_model_id = new Property(2, int.class, "realize_model_id", false, "REALIZE_MODEL_ID");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Start_time = new Property(4, String.class, "start_time", false, "START_TIME");
        public final static Property End_time = new Property(5, String.class, "end_time", false, "END_TIME");
        public final static Property Description = new Property(6, String.class, "description", false, "DESCRIPTION");
        public final static Property Status = new Property(7, int.class, "status", false, "STATUS");
        public final static Property Sort = new Property(8, int.class, "sort", false, "SORT");
        public final static Property Createdate = new Property(9, String.class, "createdate", false, "CREATEDATE");
        public final static Property Createuid = new Property(10, int.class, "createuid", false, "CREATEUID");
        public final static Property Modifydate = new Property(11, String.class, "modifydate", false, "MODIFYDATE");
        public final static Property Modifyuid = new Property(12, int.class, "modifyuid", false, "MODIFYUID");
    };


    public tb_questionnaireDao(DaoConfig config) {
        super(config);
    }
    
    public tb_questionnaireDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'TB_QUESTIONNAIRE' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'SELLER_ID' INTEGER ," + // 1: seller_id
                "'REALIZE_MODEL_ID' INTEGER ," + // 2: realize_model_id
                "'TITLE' TEXT ," + // 3: title
                "'START_TIME' TEXT ," + // 4: start_time
                "'END_TIME' TEXT ," + // 5: end_time
                "'DESCRIPTION' TEXT ," + // 6: description
                "'STATUS' INTEGER ," + // 7: status
                "'SORT' INTEGER ," + // 8: sort
                "'CREATEDATE' TEXT ," + // 9: createdate
                "'CREATEUID' INTEGER ," + // 10: createuid
                "'MODIFYDATE' TEXT ," + // 11: modifydate
                "'MODIFYUID' INTEGER);"); // 12: modifyuid
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TB_QUESTIONNAIRE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, tb_questionnaire entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSeller_id());
        stmt.bindLong(3, entity.getRealize_model_id());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String start_time = entity.getStart_time();
        if (start_time != null) {
            stmt.bindString(5, start_time);
        }
 
        String end_time = entity.getEnd_time();
        if (end_time != null) {
            stmt.bindString(6, end_time);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(7, description);
        }
        stmt.bindLong(8, entity.getStatus());
        stmt.bindLong(9, entity.getSort());
 
        String createdate = entity.getCreatedate();
        if (createdate != null) {
            stmt.bindString(10, createdate);
        }
        stmt.bindLong(11, entity.getCreateuid());
 
        String modifydate = entity.getModifydate();
        if (modifydate != null) {
            stmt.bindString(12, modifydate);
        }
        stmt.bindLong(13, entity.getModifyuid());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public tb_questionnaire readEntity(Cursor cursor, int offset) {
        tb_questionnaire entity = new tb_questionnaire( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? 0 : cursor.getInt(offset + 1), // seller_id
            cursor.isNull(offset + 2) ? 0 : cursor.getInt(offset + 2), // realize_model_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // start_time
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // end_time
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // description
            cursor.isNull(offset + 7) ? 0 : cursor.getInt(offset + 7), // status
            cursor.isNull(offset + 8) ? 0 : cursor.getInt(offset + 8), // sort
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // createdate
            cursor.isNull(offset + 10) ? 0 : cursor.getInt(offset + 10), // createuid
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // modifydate
            cursor.isNull(offset + 12) ? 0 : cursor.getInt(offset + 12) // modifyuid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, tb_questionnaire entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSeller_id(cursor.isNull(offset + 1) ? 0 : cursor.getInt(offset + 1));
        entity.setRealize_model_id(cursor.isNull(offset + 2) ? 0 : cursor.getInt(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStart_time(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEnd_time(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDescription(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStatus(cursor.isNull(offset + 7) ? 0 : cursor.getInt(offset + 7));
        entity.setSort(cursor.isNull(offset + 8) ? 0 : cursor.getInt(offset + 8));
        entity.setCreatedate(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCreateuid(cursor.isNull(offset + 10) ? 0 : cursor.getInt(offset + 10));
        entity.setModifydate(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setModifyuid(cursor.isNull(offset + 12) ? 0 : cursor.getInt(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(tb_questionnaire entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(tb_questionnaire entity) {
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
