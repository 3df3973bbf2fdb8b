/*
 * Caches a region hierarchy in the tb_Province table and answers lookups on it by type, parent id,
 * id or name. Rows link upward through Parent_id, so the children of a region are found by
 * querying its id as a parent. Data enters either through greenDAO's insertOrReplaceInTx or
 * through a raw compiled SQLite statement on the shared database, and every read goes through the
 * DemoApplication daoSession.
 */
package com.sysazo.tourstore.dao;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.util.Loger;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.daoexample.tb_Province;
import de.greenrobot.daoexample.tb_ProvinceDao;

import java.util.ArrayList;
import java.util.List;

public class TbProvinceDao {

    /**
     * Level codes 0 to 3 stored in the TYPE column; getTb_ProvinceList() filters on CITY_TYPE and
     * getTb_Province(String,int) takes one as its type argument.
     */
    public static class CityType{
        public static final int CONUNTRY_TYPE = 0;
        public static final int PROVINCE_TYPE = 1 ;
        public static final int CITY_TYPE = 2 ;
        public static final int AREA_TYPE = 3  ;
    }


    /**
     * 使用List<tb_Province>缓存数据
     * @param parents
     */
    public void cacheProvince_City_Area(List<tb_Province> parents) {


        // A null or empty list is logged and ignored, leaving existing rows untouched.
        if(parents == null || parents.isEmpty()){
            Loger.e("cacheProvince_City_Area","省份数据为空");

            return;
        }

        tb_ProvinceDao tb_provinceDao = DemoApplication.getInstance().daoSession.getTb_ProvinceDao();
        // Runs in one transaction; rows whose id already exists are replaced rather than
        // duplicated.
        tb_provinceDao.insertOrReplaceInTx(parents);
    }


    /**
     * 使用List<tb_Province>插入数据
     * @param parents
     */
    public void batchInsertProvince_City_Area(final List<tb_Province> parents) {


        if(parents == null || parents.isEmpty()){
            return;
        }

        SQLiteDatabase db = DemoApplication.getInstance().db;
        // Reuses one compiled statement for every row instead of greenDAO entity handling; ORDER
        // is backquoted because it is an SQL keyword.
        String sql = "INSERT INTO TB__PROVINCE (_id, PARENT_ID, NAME, TYPE, `ORDER`, FIRSTCHAR, `LAT`,`LNG`,ASCII)  values(?,?,?,?,?,?,?,?,?)";
        SQLiteStatement stat = db.compileStatement(sql);
        // The batch is committed only if the loop finishes; if anything throws before
        // setTransactionSuccessful, endTransaction in the finally block rolls the whole batch
        // back.
        db.beginTransaction();
        try {
        for (tb_Province tbProvince : parents) {
            stat.bindLong(1, tbProvince.getId());
            stat.bindLong(2, tbProvince.getParent_id());
            stat.bindString(3, tbProvince.getName());
            // Null fields get defaults instead of failing the bind: type 0, order 1, latitude and
            // longitude 0.0, ascii 0, while a missing first char is stored as SQL NULL.
            stat.bindLong(4, tbProvince.getType() == null ? 0 :tbProvince.getType());
            stat.bindLong(5, tbProvince.getOrder() == null ? 1 :tbProvince.getOrder());
            if (tbProvince.getFirstchar() == null) {
                stat.bindNull(6);
            } else {
                stat.bindString(6, tbProvince.getFirstchar());
            }
            stat.bindDouble(7, tbProvince.getLat() == null ? 0.0 : tbProvince.getLat());
            stat.bindDouble(8, tbProvince.getLng() == null ? 0.0 : tbProvince.getLng());
            stat.bindLong(9, tbProvince.getAscii() == null ? 0 : tbProvince.getAscii());
            // A failing row, for example one whose _id already exists, is only printed and
            // skipped, so the remaining rows still insert and the transaction still commits.
            try {
                stat.executeInsert();
            } catch (Exception e) {

                e.printStackTrace();
            }
        }

        db.setTransactionSuccessful();
        } finally {
        if (db != null) {
            db.endTransaction();
        }
        }
    }

    /**
     * Returns only rows whose type is CITY_TYPE (2), and an empty list instead of null when the
     * query yields null.
     */
    public List<tb_Province> getTb_ProvinceList () {
        tb_ProvinceDao tb_provinceDao = DemoApplication.getInstance().daoSession.getTb_ProvinceDao();
        QueryBuilder<tb_Province> queryBuilderName = tb_provinceDao.queryBuilder().where(tb_ProvinceDao.Properties.Type.eq(CityType.CITY_TYPE));
        List<tb_Province> listName = queryBuilderName.list();
        if (listName == null){
            listName = new ArrayList<tb_Province>();
        }

        return listName;
    }

