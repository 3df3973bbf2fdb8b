/*
 * Maps tb_Compete objects to the TB_COMPETE SQLite table through greenDAO's AbstractDao, keyed by
 * the Long _id column. Properties, createTable, bindValues and both readEntity methods depend on
 * one fixed column order, from index 0 for _id to 14 for SERVERID. A statement parameter is that
 * index plus one, and a cursor column is that index plus the offset the caller passes. On insert
 * the base class binds values and then calls updateKeyAfterInsert to copy the new row id into the
 * entity; on load it calls readKey and readEntity with the cursor on a row. Adding or moving a
 * column means changing every one of these places in step.
 */
package de.greenrobot.daoexample;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "TB_COMPETE".
*/
public class tb_CompeteDao extends AbstractDao<tb_Compete, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "TB_COMPETE";

    /**
     * Properties of entity tb_Compete.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, field name, key flag and column name. The
         * ordinal must equal the column's position in the row; for example, Status is 13, so it is
         * read at offset + 13 and bound at parameter 14.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Seller_id = new Property(1, Integer.class, "seller_id", false, "SELLER_ID");
        public final static Property Store_id = new Property(2, Integer.class, "store_id", false, "STORE_ID");
        public final static Property Realize_model_id = new Property(3, Integer.class, "realize_model_id", false, "REALIZEMODELID");
        /**
         * The column name must be spelled exactly as in createTable, because queries built from
         * this property use it verbatim.
         */
        public final static Property Execute_date = new Property(4, String.class, "execute_date", false, "EXCUTE_DATE");
        public final static Property Longlat = new Property(5, String.class, "longlat", false, "LONGLAT");
        public final static Property Location = new Property(6, String.class, "location", false, "LOCATION");
        public final static Property Createdate = new Property(7, String.class, "createdate", false, "CREATEDATE");
        public final static Property createuid = new Property(8, Integer.class, "createuid", false, "CREATEUID");
        public final static Property Modifydate = new Property(9, String.class, "modifydate", false, "MODIFYDATE");
        public final static Property Modifyuid = new Property(10, Integer.class, "modifyuid", false, "MODIFYUID");
        public final static Property Share = new Property(11, Integer.class, "share", false, "SHARE");
        public final static Property Excelname = new Property(12, String.class, "excelname", false, "EXCELNAME");
        public final static Property Status = new Property(13, Integer.class, "status", false, "STATUS");
        public final static Property Server_Id = new Property(14, Integer.class, "server_id", false, "SERVERID");
    };


    public tb_CompeteDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also passes the session to the base class; the constructor does nothing else.
     */
    public tb_CompeteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS 'TB_COMPETE' (...),
        // so running it on a database that already has the table does nothing; with false, SQLite
        // raises an error if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns a fresh, never-reused id
        // when an insert leaves it NULL. The other columns have no NOT NULL or default, so any
        // parameter left unbound is stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "'TB_COMPETE' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'SELLER_ID' INTEGER," + // 1: seller_id
                "'STORE_ID' INTEGER ," + // 2: store_id
                "'REALIZEMODELID' INTEGER ," + // 3: realize_model_id
                "'EXCUTE_DATE' TEXT ," + // 4: execute_date
                "'LONGLAT' TEXT ," + // 5: longlat
                "'LOCATION' TEXT ," + // 6: location
                "'CREATEDATE' TEXT ," + // 7: createdate
                "'CREATEUID' INTEGER ," + // 8: createuid
                "'MODIFYDATE' TEXT ," + // 9: modifydate
                "'MODIFYUID' INTEGER," + // 10: modifyuid
                "'SHARE' INTEGER ," +//11 share
                "'EXCELNAME' TEXT," + //12 excelname
                "'STATUS' INTEGER," +//13 status
                "'SERVERID' INTEGER);"); // 14  server_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TB_COMPETE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, tb_Compete entity) {
        // The statement may be reused from one entity to the next, so earlier bindings are cleared
        // first; without this, a null field could keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite picks the key; an id that is set is
        // written as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // getSeller_id returns an int, so the boxed value is never null and the column is always
        // bound, including 0. The same holds for every Integer below. Only id and the String
        // fields are skipped when null and so stored as NULL.
        Integer seller_id = entity.getSeller_id();
        if (seller_id != null) {
            stmt.bindLong(2, seller_id);
        }
 
        Integer store_id = entity.getStore_id();
        if (store_id != null) {
            stmt.bindLong(3, store_id);
        }
 
        Integer realize_model_id = entity.getRealize_model_id();
        if (realize_model_id != null) {
            stmt.bindLong(4, realize_model_id);
        }
 
        String execute_date = entity.getExecute_date();
        if (execute_date != null) {
            stmt.bindString(5, execute_date);
        }
 
        String longlat = entity.getLonglat();
        if (longlat != null) {
            stmt.bindString(6, longlat);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(7, location);
        }
 
        String createdate = entity.getCreatedate();
        if (createdate != null) {
            stmt.bindString(8, createdate);
        }
 
        Integer createuid = entity.getCreateuid();
        if (createuid != null) {
            stmt.bindLong(9, createuid);
        }
 
        String modifydate = entity.getModifydate();
        if (modifydate != null) {
            stmt.bindString(10, modifydate);
        }
 
        Integer modifyuid = entity.getModifyuid();
        if (modifyuid != null) {
            stmt.bindLong(11, modifyuid);
        }
        Integer share = entity.getShare();
        if (share != null) {
            stmt.bindLong(12, share);
        }
 
        String excelname = entity.getExcelname();
        if (excelname != null) {
            stmt.bindString(13, excelname);
        }
        
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(14, status);
        }
        
        Integer server_id = entity.getServer_id();
        if (server_id != null) {
            stmt.bindLong(15, server_id);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's slice of the row, hence offset + 0; a NULL
        // there yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public tb_Compete readEntity(Cursor cursor, int offset) {
        // NULL integer columns come back as 0 because the entity fields are int, while NULL text
        // columns stay null. So a row with SERVERID NULL and one with SERVERID 0 load as the same
        // object.
        tb_Compete entity = new tb_Compete( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? 0 : cursor.getInt(offset + 1), // seller_id
            cursor.isNull(offset + 2) ? 0 : cursor.getInt(offset + 2), // store_id
            cursor.isNull(offset + 3) ? 0 : cursor.getInt(offset + 3), // realize_model_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // execute_date
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // longlat
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // location
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // createdate
            cursor.isNull(offset + 8) ? 0 : cursor.getInt(offset + 8), // createuid
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // modifydate
            cursor.isNull(offset + 10) ? 0 : cursor.getInt(offset + 10), // modifyuid
            cursor.isNull(offset + 11) ? 0 : cursor.getInt(offset + 11), // share
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // excelname
            cursor.isNull(offset + 13) ? 0 : cursor.getInt(offset + 13), // status
            cursor.isNull(offset + 14) ? 0 : cursor.getInt(offset + 14) // server_id
            
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, tb_Compete entity, int offset) {
        // Refreshes an existing object in place, using the same mapping as the readEntity above,
        // and overwrites all 15 fields, id included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSeller_id(cursor.isNull(offset + 1) ? 0 : cursor.getInt(offset + 1));
        entity.setStore_id(cursor.isNull(offset + 2) ? 0 : cursor.getInt(offset + 2));
        entity.setRealize_model_id(cursor.isNull(offset + 3) ? 0 : cursor.getInt(offset + 3));
        entity.setExecute_date(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLonglat(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLocation(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreatedate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreateuid(cursor.isNull(offset + 8) ? 0 : cursor.getInt(offset + 8));
        entity.setModifydate(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setModifyuid(cursor.isNull(offset + 10) ? 0 : cursor.getInt(offset + 10));
        entity.setShare(cursor.isNull(offset + 11) ? 0 : cursor.getInt(offset + 11));
        entity.setExcelname(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setStatus(cursor.isNull(offset + 13) ? 0 : cursor.getInt(offset + 13));
        entity.setServer_id(cursor.isNull(offset + 14) ? 0 : cursor.getInt(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(tb_Compete entity, long rowId) {
        // rowId is the id of the row just inserted; storing it in the entity lets getKey return it
        // for later updates and deletes.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(tb_Compete entity) {
        // Returns null both for a null entity and for one that has not been inserted yet, since
        // its id is still null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base DAO run update operations for this entity type.
        return true;
    }
    
}
