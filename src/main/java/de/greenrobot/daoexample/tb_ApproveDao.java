package de.greenrobot.daoexample;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table TB_APPROVE.
*/
public class tb_ApproveDao extends AbstractDao<tb_Approve, Long> {

    public static final String TABLENAME = "TB_APPROVE";

    /**
     * Properties of entity tb_Approve.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property TypeId = new Property(2, Integer.class, "typeId", false, "TYPE_ID");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
        public final static Property User_id = new Property(4, Integer.class, "user_id", false, "USER_ID");
        public final static Property Seller_id = new Property(5, Integer.class, "seller_id", false, "SELLER_ID");
        public final static Property Createdate = new Property(6, String.class, "createdate", false, "CREATEDATE");
        public final static Property Modifydate = new Property(7, String.class, "modifydate", false, "MODIFYDATE");
        public final static Property ModifyUid = new Property(8, String.class, "modifyUid", false, "MODIFYUID");
        public final static Property InformUids = new Property(9, String.class, "informUids", false, "INFORMUIDS");
        public final static Property ApproveFileName = new Property(10, String.class, "approveFileName", false, "APPROVEFILENAME");
        public final static Property InformNames = new Property(11, String.class, "informNames", false, "INFORMNAMES");
        public final static Property ModifyName = new Property(12, String.class, "modifyName", false, "MODIFYNAME");
        public final static Property Position = new Property(13, String.class, "position", false, "POSITION");
        public final static Property Type_position = new Property(14, String.class, "type_position", false, "TYPE_POSITION");
        public final static Property Img_files = new Property(15, String.class, "img_files", false, "IMG_FILE");
        public final static Property IsLoad = new Property(16, String.class, "isLoad", false, "ISLOAD");
        public final static Property Status_Id = new Property(17, String.class, "status_Id", false, "STATUS_ID");
    };


    public tb_ApproveDao(DaoConfig config) {
        super(config);
    }
    
    public tb_ApproveDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'TB_APPROVE' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'TITLE' TEXT ," + // 1: title
                "'TYPE_ID' INTEGER ," + // 2: typeId
                "'DESCRIPTION' TEXT ," + // 3: description
                "'USER_ID' INTEGER ," + // 4: user_id
                "'SELLER_ID' INTEGER ," + // 5: seller_id
                "'CREATEDATE' TEXT ," + // 6: createdate
                "'MODIFYDATE' TEXT ," + // 7: modifydate
                "'MODIFYUID' TEXT ," + // 8: modifyUid
                "'INFORMUIDS' TEXT ," + // 9: informUids
                "'APPROVEFILENAME' TEXT ," + // 10: approveFileName
                "'INFORMNAMES' TEXT ," + // 11: informNames
                "'MODIFYNAME' TEXT ," + // 12: modifyName
                "'POSITION' TEXT ," + // 13: position
                "'TYPE_POSITION' TEXT ," + // 14: type_position
                "'IMG_FILE' TEXT ," + // 15: img_files
                "'ISLOAD' TEXT ," + // 16: isLoad
                "'STATUS_ID' TEXT);"); // 17: status_Id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TB_APPROVE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, tb_Approve entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        Integer typeId = entity.getTypeId();
        if (typeId != null) {
            stmt.bindLong(3, typeId);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
 
        Integer user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(5, user_id);
        }
 
        Integer seller_id = entity.getSeller_id();
        if (seller_id != null) {
            stmt.bindLong(6, seller_id);
        }
 
        String createdate = entity.getCreatedate();
        if (createdate != null) {
            stmt.bindString(7, createdate);
        }
 
        String modifydate = entity.getModifydate();
        if (modifydate != null) {
            stmt.bindString(8, modifydate);
        }
 
        String modifyUid = entity.getModifyUid();
        if (modifyUid != null) {
            stmt.bindString(9, modifyUid);
        }
 
        String informUids = entity.getInformUids();
        if (informUids != null) {
            stmt.bindString(10, informUids);
        }
 
        String approveFileName = entity.getApproveFileName();
        if (approveFileName != null) {
            stmt.bindString(11, approveFileName);
        }
 
        String informNames = entity.getInformNames();
        if (informNames != null) {
            stmt.bindString(12, informNames);
        }
 
        String modifyName = entity.getModifyName();
        if (modifyName != null) {
            stmt.bindString(13, modifyName);
        }
 
        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(14, position);
        }
 
        String type_position = entity.getType_position();
        if (type_position != null) {
            stmt.bindString(15, type_position);
        }
 
        String img_files = entity.getImg_files();
        if (img_files != null) {
            stmt.bindString(16, img_files);
        }
 
        String isLoad = entity.getIsLoad();
        if (isLoad != null) {
            stmt.bindString(17, isLoad);
        }
 
        String status_Id = entity.getStatus_Id();
        if (status_Id != null) {
            stmt.bindString(18, status_Id);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public tb_Approve readEntity(Cursor cursor, int offset) {
        tb_Approve entity = new tb_Approve( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // typeId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // description
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // user_id
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // seller_id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // createdate
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // modifydate
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // modifyUid
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // informUids
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // approveFileName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // informNames
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // modifyName
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // position
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // type_position
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // img_files
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // isLoad
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // status_Id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, tb_Approve entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTypeId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUser_id(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setSeller_id(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setCreatedate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setModifydate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setModifyUid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setInformUids(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setApproveFileName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setInformNames(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setModifyName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPosition(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setType_position(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setImg_files(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setIsLoad(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setStatus_Id(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(tb_Approve entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(tb_Approve entity) {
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
