/*
 * Saves and reads daily work reports, and the image records attached to them, in the local
 * database through the greenDAO session that DemoApplication holds. Every statement is limited to
 * the signed-in user and seller. Their ids come from UserInfoUtils and are concatenated into the
 * SQL, while the creation date or row id is bound as a parameter. Reports and their image rows
 * share a CREATEDATE value, so the exact date string that was stored must be passed back to the
 * read, delete and update calls. Reads map cursor columns by position into TB_WORKREPORT objects,
 * and ISLOAD, set on insert and changed by the two update methods, is the filter for listing
 * reports by upload state.
 */
package com.sysazo.tourstore.dao;

import android.database.Cursor;

import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.homepageactivity.AddEdit_ReportActivity;
import com.sysazo.tourstore.util.DataUtils;
import com.sysazo.tourstore.util.MyTools;
import com.sysazo.tourstore.util.UserInfoUtils;

import de.greenrobot.daoexample.TB_WORKREPORT;
import de.greenrobot.daoexample.TB_WORKREPORTDao;
import de.greenrobot.daoexample.TB_WORKREPORT_RESOURCE;
import de.greenrobot.daoexample.TB_WORKREPORT_RESOURCEDao;

import java.util.ArrayList;

public class WorkReportDao {
    /**
     * 存储对象
     */
    public static void insertWorkReport(AddEdit_ReportActivity.AddWorkreportModel reportModel) {
        TB_WORKREPORTDao dao = DemoApplication.getInstance().daoSession.getTb_WorkReport_Dao();
        TB_WORKREPORT workReport = new TB_WORKREPORT();
        // The owner ids come from the current session rather than from the model, which matches
        // the USER_ID and SELLER_ID filters that every query below applies.
        workReport.setSeller_id(UserInfoUtils.getSeller_id());
        workReport.setUser_id(UserInfoUtils.getUser_id());
        // style is parsed with no empty check, so a null, empty or non-numeric value throws
        // NumberFormatException before anything is inserted.
        workReport.setStyle(Integer.parseInt(reportModel.style));
        // Optional fields are copied only when MyTools.isNullOrEmpty returns false, otherwise the
        // entity keeps its default; reuser_id and view_status are also parsed as integers on the
        // way in.
        if(!MyTools.isNullOrEmpty(reportModel.reuser_id)) {
            workReport.setReuser_id(Integer.parseInt(reportModel.reuser_id));
        }
        if(!MyTools.isNullOrEmpty(reportModel.today_summary)) {
            workReport.setToday_summary(reportModel.today_summary);
        }
        if(!MyTools.isNullOrEmpty(reportModel.tomorrow_plan)) {
            workReport.setTomorrow_plan(reportModel.tomorrow_plan);
        }
        if(!MyTools.isNullOrEmpty(reportModel.experience)) {
            workReport.setExperience(reportModel.experience);
        }
        if(!MyTools.isNullOrEmpty(reportModel.lat)) {
            workReport.setLat(reportModel.lat);
        }
        if(!MyTools.isNullOrEmpty(reportModel.lng)) {
            workReport.setLng(reportModel.lng);
        }
        if(!MyTools.isNullOrEmpty(reportModel.location)) {
            workReport.setLocation(reportModel.location);
        }
        if(!MyTools.isNullOrEmpty(reportModel.reuser_name)) {
            workReport.setReuser_username(reportModel.reuser_name);
        }
        if(!MyTools.isNullOrEmpty(reportModel.remind_users)) {
            workReport.setRemind_users(reportModel.remind_users);
        }
        // Unlike the fields around it, remind_users_name is copied with no check, so an empty or
        // null value is written as it is.
        workReport.setRemind_users_name(reportModel.remind_users_name);

        if(!MyTools.isNullOrEmpty(reportModel.view_status)){
            workReport.setView_status(Integer.parseInt(reportModel.view_status));
        }
        if(!MyTools.isNullOrEmpty(reportModel.view_users)){
            workReport.setView_users(reportModel.view_users);
        }

        // A createdate with no dash, such as an already numeric string, is stored unchanged. One
        // with a dash is replaced by the string form of the DataUtils.getStringToDate result, so
        // later lookups by date must use that converted string and not the original text.
        if(!MyTools.isNullOrEmpty(reportModel.createdate)) {

            // 带 "-" 的日期字符串先转换成时间戳
            if(reportModel.createdate.contains("-")){
                workReport.setCreatedate(String.valueOf(DataUtils.getStringToDate(reportModel.createdate)));
            }else{
                workReport.setCreatedate(reportModel.createdate);
            }
        }
        if(!MyTools.isNullOrEmpty(reportModel.resource)) {
            workReport.setResource(reportModel.resource);
        }
        if(!MyTools.isNullOrEmpty(reportModel.remark)) {
            workReport.setRemark(reportModel.remark);
        }
        // A supplied id is parsed as a long and used as the row key, and a non-numeric id throws;
        // with no id, the key is left unset for the insert.
        if(!MyTools.isNullOrEmpty(reportModel.id)) {
            workReport.setId(Long.parseLong(reportModel.id));
        }
        // isLoad is required in the same way as style, and it sets the upload state that
        // readAllWorlReport(int) filters on and the update methods change.
        workReport.setIsLoad(Integer.parseInt(reportModel.isLoad));
        dao.insert(workReport);
    }