    /**
     * With no city name, returns the grandchildren of parent id 1 sorted by FirstChar; with a
     * name, returns the direct children of the first row bearing that name.
     */
    public List<tb_Province> getTb_CityList (String city) {
        List<tb_Province> tb_ProvinceList = getTb_ProvinceList(1l);
        // Ids of the children of parent 1 become the IN list for the next query, e.g. children 10
        // and 11 yield every row whose Parent_id is 10 or 11.
        List<Long> tmp = new ArrayList<Long>(tb_ProvinceList.size());
        for (tb_Province tb_province : tb_ProvinceList){
            tmp.add(tb_province.getId());
        }

        tb_ProvinceDao tb_provinceDao = DemoApplication.getInstance().daoSession.getTb_ProvinceDao();
        if(city == null  || city.isEmpty()){
            QueryBuilder<tb_Province> queryBuilderName = tb_provinceDao.queryBuilder().where(tb_ProvinceDao.Properties.Parent_id.in(tmp)).orderAsc(tb_ProvinceDao.Properties.FirstChar);
            List<tb_Province> list = queryBuilderName.list();
            return list;

        }else {
            Loger.e("tb_ProvinceDao",city);
            QueryBuilder<tb_Province> queryBuilder = tb_provinceDao.queryBuilder().where(tb_ProvinceDao.Properties.Name.eq(city)).limit(1);
            List<tb_Province> list = queryBuilder.list();
            // An unknown name gives an empty list rather than null.
            if (list == null || list.isEmpty()) {
                return new ArrayList<tb_Province>();
            }
            tb_Province tb_province = list.get(0);

            return getTb_ProvinceList(tb_province.getId());
        }
    }


    public List<tb_Province> getTb_CityList (int state) {
        tb_ProvinceDao tb_provinceDao = DemoApplication.getInstance().daoSession.getTb_ProvinceDao();
        QueryBuilder<tb_Province> queryBuilderName = tb_provinceDao.queryBuilder().where(tb_ProvinceDao.Properties.Parent_id.eq(state));
        List<tb_Province> listName = queryBuilderName.list();
        return listName;
    }



    /**
     * 返回上级id为state的下级区域列表
     * @return 区域数据列表
     */
    public List<tb_Province> getTb_ProvinceList (Long state) {
        tb_ProvinceDao tb_provinceDao = DemoApplication.getInstance().daoSession.getTb_ProvinceDao();
        QueryBuilder<tb_Province> queryBuilderName = tb_provinceDao.queryBuilder().where(tb_ProvinceDao.Properties.Parent_id.eq(state));
        List<tb_Province> listName = queryBuilderName.list();
        // A null result is replaced by an empty list so callers can iterate without a check.
        if (listName == null){
            listName = new ArrayList<tb_Province>();
        }

        return listName;
    }

    /**
     * 根据id查询对应区域数据
     */
    public  tb_Province getTb_Province(int id){
        tb_ProvinceDao tb_provinceDao = DemoApplication.getInstance().daoSession.getTb_ProvinceDao();
        QueryBuilder<tb_Province> queryBuilder = tb_provinceDao.queryBuilder().where(tb_ProvinceDao.Properties.Id.eq(id));
        List<tb_Province> list = queryBuilder.list();
        // No row with this id gives null.
        if(list==null || list.size()==0){
            return null;
        }
        return list.get(0);
    }


    /**
     * 根据名称和类型查询对应区域数据，
     * 只返回有经纬度的区域，否则返回null。
     * @param city 地域名称
     * @param type 地域类型
     */
    public tb_Province getTb_Province(String city,int type) {
        tb_ProvinceDao tb_provinceDao = DemoApplication.getInstance().daoSession.getTb_ProvinceDao();
        QueryBuilder<tb_Province> queryBuilder = tb_provinceDao.queryBuilder().where(tb_ProvinceDao.Properties.Name.eq(city),tb_ProvinceDao.Properties.Type.eq(type)).limit(1);
        List<tb_Province> list = queryBuilder.list();
        if(list!=null && list.size()>0) {
            tb_Province tb_province = list.get(0);
            // A match without usable coordinates counts as not found: latitude or longitude null
            // or exactly 0 gives null, e.g. lat 30.5 with lng 0 returns null just like an unknown
            // name.
            if (tb_province.getLat() == null || tb_province.getLng() == null || tb_province.getLat() == 0 || tb_province.getLng() == 0) {
                return null;
            } else {
                return tb_province;
            }
        }else{
            return null;
        }
    }

}
