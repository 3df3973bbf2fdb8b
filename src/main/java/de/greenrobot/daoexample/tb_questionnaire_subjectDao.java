package de.greenrobot.daoexample;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table TB_QUESTIONNAIRE_SUBJECT.
*/
public class tb_questionnaire_subjectDao extends AbstractDao<tb_questionnaire_subject, Long> {

    public static final String TABLENAME = "TB_QUESTIONNAIRE_SUBJECT";

    /**
     * Properties of entity tb_questionnaire_subject.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Questionnaire_id = new Property(1, int.class, "questionnaire_id", false, "QUESTIONNAIRE_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Sort = new Property(3, int.class, "sort", false, "SORT");
        public final static Property Required = new Property(4, int.class, "required", false, "REQUIRED");
        public final static Property Score = new Property(5, int.class, "score", false, "SCORE");
        public final static Property Subject_type = new Property(6, String.class, "subject_type", false, "SUBJECT_TYPE");
        public final static Property Createdate = new Property(7, String.class, "createdate", false, "CREATEDATE");
        public final static Property Createuid = new Property(8, int.class, "createuid", false, "CREATEUID");
        public final static Property Modifydate = new Property(9, String.class, "modifydate", false, "MODIFYDATE");
        public final static Property Modifyuid = new Property(10, int.class, "modifyuid", false, "MODIFYUID");
    };


    public tb_questionnaire_subjectDao(DaoConfig config) {
        super(config);
    }
    
    public tb_questionnaire_subjectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'TB_QUESTIONNAIRE_SUBJECT' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'QUESTIONNAIRE_ID' INTEGER ," + // 1: questionnaire_id
                "'TITLE' TEXT ," + // 2: title
                "'SORT' INTEGER ," + // 3: sort
                "'REQUIRED' INTEGER ," + // 4: required
                "'SCORE' INTEGER ," + // 5: score
                "'SUBJECT_TYPE' TEXT ," + // 6: subject_type
                "'CREATEDATE' TEXT ," + // 7: createdate
                "'CREATEUID' INTEGER ," + // 8: createuid
                "'MODIFYDATE' TEXT ," + // 9: modifydate
                "'MODIFYUID' INTEGER);"); // 10: modifyuid
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TB_QUESTIONNAIRE_SUBJECT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, tb_questionnaire_subject entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getQuestionnaire_id());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        stmt.bindLong(4, entity.getSort());
        stmt.bindLong(5, entity.getRequired());
        stmt.bindLong(6, entity.getScore());
 
        String subject_type = entity.getSubject_type();
        if (subject_type != null) {
            stmt.bindString(7, subject_type);
        }
 
        String createdate = entity.getCreatedate();
        if (createdate != null) {
            stmt.bindString(8, createdate);
        }
        stmt.bindLong(9, entity.getCreateuid());
 
        String modifydate = entity.getModifydate();
        if (modifydate != null) {
            stmt.bindString(10, modifydate);
        }
        stmt.bindLong(11, entity.getModifyuid());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public tb_questionnaire_subject readEntity(Cursor cursor, int offset) {
        tb_questionnaire_subject entity = new tb_questionnaire_subject( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? 0 : cursor.getInt(offset + 1), // questionnaire_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? 0 : cursor.getInt(offset + 3), // sort
            cursor.isNull(offset + 4) ? 0 : cursor.getInt(offset + 4), // required
            cursor.isNull(offset + 5) ? 0 : cursor.getInt(offset + 5), // score
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // subject_type
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // createdate
            cursor.isNull(offset + 8) ? 0 : cursor.getInt(offset + 8), // createuid
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // modifydate
            cursor.isNull(offset + 10) ? 0 : cursor.getInt(offset + 10) // modifyuid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, tb_questionnaire_subject entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setQuestionnaire_id(cursor.isNull(offset + 1) ? 0 : cursor.getInt(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSort(cursor.isNull(offset + 3) ? 0 : cursor.getInt(offset + 3));
        entity.setRequired(cursor.isNull(offset + 4) ? 0 : cursor.getInt(offset + 4));
        entity.setScore(cursor.isNull(offset + 5) ? 0 : cursor.getInt(offset + 5));
        entity.setSubject_type(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreatedate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreateuid(cursor.isNull(offset + 8) ? 0 : cursor.getInt(offset + 8));
        entity.setModifydate(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setModifyuid(cursor.isNull(offset + 10) ? 0 : cursor.getInt(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(tb_questionnaire_subject entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(tb_questionnaire_subject entity) {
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