    /**
     *  查询图片
     */
    public static String readWorlReportResource(String creatDate) {
        // Returns the PATH of the first image row that matches the current user, seller and date,
        // or null when none matches; the cursor is closed on both exits.
        TB_WORKREPORT_RESOURCEDao dao = DemoApplication.getInstance().daoSession.getTb_WorkReport_ResourceDao();
        String sql = "select * from TB__WORKREPORT__RESOURCE where CREATEUID="
                +  UserInfoUtils.getUser_id() + " and SELLERID"
                + "=" + UserInfoUtils.getSeller_id() + " and CREATEDATE=?";
        Cursor c = dao.getDatabase().rawQuery(sql, new String[]{String.valueOf(creatDate)});
        // The body returns on its first pass, so the loop acts as a single-row check and any
        // further matching rows are ignored.
        while (c.moveToNext()) {
            String path = c.getString(c.getColumnIndex("PATH"));
            c.close();
            return path;
        }
        c.close();
        return null;
    }

    /**
     * 按日期查询 PATH 列
     */
    public static String readWorlReport(String creatDate) {
        // Reads the PATH column of the first report row with this date. It returns an empty string
        // when no row matches, unlike readWorlReportResource, which returns null.
        TB_WORKREPORTDao dao = DemoApplication.getInstance().daoSession.getTb_WorkReport_Dao();
        String sql = "select * from TB__WORKREPORT where USER_ID="
                +  UserInfoUtils.getUser_id() + " and SELLER_ID"
                + "=" + UserInfoUtils.getSeller_id() + " and CREATEDATE=?";
        Cursor c = dao.getDatabase().rawQuery(sql, new String[]{String.valueOf(creatDate)});
        String path = "";
        if (c.moveToNext()) {
            path = c.getString(c.getColumnIndex("PATH"));
            c.close();
        }else{
            c.close();
        }
        return path;
    }


