package de.greenrobot.daoexample;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table TB_QUESTIONNAIRE_SUBJECT_VALUE.
*/
public class tb_questionnaire_subject_valueDao extends AbstractDao<tb_questionnaire_subject_value, Long> {

    public static final String TABLENAME = "TB_QUESTIONNAIRE_SUBJECT_VALUE";

    /**
     * Properties of entity tb_questionnaire_subject_value.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Subject_id = new Property(1, int.class, "subject_id", false, "SUBJECT_ID");
        public final static Property Value = new Property(2, String.class, "value", false, "VALUE");
        public final static Property Lowest_score = new Property(3, int.class, "lowest_score", false, "LOWEST_SCORE");
        public final static Property Highest_score = new Property(4, int.class, "highest_score", false, "HIGHEST_SCORE");
        public final static Property Createdate = new Property(5, String.class, "createdate", false, "CREATEDATE");
        public final static Property Createuid = new Property(6, int.class, "createuid", false, "CREATEUID");
        public final static Property Modifydate = new Property(7, String.class, "modifydate", false, "MODIFYDATE");
        public final static Property Modifyuid = new Property(8, int.class, "modifyuid", false, "MODIFYUID");
    };


    public tb_questionnaire_subject_valueDao(DaoConfig config) {
        super(config);
    }
    
    public tb_questionnaire_subject_valueDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'TB_QUESTIONNAIRE_SUBJECT_VALUE' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'SUBJECT_ID' INTEGER ," + // 1: subject_id
                "'VALUE' TEXT ," + // 2: value
                "'LOWEST_SCORE' INTEGER ," + // 3: lowest_score
                "'HIGHEST_SCORE' INTEGER ," + // 4: highest_score
                "'CREATEDATE' TEXT ," + // 5: createdate
                "'CREATEUID' INTEGER ," + // 6: createuid
                "'MODIFYDATE' TEXT ," + // 7: modifydate
                "'MODIFYUID' INTEGER);"); // 8: modifyuid
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TB_QUESTIONNAIRE_SUBJECT_VALUE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, tb_questionnaire_subject_value entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSubject_id());
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }
        stmt.bindLong(4, entity.getLowest_score());
        stmt.bindLong(5, entity.getHighest_score());
 
        String createdate = entity.getCreatedate();
        if (createdate != null) {
            stmt.bindString(6, createdate);
        }
        stmt.bindLong(7, entity.getCreateuid());
 
        String modifydate = entity.getModifydate();
        if (modifydate != null) {
            stmt.bindString(8, modifydate);
        }
        stmt.bindLong(9, entity.getModifyuid());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public tb_questionnaire_subject_value readEntity(Cursor cursor, int offset) {
        tb_questionnaire_subject_value entity = new tb_questionnaire_subject_value( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? 0 : cursor.getInt(offset + 1), // subject_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // value
            cursor.isNull(offset + 3) ? 0 : cursor.getInt(offset + 3), // lowest_score
            cursor.isNull(offset + 4) ? 0 : cursor.getInt(offset + 4), // highest_score
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // createdate
            cursor.isNull(offset + 6) ? 0 : cursor.getInt(offset + 6), // createuid
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // modifydate
            cursor.isNull(offset + 8) ? 0 : cursor.getInt(offset + 8) // modifyuid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, tb_questionnaire_subject_value entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSubject_id(cursor.isNull(offset + 1) ? 0 : cursor.getInt(offset + 1));
        entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLowest_score(cursor.isNull(offset + 3) ? 0 : cursor.getInt(offset + 3));
        entity.setHighest_score(cursor.isNull(offset + 4) ? 0 : cursor.getInt(offset + 4));
        entity.setCreatedate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreateuid(cursor.isNull(offset + 6) ? 0 : cursor.getInt(offset + 6));
        entity.setModifydate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setModifyuid(cursor.isNull(offset + 8) ? 0 : cursor.getInt(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(tb_questionnaire_subject_value entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(tb_questionnaire_subject_value entity) {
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
