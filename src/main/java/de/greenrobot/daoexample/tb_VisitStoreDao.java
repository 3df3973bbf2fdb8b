/*
 * Maps tb_VisitStore objects to and from rows of the SQLite table TB__VISIT_STORE through
 * greenDAO, and adds raw SQL queries that list the current user's visits. Column order is one
 * contract shared by Properties, createTable, bindValues and both readEntity methods, so a column
 * added or moved must change in all four. The list queries join each visit to TB__STORE_INFO or
 * TB__CONTACT, filter on CREATEUID from UserInfoUtils.getUser_id() and optionally on model id and
 * status, and sort by EXECUTE_DATE descending. Each query hands its cursor to getSourceList, which
 * turns every row into a map of strings keyed by lower-case names and then closes the cursor.
 */
package de.greenrobot.daoexample;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.util.UserInfoUtils;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * DAO for table "TB__VISIT_STORE".
 */
public class tb_VisitStoreDao extends AbstractDao<tb_VisitStore, Long> {

    /**
     * Used by dropTable as well as by the count query in hasVisitedStore, so renaming the table
     * means changing this constant and the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "TB__VISIT_STORE";

    /**
     * Properties of entity tb_VisitStore.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column position used by readEntity (offset + ordinal)
         * and, plus one, by bindValues; only Id is marked as primary key, and its column is named
         * "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Seller_id = new Property(1, Integer.class, "seller_id", false, "SELLER_ID");
        public final static Property Server_id = new Property(2, String.class, "server_id", false, "SERVER_ID");
        public final static Property Store_id = new Property(3, Integer.class, "store_id", false, "STORE_ID");
        public final static Property Execute_date = new Property(4, String.class, "execute_date", false, "EXECUTE_DATE");
        public final static Property Longlat = new Property(5, String.class, "longlat", false, "LONGLAT");
        public final static Property Location = new Property(6, String.class, "location", false, "LOCATION");
        /**
         * Createdate and Modifydate are Date values stored in INTEGER columns as epoch
         * milliseconds, converted in bindValues and readEntity.
         */
        public final static Property Createdate = new Property(7, java.util.Date.class, "createdate", false, "CREATEDATE");
        public final static Property Createuid = new Property(8, Integer.class, "createuid", false, "CREATEUID");
        public final static Property Modifyuid = new Property(9, Integer.class, "modifyuid", false, "MODIFYUID");
        public final static Property Modifydate = new Property(10, java.util.Date.class, "modifydate", false, "MODIFYDATE");
        public final static Property Status = new Property(11, Integer.class, "status", false, "STATUS");
        public final static Property Realize_model_id = new Property(12, Integer.class, "realize_model_id", false, "REALIZE_MODEL_ID");

    }


    public tb_VisitStoreDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session variant passes the DaoSession on to AbstractDao along with the config.
     */
    public tb_VisitStoreDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, SQLite skips creation when the table is already present instead
        // of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The columns must appear in Property ordinal order, because readEntity reads cursor
        // columns by position; _id is AUTOINCREMENT, so rows inserted with a null id get a
        // generated key.
        db.execSQL("CREATE TABLE " + constraint + "'TB__VISIT_STORE' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'SELLER_ID' INTEGER," + // 1: seller_id
                "'SERVER_ID' TEXT," + // 2: server_id
                "'STORE_ID' INTEGER," + // 3: store_id
                "'EXECUTE_DATE' TEXT," + // 4: execute_date
                "'LONGLAT' TEXT," + // 5: longlat
                "'LOCATION' TEXT," + // 6: location
                "'CREATEDATE' INTEGER," + // 7: createdate
                "'CREATEUID' INTEGER," + // 8: createuid
                "'MODIFYUID' INTEGER," + // 9: modifyuid
                "'MODIFYDATE' INTEGER," + // 10: modifydate
                "'STATUS' INTEGER," + // 11: status
                "'REALIZE_MODEL_ID' INTEGER);"); // 12: realize_model_id
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TB__VISIT_STORE'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, tb_VisitStore entity) {
        // The statement is reused across entities, so old bindings are cleared first; any field
        // that is null below is skipped and stays bound to NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // SQLite bind positions start at 1, so each index is the Property ordinal plus one,
            // for example Id ordinal 0 binds at 1 and Realize_model_id ordinal 12 binds at 13. A
            // null id stays NULL so the AUTOINCREMENT key is generated.
            stmt.bindLong(1, id);
        }

        Integer seller_id = entity.getSeller_id();
        if (seller_id != null) {
            stmt.bindLong(2, seller_id);
        }

        String server_id = entity.getServer_id();
        if (server_id != null) {
            stmt.bindString(3, server_id);
        }

        // STORE_ID is bound here as a long, and readEntity reads it back with getLong.
        Long store_id = entity.getStore_id();
        if (store_id != null) {
            stmt.bindLong(4, store_id);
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

        java.util.Date createdate = entity.getCreatedate();
        if (createdate != null) {
            // Dates are written as getTime() milliseconds; readEntity rebuilds them with new
            // Date(long).
            stmt.bindLong(8, createdate.getTime());
        }

        Integer createuid = entity.getCreateuid();
        if (createuid != null) {
            stmt.bindLong(9, createuid);
        }

        Integer modifyuid = entity.getModifyuid();
        if (modifyuid != null) {
            stmt.bindLong(10, modifyuid);
        }

        java.util.Date modifydate = entity.getModifydate();
        if (modifydate != null) {
            stmt.bindLong(11, modifydate.getTime());
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(12, status);
        }

        Integer realize_model_id = entity.getRealize_model_id();
        if (realize_model_id != null) {
            stmt.bindLong(13, realize_model_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, so a query whose entity columns begin
        // at position offset finds _id at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public tb_VisitStore readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull before it is read, so a SQL NULL becomes a null field
        // instead of 0 or an empty string.
        tb_VisitStore entity = new tb_VisitStore( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // seller_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // server_id
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // store_id
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // execute_date
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // longlat
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // location
                cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)), // createdate
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // createuid
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // modifyuid
                cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)), // modifydate
                cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // status
                cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12) // realize_model_id
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, tb_VisitStore entity, int offset) {
        // Fills an existing entity in place with the same position-to-field mapping as the
        // constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSeller_id(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setServer_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStore_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setExecute_date(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLonglat(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLocation(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreatedate(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
        entity.setCreateuid(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setModifyuid(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setModifydate(cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)));
        entity.setStatus(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setRealize_model_id(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(tb_VisitStore entity, long rowId) {
        // Copies the row id that SQLite returned into the entity, so after an insert with a null
        // id the object carries its generated key.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(tb_VisitStore entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true allows greenDAO update calls on this entity type.
        return true;
    }

    /**
     * 本地获取拜访店铺列表
     */
    public List<Map<String, String>> getLocalVisitStoreDataList(String mode_id) {
        // Every list method fills a fresh list through getSourceList, so a query that matches no
        // rows returns an empty list, never null.
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        // LEFT JOIN keeps visits that have no matching TB__STORE_INFO row; their store columns
        // come back NULL and getSourceList turns them into empty strings. The user id is spliced
        // into the SQL text, while the model id is a bound parameter.
        String sql = "SELECT DISTINCT visit._id as id,store.IMG,store.ADDRESS,visit.EXECUTE_DATE,visit.STATUS,visit.STORE_ID,visit.SERVER_ID,visit.LONGLAT,visit.REALIZE_MODEL_ID,store.NAME  from TB__VISIT_STORE as visit LEFT JOIN TB__STORE_INFO as store ON visit.STORE_ID = store.SERVER_ID where visit.REALIZE_MODEL_ID=" +
                "? AND visit.CREATEUID=" +
                UserInfoUtils.getUser_id() + " order by visit.EXECUTE_DATE desc";

        // String.valueOf turns a null mode_id into the text "null" instead of passing a null bind
        // argument, so such a call matches no row.
        Cursor cursor = DemoApplication.getInstance().db.rawQuery(sql, new String[]{String.valueOf(mode_id)});
        getSourceList(cursor, list);
        return list;
    }

    public List<Map<String, String>> getLocalVisitStoreDataList(String mode_id, String status) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        // Same join and sort as the one-argument version, with an extra bound STATUS filter.
        String sql = "SELECT DISTINCT visit._id as id,store.IMG,store.ADDRESS,visit.EXECUTE_DATE,visit.STATUS,visit.STORE_ID,visit.SERVER_ID,visit.LONGLAT,visit.REALIZE_MODEL_ID,store.NAME  from TB__VISIT_STORE as visit LEFT JOIN TB__STORE_INFO as store ON visit.STORE_ID = store.SERVER_ID where visit.REALIZE_MODEL_ID=" +
                "? AND visit.CREATEUID=" +
                UserInfoUtils.getUser_id() + " AND visit.STATUS=" +
                "? order by visit.EXECUTE_DATE desc";
        // Logs the SQL before binding, so the two ? placeholders appear unfilled and only the user
        // id is inlined.
        Log.e("sql", sql);
        Cursor cursor = DemoApplication.getInstance().db.rawQuery(sql, new String[]{String.valueOf(mode_id), String.valueOf(status)});
        getSourceList(cursor, list);
        return list;
    }

    public List<Map<String, String>> getLocalVisitContactDataList(String mode_id, String status) {

        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        // Joins TB__CONTACT on its ID instead of the store table and selects company_address and
        // company_name in place of IMG and ADDRESS, which getSourceList handles through its
        // guarded reads.
        String sql = "SELECT DISTINCT visit._id as id,store.company_address,visit.EXECUTE_DATE,visit.STATUS,visit.STORE_ID,visit.SERVER_ID,visit.LONGLAT,visit.REALIZE_MODEL_ID,store.NAME,store.company_name from TB__VISIT_STORE as visit LEFT JOIN TB__CONTACT as store ON visit.STORE_ID = store.ID where visit.REALIZE_MODEL_ID=" +
                "? AND visit.CREATEUID=" +
                UserInfoUtils.getUser_id() + " AND visit.STATUS=" +
                "? order by visit.EXECUTE_DATE desc";
        Log.e("sql", sql);
        Cursor cursor = DemoApplication.getInstance().db.rawQuery(sql, new String[]{String.valueOf(mode_id), String.valueOf(status)});
        getSourceList(cursor, list);
        return list;
    }

    public List<Map<String, String>> getLocalVisitStoreDataList2(String status) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        // No model filter here: returns every visit of the current user with the given status.
        String sql = "SELECT DISTINCT visit._id as id,store.IMG,store.ADDRESS,visit.EXECUTE_DATE,visit.STATUS,visit.STORE_ID,visit.SERVER_ID,visit.LONGLAT,visit.REALIZE_MODEL_ID,store.NAME  from TB__VISIT_STORE as visit LEFT JOIN TB__STORE_INFO as store ON visit.STORE_ID = store.SERVER_ID where visit.CREATEUID=" +
                UserInfoUtils.getUser_id() + " AND visit.STATUS=? order by visit.EXECUTE_DATE desc";
        Cursor cursor = DemoApplication.getInstance().db.rawQuery(sql, new String[]{String.valueOf(status)});
        getSourceList(cursor, list);
        return list;
    }

    /**
     * 本地获取拜访店铺列表
     */
    public List<Map<String, String>> getLocalVisitStoreDataList1(String mode_id, String status) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        // Builds the same model, user and status filter as the two-argument
        // getLocalVisitStoreDataList, without logging the SQL.
        String sql = "SELECT DISTINCT visit._id as id,store.IMG,store.ADDRESS,visit.EXECUTE_DATE,visit.STATUS,visit.STORE_ID,visit.SERVER_ID,visit.LONGLAT,visit.REALIZE_MODEL_ID,store.NAME  from TB__VISIT_STORE as visit LEFT JOIN TB__STORE_INFO as store ON visit.STORE_ID = store.SERVER_ID where visit.REALIZE_MODEL_ID=" +
                "? AND visit.CREATEUID=" +
                UserInfoUtils.getUser_id() + " AND visit.STATUS=? order by visit.EXECUTE_DATE desc";
        Cursor cursor = DemoApplication.getInstance().db.rawQuery(sql, new String[]{String.valueOf(mode_id), String.valueOf(status)});
        getSourceList(cursor, list);
        return list;
    }

    /**
     * 本地获取拜访店铺列表
     */

    public List<Map<String, String>> getLocalVisitStoreDataList(Integer status) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        // Status is concatenated into the SQL instead of bound; a null Integer becomes
        // "STATUS=null", which SQL never evaluates as true, so the list comes back empty.
        String sql = "SELECT DISTINCT visit._id as id,store.IMG,store.ADDRESS,visit.EXECUTE_DATE,visit.STATUS,visit.STORE_ID,visit.SERVER_ID,visit.LONGLAT,visit.REALIZE_MODEL_ID,store.NAME  from TB__VISIT_STORE as visit LEFT JOIN TB__STORE_INFO as store ON visit.STORE_ID = store.SERVER_ID where visit.CREATEUID=" +
                UserInfoUtils.getUser_id() + " AND visit.STATUS=" + status + " order by visit.EXECUTE_DATE desc";
        Cursor cursor = DemoApplication.getInstance().db.rawQuery(sql, null);
        getSourceList(cursor, list);
        return list;
    }

    public List<Map<String, String>> getLocalVisitStoreDataList() {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        // Only the user filter applies, so every visit the current user created is returned,
        // newest EXECUTE_DATE first by text order.
        String sql = "SELECT DISTINCT visit._id as id,store.IMG,store.ADDRESS,visit.EXECUTE_DATE,visit.STATUS,visit.STORE_ID,visit.SERVER_ID,visit.LONGLAT,visit.REALIZE_MODEL_ID,store.NAME  from TB__VISIT_STORE as visit LEFT JOIN TB__STORE_INFO as store ON visit.STORE_ID = store.SERVER_ID where visit.CREATEUID=" +
                UserInfoUtils.getUser_id() + " order by visit.EXECUTE_DATE desc";
        Cursor cursor = DemoApplication.getInstance().db.rawQuery(sql, null);
        getSourceList(cursor, list);
        return list;
    }

    public List<Map<String, String>> getLocalVisitStoreDataList1() {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        // Runs the same unfiltered per-user query as getLocalVisitStoreDataList().
        String sql = "SELECT DISTINCT visit._id as id,store.IMG,store.ADDRESS,visit.EXECUTE_DATE,visit.STATUS,visit.STORE_ID,visit.SERVER_ID,visit.LONGLAT,visit.REALIZE_MODEL_ID,store.NAME  from TB__VISIT_STORE as visit LEFT JOIN TB__STORE_INFO as store ON visit.STORE_ID = store.SERVER_ID where visit.CREATEUID=" +
                UserInfoUtils.getUser_id() + " order by visit.EXECUTE_DATE desc";
        Cursor cursor = DemoApplication.getInstance().db.rawQuery(sql, null);
        getSourceList(cursor, list);
        return list;
    }

    /**
     * 本地获取拜访店铺列表
     */
    public List<Map<String, String>> getLocalVisitStoreDataList2(int modelid) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        // The int model id is concatenated into the SQL text, so no bind arguments are passed.
        String sql = "SELECT DISTINCT visit._id as id,store.IMG,store.ADDRESS,visit.EXECUTE_DATE,visit.STATUS,visit.STORE_ID,visit.SERVER_ID,visit.LONGLAT,visit.REALIZE_MODEL_ID,store.NAME  from TB__VISIT_STORE as visit LEFT JOIN TB__STORE_INFO as store ON visit.STORE_ID = store.SERVER_ID where visit.CREATEUID=" +
                UserInfoUtils.getUser_id() + " and visit.REALIZE_MODEL_ID=" + modelid + " order by visit.EXECUTE_DATE desc";
        Cursor cursor = DemoApplication.getInstance().db.rawQuery(sql, null);
        getSourceList(cursor, list);
        return list;
    }

    /**
     * Walks the cursor from its start position to the end, adding one map per row, and closes the
     * cursor afterwards; the caller must not reuse it.
     */
    private void getSourceList(Cursor cursor, List<Map<String, String>> list) {
        while (cursor.moveToNext()) {
            Map<String, String> map = new HashMap<String, String>();
            // SQLite's _id is read as text through the alias id; a NULL would be stored as an
            // empty string.
            if (cursor.getString(cursor.getColumnIndex("id")) != null) {
                map.put("id", cursor.getString(cursor.getColumnIndex("id")));
            } else {
                map.put("id", "");
            }
            // getColumnIndex returns -1 for a column the query did not select, and reading that
            // index throws, so columns that only some queries return are read inside try blocks:
            // on failure the key is skipped and the loop goes on.
            try {
                if (cursor.getString(cursor.getColumnIndex("IMG")) != null) {
                    map.put("img", cursor.getString(cursor.getColumnIndex("IMG")));
                } else {
                    map.put("img", "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Store queries fill address from ADDRESS here; contact queries lack ADDRESS, so
                // this block throws and the next block supplies the value.
                if (cursor.getString(cursor.getColumnIndex("ADDRESS")) != null) {
                    map.put("address", cursor.getString(cursor.getColumnIndex("ADDRESS")));
                } else {
                    map.put("address", "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Runs after the ADDRESS block, so when this column resolves its value, or an
                // empty string for NULL, replaces what is stored under address; when it is absent
                // the ADDRESS value stays.
                if (cursor.getString(cursor.getColumnIndex("Company_address")) != null) {
                    map.put("address", cursor.getString(cursor.getColumnIndex("Company_address")));
                } else {
                    map.put("address", "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // EXECUTE_DATE, STATUS, STORE_ID, SERVER_ID, LONGLAT and REALIZE_MODEL_ID are selected
            // by every list query, so they are read without a try block.
            if (cursor.getString(cursor.getColumnIndex("EXECUTE_DATE")) != null) {
                map.put("execute_date", cursor.getString(cursor.getColumnIndex("EXECUTE_DATE")));
            } else {
                map.put("execute_date", "");
            }
            try {
                if (cursor.getString(cursor.getColumnIndex("NAME")) != null) {
                    map.put("name", cursor.getString(cursor.getColumnIndex("NAME")));
                } else {
                    map.put("name", "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Reads the name column again under a differently cased label; when this lookup
                // succeeds its value overwrites the one stored above.
                if (cursor.getString(cursor.getColumnIndex("Name")) != null) {
                    map.put("name", cursor.getString(cursor.getColumnIndex("Name")));
                } else {
                    map.put("name", "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (cursor.getString(cursor.getColumnIndex("STATUS")) != null) {
                map.put("status", cursor.getString(cursor.getColumnIndex("STATUS")));
            } else {
                map.put("status", "");
            }
            if (cursor.getString(cursor.getColumnIndex("STORE_ID")) != null) {
                map.put("store_id", cursor.getString(cursor.getColumnIndex("STORE_ID")));
            } else {
                map.put("store_id", "");
            }
            // Both NULL and an empty SERVER_ID map to "0", so server_id is never empty, unlike the
            // other keys, which fall back to an empty string.
            if (cursor.getString(cursor.getColumnIndex("SERVER_ID")) != null && !"".equals(cursor.getString(cursor.getColumnIndex("SERVER_ID")))) {
                map.put("server_id", cursor.getString(cursor.getColumnIndex("SERVER_ID")));
            } else {
                map.put("server_id", "0");
            }
            if (cursor.getString(cursor.getColumnIndex("LONGLAT")) != null) {
                map.put("longlat", cursor.getString(cursor.getColumnIndex("LONGLAT")));
            } else {
                map.put("longlat", "");
            }
            if (cursor.getString(cursor.getColumnIndex("REALIZE_MODEL_ID")) != null) {
                map.put("realize_model_id", cursor.getString(cursor.getColumnIndex("REALIZE_MODEL_ID")));
            } else {
                map.put("realize_model_id", "");
            }
            try {
                if (cursor.getString(cursor.getColumnIndex("Company_name")) != null) {
                    // Unlike the other keys, this one keeps the capitalised name Company_name; it
                    // is present only when the contact query supplies the column.
                    map.put("Company_name", cursor.getString(cursor.getColumnIndex("Company_name")));
                } else {
                    map.put("Company_name", "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            list.add(map);
        }
        // The cursor is closed only after the last row has been read.
        cursor.close();
    }

    /**
     * Reports whether any visit row exists for the store and model whose EXECUTE_DATE is at or
     * after time.
     */
    public boolean hasVisitedStore(long storeId, String time, String realize_model_id) {
        boolean hasVisit = false;
        // storeId is concatenated into the SQL while the model id and time are bound as text;
        // EXECUTE_DATE is a TEXT column, so >= compares strings, which follows time order only
        // when both sides use the same sortable format.
        Cursor cursor = DemoApplication.getInstance().db.rawQuery("select count(*) as count from " + TABLENAME + " where STORE_ID =" + storeId + " AND REALIZE_MODEL_ID =? AND EXECUTE_DATE >= ?", new String[]{String.valueOf(realize_model_id), String.valueOf(time)});
        // The cursor is closed here because the helper only reads it.
        hasVisit = getHasVisitedStoreSourceList(cursor);
        cursor.close();
        return hasVisit;
    }


    private boolean getHasVisitedStoreSourceList(Cursor cursor) {
        // A count query always yields one row, but moveToNext is still checked so an empty cursor
        // gives false; for example a count of 2 returns true and 0 returns false.
        return cursor.moveToNext() && cursor.getInt(cursor.getColumnIndex("count")) > 0;
    }

}
