/*
 * Gathers the per-table DAO classes under one schema version so their tables can be created,
 * dropped, registered and opened as sessions together. A DaoMaster is built on an open
 * SQLiteDatabase, and its constructor registers every DAO class into daoConfigMap. newSession then
 * hands the database and that map to a DaoSession, so sessions can only be made after
 * construction. OpenHelper gives SCHEMA_VERSION to SQLiteOpenHelper, which calls onCreate for a
 * new database and onUpgrade when the stored version is lower. DevOpenHelper's onUpgrade runs one
 * step per version, altering or creating tables, and uses hasColumn to skip columns already
 * present.
 */
package de.greenrobot.daoexample;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.sysazo.tourstore.util.UserInfoUtils;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * 调用多个Dao之前，首先需要用SQLiteDatabase对象创建一个DaoMaster对象，其中包含了数据库的版本号有关信息；
 * 同时DaoMaster也创建了数据库所有表或者清空数据库中的所有表
 * 然后需要通过DaoMaster对象创建一个DaoSession对象。
 * 最终可以通过DaoSession和DaoMaster对象来使用DAOs对象
 */
public class DaoMaster extends AbstractDaoMaster {
    /**数据库版本号*/
    public static final int SCHEMA_VERSION = 22;

    /** 创建所有的表，ifNotExists为true时已经存在的表被忽略*/
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {

        // Each call creates one table, and with ifNotExists true a table already in the database
        // is left with its rows. Upgrade steps 4, 5 and 6 rely on this to add only the tables an
        // older database lacks, while onCreate passes false because every table is new there. A
        // new entity needs a line here, in dropAllTables and in the constructor's registrations,
        // or the three lists fall out of step.
        tb_LastRequestTimeDao.createTable(db, ifNotExists);
        tb_ProvinceDao.createTable(db, ifNotExists);
        tb_StoreInfoDao.createTable(db, ifNotExists);
        tb_VisitStoreDao.createTable(db, ifNotExists);
        tb_OptionDao.createTable(db, ifNotExists);
        tb_VisitStore_MessageDao.createTable(db, ifNotExists);
        tb_Message_SourceDao.createTable(db, ifNotExists);
        tb_ValueDao.createTable(db, ifNotExists);
        tb_ProductDao.createTable(db, ifNotExists);
        tb_TagDao.createTable(db, ifNotExists);
        tb_Product_TagDao.createTable(db, ifNotExists);
        tb_SurveyDao.createTable(db, ifNotExists);
        tb_Survey_TagDao.createTable(db, ifNotExists);
        tb_Survey_MessageDao.createTable(db, ifNotExists);
        tb_BrandDao.createTable(db, ifNotExists);
        tb_Search_RecordDao.createTable(db, ifNotExists);
        tb_Store_AttributeDao.createTable(db, ifNotExists);
        tb_Store_Attr_RelationDao.createTable(db, ifNotExists);
        TB_WORKREPORTDao.createTable(db,ifNotExists);
        TB_WORKREPORT_RESOURCEDao.createTable(db,ifNotExists);
        tb_SellerProductCategoryDao.createTable(db,ifNotExists);
        tb_Seller_BrandDao.createTable(db,ifNotExists);
        tb_Compete_OptionDao.createTable(db,ifNotExists);
        tb_CompeteDao.createTable(db,ifNotExists);
        tb_Compete_Option_ValueDao.createTable(db,ifNotExists);
        tb_Compete_SurveyDao.createTable(db,ifNotExists);
        tb_Compete_Survey_MessageDao.createTable(db,ifNotExists);
        tb_Compete_Survey_Message_SourceDao.createTable(db,ifNotExists);
        tb_Seller_ProductDao.createTable(db,ifNotExists);
        tb_questionnaireDao.createTable(db,ifNotExists);
        tb_questionnaire_subjectDao.createTable(db,ifNotExists);
        tb_questionnaire_subject_valueDao.createTable(db,ifNotExists);
        tb_questionnaire_resultDao.createTable(db,ifNotExists);
        tb_questionnaire_subject_resultDao.createTable(db,ifNotExists);
        tb_ContactDao.createTable(db,ifNotExists);
        tb_ApproveDao.createTable(db,ifNotExists);
    }