    /**
     * Loads every report of the current user and seller and maps columns 0 to 22 by position. This
     * overload never reads column 23, so remind_users_name stays unset on the returned objects;
     * with no rows the list is empty, never null.
     */
    public static ArrayList<TB_WORKREPORT> readAllWorlReport() {
        ArrayList<TB_WORKREPORT> models = new ArrayList<>();
        TB_WORKREPORTDao dao = DemoApplication.getInstance().daoSession.getTb_WorkReport_Dao();
        String sql = "select * from TB__WORKREPORT where USER_ID="
                +  UserInfoUtils.getUser_id() + " and SELLER_ID"
                + "=" + UserInfoUtils.getSeller_id();
        Cursor c = dao.getDatabase().rawQuery(sql, null);
        while (c.moveToNext()) {
            TB_WORKREPORT model = new TB_WORKREPORT();
            // The indexes follow the column order that select * returns, for example 16 is
            // CREATEDATE and 22 is ISLOAD. Inserting or reordering a column in the table therefore
            // shifts every later field in all four reader methods.
            model.setId(c.getLong(0));
            model.setSeller_id(c.getInt(1));
            model.setStyle(c.getInt(2));
            model.setLat(c.getString(3));
            model.setLng(c.getString(4));
            model.setReuser_id(c.getInt(5));
            model.setReuser_status(c.getInt(6));
            model.setView_status(c.getInt(7));
            model.setView_users(c.getString(8));
            model.setRemind_users(c.getString(9));
            model.setLocation(c.getString(10));
            model.setStatus(c.getInt(11));
            model.setToday_summary(c.getString(12));
            model.setTomorrow_plan(c.getString(13));
            model.setExperience(c.getString(14));
            model.setCreateuid(c.getInt(15));
            model.setCreatedate(c.getString(16));
            model.setUser_id(c.getInt(17));
            model.setModifydate(c.getString(18));
            model.setReuser_username(c.getString(19));
            model.setResource(c.getString(20));
            model.setRemark(c.getString(21));
            model.setIsLoad(c.getInt(22));
            models.add(model);
        }
        c.close();
        return models;
    }

    /**
     * 按上传状态查询工作报告，按创建日期倒序
     */
    public static ArrayList<TB_WORKREPORT> readAllWorlReport(int isLoad) {
        // Lists the current user's and seller's reports whose ISLOAD equals the argument, highest
        // CREATEDATE first. The int is written straight into the SQL text, and the list is empty
        // when nothing matches.
        ArrayList<TB_WORKREPORT> models = new ArrayList<>();
        TB_WORKREPORTDao dao = DemoApplication.getInstance().daoSession.getTb_WorkReport_Dao();
        String sql = "select * from TB__WORKREPORT where USER_ID="
                +  UserInfoUtils.getUser_id() + " and SELLER_ID"
                + "=" + UserInfoUtils.getSeller_id() + " and ISLOAD="
                + isLoad + " order by CREATEDATE desc";
        Cursor c = dao.getDatabase().rawQuery(sql, null);
        while (c.moveToNext()) {
            TB_WORKREPORT model = new TB_WORKREPORT();
            model.setId(c.getLong(0));
            model.setSeller_id(c.getInt(1));
            model.setStyle(c.getInt(2));
            model.setLat(c.getString(3));
            model.setLng(c.getString(4));
            model.setReuser_id(c.getInt(5));
            model.setReuser_status(c.getInt(6));
            model.setView_status(c.getInt(7));
            model.setView_users(c.getString(8));
            model.setRemind_users(c.getString(9));
            model.setLocation(c.getString(10));
            model.setStatus(c.getInt(11));
            model.setToday_summary(c.getString(12));
            model.setTomorrow_plan(c.getString(13));
            model.setExperience(c.getString(14));
            model.setCreateuid(c.getInt(15));
            model.setCreatedate(c.getString(16));
            model.setUser_id(c.getInt(17));
            model.setModifydate(c.getString(18));
            model.setReuser_username(c.getString(19));
            model.setResource(c.getString(20));
            model.setRemark(c.getString(21));
            model.setIsLoad(c.getInt(22));
            // This overload also reads column 23 into remind_users_name, the field that
            // insertWorkReport writes without a check.
            model.setRemind_users_name(c.getString(23));
            models.add(model);
        }
        c.close();
        return models;
    }

