package de.greenrobot.daoexample;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table TB__STORE_INFO.
*/
public class tb_StoreInfoDao extends AbstractDao<tb_StoreInfo, Long> {

    public static final String TABLENAME = "TB__STORE_INFO";

    /**
     * Properties of entity tb_StoreInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Seller_id = new Property(1, Integer.class, "seller_id", false, "SELLER_ID");
        public final static Property Server_id = new Property(2, String.class, "server_id", false, "SERVER_ID");
        public final static Property Agent_id = new Property(3, Integer.class, "agent_id", false, "AGENT_ID");
        public final static Property System_id = new Property(4, Integer.class, "system_id", false, "SYSTEM_ID");
        public final static Property Province = new Property(5, String.class, "province", false, "PROVINCE");
        public final static Property City = new Property(6, String.class, "city", false, "CITY");
        public final static Property Area = new Property(7, String.class, "area", false, "AREA");
        public final static Property Name = new Property(8, String.class, "name", false, "NAME");
        public final static Property Shopkeeper = new Property(9, String.class, "shopkeeper", false, "SHOPKEEPER");
        public final static Property Contact = new Property(10, String.class, "contact", false, "CONTACT");
        public final static Property Createdate = new Property(11, String.class, "createdate", false, "CREATEDATE");
        public final static Property Createuid = new Property(12, Integer.class, "createuid", false, "CREATEUID");
        public final static Property Modifyuid = new Property(13, Integer.class, "modifyuid", false, "MODIFYUID");
        public final static Property Modifydate = new Property(14, String.class, "modifydate", false, "MODIFYDATE");
        public final static Property State = new Property(15, Integer.class, "state", false, "STATE");
        public final static Property Lat = new Property(16, String.class, "lat", false, "LAT");
        public final static Property Lng = new Property(17, String.class, "lng", false, "LNG");
        public final static Property Location = new Property(18, String.class, "location", false, "ADDRESS");
        public final static Property Important = new Property(19, Integer.class, "important", false, "IMPORTANT");
        public final static Property Img = new Property(20, String.class, "img", false, "IMG");
        public final static Property Content = new Property(21, String.class, "content", false, "CONTENT");
        public final static Property Level_id = new Property(22, Integer.class, "level_id", false, "LEVEL_ID");
        public final static Property Status_id = new Property(23, Integer.class, "status_id", false, "STATUS_ID");
        public final static Property Firstchar = new Property(24, String.class, "firstchar", false, "FIRSTCHAR");
        public final static Property Distance = new Property(25, String.class, "distance", false, "DISTANCE");
        public final static Property Updata = new Property(26, String.class, "updata", false, "UPDATA");
        public final static Property Type_id = new Property(27, Integer.class, "type_id", false, "TYPE_ID");
        public final static Property Acreage_id = new Property(28, Integer.class, "acreage_id", false, "ACREAGE_ID");
        public final static Property Client_id = new Property(29, Integer.class, "client_id", false, "CLIENT_ID");
        public final static Property UserId = new Property(30, Integer.class, "userId", false, "USER_ID");
        public final static Property System_store_id = new Property(31, Integer.class, "system_store_id", false, "system_store_id");
        public final static Property Visit_num = new Property(32, Integer.class, "visit_num", false, "visit_num");
        public final static Property Not_visit_day = new Property(33, Integer.class, "not_visit_day", false, "not_visit_day");
        public final static Property Visit_last_time = new Property(34, String.class, "visit_last_time", false, "visit_last_time");
        public final static Property Heat = new Property(35, Integer.class, "heat", false, "heat");
    };


    public tb_StoreInfoDao(DaoConfig config) {
        super(config);
    }
    
    public tb_StoreInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'TB__STORE_INFO' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'SELLER_ID' INTEGER ," + // 1: seller_id
                "'SERVER_ID' TEXT ," + // 2: server_id
                "'AGENT_ID' INTEGER ," + // 3: agent_id
                "'SYSTEM_ID' INTEGER ," + // 4: system_id
                "'PROVINCE' TEXT ," + // 5: province
                "'CITY' TEXT ," + // 6: city
                "'AREA' TEXT ," + // 7: area
                "'NAME' TEXT ," + // 8: name
                "'SHOPKEEPER' TEXT ," + // 9: shopkeeper
                "'CONTACT' TEXT ," + // 10: contact
                "'CREATEDATE' TEXT ," + // 11: createdate
                "'CREATEUID' INTEGER ," + // 12: createuid
                "'MODIFYUID' INTEGER ," + // 13: modifyuid
                "'MODIFYDATE' TEXT ," + // 14: modifydate
                "'STATE' INTEGER ," + // 15: state
                "'LAT' TEXT ," + // 16: lat
                "'LNG' TEXT ," + // 17: lng
                "'ADDRESS' TEXT ," + // 18: location
                "'IMPORTANT' INTEGER ," + // 19: important
                "'IMG' TEXT ," + // 20: img
                "'CONTENT' TEXT ," + // 21: content
                "'LEVEL_ID' INTEGER ," + // 22: level_id
                "'STATUS_ID' INTEGER ," + // 23: status_id
                "'FIRSTCHAR' TEXT ," + // 24: firstchar
                "'DISTANCE' TEXT ," + // 25: distance
                "'UPDATA' TEXT ," + // 26: updata
                "'TYPE_ID' INTEGER ," + // 27: type_id
                "'ACREAGE_ID' INTEGER ," + // 28: acreage_id
                "'CLIENT_ID' INTEGER ," + // 29: client_id
                "'USER_ID' INTEGER ," + // 30: userId
                "'system_store_id' INTEGER ," + // 31: system_store_id
                "'visit_num' INTEGER ," + // 32: visit_num
                "'not_visit_day' INTEGER ," + // 33: not_visit_day
                "'visit_last_time' TEXT ," + // 34: visit_last_time
                "'heat' INTEGER);"); // 35: heat
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TB__STORE_INFO'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, tb_StoreInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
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
 
        Integer agent_id = entity.getAgent_id();
        if (agent_id != null) {
            stmt.bindLong(4, agent_id);
        }
 
        Integer system_id = entity.getSystem_id();
        if (system_id != null) {
            stmt.bindLong(5, system_id);
        }
 
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(6, province);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(7, city);
        }
 
        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(8, area);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(9, name);
        }
 
        String shopkeeper = entity.getShopkeeper();
        if (shopkeeper != null) {
            stmt.bindString(10, shopkeeper);
        }
 
        String contact = entity.getContact();
        if (contact != null) {
            stmt.bindString(11, contact);
        }
 
        String createdate = entity.getCreatedate();
        if (createdate != null) {
            stmt.bindString(12, createdate);
        }
 
        Integer createuid = entity.getCreateuid();
        if (createuid != null) {
            stmt.bindLong(13, createuid);
        }
 
        Integer modifyuid = entity.getModifyuid();
        if (modifyuid != null) {
            stmt.bindLong(14, modifyuid);
        }
 
        String modifydate = entity.getModifydate();
        if (modifydate != null) {
            stmt.bindString(15, modifydate);
        }
 
        Integer state = entity.getState();
        if (state != null) {
            stmt.bindLong(16, state);
        }
 
        String lat = entity.getLat();
        if (lat != null) {
            stmt.bindString(17, lat);
        }
 
        String lng = entity.getLng();
        if (lng != null) {
            stmt.bindString(18, lng);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(19, location);
        }
 
        Integer important = entity.getImportant();
        if (important != null) {
            stmt.bindLong(20, important);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(21, img);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(22, content);
        }
 
        Integer level_id = entity.getLevel_id();
        if (level_id != null) {
            stmt.bindLong(23, level_id);
        }
 
        Integer status_id = entity.getStatus_id();
        if (status_id != null) {
            stmt.bindLong(24, status_id);
        }
 
        String firstchar = entity.getFirstchar();
        if (firstchar != null) {
            stmt.bindString(25, firstchar);
        }
 
        String distance = entity.getDistance();
        if (distance != null) {
            stmt.bindString(26, distance);
        }
 
        String updata = entity.getUpdata();
        if (updata != null) {
            stmt.bindString(27, updata);
        }
 
        Integer type_id = entity.getType_id();
        if (type_id != null) {
            stmt.bindLong(28, type_id);
        }
 
        Integer acreage_id = entity.getAcreage_id();
        if (acreage_id != null) {
            stmt.bindLong(29, acreage_id);
        }
 
        Integer client_id = entity.getClient_id();
        if (client_id != null) {
            stmt.bindLong(30, client_id);
        }
 
        Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(31, userId);
        }
 
        Integer system_store_id = entity.getSystem_store_id();
        if (system_store_id != null) {
            stmt.bindLong(32, system_store_id);
        }
 
        Integer visit_num = entity.getVisit_num();
        if (visit_num != null) {
            stmt.bindLong(33, visit_num);
        }
 
        Integer not_visit_day = entity.getNot_visit_day();
        if (not_visit_day != null) {
            stmt.bindLong(34, not_visit_day);
        }
 
        String visit_last_time = entity.getVisit_last_time();
        if (visit_last_time != null) {
            stmt.bindString(35, visit_last_time);
        }
 
        Integer heat = entity.getHeat();
        if (heat != null) {
            stmt.bindLong(36, heat);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public tb_StoreInfo readEntity(Cursor cursor, int offset) {
        tb_StoreInfo entity = new tb_StoreInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // seller_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // server_id
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // agent_id
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // system_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // province
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // city
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // area
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // name
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // shopkeeper
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // contact
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // createdate
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // createuid
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // modifyuid
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // modifydate
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // state
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // lat
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // lng
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // location
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // important
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // img
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // content
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // level_id
            cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23), // status_id
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // firstchar
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // distance
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // updata
            cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27), // type_id
            cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28), // acreage_id
            cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29), // client_id
            cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30), // userId
            cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31), // system_store_id
            cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32), // visit_num
            cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33), // not_visit_day
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // visit_last_time
            cursor.isNull(offset + 35) ? null : cursor.getInt(offset + 35) // heat
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, tb_StoreInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSeller_id(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setServer_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAgent_id(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setSystem_id(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setProvince(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCity(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setArea(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setShopkeeper(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setContact(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCreatedate(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCreateuid(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setModifyuid(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setModifydate(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setState(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setLat(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setLng(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setLocation(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setImportant(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setImg(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setContent(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setLevel_id(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setStatus_id(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
        entity.setFirstchar(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setDistance(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setUpdata(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setType_id(cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27));
        entity.setAcreage_id(cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28));
        entity.setClient_id(cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29));
        entity.setUserId(cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30));
        entity.setSystem_store_id(cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31));
        entity.setVisit_num(cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32));
        entity.setNot_visit_day(cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33));
        entity.setVisit_last_time(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setHeat(cursor.isNull(offset + 35) ? null : cursor.getInt(offset + 35));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(tb_StoreInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(tb_StoreInfo entity) {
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
