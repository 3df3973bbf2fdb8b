package de.greenrobot.daoexample;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table TB__CONTACT.
*/
public class tb_ContactDao extends AbstractDao<tb_Contact, Long> {

    public static final String TABLENAME = "TB__CONTACT";

    /**
     * Properties of entity tb_Contact.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Age = new Property(1, String.class, "age", false, "Age");
        public final static Property Client_id = new Property(2, String.class, "client_id", false, "Client_id");
        public final static Property Company_address = new Property(3, String.class, "company_address", false, "Company_address");
        public final static Property Company_city = new Property(4, String.class, "company_city", false, "Company_city");
        public final static Property Company_name = new Property(5, String.class, "company_name", false, "Company_name");
        public final static Property Company_province = new Property(6, String.class, "company_province", false, "Company_province");
        public final static Property Department_name = new Property(7, String.class, "department_name", false, "Department_name");
        public final static Property Email = new Property(8, String.class, "email", false, "Email");
        public final static Property Firstchar = new Property(9, String.class, "firstchar", false, "Firstchar");
        public final static Property Head = new Property(10, String.class, "head", false, "Head");
        public final static Property Hobbies = new Property(11, String.class, "hobbies", false, "Hobbies");
        public final static Property Id = new Property(12, String.class, "id", false, "Id");
        public final static Property Name = new Property(13, String.class, "name", false, "Name");
        public final static Property Phone = new Property(14, String.class, "phone", false, "Phone");
        public final static Property Position_id = new Property(15, String.class, "position_id", false, "Position_id");
        public final static Property Position_name = new Property(16, String.class, "position_name", false, "Position_name");
        public final static Property Qq = new Property(17, String.class, "qq", false, "Qq");
        public final static Property Remark = new Property(18, String.class, "remark", false, "Remark");
        public final static Property Sex = new Property(19, String.class, "sex", false, "Sex");
        public final static Property Tel = new Property(20, String.class, "tel", false, "Tel");
        public final static Property Telphone = new Property(21, String.class, "telphone", false, "Telphone");
        public final static Property Wechat = new Property(22, String.class, "wechat", false, "Wechat");
        public final static Property Visit_num = new Property(23, String.class, "visit_num", false, "VISIT_NUM");
        public final static Property Visit_last_time = new Property(24, String.class, "visit_last_time", false, "VISIT_LAST_TIME");
        public final static Property Createdate = new Property(25, String.class, "createdate", false, "CREATEDATE");
        public final static Property Username = new Property(26, String.class, "username", false, "USERNAME");
        public final static Property Department = new Property(27, String.class, "department", false, "DEPARTMENT");
        public final static Property Des = new Property(28, String.class, "des", false, "DES");
        public final static Property Type = new Property(29, String.class, "type", false, "TYPE");
        public final static Property Important = new Property(30, String.class, "important", false, "IMPORTANT");
        public final static Property Signature = new Property(31, String.class, "signature", false, "SIGNATURE");
        public final static Property UserId = new Property(32, String.class, "userId", false, "USERID");
        public final static Property SellerId = new Property(33, String.class, "sellerId", false, "SELLERID");
    };


    public tb_ContactDao(DaoConfig config) {
        super(config);
    }
    
    public tb_ContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'TB__CONTACT' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "'Age' TEXT ," + // 1: age
                "'Client_id' TEXT ," + // 2: client_id
                "'Company_address' TEXT ," + // 3: company_address
                "'Company_city' TEXT ," + // 4: company_city
                "'Company_name' TEXT ," + // 5: company_name
                "'Company_province' TEXT ," + // 6: company_province
                "'Department_name' TEXT ," + // 7: department_name
                "'Email' TEXT ," + // 8: email
                "'Firstchar' TEXT ," + // 9: firstchar
                "'Head' TEXT ," + // 10: head
                "'Hobbies' TEXT ," + // 11: hobbies
                "'Id' TEXT ," + // 12: id
                "'Name' TEXT ," + // 13: name
                "'Phone' TEXT ," + // 14: phone
                "'Position_id' TEXT ," + // 15: position_id
                "'Position_name' TEXT ," + // 16: position_name
                "'Qq' TEXT ," + // 17: qq
                "'Remark' TEXT ," + // 18: remark
                "'Sex' TEXT ," + // 19: sex
                "'Tel' TEXT ," + // 20: tel
                "'Telphone' TEXT ," + // 21: telphone
                "'Wechat' TEXT ," + // 22: wechat
                "'VISIT_NUM' TEXT ," + // 23: visit_num
                "'VISIT_LAST_TIME' TEXT ," + // 24: visit_last_time
                "'CREATEDATE' TEXT ," + // 25: createdate
                "'USERNAME' TEXT ," + // 26: username
                "'DEPARTMENT' TEXT ," + // 27: department
                "'DES' TEXT ," + // 28: des
                "'TYPE' TEXT ," + // 29: type
                "'IMPORTANT' TEXT ," + // 30: important
                "'SIGNATURE' TEXT ," + // 31: signature
                "'USERID' TEXT ," + // 32: userId
                "'SELLERID' TEXT);"); // 33: sellerId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TB__CONTACT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, tb_Contact entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String age = entity.getAge();
        if (age != null) {
            stmt.bindString(2, age);
        }
 
        String client_id = entity.getClient_id();
        if (client_id != null) {
            stmt.bindString(3, client_id);
        }
 
        String company_address = entity.getCompany_address();
        if (company_address != null) {
            stmt.bindString(4, company_address);
        }
 
        String company_city = entity.getCompany_city();
        if (company_city != null) {
            stmt.bindString(5, company_city);
        }
 
        String company_name = entity.getCompany_name();
        if (company_name != null) {
            stmt.bindString(6, company_name);
        }
 
        String company_province = entity.getCompany_province();
        if (company_province != null) {
            stmt.bindString(7, company_province);
        }
 
        String department_name = entity.getDepartment_name();
        if (department_name != null) {
            stmt.bindString(8, department_name);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(9, email);
        }
 
        String firstchar = entity.getFirstchar();
        if (firstchar != null) {
            stmt.bindString(10, firstchar);
        }
 
        String head = entity.getHead();
        if (head != null) {
            stmt.bindString(11, head);
        }
 
        String hobbies = entity.getHobbies();
        if (hobbies != null) {
            stmt.bindString(12, hobbies);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(13, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(14, name);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(15, phone);
        }
 
        String position_id = entity.getPosition_id();
        if (position_id != null) {
            stmt.bindString(16, position_id);
        }
 
        String position_name = entity.getPosition_name();
        if (position_name != null) {
            stmt.bindString(17, position_name);
        }
 
        String qq = entity.getQq();
        if (qq != null) {
            stmt.bindString(18, qq);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(19, remark);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(20, sex);
        }
 
        String tel = entity.getTel();
        if (tel != null) {
            stmt.bindString(21, tel);
        }
 
        String telphone = entity.getTelphone();
        if (telphone != null) {
            stmt.bindString(22, telphone);
        }
 
        String wechat = entity.getWechat();
        if (wechat != null) {
            stmt.bindString(23, wechat);
        }
 
        String visit_num = entity.getVisit_num();
        if (visit_num != null) {
            stmt.bindString(24, visit_num);
        }
 
        String visit_last_time = entity.getVisit_last_time();
        if (visit_last_time != null) {
            stmt.bindString(25, visit_last_time);
        }
 
        String createdate = entity.getCreatedate();
        if (createdate != null) {
            stmt.bindString(26, createdate);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(27, username);
        }
 
        String department = entity.getDepartment();
        if (department != null) {
            stmt.bindString(28, department);
        }
 
        String des = entity.getDes();
        if (des != null) {
            stmt.bindString(29, des);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(30, type);
        }
 
        String important = entity.getImportant();
        if (important != null) {
            stmt.bindString(31, important);
        }
 
        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(32, signature);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(33, userId);
        }
 
        String sellerId = entity.getSellerId();
        if (sellerId != null) {
            stmt.bindString(34, sellerId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public tb_Contact readEntity(Cursor cursor, int offset) {
        tb_Contact entity = new tb_Contact( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // age
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // client_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // company_address
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // company_city
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // company_name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // company_province
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // department_name
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // email
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // firstchar
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // head
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // hobbies
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // id
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // name
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // phone
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // position_id
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // position_name
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // qq
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // remark
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // sex
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // tel
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // telphone
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // wechat
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // visit_num
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // visit_last_time
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // createdate
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // username
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // department
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // des
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // type
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // important
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // signature
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // userId
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33) // sellerId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, tb_Contact entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAge(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setClient_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCompany_address(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCompany_city(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCompany_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCompany_province(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDepartment_name(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEmail(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFirstchar(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setHead(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setHobbies(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPhone(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPosition_id(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPosition_name(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setQq(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setRemark(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setSex(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setTel(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setTelphone(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setWechat(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setVisit_num(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setVisit_last_time(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setCreatedate(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setUsername(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setDepartment(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setDes(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setType(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setImportant(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setSignature(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setUserId(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setSellerId(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(tb_Contact entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(tb_Contact entity) {
        if(entity != null) {
            return entity.get_id();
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