    /**
     * Returns the report stored under this exact date string for the current user and seller, or
     * null when there is none.
     */
    public static TB_WORKREPORT readWorlReportForDate(String creatDate) {
        TB_WORKREPORT model = null;
        TB_WORKREPORTDao dao = DemoApplication.getInstance().daoSession.getTb_WorkReport_Dao();
        String sql = "select * from TB__WORKREPORT where USER_ID="
                +  UserInfoUtils.getUser_id() + " and SELLER_ID"
                + "=" + UserInfoUtils.getSeller_id() + " and CREATEDATE=?";
        Cursor c = dao.getDatabase().rawQuery(sql, new String[]{String.valueOf(creatDate)});
        // Each pass builds a new object and overwrites model, so if several rows share the date,
        // the last row the cursor yields is the one returned.
        while (c.moveToNext()) {
            model = new TB_WORKREPORT();
            model.setId(c.getLong(0));
            model.setSeller_id(c.getInt(1));
            model.setStyle(c.getInt(2));
            model.setLat(c.getString(3));
            model.setLng(c.getString(4));
            model.setReuser_id(c.getInt(5));
            model.setReuser_status(c.getInt(6));
            model.setView_status(c.getInt(7));
            model.setView_users(c.getString(8));
            model.setRemind_users(c.getString(9));
            model.setLocation(c.getString(10));
            model.setStatus(c.getInt(11));
            model.setToday_summary(c.getString(12));
            model.setTomorrow_plan(c.getString(13));
            model.setExperience(c.getString(14));
            model.setCreateuid(c.getInt(15));
            model.setCreatedate(c.getString(16));
            model.setUser_id(c.getInt(17));
            model.setModifydate(c.getString(18));
            model.setReuser_username(c.getString(19));
            model.setResource(c.getString(20));
            model.setRemark(c.getString(21));
            model.setIsLoad(c.getInt(22));
            model.setRemind_users_name(c.getString(23));
        }
        c.close();
        return model;
    }

    /**
     * Does the same lookup as readWorlReportForDate but keys on _id with the id bound as a
     * parameter. A row whose _id matches but belongs to another user or seller is not returned.
     */
    public static TB_WORKREPORT readWorlReportForId(String id) {
        TB_WORKREPORT model = null;
        TB_WORKREPORTDao dao = DemoApplication.getInstance().daoSession.getTb_WorkReport_Dao();
        String sql = "select * from TB__WORKREPORT where USER_ID="
                +  UserInfoUtils.getUser_id() + " and SELLER_ID"
                + "=" + UserInfoUtils.getSeller_id() + " and _id=?";
        Cursor c = dao.getDatabase().rawQuery(sql, new String[]{String.valueOf(id)});
        while (c.moveToNext()) {
            model = new TB_WORKREPORT();
            model.setId(c.getLong(0));
            model.setSeller_id(c.getInt(1));
            model.setStyle(c.getInt(2));
            model.setLat(c.getString(3));
            model.setLng(c.getString(4));
            model.setReuser_id(c.getInt(5));
            model.setReuser_status(c.getInt(6));
            model.setView_status(c.getInt(7));
            model.setView_users(c.getString(8));
            model.setRemind_users(c.getString(9));
            model.setLocation(c.getString(10));
            model.setStatus(c.getInt(11));
            model.setToday_summary(c.getString(12));
            model.setTomorrow_plan(c.getString(13));
            model.setExperience(c.getString(14));
            model.setCreateuid(c.getInt(15));
            model.setCreatedate(c.getString(16));
            model.setUser_id(c.getInt(17));
            model.setModifydate(c.getString(18));
            model.setReuser_username(c.getString(19));
            model.setResource(c.getString(20));
            model.setRemark(c.getString(21));
            model.setIsLoad(c.getInt(22));
            model.setRemind_users_name(c.getString(23));
        }
        c.close();
        return model;
    }

    /**
     * 保存图片
     */
    public static void insertWorkReportResource(String path, String createdate, String status) {
        // Records one image path against the report's createdate for the current user and seller.
        // This table names its owner columns CREATEUID and SELLERID, and the resource read and
        // delete statements filter on those names.
        TB_WORKREPORT_RESOURCEDao dao = DemoApplication.getInstance().daoSession.getTb_WorkReport_ResourceDao();
        TB_WORKREPORT_RESOURCE resource = new TB_WORKREPORT_RESOURCE();
        resource.setCreatedate(createdate);
        // status is parsed with no check, so a null or non-numeric value throws and no row is
        // inserted.
        resource.setStatus(Integer.parseInt(status));
        resource.setCreateuid(UserInfoUtils.getUser_id());
        resource.setPath(path);
        resource.setSellerId(UserInfoUtils.getSeller_id());
        dao.insert(resource);
    }