    /** 删除所有的表*/
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {

        // Drops the same 36 tables that createAllTables creates, in the same order; with ifExists
        // true an absent table is skipped instead of raising an error.
        tb_LastRequestTimeDao.dropTable(db, ifExists);
        tb_ProvinceDao.dropTable(db, ifExists);
        tb_StoreInfoDao.dropTable(db, ifExists);
        tb_VisitStoreDao.dropTable(db, ifExists);
        tb_OptionDao.dropTable(db, ifExists);
        tb_VisitStore_MessageDao.dropTable(db, ifExists);
        tb_Message_SourceDao.dropTable(db, ifExists);
        tb_ValueDao.dropTable(db, ifExists);
        tb_ProductDao.dropTable(db, ifExists);
        tb_TagDao.dropTable(db, ifExists);
        tb_Product_TagDao.dropTable(db, ifExists);
        tb_SurveyDao.dropTable(db, ifExists);
        tb_Survey_TagDao.dropTable(db, ifExists);
        tb_Survey_MessageDao.dropTable(db, ifExists);
        tb_BrandDao.dropTable(db, ifExists);
        tb_Search_RecordDao.dropTable(db, ifExists);
        tb_Store_AttributeDao.dropTable(db, ifExists);
        tb_Store_Attr_RelationDao.dropTable(db, ifExists);
        TB_WORKREPORTDao.dropTable(db,ifExists);
        TB_WORKREPORT_RESOURCEDao.dropTable(db,ifExists);
        tb_SellerProductCategoryDao.dropTable(db,ifExists);
        tb_Seller_BrandDao.dropTable(db,ifExists);
        tb_Compete_OptionDao.dropTable(db,ifExists);
        tb_CompeteDao.dropTable(db,ifExists);
        tb_Compete_Option_ValueDao.dropTable(db,ifExists);
        tb_Compete_SurveyDao.dropTable(db,ifExists);
        tb_Compete_Survey_MessageDao.dropTable(db,ifExists);
        tb_Compete_Survey_Message_SourceDao.dropTable(db,ifExists);
        tb_Seller_ProductDao.dropTable(db,ifExists);
        tb_questionnaireDao.dropTable(db,ifExists);
        tb_questionnaire_subjectDao.dropTable(db,ifExists);
        tb_questionnaire_subject_valueDao.dropTable(db,ifExists);
        tb_questionnaire_resultDao.dropTable(db,ifExists);
        tb_questionnaire_subject_resultDao.dropTable(db,ifExists);
        tb_ContactDao.dropTable(db,ifExists);
        tb_ApproveDao.dropTable(db,ifExists);
    }

    /**
     * 会话管理者需要维护所有会话
     * @param db 这是数据库框架在SQLiteDatabase上面的简单封装
     */
    public DaoMaster(SQLiteDatabase db) {
        //在数据库框架里面的版本号值
        super(db, SCHEMA_VERSION);
        //注册所有dao
        registerDaoClass(tb_LastRequestTimeDao.class);
        // Each registerDaoClass call builds a config for that DAO class and stores it in
        // daoConfigMap, which every DaoSession made by newSession receives. A table added to
        // createAllTables also needs its DAO registered here before sessions can use it.
        registerDaoClass(tb_ProvinceDao.class);
        registerDaoClass(tb_StoreInfoDao.class);
        registerDaoClass(tb_VisitStoreDao.class);
        registerDaoClass(tb_OptionDao.class);
        registerDaoClass(tb_VisitStore_MessageDao.class);
        registerDaoClass(tb_Message_SourceDao.class);
        registerDaoClass(tb_ValueDao.class);
        registerDaoClass(tb_ProductDao.class);
        registerDaoClass(tb_TagDao.class);
        registerDaoClass(tb_Product_TagDao.class);
        registerDaoClass(tb_SurveyDao.class);
        registerDaoClass(tb_Survey_TagDao.class);
        registerDaoClass(tb_Survey_MessageDao.class);
        registerDaoClass(tb_BrandDao.class);
        registerDaoClass(tb_Search_RecordDao.class);
        registerDaoClass(tb_Store_AttributeDao.class);
        registerDaoClass(tb_Store_Attr_RelationDao.class);
        registerDaoClass(TB_WORKREPORTDao.class);
        registerDaoClass(TB_WORKREPORT_RESOURCEDao.class);
        registerDaoClass(tb_SellerProductCategoryDao.class);
        registerDaoClass(tb_Seller_BrandDao.class);
        registerDaoClass(tb_Compete_OptionDao.class);
        registerDaoClass(tb_CompeteDao.class);
        registerDaoClass(tb_Compete_Option_ValueDao.class);
        registerDaoClass(tb_Compete_SurveyDao.class);
        registerDaoClass(tb_Compete_Survey_MessageDao.class);
        registerDaoClass(tb_Compete_Survey_Message_SourceDao.class);
        registerDaoClass(tb_Seller_ProductDao.class);
        registerDaoClass(tb_questionnaire_resultDao.class);
        registerDaoClass(tb_questionnaire_subjectDao.class);
        registerDaoClass(tb_questionnaireDao.class);
        registerDaoClass(tb_questionnaire_subject_resultDao.class);
        registerDaoClass(tb_questionnaire_subject_valueDao.class);
        registerDaoClass(tb_ContactDao.class);
        registerDaoClass(tb_ApproveDao.class);
    }

