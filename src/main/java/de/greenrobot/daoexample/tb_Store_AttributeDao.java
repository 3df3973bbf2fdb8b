package de.greenrobot.daoexample;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table TB__STORE__ATTRIBUTE.
*/
public class tb_Store_AttributeDao extends AbstractDao<tb_Store_Attribute, Long> {

    public static final String TABLENAME = "TB__STORE__ATTRIBUTE";

    /**
     * Properties of entity tb_Store_Attribute.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Type = new Property(2, Integer.class, "type", false, "TYPE");
        public final static Property Type_name = new Property(3, String.class, "type_name", false, "TYPE_NAME");
        public final static Property Createdate = new Property(4, String.class, "createdate", false, "CREATEDATE");
        public final static Property Createuid = new Property(5, Integer.class, "createuid", false, "CREATEUID");
        public final static Property Modifydate = new Property(6, String.class, "modifydate", false, "MODIFYDATE");
        public final static Property Modifyuid = new Property(7, Integer.class, "modifyuid", false, "MODIFYUID");
    };


    public tb_Store_AttributeDao(DaoConfig config) {
        super(config);
    }
    
    public tb_Store_AttributeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'TB__STORE__ATTRIBUTE' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'NAME' TEXT ," + // 1: name
                "'TYPE' INTEGER ," + // 2: type
                "'TYPE_NAME' TEXT ," + // 3: type_name
                "'CREATEDATE' TEXT ," + // 4: createdate
                "'CREATEUID' INTEGER ," + // 5: createuid
                "'MODIFYDATE' TEXT ," + // 6: modifydate
                "'MODIFYUID' INTEGER);"); // 7: modifyuid
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TB__STORE__ATTRIBUTE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, tb_Store_Attribute entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(3, type);
        }
 
        String type_name = entity.getType_name();
        if (type_name != null) {
            stmt.bindString(4, type_name);
        }
 
        String createdate = entity.getCreatedate();
        if (createdate != null) {
            stmt.bindString(5, createdate);
        }
 
        Integer createuid = entity.getCreateuid();
        if (createuid != null) {
            stmt.bindLong(6, createuid);
        }
 
        String modifydate = entity.getModifydate();
        if (modifydate != null) {
            stmt.bindString(7, modifydate);
        }
 
        Integer modifyuid = entity.getModifyuid();
        if (modifyuid != null) {
            stmt.bindLong(8, modifyuid);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public tb_Store_Attribute readEntity(Cursor cursor, int offset) {
        tb_Store_Attribute entity = new tb_Store_Attribute( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // type_name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // createdate
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // createuid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // modifydate
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7) // modifyuid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, tb_Store_Attribute entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setType_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreatedate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreateuid(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setModifydate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setModifyuid(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(tb_Store_Attribute entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(tb_Store_Attribute entity) {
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

    /**
     * 由本地门店id查询该门店所选属性的名称和属性类型名称，
     * 每项的 "name" 为属性名称，"typename" 为属性类型名称（如 门店状态）
     */
    public List<Map<String, String>> getTbStoreAttributeNameAndType(Long storeId) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        Cursor cursor = db.rawQuery("SELECT A.NAME, A.TYPE_NAME FROM " + TABLENAME + " AS A INNER JOIN "
                + tb_Store_Attr_RelationDao.TABLENAME + " AS R ON R.ATTR_ID = A._id WHERE R.LOCAL_STORE_ID = ?",
                new String[]{String.valueOf(storeId)});
        while (cursor.moveToNext()) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("name", cursor.isNull(0) ? "" : cursor.getString(0));
            map.put("typename", cursor.isNull(1) ? "" : cursor.getString(1));
            list.add(map);
        }
        cursor.close();
        return list;
    }
    
}