    /**
     * 删除图片
     */
    public static void deleteWorlReportResource(String creatDate) {
        TB_WORKREPORT_RESOURCEDao dao = DemoApplication.getInstance().daoSession.getTb_WorkReport_ResourceDao();
        // Deletes every image row of the current user and seller with this date, not only the
        // first; a date that matches nothing deletes nothing and raises no error.
        String sql = "delete from TB__WORKREPORT__RESOURCE where CREATEUID="
                +  UserInfoUtils.getUser_id() + " and SELLERID"
                + "=" + UserInfoUtils.getSeller_id() + " and CREATEDATE=?";
        dao.getDatabase().execSQL(sql, new Object[]{creatDate});
    }

    /**
     * 删除对象
     */
    public static void deleteWorlReport(String creatDate) {
        TB_WORKREPORTDao dao = DemoApplication.getInstance().daoSession.getTb_WorkReport_Dao();
        // Deletes every report row of the current user and seller whose CREATEDATE equals this
        // string. Image rows in TB__WORKREPORT__RESOURCE are not touched here;
        // deleteWorlReportResource removes them.
        String sql = "delete from TB__WORKREPORT where USER_ID="
                +  UserInfoUtils.getUser_id() + " and SELLER_ID"
                + "=" + UserInfoUtils.getSeller_id() + " and CREATEDATE=?";
        dao.getDatabase().execSQL(sql, new Object[]{creatDate});
    }

    /**
     * 删除对象
     */
    public static void deleteWorlReportForId(String id) {
        TB_WORKREPORTDao dao = DemoApplication.getInstance().daoSession.getTb_WorkReport_Dao();
        // Removes the row with this _id only when it belongs to the current user and seller;
        // otherwise the call changes nothing.
        String sql = "delete from TB__WORKREPORT where USER_ID="
                +  UserInfoUtils.getUser_id() + " and SELLER_ID"
                + "=" + UserInfoUtils.getSeller_id() + " and _id=?";
        dao.getDatabase().execSQL(sql, new Object[]{id});
    }

    /**
     * 更新数据
     */
    public static void updateWorlReport(String id, int isLoad){
        TB_WORKREPORTDao dao = DemoApplication.getInstance().daoSession.getTb_WorkReport_Dao();
        // Sets the upload state of the report found by _id. isLoad goes into the SQL text, while
        // the id is bound.
        String sql = "update TB__WORKREPORT set ISLOAD ="
                + isLoad + " where USER_ID="
                +  UserInfoUtils.getUser_id() + " and SELLER_ID"
                + "=" + UserInfoUtils.getSeller_id() + " and _id=?";
        dao.getDatabase().execSQL(sql, new Object[]{id});
    }

    /**
     * 更新数据
     */
    public static void updateWorlReportForDate(String date, int isLoad, String id){
        TB_WORKREPORTDao dao = DemoApplication.getInstance().daoSession.getTb_WorkReport_Dao();
        // Changes both ISLOAD and the _id of each report with this date for the current user and
        // seller. After the call, readWorlReportForId and deleteWorlReportForId find the report
        // only by the new id.
        String sql = "update TB__WORKREPORT set ISLOAD ="
                + isLoad + " , _id=? where "
                + "USER_ID=" +  UserInfoUtils.getUser_id() + " and SELLER_ID"
                + "=" + UserInfoUtils.getSeller_id() + " and CREATEDATE=?";
        // Bind values follow placeholder order: the first ? is the new _id and the second is
        // CREATEDATE, so swapping the two would write the date into _id and match the id against
        // the date column.
        dao.getDatabase().execSQL(sql, new Object[]{id, date});
    }
}