    /**
     * 创建一个会话管理对象
     */
    @Override
    public DaoSession newSession() {
        // IdentityScopeType.Session gives the session an identity cache, so loading the same row
        // twice in one session returns the same entity object. Every session made here shares the
        // one database handle and the config map filled by the constructor.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * 创建一个会话管理对象
     * @param type 指定的会话模式，主要区分实体范围
     */
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Same as newSession() but the caller picks the identity scope; IdentityScopeType.None,
        // for example, turns the cache off so each load builds a fresh entity.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * 用来辅助创建SQLite的数据库和表
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        /**
         * SQLiteOpenHelper compares SCHEMA_VERSION (22) with the version stored in the database
         * file when the database is first opened. A new file runs onCreate, a stored 19 runs
         * onUpgrade(db, 19, 22), and a stored 22 runs neither. onUpgrade stays abstract here, so
         * each subclass must supply it.
         */
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs when the database has no stored version yet, so createAllTables is called with
            // ifNotExists false and builds the version-22 schema in one pass, without any upgrade
            // step.
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /** 创建开发辅助用于创建数据库和表*/
    public static class DevOpenHelper extends OpenHelper {
        /**
         * Passes its arguments unchanged to OpenHelper, which fixes the version at SCHEMA_VERSION.
         */
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * Step i turns a version-i database into version i+1. The loop runs steps oldVersion up to
         * newVersion - 1 in order, so later steps can rely on what earlier ones did. Example: a
         * database at 19 opened at 22 runs steps 19, 20 and 21. Versions 0 to 3 have no case, and
         * raising SCHEMA_VERSION to N needs a case N - 1 or the new version changes nothing.
         * UserInfoUtils.logout() is called once, before any step.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            //退出当前用户
            UserInfoUtils.logout();
            //根据当前已经存在的版本号和最新的版本号逐个逐个的去处理，相当于升级
            for (int i = oldVersion; i < newVersion; i++) {
                switch (i) {
                    // Steps 4 and 6 are identical and create every table missing from the
                    // database, each with its current columns.
                    case 4:
                        //创建所有还不存在的表
                        createAllTables(db,true);
                        break;
                    // Only the six listed tables lose their rows. Because createAllTables runs
                    // with ifNotExists true afterwards, those six come back empty with their
                    // current columns, and every other table keeps its data.
                    case 5:
                        // 先删除产品、标签和调查相关的表，再全部重新创建
                        tb_ProductDao.dropTable(db,true);
                        tb_TagDao.dropTable(db,true);
                        tb_Product_TagDao.dropTable(db,true);
                        tb_SurveyDao.dropTable(db,true);
                        tb_Survey_TagDao.dropTable(db,true);
                        tb_Survey_MessageDao.dropTable(db,true);
                        createAllTables(db, true);
                        break;
                    case 6:
                        //创建全部的表
                        createAllTables(db,true);
                        break;
                    // SQLiteOpenHelper already runs onUpgrade inside a transaction. This begin,
                    // setTransactionSuccessful and end sequence therefore nests within it, and the
                    // five new columns are committed together with the rest of the upgrade.
                    case 7:
                        db.beginTransaction();
                        db.execSQL("ALTER TABLE TB__VALUE ADD MAX INTEGER");
                        db.execSQL("ALTER TABLE TB__VALUE ADD MIN INTEGER");
                        db.execSQL("ALTER TABLE TB__VISIT_STORE__MESSAGE ADD SCORE INTEGER");
                        db.execSQL("ALTER TABLE TB__OPTION ADD MAX INTEGER");
                        db.execSQL("ALTER TABLE TB__OPTION ADD MIN INTEGER");
                        db.setTransactionSuccessful();
                        db.endTransaction();
                        break;
                    case 8:
                        /**TB__VISIT_STORE__MESSAGE表新增了一个字段位置索引POSSINDEX*/
                        db.execSQL("ALTER TABLE TB__VISIT_STORE__MESSAGE ADD POSSINDEX INTEGER");
                        break;
                    // CREATE TABLE ... AS SELECT copies the rows TB__STORE_INFO holds at this
                    // point into a new table, TB__STORE_INFO_temp. The copy is taken before step
                    // 10 adds three more columns to TB__STORE_INFO.
                    case 9:
                        db.beginTransaction();
                        db.execSQL("ALTER TABLE TB__OPTION ADD REQUIRED INTEGER");
                        db.execSQL("CREATE TABLE "+"TB__STORE_INFO_temp"+" AS SELECT * FROM "+"TB__STORE_INFO");
                        db.setTransactionSuccessful();
                        db.endTransaction();
                        break;
                    // The nine seller and competitor tables are created with ifNotExists true, so
                    // any that steps 4 to 6 already made are kept as they are.
                    case 10:
                        db.beginTransaction();
                        db.execSQL("ALTER TABLE TB__STORE_INFO ADD TYPE_ID INTEGER");
                        db.execSQL("ALTER TABLE TB__STORE_INFO ADD ACREAGE_ID INTEGER");
                        db.execSQL("ALTER TABLE TB__STORE_INFO ADD CLIENT_ID INTEGER");

                        tb_SellerProductCategoryDao.createTable(db,true);
                        tb_Seller_BrandDao.createTable(db,true);
                        tb_Compete_OptionDao.createTable(db,true);
                        tb_CompeteDao.createTable(db,true);
                        tb_Compete_Option_ValueDao.createTable(db,true);
                        tb_Compete_SurveyDao.createTable(db,true);
                        tb_Compete_Survey_MessageDao.createTable(db,true);
                        tb_Compete_Survey_Message_SourceDao.createTable(db,true);
                        tb_Seller_ProductDao.createTable(db,true);
                        db.setTransactionSuccessful();
                        db.endTransaction();
                        break;
                    case 11:
                        boolean flag = true;
                        String sql_check = "PRAGMA table_info([TB__WORKREPORT])";
                        Cursor cursor_check = db.rawQuery(sql_check,null);
                        while (cursor_check.moveToNext()) {
                            String name = cursor_check.getString(1);
                            if(name.equals("REMARK")){
                                flag = false;
                                break;
                            }
                        }
                        db.beginTransaction();
                        if (flag) {
                            db.execSQL("ALTER TABLE TB__WORKREPORT ADD REMARK TEXT");
                            db.execSQL("ALTER TABLE TB__WORKREPORT ADD ISLOAD INTEGER");
                        }
                        cursor_check.close();
                        db.setTransactionSuccessful();
                        db.endTransaction();
                        break;
                    // Creates the five questionnaire tables, each only if it is absent, within one
                    // nested transaction.
                    case 12:
                        db.beginTransaction();
                        tb_questionnaire_resultDao.createTable(db,true);
                        tb_questionnaire_subjectDao.createTable(db,true);
                        tb_questionnaireDao.createTable(db,true);
                        tb_questionnaire_subject_resultDao.createTable(db,true);
                        tb_questionnaire_subject_valueDao.createTable(db,true);
                        db.setTransactionSuccessful();
                        db.endTransaction();
                        break;
                    // The check reads TB_SELLER_PRODUCT only, yet MODELID is added to both
                    // TB_SELLER_PRODUCT and TB_SELLER_BRAND, so the two tables are taken to gain
                    // the column together.
                    case 13:
                        db.beginTransaction();
                        boolean flag_13 = true;
                        String sql_check_13 = "PRAGMA table_info([TB_SELLER_PRODUCT])";
                        Cursor cursor_check_13 = db.rawQuery(sql_check_13,null);
                        while (cursor_check_13.moveToNext()) {
                            String name = cursor_check_13.getString(1);
                            if(name.equals("MODELID")){
                                flag_13 = false;
                                break;
                            }
                        }
                        if (flag_13) {
                            db.execSQL("ALTER TABLE TB_SELLER_PRODUCT ADD MODELID INTEGER");
                            db.execSQL("ALTER TABLE TB_SELLER_BRAND ADD MODELID INTEGER");
                        }
                        cursor_check_13.close();
                        db.setTransactionSuccessful();
                        db.endTransaction();
                        break;
                    // Uses the same column check as step 11, without its own transaction; the
                    // statements run in the transaction SQLiteOpenHelper wraps around onUpgrade.
                    case 14:
                        boolean flag_14 = true;
                        String sql_check_14 = "PRAGMA table_info([TB__STORE_INFO])";
                        Cursor cursor_check_14 = db.rawQuery(sql_check_14,null);
                        while (cursor_check_14.moveToNext()) {
                            String name = cursor_check_14.getString(1);
                            if(name.equals("USER_ID")){
                                flag_14 = false;
                                break;
                            }
                        }
                        if (flag_14) {
                            db.execSQL("ALTER TABLE TB__STORE_INFO ADD USER_ID INTEGER");
                        }
                        cursor_check_14.close();
                        break;
                    // Uses the same check as step 14, this time for REMIND_USERS_NAME on
                    // TB__WORKREPORT.
                    case 15:
                        boolean flag_15 = true;
                        String sql_check_15 = "PRAGMA table_info([TB__WORKREPORT])";
                        Cursor cursor_check_15 = db.rawQuery(sql_check_15,null);
                        while (cursor_check_15.moveToNext()) {
                            String name = cursor_check_15.getString(1);
                            if(name.equals("REMIND_USERS_NAME")){
                                flag_15 = false;
                                break;
                            }
                        }
                        if (flag_15) {
                            db.execSQL("ALTER TABLE TB__WORKREPORT ADD REMIND_USERS_NAME TEXT");
                        }
                        cursor_check_15.close();
                        break;
                    // Adds five columns to TB__STORE_INFO with no column check, so it expects none
                    // of them to be there yet. SQLite rejects an ALTER that adds a column name the
                    // table already has.
                    case 16:
                        db.execSQL("ALTER TABLE TB__STORE_INFO ADD system_store_id INTEGER");
                        db.execSQL("ALTER TABLE TB__STORE_INFO ADD visit_num INTEGER");
                        db.execSQL("ALTER TABLE TB__STORE_INFO ADD not_visit_day INTEGER");
                        db.execSQL("ALTER TABLE TB__STORE_INFO ADD visit_last_time TEXT");
                        db.execSQL("ALTER TABLE TB__STORE_INFO ADD heat INTEGER");
                        break;
                    // Creates TB__CONTACT only when it is absent; steps 19 and 20 then guard their
                    // column additions against a table made here.
                    case 17:
                        tb_ContactDao.createTable(db,true);
                        break;
                    // Adds remark to TB_ALLPHONE, a table that step 20 later drops entirely.
                    case 18:
                        db.execSQL("ALTER TABLE TB_ALLPHONE ADD remark TEXT");
                        break;
                    case 19:
                        // Step 17 creates a missing TB__CONTACT with all of its current columns,
                        // so a column guard keeps these from being added twice.
                        if (!hasColumn(db, "TB__CONTACT", "VISIT_NUM")) {
                            db.execSQL("ALTER TABLE TB__CONTACT ADD visit_num TEXT");
                            db.execSQL("ALTER TABLE TB__CONTACT ADD visit_last_time TEXT");
                            db.execSQL("ALTER TABLE TB__CONTACT ADD createdate TEXT");
                        }
                        break;
                    case 20:
                        // The same guard as step 19, for the TB__CONTACT columns of this step.
                        if (!hasColumn(db, "TB__CONTACT", "USERNAME")) {
                            db.execSQL("ALTER TABLE TB__CONTACT ADD USERNAME TEXT");
                            db.execSQL("ALTER TABLE TB__CONTACT ADD DEPARTMENT TEXT");
                            db.execSQL("ALTER TABLE TB__CONTACT ADD DES TEXT");
                            db.execSQL("ALTER TABLE TB__CONTACT ADD TYPE TEXT");
                            db.execSQL("ALTER TABLE TB__CONTACT ADD IMPORTANT TEXT");
                            db.execSQL("ALTER TABLE TB__CONTACT ADD SIGNATURE TEXT");
                            db.execSQL("ALTER TABLE TB__CONTACT ADD USERID TEXT");
                            db.execSQL("ALTER TABLE TB__CONTACT ADD SELLERID TEXT");
                        }
                        // These two statements run whether or not the guard above passed. DROP
                        // TABLE IF EXISTS succeeds even when TB_ALLPHONE is absent.
                        db.execSQL("ALTER TABLE TB_ALLCOMPANY ADD createdate TEXT");
                        db.execSQL("DROP TABLE IF EXISTS 'TB_ALLPHONE'");
                        break;
                    case 21:
                        // COUNT(*) gives 0 when no table named TB_APPROVE exists, and 1 when it
                        // does. Steps 4 to 6 create a missing TB_APPROVE with all of its current
                        // columns, so the guard of step 19 keeps these from being added twice.
                        String sql_str = "SELECT COUNT(*) FROM sqlite_master where type='table' and name='TB_APPROVE'";
                        Cursor cursor = db.rawQuery(sql_str, null);
                        // COUNT(*) always yields exactly one row, so moveToNext succeeds and count
                        // is 0 or 1.
                        if (cursor.moveToNext()) {
                            int count = cursor.getInt(0);
                            if (count > 0) {
                                if (!hasColumn(db, "TB_APPROVE", "MODIFYUID")) {
                                    db.execSQL("ALTER TABLE TB_APPROVE ADD MODIFYUID TEXT");
                                    db.execSQL("ALTER TABLE TB_APPROVE ADD INFORMUIDS TEXT");
                                    db.execSQL("ALTER TABLE TB_APPROVE ADD APPROVEFILENAME TEXT");
                                    db.execSQL("ALTER TABLE TB_APPROVE ADD INFORMNAMES TEXT");
                                    db.execSQL("ALTER TABLE TB_APPROVE ADD MODIFYNAME TEXT");
                                    db.execSQL("ALTER TABLE TB_APPROVE ADD POSITION TEXT");
                                    db.execSQL("ALTER TABLE TB_APPROVE ADD TYPE_POSITION TEXT");
                                    db.execSQL("ALTER TABLE TB_APPROVE ADD IMG_FILE TEXT");
                                    db.execSQL("ALTER TABLE TB_APPROVE ADD ISLOAD TEXT");
                                    db.execSQL("ALTER TABLE TB_APPROVE ADD STATUS_ID TEXT");
                                }
                                Log.e("ssssssss","存在");
                            }else {
                                Log.e("ssssssss","不存在");
                                // With ifNotExists true, this builds TB_APPROVE from the current
                                // schema, which already has the ten columns added in the other
                                // branch.
                                tb_ApproveDao.createTable(db,true);
                            }
                        }
                        break;
                }
            }
        }

        /** Whether the table already has this column (PRAGMA table_info gives each column's name second). */
        private static boolean hasColumn(SQLiteDatabase db, String table, String column) {
            Cursor cursor = db.rawQuery("PRAGMA table_info([" + table + "])", null);
            boolean has = false;
            while (!has && cursor.moveToNext()) {
                has = cursor.getString(1).equals(column);
            }
            cursor.close();
            return has;
        }
    }

}
